/*
 * Runs an English level test. On creation it asks for microphone permission on Android M and
 * later, or goes straight on for older versions. It starts a speech engine on a background thread
 * and fetches the question list from the server. The start button hides the intro panel and fills
 * a pager with question pages once the list has arrived, or fetches again if it has not.
 * showNextPage moves through the pages and recordResult stores answers; after the last page the
 * list and the three maps go to TestResultctivity in a bundle, and this screen finishes.
 */
package com.syvarix.project.module.phonics.test;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.phonics.letter.view.NoScrollViewPager;
import com.syvarix.project.module.phonics.test.api.PhonicsTestApi;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnglishLevelTestActivity extends BaseActivity {

    @BindView(R.id.vp_test)
    NoScrollViewPager vpTest;
    @BindView(R.id.rl_test_info)
    RelativeLayout rlTestInfo;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.title_text)
    TextView titleText;

    /**
     * Page titles from R.array.level_test. The length of this array sets the last index that
     * showNextPage checks against, not the size of testList.
     */
    private String[] levelNames;
    /**
     * Index of the page now shown, starting at 0. Only showNextPage changes it.
     */
    private int currentIndex = 0;
    /**
     * Stays null until a fetch returns a body. While it is null, setupViewPager does nothing and
     * the start button fetches again.
     */
    public List<TestBean> testList;
    /**
     * Keyed by question key. recordResult fills it, and it is sent to the result screen as extra
     * "map".
     */
    public HashMap<Integer, Object> resultMap;
    /**
     * Sent to the result screen under the key "mapRecord".
     */
    public HashMap<Integer, Object> recordMap;
    /**
     * Sent to the result screen under the key "mapWord".
     */
    public HashMap<Integer, Object> wordMap;

    /**
     * Retrofit service created once in onCreate and reused by every fetch, including retries from
     * the start button.
     */
    private PhonicsTestApi testApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The maps are created before anything else, so recordResult and showNextPage never meet a
        // null map.
        resultMap = new HashMap<>();
        recordMap = new HashMap<>();
        wordMap = new HashMap<>();
        levelNames = getResources().getStringArray(R.array.level_test);
        testApi = RetrofitClient.getInstance().createService(PhonicsTestApi.class);
        // Microphone permission is requested at run time only from Android M, so older versions
        // start the engine at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermission();
        } else {
            startEngine();
        }
        // The fetch starts in parallel with the permission request and engine start; neither waits
        // for the other.
        loadTestData();
    }

    private void requestRecordPermission() {
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission
                .RECORD_AUDIO}, new PermissionCallback() {
            @Override
            public void onGranted() {
                startEngine();
            }

            @Override
            public void onDenied(String permission) {
                // Only a toast is shown here, and the engine is left unstarted.
                ToastUtils.show(EnglishLevelTestActivity.this, "没有授权录音权限，不能进行本测试！");
            }
        });
    }

    private void startEngine() {
        // Engine setup runs off the main thread. The engine type is read from the saved preference
        // "EngineType".
        new Thread(new Runnable() {
            @Override
            public void run() {
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(EnglishLevelTestActivity.this);
            }
        }).start();
    }

    private void loadTestData() {
        // Both callbacks dismiss this dialog, so it closes on success as well as on failure.
        showProgressDialog();
        testApi.fetchNewTest().enqueue(new Callback<HttpResponse<List<TestBean>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<TestBean>>> call, Response<HttpResponse<List<TestBean>>> response) {
                // A response without a body sets testList to null, so the next tap on start
                // fetches again.
                testList = response.body() == null ? null : response.body().data;
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpResponse<List<TestBean>>> call, Throwable t) {
                dismissProgressDialog();
                // testList is left as it was, so a tap on start after a failure triggers another
                // fetch.
                ToastUtils.show(EnglishLevelTestActivity.this, "获取数据失败！");
            }
        });
    }

    // 使用ViewPager进行分页显示
    private void setupViewPager() {
        if (testList == null) {
            return;
        }
        vpTest.setNoScroll(true);
        final TestPagerAdapter adapter = new TestPagerAdapter(getSupportFragmentManager(), levelNames, testList);
        vpTest.setAdapter(adapter);
        vpTest.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_start, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // With data present, the intro panel is hidden and the pager is built. Otherwise
                // this tap only retries the fetch, and the user must tap again after it returns.
                if (testList != null) {
                    rlTestInfo.setVisibility(View.INVISIBLE);
                    setupViewPager();
                } else {
                    loadTestData();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_english_level_test;
    }

    // Moves to the next question page, or opens the result screen after the last one
    public void showNextPage() {
        // Example with 10 level names: at indexes 0 to 8 currentIndex is incremented first and the
        // pager moves to the new index; at index 9 the result screen opens. An index past 9 does
        // nothing.
        if (currentIndex < levelNames.length - 1) {
            vpTest.setCurrentItem(++currentIndex);
        } else if (currentIndex == levelNames.length - 1) {
            Intent intent = new Intent(this, TestResultctivity.class);
            Bundle bundle = new Bundle();
            // The cast throws ClassCastException if the list's runtime class does not implement
            // Serializable.
            bundle.putSerializable("mTestData", (Serializable) testList);
            bundle.putSerializable("mapRecord", recordMap);
            bundle.putSerializable("map", resultMap);
            bundle.putSerializable("mapWord", wordMap);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing here means Back from the result screen does not return to the test.
            finish();
        }
    }

    public void setTitleText(String content) {
        titleText.setText(content);
    }

    /**
     * Stores only isCorrect, keyed by questionKey. A later call for the same key replaces the
     * earlier value.
     */
    public void recordResult(int questionKey, int level, int type, boolean isCorrect) {
        resultMap.put(questionKey, isCorrect);
    }
}
