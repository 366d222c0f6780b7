/*
 * Lists per-student results for a homework: a name, average, highest and lowest score, test count,
 * completion degree and finish time. The mode given to the constructor decides which fields of
 * each result supply the name, average, test count and finish time; the highest and lowest scores
 * come from the same fields in every mode. Rows are inflated in onCreateViewHolder and filled by
 * the holder's bind. Taps are forwarded, with the item and position, to the callback from
 * setItemClickListener when one is set.
 */
package com.syvarix.project.module.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.base.ItemClickCallback;
import com.syvarix.project.module.homework.bean.AchievementListBean;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

/**
 * 检查作业-查看详情
 */
public class CheckUpDetailAdapter extends RecyclerView.Adapter<CheckUpDetailAdapter.ViewHolder> {

    private List<AchievementListBean.AchievementBean> achievements;

    private ItemClickCallback<AchievementListBean.AchievementBean> itemClickListener;

    private Context context;

    /**
     * 1 selects nickName, aveScore, countTest and createTime. Any other value selects name,
     * avgScore, testCount and completionDate.
     */
    private int mode;

    public CheckUpDetailAdapter(Context context, List<AchievementListBean.AchievementBean>
            achievements, int mode) {
        this.context = context;
        this.achievements = achievements;
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout
                .item_query_achevement_result, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(achievements.get(i), i);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return achievements == null ? 0 : achievements.size();
    }

    public void setItemClickListener(ItemClickCallback<AchievementListBean.AchievementBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 检查作业-查看详情
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.num_text)
        TextView numText;

        @BindView(R.id.nickname)
        TextView nickname;

        @BindView(R.id.avg_score)
        TextView avgScore;

        @BindView(R.id.highest_score)
        TextView highestScore;

        @BindView(R.id.minimum_score)
        TextView minimumScore;

        @BindView(R.id.test_times)
        TextView testTimes;

        @BindView(R.id.completion_degree)
        TextView completionDegree;

        @BindView(R.id.over_time)
        TextView overTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final AchievementListBean.AchievementBean achievement, final int position) {
            nickname.setText(mode == 1 ? achievement.nickName : achievement.name);
            avgScore.setText(String.valueOf(mode == 1 ? achievement.aveScore : achievement.avgScore));
            highestScore.setText(String.valueOf(achievement.maxScore));
            minimumScore.setText(String.valueOf(achievement.minScore));
            testTimes.setText(String.valueOf(mode == 1 ? achievement.countTest : achievement.testCount));
            // A null or empty completion degree is shown as an empty string.
            completionDegree.setText(TextUtils.isEmpty(achievement.completionDegree) ? "" : achievement.completionDegree);
            // In mode 1, a createTime of 0 means unfinished and shows the not-completed text; any
            // other value is formatted by StringUtils. In other modes, a null or empty
            // completionDate shows the same text. For example, mode 1 with createTime 0 shows
            // not-completed whatever completionDate holds.
            overTime.setText(mode == 1 ? (achievement.createTime == 0 ? "未完成" : StringUtils.formatTime
                    (achievement.createTime)) : (TextUtils.isEmpty(achievement.completionDate) ?
                    "未完成" : achievement.completionDate));
            // The number column shows loginName when it is not null. When it is null, the column
            // falls back to the same name the nickname column uses, so both columns then show the
            // same text.
            numText.setText(achievement.loginName == null ? (mode == 1 ? achievement.nickName : achievement.name) : achievement.loginName);
            // Each bind replaces the listener, so a recycled row reports its current item and
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(achievement, position);
                    }
                }
            });
        }
    }
}
