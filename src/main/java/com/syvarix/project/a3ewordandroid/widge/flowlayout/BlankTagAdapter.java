/*
 * Draws a sentence tag by tag: positions listed in blankPositions are slots, and all other tags
 * are plain text with the background removed. Slots keep the layout's background and get
 * underlined text.
 */
package com.syvarix.project.a3ewordandroid.widge.flowlayout;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * A sentence split into tags where the tags at blankPositions are letter slots to fill: an
 * unfilled slot ("_", "_ " or "") shows as an empty underlined box, a filled one shows its letter
 * underlined.
 */
public class BlankTagAdapter extends TagAdapter<String> {
    private Context context;
    private List<Integer> blankPositions;

    public BlankTagAdapter(Context context, List<String> words, List<Integer> blankPositions) {
        super(words);
        this.context = context;
        this.blankPositions = blankPositions;
    }

    @Override
    public View getView(FlowLayout parent, int position, String word) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.class_level_tag, parent, false);
        // contains boxes position to an Integer and compares by value, so the list must hold tag
        // positions, e.g. [2, 3] for the third and fourth tags.
        if (blankPositions.contains(position)) {
            // Two spaces give an empty slot some width, so its underline still shows.
            view.setText(word.equals("_") || word.equals("_ ") || word.isEmpty() ? "  " : word);
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            view.setText(word);
            view.setBackgroundResource(0);
        }
        return view;
    }
}
