/*
 * Shows the signed-in user's learning status: avatar, name, day and word counts, a daily sentence,
 * and a line chart of learned words per analyzed date. onCreateView binds the views, creates the
 * StatisticsApi service and calls loadData, which sends two asynchronous requests. The statistics
 * response goes through bindStatus into addAxisLabels and addPoints, which refill the shared
 * xLabels and points lists that renderChart then reads, so both must run before it. Callbacks
 * check a bound view for null because onDestroyView unbinds and clears those fields. The share
 * button saves rlShareView as a PNG under saveDir and opens a share dialog that deletes the file
 * when closed.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.a3ewordandroid.utils.LoadingDialog;
import com.syvarix.project.a3ewordandroid.utils.ShareUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.dialog.LearnStatusShareView;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.learn.bean.DailySentenceBean;
import com.syvarix.project.a3ewordandroid.word.statistical.api.StatisticsApi;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnStatusBean;
import com.syvarix.project.utils.UserCache;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 功能：学习状态界面
 */
public class LearnStatusFragment extends BaseFragment {

    private Context context;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_quotes_english)
    TextView tvQuotesEnglish;
    @BindView(R.id.tv_quotes_chese)
    TextView tvQuotesChese;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.line_chart)
    LineChartView mChart;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.rl_share_view)
    RelativeLayout rlShareView;
    @BindView(R.id.iv_chart_bg)
    ImageView ivChartBg;
    Unbinder binder;
    /**
     * Both requests in loadData share this single dialog: showLoading creates it lazily and shows
     * it only when it is not already showing, and every callback path calls hideLoading.
     */
    protected LoadingDialog loadingDialog;

    private StatisticsApi statisticalApi;
    /**
     * Filled by addPoints and read by renderChart; point i uses x = i, so it lines up with xLabels
     * entry i.
     */
    private List<PointValue> points = new ArrayList<>();//折线图点集
    /**
     * Axis labels for the x axis, index-aligned with points and rebuilt on every load.
     */
    private List<AxisValue> xLabels = new ArrayList<>();
    /**
     * Ends with a separator, so saveScreenshot can append a bare file name to build the full path.
     */
    private final String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;


    /**
     * 功能：fragment显示状态改变时调用，可见且已恢复时走onResume，否则走onPause
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Routes visibility changes into the lifecycle methods: becoming visible while resumed
        // runs onResume, and any other change runs onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else {
            onPause();
        }
    }


    /**
     * 功能：fragment恢复时调用
     */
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

        View view = inflater.inflate(R.layout.fragment_learn_status, null);
        binder = ButterKnife.bind(this, view);
        statisticalApi = RetrofitClient.getInstance().createService(StatisticsApi.class);
        loadData();
        return view;
    }

    /**
     * Each label takes characters 5 to 9 of analyzeDate and turns dashes into dots, so a
     * yyyy-MM-dd... value becomes MM.dd; a date shorter than 10 characters throws
     * StringIndexOutOfBoundsException.
     */
    private void addAxisLabels(LearnStatusBean homeBean) {
        xLabels.clear();
        for (int i = 0; i < homeBean.getStudyAnalyze().size(); i++) {
            xLabels.add(new AxisValue(i).setLabel(homeBean.getStudyAnalyze().get(i).getAnalyzeDate().substring(5, 10).replaceAll("-", ".")));
        }
    }

    private void addPoints(LearnStatusBean bean) {
        points.clear();
        for (int i = 0; i < bean.getStudyAnalyze().size(); i++) {
            // y is the learned-word count for that entry and x is its position in the list, not a
            // date value.
            points.add(new PointValue(i, bean.getStudyAnalyze().get(i).getLearntWordsCount()));
        }
    }

    /**
     * Draws one line from the points and labels of the latest load.
     */
    private void renderChart() {
        Line line = new Line(points).setColor(Color.parseColor("#ff6b00"));
        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个顶点的形状：圆形
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点
        lines.clear();
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        //坐标轴
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.GRAY);  //设置字体颜色
        axisX.setTextSize(10);//设置字体大小
        axisX.setMaxLabelChars(7); //X轴标签最多字符数
        axisX.setValues(xLabels);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部

        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(10);//设置字体大小
        data.setAxisYLeft(axisY);  //Y轴设置在左边

        mChart.setInteractive(true); //设置图表是可以交互的（拖拽，缩放等效果的前提）
        mChart.setZoomType(ZoomType.HORIZONTAL);  //缩放类型，水平
        mChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        mChart.setLineChartData(data);
        mChart.setVisibility(View.VISIBLE);
        // Starts the visible window on the last eight indices: with 20 labels, left = 12 and right
        // = 19; the user can scroll left from there.
        Viewport v = new Viewport(mChart.getCurrentViewport());
        v.left =xLabels.size()-8;//x轴显示的最小刻度点
        v.right = xLabels.size()-1;//x轴显示的最大刻度点
        mChart.setCurrentViewport(v);

        //设置x轴最大可移动点

        Viewport maxV = new Viewport(mChart.getMaximumViewport());
        maxV.left = 0;
        maxV.right = xLabels.size()-1;
        mChart.setMaximumViewport(maxV);
    }

    /**
     * Header fields come from the cached user first, so they show before any response; bindStatus
     * may later replace them with server values.
     */
    private void loadData() {
        // 先显示界面
        ImageLoader.loadImage(UserCache.getUserInfo().getHeaderImg(), ivIcon);
        tvName.setText(UserCache.getUserInfo().getRealName());
        // 然后加载学生状态数据
        showLoading();
        statisticalApi.getStudyAnalysis().enqueue(new HttpCallback<LearnStatusBean>() {
            @Override
            public void onSuccess(LearnStatusBean data) {
                // A null chart means onDestroyView already unbound the views, so only the dialog
                // is hidden before returning.
                if (mChart == null) {
                    hideLoading();
                    return;
                }
                if (data != null) {
                    // An empty list shows the ivChartBg placeholder instead of the chart; a null
                    // response is handled the same way below.
                    if (data.getStudyAnalyze().size() == 0) {
                        mChart.setVisibility(View.GONE);
                        ivChartBg.setVisibility(View.VISIBLE);
                    } else {
                        mChart.setVisibility(View.VISIBLE);
                        ivChartBg.setVisibility(View.GONE);
                        bindStatus(data);
                    }
                } else {
                    mChart.setVisibility(View.GONE);
                    ivChartBg.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                if (mChart == null) {
                    return;
                }
                mChart.setVisibility(View.GONE);
                ivChartBg.setVisibility(View.VISIBLE);
            }
        });
        // 然后加载每日一句的数据
        showLoading();
        statisticalApi.getDailySentence().enqueue(new HttpCallback<DailySentenceBean>() {
            @Override
            public void onSuccess(DailySentenceBean data) {
                // Same unbound-view guard as the statistics callback; a null body leaves the quote
                // fields unchanged.
                if (tvQuotesEnglish == null) {
                    hideLoading();
                    return;
                }
                if (data != null) {
                    tvQuotesEnglish.setText(data.getOriginal());
                    tvQuotesChese.setText(data.getTranslation());
                }
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
            }
        });
    }

    private void bindStatus(LearnStatusBean status) {
        // Prefers the avatar URL from the response and falls back to the cached user's image when
        // it is null or empty.
        if (status.getUserHeadPortraitUrl() != null && !status.getUserHeadPortraitUrl().equals("")) {
            ImageLoader.loadImage(status.getUserHeadPortraitUrl(), ivIcon);
        } else {
            ImageLoader.loadImage(UserCache.getUserInfo().getHeaderImg(), ivIcon);
        }
        tvName.setText(status.getUserName());
        tvWordCount.setText("" + status.getTotalLearntWordsCount());
        tvDayCount.setText("" + status.getContinueLoginCount());
        // A single entry is padded with a zero-count entry for the day before, inserted at index
        // 0, so the chart draws a line between two points; if the date cannot be parsed, nothing
        // is inserted and one point is drawn.
        if (status.getStudyAnalyze().size() == 1) {
            Calendar calendar = Calendar.getInstance();
            String time = status.getStudyAnalyze().get(0).getAnalyzeDate().substring(0, 10);
            try {
                SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(fm.parse(time));
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                time = fm.format(calendar.getTime());
                LearnStatusBean.StudyAnalyzeBean bean = new LearnStatusBean.StudyAnalyzeBean(time, 0);
                status.getStudyAnalyze().add(0, bean);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Labels and points must be rebuilt from the padded list before renderChart reads them.
        addAxisLabels(status);
        addPoints(status);
        renderChart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is what the null checks in the
        // request callbacks detect.
        binder.unbind();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        // 分享
        ToastUtils.showToast(getActivity(), "分享");
        // The toast appears first; the share dialog opens only if saveScreenshot writes the file.
        saveScreenshot(rlShareView);
    }

    /**
     * The dialog gets the directory and file name separately; onClose joins them to delete the
     * saved PNG, and onShare passes the dialog's rl_content view and the chosen type to
     * ShareUtils.
     */
    private void showShareDialog(final String directory, final String fileName)
    {
        final LearnStatusShareView actionSheetDialog = new LearnStatusShareView(
                getActivity(), R.style.ActionSheetDialogStyle_share ,directory ,fileName);
        actionSheetDialog
                .setListener(new LearnStatusShareView.ShareListener() {
                    @Override
                    public void onClose() {
                        File file = new File(directory + fileName);
                        if (file.exists()){
                            file.delete();
                        }
                    }

                    @Override
                    public void onShare(int type) {
                        ShareUtils.shareView(actionSheetDialog.findViewById(R.id.rl_content) ,type , getActivity());
                    }
                });
        actionSheetDialog.show();
    }

    private void saveScreenshot( View view) {
        // The bitmap is sized from the view's current layout; Bitmap.createBitmap throws for a
        // width or height of zero, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the view onto the canvas copies its current on-screen content into the bitmap.
        view.draw(canvas);
        /*create path*/
        File path = new File(saveDir);
        if (!path.exists()) {
            path.mkdirs();
        }
        // A millisecond timestamp gives each screenshot its own name in saveDir.
        String fileName = System.currentTimeMillis() + ".png";
        String screenhotName = saveDir + fileName;
        try {
            /*save file*/
            FileOutputStream fos = new FileOutputStream(screenhotName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Reached only after the PNG is fully written and closed; any exception is logged and
            // no dialog appears.
            showShareDialog( saveDir, fileName);
        } catch (Exception e) {
            Log.i("Show", e.toString());
        }
    }
}
