/*
 * Renders a two-level expandable list of books and their exercise entries for mistake tests. Book
 * rows derive a three-way check state from how many entries are checked and toggle expansion when
 * tapped anywhere. Entry rows show a check image, the word text and four result badges. Each badge
 * is cleared before it is set from its own result code, because view holders are reused between
 * rows.
 */
package com.syvarix.project.a3ewordandroid.word.errorword;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.errorword.bean.ErrorTestBookInfo;

import java.util.List;

public class ErrorTestAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {
    private Context context;

    public ErrorTestAdapter(Context context, List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(data);
        this.context = context;
        // 绑定布局
        addItemType(1, R.layout.item_error_word_learn_title);
        addItemType(2, R.layout.item_error_word_test_sub);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                final ErrorTestBookInfo book = (ErrorTestBookInfo) item;
                helper.setText(R.id.text_book, book.getBookName())
                        .addOnClickListener(R.id.cb_all_book)
                        .addOnClickListener(R.id.tv_all_book)
                        .addOnClickListener(R.id.tv_start_listen);
                //判断逻辑，如果该书包括的单元全不选中则为0，如果全选中则为2，否则为1
                int unitCheck = 0;
                // Worked example: with 4 entries, 4 checked gives state 2, 1 checked gives state
                // 1, and none gives state 0. An empty list matches the first branch and becomes 2.
                List<ErrorTestBookInfo.HomeworkExerciseResultListBean> unitbooks = book.getHomeworkExerciseResultList();
                for (ErrorTestBookInfo.HomeworkExerciseResultListBean unitbook : unitbooks) {
                    if (unitbook.getIsCheck() == 1) {
                        unitCheck++;
                    }
                }
                if (unitCheck == unitbooks.size()) {
                    book.setIsCheck(2);
                } else if (unitCheck > 0 && unitCheck < unitbooks.size()) {
                    book.setIsCheck(1);
                } else if (unitCheck == 0) {
                    book.setIsCheck(0);
                }
                // A partly checked book (state 1) uses the same unchecked image as an unchecked
                // one.
                if (book.getIsCheck() == 0) {
                    helper.setImageResource(R.id.cb_all_book, R.drawable.word_sub_unchecked);
                } else if (book.getIsCheck() == 1) {
                    helper.setImageResource(R.id.cb_all_book, R.drawable.word_sub_unchecked);
                } else if (book.getIsCheck() == 2) {
                    helper.setImageResource(R.id.cb_all_book, R.drawable.word_sub_checked);
                }

                // The whole book row toggles expansion, and the position is read when the click
                // happens so it stays correct after rows move.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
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
                final ErrorTestBookInfo.HomeworkExerciseResultListBean subBook = (ErrorTestBookInfo.HomeworkExerciseResultListBean) item;
                if (subBook.getIsCheck() == 0) {
                    helper.setImageResource(R.id.word_check, R.drawable.word_sub_unchecked);
                } else if (subBook.getIsCheck() == 1)
                    helper.setImageResource(R.id.word_check, R.drawable.word_sub_checked);
                helper.setText(R.id.tv_word, subBook.getWordContent())
                        .addOnClickListener(R.id.ll_item);
                // Each badge is first reset to empty text and a white background, so a reused
                // holder does not keep the previous row's badge. Codes 0 and 3 leave the badge
                // blank, 2 shows word_unfinish, and any other value shows word_finish. For
                // example, recognition 1 gives word_finish.
                helper.setText(R.id.iv_read, "");
                helper.setBackgroundRes(R.id.iv_read, R.drawable.white_bg);
                if (subBook.getRecognition() == 0) {      //0表示词汇认知没测试
                    helper.setText(R.id.iv_read, "");
                } else if (subBook.getRecognition() == 3) {
                    helper.setText(R.id.iv_read, "");
                } else {
                    // Only the background changes here; the text stays empty from the reset above.
                    helper.setBackgroundRes(R.id.iv_read, subBook.getRecognition() == 2 ? R.drawable.word_unfinish : R.drawable.word_finish);
                }

                helper.setText(R.id.iv_listen, "");
                helper.setBackgroundRes(R.id.iv_listen, R.drawable.white_bg);
                if (subBook.getAuralComprehension() == 0) {     //0表示听力理解没测试
                    helper.setText(R.id.iv_listen, "");
                } else if (subBook.getAuralComprehension() == 3) {
                    helper.setText(R.id.iv_listen, "");
                } else {
                    helper.setBackgroundRes(R.id.iv_listen, subBook.getAuralComprehension() == 2 ? R.drawable.word_unfinish : R.drawable.word_finish);
                }

                helper.setText(R.id.iv_write, "");
                helper.setBackgroundRes(R.id.iv_write, R.drawable.white_bg);
                if (subBook.getSpelling() == 0) {    //0表示单词拼写没测试
                    helper.setText(R.id.iv_write, "");
                } else if (subBook.getSpelling() == 3) {
                    helper.setText(R.id.iv_write, "");
                } else {
                    helper.setBackgroundRes(R.id.iv_write, subBook.getSpelling() == 2 ? R.drawable.word_unfinish : R.drawable.word_finish);
                }

                helper.setText(R.id.tv_test, "");
                helper.setBackgroundRes(R.id.tv_test, R.drawable.white_bg);
                if (subBook.getAppliedAbility() == 0) {      //0表示词汇运用没测试
                    helper.setText(R.id.tv_test, "" );
                } else if (subBook.getAppliedAbility() == 3) {
                    helper.setText(R.id.tv_test, "");
                } else {
                    // The test here is written as != 2, but it gives the same mapping as the other
                    // three badges: 2 gives word_unfinish, anything else gives word_finish.
                    helper.setBackgroundRes(R.id.tv_test, subBook.getAppliedAbility() != 2 ? R.drawable.word_finish : R.drawable.word_unfinish);
                }
                break;

        }
    }
}
