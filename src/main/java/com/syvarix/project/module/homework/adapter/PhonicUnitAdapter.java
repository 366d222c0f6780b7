/*
 * Lists the units of a goods item as checkable rows in a RecyclerView. It reuses the row layout of
 * PhonicBookAdapter and shows the unit name in its book_name text. Each unit's isCheck flag holds
 * its checked state across recycling. A tap on a row or on its checkbox changes the checkbox,
 * which writes the flag and informs an optional UnitCheckListener set through setCheckListener.
 */
package com.syvarix.project.module.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.homework.bean.GoodsBean;

import java.util.List;

public class PhonicUnitAdapter extends RecyclerView.Adapter<PhonicUnitAdapter.ViewHolder> {

    private List<GoodsBean.UnitBean> units;
    private LayoutInflater inflater;

    public PhonicUnitAdapter(Context context, List<GoodsBean.UnitBean> units) {
        this.inflater = LayoutInflater.from(context);
        this.units = units;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The book row layout is reused, so the holder's bookName field shows the unit name.
        View view = inflater.inflate(R.layout.item_level_reading_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(units.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return units == null ? 0 : units.size();
    }

    /**
     * Null until setCheckListener is called. Unit flags are still updated without it.
     */
    private UnitCheckListener checkListener;

    public void setCheckListener(UnitCheckListener listener) {
        this.checkListener = listener;
    }

    public interface UnitCheckListener {
        void onCheckChanged(boolean isChecked, GoodsBean.UnitBean bean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox checkbox;

        @BindView(R.id.book_name)
        TextView bookName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final GoodsBean.UnitBean unit) {
            bookName.setText(unit.unitName);
            // Set before setChecked below, so restoring this unit's state on a recycled row cannot
            // run the previous unit's listener and overwrite that unit's flag.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    unit.isCheck = isCheck;
                    if (checkListener != null) {
                        checkListener.onCheckChanged(isCheck, unit);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle is routed through the checkbox listener, so the unit flag and
                    // checkListener follow row taps too.
                    checkbox.setChecked(!checkbox.isChecked());
                }
            });
            // When this state differs from what the recycled checkbox showed, it fires the
            // listener above, which stores the same flag again and notifies checkListener.
            checkbox.setChecked(unit.isCheck);
        }

    }
}
