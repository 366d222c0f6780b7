/*
 * Positions the children around a ring from one shared rotation angle. arrange() maps each child's
 * slot on the ring to a sideways offset, a scale and a z offset, and runs on every layout and
 * every animation frame. setSelectItem() animates the angle so the chosen child's slot reaches the
 * front, notifies the selection listener, and restarts the auto-scroll timer. The timer is a
 * Runnable posted on a main-looper Handler. scheduleAutoScroll() always removes the pending post
 * first, and posts again only while looping is on, the interval is positive and the view is
 * attached, so a single step is ever pending.
 */
package com.syvarix.project.widget.loopview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvarix.project.widget.loopview.listener.LoopItemClickListener;
import com.syvarix.project.widget.loopview.listener.LoopItemSelectedListener;

/**
 * Carousel of its child views on a ring seen from the front: the selected child stands in the
 * middle at full size, the others to the sides, smaller and behind. Tapping the front child is an
 * item click; tapping another one turns it to the front. With looping enabled, the ring turns one
 * step every auto-scroll interval while the view is in a window.
 */
public class LoopRotarySwitchView extends RelativeLayout {
    public enum AutoScrollDirection {
        left, right
    }

    /**
     * Radius of the ring in pixels, used as the multiplier of sin(angle) in arrange(); at the
     * default 0 every child stays centred.
     */
    private int itemSpacing;
    /**
     * Fraction of size lost per half-depth: the child straight behind (depth 1) is scaled to 1 - 2
     * * scaleFactor, which is 0.8 at the default.
     */
    private float scaleFactor = 0.1f;
    private boolean loopEnabled;
    private AutoScrollDirection autoScrollDirection = AutoScrollDirection.left;
    private int autoScrollInterval = 3000;
    /**
     * Current rotation in degrees. It is never wrapped into 0..360, so it can drift freely;
     * arrange() only uses its sine and cosine.
     */
    private float angle;
    private int selectItem;
    private LoopItemClickListener onItemClickListener;
    private LoopItemSelectedListener onItemSelectedListener;
    private ValueAnimator rotation;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoopRotarySwitchView(Context context) {
        this(context, null);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRotarySwitchView setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
        requestLayout();
        return this;
    }

    public LoopRotarySwitchView setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        requestLayout();
        return this;
    }

    public LoopRotarySwitchView setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        scheduleAutoScroll();
        return this;
    }

    public LoopRotarySwitchView setAutoScrollDirection(AutoScrollDirection direction) {
        this.autoScrollDirection = direction;
        return this;
    }

    public LoopRotarySwitchView setAutoScrollInterval(int interval) {
        this.autoScrollInterval = interval;
        scheduleAutoScroll();
        return this;
    }

    public void setOnItemClickListener(LoopItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(LoopItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int item) {
        int count = getChildCount();
        if (count == 0) return;
        // Wraps any index into 0..count-1, negatives included: item -1 with 5 children gives ((-1
        // % 5) + 5) % 5 = 4.
        selectItem = ((item % count) + count) % count;
        float target = -360f / count * selectItem;
        // Shortest turn into -180..180: from angle 0 to target -288 (5 children, item 4) gives
        // (-288 + 540) % 360 - 180 = 72, so the ring turns +72 degrees rather than -288.
        float delta = ((target - angle) % 360 + 540) % 360 - 180;
        // A running turn is dropped so its frames don't fight the new one, which starts from
        // wherever the angle stopped.
        if (rotation != null) rotation.cancel();
        rotation = ValueAnimator.ofFloat(angle, angle + delta);
        rotation.setDuration(400);
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                arrange();
            }
        });
        rotation.start();
        // The listener fires when the turn starts, not when the animation ends.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectItem, getChildAt(selectItem));
        }
        // Any selection, by tap or by timer, resets the countdown, so the next automatic step
        // comes a full interval after it.
        scheduleAutoScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present after inflation get this listener; positions are captured per
        // child, so they assume child order never changes.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the front child reports a click; tapping any other one only rotates
                    // it to the front.
                    if (position == selectItem) {
                        if (onItemClickListener != null) onItemClickListener.onItemClick(position, v);
                    } else {
                        setSelectItem(position);
                    }
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        arrange();
    }

    private void arrange() {
        int count = getChildCount();
        if (count == 0) return;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Child i sits 360/count * i degrees along the ring; once angle equals -360/count *
            // selectItem, the selected child's angle is 0, giving sin 0 = 0 (centred) and cos 0 =
            // 1 (depth 0, full size).
            double radians = Math.toRadians(angle + 360f / count * i);
            // Depth runs from 0 at the front to 1 at 180 degrees; with 4 children a side child at
            // 90 degrees has depth 0.5 and, with the default factor, scale 0.9.
            float depth = (float) (1 - Math.cos(radians)) / 2;
            float scale = 1 - scaleFactor * 2 * depth;
            child.setTranslationX((float) Math.sin(radians) * itemSpacing);
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Negative depth as z puts the front child above the ones behind it when views
            // overlap.
            child.setTranslationZ(-depth);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending step is dropped on detach; onAttachedToWindow schedules a fresh one when the
        // view returns.
        handler.removeCallbacks(autoScroll);
    }

    private void scheduleAutoScroll() {
        handler.removeCallbacks(autoScroll);
        // An interval of 0 or less turns auto-scroll off even with looping enabled.
        if (loopEnabled && autoScrollInterval > 0 && isAttachedToWindow()) handler.postDelayed(autoScroll, autoScrollInterval);
    }

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // left steps to the next index, right to the previous; setSelectItem wraps either past
            // the ends.
            setSelectItem(selectItem + (autoScrollDirection == AutoScrollDirection.left ? 1 : -1));
        }
    };
}
