/*
 * onTouchEvent adds finger movement to offset, and onDraw paints the rows around currentItem
 * displaced by that offset. On release, settle animates offset to a whole number of rows, then
 * commits the item through setCurrentItem, which zeroes offset and calls the listener.
 * currentItem, offset and animator are shared between touch, drawing and the animation callbacks.
 * The peers are disabled from touch-down until that commit.
 */
package com.syvarix.project.a3ewordandroid.widge.pickerview.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.syvarix.project.a3ewordandroid.widge.pickerview.adapter.NumericWheelAdapter;
import com.syvarix.project.a3ewordandroid.widge.pickerview.listener.OnWheelSelectedListener;

/**
 * A vertical number wheel: drag or fling it, it settles on the nearest item and reports it.
 * While it is moving, the two wheels given to setWv are disabled; the listener's re-enabling
 * (WheelTime) marks the date as settled again.
 */
public class WheelView extends View {
    /**
     * Rows that fit the measured height. onDraw paints one extra row above and below (i from -3 to
     * 3), so rows sliding in during a drag are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private NumericWheelAdapter adapter;
    private String label = "";
    private String sampleText = "00";
    private int currentItem;
    private boolean cyclic;
    /**
     * Pixel distance the rows are dragged from rest around currentItem. Positive values move them
     * down, toward lower indexes.
     */
    private float offset;
    private float lastY;
    private OnWheelSelectedListener listener;
    private WheelView peer1;
    private WheelView peer2;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(Color.parseColor("#2a2a2a"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#a8a8a8"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#d5d5d5"));
        setTextSize(18);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Only lowers the selection to the new last item. An empty adapter makes it -1, and
        // drawing and touch then stop early because count() is 0.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        requestLayout();
        invalidate();
    }

    /** label follows the number (e.g. 年); sampleText is the widest number, for the width. */
    public void setLabel(String label, String sampleText) {
        this.label = label;
        this.sampleText = sampleText;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The index is not range-checked. The listener fires here, so programmatic selection is
     * reported just like a settled drag.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Size in sp of the centre item. */
    public void setTextSize(int size) {
        // Example: 18 sp at a scaled density of 2 gives 36 px centre text, 30.6 px outer text and,
        // through itemHeight, 72 px rows.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.85f);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnWheelSelectedListener listener) {
        this.listener = listener;
    }

    public void setWv(WheelView peer1, WheelView peer2) {
        this.peer1 = peer1;
        this.peer2 = peer2;
    }

    private float itemHeight() {
        // onMeasure, onDraw and settle all use this height, so changing it moves layout, drawing
        // and snapping together.
        return centerPaint.getTextSize() * 2f;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits sampleText plus label with one text size of margin on each side, and height
        // fits five rows. resolveSize lets an exact or smaller parent size win.
        int width = (int) (centerPaint.measureText(sampleText + label) + centerPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        // Once the drag passes half a row, shift recentres the drawn window on the item now
        // nearest the middle. Example: h 100 and offset 130 give shift 1, so i 0 draws
        // currentItem-1 at centreY+30; that is inside h/2, so it gets the centre paint.
        int shift = Math.round(offset / h);
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem - shift + i;
            if (cyclic) {
                // The double modulo keeps negative indexes in range: -1 with 12 items becomes 11.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + (i - shift) * h + offset;
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outerPaint;
            // ascent is negative, so subtracting half of descent+ascent centres the glyphs
            // vertically on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItem(index) + label, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        // One tracker per gesture: obtained on the first event, then recycled and cleared on up or
        // cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching during a settle stops the animation where it is. The cancel flag in
                // settle then keeps the old target from being committed, and this gesture's
                // release settles from the current offset.
                if (animator != null) {
                    animator.cancel();
                }
                setPeersEnabled(false);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in px per second; a quarter of it is added, as if the fling ran on
                // for 0.25 s. Example: 2000 px/s adds 500 px, five rows at h 100.
                velocityTracker.computeCurrentVelocity(1000);
                float fling = velocityTracker.getYVelocity() * 0.25f;
                velocityTracker.recycle();
                velocityTracker = null;
                settle(offset + fling);
                break;
        }
        return true;
    }

    private void setPeersEnabled(boolean enabled) {
        setEnabled(enabled);
        if (peer1 != null) peer1.setEnabled(enabled);
        if (peer2 != null) peer2.setEnabled(enabled);
    }

    /** Animates to the item nearest to the given offset, then selects it. */
    private void settle(float targetOffset) {
        float h = itemHeight();
        int steps = Math.round(targetOffset / h);
        if (!cyclic) {
            // Without cycling, steps is clamped so target stays in 0..count-1. Example:
            // currentItem 1 and count 10 turn 3 steps into 1, so target is 0.
            steps = Math.max(currentItem - (count() - 1), Math.min(currentItem, steps));
        }
        final int target = currentItem - steps;
        // Ends on a whole number of rows. Offset steps*h around currentItem looks the same as
        // offset 0 around currentItem-steps, so the commit causes no jump. Example: h 100, target
        // offset 260, steps 3, and currentItem 5 settles on 2.
        animator = ValueAnimator.ofFloat(offset, steps * h);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // onAnimationEnd also runs after a cancel, so the flag skips committing and
                // re-enabling for an interrupted settle.
                if (!cancelled) {
                    int count = count();
                    // Wraps a cyclic target, e.g. -2 with 12 items becomes 10.
                    setCurrentItem(((target % count) + count) % count);
                    setPeersEnabled(true);
                }
            }
        });
        animator.start();
    }
}
