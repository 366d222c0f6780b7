/*
 * Renders each word of the exercise as one tag in a FlowLayout, filling blanks from the answer
 * list in order of appearance. A word's blank number is the count of earlier words that hold a
 * blank, so the n-th blank word takes answers[n] whatever its position.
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
 * The correct sentence: the words of the exercise with its n-th "_____" replaced by the n-th
 * answer, the filled-in answers highlighted.
 */
public class AnswerTagAdapter extends TagAdapter<String> {
    private static final String BLANK = "_____";
    private Context context;
    private List<String> answers;

    public AnswerTagAdapter(Context context, List<String> words, List<String> answers) {
        super(words);
        this.context = context;
        this.answers = answers;
    }

    @Override
    public View getView(FlowLayout parent, int position, String word) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.class_level_tag, parent, false);
        // Drops the layout's tag background so the sentence reads as plain text.
        view.setBackgroundResource(0);
        if (word.contains(BLANK)) {
            int blankIndex = 0;
            // Example: words [I, _____, a, _____.] and answers [am, boy]. At position 3, one
            // earlier word holds a blank, so blankIndex is 1 and the tag shows "boy.".
            for (int i = 0; i < position; i++) {
                if (datas.get(i).contains(BLANK)) {
                    blankIndex++;
                }
            }
            // With fewer answers than blanks the word keeps its "_____" but is still highlighted.
            // A word holding two blanks gets the same answer in both and counts once.
            if (blankIndex < answers.size()) {
                word = word.replace(BLANK, answers.get(blankIndex));
            }
            view.setTextColor(Color.parseColor("#ff6b00"));
        }
        view.setText(word);
        return view;
    }
}
