/*
 * Reviews answered questions. One tab per question shows its word and result, and the selected
 * question's picture and explanation play back through a RecountLayout. setup reads the unit and
 * question list from arguments and builds the tabs. onResume and each tab tap call showQuestion,
 * which resets state, sets up the recount and starts it after 200 ms. Tab taps and the replay
 * button wait on recountReady, and only the recount-end callback sets it.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.RecountLayout;

import java.util.List;

public class VowelPlayClickFragment3_2 extends VowelPlayBaseFragment {

    @BindView(R.id.word_image)
    ImageView wordImage;
    @BindView(R.id.top_parent)
    LinearLayout topParent;
    @BindView(R.id.recount_parent)
    RecountLayout recountParent;
    @BindView(R.id.recount_image)
    ImageView recountImage;
    /**
     * Position of the highlighted tab and shown question; it starts at 0 to match the tab that
     * createTabs highlights.
     */
    private int currentIndex3;
    private List<QuestionBean> questions;
    private QuestionBean currentQuestion;
    /**
     * False while a recount runs. Only the recount-end listener sets it true, so tabs cannot be
     * switched during playback.
     */
    private boolean recountReady;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_vowel_play_click3_2, null);
    }

    @Override
    protected void setup() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            unit = arguments.getInt("unit");
            questions = (List<QuestionBean>) arguments.getSerializable("data");
        }
        createTabs();
    }


    private void createTabs() {
        if (questions == null) {
            return;
        }
        int questionCount = questions.size();
        for (int i = 0; i < questionCount; i++) {
            BlockTopView blockTop = new BlockTopView(getContext(), (i + 1));
            QuestionBean question = questions.get(i);
            blockTop.showAnswer(question.word, question.result);
            blockTop.getView().setOnClickListener(itemClickListener);
            blockTop.getView().setTag(blockTop);
            topParent.addView(blockTop.getView());
        }
        // The first tab is highlighted to match currentIndex3 starting at 0; this needs at least
        // one question.
        BlockTopView tag = (BlockTopView) topParent.getChildAt(0).getTag();
        tag.highlightBackground();
    }

    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!recountReady) {
                return;
            }
            recountImage.setVisibility(View.INVISIBLE);
            // The old tab is reset before the tapped one is highlighted, so only one tab stays
            // highlighted.
            BlockTopView blockTop = (BlockTopView) topParent.getChildAt(currentIndex3).getTag();
            blockTop.resetBackground();
            BlockTopView tag = (BlockTopView) v.getTag();
            tag.highlightBackground();
            currentIndex3 = ((BlockTopView) v.getTag()).getIndex();
            showQuestion();
        }
    };

    @Override
    protected void showCurrentBlock() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts playback of the current question.
        showQuestion();
    }

    private void showQuestion() {
        recountReady = false;
        currentQuestion = questions.get(currentIndex3);
        recountImage.setVisibility(View.INVISIBLE);
        // Content and the end listener are both set before the delayed start, so the callback is
        // in place when the recount runs.
        recountParent.setContent(currentQuestion.resolve, this, currentQuestion.resolveurl, currentQuestion.word_sound);
        recountParent.setOnRecountEndListener(new RecountLayout.OnRecountEndListener() {
            @Override
            public void onRecountEnd() {
                if (!isActive()) {
                    return;
                }
                playUrl(currentQuestion.word_sound);
                recountReady = true;
                recountImage.setVisibility(View.VISIBLE);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive()) {
                    recountParent.startRecount();
                }
            }
        }, 200);
        ImageLoader.display(currentQuestion.img, wordImage);

    }

    @OnClick(R.id.recount_image)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recount_image:
                // Replay clears recountReady first, so tabs stay locked until the new recount
                // ends.
                recountReady = false;
                recountParent.stopRecount();
                recountParent.startRecount();
                break;
        }
    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    protected void onTick() {
        // Stops the periodic replay loop
        handler.removeCallbacks(loopTask);
    }
}
