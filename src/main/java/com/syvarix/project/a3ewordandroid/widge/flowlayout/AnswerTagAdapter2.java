/*
 * Shows each picked piece as a tag with white text on the checked background, unlike the plain
 * tags of QuestionTagAdapter. It keeps no state beyond the context and the list passed to super.
 */
package com.syvarix.project.a3ewordandroid.widge.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * The pieces picked so far, in order, shown checked.
 */
public class AnswerTagAdapter2 extends TagAdapter<String> {
    private Context context;

    public AnswerTagAdapter2(Context context, List<String> words) {
        super(words);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String word) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.class_level_tag, parent, false);
        view.setText(word);
        // A new view is inflated on every call and fully styled here, so the layout's own text
        // colour and background never show.
        view.setTextColor(context.getResources().getColor(R.color.white));
        view.setBackgroundResource(R.drawable.word_grade_checked);
        return view;
    }
}
