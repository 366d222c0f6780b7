/*
 * Binds word cards in a quick-adapter list, one text view per card showing the word's content. A
 * card whose check flag is set gets the ff6b00 text colour and the yellow background. Every other
 * card gets the w73caf1 colour and the blue background.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;

import java.util.List;

public class WordCardAdapter extends BaseQuickAdapter {

    private Context context;

    public WordCardAdapter(Context context, int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // The adapter is raw, so items arrive as Object; the data list must hold only
        // WordCardBean, or this cast throws ClassCastException.
        WordCardBean word = (WordCardBean) item;

        if (word.isCheck()) {
            helper.setTextColor(R.id.tv_expend_conten, context.getResources().getColor(R.color.ff6b00));
            helper.setBackgroundRes(R.id.tv_expend_conten, R.drawable.item_expend_word_yello);
        } else {
            helper.setTextColor(R.id.tv_expend_conten, context.getResources().getColor(R.color.w73caf1));
            helper.setBackgroundRes(R.id.tv_expend_conten, R.drawable.item_expend_word_blue);
        }

        helper.setText(R.id.tv_expend_conten, word.getContent());
    }
}
