/*
 * Runs a listen-and-spell quiz. startQuestions builds a grid of ten tiles once. showQuestion then
 * loads each test's space-separated pieces into those tiles, shows the test's image and plays its
 * sound. Tapping tiles builds the answer in both resultTv and answerChars, and one tile acts as
 * backspace. The answer is graded against the test's right string either when the countdown
 * started by onPromptFinished runs out or when the finish button is pressed. showResult marks the
 * matching block in topParent, and advance then moves on after two seconds or ends the test after
 * the last question.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.gameview.GameView;

import java.util.ArrayList;
import java.util.List;

/**
 * 听音拼写
 *
 */

public class VowelTestWriteFragment extends VowelTestBaseFragment {


    /**
     * Labels for each question's pieces and the backspace tile are set in showQuestion.
     */
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.option_parent)
    GridLayout optionParent;
    @BindView(R.id.des_image)
    ImageView desImage;
    @BindView(R.id.laba_iv)
    ImageView labaIv;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    /**
     * Holds this class's own ButterKnife binding, created in onCreateView and released in
     * onDestroyView.
     */
    private Unbinder unbinder5;

    /**
     * Pieces tapped so far, in order; backspace drops the last one and the display is rebuilt from
     * what remains.
     */
    private List<String> answerChars;

    /**
     * Index into tests of the question on screen, also used as the child index of its block in
     * topParent; advance increments it once per graded question.
     */
    private int questionIndex;

    /**
     * Countdown value shown in timeText; onPromptFinished sets it to 8 and onTick counts it down.
     */
    private int secondsLeft;

    /**
     * Half of this limit, 4, is both the number of pieces placed before the backspace tile and
     * that tile's index.
     */
    private final int optionLimit = 8;

    private final String backspaceLabel = "<--";


    /**
     * Ten tiles in total, filling two rows of five in the grid.
     */
    private final int optionCount = optionLimit + 2;

    private boolean countdownEnabled = true;

    /**
     * Set once the current question has been graded, and cleared in showQuestion.
     */
    private boolean answered;

    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped tile's text is either the backspace label or one answer piece.
            String char_t = ((TextView) v).getText().toString();
            int count = answerChars.size();

            //退格
            if (backspaceLabel.equals(char_t)) {
                // Backspace on an empty answer does nothing.
                if (answerChars == null || answerChars.size() <= 0) return;
                answerChars.remove(answerChars.size() - 1);
                // The display is rebuilt by plain concatenation of the remaining pieces, so pieces
                // that had filled an underscore come back as raw text; e.g. pieces a_e then k show
                // ake, and one backspace shows a_e again.
                StringBuilder sb = new StringBuilder();
                for (int i = 0, j = answerChars.size(); i < j; i++) {
                    sb.append(answerChars.get(i));
                }
                resultTv.setText(sb.toString());
            } else {
                if(count>0) {
                    // When the previous piece holds an underscore, the new piece replaces every
                    // underscore in the displayed text, because String.replace replaces all
                    // occurrences; otherwise it is appended.
                    if(answerChars.get(count-1).contains("_")) {
                        resultTv.setText(resultTv.getText().toString().replace("_", char_t));
                    } else {
                        resultTv.setText(resultTv.getText().toString() + char_t);
                    }
                } else {
                    resultTv.setText(resultTv.getText().toString() + char_t);
                }
                // Every non-backspace piece is recorded, including one that only filled an
                // underscore.
                answerChars.add(char_t);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vowel_test_write;
    }




    @Override
    protected void startQuestions() {

        // Nothing is built when the fragment is no longer alive or there are no tests.
        if (!isAlive()) return;
        if (tests == null || tests.size() == 0) return;
        int left = DisplayUtils.dpToPx(8);
        int top = DisplayUtils.dpToPx(7);
        // Tile size comes from the grid's current size: five columns sharing four gaps of left,
        // two rows sharing two top margins; e.g. a 500 px wide grid with left of 16 px gives (500
        // - 64) / 5 = 87 px tiles.
        int itemWidth = (optionParent.getWidth() - left * (5 - 1)) / 5;
        int itemHeight = (optionParent.getHeight() - top * 2) / 2;

        // Tiles are added in index order, so showQuestion can find tile i as child i.
        for (int i = 0, j = optionCount; i < j; i++) {
            // Tile i sits at row i / 5 and column i % 5, so tiles 0-4 form the first row and 5-9
            // the second.
            int row = i / 5;
            int column = i % 5;
            GameView view = new GameView(getContext());
            view.setDefault(false);
            GridLayout.Spec rowSpec = GridLayout.spec(row, 1);
            GridLayout.Spec columnSpec = GridLayout.spec(column, 1);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
            params.width = itemWidth;
            params.height = itemHeight;
            // Only top and right margins are set, matching the gap counts used in the size sums
            // above.
            params.setMargins(0, top, left, 0);
            view.setLayoutParams(params);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(getResources().getColor(R.color.white_alpha_1));
            view.setBackgroundResource(R.drawable.header_module_bg);
            view.setOnClickListener(optionClickListener);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_20));
            optionParent.addView(view);
        }
        showQuestion();
    }

    private void showQuestion() {

        // answerChars is created on the first question and cleared for each later one.
        if(answerChars == null) {
            answerChars = new ArrayList<>();
        } else{
            answerChars.clear();
        }
        rightText.setVisibility(View.INVISIBLE);
        resultText.setVisibility(View.INVISIBLE);
        resultTv.setText("");
        countdownEnabled = true;
        answered = false;
        // The answer, result labels and flags are reset before the test is fetched, so a null
        // entry leaves a blank answer over the previous tiles, with no image or sound.
        currentTest = tests.get(questionIndex);
        if (null == currentTest) {
            return;
        }
        // Pieces come from splitting the word on single spaces: tile i below 4 shows piece i, tile
        // 4 is backspace, tile i above 4 shows piece i - 1, and tiles past the pieces are hidden;
        // e.g. six pieces fill tiles 0-3 and 5-6 and hide 7-9, and at most eight pieces can be
        // shown.
        String[] split = currentTest.word.split(" ");
        int lenght = split.length;
        for (int i = 0, j = optionCount; i < j; i++) {


            if (i < optionLimit / 2 && i < (lenght )) {
                TextView childAt = (TextView) optionParent.getChildAt(i);
                childAt.setText(split[i]);
                childAt.setVisibility(View.VISIBLE);
            } else if (i > optionLimit / 2 && i < (lenght + 1)) {
                TextView childAt = (TextView) optionParent.getChildAt(i);
                childAt.setText(split[i -1]);
                childAt.setVisibility(View.VISIBLE);
            } else if (i == optionLimit / 2) {
                TextView childAt = (TextView) optionParent.getChildAt(i);
                childAt.setText(backspaceLabel);
            } else {
                View childAt = optionParent.getChildAt(i);
                childAt.setVisibility(View.INVISIBLE);
            }
        }
        ImageLoader.display(currentTest.img, desImage);
        playRemote(currentTest.sound);
    }

    @Override
    protected void onPromptFinished() {
        // Once the speaker has been tapped for this question, no countdown starts until
        // showQuestion resets the flag.
        if (!countdownEnabled) return;
        // Removing pending ticks first keeps a replayed prompt from running two countdowns at
        // once.
        handler.removeCallbacks(ticker);
        // Starting at 8, onTick shows 8 down to 0 on nine ticks and grades on the tenth.
        secondsLeft = 8;
        handler.post(ticker);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the start is no longer pending, returning to the fragment stops the current
        // countdown and plays the question's sound again.
        if (!startPending) {
            handler.removeCallbacks(ticker);
            playRemote(currentTest.sound);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void resetViews() {
        labaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaying by hand turns off the countdown for this question; see
                // onPromptFinished.
                countdownEnabled = false;
                playRemote(currentTest.sound);
            }
        });
    }

    @Override
    protected void onTick() {
        if (secondsLeft >= 0) {
            timeText.setText(secondsLeft-- + "");
        } else {
            handler.removeCallbacks(ticker);
            // The displayed answer text must equal the test's right string exactly to count as
            // correct.
            boolean result = currentTest.right.equals(resultTv.getText().toString());
            showResult(result);
        }
    }

    /**
     * called when the finish button is clicked
     */
    private void finishQuestion() {
        // Finish shows 0 and stops the ticker before grading, so a later tick cannot grade the
        // same question.
        timeText.setText("0");
        handler.removeCallbacks(ticker);
        boolean result = currentTest.right.equals(resultTv.getText().toString());
        showResult(result);
    }



    private void showResult(boolean result) {
        // Ignored once the fragment is gone or the question is graded, so a late tick and the
        // finish button cannot both score it.
        if (!isAlive() || answered) return;
        // The question's block is the topParent child at questionIndex, and its tag must be a
        // BlockTopView; if that child is missing, the method returns before marking or advancing.
        View view = topParent.getChildAt(questionIndex);
        if (null == view) return;
        answered = true;
        playSound(result?"musics/right.mp3":"musics/wrong.mp3");
        resultText.setVisibility(View.VISIBLE);
        resultText.setText(result ? "√" : "×");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("key:" + currentTest.right);
        ((BlockTopView) view.getTag()).showResult(result);
        playFeedback(result);
        advance();
    }


    /**
     * 2s后进入下一题，全部答完后结束测试
     */
    private void advance() {
        questionIndex++;
        // itemCount, not tests.size(), sets how many questions are asked.
        if (questionIndex < itemCount) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isAlive is checked again because the fragment may be gone once the two
                    // seconds pass.
                    if (!isAlive()) return;
                    handler.removeCallbacks(ticker);
                    showQuestion();
                }
            }, 2000);
        } else {
            finishTestDelayed();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this class's fields after the base class has created the view.
        unbinder5 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder5.unbind();
    }

    @Override
    protected int getTotalScore() {
        // The score description below states the same 28 and has to be kept in step with this
        // value.
        return 28;
    }

    @Override
    protected String getTitle() {
        return "Listen,look and write";
    }

    @Override
    protected String getChineseTitle() {
        return "听音拼写";
    }

    @Override
    protected String getAudioPath() {
        return "musics/test_listen_look_and_write.mp3";
    }

    @Override
    protected String getScoreDescription() {
        return "本题共 28 分";
    }

    @Override
    protected String getInstruction() {
        return "听音的同时查看展示内容，\n然后按要求写出单词或词语";
    }

    @Override
    protected long getTickInterval() {
        return 1000l;
    }

    @Override
    protected String getRulesText() {
        return "4.Listen, look and write";
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        finishQuestion();
    }
}
