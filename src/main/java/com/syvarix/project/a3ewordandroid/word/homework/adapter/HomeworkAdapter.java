/*
 * Binds homework list rows: a type icon, description, start-to-end time, and a book-and-unit
 * summary that can collapse to one line or expand. With type 1, the comment button shows whether
 * the class has been commented on. Any other type always shows a view-comments button. The comment
 * button and the rl_more area are registered as child-click targets, and the expanded state comes
 * only from the item's isExpend flag.
 */
package com.syvarix.project.a3ewordandroid.word.homework.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.HomeworkListBean;

import java.util.List;

public class HomeworkAdapter extends BaseQuickAdapter<HomeworkListBean, BaseViewHolder> {
    private Context context;
    private int type;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public HomeworkAdapter(int layoutResId, @Nullable List<HomeworkListBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkListBean item) {
        // Only type 1 gets the learning icon. Every other value, not just 2, gets the dictation
        // icon.
        if (item.getHomeworkType() == 1){//1 学习，2 听写
            helper.setImageDrawable(R.id.iv_homework_type,context.getResources().getDrawable(R.drawable.word_learn));
        }else {
            helper.setImageDrawable(R.id.iv_homework_type,context.getResources().getDrawable(R.drawable.word_listener));
        }
        helper.setText(R.id.tv_homeworkDescription,item.getHomeworkDescription());
        helper.setText(R.id.tv_time,item.getHomeworkStartTime() + " ~ " +item.getHomeworkEndTime());
        helper.setText(R.id.tv_description,buildBookText(item));
        helper.addOnClickListener(R.id.tv_dianping);
        helper.addOnClickListener(R.id.rl_more);
        if (type == 1){
            // "1" means already commented: the button is unchecked and translucent. A null value
            // throws here. setChecked needs tv_dianping to be a Checkable view.
            if (item.getClassesCommented().equals("1")){
                helper.setText(R.id.tv_dianping,"已点评");
                helper.setChecked(R.id.tv_dianping,false);
                helper.setTextColor(R.id.tv_dianping,context.getResources().getColor(R.color.translucent));
            }else {
                helper.setText(R.id.tv_dianping,"点 评");
                helper.setChecked(R.id.tv_dianping,true);
                helper.setTextColor(R.id.tv_dianping,context.getResources().getColor(R.color.mainColor));
            }
        }else {
            helper.setText(R.id.tv_dianping,"查看点评");
            helper.setChecked(R.id.tv_dianping,true);
            helper.setTextColor(R.id.tv_dianping,context.getResources().getColor(R.color.mainColor));
        }
        // Collapsed rows show one line of the book summary and expanded rows up to 100. A row
        // changes its look only when it is rebound after isExpend changes.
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
     * Joins each book name and its units with commas, then turns every comma into a line break.
     * For book "B1" with units ["U1","U2"], "B1,U1,U2," becomes "B1\nU1\nU2\n", with a trailing
     * break. A comma inside a name also breaks the line. An empty list gives "", and a null list
     * throws.
     */
    private String buildBookText(HomeworkListBean result) {
        List<HomeworkListBean.BookInfoBean> bookInfo = result.getBookInfo();
        StringBuilder sb = new StringBuilder();
        for (HomeworkListBean.BookInfoBean bookInfoBean :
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
