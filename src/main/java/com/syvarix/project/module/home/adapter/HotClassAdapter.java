/*
 * Shows a list of classes as RecyclerView rows, each with the class name, study and member counts,
 * join state and teacher details, and forwards taps on parts of a row to a HotClassListener.
 * setClasses stores the list and triggers a full rebind. onCreateViewHolder and onBindViewHolder
 * delegate to createHolder and bindHolder, which inflate the row layout and pass the bean at a
 * position to HotClassViewHolder.bind. The holder remembers the position it was last bound to, and
 * its onClick looks up the bean at that position in the shared classes list before calling the
 * listener.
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

public class HotClassAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself is kept, not a copy. It stays null until setClasses is called, and
     * getItemCount treats that as empty.
     */
    private List<ClassInfoBean> classes;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives every row tap. The holders call it with no null check, so the constructor must be
     * given a listener.
     */
    private HotClassListener listener;

    public interface HotClassListener{
        void onItemClick(ClassInfoBean bean);
        void onApplyClick(ClassInfoBean bean);
        void onIntroClick(ClassInfoBean bean);
        void onTeachClick(ClassInfoBean bean);
        void onAvatarClick(ClassInfoBean bean);
        void onCountClick(ClassInfoBean bean);
    }

    public HotClassAdapter(Context context, HotClassListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HotClassViewHolder) holder, position);
    }

    public HotClassViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the list itself; the
        // parent is passed only so the root's layout parameters are resolved.
        View view = inflater.inflate(R.layout.student_class_hot_item, parent, false);
        HotClassViewHolder holder = new HotClassViewHolder(view);

        return holder;
    }

    public void bindHolder(HotClassViewHolder holder, int position) {
        holder.bind(classes.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so nothing is bound before setClasses
        // is first called.
        if (classes != null && classes.size() > 0) {
            return classes.size();
        } else {
            return 0;
        }
    }

    public void setClasses(List<ClassInfoBean> classes) {
        this.classes = classes;
        // Rebinds every visible row, since any part of the list may have changed.
        notifyDataSetChanged();
    }

    /**
     * One holder is built per reused row view. Its click handling depends on the position field
     * set in bind, so a tap reports the bean of the row's latest binding.
     */
    class HotClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView teachText;
        public TextView levelText;
        public TextView introText;
        public TextView nameText;
        public TextView learnCountText;
        public TextView countText;
        public ImageView avatarImg;
        public TextView applyText;
        private int position;
        public HotClassViewHolder(View view) {
            super(view);
            teachText = (TextView) view.findViewById(R.id.student_cls_teach);
            levelText = (TextView) view.findViewById(R.id.teacher_level);
            introText = (TextView) view.findViewById(R.id.student_cls_intro);
            nameText = (TextView) view.findViewById(R.id.student_cls_name);
            learnCountText = (TextView) view.findViewById(R.id.student_learn_count);
            countText = (TextView) view.findViewById(R.id.student_cls_count);
            avatarImg = (ImageView) view.findViewById(R.id.avatar_teacher);
            applyText = (TextView) view.findViewById(R.id.student_cls_apply);
            // The apply button, intro text, teacher area, avatar and count all route to this
            // holder's onClick, which tells them apart by view id.
            applyText.setOnClickListener(this);
            view.findViewById(R.id.student_cls_intro).setOnClickListener(this);
            view.findViewById(R.id.teach_layout).setOnClickListener(this);
            view.findViewById(R.id.avatar_teacher).setOnClickListener(this);
            view.findViewById(R.id.student_cls_count).setOnClickListener(this);
        }

        public void bind(ClassInfoBean bean, int position) {
            this.position = position;
            if (bean != null) {
                //已加入的班级显示“已加入”，否则显示申请按钮
                if (bean.getJoinOrNot() == 1) {
                    applyText.setText("已加入");
                    applyText.setBackgroundResource(R.color.empty);
                } else {
                    applyText.setText("");
                    applyText.setBackgroundResource(R.mipmap.apply_join);
                }

                // Concatenating with an empty string turns the count into text, so setText shows
                // the number itself.
                learnCountText.setText("" + bean.getStudyCount());
                nameText.setText(bean.getName());
                // For example, a count of 25 shows as (25).
                countText.setText("(" + bean.getCount() + ")");

                // With no teacherInfo, the teacher name, avatar and level are cleared.
                if (bean.getTeacherInfo() != null) {
                    teachText.setText(bean.getTeacherInfo().getNickName());
                    ImageLoader.displayCircle(bean.getTeacherInfo().getHeaderImg(), avatarImg);
                    // An empty level description shows a placeholder label. Otherwise the level is
                    // wrapped in brackets, so a description A shows as (A).
                    if(StringUtils.isEmpty(bean.getTeacherInfo().getLevelDesc())){
                        levelText.setText("(暂无级别)");
                    }else {
                        levelText.setVisibility(View.VISIBLE);
                        levelText.setText("(" + bean.getTeacherInfo().getLevelDesc() + ")");
                    }
                } else {
                    // Rows are recycled, so these views are cleared rather than left alone;
                    // otherwise a row without a teacher would keep the previous class's teacher.
                    teachText.setText("");
                    avatarImg.setImageDrawable(null);
                    levelText.setText("");
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Each case passes the bean at the position stored by the last bind. Ids not listed in
            // the switch do nothing.
            switch (view.getId()) {
                case R.id.student_cls_apply:
                    listener.onApplyClick(classes.get(position));
                    break;
                case R.id.student_cls_intro:
                     listener.onIntroClick(classes.get(position));
                    break;
                case R.id.teach_layout:
                    listener.onTeachClick(classes.get(position));
                    break;
                case R.id.avatar_teacher:
                    listener.onAvatarClick(classes.get(position));
                    break;
                case R.id.student_cls_count:
                    listener.onCountClick(classes.get(position));
                    break;
            }
        }
    }
}
