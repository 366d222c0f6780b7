// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a radar chart drawing its web, axis labels and one polygon per data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * A plain View that handles no touch, unlike the library's radar chart, which can be rotated by
 * dragging and highlights values on tap; legend and description are kept for their settings but
 * never drawn.
 */
public class RadarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;
    private float webLineWidth = 1.5f, webLineWidthInner = 0.75f;
    private int webColor = Color.rgb(122, 122, 122), webColorInner = Color.rgb(122, 122, 122), webAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    /** The stand-in does not animate: the chart is drawn at its end state straight away. */
    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the view is left blank, whereas the library's chart draws its no-data text.
        if (data == null || data.getDataSets().isEmpty()) return;
        float density = getResources().getDisplayMetrics().density;
        int count = 0;
        float maxValue = 0f;
        for (IRadarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getValues().size());
            for (RadarEntry entry : set.getValues()) maxValue = Math.max(maxValue, entry.getValue());
        }
        if (count == 0) return;
        float min = yAxis.getAxisMinimum(0f), max = yAxis.getAxisMaximum(maxValue);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - (xAxis.getTextSize() + xAxis.getXOffset() + 8f) * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidth * density);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), paint);
        }
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidthInner * density);
        int rings = Math.max(1, yAxis.getLabelCount());
        for (int ring = 1; ring <= rings; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / rings, count, null, 0f, 0f), paint);
        }
        for (IRadarDataSet set : data.getDataSets()) {
            Path path = polygon(cx, cy, radius, count, set.getValues(), min, max);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density);
            float labelRadius = radius + (xAxis.getXOffset() + xAxis.getTextSize() / 2f) * density;
            for (int i = 0; i < count; i++) {
                String label = xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(i, xAxis) : String.valueOf(i);
                canvas.drawText(label, x(cx, labelRadius, i, count), y(cy, labelRadius, i, count) + paint.getTextSize() / 3f, paint);
            }
        }
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            paint.setColor(yAxis.getTextColor());
            paint.setTextSize(yAxis.getTextSize() * density);
            for (int ring = 0; ring <= rings; ring++) {
                float value = min + (max - min) * ring / rings;
                String label = yAxis.getValueFormatter() != null ? yAxis.getValueFormatter().getFormattedValue(value, yAxis) : String.valueOf(Math.round(value));
                canvas.drawText(label, cx, cy - radius * ring / rings, paint);
            }
        }
        if (data.isDrawValuesEnabled()) {
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * density);
            for (IRadarDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getValues().size(); i++) {
                    float r = radius * fraction(set.getValues().get(i).getValue(), min, max);
                    // The value is printed with String.valueOf, so 3 reads "3.0"; no value
                    // formatter is consulted, unlike the library, which formats each set's values
                    // through one.
                    canvas.drawText(String.valueOf(set.getValues().get(i).getValue()), x(cx, r, i, count), y(cy, r, i, count), paint);
                }
            }
        }
    }

    /** A closed polygon through the spokes: at full radius, or at each entry's share of min..max. */
    private Path polygon(float cx, float cy, float radius, int count, List<RadarEntry> entries, float min, float max) {
        Path path = new Path();
        int points = entries == null ? count : entries.size();
        for (int i = 0; i < points; i++) {
            float r = entries == null ? radius : radius * fraction(entries.get(i).getValue(), min, max);
            if (i == 0) path.moveTo(x(cx, r, i, count), y(cy, r, i, count));
            else path.lineTo(x(cx, r, i, count), y(cy, r, i, count));
        }
        path.close();
        return path;
    }

    private static float fraction(float value, float min, float max) {
        return max > min ? Math.max(0f, (value - min) / (max - min)) : 0f;
    }

    private static float x(float cx, float r, int i, int count) {
        return cx + r * (float) Math.cos(angle(i, count));
    }

    private static float y(float cy, float r, int i, int count) {
        return cy + r * (float) Math.sin(angle(i, count));
    }

    /** The first spoke points up, the others follow clockwise. */
    private static double angle(int i, int count) {
        return Math.toRadians(-90 + 360.0 * i / count);
    }
}
