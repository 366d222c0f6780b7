/*
 * Renders a list of sign-in cells, each showing a day number and a background that marks whether
 * that day has a sign-in record. The constructor takes the list, and setSigns replaces it and
 * rebinds every cell. The framework callbacks delegate to createHolder and bindHolder, which pass
 * the bean at each position to SignViewHolder.bind.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.SignBean;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<SignBean> signs;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SignViewHolder) holder, position);
    }

    public SignAdapter(Context context, List<SignBean> signs) {
        this.context = context;
        this.signs = signs;
        inflater = LayoutInflater.from(context);
    }

    public void setSigns(List<SignBean> signs) {
        this.signs = signs;
        notifyDataSetChanged();
    }

    public SignViewHolder createHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own layout_ attributes have no parent to be resolved
        // against, so the cell gets its layout params from the RecyclerView side.
        View view = inflater.inflate(R.layout.sign_item_layout,null);
        return new SignViewHolder(view);
    }

    public void bindHolder(SignViewHolder holder, int position) {
        holder.bind(signs.get(position));
    }

    @Override
    public int getItemCount() {
        // Only null is special-cased here; an empty list already has size 0.
        if (signs != null){
            return signs.size();
        }else {
            return 0;
        }
    }

    class SignViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private TextView dayText;
        private TextView workText;

        public SignViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.sign_item_layout);
            dayText = (TextView) view.findViewById(R.id.sign_item_day);
            workText = (TextView) view.findViewById(R.id.sign_item_work);
        }

        public void bind(SignBean bean) {
            // A day of 0 shows a blank cell rather than the digit 0.
            if (bean.getDay()!= 0){
                dayText.setText(String.valueOf(bean.getDay()));
            }else {
                dayText.setText("");
            }

            // A non-empty createTime marks the day as signed. Both branches set the background and
            // the text colour, so a reused cell never keeps the other state's look.
            if (!StringUtils.isEmpty(bean.getCreateTime())){
                layout.setBackgroundResource(R.mipmap.sign_already);
                dayText.setTextColor(Color.parseColor("#ffffff"));
            }else {
                layout.setBackgroundResource(R.mipmap.sign_normal);
                dayText.setTextColor(Color.parseColor("#501400"));
            }
        }
    }
}
