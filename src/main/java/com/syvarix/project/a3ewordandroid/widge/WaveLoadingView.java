/*
 * A looping animator moves a phase from 0 to 1 every 1.5 s and redraws the view. onDraw clips to a
 * circle or an inset square, fills a sine wave from the water level down, then strokes the shape's
 * border. Besides starting or resuming the animator, the level ratio is the only state the
 * progress setter changes. The animator is cancelled when the view is detached.
 */
package com.syvarix.project.a3ewordandroid.widge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A shape filled with moving water up to a level (0..1); progress 0..100 sets the level.
 */
public class WaveLoadingView extends View {

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private ShapeType shapeType = ShapeType.CIRCLE;
    /**
     * 0 is empty and 1 is full; setWaterLevelRatio keeps it in that range.
     */
    private float waterLevelRatio;
    /**
     * Phase in whole wave lengths, 0..1, advanced by the animator.
     */
    private float waveShift;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private final ValueAnimator waveAnimator = ValueAnimator.ofFloat(0f, 1f);

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same RGB as the border with an alpha byte added, so the water is see-through.
        wavePaint.setColor(Color.parseColor("#8038c1ff"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#38c1ff"));
        waveAnimator.setDuration(1500);
        // Repeats forever with a linear interpolator, so the wave moves at constant speed; the
        // jump from 1 back to 0 does not show, because sin repeats every 2π.
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveShift = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaterLevelRatio(float ratio) {
        // Clamped, so 1.2 becomes 1 and -0.1 becomes 0.
        waterLevelRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    public void setProgressValue(int progress) {
        // Progress 45 gives a ratio of 0.45; values over 100 fill the shape.
        setWaterLevelRatio(progress / 100f);
        // Starts the animator on first use and resumes it after pauseAnimation; after
        // cancelAnimation isStarted is false, so it starts again.
        if (!waveAnimator.isStarted()) {
            waveAnimator.start();
        } else if (waveAnimator.isPaused()) {
            waveAnimator.resume();
        }
    }

    public void pauseAnimation() {
        waveAnimator.pause();
    }

    public void cancelAnimation() {
        waveAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float stroke = borderPaint.getStrokeWidth();
        clipPath.reset();
        if (shapeType == ShapeType.CIRCLE) {
            // The radius pulls in by the stroke width, so the border drawn on this path stays
            // inside the view.
            clipPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2 - stroke, Path.Direction.CW);
        } else {
            clipPath.addRect(stroke, stroke, w - stroke, h - stroke, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        // Y of the water surface from the top: a ratio of 0.25 on a 200 px view gives 150.
        float level = h * (1 - waterLevelRatio);
        // The wave swings 5% of the height either side of the level, 10 px on a 200 px view.
        float amplitude = h * 0.05f;
        wavePath.reset();
        wavePath.moveTo(0, h);
        // Samples every 4 px; when w is not a multiple of 4 the last sample stops short, and
        // lineTo(w, h) closes that gap.
        for (float x = 0; x <= w; x += 4) {
            // x / w spans one wave length across the view, shifted by the animated phase.
            double angle = 2 * Math.PI * (x / w + waveShift);
            wavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        // Restore drops the clip, so the border stroke is drawn on the whole outline and not cut
        // in half.
        canvas.restore();
        canvas.drawPath(clipPath, borderPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates a view that is gone from the
        // window.
        waveAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
