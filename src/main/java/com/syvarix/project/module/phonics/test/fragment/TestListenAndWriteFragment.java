/*
 * Runs one listen-and-write question in the level test. It shows the question image, plays its
 * sound, then counts down from 5 while the learner types on a soft keyboard, and judges the typed
 * text against the first letter of the word. onCreateView reads the arguments that newInstance
 * packed and builds the Handler, CountdownRunnable, MediaPlayer and keyboard, and startTest runs
 * when the page becomes visible. The prompt's completion starts CountdownRunnable on the Handler.
 * Either the countdown running out or the "确定" key calls submitAnswer, which records the outcome
 * in the activity and enables the next button. canSubmit and countingDown are shared by the key
 * listener, the player callbacks and the runnable to stop double judging.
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
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.widget.SoftKeyboard;

import java.io.IOException;

public class TestListenAndWriteFragment extends BaseFragment {

    /**
     * Packs the question and page title under the keys "mTestData" and "mTitle", which
     * onCreateView reads back with the same keys.
     */
    public static TestListenAndWriteFragment newInstance(TestBean testData, String title) {
        Bundle args = new Bundle();
        args.putSerializable("mTestData", testData);
        args.putString("mTitle", title);
        TestListenAndWriteFragment fragment = new TestListenAndWriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder unbinder;

    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.time_count)
    TextView timeCount;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_letter)
    TextView rightLetter;
    @BindView(R.id.result_icon)
    ImageView resultIcon;
    @BindView(R.id.show_image)
    ImageView showImage;
    @BindView(R.id.keyboard_parent)
    LinearLayout keyboardParent;
    @BindView(R.id.btn_next)
    Button btnNext;

    private EnglishLevelTestActivity activity;

    private String hint;
    private String title;
    private TestBean testData;
    private Handler handler;
    private MediaPlayer mediaPlayer;
    private CountdownRunnable countdownRunnable;

    /**
     * False only while the prompt plays or right after a submit, so "确定" cannot judge
     * mid-prompt or judge twice.
     */
    private boolean canSubmit = true;
    /**
     * Seconds shown before an automatic submit; set back to 5 every time the prompt finishes
     * playing.
     */
    private int countdown = 5;
    /**
     * Makes onResume skip its very first call; onResume clears it there.
     */
    private boolean firstResume = true;
    /**
     * While true, each CountdownRunnable run reposts itself one second later; submitting clears it
     * so the chain stops.
     */
    private boolean countingDown = true;
    /**
     * One-shot shift: the " ↑ " key sets it and the next letter key clears it after appending that
     * letter in upper case.
     */
    private boolean shiftPressed = false;

    /**
     * 控制UI线程由于Fragment的非完整生命周期造成的异常
     */
    protected boolean created = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hint changes that arrive before onCreate do nothing; after that, every hint that makes
        // the page visible starts the question again.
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
        View view = inflater.inflate(R.layout.test_listen_write, null);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        activity = (EnglishLevelTestActivity) getActivity();

        title = bundle.getString("mTitle");
        testData = (TestBean) bundle.getSerializable("mTestData");
        // Handler() binds to the looper of the calling thread, here the UI thread, so
        // CountdownRunnable's ticks may update views directly.
        handler = new Handler();
        countdownRunnable = new CountdownRunnable();
        // Created here; onDestroyView releases and nulls it, and both play methods create a new
        // one when it is null.
        mediaPlayer = new MediaPlayer();
        setupKeyboard();

        // Next stays disabled until submitAnswer has judged an answer; onResume also reads this
        // flag to tell that the page is answered.
        btnNext.setEnabled(false);
        return view;
    }

    private void setupKeyboard() {
        new SoftKeyboard(getContext(), new KeyClickListener(), keyboardParent);//使用自定义软键盘
    }

    private void startTest() {
        // Continues if the page is either visible or resumed; playSound then plays only when both
        // hold, so the title and image can load even when the sound is skipped.
        if (!isFragmentVisible() && !isResumed()) return;

        activity.setTitleText(title);
        ImageLoader.display(testData.getImg(), showImage);//加载图片

        playSound(testData.getSound());//播放题目的声音提示
    }

    /**
     * Streams the prompt asynchronously from the question's sound path. Submitting is blocked from
     * the moment playback starts until it completes, and completion starts a fresh 5-second
     * countdown.
     */
    private void playSound(String sound) {
        if (isFragmentVisible() && isResumed()) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // reset() returns the player to the idle state, so setDataSource is allowed after
                // an earlier sound has played.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(sound);
                mediaPlayer.prepareAsync();

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        canSubmit = false;
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        countdown = 5;
                        countingDown = true;
                        handler.post(countdownRunnable);
                        canSubmit = true;
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 计时runnable
     */
    public class CountdownRunnable implements Runnable {
        /**
         * Each tick reposts itself before showing and decrementing countdown. Starting from 5, the
         * label reads 5, 4, 3, 2, 1, 0 one second apart, and the run in the sixth second sees -1
         * and submits. Once countdown is negative, nothing is reposted.
         */
        @Override
        public void run() {

            // Returns here only when the page is neither visible nor resumed; a visible but paused
            // page falls through to the next check, which also drops any pending repost.
            if (!isFragmentVisible() && !isResumed()) return;

            if (!isResumed()) {
                handler.removeCallbacks(this);
                return;
            }

            if (countdown < 0) {
                if (isFragmentVisible() && isResumed()) {
                    submitAnswer();
                }
            } else {
                // Clearing countingDown stops the chain even when submitAnswer returned before
                // removing callbacks.
                if (countingDown) {
                    handler.postDelayed(countdownRunnable, 1000);
                }
                if (isFragmentVisible() && isResumed()) {
                    timeCount.setText(String.valueOf(countdown--));
                }
            }
        }
    }

    /**
     * keyboard点击事件
     */
    public class KeyClickListener implements View.OnClickListener {

        /**
         * Dispatches on the key's label. "Space  Bar" (case-insensitive, two spaces) appends a
         * space, "确定" submits, "←" deletes the last character, " ↑ " arms shift, and any other
         * label is appended as typed. Every key, the control keys included, then gets the bounce
         * animation.
         */
        @Override
        public void onClick(View v) {
            TextView keyboardBtn = (TextView) v;

            if (keyboardBtn.getText().toString().equalsIgnoreCase("Space  Bar")) {
                result.setText(result.getText().toString() + " ");
            } else if (keyboardBtn.getText().toString().equalsIgnoreCase("确定")) {
                if (canSubmit) {
                    // canSubmit is cleared before submitAnswer runs, so a second tap cannot judge
                    // again even if submitAnswer returns early.
                    canSubmit = false;
                    countingDown = false;
                    submitAnswer();
                }
            } else if (keyboardBtn.getText().toString().equalsIgnoreCase("←")) {
                String tmp = result.getText().toString();
                // On empty text backspace does nothing.
                if (tmp.length() > 0) {
                    result.setText(result.getText().toString().substring(0, tmp.length() - 1));
                }
            } else if (keyboardBtn.getText().toString().equals(" ↑ ")) {
                shiftPressed = true;
            } else {
                // Cancelling also fires the previous animation's end listener, which puts that
                // key's scale back to 1 before the new bounce starts.
                if (feedbackAnimator != null && feedbackAnimator.isRunning()) {
                    feedbackAnimator.cancel();
                }
                if (shiftPressed) {
                    result.setText(result.getText().toString() + keyboardBtn.getText().toString().toUpperCase());
                    shiftPressed = false;
                } else {
                    result.setText(result.getText().toString() + keyboardBtn.getText().toString());
                }
            }

            feedbackAnimator = createBounceAnimation(v);
            feedbackAnimator.start();
            // Resets the scale on end or cancel, so a key interrupted mid-bounce is not left
            // shrunk.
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

    /**
     * The last key animation started, kept so the next letter key can cancel it.
     */
    private AnimatorSet feedbackAnimator;

    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                ((EnglishLevelTestActivity) getActivity()).showNextPage();
                break;
        }
    }

    /**
     * Shrinks both axes to 0.7 and back to 1 together over one second; used for the keys and for
     * the result icon.
     */
    private AnimatorSet createBounceAnimation(View view) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f, 1f);
        animatorX.setRepeatMode(ObjectAnimator.REVERSE);
        animatorY.setRepeatMode(ObjectAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(1000);
        return animatorSet;
    }

    private void submitAnswer() {
        // Does nothing unless the page is both visible and resumed; in that case the countdown
        // state and queued ticks stay as they are.
        if (!isFragmentVisible() || !isResumed()) return;

        countingDown = false;
        canSubmit = false;
        // Removing queued ticks stops an automatic submit from following a manual one.
        handler.removeCallbacks(countdownRunnable);

        // result is null once the views are unbound, so judging needs a live view.
        if (result == null) return;

        // Only the first letter of the word counts, compared case-insensitively, and the whole
        // typed text must equal it. For the word "Apple", "a" or "A" is right, while "ap" and ""
        // are wrong. getWord() must be non-empty, or charAt(0) throws.
        if (String.valueOf(testData.getWord().charAt(0)).equalsIgnoreCase(result.getText().toString())) {
            playAssetSound("musics/right.mp3");
            resultIcon.setImageResource(R.drawable.right_icon);
            // Slot 2 is used both here and as the wordMap key below.
            activity.recordResult(2, testData.getLevel(), testData.getType(), true);
        } else {
            activity.recordResult(2, testData.getLevel(), testData.getType(), false);
            playAssetSound("musics/wrong.mp3");
            resultIcon.setImageResource(R.drawable.cry_icon);
            // A wrong answer reveals the full word, not just the expected letter.
            rightLetter.setText(testData.getWord());
            rightLetter.setVisibility(View.VISIBLE);
        }

        activity.wordMap.put(2, result.getText().toString());
        resultIcon.setVisibility(View.VISIBLE);
        createBounceAnimation(resultIcon).start();
        // Enabling next also marks the page as answered, which onResume checks.
        btnNext.setEnabled(true);
    }

    /**
     * Plays a bundled feedback sound synchronously from assets. The empty completion listener
     * replaces the prompt's listener, so the end of this sound does not restart the countdown.
     */
    private void playAssetSound(String s) {
        if (isFragmentVisible() && isResumed()) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd(s);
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

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes before an answer replay the prompt, and its completion restarts the
        // countdown from 5.
        if (firstResume) {
            firstResume = false;
            return;
        }
        // An answered page (next enabled) does not replay the prompt.
        if (btnNext != null && btnNext.isEnabled()) return;
        playSound(testData.getSound());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulling the released player makes the play methods create a new one instead of using a
        // released instance.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while paused; it starts again only when the prompt replays on
        // resume.
        handler.removeCallbacks(countdownRunnable);
    }

}
