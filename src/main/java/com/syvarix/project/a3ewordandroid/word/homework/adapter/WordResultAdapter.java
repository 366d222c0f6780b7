/*
 * Shows one row per word result. The row holds the word text and four status cells, for
 * recognition, listening, spelling and applied ability. Each cell is decoded from that item's
 * integer code in the same way, as text or as an icon.
 */
package com.syvarix.project.a3ewordandroid.word.homework.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TeachTestResultBean;

import java.util.List;

/**
 * The backing list may be null; BaseQuickAdapter takes the nullable list as given.
 */
public class WordResultAdapter extends BaseQuickAdapter<TeachTestResultBean.QuestionResultBean.HomeworkExerciseResultListBean, BaseViewHolder> {
    public WordResultAdapter(
            int layoutResId,
            @Nullable List<TeachTestResultBean.QuestionResultBean.HomeworkExerciseResultListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachTestResultBean.QuestionResultBean.HomeworkExerciseResultListBean item) {
        helper.setText(R.id.tv_word, item.getWordContent());
        // 0 显示 "--"，3 显示无记录，2 显示未完成图标，其余显示完成图标
        helper.setText(R.id.iv_read, "").setBackgroundRes(R.id.iv_read, 0);
        if (item.getRecognition() == 0) {
            helper.setText(R.id.iv_read, "--");
        } else if (item.getRecognition() == 3) {
            helper.setText(R.id.iv_read, "无记录");
        } else {
            // Any code other than 0, 2 or 3, such as 1 or a negative value, falls through to the
            // finish icon.
            helper.setBackgroundRes(R.id.iv_read, item.getRecognition() == 2 ? R.drawable.word_unfinish : R.drawable.word_finish);
        }

        helper.setText(R.id.iv_listen, "").setBackgroundRes(R.id.iv_listen, 0);
        if (item.getAuralComprehension() == 0) {
            helper.setText(R.id.iv_listen, "--");
        } else if (item.getAuralComprehension() == 3) {
            helper.setText(R.id.iv_listen, "无记录");
        } else {
            helper.setBackgroundRes(R.id.iv_listen, item.getAuralComprehension() == 2 ? R.drawable.word_unfinish : R.drawable.word_finish);
        }

        helper.setText(R.id.iv_write, "").setBackgroundRes(R.id.iv_write, 0);
        if (item.getSpelling() == 0) {
            helper.setText(R.id.iv_write, "--");
        } else if (item.getSpelling() == 3) {
            helper.setText(R.id.iv_write, "无记录");
        } else {
            helper.setBackgroundRes(R.id.iv_write, item.getSpelling() == 2 ? R.drawable.word_unfinish : R.drawable.word_finish);
        }

        helper.setText(R.id.tv_test, "").setBackgroundRes(R.id.tv_test, 0);
        if (item.getAppliedAbility() == 0) {
            helper.setText(R.id.tv_test, "--");
        } else if (item.getAppliedAbility() == 3) {
            helper.setText(R.id.tv_test, "无记录");
        } else {
            // The condition is written the other way round from the other three cells but maps the
            // same way: 2 gives the unfinished icon and any other remaining code gives the
            // finished one.
            helper.setBackgroundRes(R.id.tv_test, item.getAppliedAbility() != 2 ? R.drawable.word_finish : R.drawable.word_unfinish);
        }
    }
}
