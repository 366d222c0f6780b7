/*
 * Shows every question's word as a tappable cell in a three-row grid, then plays the questions one
 * at a time in shuffled order for the player to tap the matching word. The handler loop calls
 * onTick, which plays the current question's sound. A tap blocks further taps and lets GameView
 * check the word. A correct tap pulses and hides the cell and scores a coin, while a wrong one
 * moves on at once; both paths end in nextQuestion. After the last question the activity switches
 * to its second tab, passing content with its result flags set.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridLayout;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity3;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.widget.gameview.GameView;

import java.util.Collections;

public class VowelPlayClickFragment3_1 extends VowelPlayBaseFragment {

    @BindView(R.id.root_view)
    GridLayout contentView;
    private int questionIndex;
    /**
     * Set once in setup from content.size(); the grid layout and nextQuestion both rely on it
     * matching content.
     */
    private int questionCount;
    private QuestionBean currentQuestion;

    private VowelPlayClickActivity3 activity;

    private int correctCount;
    private AnimatorSet animatorSet;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_vowel_play_click3, null);
    }

    @Override
    protected void setup() {
        activity = (VowelPlayClickActivity3) getActivity();
        delayMillis = 4000;
        Bundle arguments = new Bundle();
        unit = arguments.getInt("unit");
        countQuestions();
    }

    private void countQuestions() {
        questionCount = content.size();
    }

    @Override
    protected void showCurrentBlock() {
        if (!isActive()) {
            return;
        }
        if (content != null && content.size() != 0) {
            int columnCount = 0;
            // Ceiling of questionCount / 3, used for column width. For example, 7 questions give 3
            // columns and 6 give 2.
            if (questionCount % 3 == 0) {
                columnCount = questionCount / 3;
            } else {
                columnCount = (questionCount / 3) + 1;
            }
            // Three fixed rows; cells fill the grid column by column, as set by the spec lines
            // below.
            contentView.setRowCount(3);

            // Slot size comes from the measured grid: a 900 px wide grid with 3 columns gives 300
            // px slots.
            int columnWidth = contentView.getWidth() / columnCount;
            int rowHeight = contentView.getHeight() / 3;

            int cellWidth = (int) getResources().getDimension(R.dimen.dp_150);
            int cellHeight = (int) getResources().getDimension(R.dimen.dp_50);
            // Margins centre the fixed-size cell in its slot: a 300 px slot with a 150 px cell
            // leaves 75 px on each side.
            int rowMargin = (rowHeight - cellHeight) / 2;
            int colMargin = (columnWidth - cellWidth) / 2;

            for (int i = 0; i < questionCount; i++) {
                QuestionBean block = content.get(i);
                String word = block.word;
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = (int) getResources().getDimension(R.dimen.dp_150);
                params.height = (int) getResources().getDimension(R.dimen.dp_50);

                GameView view = new GameView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setDefault(false);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_30));
                view.setTextColor(getResources().getColor(R.color.faa700));
                view.setText(word);
                view.setAnswer(word);
                view.setOnClickListener(clickListener);
                view.setMediaPlayer(player);
                view.setOnFailedAnimatorEnd(failedListener);
                view.setOnSuccessListener(successListener);
                // i / 3 picks the column and i % 3 the row, so question 4 lands in column 1, row
                // 1.
                params.columnSpec = GridLayout.spec(i / 3);
                params.rowSpec = GridLayout.spec(i % 3);
                params.leftMargin = colMargin;
                params.rightMargin = colMargin;
                params.topMargin = rowMargin;
                params.bottomMargin = rowMargin;
                view.setBackgroundResource(R.mipmap.yellow_rect_bg);
                view.setLayoutParams(params);
                contentView.addView(view);
            }
            // Shuffling after the cells exist changes only the order in which words are asked;
            // each cell already holds its own word as its answer.
            Collections.shuffle(content);
            questionIndex = 0;
            currentQuestion = content.get(questionIndex);
            // Starting the loop begins repeated playback of the first shuffled word through
            // onTick.
            handler.post(loopTask);
            LogUtils.logDebug("LOG", currentQuestion.word);
        }
    }

    @Override
    protected void onTick() {
        if (!isActive()) {
            return;
        }
        // The guard keeps the loop silent once questionIndex has passed the last question.
        if (questionIndex < questionCount) {
            playUrl(currentQuestion.word_sound);
        }
    }

    @Override
    public void onPlayCompleted() {
    }

    /**
     * The first tap on a cell sets this false, and only nextQuestion sets it true again, so each
     * question accepts one tap.
     */
    private boolean answerEnabled = true;
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (answerEnabled) {
                GameView view = (GameView) v;
                view.checkAnswer(currentQuestion.word);
                answerEnabled = false;
            }
        }
    };
    private GameView.FailedListener failedListener = new GameView.FailedListener() {
        @Override
        public void onFailed(View animationView) {
            // The wrong answer is recorded on the question itself, and that flag travels with
            // content to the next tab.
            currentQuestion.result = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    nextQuestion();
                }
            });
        }
    };
    private GameView.SuccessListener successListener = new GameView.SuccessListener() {
        @Override
        public void onSuccess(final View view) {
            // The cell is hidden when the 2 s pulse ends, and the next question follows one second
            // later.
            animatorSet = createPulseAnimator(view);
            animatorSet.start();
            currentQuestion.result = true;
            // Pre-increment, so the first correct word reports 1 coin.
            activity.setCoins(++correctCount);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActive()) {
                                nextQuestion();
                            }
                        }
                    }, 1000);
                }
            });
        }
    };

    private void nextQuestion() {
        if (!isActive()) {
            return;
        }
        // Stopping the loop first keeps the old word from replaying; it is posted again only for a
        // new question.
        handler.removeCallbacks(loopTask);
        questionIndex++;
        if (questionIndex < questionCount) {
            answerEnabled = true;
            currentQuestion = content.get(questionIndex);
            handler.post(loopTask);
            LogUtils.logDebug("LOG", currentQuestion.word);
        } else { //结束
            // content, now shuffled and holding each result flag, is handed to the activity's
            // second tab.
            activity.showTab(activity.secondTab, content);
        }
    }

    private AnimatorSet createPulseAnimator(final View view) {
        // Keyframes 1.2, 1.0, 1.2, 1.0 give two pulses over 2000 ms and leave the view at normal
        // scale.
        ObjectAnimator expandScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f, 1.2f, 1.0f);
        ObjectAnimator expandScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f, 1.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(expandScaleX, expandScaleY);
        animatorSet.setDuration(2000);
        return animatorSet;
    }

}
