/*
 * Lists search results, taking each row's view type from the result's mvStatus and binding every
 * result into the same search_result_item layout. RecyclerView reads getItemViewType before
 * calling onCreateViewHolder, which builds a SearchResultViewHolder for types 1 to 6;
 * onBindViewHolder then casts the holder and calls its bind. Rows show a name, a description, a
 * listen count, a labelled creation time, a status icon and a cover, with the delete icon hidden.
 * A tap on a row calls onItemClick on the listener from setListener. A second holder type for a
 * simpler layout is declared with its own bind.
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
import com.syvarix.project.module.library.bean.SearchResultBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MusicSpecialDetailAdapt";
    /**
     * Held by reference; null counts as empty, so getItemViewType is only asked about positions
     * below that count.
     */
    private List<SearchResultBean> items;
    private Context context;
    private OnSearchResultClickListener listener;

    public SearchResultAdapter(List<SearchResultBean> data, Context context) {
        this.items = data;
        this.context = context;
    }

    public void setListener(OnSearchResultClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 1 through 6 all build the same holder; the view type only groups rows for
        // recycling.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                holder = (new SearchResultViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_item, null)));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // The status value doubles as the view type, so results with the same status share
        // recycled holders.
        return items.get(position).getMvStatus();
    }

    public interface OnSearchResultClickListener {
        void onItemClick(SearchResultBean data);

        void onMoreClick(SearchResultBean data);

        void onDeleteClick(SearchResultBean data);
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView descText;
        private final TextView countText;
        private final ImageView viewIcon;
        private final ImageView typeIcon;
        private final TextView updateTimeText;
        private final ImageView deleteIcon;

        public SearchResultViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_movie_name);
            descText = (TextView) view.findViewById(R.id.tv_movie_des);
            countText = (TextView) view.findViewById(R.id.tv_count);
            updateTimeText = (TextView) view.findViewById(R.id.tv_updata_tiem);
            viewIcon = (ImageView) view.findViewById(R.id.iv_view);
            typeIcon = (ImageView) view.findViewById(R.id.iv_type);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
        }

        public void bind(final SearchResultBean bean) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so rows line up
            // while delete is not offered.
            deleteIcon.setVisibility(View.INVISIBLE);
            nameText.setText(bean.getName());
            descText.setText(bean.getResourcedDesc());
            countText.setText(bean.getListenCount() + "");
            // Uses the creation time, formatted by StringUtils.formatDate, after the fixed label.
            updateTimeText.setText("更新时间：" + StringUtils.formatDate(bean.getCreateTime()));
            // Status 2 picks the erji icon and status 1 the eye icon; other statuses set none.
            if (bean.getMvStatus() == 2) {
                typeIcon.setBackgroundResource(R.drawable.erji);
            } else if (bean.getMvStatus() == 1) {
                typeIcon.setBackgroundResource(R.drawable.eye);
            }
            // Only reload when the view does not already show this cover
            String tag = (String) viewIcon.getTag();
            // The tag remembers which URL this view already requested; if it matches, the load is
            // skipped on rebind.
            if (tag == null || !tag.equals(bean.getCoverUrl())) {
                viewIcon.setTag(null);
                ImageLoader.display(bean.getCoverUrl(), viewIcon);
                viewIcon.setTag(bean.getCoverUrl());
            }
            // Recreated on each bind, so the tap carries the result now shown in this recycled
            // row.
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


    /**
     * Binds the name, description, listen count and cover into the views with _right ids, using
     * the same tag check and click handling as SearchResultViewHolder.
     */
    public class SearchResultSimpleViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView descText;
        private final TextView studyCountText;
        private final TextView rightText;
        private final ImageView coverImage;
        private final TextView collectionCountText;

        public SearchResultSimpleViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_movie_name);
            descText = (TextView) view.findViewById(R.id.tv_movie_des);
            studyCountText = (TextView) view.findViewById(R.id.study_count_text_right);
            collectionCountText = (TextView) view.findViewById(R.id.collection_count_text_right);
            coverImage = (ImageView) view.findViewById(R.id.iv_movie_right);
            rightText = (TextView) view.findViewById(R.id.tv_movie_right);
        }

        public void bind(final SearchResultBean bean) {
            nameText.setText(bean.getName());
            descText.setText(bean.getResourcedDesc());
            studyCountText.setText(bean.getListenCount() + "");
            String tag = (String) coverImage.getTag();
            if (tag == null || !tag.equals(bean.getCoverUrl())) {
                coverImage.setTag(null);
                ImageLoader.display(bean.getCoverUrl(), coverImage);
                coverImage.setTag(bean.getCoverUrl());
            }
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every branch, including default, treats the holder as a SearchResultViewHolder, so the
        // view type does not change how a row is bound.
        switch (getItemViewType(position)) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                SearchResultViewHolder hol = (SearchResultViewHolder) holder;
                SearchResultBean bean = items.get(position);
                hol.bind(bean);
        }


    }


    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
