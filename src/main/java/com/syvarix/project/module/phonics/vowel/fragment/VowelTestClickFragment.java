/*
 * Runs a listen-and-click vowel test. Each question shows an image, two candidate words and a
 * hidden correct word, then plays the question audio; when that remote prompt finishes, a 6-second
 * countdown starts. A click reveals the correct word and lets the clicked GameView check itself
 * against it, while running out of time counts as wrong. A success plays a 2-second bounce before
 * the answer is recorded. Each recorded answer marks its progress item and moves on after one
 * second, or submits the test after the last question.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.gameview.GameView;

public class VowelTestClickFragment extends VowelTestBaseFragment {

    @BindView(R.id.time_text)
    TextView timeText;

    @BindView(R.id.answer_text)
    TextView answerText;

    @BindView(R.id.answer_text1)
    GameView answerText1;

    @BindView(R.id.answer_text2)
    GameView answerText2;

    @BindView(R.id.answer_image)
    ImageView answerImage;

    private int currentIndex;
    /**
     * Starting count for each question: onTick shows 6 down to 0, one per second, and times out on
     * the next tick, about 7 seconds after the prompt ends.
     */
    private final int timePerQuestion = 6;
    private int timeLeft;
    /**
     * Blocks further clicks once a question is answered or timed out; it is set back to true only
     * just before the next question is shown.
     */
    private boolean answerEnabled = true;

    @Override
    protected void onPromptFinished() {

        // Clearing any pending tick first ensures only one countdown runs.
        handler.removeCallbacks(ticker);
        timeLeft = timePerQuestion;
        handler.post(ticker);
    }

    @Override
    protected void startQuestions() {

        showQuestion();
    }


    private void showQuestion() {

        if (!isAlive())
            return;

        if (null != tests && !tests.isEmpty()) {
            currentTest = tests.get(currentIndex);

            answerText.setText(currentTest.right);

            // Strips brackets and double quotes and splits on commas, so ["cap","cup"] becomes cap
            // and cup; only the first two entries are used.
            String[] words = currentTest.word.replace("[", "").replace("]", "").replace("\"", "").split(",");
            if (words == null) {
                ToastUtils.show(getContext(), "数据错误，退出重试");
                return;
            }

            // With fewer than two words, a toast is shown and the question is left without audio
            // or countdown.
            if (words.length < 2) {
                ToastUtils.show(getContext(), "数据错误，退出重试");
                return;
            }

            answerText.setVisibility(View.INVISIBLE);

            answerText1.setText(words[0]);
            answerText1.setAnswer(words[0]);
            answerText1.setMediaPlayer(mediaPlayer);


            answerText2.setText(words[1]);
            answerText2.setAnswer(words[1]);
            answerText2.setMediaPlayer(mediaPlayer);

            answerText1.setOnSuccessListener(successListener);
            answerText2.setOnSuccessListener(successListener);
            answerText1.setOnFailedAnimatorEnd(failListener);
            answerText2.setOnFailedAnimatorEnd(failListener);

            ImageLoader.display(currentTest.img, answerImage);

            // Audio starts here only while resumed; otherwise onResume plays it.
            if (resumed) {
                playRemote(currentTest.sound);
            }
        }
    }

    private GameView.FailedListener failListener = new GameView.FailedListener() {
        @Override
        public void onFailed(View view) {
            onAnswered(false);
        }
    };

    private GameView.SuccessListener successListener = new GameView.SuccessListener() {
        @Override
        public void onSuccess(View view) {
            // onAnswered(true) waits for the 2-second bounce to end.
            AnimatorSet bouncer = buildBounceAnimation(view);
            bouncer.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onAnswered(true);
                }
            });
            bouncer.start();
        }
    };

    private void onAnswered(boolean isCorrect) {
        // Stopping the countdown first keeps a timeout from recording the same question again.
        handler.removeCallbacks(ticker);
        if (!isAlive())
            return;

        answerText1.setClickable(true);
        answerText2.setClickable(true);

        ((BlockTopView) topParent.getChildAt(currentIndex).getTag()).showResult(isCorrect);
        // Correct answers are counted on the activity; wrong ones only mark the progress item.
        if (isCorrect)
            activity.countCorrect();


        currentIndex++;
        // E.g. with 9 questions, answering index 8 makes currentIndex 9 and calls
        // finishTestDelayed instead of showing another question.
        if (currentIndex < itemCount) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive()) {
                        answerEnabled = true;
                        showQuestion();
                    }
                }
            }, 1000);
        } else {
            finishTestDelayed();
        }
    }

    @OnClick({R.id.answer_text1, R.id.answer_text2})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.answer_text1:
            case R.id.answer_text2:

                if (!answerEnabled)
                    return;
                answerEnabled = false;
                // The countdown stops at the click, before the GameView decides the result.
                handler.removeCallbacks(ticker);
                answerText.setVisibility(View.VISIBLE);
                ((GameView) view).checkAnswer(currentTest.right);

                break;
        }
    }


    @Override
    protected int getTotalScore() {

        return 18;
    }


    @Override
    protected void resetViews() {

        answerText.setVisibility(View.INVISIBLE);

    }


    @Override
    protected int getLayoutId() {

        return R.layout.fragment_vowel_test_click;
    }

    @Override
    protected String getTitle() {

        return "Listen and click the correct words";
    }

    @Override
    protected String getChineseTitle() {

        return "听音选择";
    }

    @Override
    protected String getAudioPath() {

        return "musics/test_Listen_and_click_the_correct_words.mp3";
    }

    @Override
    protected String getScoreDescription() {

        return "本题共 18 分";
    }

    @Override
    protected String getInstruction() {

        return "听音选择正确的单词";
    }

    @Override
    protected String getRulesText() {

        return "1.Listen and click the correct words";


    }

    @Override
    protected void onTick() {
        if (timeLeft >= 0) {
            timeText.setText("" + timeLeft--);
        } else {
            // Disabling answers here blocks a click between the timeout and the next question; the
            // wrong sound is played here because onAnswered plays none.
            answerEnabled = false;
            handler.removeCallbacks(ticker);
            playSound("musics/wrong.mp3");
            onAnswered(false);
        }
    }

    @Override
    protected long getTickInterval() {

        return 1000;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // super.onResume has just posted the ticker; it is removed and the prompt replayed, so the
        // countdown restarts from 6 through onPromptFinished once the audio ends.
        if (!startPending) {
            handler.removeCallbacks(ticker);
            playRemote(currentTest.sound);
        }
    }


    /**
     * Both axes scale through 1.4, 1, 1.4, 1 over 2000 ms, giving two bounces.
     */
    private AnimatorSet buildBounceAnimation(View v) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.4f, 1f, 1.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.4f, 1f, 1.4f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(2000);
        return animatorSet;
    }
}
