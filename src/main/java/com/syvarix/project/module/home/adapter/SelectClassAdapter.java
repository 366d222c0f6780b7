/*
 * Supplies class tags to a FlowLayout through TagAdapter. Each class name is drawn as a TextView,
 * and positions in the adapter's selected set are marked as selected. The constructor seeds that
 * set from selectedSet when it is non-empty, and setItems replaces the data and asks the layout to
 * redraw.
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
import java.util.Set;

public class SelectClassAdapter extends TagAdapter<ClassBean> {

    private Context context;

    public SelectClassAdapter(Context context, List<ClassBean> datas, Set<Integer> selectedSet) {
        super(datas);
        this.context = context;
        if(selectedSet != null && selectedSet.size() > 0){
            setSelectedItems(selectedSet);
        }
    }

    public void setItems(List<ClassBean> items) {
        this.datas = items;
        notifyDataChanged();
    }
    @Override
    public View getView(FlowLayout parent, int position, ClassBean item) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.select_class_item, parent,false);
        // A fresh TextView is inflated on every call. Selection is matched by position, not by
        // class.
        if(getSelectedItems().contains(position)){
            textView.setSelected(true);
        }
        textView.setText(item.getName());
        return textView;
    }
}
