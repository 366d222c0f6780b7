/*
 * Shows a ranking as rows from item_ranking_list, each with a rank badge or number, avatar,
 * nickname, school, a count, and follow and message icons. A row's rank comes from its adapter
 * position, so items must already be in ranking order. The current user's id, taken from UserCache
 * or passed in, decides which row hides the icons. Clicks on the icons go to the
 * RankingActionListener set through setListener, along with the item and its position.
 */
package com.syvarix.project.module.myspace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.myspace.bean.RankingListBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.UserCache;

import java.util.List;

/**
 * Description: 我的界面 - 排行榜
 */
public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.ViewHolder> {

    private Context context;
    private List<RankingListBean.ListBean> items;
    /**
     * Compared with each item's userId in bind to find the current user's own row.
     */
    private long userId;

    public RankingListAdapter(Context context, List<RankingListBean.ListBean> items) {
        this.context = context;
        this.items = items;
        // Copies the cached user's id at construction, so a later change to that cache does not
        // reach this adapter.
        this.userId = UserCache.getUserInfo().getUserId();
    }

    public RankingListAdapter(Context context, List<RankingListBean.ListBean> items, long userId) {
        this.context = context;
        this.items = items;
        this.userId = userId;
    }

    @Override
    public RankingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the root view's layout parameters apply;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RankingListAdapter.ViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ranking_text)
        TextView rankingText;
        @BindView(R.id.head_image)
        ImageView headImage;
        @BindView(R.id.nickname_text)
        TextView nicknameText;
        @BindView(R.id.sign_num_tv)
        TextView signNumTv;
        @BindView(R.id.study_time_tv)
        TextView timeText;
        @BindView(R.id.follow_image)
        ImageView followImage;
        @BindView(R.id.message_iv)
        ImageView messageIV;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RankingListBean.ListBean bean, int position) {
            // Positions 0 to 2 get medal backgrounds with the text cleared, and later positions
            // show the 1-based rank on white, so position 3 shows "4". Each branch resets both
            // text and background because a recycled holder may still carry the other style.
            switch (position) {
                case 0:
                    rankingText.setText("");
                    rankingText.setBackgroundResource(R.mipmap.ranking_list_first_icon);
                    break;
                case 1:
                    rankingText.setText("");
                    rankingText.setBackgroundResource(R.mipmap.ranking_list_second_icon);
                    break;
                case 2:
                    rankingText.setText("");
                    rankingText.setBackgroundResource(R.mipmap.ranking_list_third_icon);
                    break;
                default:
                    rankingText.setBackgroundColor(Color.parseColor("#ffffff"));
                    rankingText.setText(String.valueOf(position + 1));
                    break;
            }

            ImageLoader.displayWithError(bean.headImg, headImage, R.mipmap.avatar_normel);

            // An empty or null nickname or school shows "暂无".
            nicknameText.setText(TextUtils.isEmpty(bean.nickName) ? "暂无" : bean.nickName);
            signNumTv.setText(TextUtils.isEmpty(bean.school) ? "暂无" : bean.school);

            timeText.setText(String.valueOf(bean.studyCount));

            // 关注
            if (userId == bean.userId) {
                followImage.setVisibility(View.INVISIBLE);
                messageIV.setVisibility(View.INVISIBLE);
            } else {
                followImage.setVisibility(View.VISIBLE);
                messageIV.setVisibility(View.VISIBLE);
                // 判断关注状态
                if (bean.ifFollowee == 1) {
                    followImage.setImageResource(R.mipmap.big_attented);
                } else {
                    followImage.setImageResource(R.mipmap.big_attent);
                }
            }
            // listener is used without a null check, so setListener must be called before any icon
            // can be clicked; the position passed is the one at bind time.
            followImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFollowClick(bean, position);
                }
            });

            messageIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMessageClick(bean, position);
                }
            });
        }
    }

    private RankingActionListener listener;

    public void setListener(RankingActionListener listener) {
        this.listener = listener;
    }

    public interface RankingActionListener {
        void onFollowClick(RankingListBean.ListBean studentList, int position);

        void onMessageClick(RankingListBean.ListBean studentList, int position);
    }
}
