// Stand-in for android-pickers (cn.addapp.pickers): a dialog that picks one item of a list.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.widget.WheelListView;

/**
 * Shows each item's String.valueOf text on one wheel, itemWidth dp wide or full width, and on
 * confirm reports the last wheeled index and its item unless the list is empty.
 */
public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private int selectedIndex;
    private int itemWidth;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        super(activity);
        this.items = Arrays.asList(items);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(String.valueOf(item));
        }
        WheelListView wheel = makeWheel(names, selectedIndex, (isUserScroll, index, item) -> selectedIndex = index);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wheel.getLayoutParams();
        params.width = itemWidth > 0 ? dp(itemWidth) : LinearLayout.LayoutParams.MATCH_PARENT;
        params.weight = 0;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && !items.isEmpty()) {
            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
