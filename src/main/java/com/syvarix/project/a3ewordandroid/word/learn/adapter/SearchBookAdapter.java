/*
 * Binds book search results, showing each cover image through ImageLoader, the book name, and the
 * description after the book-introduction label.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PostReadBean;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

public class SearchBookAdapter extends BaseQuickAdapter{

    private Context context;

    public SearchBookAdapter(Context context, int layoutResId, @Nullable List list) {
        super(layoutResId,list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw-typed, so each list item must be a PostReadBean.SearchLevelBookBean
        // or this cast throws ClassCastException.
        PostReadBean.SearchLevelBookBean searchLevelBookBean= (PostReadBean.SearchLevelBookBean) item;
        ImageView imageView= (ImageView) helper.itemView.findViewById(R.id.iv_book_icon);
        ImageLoader.display(searchLevelBookBean.getCoverUrl(),imageView);
        helper.setText(R.id.tv_book_name,searchLevelBookBean.getBookName());
        helper.setText(R.id.tv_book_des,"书本介绍："+searchLevelBookBean.getBookDesc());
    }
}
