/*
 * Lists goods as checkable rows in a RecyclerView. Each row's checked state is kept in the
 * GoodsBean's isCheck flag, so it survives recycling. A tap anywhere on a row toggles its
 * checkbox. Every checkbox change writes the flag back to the bean and reports it to an optional
 * BookCheckListener set through setCheckListener.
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
import com.syvarix.project.module.home.bean.GoodsBean;

import java.util.List;

public class PhonicBookAdapter extends RecyclerView.Adapter<PhonicBookAdapter.ViewHolder> {

    private List<GoodsBean> beans;
    private LayoutInflater inflater;

    public PhonicBookAdapter(Context context, List<GoodsBean> beans) {
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_level_reading_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(beans.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Null until setCheckListener is called. Check changes still update the beans without it.
     */
    private BookCheckListener checkListener;

    public void setCheckListener(BookCheckListener listener) {
        this.checkListener = listener;
    }

    public interface BookCheckListener {
        void onCheckChanged(boolean isChecked, GoodsBean bean);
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

        public void bind(final GoodsBean bean) {
            // Toggling the checkbox here goes through onCheckedChanged below, so row taps and
            // direct checkbox taps update the bean in the same way.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkbox.setChecked(!checkbox.isChecked());
                }
            });
            bookName.setText(bean.getGoodsName());
            // The listener is replaced before the saved state is applied. Otherwise, setChecked on
            // a recycled row would run the previous row's listener and write this bean's state
            // into the previous bean.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    bean.isCheck = isCheck;
                    if (checkListener != null) {
                        checkListener.onCheckChanged(isCheck, bean);
                    }
                }
            });
            // If the recycled checkbox shows a different state, this fires the new listener, which
            // stores the same value in the bean and notifies checkListener.
            checkbox.setChecked(bean.isCheck);
        }

    }
}
