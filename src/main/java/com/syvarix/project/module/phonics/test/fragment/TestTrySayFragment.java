/*
 * Runs one speaking item of a level test: the fragment shows a picture and a word from the
 * TestBean in its arguments, and each time it becomes visible it starts a speech evaluation, an
 * animated record icon and a countdown on a Handler. The engine's callback stores the recording
 * URL in the host activity and turns the score into a pass or fail mark, a sound and a recorded
 * result, and playing that sound enables the Next button. Tapping the animation stops or restarts
 * recording. startTest must run before any evaluation, since it creates the Handler and countdown
 * task that the later steps use.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.EvaluationResultHandler;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.widget.GifView;

import java.io.IOException;

public class TestTrySayFragment extends BaseFragment {
    @BindView(R.id.desc_image)
    ImageView descImage;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.word_text)
    TextView wordText;
    @BindView(R.id.git_view)
    GifView gifView;
    /**
     * Set in onCreate; visibility hints that arrive before that are ignored, so the test never
     * starts before the fragment exists.
     */
    private boolean created = false;
    @BindView(R.id.btn_next)
    Button btnNext;
    Unbinder unbinder;
    /**
     * Seconds left on screen; each startEvaluation resets it to timeLimit and CountdownTask
     * decrements it.
     */
    private int remainingSeconds;
    private Handler handler;
    private final int timeLimit = 6;
    private String title;
    private CountdownTask countdownTask;
    /**
     * True while an evaluation is meant to be running; the animation tap uses it to choose between
     * stopping and restarting.
     */
    private boolean recording = false;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    private EnglishLevelTestActivity activity;
    private TestBean testBean;
    private MediaPlayer mediaPlayer;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }
        // Only becoming visible starts the test; being hidden does not stop a running evaluation
        // here.
        if (isVisibleToUser) {
            startTest();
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
        View contentView = inflater.inflate(R.layout.test_try_say, null);
        unbinder = ButterKnife.bind(this, contentView);
        Bundle bundle = getArguments();
        activity = (EnglishLevelTestActivity) getActivity();
        // Arguments must hold "mTitle" and the serialized "mTestData" bean; the item's image and
        // word come from that bean.
        title = bundle.getString("mTitle");
        testBean = (TestBean) bundle.getSerializable("mTestData");
        // Next stays disabled until playLocalAudio has started a result sound.
        btnNext.setEnabled(false);
        ImageLoader.display(testBean.getImg(), descImage);
        wordText.setText(testBean.getWord());
        gifView.setMovieResource(R.mipmap.gif_record);
        // The record animation starts paused on its first frame and only runs while evaluating.
        gifView.setPaused(true);
        gifView.setMovieTime(0);
        return contentView;
    }

    private void startTest() {
        ivResult.setVisibility(View.INVISIBLE);
        activity.setTitleText(title);
        // A player left from an earlier showing is released before a new one replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // handler and countdownTask are created only here, so startEvaluation and the animation
        // tap rely on startTest having run first.
        handler = new Handler();
        countdownTask = new CountdownTask();
        recording = true;
        startEvaluation();
    }

    protected void playUrl(final String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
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
                public void onCompletion(MediaPlayer mp) {
                    // Only network URLs lead to a new evaluation after playback; other sources
                    // just finish.
                    if (url.startsWith("http")) {
                        startEvaluation();
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    protected void startEvaluation() {
        // The stored engine type picks both the engine and its mode: "1" gives mode "A", any other
        // value gives "word.eval".
        String engineType = PreferencesUtils.getString("EngineType");
        EngineFactory.createEngine(engineType)
                .startEvaluation(
                        testBean.getWord(),
                        engineType.equals("1") ? "A" : "word.eval",
                        new ResultHandler() {

                            @Override
                            protected void onScoreAndUrl(String score, String url) {
                                // The recording URL is kept under key 8, the same key this
                                // fragment passes to recordResult.
                                activity.recordMap.put(8, url);
                                onScoreReceived(score);
                            }

                        });
        gifView.setVisibility(View.VISIBLE);
        gifView.setPaused(false);

        // Any pending tick is removed before the first one is posted, so two countdown chains
        // never run at once.
        remainingSeconds = timeLimit;
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }

    private EvaluationResultHandler resultCallback = new EvaluationResultHandler() {

        @Override
        protected void onScoreReceived(String score) {
            // Drops scores that arrive while the fragment is not resumed.
            if (!isResumed()) {
                return;
            }
            TestTrySayFragment.this.onScoreReceived(score);
        }
    };

    private void onScoreReceived(String score) {
        if (!isAlive()) {
            return;
        }

        // A score that fails to parse leaves s at 0 and counts as wrong; the pass line is strict,
        // so "60" fails and "60.5" passes.
        double s = 0;
        try {
            s = Double.parseDouble(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showResult(s > 60);

    }

    /**
     * Shows the tick or the cross, plays the matching asset sound and records the outcome under
     * key 8 with the bean's level and type.
     */
    public void showResult(boolean isCorrect) {
        ivResult.setVisibility(View.VISIBLE);
        if (isCorrect) {
            ivResult.setImageResource(R.mipmap.test_yes);
            playLocalAudio("musics/right.mp3");
            activity.recordResult(8, testBean.getLevel(), testBean.getType(), true);

        } else {
            ivResult.setImageResource(R.mipmap.test_no);
            playLocalAudio("musics/wrong.mp3");
            activity.recordResult(8, testBean.getLevel(), testBean.getType(), false);
        }
    }

    public void playLocalAudio(String src) {
        if (!isAlive()) {
            return;
        }
        try {
            mediaPlayer.reset();
            // Paths under "musics" are read from the app's assets through a file descriptor with
            // offset and length; anything else goes to the player as a path or URL.
            if (src.startsWith("musics")) {
                AssetFileDescriptor fd = getContext().getAssets().openFd(src);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } else {
                mediaPlayer.setDataSource(src);
            }
            // prepare blocks until the sound is ready, so start can follow at once.
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
            // Reached only once playback has started; if the sound cannot be opened, Next stays
            // disabled.
            btnNext.setEnabled(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; the player is released and set to null so that playUrl
        // would build a new one.
        unbinder.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @OnClick({R.id.btn_next, R.id.git_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.git_view:
                // Stopping removes the pending tick, stops the engine, resets the animation to its
                // first frame and shows 0 on the timer.
                if (recording) {
                    recording = false;
                    handler.removeCallbacks(countdownTask);
                    EngineFactory.createEngine(PreferencesUtils.getString("EngineType"))
                            .stop();
                    gifView.setPaused(true);
                    gifView.setMovieTime(0);
                    timeText.setText("0");
                    recording = false;
                    gifView.setVisibility(View.VISIBLE);
                } else {
                    // Restarting goes through startEvaluation, which resets the countdown to
                    // timeLimit.
                    recording = true;
                    startEvaluation();
                }
                break;
            case R.id.btn_next:
                ((EnglishLevelTestActivity) getActivity()).showNextPage();
                break;
        }
    }

    /**
     * Ticks once a second: with timeLimit 6 it shows 6, 5, ... 0 over seven ticks, and on the
     * eighth, with remainingSeconds at -1, stops the engine and the animation.
     */
    public class CountdownTask implements Runnable {

        @Override
        public void run() {
            // When the fragment is not resumed the tick returns without reposting, so the
            // countdown chain ends.
            if (!isResumed()) {
                return;
            }
            // The next tick is posted before the check; the stop branch removes that tick again so
            // the chain ends there.
            handler.postDelayed(countdownTask, 1000);
            if (remainingSeconds >= 0) {
                timeText.setText("" + (remainingSeconds--));
            } else {
                handler.removeCallbacks(countdownTask);
                EngineFactory.createEngine(
                        PreferencesUtils.getString("EngineType")).stop();
                gifView.setPaused(true);
                gifView.setMovieTime(0);

                recording = false;
                gifView.setVisibility(View.VISIBLE);
            }
        }

    }


}
