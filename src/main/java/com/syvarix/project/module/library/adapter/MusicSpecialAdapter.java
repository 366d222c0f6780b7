/*
 * Lists the songs of a music special in a RecyclerView, one MusicSpecialViewHolder per row. Each
 * holder looks up its views once in its constructor. bind fills them from the bean at that
 * position, picks a type icon, loads the cover and sets a row click that reports the bean to the
 * optional listener.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.library.bean.CollectMusicSpecialBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class MusicSpecialAdapter extends RecyclerView.Adapter<MusicSpecialAdapter.MusicSpecialViewHolder> {
    private List<CollectMusicSpecialBean.SpecialMusicBean> items;
    private Context context;
    private OnMusicSpecialActionListener listener;

    public MusicSpecialAdapter(List<CollectMusicSpecialBean.SpecialMusicBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(OnMusicSpecialActionListener listener) {
        this.listener = listener;
    }

    @Override
    public MusicSpecialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is.
        return new MusicSpecialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music_special, null));
    }

    @Override
    public void onBindViewHolder(MusicSpecialViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    public interface OnMusicSpecialActionListener {
        void onItemClick(CollectMusicSpecialBean.SpecialMusicBean bean);

        void onMoreClick(CollectMusicSpecialBean.SpecialMusicBean bean);
    }

    public class MusicSpecialViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvMovieName;
        private final ImageView ivView;
        private final TextView tvMovieDes;
        private final TextView tvCount;
        private final TextView tvUpdateTime;
        private final ImageView ivType;


        public MusicSpecialViewHolder(View view) {
            super(view);
            tvMovieName = (TextView) view.findViewById(R.id.tv_movie_name);
            tvMovieDes = (TextView) view.findViewById(R.id.tv_movie_des);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            tvUpdateTime = (TextView) view.findViewById(R.id.tv_updata_tiem);
            ivView = (ImageView) view.findViewById(R.id.iv_view);
            ivType = (ImageView) view.findViewById(R.id.iv_type);

        }

        public void bind(final CollectMusicSpecialBean.SpecialMusicBean bean) {
            tvMovieName.setText(bean.getMusicName());
            tvMovieDes.setText(bean.getMvUrl());
            // Joining with an empty string makes the value a String, so setText treats it as text
            // even when it is a number, not as a resource id.
            tvCount.setText(bean.getTimeLength() + "");
            tvUpdateTime.setText(("更新时间：") + StringUtils.ComverTimeStr(bean.getUpdateTime()));

            // Type 2 shows the erji icon and type 1 the eye icon; any other value sets nothing, so
            // a recycled row keeps the icon from its previous binding.
            if (bean.getMusicTypeId() == 2) {
                ivType.setBackgroundResource(R.drawable.erji);
            } else if (bean.getMusicTypeId() == 1) {
                ivType.setBackgroundResource(R.drawable.eye);
            }


            // The cover URL kept in the tag lets a rebind with the same URL skip the reload;
            // otherwise the tag is cleared, the image requested and the new URL stored.
            String coverUrl = (String) ivView.getTag();
            if (coverUrl == null || !coverUrl.equals(bean.getCoverUrl())) {
                ivView.setTag(null);
                ImageLoader.display(bean.getCoverUrl(), ivView);
                ivView.setTag(bean.getCoverUrl());
            }

            // A new listener capturing this bean replaces the one from the row's previous binding;
            // the listener field is read only when the row is tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });


        }
    }
}
