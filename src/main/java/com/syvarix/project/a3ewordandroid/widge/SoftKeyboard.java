/*
 * Builds an on-screen letter keyboard as four rows of TextView keys in a TableLayout, inflated
 * from a layout into the given root view. Every key gets the same click listener, whether it is a
 * letter, shift, backspace or send, so that listener has to tell keys apart itself, for example by
 * the key text. Rows are added top to bottom from the four string arrays.
 */
package com.syvarix.project.a3ewordandroid.widge;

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
import com.syvarix.project.a3ewordandroid.utils.ScreenUtils;

public class SoftKeyboard {

    private Context context;
    private View view;
    private TableLayout tableLayout;
    /**
     * q w e r t y u i o p
     */
    String[] row1Keys = {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"};
    /**
     * a s d f g h j k l
     */
    String[] row2Keys = {"", "a", "s", "d", "f", "g", "h", "j", "k", "l", ""};
    /**
     * z x c v b n m
     */
    String[] row3Keys = {"⇧", "z", "x", "c", "v", "b", "n", "m", "←"};

    String[] bottomKeys = {"'", ".", "-", "send"};

    Typeface typeface;

    public SoftKeyboard(Context context, View.OnClickListener onClickListener, ViewGroup rootView) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.block_soft_keyboard, rootView);
        tableLayout = view.findViewById(R.id.table_layout);
        // Column stretching is off; key widths come from each key's weight within its own row
        // instead.
        tableLayout.setStretchAllColumns(false);
        TableRow row1 = new TableRow(context);

        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/gothic.otf");
        for (int i = 0, len = row1Keys.length; i < len; i++) {
            row1.addView(createKey(row1Keys[i], onClickListener, 1, true));
        }
        tableLayout.addView(row1);
        TableRow row2 = new TableRow(context);
        for (int i = 0, len = row2Keys.length; i < len; i++) {
            row2.addView(createKey(row2Keys[i], onClickListener, 1, true));
        }
        tableLayout.addView(row2);
        TableRow row3 = new TableRow(context);
        for (int i = 0, len = row3Keys.length; i < len; i++) {
            row3.addView(createKey(row3Keys[i], onClickListener, 1, true));
        }
        tableLayout.addView(row3);
        TableRow row4 = new TableRow(context);
        // Every bottom key gets span 1 and weight 1, so send is as wide as each punctuation key.
        for (int i = 0, len = bottomKeys.length; i < len; i++) {
            int span = 1;
            boolean weighted = true;
            row4.addView(createKey(bottomKeys[i], onClickListener, span, weighted));
        }
        tableLayout.addView(row4);
    }

    /**
     * Weighted keys start at dp_35 by dp_40 and share the row's leftover width equally through
     * weight 1, while unweighted keys wrap their text. The margins leave a gap to the left of and
     * below each key.
     */
    private TextView createKey(String text, View.OnClickListener onClickListener, int span, boolean weighted) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDimensionSize(R.dimen.dp_25, context));
        textView.setBackgroundResource(R.drawable.book_key_word_bg);
        TableRow.LayoutParams params;
        if (weighted) {
            params = new TableRow.LayoutParams(ScreenUtils.getDimensionSize(R.dimen.dp_35, context), ScreenUtils.getDimensionSize(R.dimen.dp_40, context), 1);
            params.weight = 1;
        } else {
            params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        }
        params.leftMargin = ScreenUtils.getDimensionSize(R.dimen.dp_3, context);
        params.bottomMargin = ScreenUtils.getDimensionSize(R.dimen.dp_4, context);
        params.span = span;
        textView.setLayoutParams(params);
        textView.setOnClickListener(onClickListener);
        // INVISIBLE rather than GONE keeps the empty cell's space in the row.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
        }
        return textView;
    }

    /**
     * LayoutInflater.inflate with a non-null root returns that root, so this is the rootView
     * passed in, not the keyboard layout alone.
     */
    public View getView() {
        return view;
    }
}
