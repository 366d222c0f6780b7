/*
 * Shows a month calendar of the user's daily sign-ins, with summary counts and a sign-in button.
 * initView builds a 7-column grid, draws blank cells for the current month through
 * refreshCalendar, then requests today's status, the sign history and the statistics. fillSignList
 * rebuilds the grid and marks each returned record on the cell of its day. Picking another month
 * updates selectedYear and selectedMonth and requests that month's records, which take the same
 * fillSignList path. signList, firstDayOffset and the selected year and month are shared, so the
 * grid is always rebuilt before records are placed on it.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.addapp.pickers.picker.DatePicker;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.adapter.SignAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.SignBean;
import com.syvarix.project.module.home.bean.StatisticsSignBean;
import com.syvarix.project.utils.DateUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.GridDividerDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 历史每日签到
 */

public class HistoryDailySignActivity extends BaseActivity {


    @FieldBinding(value = R.id.title_text)
    private TextView titleText;
    @FieldBinding(value = R.id.recycler)
    private RecyclerView recyclerView;
    @FieldBinding(value = R.id.his_sign_btn)
    private TextView signButton;
    @FieldBinding(value = R.id.his_sign_hint_tv)
    private TextView hintText;

    @BindView(R.id.date_tv)
    TextView dataTV;


    @BindView(R.id.week_sign_tv)
    TextView weekSignTv;

    @BindView(R.id.total_sign_tv)
    TextView totalSignTv;

    @BindView(R.id.continuity_sign_tv)
    TextView continuitySignTv;


    /**
     * Backs the calendar grid with one SignBean per cell; cells outside the month carry no day,
     * and the same list instance is reused and passed to the adapter.
     */
    private List<SignBean> signList;
    private SignAdapter adapter;
    private HomeApi api;


    // 获取当前日期的年月
    private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so 1 is added to get 1 to 12; the selected year and month
     * start on the current ones.
     */
    private final int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    /**
     * Changed by the picker's wheels and by a confirmed pick; refreshCalendar builds the grid for
     * these values.
     */
    private int selectedYear = currentYear;
    private int selectedMonth = currentMonth ;

    //选中的年月
    private String selectedYearMonth;
    //本月一号在日历中的位置,也即是第一个元素要放在哪一个位置
    private int firstDayOffset = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_history_daily_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        String isSign = UserCache.getCache().getString("signFlag");
        // A cached flag of "1" shows the signed state at once, before loadSignStatus gets the
        // server's answer.
        if (!StringUtils.isEmpty(isSign) && isSign.equals("1")) {
            hintText.setText("亲，今日成功签到哦");
            signButton.setBackgroundResource(R.mipmap.green_btn_bg);
            signButton.setText("已打卡");
            signButton.setEnabled(false);
        }
        // Months below 10 get a leading zero, e.g. 3 becomes "03", so the label ends in "03月".
        dataTV.setText(new StringBuilder()
                .append(currentYear > 9 ? currentYear : ("0" + currentYear))
                .append("年")
                .append(currentMonth > 9 ? currentMonth : ("0" + currentMonth))
                .append("月"));
        dataTV.setOnClickListener(clickListener);

        String title = "您的账号:";
        // Falls back to the nickname when the account has no login name.
        if (UserCache.getUserInfo().getLoginName() == null) {
            title += UserCache.getUserInfo().getNickName();
        } else {
            title += UserCache.getUserInfo().getLoginName();
        }
        titleText.setText(title);
        // signList is still null here; refreshCalendar creates it below and hands it to the
        // adapter through setSigns, so the adapter must exist first.
        adapter = new SignAdapter(HistoryDailySignActivity.this, signList);
        // Seven columns, one per weekday, so each row of the grid is one week.
        GridLayoutManager layoutManager = new GridLayoutManager(HistoryDailySignActivity.this, 7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerDecoration(getResources().getDimensionPixelSize(R.dimen.dp_4),
                "#00FFFFFF", true));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.his_sign_btn).setOnClickListener(clickListener);
        findViewById(R.id.back_img).setOnClickListener(clickListener);
        // The service must exist before the three requests below are started.
        api = RetrofitClient.getInstance().createService(HomeApi.class);

        //显示日历
        refreshCalendar();
        loadSignStatus();
        loadStatistics();
    }


    /**
     * 刷新日历数据
     */
    private void refreshCalendar(){
        // firstDayOffset is the cell index that holds day 1; an offset of 5 or more gets six rows
        // (42 cells), otherwise five (35). For example, offset 5 with 31 days needs 36 cells, so
        // it gets 42.
        firstDayOffset = DateUtils.getWeekdayIndex(selectedYear,selectedMonth);
        //该月有几天数据
        int days = DateUtils.getDaysInMonth(selectedYear, selectedMonth);
        //首日位置不小于5时显示42个格子,不然35个
        int gridViewSize = firstDayOffset >= 5 ? 42 : 35;
        // 初始化圆点数据,将日历上的每一天显示出来(但默认是不显示签到成功的)
        if (signList == null) {
            signList = new ArrayList<>();
        } else {
            // Clearing rather than replacing keeps the instance the adapter already holds.
            signList.clear();
        }
        // Cells before firstDayOffset and after the last day keep a default SignBean with no day
        // set, so they stay blank.
        for (int i = 0; i < gridViewSize; i++) {
            SignBean signBean = new SignBean();
            //设置天数
            if (i > firstDayOffset - 1 && i < days + firstDayOffset){
                // The day is i minus firstDayOffset plus 1: with offset 3, cell 3 is day 1 and, in
                // a 30-day month, cell 32 is day 30.
                int day = i - (firstDayOffset - 1);
                signBean.setDay(day);
            }
            signList.add(signBean);
        }
        adapter.setSigns(signList);
    }

    /**
     * Sends two independent requests: the sign-in history, which is redrawn through fillSignList,
     * and the summary counts for the three counter views.
     */
    private void loadStatistics(){
        //请求签到记录
        api.getHistoryDailySign().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The result string is parsed as a JSON array of SignBean.
                List<SignBean> data = new Gson().fromJson(result, new TypeToken<List<SignBean>>() {}.getType());
                fillSignList(data);
            }

            @Override
            public void onError(String message, int errorCode) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        //统计信息
        api.getStatisticsSign().enqueue(new HttpCallback<StatisticsSignBean>() {
            @Override
            public void onSuccess(StatisticsSignBean data) {
                // Skips view updates once isActive() reports false.
                if (!isActive()) {
                    return;
                }
                if (data != null) {
                    // The weekly streak, total and overall streak from StatisticsSignBean, each
                    // followed by "天".
                    weekSignTv.setText(new StringBuffer("本周连续签到：")
                            .append(data.weekCtSignedCount)
                            .append("天"));

                    totalSignTv.setText(new StringBuffer("累计签到：")
                            .append(data.ctcount)
                            .append("天"));

                    continuitySignTv.setText(new StringBuffer("连续签到：")
                            .append(data.ctnuSignedCount)
                            .append("天"));
                }
            }

            @Override
            public void onError(String message) {
                if (!isActive()) {
                    return;
                }
                ToastUtils.showToast(HistoryDailySignActivity.this, message);
            }
        });
    }

    //将后台返回的当前月的签到数据填充到日历单元格中
    private void fillSignList(List<SignBean> data){
        // Rebuilding first clears marks left by the previously shown month and recomputes
        // firstDayOffset for the selected month.
        refreshCalendar();
        // With null or no records, the blank grid that refreshCalendar just set stays as it is.
        if(data != null && data.size() > 0){
            // Each record's createTime must have a '-' followed by two day digits; text ending in
            // "-07" yields "07".
            for (SignBean mSignBean : data){
                //获取日期
                String dayOfMonth = mSignBean.getCreateTime().substring(mSignBean.getCreateTime().lastIndexOf("-") + 1
                        , mSignBean.getCreateTime().lastIndexOf("-") + 3);
                //显示在日历中
                int cellIndex = 0;
                // A leading zero is dropped before parsing; day 7 with firstDayOffset 3 gives cell
                // 7 + 3 - 1 = 9.
                if(dayOfMonth.substring(0, 1).equals("0")){
                    cellIndex = Integer.parseInt(dayOfMonth.substring(1, 2)) + firstDayOffset - 1;
                }else{
                    cellIndex = Integer.parseInt(dayOfMonth) + firstDayOffset - 1;
                }
                // Only createTime is copied into the cell, which already holds its day number from
                // refreshCalendar.
                signList.get(cellIndex).setCreateTime(mSignBean.getCreateTime());
            }
            adapter.setSigns(signList);
        }
    }

    /**
     * Asks the server whether today is already signed; only a result of "1" applies the disabled,
     * signed state, and errors or failures leave the button unchanged.
     */
    private void loadSignStatus() {
        api.isTodaySigned().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.equals("1")) {
                    hintText.setText("亲，今日成功签到哦");
                    signButton.setBackgroundResource(R.mipmap.green_btn_bg);
                    signButton.setText("已打卡");
                    signButton.setEnabled(false);
                }

            }

            @Override
            public void onError(String message, int errorCode) {
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * On success the button is disabled, and loadStatistics reloads both the history grid and the
     * counts so they include today.
     */
    private void signIn() {
        api.dailySign().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                hintText.setText("亲，今日成功签到哦");
                signButton.setBackgroundResource(R.mipmap.green_btn_bg);
                signButton.setText("已打卡");
                signButton.setEnabled(false);

                loadStatistics();
            }

            @Override
            public void onError(String message, int errorCode) {
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // This listener is created when the activity is constructed, so it already exists when
        // initView attaches it to the back, date and sign views.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_img:
                    finish();
                    break;
                case R.id.date_tv:
                    showDatePicker();
                    break;
                case R.id.his_sign_btn:
                    signIn();
                    break;
            }
        }
    };



    private void showDatePicker(){
        //日期选择器
        final DatePicker picker = new DatePicker(this, 1);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The range runs from January of the fixed start year up to the current year and month, so
        // future months cannot be picked.
        picker.setRangeStart(2015,1);
        picker.setRangeEnd(currentYear, currentMonth);
        //默认选中已选的年月
        picker.setSelectedItem(selectedYear, selectedMonth);
        picker.setWeightEnable(true);
        // On confirm, the label is updated and selectedYearMonth is formed by joining the year and
        // month strings with no separator before that month's records are requested.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {

            @Override
            public void onDatePicked(String year, String month) {
                dataTV.setText(year  + "年" + month + "月");

                //拼出日期
                selectedYearMonth = year + month;
                //请求日历

                loadMonthSigns();

                // The year and month are parsed right after the request is queued; the response
                // handler later rebuilds the grid from these fields.
                try {
                    selectedYear = Integer.parseInt(year);
                    selectedMonth = Integer.parseInt(month);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });

        // While the wheels scroll, these listeners update selectedYear and selectedMonth and show
        // the current choice in the picker title.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {

            @Override
            public void onYearWheeled(int position, String value) {
                try {
                    selectedYear = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                picker.setTitleText(value + "年" + picker.getSelectedMonth()+"月");
            }

            @Override
            public void onMonthWheeled(int position, String value) {
                try {
                    selectedMonth = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                picker.setTitleText(picker.getSelectedYear() + "年" + value +"月");
            }

            @Override
            public void onDayWheeled(int position, String value) {
                picker.setTitleText(picker.getSelectedYear() + "年" + picker.getSelectedMonth() +"月");
            }
        });

        picker.show();
    }

    private void loadMonthSigns(){
        // Requests the records for selectedYearMonth; on success fillSignList replaces the grid,
        // unless the activity is no longer active.
        api.getHistoryDailySignByTime(selectedYearMonth).enqueue(new HttpCallback<List<SignBean>>() {
            @Override
            public void onSuccess(List<SignBean> data) {

                if (!isActive()) {
                    return;
                }
                fillSignList(data);
            }

            @Override
            public void onError(String message) {
                if (!isActive()) {
                    return;
                }
                ToastUtils.showToast(null, message);
            }
        });
    }


    @Override
    protected void setFullScreen() {
        // The status bar is hidden twice over, by the full-screen window flag and by
        // StatusBarUtils.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*****隐藏状态栏******/
        StatusBarUtils.hideStatusBar(this);
    }
}
