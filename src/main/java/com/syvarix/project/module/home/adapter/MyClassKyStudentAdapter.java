/*
 * Shows a list of student rows in a RecyclerView, each with a rounded avatar, a follow icon and a
 * message icon. Callers supply the rows through setItems. Each view holder records its row index
 * when it is bound, so its click handler can look the bean up again. The handler then passes
 * either that bean, or the row index with the class id, to the listener given at construction.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.MyClassStudent;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

/**
 * 我的班级
 * */

public class MyClassKyStudentAdapter extends RecyclerView.Adapter<MyClassKyStudentAdapter.MyClassKyStudentViewHolder> {

    private List<MyClassStudent.StudentBean.KtStudentBean.ListBean> items;
    private Context context;
    private LayoutInflater inflater;
    private MyClassKyStudentListener listener;
    /**
     * Set once in the constructor and sent unchanged with every attention tap, whichever row was
     * tapped.
     */
    private int classId = 0;

    public MyClassKyStudentAdapter(Context context, int classId,MyClassKyStudentListener listener){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.classId = classId;
        this.listener = listener;
    }

    @Override
    public MyClassKyStudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.teach_stu_item,parent,false);
        return new MyClassKyStudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyClassKyStudentViewHolder holder, int position) {
        // Reads items directly, which is only reached for positions below getItemCount; that count
        // stays 0 until setItems gives a non-empty list.
        holder.bind(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0){
            return items.size();
        }
        return 0;
    }

    /**
     * Keeps the caller's list reference itself, and notifyDataSetChanged then rebinds every
     * visible row, so later edits to that list only show after another call here.
     */
    public void setItems(List<MyClassStudent.StudentBean.KtStudentBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class MyClassKyStudentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView avatarView;
        public ImageView attentionView;
        public ImageView msgView;
        /**
         * Set in bind and read by onClick, so a tap acts on the row this holder was last bound to.
         */
        private int position;

        public MyClassKyStudentViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.tch_stu_item_avatar);
            this.attentionView = (ImageView) itemView.findViewById(R.id.tch_stu_item_attention);
            this.msgView = (ImageView) itemView.findViewById(R.id.tch_stu_item_msg);

            this.avatarView.setOnClickListener(this);
            this.attentionView.setOnClickListener(this);
            this.msgView.setOnClickListener(this);
        }

        public void bind(MyClassStudent.StudentBean.KtStudentBean.ListBean bean, int position){
            this.position = position;
            if (bean != null){

                ImageLoader.displayRounded(bean.getHeaderImg(),this.avatarView,4);

                // Only followStatus 0 picks big_attented; any other value, e.g. 1 or -1, picks
                // big_attent. A null bean skips this block and leaves the recycled view's previous
                // images in place.
                if(bean.getFollowStatus() == 0){
                    this.attentionView.setImageResource(R.mipmap.big_attented);
                }else {
                    this.attentionView.setImageResource(R.mipmap.big_attent);
                }

            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tch_stu_item_avatar:
                    listener.onAvatarClick(items.get(position));
                    break;

                case R.id.tch_stu_item_msg:
                    listener.onMsgClick(items.get(position));
                    break;

                case R.id.tch_stu_item_attention:
                    // The attention tap sends the row index and classId, not the bean, so the
                    // listener has to find the row itself.
                    listener.onAttentionClick(position,classId);
                    break;
            }
        }
    }

    public interface MyClassKyStudentListener{
        void onAttentionClick(int position,int id);
        void onAvatarClick(MyClassStudent.StudentBean.KtStudentBean.ListBean bean);
        void onMsgClick(MyClassStudent.StudentBean.KtStudentBean.ListBean bean);
    }
}
