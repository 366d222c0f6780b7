/*
 * Builds a two-row grid of four round letter buttons from a list of strings, each with a randomly
 * picked colour pair. setData clears the view and calls fillCircles, which loads two style arrays,
 * creates each row and circle, and recycles the arrays once every circle exists. All circles share
 * the one click listener passed in, and it receives the tapped TextView.
 */
package com.syvarix.project.widget.lettervoice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.utils.DisplayUtils;

import java.util.List;
import java.util.Random;

/**
 * 语音测评页的主体部分，包括 圆形-字母 图像的视图创建
 */

public class VoiceTestCircleBody extends LinearLayout {
    /**
     * Loaded on each fillCircles call and recycled at its end, so createCircle can only use these
     * while a grid is being built.
     */
    private TypedArray textColors;
    private LayoutInflater inflater;
    private TypedArray circleBgs;


    public VoiceTestCircleBody(Context context) {
        super(context);
    }

    public VoiceTestCircleBody(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTestCircleBody(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> data, OnClickListener clickListener) {
        fillCircles(data, clickListener);
    }

    private void fillCircles(List<String> data, OnClickListener clickListener) {
        circleBgs = getResources().obtainTypedArray(R.array.letter_circle_bg);
        textColors = getResources().obtainTypedArray(R.array.letter_text_color);
        removeAllViews();
        setOrientation(VERTICAL);
        // Row 0 takes items 0 to 3, and row 1 takes four items starting at size/2. A list of 8
        // therefore fills the grid with items 0-3 and 4-7. The list needs at least 4 items, and
        // size/2 + 3 must be a valid index.
        for (int j = 0; j < 2; j++) {
            LinearLayout child;
            // Only the second row gets a top margin, and only circles after the first get a left
            // margin, so spacing falls between items and not at the outer edges.
            if (j > 0) {
                child = createRow(true);
            } else {
                child = createRow(false);
            }
            for (int i = 0; i < 4; i++) {
                if (i > 0) {
                    TextView circle = createCircle(true, j > 0 ? data.get(data.size() / 2 + i) : data.get(i), clickListener);
                    child.addView(circle);
                } else {
                    TextView circle = createCircle(false, j > 0 ? data.get(data.size() / 2 + i) : data.get(i), clickListener);
                    child.addView(circle);
                }

            }
            addView(child);
        }
        circleBgs.recycle();
        textColors.recycle();
    }

    /**
     * 创建行容器
     */
    private LinearLayout createRow(boolean hasTop) {
        LinearLayout child = new LinearLayout(getContext());
        child.setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (hasTop) {
            params.topMargin = DisplayUtils.dpToPx(15.0F);
        }
        child.setLayoutParams(params);
        return child;
    }

    /**
     * 创建圆
     */
    private TextView createCircle(boolean hasLeft, final String text, OnClickListener onClickListener) {
        Random random = new Random();
        // One random index from 0 to 3 picks both the text colour and the background, keeping them
        // paired. Both arrays need at least four entries; a missing colour falls back to 0.
        int i = random.nextInt(4);
        TextView child = new TextView(getContext());
        Typeface typeFaceThin = Typeface.createFromAsset(getResources().getAssets(),
                "fonts/gothic.otf");
        child.setTypeface(typeFaceThin);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Size and text size come from dimension resources already in pixels, so the text size is
        // set with COMPLEX_UNIT_PX rather than being scaled again as sp.
        params.width = (int) getResources().getDimension(R.dimen.dp_70);
        params.height = (int) getResources().getDimension(R.dimen.dp_70);
        if (hasLeft) {
            params.leftMargin = DisplayUtils.dpToPx(15.0F);
        }
        child.setLayoutParams(params);
        child.getPaint().setFakeBoldText(true);
        child.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.dp_50));
        child.setGravity(Gravity.CENTER);
        child.setText(text);
        child.getPaint().setFakeBoldText(true);
        child.setTextColor(textColors.getColor(i, 0));
        child.setBackgroundResource(circleBgs.getResourceId(i, 0));
        //点击的时候
        child.setOnClickListener(onClickListener);
        return child;
    }
}
