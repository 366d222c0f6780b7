/*
 * Shows an array of strings in a popup and hands the tapped one to a subclass. The constructor
 * makes a white ListView without dividers as the content. A tap passes items[position] to
 * onOptionSelected and then dismisses the popup.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvarix.project.module.home.adapter.PopupListAdapter;

/**
 *   选项popupwindow
 */

public abstract class OptionPopupWindow extends PopupWindow {

    public OptionPopupWindow(Context context, final String[] items) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(null);
        setContentView(listView);
        PopupListAdapter arrayAdapter = new PopupListAdapter(context, android.R.layout.simple_spinner_item,items);

        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOptionSelected(items[position]);
                dismiss();
            }
        });
    }

    /**
     * Called from the click handler before the popup is dismissed, with the tapped string from the
     * array given to the constructor.
     */
    public abstract void onOptionSelected(String option);
}
