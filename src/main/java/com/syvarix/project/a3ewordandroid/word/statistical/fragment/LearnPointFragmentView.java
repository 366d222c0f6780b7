/*
 * Fetches per-day Ebbinghaus word data and draws it as a combined chart: one grey background
 * column per day and up to three lines for high, medium and low proficiency words. onCreateView
 * starts loadLearnData, and its success callback runs populateChart. populateChart fills the
 * shared point and label lists, then setupChart builds the chart through updateChartData, which
 * takes columns from buildColumnData and lines from buildLineData. Each addLine call raises
 * lineCount and rebuilds, so the drawn lines grow by one per call up to maxLines. The point lists,
 * xAxisLabels and dayCount are fields written by populateChart and read by the builders, so
 * populateChart must run before any build.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.LoadingDialog;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.statistical.api.StatisticsApi;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnWordDetail;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class LearnPointFragmentView extends BaseFragment {

    /**
     * Set by the generated binding and reset to null by unbind, which is why setupChart checks it
     * before drawing.
     */
    @BindView(R.id.point_chart)
    ComboLineColumnChartView mChart;
    Unbinder unbinder;
    private Context context;
    private StatisticsApi statisticalApi;
    // 当前折线数
    private int lineCount = 1;
    // 三条折线
    private int maxLines = 3;
    // 天数
    private int dayCount = 0;
    private float[][] randomValues;
    /**
     * The combined data built most recently; addLine reads its line count to decide whether
     * another line may be added, so updateChartData must run before the first addLine.
     */
    private ComboLineColumnChartData chartData;
    // 颜色
    public static final int[] LINE_COLORS = {Color.parseColor("#52b65e"),
            Color.parseColor("#0099cc"),
            Color.parseColor("#ff6b00")};
    // 高 中 低
    private List<LearnWordDetail.EbbinghausInfoBean> highProficiencyInfos;
    /**
     * These proficiency buckets are reused for every day: populateChart clears them at the start
     * of each day before sorting that day's words into them.
     */
    private List<LearnWordDetail.EbbinghausInfoBean> midProficiencyInfos;
    private List<LearnWordDetail.EbbinghausInfoBean> lowProficiencyInfos;
    // 三条折线的点
    private List<PointValue> highPoints = new ArrayList<>();
    /**
     * One list per line; each day adds its points with the day index as x, and populateChart
     * clears the lists before refilling so a reload does not append to old points.
     */
    private List<PointValue> midPoints = new ArrayList<>();
    private List<PointValue> lowPoints = new ArrayList<>();
    //坐标标签 日期
    private List<AxisValue> xAxisLabels = new ArrayList<>();
    /**
     * Created by showLoading on its first call and reused afterwards.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Calls onResume when the page becomes visible while resumed, and onPause in every other case,
     * including a visible page that is not yet resumed.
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

        getUserVisibleHint();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the container's layout parameters are not applied to the
        // root; ButterKnife then fills mChart before loadLearnData runs.
        View view = inflater.inflate(R.layout.fragment_learn_point, null);
        unbinder = ButterKnife.bind(this, view);
        statisticalApi = RetrofitClient.getInstance().createService(StatisticsApi.class);
        highProficiencyInfos = new ArrayList<>();
        midProficiencyInfos = new ArrayList<>();
        lowProficiencyInfos = new ArrayList<>();
        // Each newly created view starts a fresh request, and the chart is drawn only when the
        // response arrives.
        loadLearnData();

        return view;
    }

    // 加载数据
    private void loadLearnData() {
        // An empty response leaves the chart as inflated, and errors are ignored, so a failed load
        // shows no data and no message.
        statisticalApi.getEbbinghausWords().enqueue(new HttpCallback<List<LearnWordDetail>>() {
            @Override
            public void onSuccess(List<LearnWordDetail> learnWordDetails) {
                if (learnWordDetails.size() != 0) {
                    populateChart(learnWordDetails);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    // 处理数据
    private void populateChart(List<LearnWordDetail> learnWordDetails) {
        // 装载日期 如“11.11”
        String day;
        xAxisLabels.clear();
        highPoints.clear();
        midPoints.clear();
        lowPoints.clear();
        for (int i = 0; i < learnWordDetails.size(); i++) {
            // Takes characters 5 to 9 of studyTime and turns hyphens into dots, so a value
            // starting yyyy-MM-dd yields the MM.dd form; studyTime must be at least ten characters
            // long or substring throws.
            day = learnWordDetails.get(i).getStudyTime().substring(5, 10).replaceAll("-", ".");
            // The label's x value is the day index i, the same x used for that day's points and
            // column.
            xAxisLabels.add(new AxisValue(i).setLabel(day));
        }
        // dayCount sets the number of columns, the zoom limit and the starting viewport in
        // setupChart.
        dayCount = learnWordDetails.size();
        // 生成三行dayCount列的二维数组
        randomValues = new float[maxLines][dayCount];

        // 生成数据 遍历每一天
        for (int i = 0; i < learnWordDetails.size(); i++) {
            // Clearing per day makes each day's points reflect only that day's words.
            highProficiencyInfos.clear();
            midProficiencyInfos.clear();
            lowProficiencyInfos.clear();

            LearnWordDetail wordDetail = learnWordDetails.get(i);
            // 遍历当前时间节点每一个点
            if (wordDetail.getEbbinghausInfo().size() != 0) {
                for (LearnWordDetail.EbbinghausInfoBean ebbinghausInfoBean :
                        wordDetail.getEbbinghausInfo()) {
                    // Proficiency is scaled to a percentage; for example 0.5 becomes 50 and goes
                    // to the middle bucket. Words at 0 or below match no branch and produce no
                    // point.
                    double percent = 100 * ebbinghausInfoBean.getEbbinghausProficiency();
                    // 不低于70 高级
                    if (percent >= 70) {
                        highProficiencyInfos.add(ebbinghausInfoBean);
                    } else if (percent >= 25) {
                        midProficiencyInfos.add(ebbinghausInfoBean);
                    } else if (percent > 0) {
                        lowProficiencyInfos.add(ebbinghausInfoBean);
                    }
                }
                // 完成数据点的分类 生成点
                wordDetail.setEbbinghausInfo_1(highProficiencyInfos);
                wordDetail.setEbbinghausInfo_2(midProficiencyInfos);
                wordDetail.setEbbinghausInfo_3(lowProficiencyInfos);

                // 生成高熟练度的点
                for (int j = 0; j < highProficiencyInfos.size(); j++) {
                    // Adds one point per word in the bucket, each at x = i with y = the bucket's
                    // average and the bucket size as its label; for example three high words
                    // averaging 82 give three coinciding points labelled 3.
                    highPoints.add(new PointValue(i,
                            (float) averageProficiency(highProficiencyInfos))
                            .setLabel(highProficiencyInfos.size() + ""));
                }
                for (int j = 0; j < midProficiencyInfos.size(); j++) {
                    midPoints.add(new PointValue(i,
                            (float) averageProficiency(midProficiencyInfos))
                            .setLabel(midProficiencyInfos.size() + ""));

                }
                for (int j = 0; j < lowProficiencyInfos.size(); j++) {
                    lowPoints.add(new PointValue(i,
                            (float) averageProficiency(lowProficiencyInfos))
                            .setLabel(lowProficiencyInfos.size() + ""));
                }
            } else {
                // Reached when the day has no words: the buckets were just cleared, so these
                // setters get empty lists and the loops below add no points for this day.
                wordDetail.setEbbinghausInfo_1(highProficiencyInfos);
                wordDetail.setEbbinghausInfo_2(midProficiencyInfos);
                wordDetail.setEbbinghausInfo_3(lowProficiencyInfos);

                // 生成高熟练度的点
                for (int j = 0; j < highProficiencyInfos.size(); j++) {
                    highPoints.add(new PointValue(i,
                            (float) averageProficiency(highProficiencyInfos)));
                }
                for (int j = 0; j < midProficiencyInfos.size(); j++) {
                    midPoints.add(new PointValue(i,
                            (float) averageProficiency(midProficiencyInfos)));

                }
                for (int j = 0; j < lowProficiencyInfos.size(); j++) {
                    lowPoints.add(new PointValue(i,
                            (float) averageProficiency(lowProficiencyInfos)));
                }
            }
        }

        // Draws only once every point and label list is complete.
        setupChart();
    }

    /**
     * Adds each word's proficiency times 100 to an int, then divides by the list size with integer
     * division; for example scaled values 80 and 75 give 155 / 2 = 77. It is called only inside
     * loops over a non-empty list, so the size is never zero there.
     */
    private double averageProficiency(List<LearnWordDetail.EbbinghausInfoBean> list) {
        int proficiency = 0;
        for (LearnWordDetail.EbbinghausInfoBean bean : list) {
            proficiency += (100 * bean.getEbbinghausProficiency());
        }
        return proficiency / list.size();
    }

    /**
     * 初始化图表
     */
    private void setupChart() {
        // mChart is null once unbind has run, so a response that arrives after the view is
        // destroyed is dropped here.
        if (mChart == null) {
            return;
        }

        // 设置点击事件的监听器
        mChart.setOnValueTouchListener(new ValueTouchListener());

        // 设置图表数据
        updateChartData();
        // lineCount starts at 1. The first two addLine calls raise it to 2 and 3 and rebuild each
        // time. The third finds three lines already built and returns at the maxLines check.
        for (int i = 0; i < 3; i++) {
            addLine();
        }

        mChart.setInteractive(true);
        mChart.setZoomType(ZoomType.HORIZONTAL);
        // Limits zoom to about one week per screen; for example 28 days give a maximum zoom of 4.
        mChart.setMaxZoom((float) dayCount / 7);

        mChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        mChart.setVisibility(View.VISIBLE);

        // The full viewport spans 0 to 100 on y, matching the percentage range and the column
        // height. The current window then shows the last seven days; for example 10 days give x
        // from 3 to 10.
        Viewport v = new Viewport(mChart.getMaximumViewport());
        v.bottom = 0;
        v.top = 100;
        mChart.setMaximumViewport(v);
        v.left = dayCount - 7;
        v.right = dayCount;
        mChart.setCurrentViewport(v);

    }
    // 添加线条
    private void addLine() {
        // The line count comes from the last chartData built by updateChartData.
        if (chartData.getLineChartData().getLines().size() >= maxLines) {
            Toast.makeText(getActivity(), "Samples app uses max 4 lines!", Toast.LENGTH_SHORT).show();
            return;
        }
        lineCount += 1;
        updateChartData();
    }

    private void fillRandomValues() {
        for (int i = 0; i < maxLines; ++i) {
            for (int j = 0; j < dayCount; ++j) {
                randomValues[i][j] = (float) Math.random() * 50f + 5;
            }
        }
    }

    /**
     * 生成数据 linedata + columndata
     */
    private void updateChartData() {
        // Rebuilds the whole data set from the current fields on each call, so lines and columns
        // follow lineCount, dayCount and the point lists as they are at that moment.
        chartData = new ComboLineColumnChartData(buildColumnData(), buildLineData());

        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);

        axisX.setName("");
        axisX.setMaxLabelChars(7);
        // The x labels are the MM.dd strings from populateChart, placed by day index.
        axisX.setValues(xAxisLabels);

        axisY.setName("");

        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);
        mChart.setComboLineColumnChartData(chartData);
    }

    private LineChartData buildLineData() {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> points;
        // Line i takes list i in the order high, mid, low and colour LINE_COLORS[i], so lineCount
        // must not exceed three.
        for (int i = 0; i < lineCount; ++i) {
            points = new ArrayList<>();
            // 选择点集
            if (i == 0) {
                points = highPoints;
            } else if (i == 1) {
                points = midPoints;
            } else if (i == 2) {
                points = lowPoints;
            }

            Line line = new Line(points);
            line.setColor(LINE_COLORS[i]);
            line.setCubic(false);
            line.setHasLabels(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            lines.add(line);
        }

        LineChartData lineChartData = new LineChartData(lines);

        return lineChartData;
    }

    /**
     * Builds one grey column of height 100 per day, covering the full y range as a backdrop behind
     * the lines; numSubcolumns keeps each column to a single value.
     */
    private ColumnChartData buildColumnData() {
        int numSubcolumns = 1;
        Column column;
        List<SubcolumnValue> values;
        List<Column> columns = new ArrayList<>();
        for (int i = 0; i < dayCount; ++i) {
            values = new ArrayList<>();
            for (int j = 0; j < numSubcolumns; ++j) {
                values.add(new SubcolumnValue(100, Color.parseColor("#e5e5e5")));
            }

            column = new Column(values);
            columns.add(column);
        }

        ColumnChartData columnChartData = new ColumnChartData(columns);

        return columnChartData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mChart through the generated binding; setupChart relies on that null.
        unbinder.unbind();
    }

    // region 内部类
    private class ValueTouchListener implements ComboLineColumnChartOnValueSelectListener {

        /**
         * Both selection handlers show the selected value's text in a short toast, and deselection
         * does nothing.
         */
        @Override
        public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            Toast.makeText(getActivity(), "Selected column: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {
            Toast.makeText(getActivity(), "Selected line point: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {


        }

    }
    // endregion

    @Override
    public void showLoading() {
        // Creates the dialog on first use and shows it only when it is not already showing, so
        // repeated calls display one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
