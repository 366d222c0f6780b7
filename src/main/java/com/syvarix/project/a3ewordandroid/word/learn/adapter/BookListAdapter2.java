/*
 * Lists the books of one BookInfo in a RecyclerView, each card showing the shared book type, the
 * book's name and its word count. A card whose id is in checkedIds gets the checked background and
 * type colour, and all other cards get the unchecked ones. A tap marks the book bean as checked
 * and hands it to the registered OnBookClickListener. The adapter does not redraw or edit
 * checkedIds itself, so a highlight changes only when the caller changes that list and the rows
 * are bound again.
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

public class BookListAdapter2 extends RecyclerView.Adapter {


    private BookInfo bookInfo;
    private List<BookInfo.BookInfoBean> bookList;
    private Context context;
    /**
     * Book ids to highlight, held by reference, so the caller's changes show on the next bind.
     * Null means no card is highlighted.
     */
    private ArrayList<Integer> checkedIds;
    private HashMap<Integer, BookDetailBean> detailMap;

    /**
     * bookList is read from bookInfo only here, so if bookInfo later returns a different list
     * object, the adapter does not see it.
     */
    public BookListAdapter2(Context context, BookInfo bookInfo, ArrayList<Integer> checkedIds) {
        this.context = context;
        this.bookList = bookInfo.getBookInfo();
        this.bookInfo = bookInfo;
        this.checkedIds = checkedIds;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBookHolder(parent, viewType);
    }

    @NonNull
    public BookViewHolder createBookHolder(@NonNull ViewGroup parent, int viewType) {

        // The layout is inflated with a null parent, so the root's layout_ attributes from the XML
        // are ignored and the RecyclerView supplies default layout params.
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // createBookHolder is the only holder factory, so every holder is a BookViewHolder and
        // this cast holds.
        bindBookHolder((BookViewHolder) holder, position);
    }

    public void bindBookHolder(@NonNull BookViewHolder holder, int position) {
        holder.bind(bookList.get(position));
    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {

        private final TextView typeText;
        private final TextView classText;
        private final TextView countText;
        private final ImageView tagImage;
        private final RelativeLayout backgroundLayout;

        public BookViewHolder(View itemView) {
            super(itemView);

            typeText = itemView.findViewById(R.id.tv_type);
            classText = itemView.findViewById(R.id.tv_class);
            countText = itemView.findViewById(R.id.tv_word_count);
            tagImage = itemView.findViewById(R.id.iv_tag);
            backgroundLayout = itemView.findViewById(R.id.rl_book_bg);

        }

        public void bind(final BookInfo.BookInfoBean bean) {

            // The type text comes from the whole BookInfo, so every card shows the same type.
            typeText.setText(bookInfo.getBookType());
            classText.setText(bean.getName());
            // The word-count number is shown with a fixed suffix meaning "words".
            countText.setText(bean.getNumber() + "个单词");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered, a tap does nothing, and the bean's flag is not
                    // set either.
                    if (listener != null) {
                        bean.setIschecked(true);

                        listener.onBookClick(bean);
                    }
                }
            });

            // Ids are compared with contains, so a book is highlighted when its id appears
            // anywhere in the list.
            if (checkedIds != null && checkedIds.contains(bean.getId())) {
                backgroundLayout.setBackgroundResource(R.drawable.word_book_checked);
                typeText.setTextColor(context.getResources().getColor(R.color.w076ca4));
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.word_book_uncheck);
                typeText.setTextColor(context.getResources().getColor(R.color.grey_alpha_0_8));
            }
        }
    }

    private OnBookClickListener listener;

    public interface OnBookClickListener {


        void onBookClick(BookInfo.BookInfoBean bean);

        void onBookCheck(BookInfo.BookInfoBean bean);
    }

    public void setOnBookClickListener(OnBookClickListener listener) {
        this.listener = listener;
    }
}
