/*
 * Shows a list of music entries in a RecyclerView, each row with a name, a description, two
 * counters and either a loaded cover or a one-letter placeholder. Holders are inflated from
 * item_library_left, and onBindViewHolder passes each position through bindViewHolder to
 * LibraryMusicViewHolder.bind. The list and context come from the constructor and are read on
 * every bind, so callers change the data by mutating that list and notifying the adapter. Row taps
 * go to the listener set with setListener, which may be set at any time or left null.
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
import com.syvarix.project.module.library.bean.MusicSmallTypeBean;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

public class LibraryMusicAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller, not copied; if it is null, getItemCount reports an empty list.
     */
    private List<MusicSmallTypeBean.MusicInfoBean> items;
    private Context context;
    /**
     * Read when a row is tapped rather than when it is bound, so a listener set after binding
     * still receives clicks.
     */
    private OnLibraryMusicClickListener listener;

    public LibraryMusicAdapter(List<MusicSmallTypeBean.MusicInfoBean> data, Context context) {
        this.items = data;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createLibraryMusicViewHolder(parent, viewType);
    }

    public void setListener(OnLibraryMusicClickListener listener) {
        this.listener = listener;
    }

    public interface OnLibraryMusicClickListener {
        void onItemClick(MusicSmallTypeBean.MusicInfoBean data);

        void onMoreClick(MusicSmallTypeBean.MusicInfoBean data);
    }

    public LibraryMusicViewHolder createLibraryMusicViewHolder(ViewGroup parent, int viewType) {
        return new LibraryMusicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_library_left, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LibraryMusicViewHolder) holder, position);
    }

    /**
     * Position must be a valid index into items; it is also passed on so bind can alternate
     * placeholder colours.
     */
    public void bindViewHolder(LibraryMusicViewHolder holder, int position) {

        holder.bind(items.get(position), position);

    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class LibraryMusicViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView descText;
        private final TextView studyCountText;
        private final TextView leftText;
        private final ImageView coverImage;
        private final TextView favoriteCountText;

        public LibraryMusicViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_song_name);
            descText = (TextView) view.findViewById(R.id.tv_song_des);
            studyCountText = (TextView) view.findViewById(R.id.study_count_text_left);
            favoriteCountText = (TextView) view.findViewById(R.id.collection_count_text_felt);
            coverImage = (ImageView) view.findViewById(R.id.iv_song_left);
            leftText = (TextView) view.findViewById(R.id.tv_song_left);
        }

        public void bind(final MusicSmallTypeBean.MusicInfoBean bean, int position) {
            nameText.setText(bean.getMusicName());
            descText.setText(bean.getMusicDesc());
            // Appending an empty string turns the count into a String; an int passed straight to
            // setText would be treated as a string resource id.
            studyCountText.setText(bean.getListenCount() + "");
            favoriteCountText.setText(bean.getFavoriteCount() + "");
            // Only reload when the view does not already show this cover
            String tag = (String) coverImage.getTag();
            // The tag holds the URL last requested for this recycled view, so rebinding the same
            // row skips another image load.
            if (tag == null || !tag.equals(bean.getCoverUrl())) {
                // Cleared first, so an empty URL leaves the tag null and the next bind checks the
                // cover again.
                coverImage.setTag(null);
                if (android.text.TextUtils.isEmpty(bean.getCoverUrl())) {
                    leftText.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    // The name must be non-null and non-blank after trimming, because its first
                    // character becomes the placeholder letter.
                    String substring = bean.getMusicName().toString().trim().substring(0, 1);
                    leftText.setText(substring);

                    // Even positions get the music_item_yello background and odd positions get
                    // music_item_blue, so rows 0, 2, 4 alternate with rows 1, 3, 5.
                    if (position % 2 == 0) {
                        leftText.setTextColor(Color.parseColor("#fbc15b"));
                        leftText.setBackgroundResource(R.drawable.music_item_yello);
                    } else {
                        leftText.setTextColor(Color.parseColor("#0588e4"));
                        leftText.setBackgroundResource(R.drawable.music_item_blue);
                    }
                } else {
                    leftText.setVisibility(View.GONE);
                    coverImage.setVisibility(View.VISIBLE);
                    ImageLoader.display(bean.getCoverUrl(), coverImage);
                    // Set only after display has been started, so the tag names the URL now
                    // requested for this view.
                    coverImage.setTag(bean.getCoverUrl());
                }

            }
            // A new listener is created on each bind and captures the current bean, so a recycled
            // row reports the item it now shows.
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
