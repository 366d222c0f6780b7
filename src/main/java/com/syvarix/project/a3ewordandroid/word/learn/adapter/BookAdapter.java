/*
 * Binds one book per grid cell, showing its type, name and word count. Books whose id is in
 * selectedIds get the checked background and highlight text color; all others get the unchecked
 * style.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends BaseQuickAdapter<BookInfo.BookInfoBean, BaseViewHolder> {
    private int selectedCount;
    private Context context;
    private ArrayList<Integer> selectedIds;


    public BookAdapter(int layoutResId, @Nullable List<BookInfo.BookInfoBean> data, Context context, ArrayList<Integer> selectedIds) {
        super(layoutResId, data);

        this.context = context;
        // The caller's list is stored by reference, so later changes the caller makes to it show
        // up the next time cells are bound.
        this.selectedIds = selectedIds;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo.BookInfoBean item) {
        helper.setText(R.id.tv_type, item.getBookType()).setText(R.id.tv_class, item.getName());
        // The count is followed by the word-count label, so 25 is shown as "25个单词".
        helper.setText(R.id.tv_word_count, item.getNumber() + "个单词");

        TextView t = (TextView) helper.itemView.findViewById(R.id.tv_type);

        RelativeLayout relativeLayout = (RelativeLayout) helper.itemView.findViewById(R.id.rl_book_bg);

        // A null selection list renders every book as unchecked.
        if (selectedIds != null && selectedIds.contains(item.getId())) {
            relativeLayout.setBackgroundResource(R.drawable.word_book_checked);
            t.setTextColor(context.getResources().getColor(R.color.w076ca4));
        } else {
            relativeLayout.setBackgroundResource(R.drawable.word_book_uncheck);
            t.setTextColor(context.getResources().getColor(R.color.grey_alpha_0_8));
        }
    }

}
