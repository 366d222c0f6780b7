/*
 * Lists collected videos, each with a name, a short description, a view count, an update time and
 * a cover, and reports selection and deletion to a listener. getItemViewType returns each bean's
 * typeOrOne. For every type, though, onCreateViewHolder inflates the same layout and builds a
 * CollectVideoViewHolder. onBindViewHolder records the bound position in a field and passes the
 * bean to the holder's bind. A second holder class, with its own view ids and bind, is declared
 * alongside.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.library.bean.CollectVideoBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class MusicSpecialDetailAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MusicSpecialDetailAdapt";



    private List<CollectVideoBean.VideoBean> videoList;//用来存储item的内容

    private Context context;

    /**
     * Overwritten on every bind, so it holds the position bound most recently, which may not be
     * the row on screen.
     */
    private int position;//记录位置
    private OnVideoActionListener listener;


    //构造函数
    public MusicSpecialDetailAdapter2(List<CollectVideoBean.VideoBean> videos, Context context) {
        this.videoList = videos;
        this.context = context;
    }

    public void setListener(OnVideoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every view type gets the item_music_special_collect layout and a CollectVideoViewHolder,
     * which is why the cast in onBindViewHolder holds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_music_special_collect, null);
        return new CollectVideoViewHolder(view);
    }


    /**
     * The type comes straight from the bean. RecyclerView keeps holders of different types in
     * separate recycle pools.
     */
    @Override
    public int getItemViewType(int position) {
        int typeOrOne = videoList.get(position).getTypeOrOne();
        return typeOrOne;
    }

    //输入器创建并绑定ViewHolder,在此方法中为RecyclerView的子控件赋值，事件绑定等
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {
        position = position1;
        getItemViewType(position1);
        ((CollectVideoViewHolder) holder).bind(videoList.get(position1));
    }

    @Override
    public int getItemCount() {
        if (videoList == null) {
            return 0;
        }
        return videoList.size();
    }


    /**
     * Row holder with its own set of view ids. Its bind hides the id label, draws fixed type, tune
     * and play-count icons, and wires delete and row clicks.
     */
    public class TopCollectVideoViewHolder extends RecyclerView.ViewHolder {

        private final TextView idView;

        private final TextView nameView;

        private final ImageView rightView;
        private final ImageView deleteView;

        private final ImageView typeView;
        private final ImageView moreView;
        private final ImageView tuneView;
        private final ImageView playCountIconView;

        private final TextView playCountView;
        private final TextView playTimeView;


        public TopCollectVideoViewHolder(View itemView) {
            super(itemView);
            idView = (TextView) itemView.findViewById(R.id.tv_top_id);
            rightView = (ImageView) itemView.findViewById(R.id.iv_movie_right);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            typeView = (ImageView) itemView.findViewById(R.id.iv_type);
            moreView = (ImageView) itemView.findViewById(R.id.iv_more);
            tuneView = (ImageView) itemView.findViewById(R.id.iv_tune);
            playCountIconView = (ImageView) itemView.findViewById(R.id.iv_play_count);
            nameView = (TextView) itemView.findViewById(R.id.tv_movie_name);
            playCountView = (TextView) itemView.findViewById(R.id.tv_play_count);
            playTimeView = (TextView) itemView.findViewById(R.id.tv_play_time);
        }

        public void bind(final CollectVideoBean.VideoBean video,int position) {

            nameView.setText(video.getVideoName()+"");
            idView.setVisibility(View.GONE);

            typeView.setBackgroundResource(R.drawable.video);

            tuneView.setBackgroundResource(R.drawable.tune_sq_blue);
            playCountIconView.setBackgroundResource(R.drawable.play_count);
            playCountView.setText(video.getLookCount()+"");

            // The tag holds the cover URL last requested for this view, so rebinding with the same
            // URL skips the reload.
            String url = (String) rightView.getTag();
            if (url == null || !url.equals((video.getCoverUrl()))) {
                rightView.setTag(null);
                ImageLoader.display(video.getCoverUrl(), rightView);
                rightView.setTag(video.getCoverUrl());
             }

            // Delete goes to onVideoDelete and a tap on the whole row goes to onVideoSelected,
            // each with the bound bean.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onVideoDelete(video);
                    }

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onVideoSelected(video);
                    }
                }
            });
        }
    }

    /**
     * Holder built for every row of this adapter.
     */
    public class CollectVideoViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView descView;

        private final TextView lookCountView;
        private final TextView updateTimeView;

        private final ImageView coverView;
        private final ImageView typeView;
        private final ImageView deleteView;

        private final LinearLayout contentLayout;
        private final RelativeLayout coverLayout;

        public CollectVideoViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_movie_name);
            descView = (TextView) itemView.findViewById(R.id.tv_movie_des);

            lookCountView = (TextView) itemView.findViewById(R.id.tv_count);
            updateTimeView = (TextView) itemView.findViewById(R.id.tv_updata_tiem);

            coverView= (ImageView) itemView.findViewById(R.id.iv_view);
            typeView= (ImageView) itemView.findViewById(R.id.iv_type);
            deleteView= (ImageView) itemView.findViewById(R.id.iv_delete);

            contentLayout= (LinearLayout) itemView.findViewById(R.id.ll_content);
            coverLayout= (RelativeLayout) itemView.findViewById(R.id.ll_iv);

        }

        public void bind(final CollectVideoBean.VideoBean video) {


            nameView.setText(video.getVideoName());
            descView.setText(video.getShortDesc());

            lookCountView.setText(video.getLookCount()+"");
            // A fixed label is followed by the update time as formatted by StringUtils.formatDate.
            updateTimeView.setText("更新时间："+ StringUtils.formatDate(video.getUpdateTime()));

            // The eye drawable is set on every row, whatever the bean's type.
            typeView.setBackgroundResource(R.drawable.eye);

            // The tag holds the URL last requested for the cover, so a recycled row with the same
            // URL is not reloaded; it is cleared before the load and set after it.
            String url = (String) coverView.getTag();
            if (url == null || !url.equals((video.getCoverUrl()))) {
                coverView.setTag(null);
                ImageLoader.display(video.getCoverUrl(),coverView);
                coverView.setTag(video.getCoverUrl());
            }

            // The text block and the cover area both report onVideoSelected, so a tap on either
            // side of the row acts the same.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onVideoSelected(video);
                    }
                }
            });
           coverLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (listener != null){
                       listener.onVideoSelected(video);
                   }
               }
           });

            // Deletion is only reported; this adapter does not remove the bean from its list.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onVideoDelete(video);
                    }
                }
            });
        }
    }



    /**
     * Row callbacks, each receiving the bean of the row that raised it.
     */
    public interface OnVideoActionListener {
        void onVideoSelected(CollectVideoBean.VideoBean video);
        void onVideoPlay(CollectVideoBean.VideoBean video);
        void onVideoDelete(CollectVideoBean.VideoBean video);
    }

}
