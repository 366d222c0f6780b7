/*
 * Lists HistoryNoticeBean entries as rows of past notices, each showing a class name, the content
 * and the creation time, with a repeat button and a delete icon. setNotices replaces the list and
 * refreshes the rows. Taps and long presses look up the bean at the position saved at bind time
 * and pass it to the HistoryNoticeListener given to the constructor. Delete goes to onDelete,
 * repeat goes to onAgain, and a long press anywhere on the row goes to onLongPress.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.HistoryNoticeBean;

import java.util.List;

public class HistoryNoticeAdapter extends RecyclerView.Adapter{

    private List<HistoryNoticeBean> notices;
    private LayoutInflater inflater;
    private Context context;
    private HistoryNoticeListener listener;

    /**
     * Every callback receives the bean itself, read from the adapter's list at the moment of the
     * event.
     */
    public interface HistoryNoticeListener{
        void onLongPress(HistoryNoticeBean bean);
        void onAgain(HistoryNoticeBean bean);
        void onDelete(HistoryNoticeBean bean);
    }

    public HistoryNoticeAdapter(Context context,HistoryNoticeListener listener){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HistoryNoticeViewHolder) holder, position);
    }

    public HistoryNoticeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.history_notice_item, parent, false);
        HistoryNoticeViewHolder itemViewHolder = new HistoryNoticeViewHolder(view);
        return itemViewHolder;
    }

    public void bindItem(HistoryNoticeViewHolder holder, int position) {
        HistoryNoticeBean bean = notices.get(position);
        holder.bind(bean, position);
    }

    @Override
    public int getItemCount() {
        return notices != null && notices.size() > 0 ? notices.size() : 0;
    }


    public void setNotices(List<HistoryNoticeBean> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    class HistoryNoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView nameView;
        public TextView contentView;
        public TextView timeView;
        public TextView againView;
        public ImageView deleteView;
        /**
         * Set by bind; the click handlers read notices at this index.
         */
        private int position;


        public HistoryNoticeViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.history_item_name);
            contentView = (TextView) itemView.findViewById(R.id.history_item_content);
            againView = (TextView) itemView.findViewById(R.id.history_item_again);
            timeView = (TextView) itemView.findViewById(R.id.history_item_time);
            deleteView = (ImageView) itemView.findViewById(R.id.history_item_delete);

            deleteView.setOnClickListener(this);
            againView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void bind(HistoryNoticeBean bean, int position) {
            this.position = position;
            if (bean != null) {
                nameView.setText(bean.getClassName());
                contentView.setText(bean.getAnnounceContent());
                // Concatenating with "" turns the creation time into text, whatever its type.
                timeView.setText(bean.getCreateTime()+"");
            }
        }

        @Override
        public void onClick(View v) {
            // The row has only a long-click listener, so plain taps reach this method only from
            // the delete and repeat views.
            if (v.getId() == R.id.history_item_delete) {
                listener.onDelete(notices.get(position));
            } else if (v.getId() == R.id.history_item_again) {
                listener.onAgain(notices.get(position));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onLongPress(notices.get(position));
            // Returning false tells the framework that the long press was not consumed.
            return false;
        }
    }

}
