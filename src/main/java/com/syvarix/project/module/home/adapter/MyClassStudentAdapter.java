/*
 * Binds student rows to a RecyclerView item layout with a rounded avatar, a follow icon and a
 * message icon. setItems supplies the list and triggers a full rebind. In bind, each view holder
 * records its row index, and its single click handler uses that index to find the row. Avatar and
 * message taps forward the row bean to the listener passed to the constructor; attention taps
 * forward the index and the list type.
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

public class MyClassStudentAdapter extends RecyclerView.Adapter<MyClassStudentAdapter.MyClassStudentViewHolder> {

    /**
     * Null until setItems runs; getItemCount then reports 0, so no row is bound before a list
     * arrives.
     */
    private List<MyClassStudent.StudentBean.KtStudentBean.ListBean> items;
    private Context context;
    private LayoutInflater inflater;
    private MyClassStudentListener listener;
    /**
     * This is the constructor's list type, returned with each attention tap. It stays the same for
     * all rows of this adapter.
     */
    private int type = 0;

    public MyClassStudentAdapter(Context context, int type,MyClassStudentListener listener){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public MyClassStudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates teach_stu_item without attaching it to the parent, because RecyclerView adds
        // the view itself.
        View view = inflater.inflate(R.layout.teach_stu_item,parent,false);
        return new MyClassStudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyClassStudentViewHolder holder, int position) {
        holder.bind(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0){
            return items.size();
        }
        return 0;
    }

    public void setItems(List<MyClassStudent.StudentBean.KtStudentBean.ListBean> items) {
        // The list is held by reference and notifyDataSetChanged redraws all rows, so edits made
        // to it afterwards show only after another setItems or notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    class MyClassStudentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView avatarView;
        public ImageView attentionView;
        public ImageView msgView;
        private int position;

        public MyClassStudentViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.tch_stu_item_avatar);
            this.attentionView = (ImageView) itemView.findViewById(R.id.tch_stu_item_attention);
            this.msgView = (ImageView) itemView.findViewById(R.id.tch_stu_item_msg);

            // All three icons share this holder as their click listener, and onClick tells them
            // apart by view id.
            this.avatarView.setOnClickListener(this);
            this.attentionView.setOnClickListener(this);
            this.msgView.setOnClickListener(this);
        }

        public void bind(MyClassStudent.StudentBean.KtStudentBean.ListBean bean, int position){
            this.position = position;
            if (bean != null){
                ImageLoader.displayRounded(bean.getHeaderImg(),this.avatarView,4);

                // followStatus 0 selects big_attented and every other value selects big_attent;
                // for a null bean neither the avatar nor this icon is reset.
                if(bean.getFollowStatus() == 0){
                    this.attentionView.setImageResource(R.mipmap.big_attented);
                }else {
                    this.attentionView.setImageResource(R.mipmap.big_attent);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Avatar and message taps read items at the stored position, so the bean passed is
            // whatever sits at that index in the current list.
            switch (v.getId()){
                case R.id.tch_stu_item_avatar:
                    listener.onAvatarClick(items.get(position));
                    break;

                case R.id.tch_stu_item_msg:
                    listener.onMsgClick(items.get(position));
                    break;

                // Only this case sends the row index and type instead of the bean. The listener
                // gets no bean for an attention tap.
                case R.id.tch_stu_item_attention:
                    listener.onAttentionClick(position,type);
                    break;
            }
        }
    }

    public interface MyClassStudentListener{

        void onAvatarClick(MyClassStudent.StudentBean.KtStudentBean.ListBean bean);

        void onAttentionClick(int position,int type);

        void onMsgClick(MyClassStudent.StudentBean.KtStudentBean.ListBean bean);
    }
}
