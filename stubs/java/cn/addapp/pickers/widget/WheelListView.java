// Stand-in for android-pickers (cn.addapp.pickers): a wheel of text items; tapping an item selects it.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.common.LineConfig;

public class WheelListView extends ListView {
    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private int selectedTextColor = Color.BLACK;
    private int unSelectedTextColor = Color.GRAY;
    private OnWheelChangeListener onWheelChangeListener;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setText(items.get(position));
            view.setTextColor(position == selectedIndex ? selectedTextColor : unSelectedTextColor);
            return view;
        }
    };

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                if (onWheelChangeListener != null) {
                    // isUserScroll is always true in this stub, and the listener fires only when
                    // an item is tapped, unlike the library, which reports the item that scrolls
                    // into the centre of the wheel.
                    onWheelChangeListener.onItemSelected(true, position, items.get(position));
                }
            }
        });
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        adapter.notifyDataSetChanged();
        setSelection(selectedIndex);
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setLineConfig(LineConfig config) {
        // Only the config's alpha is used here: the line's colour is fixed and it is always 1
        // pixel high, unlike the library, which draws the line in the config's own colour and
        // thickness.
        setDivider(new ColorDrawable(Color.argb(config.getAlpha(), 0x83, 0xcd, 0xe6)));
        setDividerHeight(1);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    public interface OnWheelChangeListener {
        void onItemSelected(boolean isUserScroll, int index, String item);
    }
}
