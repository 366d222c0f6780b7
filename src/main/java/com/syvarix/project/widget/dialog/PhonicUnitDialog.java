/*
 * Presents phonics units on five swipeable pages and tracks which units the user checks. The
 * constructor binds the views, ties page changes to background images, and then requests the goods
 * list. Once the list arrives, each of the first five goods becomes a PhonicUnitView page, and all
 * pages share one check listener that adds or removes units in selectedUnits. Tab clicks move the
 * pager, and close, cancel and submit only dismiss, so callers read the result from
 * getSelectedUnits.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.homework.adapter.PhonicUnitViewPagerAdapter;
import com.syvarix.project.module.homework.bean.GoodsBean;
import com.syvarix.project.module.homework.fragment.PhonicUnitView;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhonicUnitDialog extends Dialog {
    @BindView(R.id.view_parent)
    LinearLayout viewParent;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Null until the unit list has loaded, and the pager has no adapter before then.
     */
    private PhonicUnitViewPagerAdapter unitAdapter;

    /**
     * Allocated before loadUnits starts, so checkChangeListener always has a list to write into.
     */
    private List<GoodsBean.UnitBean> selectedUnits;

    public PhonicUnitDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_phonic_unit);
        ButterKnife.bind(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps page index to a background image. For example, position 3 shows the
                // consonant image, and any index above 4 keeps the current one.
                switch (position) {
                    case 0:
                        viewParent.setBackgroundResource(R.mipmap.homework_phonic_letter_bg);
                        break;
                    case 1:
                        viewParent.setBackgroundResource(R.mipmap.homework_phonic_letter_voice_bg);
                        break;
                    case 2:
                        viewParent.setBackgroundResource(R.mipmap.homework_phonic_vowel_bg);
                        break;
                    case 3:
                        viewParent.setBackgroundResource(R.mipmap.homework_phonic_consonant_bg);
                        break;
                    case 4:
                        viewParent.setBackgroundResource(R.mipmap.homework_phonic_irregular_bg);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        selectedUnits = new ArrayList<>();
        loadUnits();
    }

    private void loadUnits() {
        RetrofitClient.getInstance().createService(HomeworkService.class)
                .getUnitList().enqueue(new HttpCallback<ArrayList<GoodsBean>>() {
            @Override
            public void onSuccess(ArrayList<GoodsBean> bean) {
                // Pages are built only if the dialog is showing when the response comes back.
                // Otherwise the data is dropped, the pager stays empty, and errors are ignored.
                if (isShowing()) {
                    // Sorting by GoodsBean's natural order decides which good lands on which page,
                    // and so which background goes with it. Each good's units are sorted the same
                    // way before they become a page.
                    Collections.sort(bean);
                    List<PhonicUnitView> views = new ArrayList<>();
                    // Exactly the first five goods after sorting are used. A list shorter than
                    // five throws IndexOutOfBoundsException from get(i), and any goods beyond five
                    // are not shown.
                    for (int i = 0; i < 5; i++) {
                        Collections.sort(bean.get(i).unit);
                        PhonicUnitView unitView = new PhonicUnitView(getContext(), bean.get(i).unit, bean.get(i).goodsName);
                        // Every page gets the same listener, so checks from all five pages land in
                        // the one selectedUnits list.
                        unitView.setOnCheckChangeListener(checkChangeListener);
                        views.add(unitView);
                    }
                    unitAdapter = new PhonicUnitViewPagerAdapter(views);
                    viewPager.setAdapter(unitAdapter);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @OnClick({R.id.close_image, R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.submit_text, R.id.cancel_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_image:
            case R.id.cancel_text:
            // Submit does no more than cancel here, and the selection stays readable through
            // getSelectedUnits after the dialog closes.
            case R.id.submit_text:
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
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * loadUnits hands it to the pages.
     */
    private PhonicUnitView.OnCheckChangeListener checkChangeListener = new PhonicUnitView.OnCheckChangeListener() {
        @Override
        public void onCheckChanged(boolean isSelected, GoodsBean.UnitBean unit) {
            if (isSelected) {
                selectedUnits.add(unit);
            } else {
                // remove relies on UnitBean equality and drops one occurrence, while add does not
                // skip duplicates.
                selectedUnits.remove(unit);
            }
        }
    };

    /**
     * Returns the live list rather than a copy. It is empty if the units never loaded.
     */
    public List<GoodsBean.UnitBean> getSelectedUnits() {
        return selectedUnits;
    }
}
