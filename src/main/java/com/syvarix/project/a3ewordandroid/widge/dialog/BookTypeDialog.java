/*
 * Builds a picker dialog whose wheel lists the description of each book bean, in list order. A
 * wheel-change listener keeps selectedType equal to the user's current choice. Tapping the confirm
 * text passes that value to OnPickListener, so setListener must be called before the user can
 * confirm. The dialog ignores the back key and outside touches.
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
import com.syvarix.project.a3ewordandroid.word.learn.bean.ClassLevelBean;

import java.util.ArrayList;
import java.util.List;

public class BookTypeDialog extends Dialog implements View.OnClickListener {

    private OnPickListener listener;
    /**
     * Holds the text of the wheel's current item, or null when the list was empty.
     */
    private String selectedType;

    /**
     * This constructor sets no layout and no listeners, so only the three-argument constructor
     * produces a working picker.
     */
    public BookTypeDialog(@NonNull Context context) {
        super(context);
    }

    public BookTypeDialog(@NonNull Context context, int themeResId, List<ClassLevelBean.BookInfoBean> bookInfo) {
        super(context, themeResId);
        setContentView(R.layout.picker_book_type);

        TextView confirmTv = findViewById(R.id.tv_config);
        WheelListView wheel = findViewById(R.id.wheel_listview);

        List<String> items = new ArrayList<>();
        // Descriptions are added in bookInfo order, so a wheel position matches the bean at the
        // same index.
        for (ClassLevelBean.BookInfoBean bean:bookInfo) {
            items.add(bean.getDescription());
        }
        // 默认选择第二个
        wheel.setItems(items, 1);
        // Follows the wheel's preselected index 1 where possible. With three items this picks
        // items.get(1). With one item, Math.min(1, 0) gives index 0. With no items it stays null.
        selectedType = items.isEmpty() ? null : items.get(Math.min(1, items.size() - 1));
        wheel.setSelectedTextColor(context.getResources().getColor(R.color.w414141));
        LineConfig lineConfig = new LineConfig();
        lineConfig.setAlpha(100);
        lineConfig.setShadowVisible(false);
        wheel.setBackgroundColor(context.getResources().getColor(R.color.white));
        wheel.setLineConfig(lineConfig);

        // selectedType starts as the preselected item and follows each change the wheel reports.
        wheel.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(boolean b, int i, String s) {
                selectedType = s;
            }
        });

        confirmTv.setOnClickListener(this);
        // The back key and outside touches can't close the dialog, and onClick doesn't dismiss it,
        // so whoever handles onPick must close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The fixed label "人教版" is sent only when no item was preselected or chosen.
        listener.onPick(selectedType==null ? "人教版":selectedType);
    }

    public interface OnPickListener {
        void onPick(String type);
    }
}
