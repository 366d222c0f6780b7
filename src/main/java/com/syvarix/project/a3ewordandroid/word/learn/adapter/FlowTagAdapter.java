/*
 * Supplies one view per tag for a flow layout from a list of strings, inflating a new tag view for
 * each position. The tag at selectedIndex gets white text and the checked background. Nothing in
 * this class assigns selectedIndex, so it keeps Java's default of 0 and the first tag is the one
 * styled as selected.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagAdapter;

import java.util.List;

public class FlowTagAdapter extends TagAdapter<String> {

    private TextView textView;
    private Context context;
    private int selectedIndex;

    public FlowTagAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Replaces the inherited data list and asks the tag adapter to rebuild its views.
     */
    public void setTags(List<String> datas) {

        this.datas = datas;
        this.notifyDataChanged();

    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(FlowLayout parent, int position, String t) {

        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.class_level_tag, parent, false);

        // The textView field is overwritten on each call, so it always holds the most recently
        // inflated tag.
        textView = view.findViewById(R.id.tv_question);

        // Every view is freshly inflated, so tags at other positions keep the layout's own colour
        // and background.
        if (position == selectedIndex) {
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.word_grade_checked);
        }

        view.setText(t);

        return view;
    }
}
