/*
 * Shows one question slot in a top bar, made of a number label and a result label inflated from
 * one layout. setIndex stores a zero-based index and shows it one-based, and setIndexHighlight
 * swaps the number's background colour. setQuestionResult, setResult and setScore write a tick, a
 * cross or a score into the result label in green or red.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.utils.DisplayUtils;

public class PlayTopBlock {
    private View rootView;
    private TextView indexText;
    private TextView resultText;
    private int index;

    public PlayTopBlock(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.block_play_top, null);
        indexText = (TextView) rootView.findViewById(R.id.index_text);
        resultText = (TextView) rootView.findViewById(R.id.result_text);
    }

    public void setIndex(int index) {
        this.index = index;
        // Shown one-based: index 0 appears as 1.
        indexText.setText(String.valueOf(index + 1));
    }

    public void setIndexHighlight(boolean isHighlight) {
        if (isHighlight) {
            indexText.setBackgroundColor(Color.parseColor("#ffccff"));
        } else {
            indexText.setBackgroundColor(Color.parseColor("#00ffff"));
        }
    }

    public void setQuestionResult(String result, boolean isRight) {
        // Adds padding so the label fits the result text, which replaces the number shown by
        // setIndex; getIndex still returns the stored index.
        indexText.setPadding(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(6));
        indexText.setText(result);
        if (isRight) {
            resultText.setTextColor(Color.GREEN);
            resultText.setText("√");
        } else {
            resultText.setTextColor(Color.RED);
            resultText.setText("×");
        }
    }

    public int getIndex() {
        return index;
    }

    public View getView() {
        return rootView;
    }

    public void setResult(boolean isRight) {
        if (isRight) {
            resultText.setTextColor(Color.GREEN);
            resultText.setText("√");
        } else {
            resultText.setTextColor(Color.RED);
            resultText.setText("×");
        }
    }

    /**
     * Keeps the best score: if the label already holds a number and score is lower, nothing
     * changes. Text that does not parse, such as a tick or cross left by setResult, also leaves
     * the label untouched. Example: with 60 showing, a score of 40 returns early, while 70 is
     * shown in green. A score of 50 itself shows red, because only scores above 50 turn green.
     */
    public void setScore(int score) {
        String text = resultText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            try {
                double rightScore = Double.parseDouble(text);
                if (score < rightScore) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (score > 50) {
            resultText.setTextColor(Color.GREEN);
        } else {
            resultText.setTextColor(Color.RED);
        }
        resultText.setText(String.valueOf(score));
    }
}
