/*
 * Lists FansBean entries as follower rows, each with an avatar, a name, a follower count and a
 * follow button. The button's text, colours, icon and background depend on the follow status.
 * setFans replaces the list and refreshes the rows. Only the follow button has a click listener,
 * and its tap sends the row position recorded at bind time to the FansListener passed to the
 * constructor. Any change of follow state and any list update are left to that listener.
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
import com.syvarix.project.module.home.bean.FansBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter {

    private List<FansBean> fans;
    private Context context;
    private LayoutInflater inflater;
    private FansListener listener;

    public interface FansListener {

        /**
         * Receives only the row index of the tapped follow button, not the bean.
         */
        void onAttentionClick(int position);

    }

    public FansAdapter(Context context, FansListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FansViewHolder) holder, position);
    }

    public FansViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fans_item, parent, false);
        FansViewHolder itemViewHolder = new FansViewHolder(view);
        return itemViewHolder;
    }

    public void bindItem(FansViewHolder holder, int position) {
        FansBean bean = fans.get(position);
        holder.bind(bean, position);
    }

    @Override
    public int getItemCount() {
        return fans != null && fans.size() > 0 ? fans.size() : 0;
    }

    public void setFans(List<FansBean> fans) {
        this.fans = fans;
        notifyDataSetChanged();
    }

    class FansViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView nameView;
        public TextView countView;
        public TextView attentionView;
        public ImageView avatarView;

        /**
         * Set on each bind; onClick reports it as the tapped row.
         */
        private int position;


        public FansViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.fans_item_name_tv);
            countView = (TextView) itemView.findViewById(R.id.fans_item_number_tv);
            attentionView = (TextView) itemView.findViewById(R.id.fans_attention_tv);
            avatarView = (ImageView) itemView.findViewById(R.id.fans_item_avatar_img);

            attentionView.setOnClickListener(this);

        }

        public void bind(FansBean bean, int position) {
            this.position = position;
            if (bean != null) {
                nameView.setText(bean.getNickName());
                // The text reads "粉丝:" followed by the count, for example "粉丝:12" for 12
                // followers.
                countView.setText("粉丝:" + bean.getFollowerCount());
                // avatar_normel is passed to ImageLoader as the error image for the avatar.
                ImageLoader.displayWithError(bean.getHeaderImg(), avatarView, R.mipmap.avatar_normel);
                // Status 0 shows "已关注" in green on a transparent background, 1 shows "加关注" in
                // white on the space_button_bg image, and any other value shows "已互关" in
                // e3_text_color on a transparent background.
                if (bean.getFollowStatus() == 0) {
                    attentionView.setText("已关注");
                    attentionView.setTextColor(Color.parseColor("#50b04a"));
                    attentionView.setBackgroundColor(Color.parseColor("#00000000"));
                    Drawable attentionIcon = context.getResources().getDrawable(R.mipmap.attention_ed);
                    // setCompoundDrawables draws a drawable within its own bounds, which start
                    // empty, so they are set to its minimum size first; without this step the icon
                    // would not appear.
                    attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
                    attentionView.setCompoundDrawables(attentionIcon, null, null, null);
                } else if (bean.getFollowStatus() == 1) {
                    attentionView.setText("加关注");
                    attentionView.setTextColor(Color.parseColor("#ffffff"));
                    attentionView.setBackgroundResource(R.mipmap.space_button_bg);
                    Drawable attentionIcon = context.getResources().getDrawable(R.mipmap.attention_add);
                    attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
                    attentionView.setCompoundDrawables(attentionIcon, null, null, null);
                    // Shifts the text 12 dp from the left edge, with the dp value converted to
                    // pixels through DisplayUtils.dpToPx.
                    attentionView.setPadding(DisplayUtils.dpToPx(12.0F), 0, 0, 0);
                } else {
                    attentionView.setText("已互关");
                    attentionView.setTextColor(context.getResources().getColor(R.color.e3_text_color));
                    attentionView.setBackgroundColor(Color.parseColor("#00000000"));
                    Drawable attentionIcon = context.getResources().getDrawable(R.mipmap.attention_together);
                    attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
                    attentionView.setCompoundDrawables(attentionIcon, null, null, null);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the follow button is registered with this listener, so the single case covers
            // every click the holder receives.
            switch (v.getId()) {
                case R.id.fans_attention_tv:
                    listener.onAttentionClick(position);
                    break;
            }
        }
    }

}
