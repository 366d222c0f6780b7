/*
 * Supplies a fixed array of strings, using item_list_popup rows for both the closed view (getView)
 * and the drop-down list (getDropDownView). Drop-down rows center their text, while the closed
 * view sets its text size from the dp_14 dimension instead. Text is looked up by position in the
 * array given to the constructor.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvarix.project.R;

public class PopupListAdapter extends ArrayAdapter<String> {

    private Context context;
    private String[] items;

    public PopupListAdapter(@NonNull Context context, @LayoutRes int resource, String[] objects) {
        super(context, resource, objects);

        this.context = context;
        this.items = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is, so only its text and gravity are set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_popup, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.text1);
        tv.setText(items[position]);
        tv.setGravity(Gravity.CENTER);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_popup, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.text1);
        // getDimensionPixelSize already returns pixels, so the size is set in px units to avoid
        // scaling it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.dp_14));
        tv.setText(items[position]);
        return convertView;
    }
}
