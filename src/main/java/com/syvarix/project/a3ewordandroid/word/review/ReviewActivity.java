/*
 * Shows the review screen. It asks LearnService for the ids of words to review and turns them into
 * a short word list in tvWords. In parallel it fetches per-day Ebbinghaus details, sorts each
 * day's words into proficient, medium and weak buckets, and draws them as three point series on a
 * hellocharts LineChartView. Both requests start from loadData in onCreate and finish in their own
 * callbacks. The details list and point lists are fields shared by chart building and the chart's
 * touch listener, which uses a point's x value as an index back into learnWordDetails.
 */
package com.syvarix.project.a3ewordandroid.word.review;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.dialog.HowLearnDialog;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.statistical.activity.ShowWordListActivity;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.ErrorWordBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnWordDetail;
import com.syvarix.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Info:复习界面
 */

public class ReviewActivity extends BaseActivity {
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_words)
    TextView tvWords;
    @BindView(R.id.iv_finishi_it)
    ImageView ivFinishiIt;
    @BindView(R.id.tv_how_to_learn)
    TextView tvHowToLearn;
    @BindView(R.id.point_chart)
    LineChartView mChart;
    @BindView(R.id.iv_chart_bg)
    ImageView ivChartBg;
    @BindView(R.id.btn_err_book)
    Button btnErrBook;
    @BindView(R.id.ll_line)
    LinearLayout mLlline;
    @BindView(R.id.iv_creat_homework)
    ImageView ivCreatHomework;
    /**
     * Created in onCreate before loadData runs; every request in this screen goes through it.
     */
    private LearnService service;
    /**
     * Holds the same LearnWordDetail objects the details request returned, since addAll copies
     * references, so the bucket lists buildPoints sets on them are what the touch listener reads
     * back.
     */
    private List<LearnWordDetail> learnWordDetails;
    /**
     * One x-axis label per details entry at x equal to its index; its size also sets the chart's
     * viewport width.
     */
    private List<AxisValue> axisValues = new ArrayList<>();
    private List<PointValue> proficientPoints = new ArrayList<>();
    private List<PointValue> mediumPoints = new ArrayList<>();
    private List<PointValue> weakPoints = new ArrayList<>();

    /**
     * Comma-joined review word ids with no trailing comma; it stays empty until the review-ids
     * request returns a non-empty list, and it is what the finish-it button passes on.
     */
    private String wordIdsText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = RetrofitClient.getInstance().createService(LearnService.class);
        learnWordDetails = new ArrayList<>();
        initTitle();
        // Both requests are fired from here and answer asynchronously, so their callbacks may run
        // in either order.
        loadData();
    }

    private void initTitle() {
        tvTitle.setText("复习");
    }

    private void loadData() {

        //获取错词列表
        service.fetchReviewWords().enqueue(new HttpCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // A null or empty id list leaves wordIdsText empty and skips the brief-text
                // request.
                if (data != null && data.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < data.size(); i++) {
                        builder.append(data.get(i) + ",");
                    }
                    String s = builder.toString();
                    // Cuts the trailing comma: ids 7 and 9 build "7,9," and become "7,9".
                    wordIdsText = s.substring(0,s.lastIndexOf(","));
                    loadErrorWords(wordIdsText);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
        // Shown after the first request is enqueued and closed only by the details callback, on
        // success or error; the review-ids request never touches it.
        showProgressDialog();
        //这里获取艾宾浩斯曲线 数据
        service.fetchEbbinghausDetails().enqueue(new HttpCallback<List<LearnWordDetail>>() {
            @Override
            public void onSuccess(List<LearnWordDetail> data) {
                // An empty list hides the chart row and shows the placeholder image; a non-empty
                // one replaces the stored details and draws the chart.
                if (data.size() != 0) {
                    learnWordDetails.clear();
                    learnWordDetails.addAll(data);
                    mLlline.setVisibility(View.VISIBLE);
                    ivChartBg.setVisibility(View.GONE);
                    onDataLoaded(data);
                } else {
                    mLlline.setVisibility(View.GONE);
                    ivChartBg.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取错词简介
     *
     * @param wordIds 逗号分隔的错词id
     */
    private void loadErrorWords(String wordIds) {
        // Joins each word's content with "、" and drops the last separator, so words a and b
        // display as "a、b"; a null or empty reply leaves tvWords unchanged.
        service.fetchWordsBrief(wordIds).enqueue(new HttpCallback<List<ErrorWordBean>>() {
            @Override
            public void onSuccess(List<ErrorWordBean> data) {
                if (data != null && data.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (ErrorWordBean errorWordBean : data) {
                        builder.append(errorWordBean.getContent() + "、");
                    }
                    String s = builder.toString();
                    tvWords.setText(s.substring(0, s.lastIndexOf("、")));
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Order matters: labels and points must exist before drawChart reads them, and buildPoints
     * also stores the buckets the touch listener later looks up.
     */
    private void onDataLoaded(List<LearnWordDetail> learnWordDetails) {
        ivFinishiIt.setBackgroundResource(R.drawable.finish_it);
        buildAxisLabels(learnWordDetails);
        buildPoints(learnWordDetails);
        drawChart();
    }

    private void buildAxisLabels(List<LearnWordDetail> learnWordDetails) {
        for (int i = 0; i < learnWordDetails.size(); i++) {
            LearnWordDetail wordDetail = learnWordDetails.get(i);
            String studyTime = wordDetail.getStudyTime();
            // Needs a studyTime of at least 10 characters, else substring throws; characters 5 to
            // 9 become the label with dashes turned into dots, so "ab-cd" in that slot shows as
            // "ab.cd".
            String substring = studyTime.substring(5, 10);
            substring = substring.replaceAll("-", ".");
            // The label's x is the list index, the same x buildPoints gives that entry's points.
            AxisValue axisValue = new AxisValue(i).setLabel(substring);
            axisValues.add(axisValue);
        }
    }

    private void drawChart() {
        //初始化曲线
        Line proficientLine = new Line(proficientPoints).setColor(Color.parseColor("#52b65e"));
        Line mediumLine = new Line(mediumPoints).setColor(Color.parseColor("#0099cc"));
        Line weakLine = new Line(weakPoints).setColor(Color.parseColor("#ff6b00"));
        List<Line> lines = new ArrayList<>();
        styleLine(proficientLine);
        styleLine(mediumLine);
        styleLine(weakLine);
        // This adding order makes proficient, medium and weak the lineIndex values 0, 1 and 2
        // checked in the touch listener.
        lines.add(proficientLine);
        lines.add(mediumLine);
        lines.add(weakLine);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.GRAY);
        axisX.setTextSize(10);//设置字体大小
        axisX.setMaxLabelChars(7); //标签最多字符数
        axisX.setValues(axisValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部
        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis();  //Y轴
        axisY.setValues(null);
        axisY.setName("");//y轴标注
        axisY.setTextSize(10);//设置字体大小
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        //设置行为属性，支持缩放、滑动以及平移
        mChart.setZoomType(ZoomType.HORIZONTAL);
        mChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        mChart.setLineChartData(data);
        mChart.setVisibility(View.VISIBLE);
        mChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {
                LogUtils.logVerbose("i:", lineIndex + "");
                LogUtils.logVerbose("i1:", pointIndex + "");
                LogUtils.logVerbose("pointValue:", pointValue + "");
                List<LearnWordDetail.EbbinghausInfoBean> ebbinghausInfoBeans = null;
                // pointValue.getX() is the details index i from buildPoints, so the cast picks the
                // day the tapped point belongs to; any other lineIndex leaves the list null and
                // the tap is ignored.
                if (lineIndex == 0) {
                    //表示点击的是熟词
                    ebbinghausInfoBeans = learnWordDetails.get((int) pointValue.getX()).getEbbinghausInfo_1();
                } else if (lineIndex == 1) {
                    //表示点击的是中词
                    ebbinghausInfoBeans = learnWordDetails.get((int) pointValue.getX()).getEbbinghausInfo_2();
                } else if (lineIndex == 2) {
                    //表示点击的是生词
                    ebbinghausInfoBeans = learnWordDetails.get((int) pointValue.getX()).getEbbinghausInfo_3();
                }
                if (ebbinghausInfoBeans == null) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                for (LearnWordDetail.EbbinghausInfoBean ebbinghausInfoBean : ebbinghausInfoBeans) {
                    builder.append(ebbinghausInfoBean.getWordsId() + ",");
                }
                //跳转单词列表
                Bundle bundle = new Bundle();
                // Each id is followed by a comma, so ids 7 and 9 are passed as "7,9,".
                bundle.putString("wordIds", builder.toString());
                bundle.putInt("testType", 1);
                bundle.putString("studyType", "1,2");
                IntentUtils.startActivity(ReviewActivity.this, ShowWordListActivity.class,bundle);
                // Closes this screen after starting the word list, as the other navigation taps
                // do.
                finish();
            }

            @Override
            public void onValueDeselected() {

            }
        });
        // The maximum viewport spans x from 0 to n-1 for n axis labels and y from 0 to 100, the
        // range averageProficiency produces.
        Viewport maximumViewport = new Viewport(mChart.getMaximumViewport());
        maximumViewport.left = 0;
        maximumViewport.right = axisValues.size() - 1;
        maximumViewport.bottom = 0;
        maximumViewport.top = 100;
        mChart.setMaximumViewport(maximumViewport);
        Viewport currentViewport = new Viewport(mChart.getCurrentViewport());
        // The visible window shows the last eight x positions, so with 12 entries it shows x 4 to
        // 11; the rest is reached by horizontal scroll.
        currentViewport.left = axisValues.size() - 8;
        currentViewport.right = axisValues.size() - 1;
        mChart.setCurrentViewport(currentViewport);
    }

    private void styleLine(Line line) {
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false); //不使用曲线
        line.setFilled(false); //设置是否填充折线面积
        line.setHasLabels(true);//显示小标注
        // Connecting lines are hidden and points shown, so each series appears as labelled dots
        // whose label is the bucket size set in buildPoints.
        line.setHasLines(false); //折线是否可见
        line.setHasPoints(true); //点是否可见
    }

    /**
     * Entries with no Ebbinghaus info get no bucket lists and no points, but they keep their axis
     * label and x index.
     */
    private void buildPoints(List<LearnWordDetail> learnWordDetails) {
        for (int i = 0; i < learnWordDetails.size(); i++) {
            List<LearnWordDetail.EbbinghausInfoBean> proficientEbbinghausInfoBeans = new ArrayList<>();
            List<LearnWordDetail.EbbinghausInfoBean> mediumEbbinghausInfoBeans = new ArrayList<>();
            List<LearnWordDetail.EbbinghausInfoBean> weakEbbinghausInfoBeans = new ArrayList<>();
            LearnWordDetail learnWordDetail = learnWordDetails.get(i);
            if (learnWordDetail.getEbbinghausInfo().size() == 0) {
                continue;
            }
            List<LearnWordDetail.EbbinghausInfoBean> ebbinghausInfo = learnWordDetail.getEbbinghausInfo();
            for (LearnWordDetail.EbbinghausInfoBean ebbinghausInfoBean : ebbinghausInfo) {
                // Proficiency is scaled by 100 and split at 70 and 25: 0.8 gives 80 (proficient),
                // 0.5 gives 50 (medium) and 0.1 gives 10 (weak).
                double ebbinghausProficiency = ebbinghausInfoBean.getEbbinghausProficiency() * 100;

                if (ebbinghausProficiency >= 70) {
                    //表示熟词 归到熟词列表
                    proficientEbbinghausInfoBeans.add(ebbinghausInfoBean);
                } else if (ebbinghausProficiency >= 25) {
                    //归到中词列表
                    mediumEbbinghausInfoBeans.add(ebbinghausInfoBean);
                } else {
                    weakEbbinghausInfoBeans.add(ebbinghausInfoBean);
                }
            }
            // Stored on the shared detail objects so the touch listener can fetch each bucket by x
            // index and line index.
            learnWordDetail.setEbbinghausInfo_1(proficientEbbinghausInfoBeans);
            learnWordDetail.setEbbinghausInfo_2(mediumEbbinghausInfoBeans);
            learnWordDetail.setEbbinghausInfo_3(weakEbbinghausInfoBeans);
            // Each point sits at x = i with y set to the bucket's average percent and the bucket's
            // word count as its label; averageProficiency is reached only inside these loops, so
            // the bucket is never empty there.
            for (int j = 0; j < proficientEbbinghausInfoBeans.size(); j++) {
                proficientPoints.add(new PointValue(i,
                        averageProficiency(proficientEbbinghausInfoBeans)).setLabel(proficientEbbinghausInfoBeans.size() + ""));
            }
            for (int j = 0; j < mediumEbbinghausInfoBeans.size(); j++) {
                mediumPoints.add(new PointValue(i,
                        averageProficiency(mediumEbbinghausInfoBeans)).setLabel(mediumEbbinghausInfoBeans.size() + ""));
            }
            for (int j = 0; j < weakEbbinghausInfoBeans.size(); j++) {
                weakPoints.add(new PointValue(i,
                        averageProficiency(weakEbbinghausInfoBeans)).setLabel(weakEbbinghausInfoBeans.size() + ""));
            }
        }
    }

    private int averageProficiency(List<LearnWordDetail.EbbinghausInfoBean> ebbinghausInfoBeans) {
        int count = 0;
        for (LearnWordDetail.EbbinghausInfoBean ebbinghausInfoBean : ebbinghausInfoBeans) {
            // The int compound assignment truncates after each add: 0.755 and 0.8 give 75, then
            // 155, and 155 / 2 = 77 by integer division; an empty list would divide by zero and
            // throw.
            count += ebbinghausInfoBean.getEbbinghausProficiency() * 100;
        }
        return count / ebbinghausInfoBeans.size();
    }


    @OnClick({R.id.iv_back, R.id.tv_how_to_learn, R.id.iv_finishi_it, R.id.tv_statistics,
            R.id.tv_learn})
    public void onViewClicked(View view) {
        // tv_learn and tv_statistics both open WordActivity and differ only in clickType, 1 or 2.
        switch (view.getId()) {
            case R.id.tv_learn:
                //单词学习
                Bundle bundle = new Bundle();
                bundle.putInt("clickType", 1);
                IntentUtils.startActivity(ReviewActivity.this, WordActivity.class, bundle);
                finish();
                break;
            case R.id.tv_statistics:
                //统计
                bundle = new Bundle();
                bundle.putInt("clickType", 2);
                IntentUtils.startActivity(ReviewActivity.this, WordActivity.class, bundle);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_how_to_learn:
                // The dialog dismisses itself through its back listener, and this screen stays
                // open.
                HowLearnDialog dialog = new HowLearnDialog(this, R.style.ActionSheetDialogStyle);
                dialog.setListener(new HowLearnDialog.OnBackListener() {
                    @Override
                    public void onBack() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.iv_finishi_it:
                bundle = new Bundle();
                // Passes the review ids from loadData, which are still empty if that request
                // failed or returned nothing; the other extras match those sent by a chart tap.
                bundle.putString("wordIds", wordIdsText);
                bundle.putInt("testType", 1);
                bundle.putString("studyType", "1,2");
                IntentUtils.startActivity(this, ShowWordListActivity.class,bundle);
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_review;
    }
}
