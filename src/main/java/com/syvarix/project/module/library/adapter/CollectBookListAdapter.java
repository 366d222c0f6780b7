/*
 * Shows collected books in a RecyclerView and reports taps on a row's cover, info text and delete
 * icon to an optional listener. Each ViewHolder has its views bound by ButterKnife in its
 * constructor. onBindViewHolder hands the bean at that position to ViewHolder.bind, which fills
 * the texts, loads the cover and installs new click handlers that capture that bean.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.library.bean.CollectLevelBean;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

public class CollectBookListAdapter extends RecyclerView.Adapter<CollectBookListAdapter.ViewHolder>{
    private List<CollectLevelBean> items;
    private Context context;
    private OnItemActionListener listener;

    public CollectBookListAdapter(List<CollectLevelBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives, and
        // onBindViewHolder is then never called.
        return items == null ? 0 : items.size();
    }

    @Override
    public CollectBookListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectBookListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_list, null));
    }

    @Override
    public void onBindViewHolder(CollectBookListAdapter.ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Each callback gets the bean captured when the row was last bound rather than an adapter
     * position.
     */
    public interface OnItemActionListener {
        void onCoverClick(CollectLevelBean bookBean);

        void onInfoClick(CollectLevelBean bookBean);

        void onDeleteClick(CollectLevelBean bookBean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_image)
        ImageView bookImage;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.study_count_text)
        TextView studyCountText;
        @BindView(R.id.collection_count_text)
        TextView collectionCountText;
        @BindView(R.id.info_text)
        TextView infoText;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding here fills the annotated fields once per holder, so bind can assume they are
            // set.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final CollectLevelBean bean) {
            iv_delete.setVisibility(View.VISIBLE);
            infoText.setText(bean.getBookKnowledge());
            bookName.setText(bean.getBookName());
            // The counts are joined with a fixed text suffix, so a read count of 12 shows as 12
            // followed by the label.
            studyCountText.setText(bean.getReadCount() + "阅读");
            collectionCountText.setText(bean.getFavoriteCount() + "收藏");

            // The view tag remembers the cover URL this image last loaded. A recycled holder
            // showing the same URL skips the reload. A first or different URL clears the tag,
            // starts the load and records the new URL.
            String coverUrl = (String) bookImage.getTag();
            if (coverUrl == null || !coverUrl.equals(bean.getCoverUrl())) {
                bookImage.setTag(null);
                ImageLoader.display(bean.getCoverUrl(), bookImage);
                bookImage.setTag(bean.getCoverUrl());
            }

            bookImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so calling setListener after rows are
                    // bound still takes effect.
                    if (listener != null) {
                        listener.onCoverClick(bean);
                    }
                }
            });
            infoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInfoClick(bean);
                    }
                }
            });
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(bean);
                    }
                }
            });
        }
    }

}
