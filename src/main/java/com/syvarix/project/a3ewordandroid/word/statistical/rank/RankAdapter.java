/*
 * Fills each leaderboard row from a RankBean.BillBoardInfoBean with a rank badge, circular avatar,
 * student name and score.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.rank;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.RankBean;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<RankBean.BillBoardInfoBean, BaseViewHolder> {

  public RankAdapter(int layoutResId, @Nullable List<RankBean.BillBoardInfoBean> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, RankBean.BillBoardInfoBean item) {
    // Rank is the zero-based adapter position plus one, so positions 0, 1 and 2 get the gold,
    // silver and copper badges with empty text.
    if (helper.getPosition()+1 == 1) {
      helper.setBackgroundRes(R.id.tv_rank_icon, R.drawable.rank_gold);
      helper.setText(R.id.tv_rank_icon, "");
    } else if (helper.getPosition()+1 == 2) {
      helper.setBackgroundRes(R.id.tv_rank_icon, R.drawable.rank_silver);
      helper.setText(R.id.tv_rank_icon, "");
    } else if (helper.getPosition()+1 == 3) {
      helper.setBackgroundRes(R.id.tv_rank_icon, R.drawable.rank_copper);
      helper.setText(R.id.tv_rank_icon, "");
    } else {
      helper.setBackgroundRes(R.id.tv_rank_icon, R.drawable.word_rank_position);
      // Ranks from four on show their number on a plain badge, e.g. position 3 shows "4". The
      // medal branches clear the text so a reused row does not keep an old number.
      helper.setText(R.id.tv_rank_icon, ""+(helper.getPosition()+1));
    }
    ImageLoader.loadImageCircular(""+item.getHeadPortraitUrl(), (ImageView) helper.getView(R.id.iv_user_icon));
    helper.setText(R.id.tv_name, item.getStudentName());
    // Concatenation with an empty string turns the score into a String for setText.
    helper.setText(R.id.tv_word_count, ""+item.getBillboardScore());
  }
}
