/*
 * Shows a list of a teacher's assigned homework, one row per entry, with a 1-based number, the
 * content, a begin~end time range and a checked status. onCreateViewHolder inflates the row
 * layout, the holder binds its views through ButterKnife, and onBindViewHolder passes the item and
 * its position to the holder's bind. Tapping a row forwards that item and position to the callback
 * from setItemClickListener, when one is set.
 */
package com.syvarix.project.module.homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.base.ItemClickCallback;
import com.syvarix.project.module.homework.bean.TeacherHomeworkListBean;

import java.util.List;

/**
 * 我布置的作业
 */
public class CheckUpAdapter extends RecyclerView.Adapter<CheckUpAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. It may be null, which getItemCount reports as zero rows.
     */
    private List<TeacherHomeworkListBean.TeacherHomeworkBean> homeworks;

    private Context context;

    private ItemClickCallback<TeacherHomeworkListBean.TeacherHomeworkBean> itemClickListener;

    public CheckUpAdapter(Context context, List<TeacherHomeworkListBean.TeacherHomeworkBean> homeworks) {
        this.homeworks = homeworks;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent; RecyclerView attaches it itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_check_up_homework,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(homeworks.get(i), i);
    }

    @Override
    public int getItemCount() {
        return homeworks == null ? 0 : homeworks.size();
    }

    public void setItemClickListener(ItemClickCallback<TeacherHomeworkListBean.TeacherHomeworkBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 我布置的作业
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_text)
        TextView numText;

        @BindView(R.id.homework_content)
        TextView homeworkContent;

        @BindView(R.id.time_text)
        TextView timeText;

        @BindView(R.id.status_text)
        TextView statusText;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final TeacherHomeworkListBean.TeacherHomeworkBean homework, final int position) {
            // Positions count from 0, so the first row shows 1.
            numText.setText(String.valueOf(position + 1));
            homeworkContent.setText(homework.content);
            timeText.setText(homework.beginTime + "~" + homework.endTime);
            // Status 0 shows the not-checked text in one color, and any other value counts as
            // checked. For example, status 2 shows the checked text in the second color.
            statusText.setText(homework.status == 0 ? "未检查" : "已检查");
            statusText.setTextColor(Color.parseColor(homework.status == 0 ? "#96563b" : "#50b04a"));
            // Each bind installs a fresh listener, so a recycled row reports its current item and
            // position. itemClickListener is read at click time, so a callback set after binding
            // still takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(homework, position);
                    }
                }
            });
        }
    }
}
