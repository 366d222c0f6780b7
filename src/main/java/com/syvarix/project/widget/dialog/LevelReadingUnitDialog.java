/*
 * Shows a five-page chooser for reading units and reports what was picked. The constructor
 * inflates the layout, binds views with ButterKnife, and fills a ViewPager with five
 * LevelReadingUnitView pages that all receive one shared ArrayMap. Tab clicks and swipes keep the
 * pager position and the background image in step. Submit hands that same map to the registered
 * listener and then dismisses the dialog.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.homework.adapter.ViewPagerAdapter;
import com.syvarix.project.module.homework.fragment.LevelReadingUnitView;

import java.util.ArrayList;
import java.util.List;

public class LevelReadingUnitDialog extends Dialog {
    @BindView(R.id.view_parent)
    LinearLayout viewParent;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Created once in the constructor and passed to every page, so all five pages hold the same
     * map instance that submit later reports.
     */
    private ArrayMap<Integer, BookListBean.BookBean> selectedBooks;
    private OnSubmitListener submitListener;

    public LevelReadingUnitDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_level_reading_unit);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated content and the pager listener below needs a non-null viewPager.
        ButterKnife.bind(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps page index to a background image. For example, swiping to position 2 shows
                // level3l. Any index outside 0–4 leaves the current background as it is.
                switch (position) {
                    case 0:
                        viewParent.setBackgroundResource(R.mipmap.level1l);
                        break;
                    case 1:
                        viewParent.setBackgroundResource(R.mipmap.level2l);
                        break;
                    case 2:
                        viewParent.setBackgroundResource(R.mipmap.level3l);
                        break;
                    case 3:
                        viewParent.setBackgroundResource(R.mipmap.level4l);
                        break;
                    case 4:
                        viewParent.setBackgroundResource(R.mipmap.level5l);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        List<View> views = new ArrayList<>();
        selectedBooks = new ArrayMap<>();
        // i runs from 1 to 5, so page position p gets the label p+1. For example, position 0 is
        // built with "1" and position 4 with "5".
        for (int i = 1; i<6; i++) {
            views.add(new LevelReadingUnitView(context, String.valueOf(i), selectedBooks));
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
    }

    @OnClick({R.id.close_image, R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.submit_text, R.id.cancel_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_image:
            case R.id.cancel_text:
                dismiss();
                break;
            // The listener receives the live map rather than a copy, and the call is skipped when
            // no listener was set. The dialog closes in either case.
            case R.id.submit_text:
                if (submitListener != null) {
                    submitListener.onSubmit(selectedBooks);
                }
                dismiss();
                break;
            // view1 to view5 select pages 0 to 4. When the page actually changes, onPageSelected
            // also swaps the background.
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
        }
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one. It has to be set
     * before submit is tapped for the selection to be delivered.
     */
    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface OnSubmitListener {
        void onSubmit(ArrayMap<Integer, BookListBean.BookBean> books);
    }
}
