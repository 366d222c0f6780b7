/*
 * Lists notice messages in a RecyclerView, each showing its content and creation time plus either
 * agree and refuse buttons or a delete icon. setItems provides the messages and redraws all rows.
 * bind records each row's index and picks which buttons appear from the message type. The click
 * handler fetches the message at that index and hands it to the matching listener callback.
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
import com.syvarix.project.module.home.bean.StudentNoticeMsgBean;

import java.util.List;

/**
 * 通知消息列表
 * */

public class StudentNoticeAdapter extends RecyclerView.Adapter<StudentNoticeAdapter.StudentNoticeViewHolder> {

    private StudentNoticeListener listener;
    /**
     * Null until setItems; getItemCount treats null and empty alike and returns 0.
     */
    private List<StudentNoticeMsgBean> items;
    private Context context;
    private LayoutInflater inflater;

    public StudentNoticeAdapter(Context context, StudentNoticeListener listener){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public StudentNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.student_notice_msg_item,parent,false);
        return new StudentNoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentNoticeViewHolder holder, int position) {
        holder.bind(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0){
            return items.size();
        }
        return 0;
    }

    public void setItems(List<StudentNoticeMsgBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class StudentNoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView contentView;
        public TextView dateView;
        private TextView agreeView;
        private TextView refuseView;
        public ImageView deleteView;
        private int position;

        public StudentNoticeViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.student_notice_msg_content);
            dateView = (TextView) itemView.findViewById(R.id.student_notice_msg_date);
            agreeView = (TextView) itemView.findViewById(R.id.yes_tv);
            refuseView = (TextView) itemView.findViewById(R.id.no_tv);
            deleteView = (ImageView) itemView.findViewById(R.id.student_notice_msg_del);

            // The three action views share one click listener; the content and date text have no
            // click handling.
            deleteView.setOnClickListener(this);
            agreeView.setOnClickListener(this);
            refuseView.setOnClickListener(this);
        }

        public void bind(StudentNoticeMsgBean bean, int position){
            // Stored so onClick can fetch the message this row shows.
            this.position = position;
            if (bean != null){
                contentView.setText(bean.getContent());
                // getCreateTime is shown exactly as returned, with no formatting here.
                dateView.setText(bean.getCreateTime());

                // Example: type 1 shows agree and refuse, while type 0 or 2 shows only delete.
                // INVISIBLE, unlike GONE, keeps each hidden view's space, so the row keeps the
                // same layout in both cases.
                if (bean.getType() == 1){//可同意或拒绝
                    agreeView.setVisibility(View.VISIBLE);
                    refuseView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.INVISIBLE);
                }else {//只可删除
                    agreeView.setVisibility(View.INVISIBLE);
                    refuseView.setVisibility(View.INVISIBLE);
                    deleteView.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onClick(View v) {
            // Each case passes the whole bean, not the index. Invisible views take no touches, so
            // type 1 rows can only send agree or refuse, and other rows can only send delete.
            switch (v.getId()){
                case R.id.yes_tv:
                    listener.onAgree(items.get(position));
                    break;

                case R.id.no_tv:
                    listener.onRefuse(items.get(position));
                    break;

                case R.id.student_notice_msg_del:
                    listener.onDelete(items.get(position));
                    break;
            }
        }
    }

    /**
     * Each callback receives the tapped message bean; any change to the list afterwards shows only
     * once setItems is called again.
     */
    public interface StudentNoticeListener{

        void onAgree(StudentNoticeMsgBean bean);

        void onRefuse(StudentNoticeMsgBean bean);

        void onDelete(StudentNoticeMsgBean bean);
    }
}
