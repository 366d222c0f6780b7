/*
 * Displays video categories as cards, using the same item_music_special layout as the music
 * category list, with a name, a short description, a view count, a labelled update time, a fixed
 * eye icon and a cover. createVideoTypeViewHolder inflates the layout, onBindViewHolder casts the
 * holder to VideoTypeViewHolder, and bindViewHolder passes the item at that position to bind. A
 * tap on a card calls onItemClick on the listener installed by setListener, which is checked for
 * null at tap time.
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
import com.syvarix.project.module.library.bean.VideoTypeBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class VideoTypeAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, not copied; null gives a count of zero.
     */
    private List<VideoTypeBean> items;
    private Context context;
    private OnVideoTypeClickListener listener;
    private int layoutType;

    public VideoTypeAdapter(List<VideoTypeBean> data, Context context, int layoutType) {
        this.items = data;
        this.context = context;
        this.layoutType = layoutType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createVideoTypeViewHolder(parent, viewType);
    }

    public void setListener(OnVideoTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoTypeClickListener {
        void onItemClick(VideoTypeBean data);

        void onMoreClick(VideoTypeBean data);
    }

    public VideoTypeAdapter.VideoTypeViewHolder createVideoTypeViewHolder(ViewGroup parent, int viewType) {
        return new VideoTypeAdapter.VideoTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music_special, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VideoTypeAdapter.VideoTypeViewHolder) holder, position);
    }

    /**
     * position must index a valid element of items.
     */
    public void bindViewHolder(VideoTypeAdapter.VideoTypeViewHolder holder, int position) {

        holder.bind(items.get(position));

    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    public class VideoTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView descText;
        private final TextView countText;
        private final TextView updateTimeText;
        private final ImageView coverImage;
        private final ImageView eyeIcon;

        public VideoTypeViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_movie_name);
            descText = (TextView) view.findViewById(R.id.tv_movie_des);
            countText = (TextView) view.findViewById(R.id.tv_count);
            updateTimeText = (TextView) view.findViewById(R.id.tv_updata_tiem);
            coverImage = (ImageView) view.findViewById(R.id.iv_view);
            eyeIcon = (ImageView) view.findViewById(R.id.iv_type);
        }

        public void bind(final VideoTypeBean bean) {
            nameText.setText(bean.getTypeName());
            descText.setText(bean.getShortDesc());
            // Shows getLookCount rather than a listen count; the empty-string append makes it text
            // instead of a resource id.
            countText.setText(bean.getLookCount() + "");
            // StringUtils.formatDate formats the update time that follows the fixed label.
            updateTimeText.setText("更新时间：" + StringUtils.formatDate(bean.getUpdateTime()));
            // Set on every bind, since every video category shows the same eye icon.
            eyeIcon.setBackgroundResource(R.drawable.eye);
            // Only reload when the view does not already show this cover
            String tag = (String) coverImage.getTag();
            // The tag holds the URL already requested for this view, so binding the same cover
            // again skips the load.
            if (tag == null || !tag.equals(bean.getCoverUrl())) {
                // Reset before display, so the tag is only written again once the new load has
                // been started.
                coverImage.setTag(null);
                ImageLoader.display(bean.getCoverUrl(), coverImage);
                coverImage.setTag(bean.getCoverUrl());
            }
            // Created on each bind to capture the category this recycled holder now shows.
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
