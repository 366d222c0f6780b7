/*
 * Shows one card per book with its name, knowledge text, read and favorite counts and a cover
 * image. Taps are reported through BookItemListener in two ways: the cover gives onBookClick and
 * the info text gives onInfoClick. The listener is optional and is set after construction through
 * setListener. Rows bound before that call still reach it, because the click handlers read the
 * field when tapped, not when bound.
 */
package com.syvarix.project.module.funlevelreading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {

    private List<BookListBean.BookBean> books;
    private Context context;
    private BookItemListener listener;

    public BookListAdapter(List<BookListBean.BookBean> books,Context context){
        this.books = books;
        this.context = context;
    }

    public void setListener(BookItemListener listener){
        this.listener = listener;
    }

    @Override
    public BookListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_list,null));
    }

    @Override
    public void onBindViewHolder(BookListAdapter.ViewHolder holder, int position) {
        holder.bind(books.get(position));
    }

    @Override
    public int getItemCount() {
        // A null book list yields zero rows.
        return books == null?0:books.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.study_count_text)
        TextView studyCountText;
        @BindView(R.id.book_image)
        ImageView bookImage;
        @BindView(R.id.collection_count_text)
        TextView collectionCountText;
        @BindView(R.id.info_text)
        TextView infoText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(final BookListBean.BookBean book){
            bookName.setText(book.bookName);
            infoText.setText(book.bookKnowledge);
            // Each count is joined with a fixed suffix, so a readCount of 12 is shown as 12
            // followed by that suffix.
            studyCountText.setText(book.readCount+"阅读");
            collectionCountText.setText(book.favoriteCount+"收藏");

            // only reload the cover when the recycled view shows a different one
            String tag = (String) bookImage.getTag();
            // A rebind with the same URL skips the load, as when a recycled view already shows
            // that cover; a null coverUrl never matches, leaves the tag null and reloads on every
            // bind.
            if(tag == null || !tag.equals(book.coverUrl)) {
                bookImage.setTag(null);
                ImageLoader.display(book.coverUrl, bookImage);
                bookImage.setTag(book.coverUrl);
            }
            // Both handlers are replaced on each bind, so they capture the book now shown; with no
            // listener set, taps do nothing.
            bookImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onBookClick(book);
                    }
                }
            });
            infoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onInfoClick(book);
                    }
                }
            });
        }
    }

    public interface BookItemListener{
        void onBookClick(BookListBean.BookBean book);
        void onInfoClick(BookListBean.BookBean book);
    }
}
