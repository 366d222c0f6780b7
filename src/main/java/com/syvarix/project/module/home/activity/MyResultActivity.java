/*
 * Lists result records from the server for a date range and a chosen result kind, in an
 * XRecyclerView under a matching header row. initViews fills the range with the last 30 days and
 * runs the first loadResults. After that, the date texts, the kind popup and the query button only
 * change state. loadResults runs again only from the query button, pull-to-refresh and load-more.
 * Kinds 1 and 2 use one paged endpoint that returns raw JSON parsed with Gson; kind 3 uses a
 * separate client that returns typed records. resultType, pageIndex, results and the adapter are
 * shared, and every successful load refills the adapter.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.adapter.ResultAdapter2;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ResultBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.OptionPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的结果
 */
public class MyResultActivity extends BaseActivity {


    @FieldBinding(value = R.id.magic_top_layout)
    private LinearLayout magicTopLayout;
    @FieldBinding(value = R.id.read_top_layout)
    private LinearLayout readTopLayout;
    @FieldBinding(value = R.id.no_data_layout)
    private RelativeLayout noDataLayout;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.end_time_text)
    TextView endTimeText;
    @BindView(R.id.select_text)
    TextView selectText;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.word_top_layout)
    LinearLayout wordTopLayout;
    /**
     * The list the adapter currently shows. It is replaced on a refresh-mode success and appended
     * to otherwise, and stays null until the first non-empty load.
     */
    private List<ResultBean> results;
    private ResultAdapter2 adapter;

    /**
     * Compared with the mode argument of loadResults: a mode equal to modeRefresh replaces the
     * list, and any other value appends to it.
     */
    private final int modeInitial = 0;
    private final int modeRefresh = 1;
    /**
     * Page number sent to the paged endpoint. Every shown assignment sets it to 1, and it is also
     * what callers pass as loadResults' mode.
     */
    private int pageIndex = 1;
    /**
     * Result kind. Kinds 1 and 2 use the paged JSON endpoint, where 1 shows the magic header and 2
     * the read header. Kind 3 uses the grade endpoint with the word header. It is set from the
     * popup's option text.
     */
    private int resultType = 1;
    /**
     * Created on first use in showSelectPopup and reused afterwards, so the same listener keeps
     * writing resultType and pageIndex.
     */
    private OptionPopupWindow selectPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter makes it release its MediaPlayer.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the starting resultType here; every later load passes the current kind
        // again through setData.
        adapter = new ResultAdapter2(this,resultType);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh resets to page 1 before loading. Load-more reloads with the current
        // pageIndex, but every parsed JSON response turns load-more off.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadResults(pageIndex, resultType);
            }

            @Override
            public void onLoadMore() {
                loadResults(pageIndex, resultType);
            }
        });
        // Default range: the end is today and the start is 30 days earlier, both as yyyy-MM-dd
        // text. loadResults reads these values back from the TextViews rather than from fields.
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String endTime = sf.format(date);
        endTimeText.setText(endTime);
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day number below 1 rolls back into the previous
        // month. On the 10th, 10 - 30 = -20 lands exactly 30 days earlier.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30);//让日期减30
        date = calendar.getTime();
        String startTime = sf.format(date);
        startTimeText.setText(startTime);
        // Runs before any user input, so the first fetch always uses kind 1 and the 30-day default
        // range.
        loadResults(pageIndex, resultType);
    }

    /**
     * Fetches results for the range shown in the two date TextViews and switches the list, header
     * and empty view to match. The resultType field picks the endpoint. level, which is resultType
     * at every shown call, picks the header and the level sent. mode picks replace versus append.
     * Every callback path dismisses the progress dialog shown here.
     */
    private void loadResults(final int mode, final int level) {
        showProgressDialog();
        HomeApi api = RetrofitClient.getInstance().createService(HomeApi.class);

        // Inside this branch resultType is 1 or 2, so the level is always sent as its decimal
        // text.
        if (resultType == 1 || resultType == 2) {
            api.getMyScoreList(startTimeText.getText().toString(), endTimeText.getText().toString(),
                    resultType == 0 ? null : String.valueOf(level), String.valueOf(pageIndex), "10")
                    .enqueue(new ApiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Level 1 shows the magic header; any other level reaching here (2)
                            // shows the read header. The empty-data path below hides both again.
                            if (level == 1) {
                                magicTopLayout.setVisibility(View.VISIBLE);
                                readTopLayout.setVisibility(View.GONE);
                                wordTopLayout.setVisibility(View.GONE);
                            } else {
                                magicTopLayout.setVisibility(View.GONE);
                                readTopLayout.setVisibility(View.VISIBLE);
                                wordTopLayout.setVisibility(View.GONE);
                            }
                            // A body of "[]" or an empty string counts as no data: the list is
                            // hidden, the empty layout shown and the refresh spinner stopped.
                            if (result.equals("[]") || StringUtils.isEmpty(result)) {//暂无数据
                                recyclerView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                ToastUtils.showInfo(MyResultActivity.this, "暂无数据");
                                magicTopLayout.setVisibility(View.GONE);
                                readTopLayout.setVisibility(View.GONE);
                                recyclerView.refreshComplete();
                                dismissProgressDialog();
                            } else {
                                List<ResultBean> data = new Gson().fromJson(result, new TypeToken<List<ResultBean>>() {
                                }.getType());
                                // Load-more is switched off after every parsed response, so
                                // onLoadMore can fire only before the first parsed page.
                                recyclerView.setLoadingMoreEnabled(false);
                                // Shown callers pass pageIndex, which is 1 and so equals
                                // modeRefresh, so this replace branch is the one taken. A parsed
                                // but empty list falls back to the same empty state as above.
                                if (mode == modeRefresh) {
                                    if (null == data || data.size() == 0) {
                                        recyclerView.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        ToastUtils.showInfo(MyResultActivity.this,"暂无数据");
                                        magicTopLayout.setVisibility(View.GONE);
                                        readTopLayout.setVisibility(View.GONE);
                                        recyclerView.refreshComplete();
                                    } else {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                        results = data;
                                        adapter.setData(results, resultType);
                                        recyclerView.refreshComplete();
                                    }
                                } else {
                                    // Append path: adds the page to the existing list and ends the
                                    // load-more spinner rather than the refresh one.
                                    results.addAll(data);
                                    adapter.setData(results, resultType);
                                    recyclerView.loadMoreComplete();
                                }
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(String result, int status) {
                            // Failure and exception both stop the refresh spinner but leave the
                            // current list and headers as they were.
                            ToastUtils.showError(MyResultActivity.this,result);
                            recyclerView.refreshComplete();
                            dismissProgressDialog();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtils.showError(MyResultActivity.this, "加载失败");
                            recyclerView.refreshComplete();
                            dismissProgressDialog();
                        }
                    });
        } else if (resultType == 3) {
            // Kind 3 goes through a RetrofitClient from another package. It pads the dates with
            // times so the query covers the start day from midnight through the last second of the
            // end day.
            HomeApi api2 = com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.getInstance()
                    .createService(HomeApi.class);
            showProgressDialog();
            api2.getKetangGrade(999,
                    startTimeText.getText().toString() + " 00:00:00",
                    endTimeText.getText().toString() + " 23:59:59")
                    .enqueue(new HttpCallback<List<ResultBean>>() {
                        @Override
                        public void onSuccess(List<ResultBean> data) {
                            // Same empty-state handling as the JSON branch, but it gets a typed
                            // list that may be null or empty, and it also hides the word header.
                            // On error only the message is shown and dismissed.
                            if (null == data || data.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                ToastUtils.showInfo(MyResultActivity.this,"暂无数据");
                                magicTopLayout.setVisibility(View.GONE);
                                readTopLayout.setVisibility(View.GONE);
                                wordTopLayout.setVisibility(View.GONE);
                                dismissProgressDialog();
                            } else {
                                magicTopLayout.setVisibility(View.GONE);
                                readTopLayout.setVisibility(View.GONE);
                                wordTopLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                results = data;
                                adapter.setData(results, resultType);
                                recyclerView.setLoadingMoreEnabled(false);
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtils.showError(MyResultActivity.this,message);
                            dismissProgressDialog();
                        }
                    });

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_result;
    }

    @Override
    protected void setFullScreen() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.applyFullScreen(this);
    }

    /**
     * One handler for every bound click. The date texts open pickers, select_text opens the kind
     * popup, and res_todo checks the range and then reloads.
     */
    @OnClick({R.id.back_img, R.id.start_time_text, R.id.end_time_text, R.id.select_text, R.id.res_todo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.start_time_text:
                showDatePicker(0);
                break;
            case R.id.end_time_text:
                showDatePicker(1);
                break;
            case R.id.select_text:
                showSelectPopup();
                break;
            case R.id.res_todo:
                // Compares the two texts as strings, which follows date order while both keep the
                // zero-padded yyyy-MM-dd shape. If the start sorts after the end, an error is
                // shown and no load runs.
                if (startTimeText.getText().toString().compareTo(endTimeText.getText().toString()) > 0) {
                    ToastUtils.showError(MyResultActivity.this,"请选择正确的时间，开始时间不能晚于结束时间");
                } else {
                    loadResults(pageIndex, resultType);
                }
                break;
        }
    }

    /**
     * Builds the kind popup from R.array.my_result_array only once, then just shows it again below
     * selectText.
     */
    private void showSelectPopup() {
        if (selectPopup == null) {
            selectPopup = new OptionPopupWindow(this, getResources().getStringArray(R.array.my_result_array)) {
                @Override
                public void onOptionSelected(String option) {
                    // Options carry a "· " prefix that is stripped before comparing and
                    // displaying, so picking the kind already shown does nothing. A new pick
                    // updates only resultType and pageIndex; the list reloads when res_todo is
                    // clicked. An option matching none of the three changes the text but keeps the
                    // old kind.
                    if (!option.replace("· ", "").equals(selectText.getText().toString())) {
                        selectText.setText(option.replace("· ", ""));
                        if (option.equals("· 魔法自然拼音")) {
                            resultType = 1;
                        } else if (option.equals("· 魔法拼音分级阅读")) {
                            resultType = 2;
                        } else if (option.equals("· 单词场")) {
                            resultType = 3;
                        }
                        pageIndex = 1;
                    }
                }
            };
            selectPopup.setOutsideTouchable(true);
            selectPopup.setFocusable(true);
            selectPopup.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_138));
            selectPopup.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_64));
        }
        selectPopup.showAsDropDown(selectText);
    }

    /**
     * Opens a wheel date picker that spans from one year ago to today and starts on today.
     * timeType 1 writes the end date and any other value writes the start date. The + 1 is needed
     * because Calendar.MONTH is zero-based.
     */
    private void showDatePicker(final int timeType) {
        Calendar calendar = Calendar.getInstance();
        final DatePicker picker = new DatePicker(this);
        picker.setTopPadding(15);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setRangeStart(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                if (timeType == 1) {
                    endTimeText.setText(year + "-" + month + "-" + day);
                } else {
                    startTimeText.setText(year + "-" + month + "-" + day);
                }
            }
        });
        // Keeps the title in step with the wheels: it takes the moved wheel's item and reads the
        // other two parts from the picker's current selection.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }
}
