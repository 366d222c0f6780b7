/*
 * Holds the item list and the selected positions for a TagFlowLayout. The layout registers a
 * callback through setOnDataChanged, and notifyDataChanged or setSelectedItems runs that callback
 * so the layout rebuilds every tag from getView.
 */
package com.syvarix.project.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Items of a TagFlowLayout; getView makes one tag per item. The selected positions start the
 * layout's selection.
 */
public abstract class TagAdapter<T> {
    protected List<T> datas;
    /**
     * Live set that TagFlowLayout reads and changes in place on each tap, so getSelectedItems
     * reflects taps without any copying back.
     */
    private final Set<Integer> selectedItems = new HashSet<>();
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }

    public void setSelectedItems(Set<Integer> positions) {
        selectedItems.clear();
        if (positions != null) selectedItems.addAll(positions);
        notifyDataChanged();
    }

    public Set<Integer> getSelectedItems() {
        return selectedItems;
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
