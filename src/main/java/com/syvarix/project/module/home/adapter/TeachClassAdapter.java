/*
 * Renders class cards in a RecyclerView with the class name, a teacher's nickname and circular
 * avatar, and a red dot driven by a join flag. Rows come in through setItems. bind fills a card
 * from its ClassInfoBean and keeps the row index. onClick turns taps on six action views into the
 * matching listener callback, passing the bean at that index. The avatar, the name and the red dot
 * have no click handling.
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

import java.util.List;

public class TeachClassAdapter extends RecyclerView.Adapter<TeachClassAdapter.TeachClassViewHolder> {

    private Context context;
    private TeachClassListener listener;
    private LayoutInflater inflater;
    /**
     * Null until setItems; getItemCount then returns 0, so onBindViewHolder never reads it while
     * it is null.
     */
    private List<ClassInfoBean> items;

    public TeachClassAdapter(Context context, TeachClassListener listener){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TeachClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.teach_class_item,parent,false);
        return new TeachClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeachClassViewHolder holder, int position) {
        // bind receives the position as well as the bean so the holder can look the bean up when
        // it is tapped.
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
        // Keeps the list reference itself; notifyDataSetChanged then rebinds all visible cards.
        this.items = items;
        notifyDataSetChanged();
    }

    class TeachClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView;
        public TextView countView;
        public TextView monitorView;
        public TextView introView;
        private ImageView avatarView;
        private ImageView redPointView;
        /**
         * Index set by bind and used by onClick to read the tapped card's bean from items.
         */
        private int position;

        public TeachClassViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tch_cls_name);
            this.countView = (TextView) itemView.findViewById(R.id.tch_cls_count);
            this.monitorView = (TextView) itemView.findViewById(R.id.tch_cls_monitor);
            this.introView = (TextView) itemView.findViewById(R.id.tch_cls_intro);
            this.avatarView = (ImageView) itemView.findViewById(R.id.avatar_teacher);
            redPointView = (ImageView) itemView.findViewById(R.id.im_red_point);

            // These six ids are the only click targets, and each maps to one case in onClick;
            // adding a target needs both a registration here and a case there.
            itemView.findViewById(R.id.tch_cls_member).setOnClickListener(this);
            itemView.findViewById(R.id.tch_cls_intro).setOnClickListener(this);
            itemView.findViewById(R.id.tch_cls_renqi).setOnClickListener(this);
            itemView.findViewById(R.id.tch_cls_score_line).setOnClickListener(this);
            itemView.findViewById(R.id.tch_cls_dissolve).setOnClickListener(this);
            itemView.findViewById(R.id.tv_apply).setOnClickListener(this);
        }

        public void bind(ClassInfoBean bean, int position){
            this.position = position;
            if (bean != null){
                // joinClass 1 shows the red dot; 0 or any other value hides it with INVISIBLE,
                // which keeps its space in the layout.
                if(bean.getJoinClass() == 1){
                    redPointView.setVisibility(View.VISIBLE);
                }else {
                    redPointView.setVisibility(View.INVISIBLE);
                }
                this.nameView.setText(bean.getName());
                // With no teacher info, the count text and avatar are cleared.
                if(bean.getTeacherInfo() != null){
                    // Example: a nickname of X is displayed as "(X)" in countView.
                    this.countView.setText("(" + bean.getTeacherInfo().getNickName() + ")");
                    ImageLoader.displayCircle(bean.getTeacherInfo().getHeaderImg(),avatarView);
                }else {
                    this.countView.setText("");
                    avatarView.setImageDrawable(null);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // tch_cls_renqi maps to onPopularity and tch_cls_score_line maps to onScoreLine; all
            // six cases pass the bean, never the index.
            switch (v.getId()){
                case R.id.tch_cls_member:
                    listener.onMember(items.get(position));
                    break;

                case R.id.tch_cls_intro:
                    listener.onIntro(items.get(position));
                    break;

                case R.id.tch_cls_score_line:
                    listener.onScoreLine(items.get(position));
                    break;

                case R.id.tch_cls_renqi:
                    listener.onPopularity(items.get(position));
                    break;

                case R.id.tch_cls_dissolve:
                    listener.onDissolve(items.get(position));
                    break;
                case R.id.tv_apply:
                    listener.onApply(items.get(position));
                    break;
            }
        }
    }

    /**
     * Every callback gets the whole ClassInfoBean of the tapped card.
     */
    public interface TeachClassListener{
        void onApply(ClassInfoBean bean);

        void onMember(ClassInfoBean bean);

        void onIntro(ClassInfoBean bean);

        void onPopularity(ClassInfoBean bean);

        void onScoreLine(ClassInfoBean bean);

        void onDissolve(ClassInfoBean bean);
    }
}
