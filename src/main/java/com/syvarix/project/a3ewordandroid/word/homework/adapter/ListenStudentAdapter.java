/*
 * Binds one row per student in a dictation homework. Each row shows a 1-based rank, name, student
 * code, a comment button styled by exercise status, correct and wrong word counts, accuracy, and
 * finish time.
 */
package com.syvarix.project.a3ewordandroid.word.homework.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.HomeworkCompliteDetail;

import java.util.List;

public class ListenStudentAdapter extends BaseQuickAdapter<HomeworkCompliteDetail.DoneResultBean, BaseViewHolder> {
    private Context context;

    /**
     * @param context The context
     * @param layoutResId The layout resource id of each item.
     */
    public ListenStudentAdapter(Context context, int layoutResId, @Nullable List<HomeworkCompliteDetail.DoneResultBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkCompliteDetail.DoneResultBean item) {
        // The int sum is built before the text is appended, so adapter position 0 shows "1".
        helper.setText(R.id.tv_position,helper.getAdapterPosition()+1+"");
        helper.setText(R.id.tv_student_name,item.getStudentName());
        //学号
        helper.setText(R.id.tv_student_code,item.getRecognizecode());
        // An exerciseStatus of 0 gets the uncommented background, and any other value gets the
        // commented one.
        if (item.getExerciseStatus() == 0){
            helper.setBackgroundRes(R.id.tv_comment,R.drawable.word_item_uncomment);
        }else {
            helper.setBackgroundRes(R.id.tv_comment,R.drawable.word_item_coment);
        }
        helper.addOnClickListener(R.id.tv_comment);
        helper.setText(R.id.tv_success_count,"正确单词："+item.getCorrectCount());
        helper.setText(R.id.tv_errow_count,"错误单词："+item.getWrongCount());
        // The rate is printed as given with "%" appended, so 85 shows as 正确率：85%. The value must
        // already be a percentage.
        helper.setText(R.id.tv_rate,"正确率："+item.getAccuracyRate()+"%");
        helper.setText(R.id.tv_finish_time,item.getAnalyzeTime());
    }
}
