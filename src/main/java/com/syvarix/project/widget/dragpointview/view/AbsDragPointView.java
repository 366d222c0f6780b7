/*
 * Tracks the gesture in raw screen coordinates and moves the view by its translation, leaving its
 * layout position unchanged. On release, drop tests the view's centre against the area set by
 * setToArea and either plays the success sequence or cancels. recover then clears the translation
 * and the dragging flag, so the next touch starts clean. Until setToArea is called, the area is
 * the single point (0, 0).
 */
package com.syvarix.project.widget.dragpointview.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.syvarix.project.widget.dragpointview.DragPointListener;

/**
 * A text that can be dragged with the finger. Dropped with its centre inside the target area
 * (window coordinates), it reports onDragEnd, shows the explode animation and hides; dropped
 * elsewhere, it reports onDragCancel. Either way it then goes back to its place and reports
 * onRecovery. A touch that does not move is a tap (onTap).
 */
public abstract class AbsDragPointView extends AppCompatTextView {
    private DragPointListener dragPointListener;
    private AnimationDrawable explodeAnimation;
    private int areaLeft, areaRight, areaTop, areaBottom;
    private float downX, downY;
    private boolean dragging;

    public AbsDragPointView(Context context) {
        super(context);
    }

    public AbsDragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragPointListener(DragPointListener dragPointListener) {
        this.dragPointListener = dragPointListener;
    }

    public void setExplodeAnimation(AnimationDrawable explodeAnimation) {
        this.explodeAnimation = explodeAnimation;
    }

    public void setToArea(int left, int right, int top, int bottom) {
        areaLeft = left;
        areaRight = right;
        areaTop = top;
        areaBottom = bottom;
    }

    protected abstract void onTap();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates stay stable while the view itself moves under the finger;
                // view-local ones would not.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Returning true claims the gesture, so the move and up events reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Only movement beyond the touch slop starts a drag, so small finger jitter still
                // counts as a tap.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (dragPointListener != null) dragPointListener.onDragStart(this);
                }
                if (dragging) {
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drop();
                } else {
                    onTap();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (dragPointListener != null) dragPointListener.onDragCancel(this);
                    recover();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void drop() {
        int[] location = new int[2];
        getLocationInWindow(location);
        // The location includes the current translation, so the centre is where the view was
        // dropped. Example: laid out at (100, 100), 40 px square and dragged 200 px right, the
        // centre is (320, 120).
        float cx = location[0] + getWidth() / 2f, cy = location[1] + getHeight() / 2f;
        boolean inside = cx >= areaLeft && cx <= areaRight && cy >= areaTop && cy <= areaBottom;
        if (!inside) {
            if (dragPointListener != null) dragPointListener.onDragCancel(this);
            recover();
            return;
        }
        // The result argument is always true here, because a miss takes the cancel path instead.
        if (dragPointListener != null) dragPointListener.onDragEnd(this, true);
        final Drawable background = getBackground();
        if (explodeAnimation != null) {
            setBackground(explodeAnimation);
            // Stopping first makes start replay from the first frame when the same animation was
            // used before.
            explodeAnimation.stop();
            explodeAnimation.start();
        }
        // After 300 ms the old background comes back and the view hides before returning to its
        // place, so onRecovery follows onDragEnd.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackground(background);
                setVisibility(INVISIBLE);
                recover();
            }
        }, 300);
    }

    private void recover() {
        dragging = false;
        setTranslationX(0);
        setTranslationY(0);
        if (dragPointListener != null) dragPointListener.onRecovery(this);
    }
}
