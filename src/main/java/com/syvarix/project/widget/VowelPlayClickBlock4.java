/*
 * One phonetic tile: a GameView holding the answer text, surrounded by four bubble TextViews. The
 * constructor binds the views, gives the GameView the player, text and answer, wires its success
 * and failure callbacks, and picks a colour set from the position. showText fills the first hidden
 * bubble from the requested slot onward. Every PhoneticListener call first tags the GameView with
 * this block, so the receiver can get the block back from the view.
 */
package com.syvarix.project.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.widget.gameview.GameView;

public class VowelPlayClickBlock4 {

    @BindView(R.id.phonetic_text)
    GameView mGameView;
    @BindView(R.id.word_text1)
    TextView wordText1;
    @BindView(R.id.word_text2)
    TextView wordText2;
    @BindView(R.id.word_text3)
    TextView wordText3;
    @BindView(R.id.word_text4)
    TextView wordText4;
    private PhoneticListener listener;
    private View rootView;

    private String answerText;
    /**
     * Five parallel arrays of four entries, all indexed by the same colorIndex. Their lengths must
     * stay equal, because colorCount is taken from rectBgs alone.
     */
    int[] rectBgs = {R.mipmap.yellow_rect_bg, R.mipmap.blue_rect_bg, R.mipmap.green_rect_bg, R.mipmap.red_rect_bg};
    int[] bubbleBottomLeftBgs = {R.mipmap.bubble_bottom_yellow_left_bg, R.mipmap.bubble_bottom_blue_left_bg, R.mipmap.bubble_bottom_green_left_bg, R.mipmap.bubble_botton_red_left_bg,};
    int[] bubbleTopLeftBgs = {R.mipmap.bubble_top_yellow_left_bg, R.mipmap.bubble_top_blue_left_bg, R.mipmap.bubble_top_green_left_bg, R.mipmap.bubble_top_red_left_bg,};
    int[] bubbleTopRightBgs = {R.mipmap.bubble_top_yellow_right_bg, R.mipmap.bubble_top_blue_right_bg, R.mipmap.bubble_top_green_right_bg, R.mipmap.bubble_top_red_right_bg,};
    int[] bubbleBottomRightBgs = {R.mipmap.bubble_bottom_yellow_right_bg, R.mipmap.bubble_bottom_blue_right_bg, R.mipmap.bubble_bottom_green_right_bg, R.mipmap.bubble_bottom_red_right_bg,};

    public VowelPlayClickBlock4(Context context, MediaPlayer mediaPlayer, String answerText, int position) {
        rootView = LayoutInflater.from(context).inflate(R.layout.block_vowel_play_click4, null);
        ButterKnife.bind(this, rootView);
        mGameView.setMediaPlayer(mediaPlayer);
        mGameView.setText(answerText);
        mGameView.setAnswer(answerText);
        this.answerText = answerText;
        mGameView.setOnSuccessListener(onSuccessListener);
        mGameView.setOnFailedAnimatorEnd(onFailedListener);
        // position and colorCount must be set before refreshBackground, which reads both.
        this.position = position;
        colorCount = rectBgs.length;

        refreshBackground();
    }

    /**
     * Only positions 0 to 4 get a colour set. Any other position keeps the layout's backgrounds,
     * and position 4 wraps to the same colours as 0.
     */
    private void refreshBackground() {
        switch (position) {
            case 0:
                applyColorSet(position);
                break;
            case 1:
                applyColorSet(position);
                break;
            case 2:
                applyColorSet(position);
                break;
            case 3:
                applyColorSet(position);
                break;
            case 4:
                applyColorSet(position);
                break;
        }
    }

    /**
     * The index is position modulo 4, so 4 gives 0. wordText3 uses the bottom-right array and
     * wordText4 the top-right array.
     */
    private void applyColorSet(int position) {
        int colorIndex = position % colorCount;
        mGameView.setBackgroundResource(rectBgs[colorIndex]);
        wordText1.setBackgroundResource(bubbleBottomLeftBgs[colorIndex]);
        wordText2.setBackgroundResource(bubbleTopLeftBgs[colorIndex]);
        wordText3.setBackgroundResource(bubbleBottomRightBgs[colorIndex]);
        wordText4.setBackgroundResource(bubbleTopRightBgs[colorIndex]);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only places 1 to 4 fill a bubble. Any other value, including 5 from a forward move, shows
     * nothing.
     */
    public void showText(String text, int place) {

        switch (place) {
            case 1:
                setTextInSlot(text, place, wordText1);
                break;
            case 2:
                setTextInSlot(text, place, wordText2);

                break;
            case 3:
                setTextInSlot(text, place, wordText3);
                break;
            case 4:
                setTextInSlot(text, place, wordText4);
                break;
        }
    }

    private int position;
    private int colorCount;

    public View getView() {
        return rootView;
    }

    /**
     * If the slot is already showing, the text moves to the next slot. Starting at 2 with 2 taken
     * tries 3. Starting at 4 with 4 taken gives 5, which showText ignores, so the text is dropped
     * and never wraps back to 1.
     */
    private void setTextInSlot(String text, int place, TextView wordText) {
        // 依次套着添加
        if (wordText.getVisibility() == View.VISIBLE) { // 在当前的位置不能填充, 往下面移动
            if (place > 4) {
                place = 1;
            }
            place += 1;
            showText(text, place);
        } else {
            wordText.setText(text);
            wordText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tags the view with this block and passes the block's own answer text, and only when a
     * listener is set.
     */
    @OnClick({R.id.phonetic_text})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.phonetic_text) {
            if (listener != null) {
                GameView gameView = (GameView) view;
                gameView.setTag(this);
                listener.onPhoneticClick(gameView, answerText);
            }
        }
    }

    /**
     * Waits for the 2000 ms bounce to finish before tagging the view and reporting success.
     */
    private GameView.SuccessListener onSuccessListener = new GameView.SuccessListener() {
        @Override
        public void onSuccess(final View view) {
            AnimatorSet successBounceAnimator = createBounceAnimator(view);
            successBounceAnimator.start();
            successBounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        GameView item = ((GameView) view);
                        item.setTag(VowelPlayClickBlock4.this);
                        listener.onSuccess(item);
                    }
                }
            });
        }

    };

    /**
     * Reports failure with no arguments. The receiver finds the block only through the tag set on
     * the view.
     */
    private GameView.FailedListener onFailedListener = new GameView.FailedListener() {
        @Override
        public void onFailed(View view) {
            if (listener != null) {
                GameView item = ((GameView) view);
                item.setTag(VowelPlayClickBlock4.this);
                listener.onFailed();
            }
        }
    };

    /**
     * Starts at 1.4, so the view jumps to that scale at once, then goes to 1, back to 1.4 and ends
     * at 1, about 667 ms per step over 2000 ms.
     */
    private AnimatorSet createBounceAnimator(View target) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1.4F, 1.0F, 1.4F, 1.0F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1.4F, 1.0F, 1.4F, 1.0F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(2000);
        return animatorSet;
    }


    public void setListener(PhoneticListener listener) {
        this.listener = listener;
    }


    /**
     * onSuccess arrives after the bounce animation. onFailed arrives from GameView's failure
     * callback. onPhoneticClick arrives on a tap together with the answer text. In each case the
     * view's tag holds this block.
     */
    public interface PhoneticListener {
        void onSuccess(GameView view);

        void onFailed();

        void onPhoneticClick(GameView view, String answer);
    }


}
