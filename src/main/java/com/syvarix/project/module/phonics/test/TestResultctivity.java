/*
 * Shows the outcome of the phonics level test: it reads the questions, per-question results, user
 * recordings and entered words from the launching intent, turns the results into five skill
 * percentages, and uses them to fill a radar chart, strength and weakness labels and a study
 * suggestion. onCreate must compute scores before showSuggestion and initList run, because both
 * read them, and initList builds the chart only after the result list is set up. The list lets the
 * user replay each question's sound and their own recording through one shared MediaPlayer, which
 * is released in onDestroy. The buttons restart the test, leave the screen, or share a link
 * carrying the scores and the suggested level.
 */
package com.syvarix.project.module.phonics.test;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestResultctivity extends BaseActivity {

    @BindView(R.id.chart1)
    RadarChart mChart;
    @BindView(R.id.tv_long)
    TextView tvLong;
    @BindView(R.id.tv_short)
    TextView tvShort;
    @BindView(R.id.test_suggest)
    TextView testSuggest;
    @BindView(R.id.rv_testResult)
    XRecyclerView rvTestResult;
    @BindView(R.id.btn_retest)
    Button btnRetest;
    @BindView(R.id.btn_study)
    Button btnStudy;
    @BindView(R.id.btn_share)
    Button btnShare;
    private List<TestBean> testData;
    /**
     * User recording paths keyed by question number; only keys 1, 3, 5, 8 and 9 are read.
     */
    private HashMap<Integer, String> recordMap;
    /**
     * Whether each question, keyed from 1, was answered right; drives both the scores and the
     * suggested level.
     */
    private HashMap<Integer, Boolean> correctMap;
    private HashMap<Integer,String> wordMap;
    private TestResultAdapter resultAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Number of the first question answered wrong; stays 0 when showSuggestion returns early or
     * finds no wrong answer.
     */
    private int firstWrongLevel = 0;
    /**
     * 0 when every skill is full, 1 to 5 for the level to start from, 6 when nothing scored; this
     * value is sent in the share link.
     */
    private int suggestLevel = 0;
    /**
     * Percentages in the order pronounce, spell, read, write, listen, which matches the chart
     * labels.
     */
    private float[] scores;
    /**
     * Counts of correct questions per skill, filled by updateScore; they are floats so the
     * division in onCreate keeps fractions.
     */
    float pronounceCount = 0, spellCount = 0, readCount = 0, writeCount = 0, listenCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.test_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Each extra must be present under these keys, because the maps are read directly below
        // and in the list callbacks.
        testData = (List<TestBean>) bundle.getSerializable("mTestData");
        recordMap = (HashMap<Integer, String>) bundle.getSerializable("mapRecord");
        correctMap = (HashMap<Integer, Boolean>) bundle.getSerializable("map");
        wordMap = (HashMap<Integer, String>) bundle.getSerializable("mapWord");
        // Assumes correctMap keys run from 1 to size() with no gaps. A missing key unboxes null and
        // throws.
        for (int i = 1; i <= correctMap.size(); i++) {
            if (correctMap.get(i)) {
                updateScore(i);
            }
        }
        // Each divisor is how many of questions 1 to 10 feed that skill in updateScore (pronounce
        // 6, spell 7, read 3, write 4, listen 5), so answering all of them correctly gives 100 for
        // each skill. Example: if only question 1 is right, pronounce is 1/6*100 ≈ 16.7, read is
        // 1/3*100 ≈ 33.3, and the rest are 0.
        scores = new float[]{pronounceCount / 6 * 100, spellCount / 7 * 100, readCount / 3 * 100, writeCount / 4 * 100, listenCount / 5 * 100};
        mediaPlayer = new MediaPlayer();
        showSuggestion();
        initList();
    }

    /**
     * Adds one to every skill the given question counts toward; keys outside 1 to 10 change
     * nothing.
     */
    public void updateScore(int key) {
        switch (key) {
            case 1:
                pronounceCount++;
                readCount++;
                break;
            case 2:
                listenCount++;
                readCount++;
                writeCount++;
                break;
            case 3:
            case 5:
            case 8:
            case 9:
                pronounceCount++;
                spellCount++;
                break;
            case 4:
            case 6:
            case 10:
                listenCount++;
                spellCount++;
                writeCount++;
                break;
            case 7:
                listenCount++;
                pronounceCount++;
                readCount++;
                break;
            default:
                break;
        }
    }

    /**
     * Fills the strength, weakness and suggestion texts from scores and correctMap, and sets
     * suggestLevel for sharing.
     */
    private void showSuggestion() {
        float maxScore = scores[0];
        float minScore = scores[0];
        int maxPos = 0;
        int minPos = 0;
        int sum = 0;
        // Counts the skills at 100; all five there means a perfect test, which ends here with
        // suggestLevel 0.
        for (int i = 0; i < scores.length; i++) {
            if (scores[i] >= 100) {
                sum++;
            }
        }
        if (sum == 5) {
            tvLong.setVisibility(View.GONE);
            tvShort.setVisibility(View.GONE);
            testSuggest.setText("学习建议：非常好，再接再厉，继续学习！");
            suggestLevel = 0;
            return;
        }
        // The first false key picks the level to restart from; keys are walked from 1 upward, so
        // an early mistake outranks later ones.
        for (int i = 1; i <= correctMap.size(); i++) {
            if (!correctMap.get(i)) {
                firstWrongLevel = i;
                break;
            }
        }
        // Strict comparisons keep the lowest index on ties: scores {50, 80, 80, 20, 20} give
        // maxPos 1 and minPos 3.
        for (int i = 0; i < scores.length; i++) {
            if (scores[i] > maxScore) {
                maxScore = scores[i];
                maxPos = i;
            }
        }
        for (int i = 0; i < scores.length; i++) {
            if (scores[i] < minScore) {
                minScore = scores[i];
                minPos = i;
            }
        }
        // Index order matches scores: 0 pronounce, 1 spell, 2 read, 3 write, 4 listen.
        switch (maxPos) {
            case 0:
                tvLong.setText("相对擅长：发音");
                break;
            case 1:
                tvLong.setText("相对擅长：拼读");
                break;
            case 2:
                tvLong.setText("相对擅长：认读");
                break;
            case 3:
                tvLong.setText("相对擅长：听写");
                break;
            case 4:
                tvLong.setText("相对擅长：听辨音");
                break;
            default:
                break;
        }
        switch (minPos) {
            case 0:
                tvShort.setText("相对薄弱：发音");
                break;
            case 1:
                tvShort.setText("相对薄弱：拼读");
                break;
            case 2:
                tvShort.setText("相对薄弱：认读");
                break;
            case 3:
                tvShort.setText("相对薄弱：听写");
                break;
            case 4:
                tvShort.setText("相对薄弱：听辨音");
                break;
            default:
                break;
        }

        //建议
        switch (firstWrongLevel) {
            case 1:
            case 2:
                // When the first mistake is on question 1 or 2 and every skill is at 0, the
                // strength and weakness lines are hidden and suggestLevel becomes 6; otherwise it
                // is 1. Both cases show the Level 1 advice.
                if (maxScore == 0) {
                    tvLong.setVisibility(View.GONE);
                    tvShort.setVisibility(View.GONE);
                    suggestLevel = 6;
                } else {
                    suggestLevel = 1;
                }
                testSuggest.setText("学习建议：从Level1字母课程开始学习");

                break;
            // Each later pair of question numbers maps to the next level: 3–4 to 2, 5–6 to 3, 7–8
            // to 4, 9–10 to 5.
            case 3:
            case 4:
                suggestLevel = 2;
                testSuggest.setText("学习建议：从Level2字母音课程开始学习");

                break;
            case 5:
            case 6:
                suggestLevel = 3;
                testSuggest.setText("学习建议：从Level3元音组合课程开始学习");

                break;
            case 7:
            case 8:
                suggestLevel = 4;
                testSuggest.setText("学习建议：从Level4辅音组合字母课程开始学习");

                break;
            case 9:
            case 10:
                suggestLevel = 5;
                testSuggest.setText("学习建议：从Level5不规则发音课程开始学习");
                break;
        }
    }

    /**
     * Styles the radar chart, loads the data, then sets the axis labels and range; called once
     * from initList.
     */
    private void initChart() {
        mChart.setBackgroundColor(getResources().getColor(R.color.fff4e0));
        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(getResources().getColor(R.color.a91103));
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.GRAY);
        mChart.setWebAlpha(100);

        setChartData();

        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        // Maps each radar axis index to a skill name in the same order as scores; the modulo keeps
        // any index within the five labels.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] labels = new String[]{"发音", "拼读", "认读", "听写", "听辨音"};

            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                return labels[(int) value % labels.length];
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.a91103));


        YAxis yAxis = mChart.getYAxis();
        // A fixed 0–100 range keeps the radius proportional to the percentages and lets the
        // full-score set reach the outer web.
        yAxis.setLabelCount(4, true);
        yAxis.setTextSize(9f);
        yAxis.setStartAtZero(true);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        mChart.getLegend().setEnabled(false);
    }

    /**
     * Builds two data sets: the user's five scores, and a constant 100 on every axis that outlines
     * the maximum.
     */
    public void setChartData() {


        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        ArrayList<RadarEntry> entries2 = new ArrayList<>();

        // Reads exactly five scores, one per radar axis.
        for (int i = 0; i < 5; i++) {
            entries1.add(new RadarEntry(scores[i]));
            LogUtils.logDebug("testResult", scores[i] + "");
            entries2.add(new RadarEntry(100));
        }

        // The set labels would only appear in the legend, which initChart disables.
        RadarDataSet set1 = new RadarDataSet(entries1, "Last Week");
        set1.setColor(getResources().getColor(R.color.a91103));
        set1.setFillColor(getResources().getColor(R.color.ea1400));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(1.2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(true);

        RadarDataSet set2 = new RadarDataSet(entries2, "This Week");
        set2.setColor(getResources().getColor(R.color.a91103));
        set2.setFillColor(getResources().getColor(R.color.fed8c1));
        set2.setDrawFilled(true);
        set2.setFillAlpha(180);
        set2.setLineWidth(1.5f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(true);


        // The full-score set is added first and so is drawn underneath, leaving the user's filled
        // shape visible on top.
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set2);
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        data.setHighlightEnabled(false);

        mChart.setData(data);
        mChart.invalidate();
    }

    private void initList() {
        // One span per row, so the grid manager lays the results out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rvTestResult.setLayoutManager(layoutManager);
        // Pull-to-refresh is turned off because the list shows fixed results.
        rvTestResult.setPullRefreshEnabled(false);
        resultAdapter = new TestResultAdapter(testData, this,wordMap, correctMap);
        rvTestResult.setAdapter(resultAdapter);
        resultAdapter.setResultListener(new TestResultAdapter.ResultClickListener() {
            @Override
            public void onFirstSoundClick(TestBean testBean) {
                //音频
                playAudio(testBean.getSound());
            }

            @Override
            public void onSecondSoundClick(TestBean testBean) {
                // Plays the user's recording for this question: each level and type pair maps to
                // one recordMap key (level 1 to 1, 2 to 3, 3 to 5, 4 with type 2 to 8, 5 to 9);
                // any other pair plays nothing.
                if (testBean.getLevel() == 1 && testBean.getType() == 1) {
                    playAudio(recordMap.get(1));
                } else if (testBean.getLevel() == 2 && testBean.getType() == 1) {
                    playAudio(recordMap.get(3));
                } else if (testBean.getLevel() == 3 && testBean.getType() == 1) {
                    playAudio(recordMap.get(5));
                } else if (testBean.getLevel() == 4 && testBean.getType() == 2) {
                    playAudio(recordMap.get(8));
                } else if (testBean.getLevel() == 5 && testBean.getType() == 1) {
                    playAudio(recordMap.get(9));
                }
            }

            @Override
            public void onItemClick(TestBean testBean) {

            }
        });
        initChart();
    }

    /**
     * Plays a sound from the app assets or from a path, reusing the single player for every click.
     */
    public void playAudio(String audio) {
        // Returns early when isActive() reports false, so no playback starts on an inactive
        // screen.
        if (!isActive()) {
            return;
        }
        try {
            // reset puts the player back in its idle state, which setDataSource requires once the
            // player has been used.
            mediaPlayer.reset();
            // Paths beginning with musics are opened from the packaged assets through a descriptor
            // with an offset and length, because assets sit inside the APK rather than as separate
            // files; other strings go to setDataSource as a path or URL.
            if (audio.startsWith("musics")) {
                AssetFileDescriptor fd = getAssets().openFd(audio);
                mediaPlayer.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength());
            } else {
                mediaPlayer.setDataSource(audio);
            }
            // prepare blocks until the source is ready; an IOException is caught below and only
            // printed, so no sound plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retest opens a fresh test and closes this screen; study and back store isTest as true and
     * close it; share opens the share board.
     */
    @OnClick({R.id.btn_retest, R.id.btn_study, R.id.iv_back, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_retest:
                startActivity(new Intent(this, EnglishLevelTestActivity.class));
                finish();
                break;
            case R.id.btn_study:
            case R.id.iv_back:
                PreferencesUtils.putBoolean("isTest", true);
                finish();
                break;
            case R.id.btn_share:
                share();
                break;
        }
    }

    /**
     * Shares a link whose data parameter joins, with the letter a, the truncated scores in the
     * order pronounce, listen, write, read, spell, followed by suggestLevel. Example: scores
     * {16.7, 0, 33.3, 0, 0} with level 1 give 16a0a0a33a0a1.
     */
    public void share() {
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb("https://www.share.example/wechat/dist/audition/html/testResultShare.html?data=" + (int) scores[0] + "a" + (int) scores[4] + "a" + (int) scores[3] + "a" + (int) scores[2] + "a" + (int) scores[1] + "a" + suggestLevel);
        web.setTitle("我通过了晨曦学堂自然拼读能力测试，你也来试试吧！");
        web.setThumb(image);
        web.setDescription("晨曦学苑拥有国内中小学知名教研专家、学科带头人、重点中小学名师组成的教研教学团队");
        ShareAction action = new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                });
        ShareBoardConfig shareBoard = new ShareBoardConfig();
        shareBoard.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        shareBoard.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareBoard.setShareboardBackgroundColor(Color.WHITE);
        shareBoard.setCancelButtonText("取消");
        shareBoard.setIndicatorVisibility(false);
        action.open(shareBoard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources once the screen is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same isTest flag as the back and study buttons before normal key
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PreferencesUtils.putBoolean("isTest", true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
