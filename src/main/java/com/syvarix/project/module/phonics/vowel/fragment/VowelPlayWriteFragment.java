/*
 * Runs a timed spelling round over the inherited question list. A row of numbered progress items
 * is built once, then one input block per question is shown in the content area with a 15-second
 * countdown and the word's audio. An answer comes either from the block's confirm listener or,
 * when the countdown runs out, from whatever the block holds. checkAnswer grades it, marks both
 * the block and its progress item, updates the activity's coin count, and shows the next block
 * after 2 seconds. After the last question the progress items become clickable so any earlier
 * block can be viewed again, and the activity's result popup appears.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayWriteActivity;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.VowelPlayWriteBlock;

import java.util.ArrayList;
import java.util.List;

public class VowelPlayWriteFragment extends VowelPlayBaseFragment {

    private VowelPlayWriteActivity activity;
    /**
     * Seconds still to show on the current block; startTimer resets it to timeLimit and onTick
     * decrements it.
     */
    private int countdownSeconds;
    final private int timeLimit = 15;
    @BindView(R.id.top_parent)
    LinearLayout topParent;
    @BindView(R.id.content_parent)
    LinearLayout contextParent;
    private List<QuestionBean> questions;

    private QuestionBean currentQuestion;

    private VowelPlayWriteBlock currentBlock;
    /**
     * Every block shown so far, in the order shown; the review click handler indexes into it with
     * a progress item's getIndex().
     */
    private List<VowelPlayWriteBlock> blocks;
    /**
     * Number of correct answers, passed to the activity as its coin count after each correct
     * answer.
     */
    private int correctCount;

    private int questionCount;
    /**
     * Progress item highlighted in review mode; a click resets its background before highlighting
     * the clicked one.
     */
    private BlockTopView selectedItem;

    public VowelPlayWriteFragment() {
        // Cancels the pending loopTask before grading, so the countdown started by startTimer does
        // not keep running on a block that has already been graded.
        answerListener = new VowelPlayWriteBlock.InputListener() {
            @Override
            public void onConfirm(String input) {
                handler.removeCallbacks(loopTask);
                checkAnswer(input);
            }
        };
    }

    private VowelPlayWriteBlock.InputListener answerListener;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_vowel_play_write, null);
    }

    @Override
    protected void setup() {
        Bundle bundle = getArguments();
        if (bundle != null) {

            unit = bundle.getInt("unit");
        }
        // The cast means this fragment must be hosted by a VowelPlayWriteActivity.
        activity = (VowelPlayWriteActivity) getActivity();
        blocks = new ArrayList<>();

        delayMillis = 1000;
        createProgressItems();

    }

    private void checkAnswer(String input) {

        // Case is ignored, so "Cat" matches "cat"; a null input compares as false.
        boolean isCorrect = currentQuestion.word.equalsIgnoreCase(input);

        if (isCorrect) {
            // The matching progress item is found by child position currentIndex in topParent,
            // whose tag holds the BlockTopView set in createProgressItems.
            correctCount++;
            activity.setCoins(correctCount);
            playSound("musics/right.mp3");
            currentBlock.showResult(true);
            ((BlockTopView) topParent.getChildAt(currentIndex).getTag()).showResult(true);
        } else {
            playSound("musics/wrong.mp3");
            currentBlock.showResult(false);
            ((BlockTopView) topParent.getChildAt(currentIndex).getTag()).showResult(false);

        }


        // Advancing here means currentIndex already points at the next question when the delay
        // ends; e.g. with 5 questions, grading the fifth makes it 5 and enters review mode.
        currentIndex++;
        if (currentIndex >= questionCount) {

            // Review mode: every item but the last has its background reset, and the last becomes
            // selectedItem, so the first click clears it.
            for (int i = 0; i < questionCount; i++) {
                if (i != questionCount - 1) {
                    ((BlockTopView) topParent.getChildAt(i).getTag()).resetBackground();
                } else {
                    selectedItem = ((BlockTopView) topParent.getChildAt(i).getTag());
                }

                topParent.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedItem != null) {
                            selectedItem.resetBackground();
                        }

                        selectedItem = (BlockTopView) v.getTag();
                        selectedItem.highlightBackground();

                        int index = selectedItem.getIndex();
                        // Clicking the item whose block is already shown only moves the highlight.
                        if (currentBlock == blocks.get(index))
                            return;

                        contextParent.removeAllViews();
                        currentBlock = blocks.get(index);
                        contextParent.addView(currentBlock.getView());

                    }
                });
            }

            // The 2-second delay leaves the right or wrong feedback on screen; isAlive guards
            // against the fragment having gone away in the meantime.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive())
                        activity.showResultPopup();
                }
            }, 2000);



        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive())
                        showCurrentBlock();
                }
            }, 2000);
        }

    }

    private void createProgressItems() {
        int index;

        // With no content nothing is built, and questionCount stays 0.
        questions = content;
        if (questions == null || questions.size() == 0)
            return;

        questionCount = questions.size();
        activity.setBaseCoins(questionCount);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (index = 0; index < questionCount; index++) {
            BlockTopView view = new BlockTopView(getContext(), index + 1);
            // Tagging each view with its BlockTopView lets checkAnswer and the review handlers get
            // it back from topParent by child position.
            view.getView().setTag(view);
            view.getView().setLayoutParams(params);
            topParent.addView(view.getView());
        }

    }

    @Override
    protected void showCurrentBlock() {
        if (!isAlive())
            return;

        if (questions == null || questions.size() == 0)
            return;
        if(contextParent.getChildCount()>0)
            contextParent.removeAllViews();
        currentQuestion = questions.get(currentIndex);
        // A fresh block is made for each question and appended to blocks, so blocks grows by one
        // on each call.
        currentBlock = new VowelPlayWriteBlock(getContext(), currentQuestion);
        contextParent.addView(currentBlock.getView());
        currentBlock.setListener(answerListener);
        currentBlock.resetResult();
        blocks.add(currentBlock);
        startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (awaitingFirstStart)
            return;
        // The block on screen has already been graded; the next one starts its own timer. The
        // base onResume has just posted loopTask, so it is removed here too.
        if (blocks.size() <= currentIndex) {
            handler.removeCallbacks(loopTask);
            return;
        }

        // Resuming mid-question restarts the full 15-second countdown and replays the word audio,
        // rather than continuing from where it stopped.
        startTimer();


    }

    private void startTimer() {
        playUrl(currentQuestion.word_sound);
        // Removing first keeps two countdown posts from running at once when startTimer is called
        // while one is still pending.
        handler.removeCallbacks(loopTask);
        countdownSeconds = timeLimit;
        handler.post(loopTask);
    }

    @Override
    protected void onTick() {
        if (!isAlive())
            return;

        // Shows 15 down to 0 on successive ticks (16 values) and grades on the following tick,
        // once the count has reached -1; a timeout submits whatever the block holds.
        if (countdownSeconds >= 0) {
            currentBlock.setTime(String.valueOf(countdownSeconds--));
        } else {
            handler.removeCallbacks(loopTask);
            currentBlock.setTime(String.valueOf(0));
            checkAnswer(currentBlock.getAnswer());
        }
    }

    @Override
    public void onPlayCompleted() {

    }


}
