/*
 * A centred row with a small progress spinner and a refreshing caption, built in code without a
 * layout file.
 */
package com.syvarix.project.a3ewordandroid.widge;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh header: a spinner and "正在刷新...".
 */
public class RefreshCustomView extends LinearLayout {

    public RefreshCustomView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, truncated: at density 2.75 that is 33 px, used for the vertical padding
        // and the gap before the text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在刷新...");
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }
}
