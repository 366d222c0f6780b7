/*
 * Shows a list of student notices, one row per StudentNoticeBean with its class name, content and
 * creation time. setNotices swaps in the list and triggers a full rebind. The framework callbacks
 * delegate to createHolder and bindHolder, which inflate the item layout and pass the bean at each
 * position to NoticeViewHolder.bind.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.StudentNoticeBean;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {

    private List<StudentNoticeBean> notices;
    private LayoutInflater inflater;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NoticeViewHolder) holder, position);
    }

    public NoticeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public NoticeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.student_notice_item, parent, false);
        NoticeViewHolder holder = new NoticeViewHolder(view);

        return holder;
    }

    public void bindHolder(NoticeViewHolder holder, int position) {
        holder.bind(notices.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so nothing is bound before setNotices
        // is called.
        if (notices != null && notices.size() > 0) {
            return notices.size();
        } else {
            return 0;
        }
    }

    public void setNotices(List<StudentNoticeBean> notices) {
        this.notices = notices;
        // The caller's list reference is kept as is, and every visible row is rebound.
        notifyDataSetChanged();
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView contentText;
        public TextView dateText;

        public NoticeViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.student_notice_name);
            contentText = (TextView) view.findViewById(R.id.student_notice_content);
            dateText = (TextView) view.findViewById(R.id.student_notice_date);
        }

        public void bind(StudentNoticeBean bean, int position) {
            // A null bean leaves the reused row's text views holding whatever was bound to them
            // before.
            if (bean != null) {
                contentText.setText(bean.getAnnounceContent());
                nameText.setText(bean.getClassName());
                // The creation time is shown exactly as the bean provides it, with no formatting
                // here.
                dateText.setText(bean.getCreateTime());
            }
        }
    }
}
