/*
 * Shows a row of numbered items, 1 to length, that report taps and can be marked right or wrong.
 * setLength appends to the existing children, while resetLength removes them first. Each item's
 * tag holds its 1-based number, and a tap passes that number to the IndexClickListener if one is
 * set.
 */
package com.syvarix.project.widget.lettervoice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;

/**
 * 字母-单词的进度条
 */

public class VoiceTestTopProgressBar extends LinearLayout {

    private LayoutInflater inflater;
    private IndexClickListener listener;

    public VoiceTestTopProgressBar(Context context) {
        super(context);
    }

    public VoiceTestTopProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTestTopProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置长度
     */
    public void setLength(int length) {
        // Nothing is removed here, so a second call adds another set numbered from 1 again.
        for (int i = 1; i <= length; i++) {
            View child = createItem(i);
            addView(child);
        }
    }

    public void setListener(IndexClickListener listener) {
        this.listener = listener;
    }

    /**
     * 清空后按给定长度重建进度条
     */
    public void resetLength(int length) {
        removeAllViews();
        for (int i = 1; i <= length; i++) {
            View child = createItem(i);
            addView(child);
        }

    }

    /**
     * 创建每个条目
     */
    private View createItem(int index) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        View view = inflater.inflate(R.layout.voice_test_progress_item, null, false);
        TextView number = (TextView) view.findViewById(R.id.voice_test_number);
        number.setText(index + "");
        // The click handler reads this tag back, so the listener gets the 1-based number, not a
        // child index.
        view.setTag(index);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIndexClick((Integer) v.getTag());
                }
            }
        });
        return view;
    }


    /**
     * prePosition is 1-based like the tags. "success" shows a tick and any other message a cross;
     * the number gets the highlighted background either way.
     */
    public void setRightOrErrorByIndex(String msg,int prePosition) {
        TextView number = (TextView) getChildAt(prePosition - 1).
                findViewById(R.id.voice_test_number);
        TextView result = (TextView) getChildAt(prePosition - 1).
                findViewById(R.id.voice_test_result);
        number.setBackgroundResource(R.drawable.block_top_text_bg);
        if (msg.equals("success")) {
            result.setText("✓");
        } else {
            result.setText("✕");
        }
    }

    public interface IndexClickListener {
        void onIndexClick(int index);

    }
}
