/*
 * Renders a ranked list of music tracks, each row showing a 1-based rank, the name, the listen
 * count, a formatted duration, quality and status icons, and a cover or letter placeholder.
 * onCreateViewHolder inflates item_music through createMusicViewHolder, and onBindViewHolder casts
 * the holder to MusicViewHolder and goes through bindViewHolder to MusicViewHolder.bind with the
 * adapter position. The rank text, its colour and the placeholder colour all come from that
 * position, so the order of items decides the styling. Taps on the cover, the placeholder or the
 * name call onItemClick, and the more button calls onMoreClick, both on the listener from
 * setListener.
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
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class MusicSpecialDetailAdapter3 extends RecyclerView.Adapter {

    private static final String TAG = "MusicSpecialDetailAdapt";
    /**
     * The caller's list, held by reference; getItemCount treats null as empty.
     */
    private List<MusicSmallTypeBean.MusicInfoBean> items;
    private Context context;
    private int position;
    /**
     * May stay null; each click handler checks it before calling.
     */
    private OnMusicItemClickListener listener;

    public MusicSpecialDetailAdapter3(List<MusicSmallTypeBean.MusicInfoBean> items, Context context) {
        this.items = items;
        this.context = context;

    }

    public void setListener(OnMusicItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMusicViewHolder(parent, viewType);
    }

    public interface OnMusicItemClickListener {
        void onItemClick(MusicSmallTypeBean.MusicInfoBean data);

        void onMoreClick(MusicSmallTypeBean.MusicInfoBean data);
    }

    public MusicViewHolder createMusicViewHolder(ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MusicViewHolder) holder, position);
    }

    /**
     * Position indexes items directly, so it must be below getItemCount.
     */
    public void bindViewHolder(MusicViewHolder holder, int position) {
        this.position = position;
        MusicSmallTypeBean.MusicInfoBean data = items.get(position);
        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        private final TextView indexText;
        private final ImageView rightImage;
        private final ImageView typeImage;
        private final ImageView tuneImage;
        private final ImageView playCountImage;
        private final TextView nameText;
        private final TextView playCountText;
        private final TextView timeText;
        private final TextView coverText;
        private final ImageView moreButton;

        public MusicViewHolder(View view) {
            super(view);
            indexText = (TextView) view.findViewById(R.id.tv_top_id);
            rightImage = (ImageView) view.findViewById(R.id.iv_movie_right);
            typeImage = (ImageView) view.findViewById(R.id.iv_type);
            moreButton = (ImageView) view.findViewById(R.id.iv_more);
            tuneImage = (ImageView) view.findViewById(R.id.iv_tune);
            playCountImage = (ImageView) view.findViewById(R.id.iv_play_count);
            nameText = (TextView) view.findViewById(R.id.tv_movie_name);
            playCountText = (TextView) view.findViewById(R.id.tv_play_count);
            timeText = (TextView) view.findViewById(R.id.tv_play_time);
            coverText = (TextView) view.findViewById(R.id.tv_movie_left);


        }

        public void bind(final MusicSmallTypeBean.MusicInfoBean information, int position) {
            nameText.setText(information.getMusicName() + "");
            // The rank shown is position plus one, so position 0 reads 1.
            indexText.setText((position + 1) + "");
            typeImage.setBackgroundResource(R.drawable.video);
            // Clarity 0 selects tune_sq_blue; any other value selects tune_sq.
            if (information.getMusicClarity() == 0) {
                tuneImage.setBackgroundResource(R.drawable.tune_sq_blue);
            } else {
                tuneImage.setBackgroundResource(R.drawable.tune_sq);
            }
            // Only mvStatus 1 gets the play_count icon; every other status gets erji_gray.
            if (information.getMvStatus() == 1) {
                playCountImage.setBackgroundResource(R.drawable.play_count);
            } else {
                playCountImage.setBackgroundResource(R.drawable.erji_gray);
            }

            // Ranks come in pairs: positions 0–1 share one colour, 2–3 a second and 4–5 a third,
            // and position 6 onward uses the default colour.
            switch (position) {
                case 0:
                    indexText.setTextColor(Color.parseColor("#a91103"));
                    break;
                case 1:
                    indexText.setTextColor(Color.parseColor("#a91103"));
                    break;
                case 2:
                    indexText.setTextColor(Color.parseColor("#f29700"));
                    break;
                case 3:
                    indexText.setTextColor(Color.parseColor("#f29700"));
                    break;
                case 4:
                    indexText.setTextColor(Color.parseColor("#0169b2"));
                    break;
                case 5:
                    indexText.setTextColor(Color.parseColor("#0169b2"));
                    break;
                default:
                    indexText.setTextColor(Color.parseColor("#808080"));
                    break;
            }
            playCountText.setText(information.getListenCount() + "");
            // StringUtils.formatDuration formats the length, and the appended empty string makes
            // sure setText receives a String.
            timeText.setText(StringUtils.formatDuration(information.getTimeLength()) + "");
            // Only reload when the view does not already show this cover
            String tag = (String) rightImage.getTag();
            // The tag stores the URL already requested for this view, so a rebind with the same
            // cover skips the reload.
            if (tag == null || !tag.equals(information.getCoverUrl())) {
                // Cleared before branching, so the empty-URL case leaves the tag null and the
                // cover is checked again on the next bind.
                rightImage.setTag(null);
                if (android.text.TextUtils.isEmpty(information.getCoverUrl())) {
                    coverText.setVisibility(View.VISIBLE);
                    rightImage.setVisibility(View.GONE);
                    // The name must be non-null and non-blank after trimming, since its first
                    // character becomes the placeholder text.
                    String substring = information.getMusicName().toString().trim().substring(0, 1);
                    coverText.setText(substring);
                    // Colour of the placeholder depends on the last digit of the index
                    String indexString = String.valueOf(position + 1);
                    if (position + 1 > 10) {
                        indexString = position + 1 + "";
                        indexString = indexString.substring(indexString.length() - 1, indexString.length());
                    }
                    // Rank 10 keeps the value 10, which is not in the set below, so it takes the
                    // blue branch; ranks 1, 4, 5, 8, 9, 11 and 14 get yellow, while ranks 2, 3, 6,
                    // 7, 10 and 12 get blue.
                    int index = Integer.valueOf(indexString);
                    if (index == 1 || index == 4 || index == 5 || index == 9 || index == 8) {
                        coverText.setTextColor(Color.parseColor("#fbc15b"));

                        coverText.setBackgroundResource(R.drawable.music_item_yello);
                    } else {
                        coverText.setTextColor(Color.parseColor("#0588e4"));
                        coverText.setBackgroundResource(R.drawable.music_item_blue);
                    }
                } else {
                    coverText.setVisibility(View.GONE);
                    rightImage.setVisibility(View.VISIBLE);
                    ImageLoader.display(information.getCoverUrl(), rightImage);
                    // Recorded after the load starts, so the tag matches what this view now shows.
                    rightImage.setTag(information.getCoverUrl());
                }
            }
            // Listeners are recreated on every bind so each one captures the bean now bound to
            // this recycled holder.
            rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(information);
                    }
                }
            });
            coverText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(information);
                    }
                }
            });
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(information);
                    }
                }
            });
            // The only control here that calls onMoreClick instead of onItemClick.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreClick(information);
                    }
                }
            });
        }
    }
}
