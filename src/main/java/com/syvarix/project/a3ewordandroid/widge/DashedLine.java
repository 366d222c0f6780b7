/*
 * Draws one dashed grey line through the vertical middle of the view, with sizes given in
 * density-independent units.
 */
package com.syvarix.project.a3ewordandroid.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal dashed divider across the view's width.
 */
public class DashedLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are scaled by density: at 3.0 the stroke is 3 px, the dashes 12 px and the gaps 9
        // px.
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#d5d5d5"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // Draws in a software layer, so the software canvas renders the dash pattern rather than
        // the hardware pipeline.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical centre, so the stroke sits at mid-height whatever the view's height.
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
