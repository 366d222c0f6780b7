/*
 * Displays teacher rows in a RecyclerView, each with an avatar, a follow icon and a message icon,
 * using the same teach_stu_item layout as the student lists. The list arrives through setItems,
 * which redraws every row. bind saves each row's index in its holder, and onClick maps the tapped
 * view's id to one of three listener calls. Avatar and message taps pass the row bean; the follow
 * icon passes the index and the type given to the constructor.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.MyClassTeacher;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

/**
 * 我的班级
 * */

public class MyClassTeacherAdapter extends RecyclerView.Adapter<MyClassTeacherAdapter.MyClassTeacherViewHolder> {

    /**
     * Unset until setItems; while it is null or empty, getItemCount returns 0 and onBindViewHolder
     * is not reached.
     */
    private List<MyClassTeacher.TeacherBean.ListBean> items;
    private Context context;
    private LayoutInflater inflater;
    private MyClassTeacherListener listener;
    /**
     * The list type passed in at construction replaces the 0 default. It is handed back with every
     * attention tap in place of the bean.
     */
    private int type = 0;

    public MyClassTeacherAdapter(Context context,int type, MyClassTeacherListener listener){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public MyClassTeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.teach_stu_item,parent,false);
        return new MyClassTeacherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyClassTeacherViewHolder holder, int position) {
        // Passes position into bind so the holder can look the bean up again when one of its icons
        // is tapped.
        holder.bind(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0){
            return items.size();
        }
        return 0;
    }

    public void setItems(List<MyClassTeacher.TeacherBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class MyClassTeacherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView avatarView;
        public ImageView attentionView;
        public ImageView msgView;
        /**
         * Row index from the last bind; onClick uses it to pick the bean out of items.
         */
        private int position;

        public MyClassTeacherViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.tch_stu_item_avatar);
            this.attentionView = (ImageView) itemView.findViewById(R.id.tch_stu_item_attention);
            this.msgView = (ImageView) itemView.findViewById(R.id.tch_stu_item_msg);

            this.avatarView.setOnClickListener(this);
            this.attentionView.setOnClickListener(this);
            this.msgView.setOnClickListener(this);
        }

        public void bind(MyClassTeacher.TeacherBean.ListBean bean, int position){
            this.position = position;
            if (bean != null){
                // The avatar is loaded through ImageLoader with a rounding argument of 4. A null
                // bean skips every update here, so the recycled view keeps its last images.
                ImageLoader.displayRounded(bean.getHeaderImg(),this.avatarView,4);

                // followStatus 0 shows big_attented; any other value, such as 2, shows big_attent.
                if(bean.getFollowStatus() == 0){
                    this.attentionView.setImageResource(R.mipmap.big_attented);
                }else {
                    this.attentionView.setImageResource(R.mipmap.big_attent);
                }

            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches on view id; only these three views are registered with this listener, so
            // each tap matches exactly one case.
            switch (v.getId()){
                case R.id.tch_stu_item_avatar:
                    listener.onAvatarClick(items.get(position));
                    break;

                case R.id.tch_stu_item_msg:
                    listener.onMsgClick(items.get(position));
                    break;

                // Unlike the other two cases, this passes the row index and type rather than
                // the bean, so the listener has to resolve the row itself.
                case R.id.tch_stu_item_attention:
                    listener.onTeacherAttentionClick(position,type);
                    break;
            }
        }
    }

    /**
     * onTeacherAttentionClick receives the row index as its first argument and the adapter's type as
     * its second.
     */
    public interface MyClassTeacherListener{
        void onTeacherAttentionClick(int position,int type);
        void onAvatarClick(MyClassTeacher.TeacherBean.ListBean bean);
        void onMsgClick(MyClassTeacher.TeacherBean.ListBean bean);
    }
}
