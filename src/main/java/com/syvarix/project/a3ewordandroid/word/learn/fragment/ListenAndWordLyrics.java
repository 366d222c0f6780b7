/*
 * Runs one listen-and-spell question. It plays a word's audio up to three times, fills a wave
 * indicator as a countdown, and lets the user type the spelling on a custom soft keyboard. It
 * reports right or wrong to the hosting TestActivity. newInstance packs the card, question
 * position and total count into arguments, and initData reads them back and starts the question.
 * Either the next button or the countdown reaching 100 leads to submitAnswer, which asks the
 * activity for the next fragment. onDestroyView releases the player, stops the progress task and
 * the timer, and unbinds the views.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import com.syvarix.project.a3ewordandroid.word.fragment.BaseWordFragment;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.widge.SoftKeyboard;
import com.syvarix.project.a3ewordandroid.widge.WaveLoadingView;
import com.syvarix.project.a3ewordandroid.word.learn.activity.TestActivity;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 单词学习听音拼词练习
 */

public class ListenAndWordLyrics extends BaseWordFragment {



    @BindView(R.id.btn_next)
    Button btnNext;
    Unbinder unbinder;
    @BindView(R.id.text_answer)
    TextView text_answer;
    @BindView(R.id.letter_write_key)
    LinearLayout letterWriteKey;
    @BindView(R.id.waveLoading)
    WaveLoadingView waveLoading;
    /**
     * Bound to the looper of the thread that builds the fragment; each tick of ProgressTask runs
     * on it.
     */
    Handler handler = new Handler();
    private int position;//当前题目的position
    private WordCardBean wordCard;//题目封装相关数据
    private String studyType;
    private int size;//题目的数量
    private MediaPlayer mediaPlayer;
    /**
     * Each tick adds 100 / progressStep = 5, so ticks at 0 s, 1 s, and so on up to 19 s raise
     * progress to 100, and the tick at 20 s ends the time.
     */
    private int progress = 0;
    private int progressStep = 20;
    /**
     * Once set, letters, backspace and shift are ignored, but "send" still hides the keyboard.
     */
    private boolean timeUp = false;
    /**
     * Set true only in initData and cleared on the first press of the next button, so a second
     * press does nothing.
     */
    private boolean submitEnabled = false;
    /**
     * Cleared by submitAnswer; after that every key press returns at once.
     */
    private boolean inputEnabled = true;

    /**
     * These argument keys must match the ones initData reads.
     */
    public static Fragment newInstance(WordCardBean wordCard, int position, int size) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercisesBean", wordCard);
        bundle.putInt("position", position);
        bundle.putInt("size", size);
        BaseWordFragment f = new ListenAndWordLyrics();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_* attributes are not applied.
        View root = inflater.inflate(R.layout.fragment_listen_and_lyrics, null);
        unbinder = ButterKnife.bind(this, root);
        // keyClickListener is a field initializer, so it already exists here. The keyboard's keys
        // report to it rather than through ButterKnife.
        new SoftKeyboard(context, keyClickListener, letterWriteKey);//设置软键盘
        mediaPlayer = new MediaPlayer();
        return root;
    }

    //软键盘的按键没有通过ButterKnife绑定，这里单独处理其点击事件
    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        // Shared by all keys, so pressing any key cancels the press animation still running on the
        // previous one.
        private AnimatorSet currentAnimator;
        // One-shot: it upper-cases the next letter only and is then cleared.
        private boolean shiftPressed = false;

        @Override
        public void onClick(View view) {
            if (!inputEnabled) return;
            TextView textView = (TextView) view;
            // Backspace removes the last character and leaves an empty answer unchanged.
            if (textView.getText().toString().equals("←") && !timeUp) {
                if (!text_answer.getText().equals(""))
                    text_answer.setText(text_answer.getText().toString().substring(0, text_answer.getText().length() - 1));
            } else if (textView.getText().toString().equals("⇧") && !timeUp) {
                shiftPressed = true;
                // Cancelling fires the old set's onAnimationEnd, which puts the previous key back
                // to full scale.
                if (currentAnimator != null && currentAnimator.isRunning()) {
                    currentAnimator.cancel();
                }
                currentAnimator = createScaleAnimator(textView);
                currentAnimator.start();
                currentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                });
            } else if (textView.getText().toString().equals("send")) {
                letterWriteKey.setVisibility(View.INVISIBLE);
            } else if (!timeUp) {
                if (shiftPressed) { //consume SHIFT event
                    text_answer.setText(text_answer.getText().toString() + textView.getText().toString().toUpperCase());
                    shiftPressed = false;
                } else {
                    text_answer.setText(text_answer.getText().toString() + textView.getText().toString());
                }
                if (currentAnimator != null && currentAnimator.isRunning()) {
                    currentAnimator.cancel();
                }
                currentAnimator = createScaleAnimator(textView);
                currentAnimator.start();
                currentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                });
            }
        }
    };

    // override this method to initial data
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        wordCard = (WordCardBean) bundle.getSerializable("exercisesBean");
        position = bundle.getInt("position");
        size = bundle.getInt("size");
        // The host activity must be a TestActivity, or this cast throws ClassCastException.
        studyType = ((TestActivity) getActivity()).getStudyType();
        submitEnabled = true;
        startQuestion();
    }

    /**
     * The first handler.post runs a tick straight away on the looper, which starts the countdown.
     * The button reads "提交" on the last question, for example position 9 of size 10, and "下一题"
     * otherwise.
     */
    private void startQuestion() {
        progressTask = new ProgressTask();
        playAudio(wordCard.getPhonicsVoice());
        waveLoading.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        waveLoading.setWaterLevelRatio(0f);
        handler.post(progressTask);
        if (position == (size - 1)) {
            btnNext.setText("提交");
        } else {
            btnNext.setText("下一题");
        }
    }

    /**
     * Gap between the end of one playback and the start of the next.
     */
    private static final int DELAY = 2000; // 2 seconds
    private int playCount;//记录播放的次数,每次开始播放时加1

    //播放音频的具体业务逻辑，当音频播放完毕时，2秒后会再次播放，最多播放3次
    private Timer timer;

    /**
     * Each call counts one play, resets the player, sets the source and prepares it
     * asynchronously, and onPrepared starts playback. Trace: plays 1 and 2 end with playCount
     * below 3, so each schedules a replay 2 s later; play 3 ends with playCount = 3, so the player
     * is reset instead.
     */
    private void playAudio(String voicePathName) {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        if (isActive()) {
            try {
                playCount++;
                // 重置多媒体
                mediaPlayer.reset();
                // 设置播放的文件路径
                mediaPlayer.setDataSource(voicePathName);
                // prepareAsync returns at once; playback begins only in onPrepared.
                mediaPlayer.prepareAsync();
                // 设置文件异步播放的监听器
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    // 当多媒体装载完毕后会回调
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 开始播放
                        mp.start();
                    }
                });
                mediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            // 当文件播放完毕后的回调
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (playCount < 3) {
                                    timer = new Timer();
                                    timer.schedule(new TimerTask() {

                                        @Override
                                        public void run() {
                                            playAudio(wordCard.getPhonicsVoice());

                                        }
                                    }, DELAY);
                                } else {
                                    // After the third play the player goes back to its idle state.
                                    mediaPlayer.reset();
                                }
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

    /**
     * Shrinks the view to 70% over 500 ms without reversing. The end listeners in keyClickListener
     * snap it back to full scale.
     */
    private AnimatorSet createScaleAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f);
        set.playTogether(scaleX, scaleY);
        set.setDuration(500);
        return set;
    }

    @OnClick({R.id.btn_next, R.id.text_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Setting playCount to 3 means a completion that is still pending cannot schedule
            // another replay. The timer and the progress ticks are stopped before the answer is
            // judged.
            case R.id.btn_next:
                if (!submitEnabled) break;
                submitEnabled = false;
                if (timer != null)
                    timer.cancel();
                playCount = 3;
                mediaPlayer.reset();
                handler.removeCallbacks(progressTask);
                submitAnswer();
                break;
            case R.id.text_answer:
                // Shows the keyboard again after "send" hid it.
                letterWriteKey.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each tick posts the next one before adding to progress, so the chain runs once a second
     * until progress reaches 100.
     */
    public class ProgressTask implements Runnable {
        @Override
        public void run() {
            if (progress < 100) {
                handler.postDelayed(progressTask, 1000);
                progress += (100 / progressStep);
                waveLoading.setVisibility(View.VISIBLE);
                waveLoading.setProgressValue(progress);
            } else {
                // Time is up: input is locked through timeUp and the current text is judged as the
                // answer.
                handler.removeCallbacks(progressTask);
                waveLoading.setProgressValue(100);
                timeUp = true;
                submitAnswer();
            }
        }
    }

    /**
     * The check trims both sides but is case-sensitive: " apple" matches "apple", while "Apple"
     * does not. The word id is turned into a String by concatenating it with "".
     */
    private void submitAnswer() {
        inputEnabled = false;
        if (text_answer.getText().toString().trim().equals(wordCard.getContent().toString().trim())) {
            ((TestActivity) getActivity()).recordAnswer(true, wordCard.getWordId() + "", wordCard.getContent());
        } else {
            ((TestActivity) getActivity()).recordAnswer(false, wordCard.getWordId() + "", wordCard.getContent());
        }
        ((TestActivity) getActivity()).showNextFragment();
    }

    private ProgressTask progressTask;

    /**
     * Only the wave animation pauses here; audio and the progress ticks keep running.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (waveLoading != null) {
            waveLoading.pauseAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (waveLoading != null) {
            waveLoading.cancelAnimation();
        }
        // Set to null after release so a later playAudio builds a new player instead of using the
        // released one.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacks(progressTask);
        if (timer != null) {
            timer.cancel();
        }
        // Runs last, because the steps above still use waveLoading. A second unbind would throw.
        unbinder.unbind();
    }

}
