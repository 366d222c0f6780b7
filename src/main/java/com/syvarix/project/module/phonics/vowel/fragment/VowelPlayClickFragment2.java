/*
 * Runs a vowel quiz behind a strip of nine numbered tabs, with one answer block per question.
 * setup builds the tabs from content. showCurrentBlock then builds a VowelPlayClickBlock1 for
 * pendingIndex, caches it in blocks and restarts the shared handler loop, whose onTick replays one
 * fixed letter sound. A block's answer goes to onAnswer, which scores it and marks its tab. When
 * that block's recount ends the tabs are re-enabled, and after the last answer the result popup
 * follows. Tapping a tab either builds an unvisited question or reattaches its cached block.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity2;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.PlayTopBlock;
import com.syvarix.project.widget.VowelPlayClickBlock1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VowelPlayClickFragment2 extends VowelPlayBaseFragment {
    private List<QuestionBean> questions;
    private int questionCount;
    /**
     * Question to build on the next showCurrentBlock call. It starts at 0, so question 0 is shown
     * first, and tab taps set it for questions not yet visited.
     */
    private int pendingIndex;

    @BindView(R.id.top_parent)
    LinearLayout mTopParent;
    @BindView(R.id.main_parent)
    LinearLayout mMainParent;

    private VowelPlayClickBlock1 currentBlock;
    /**
     * Built blocks keyed by tab position. createTabs seeds keys 0 to 8 with null, so a null value
     * means that question has not been shown yet.
     */
    private Map<Integer, VowelPlayClickBlock1> blocks;
    private VowelPlayClickActivity2 activity;
    private int correctCount;
    /**
     * Counts answers across all blocks; onRecountEnd compares it with questionCount to decide when
     * to show the result popup.
     */
    private int answeredCount;
    private QuestionBean currentQuestion;
    private VowelPlayClickBlock1.AnswerListener blockListener = new VowelPlayClickBlock1.AnswerListener() {
        @Override
        public void onAnswerResult(boolean result) {
            onAnswer(result);
        }


        @Override
        public void onRecountEnd() {
            setTabsClickable(true);
            // Example: with five questions the popup is scheduled only after the fifth answer's
            // recount ends. isActive is checked again after the 2000 ms delay, so a detached
            // fragment does nothing.
            if (answeredCount == questionCount) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActive()) {
                            handler.removeCallbacks(loopTask);
                            activity.showResultPopup();
                        }
                    }
                }, 2000);
            }
        }
    };
    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            PlayTopBlock tag = (PlayTopBlock) v.getTag();
            int index = tag.getIndex();
            // Taps on the tab already shown, or on a tab with no question behind it, are ignored;
            // with six questions, tabs at index 6 to 8 do nothing.
            if (index == currentIndex || index >= questionCount) {
                return;
            }
            VowelPlayClickBlock1 block1 = blocks.get(index);
            // The loop is stopped before switching so the old question's sound stops repeating;
            // both branches post it again.
            handler.removeCallbacks(loopTask);
            if (block1 == null) {
                pendingIndex = index;
                showCurrentBlock();
            } else {
                // A cached block keeps its earlier state; its view is re-added and currentQuestion
                // is restored from it instead of being rebuilt.
                currentIndex = index;
                mMainParent.removeAllViews();
                mMainParent.addView(block1.getView());
                block1.showRecountImage();
                currentQuestion = block1.getQuestion();
                handler.post(loopTask);
            }
        }
    };

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_vowel_play_click1, null);
    }

    @Override
    protected void setup() {
        activity = (VowelPlayClickActivity2) getActivity();
        blocks = new HashMap<>();
        questions = new ArrayList<>();
        delayMillis = 6000;
        createTabs();
    }


    private void createTabs() {
        questions = content;
        questionCount = questions.size();
        activity.setBaseCoins(questionCount);
        // Nine tabs are built whatever the question count. Each view carries its BlockTopView as
        // its tag so the click and answer handlers can get it back.
        for (int i = 0; i < 9; i++) {
            BlockTopView blockTop = new BlockTopView(getContext(), (i + 1));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtils.dpToPx(2.0F);
            params.rightMargin = DisplayUtils.dpToPx(2.0F);
            blockTop.getView().setTag(blockTop);
            blockTop.getView().setOnClickListener(tabClickListener);
            mTopParent.addView(blockTop.getView(), params);
            blocks.put(i, null);
        }
    }

    @Override
    protected void showCurrentBlock() {
        if (!isActive()) {
            return;
        }
        if (questions == null || questions.size() == 0) {
            return;
        }
        // Tabs stay disabled while the new block is in play and are re-enabled only by
        // onRecountEnd, so the player cannot switch mid-question.
        setTabsClickable(false);
        mMainParent.removeAllViews();
        currentBlock = new VowelPlayClickBlock1(getContext(), player, this, VowelPlayClickBlock1.TYPE_OPTIONS);
        currentQuestion = questions.get(pendingIndex);
        blocks.put(pendingIndex, currentBlock);
        currentBlock.showQuestion(currentQuestion, loopTask, handler, mMainParent.getWidth() / 2);
        currentBlock.setAnswerListener(blockListener);
        handler.post(loopTask);
        mMainParent.addView(currentBlock.getView());
        // currentIndex is set only after the block is attached, and onAnswer uses it to pick which
        // tab to mark.
        currentIndex = pendingIndex;
    }

    private void nextQuestion() {
        // currentIndex advances even when the fragment is inactive. While questions remain, the
        // next block is shown after one second; past the end, the popup appears and the tabs are
        // freed.
        currentIndex++;
        if (!isActive()) {
            return;
        }
        if (questions.size() > currentIndex) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isActive()) {
                        showCurrentBlock();
                    }
                }
            }, 1000);
        } else { //结束
            if (isActive()) {
                activity.showResultPopup();
                setTabsClickable(true);
            }
        }
    }


    private void setTabsClickable(boolean clickable) {
        int childCount = mTopParent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mTopParent.getChildAt(i);
            childAt.setClickable(clickable);
        }
    }

    @Override
    protected void onTick() {
        if (!isActive()) {
            return;
        }
        // Every tick replays the same letter sound whatever the current question is.
        playSound(ResourceDownloadUtils.getResourceDirPath("letter", 1, "0c_a.mp3"));
    }

    @Override
    public void onPlayCompleted() {
    }

    private void onAnswer(boolean r) {
        if (!isActive()) {
            return;
        }
        if (r) {
            // Pre-increment, so the first correct answer reports 1 coin.
            activity.setCoins(++correctCount);
        }
        answeredCount++;
        // Assumes currentIndex is below the number of tabs (nine).
        PlayTopBlock tag = (PlayTopBlock) mTopParent.getChildAt(currentIndex).getTag();
        tag.setResult(r);
        // The tab is marked before the block's recount starts; blockListener.onRecountEnd is where
        // the tabs are freed again.
        currentBlock.recount();
    }


}
