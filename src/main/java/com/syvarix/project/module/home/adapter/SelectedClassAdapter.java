/*
 * Supplies the already chosen classes to a FlowLayout as plain name tags, with no selection state
 * of its own. setItems swaps the list held by TagAdapter and asks the layout to redraw.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagAdapter;

import java.util.List;

public class SelectedClassAdapter extends TagAdapter<ClassBean> {

    private Context context;

    public SelectedClassAdapter(Context context, List<ClassBean> datasArray) {
        super(datasArray);
        this.context = context;
    }

    public void setItems(List<ClassBean> items) {
        this.datas = items;
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, ClassBean item) {
        // attachToRoot is false, so a new tag view is returned unattached, and only its text is
        // set.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.selected_class_item, parent,false);
        textView.setText(item.getName());
        return textView;
    }
}
