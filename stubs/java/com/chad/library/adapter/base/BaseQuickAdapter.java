// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView adapter that inflates the item layout and binds through convert.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected int mLayoutResId;
    protected List<T> mData;
    OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // This stub always builds a plain BaseViewHolder and casts it to K, so a subclass given as
        // K is never created, unlike the library, which creates K by reflection.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /** Puts the sub items of the expandable item at position right below it; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = mData.get(position);
        if (!(item instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) item;
        List<T> subItems = expandable.getSubItems();
        if (expandable.isExpanded() || subItems == null) return 0;
        expandable.setExpanded(true);
        mData.addAll(position + 1, subItems);
        notifyDataSetChanged();
        return subItems.size();
    }

    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        T item = mData.get(position);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem<T>) item).isExpanded()) return 0;
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) item;
        int count = 0;
        for (T sub : expandable.getSubItems()) {
            int index = mData.indexOf(sub);
            if (index > position) {
                count += collapse(index) + 1;
                mData.remove(index);
            }
        }
        expandable.setExpanded(false);
        notifyDataSetChanged();
        return count;
    }

    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            expandDeep(i);
        }
    }

    private void expandDeep(int position) {
        for (int i = position + expand(position); i > position; i--) {
            expandDeep(i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
