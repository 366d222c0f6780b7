/*
 * Binds study-plan rows in a quick-adapter list, showing each plan's material version, daily word
 * count and planned end date. A plan with activated equal to 1 gets the current-plan label, white
 * text and the activated background. Any other value gets the set-as-current label in the ff6b00
 * colour on the unactivated background.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordPlanBean;

import java.util.List;

public class WordPlanAdapter extends BaseQuickAdapter<WordPlanBean, BaseViewHolder> {

    public WordPlanAdapter(int layoutResId, @Nullable List<WordPlanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordPlanBean item) {

        Context context = helper.getConvertView().getContext();

        helper.setText(R.id.tv_set_plan, item.getActivated() == 1 ? "当前计划" : "设为当前计划");
        helper.setTextColor(R.id.tv_set_plan, item.getActivated() == 1 ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.ff6b00));
        helper.setBackgroundRes(R.id.tv_set_plan, item.getActivated() == 1 ? R.drawable.word_activated : R.drawable.word_unactivated);
        // Registers the button for the quick adapter's item-child-click callback, so the host
        // handles a set-as-current tap through its child click listener.
        helper.addOnClickListener(R.id.tv_set_plan);

        helper.setText(R.id.tv_book_name, "(" + item.getMaterialVersion() + ")");
        helper.setText(R.id.tv_daily_count, item.getDailyWordsCount() + "个/日");
        // Only the first ten characters of the end time are kept, so the value must be at least
        // that long, or substring throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_finish_time, "计划" + item.getPlanEndTime().substring(0, 10) + "完成");

    }
}
