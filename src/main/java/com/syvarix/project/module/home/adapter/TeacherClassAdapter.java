/*
 * Shows class cards in a RecyclerView with the class name, member count, teacher nickname,
 * circular avatar and level text. setItems supplies ClassInfoBean rows and redraws them, and bind
 * fills each card and stores its index. onClick maps six views to their own listener callbacks,
 * while onLongClick sends any long press on the card or those views to one shared callback. Every
 * callback receives the bean at the stored index.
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
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

/**
 * 老师的班级
 * */

public class TeacherClassAdapter extends RecyclerView.Adapter<TeacherClassAdapter.TeacherClassViewHolder> {

    private Context context;
    private TeacherClassListener listener;
    private LayoutInflater inflater;
    /**
     * Null until setItems; getItemCount returns 0 for null or empty, so no bind reads it before
     * then.
     */
    private List<ClassInfoBean> items;

    public TeacherClassAdapter(Context context, TeacherClassListener listener){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TeacherClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.teacher_class_item,parent,false);
        return new TeacherClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeacherClassViewHolder holder, int position) {
        holder.bind(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0){
            return items.size();
        }
        return 0;
    }

    public void setItems(List<ClassInfoBean> items) {
        // Holds the caller's list by reference and notifyDataSetChanged rebinds every card, so
        // edits made to the list afterwards need another notify to show.
        this.items = items;
        notifyDataSetChanged();
    }

    class TeacherClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView nameView;
        public TextView countView;
        public TextView teachView;
        public TextView introView;
        public TextView levelView;
        public ImageView avatarView;
        public TextView homeworkView;
        /**
         * Index recorded by bind; both onClick and onLongClick read items at this index.
         */
        private int position;

        public TeacherClassViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.student_cls_name);
            this.countView = (TextView) itemView.findViewById(R.id.student_cls_count);
            this.teachView = (TextView) itemView.findViewById(R.id.student_cls_teach);
            this.levelView = (TextView) itemView.findViewById(R.id.teacher_level);
            this.introView = (TextView) itemView.findViewById(R.id.student_cls_intro);
            this.avatarView = (ImageView) itemView.findViewById(R.id.avatar_teacher);
            this.homeworkView = (TextView) itemView.findViewById(R.id.student_cls_homework);

            // homeworkView is the view found by student_cls_homework, which is why onClick can
            // match it by that id.
            itemView.findViewById(R.id.student_cls_intro).setOnClickListener(this);
            itemView.findViewById(R.id.student_cls_renqi).setOnClickListener(this);
            itemView.findViewById(R.id.teach_layout).setOnClickListener(this);
            itemView.findViewById(R.id.avatar_teacher).setOnClickListener(this);
            itemView.findViewById(R.id.student_cls_count).setOnClickListener(this);
            homeworkView.setOnClickListener(this);

            // The same six views also get the long-click listener, and so does the whole card, so
            // a long press anywhere on it reaches onLongPress.
            itemView.findViewById(R.id.student_cls_intro).setOnLongClickListener(this);
            itemView.findViewById(R.id.student_cls_renqi).setOnLongClickListener(this);
            homeworkView.setOnLongClickListener(this);
            itemView.findViewById(R.id.teach_layout).setOnLongClickListener(this);
            itemView.findViewById(R.id.avatar_teacher).setOnLongClickListener(this);
            itemView.findViewById(R.id.student_cls_count).setOnLongClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void bind(ClassInfoBean bean, int position){
            this.position = position;
            if (bean != null){
                this.nameView.setText(bean.getName());
                // Example: a count of 12 shows as 同学与老师(12).
                this.countView.setText("同学与老师(" + bean.getCount() + ")");
                // With no teacher info, the teacher name, avatar and level are cleared so they do
                // not keep what was last bound to this view.
                if(bean.getTeacherInfo() != null){
                    this.teachView.setText(bean.getTeacherInfo().getNickName());
                    ImageLoader.displayCircle(bean.getTeacherInfo().getHeaderImg(),this.avatarView);
                    // An empty level description shows (暂无级别), and a description D shows as (D).
                    // Only the non-empty branch sets levelView to VISIBLE; the empty branch leaves
                    // its visibility as it was.
                    if(StringUtils.isEmpty(bean.getTeacherInfo().getLevelDesc())){
                        this.levelView.setText("(暂无级别)");
                    }else {
                        this.levelView.setVisibility(View.VISIBLE);
                        this.levelView.setText("(" + bean.getTeacherInfo().getLevelDesc() + ")");
                    }
                }else {
                    this.teachView.setText("");
                    this.avatarView.setImageDrawable(null);
                    this.levelView.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the six registered views reach here. The card itself has a long-click listener
            // but no click listener, so tapping a blank part of it calls nothing.
            switch (v.getId()){
                case R.id.avatar_teacher:
                    listener.onAvatar(items.get(position));
                    break;

                case R.id.student_cls_count:
                    listener.onCount(items.get(position));
                    break;

                case R.id.student_cls_homework:
                    listener.onHomework(items.get(position));
                    break;

                case R.id.student_cls_intro:
                    listener.onIntro(items.get(position));
                    break;

                case R.id.student_cls_renqi:
                    listener.onPopularity(items.get(position));
                    break;

                case R.id.teach_layout:
                    listener.onTeachLayout(items.get(position));
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onLongPress(items.get(position));
            return true;
        }
    }

    /**
     * Callbacks receive the tapped card's ClassInfoBean. onLongPress is shared by every
     * long-pressable view, so the listener cannot tell which one was pressed.
     */
    public interface TeacherClassListener{

        void onHomework(ClassInfoBean cls);

        void onIntro(ClassInfoBean cls);

        void onPopularity(ClassInfoBean cls);

        void onTeachLayout(ClassInfoBean cls);

        void onAvatar(ClassInfoBean cls);

        void onCount(ClassInfoBean cls);

        void onLongPress(ClassInfoBean cls);
    }
}
