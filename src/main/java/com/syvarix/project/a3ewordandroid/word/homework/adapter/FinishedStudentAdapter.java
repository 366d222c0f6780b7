/*
 * Binds one row per student who finished a word-learning homework. Each row shows a 1-based rank,
 * name, student code, a comment button whose look follows the exercise status, learnt-word
 * progress, exercise completion, and finish time. When mode contains "3", an extra row shows
 * expanded-learning progress.
 */
package com.syvarix.project.a3ewordandroid.word.homework.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.HomeworkCompliteDetail;

import java.util.List;

public class FinishedStudentAdapter extends BaseQuickAdapter<HomeworkCompliteDetail.DoneResultBean, BaseViewHolder> {
    private Context context;
    /**
     * Tested with contains("3"), so any value holding that character, such as "1,3", turns on the
     * expanded line. A null mode throws.
     */
    private String mode;
    /**
     * @param context The context
     * @param layoutResId The layout resource id of each item.
     */
    public FinishedStudentAdapter(Context context, int layoutResId, @Nullable List<HomeworkCompliteDetail.DoneResultBean> data, String mode) {
        super(layoutResId, data);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkCompliteDetail.DoneResultBean item) {
        // Evaluated left to right: the int sum comes first and is then turned into text, so
        // adapter position 0 shows "1".
        helper.setText(R.id.tv_position,helper.getAdapterPosition()+1+"");
        helper.setText(R.id.tv_student_name,item.getStudentName());
        //学号
        helper.setText(R.id.tv_student_code,item.getRecognizecode());
        // An exerciseStatus of 0 selects both the uncommented background and the 未完成 text below
        // it.
        if (item.getExerciseStatus() == 0){
            helper.setBackgroundRes(R.id.tv_comment,R.drawable.word_item_uncomment);
        }else {
            helper.setBackgroundRes(R.id.tv_comment,R.drawable.word_item_coment);
        }
        // Taps on the comment button reach the adapter's item-child click listener rather than the
        // row click.
        helper.addOnClickListener(R.id.tv_comment);
        //基础学习
        helper.setText(R.id.tv_basis,"基础学习："+item.getLearntWordCount()+"/"+item.getWordsCount());
        //运用练习
        helper.setText(R.id.tv_test,"运用练习："+(item.getExerciseStatus() == 0?"未完成":"完成"));
        if (mode.contains("3")){
            helper.setVisible(R.id.tv_expend,true);
            // Both progress lines use getWordsCount as the denominator, for example 扩展学习：4/10.
            helper.setText(R.id.tv_expend,"扩展学习："+item.getLearntExpandCount()+"/"+item.getWordsCount());
        }else {
            helper.setVisible(R.id.tv_expend,false);
        }
        helper.setText(R.id.tv_finish_time,item.getAnalyzeTime());
    }
}
