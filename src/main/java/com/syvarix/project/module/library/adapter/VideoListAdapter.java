/*
 * Shows a list of favourite videos as ranked rows in a RecyclerView and reports taps on a row to a
 * registered listener. onCreateViewHolder inflates the same row layout whatever the view type, and
 * onBindViewHolder passes the video at that position to VideoViewHolder.bind. bind fills the
 * texts, colours the rank and loads the cover. The list given to the constructor is read on each
 * bind and count, so changes to it show only after the caller notifies the adapter. Click handlers
 * read the listener field when the tap happens, not when the row is bound.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.library.bean.CollectVideoMusicBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

/**
 * Video列表适配器
 */
public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Stored as the reference the caller passed, with no copy. It may be null, and getItemCount
     * then reports zero rows.
     */
    private List<CollectVideoMusicBean.FavoriteVideoListBean> videoList;
    private Context context;

    /**
     * Null until setOnItemClickListener is called. Every click handler checks it, so taps before
     * then do nothing.
     */
    private OnVideoItemListener listener;

    public VideoListAdapter(List<CollectVideoMusicBean.FavoriteVideoListBean> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }

    /**
     * 设置条目点击和更多点击监听
     */
    public void setOnItemClickListener(OnVideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout and holder class.
        return createVideoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createVideoViewHolder is the only place holders are made, and it
        // returns a VideoViewHolder.
        bindViewHolder((VideoViewHolder) holder, position);
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_music, null);
        VideoViewHolder vh = new VideoViewHolder(inflate);
        return vh;
    }

    public void bindViewHolder(VideoViewHolder holder, final int position) {
        // The adapter position doubles as the rank index. An index outside videoList makes
        // List.get throw.
        holder.bind(videoList.get(position),position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty view instead of failing on size().
        if (videoList == null) {
            return 0;
        }
        return videoList.size();
    }

    /**
     * A non-static inner class, so its click handlers can read the adapter's listener field.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverImage;
        private final TextView nameText;
        private final TextView playCountText;
        private final ImageView typeIcon;
        private final ImageView moreIcon;
        private final TextView durationText;
        private final TextView rankText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.tv_top_id);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_movie_right);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_more);
            nameText = (TextView) itemView.findViewById(R.id.tv_movie_name);
            playCountText = (TextView) itemView.findViewById(R.id.tv_play_count);
            durationText = (TextView) itemView.findViewById(R.id.tv_play_time);
        }

        public void bind(final CollectVideoMusicBean.FavoriteVideoListBean video,int i) {
            nameText.setText(video.getVideoName() + "");
            // Concatenation runs left to right, so i+1 is added before it becomes text. Position 0
            // shows "1" and position 9 shows "10".
            rankText.setText(i+1 + "");
            typeIcon.setBackgroundResource(R.drawable.video);

            // Positions 0 and 1 share one rank colour, 2 and 3 a second, 4 and 5 a third, and
            // every later position gets the default colour. Each branch sets a colour, so a
            // recycled row never keeps the colour of its previous position.
            switch (i){

                case 0:
                    rankText.setTextColor(Color.parseColor("#a91103"));
                    break;
                case 1:
                    rankText.setTextColor(Color.parseColor("#a91103"));
                    break;
                case 2:
                    rankText.setTextColor(Color.parseColor("#f29700"));
                    break;
                case 3:
                    rankText.setTextColor(Color.parseColor("#f29700"));
                    break;
                case 4:
                    rankText.setTextColor(Color.parseColor("#0169b2"));
                    break;
                case 5:
                    rankText.setTextColor(Color.parseColor("#0169b2"));
                    break;
                default:
                    rankText.setTextColor(Color.parseColor("#808080"));
                    break;
            }

            // Appending an empty string turns the int into text. Passing a bare int to setText
            // would be read as a string resource id.
            playCountText.setText(video.getLookCount() + "");
            durationText.setText(StringUtils.formatTime(video.getTimeLength()) + "");

            //设置为视频图片
            String imgUrl = (String) coverImage.getTag();
            // The view's tag holds the last cover URL requested for this view. A recycled row
            // bound again to an equal URL, for example after scrolling back, skips the reload and
            // keeps its image.
            if (imgUrl == null || !imgUrl.equals(video.getCoverUrl())) {
                // The tag is cleared before the load is requested and set to the new URL only
                // after display has been called.
                coverImage.setTag(null);
                ImageLoader.display(video.getCoverUrl(), coverImage);
                coverImage.setTag(video.getCoverUrl());
            }


            // The cover and the name both report onItemClick, and the more icon reports
            // onMoreClick, each with the video captured at bind time. Each bind replaces the
            // earlier handlers, so a recycled row reports the video it now shows.
            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(video);
                    }
                }
            });
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(video);
                    }
                }
            });
            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(video);
                    }
                }
            });
        }

    }

    /**
     * Callbacks get the bean bound to the tapped row, not its position.
     */
    public interface OnVideoItemListener {
        void onItemClick(CollectVideoMusicBean.FavoriteVideoListBean video);

        void onMoreClick(CollectVideoMusicBean.FavoriteVideoListBean video);
    }
}
