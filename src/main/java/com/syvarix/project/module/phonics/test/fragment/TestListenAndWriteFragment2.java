/*
 * Runs a listen-and-fill question: it plays the question's sound, shows the question with blanks
 * in a VacancyTextView, and lets the learner fill in letters from a soft keyboard within a
 * 10-second countdown. startTest resets the timer and input state and attaches a keyboard each
 * time the page becomes visible. When the prompt finishes, a CountdownTask on a java.util.Timer
 * decrements countdown every second and posts to a main-thread Handler that updates the label.
 * Judging is requested by handing resultListener to the blank view, on "确定" or when the countdown
 * reaches 0. Its callbacks record the outcome in the activity and run a result animation whose end
 * locks input and enables next.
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
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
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
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.SoftKeyboard;
import com.syvarix.project.widget.lettervoice.VacancyTextView;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;
import com.syvarix.project.widget.simpleanimation.Techniques;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class TestListenAndWriteFragment2 extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.voice_write_time)
    TextView timeTv;
    @BindView(R.id.voice_write_success_word)
    TextView successWord;
    @BindView(R.id.voice_write_gf)
    GifView gifView;
    @BindView(R.id.letter_write_key)
    LinearLayout letterWriteKey;
    @BindView(R.id.voice_write_blank)
    VacancyTextView withBlank;
    @BindView(R.id.voice_write_laba)
    ImageView voiceWriteLaba;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.btn_next)
    Button btnNext;

    private String title;
    /**
     * Holds the page title from the "mTitle" argument, which startTest shows through setTitleText.
     */
    private String hint;
    private TestBean testData;
    private EnglishLevelTestActivity activity;
    private MediaPlayer mediaPlayer;
    private CountdownTask countdownTask;
    private Timer timer;

    /**
     * Seconds left; startTest resets it to 10, the Timer thread decrements it and the main thread
     * reads it.
     */
    private int countdown = 10;

    /**
     * 控制UI线程由于Fragment的非完整生命周期造成的异常
     */
    protected boolean created = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hint changes before onCreate are dropped; every later hint that makes the page visible
        // restarts the question.
        if (!created) return;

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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.test_2, null);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        activity = (EnglishLevelTestActivity) getActivity();
        hint = bundle.getString("mTitle");
        testData = (TestBean) bundle.getSerializable("mTestData");
        // Created once per view; onDestroyView releases and nulls it.
        mediaPlayer = new MediaPlayer();

        btnNext.setEnabled(false);
        return view;
    }

    /**
     * Has no visibility guard of its own. Each call makes a new Timer, restores 10 seconds and
     * input, reloads the blank text, plays the prompt and constructs a SoftKeyboard on
     * letterWriteKey wired to keyListener.
     */
    private void startTest() {
        activity.setTitleText(hint);
        // playSoundUrl's completion schedules the countdown on this Timer, so the Timer must exist
        // before the prompt finishes.
        timer = new Timer();
        countdown = 10;
        inputEnabled = true;
        withBlank.setText(testData.getQuestion(), testData.getAnswer());//加载题目
        playSoundUrl(testData.getSound());
        new SoftKeyboard(activity, keyListener, letterWriteKey);
    }

    /**
     * 输入完成时调用，目前不做任何处理
     */
    private void onInputDone() {
    }

    /**
     * Handed to withBlank only on "确定" or when the countdown reaches 0; both outcomes pass through
     * onInputDone first.
     */
    private VacancyTextView.ResultListener resultListener = new VacancyTextView.ResultListener() {
        @Override
        public void onCorrect() {
            onInputDone();
            onAnswerCorrect();
        }

        @Override
        public void onWrong() {
            onInputDone();
            onAnswerWrong();
        }
    };

    /**
     * Cleared when the result animation ends, so no key works after judging; startTest sets it
     * again.
     */
    private boolean inputEnabled = true;

    private boolean shiftPressed = false;

    private View.OnClickListener keyListener = new View.OnClickListener() {
        // Dispatches on exact, case-sensitive labels. "←" reloads the question and answer into the
        // blank, wiping every entered letter, not just the last. " ↑ " arms shift and "确定"
        // requests judging. Any label other than "Space  bar" is entered as a letter with the
        // bounce animation.
        @Override
        public void onClick(View v) {
            if (!inputEnabled) return;

            TextView keyBtn = (TextView) v;
            if (keyBtn.getText().toString().equals("←")) {
                withBlank.setText(testData.getQuestion(), testData.getAnswer());
            } else if (keyBtn.getText().toString().equals(" ↑ ")) {
                shiftPressed = true;
            } else if (keyBtn.getText().toString().equals("确定")) {
                // At 0 the handler has already attached the listener, so "确定" is ignored.
                if (countdown == 0) {
                    return;
                }
                if (countdownTask != null) {
                    // Stops further ticks, so the handler does not attach the listener again when
                    // the countdown reaches 0.
                    countdownTask.cancel();//倒计时
                }
                withBlank.setResultListener(resultListener);
            } else if (!keyBtn.getText().toString().equals("Space  bar") && !keyBtn.getText().toString().equals(" ↑ ")) {
                if (shiftPressed) {
                    withBlank.setLetter(keyBtn.getText().toString().toUpperCase(), true, null);
                    shiftPressed = false;
                } else {
                    withBlank.setLetter(keyBtn.getText().toString(), true, null);//写入答案
                }
                // Cancelling fires the previous animation's end listener, which resets that key's
                // scale to 1.
                if (feedbackAnimator != null && feedbackAnimator.isRunning()) {
                    feedbackAnimator.cancel();
                }

                feedbackAnimator = createBounceAnimation(keyBtn);
                feedbackAnimator.start();
                feedbackAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setScaleX(1);
                        v.setScaleY(1);
                    }
                });
            }
        }
    };

    /**
     * The last key animation started, kept so the next letter key can cancel it.
     */
    private AnimatorSet feedbackAnimator;

    /**
     * Next is enabled right away here; for a wrong answer it waits for the end of the result
     * animation.
     */
    private void onAnswerCorrect() {
        playAssetSound("musics/right.mp3");

        gifView.setVisibility(View.VISIBLE);
        gifView.setMovieResource(R.drawable.success_icon);
        gifView.setPaused(false);

        showResultAnimation(withBlank, Techniques.Pulse);//结果加载动画

        successWord.setVisibility(View.INVISIBLE);

        activity.recordResult(4, testData.getLevel(), testData.getType(), true);
        // The blank's getLetter() value is stored under key 4, the same slot passed to
        // recordResult.
        activity.wordMap.put(4, withBlank.getLetter());
        btnNext.setEnabled(true);
    }

    private void onAnswerWrong() {
        playAssetSound("musics/wrong.mp3");
        gifView.setVisibility(View.VISIBLE);
        gifView.setMovieResource(R.drawable.failed_icon);//错误动画
        gifView.setPaused(false);

        showResultAnimation(withBlank, Techniques.Shake);
        successWord.setVisibility(View.VISIBLE);
        // A wrong answer shows the expected word after the label "正确答案:".
        successWord.setText("正确答案:" + testData.getWord());

        activity.recordResult(4, testData.getLevel(), testData.getType(), false);
        activity.wordMap.put(4, withBlank.getLetter());
    }

    SimpleAnimator.AnimationBuilder animator;

    /**
     * Plays the given technique on the view for 2000 ms and keeps the builder in animator. For
     * right and wrong answers alike, its end pauses the gif, stops the countdown, locks input,
     * shows 0 and enables next.
     */
    private void showResultAnimation(View view, Techniques techniques) {
        animator = SimpleAnimator.animate(techniques).duration(2000).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolator(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                gifView.setPaused(true);
                if (countdownTask != null) {
                    countdownTask.cancel();
                }
                inputEnabled = false;
                timeTv.setText("0");
                btnNext.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(view);

    }

    /**
     * Plays a bundled feedback sound synchronously from assets while the page is visible. The
     * empty completion listener replaces the prompt's listener, so the end of this sound does not
     * schedule a new countdown.
     */
    private void playAssetSound(String s) {
        if (isFragmentVisible()) {
            try {
                mediaPlayer.reset();
                AssetFileDescriptor assetFileDescriptor = activity.getAssets().openFd(s);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the prompt asynchronously. Its completion cancels any running CountdownTask and
     * schedules a new one on the Timer from startTest, starting after 1 s and repeating every 1 s.
     */
    private void playSoundUrl(String s) {

        if (isFragmentVisible()) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(s);
                mediaPlayer.prepareAsync();

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (countdownTask != null) {
                            countdownTask.cancel();
                        }

                        // A TimerTask cannot be scheduled twice, so each completion needs a new
                        // instance.
                        countdownTask = new CountdownTask();
                        timer.schedule(countdownTask, 1000, 1000);

                    }
                });

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private AnimatorSet createBounceAnimation(View view) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(500);
        return animatorSet;
    }

    /**
     * Runs on the Timer's background thread, so it only decrements and posts, and the handler
     * updates the label on the main thread. From 10, the ticks post 9 down to 0 over ten seconds;
     * later ticks take countdown below 0 and post nothing.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            countdown--;
            if (countdown >= 0) {
                final Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

        }

    }

    /**
     * Created while the fragment is constructed, so it uses that thread's looper. Message 1
     * updates the label, and at 0 or below it attaches resultListener, the same judging request
     * that "确定" makes.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                timeTv.setText(countdown + "");

                if (countdown <= 0) {
                    if (testData != null) {
                        withBlank.setResultListener(resultListener);
                    }
                }
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        // Drops queued ticks so handleMessage does not write to views that are about to be
        // unbound.
        handler.removeMessages(1);
        unbinder.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Moves the activity on to the next question page.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        ((EnglishLevelTestActivity) getActivity()).showNextPage();

    }
}
