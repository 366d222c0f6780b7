/*
 * Extends a homework's deadline. The launching intent supplies the homework id and its current end
 * time. The screen shows that end time as the original deadline and a proposed new one seven days
 * later, and lets the user change either through a bottom wheel dialog. On confirm it posts the
 * new date to the homework service. The two TextViews are the shared state: the pickers write into
 * them and the confirm handler reads from them. For this to work, initViews must run before
 * initData.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.AppUtils;
import com.syvarix.project.a3ewordandroid.utils.DateUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.WheelTime;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.google.gson.JsonObject;
import com.zalbezo.teamlibrary.task.DialogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChooseTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCancel, tvConfirm;
    private LinearLayout startTimeLayout, endTimeLayout;        // 时间选择布局
    private TextView tvStartTime, tvEndTime;                    // 原截至时间、新截至时间
    private TextView tvTxtStartTime, tvTxtEndTime;              // 原截至时间、新截至时间的标签

    /**
     * Both dialogs stay null until their picker is first opened, and are reused on every later
     * tap.
     */
    private Dialog startDialog;                                // 开始时间对话框
    private Dialog endDialog;                                 // 结束时间对话框
    private WheelTime startWheelTime;                                   // 开始时间对话框控件
    private WheelTime endWheelTime;                                     // 结束时间对话框控件

    private String homeworkId;
    /**
     * Starts empty and is only compared, in onClick, to decide whether the original deadline may
     * be edited.
     */
    private String titleText = "";
    private String homeworkEndTime;
    private HomeworkApi homeworkApi;
    private String currentDate = "";
    private String origStartDate = "", origEndDate = "";
    private String newStartDate = "", newEndDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        homeworkId = bundle.getString("homeworkId");
        homeworkEndTime = bundle.getString("homeworkEndTime");

        // Views and listeners are set up only when the id is non-empty; otherwise the layout shows
        // with no handlers attached.
        if (!homeworkId.equals("")) {
            initViews();
            initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_choose_time_for_three;
    }

    public void initViews() {
        startTimeLayout = (LinearLayout) findViewById(R.id.ll_start_time);
        endTimeLayout = (LinearLayout) findViewById(R.id.ll_end_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confim);
        tvTxtStartTime = (TextView) findViewById(R.id.tv_txt_starttime);
        tvTxtEndTime = (TextView) findViewById(R.id.tv_txt_endtime);
    }

    public void initData() {
        // Builds the service here so it exists before any confirm tap can use it.
        homeworkApi = RetrofitClient.getInstance().createService(HomeworkApi.class);
        currentDate = DateUtils.getCurrentDate();
        tvEndTime.setText(currentDate);
        tvTxtStartTime.setText("原截至时间");
        tvTxtEndTime.setText("新截至时间");

        // The proposed deadline is the original plus seven days, with Calendar rolling the month
        // over: the 28th of a 30-day month becomes the 5th of the next month.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        // homeworkEndTime is parsed by AppUtils into epoch millis, so its text must be in a format
        // that parser accepts.
        Date date = new Date(AppUtils.parseDateTimeMillis(homeworkEndTime));
        tvStartTime.setText(DateUtils.formatDate(date));
        instance.setTime(date);
        instance.add(Calendar.DATE, 7);
        Date time = instance.getTime();
        tvEndTime.setText(DateUtils.formatDate(time));

        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from the TextViews, so they reflect whatever a picker last
                // wrote, or the values set above.
                String startTime = tvStartTime.getText().toString();
                String endTime = tvEndTime.getText().toString();

                // The request is blocked only on a negative comparison of new against original;
                // equal dates give no negative result and are sent.
                if (AppUtils.compareDates(endTime, startTime, "yyyy-MM-dd") < 0) {
                    ToastUtils.showToast(ChooseTimeActivity.this, "新截至时间不能小于原截至时间");
                    return;
                }

                JsonObject requestJson = new JsonObject();
                requestJson.addProperty("homeworkId", homeworkId);
                // The time is fixed to the last second of the chosen day, so the new deadline
                // covers that whole day.
                requestJson.addProperty("endTime", endTime + " 23:59:59");
                RequestBody body = RequestBody.create(MediaType.parse("application/json; " + "charset=utf-8"), requestJson.toString());

                // The call is asynchronous. The screen closes only on success; on error it stays
                // open and shows nothing.
                homeworkApi.updateHomework(body).enqueue(new HttpCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((String) result);
                    }

                    /**
                     * 延期成功，提示并关闭当前界面
                     */
                    public void handleSuccess(String result) {
                        ToastUtils.showToast(ChooseTimeActivity.this, "延期成功");
                        ChooseTimeActivity.this.finish();
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The original deadline can be edited only when titleText is neither of the two
            // deferral titles; since it starts empty, the picker opens by default.
            case R.id.ll_start_time:    // 原截至时间
                if (!"作业延期".equals(titleText) && !"单词作业延期".equals(titleText)) {
                    showStartPicker();
                }
                break;
            case R.id.ll_end_time:  // 新截至时间
                showEndPicker();
                break;

            default:
                break;
        }
    }

    /**
     * 开始时间选择对话框
     */
    private void showStartPicker() {
        String time;
        Calendar calendar;
        // The wheel's start date is read from the TextView only when the dialog is built. Later
        // openings keep the wheel's own last position.
        if (startDialog == null) {

            // 底部的picker
            View bottomView = LayoutInflater.from(this).inflate(R.layout.dia_picker_time_for_three, null);
            // Passes false as the last argument to DialogUtils.createDialog alongside
            // Gravity.BOTTOM.
            startDialog = DialogUtils.createDialog(this, bottomView, Gravity.BOTTOM, false);

            // picker选择控件
            View timePickerView = bottomView.findViewById(R.id.ll_picker);
            startWheelTime = new WheelTime(timePickerView, WheelTime.Type.YEAR_MONTH_DAY);

            // 对话框的取消
            TextView cancelTV = (TextView) bottomView.findViewById(R.id.btnCancel);
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDialog.dismiss();
                }
            });
            // 对话框的确认
            TextView submitTV = (TextView) bottomView.findViewById(R.id.btnSubmit);
            submitTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the wheel reports not all enabled, nothing is written and the dialog
                    // stays open.
                    if (startWheelTime.isAllEnabled()) {
                        Calendar calendar = Calendar.getInstance();
                        String time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar
                                .DATE));
                        tvStartTime.setText(startWheelTime.getDate());
                        startDialog.dismiss();
                    }
                }
            });

            // 初始化时间
            if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int y, m, d;
                y = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is already zero-based, so it is passed as is, matching the minus
                // one in the parsing branch below.
                m = calendar.get(Calendar.MONTH);
                d = calendar.get(Calendar.DATE);
                startWheelTime.setupDate(y, m, d);
            } else {
                // Parsing by fixed offsets assumes zero-padded yyyy-MM-dd text. Year is at 0–4,
                // month at 5–7, and day at 8–10. A month field of 07 becomes 6 for the wheel.
                time = tvStartTime.getText().toString();
                int y = Integer.valueOf(time.substring(0, 4));
                int m = Integer.valueOf(time.substring(5, 7)) - 1;
                int d = Integer.valueOf(time.substring(8, 10));
                startWheelTime.setupDate(y, m, d);
            }
            startWheelTime.setCyclic(true);
        }
        // 显示对话框
        startDialog.show();
    }

    /**
     * 结束时间选择对话框
     */
    private void showEndPicker() {
        String time;
        Calendar calendar;
        // Built the same way as the start picker, but it writes into tvEndTime, the value the
        // confirm handler sends to the server.
        if (endDialog == null) {

            // 底部的picker
            View bottomView = LayoutInflater.from(this).inflate(R.layout.dia_picker_time_for_three, null);
            endDialog = DialogUtils.createDialog(this, bottomView, Gravity.BOTTOM, false);

            // picker时间选择器
            View timePickerView = bottomView.findViewById(R.id.ll_picker);
            endWheelTime = new WheelTime(timePickerView, WheelTime.Type.YEAR_MONTH_DAY);

            // 对话框取消
            TextView cancelTV = (TextView) bottomView.findViewById(R.id.btnCancel);
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endDialog.dismiss();
                }
            });

            // 对话框确认
            TextView submitTV = (TextView) bottomView.findViewById(R.id.btnSubmit);
            submitTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (endWheelTime.isAllEnabled()) {
                        Calendar calendar = Calendar.getInstance();
                        String time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar
                                .DATE));
                        tvEndTime.setText(endWheelTime.getDate());
                        endDialog.dismiss();
                    }
                }
            });

            // 初始化时间
            if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int y, m, d;
                y = calendar.get(Calendar.YEAR);
                m = calendar.get(Calendar.MONTH);
                d = calendar.get(Calendar.DATE);
                endWheelTime.setupDate(y, m, d);
            } else {
                time = tvEndTime.getText().toString();
                // Same fixed-offset parse as the start picker; the text must be zero-padded
                // yyyy-MM-dd.
                int y = Integer.valueOf(time.substring(0, 4));
                int m = Integer.valueOf(time.substring(5, 7)) - 1;
                int d = Integer.valueOf(time.substring(8, 10));
                endWheelTime.setupDate(y, m, d);
            }
            endWheelTime.setCyclic(true);
        }
        // 显示对话框
        endDialog.show();
    }
}
