/*
 * Shows a sectioned list in which type 1 items are level headers and type 2 items are books, each
 * with its own layout. Both kinds come from ClassLevelBean: a header is a ClassLevelBean showing
 * level name and level type, and a book is a ClassLevelBean.BookInfo showing type, name and word
 * count.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.learn.bean.ClassLevelBean;

import java.util.List;

public class ClassLevelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

   private Context context;
    private final HomeworkApi service;
    private int itemType;

    public ClassLevelAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        service = RetrofitClient.getInstance().createService(HomeworkApi.class);
        // Type 1 must be backed by ClassLevelBean and type 2 by ClassLevelBean.BookInfo, because
        // convert casts according to these numbers.
        addItemType(1, R.layout.item_book_title);
        addItemType(2, R.layout.item_book);
    }

    public void setItems(List<MultiItemEntity> items){

    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
       // View types other than 1 and 2 are left unbound.
       switch (helper.getItemViewType()){
           case 1:
               ClassLevelBean classLevelBean= (ClassLevelBean) item;
               // The header also fills tv_type with the level type, and taps on ll_all_unit go to
               // the adapter's child-click listener.
               helper.setText(R.id.text_book, classLevelBean.getLevelName())
                       .setText(R.id.tv_type, classLevelBean.getLevelType())
                       .addOnClickListener(R.id.ll_all_unit);

               break;
           case 2:
               ClassLevelBean.BookInfo book=(ClassLevelBean.BookInfo)item;
               // The word count is followed by the word-count label, so 30 is shown as "30个单词".
               helper.setText(R.id.tv_type, book.getBookType())
                       .setText(R.id.tv_class, book.getName())
                       .setText(R.id.tv_word_count, book.getNumber() + "个单词");
           break;
       }
    }
}
