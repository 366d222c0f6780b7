/*
 * Lists class names, one per row, each prefixed with a bullet. getView inflates its own row layout
 * and keeps the text view in a holder stored as the row's tag, so a recycled row skips the
 * findViewById lookup.
 */
package com.syvarix.project.module.homework.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ClassInfoBean;

import java.util.List;

/**
 * 班级信息显示Adapter
 */

public class ClassInfoAdapter extends ArrayAdapter<ClassInfoBean> {
    private LayoutInflater inflater;

    public ClassInfoAdapter(@NonNull Context context, List<ClassInfoBean> dataList) {
        // Both resource ids are 0 because getView inflates its own row layout instead of using the
        // base adapter's default view.
        super(context, 0, 0, dataList);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ClassInfoViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_student_show_class, parent, false);
            viewHolder = new ClassInfoViewHolder();
            viewHolder.className = convertView.findViewById(R.id.class_name);
            // The tag lets the else branch below recover the holder from a recycled row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassInfoViewHolder) convertView.getTag();
        }
        viewHolder.className.setText("• " + getItem(position).getName());
        return convertView;
    }

    public class ClassInfoViewHolder {
        TextView className;
    }

}
