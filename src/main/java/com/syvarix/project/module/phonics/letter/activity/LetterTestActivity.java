/*
 * Runs a letter test in four stages (write, match letters, listen and click, listen and repeat),
 * with the current stage held in testType 0–3. Before each stage a full-screen popup plays an
 * asset audio clip. When that popup is dismissed, by the user or by the end of the clip, the
 * fragment for the current stage is loaded. submitAnswer scores the stage, uploads the result,
 * advances testType and shows the next popup; after the last stage it opens the result popup with
 * all four scores. A Handler created in onCreate drives a per-second practice timer and a periodic
 * play-time upload from onResume until onPause.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.phonics.letter.fragment.LetterTestClickFragment;
import com.syvarix.project.module.phonics.letter.fragment.LetterTestMatchFragment;
import com.syvarix.project.module.phonics.letter.fragment.LetterTestRepeatFragment;
import com.syvarix.project.module.phonics.letter.fragment.LetterTestWriteFragment;
import com.syvarix.project.module.phonics.letter.view.TestPopupWindow;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 字母测试
 */
public class LetterTestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Unit number, 1-based. onCreate replaces it with the "unit" extra (default 1), and
     * uploadResult reads entry unit - 1 of the cached unit list.
     */
    private int unit = 0;
    // 测试类型
    private int testType;

    // 当前阶段标题
    private String description;
    /**
     * Instruction text under the test; it starts as the "btm_title" extra and is replaced by
     * advanceStage for each later stage.
     */
    private String bottomTitle;
    // 累计用时
    private int totalTime;
    // 本次学习用时
    private int practiceSeconds;
    // 起始提示弹窗
    private TestPopupWindow startPopup;
    /**
     * True while the current stage's fragment still has to be loaded. The popup's dismiss listener
     * loads the fragment only while this is set and then clears it, so a later dismiss keeps the
     * fragment already shown.
     */
    private boolean shouldShowPopup = true;

    /**
     * Created in onCreate, so the timer runnables and their view updates run on the activity's
     * thread.
     */
    private Handler handler;
    private PracticeTimer practiceTimer;
    // 定时上报学习时长
    private PlayTimeUploader playTimeUploader;
    private MediaPlayer mediaPlayer;
    /**
     * 各测试阶段的得分
     */
    private String writeScore;
    private String matchScore; // 同字母配对的分数
    private String clickScore; // 听音选择的分数
    private String repeatScore; // 听音跟读的分数


    @BindView(R.id.video_time) TextView mTimeTv;
    @BindView(R.id.tv_instructions) TextView mBottomTitle;
    @BindView(R.id.test_bottom_score) TextView mFenNum;
    @BindView(R.id.subject_head_intro) TextView mPlayIntro;
    @BindView(R.id.subject_head_title) TextView mPlayTitle;
    @BindView(R.id.test_bottom_defen) TextView bottomScoreText;
    // 启动参数
    private Bundle extras;
    // 当前显示的片段
    private BaseFragment currentFragment;
    // 当前单元和单元单词
    private String goodsId;
    private String homeworkId;
    /**
     * Passed unchanged to every stage fragment in loadFragment.
     */
    private ArrayList<String> letterContent;
    // 用于上报测试结果
    private ApiService apiService;

    @Override
    @OnClick({R.id.subject_head_close, R.id.next_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.subject_head_close) {
            finish();
        } else if (view.getId() == R.id.next_btn) {
            // Stages 0–2 move on to the next stage; stage 3 is the last, so the next button ends
            // the test there.
            if (testType != 3) {
                // Must run before showStartPopup, which reads the new testType to pick its audio.
                // Unlike submitAnswer, this path neither scores nor uploads the stage being left.
                advanceStage();
                shouldShowPopup = true;
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();

                showStartPopup();
                // Adds this stage's seconds to the total shown in the result popup and restarts
                // the counter for the next stage.
                totalTime += practiceSeconds;
                practiceSeconds = 0;
            } else {
                // 已到最后一个阶段
                showResultPopup();
            }
        }
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setFullScreen(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();

        // The launching intent must carry extras; when "unit" is absent the unit falls back to 1.
        unit = extras.getInt("unit", 1);
        description = extras.getString("des");
        goodsId = extras.getString("goodsId");
        bottomTitle = extras.getString("btm_title");
        homeworkId = extras.getString("homeworkId");
        bottomScoreText.setText("本关总分：");
        mediaPlayer = new MediaPlayer();

        testType = extras.getInt("type");
        letterContent = extras.getStringArrayList("letter_content");
        mPlayIntro.setText("字母 - Unit " + unit + " - Test");
        // Homework runs get a "(作业)" suffix on the title; advanceStage adds the same suffix to
        // each later stage title.
        if (TextUtils.isEmpty(homeworkId)) {
            mPlayTitle.setText(description);
        } else {
            description = new StringBuffer(description).append("(作业)").toString();
            mPlayTitle.setText(description);
        }
        mBottomTitle.setText(bottomTitle);

        handler = new Handler();
        playTimeUploader = new PlayTimeUploader();
        practiceTimer = new PracticeTimer();
        apiService = RetrofitClient.getInstance().createService(ApiService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer and the first popup both start 500 ms after resume. On later resumes, once the
        // stage fragment is loaded, shouldShowPopup is false and only the timer restarts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.post(practiceTimer);
                if (shouldShowPopup) {
                    showStartPopup();
                }
            }
        }, 500);
        // The first play-time upload comes 1 s after resume; after that PlayTimeUploader
        // reschedules itself every 5 minutes.
        handler.postDelayed(playTimeUploader, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes both self-rescheduling runnables, so no practice time is counted and no uploads
        // are sent while paused.
        handler.removeCallbacks(practiceTimer);
        handler.removeCallbacks(playTimeUploader);
    }

    // 显示每个阶段开始前的弹窗
    private void showStartPopup() {
        // The popup and its dismiss listener are built once and reused for every stage.
        if (startPopup == null) {
            startPopup = new TestPopupWindow(this);
            startPopup.setFocusable(true);
            startPopup.setOutsideTouchable(true);
            startPopup.setHeight(DisplayUtils.getScreenHeight());
            startPopup.setWidth(DisplayUtils.getScreenWidth());
            startPopup.setCloseText("Start");
            startPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (shouldShowPopup) {
                        loadFragment();
                        shouldShowPopup = false;
                    }
                    // Dismissing the popup before the clip ends stops the audio.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }
            });
        }
        // testType is set before getAudioPath is read, so the clip matches the stage that is about
        // to start.
        startPopup.setTestType(testType);
        playAudio(startPopup.getAudioPath());

        // When the activity is not active the popup is not shown, and playAudio has already
        // returned early under the same check.
        if (isActive()) {
            startPopup.show(getWindow().getDecorView());
        }
    }

    private void playAudio(String audioPath) {
        if (!isActive()) return;
        try {
            // reset lets the single MediaPlayer be reused for each stage's clip.
            mediaPlayer.reset();
            AssetFileDescriptor afd = getAssets().openFd(audioPath);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // When the clip finishes, the popup dismisses itself, which runs the dismiss listener
            // and loads the stage fragment.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (startPopup != null && startPopup.isShowing()) {
                        startPopup.dismiss();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maximum points per stage: 16 + 24 + 40 + 20 = 100. The value is returned as a double so that
     * computeScore divides without integer truncation.
     */
    private double getStageScore() {
        switch (testType) {
            case 0:
                return 16;
            case 1:
                return 24;
            case 2:
                return 40;
            case 3:
                return 20;
            default:
                return 0;
        }
    }

    // 根据不同的阶段加载对应的fragment
    private void loadFragment() {
        mPlayTitle.setText(description);
        mBottomTitle.setText(bottomTitle);
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putStringArrayList("letter_content", letterContent);
        // Shows the maximum points for the stage being loaded.
        mFenNum.setText(String.valueOf((int)getStageScore()));
        switch (testType) {
            case 0:
                currentFragment = new LetterTestWriteFragment();
                break;
            case 1:
                currentFragment = new LetterTestMatchFragment();
                break;
            case 2:
                currentFragment = new LetterTestClickFragment();
                break;
            case 3:
                currentFragment = new LetterTestRepeatFragment();
                break;
        }
        currentFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go ahead even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, currentFragment).commitAllowingStateLoss();
    }

    public void submitAnswer(int totalQuestionNum, int rightAnswerNum) {
        // A total of zero becomes 4, so computeScore never divides by zero.
        if (totalQuestionNum == 0) totalQuestionNum = 4;
        computeScore(totalQuestionNum, rightAnswerNum);
        // Uploads the score just computed for the current stage.
        switch (testType) {
            case 0:
                uploadResult(writeScore);
                break;
            case 1:
                uploadResult(matchScore);
                break;
            case 2:
                uploadResult(clickScore);
                break;
            case 3:
                uploadResult(repeatScore);
                break;
        }

        // This must come after uploadResult, which sends practiceSeconds as the stage's time.
        totalTime += practiceSeconds;
        practiceSeconds = 0;

        if (testType != 3) {
            advanceStage();
            shouldShowPopup = true;
            // The next stage's fragment is loaded when its start popup is dismissed.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();

            showStartPopup();
        } else {
            // 已到最后一个阶段
            showResultPopup();
        }
    }

    /**
     * Moves testType one stage forward and sets the titles for that stage. In the calls shown, it
     * is only reached while testType is below 3.
     */
    private void advanceStage() {
        switch (testType) {
            case 0:
                description = "Match letters";
                bottomTitle = "同字母配对";
                testType = 1;
                break;
            case 1:
                description = "Listen and click";
                bottomTitle = "听音选择";
                testType = 2;
                break;
            case 2:
                description = "Listen and repeat";
                bottomTitle = "听音跟读";
                testType = 3;
                break;
        }
        if (!TextUtils.isEmpty(homeworkId)) {
            description = new StringBuffer(description).append("(作业)").toString();
        }
    }

    /**
     * Scores the stage the same way as submitAnswer but does not upload or advance, so a stage's
     * score can be refreshed mid-stage. The result popup later reads the stored fields.
     */
    public void recordScore(int totalQuestionNum, int rightAnswerNum) {
        if (totalQuestionNum == 0) totalQuestionNum = 4;
        computeScore(totalQuestionNum, rightAnswerNum);
    }

    /**
     * Score = maximum / total × right, truncated to an int. For stage 2 with 3 questions and 2
     * right, 40 / 3 × 2 = 26.67, giving "26". With 4 questions and 4 right it gives the full 40.
     */
    private void computeScore(int totalQuestionNum, int rightAnswerNum) {
        switch (testType) {
            case 0:
                writeScore = String.valueOf((int)((getStageScore() / totalQuestionNum) * rightAnswerNum));
                break;
            case 1:
                matchScore = String.valueOf((int)((getStageScore() / totalQuestionNum) * rightAnswerNum));
                break;
            case 2:
                clickScore = String.valueOf((int)((getStageScore() / totalQuestionNum) * rightAnswerNum));
                break;
            case 3:
                repeatScore = String.valueOf((int)((getStageScore() / totalQuestionNum) * rightAnswerNum));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showResultPopup() {
        // Stops the repeat stage's test before the result popup covers it.
        if (currentFragment instanceof LetterTestRepeatFragment) {
            ((LetterTestRepeatFragment) currentFragment).stopTest();
        }
        new LetterTestResultPopup(this, writeScore, matchScore, clickScore, repeatScore, totalTime, unit, goodsId, homeworkId)
                .showAt(getWindow().getDecorView());
    }

    private void uploadResult(String score) {
        // 提交本阶段测试结果
        List<LetterVoiceMainBean> units = UserCache.getPhonicList(goodsId);
        // unit is 1-based and the list is indexed from 0.
        LetterVoiceMainBean entity = units.get(unit - 1);
        int unitId = entity.getUnitId();
        // score is the integer string written by computeScore, parsed back into an int grade.
        int grade = (int)Double.parseDouble(score);
        // The stage number is sent as testType + 1 (1–4). Both callbacks ignore the outcome.
        apiService.uploadTestResult(goodsId, String.valueOf(unitId), String.valueOf(grade), String.valueOf(testType + 1), String.valueOf(practiceSeconds), homeworkId).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    public class PlayTimeUploader implements Runnable {

        @Override
        public void run() {
            // Reschedules before sending, so an upload goes out every 5 minutes whatever the
            // response, until onPause removes it.
            handler.postDelayed(this, 5 * 60 * 1000);
            apiService.uploadPlayTime("test").enqueue(new Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {

                }

                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {

                }
            });
        }
    }

    public class PracticeTimer implements Runnable{

        @Override
        public void run() {
            // Runs once a second on the handler. The formatter takes milliseconds, so the count is
            // multiplied by 1000.
            practiceSeconds++;
            mTimeTv.setText("Practice Time： " + StringUtils.formatTime(practiceSeconds * 1000));
            handler.postDelayed(PracticeTimer.this, 1000);
        }
    }
}
