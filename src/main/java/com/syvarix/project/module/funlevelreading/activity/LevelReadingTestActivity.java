/*
 * Runs a timed read-aloud test over the units of one book: it loads the unit list, shows one unit
 * per ViewPager page, and starts a speech-evaluation recording each time a unit page is selected.
 * A countdown stops the recording, and the engine's score and recording path come back through
 * engineHandler into onEngineResult. That method keeps a best score per page and, for scores above
 * 10, hands the recording to two upload paths that both end in submitScore. The page listener,
 * startRecording, stopRecording, onPause and onResume share the isRecording, isResumed and
 * countdown state. Later, submitRecords and shareResult turn the collected unit scores into a
 * share link.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.module.funlevelreading.adapter.UnitPagerAdapter;
import com.syvarix.project.module.funlevelreading.bean.BookDetailBean;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.module.funlevelreading.bean.TestShareBean;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.homework.bean.StudentHomeworkListBean;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LameUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.utils.oss.OssCallback;
import com.syvarix.project.utils.oss.OssClient;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.GsonProvider;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.GifView;
import com.tt.SkEgnManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分级阅读习题页
 */
public class LevelReadingTestActivity extends BaseReadingActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.play_sound_image)
    ImageView playSoundImage;
    @BindView(R.id.play_sound_text)
    TextView playSoundText;
    @BindView(R.id.right_move)
    ImageView rightMove;
    @BindView(R.id.left_move)
    ImageView leftMove;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.score_image)
    ImageView scoreImage;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.stop_image)
    ImageView stopImage;
    @BindView(R.id.stop_text)
    TextView stopText;
    /**
     * Filled by loadBookUnits. Its size becomes lastPage, so page positions 0 to lastPage - 1 map
     * to units by index.
     */
    private List<BookUnitBean> units = new ArrayList<>();
    private LevelReadingService levelReadingService;
    private BookUnitBean currentUnit;
    private String bookType;
    private String bookName;
    /**
     * Not read or written anywhere else in this class.
     */
    private boolean isPaused = false;
    /**
     * Set by stopRecording. onEngineResult reads it when the engine result arrives later, to
     * decide whether to show and upload the score.
     */
    private boolean showResult = true;
    /**
     * Lets onResume skip the first call, because the first recording is started by loadBookUnits'
     * success callback instead.
     */
    private boolean firstResume = true;
    private File recordFile;
    private OssClient ossClient;
    /**
     * Recording path kept by saveRecord so uploadHandler can rebuild the public sound URL after
     * the direct upload finishes.
     */
    private String recordPath;
    private Handler timerHandler;
    /**
     * Seconds left in the current recording. CountdownRunnable decrements it once per second.
     */
    private int countdown;
    private CountdownRunnable countdownTask;
    /**
     * True between onResume and onPause. Evaluation and countdown ticks only run while it is set.
     */
    private boolean isResumed;
    /**
     * pendingScore and pendingUnitId carry saveRecord's values to uploadHandler, whose message
     * holds only a success flag.
     */
    private String pendingScore;
    private String pendingUnitId;
    private String homeworkId;                             //作业id
    private int unitSort;                                  //要学习的单元序号
    private List<StudentHomeworkListBean.ListBean.DetailBean> homeBeans; //作业习题信息集合
    /**
     * Zero-based unit indices taken from the homework details, in homework order. They are only
     * filled for non-whole-book homework.
     */
    private ArrayList unitSorts;                           //作业习题单元序号
    private double scoreSum;                               //参加测试的总分
    private boolean isRecording;                           //是否正在录音
    private int unitCount;                                 //已测试的单元数
    private HashMap<Integer, TestShareBean.unitIdList> unitScoreMap;  //存放要提交的单元id和分数
    private ArrayList<TestShareBean.unitIdList> unitIdList;           //初始化获取list
    private int totalScore;                                //总分
    /**
     * Best score per page index. onEngineResult uses it to keep scoreSum equal to the sum of the
     * best attempts.
     */
    private ArrayMap<Integer, Double> scoreMap;
    private boolean isBookHomework;

    /**
     * Receives the evaluation score and recording path from the engine. It skips the result once
     * the activity is no longer active, so views of a closing screen are not touched.
     */
    private Handler engineHandler = new ResultHandler() {
        @Override
        protected void onScoreAndUrl(String score, String url) {
            if (isActive()) {
                onEngineResult(score, url);
            }
        }
    };

    /**
     * Completion handler for the direct OSS upload started in saveRecord. msg.obj is a Boolean
     * success flag.
     */
    Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if ((Boolean) msg.obj) {
                File file = new File(recordPath.trim());
                String soundUrl = SampleApplicationLike.getBaseUrl() + "oss/ugc/app/record/" + UserCache.getUserInfo().getUserId() + "/" + file.getName();
                submitScore(pendingScore, soundUrl, pendingUnitId);
                LogUtils.logInfo("oss直传音频", "成功");
            } else {
                LogUtils.logInfo("oss直传音频", "失败");
            }
        }
    };

    /**
     * Packs the launch arguments into extras. A homeworkId of "-1" means practice mode. homeBeans
     * must be a Serializable list, or the cast throws ClassCastException.
     */
    public static void start(Context context, String bookId, String bookType, String bookName, String homeworkId, int unitSort, List homeBeans) {
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        bundle.putString("bookType", bookType);
        bundle.putString("bookName", bookName);
        bundle.putString("homeworkId", homeworkId);
        bundle.putInt("unitSort", unitSort);
        bundle.putSerializable("homeBeans", (Serializable) homeBeans);
        IntentUtils.startActivity(context, LevelReadingTestActivity.class, bundle);
    }


    private void onEngineResult(String score, String url) {
        // The engine reports a .wav path. The .mp3 name matches the file uploadRecord creates with
        // LameUtils, and it is what the play button later opens.
        String newFileName = url.replace("wav", "mp3");
        currentUnit.soundUrl = newFileName;
        int intScore = 0;
        double v = 0;
        try {
            // Truncates a fractional score, so "72.6" becomes 72. A non-numeric score throws and
            // is swallowed by the catch below, leaving all state unchanged.
            intScore = Double.valueOf(score).intValue();
            Double previousScore = scoreMap.get(currentPage);
            // The first attempt on a page adds to scoreSum. A better retry swaps the old value
            // out: for example, 60 then 80 changes scoreSum by -60 + 80. A lower retry changes
            // nothing, including currentUnit.score.
            if (previousScore == null) {
                v = scoreSum;
                double scoreValue = intScore;
                v += scoreValue;
                scoreSum = v;
                scoreMap.put(currentPage, scoreValue);
                currentUnit.score = intScore;
            } else if (previousScore < intScore) {
                scoreMap.put(currentPage, (double) intScore);
                v = scoreSum - previousScore;
                v += intScore;
                scoreSum = v;
                currentUnit.score = intScore;
            }

            // Only unit pages show the score. Positions at or past lastPage are the page after the
            // units.
            if (currentPage < lastPage) {
                //录音结果显示
                resultText.setVisibility(View.VISIBLE);
                scoreImage.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(url)) {
                if (showResult) {
                    resultText.setText(String.valueOf(intScore));

                    // Scores of 10 or less are shown but never uploaded or submitted.
                    if (intScore > 10) {
                        //录音结果上传
                        uploadRecord(url, intScore + "");

                        //录音结果保存到oss
                        saveRecord(url, intScore + "");
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the score, unit id and path in fields before starting the upload, because
     * uploadHandler reads them when the upload completes.
     */
    private void saveRecord(String url, String score) {
        pendingScore = score;
        pendingUnitId = String.valueOf(currentUnit.unitId);
        recordPath = url;
        File file = new File(url.trim());
        String ossObjectKey = "ugc/app/record/" + UserCache.getUserInfo().getUserId() + "/" + file.getName();

        ossClient.upload(ossObjectKey, url, uploadHandler);
    }

    private void submitScore(String score, String soundUrl, String unitId) {
        // A score of "0" is never sent. Both success and error are only logged.
        if ("0".equals(score)) return;
        levelReadingService.submitScore(score, soundUrl, studyId, bookType, unitId, homeworkId)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.logInfo("submitScore", "success");
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.logInfo("submitScore", message);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_reading_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        //创建ossClient
        new Thread(new Runnable() {
            @Override
            public void run() {
                String endpoint = SampleApplicationLike.getBaseUrl();
                String bucket = "edureader";
                ossClient = createOssClient(endpoint, bucket, null);
                ossClient.setCallbackAddress(SampleApplicationLike.getBaseUrl());
            }
        }).start();

        loadBookUnits();

        //动态申请麦克风权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermission();
        } else {
            initEngine();
        }
        // These maps are created here, before any engine result can arrive through engineHandler.
        unitScoreMap = new HashMap<>();
        unitIdList = new ArrayList<>();
        scoreMap = new ArrayMap<>();

        // Created on the main thread, so countdown ticks run on the main looper and can update
        // timeText directly.
        timerHandler = new Handler();
        countdownTask = new CountdownRunnable();

        leftMove.setVisibility(View.INVISIBLE);

        gifView.setMovieResource(R.mipmap.gif_record);    //动画gif图
        gifView.setPaused(true);
    }

    /**
     * Wraps an OSS SDK client with 15-second connect and socket timeouts, at most 5 concurrent
     * requests and 2 retries. Its credentials come from the "oss/sts" endpoint under the base URL.
     */
    public OssClient createOssClient(String endpoint, String bucket, OssCallback callback) {
        //客户端配置
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider
                (SampleApplicationLike.getBaseUrl() + "oss/sts");
        //创建OSSService
        OSSClient oss = new OSSClient(
                        getApplicationContext(),
                        endpoint,
                        credentialProvider,
                        conf);
        OSSLog.enableLog();
        return new OssClient(oss, bucket, callback);
    }

    private void initData() {
        unitSorts = new ArrayList();
        studyId = getIntent().getStringExtra("bookId");
        bookType = getIntent().getStringExtra("bookType");
        bookName = getIntent().getStringExtra("bookName");
        unitSort = getIntent().getIntExtra("unitSort", 0);
        unitSort = unitSort < 0 ? 0 : unitSort;
        homeworkId = getIntent().getStringExtra("homeworkId");
        homeBeans = (List<StudentHomeworkListBean.ListBean.DetailBean>) getIntent().getSerializableExtra("homeBeans");
        player = new MediaPlayer();
        unitSorts.clear();
        // Any homeworkId other than "-1" means homework mode, and homeBeans must then be
        // non-empty. When the first detail has isBook == 1, the whole book is tested. Otherwise
        // each detail's 1-based unitSort becomes a 0-based index, so sorts 1 and 3 give indices 0
        // and 2.
        if (!"-1".equals(LevelReadingTestActivity.this.homeworkId)) {
            titleText.setText("作业模式");
            if (homeBeans.get(0).isBook == 1) {//这里解决整本作业的情况
                isBookHomework = true;
            } else {//非整本作业的单元处理
                isBookHomework = false;
                for (StudentHomeworkListBean.ListBean.DetailBean detailBean : homeBeans) {
                    unitSorts.add(detailBean.unitSort - 1);
                }
            }
        } else {
            titleText.setText("练习模式");
        }
        levelReadingService = RetrofitClient.getInstance().createService(LevelReadingService.class);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change cancels the running evaluation, so a result from the previous
                // unit is not scored against the new page.
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).cancel();
                // Positions at or past lastPage have no unit behind them. The method hides every
                // recording control, stops the countdown, and returns before units.get would go
                // out of range.
                if (position >= lastPage) {
                    //当前位置为最后一页了
                    rightMove.setVisibility(View.INVISIBLE);
                    timerHandler.removeCallbacks(countdownTask);
                    playSoundImage.setVisibility(View.INVISIBLE);
                    playSoundText.setVisibility(View.INVISIBLE);
                    gifView.setVisibility(View.INVISIBLE);
                    resultText.setVisibility(View.INVISIBLE);
                    timeText.setVisibility(View.INVISIBLE);
                    scoreImage.setVisibility(View.INVISIBLE);
                    stopImage.setVisibility(View.INVISIBLE);
                    stopText.setVisibility(View.INVISIBLE);
                    currentPage = position;
                    return;
                } else {
                    playSoundImage.setVisibility(View.VISIBLE);
                    playSoundText.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.VISIBLE);
                    resultText.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                    stopImage.setVisibility(View.VISIBLE);
                    stopText.setVisibility(View.VISIBLE);
                }
                currentPage = position;
                // Shows one-based progress: position 2 with 5 units reads "3 of 5".
                pagerCount.setText((currentPage + 1) + " of " + lastPage);
                currentUnit = units.get(currentPage);
                resultText.setVisibility(View.INVISIBLE);

                if (currentPage == 0) {
                    //如果是第一页
                    leftMove.setVisibility(View.INVISIBLE);
                } else if (currentPage == lastPage - 1) {
                    //如果是最后一页
                    rightMove.setVisibility(View.VISIBLE);
                } else {
                    leftMove.setVisibility(View.VISIBLE);
                    rightMove.setVisibility(View.VISIBLE);
                }
                // Every unit page starts recording automatically when it is selected.
                startRecording();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Going to page 0 fires onPageSelected, which starts a new recording there.
     */
    public void resetToFirstPage(){
        viewPager.setCurrentItem(0);
    }

    /**
     * 动态申请麦克风权限
     */
    private void requestRecordPermission() {
        PermissionManager.getInstance().requestPermissions(this,
                new String[]{"android.permission.RECORD_AUDIO"},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        initEngine();
                    }

                    @Override
                    public void onDenied(String errorMsg) {
                        showToast("获取权限失败，不能录音");
                    }
                });
    }

    private void initEngine() {

        // Engine initialisation runs off the main thread. The engine type is read from preferences
        // on each call here and elsewhere.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(LevelReadingTestActivity.this);
            }
        }).start();
    }

    private void showToast(final String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * 请求图书的单元列表
     */
    private void loadBookUnits() {
        showProgressDialog();
        levelReadingService.getBookUnitList(studyId).enqueue(new HttpCallback<List<BookUnitBean>>() {
            @Override
            public void onSuccess(List<BookUnitBean> data) {
                if (isActive()) {
                    dismissProgressDialog();
                    //这里要进行分支处理
                    if ("-1".equals(homeworkId) || isBookHomework) {  //整本作业或者练习模式的情况
                        units = data;
                    } else {
                        for (int i = 0; i < unitSorts.size(); i++) {
                            units.add(data.get((int) unitSorts.get(i)));
                        }
                    }
                    lastPage = units.size();
                    pagerCount.setText("1 of " + lastPage);
                    // The list must not be empty. On error only the dialog is dismissed,
                    // currentUnit stays null, and startRecording shows a wait toast.
                    currentUnit = units.get(0);

                    // homeworkId is parsed as an int here, so practice mode passes -1.
                    UnitPagerAdapter pagerAdapter = new UnitPagerAdapter(getSupportFragmentManager(), units, getReadingType(), Integer.valueOf(homeworkId));
                    viewPager.setAdapter(pagerAdapter);

                    viewPager.setCurrentItem(0);
                    startRecording();
                }
            }

            @Override
            public void onError(String message) {
                if (isActive()) {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Sets the recording state even while the activity is paused. In that case evaluation is
     * skipped, and onResume calls this again because isRecording is true.
     */
    private void startRecording() {


        if (player != null && player.isPlaying()) {
            player.pause();
        }

        if (currentUnit == null) {
            ToastUtils.show(this, "正在请求数据，请稍等...");
            return;
        }

            isRecording = true;

            stopImage.setImageResource(R.mipmap.level_reading_stop_recorder);         //换成停止样式

            stopText.setText("stop");

        if (isResumed) {
            resultText.setVisibility(View.INVISIBLE);
            gifView.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            scoreImage.setVisibility(View.INVISIBLE);  //分数界面影藏起来

            String engineType = PreferencesUtils.getString("EngineType");
            String refText = currentUnit.unitContent;
            // Engine type "1" takes core type "A", and any other type takes "sent.eval".
            String coreType = engineType.equals("1") ? "A" : "sent.eval";
            EngineFactory.createEngine(engineType).startEvaluation(refText, coreType, engineHandler);
            gifView.setPaused(false);

            // Time allowed grows with the text: 30 characters give 30 / 3 + 3 = 13 seconds.
            countdown = currentUnit.unitContent.length() / 3 + 3;
            // Removing before posting keeps only one countdown chain running when recording
            // restarts.
            timerHandler.removeCallbacks(countdownTask);
            timerHandler.post(countdownTask);
        }

    }

    /**
     * Each tick reschedules itself one second later and shows the value before decrementing it, so
     * a countdown of 13 displays 13 down to 1. The next tick finds 0 and stops the recording with
     * the result shown. A tick that runs while paused ends the chain without stopping.
     */
    private class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            if (countdown > 0) {
                if (isResumed) {
                    timerHandler.postDelayed(countdownTask, 1000);
                    timeText.setText(String.valueOf(countdown--));
                }
            } else {
                if (isResumed) {
                    stopRecording(true);
                }

            }
        }
    }


    /**
     * 上传录音文件
     */
    private void uploadRecord(String url, final String score) {
        HomeApi service = RetrofitClient.getInstance().createService(HomeApi.class);
        // Captured now so the callback files the score under the unit that was recorded, even if
        // the page has changed since.
        final BookUnitBean unit = currentUnit;
        String engineType = PreferencesUtils.getString("EngineType");
        File file = null;
        // Engine type "1" uploads its file unchanged. Other engines produce a .wav that is
        // converted to .mp3 first, and the .wav is kept in recordFile for deletion after a
        // successful upload.
        if (engineType.equals("1")) {
            file = new File(url);

        } else {
            recordFile = new File(url);
            String fileFullName = url.replace("wav", "mp3");
            LameUtils lame = new LameUtils();
            lame.convertmp3(url, fileFullName);
            file = new File(fileFullName);
        }

        if (file.exists()) {

            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            service.uploadUserImage(body).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.logDebug("upLoadRecord:", response);
                    // The response body is used as the stored sound URL. Keying by unitId means a
                    // later upload for the same unit replaces the earlier entry.
                    TestShareBean.unitIdList unitIdList = new TestShareBean.unitIdList(unit.unitId, Integer.valueOf(score), response);

                    unitScoreMap.put(unitIdList.getUnitId(), unitIdList);
                    submitScore(score, response, String.valueOf(unit.unitId));
                    if (recordFile != null) {
                        recordFile.delete();
                    }
                }

                @Override
                public void onFail(String message, int code) {
                }

                @Override
                public void onError(Throwable t) {
                }
            });
        }

    }


    /**
     * True when SkEgnManager reports an empty engine string.
     */
    private boolean isEngineMissing() {
        return TextUtils.isEmpty(SkEgnManager.getInstance(SampleApplicationLike.getContext()).getEngine());
    }

    @OnClick({R.id.close_image, R.id.show_history_image, R.id.show_history, R.id.play_sound_text, R.id.play_sound_image,
            R.id.stop_text, R.id.stop_image, R.id.right_move, R.id.left_move, R.id.play_original_sound, R.id.play_music_sound_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_image:
                finish();
                break;
            case R.id.show_history_image:
                showHistory();
                break;
            case R.id.show_history:
                showHistory();

                break;
            case R.id.play_music_sound_text:
            case R.id.play_original_sound:
                playAudio(currentUnit.unitSoundUrl);
                // Playing your own recording needs the .mp3 path set by onEngineResult, opened as
                // a local file URI.
                break;
            case R.id.play_sound_image:
            case R.id.play_sound_text:
                if (currentUnit.soundUrl == null) {
                    ToastUtils.show(LevelReadingTestActivity.this, "请先录音，再播放");
                    return;
                }
                playAudio("file://" + currentUnit.soundUrl);
                break;

            case R.id.stop_text:
            case R.id.stop_image:

                // The stop button toggles between stopping with the result shown and starting a
                // new attempt.
                if (isRecording) {
                    stopRecording(true);
                } else {
                    startRecording();
                }
                break;
            case R.id.left_move:
                // Arrow navigation stops without showing a result, so that attempt is not
                // displayed or uploaded.
                stopRecording(false);
                turnPage(-1);

                break;
            case R.id.right_move:
                stopRecording(false);
                turnPage(1);
                break;
        }
    }

    /**
     * Sums the uploaded unit scores but divides by all units with integer division, so 80 and 90
     * uploaded out of 5 units give 170 / 5 = 34. Empty gives 0. It also sets totalScore and
     * unitCount, which shareResult reads.
     */
    public int getAverageScore() {
        totalScore = 0;
        Set<Map.Entry<Integer, TestShareBean.unitIdList>> entries = unitScoreMap.entrySet();
        Iterator<Map.Entry<Integer, TestShareBean.unitIdList>> iterator = entries.iterator();
        unitCount = entries.size();
        if (unitCount == 0) {
        } else {
            while (iterator.hasNext()) {
                Map.Entry<Integer, TestShareBean.unitIdList> next = iterator.next();
                int score = next.getValue().getScore();
                totalScore += score;
            }
            return totalScore / lastPage;
        }
        return 0;
    }


    public void submitRecords(BookDetailBean bookDetailBean) {
        // Millisecond timestamp used as the record's unique number. It is also passed to
        // shareResult for the share link.
        final String startTime = "" + (new Date().getTime());

        // Copies the latest entry per unit. HashMap iteration gives no fixed unit order.
        List<TestShareBean.unitIdList> records = new LinkedList<>();
        Set<Map.Entry<Integer, TestShareBean.unitIdList>> entries = unitScoreMap.entrySet();
        Iterator<Map.Entry<Integer, TestShareBean.unitIdList>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, TestShareBean.unitIdList> next = iterator.next();
            TestShareBean.unitIdList value = next.getValue();
            records.add(value);
        }

        String json = GsonProvider.getGson().toJson(records);
        LogUtils.logDebug("list:", "{" + "\"unitIdList\":" + json + "}");
        LogUtils.logDebug("uniqueNumber", startTime);
        levelReadingService.saveRecordInfo(json, startTime, studyId).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                // Called for any HTTP response, including error statuses. A network failure shares
                // nothing.
                shareResult(bookDetailBean, startTime);
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {

            }
        });

    }

    public void shareResult(BookDetailBean bean, String startTime) {
        //分享
        UMImage image = new UMImage(LevelReadingTestActivity.this, R.mipmap.ic_launcher);
        // The link carries startTime and the same integer average as getAverageScore, computed
        // from the totalScore and unitCount that getAverageScore last left. Zero is used when no
        // unit was uploaded.
        UMWeb web = new UMWeb("https://www.edureader.example/edureader-wechat/dist/audition/html/readingShareDesktop.html?uniqueNumber=" + startTime+"%26score%3D"+(unitCount==0?0:totalScore / lastPage));
        web.setTitle("[魔法拼音分级阅读]");//标题
        web.setThumb(image);//缩略图
        web.setDescription("我在「悦读园」学《 " + bean.bookName + "》 ，快点开来看看吧！");//描述

        ShareAction shareAction = new ShareAction(LevelReadingTestActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
        // Opens a centred share board with circular items on white, no indicator, and a cancel
        // button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setCancelButtonText("取消");
        config.setIndicatorVisibility(false);

        shareAction.open(config);
    }

    /**
     * Uses the best-attempt sum over all units, rounded to a whole number: scoreSum 171 with 5
     * units gives "34".
     */
    public String getAverageScoreText() {
        DecimalFormat df1 = new DecimalFormat("#0");
        return String.valueOf(df1.format(scoreSum / lastPage));
    }

    // 查看成绩记录
    private void showHistory() {
        DecimalFormat df2 = new DecimalFormat("#0.00");
        // Same average with two decimals: 171 over 5 units gives "34.20".
        final String averageScoreText = String.valueOf(df2.format(scoreSum / lastPage));
        AchievementActivity.start(this, getPlayableUnits(),averageScoreText,bookName,studyId);
    }

    @NonNull
    private List<BookUnitBean> getPlayableUnits() {
        List<BookUnitBean> playableUnits = new ArrayList<>();
        if (units == null) return null;
        final int size = units.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(units.get(i).soundUrl)) {
                playableUnits.add(units.get(i));
            }
        }
        return playableUnits;
    }

    @Override
    protected int getReadingType() {
        // Passed to UnitPagerAdapter in loadBookUnits.
        return 1;
    }

    /**
     * 结束录音
     */
    private void stopRecording(boolean showResult) {
        isRecording = false;
        stopImage.setImageResource(R.mipmap.level_read_test_record_icon);            //stop 图标变成麦克风风图标
        stopText.setText("record");
        gifView.setVisibility(View.INVISIBLE);     //gif动图和时间系数被隐藏调
        timeText.setVisibility(View.INVISIBLE);
        this.showResult = showResult;
        String engineType = PreferencesUtils.getString("EngineType");
        EngineFactory.createEngine(engineType).stop();
        timerHandler.removeCallbacks(countdownTask);
    }

    private void playAudio(String soundUrl) {
        if (TextUtils.isEmpty(soundUrl)) return;
        if (isRecording) {
            ToastUtils.show(LevelReadingTestActivity.this, "正在录音，不能播放声音");
            return;
        }
        try {
            // The single player is reused, so it is reset before taking a new data source.
            // Playback starts only once asynchronous preparation completes.
            player.reset();
            player.setDataSource(soundUrl);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int duration = player.getDuration();
                    player.start();
                }
            });
            player.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        //如果正在录音,应该中断当前录音
        if (isRecording) {
            stopRecording(false);
            if (currentPage >= lastPage) {
                isRecording = false;
            } else {
                isRecording = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;

        // On later resumes, an interrupted recording restarts from the beginning with a new
        // countdown.
        if (!firstResume) {
            //如果之前有正在录音,那么恢复录音
            if (isRecording) {
                startRecording();
            }
        } else {
            firstResume = false;
        }
    }
}
