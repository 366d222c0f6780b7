/*
 * Shows a list of strings, one text row each, and reports a tapped row's string and position
 * through onItemIndexSelected; this adapter never calls onItemSelected. The listener can be set or
 * replaced at any time, because rows read it only when tapped.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarix.project.R;

import java.util.List;

public class LoginListAdapter extends RecyclerView.Adapter<LoginListAdapter.ItemHolder> {
    private List<String> items;
    private Context context;

    public interface ItemClickListener {
        void onItemSelected(String item);
        void onItemIndexSelected(String item, int index);
    }

    private ItemClickListener listener;
    public LoginListAdapter(List<String> data, Context context) {
        this.items = data;
        this.context = context;
    }

    public void setItemClickListener(final ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LoginListAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.login_list_item, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(LoginListAdapter.ItemHolder itemHolder, int i) {
        String item = items.get(i);
        itemHolder.bind(item, i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null? 0 : items.size();
    }



    public class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ItemHolder(final View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text_content);
        }

        public void bind(final String text, final int position) {
            textView.setText(text);
            // A fresh click listener is attached on each bind, so a tap reports the text and
            // position the holder shows now, not what a recycled holder showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so taps before setItemClickListener are ignored.
                    if (listener != null)
                        listener.onItemIndexSelected(text, position);
                }
            });
        }
    }
}
