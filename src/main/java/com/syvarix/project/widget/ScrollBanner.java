/*
 * Rotates a list of strings through two stacked text views. Every three seconds the outgoing view
 * slides up and the incoming view slides in from below. A single Runnable posted on a Handler does
 * each step and reposts itself, so the loop runs from startScroll until stopScroll removes it.
 * setList must supply a non-empty list before startScroll.
 */
package com.syvarix.project.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvarix.project.R;

import java.util.List;

public class ScrollBanner extends LinearLayout {

    private List<String> items;
    private GothicText firstTextView;
    private GothicText secondTextView;
    private Handler handler;
    private Runnable scrollRunnable;
    private int index = 0;
    private boolean firstVisible;
    private int firstStartY;
    private int secondStartY;
    private int firstEndY;
    private int secondEndY;
    /**
     * Distance in pixels that both views travel on each step.
     */
    private int scrollOffset = 100;

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBanner(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_scroll_banner, this);
        firstTextView = (GothicText) rootView.findViewById(R.id.tv_banner1);
        secondTextView = (GothicText) rootView.findViewById(R.id.tv_banner2);
        handler = new Handler();
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // The first run sets firstVisible to true, so the second view is filled first.
                firstVisible = !firstVisible;
                // Wraps to the first string once the last has been shown, so index always points
                // at the next string to display.
                if (index >= items.size()) {
                    index = 0;
                }
                if (firstVisible) {
                    secondTextView.setText(items.get(index++));
                } else {
                    firstTextView.setText(items.get(index++));
                }
                // With firstVisible true, the first view moves from 0 to -100 and out while the
                // second rises from 100 to 0. With it false the roles swap: the first rises from
                // 100 to 0 and the second leaves to -100.
                firstStartY = firstVisible ? 0 : scrollOffset;
                firstEndY = firstVisible ? -scrollOffset : 0;
                ObjectAnimator.ofFloat(firstTextView, "translationY", firstStartY, firstEndY)
                        .setDuration(300)
                        .start();
                secondStartY = firstVisible ? scrollOffset : 0;
                secondEndY = firstVisible ? 0 : -scrollOffset;
                ObjectAnimator.ofFloat(secondTextView, "translationY", secondStartY, secondEndY)
                        .setDuration(300)
                        .start();
                // Reposting keeps the cycle going. Each step's 300 ms animation ends well inside
                // the 3000 ms gap.
                handler.postDelayed(scrollRunnable, 3000);
            }
        };
    }

    public List<String> getList() {
        return items;
    }

    public void setList(List<String> list) {
        this.items = list;
    }

    public void startScroll() {
        // Each call posts another run, so calling twice without stopScroll runs two interleaved
        // loops.
        handler.post(scrollRunnable);
    }

    public void stopScroll() {
        // Removes every pending post of the runnable, so a single call stops all loops. The text
        // and positions stay where the last step left them.
        handler.removeCallbacks(scrollRunnable);
    }
}
