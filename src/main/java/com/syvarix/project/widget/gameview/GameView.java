/*
 * Text tile that stores one answer and judges a guess against it. checkAnswer is the main path: it
 * plays a sound on the player given by setMediaPlayer. It then calls the success listener right
 * away, or runs shake, whose end calls the failed listener. Taps reach the game-click listener
 * only when a caller invokes onTap.
 */
package com.syvarix.project.widget.gameview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A quiz tile: a text holding one answer. checkAnswer compares it with the expected answer
 * (ignoring case), plays musics/right.mp3 or musics/wrong.mp3 on the shared player, and then
 * reports success at once, or shakes and reports failure when the shake ends.
 */
public class GameView extends AppCompatTextView {
    private String answer;
    private MediaPlayer mediaPlayer;
    private SuccessListener successListener;
    private FailedListener failedListener;
    private GameClickListener gameClickListener;

    public interface SuccessListener {
        void onSuccess(View view);
    }

    public interface FailedListener {
        void onFailed(View view);
    }

    public interface GameClickListener {
        void onGameClick(View view);
    }

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isCorrect(String expected) {
        // A null answer never matches. equalsIgnoreCase also returns false for a null expected
        // value, so both cases count as wrong.
        return answer != null && answer.equalsIgnoreCase(expected);
    }

    public void setDefault(boolean isDefault) {
        // The default state is shown through the view's selected state, which drawable state lists
        // can style.
        setSelected(isDefault);
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setOnSuccessListener(SuccessListener listener) {
        this.successListener = listener;
    }

    public void setOnFailedAnimatorEnd(FailedListener listener) {
        this.failedListener = listener;
    }

    public void setGameClick(GameClickListener listener) {
        this.gameClickListener = listener;
    }

    public void onTap() {
        if (gameClickListener != null) gameClickListener.onGameClick(this);
    }

    public boolean checkAnswer(String expected) {
        boolean right = isCorrect(expected);
        playSound(right ? "musics/right.mp3" : "musics/wrong.mp3");
        if (right) {
            if (successListener != null) successListener.onSuccess(this);
        } else {
            shake(true);
        }
        return right;
    }

    /**
     * Shakes sideways for half a second; with notify, the failed listener is called at the end.
     */
    public void shake(final boolean notify) {
        // Keyframes are spread evenly: ten values make nine steps of about 56 ms over 500 ms,
        // ending back at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only shakes started with notify true report failure; shake(false) only moves the
                // view.
                if (notify && failedListener != null) failedListener.onFailed(GameView.this);
            }
        });
        animator.start();
    }

    private void playSound(String asset) {
        if (mediaPlayer == null) return;
        try {
            // reset returns the player from any state to idle, which setDataSource requires. This
            // lets one player serve every tile in turn.
            mediaPlayer.reset();
            AssetFileDescriptor fd = getContext().getAssets().openFd(asset);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
