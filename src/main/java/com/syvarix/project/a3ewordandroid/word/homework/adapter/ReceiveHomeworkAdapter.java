/*
 * Binds the homework a student has received: a type icon, a done/not-done badge, description, time
 * span, and a collapsible book-and-unit summary. The comment button always reads as view-comments
 * in the main color. It and the rl_more area are registered as child-click targets, and the line
 * limit follows the item's isExpend flag.
 */
package com.syvarix.project.a3ewordandroid.word.homework.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ReceiveHomeworkBean;

import java.util.List;

public class ReceiveHomeworkAdapter extends BaseQuickAdapter<ReceiveHomeworkBean, BaseViewHolder> {
    private int type;
    private Context context;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ReceiveHomeworkAdapter(int layoutResId, @Nullable List<ReceiveHomeworkBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveHomeworkBean item) {
        // Only type 1 gets the learning icon. Any other value gets the dictation icon.
        if (item.getHomeworkType() == 1){//1 学习，2 听写
            helper.setImageDrawable(R.id.iv_homework_type,context.getResources().getDrawable(R.drawable.word_learn));
        }else {
            helper.setImageDrawable(R.id.iv_homework_type,context.getResources().getDrawable(R.drawable.word_listener));
        }
        // Only isDone == 1 counts as finished. Every other value shows the 未完成 badge.
        if (item.getIsDone() == 1){
            helper.setText(R.id.iv_learn_type,"已完成");
            helper.setBackgroundRes(R.id.iv_learn_type,R.drawable.word_homework_finish);
        }else {
            helper.setText(R.id.iv_learn_type,"未完成");
            helper.setBackgroundRes(R.id.iv_learn_type,R.drawable.word_homework_unfinish);
        }
        helper.setText(R.id.tv_homeworkDescription,item.getHomeworkDescription());
        helper.setText(R.id.tv_time,item.getHomeworkStartTime() + " ~ " +item.getHomeworkEndTime());
        helper.setText(R.id.tv_description,buildBookText(item));
        helper.addOnClickListener(R.id.tv_dianping);
        helper.addOnClickListener(R.id.rl_more);
        // The label, checked state and color are fixed, so every row reads the same whether or not
        // a comment exists.
        helper.setText(R.id.tv_dianping,"查看点评");
        helper.setChecked(R.id.tv_dianping,true);
        helper.setTextColor(R.id.tv_dianping,context.getResources().getColor(R.color.mainColor));
        // Collapsed rows show one line of the summary and expanded rows up to 100. The change
        // takes effect only when the row is rebound after isExpend flips.
        if(!item.isExpend()){
            helper.setBackgroundRes(R.id.tv_more, R.drawable.zhankai);
            TextView bookInfo = helper.itemView.findViewById(R.id.tv_description);
            bookInfo.setMaxLines(1);
        }else {
            helper.setBackgroundRes(R.id.tv_more, R.drawable.shouqi);
            TextView bookInfo = helper.itemView.findViewById(R.id.tv_description);
            bookInfo.setMaxLines(100);//已展开
        }
    }
    /**
     * Every book name and unit is followed by a comma, and each comma becomes a line break. Book
     * "B1" with unit "U1" gives "B1\nU1\n". A comma inside a name also splits the line, an empty
     * list gives "", and a null list throws.
     */
    private String buildBookText(ReceiveHomeworkBean result) {
        List<ReceiveHomeworkBean.BookInfoBean> bookInfo = result.getBookInfo();
        StringBuilder sb = new StringBuilder();
        for (ReceiveHomeworkBean.BookInfoBean bookInfoBean :
                bookInfo) {
            sb.append(bookInfoBean.getBookName() + ",");
            for (String unitInfo :
                    bookInfoBean.getUnitInfo()) {
                sb.append(unitInfo + ",");
            }
        }
        return sb.toString().replaceAll(",", "\n");

    }
}
