/*
 * Binds the books of one BookInfo to RecyclerView rows. Each row shows the set's shared book type,
 * the book's name and its word count, and is highlighted when its id appears in checkedIds.
 * Tapping a row marks the bean checked and passes it to the registered listener. checkedIds is
 * read at bind time and kept by reference, so the caller changes that list and notifies the
 * adapter to refresh the highlights.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookDetailBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookAdapter2 extends RecyclerView.Adapter<BookAdapter2.BookViewHolder> {

    private Context context;
    private List<BookInfo.BookInfoBean> bookInfos;
    private OnBookClickListener listener; // 点击事件监听器
    private BookInfo bookInfo;
    private ArrayList<Integer> checkedIds;
    private HashMap<Integer, BookDetailBean> bookDetails;

    /**
     * bookInfo must be non-null. Its book list is read once here, so if that list is later
     * replaced inside bookInfo, this adapter keeps showing the old one.
     */
    public BookAdapter2(Context context, BookInfo bookInfo, ArrayList<Integer> checkedIds) {
        this.context = context;
        this.bookInfos = bookInfo.getBookInfo();
        this.bookInfo = bookInfo;
        this.checkedIds = checkedIds;
    }

    @NonNull
    @Override
    public BookAdapter2.BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_book, null);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookAdapter2.BookViewHolder holder, int position) {
        BookInfo.BookInfoBean bookInfoBean = bookInfos.get(position);
        holder.bind(bookInfoBean);
    }

    @Override
    public int getItemCount() {
        return bookInfos.size();
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {

        private final TextView typeText;
        private final TextView classText;
        private final TextView wordCountText;
        private final ImageView tagImage;
        private final RelativeLayout backgroundLayout;

        public BookViewHolder(View itemView) {
            super(itemView);

            typeText = itemView.findViewById(R.id.tv_type);
            classText = itemView.findViewById(R.id.tv_class);
            wordCountText = itemView.findViewById(R.id.tv_word_count);
            tagImage = itemView.findViewById(R.id.iv_tag);
            backgroundLayout = itemView.findViewById(R.id.rl_book_bg);
        }

        /**
         * Runs on every bind, so the click listener and the highlight are set again each time a
         * recycled holder shows another book.
         */
        public void bind(BookInfo.BookInfoBean bookInfoBean) {

            typeText.setText(bookInfo.getBookType());
            classText.setText(bookInfoBean.getName());
            wordCountText.setText(bookInfoBean.getNumber() + "个单词");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a listener, a tap does nothing and the bean is not marked checked
                    // either.
                    if (listener != null) {
                        bookInfoBean.setIschecked(true);
                        listener.onBookSelected(bookInfoBean);
                    }
                }
            });

            // A null checkedIds shows every book unchecked.
            if (checkedIds != null && checkedIds.contains(bookInfoBean.getId())) {

                backgroundLayout.setBackgroundResource(R.drawable.word_book_checked);
                typeText.setTextColor(context.getResources().getColor(R.color.w076ca4));
            } else {

                backgroundLayout.setBackgroundResource(R.drawable.word_book_uncheck);
                typeText.setTextColor(context.getResources().getColor(R.color.grey_alpha_0_8));
            }
        }
    }

    // 设置点击事件监听器的方法
    public void setOnBookClickListener(OnBookClickListener listener) {
        this.listener = listener;
    }

    // 定义点击事件监听器接口
    public interface OnBookClickListener {
        void onBookSelected(BookInfo.BookInfoBean bookInfoBean);

        void onBookDeselected(BookInfo.BookInfoBean bookInfoBean);
    }
}
