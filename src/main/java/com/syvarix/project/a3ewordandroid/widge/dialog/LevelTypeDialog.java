/*
 * Builds a picker dialog listing the description of each level bean, in list order. The first item
 * is preselected, and a wheel-change listener keeps selectedType equal to the user's choice.
 * Tapping the confirm text sends that value to OnPickListener, so setListener must be called
 * beforehand. The dialog ignores the back key and outside touches.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.widget.WheelListView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.learn.bean.LevelBean;

import java.util.ArrayList;
import java.util.List;

public class LevelTypeDialog extends Dialog implements View.OnClickListener {

    private OnPickListener listener;
    /**
     * The wheel's current text, or null when no items were supplied.
     */
    private String selectedType;

    /**
     * Sets no layout or listeners; only the three-argument constructor builds the picker.
     */
    public LevelTypeDialog(@NonNull Context context) {
        super(context);
    }

    public LevelTypeDialog(@NonNull Context context, int themeResId, List<LevelBean.BookInfoBean> bookInfo) {
        super(context, themeResId);
        setContentView(R.layout.picker_book_type);

        TextView confirmTv = findViewById(R.id.tv_config);
        WheelListView wheel = findViewById(R.id.wheel_listview);

        List<String> items = new ArrayList<>();
        // Items follow bookInfo order, so a wheel index matches the bean at that index.
        for (LevelBean.BookInfoBean bean:bookInfo) {
            items.add(bean.getDescription());
        }
        // 默认选择第一个
        wheel.setItems(items, 0);
        // Only a non-empty list gives a starting value. For an empty list selectedType stays null,
        // and onClick then falls back to its fixed label.
        if (!items.isEmpty()) {
            selectedType = items.get(0);
        }
        wheel.setSelectedTextColor(context.getResources().getColor(R.color.w414141));
        LineConfig lineConfig = new LineConfig();
        lineConfig.setAlpha(100);
        lineConfig.setShadowVisible(false);
        wheel.setBackgroundColor(context.getResources().getColor(R.color.white));
        wheel.setLineConfig(lineConfig);

        // selectedType starts as the first item and follows each wheel change.
        wheel.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(boolean b, int i, String s) {
                selectedType = s;
            }
        });

        confirmTv.setOnClickListener(this);
        setCancelable(false);
        // onClick does not dismiss the dialog either, so closing is left to the code handling
        // onPick.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A null selection (no items on the wheel) sends the fixed label "人教版".
        listener.onPick(selectedType==null ? "人教版":selectedType);
    }

    public interface OnPickListener {
        /**
         * 确定选择类别
         * @param type
         */
        void onPick(String type);
    }
}
