/*
 * Runs a timed letter-matching quiz whose arguments supply a unit number and a list of letters
 * read in pairs, one question per pair, with the letter at each even position as a prompt. Each
 * question puts the prompt on the answer button, plays its sound and lays out the other letters as
 * tappable GameViews in two rows. When the prompt sound finishes, a six-second countdown starts.
 * The GameView success and failure callbacks and an expired countdown all reach onAnswered, which
 * marks a progress block, advances index and builds the next question. After the last question the
 * score goes to LetterTestActivity, or on the next resume if the fragment was paused then.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.syvarix.project.widget.gameview.GameView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterTestMatchFragment extends BaseFragment {

    /**
     * Letters from the arguments; reshuffled on every question, so its order only matches the
     * current layout.
     */
    private List<String> letterContent;
    @BindView(R.id.top_parent)
    LinearLayout mTopParent;
    @BindView(R.id.answer_button)
    TextView mAnswerButton;
    @BindView(R.id.above_parent)
    LinearLayout mAboveParent;
    @BindView(R.id.bottom_parent)
    LinearLayout mBottomParent;
    @BindView(R.id.time_count)
    TextView mShowTime;

    private View rootView;
    Unbinder unbinder;
    private Handler handler;
    /**
     * Half of letterContent's size: the number of questions and of progress blocks in mTopParent.
     */
    private int letterPairCount;
    private Runnable timerTask;
    /**
     * Value the countdown shows next; reset to 6 when a prompt sound completes, and -1 after a
     * timeout, which also makes taps ignored.
     */
    private int timeLeft = 6;
    private List<LetterBean> letterBeans;
    /**
     * Position of the current question in letterBeans and of its block among mTopParent's
     * children.
     */
    private int index = 0;
    private LetterBean curLetter;
    private int correctCount;
    private Typeface typeface;
    /**
     * Lets only the first tap per question count; set again when a prompt sound completes.
     */
    private boolean canAnswer = true;
    private MediaPlayer mediaPlayer;
    /**
     * When false the countdown stops rescheduling itself.
     */
    private boolean timerRunning = true;
    /**
     * Cleared by a tap so a finishing sound does not restart the countdown; set again before the
     * next prompt plays.
     */
    private boolean autoReplay = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_letter_test_match, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Player, handler and typeface are created before loadLetters and showNextQuestion because
        // both use them.
        mediaPlayer = new MediaPlayer();
        timerTask = new CountdownTask();
        handler = new Handler();
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/gothic.otf");
        mAnswerButton.setTypeface(typeface);
        loadLetters();
        showNextQuestion();
        return rootView;
    }

    /**
     * For ["A","a","B","b"] this makes two progress blocks and two beans, "A" and "B", with sound
     * files "0a.mp3" and "0b.mp3", then shuffles the beans into question order.
     */
    private void loadLetters() {
        if (getArguments() == null) return;
        unit = getArguments().getInt("unit");
        letterContent = getArguments().getStringArrayList("letter_content");
        if (letterContent != null) {
            letterPairCount = letterContent.size() / 2;
            for (int i = 0; i < letterPairCount; i++) {
                // Blocks are numbered from 1; the BlockTopView is stored as the view's tag so
                // onAnswered can fetch it by index.
                BlockTopView blockTopView = new BlockTopView(getContext(), i+1);
                View view = blockTopView.getView();
                view.setTag(blockTopView);
                mTopParent.addView(view);
            }
            letterBeans = new ArrayList<>();
            for (int i = 0; i < letterContent.size(); ) {
                String content = letterContent.get(i);
                LetterBean letter = new LetterBean();
                letter.letter = content;
                letter.soundPath = getLowerSoundPath(content);
                letterBeans.add(letter);
                i += 2;
            }
            Collections.shuffle(letterBeans);
        }
    }

    /**
     * An uppercase first character gives "0c_" plus the lowercased text, anything else "0s_" plus
     * the text as given, both inside the unit's letter folder.
     */
    private String getLetterSoundPath(String content) {
        if (content.charAt(0) >= 'A' && content.charAt(0) <= 'Z') {
            String key = content.toLowerCase();
            return ResourceDownloadUtils.getUnitFilePath("letter", unit, "0c_" + key + ".mp3");
        } else {
            return ResourceDownloadUtils.getUnitFilePath("letter", unit, "0s_" + content + ".mp3");
        }
    }

    /**
     * "B" and "b" both map to "0b.mp3", so a pair shares one sound file.
     */
    private String getLowerSoundPath(String content) {
        String key = content.toLowerCase();
        return ResourceDownloadUtils.getUnitFilePath("letter", unit, "0" + key + ".mp3");
    }

    /**
     * Tile whose isCorrect accepts the lowercased prompt; the timeout animation pulses it.
     */
    private GameView currentView = null;

    /**
     * With questions left, rebuilds both rows for letterBeans[index]; otherwise marks the quiz
     * finished and submits the score after one second.
     */
    private void showNextQuestion() {
        if (index < letterPairCount) {
            mAboveParent.removeAllViews();
            mBottomParent.removeAllViews();
            Collections.shuffle(letterContent);
            curLetter = letterBeans.get(index);
            mAnswerButton.setText(curLetter.letter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            int length = letterContent.size();
            TypedArray typedArray = getContext().getResources().obtainTypedArray(R.array.letter_circle_bg);
            TypedArray textColorArrays = getResources().obtainTypedArray(R.array.letter_text_color);
            for (int i = 0; i < length; i++) {
                String content = letterContent.get(i);
                // Only the exact prompt string is skipped, so for prompt "A" the "a" tile stays on
                // screen.
                if (curLetter.letter.equals(content)) continue;
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(params);
                // Background and text colour cycle by position modulo the pair count, so with 3
                // pairs positions 0 and 3 share colours.
                int res = typedArray.getResourceId(i % letterPairCount, 0);
                int textColorRes = textColorArrays.getResourceId(i % letterPairCount, 0);
                GameView textView = createGameView(content, res, textColorRes);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_50));
                textView.setMediaPlayer(mediaPlayer);
                textView.setAnswer(content);
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new AnswerClickListener());
                textView.setOnSuccessListener(new SuccessAnimationListener());
                textView.setOnFailedAnimatorEnd(new FailedAnimatorEndListener());
                // Remembered so the countdown can highlight the matching tile on timeout.
                if (textView.isCorrect(curLetter.letter.toLowerCase())) {
                    currentView = textView;
                }
                linearLayout.addView(textView);
                // The first pairCount tiles go above and the rest below; with 3 pairs, 5 tiles
                // give 3 above and 2 below.
                if (mAboveParent.getChildCount() < letterPairCount) {
                    mAboveParent.addView(linearLayout);
                } else {
                    mBottomParent.addView(linearLayout);
                }
            }
            // An invisible empty cell brings the bottom row up to the top row's count, 3 and 3 in
            // the example above.
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(params);
            GameView textView = createGameView("", 0, 0);
            linearLayout.addView(textView);
            linearLayout.setVisibility(View.INVISIBLE);
            mBottomParent.addView(linearLayout);
            typedArray.recycle();
            textColorArrays.recycle();
        } else {
            // Kept so onResume can still submit if the delayed call was skipped because the
            // fragment was not resumed.
            finished = true;
            // 跳转到结果界面
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isResumed())
                        goToResult();
                }
            }, 1000);
        }
    }

    private boolean finished;

    /**
     * Reports the number of questions and of correct answers.
     */
    private void goToResult() {
        ((LetterTestActivity)getActivity()).submitAnswer(letterPairCount, correctCount);
    }

    /**
     * Builds a 60dp square tile; empty content leaves it unstyled, which is how the placeholder
     * cell is made.
     */
    private GameView createGameView(String content, int res, int textColorRes) {
        int size = (int) getResources().getDimension(R.dimen.dp_60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        GameView textView = new GameView(getContext());
        textView.setLayoutParams(params);
        if (!"".equals(content)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_50));
            textView.setTypeface(typeface);
            textView.setBackgroundResource(res);
            textView.setTextColor(getResources().getColor(textColorRes));
            textView.setText(content);
        }
        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (finished) {
            goToResult();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive() && isResumed() && curLetter != null) {
                        playSound(curLetter.soundPath);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the fragment is not visible.
        handler.removeCallbacks(timerTask);
    }

    /**
     * Ends the current question: stops the countdown, shows the result on its progress block and
     * moves on.
     */
    private void onAnswered(boolean isCorrect) {
        if (!isAlive()) return;
        timerRunning = false;
        handler.removeCallbacks(timerTask);
        // index is incremented before showNextQuestion, so the next prompt is the following bean,
        // and after the last one the finish branch runs.
        View topChild = mTopParent.getChildAt(index++);
        BlockTopView topView = (BlockTopView) topChild.getTag();
        topView.showResult(isCorrect);
        showNextQuestion();
        if (index < letterPairCount && index > -1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive() && isResumed()) {
                        // Set again so the new prompt's completion starts the countdown even if a
                        // tap cleared it.
                        autoReplay = true;
                        playSound(curLetter.soundPath);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Plays a sound only while a question is in progress; once index reaches pairCount nothing
     * plays.
     */
    private void playSound(String sound) {
        if (sound == null) return;
        if (index < letterPairCount && index > -1) {
            if (!isAlive() || !isResumed()) return;
            try {
                if (mediaPlayer == null) {
                    // Recreated when onDestroyView has released and cleared the player.
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                // Paths starting with "musics" are read from the app's assets; the rest are file
                // paths from ResourceDownloadUtils.
                if (sound.startsWith("musics")) {
                    AssetFileDescriptor afd = getContext().getAssets().openFd(sound);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } else {
                    mediaPlayer.setDataSource(sound);
                }
                // Synchronous prepare, so this blocks the main thread until the file is ready.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Only prompt sounds start the countdown; the wrong and right feedback
                        // sounds just play out.
                        if (index < letterPairCount && !sound.equals("musics/wrong.mp3") && !sound.equals("musics/right.mp3")) {
                            if (autoReplay) {
                                timeLeft = 6;
                                timerRunning = true;
                                handler.post(timerTask);
                                canAnswer = true;
                            }
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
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

    /**
     * Each tick shows timeLeft and counts it down, so 6 through 0 appear one second apart; the
     * next tick sees -1, plays the wrong sound and starts the timeout animation.
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            if (isAlive() && isResumed()) {
                if (timeLeft >= 0) {
                    // Rescheduled before the decrement so the -1 tick still runs a second after 0
                    // is shown.
                    if (timerRunning)
                        handler.postDelayed(this, 1000);
                    if (isAlive() && isResumed()) {
                        mShowTime.setText(String.valueOf(timeLeft--));
                    }
                } else {
                    if (isAlive() && isResumed()) {
                        playSound("musics/wrong.mp3");
                        playWrongAnimation();
                    }
                }
            } else {
                // Not resumed: stops ticking until a prompt sound restarts it.
                handler.removeCallbacks(this);
            }
        }
    }

    /**
     * Pulses the correct tile for three seconds, then records the question as wrong.
     */
    private void playWrongAnimation() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(currentView, "scaleX", 1, 1.2f, 0.8f, 1.2f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(currentView, "scaleY", 1, 1.2f, 0.8f, 1.2f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(3000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onAnswered(false);
            }
        });
        animatorSet.start();
    }

    private class AnswerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Accepts taps only while timeLeft is 0 or more, so taps during the timeout animation
            // are ignored.
            if (timeLeft + 1 > 0) {
                // The countdown stops on any tap, even one ignored because an answer was already
                // given.
                handler.removeCallbacks(timerTask);
                if (canAnswer) {
                    canAnswer = false;
                    timerRunning = false;
                    autoReplay = false;
                    // Correct answers are reported with twice the pair count as the total.
                    if (((GameView) v).checkAnswer(curLetter.letter.toLowerCase())) {
                        correctCount++;
                        ((LetterTestActivity) getActivity()).recordScore(letterPairCount * 2, correctCount);
                    }
                }
            }
        }
    }

    /**
     * Pulses the tapped tile for three seconds, then records a correct answer.
     */
    private class SuccessAnimationListener implements GameView.SuccessListener {
        @Override
        public void onSuccess(View view) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.2f, 0.8f, 1.2f, 1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.2f, 0.8f, 1.2f, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(3000);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onAnswered(true);
                }
            });
            animatorSet.start();
        }
    }

    /**
     * A failed answer is recorded at once, without an animation here.
     */
    private class FailedAnimatorEndListener implements GameView.FailedListener {
        @Override
        public void onFailed(View view) {
            onAnswered(false);
        }
    }

    /**
     * Read in loadLetters before any sound path is built, since every path includes it.
     */
    private int unit;
}
