/*
 * Reports zero items, so a RecyclerView using it shows no rows and asks it for no view holders.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvarix.project.R;

public class ResultAdapter extends RecyclerView.Adapter {

    private Context context;

    public ResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater.from(context).inflate(R.layout.item_my_result,null);
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With the count fixed at 0, RecyclerView does not reach the create or bind methods.
        return 0;
    }
}
