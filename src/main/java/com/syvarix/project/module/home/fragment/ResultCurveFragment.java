/*
 * Draws a class's test results as three curves on one chart: the highest, lowest and average score
 * for each test, with one x point per result. setResults is the entry point. It stores the list
 * and resizes the value table to 3 rows by the list's length. refreshChart then fills the table,
 * builds the lines and axes, and fixes the viewport. The view must already exist when setResults
 * runs, and the fragment's arguments must carry className when the view is built.
 */
package com.syvarix.project.module.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ClassResultBean;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 学生成绩曲线fragment
 *
 */
public class ResultCurveFragment extends Fragment {

    private LineChartView chartView;
    private LineChartData chartData;

    private TextView classNameText;

    /**
     * lineCount and seriesCount must match, because fillValues writes seriesCount rows and
     * buildChart reads lineCount rows from the same table.
     */
    private int lineCount = 3;
    private int seriesCount = 3;
    /**
     * Starts at 12 but is replaced by the result count in setResults.
     */
    private int pointCount = 12;
    float[][] values = new float[seriesCount][pointCount];
    /**
     * Fixed drawing options that only buildChart reads; each one applies to all three lines.
     */
    private boolean showAxes = true;
    private boolean showAxisNames = false;
    private boolean showLines = true;
    private boolean showPoints = true;
    private boolean usePointColor = false;
    private boolean filled = true;
    private boolean showLabels = true;
    private boolean cubic = true;
    private boolean labelsOnlyForSelected = true;

    private List<ClassResultBean> results;

    /**
     * 自带无参构造函数
     */
    public ResultCurveFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_curve_layout, container, false);
        bindViews(view);
        return view;
    }

    /**
     * 绑定视图
     * @param view
     */
    private void bindViews(View view) {
        chartView = (LineChartView) view.findViewById(R.id.curve_line_char_view);
        classNameText = (TextView) view.findViewById(R.id.class_name_tv);
        // The fragment must be created with an arguments bundle, and the className entry from it
        // labels the chart.
        classNameText.setText(getArguments().getString("className"));
        // Automatic viewport calculation is turned off, so the visible range comes only from
        // updateViewport.
        chartView.setViewportCalculationEnabled(false);
    }

    /**
     * 设置数据源
     * @param results
     */
    public void setResults(List<ClassResultBean> results) {
        // A new table is sized to the new list, whatever the old length was. An empty list gives
        // zero points and a viewport right edge of -1.
        this.results = results;
        this.pointCount = results.size();
        values = new float[seriesCount][pointCount];
        refreshChart();
    }

    /**
     * 刷新图表
     */
    private void refreshChart() {
        fillValues();
        buildChart();
        updateViewport();
    }

    /**
     * 填充value值
     */
    private void fillValues() {
        // Row 0 holds the highest score, row 1 the lowest and row 2 the average. Column j holds
        // result j.
        for (int i = 0; i < seriesCount; i++) {
            for (int j = 0; j < pointCount; j++) {
                switch (i) {
                    case 0:
                        values[i][j] = results.get(j).getTestHighest();
                        break;
                    case 1:
                        values[i][j] = results.get(j).getTestLowest();
                        break;
                    case 2:
                        values[i][j] = results.get(j).getTestAverage();
                        break;
                }
            }
        }
    }

    /**
     * 渲染chartView
     */
    private void buildChart() {
        List<Line> lines = new ArrayList<>();

        for (int i = 0; i < lineCount; ++i) {
            List<PointValue> values = new ArrayList<>();
            for (int j = 0; j < pointCount; ++j) {
                values.add(new PointValue(j, this.values[i][j]));
            }
            Line line = new Line(values);
            line.setHasLines(showLines);
            line.setHasPoints(showPoints);
            line.setCubic(cubic);
            line.setFilled(filled);
            line.setHasLabels(showLabels);
            line.setHasLabelsOnlyForSelected(labelsOnlyForSelected);
            if (usePointColor) {
                line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            }
            // Each of the three series gets its own fixed color and circle markers.
            if (i == 0) {
                line.setColor(Color.parseColor("#fc9a2d"));
                line.setShape(ValueShape.CIRCLE);
            } else if (i == 1) {
                line.setColor(Color.parseColor("#FF2196F3"));
                line.setShape(ValueShape.CIRCLE);

            } else if (i == 2) {
                line.setColor(Color.parseColor("#a0d915"));
                line.setShape(ValueShape.CIRCLE);

            }
            lines.add(line);
        }

        chartData = new LineChartData(lines);

        // A base value of negative infinity lets the filled area under each line extend down to
        // the bottom of the chart.
        chartData.setBaseValue(Float.NEGATIVE_INFINITY);

        if (showAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            axisX.setTextColor(Color.GRAY);
            axisY.setTextColor(Color.GRAY);

            // X labels number the tests from 1: point 0 is labelled Unit1, and with 12 results
            // point 11 is labelled Unit12.
            List<AxisValue> axisXValues = new ArrayList<>();
            for (int j = 0; j < pointCount; j++) {
                axisXValues.add(new AxisValue(j).setLabel("Unit" + (j + 1)));
            }

            List<AxisValue> axisYValues = new ArrayList<>();
            // Six fixed Y ticks run from 0 to 100 in steps of 20, matching the 0 to 100 height set
            // in updateViewport.
            for (int j = 0; j < 6; j++) {
                int value = j * 20;
                axisYValues.add(new AxisValue(value).setLabel(value + ""));
            }

            if (showAxisNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            Axis axis = new Axis(axisXValues).setHasLines(true);
            chartData.setAxisXBottom(axis);
            axisY.setValues(axisYValues);
            chartData.setAxisYLeft(axisY);
        } else {
            chartData.setAxisXBottom(null);
            chartData.setAxisYLeft(null);
        }
        chartView.setLineChartData(chartData);
    }

    /**
     * "重置"viewPort
     */
    private void updateViewport() {
        // Copies the current maximum viewport, then sets all four edges: x from 0 to the last
        // index, and y from 0 to 100. With 12 results, right is 11. Setting both the maximum and
        // the current viewport keeps the user from moving outside that range.
        final Viewport v = new Viewport(chartView.getMaximumViewport());
        v.left = 0;
        v.bottom = 0;
        v.top = 100;
        v.right = pointCount - 1;
        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
    }
}
