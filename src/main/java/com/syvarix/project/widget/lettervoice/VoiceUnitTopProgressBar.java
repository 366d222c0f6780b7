/*
 * Lays out a row of numbered items, 1 to length, and can later mark an item right or wrong.
 * createItem returns the TextView found in the inflated layout, so each child of this row is that
 * TextView.
 */
package com.syvarix.project.widget.lettervoice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;

/**
 * 做单元测试题的进度指示和描述
 */

public class VoiceUnitTopProgressBar extends LinearLayout {
    private LayoutInflater inflater;

    public VoiceUnitTopProgressBar(Context context) {
        super(context);
    }

    public VoiceUnitTopProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceUnitTopProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLength(int length) {
        for (int i = 1; i <= length; i++) {
            View item = createItem(i);
            addView(item);
        }
    }

    private View createItem(int i) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        View child = inflater.inflate(R.layout.voice_unit_progress_item, null, false);
        TextView textView = (TextView) child.findViewById(R.id.voice_write_progress_tv);
        // Weight 1 with wrap-content makes the items share the row's leftover width evenly.
        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        textView.setText(i + "  ");
        return textView;
    }

    public void setRightOrErrorByIndex(String msg,int prePosition) {
        // prePosition is 1-based. The text becomes the number, a colon, and a tick or an x, e.g.
        // "3:√".
        TextView textView = (TextView) getChildAt(prePosition - 1);
        textView.setBackgroundResource(R.color.blue_200);
        if (msg.equals("success")) {
            textView.setText(prePosition + ":" + "√");
        } else {
            textView.setText(prePosition + ":" + "x");
        }
    }
}
