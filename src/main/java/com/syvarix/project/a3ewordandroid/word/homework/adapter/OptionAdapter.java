/*
 * Lists options by their toString text and marks them with a check icon. By default only
 * selectedPosition is marked. When showChecked is on, a map of per-position booleans decides each
 * icon instead, which allows several marks at once. toggleChecked flips those booleans, and every
 * row gets the same background, either the highlight color or white.
 */
package com.syvarix.project.a3ewordandroid.word.homework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.zalbezo.teamlibrary.adapter.BaseListAdapter;

import java.util.HashMap;
import java.util.List;

public class OptionAdapter extends BaseListAdapter {
    /**
     * Defaults to 0, so the first row shows its icon until another position is set.
     */
    private int selectedPosition;
    /**
     * -1 means no highlight and gives a white background. Any other value is used as a color
     * resource id, not as an ARGB color.
     */
    private int highlightColor = -1;
    private boolean hasHighlight = false;
    private boolean showChecked = false;

    /**
     * Keyed by list position. A missing key counts as unchecked, and the states stay tied to
     * positions, not to items.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public OptionAdapter(Activity activity, List list) {
        super(activity, list);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not refresh the list, so callers must call notifyDataSetChanged for the icon to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder rvh;
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_search_for_three, null);
            rvh = new ChoiceViewHolder();
            rvh.tvReport = (TextView) convertView.findViewById(R.id.tv_report);
            rvh.ivReport = (ImageView) convertView.findViewById(R.id.iv_report);
            convertView.setTag(rvh);
        } else {
            rvh = (ChoiceViewHolder) convertView.getTag();
        }
        rvh.tvReport.setText(items.get(position).toString());
        if (selectedPosition == position)
            rvh.ivReport.setVisibility(View.VISIBLE);
        else {
            rvh.ivReport.setVisibility(View.INVISIBLE);
        }
        // The highlight applies to every row, not only the selected one.
        if (highlightColor != -1){
            convertView.setBackgroundColor(activity.getResources().getColor(highlightColor));
        }else {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        // In check mode, the visibility set from selectedPosition above is overwritten.
        if (showChecked){
            if (checkedStates.get(position) == null) {
                rvh.ivReport.setVisibility(View.INVISIBLE);
            } else if (checkedStates.get(position)) {
                rvh.ivReport.setVisibility(View.VISIBLE);
            } else {
                rvh.ivReport.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public void setHighlightColor(int color){
        highlightColor = color;
        hasHighlight = true;
    }

    public void setShowChecked(boolean show){
        showChecked = show;
    }

    /**
     * A missing entry is first stored as false and then flipped, so the first toggle checks the
     * row and the second unchecks it. The notify call rebinds the rows so the icons update.
     */
    public void toggleChecked(int position) {
        if (checkedStates.get(position) == null) {
            checkedStates.put(position, false);
        }
        checkedStates.put(position, !checkedStates.get(position));
        notifyDataSetChanged();
    }


    private class ChoiceViewHolder {
        TextView tvReport;
        ImageView ivReport;
    }
}
