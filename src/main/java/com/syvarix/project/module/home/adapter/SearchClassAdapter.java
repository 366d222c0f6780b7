/*
 * Shows search results as selectable class rows and tracks a single selected row. A tap stores the
 * tapped row's position in selectedPosition and rebinds every row, and bind paints each row's
 * background from that shared index, so at most one row is highlighted. setClasses swaps the list
 * and clears the selection. getSelectedClass reads the bean at the stored index from the current
 * list.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ClassInfoBean;

import java.util.List;

public class SearchClassAdapter extends RecyclerView.Adapter {

    private List<ClassInfoBean> classes;
    private LayoutInflater inflater;
    private Context context;
    private int selectedPosition = -1;//默认没有选中任何项

    public interface SelectionListener {
    }

    public SearchClassAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchClassViewHolder) holder, position);
    }

    public SearchClassViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_class_item, parent, false);
        SearchClassViewHolder holder = new SearchClassViewHolder(view);

        return holder;
    }

    public void bindHolder(SearchClassViewHolder holder, int position) {
        holder.bind(classes.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (classes != null && classes.size() > 0) {
            return classes.size();
        } else {
            return 0;
        }
    }

    public void setClasses(List<ClassInfoBean> classes) {
        this.classes = classes;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected. setClasses resets selectedPosition, so a new list
     * starts with nothing selected.
     */
    public ClassInfoBean getSelectedClass() {
        if (selectedPosition != -1) {
            // selectedPosition is only set from a bound row's position, so it indexes the list
            // those rows were bound from.
            return classes.get(selectedPosition);
        } else {
            return null;
        }
    }

    class SearchClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout layout;
        public TextView nameText;
        public TextView teacherText;
        public TextView countText;
        public TextView timeText;

        private int position;

        public SearchClassViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.class_item_layout);
            nameText = (TextView) itemView.findViewById(R.id.class_item_name);
            teacherText = (TextView) itemView.findViewById(R.id.class_item_teach_account);
            countText = (TextView) itemView.findViewById(R.id.class_item_cls_count);
            timeText = (TextView) itemView.findViewById(R.id.class_item_time);
            itemView.setOnClickListener(this);
        }

        public void bind(ClassInfoBean bean, int position) {
            this.position = position;
            // For example, after row 2 is tapped, only the holder bound at position 2 gets the
            // highlight colour. Every other row gets the plain colour, which also clears a
            // previously highlighted row.
            if (selectedPosition != -1 && selectedPosition == position) {
                layout.setBackgroundColor(Color.parseColor("#99c5e76a"));
            } else {
                layout.setBackgroundColor(Color.parseColor("#7fffffff"));
            }
            if (bean != null) {
                nameText.setText(bean.getName());
                // The login name is shown when present; a null login name falls back to the
                // nickname.
                teacherText.setText(bean.getLoginName() == null ? bean.getNickName() : bean.getLoginName() + "");
                // Appending an empty string turns the count into text for setText.
                countText.setText(bean.getCount() + "");
                timeText.setText(bean.getCreateTime());
            }
        }

        @Override
        public void onClick(View view) {
            // Tapping the selected row again keeps it selected; a tap never clears the selection.
            selectedPosition = position;
            // A full rebind is needed because the previously highlighted row also has to be
            // repainted.
            notifyDataSetChanged();//刷新当前页面
        }
    }
}
