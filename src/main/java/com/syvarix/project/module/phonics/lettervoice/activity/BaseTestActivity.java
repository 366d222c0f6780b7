/*
 * Runs a timed letter-sound test screen and leaves the rest to subclasses through abstract hooks.
 * On create it reads the intent extras and the subclass settings, sets the title, starts loading
 * the questions, and shows a full-screen instruction popup with its audio; the popup closing
 * triggers onPopupDismissed a second later. One Timer drives a stopwatch task and a countdown
 * task, and both hand their ticks to messageHandler so views change only on the main thread. On
 * destroy it submits the score, stops the timer and saves the score and time locally.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.phonics.letter.view.TestPopupWindow;
import com.syvarix.project.module.phonics.lettervoice.api.LetterVoiceApi;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseTestActivity extends BaseActivity {
    /**
     * Homework id from the intent; when it is non-empty the title gets the homework suffix and the
     * id is sent with the score upload.
     */
    protected String homeworkId;
    @BindView(R.id.test_bottom_score)
    protected TextView scoresTv;
    @BindView(R.id.subject_head_title)
    protected TextView titleTv;
    @BindView(R.id.subject_head_intro)
    protected TextView introTv;
    @BindView(R.id.video_time)
    protected TextView videoTime;
    @BindView(R.id.tv_instructions)
    protected TextView botIntroTv;
    @BindView(R.id.test_bottom_scores)
    protected TextView scoreTv;

    /**
     * One Timer runs both the stopwatch and the countdown tasks on its own background thread,
     * which is why the tasks post messages instead of touching views.
     */
    protected Timer timer = new Timer();
    public StopwatchTask stopwatchTask;
    //计时器是否开启，默认不开启，如果重写该字段为true则会开启计时器
    protected boolean timerEnabled = false;

    /**
     * testType picks the title text and is sent to both the question and score APIs; testMode
     * picks the popup content and, for 4, 5 or 6, the preference key in onDestroy.
     */
    protected int testType, testMode;
    /**
     * countdownSeconds is counted down by CountdownTask; elapsedSeconds is counted up by
     * StopwatchTask and uploaded as the time spent.
     */
    protected int countdownSeconds, elapsedSeconds;
    protected int totalScore;
    /**
     * 1-based unit number from the intent; submitResult subtracts one to index the cached unit
     * list.
     */
    protected int unitIndex;
    protected int pointsPerAnswer, questionIndex;
    protected String goodsId;

    protected TestPopupWindow popupWindow;
    protected MediaPlayer mediaPlayer;
    protected TextView countdownView;
    /**
     * Replaced each time remote audio finishes playing, so only one countdown runs at a time.
     */
    public CountdownTask countdownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initData writes to the bound TextViews.
        initData();
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before submitResult and the saves, so no playback method may be
        // called after this point.
        this.mediaPlayer.release();
        submitResult();
        if (timer != null) {
            timer.cancel();
        }
        if (stopwatchTask != null) {
            stopwatchTask.cancel();
        }
        // For mode 4 the stored time is overwritten; modes 5 and 6 add to it, so running modes 4,
        // 5 and 6 in order with 30, 20 and 10 seconds stores 30, then 50, then 60. Other modes
        // save nothing. The score text must parse as an int.
        switch (this.testMode) {
            case 4:
                PreferencesUtils.putInt("voice_test1", Integer.parseInt(scoreTv.getText().toString()));
                PreferencesUtils.putInt("time",elapsedSeconds);
                break;
            case 5:
                PreferencesUtils.putInt("voice_test2", Integer.parseInt(scoreTv.getText().toString()));
                PreferencesUtils.putInt("time",elapsedSeconds + PreferencesUtils.getInt("time",0));
                break;
            case 6:
                PreferencesUtils.putInt("voice_test3", Integer.parseInt(scoreTv.getText().toString()));
                PreferencesUtils.putInt("time",elapsedSeconds + PreferencesUtils.getInt("time",0));
                break;
        }

    }

    /**
     * 提交测试分数
     */
    private void submitResult() {
        ApiService apiService = RetrofitClient.getInstance().createService(ApiService.class);
        // unitIndex is 1-based, so unit 1 reads element 0 of the cached list for this goodsId.
        LetterVoiceMainBean bean = UserCache.getPhonicList(goodsId).get(unitIndex - 1);
        int unitId = bean.getUnitId();
        // The score is read from scoreTv as the current text; neither the response nor an error is
        // acted on.
        apiService.uploadTestResult(this.goodsId, String.valueOf(unitId), scoreTv.getText().toString(), String.valueOf(testType), String.valueOf(elapsedSeconds),homeworkId)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }


    private void initData() {
        this.mediaPlayer = new MediaPlayer();
        // The abstract getters are read once here, in this order, before any title text or network
        // call uses them.
        this.testMode = getMode();
        this.countdownSeconds = getCountdownSeconds();
        this.totalScore = getTotalScore();
        this.testType = getTestType();
        this.goodsId = getIntent().getStringExtra("goodsId");
        this.homeworkId = getIntent().getStringExtra("homeworkId");
        // intent得到的Unit
        this.unitIndex = getIntent().getIntExtra("unit", 1);
        this.scoresTv.setText(this.totalScore + "");
        setupTitleAndIntro();
    }

    private void setupTitleAndIntro() {
        // Only test types 1 to 4 set a title and instruction; any other value leaves both as laid
        // out. A non-empty homeworkId only adds the homework suffix.
        switch (this.testType) {
            case 1:
                if (TextUtils.isEmpty(homeworkId)) {
                    titleTv.setText("Listen and circle the correct letters");
                }else {
                    titleTv.setText("Listen and circle the correct letters(作业)");
                }
                botIntroTv.setText("听音选择");
                break;
            case 2:
                if (TextUtils.isEmpty(homeworkId)) {
                    this.titleTv.setText("Listen and say");
                }else {
                    this.titleTv.setText("Listen and say(作业)");
                }
                this.botIntroTv.setText("听音跟读");
                break;
            case 3:
                if (TextUtils.isEmpty(homeworkId)) {
                    this.titleTv.setText("Listen and read");
                }else {
                    this.titleTv.setText("Listen and read(作业)");
                }
                this.botIntroTv.setText("听音阅读");
                break;
            case 4:
                if (TextUtils.isEmpty(homeworkId)) {
                    this.titleTv.setText("Listen, look and fill in the missing letters");
                }else {
                    this.titleTv.setText("Listen, look and fill in the missing letters(作业)");
                }
                this.botIntroTv.setText("听音填写");
                break;
        }
        // Fetched before the countdown can start; a null view makes CountdownTask skip its UI
        // updates.
        this.countdownView = getCountdownView();
        // For unit 3 this reads "字母音板块-Unit3-Test".
        this.introTv.setText("字母音板块-" + "Unit" + this.unitIndex + "-Test");
        // The question request is sent first and runs asynchronously while the popup is shown.
        loadTestData();
        showPopupWindow();
    }

    private void showPopupWindow() {
        // The popup is built once and reused; the dismiss listener is attached only at creation.
        if (popupWindow == null) {
            popupWindow = new TestPopupWindow(this);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setHeight(DisplayUtils.getScreenHeight());
            popupWindow.setWidth(DisplayUtils.getScreenWidth());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    //弹窗关闭后延时1秒
                    // The delay is posted to the main-thread handler, so the UI stays responsive.
                    BaseTestActivity.this.messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The check stops onPopupDismissed from running if the activity
                            // stopped being active during the one-second delay.
                            if (BaseTestActivity.this.isActive()) {
                                BaseTestActivity.this.onPopupDismissed();
                            }
                        }
                    }, 1000L);
                }
            });
        }
        // The popup content and its audio path depend on testMode, so the mode must be set before
        // the path is read.
        this.popupWindow.setTestType(this.testMode);
        String audioPath = popupWindow.getAudioPath();
        playAssetAudio(audioPath);
        //弹出窗口
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (BaseTestActivity.this.isActive()) {
                    popupWindow.show(getWindow().getDecorView());
                }
            }
        });
    }

    /**
     * Plays an audio file from the app assets synchronously; when playback ends it dismisses the
     * popup if it is still showing, which in turn schedules onPopupDismissed.
     */
    protected void playAssetAudio(String str) {
        if (isActive()) {
            try {
                // reset() returns the shared player to idle so a new source can be set even if
                // something was playing.
                this.mediaPlayer.reset();
                AssetFileDescriptor openFd = getAssets().openFd(str);
                this.mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (BaseTestActivity.this.popupWindow != null && BaseTestActivity.this.popupWindow.isShowing()) {
                            BaseTestActivity.this.popupWindow.dismiss();
                        }
                    }
                });
            } catch (IOException e) {
                // If the asset cannot be opened, nothing plays and the popup is not dismissed by
                // audio completion.
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams audio from a URL; it starts once asynchronous preparation finishes, and when
     * playback ends a fresh countdown begins ticking after one second.
     */
    protected void playRemoteAudio(String str) {
        if (isActive()) {
            try {
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(str);
                this.mediaPlayer.prepareAsync();
                this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Cancelling the old task first keeps two countdowns from decrementing
                        // countdownSeconds together.
                        if (BaseTestActivity.this.countdownTask != null) {
                            BaseTestActivity.this.countdownTask.cancel();
                        }
                        countdownTask = new CountdownTask();
                        BaseTestActivity.this.timer.schedule(BaseTestActivity.this.countdownTask, 1000, 1000);
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    private void loadTestData() {
        LetterVoiceApi apiService = RetrofitClient.getInstance().createService(LetterVoiceApi.class);
        // The unit is sent as its 1-based number here, unlike the 0-based list index used in
        // submitResult.
        apiService.getTestList(this.goodsId, String.valueOf(this.unitIndex), String.valueOf(this.testType))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onError(Throwable th) {

                    }

                    @Override
                    public void onSuccess(String str) {
                        // The raw response string goes to the subclass unparsed.
                        onDataLoaded(str);
                    }

                    @Override
                    public void onFailure(String str, int i) {
                        // Failures show the server message as a toast; onError shows nothing.
                        ToastUtils.show(BaseTestActivity.this, str);
                    }
                });
    }

    protected abstract int getCountdownSeconds();

    protected abstract TextView getCountdownView();

    protected abstract int getMode();

    protected abstract int getTestType();

    protected abstract int getTotalScore();

    /**
     * Called on the main thread from messageHandler once the countdown shows 0.
     */
    protected abstract void onCountdownFinished();

    protected abstract void onDataLoaded(String str);

    /**
     * Called on the main thread one second after the instruction popup closes, if the activity is
     * still active.
     */
    protected abstract void onPopupDismissed();

    @Override
    protected void onResume() {
        super.onResume();
        if (timerEnabled) {
            this.stopwatchTask = new StopwatchTask();
            // The countdown is reset each time the screen resumes, but elapsedSeconds is kept, so
            // the stopwatch continues from its old value.
            this.countdownSeconds = getCountdownSeconds();
            this.timer.schedule(this.stopwatchTask, 1000, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tasks are cancelled but the Timer is kept, so onResume can schedule new tasks on it.
        if (stopwatchTask != null) {
            stopwatchTask.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    public class CountdownTask extends TimerTask {
        public void run() {
            // Starting from 3, the ticks send 2, 1 and 0; the tick that reaches 0 triggers
            // onCountdownFinished, and later ticks go negative and send nothing.
            BaseTestActivity.this.countdownSeconds--;
            if (BaseTestActivity.this.countdownSeconds >= 0) {
                if (BaseTestActivity.this.countdownView == null) {
                    return;
                }
                Message message = new Message();
                message.what = 1;
                BaseTestActivity.this.messageHandler.sendMessage(message);
            }
        }
    }

    public class StopwatchTask extends TimerTask {
        public void run() {
            // The counter is changed on the timer thread and read by the handler on the main
            // thread.
            BaseTestActivity.this.elapsedSeconds++;
            Message message = new Message();
            message.what = 2;
            BaseTestActivity.this.messageHandler.sendMessage(message);
        }
    }

    /**
     * Created on the main thread along with the activity, so its messages are handled on the main
     * thread.
     */
    public Handler messageHandler = new Handler() {

        public void handleMessage(Message message) {
            int i = message.what;
            // A countdown tick (1) updates the countdown text and then falls through to refresh
            // the practice time as well; a stopwatch tick (2) refreshes only the practice time;
            // other messages are ignored.
            if (i == 1) {
                countdownView.setText("" + countdownSeconds);
                if (countdownSeconds <= 0) {
                    onCountdownFinished();
                }
            } else if (i != 2) {
                return;
            }
            //视频累积时间
            videoTime.setText("Practice Time:" + StringUtils.formatTime(elapsedSeconds * 1000));
        }
    };
}
