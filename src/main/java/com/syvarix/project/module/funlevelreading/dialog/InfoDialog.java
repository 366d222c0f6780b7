/*
 * Shows a book's name, cover and description in an AlertDialog that opens at the bottom of the
 * screen. The constructor inflates and binds the layout and makes the close image dismiss the
 * dialog. setBookInfo fills the three views from a BookBean. The views exist from construction
 * onward, so setBookInfo works before or after show.
 */
package com.syvarix.project.module.funlevelreading.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.utils.ImageLoader;

public class InfoDialog extends AlertDialog {
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.top_parent)
    LinearLayout topParent;
    @BindView(R.id.book_image)
    ImageView bookImage;
    @BindView(R.id.class_text)
    TextView classText;
    @BindView(R.id.age_text)
    TextView ageText;
    @BindView(R.id.read_level_text)
    TextView readLevelText;
    @BindView(R.id.read_count_text)
    TextView readCountText;
    @BindView(R.id.subject_text)
    TextView subjectText;
    @BindView(R.id.des_text)
    TextView descText;
    @BindView(R.id.close_image)
    ImageView closeImage;
    private BookListBean.BookBean bookBean;
    private View contentView;
    private Context context;

    public InfoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Bound against the inflated view rather than the window, because the window has no
        // content until setView runs.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_book_info, null);
        ButterKnife.bind(this, contentView);
        setView(contentView);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets only the name, cover and description; the class, age, level, count and subject views
     * keep whatever the layout gives them. book must not be null, since its fields are read
     * without a check.
     */
    public void setBookInfo(BookListBean.BookBean book) {
        bookName.setText(book.bookName);
        ImageLoader.display(book.coverUrl, bookImage);
        descText.setText(book.bookDesc);
    }

    @Override
    public void show() {
        // Gravity is set on the window on every call, just before the dialog is shown.
        getWindow().setGravity(Gravity.BOTTOM);
        super.show();
    }
}
