/*
 * Lists the units of one goods item in a vertical RecyclerView and passes each check change to an
 * outside listener. The adapter reports a toggle, this view stamps the unit with its goodsName,
 * then forwards it. With no listener set, the change goes nowhere and the name is not stamped.
 */
package com.syvarix.project.module.homework.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvarix.project.R;
import com.syvarix.project.module.homework.adapter.PhonicUnitAdapter;
import com.syvarix.project.module.homework.bean.GoodsBean;

import java.util.List;

public class PhonicUnitView extends LinearLayout {

    private RecyclerView recyclerView;
    private List<GoodsBean.UnitBean> units;
    private PhonicUnitAdapter adapter;
    /**
     * Read at callback time, so it can be set after construction and still receive changes.
     */
    private OnCheckChangeListener checkChangeListener;
    private String goodsName;

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean isChecked, GoodsBean.UnitBean unitBean);
    }

    public PhonicUnitView(Context context, List<GoodsBean.UnitBean> units, String goodsName) {
        super(context);
        this.units = units;
        this.goodsName = goodsName;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_level_reading_book, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PhonicUnitAdapter(getContext(), units);
        recyclerView.setAdapter(adapter);
        adapter.setCheckListener(new PhonicUnitAdapter.UnitCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked, GoodsBean.UnitBean unitBean) {
                if (null != checkChangeListener) {
                    // Tags the unit with the goods it belongs to before the listener sees it.
                    unitBean.goodsName = goodsName;
                    checkChangeListener.onCheckChanged(isChecked, unitBean);
                }
            }
        });

        // The view was inflated with a null root, so match-parent params are given here.
        addView(view, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
    }

    public void setOnCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }
}
