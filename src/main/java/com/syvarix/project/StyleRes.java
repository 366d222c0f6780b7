package com.syvarix.project;

/**
 * Styleable attribute sets of the app's own views.
 */
public final class StyleRes {

    public static final class Attrs {
        public static final int[] StarRatingView = R.styleable.StarRatingView;
    }
}
