/*
 * Builds one child per adapter item and keeps tap selection in the adapter's own set, which this
 * layout changes in place. setAdapter registers buildTags as the adapter's change callback and
 * builds at once. Every rebuild drops all children and marks the positions found in the set as
 * selected, so a rebuild shows the current selection.
 */
package com.syvarix.project.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. A tap flips the tag's selection (up to maxSelectCount,
 * -1 = no limit, 1 = single choice, 0 = none), then goes to the tag click listener, and the select
 * listener gets the selected positions.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelect(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                buildTags();
            }
        });
        buildTags();
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        // Starting from no children keeps each child index equal to its adapter position, which
        // onTag relies on to clear the old single choice.
        removeAllViews();
        Set<Integer> selected = adapter.getSelectedItems();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            if (selected.contains(i)) tag.setSelected(true);
            tag.setClickable(true);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTag(tag, position);
                }
            });
            addView(tag);
        }
    }

    @SuppressWarnings("unchecked")
    private void onTag(View tag, int position) {
        Set<Integer> selected = adapter.getSelectedItems();
        // A tap on a selected tag deselects it unless the count is 0. With 0 neither branch runs,
        // so nothing changes and no select callback fires.
        if (maxSelectCount != 0 && selected.contains(position)) {
            selected.remove(position);
            tag.setSelected(false);
        } else if (maxSelectCount == 1 || maxSelectCount < 0 || selected.size() < maxSelectCount) {
            if (maxSelectCount == 1 && selected.size() == 1) {
                int old = selected.iterator().next();
                selected.clear();
                // The old position is used as a child index, guarded in case the set holds a
                // position past the current children.
                if (old < getChildCount()) getChildAt(old).setSelected(false);
            }
            selected.add(position);
            tag.setSelected(true);
        }
        if (onTagClickListener != null) onTagClickListener.onTagClick(tag, position, this);
        // The listener gets a copy, so changing that copy leaves the adapter's set alone.
        if (maxSelectCount != 0 && onSelectListener != null) onSelectListener.onSelect(new HashSet<>(selected));
    }
}
