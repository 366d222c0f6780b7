/*
 * Runs one listening question of the level test. The question is shown when the page becomes
 * visible and the prompt sound plays. A countdown starts once a remote sound finishes. The player
 * taps one of two choice views; the success or failed listener, or a countdown that runs out,
 * leads to showResult, which records the outcome in the host activity and enables the next button.
 * One MediaPlayer and one Handler, both created in onCreateView, are shared by the choices, the
 * sound calls and the countdown.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.widget.gameview.GameView;

import java.io.IOException;

public class TestListenClickWordFragment extends BaseFragment {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.answer_text)
    GameView answerText;
    @BindView(R.id.answer_image)
    ImageView answerImage;
    @BindView(R.id.answer_text1)
    GameView answerText1;
    @BindView(R.id.answer_text2)
    GameView answerText2;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.iv_result)
    ImageView ivResult;

    Unbinder unbinder;
    private EnglishLevelTestActivity activity;

    private String title;
    private TestBean testData;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    /**
     * Seconds on the clock at each restart: ticks show 6 down to 0 and the following tick times
     * out, about seven seconds in all.
     */
    private final int timeLimit = 6;
    private int countdown;
    private CountdownTask countdownTask;
    private boolean canAnswer = true;
    /**
     * Set in onCreate so that a setUserVisibleHint call arriving before creation does not try to
     * show the question.
     */
    private boolean created = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }
        if (isVisibleToUser) {
            showQuestion();
        }
    }
    public TestListenClickWordFragment() {

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_listen_click_word, null);
        unbinder = ButterKnife.bind(this, view);

        // Arguments must be present with "mTitle" and a serializable "mTestData", and the host
        // must be an EnglishLevelTestActivity, or the reads and the cast fail.
        Bundle bundle = getArguments();
        activity = (EnglishLevelTestActivity) getActivity();
        title = bundle.getString("mTitle");
        testData = (TestBean) bundle.getSerializable("mTestData");
        mediaPlayer = new MediaPlayer();
        handler = new Handler();
        countdownTask = new CountdownTask();
        // Stays disabled until showResult has recorded an answer, so the test cannot move on
        // unanswered.
        btnNext.setEnabled(false);
        return view;
    }

    private GameView.FailedListener failedListener = new GameView.FailedListener() {
        @Override
        public void onFailed(View view) {
            showResult(false);
        }
    };

    /**
     * The result icon appears only after the two-pulse scale animation on the tapped view has
     * ended.
     */
    private GameView.SuccessListener successListener = new GameView.SuccessListener() {
        @Override
        public void onSuccess(final View view) {
            final AnimatorSet set = createScaleAnimator(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showResult(true);
                }
            });
            set.start();
        }
    };

    /**
     * Fills both choices with the question's two options and gives them the shared player and the
     * result listeners. It also hides the result icon and answer text left from an earlier
     * showing. Sound starts only while the fragment is resumed; otherwise nothing plays and no
     * countdown begins, because the countdown is started by the sound's completion.
     */
    private void showQuestion() {

        activity.setTitleText(title);
        ivResult.setVisibility(View.INVISIBLE);
        answerText.setVisibility(View.INVISIBLE);
        answerText1.setText(testData.getChoicea());
        answerText1.setAnswer(testData.getChoicea());
        answerText1.setMediaPlayer(mediaPlayer);
        answerText2.setText(testData.getChoiceb());
        answerText2.setAnswer(testData.getChoiceb());
        answerText2.setMediaPlayer(mediaPlayer);
        answerText1.setOnSuccessListener(successListener);
        answerText2.setOnSuccessListener(successListener);
        answerText1.setOnFailedAnimatorEnd(failedListener);
        answerText2.setOnFailedAnimatorEnd(failedListener);
        ImageLoader.display(testData.getImg(), answerImage);

        if (isResumed()) {
            playAudio(testData.getSound());
        }
    }

    /**
     * @param result 是否回答正确
     */
    private void showResult(boolean result) {
        // Stops the clock first so that a late tick cannot report a timeout after an answer, even
        // when the views are already gone.
        handler.removeCallbacks(countdownTask);
        if (!isAlive()) {
            return;
        }
        ivResult.setVisibility(View.VISIBLE);

        answerText1.setClickable(false);
        answerText2.setClickable(false);

        if (result) {
            //答对了
            ivResult.setImageResource(R.mipmap.test_yes);
            activity.wordMap.put(7, testData.getAnswer());
            activity.recordResult(7, testData.getLevel(), testData.getType(), true);
        } else {
            //答错了，记录另一个选项
            ivResult.setImageResource(R.mipmap.test_no);
            // The option that is not the answer is stored: with choices "cat" and "cap" and answer
            // "cat", a wrong pick stores "cap", under the same key 7 that is passed to
            // recordResult.
            String wrongAnswer = testData.getAnswer().equals(testData.getChoicea()) ? testData.getChoiceb() : testData.getChoicea();
            activity.wordMap.put(7, wrongAnswer);
            activity.recordResult(7, testData.getLevel(), testData.getType(), false);
        }
        timeText.setText("0");
        if (isAlive()) {
            canAnswer = true;
        }
        btnNext.setEnabled(true);
    }

    /**
     * Streams the path and starts it once asynchronous preparation finishes; the player is rebuilt
     * if onDestroyView released it.
     */
    protected void playAudio(final String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        try {
            LogUtils.logDebug("LOG", path);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                   mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
            //播放本地音频不倒计时
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only remote sounds start the clock, and restartCountdown is also what makes
                    // both choices clickable again.
                    if (path.startsWith("http"))
                        restartCountdown();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing pending ticks before posting keeps a single chain of ticks, so the clock never runs
     * down twice as fast.
     */
    private void restartCountdown() {
        answerText1.setClickable(true);
        answerText2.setClickable(true);
        handler.removeCallbacks(countdownTask);
        countdown = timeLimit;
        handler.post(countdownTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulled after release so that a later playAudio builds a fresh player instead of touching
        // a released one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Ticks once a second; when the time runs out the answer counts as wrong.
     */
    public class CountdownTask implements Runnable {

        @Override
        public void run() {
            // When the fragment is not resumed, the task is not reposted and the countdown stops.
            // Trace: at 6 it shows "6" and becomes 5, and so on until it shows "0" and becomes -1;
            // the next tick takes the else branch.
            if (isResumed()) {
                handler.postDelayed(this, 1000);
                if (countdown >= 0) {
                    timeText.setText(countdown-- + "");
                } else {
                    // Cancels the repost made just above so that the timeout fires once.
                    handler.removeCallbacks(countdownTask);
                    playLocalAudio("musics/wrong.mp3");
                    showResult(false);
                }
            }
        }
    }

    @OnClick({R.id.btn_next, R.id.answer_text1, R.id.answer_text2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                ((EnglishLevelTestActivity) getActivity()).showNextPage();
                break;
            case R.id.answer_text1:
            case R.id.answer_text2:
                // The first tap clears canAnswer, and only showResult sets it again, so double
                // taps or a tap on the other choice are ignored.
                if (!canAnswer) {
                    return;
                }
                canAnswer = false;
                // Stops the clock so that no timeout can follow a tap; showResult is then reached
                // only through the listeners set in showQuestion.
                handler.removeCallbacks(countdownTask);
                answerText.setVisibility(View.VISIBLE);
                ((GameView) view).checkAnswer(testData.getWord());
                break;
        }
    }

    public void playLocalAudio(String path) {
        if (!isAlive()) {
            return;
        }
        try {
            mediaPlayer.reset();
            // Paths under "musics" are read from the app assets through a descriptor with offset
            // and length; other paths are passed as-is. prepare blocks until the player is ready.
            if (path.startsWith("musics")) {
                AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd(path);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The empty listener replaces the one set by playAudio, so the finished timeout sound
            // does not restart the countdown.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private AnimatorSet createScaleAnimator(View view) {
        // Both axes go 1.4, 1, 1.4, 1 together over 2000 ms: a double pulse that ends at normal
        // size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1f, 1.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f, 1.4f, 1f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX, scaleY);
        scaleSet.setDuration(2 * 1000);
        return scaleSet;
    }

}
