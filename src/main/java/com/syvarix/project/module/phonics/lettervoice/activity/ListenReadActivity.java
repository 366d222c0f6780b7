/*
 * Runs a timed read-aloud test over a list of words parsed from JSON, one word at a time, with
 * questionIndex selecting the current word. playRemoteAudio plays the current word's prompt, and
 * its completion listener starts speech evaluation, re-enables the voice button and starts a
 * per-word countdown. engineHandler turns the returned score into markRight or markWrong. The
 * feedback animation then ends by posting nextWordStep or, after the last word, by cancelling the
 * timers and opening ListenLookAndFillActivity with the same unit, goodsId and homeworkId extras.
 * onDataLoaded has to fill wordBeans before onPopupDismissed can start the first prompt; otherwise
 * a progress dialog is shown instead.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BaseEngineActivity;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceTestBean3;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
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
 * 听示读后跟读并评分的界面
 */
public class ListenReadActivity extends BaseEngineActivity {

    @FieldBinding(R.id.root_view)
    private RelativeLayout rootView;

    @FieldBinding(R.id.voice_test_read_time)
    private TextView time;

    @FieldBinding(R.id.voice_test_read_content)
    private TextView content;

    @FieldBinding(R.id.voice_test_read_voice)
    private TextView voice;

    @FieldBinding(R.id.voice_test_read_top_progress)
    private VoiceTestTopProgressBar voieTestReadTopProgressBar;

    /**
     * Null until onDataLoaded parses a non-empty list; questionIndex picks the current entry, so
     * it has to stay below wordBeans.size().
     */
    private List<LetterVoiceTestBean3> wordBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TextView getCountdownView() {
        return time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_read;
    }

    @Override
    protected int getMode() {
        return 6;
    }

    @Override
    protected int getCountdownSeconds() {
        // Seconds per word; showNextWord resets countdownSeconds and the on-screen time to the
        // same 90.
        return 90;
    }

    @Override
    protected int getTotalScore() {
        // Split evenly across the words in onDataLoaded.
        return 40;
    }

    @Override
    protected int getTestType() {
        return 3;
    }

    /**
     * Parses the word list for this test. A null or empty list returns early, so pointsPerAnswer,
     * the content text and the progress bar length stay unset.
     */
    @Override
    protected void onDataLoaded(String jsonString) {
        wordBeans = new Gson().fromJson(jsonString, new TypeToken<List<LetterVoiceTestBean3>>() {
        }.getType());
        if (wordBeans == null || wordBeans.size() <= 0) {
            return;
        }

        // Integer division drops the remainder: with 6 words each right answer is worth 40 / 6 =
        // 6, so a perfect run shows 36, not 40.
        pointsPerAnswer = totalScore / wordBeans.size();
        content.setText(wordBeans.get(0).getWord());
        voieTestReadTopProgressBar.setLength(wordBeans.size());
    }

    @Override
    protected void onPopupDismissed() {
        // Set even when no words have loaded, so onResume knows the popup is gone; onResume still
        // replays only if wordBeans is non-empty.
        timerEnabled = true;
        if (wordBeans == null || wordBeans.size() <= 0) {
            // With no words yet, neither the prompt nor the stopwatch starts here.
            showProgressDialog();
            return;
        }
        // Only the prompt starts now; evaluation and the countdown wait for its completion
        // listener.
        playRemoteAudio(wordBeans.get(0).getSound());
        if (stopwatchTask == null) {
            stopwatchTask = new BaseTestActivity.StopwatchTask();
        }
        // The stopwatch first ticks after 1 s and then once a second, until the last word's
        // animation cancels it.
        timer.schedule(stopwatchTask, 1000, 1000);
    }

    /**
     * The current word's prompt is replayed only once the popup has been dismissed and the words
     * have loaded. Its completion listener restarts evaluation and the countdown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (timerEnabled && wordBeans != null && wordBeans.size() > 0) {
            playRemoteAudio(wordBeans.get(questionIndex).getSound());
        }
    }

    @Override
    protected void onCountdownFinished() {
        // Ends the current evaluation when time runs out; the voice button stays greyed until the
        // next prompt finishes and its completion listener re-enables it.
        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();

        voice.setEnabled(false);
        voice.setBackgroundColor(Color.parseColor("#cdcdcd"));
    }

    @OnClick({R.id.subject_head_close, R.id.next_btn, R.id.voice_test_read_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subject_head_close:
                finish();
                break;
            case R.id.next_btn:
                // Skips the rest of the test and opens ListenLookAndFillActivity with the same
                // extras that the last-word path passes.
                Intent listenSayIntent = new Intent(this, ListenLookAndFillActivity.class);
                listenSayIntent.putExtra("unit", getIntent().getIntExtra("unit", 0));
                listenSayIntent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
                listenSayIntent.putExtra("homeworkId", homeworkId);
                startActivity(listenSayIntent);
                finish();
                break;
            case R.id.voice_test_read_voice:
                // Refuses while the prompt is still playing, since evaluation is started only from
                // the prompt's completion listener.
                if (mediaPlayer.isPlaying()) {
                    ToastUtils.show(this, "请在示读结束后开始");
                    return;
                }
                // Pressing the voice button stops the engine early and disables the button, the
                // same steps taken when the countdown runs out.
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();

                voice.setEnabled(false);
                voice.setBackgroundColor(Color.parseColor("#cdcdcd"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending nextWordStep so showNextWord cannot run after the activity is destroyed.
        messageHandler.removeCallbacks(nextWordStep);
    }

    /**
     * Accepts only messages with what == 1 whose obj is a JSON string, and passes their "result"
     * object to onScoreResult; a missing "result" is ignored and malformed JSON is only printed.
     */
    Handler messageHandler2 = new Handler() {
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
     * Reads words[0].scores.overall, where 60 or more marks the word right, so 60 is right and 59
     * is wrong. A missing key or an empty words array throws JSONException, which is printed and
     * marks nothing.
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
        voieTestReadTopProgressBar.setRightOrErrorByIndex("success", questionIndex + 1);
        playAnimation(content, Techniques.Pulse);
        // The running score lives only in scoreTv's text, which has to parse as an integer: "12"
        // with 6 points per answer becomes "18".
        scoreTv.setText(String.valueOf(Integer.parseInt(scoreTv.getText().toString()) + pointsPerAnswer));
    }

    /**
     * Holds the builder for the most recent feedback animation.
     */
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

    private void markWrong() {
        playAssetAudio("musics/wrong.mp3");
        voieTestReadTopProgressBar.setRightOrErrorByIndex("error", questionIndex + 1);
        // A wrong answer adds no points but still moves the test on through the same animation
        // listener.
        playAnimation(content, Techniques.Shake);
    }

    /**
     * Plays the right or wrong feedback on the given view; its end listener is the step that moves
     * the test to the next word or out of the activity.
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
                            // Stops the timer and both tasks before leaving, so no tick reaches
                            // the finishing activity.
                            timer.cancel();
                            countdownTask.cancel();
                            stopwatchTask.cancel();
                            Intent listenSayIntent = new Intent(ListenReadActivity.this, ListenLookAndFillActivity.class);
                            listenSayIntent.putExtra("unit", getIntent().getIntExtra("unit", 0));
                            listenSayIntent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
                            listenSayIntent.putExtra("homeworkId", homeworkId);
                            startActivity(listenSayIntent);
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
     * Advances to the next word, puts the countdown back to 90 and cancels the running countdown
     * task; a new one starts only when this word's prompt finishes, in playRemoteAudio's
     * completion listener.
     */
    private void showNextWord() {
        questionIndex++;
        countdownSeconds = 90;
        time.setText(countdownSeconds + "");
        countdownTask.cancel();
        content.setText(wordBeans.get(questionIndex).getWord());
        playRemoteAudio(wordBeans.get(questionIndex).getSound());
    }

    @Override
    protected void playRemoteAudio(String url) {
        // Plays nothing while the activity is not active; onResume replays the current prompt when
        // the activity returns.
        if (!isActive()) {
            return;
        }

        try {
            // reset returns the player to its idle state, which setDataSource requires once the
            // player has been used for an earlier prompt.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Preparation runs asynchronously; the prepared listener starts playback once the
            // source is ready.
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
                    // other type uses "sent.eval".
                    final String engineType = PreferencesUtils.getString("EngineType");
                    EngineFactory.createEngine(PreferencesUtils.getString("EngineType"))
                            .startEvaluation(wordBeans.get(questionIndex).getWord(), engineType.equals("1") ? "A" : "sent.eval", engineHandler);
                    playAssetAudio("musics/beginsound.mp3");
                    voice.setEnabled(true);
                    voice.setBackground(getResources().getDrawable(R.drawable.block_top_text_bg));
                    // Cancels any countdown still running, so only one ticks for the current word.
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
     * Parses the score as a double and truncates it, so "59.9" becomes 59 and marks wrong while
     * "60.0" marks right; results that arrive while the activity is not active are dropped.
     */
    private Handler engineHandler = new ResultHandler() {
        @Override
        protected void onScoreAndUrl(String score, String soundUrl) {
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

    @Override
    protected void setFullScreen() {
        // Hides the status bar and makes it transparent.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBarTransparent(this);
    }

}
