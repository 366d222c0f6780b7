/*
 * Runs one listen-look-and-write question. It shows a picture, plays the question sound and lets
 * the learner build an answer by tapping word options in a two-row grid, one cell of which is
 * backspace. The typed answer is kept both in resultTv and in answerChars, so backspace can
 * rebuild it. When a sound from an http URL finishes, a countdown starts. The finish button or the
 * end of the countdown compares the typed text with the bean's word and reports the outcome to the
 * hosting activity, after which next can advance. Each time the page becomes visible, the question
 * is reloaded from scratch.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.test.EnglishLevelTestActivity;
import com.syvarix.project.module.phonics.test.TestBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.widget.gameview.GameView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestListenLookAndWriteFragment extends BaseFragment {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.des_image)
    ImageView desImage;
    @BindView(R.id.laba_iv)
    ImageView labaIv;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.result_tv)
    GameView resultTv;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.option_parent)
    GridLayout optionParent;
    Unbinder unbinder;
    private EnglishLevelTestActivity activity;
    private String title;
    private int position;
    /**
     * Text of each tapped option in tap order; backspace pops the last entry and rebuilds the
     * displayed answer from the rest.
     */
    private List<String> answerChars;
    private TestBean testBean;
    /**
     * Half of this, 4, is the option index used for backspace; words fill indices 0-3 and 5-9.
     */
    private final int maxLength = 8;
    private final String backspaceText = "<--";
    private MediaPlayer mediaPlayer;
    private boolean created = false;
    private Handler handler;
    private CountdownTask countdownTask;
    /**
     * Value CountdownTask shows next; it is decremented once a second.
     */
    private int countdown;
    /**
     * True whenever no countdown is running; while true, the speaker icon does not replay the
     * question sound.
     */
    private boolean countdownStopped = true;
    /**
     * Set once a result is reported, so the finish button cannot report the same question twice.
     */
    private boolean resultRecorded = false;
    /**
     * Number of option cells, five per row across two rows.
     */
    private final int optionCount = 10;

    public TestListenLookAndWriteFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before onCreate, so they are skipped until then; each later
        // visible hint loads the question afresh.
        if (!created) return;
        if (isVisibleToUser) {
            showQuestion();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_listen_look_write, null);
        unbinder = ButterKnife.bind(this, rootView);

        Bundle args = getArguments();
        activity = (EnglishLevelTestActivity) getActivity();
        // The position argument later picks the result key, and the serialized bean supplies the
        // word, image, sound, level and type.
        title = args.getString("mTitle");
        position = args.getInt("mPosition");
        testBean = (TestBean) args.getSerializable("mTestData");
        btnNext.setEnabled(false);
        mediaPlayer = new MediaPlayer();
        handler = new Handler();
        countdownTask = new CountdownTask();
        int horizontalSpace = DisplayUtils.dpToPx(8);
        int verticalSpace = DisplayUtils.dpToPx(7);
        // Before layout the grid reports zero size, so these clamp to 0 until resizeOptions
        // recomputes them.
        int optionItemWidth = Math.max(0, (optionParent.getWidth() - horizontalSpace * (optionCount / 2 - 1)) / (optionCount / 2));
        int childViewHeight = Math.max(0, (optionParent.getHeight() - verticalSpace * 2) / 2);
        for (int i = 0; i < optionCount; i++) {
            // Indices 0-4 go to row 0 and 5-9 to row 1, in column i % 5.
            int row = i / (optionCount / 2);
            int column = i % (optionCount / 2);
            GameView textView = new GameView(getContext());
            textView.setDefault(false);
            GridLayout.Spec rowSpec = GridLayout.spec(row, 1);
            GridLayout.Spec columnSpec = GridLayout.spec(column, 1);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
            params.width = optionItemWidth;
            params.height = childViewHeight;
            params.setMargins(0, verticalSpace, horizontalSpace, 0);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DisplayUtils.dpToPx(7), 0,
                    DisplayUtils.dpToPx(7), 0);
            textView.setTextColor(getResources().getColor(R.color.white_alpha_1));
            textView.setBackgroundResource(R.drawable.header_module_bg);
            textView.setOnClickListener(optionClickListener);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_20));
            optionParent.addView(textView);
        }
        // The grid has no size until it is laid out, so option sizes are applied afterwards.
        optionParent.post(new Runnable() {
            @Override
            public void run() {
                resizeOptions();
            }
        });

        return rootView;
    }

    /**
     * Width is (grid width - 4 gaps of 8dp) / 5 and height is (grid height - 2 gaps of 7dp) / 2;
     * for a 1000 by 400 pixel grid with 16px and 14px gaps, each cell is 187 by 186 pixels.
     */
    private void resizeOptions() {
        // The posted call can run after onDestroyView has cleared the bound grid.
        if (optionParent == null) return;
        int horizontalSpace = DisplayUtils.dpToPx(8);
        int verticalSpace = DisplayUtils.dpToPx(7);
        int optionItemWidth = Math.max(0, (optionParent.getWidth() - horizontalSpace * (optionCount / 2 - 1)) / (optionCount / 2));
        int childViewHeight = Math.max(0, (optionParent.getHeight() - verticalSpace * 2) / 2);
        for (int i = 0; i < optionParent.getChildCount(); i++) {
            ViewGroup.LayoutParams params = optionParent.getChildAt(i).getLayoutParams();
            params.width = optionItemWidth;
            params.height = childViewHeight;
        }
        optionParent.requestLayout();
    }

    /**
     * Fills the options from the space-separated question: words 0-3 go to indices 0-3, index 4
     * shows backspace, and words 4-8 go to indices 5-9. For six words, indices 5 and 6 show words
     * 4 and 5 and indices 7-9 are hidden; a tenth word or later is not shown.
     */
    private void showQuestion() {
        if (answerChars == null) {
            answerChars = new ArrayList<>();
        } else {
            answerChars.clear();
        }
        resultTv.setText("");
        resultRecorded = false;
        activity.setTitleText(title);
        String question = testBean.getQuestion();
        String[] words = question.split(" ");
        int length = words.length;
        // the option in the middle of the first row is the backspace key
        for (int i = 0; i < optionCount; i++) {
            if (i < maxLength / 2 && i < length) {
                TextView tv = (TextView) optionParent.getChildAt(i);
                tv.setText(words[i]);
                tv.setVisibility(View.VISIBLE);
            } else if (i > maxLength / 2 && i < length + 1) {
                TextView tv = (TextView) optionParent.getChildAt(i);
                tv.setText(words[i - 1]);
                tv.setVisibility(View.VISIBLE);
            } else if (i == maxLength / 2) {
                TextView tv = (TextView) optionParent.getChildAt(i);
                tv.setText(backspaceText);
            } else {
                optionParent.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }

        ImageLoader.display(testBean.getImg(), desImage);
        playUrl(testBean.getSound());
        countdownStopped = true;
    }

    /**
     * Plays the question sound on the shared player, starting it once asynchronous preparation
     * ends; only an http URL starts the countdown when playback completes.
     */
    protected void playUrl(final String url) {
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        // reset returns the player to idle, which setDataSource requires even if a sound is still
        // playing.
        mediaPlayer.reset();
        try {
            LogUtils.logDebug("LOG", url);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (url.startsWith("http")) startCountdown();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing pending ticks first keeps a single countdown chain if the sound completes again
     * after a replay; the display then runs from 8 down to 0.
     */
    protected void startCountdown() {
        countdownStopped = false;
        handler.removeCallbacks(countdownTask);
        countdown = 8;
        handler.post(countdownTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returns early when the view is gone; otherwise shows √ or ×, along with the expected word,
     * and hands off to recordResult.
     */
    public void showResult(boolean isRight) {
        if (!isViewAvailable()) return;
        playAudio(isRight ? "musics/right.mp3" : "musics/wrong.mp3");
        resultText.setVisibility(View.VISIBLE);
        resultText.setText(isRight ? "√" : "×");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("key:" + testBean.getWord());
        recordResult(isRight);
    }

    /**
     * Reports under key 6 when this page is at position 5 and under key 10 otherwise, stores the
     * typed answer under the same key in wordMap, stops the countdown and enables next.
     */
    public void recordResult(boolean isRight) {
        if (isRight) {
            playAudio("musics/right.mp3");
            activity.recordResult(position == 5 ? 6 : 10, testBean.getLevel(), testBean.getType(), true);
        } else {
            playAudio("musics/wrong.mp3");
            activity.recordResult(position == 5 ? 6 : 10, testBean.getLevel(), testBean.getType(), false);
        }
        activity.wordMap.put(position == 5 ? 6 : 10, resultTv.getText().toString());
        resultRecorded = true;
        countdownStopped = true;
        timeText.setText("0");
        btnNext.setEnabled(true);
    }

    /**
     * Paths starting with musics are read from the app's assets through their file descriptor
     * range; anything else is used as a path or URL. Preparation is synchronous.
     */
    public void playAudio(String filePath) {
        if (!isViewAvailable()) return;
        try {
            mediaPlayer.reset();
            if (filePath.startsWith("musics")) {
                AssetFileDescriptor fileDescriptor = getContext().getAssets().openFd(filePath);
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } else {
                mediaPlayer.setDataSource(filePath);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Replaces the listener set by playUrl with one that does nothing, so the end of a
            // feedback sound starts no countdown.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_next, R.id.laba_iv, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                if (resultRecorded) break;
                timeText.setText("0");
                handler.removeCallbacks(countdownTask);
                // Exact, case-sensitive match against the bean's word.
                showResult(testBean.getWord().equals(resultTv.getText().toString()));
                break;
            case R.id.btn_next:
                ((EnglishLevelTestActivity) getActivity()).showNextPage();
                break;
            case R.id.laba_iv:
                // The question sound is replayed only while a countdown is running.
                if (!countdownStopped) {
                    playUrl(testBean.getSound());
                }
                break;
        }
    }

    /**
     * Backspace drops the last entry and rebuilds the text from the others. Any other option fills
     * a blank or is appended: if the last entry contains an underscore, every underscore in the
     * displayed text is replaced by the tapped text. With entries [c_t] showing c_t, tapping a
     * shows cat and adds a; a backspace then restores c_t.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            String text = ((TextView) view).getText().toString();
            // answerChars is first created by showQuestion, so taps before any question are
            // ignored.
            if (answerChars == null) return;
            int length = answerChars.size();
            if (backspaceText.equals(text)) {
                if (answerChars == null || answerChars.size() <= 0)
                    return;
                answerChars.remove(answerChars.size() - 1);
                StringBuilder sb = new StringBuilder();
                for (int i = 0, length1 = answerChars.size(); i < length1; i++) {
                    sb.append(answerChars.get(i));
                }
                resultTv.setText(sb.toString());
            } else {
                if (length > 0 && answerChars.get(length - 1).contains("_")) {

                    resultTv.setText(resultTv.getText().toString()
                            .replace("_", text));
                } else {
                    resultTv.setText(resultTv.getText().toString() + text);
                }
                answerChars.add(text);
            }
        }
    };

    /**
     * Reposts itself each second only while the fragment is resumed, so pausing ends the chain.
     * Starting from 8, it shows 8 down to 0; on the next tick, with countdown at -1, it cancels
     * the tick it just posted and grades the typed answer.
     */
    public class CountdownTask implements Runnable {
        @Override
        public void run() {
            if (isResumed()) {
                handler.postDelayed(countdownTask, 1000);
                if (countdown >= 0) {
                    timeText.setText(countdown-- + "");
                } else {
                    handler.removeCallbacks(countdownTask);
                    showResult(testBean.getWord().equals(resultTv.getText().toString()));
                }
            }
        }
    }


}
