// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): the axis whose labels name the radar chart's spokes.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
