// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): the easing curves an animation can take.
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only one curve is listed here; the library's enum offers many more.
     */
    public enum EasingOption {
        EaseInOutQuad
    }
}
