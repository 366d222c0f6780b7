package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.e_2;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordPlanBean;

import java.util.List;

public class WordPlanAdapter extends c_2<WordPlanBean, e_2> {

    public WordPlanAdapter(int layoutResId, @Nullable List<WordPlanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(e_2 helper, WordPlanBean item) {

        Context context = helper.d().getContext();

        // Only an activated value of exactly 1 marks the current plan. Every other value gets the
        // unactivated text, color and drawable.
        helper.a(R.id.tv_set_plan, item.getActivated() == 1 ? "当前计划" : "设为当前计划");
        helper.e(R.id.tv_set_plan, item.getActivated() == 1 ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.ff6b00));
        helper.d(R.id.tv_set_plan, item.getActivated() == 1 ? R.drawable.word_activated : R.drawable.word_unactivated);
        helper.b(R.id.tv_set_plan);

        helper.a(R.id.tv_book_name, "(" + item.getMaterialVersion() + ")");
        helper.a(R.id.tv_daily_count, item.getDailyWordsCount() + "个/日");
        // planEndTime must be non-null and at least 10 characters long, or substring throws. Only
        // the first 10 characters are shown.
        helper.a(R.id.tv_finish_time, "计划" + item.getPlanEndTime().substring(0, 10) + "完成");

    }
}
