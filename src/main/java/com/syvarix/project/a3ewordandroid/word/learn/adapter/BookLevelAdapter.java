/*
 * Shows a sectioned list in which type 1 items are level headers and type 2 items are books, each
 * bound to its own layout. BaseMultiItemQuickAdapter picks the layout from each item's getItemType
 * value, and convert fills the views per type.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.learn.bean.Book;
import com.syvarix.project.a3ewordandroid.word.learn.bean.Level1Item;

import java.util.List;

public class BookLevelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

   private Context context;
    private final HomeworkApi service;
    private int itemType;

    public BookLevelAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        service = RetrofitClient.getInstance().createService(HomeworkApi.class);
        // Type 1 must be backed by Level1Item and type 2 by Book, since convert casts on these
        // numbers; an item of another class reporting one of these types throws
        // ClassCastException.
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
       // Any other view type is left unbound.
       switch (helper.getItemViewType()){
           case 1:
               int position=helper.getAdapterPosition();
               Level1Item level1Item= (Level1Item) item;
               // Registering ll_all_unit sends taps on the header's all-units area to the
               // child-click listener the owner sets on this adapter.
               helper.setText(R.id.text_book,level1Item.getLevelName())
                       .addOnClickListener(R.id.ll_all_unit);
               break;
           case 2:
               Book book=(Book)item;
               // Book cells show the type, the name and the word count followed by its label.
               helper.setText(R.id.tv_type, book.getBookType())
                       .setText(R.id.tv_class, book.getName())
                       .setText(R.id.tv_word_count, book.getNumber() + "个单词");
           break;
       }
    }
}
