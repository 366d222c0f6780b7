/*
 * Draws each option as a tag and, after showResult, recolours it from the stored answer and pick.
 * Views are inflated fresh on every getView, so calling showResult with answered false brings back
 * the layout's plain look.
 */
package com.syvarix.project.a3ewordandroid.widge.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * Options of a single-choice question. Once answered, the right option turns green and a wrong
 * pick red. In mode 2 (picture choice) options match the answer with spaces ignored, in mode 1
 * (listening choice) exactly, as the two pages grade.
 */
public class ChoiceTagAdapter extends TagAdapter<String> {
    private static final int MODE_IGNORE_SPACES = 2;
    private Context context;
    private int mode;
    private boolean answered;
    /**
     * -1 means no pick; no position equals it, so only the right option gets coloured.
     */
    private int selectedIndex = -1;
    private String answer;

    public ChoiceTagAdapter(Context context, List<String> options, int mode) {
        super(options);
        this.context = context;
        this.mode = mode;
    }

    /**
     * Stores the outcome and redraws every tag through notifyDataChanged. answer must be set
     * whenever answered is true, because matches reads it.
     */
    public void showResult(boolean answered, int selectedIndex, String answer) {
        this.answered = answered;
        this.selectedIndex = selectedIndex;
        this.answer = answer;
        notifyDataChanged();
    }

    private boolean matches(String option) {
        if (mode == MODE_IGNORE_SPACES) {
            // Example: option "ice cream" matches answer "icecream" here, but would not in mode 1.
            return option.replace(" ", "").equals(answer.replace(" ", ""));
        }
        return option.equals(answer);
    }

    @Override
    public View getView(FlowLayout parent, int position, String option) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.class_level_tag, parent, false);
        view.setText(option);
        if (answered) {
            // Checked first, so a right pick turns green rather than red. If several options equal
            // the answer, all of them turn green.
            if (matches(option)) {
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.parseColor("#4caf50"));
            } else if (position == selectedIndex) {
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.parseColor("#f44336"));
            }
        }
        return view;
    }
}
