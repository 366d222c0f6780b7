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
        a(1, R.layout.item_error_word_learn_title);
        a(2, R.layout.item_error_word_test_sub);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                final ErrorTestBookInfo book = (ErrorTestBookInfo) item;
                helper.a(R.id.text_book, book.getBookName())
                        .b(R.id.cb_all_book)
                        .b(R.id.tv_all_book)
                        .b(R.id.tv_start_listen);
                //判断逻辑，如果该书包括的单元全不选中则为0，如果全选中则为2，否则为1
                int unitCheck = 0;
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
                if (book.getIsCheck() == 0) {
                    helper.b(R.id.cb_all_book, R.drawable.word_sub_unchecked);
                } else if (book.getIsCheck() == 1) {
                    helper.b(R.id.cb_all_book, R.drawable.word_sub_unchecked);
                } else if (book.getIsCheck() == 2) {
                    helper.b(R.id.cb_all_book, R.drawable.word_sub_checked);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (book.isExpanded()) {
                            n(pos);
                        } else {
                            m(pos);
                        }
                    }
                });


                break;
            case 2:
                final ErrorTestBookInfo.HomeworkExerciseResultListBean subBook = (ErrorTestBookInfo.HomeworkExerciseResultListBean) item;
                if (subBook.getIsCheck() == 0) {
                    helper.b(R.id.word_check, R.drawable.word_sub_unchecked);
                } else if (subBook.getIsCheck() == 1)
                    helper.b(R.id.word_check, R.drawable.word_sub_checked);
                helper.a(R.id.tv_word, subBook.getWordContent())
                        .b(R.id.ll_item);
                helper.a(R.id.iv_read, "");
                helper.d(R.id.iv_read, R.drawable.white_bg);
                if (subBook.getRecognition() == 0) {      //0表示词汇认知没测试
                    helper.a(R.id.iv_read, "");
                } else if (subBook.getRecognition() == 3) {
                    helper.a(R.id.iv_read, "");
                } else {
                    helper.d(R.id.iv_read, subBook.getRecognition() == 2 ? R.drawable.word_unfinish : R.drawable.word_finish);
                }

                helper.a(R.id.iv_listen, "");
                helper.d(R.id.iv_listen, R.drawable.white_bg);
                if (subBook.getAuralComprehension() == 0) {     //0表示听力理解没测试
                    helper.a(R.id.iv_listen, "");
                } else if (subBook.getAuralComprehension() == 3) {
                    helper.a(R.id.iv_listen, "");
                } else {
                    helper.d(R.id.iv_listen, subBook.getAuralComprehension() == 2 ? R.drawable.word_unfinish : R.drawable.word_finish);
                }

                helper.a(R.id.iv_write, "");
                helper.d(R.id.iv_write, R.drawable.white_bg);
                if (subBook.getSpelling() == 0) {    //0表示单词拼写没测试
                    helper.a(R.id.iv_write, "");
                } else if (subBook.getSpelling() == 3) {
                    helper.a(R.id.iv_write, "");
                } else {
                    helper.d(R.id.iv_write, subBook.getSpelling() == 2 ? R.drawable.word_unfinish : R.drawable.word_finish);
                }

                helper.a(R.id.tv_test, "");
                helper.d(R.id.tv_test, R.drawable.white_bg);
                if (subBook.getAppliedAbility() == 0) {      //0表示词汇运用没测试
                    helper.a(R.id.tv_test, "" );
                } else if (subBook.getAppliedAbility() == 3) {
                    helper.a(R.id.tv_test, "");
                } else {
                    helper.d(R.id.tv_test, subBook.getAppliedAbility() != 2 ? R.drawable.word_finish : R.drawable.word_unfinish);
                }
                break;

        }
    }
}
