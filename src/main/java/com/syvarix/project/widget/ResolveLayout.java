/*
 * Shows a row of large text views, one per item, and steps through them in order. For each child
 * it plays an audio clip named by the child's tag and runs a randomly chosen one-second animation.
 * The end of each animation starts the next one. setItems must run before startResolve, which
 * resets the position to the first child. The finish listener fires after the last child's
 * animation ends. One MediaPlayer serves every step; it is released on detach and recreated on
 * attach.
 */
package com.syvarix.project.widget;

import android.animation.Animator;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.syvarix.project.R;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;
import com.syvarix.project.widget.simpleanimation.Techniques;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class ResolveLayout extends LinearLayout {
    /**
     * Both random picks call nextInt(7), which gives 0 to 6, so they index this array correctly
     * only while it holds seven entries.
     */
    private Techniques[] techniques = new Techniques[]{Techniques.Pulse, Techniques.Tada,
            Techniques.StandUp, Techniques.RollIn, Techniques.BounceIn,
            Techniques.FlipInX, Techniques.RotateIn};
    /**
     * Each inner list holds the display text at 0 and the audio file name at 1. setItems creates
     * one child per inner list, so child indices match list indices.
     */
    private List<List<String>> items;
    /**
     * Index of the child being animated. startResolve sets it to 0 and the animation end callback
     * advances it.
     */
    private int currentIndex;
    private OnFinishListener finishListener;
    /**
     * One player is reused for every clip. It is null between detach and the next attach, and
     * playAudio skips sound while it is null.
     */
    private MediaPlayer mediaPlayer;
    private String audioBasePath;
    SimpleAnimator.AnimationBuilder animator;

    public ResolveLayout(Context context) {
        super(context);
        mediaPlayer = new MediaPlayer();
    }

    public ResolveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mediaPlayer = new MediaPlayer();
    }

    public ResolveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mediaPlayer = new MediaPlayer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the player after a detach released it, so a reattached view can play sound
        // again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling after release is what makes playAudio return early until the next attach.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setItems(List<List<String>> items, String audioBasePath) {
        this.items = items;
        this.audioBasePath = audioBasePath;
        // Replaces all previous children. An item with fewer than two strings throws in
        // createItemView, because it reads indices 0 and 1.
        removeAllViews();
        for (List<String> item : items) {
            addView(createItemView(item));
        }
    }

    private GothicText createItemView(List<String> item) {
        GothicText textView = new GothicText(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        textView.setTextColor(getResources().getColor(R.color.let_voc_click_color1));
        textView.setText(item.get(0));
        // The tag carries the audio file name that animateView later appends to audioBasePath.
        textView.setTag(item.get(1));
        textView.getPaint().setFakeBoldText(true);
        return textView;
    }

    /**
     * Needs setItems with at least one item first, because animateView reads the tag of the first
     * child.
     */
    public void startResolve(OnFinishListener finishListener) {
        this.finishListener = finishListener;
        currentIndex = 0;
        int index = new Random().nextInt(7);
        Techniques technique = techniques[index];
        animateView(getChildAt(currentIndex), technique);
    }

    private void animateView(final View view, Techniques technique) {
        view.getTag().toString();
        // The clip path is audioBasePath followed directly by the tag. For example, base
        // "/sdcard/a/" and tag "cat.mp3" give "/sdcard/a/cat.mp3".
        playAudio(view.getTag().toString());
        animator = SimpleAnimator.with(technique)
                .duration(1000)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        ((GothicText) view).setTextColor(getResources().getColor(R.color.red));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Advances while a later item exists. With three items, the ends at index
                        // 0 and 1 start children 1 and 2, and the end at index 2 calls the finish
                        // listener instead. In both cases the finished view's colour is reset
                        // afterwards.
                        if (currentIndex < items.size() - 1) {
                            currentIndex++;
                            Techniques technique = techniques[new Random().nextInt(7)];
                            animateView(getChildAt(currentIndex), technique);
                        } else {
                            finishListener.onFinish();
                        }
                        ((GothicText) view).setTextColor(getResources().getColor(R.color.let_voc_click_color1));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(view);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private void playAudio(String audioName) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // reset returns the shared player to idle, so a new data source can be set even while
            // an earlier clip is still playing or preparing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioBasePath + audioName);
            mediaPlayer.prepareAsync();
            // Playback begins only once asynchronous preparation completes. Setup exceptions are
            // printed, and the animation goes on without sound.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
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
