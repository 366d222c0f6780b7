/*
 * Shows selectable classes, with a checkbox on each row when mode equals multiSelectMode and a
 * radio button otherwise. Selection lives in each ClassBean's checked flag: getView restores the
 * visible control from the bean, and that control's listener writes the state back to the bean and
 * reports it to the optional OnClassCheckedListener. In radio mode the adapter remembers the last
 * checked radio and its position, so checking another row clears the previous one and keeps a
 * single selection. getView reads mode on every call, so a change appears once rows are redrawn.
 */
package com.syvarix.project.module.homework.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ClassBean;

import java.util.List;

/**
 * 班级选择Adapter（多选/单选）
 */

public class ClassSelectAdapter extends ArrayAdapter<ClassBean> {
    /**
     * Position and view of the currently checked radio in single-select mode; both stay unset
     * until the first radio is checked.
     */
    private int selectedPosition;
    private RadioButton selectedRadio;
    /**
     * Any value other than multiSelectMode, including the default 0, selects radio mode.
     */
    private int mode;
    protected final int multiSelectMode = 1;//可多选

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @param resource 不用于item布局，item布局在Adapter中自写
     */
    public ClassSelectAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<ClassBean> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ClassViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_show_class, null);
            viewHolder = new ClassViewHolder();
            viewHolder.checkBox = convertView.findViewById(R.id.checkbox);
            viewHolder.className = convertView.findViewById(R.id.class_name);
            viewHolder.radioButton = convertView.findViewById(R.id.radio_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassViewHolder) convertView.getTag();
        }
        final ClassBean classBean = getItem(position);
        if (mode == multiSelectMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked because a recycled row still carries the
            // listener bound to its previous position, which would otherwise write this bean's
            // state into another item.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(classBean.isChecked());
            viewHolder.radioButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.radioButton.setVisibility(View.VISIBLE);
            viewHolder.radioButton.setOnCheckedChangeListener(null);
            viewHolder.radioButton.setChecked(classBean.isChecked());
        }
        viewHolder.className.setText(classBean.getName());
        // A tap anywhere on the row checks the radio or toggles the checkbox, whichever is visible;
        // that control's listener then updates the bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.radioButton.getVisibility() == View.VISIBLE) {
                    // Checking an already checked radio raises no change event, so tapping the
                    // selected row again does nothing.
                    viewHolder.radioButton.setChecked(true);
                }
                if (viewHolder.checkBox.getVisibility() == View.VISIBLE) {
                    viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                }
            }
        });
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox reports both checking and unchecking, unlike the radio listener
                // below, which acts only on checking.
                getItem(position).checked = isChecked;
                if (listener != null) {
                    listener.onChecked(isChecked, getItem(position));
                }
            }
        });


        viewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Example: with row 2 selected, checking row 5 unchecks row 2's radio and
                    // clears bean 2, then records row 5 and sets bean 5.
                    if (selectedRadio != null) {
                        selectedRadio.setChecked(false);
                        getItem(selectedPosition).checked = false;
                    }
                    selectedRadio = viewHolder.radioButton;
                    selectedPosition = position;
                    getItem(selectedPosition).checked = isChecked;
                    if (listener != null) {
                        listener.onChecked(isChecked, getItem(position));
                    }
                }
            }
        });
        return convertView;
    }

    private OnClassCheckedListener listener;

    public void setListener(OnClassCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnClassCheckedListener {
        void onChecked(boolean isChecked, ClassBean bean);
    }

    public class ClassViewHolder {
        CheckBox checkBox;
        RadioButton radioButton;
        TextView className;
    }
}
