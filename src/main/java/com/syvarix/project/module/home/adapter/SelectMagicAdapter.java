/*
 * Lists goods with a checkbox and lets the user pick at most one. The choice is kept as an index
 * in selectedPosition, with -1 meaning none. A row tap stores its index and redraws every row, so
 * only the chosen row's box is checked. setGoods replaces the list and clears the choice.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.GoodsBean;

import java.util.List;

public class SelectMagicAdapter extends RecyclerView.Adapter<SelectMagicAdapter.ViewHolder> {
    private List<GoodsBean> goods;
    private Context context;
    private int selectedPosition = -1;

    public SelectMagicAdapter(Context context) {
        this.context = context;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
        // Reset so an old index cannot point into the new list, where it would select a different
        // item or run past the end.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is chosen. The index points into whatever list is current, and
     * setGoods clears the selection.
     */
    public GoodsBean getSelectedGoods() {
        if (selectedPosition != -1) {
            return goods.get(selectedPosition);
        }
        return null;
    }

    @Override
    public SelectMagicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_magic_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectMagicAdapter.ViewHolder holder, int position) {
        // goods is not null-checked here, but getItemCount returns 0 for a null list, so no row is
        // bound in that case.
        holder.bind(goods.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (goods == null) {
            return 0;
        }
        return goods.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.book_name)
        TextView bookName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(GoodsBean good, final int index) {
            this.position = index;
            // The listener is rebuilt on each bind so it captures this row's current index.
            // notifyDataSetChanged rebinds all rows, which unchecks the previous choice. Example:
            // tapping row 2 after row 0 sets selectedPosition to 2, and row 0 redraws unchecked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = index;
                    notifyDataSetChanged();
                }
            });
            bookName.setText(good.getGoodsName());
            // Positions are never negative, so while selectedPosition is -1 every row is
            // unchecked.
            if (selectedPosition != -1 && selectedPosition == position) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
        }
    }
}
