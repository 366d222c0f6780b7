/*
 * Shows a plain list of strings, one TextView per row inflated from list_item, and reports taps
 * with both the string and its position. onBindViewHolder casts the holder to StringViewHolder and
 * calls bind through bindViewHolder; bind sets the text and installs a click handler that calls
 * onItemClickWithPosition on the listener from setListener.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarix.project.R;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; null is shown as an empty list.
     */
    private List<String> items;
    private Context context;
    private OnStringItemClickListener listener;

    public StringListAdapter(List<String> data, Context context) {
        this.items = data;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createStringViewHolder(parent, viewType);
    }

    public void setListener(OnStringItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnStringItemClickListener {
        void onItemClickWithPosition(String data,int p);
        void onItemClick(String data);
    }

    public StringViewHolder createStringViewHolder(ViewGroup parent, int viewType) {
        return new StringViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StringViewHolder) holder, position);
    }

    /**
     * position must be a valid index into items and is handed to bind unchanged.
     */
    public void bindViewHolder(StringViewHolder holder, int position) {

        holder.bind(items.get(position),position);

    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class StringViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public StringViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text_content);
        }

        /**
         * The position is captured when the row is bound, so a tap reports the position from that
         * bind; changes to the list need a notify call so rows rebind with current positions.
         */
        public void bind(final String s, final int position) {
            textView.setText(s);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at tap time, so with none set, taps are ignored.
                    if (listener!=null){
                        listener.onItemClickWithPosition(s,position);
                    }
                }
            });
        }
    }

}
