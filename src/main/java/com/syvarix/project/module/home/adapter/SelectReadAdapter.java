/*
 * Lists books for a single choice, tracked as an index in selectedPosition with -1 for none. A row
 * tap stores the index, notifies the OnBookSelectListener, then redraws all rows so only that row
 * is checked. getSelectedBook reads the stored index back. Unlike SelectMagicAdapter, the list is
 * fixed at construction and no method here resets the choice.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;

import java.util.List;

public class SelectReadAdapter extends RecyclerView.Adapter<SelectReadAdapter.ViewHolder> {


    private LayoutInflater inflater;
    private List<BookListBean.BookBean> books;
    private Context context;
    private OnBookSelectListener listener;
    private int selectedPosition = -1;

    public SelectReadAdapter(Context context, List<BookListBean.BookBean> books) {
        this.inflater = LayoutInflater.from(context);
        this.books = books;
        this.context = context;
    }

    public BookListBean.BookBean getSelectedBook() {
        // Null until a row has been tapped.
        if (selectedPosition != -1) {
            return books.get(selectedPosition);
        }
        return null;
    }

    @Override
    public SelectReadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_level_reading_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectReadAdapter.ViewHolder holder, int position) {
        holder.bind(books.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (books == null) {
            return 0;
        }
        return books.size();
    }

    /**
     * Must be set before any row is tapped, because the click handler calls the listener without a
     * null check.
     */
    public void setOnBookSelectListener(OnBookSelectListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.book_name)
        TextView bookName;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BookListBean.BookBean book, final int index) {
            this.position = index;
            bookName.setText(book.bookName);
            checkbox.setChecked(book.isCheck);
            // The radio-style drawable replaces the default checkbox look on each bind.
            checkbox.setButtonDrawable(context.getResources().getDrawable(R.drawable.homework_radio_button_bg));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = index;
                    // The listener runs after the index is stored but before the redraw, so
                    // getSelectedBook called from the callback already returns the new book.
                    listener.onBookSelected();
                    notifyDataSetChanged();
                }
            });
            // This overrides the isCheck value applied above, so the box ends up showing only
            // whether this row is the stored choice.
            if (selectedPosition != -1 && selectedPosition == position) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
        }
    }

    public interface OnBookSelectListener {
        void onBookSelected();
    }
}
