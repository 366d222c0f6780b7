/*
 * Displays the user's study achievements. onCreate requests a MyAchievementBean from
 * MySpaceService through RetrofitClient while a progress dialog is shown, and a successful reply
 * is passed to showAchievement. showAchievement turns study times, counts, homework completion,
 * rewards and monthly rank into labels. For most labels it also passes the numeric part to
 * highlightText, which colors that part. The network callbacks touch the dialog and views only
 * while isActive() is true.
 */
package com.syvarix.project.module.myspace.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.myspace.bean.MyAchievementBean;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

public class MyAchievementActivity extends BaseSpaceActivity {
    /**
     * These fields are assigned by MyAchievementActivity_ViewBinding, which is why they are not
     * private.
     */
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.book_num)
    TextView bookNum;
    @BindView(R.id.unit_text)
    TextView unitText;
    @BindView(R.id.english_time_text)
    TextView englishTimeText;
    @BindView(R.id.over_work_text)
    TextView overWorkText;
    @BindView(R.id.picture_text)
    TextView pictureText;
    @BindView(R.id.citation_class_text)
    TextView citationClassText;
    @BindView(R.id.month_study_text)
    TextView monthStudyText;
    @BindView(R.id.good_study_text)
    TextView goodStudyText;
    /**
     * Displays homework completion on the 0–100 scale set in showAchievement.
     */
    @BindView(R.id.module_progress)
    ProgressBar rxRoundProgressBar;
    @BindView(R.id.des_text)
    TextView desText;
    @BindView(R.id.month_ranking_list)
    TextView monthRankingTv;
    @BindView(R.id.percent_tv)
    TextView percentTv;

    @Override
    protected String getPageTitle() {
        return "我的成就";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_achievement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the request as soon as the base onCreate has returned.
        loadAchievement();
    }

    private void loadAchievement() {
        // The dialog is shown before the request, and each callback dismisses it when the activity
        // is still active.
        showProgressDialog();
        RetrofitClient.getInstance()
                .createService(MySpaceService.class)
                .getMyAchievement()
                .enqueue(new HttpCallback<MyAchievementBean>() {
                    @Override
                    public void onSuccess(MyAchievementBean achievementBean) {
                        // A reply that arrives after the activity has stopped being active is
                        // dropped, so no dialog or view is touched.
                        if (isActive()) {
                            dismissProgressDialog();
                            showAchievement(achievementBean);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On error the dialog is dismissed and the views keep the text they
                        // already had.
                        if (isActive()) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    private void showAchievement(MyAchievementBean achievementBean) {
        // A null body leaves every view as it was, including the progress bar.
        if (achievementBean == null) {
            return;
        }
        if (achievementBean.LevelReadStudy != null) {
            // The time is divided by 60 and formatted to two decimals, for example 90 gives
            // "1.50". The text before the suffix is then highlighted.
            String r = String.format("%.2f", achievementBean.LevelReadStudy.time / 60.0d) + "小时";
            englishTimeText.setText(highlightText(r, r.substring(0, r.indexOf("小时"))));
            // For a count of 12, taking the substring before the suffix yields "12", which is the
            // part that gets colored.
            r = achievementBean.LevelReadStudy.count + "绘本";
            bookNum.setText(highlightText(r, r.substring(0, r.indexOf("绘本"))));
        }
        if (achievementBean.PhonicsStudy != null) {
            String hour = String.format("%.2f", achievementBean.PhonicsStudy.time / 60.0d) + "小时";
            timeText.setText(highlightText(hour, hour.substring(0, hour.indexOf("小时"))));
            hour = achievementBean.PhonicsStudy.count + "单元";
            unitText.setText(highlightText(hour, hour.substring(0, hour.indexOf("单元"))));
        }
        // The total needs both sections, for example 90 + 30 gives "2.00". The prefix holds no
        // digits, so indexOf in highlightText finds the number itself.
        if (achievementBean.PhonicsStudy != null && achievementBean.LevelReadStudy != null) {
            StringBuffer hour = new StringBuffer("学习时间：");
            String r = String.format("%.2f", (achievementBean.LevelReadStudy.time +
                    achievementBean.PhonicsStudy.time) / 60.0d);
            hour.append(r).append("小时");
            desText.setText(highlightText(hour.toString(), "" +r));
        }

        // Progress is always expressed on a 0–100 scale, whichever branch runs.
        rxRoundProgressBar.setMax(100);
        if(achievementBean.homeworkCountCmpl > 0){
            // Multiplying before dividing keeps the integer result usable, but it still truncates:
            // 1 of 3 gives 100 / 3 = 33, shown as "33%".
            int homworkPercent = achievementBean.homeworkCountCmpl * 100 / achievementBean.homeworkCount;
            percentTv.setText(new StringBuilder().append(homworkPercent).append("%"));
            rxRoundProgressBar.setProgress(homworkPercent);
            overWorkText.setText(achievementBean.homeworkCountCmpl + "次");
        }else {
            rxRoundProgressBar.setProgress(0);
            overWorkText.setText("0次");
            percentTv.setText("0%");
        }

        pictureText.setText(achievementBean.rewardedPaints + "枚");
        citationClassText.setText(achievementBean.MeritStudentCount + "枚");
        // A rank of 0 shows the not-ranked text. Any other rank is wrapped in prefix and suffix,
        // with the rank number highlighted.
        if (achievementBean.monthStudyHardRank == 0) {
            monthRankingTv.setText("本月未上榜");
        } else {
            String r = "第" + achievementBean.monthStudyHardRank + "名";
            monthRankingTv.setText(highlightText(r, "" + achievementBean.monthStudyHardRank));
        }

    }

    @OnClick(R.id.close_image)
    public void onViewClicked(View view) {
        // Only close_image is wired to this method, and a click on it finishes the activity.
        switch (view.getId()) {
            case R.id.close_image:
                finish();
                break;
        }
    }

    // Colors the first occurrence of number inside totalText red.
    private SpannableString highlightText(String totalText, String number) {
        // indexOf finds the first match, for example "第5名" with "5" gives start 1 and end 2.
        int startIndex = totalText.indexOf(number);
        int endIndex = startIndex + number.length();
        SpannableString spannableString = new SpannableString(totalText);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#e5483b")),
                startIndex, endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
