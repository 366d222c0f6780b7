/*
 * Draws a grey full circle as a track, then an arc over it whose sweep is progress divided by max,
 * times 360 degrees, starting at the top.
 */
package com.syvarix.project.widget.roundprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top in proportion to progress / max.
 */
public class RxRoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float max = 100;
    private int progress;

    public RxRoundProgressBar(Context context) {
        this(context, null);
    }

    public RxRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, for example 20 px on a 200 px square.
        // Insetting the oval by half the stroke keeps the line inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xff, 0xa5, 0x00));
        // -90 degrees is the top. Example: progress 25 of max 100 sweeps 90 degrees, and a max of
        // 0 or less draws no arc.
        canvas.drawArc(oval, -90, max > 0 ? 360 * progress / max : 0, false, paint);
    }
}
