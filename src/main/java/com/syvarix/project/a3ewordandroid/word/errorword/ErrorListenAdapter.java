/*
 * Renders a two-level expandable list in which type-1 rows are books and type-2 rows are the word
 * entries listed under each book. On every bind, a book row recomputes its own check state from
 * how many of its entries are checked, writes that state back into the book, and picks the box
 * image from it. Taps on the registered child views are passed to the base adapter's child-click
 * handling, so the hosting screen decides what they do. Tapping a book's top layout expands or
 * collapses that book in place.
 */
package com.syvarix.project.a3ewordandroid.word.errorword;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.errorword.bean.ErrorListenBookInfo;

import java.util.List;

public class ErrorListenAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {
    private Context context;

    public ErrorListenAdapter(Context context, List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(data);
        this.context = context;
        // 绑定布局
        addItemType(1, R.layout.item_error_word_title);
        addItemType(2, R.layout.item_error_word_sub);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                final ErrorListenBookInfo book = (ErrorListenBookInfo) item;
                helper.setText(R.id.text_book, book.getBookName())
                        .addOnClickListener(R.id.cb_all_book)
                        .addOnClickListener(R.id.tv_all_book)
                        .addOnClickListener(R.id.tv_start_listen)
                        .addOnClickListener(R.id.layout_top);
                //判断逻辑，如果该书包括的单元全不选中则为0，如果全选中则为2，否则为1
                int unitCheck = 0;
                List<ErrorListenBookInfo.WordsModelResultListBean> wordsModels = book.getWordsModelResultList();
                for (ErrorListenBookInfo.WordsModelResultListBean model : wordsModels) {
                    if (model.getIsCheck() == 1) {
                        unitCheck++;
                    }
                }
                if (unitCheck == wordsModels.size()) {
                    book.setIsCheck(2);
                } else if (unitCheck > 0 && unitCheck < wordsModels.size()) {
                    book.setIsCheck(1);
                } else if (unitCheck == 0) {
                    book.setIsCheck(0);
                }
                // States 0 and 1 both show the unchecked image, so only a fully selected book
                // shows as checked.
                if (book.getIsCheck() == 0) {
                    helper.setImageResource(R.id.cb_all_book, R.drawable.word_sub_unchecked);
                } else if (book.getIsCheck() == 1) {
                    helper.setImageResource(R.id.cb_all_book, R.drawable.word_sub_unchecked);
                } else if (book.getIsCheck() == 2) {
                    helper.setImageResource(R.id.cb_all_book, R.drawable.word_sub_checked);
                }

                ((RelativeLayout) helper.itemView.findViewById(R.id.layout_top)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (book.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });


                break;
            case 2:
                final ErrorListenBookInfo.WordsModelResultListBean subBook = (ErrorListenBookInfo.WordsModelResultListBean) item;
                if (subBook.getIsCheck() == 0) {
                    helper.setImageResource(R.id.word_check, R.drawable.word_sub_unchecked);
                } else if (subBook.getIsCheck() == 1) {
                    helper.setImageResource(R.id.word_check, R.drawable.word_sub_checked);
                }

                // The tap target for an entry is the whole ll_word_item layout, not only the check
                // image.
                helper.setText(R.id.text_word, subBook.getContent())
                        .addOnClickListener(R.id.ll_word_item);
                break;
        }
    }
}
