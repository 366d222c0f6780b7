/*
 * Lists visitors with an avatar, a nickname and a follow button. The button's look comes from each
 * visitor's ifFollowee value: 0 shows an add-follow style, and any other value shows a followed
 * style. Taps on the button report the row position to the OnAttentionClickListener. The adapter
 * never changes the visitor itself, so a new follow state appears only once the list is updated
 * and redrawn.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.VisitorBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

public class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.VisitorViewHolder> {
    private List<VisitorBean> visitors;
    private LayoutInflater inflater;
    private Context context;
    private OnAttentionClickListener listener;

    public VisitorAdapter(Context context, OnAttentionClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public VisitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.visitor_item, parent, false);
        return new VisitorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VisitorViewHolder holder, int position) {
        holder.bind(visitors.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (visitors != null && visitors.size() > 0) {
            return visitors.size();
        }
        return 0;
    }

    public void setVisitors(List<VisitorBean> visitors) {
        this.visitors = visitors;
        notifyDataSetChanged();
    }

    class VisitorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameTv;
        public TextView attentionTv;
        public ImageView avatarImg;
        private int position;

        public VisitorViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.visitor_item_name_tv);
            attentionTv = (TextView) itemView.findViewById(R.id.visitor_attention_tv);
            avatarImg = (ImageView) itemView.findViewById(R.id.visitor_item_avatar_img);
            // Set once per holder; the position stored by bind tells onClick which row was tapped.
            attentionTv.setOnClickListener(this);
        }

        public void bind(final VisitorBean visitor, int position) {
            // Stored for onClick, since a recycled holder can move to another row.
            this.position = position;
            if (visitor != null) {
                nameTv.setText(visitor.getNickName());
                ImageLoader.displayWithError(visitor.getHeaderImg(), avatarImg, R.mipmap.avatar_normel);
                if (visitor.getIfFollowee() == 0) {
                    //加关注
                    attentionTv.setText("加关注");
                    attentionTv.setTextColor(Color.parseColor("#ffffff"));
                    attentionTv.setBackgroundResource(R.mipmap.space_button_bg);
                    Drawable attentionIcon = context.getResources().getDrawable(R.mipmap.attention_add);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are first set to the icon's own minimum size.
                    attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
                    attentionTv.setCompoundDrawables(attentionIcon, null, null, null);
                    // 12 dp, converted to pixels for this screen's density, as left padding.
                    attentionTv.setPadding(DisplayUtils.dpToPx(12.0F), 0, 0, 0);
                } else {
                    //已关注
                    attentionTv.setText("已关注");
                    attentionTv.setTextColor(Color.parseColor("#50b04a"));
                    // Fully transparent, which replaces the button background the add-follow
                    // branch may have left on a recycled row.
                    attentionTv.setBackgroundColor(Color.parseColor("#00000000"));
                    Drawable attentionIcon = context.getResources().getDrawable(R.mipmap.attention_ed);
                    attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
                    attentionTv.setCompoundDrawables(attentionIcon, null, null, null);
                }

            }
        }

        @Override
        public void onClick(View v) {
            // Passes the position from the last bind. The listener is called without a check, so
            // it must be non-null.
            listener.onAttentionClick(position);
        }
    }

    public interface OnAttentionClickListener {
        void onAttentionClick(int position);
    }
}
