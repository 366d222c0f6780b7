// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): the value axis, drawn as the radar chart's rings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public void setStartAtZero(boolean startAtZero) {
        // False leaves any minimum already set in place, while the library resets it so the
        // minimum is computed again.
        if (startAtZero) setAxisMinimum(0f);
    }
}
