/*
 * Loads the font once into a static field shared by every instance; later instances reuse it
 * whatever context they get.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in the app's Gothic font (assets/fonts/gothic.otf).
 */
public class GothicText extends AppCompatTextView {
    private static Typeface gothic;

    public GothicText(Context context) {
        this(context, null);
    }

    public GothicText(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attributes here, so both paths set the font.
        super(context, attrs);
        if (gothic == null) {
            gothic = Typeface.createFromAsset(context.getAssets(), "fonts/gothic.otf");
        }
        setTypeface(gothic);
    }
}
