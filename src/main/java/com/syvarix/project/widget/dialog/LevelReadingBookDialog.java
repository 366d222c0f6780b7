/*
 * Presents five level pages in a ViewPager and collects the user's book choices, then hands them
 * to listeners on confirm. The constructor builds one LevelReadingBookView per level and gives all
 * of them a single check listener that keeps selectedBooks in step with their checks; in pattern 1
 * it also records the last single book picked. A page change swaps the parent layout's background,
 * and five tab views jump to the matching page. Submit passes the current list and the single book
 * to whichever listeners are set, then dismisses; close and cancel only dismiss.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.homework.adapter.ViewListPagerAdapter;
import com.syvarix.project.module.homework.fragment.LevelReadingBookView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分级阅读教材列表对话框
 *
 */
public class LevelReadingBookDialog extends Dialog {

    @BindView(R.id.view_parent)
    LinearLayout viewParent;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private OnBooksSelectedListener booksSelectedListener;
    private OnBookClickListener bookClickListener;
    /**
     * Created in the constructor before any page can report a check, so the check listener never
     * sees it null; books keep the order in which they were checked.
     */
    private List<BookListBean.BookBean> selectedBooks;
    /**
     * Set only in select pattern 1; otherwise it stays null and the book click listener receives
     * null on submit.
     */
    private BookListBean.BookBean selectedBook;

    private LevelReadingBookView.OnBookCheckListener checkChangeListener = new LevelReadingBookView.OnBookCheckListener() {
        @Override
        public void onBookChecked(boolean checked, BookListBean.BookBean books) {
            if (checked) {
                // Appends without looking for an existing entry, and remove drops only the first
                // equal entry, so each uncheck undoes exactly one check.
                selectedBooks.add(books);
            }
            else {
                selectedBooks.remove(books);
            }
        }
    };

    public LevelReadingBookDialog(@NonNull FragmentActivity activity, int selectPattern) {
        super(activity, R.style.ActionSheetDialogStyle);

        setContentView(R.layout.dialog_level_reading_book);

        ButterKnife.bind(this);

        // Maps page positions 0 to 4 to the level1 to level5 backgrounds; any other position
        // leaves the background unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        viewParent.setBackgroundResource(R.mipmap.level1);
                        break;
                    case 1:
                        viewParent.setBackgroundResource(R.mipmap.level2);
                        break;
                    case 2:
                        viewParent.setBackgroundResource(R.mipmap.level3);
                        break;
                    case 3:
                        viewParent.setBackgroundResource(R.mipmap.level4);
                        break;
                    case 4:
                        viewParent.setBackgroundResource(R.mipmap.level5);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        List<View> views = new ArrayList<>();

        selectedBooks = new ArrayList<>();

        // Runs for i = 1 through 5, so page position p shows level p+1, passed as a string, which
        // lines the pages up with the five backgrounds and the view1 to view5 tabs.
        for (int i = 1; i < 6; i++) {
            LevelReadingBookView levelReadingBookView = new LevelReadingBookView(activity, String.valueOf(i));
            levelReadingBookView.setOnCheckChangeListener(checkChangeListener);
            // Any selectPattern other than 1 leaves each page in its default pattern and records
            // no single book; every page still reports checks.
            if (selectPattern == 1) {
                levelReadingBookView.setSelectPattern(selectPattern);
                levelReadingBookView.setClickListener(new LevelReadingBookView.OnBookSelectListener() {
                    @Override
                    public void onBookSelected(BookListBean.BookBean book) {
                        // Each pick overwrites the previous one, so only the last book selected on
                        // any page is kept.
                        selectedBook = book;
                    }
                });
            }
            views.add(levelReadingBookView);
        }
        viewPager.setAdapter(new ViewListPagerAdapter(views));
    }

    /**
     * view1 to view5 jump to pages 0 to 4; tapping view3, for example, calls setCurrentItem(2),
     * and if the page changes, onPageSelected(2) sets the level3 background.
     */
    @OnClick({R.id.close_image, R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.submit_text, R.id.cancel_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_image:
            case R.id.cancel_text:
                dismiss();
                break;
            case R.id.view1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.view2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.view3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.view4:
                viewPager.setCurrentItem(3);
                break;
            case R.id.view5:
                viewPager.setCurrentItem(4);
                break;
            case R.id.submit_text:
                // Passes the dialog's own list, not a copy. Both listeners may be set and each is
                // called on its own; the dialog then dismisses even when nothing was chosen (empty
                // list, null book).
                if (booksSelectedListener != null) {
                    booksSelectedListener.onBooksSelected(selectedBooks);
                }
                if (bookClickListener != null) {
                    bookClickListener.onBookClicked(selectedBook);
                }
                dismiss();
                break;
        }
    }

    /**
     * 书籍选择监听
     */
    public void setOnBooksSelectedListener(OnBooksSelectedListener listener) {
        this.booksSelectedListener = listener;
    }

    /**
     * 设置书籍选择监听
     */
    public void setOnBookClickListener(OnBookClickListener listener) {
        this.bookClickListener = listener;
    }

    public interface OnBooksSelectedListener {

        /**
         * Receives the dialog's selectedBooks list, which may be empty.
         */
        void onBooksSelected(List<BookListBean.BookBean> books);

    }

    public interface OnBookClickListener {

        /**
         * Receives null when no single book was picked, or when the dialog was not built with
         * select pattern 1.
         */
        void onBookClicked(BookListBean.BookBean book);

    }

}
