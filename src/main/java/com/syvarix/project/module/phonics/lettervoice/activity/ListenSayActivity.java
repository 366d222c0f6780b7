/*
 * Runs a timed spoken-word test in which each word's prompt audio is played first. When the prompt
 * finishes, the engine starts evaluating the word in "word.eval" mode (or "A" for engine type
 * "1"), the recording GIF starts and a 5-second countdown begins. engineHandler turns the score
 * into markRight or markWrong, and the end of the feedback animation either posts nextWordStep or,
 * after the last word, opens ListenReadActivity with the unit, goodsId and homeworkId extras. When
 * the countdown runs out, the engine is stopped and the GIF is paused and rewound. onDataLoaded
 * has to fill wordBeans before onPopupDismissed can start the first prompt.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.animation.Animator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BaseEngineActivity;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceTestBean2;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.GothicText;
import com.syvarix.project.widget.lettervoice.VoiceTestTopProgressBar;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;
import com.syvarix.project.widget.simpleanimation.Techniques;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听读音后说单词并评分的界面
 */
public class ListenSayActivity extends BaseEngineActivity {

    @FieldBinding(R.id.voice_test_say_content)
    private GothicText content;

    @FieldBinding(R.id.voice_test_say_time)
    private TextView time;

    @FieldBinding(R.id.voice_test_say_top_progress)
    private VoiceTestTopProgressBar voiceTestSayTopProgress;

    @FieldBinding(R.id.gif_view)
    private GifView gifView;

    /**
     * Null until onDataLoaded parses a non-empty list; questionIndex picks the current entry.
     */
    private List<LetterVoiceTestBean2> wordBeans;

    /**
     * gifView must already be bound here, because initRecordGif loads the recording animation into
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecordGif();
    }

    @Override
    protected TextView getCountdownView() {
        return time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_say;
    }

    @Override
    protected int getMode() {
        return 5;
    }

    @Override
    protected int getCountdownSeconds() {
        // showNextWord resets countdownSeconds to this same 5 for each new word.
        return 5;
    }

    @Override
    protected int getTotalScore() {
        return 24;
    }

    @Override
    protected int getTestType() {
        return 2;
    }

    @Override
    protected void onDataLoaded(String jsonString) {
        wordBeans = new Gson().fromJson(jsonString, new TypeToken<List<LetterVoiceTestBean2>>() {
        }.getType());
        if (wordBeans == null || wordBeans.size() <= 0) {
            return;
        }

        // Integer division: 24 points over 5 words gives 4 per right answer, so a perfect run
        // shows 20.
        pointsPerAnswer = totalScore / wordBeans.size();
        content.setText(wordBeans.get(0).getWord());
        voiceTestSayTopProgress.setLength(wordBeans.size());
    }

    @Override
    protected void onPopupDismissed() {
        // Marks the popup as gone, so onResume may replay the current prompt.
        timerEnabled = true;
        if (wordBeans == null || wordBeans.size() <= 0) {
            // With no words loaded yet, a progress dialog is shown and nothing starts.
            showProgressDialog();
            return;
        }
        playRemoteAudio(wordBeans.get(0).getSound());
        if (stopwatchTask == null) {
            stopwatchTask = new BaseTestActivity.StopwatchTask();
        }
        // The stopwatch first ticks after 1 s and then once a second, until the last word cancels
        // it.
        timer.schedule(stopwatchTask, 1000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the current word's prompt once the popup is gone and the words have loaded; when
        // the prompt finishes, evaluation, the GIF and the countdown start again.
        if (timerEnabled && wordBeans != null && wordBeans.size() > 0) {
            playRemoteAudio(wordBeans.get(questionIndex).getSound());
        }
    }

    @Override
    protected void onCountdownFinished() {
        // Pausing at movie time 0 leaves the GIF on its first frame until the next prompt
        // finishes.
        gifView.setPaused(true);
        gifView.setMovieTime(0);
        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
    }

    private void initRecordGif() {
        // Loaded paused; the completion listener in playRemoteAudio unpauses it while the engine
        // listens.
        gifView.setMovieResource(R.mipmap.gif_record);
        gifView.setPaused(true);
    }

    @OnClick({R.id.subject_head_close, R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subject_head_close:
                finish();
                break;
            case R.id.next_btn:
                // Skips the rest of this test and opens ListenReadActivity with the same extras
                // that the last-word path passes.
                Intent listenReadIntent = new Intent(this, ListenReadActivity.class);
                listenReadIntent.putExtra("unit", getIntent().getIntExtra("unit", 0));
                listenReadIntent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
                listenReadIntent.putExtra("homeworkId", homeworkId);
                startActivity(listenReadIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void playRemoteAudio(String url) {
        // Plays nothing while the activity is not active; onResume replays the prompt later.
        if (!isActive()) {
            return;
        }

        try {

            // reset puts the player back in the idle state that setDataSource needs after an
            // earlier prompt.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Evaluation targets the current word; engine type "1" uses mode "A", and any
                    // other type uses "word.eval".
                    final String engineType = PreferencesUtils.getString("EngineType");
                    EngineFactory.createEngine(engineType)
                            .startEvaluation(wordBeans.get(questionIndex).getWord(), engineType.equals("1") ? "A" : "word.eval", engineHandler);
                    gifView.setPaused(false);
                    // Cancels any earlier countdown, so only one ticks for the current word.
                    if (null != countdownTask)
                        countdownTask.cancel();
                    countdownTask = new CountdownTask();
                    timer.schedule(countdownTask, 1000, 1000);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scores are truncated before the inclusive 60 check. markRight marks the word right;
     * markWrong marks it wrong.
     */
    private Handler engineHandler = new ResultHandler() {

        @Override
        protected void onScoreAndUrl(String score, String soundUrl) {
            // Scores that arrive while the activity is not active are dropped without marking.
            if (!isActive()) {
                return;
            }
            int sc = Double.valueOf(score).intValue();
            if (sc >= 60) {
                markRight();
            } else {
                markWrong();
            }
        }
    };

    /**
     * Accepts only messages with what == 1 whose obj is a JSON string, and passes their "result"
     * object to onScoreResult; malformed JSON is only printed.
     */
    Handler messageHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    String reponseString = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(reponseString);
                    if (jsonObject.has("result")) {
                        onScoreResult(jsonObject.getJSONObject("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Reads words[0].scores.overall, where 60 or more marks the word right. A missing key throws
     * JSONException, which is printed and marks nothing.
     */
    private void onScoreResult(JSONObject result) {
        try {
            JSONObject jsonObject = result.getJSONArray("words").getJSONObject(0);
            int score = jsonObject.getJSONObject("scores").getInt("overall");
            if (score >= 60) {
                markRight();
            } else {
                markWrong();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void markRight() {
        playAssetAudio("musics/right.mp3");
        // The progress bar counts slots from 1, so word 0 fills slot 1.
        voiceTestSayTopProgress.setRightOrErrorByIndex("success", questionIndex + 1);
        playAnimation(content, Techniques.Pulse);
        // The running score lives only in scoreTv's text: "8" plus 4 points becomes "12".
        scoreTv.setText(String.valueOf(Integer.parseInt(scoreTv.getText().toString()) + pointsPerAnswer));
    }

    private void markWrong() {
        playAssetAudio("musics/wrong.mp3");
        voiceTestSayTopProgress.setRightOrErrorByIndex("error", questionIndex + 1);
        // A wrong answer adds no points, but the same animation listener still moves the test on.
        playAnimation(content, Techniques.Shake);
    }

    SimpleAnimator.AnimationBuilder animator;

    /**
     * The step to the next word, posted 1 s after the feedback animation ends; removed in
     * onDestroy.
     */
    private Runnable nextWordStep = new Runnable() {
        @Override
        public void run() {
            showNextWord();
        }
    };

    /**
     * The end listener of this feedback animation is the step that moves the test to the next word
     * or out of the activity.
     */
    private void playAnimation(View view, Techniques technique) {

        animator = SimpleAnimator.animate(technique)
                .repeat(1)
                .withPivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolator(new AccelerateDecelerateInterpolator())
                .listener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (questionIndex < wordBeans.size() - 1) {
                            // Posted to the main-thread handler, so the feedback stays visible for
                            // 1 s without blocking the UI.
                            messageHandler.postDelayed(nextWordStep, 1000);
                        } else {
                            // Stops the timer and the stopwatch before handing over to
                            // ListenReadActivity.
                            timer.cancel();
                            stopwatchTask.cancel();
                            Intent listenReadIntent = new Intent(ListenSayActivity.this, ListenReadActivity.class);
                            listenReadIntent.putExtra("unit", getIntent().getIntExtra("unit", 0));
                            listenReadIntent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
                            listenReadIntent.putExtra("homeworkId", homeworkId);
                            startActivity(listenReadIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(view);
    }

    /**
     * Advances to the next word and resets countdownSeconds; the running countdown is replaced
     * only when the new prompt finishes, in playRemoteAudio's completion listener.
     */
    private void showNextWord() {
        questionIndex++;
        content.setText(wordBeans.get(questionIndex).getWord());
        countdownSeconds = 5;
        playRemoteAudio(wordBeans.get(questionIndex).getSound());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending nextWordStep so showNextWord cannot run after the activity is destroyed.
        messageHandler.removeCallbacks(nextWordStep);
    }

    @Override
    protected void setFullScreen() {
        // Hides the status bar and makes it transparent.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBarTransparent(this);
    }
}
