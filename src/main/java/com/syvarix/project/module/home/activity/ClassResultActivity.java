/*
 * Displays class result statistics on three pages (result list, curve and report), switched by
 * swiping or by three header segments. onCreate first reads the intent extras and starts the
 * matching query, then builds the pager. The shared resultCallback parses the reply as a list of
 * ClassResultBean and passes it to the result and curve fragments. Clicks and page changes both go
 * through the select*Tab methods, which keep the header background and the pager's current item in
 * step.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.bean.ClassResultBean;
import com.syvarix.project.module.home.fragment.ResultCurveFragment;
import com.syvarix.project.module.home.fragment.ResultFragment;
import com.syvarix.project.module.home.fragment.ResultReportFragment;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.GsonProvider;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 班级成绩统计
 */

public class ClassResultActivity extends BaseActivity {

    @FieldBinding(value = R.id.vp_pager)
    private ViewPager viewPager;

    @FieldBinding(value = R.id.fans_title_layout)
    private LinearLayout titleLayout;

    /**
     * Order is pager position: 0 result, 1 curve, 2 report; getItem indexes into it directly.
     */
    private List<Fragment> fragments;
    private ResultFragment resultFragment;
    private ResultCurveFragment curveFragment;
    private ResultReportFragment reportFragment;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * The six strings below come from intent extras in initData and are passed unchanged to the
     * queries and the curve fragment.
     */
    private String classId;
    private String goodsId;
    private String beginTime;
    private String endTime;
    private String bookId;
    private String className;

    private HomeworkService homeworkService;

    // 1: magic unit result, 2: read unit result
    private int queryType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initPager();
    }

    private void initPager() {
        fragments = new ArrayList<>();
        // After a re-creation the FragmentManager restores pager fragments under their adapter
        // tags, and the adapter reuses those rather than calling getItem. Picking them up here
        // lets resultCallback reach the fragments that are actually shown.
        resultFragment = findPagerFragment(0) instanceof ResultFragment
                ? (ResultFragment) findPagerFragment(0) : new ResultFragment();
        curveFragment = findPagerFragment(1) instanceof ResultCurveFragment
                ? (ResultCurveFragment) findPagerFragment(1) : new ResultCurveFragment();
        reportFragment = findPagerFragment(2) instanceof ResultReportFragment
                ? (ResultReportFragment) findPagerFragment(2) : new ResultReportFragment();
        fragments.add(resultFragment);
        fragments.add(curveFragment);
        Bundle bundle = new Bundle();
        bundle.putString("className", className);
        // A restored fragment keeps its earlier arguments; setting arguments again on an added
        // fragment would throw, so only a new instance gets className.
        if (curveFragment.getArguments() == null) {
            curveFragment.setArguments(bundle);
        }
        fragments.add(reportFragment);
        // Sets the initial header background; the pager has no adapter yet, so only the background
        // matters here.
        selectLeftTab();
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Fixed at 3, which must match the size of fragments.
                return 3;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        selectLeftTab();
                        break;
                    case 1:
                        selectCenterTab();
                        break;
                    case 2:
                        selectRightTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.back_img).setOnClickListener(clickListener);
        findViewById(R.id.segment_left).setOnClickListener(clickListener);
        findViewById(R.id.segment_center).setOnClickListener(clickListener);
        findViewById(R.id.segment_right).setOnClickListener(clickListener);

        // With three pages, a limit of 3 keeps every fragment alive, so the results pushed into
        // them are not lost when switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    private Fragment findPagerFragment(int position) {
        // Rebuilds the tag FragmentPagerAdapter gives its fragments: "android:switcher:" + pager
        // view id + ":" + position.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pager + ":" + position);
    }

    private void initData() {
        homeworkService = RetrofitClient.getInstance().createService(HomeworkService.class);
        classId = getIntent().getStringExtra("classId");
        goodsId = getIntent().getStringExtra("goodsId");
        beginTime = getIntent().getStringExtra("beginTime");
        endTime = getIntent().getStringExtra("endTime");
        bookId = getIntent().getStringExtra("bookId");
        className = getIntent().getStringExtra("className");
        // If both goodsId and bookId are present, both queries are sent through the same callback
        // and queryType ends at 2.
        if (!StringUtils.isEmpty(goodsId)) {
            queryMagicUnitResult();
            queryType = 1;
        }
        if (!StringUtils.isEmpty(bookId)) {
            queryReadUnitResult();
            queryType = 2;
        }
    }

    private void queryMagicUnitResult() {
        showProgressDialog();
        homeworkService.getClsMagicUnitResult(classId, goodsId, beginTime, endTime).enqueue(resultCallback);
    }

    private void queryReadUnitResult() {
        showProgressDialog();
        homeworkService.getClsReadUnitResult(classId, bookId, beginTime, endTime).enqueue(resultCallback);
    }

    /**
     * Shared by both queries; it reads queryType and the fragment fields when a reply arrives, so
     * those must already be set by then.
     */
    private ApiCallback resultCallback = new ApiCallback() {
        @Override
        public void onSuccess(String model) {
            dismissProgressDialog();
            // The whole body is parsed as a JSON array of ClassResultBean; the report fragment
            // receives none of it.
            List<ClassResultBean> classResultBeans = GsonProvider.getGson().fromJson(model,
                    new TypeToken<List<ClassResultBean>>() {
                    }.getType());
            resultFragment.setResults(classResultBeans, queryType);
            curveFragment.setResults(classResultBeans);
            ToastUtils.showToast(null, "查询成功");
        }

        @Override
        public void onFailure(String msg, int statusCode) {
            // Failure only hides the dialog; unlike onError, it shows no toast.
            dismissProgressDialog();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgressDialog();
            ToastUtils.showToast(null, "查询失败");
        }
    };

    /**
     * The segment clicks call the same methods as onPageSelected, so tapping and swiping give the
     * same header state.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_img:
                    finish();
                    break;
                case R.id.segment_left:
                    selectLeftTab();
                    break;
                case R.id.segment_center:
                    selectCenterTab();
                    break;
                case R.id.segment_right:
                    selectRightTab();
                    break;
            }
        }
    };

    /**
     * setCurrentItem on the page already shown is a no-op, so the re-entry through onPageSelected
     * ends there.
     */
    private void selectLeftTab() {
        titleLayout.setBackgroundResource(R.mipmap.result_title_left);
        viewPager.setCurrentItem(0);
    }

    private void selectCenterTab() {
        titleLayout.setBackgroundResource(R.mipmap.result_title_center);
        viewPager.setCurrentItem(1);
    }

    private void selectRightTab() {
        titleLayout.setBackgroundResource(R.mipmap.result_title_right);
        viewPager.setCurrentItem(2);
    }
}
