/*
 * Shows system announcements, each with a title, content and creation time. setAnnounces swaps in
 * a new list and redraws it. Until setAnnounces is called, or while the list is empty, no rows are
 * shown.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.SysAnnounce;

import java.text.SimpleDateFormat;
import java.util.List;

public class SysAnnounceAdapter extends RecyclerView.Adapter<SysAnnounceAdapter.SysAnnounceViewHolder> {
    private List<SysAnnounce> announces;
    private LayoutInflater inflater;
    private Context context;
    public SysAnnounceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public SysAnnounceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.system_notice_item,parent,false);
        return new SysAnnounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SysAnnounceViewHolder holder, int position) {
        holder.bind(announces.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (announces != null && announces.size() > 0){
            return announces.size();
        }
        return 0;
    }

    public void setAnnounces(List<SysAnnounce> announces) {
        this.announces = announces;
        notifyDataSetChanged();
    }

    class SysAnnounceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView contentTv;
        public TextView dateTv;

        public SysAnnounceViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.student_notice_name);
            contentTv = (TextView) itemView.findViewById(R.id.student_notice_content);
            dateTv = (TextView) itemView.findViewById(R.id.student_notice_date);
        }

        public void bind(final SysAnnounce announce, int position) {
            // A null entry leaves the recycled row showing whatever it was last bound to.
            if (announce != null){
                // Concatenating with "" turns the title into a String, so a null title shows as
                // the text null.
                nameTv.setText(""+announce.getTitle());
                contentTv.setText(announce.getContent());
                // The creation time is converted with Long.valueOf and formatted as milliseconds
                // since the epoch in the device's default time zone. It is shown as year-month-day
                // hours:minutes:seconds after a time label.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateTv.setText("时 间：" + format.format(Long.valueOf(announce.getCreateTime())));
            }

        }
    }
}
