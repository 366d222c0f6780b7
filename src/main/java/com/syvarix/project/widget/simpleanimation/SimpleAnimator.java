/*
 * Collects settings in a builder and turns the chosen technique into a set of property animators
 * played together on one view. Every setter returns the same builder, and nothing touches the view
 * until playOn. playOn applies the pivot, builds the keyframes and starts the set, then hands back
 * an AnimationBuilder for checking and stopping it.
 */
package com.syvarix.project.widget.simpleanimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent view animation: with(technique) (or animate), then duration, repeat, pivot, interpolator
 * and listener, and playOn(view) starts it and returns a handle. Each step has two names that
 * callers use. A pivot of Float.MAX_VALUE keeps the view's centre.
 */
public class SimpleAnimator {
    private final Techniques technique;
    private long duration = 1000;
    private int repeat;
    private float pivotX = Float.MAX_VALUE, pivotY = Float.MAX_VALUE;
    private Interpolator interpolator;
    private Animator.AnimatorListener listener;

    private SimpleAnimator(Techniques technique) {
        this.technique = technique;
    }

    public static SimpleAnimator with(Techniques technique) {
        return new SimpleAnimator(technique);
    }

    public static SimpleAnimator animate(Techniques technique) {
        return new SimpleAnimator(technique);
    }

    public SimpleAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public SimpleAnimator repeat(int times) {
        this.repeat = times;
        return this;
    }

    public SimpleAnimator pivot(float x, float y) {
        this.pivotX = x;
        this.pivotY = y;
        return this;
    }

    public SimpleAnimator withPivot(float x, float y) {
        return pivot(x, y);
    }

    /**
     * Sets the pivot exactly as pivot does; no scale is changed.
     */
    public SimpleAnimator scale(float x, float y) {
        return pivot(x, y);
    }

    public SimpleAnimator interpolate(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SimpleAnimator interpolator(Interpolator interpolator) {
        return interpolate(interpolator);
    }

    public SimpleAnimator withListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public SimpleAnimator listener(Animator.AnimatorListener listener) {
        return withListener(listener);
    }

    public AnimationBuilder playOn(View view) {
        // Each axis is checked on its own, so a pivot given for only one axis leaves the other
        // axis as it was.
        if (pivotX != Float.MAX_VALUE) view.setPivotX(pivotX);
        if (pivotY != Float.MAX_VALUE) view.setPivotY(pivotY);
        List<Animator> parts = new ArrayList<>();
        switch (technique) {
            case Tada:
                // Values are spaced evenly over the duration: ten keyframes give nine steps, about
                // 111 ms each at the default 1000 ms.
                parts.add(of(view, "scaleX", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1));
                parts.add(of(view, "scaleY", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1));
                parts.add(of(view, "rotation", 0, -3, -3, 3, -3, 3, -3, 3, -3, 0));
                break;
            case BounceIn:
                parts.add(of(view, "alpha", 0, 1, 1, 1));
                parts.add(of(view, "scaleX", 0.3f, 1.05f, 0.9f, 1));
                parts.add(of(view, "scaleY", 0.3f, 1.05f, 0.9f, 1));
                break;
            case RollIn:
                parts.add(of(view, "alpha", 0, 1));
                // The start offset uses the width at call time, so a view not yet laid out (width
                // 0) only fades and rotates.
                parts.add(of(view, "translationX", -view.getWidth(), 0));
                parts.add(of(view, "rotation", -120, 0));
                break;
            case StandUp:
                // This overrides any Y pivot set above, so the view tips about its bottom edge.
                view.setPivotY(view.getHeight());
                parts.add(of(view, "rotationX", 55, -30, 15, -15, 0));
                break;
            case Pulse:
                parts.add(of(view, "scaleX", 1, 1.1f, 1));
                parts.add(of(view, "scaleY", 1, 1.1f, 1));
                break;
            case FlipInX:
                parts.add(of(view, "rotationX", 90, -15, 15, 0));
                // Alpha runs alongside the rotation, rising in even steps from a quarter to full.
                parts.add(of(view, "alpha", 0.25f, 0.5f, 0.75f, 1));
                break;
            case Shake:
                parts.add(of(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0));
                break;
            case RotateIn:
                parts.add(of(view, "rotation", -200, 0));
                parts.add(of(view, "alpha", 0, 1));
                break;
        }
        // Repeat is set on each animator, since the set itself has no repeat count. With 2, each
        // part plays three times.
        for (Animator part : parts) {
            ((ObjectAnimator) part).setRepeatCount(repeat);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        // The set's duration replaces every part's, so all parts last the same time and end
        // together.
        set.setDuration(duration);
        if (interpolator != null) set.setInterpolator(interpolator);
        // The listener is on the set, so its end callback comes once, after all parts finish.
        if (listener != null) set.addListener(listener);
        set.start();
        return new AnimationBuilder(set, view);
    }

    private static ObjectAnimator of(View view, String property, float... values) {
        return ObjectAnimator.ofFloat(view, property, values);
    }

    /**
     * Handle of a started animation.
     */
    public static class AnimationBuilder {
        private final AnimatorSet set;
        private final View view;

        AnimationBuilder(AnimatorSet set, View view) {
            this.set = set;
            this.view = view;
        }

        public boolean isRunning() {
            return set.isRunning();
        }

        public void stop() {
            stop(true);
        }

        /**
         * Cancels the animation; with reset, the view goes back to its plain state.
         */
        public void stop(boolean reset) {
            // Cancel leaves properties wherever the animation reached. The reset then restores the
            // properties these techniques animate, but not the pivot.
            set.cancel();
            if (reset) {
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setTranslationX(0);
                view.setRotation(0);
                view.setRotationX(0);
            }
        }
    }
}
