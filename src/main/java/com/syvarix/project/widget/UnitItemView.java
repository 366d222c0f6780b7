/*
 * Fills one unit entry from the block_unit layout, which has a type label, an English label, a
 * Chinese label, an icon and a completion-state label. Each of the four bind methods maps a
 * position index to fixed texts and an icon, sets the click listener on the whole entry and shows
 * the state; they differ only in which activity each index stands for. bindUnitFallback reuses
 * bindTestUnit for every index it handles except 2. Callers create the view, call one bind method
 * and then add getView() to their own container.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;

public class UnitItemView {
    private View rootView;
    private TextView typeView;
    private TextView englishView;
    private TextView chineseView;
    private ImageView iconView;

    private TextView stateView;

    /**
     * These constants are private, so callers pass raw values: 0 for the 未完成 text, -1 to hide the
     * label, and any other value for 已完成.
     */
    private static final int STATE_INCOMPLETE = 0;
    private static final int STATE_HIDDEN = -1;

    public UnitItemView(Context context) {
        // The layout is inflated with a null parent, so the entry stays unattached until a caller
        // adds getView() to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.block_unit, null);
        typeView = (TextView) rootView.findViewById(R.id.text_type);
        englishView = (TextView) rootView.findViewById(R.id.tv_english);
        chineseView = (TextView) rootView.findViewById(R.id.tv_china);
        iconView = (ImageView) rootView.findViewById(R.id.image_icon);

        stateView = (TextView) rootView.findViewById(R.id.finish_state);
    }

    private void updateState(int state) {
        // INVISIBLE keeps the label's space, so hidden and shown entries keep the same size.
        if(state == STATE_HIDDEN) {
            stateView.setVisibility(View.INVISIBLE);
        } else if(state == STATE_INCOMPLETE) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("未完成");
            stateView.setTextColor(Color.parseColor("#666666"));
        } else {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("已完成");
            stateView.setTextColor(Color.parseColor("#a91103"));
        }
    }

    public void bindUnit(int index, View.OnClickListener listener, int state) {
        // The state is updated before the switch, so an index outside 0 to 7 still changes the
        // state label but leaves the texts, icon and listener as they were.
        updateState(state);
        // Indices 0 to 3 carry a Chinese label. Indices 4 to 7 pass an empty one, which setLabels
        // turns into a hidden Chinese view.
        switch (index) {
            case 0:
                setLabels("Teach", "Teach", "教与学");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_teach);
                break;
            case 1:
                setLabels("Play", "Listen and click", "听一听");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_listen_click);
                break;
            case 2:
                setLabels("Play", "Listen and repeat", "说一说");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_listen_repeat);
                break;
            case 3:
                setLabels("Play", "Look and match", "连一连");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_look_match);
                break;
            case 4:
                setLabels("Test", "Listen and write the first letter", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_write_first_letter);
                break;
            case 5:
                setLabels("Test","Match letters", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_match_letter);
                break;
            case 6:
                setLabels("Test","Listen and click", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_test_listen_click);
                break;
            case 7:
                setLabels("Test","Listen and repeat", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_test_listen_repeat);
                break;
            default:
                break;
        }

    }

    public void bindUnitAlt(int index, View.OnClickListener listener, int state) {
        // Same shape as bindUnit, with the same handling of out-of-range indices; only the texts
        // and icons for indices 2 to 7 differ.
        updateState(state);
        switch (index) {
            case 0:
                setLabels("Teach", "Teach", "教与学");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_teach);
                break;
            case 1:
                setLabels("Play", "Listen and click", "听一听");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_listen_click);
                break;
            case 2:
                setLabels("Play", "Look and say", "看和说");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_play_look_say);
                break;
            case 3:
                setLabels("Play", "Listen and write", "写一写");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_listen_write);
                break;
            case 4:
                setLabels("Test", "Listen and click the correct words", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_vowel_listen_click);
                break;
            case 5:
                setLabels("Test","Listen and say", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_listen_say);
                break;
            case 6:
                setLabels("Test","Listen and read", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_listen_read);
                break;
            case 7:
                setLabels("Test","Listen, look and write", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_test_listen_write);
                break;
            default:
                break;
        }

    }

    public void bindUnitFallback(int index, View.OnClickListener listener, int state) {
        // Indices 0, 1, 3 and 4 go through bindTestUnit, which updates the state itself, and index
        // 2 calls updateState here, so each handled index updates the state exactly once. Any
        // other index leaves the whole entry, state label included, untouched.
        switch (index) {
            case 0:
                bindTestUnit(index, listener, state);
                break;
            case 1:
                bindTestUnit(index, listener, state);
                break;
            case 2:
                updateState(state);
                setLabels("Test", "Try to find", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_try_find);
                break;
            case 3:
                bindTestUnit(index, listener, state);
                break;
            case 4:
                bindTestUnit(index, listener, state);
                break;
            default:
                break;
        }

    }

    public void bindTestUnit(int index, View.OnClickListener listener, int state) {
        // Covers indices 0 to 4. As in bindUnit, an index outside that range still updates the
        // state but changes nothing else.
        updateState(state);
        switch (index) {
            case 0:
                setLabels("Teach", "Teach", "教与学");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_teach);
                break;
            case 1:
                // The English text is split across two views: index 1 shows "Listen and click the
                // " in the English label and "correct words" in the Chinese label, so that view
                // stays visible.
                setLabels("Test", "Listen and click the ", "correct words");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_vowel_listen_click);
                break;
            case 2:
                setLabels("Test", "Try and say", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_listen_repeat);
                break;
            case 3:
                setLabels("Test","Listen and read", "");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_listen_read);
                break;
            case 4:
                // Same split as index 1, with "write" going to the Chinese label.
                setLabels("Test","Listen, look and ", "write");
                rootView.setOnClickListener(listener);
                iconView.setImageResource(R.mipmap.unit_item_test_listen_write);
                break;
            default:
                break;
        }

    }

    private void setLabels(String type, String englishLabel, String chineseLabel) {
        typeView.setText(type);
        englishView.setText(englishLabel);
        // An empty label hides the Chinese view with GONE so it takes no space. A non-empty label
        // only sets the text and leaves the visibility as it is.
        if("".equals(chineseLabel)) {
            chineseView.setVisibility(View.GONE);
        } else {
            chineseView.setText(chineseLabel);
        }
    }

    /**
     * The bind methods change this root's children and its click listener.
     */
    public View getView() {
        return rootView;
    }
}
