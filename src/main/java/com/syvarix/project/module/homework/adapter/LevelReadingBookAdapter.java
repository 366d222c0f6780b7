/*
 * Lists level-reading books as rows, each with a check box and a name, and keeps each book's
 * isCheck flag in step with its box. Tapping a row toggles the box. Every change to the box writes
 * isCheck back to the book and notifies the listener from setListener, if one is set. Because the
 * flag is stored on the book items, selections survive row recycling.
 */
package com.syvarix.project.module.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;

import java.util.List;

public class LevelReadingBookAdapter extends RecyclerView.Adapter<LevelReadingBookAdapter.ViewHolder> {

    private List<BookListBean.BookBean> books;

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    private OnBookCheckedListener listener;

    public LevelReadingBookAdapter(Context context, List<BookListBean.BookBean> books) {
        this.inflater = LayoutInflater.from(context);
        this.books = books;
    }

    /**
     * Called on each change to a row's box, with the new state and the book that row is bound to.
     */
    public interface OnBookCheckedListener {
        void onBookChecked(boolean checked, BookListBean.BookBean book);
    }

    @Override
    public LevelReadingBookAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_level_reading_book, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelReadingBookAdapter.ViewHolder viewHolder, int i) {
        viewHolder.bind(books.get(i));
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    public void setListener(OnBookCheckedListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox checkbox;

        @BindView(R.id.book_name)
        TextView bookName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final BookListBean.BookBean book) {
            bookName.setText(book.bookName);
            // The listener is replaced before setChecked, so the recycled box's previous listener
            // never sees the new book's state.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    book.isCheck = isChecked;
                    if (listener != null) {
                        listener.onBookChecked(isChecked, book);
                    }
                }
            });
            // Restores the book's stored state, and the new listener fires if this changes the
            // box. For example, a box left checked by book A and then bound to unchecked book B
            // flips to unchecked and calls the listener with false and B.
            checkbox.setChecked(book.isCheck);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling through setChecked routes the tap through the same change listener,
                    // so isCheck and the callback update just as they do for a tap on the box
                    // itself.
                    checkbox.setChecked(!checkbox.isChecked());
                }
            });
        }

    }
}
