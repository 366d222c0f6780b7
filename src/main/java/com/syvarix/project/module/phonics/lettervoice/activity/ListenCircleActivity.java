/*
 * Runs a timed listening quiz in which each item's audio plays and the learner taps the matching
 * word in a ring of shuffled choices. onDataLoaded parses the JSON items into one choice pool, and
 * questions run from index 1 to the last item. A tap or the countdown running out leads to
 * markRight or markWrong. Their feedback animation, when it ends, posts showNextQuestion after 1
 * s, or after the last item opens ListenSayActivity with the unit, goods and homework ids. The
 * index, animator and nextQuestionStep fields are shared by the tap guard, the animation callback
 * and onDestroy.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceTestBean1;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.widget.lettervoice.VoiceTestCircleBody;
import com.syvarix.project.widget.lettervoice.VoiceTestTopProgressBar;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;
import com.syvarix.project.widget.simpleanimation.Techniques;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListenCircleActivity extends BaseTestActivity {

    @FieldBinding(R.id.voice_test_circle_top_progress)
    private VoiceTestTopProgressBar progressBar;
    @FieldBinding(R.id.voice_test_circle_top_body)
    private VoiceTestCircleBody circleBody;
    @FieldBinding(R.id.voice_test_circle_select_letter)
    private TextView selectLetter;
    // 音标文字
    @FieldBinding(R.id.voice_test_circle_success_letter)
    private TextView successLetter;
    @FieldBinding(R.id.voice_test_circle_time)
    private TextView timeTv;
   // 对错反馈图片
    @FieldBinding(R.id.voice_test_circle_result)
    private ImageView resultImg;

    /**
     * Parsed quiz items in JSON order. A null or empty list makes onPopupDismissed finish the
     * activity.
     */
    private List<LetterVoiceTestBean1> testBeans;
    // 当前题目的位置
    private int index = 1;
    /**
     * Every asked word plus item 0's confusion words, shared by all questions, so the right answer
     * for any index from 1 on is always in it.
     */
    private List<String> choices;
    /**
     * The step to the next question, posted 1 s after the feedback animation ends. It is non-null
     * while it waits, so taps meanwhile are ignored, and it is removed in onDestroy.
     */
    private Runnable nextQuestionStep;

    /**
     * Feedback for a correct tap. The pulse on resultImg drives the move to the next item, segment
     * index is marked as a success, and pointsPerAnswer is added to the integer in scoreTv, e.g.
     * "8" plus 4 gives "12".
     */
    private void markRight() {
        playAssetAudio("musics/right.mp3");
        playAnimation(resultImg, Techniques.Pulse);
        resultImg.setVisibility(View.VISIBLE);
        resultImg.setImageResource(R.drawable.right_icon);

        progressBar.setRightOrErrorByIndex("success", index);
        scoreTv.setText(String.valueOf(Integer.parseInt(scoreTv.getText().toString()) + pointsPerAnswer));
    }

    /**
     * Feedback for a wrong tap or a timeout. It reveals the right word and marks segment index as
     * an error, with no points. Here the pulse on successLetter, not the image, drives the
     * advance.
     */
    private void markWrong() {
        playAssetAudio("musics/wrong.mp3");
        successLetter.setText(testBeans.get(index).getWord());
        resultImg.setVisibility(View.VISIBLE);
        resultImg.setImageResource(R.drawable.cry_icon);
        successLetter.setVisibility(View.VISIBLE);

        progressBar.setRightOrErrorByIndex("error", index);
        playAnimation(successLetter, Techniques.Pulse);
    }

    // 圆圈页面的 ”下一个“ ”关闭“按钮的监听
    @OnClick({R.id.next_btn, R.id.subject_head_close})
    public void onClick(View view) {
        // Next skips the rest of this quiz and opens ListenSayActivity, forwarding the unit and
        // goodsId extras this activity received plus homeworkId. Calling finish keeps this screen
        // off the back stack.
        switch (view.getId()) {
            case R.id.next_btn:
                Intent intent = new Intent(this, ListenSayActivity.class);
                intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
                intent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
                intent.putExtra("homeworkId", homeworkId);
                startActivity(intent);
                finish();
                break;
            case R.id.subject_head_close:
                finish();
                break;
        }
    }

    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignore taps while feedback is animating or waiting for the next question, after the
            // last question, or once the countdown has run out, so one question is not scored twice.
            if (animator != null && animator.isRunning() || nextQuestionStep != null || index >= testBeans.size() || countdownSeconds == 0)
                return;
            TextView textView = (TextView) v;
            selectLetter.setText(textView.getText().toString());
            // A tap is right only if the chip's text equals the current item's word exactly, with
            // case and spacing included.
            if (textView.getText().toString().equals(testBeans.get(index).getWord())) {
                markRight();
            } else {
                markWrong();
            }
            // Stops this item's countdown once it is answered.
            if (countdownTask != null)
                countdownTask.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChoices();
    }

    @Override
    protected TextView getCountdownView() {
        return timeTv;
    }

    SimpleAnimator.AnimationBuilder animator;

    @Override
    protected int getTotalScore() {
        return 16;
    }

    @Override
    protected int getCountdownSeconds() {
        return 6;
    }

    @Override
    protected int getTestType() {
        return 1;
    }

    @Override
    protected void onDataLoaded(String json) {
        // Gson builds the list from a JSON array through the TypeToken's generic type.
        testBeans = new Gson().fromJson(json, new TypeToken<List<LetterVoiceTestBean1>>() {
        }.getType());

        if (testBeans != null && testBeans.size() > 0) {
            // Item 0 is not asked, so the score is split over size-1 items. For example, a
            // totalScore of 16 with 5 items gives 16 / 4 = 4 each, and integer division drops
            // remainders, so 16 / 3 = 5.
            pointsPerAnswer = totalScore / (testBeans.size() - 1);
            // 第0项只提供干扰选项
            choices.addAll(testBeans.get(0).getConfusion());
            for (int i = 1; i < testBeans.size(); i++) {
                choices.add(testBeans.get(i).getWord());
            }
            // The same list serves every question and is reshuffled in showNextQuestion.
            Collections.shuffle(choices);
            circleBody.setData(choices, optionClickListener);

            // One progress segment per asked item, addressed by index from 1 to size-1.
            progressBar.setLength(testBeans.size() - 1);
        }
    }

    @Override
    protected void onPopupDismissed() {
        // Marks the test as started, so onResume replays the current audio from now on.
        timerEnabled = true;
        if (testBeans != null && testBeans.size() > 0) {
            // Item 1 is the first question asked.
            playRemoteAudio(testBeans.get(1).getSound());

            // An existing task is reused. It ticks every 1 s after a first delay of 1 s.
            if (stopwatchTask == null)
                stopwatchTask = new StopwatchTask();
            timer.schedule(stopwatchTask, 1000, 1000);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the current item's audio on return to the screen, but only once the start popup
        // has been dismissed.
        if (timerEnabled)
            playRemoteAudio(testBeans.get(index).getSound());
    }

    @Override
    protected void onCountdownFinished() {
        // A timeout counts as a wrong answer, and its feedback animation advances just as a wrong
        // tap does.
        markWrong();
    }

    @Override
    protected int getMode() {
        return 4;
    }

    private void initChoices() {
        choices = new ArrayList<>();
    }

    private void playAnimation(View view, Techniques techniques) {
        // The builder is kept in animator, so the tap guard can check isRunning.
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

                        // With 5 items the last index is 4, so indexes 1 to 3 move on and index 4
                        // ends the quiz.
                        if (index < testBeans.size() - 1) {
                            // The next question comes 1 s later, posted to the main-thread handler,
                            // so the feedback stays visible without blocking the UI.
                            nextQuestionStep = new Runnable() {
                                @Override
                                public void run() {
                                    nextQuestionStep = null;
                                    showNextQuestion();
                                }
                            };
                            messageHandler.postDelayed(nextQuestionStep, 1000);
                        } else {
                            // Both timers are stopped before leaving. ListenSayActivity gets the
                            // same extras as from the Next button.
                            timer.cancel();
                            stopwatchTask.cancel();
                            Intent intent = new Intent(ListenCircleActivity.this, ListenSayActivity.class);
                            intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
                            intent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
                            intent.putExtra("homeworkId", homeworkId);
                            startActivity(intent);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a waiting step, so showNextQuestion cannot run on a destroyed activity.
        messageHandler.removeCallbacks(nextQuestionStep);
    }

    private void showNextQuestion() {
        // Advances first. playAnimation only posts this while index < size-1, so the new index is
        // in range.
        index++;

        // Gives the new item a fresh countdown, shown at once in timeTv.
        countdownSeconds = 6;
        timeTv.setText(countdownSeconds + "");
        playRemoteAudio(testBeans.get(index).getSound());
        // Reshuffles so the right word changes place each question, and hands circleBody the same
        // list again.
        Collections.shuffle(choices);
        circleBody.setData(choices, optionClickListener);

        // Hides the previous item's feedback. INVISIBLE keeps the layout from shifting.
        resultImg.setVisibility(View.INVISIBLE);
        successLetter.setVisibility(View.INVISIBLE);
        selectLetter.setText("");
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setTransparent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_cricle;
    }
}
