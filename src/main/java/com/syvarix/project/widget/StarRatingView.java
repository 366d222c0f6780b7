/*
 * Draws five stars showing a rating from 0 to 10 in half-star steps. When the editable attribute
 * is set, it turns touch positions into ratings. The constructor builds the star views once and
 * precomputes eleven x boundaries. ratingAtX maps a touch x to the index of the first boundary
 * beyond it. setRate then redraws the stars and reports the value to the listener.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvarix.project.R;

import java.util.ArrayList;
import java.util.List;

public class StarRatingView extends LinearLayout {
    private Drawable fullStarDrawable;
    private Drawable halfStarDrawable;
    private Drawable emptyStarDrawable;
    /**
     * Boundary i is the x, measured from the left padding, below which a touch yields rating i.
     * Entries rise from left to right.
     */
    private float[] starBoundaries = new float[11];
    private float starHalfWidth;
    private float starWidth;
    private float starSpacing;
    private int paddingLeft;
    private OnRateChangeListener rateChangeListener;
    private List<ImageView> starViews = new ArrayList<>();
    private boolean interactive;

    public StarRatingView(Context context) {
        // Built without attributes, the view has no stars and no drawables, so setRate adds
        // nothing.
        super(context);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarRatingView);
        // The full star drawable is required, because its width sizes every star.
        fullStarDrawable = typedArray.getDrawable(R.styleable.StarRatingView_ratingOn);
        emptyStarDrawable = typedArray.getDrawable(R.styleable.StarRatingView_ratingOff);
        halfStarDrawable = typedArray.getDrawable(R.styleable.StarRatingView_ratingHalf);
        interactive = typedArray.getBoolean(R.styleable.StarRatingView_ratingEditable, false);
        // getIntrinsicWidth returns an int, so the halving truncates before the float store. For
        // example, a 31 px star gives 15.
        starHalfWidth = fullStarDrawable.getIntrinsicWidth() / 2;
        starWidth = fullStarDrawable.getIntrinsicWidth();
        // The default gap is a third of a star, for example 10 for a 30 px star.
        starSpacing = typedArray.getDimension(R.styleable.StarRatingView_ratingGap, starWidth / 3);
        // Captured once here. ratingAtX subtracts this copy, so padding set later does not shift
        // the hit zones.
        paddingLeft = getPaddingLeft();
        starViews = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ImageView starView = new ImageView(context);
            LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Middle stars get half the gap on each side and the end stars only on their inner
            // side, so neighbours sit one full gap apart. Each star's first boundary is its left
            // edge, i times (star plus gap); its second lies a quarter star further. With a 30 px
            // star and a 10 px gap the array becomes 0, 15, 40, 47.5, 80, 87.5, 120, 127.5, 160,
            // 167.5, 175.
            if (i != 0 && i != 4) {
                params.setMargins((int) starSpacing / 2, 0, (int) starSpacing / 2, 0);
                starBoundaries[2 * i] = i * starWidth + i * starSpacing;
                starBoundaries[2 * i + 1] = starBoundaries[2 * i] + starHalfWidth / 2;
            }
            if (i == 0) {
                params.setMargins(0, 0, (int) starSpacing / 2, 0);
                starBoundaries[0] = 0;
                starBoundaries[1] = starHalfWidth;
            }
            if (i == 4) {
                params.setMargins((int) starSpacing / 2, 0, 0, 0);
                starBoundaries[2 * i] = i * starWidth + i * starSpacing;
                starBoundaries[2 * i + 1] = starBoundaries[2 * i] + starHalfWidth / 2;
                // The last entry sits another quarter star past the ninth. Touches beyond it fall
                // through to 10 in ratingAtX.
                starBoundaries[10] = starBoundaries[9] + starHalfWidth / 2;
            }
            starView.setLayoutParams(params);
            starView.setImageDrawable(emptyStarDrawable);
            starViews.add(starView);
            addView(starViews.get(i));
        }
        setOrientation(HORIZONTAL);
        typedArray.recycle();
    }

    public void setRate(int rate) {
        // Children are removed and re-added in the same order, so the five stars stay in place
        // while their images change.
        removeAllViews();
        // rate counts half stars. For example, 7 gives three full stars, a half star at index 3
        // and an empty star at index 4.
        int fullStarNum = rate / 2;
        boolean hasHalf = rate % 2 == 0 ? false : true;
        for (int i = 0; i < starViews.size(); i++) {
            if (i < fullStarNum) {
                starViews.get(i).setImageDrawable(fullStarDrawable);
            } else {
                starViews.get(i).setImageDrawable(emptyStarDrawable);
            }
            if (hasHalf) {
                if (i == fullStarNum) {
                    starViews.get(i).setImageDrawable(halfStarDrawable);
                }
            }
            addView(starViews.get(i));
        }
        // The listener is told only in editable mode, whether the rate came from a touch or from
        // code.
        if (interactive && rateChangeListener != null) {
            rateChangeListener.onRateChanged(rate);
        }
    }

    public void setOnRateChangeListener(OnRateChangeListener listener) {
        this.rateChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on a read-only view go to the default handling. In editable mode every event,
        // including moves, sets a rating and is consumed.
        if (!interactive) {
            return super.onTouchEvent(event);
        } else {
            float x = event.getX();
            setRate(ratingAtX(x));
        }
        return true;
    }

    private int ratingAtX(float x) {
        // With the boundaries above: x 10 first meets 15 and returns 1, a half star, and x 45
        // first meets 47.5 and returns 3. An x inside the left padding gives 0, and an x past 175
        // reaches the fallback 10.
        x = x - paddingLeft;
        for (int i = 0; i < starBoundaries.length; i++) {
            if (starBoundaries[i] > x) {
                return i;
            }
        }
        return 10;
    }

    public interface OnRateChangeListener {
        void onRateChanged(int rate);
    }
}
