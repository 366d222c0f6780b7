/*
 * Builds a three-row letter keyboard by adding TextView keys to the three LinearLayout rows of
 * block_soft_keyboard_voice. The constructor fills each row from its key array through createKey,
 * which gives every key the same click listener and a layout weight. applyRightMargin can then
 * widen the right margin of all rows at once.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.utils.DisplayUtils;

public class VoiceSoftKeyboard {

    String[] keysRow1 =  {"q","w","e","r","t","y","u","i","o","p"};
    /**
     * With the "9" spacer this row has ten weighted keys, matching the first row, so the letter
     * columns line up.
     */
    String[] keysRow2 = {"a","s","d","f","g","h","j","k","l","9"};
    /**
     * This row has nine keys, but 确定 has weight 2, so it adds up to ten weight units like the
     * other rows.
     */
    String[] keysRow3 = {"z","x","c","v","b","n","m","←","确定"};

    private View rootView;
    private Context context;
    private LinearLayout line1, line2, line3;

    public VoiceSoftKeyboard(Context context, View.OnClickListener listener, ViewGroup parent) {
        this.context = context;
        // With a non-null parent, the layout is attached to parent and parent is returned, so
        // rootView is the parent and the rows are found inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.block_soft_keyboard_voice, parent);

        line1 = (LinearLayout) rootView.findViewById(R.id.keyboard_line1);
        line2 = (LinearLayout) rootView.findViewById(R.id.keyboard_line2);
        line3 = (LinearLayout) rootView.findViewById(R.id.keyboard_line3);

        for (int i = 0; i < keysRow1.length; i++) {
            line1.addView(createKey(keysRow1[i], listener));
        }

        for (int i = 0; i < keysRow2.length; i++) {
            line2.addView(createKey(keysRow2[i], listener));
        }

        for (int i = 0; i < keysRow3.length; i++) {
            line3.addView(createKey(keysRow3[i], listener));
        }

    }

    private TextView createKey(String text, View.OnClickListener listener) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // "9" is a hidden placeholder key
        if("9".equals(text)) {
            key.setVisibility(View.INVISIBLE);
        } else {
            key.setBackgroundColor(Color.parseColor("#ffccff"));
        }

        // Width is WRAP_CONTENT, so the weights share out only the width left over after each
        // key's text width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        lp.topMargin = DisplayUtils.dpToPx(1.0F);
        lp.rightMargin = DisplayUtils.dpToPx(6.0F);
        lp.bottomMargin = DisplayUtils.dpToPx(6.0F);

        if(text.equals("确定")) {
            lp.weight = 2;
        } else {
            lp.weight = 1;
        }
        key.setLayoutParams(lp);
        key.setOnClickListener(listener);

        return  key;
    }

    public View getView() {
        return rootView;
    }

    public void applyRightMargin() {
        // Assumes line1 sits in a LinearLayout; otherwise the cast throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line1.getLayoutParams();
        lp.rightMargin = DisplayUtils.dpToPx(100.0F);

        // The one LayoutParams object from line1 is set on all three rows. Each row therefore gets
        // line1's size and margins plus the 100dp right margin, and a later change to any row's
        // params affects all three.
        line1.setLayoutParams(lp);
        line2.setLayoutParams(lp);
        line3.setLayoutParams(lp);
    }
}
