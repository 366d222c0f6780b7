/*
 * Lists the collected tracks of a music special and reports row taps and delete taps to an
 * optional listener. getItemViewType returns each bean's type, but onCreateViewHolder always
 * builds a MusicDetailViewHolder from one layout, which lets onBindViewHolder cast every holder to
 * that class. bind shows the cover image, or a letter tile colored by row position when the bean
 * has no cover URL. TopMusicViewHolder fills a different set of views from the same bean type and
 * reports to the same listener.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.library.bean.CollectMusicBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class MusicSpecialDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MusicSpecialDetailAdapt";
    private List<CollectMusicBean.MusicBean> items;
    private Context context;
    private OnMusicActionListener listener;

    public MusicSpecialDetailAdapter(List<CollectMusicBean.MusicBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(OnMusicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new MusicDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music_special_collect, null));
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type only affects holder recycling: RecyclerView pools holders per view type, so
        // rows with different type values are recycled separately even though they share one
        // holder class.
        return items.get(position).getTypeOrOne();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MusicDetailViewHolder) holder).bind(items.get(position), position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Each callback receives the bean captured when the row was bound.
     */
    public interface OnMusicActionListener {
        void onItemClick(CollectMusicBean.MusicBean bean);

        void onMoreClick(CollectMusicBean.MusicBean bean);

        void onDeleteClick(CollectMusicBean.MusicBean bean);
    }

    public class MusicDetailViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvMovieName;
        private final TextView tvMovieDes;
        private final TextView tvCount;
        private final TextView tvMovieLeft;
        private final TextView tvUpdateTime;
        private final ImageView ivView;
        private final ImageView ivType;
        private final ImageView ivDelete;
        private final LinearLayout llContent;
        private final RelativeLayout llIv;

        public MusicDetailViewHolder(View view) {
            super(view);
            tvMovieName = (TextView) view.findViewById(R.id.tv_movie_name);
            tvMovieDes = (TextView) view.findViewById(R.id.tv_movie_des);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            tvMovieLeft = (TextView) view.findViewById(R.id.tv_movie_left);
            tvUpdateTime = (TextView) view.findViewById(R.id.tv_updata_tiem);
            ivView = (ImageView) view.findViewById(R.id.iv_view);
            ivType = (ImageView) view.findViewById(R.id.iv_type);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            llContent = (LinearLayout) view.findViewById(R.id.ll_content);
            llIv = (RelativeLayout) view.findViewById(R.id.ll_iv);

        }

        /**
         * position is the adapter position from onBindViewHolder; it only picks the tile color,
         * and the increment below changes just this local copy.
         */
        public void bind(final CollectMusicBean.MusicBean bean, int position) {
            tvMovieName.setText(bean.getMusicName());
            tvMovieDes.setText(bean.getShortDesc());
            tvCount.setText(bean.getListenCount() + "");
            tvUpdateTime.setText(("更新时间：") + StringUtils.ComverTimeStr(bean.getUpdateTime()));

            // mvStatus 2 selects erji and 1 selects eye; any other value leaves whatever
            // background the recycled view had.
            if (bean.getMvStatus() == 2) {
                ivType.setBackgroundResource(R.drawable.erji);
            } else if (bean.getMvStatus() == 1) {
                ivType.setBackgroundResource(R.drawable.eye);
            }


            // The tag holds the last cover URL loaded into ivView. If it matches the bean's URL,
            // the whole branch, including the visibility switch, is skipped because the row
            // already shows that image. An empty URL is never stored, so a letter-tile row always
            // re-enters this branch on rebind.
            String coverUrl = (String) ivView.getTag();
            if (coverUrl == null || !coverUrl.equals(bean.getCoverUrl())) {
                ivView.setTag(null);
                if (android.text.TextUtils.isEmpty(bean.getCoverUrl())) {
                    // no cover: show the first letter of the name on a colored background
                    tvMovieLeft.setVisibility(View.VISIBLE);
                    ivView.setVisibility(View.GONE);
                    // The tile shows the first character of the trimmed name.
                    tvMovieLeft.setText(bean.getMusicName().toString().trim().substring(0, 1));

                    position = position + 1;
                    String strPosition = String.valueOf(position);
                    // Row numbers are 1-based, and above 10 only the last digit counts: index 0
                    // gives 1, index 11 gives 12 and then 2, index 9 gives 10, which is kept
                    // whole, and index 17 gives 18 and then 8.
                    Integer pos = Integer.valueOf(position > 10 ? strPosition.substring(strPosition.length() - 1, strPosition.length()) : position + "");

                    // Numbers 1, 4, 5, 8 and 9 get yellow; all others, including 10 and the digit
                    // 0, get blue, so index 0 and 17 are yellow while 9 and 11 are blue.
                    if (pos == 1 || pos == 4 || pos == 5 || pos == 9 || pos == 8) {
                        tvMovieLeft.setTextColor(Color.parseColor("#fbc15b"));
                        tvMovieLeft.setBackgroundResource(R.drawable.music_item_yello);
                    } else {
                        tvMovieLeft.setTextColor(Color.parseColor("#0588e4"));
                        tvMovieLeft.setBackgroundResource(R.drawable.music_item_blue);
                    }

                } else {
                    // With a cover URL the tile is hidden and the image shown, and the URL is
                    // saved to the tag only here, after the load starts.
                    tvMovieLeft.setVisibility(View.GONE);
                    ivView.setVisibility(View.VISIBLE);
                    ImageLoader.display(bean.getCoverUrl(), ivView);
                    ivView.setTag(bean.getCoverUrl());
                }
            }

            // The text area and the image area both report onItemClick, so tapping either opens
            // the same item; the delete icon goes to onDeleteClick.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
            llIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(bean);
                    }
                }
            });


        }
    }

    /**
     * Fills the top-list style views: it hides the rank number, uses fixed video and tune icons,
     * and reports delete and whole-row taps to the adapter's listener.
     */
    public class TopMusicViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvMovieName;
        private final TextView tvTopId;
        private final ImageView ivMore;
        private final ImageView ivTune;
        private final ImageView ivType;
        private final ImageView ivPlayCount;
        private final ImageView ivDelete;
        private final TextView tvPlayCount;
        private final TextView tvPlayTime;
        private final ImageView ivMovieRight;

        public TopMusicViewHolder(View view) {
            super(view);
            tvTopId = (TextView) view.findViewById(R.id.tv_top_id);
            ivMovieRight = (ImageView) view.findViewById(R.id.iv_movie_right);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            ivType = (ImageView) view.findViewById(R.id.iv_type);
            ivMore = (ImageView) view.findViewById(R.id.iv_more);
            ivTune = (ImageView) view.findViewById(R.id.iv_tune);
            ivPlayCount = (ImageView) view.findViewById(R.id.iv_play_count);
            tvMovieName = (TextView) view.findViewById(R.id.tv_movie_name);
            tvPlayCount = (TextView) view.findViewById(R.id.tv_play_count);
            tvPlayTime = (TextView) view.findViewById(R.id.tv_play_time);
        }

        public void bind(final CollectMusicBean.MusicBean bean, int position) {
            tvMovieName.setText(bean.getMusicName() + "");

            tvTopId.setVisibility(View.GONE);
            ivType.setBackgroundResource(R.drawable.video);

            ivTune.setBackgroundResource(R.drawable.tune_sq_blue);
            // mvStatus 1 shows the play-count icon and every other value shows the gray erji icon,
            // so this branch always sets a background.
            if (bean.getMvStatus() == 1) {
                ivPlayCount.setBackgroundResource(R.drawable.play_count);
            } else {
                ivPlayCount.setBackgroundResource(R.drawable.erji_gray);
            }
            tvPlayCount.setText(bean.getListenCount() + "");


            // Same tag check as in MusicDetailViewHolder, but on ivMovieRight and with no
            // empty-URL case, so the URL is stored even when it is empty.
            String coverUrl = (String) ivMovieRight.getTag();
            if (coverUrl == null || !coverUrl.equals(bean.getCoverUrl())) {
                ivMovieRight.setTag(null);
                ImageLoader.display(bean.getCoverUrl(), ivMovieRight);
                ivMovieRight.setTag(bean.getCoverUrl());
            }


            // Both listeners are replaced on each bind and read the listener field only when
            // tapped.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(bean);
                    }
                }
            });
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
