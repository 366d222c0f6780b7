/*
 * Runs the look-and-say question. It shows the picture and word, starts a speech evaluation of
 * that word on the engine chosen by the EngineType preference, and runs a countdown while an
 * animated record icon plays. The engine callback stores the recording URL and passes the score
 * on; a score of 60 or more is marked right, reported to the activity under key 5, and enables
 * next. Tapping the icon stops an attempt early or, once stopped, starts a new one.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.test.EnglishLevelTestActivity;
import com.syvarix.project.module.phonics.test.TestBean;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.EvaluationResultHandler;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.widget.GifView;

import java.io.IOException;

public class TestLookAndSayFragment extends BaseFragment {


    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.answer_image)
    ImageView answerImage;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.recount_image)
    ImageView recountImage;
    @BindView(R.id.recount_parent)
    TextView recountParent;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    Unbinder unbinder;
    private EnglishLevelTestActivity activity;
    private String title;
    private TestBean testBean;
    private Handler handler;
    private CountdownTask countdownTask;
    private MediaPlayer mediaPlayer;
    private boolean initialized = false;
    /**
     * Value the countdown shows next; reset to 5 for each attempt.
     */
    private int secondsLeft = 5;
    /**
     * True while an attempt is under way; decides whether tapping the icon stops or restarts.
     */
    private boolean recording = true;

    public TestLookAndSayFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints arriving before onCreate are skipped; each later visible hint restarts the
        // question through resetView.
        if (!initialized) return;
        if (isVisibleToUser) resetView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_look_say, null);
        unbinder = ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        activity = (EnglishLevelTestActivity) getActivity();
        title = args.getString("mTitle");
        testBean = (TestBean) args.getSerializable("mTestData");
        handler = new Handler();
        mediaPlayer = new MediaPlayer();
        countdownTask = new CountdownTask();
        ImageLoader.display(testBean.getImg(), answerImage);
        btnNext.setEnabled(false);
        // The result mark stays hidden and next stays disabled until a score arrives.
        ivResult.setVisibility(View.INVISIBLE);
        return rootView;
    }

    /**
     * Freezes the icon at its first frame, shows the word and a full countdown, then starts the
     * evaluation, which unpauses the icon.
     */
    private void resetView() {
        activity.setTitleText("5.Look and say");
        ImageLoader.display(testBean.getImg(), answerImage);
        gifView.setMovieResource(R.mipmap.gif_record);
        gifView.setPaused(true);
        gifView.setMovieTime(0);
        // Each visit starts the countdown again from 5.
        secondsLeft = 5;
        timeText.setText("" + secondsLeft);
        recountParent.setText(testBean.getWord());
        startEvaluation();
    }

    /**
     * Engine type 1 gets A as its second argument; any other type gets word.eval. Pending ticks
     * are removed before posting, so only one countdown chain runs while the icon animates.
     */
    private void startEvaluation() {
        recording = true;
        String engineType = PreferencesUtils.getString("EngineType");
        EngineFactory.createEngine(engineType).startEvaluation(testBean.getWord(),
                engineType.equals("1") ? "A" : "word.eval", new ResultHandler() {
                    @Override
                    protected void onScoreAndUrl(String score, String result) {
                        // The recording URL is stored under key 5 before the score is graded.
                        activity.recordMap.put(5, result);
                        onScoreReceived(score);
                    }
                });
        handler.removeCallbacks(countdownTask);
        gifView.setPaused(false);
        handler.post(countdownTask);
    }

    /**
     * An unparsable score is logged and counts as 0, so it is marked wrong; 59.5 is wrong and 60
     * is right. Clearing recording lets the next icon tap start a new attempt.
     */
    private void onScoreReceived(String score) {
        if (!isViewAvailable()) return;
        double yourScore = 0;
        try {
            yourScore = Double.parseDouble(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivResult.setVisibility(View.VISIBLE);
        if (yourScore >= 60) {
            ivResult.setImageResource(R.mipmap.test_yes);
            playAudio("musics/right.mp3");
            activity.recordResult(5, testBean.getLevel(), testBean.getType(), true);
        } else {
            ivResult.setImageResource(R.mipmap.test_no);
            playAudio("musics/wrong.mp3");
            activity.recordResult(5, testBean.getLevel(), testBean.getType(), false);
        }
        btnNext.setEnabled(true);
        recording = false;
    }

    /**
     * Empty paths are ignored. Paths starting with musics come from the app's assets, and the rest
     * are used as a path or URL; preparation is synchronous.
     */
    public void playAudio(String filePath) {
        if (!isViewAvailable()) return;
        if (TextUtils.isEmpty(filePath)) return;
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
        } catch (IOException e) {
            e.printStackTrace();
        }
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

    @OnClick({R.id.btn_next, R.id.gif_view, R.id.recount_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gif_view:
                // Stopping early freezes the icon at its first frame, stops the engine and cancels
                // the countdown.
                if (recording) {
                    gifView.setPaused(true);
                    gifView.setMovieTime(0);
                    timeText.setText("0");
                    EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                    handler.removeCallbacks(countdownTask);
                    recording = false;
                } else {
                    // The tick posted here is removed and posted again by startEvaluation, so one
                    // chain runs from 5.
                    gifView.setPaused(false);
                    secondsLeft = 5;
                    handler.post(countdownTask);
                    startEvaluation();
                }
                break;
            case R.id.btn_next:
                ((EnglishLevelTestActivity) getActivity()).showNextPage();
                break;
        }
    }

    /**
     * Shows 5 down to 0, one value a second, reposting itself only while secondsLeft is not
     * negative. At -1 it shows 0, stops the engine and freezes the icon, which ends the chain.
     * When the view is gone, it stops without reposting.
     */
    public class CountdownTask implements Runnable {
        @Override
        public void run() {
            if (isViewAvailable()) {
                if (secondsLeft >= 0) {
                    handler.postDelayed(this, 1000);
                    timeText.setText(secondsLeft + "");
                    secondsLeft -= 1;
                } else {
                    timeText.setText("0");
                    handler.removeCallbacks(countdownTask);
                    EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                    gifView.setPaused(true);
                    gifView.setMovieTime(0);
                }
            }
        }
    }

    private EvaluationResultHandler resultCallback = new EvaluationResultHandler() {
        @Override
        protected void onScoreReceived(String score) {
            TestLookAndSayFragment.this.onScoreReceived(score);
        }
    };
}
