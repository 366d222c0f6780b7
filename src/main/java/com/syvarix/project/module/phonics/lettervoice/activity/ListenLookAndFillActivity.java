/*
 * Runs a timed listen, look and spell test: each item plays audio, shows a picture and a gapped
 * word in contentTv, and the learner fills the gaps from an on-screen keyboard. Key taps go to
 * keyClickListener. Confirming, or the countdown running out, hands resultListener to contentTv,
 * and its verdict reaches markRight or markWrong. Their feedback animation, when it ends, posts
 * showNextQuestion after 1 s, which loads the next item or, after the last, stops the timers and
 * shows LetterTestResultPopup. Every item from index 0 is asked, and questionIndex, animator and
 * nextQuestionStep are shared by the key guard, the animation callback and onDestroy.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.letter.activity.LetterTestResultPopup;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceTestBean4;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.widget.GothicText;
import com.syvarix.project.widget.SoftKeyboard;
import com.syvarix.project.widget.lettervoice.VacancyTextView;
import com.syvarix.project.widget.lettervoice.VoiceTestTopProgressBar;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;
import com.syvarix.project.widget.simpleanimation.Techniques;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListenLookAndFillActivity extends BaseTestActivity {

    @BindView(R.id.voice_test_look_top_progress)
    VoiceTestTopProgressBar progressBar;
    @BindView(R.id.voice_test_look_content)
    VacancyTextView contentTv;
    @BindView(R.id.voice_test_look_img)
    ImageView contentImg;
    @BindView(R.id.letter_voice_file_key)
    LinearLayout letterVoiceWriteKey;
    @BindView(R.id.voice_test_look_time)
    TextView timeTv;
    @FieldBinding(R.id.success_letter)
    GothicText successLetter;

    /**
     * Parsed items in JSON order; every one is asked, starting at index 0.
     */
    private List<LetterVoiceTestBean4> testBeans;
    /**
     * The key bounce in flight. A new key press cancels it first.
     */
    private AnimatorSet animatorSet;
    /**
     * Built either by the Next button or after the last item.
     */
    private LetterTestResultPopup resultPopup;
    /**
     * The step to the next item, posted 1 s after the feedback animation ends. It is non-null while
     * it waits, so keys meanwhile are ignored, and it is removed in onDestroy.
     */
    private Runnable nextQuestionStep;


    /**
     * Attached to both buttons in setupKeyboard. Next ends the test early and shows the result
     * popup.
     */
    private View.OnClickListener closeOrNextListener = new View.OnClickListener() {
        @Override
        @OnClick({R.id.next_btn, R.id.subject_head_close})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.subject_head_close:
                    finish();
                    break;
                case R.id.next_btn:
                    // Stops both timer tasks, if started, before the result is shown.
                    if (stopwatchTask != null)
                        stopwatchTask.cancel();

                    if (countdownTask != null)
                        countdownTask.cancel();

                    // The score text is parsed as a double and truncated, e.g. "12.0" or "12.7"
                    // gives 12. Unparseable text is logged and leaves 0.
                    String scoreStr = scoreTv.getText().toString();
                    int score = 0;
                    try {
                        score = (int) Double.parseDouble(scoreStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The three stored test scores go in as strings. The time is the stored total
                    // plus this test's elapsedSeconds, e.g. 90 plus 45 gives 135.
                    resultPopup = new LetterTestResultPopup(ListenLookAndFillActivity.this,
                            String.valueOf(PreferencesUtils.getInt("voice_test1", 0)),
                            String.valueOf(PreferencesUtils.getInt("voice_test2", 0)),
                            String.valueOf(PreferencesUtils.getInt("voice_test3", 0)),
                            score + "",
                            PreferencesUtils.getInt("time", 0) + elapsedSeconds,
                            unitIndex,
                            goodsId,
                            homeworkId
                    );
                    resultPopup.showAt(getWindow().getDecorView());
                    break;
            }
        }
    };

    /**
     * Shift applies to the next letter only and is cleared after that key.
     */
    private boolean capsLockOn = false;

    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every key is a TextView, and its label decides the action.
            TextView textView = (TextView) v;
            // Ignore keys while feedback animates or waits for the next item, or after the last
            // item.
            if (animator != null && animator.isRunning() || nextQuestionStep != null || questionIndex >= testBeans.size())
                return;
            // The backspace key resets the whole item to its gapped word, not just one letter.
            if (textView.getText().toString().equals("←")) {
                contentTv.setText(testBeans.get(questionIndex).getWord(), testBeans.get(questionIndex).getRight());
            } else if (textView.getText().toString().equals(" ↑ ")) {
                capsLockOn = true;
            } else if (textView.getText().toString().equals("确定")) {
                // After a timeout, onCountdownFinished has already handed over resultListener, so
                // a late confirm is ignored.
                if (countdownSeconds == 0) return;
                if (countdownTask != null)
                    countdownTask.cancel();
                // Stops the countdown, then lets contentTv judge the filled word through
                // resultListener.
                contentTv.setResultListener(resultListener);
            } else if (textView.getText().toString().equals("Space  bar") || textView.getText().toString().equals(" ↑ ")) {

            } else {
                // Any other label is a letter. With shift on, it is uppercased in the default
                // locale.
                if (capsLockOn) {
                    contentTv.setLetter(textView.getText().toString().toUpperCase(), true, null);
                    capsLockOn = false;
                } else {
                    contentTv.setLetter(textView.getText().toString(), true, null);
                }

                // A bounce still running on an earlier key is cancelled, so only one key bounces.
                if (animatorSet != null && animatorSet.isRunning())
                    animatorSet.cancel();
                animatorSet = createBounceAnimator(textView);
                animatorSet.start();

                // AnimatorSet also calls end listeners on cancel, so an interrupted key is
                // restored too. The bounce leaves scaleX at 0.7, so both scales go back to 1.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setScaleX(1);
                        v.setScaleY(1);
                    }
                });
            }
        }
    };


    /**
     * Receives contentTv's verdict. Both branches start the feedback animation that advances the
     * test.
     */
    private VacancyTextView.ResultListener resultListener = new VacancyTextView.ResultListener() {
        @Override
        public void onCorrect() {
            markRight();
        }

        @Override
        public void onWrong() {
            markWrong();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the keyboard and attaches closeOrNextListener to the header buttons.
        setupKeyboard();
    }

    @Override
    protected TextView getCountdownView() {
        return timeTv;
    }

    SimpleAnimator.AnimationBuilder animator;


    @Override
    protected int getTotalScore() {
        return 20;
    }

    @Override
    protected int getCountdownSeconds() {
        return 5;
    }

    @Override
    protected int getTestType() {
        return 4;
    }

    @Override
    protected void onDataLoaded(String json) {
        testBeans = new Gson().fromJson(json, new TypeToken<List<LetterVoiceTestBean4>>() {
        }.getType());
        if (testBeans != null && testBeans.size() > 0) {
            // Every item is scored. For example, a totalScore of 20 over 5 items gives 4 each,
            // while 20 over 3 gives 6, so a perfect run shows 18.
            pointsPerAnswer = totalScore / testBeans.size();
            // Item 0 is shown now. Its audio waits for onPopupDismissed.
            contentTv.setText(testBeans.get(0).getWord(), testBeans.get(0).getRight());
            // One progress segment per item. Segments are addressed from 1, hence questionIndex+1
            // below.
            progressBar.setLength(testBeans.size());
            ImageLoader.displayAsBitmap(contentImg, testBeans.get(0).getImg());
        }

    }

    @Override
    protected void onPopupDismissed() {
        timerEnabled = true;
        if (testBeans != null && testBeans.size() > 0) {
            // Audio for item 0 starts only after the start popup closes.
            playRemoteAudio(testBeans.get(0).getSound());

            if (stopwatchTask == null)
                stopwatchTask = new StopwatchTask();
            // An existing task is reused. It ticks every 1 s after a first delay of 1 s.
            timer.schedule(stopwatchTask, 1000, 1000);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the current item's audio on return, but only once the test has started and
        // before it has ended.
        if (timerEnabled)
            playRemoteAudio(testBeans.get(questionIndex).getSound());
    }

    @Override
    protected void onCountdownFinished() {
        // On timeout, the filled word is handed over for judging just as the confirm key does.
        contentTv.setResultListener(resultListener);
    }

    @Override
    protected int getMode() {
        return 7;
    }

    private void setupKeyboard() {
        // Passes keyClickListener and the key container to SoftKeyboard.
        new SoftKeyboard(this, keyClickListener, letterVoiceWriteKey);
        // Set here because the generated binding binds no click handlers for this activity.
        findViewById(R.id.subject_head_close).setOnClickListener(closeOrNextListener);
        findViewById(R.id.next_btn).setOnClickListener(closeOrNextListener);
    }

    private AnimatorSet createBounceAnimator(View view) {
        // scaleX shrinks from 1 to 0.7 while scaleY pulses 1.4, 1, 1.4, 1. Both run together for
        // 1000 ms.
        ObjectAnimator animatorWidth = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f);
        ObjectAnimator animatorHeight = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f, 1.4f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorWidth, animatorHeight);
        animatorSet.setDuration(1000);
        return animatorSet;
    }

    private void markRight() {
        successLetter.setVisibility(View.VISIBLE);
        successLetter.setText("✔");
        playAssetAudio("musics/right.mp3");
        playAnimation(contentTv, Techniques.Pulse);

        // Adds pointsPerAnswer to the integer in scoreTv, e.g. "8" plus 4 gives "12".
        progressBar.setRightOrErrorByIndex("success", questionIndex+1);
        scoreTv.setText(String.valueOf(Integer.parseInt(scoreTv.getText().toString()) + pointsPerAnswer));
    }

    private void markWrong() {
        successLetter.setVisibility(View.VISIBLE);
        // Shows the expected answer from getRight, with no points added.
        successLetter.setText("✕  正确答案：" + testBeans.get(questionIndex).getRight());
        playAssetAudio("musics/wrong.mp3");
        // Shakes rather than pulses. The end of either animation advances the test.
        playAnimation(contentTv, Techniques.Shake);
        progressBar.setRightOrErrorByIndex("error", questionIndex+1);


    }

    private void playAnimation(View view, Techniques techniques) {
        // Kept in animator, so the key guard can see isRunning.
        animator = SimpleAnimator.animate(techniques)
                .repeat(1)
                .scale(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolator(new AccelerateDecelerateInterpolator())
                .listener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Wait 1 s, posted to the main-thread handler, so the feedback stays
                        // visible without blocking the UI. showNextQuestion then loads the next
                        // item or finishes the test.
                        if (questionIndex < testBeans.size()) {
                            nextQuestionStep = new Runnable() {
                                @Override
                                public void run() {
                                    nextQuestionStep = null;
                                    showNextQuestion();
                                }
                            };
                            messageHandler.postDelayed(nextQuestionStep, 1000);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a waiting step, so showNextQuestion cannot run after the activity is gone.
        messageHandler.removeCallbacks(nextQuestionStep);
    }

    private void showNextQuestion() {
        // Advances first, then checks what is left. With 3 items, index 2 becomes 3 and ends the
        // test.
        questionIndex++;
        if (questionIndex < testBeans.size()) {
            playRemoteAudio(testBeans.get(questionIndex).getSound());
            contentTv.setText(testBeans.get(questionIndex).getWord(), testBeans.get(questionIndex).getRight());
            ImageLoader.displayAsBitmap(contentImg, testBeans.get(questionIndex).getImg());
            // Gives the new item a fresh countdown.
            countdownSeconds = 6;
            // Removes the previous feedback from the layout.
            successLetter.setVisibility(View.GONE);
        } else {
            // Stops the timers before the result popup.
            timer.cancel();
            stopwatchTask.cancel();
            // The test is over, so a later onResume neither schedules on the cancelled timer nor
            // replays an item past the last.
            timerEnabled = false;
            // Unlike the Next button, this passes the score text as shown, without parsing.
            resultPopup = new LetterTestResultPopup(ListenLookAndFillActivity.this,
                    String.valueOf(PreferencesUtils.getInt("voice_test1", 0)),
                    String.valueOf(PreferencesUtils.getInt("voice_test2", 0)),
                    String.valueOf(PreferencesUtils.getInt("voice_test3", 0)),
                    scoreTv.getText().toString(),
                    PreferencesUtils.getInt("time", 0) + elapsedSeconds,
                    unitIndex,
                    goodsId,
                    homeworkId
            );
            resultPopup.showAt(getWindow().getDecorView());
        }
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setTransparent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_look_and_fill;
    }


}
