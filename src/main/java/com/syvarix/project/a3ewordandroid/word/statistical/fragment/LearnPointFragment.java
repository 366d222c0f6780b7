/*
 * Loads the ebbinghaus word list and plots it on a hellocharts chart, with one x position per
 * study date and three point series for high, medium and low proficiency. onCreateView binds the
 * views, builds the service and calls loadData; a non-empty response is stored and passed to
 * renderChart, which clears the shared lists, adds axis labels, fills points and builds the chart.
 * fillPointValues also writes the band lists back into each LearnWordDetail, and the touch
 * listener reads them to open ShowWordListActivity with the ids of the tapped band, so a point can
 * only be tapped after that step has run.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LoadingDialog;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.statistical.activity.ShowWordListActivity;
import com.syvarix.project.a3ewordandroid.word.statistical.api.StatisticsApi;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnWordDetail;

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
 * A simple {@link Fragment} subclass.
 */
public class LearnPointFragment extends BaseFragment {


    /**
     * ButterKnife sets this to null on unbind, and loadData's callback uses that to tell that the
     * view is gone.
     */
    @BindView(R.id.point_chart)
    LineChartView mChart;
    @BindView(R.id.iv_chart_bg)
    ImageView ivChartBg;

    private Context context;

    Unbinder unbinder;

    private StatisticsApi apiService;
    protected LoadingDialog loadingDialog;

    /**
     * The last non-empty response; the touch listener indexes it by a point's x value, which is
     * the date's position in this list.
     */
    private List<LearnWordDetail> wordDetails;

    /**
     * These three series are reused across loads and emptied at the start of every renderChart.
     */
    private List<PointValue> highProficiencyPoints = new ArrayList<>();
    private List<PointValue> mediumProficiencyPoints = new ArrayList<>();
    private List<PointValue> lowProficiencyPoints = new ArrayList<>();
    /**
     * One label per date index; its size also sets the right edge of both viewports.
     */
    private List<AxisValue> xAxisLabels = new ArrayList<>();

    public LearnPointFragment() {
    }

    /**
     * Calls onResume when the fragment becomes visible while already resumed, and calls onPause in
     * every other case, including when it is visible but not yet resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
        } else {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_point, null);
        unbinder = ButterKnife.bind(this, view);
        // A new service is built each time the view is created, alongside a fresh load.
        apiService = RetrofitClient.getInstance().createService(StatisticsApi.class);
        // Loading from onCreateView refetches the data every time the view is recreated, such as
        // after returning from the back stack.
        loadData();
        return view;
    }

    private void loadData() {

        apiService.getEbbinghausWords().enqueue(new HttpCallback<List<LearnWordDetail>>(){
            @Override
            public void onSuccess(List<LearnWordDetail> learnWordDetails) {
                // The response can arrive after onDestroyView has unbound the views; returning
                // here avoids touching a null chart.
                if(mChart == null){
                    return;
                }
                // An empty list shows the placeholder image instead of the chart and leaves
                // wordDetails as it was.
                if(learnWordDetails.size()!= 0){
                    wordDetails = learnWordDetails;
                    mChart.setVisibility(View.VISIBLE);
                    ivChartBg.setVisibility(View.GONE);
                    renderChart(learnWordDetails);
                }else{
                    mChart.setVisibility(View.GONE);
                    ivChartBg.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(String e) {

            }
        });
    }

    private void renderChart(List<LearnWordDetail> learnWordDetails) {
        // Clearing first keeps a second load from appending onto the previous load's points and
        // labels.
        xAxisLabels.clear();
        highProficiencyPoints.clear();
        mediumProficiencyPoints.clear();
        lowProficiencyPoints.clear();
        addXAxisLabels(learnWordDetails);
        fillPointValues(learnWordDetails);
        buildChart();
    }

    private void addXAxisLabels(List<LearnWordDetail> learnWordDetails) {
        for(int i = 0 ; i < learnWordDetails.size(); i++) {
            // Keeps characters 5 to 9; for text in year-month-day form with dashes, that is the
            // month and day, and the dashes then become dots.
            String studyTime = learnWordDetails.get(i).getStudyTime().substring(5, 10);
            String point = studyTime.replaceAll("-", ".");
            // The label sits at x = i, the same x that fillPointValues gives this date's points.
            xAxisLabels.add(new AxisValue(i).setLabel(point));
        }
    }

    private void fillPointValues(List<LearnWordDetail> learnWordDetails) {

        for(int i = 0 ; i < learnWordDetails.size(); i++){

            List<LearnWordDetail.EbbinghausInfoBean> ebbinghausInfo_1 = new ArrayList<>();
            List<LearnWordDetail.EbbinghausInfoBean> ebbinghausInfo_2 = new ArrayList<>();
            List<LearnWordDetail.EbbinghausInfoBean> ebbinghausInfo_3 = new ArrayList<>();
            LearnWordDetail learnWordDetail = learnWordDetails.get(i);

            // Dates with no words add no points, and their band lists stay as they came from the
            // response.
            if(learnWordDetail.getEbbinghausInfo().size() ==0)
                continue;

            for(LearnWordDetail.EbbinghausInfoBean ebbinghaus:learnWordDetail.getEbbinghausInfo()){

                double ebbinghausProficiency = ebbinghaus.getEbbinghausProficiency()*100;
                // For example, 0.8 scales to 80 and lands in the high band, 0.3 scales to 30 and
                // lands in medium, and 0.2 scales to 20 and lands in low.
                if(ebbinghausProficiency >= 70){
                    ebbinghausInfo_1.add(ebbinghaus);
                }else if(ebbinghausProficiency >= 25){
                    ebbinghausInfo_2.add(ebbinghaus);
                }else{
                    ebbinghausInfo_3.add(ebbinghaus);
                }
            }

            // Stored on the detail object so the touch listener can recover the band's words from
            // a point's x value.
            learnWordDetail.setEbbinghausInfo_1(ebbinghausInfo_1);
            learnWordDetail.setEbbinghausInfo_2(ebbinghausInfo_2);
            learnWordDetail.setEbbinghausInfo_3(ebbinghausInfo_3);

            // Adds one point per word in the band, all with the same x, y and count label, so they
            // draw on top of each other; for example, three high words averaging 80 give three
            // points at (i, 80), each labelled "3".
            for(int j = 0;j <ebbinghausInfo_1.size();j++){
                highProficiencyPoints.add(new PointValue(i, averageProficiency(ebbinghausInfo_1)).setLabel(ebbinghausInfo_1.size() + ""));
            }
            for(int j =0;j<ebbinghausInfo_2.size();j++){
                mediumProficiencyPoints.add(new PointValue(i, averageProficiency(ebbinghausInfo_2)).setLabel(ebbinghausInfo_2.size() + ""));
            }
            for(int j = 0;j < ebbinghausInfo_3.size();j++){
                lowProficiencyPoints.add(new PointValue(i, averageProficiency(ebbinghausInfo_3)).setLabel(ebbinghausInfo_3.size() + ""));
            }
        }
    }

    /**
     * sum is an int, so each += truncates the running total; for example, 0.756 and 0.804 give 75,
     * then 155, and 155 / 2 = 77 by integer division. An empty list returns 0.
     */
    private int averageProficiency(List<LearnWordDetail.EbbinghausInfoBean> ebbinghausInfoBeans){
        int sum = 0;
        for(LearnWordDetail.EbbinghausInfoBean ebbinghausInfoBean :ebbinghausInfoBeans){
            double ebbinghausProficiency = ebbinghausInfoBean.getEbbinghausProficiency()*100;
            sum += ebbinghausProficiency;
        }
        return  ebbinghausInfoBeans.size()!= 0?sum/ebbinghausInfoBeans.size():0;
    }

    private void buildChart() {

        // The lines are added in the order high, medium, low, which makes them lineIndex 0, 1 and
        // 2 in the touch listener.
        Line highProficiencyLine = new Line(highProficiencyPoints).setColor(Color.parseColor("#52b65e"));
        Line mediumProficiencyLine = new Line(mediumProficiencyPoints).setColor(Color.parseColor("#0099cc"));
        Line lowProficiencyLine = new Line(lowProficiencyPoints).setColor(Color.parseColor("#ff6b00"));
        List<Line> lines = new ArrayList<>();

        styleLine(highProficiencyLine);
        styleLine(mediumProficiencyLine);
        styleLine(lowProficiencyLine);

        lines.add(highProficiencyLine);
        lines.add(mediumProficiencyLine);
        lines.add(lowProficiencyLine);

        LineChartData lineChartData = new LineChartData();
        lineChartData.setLines(lines);


        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.GRAY);
        axisX.setTextSize(10);//设置字号
        // Reserves width for labels of up to 7 characters; the "MM.dd" labels take 5.
        axisX.setMaxLabelChars(7);
        axisX.setValues(xAxisLabels);
        lineChartData.setAxisXBottom(axisX);

        axisX.setHasLines(true); //x 轴分割线

        //设置y轴点线
        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(10);//设置字体大小
        lineChartData.setAxisYLeft(axisY);  //Y轴设置在左边

        //设置行为属性，支持缩放、滑动以及平移
        mChart.setInteractive(true);
        // Zooming is limited to the x axis, so the fixed 0–100 y range stays in view.
        mChart.setZoomType(ZoomType.HORIZONTAL);

        mChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        mChart.setLineChartData(lineChartData);
        mChart.setVisibility(View.VISIBLE);
        mChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {
                LogUtils.logVerbose("i:", "" + lineIndex);
                LogUtils.logVerbose("i1:", "" + pointIndex);
                LogUtils.logVerbose("pointValue:", "" + pointValue);
                List<LearnWordDetail.EbbinghausInfoBean> ebbinghausInfo = null;
                // lineIndex follows the order in which lines were added in buildChart.
                if(lineIndex == 0){
                    // The point's x is the date's index in wordDetails, so casting it back to int
                    // selects that date.
                    ebbinghausInfo = wordDetails.get((int) pointValue.getX()).getEbbinghausInfo_1();
                }else if(lineIndex == 1){
                    ebbinghausInfo = wordDetails.get((int) pointValue.getX()).getEbbinghausInfo_2();
                }else if(lineIndex == 2){
                    ebbinghausInfo = wordDetails.get((int) pointValue.getX()).getEbbinghausInfo_3();
                }

                // Any lineIndex outside 0 to 2 leaves the list null, and the tap does nothing.
                if(ebbinghausInfo == null){
                    return;
                }


                // Produces comma-separated ids with a trailing comma; for example, ids 12 and 40
                // give "12,40,".
                StringBuilder wordIds = new StringBuilder();
                for(LearnWordDetail.EbbinghausInfoBean ebbinghaus:ebbinghausInfo){
                    wordIds.append(ebbinghaus.getWordsId()+",");
                }

                Bundle bundle = new Bundle();
                bundle.putString("wordIds", wordIds.toString());
                // These two extras are the same for every tap; only wordIds changes.
                bundle.putString("studyType", "1,2");
                bundle.putInt("testType", 1);
                IntentUtils.startActivity(getActivity(), ShowWordListActivity.class,bundle);
            }

            @Override
            public void onValueDeselected() {
            }
        });

        // The maximum viewport runs from 0 to the number of dates on x and from 0 to 100 on y,
        // matching the percent scale of averageProficiency.
        Viewport maximumViewport = new Viewport(mChart.getMaximumViewport());
        maximumViewport.left = 0;
        maximumViewport.right = xAxisLabels.size();
        maximumViewport.bottom = 0;
        maximumViewport.top = 100;
        mChart.setMaximumViewport(maximumViewport);

        Viewport currentViewport = new Viewport(mChart.getCurrentViewport());
        // Shows the last seven date positions; with fewer dates, left goes negative, so 4 dates
        // give left = -3 and right = 4.
        currentViewport.left = xAxisLabels.size()-7;
        currentViewport.right = xAxisLabels.size();
        currentViewport.bottom = 0;
        currentViewport.top = 100;
        mChart.setCurrentViewport(currentViewport);
    }

    /**
     * Each series is drawn as labelled circles without connecting segments, so each point shows
     * its band's word count.
     */
    private void styleLine(Line line) {
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);
        line.setFilled(false);
        line.setHasLabels(true);
        line.setHasLines(false);
        line.setHasPoints(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the null check in loadData's callback relies on.
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused, and it is shown only if it is not
        // already showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Safe to call before showLoading has ever run, because a null dialog is skipped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
