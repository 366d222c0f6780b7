/*
 * Timed quiz round in which the child picks, from a row of word blocks, the word whose underlined
 * part sounds different. Each question parses the test's word list, takes the answer from the
 * A/B/C letter, builds one block per word and starts a countdown. An answer comes either from a
 * block callback or from the countdown running out, and both paths end in onAnswered. onAnswered
 * marks the top bar, counts a correct answer and, after one second, shows the next question or
 * submits.
 */
package com.syvarix.project.module.phonics.irregular.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestBaseFragment;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.IrregularTestFindBlock;
import com.syvarix.project.widget.gameview.GameView;

public class IrregularTestFindFragment extends VowelTestBaseFragment {

    @BindView(R.id.time_text)
    TextView timeText;

    @BindView(R.id.content_parent)
    LinearLayout mContentParent;

    /**
     * Seconds left for the current question. showQuestion resets it to countdownStart and onTick
     * decrements it.
     */
    private int countdown;

    private final int countdownStart = 10;

    private String answerWord;

    /**
     * Block holding the answer word, kept so that a wrong pick can also reveal the right one.
     */
    private IrregularTestFindBlock correctBlock;

    @Override
    protected void startQuestions() {
        showQuestion();
    }

    /**
     * Zero-based index into tests and into the top bar's children; only moveToNextQuestion
     * advances it.
     */
    private int questionIndex;

    private void showQuestion() {
        // Returns before any block is built or the timer is posted when the view is gone or there
        // are no tests.
        if (!isViewAlive() || tests == null || tests.size() == 0) return;

        // Clears the previous question's blocks before the new ones are added.
        mContentParent.removeAllViews();

        countdown = countdownStart;
        currentTest = tests.get(questionIndex);

        // Turns a stored list such as ["put","but","cut"] into put, but and cut; spaces around the
        // commas are not trimmed.
        String[] wordSelections = currentTest.word.replace("[", "").replace("]", "").replace("\"", "")
                .split(",");
        int selectionCount = wordSelections.length;

        // "A"/"B"/"C" marks the position of the answer among the options
        String right = currentTest.right;
        int answer;
        switch (right) {
            case "A":
                answer = 0;
                break;
            case "B":
                answer = 1;
                break;
            case "C":
                answer = 2;
                break;
            default:
                answer = -1;
                break;
        }
        switch (answer) {
            case 0: {
                answerWord = wordSelections[0];
                break;
            }
            case 1: {
                answerWord = wordSelections[1];
                break;
            }
            case 2: {
                answerWord = wordSelections[2];
                break;
            }

        }

        // -1 is MATCH_PARENT for both width and height; with weight 1, each block gets an equal
        // share of the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.weight = 1;

        for (int i = 0; i < selectionCount; i++) {
            String word = wordSelections[i];
            IrregularTestFindBlock block = new IrregularTestFindBlock(getContext());
            block.bind(mediaPlayer, underlineWord(word, currentTest.mark), word);

            // The reference comparison matches because answerWord is the very element taken from
            // wordSelections.
            if (word == answerWord) {
                correctBlock = block;
            }

            block.setListener(blockListener);

            mContentParent.addView(block.getView(), layoutParams);
        }

        // Starts the countdown; handler and ticker are inherited from the base class.
        handler.post(ticker);
    }

    private SpannableString underlineWord(String str, String substring) {
        // This containment check is case-sensitive, so a mark that appears in the word only in
        // another case leaves the word plain.
        if (!str.contains(substring)) return new SpannableString(str);

        SpannableString spannableString = new SpannableString(str);

        // 忽略大小写创建 UnderlineSpan
        int start = str.indexOf(substring.toLowerCase());
        if (start == -1) start = str.indexOf(substring.toUpperCase());
        if (start == -1) start = str.indexOf(substring);

        // Example: for "Book" with mark "oo", the search finds index 1, so the span covers
        // characters 1 up to 3.
        int end = start + substring.length();
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onPromptFinished() {

    }

    @Override
    protected void resetViews() {

    }

    @Override
    protected long getTickInterval() {
        return 1000;
    }

    @Override
    protected void onTick() {
        // Starting from 10, eleven ticks show 10 down to 0. The next tick, at -1, stops the timer,
        // plays the wrong sound and scores the question as wrong.
        if (countdown >= 0) {
            timeText.setText(String.valueOf(countdown--));
        } else {
            handler.removeCallbacks(ticker);
            playSound("musics/wrong.mp3");
            onAnswered(false);
        }
    }

    /**
     * Marks the top bar child for the current question before moveToNextQuestion advances
     * questionIndex; reversing the order would mark the next question instead.
     */
    private void onAnswered(boolean correct) {
        ((BlockTopView) topParent.getChildAt(questionIndex).getTag()).showResult(correct);
        moveToNextQuestion();

        if (correct) activity.countCorrect();
    }

    private void moveToNextQuestion() {
        questionIndex++;
        // The one-second delay leaves the result visible, and the alive check skips the step if
        // the view has gone in the meantime. Once questionIndex reaches itemCount, the activity
        // submits the answers.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isViewAlive()) {
                    if (questionIndex < itemCount) {
                        showQuestion();
                    } else {
                        activity.submitAnswer();
                    }
                }
            }
        }, 1000L);
    }

    @Override
    protected int getTotalScore() {
        // Points for this round, matching the score description text below.
        return 24;
    }

    @Override
    protected String getTitle() {
        return "Try to find";
    }

    @Override
    protected String getChineseTitle() {
        return "选择划线部分发音不同的单词";
    }

    @Override
    protected String getAudioPath() {
        return "musics/test_try_to_find.mp3";
    }

    @Override
    protected String getScoreDescription() {
        return "本题共 24 分";
    }

    @Override
    protected String getInstruction() {
        return "选择画线部分发音不同的单词";
    }

    @Override
    protected String getRulesText() {
        return "2.Try to find";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_irregular_test_find;
    }

    /**
     * Pulses the view twice from 1.4 times to normal size over two seconds; onCorrectChoice waits
     * for it to end.
     */
    private AnimatorSet createScaleAnimator(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1f, 1.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f, 1.4f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(2000);

        return animatorSet;
    }

    private IrregularTestFindBlock.Listener blockListener = new IrregularTestFindBlock.Listener() {
        @Override
        public void onBlockSelected(View block) {
            // Stops the countdown so that the timer does not also end this question.
            handler.removeCallbacks(ticker);
            boolean correct = ((GameView) block).checkAnswer(answerWord);

            ((IrregularTestFindBlock) block.getTag()).showResult(correct);

            // A wrong pick also highlights correctBlock, so the child sees the right word.
            if (!correct) {
                correctBlock.showResult(true);
            }
        }

        @Override
        public void onCorrectChoice(View block) {
            // onAnswered(true) runs only when the animation ends, so the next question comes after
            // the two-second pulse plus the one-second delay.
            AnimatorSet anim = createScaleAnimator(block);
            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onAnswered(true);
                }
            });
        }

        @Override
        public void onWrongChoice(View block) {
            onAnswered(false);
        }
    };
}
