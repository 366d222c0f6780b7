/*
 * A ViewPager whose own setter keeps at most one page-change listener registered, replacing the
 * previous one.
 */
package com.syvarix.project.a3ewordandroid.widge;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Word-card pager. Its pages load themselves only when shown (they follow the user-visible hint),
 * so the pages kept beside the current one stay idle.
 */
public class NoPreloadViewPager extends ViewPager {

    /**
     * Adds no methods; any ViewPager listener fits once it implements this type.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private OnPageChangeListener pageChangeListener;

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Removing the old listener first keeps only one active, unlike addOnPageChangeListener,
        // which stacks them.
        if (pageChangeListener != null) {
            removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        addOnPageChangeListener(listener);
    }
}
