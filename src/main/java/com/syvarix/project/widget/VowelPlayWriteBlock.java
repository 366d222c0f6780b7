/*
 * Builds a spelling exercise view for one QuestionBean: a hint, one empty box per letter of the
 * word, a time label, an on-screen keyboard and result icons. Key presses go through keyListener,
 * which fills the boxes left to right, mirrors the typed letters in answerBuilder and hands the
 * built string to InputListener when the confirm key is pressed. showResult reveals the correct
 * word and the tick or cross, then turns input off. resetResult only hides the result label.
 */
package com.syvarix.project.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class VowelPlayWriteBlock {
    private Context context;
    private View rootView;
    /**
     * Holds the typed text. It grows and shrinks in step with answerIndex, because each append and
     * each delete moves both.
     */
    private StringBuilder answerBuilder;
    private List<TextView> answerViews;
    /**
     * Index of the next empty box, from 0 up to the word length.
     */
    private int answerIndex;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.answer_parent)
    LinearLayout answerParent;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.soft_key_parent)
    LinearLayout softKeyParent;
    @BindView(R.id.result_text)
    TextView resultText;
    private QuestionBean question;
    @BindView(R.id.gif_image)
    GifView gifImage;
    @BindView(R.id.gif_image2)
    GifView gifImage2;
    /**
     * Set to false by showResult, after which every key press returns at once.
     */
    private boolean inputEnabled = true;
    private InputListener listener;
    /**
     * One-shot shift: the next letter is upper-cased and the flag is cleared.
     */
    private boolean shiftOn = false;
    /**
     * Scale animation of the last letter key pressed. It is cancelled when another letter is
     * pressed, so only one key shrinks at a time.
     */
    private AnimatorSet animator;
    private View.OnClickListener keyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!inputEnabled) {
                return;
            }
            TextView key = (TextView) v;
            // Backspace clears the last filled box and removes the matching character; at index 0
            // it does nothing.
            if (key.getText().toString().equals("←")) {
                if (answerIndex > 0) {
                    answerViews.get(--answerIndex).setText("");
                    answerBuilder.deleteCharAt(answerIndex);
                }
            } else if (key.getText().toString().equals(" ↑ ")) {
                shiftOn = true;
            } else if (key.getText().toString().equals("确定")) {
                // Confirm sends the current text even if not every box is filled, and input stays
                // enabled.
                if (listener != null) {
                    listener.onConfirm(answerBuilder.toString());
                }
            } else if (key.getText().toString().equals("Space  bar") || key.getText().toString().equals(" ↑ ")) {

            } else {
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                // Letters beyond the word length are dropped, so typing stops once every box is
                // filled.
                if (answerIndex >= question.word.length()) {
                    return;
                }
                if (shiftOn) {
                    answerViews.get(answerIndex++).setText(key.getText().toString().toUpperCase());
                    shiftOn = false;
                } else {
                    answerViews.get(answerIndex++).setText(key.getText());
                }
                // Reads the text back from the box, so the builder gets the upper-cased form when
                // shift was on.
                answerBuilder.append(answerViews.get(answerIndex - 1).getText());
                animator = createScaleAnimator(key);
                animator.start();
                // Resets the key to full size when its shrink ends. onAnimationEnd also runs after
                // cancel, so a key cut short by the next press still returns to normal.
                animator.addListener(new AnimatorListenerAdapter() {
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

    public VowelPlayWriteBlock(Context context, QuestionBean question) {
        this.context = context;
        this.question = question;
        answerBuilder = new StringBuilder();
        rootView = LayoutInflater.from(context).inflate(R.layout.block_vowel_play_write, null);
        ButterKnife.bind(this, rootView);
        answerViews = new ArrayList<>();
        rightText.setText(new StringBuilder("Hint：").append(question.lab));

        char[] charArray = question.word.toCharArray();
        int length = charArray.length;
        int width = (int) context.getResources().getDimension(R.dimen.dp_20);
        int height = (int) context.getResources().getDimension(R.dimen.dp_27);
        // All boxes share one LayoutParams instance with 2 dp side margins, and the loop adds one
        // box per character of the word, so a five-letter word gets five boxes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.leftMargin = DisplayUtils.dpToPx(2);
        params.rightMargin = DisplayUtils.dpToPx(2);
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.input_bg1);
            textView.setTextColor(context.getResources().getColor(R.color.faa700));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_20));
            answerParent.addView(textView);
            answerViews.add(textView);
        }

        // The keyboard is built into softKeyParent and handed keyListener for its keys; the
        // instance itself is not kept.
        new SoftKeyboard(context, keyListener, softKeyParent);
        resultText.setVisibility(View.INVISIBLE);
        gifImage.setMovieResource(R.drawable.vowel_sound_animator);
        gifImage.setPaused(true);
        gifImage.setMovieTime(3000);
        gifImage2.setVisibility(View.INVISIBLE);
    }

    /**
     * Shrinks a key to 70% in both directions over one second. Nothing here grows it back, which
     * is why the caller resets the scale when the animation ends.
     */
    private AnimatorSet createScaleAnimator(View v) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX",
                1,  0.7f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY",
                1,  0.7f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX,scaleY);
        set.setDuration(1000);

        return set;
    }

    public View getView() {
        return rootView;
    }

    public String getAnswer() {
        return answerBuilder.toString();
    }

    /**
     * Either way the hint line switches to the word itself; only a wrong answer also fills the
     * correct-answer label.
     */
    public void showResult(boolean isRight) {
        if (isRight) {
            gifImage2.setMovieResource(R.drawable.success_icon);
            resultText.setText("√");
        } else {
            gifImage2.setMovieResource(R.drawable.failed_icon);
            resultText.setText("×");
            rightAnswer.setText("正确答案：" + question.word);
        }
        rightText.setText("Hint：" + question.word);
        gifImage2.setVisibility(View.VISIBLE);
        gifImage.setVisibility(View.INVISIBLE);
        resultText.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.INVISIBLE);
        inputEnabled = false;
    }

    public void resetResult() {
        resultText.setVisibility(View.INVISIBLE);
    }

    public void setTime(String time) {
        timeText.setText(time);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public interface InputListener {
        public void onConfirm(String answer);
    }
}
