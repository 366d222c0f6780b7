/*
 * Displays music categories as cards with a name, a short description, a listen count, a labelled
 * update time, a status icon and a cover image. Holders are inflated from item_music_special
 * through createMusicTypeViewHolder, and onBindViewHolder casts each one to MusicTypeViewHolder
 * and calls bind with the item at that position. The data list is held by reference from the
 * constructor, and a tap on a card calls onItemClick on whichever listener setListener last
 * installed.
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
import com.syvarix.project.module.library.bean.MusicSmallTypeBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class MusicTypeAdapter extends RecyclerView.Adapter {

    /**
     * Not copied; if it is null, getItemCount returns 0.
     */
    private List<MusicSmallTypeBean.TypeInfoBean> items;
    private Context context;
    /**
     * Read when a card is tapped, so it can be set before or after binding; with no listener set,
     * taps do nothing.
     */
    private OnMusicTypeClickListener listener;
    private int layoutType;

    public MusicTypeAdapter(List<MusicSmallTypeBean.TypeInfoBean> data, Context context, int layoutType) {
        this.items = data;
        this.context = context;
        this.layoutType = layoutType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createMusicTypeViewHolder(parent, viewType);
    }

    public void setListener(OnMusicTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnMusicTypeClickListener {
        void onItemClick(MusicSmallTypeBean.TypeInfoBean data);

        void onMoreClick(MusicSmallTypeBean.TypeInfoBean data);
    }

    public MusicTypeViewHolder createMusicTypeViewHolder(ViewGroup parent, int viewType) {
        return new MusicTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music_special, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MusicTypeViewHolder) holder, position);
    }

    /**
     * position must be a valid index into items.
     */
    public void bindViewHolder(MusicTypeViewHolder holder, int position) {

        holder.bind(items.get(position));

    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    public class MusicTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView descText;
        private final TextView countText;
        private final TextView updateTimeText;
        private final ImageView coverImage;
        private final ImageView typeIcon;

        public MusicTypeViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_movie_name);
            descText = (TextView) view.findViewById(R.id.tv_movie_des);
            countText = (TextView) view.findViewById(R.id.tv_count);
            updateTimeText = (TextView) view.findViewById(R.id.tv_updata_tiem);
            coverImage = (ImageView) view.findViewById(R.id.iv_view);
            typeIcon = (ImageView) view.findViewById(R.id.iv_type);
        }

        public void bind(final MusicSmallTypeBean.TypeInfoBean bean) {
            nameText.setText(bean.getTypeName());
            descText.setText(bean.getShortDesc());
            // The empty-string append turns the count into text and avoids the setText overload
            // that takes an int resource id.
            countText.setText(bean.getListenCount() + "");
            // StringUtils.formatDate turns the update time into the text that follows the fixed
            // label.
            updateTimeText.setText("更新时间：" + StringUtils.formatDate(bean.getUpdateTime()));
            // mvStatus 2 selects the erji icon and 1 the eye icon; only these two values set an
            // icon.
            if (bean.getMvStatus() == 2) {
                typeIcon.setBackgroundResource(R.drawable.erji);
            } else if (bean.getMvStatus() == 1) {
                typeIcon.setBackgroundResource(R.drawable.eye);
            }
            // Only reload when the view does not already show this cover
            String tag = (String) coverImage.getTag();
            // The tag caches the URL already requested for this view, so rebinding the same
            // category does not start another load.
            if (tag == null || !tag.equals(bean.getCoverUrl())) {
                // Cleared before loading, so the tag never names a URL whose load has not been
                // started.
                coverImage.setTag(null);
                ImageLoader.display(bean.getCoverUrl(), coverImage);
                coverImage.setTag(bean.getCoverUrl());
            }
            // Rebuilt on each bind, so a tap reports the category now bound rather than one shown
            // before the view was recycled.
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
