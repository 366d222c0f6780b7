/*
 * Fills the frame with letter tiles at random spots, each moving up and down without end. setData
 * clears the frame and defers creating the tiles through post, so the frame's width and height are
 * read when the posted task runs. Each tile forwards its success, failure and click callbacks to
 * the single listener held here. A later setListener call therefore also affects tiles already
 * built.
 */
package com.syvarix.project.widget.gameview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.syvarix.project.module.phonics.letter.bean.LetterBean;

import java.util.List;
import java.util.Random;

/**
 * Letters drifting over the area: one GameView per letter, each floating back and forth from a
 * random place. A tap goes to the listener's onClick; each tile's success and failure go to
 * onSuccess and onFailed.
 */
public class FreeFlutterView extends FrameLayout {
    private FlutterListener listener;
    private final Random random = new Random();

    public interface FlutterListener {
        void onFailed(View view);

        void onSuccess(View view);

        void onClick(View view);
    }

    public FreeFlutterView(Context context) {
        super(context);
    }

    public FreeFlutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(FlutterListener listener) {
        this.listener = listener;
    }

    public void setData(final List<LetterBean> letters, final MediaPlayer mediaPlayer) {
        removeAllViews();
        post(new Runnable() {
            @Override
            public void run() {
                for (LetterBean bean : letters) {
                    addLetter(bean, mediaPlayer);
                }
            }
        });
    }

    private void addLetter(LetterBean bean, MediaPlayer mediaPlayer) {
        // This is 60 dp in pixels. At a density of 3 it is 180, and the text size below becomes
        // 108 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        final GameView view = new GameView(getContext());
        view.setAnswer(bean.letter);
        view.setText(bean.letter);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(bean.textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.6f);
        if (bean.bgId != 0) view.setBackgroundResource(bean.bgId);
        view.setMediaPlayer(mediaPlayer);
        view.setOnSuccessListener(new GameView.SuccessListener() {
            @Override
            public void onSuccess(View v) {
                if (listener != null) listener.onSuccess(v);
            }
        });
        view.setOnFailedAnimatorEnd(new GameView.FailedListener() {
            @Override
            public void onFailed(View v) {
                if (listener != null) listener.onFailed(v);
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
            }
        });
        // Random.nextInt needs a positive bound, so a frame smaller than a tile still gets bound 1
        // and the tile sits at 0. Example: width 400 and tile 180 give x from 0 to 219.
        int maxX = Math.max(getWidth() - size, 1), maxY = Math.max(getHeight() - size, 1);
        addView(view, new LayoutParams(size, size));
        view.setX(random.nextInt(maxX));
        view.setY(random.nextInt(maxY));
        drift(view, "translationY", random.nextInt(maxY));
    }

    private void drift(View view, String property, float to) {
        // With only an end value, the animator starts from the view's current value, here the
        // translation just set through setY.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, to);
        // Each leg takes 3 to just under 6 seconds, so the tiles fall out of step. Reverse mode
        // brings each tile back to its start and round again, repeating without end.
        animator.setDuration(3000 + random.nextInt(3000));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }
}
