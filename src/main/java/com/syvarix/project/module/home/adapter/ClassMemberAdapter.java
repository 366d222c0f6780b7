/*
 * Lists StudentBean entries as class member rows, each with a name, a number starting at 1, an
 * avatar and a follow icon, and hands taps on the row buttons to a ClassMemberListener given at
 * construction. setStudents replaces the list and refreshes all rows. Each holder records the
 * position it was last bound to, and its onClick uses that position to look up the student in the
 * adapter's list. For that reason, a change to the list must be followed by setStudents before
 * taps arrive. Add, delete and message taps pass the StudentBean, while like taps pass only the
 * position.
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
import com.syvarix.project.module.home.bean.StudentBean;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

public class ClassMemberAdapter extends RecyclerView.Adapter {

    private List<StudentBean> students;
    private LayoutInflater inflater;
    private Context context;
    private ClassMemberListener listener;

    /**
     * Callbacks for the four row buttons; onLike takes the row index, and the others take the
     * student at that index.
     */
    public interface ClassMemberListener{

        void onAdd(StudentBean bean);
        void onLike(int position);
        void onMessage(StudentBean bean);
        void onDelete(StudentBean bean);

    }

    public ClassMemberAdapter(Context context,ClassMemberListener listener){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ClassMemberViewHolder) holder, position);
    }


    public ClassMemberViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.class_member_item, parent, false);
        ClassMemberViewHolder itemViewHolder = new ClassMemberViewHolder(view);
        return itemViewHolder;
    }

    public void bindItem(ClassMemberViewHolder holder, int position) {
        StudentBean bean = students.get(position);
        holder.bind(bean,position);
    }

    @Override
    public int getItemCount() {
        return students !=null && students.size() > 0 ? students.size() : 0;
    }


    public void setStudents(List<StudentBean> students) {
        this.students = students;
        notifyDataSetChanged();
    }


    class ClassMemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView nameView;
        public TextView numberView;
        public ImageView likeView;
        public ImageView addView;
        public ImageView avatarView;
        public ImageView deleteView;
        public ImageView messageView;
        /**
         * Set on each bind and read by onClick to find this row's student.
         */
        private int position;



        public ClassMemberViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.cls_mber_name);
            numberView = (TextView) itemView.findViewById(R.id.cls_mber_num);
            likeView = (ImageView) itemView.findViewById(R.id.cls_mber_like);
            addView = (ImageView) itemView.findViewById(R.id.cls_mber_add);
            avatarView = (ImageView) itemView.findViewById(R.id.cls_mber_avatar);
            deleteView = (ImageView) itemView.findViewById(R.id.cls_mber_del);
            messageView = (ImageView) itemView.findViewById(R.id.cls_mber_msg);

            likeView.setOnClickListener(this);
            messageView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            // The avatar and the row itself get no click listener, so only these four views reach
            // onClick.
            addView.setOnClickListener(this);

        }

        public void bind(StudentBean bean,int position){
            this.position = position;
            if(bean!=null){
                nameView.setText(bean.getNickName());
                // Rows are numbered from 1, so position 0 shows "1"; evaluation runs left to
                // right, so the int sum is done before the string concatenation.
                numberView.setText(position+1+"");
                ImageLoader.displayAsBitmap(avatarView,bean.getHeaderImg());
                // A follow status of 0 picks big_attented, and any other value picks big_attent.
                if(bean.getFollowStatus()==0){
                    likeView.setImageResource(R.mipmap.big_attented);
                }else{
                    likeView.setImageResource(R.mipmap.big_attent);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Views are told apart by id; a click from a view with any other id does nothing.
            switch (v.getId()){
                case R.id.cls_mber_add:
                    listener.onAdd(students.get(position));
                    break;
                case R.id.cls_mber_like:
                    listener.onLike(position);
                    break;
                case R.id.cls_mber_del:
                    listener.onDelete(students.get(position));
                    break;
                case R.id.cls_mber_msg:
                    listener.onMessage(students.get(position));
                    break;
            }
        }
    }
}
