/*
 * Runs a timed listening quiz over the letters passed in the arguments. For each question the
 * fragment plays one letter's sound, lays out the letters as shuffled clickable blocks in two
 * rows, and starts a 5 second countdown once the sound ends. A click or a timeout stops the
 * countdown. A 3 second pulse animation then ends in onAnswered, which counts the result, marks
 * the question's top icon, and either shows the next question after 1 s or reports the totals to
 * LetterTestActivity. One handler carries the countdown and every delayed step, and the flags
 * clickable, timerRunning and autoAdvance decide which of them may run.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.letter.activity.LetterTestActivity;
import com.syvarix.project.module.phonics.letter.bean.LetterBean;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.GameViewBlock;
import com.syvarix.project.widget.gameview.GameView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterTestClickFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.top_parent)
    LinearLayout mTopParent;
    @BindView(R.id.parent1)
    LinearLayout mParent1;
    @BindView(R.id.parent2)
    LinearLayout mParent2;
    @BindView(R.id.time_count)
    TextView mShowTime;
    private List<LetterBean> letterList;
    /**
     * Seconds left in the current question. It counts from 5 down to -1, and -1 means the question
     * timed out.
     */
    private int countdownSeconds = 5;
    private CountdownRunnable countdownRunnable;
    private Handler handler;
    /**
     * Index into shuffledLetters for the current question and for its top progress icon. It equals
     * letterCount once every question is answered.
     */
    private int currentIndex = 0;
    private LetterBean currentLetter;
    private GameViewBlock correctBlock;
    private List<LetterBean> shuffledLetters;
    private List<String> letterContents;
    private MediaPlayer mediaPlayer;
    private View rootView;
    private int unit;
    private int letterCount;
    private int correctCount;
    private boolean finished;
    private LinearLayout[] rows;
    private boolean isUserVisible;
    private boolean firstResume=true;
    /**
     * clickable allows one click per question. timerRunning stops the countdown from rescheduling
     * after a click. autoAdvance lets a finished sound start the countdown, and it stays false
     * from an answer or timeout until the next question is shown.
     */
    private boolean clickable = true, timerRunning = true, autoAdvance = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_letter_test_click, null);
        unbinder = ButterKnife.bind(this, rootView);
        letterList = new ArrayList<>();
        unit = getArguments().getInt("unit");
        mediaPlayer = new MediaPlayer();
        handler = new Handler();
        // Rows are filled in this order, so the block at row i, column j shows letterList[i * row
        // + j].
        rows = new LinearLayout[]{mParent1, mParent2};
        initLetters();
        initTopIcons();
        showNextQuestion();
        // This is first posted from playSound (sound completion or a failed load), not here.
        countdownRunnable = new CountdownRunnable();
        return rootView;
    }

    private void initLetters() {
        if(!isFragmentAlive() && !isResumed()) return;
        letterContents = getArguments().getStringArrayList("letter_content");
        letterCount = letterContents.size();
        TypedArray bgSrcArray = getContext().getResources().obtainTypedArray(R.array.letter_circle_bg);
        TypedArray letterColorArray = getResources().obtainTypedArray(R.array.letter_text_color);
        int length = bgSrcArray.length();
        for (int i = 0; i < letterCount; i++) {
            LetterBean letterBean = new LetterBean();
            String letter = letterContents.get(i);
            letterBean.soundPath = getSoundPath(letter);
            // Styles cycle through the arrays. With 4 entries, the letter at index 5 uses style 1.
            // Background and text color share the index, so each letter keeps a matching pair.
            int number = i % length;
            letterBean.bgId = bgSrcArray.getResourceId(number, 0);
            letterBean.textColor = letterColorArray.getResourceId(number, 0);
            letterBean.letter = letter;
            letterList.add(letterBean);
        }
        bgSrcArray.recycle();
        letterColorArray.recycle();

        // A separate copy, shuffled once, fixes the order of the questions. letterList itself is
        // reshuffled for each grid without changing that order.
        shuffledLetters = new ArrayList<>();
        shuffledLetters.addAll(letterList);
        Collections.shuffle(shuffledLetters);
    }

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
       isUserVisible=userVisible;
    }

    public String getSoundPath(String key) {
        String second;
        // Only the first character decides the file. "B" maps to 0c_b.mp3 (the whole key is
        // lowercased), while "b" maps to 0s_b.mp3.
        if (key.charAt(0) >= 'A' && key.charAt(0) <= 'Z') {
            second = key.toLowerCase();
            return ResourceDownloadUtils.getResourceDirPath("letter", unit, "0c_" + second + ".mp3");
        } else {
            return ResourceDownloadUtils.getResourceDirPath("letter", unit, "0s_" + key + ".mp3");
        }
    }

    private void initTopIcons() {
        if(!isFragmentAlive() && !isResumed()) return;
        mTopParent.removeAllViews();
        for (int i = 0; i < letterCount; i++) {
            // Icons are numbered from 1. onAnswered finds an icon by child index and reads its
            // BlockTopView back from the view tag.
            BlockTopView blockTopView = new BlockTopView(getContext(), (i + 1));
            View root = blockTopView.getView();
            root.setTag(blockTopView);
            mTopParent.addView(root);
        }
    }

    private void showNextQuestion() {
        if(!isFragmentAlive()) return;
        if (currentIndex < letterCount) {
            mParent1.removeAllViews();
            mParent2.removeAllViews();
            currentLetter = shuffledLetters.get(currentIndex);
            // Reshuffling moves the correct letter to a new grid position on each question.
            Collections.shuffle(letterList);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            // Half the letters go in each row. With 7 letters, row is 3, so only 6 blocks appear
            // and the last letter in letterList gets no block.
            int row = letterCount / 2;
            for (int i = 0; i < rows.length; i++) {
                for (int j = 0; j < row; j++) {
                    LetterBean bean = letterList.get(i * row + j);
                    GameViewBlock block = new GameViewBlock(getContext());
                    block.setMediaPlayer(mediaPlayer);
                    block.showAnswer(bean.letter, bean.bgId, bean.textColor);
                    block.getView().setLayoutParams(params);
                    rows[i].addView(block.getView());
                    block.setOnClickListener(new ChoiceClickListener());
                    block.setOnSuccessListener(new RightAnswerCallback());
                    block.setOnFailedListener(new WrongAnswerCallback());
                    // correctBlock is the block holding the correct letter. Timeout and wrong
                    // answers pulse it to show the answer.
                    if (currentLetter.letter.equals(bean.letter)) correctBlock = block;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the countdown. On resume the current sound replays, and its completion
        // restarts the countdown from 5 if the question is still unanswered.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume waits 1 s before the first sound. Later resumes report the result if
        // the quiz is finished, or otherwise replay the current letter.
        if(firstResume){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFragmentAlive() && isResumed()) playSound(currentLetter.soundPath);
                }
            },1000);
            firstResume=false;
        }else if (finished) goToResult();
        else playSound(currentLetter.soundPath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The player is released here. playSound builds a new one whenever it finds null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            if (!isResumed() && !isResumed()) {
                handler.removeCallbacks(this);
                return;
            }
            // Trace from 5: each run shows the value, then decrements it, so the text reads 5
            // through 0 over 5 s. The run at 6 s finds -1 and takes the timeout branch.
            // Rescheduling happens only while timerRunning is true, and a click clears it.
            if (countdownSeconds >= 0) {
                if (timerRunning) handler.postDelayed(this, 1000);
                if(isFragmentAlive() && isResumed()) mShowTime.setText(String.valueOf(countdownSeconds--));

            } else {
               if(isFragmentAlive() && isResumed()){
                   // On timeout, the wrong sound plays from assets and the correct block pulses.
                   // The end of the pulse records the question as wrong.
                   autoAdvance = false;
                   playSound("musics/wrong.mp3");
                   playTimeoutAnimation();
               }
            }
        }
    }

    /** Starts the 5 s countdown unless the question was already answered or timed out. */
    private void startCountdown() {
        if (autoAdvance) {
            // Reset on each question, so the previous question's -1 does not block clicks on this
            // one.
            countdownSeconds = 5;
            clickable = true;
            timerRunning = true;
            //循环体位置注意
            handler.removeCallbacks(countdownRunnable);
            handler.post(countdownRunnable);
        }
    }

    private void playSound(String path) {
        if(!isFragmentAlive() && isResumed()) return;
        if (currentIndex < letterCount && currentIndex > -1) {
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            try {
                // Paths starting with "musics" are app assets opened by file descriptor. Any other
                // path is a file in the downloaded unit directory.
                if (path.startsWith("musics")) {
                    AssetFileDescriptor afd = getContext().getAssets().openFd(path);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } else {
                    mediaPlayer.setDataSource(path);
                }
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // autoAdvance is false after a click or a timeout, so a sound that ends
                        // after an answer does not restart the countdown.
                        startCountdown();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                startCountdown();
            }
        } else {
            //完成了
            finished = true;
           handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFragmentAlive() && isUserVisible) goToResult();
                }
            },1000);

        }
    }

    /**
     * The cast requires the host activity to be LetterTestActivity.
     */
    private void goToResult() {
        ((LetterTestActivity) getActivity()).submitAnswer(letterCount, correctCount);
    }

    private void onAnswered(boolean result) {
        if(!isFragmentAlive() && !isResumed()) return;
        if (currentIndex < letterCount) {
            //统计正确个数
            if (result){
                // recordScore is sent only on correct answers and carries the running total. The
                // second correct answer sends recordScore(letterCount, 2).
                correctCount++;
            ((LetterTestActivity) getActivity()).recordScore(letterCount,correctCount);
            }

            // The post-increment marks the icon of the question just answered, then advances. With
            // 6 letters, answering the sixth sets currentIndex to 6 and takes the final branch.
            View topView = mTopParent.getChildAt(currentIndex++);
            BlockTopView topViewTag = (BlockTopView) topView.getTag();
            topViewTag.showResult(result);
            if (currentIndex < letterCount) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isFragmentAlive()){
                            showNextQuestion();
                            // autoAdvance is set after the new grid exists and before its sound
                            // starts, so that sound's completion starts the new countdown.
                            autoAdvance = true;
                            playSound(currentLetter.soundPath);
                        }
                    }
                }, 1000);
            }else if(isResumed()){
                // finished is set only while resumed. Otherwise the next onResume reaches
                // playSound, whose out-of-range branch finishes the quiz.
                finished=true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isFragmentAlive() && isResumed()) goToResult();
                    }
                },1000);
            }
        }
    }

    public class ChoiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The check means countdownSeconds is at least 0. Once "0" is displayed the counter is
            // already -1, so later clicks are ignored, and clickable ignores a second click on the
            // same question.
            if (countdownSeconds + 1 > 0 && clickable) {
                clickable = false;
                timerRunning = false;
                handler.removeCallbacks(countdownRunnable);
                autoAdvance = false;
                ((GameView) v).checkAnswer(currentLetter.letter);
            }
        }
    }

    public class WrongAnswerCallback implements GameView.FailedListener {

        @Override
        public void onFailed(final View view) {
            // The result marker is shown inside the clicked block's parent, then correctBlock
            // pulses so the correct letter is visible. The question counts as wrong when the 3 s
            // pulse ends.
            ViewGroup root = (ViewGroup) view.getParent();
            View choiceResult = root.findViewById(R.id.result);
            choiceResult.setVisibility(View.VISIBLE);
           AnimatorSet animatorSet = createPulseAnimator(correctBlock.getView());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onAnswered(false);
                }
            });
            animatorSet.start();
        }
    }

    public class RightAnswerCallback implements GameView.SuccessListener {

        @Override
        public void onSuccess(View view) {
            // The clicked block pulses. The listener is added just after start, and the end event
            // comes 3 s later, so it still records the correct answer.
            AnimatorSet animatorSet = createPulseAnimator(view);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onAnswered(true);
                }
            });
        }
    }

    private AnimatorSet createPulseAnimator(View view) {
        ObjectAnimator scaleXAnimator;
        ObjectAnimator scaleYAnimator;
         scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f, 0.8f, 1.2f, 1.0f);
         scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f, 0.8f, 1.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator,scaleYAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        // The 3000 ms are spread linearly over four scale steps of 750 ms each: 1.0 to 1.2 to 0.8
        // to 1.2 to 1.0, on both axes.
        animatorSet.setDuration(3000);
        return animatorSet;
    }

    private void playTimeoutAnimation() {
        // A timeout pulses the inner game_view of the correct block, whereas a wrong answer pulses
        // the whole block view.
        View gameView = correctBlock.getView().findViewById(R.id.game_view);
        AnimatorSet animatorSet = createPulseAnimator(gameView);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onAnswered(false);
            }
        });
    }
}
