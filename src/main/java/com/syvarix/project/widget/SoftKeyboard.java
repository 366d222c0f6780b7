/*
 * Builds an on-screen letter keyboard as four TableRows of TextView keys inside the table_layout
 * of block_soft_keyboard. Every key, including the invisible spacers, gets the same click
 * listener, so that listener has to tell keys apart by the view it receives. The constructor fills
 * the rows top to bottom, and createKey sets each key's text, font, colour, background and cell
 * size.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.utils.DisplayUtils;

public class SoftKeyboard {

    /**
     * Empty strings are spacer keys. createKey makes them invisible, so they still fill their
     * cells and keep the rows ten columns wide.
     */
    String[] keysRow1 =  {"q","w","e","r","t","y","u","i","o","p"};
    String[] keysRow2 = {"a","s","d","f","g","h","j","k","l",""};
    String[] keysRow3 = {"z","x","c","v","b","n","m","←","",""};
    /**
     * These keys are laid out with spans 3, 2 and 2, so the last row covers seven columns.
     */
    String[] keysRow4 = {"Space  bar", " ↑ ", "确定"};

    private View rootView;
    private Context context;
    private TableLayout tableLayout;
    Typeface typeface;

    public SoftKeyboard(Context context, View.OnClickListener listener, ViewGroup parent) {
        this.context = context;
        // With a non-null parent, inflate attaches the layout to parent and returns parent itself,
        // so rootView is the parent and the table is looked up inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.block_soft_keyboard, parent);

        tableLayout = (TableLayout) rootView.findViewById(R.id.table_layout);

        tableLayout.setStretchAllColumns(false);

        TableRow row1 = new TableRow(context);
        // The typeface has to be loaded before the first createKey call, because every key reads
        // this field; a key made earlier would keep the default font.
        typeface=Typeface.createFromAsset(this.context.getAssets(), "fonts/gothic.otf");
        for (int i = 0; i < keysRow1.length; i++) {
            row1.addView(createKey(keysRow1[i], listener, 1, true));
        }
        tableLayout.addView(row1);

        TableRow row2 = new TableRow(context);
        for (int i = 0; i < keysRow2.length; i++) {
            row2.addView(createKey(keysRow2[i], listener, 1, true));
        }
        tableLayout.addView(row2);

        TableRow row3 = new TableRow(context);
        for (int i = 0; i < keysRow3.length; i++) {
            row3.addView(createKey(keysRow3[i], listener, 1, true));
        }
        tableLayout.addView(row3);

        TableRow row4 = new TableRow(context);
        for (int i = 0; i < keysRow4.length; i++) {
            if(i == 0) {
                row4.addView(createKey(keysRow4[i], listener, 3, false));
            } else if(i == 2) {
                row4.addView(createKey(keysRow4[i], listener, 2, false));
            } else {
                row4.addView(createKey(keysRow4[i], listener, 2, false));
            }

        }
        tableLayout.addView(row4);
    }

    private TextView createKey(String text, View.OnClickListener listener, int span, boolean weightSupport) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(context.getResources().getColor(R.color.faa700));
        key.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getDimensionPixelSize(R.dimen.dp_20, context));
        key.setTypeface(typeface);
        key.setBackgroundResource(R.drawable.white_bg);

        TableRow.LayoutParams lp;
        // Letter keys get a fixed 30dp square cell with weight 1, so spare row width is shared
        // among them; bottom-row keys only wrap their text.
        if(weightSupport) {
            lp = new TableRow.LayoutParams(DisplayUtils.getDimensionPixelSize(R.dimen.dp_30, context),
                    DisplayUtils.getDimensionPixelSize(R.dimen.dp_30, context), 1);
            lp.weight = 1;
        } else {
            lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.leftMargin = DisplayUtils.getDimensionPixelSize(R.dimen.dp_6, context);
        lp.bottomMargin = DisplayUtils.getDimensionPixelSize(R.dimen.dp_8, context);

        lp.span = span;
        key.setLayoutParams(lp);
        key.setOnClickListener(listener);

        // INVISIBLE rather than GONE keeps the spacer's cell and margins in the row.
        if(TextUtils.isEmpty(text)) {
            //nothing,使用空的view头
            key.setVisibility(View.INVISIBLE);
        }

        return  key;
    }

    public View getView() {
        return rootView;
    }
}
