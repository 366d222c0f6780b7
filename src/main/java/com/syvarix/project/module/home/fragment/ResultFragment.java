/*
 * Shows a class's results as a list under a header row. Once the view exists, the caller passes
 * the results and a type to setResults. The list and the type both go to the adapter, and a type
 * of 2 also changes the first header cell.
 */
package com.syvarix.project.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.ClassResultAdapter;
import com.syvarix.project.module.home.bean.ClassResultBean;

import java.util.List;

/**
 * 学生成绩列表fragment
 *
 */
public class ResultFragment extends Fragment {

    private ClassResultAdapter adapter;
    private List<ClassResultBean> results;
    private TextView topPlayText;
    private TextView topAverageText;
    private TextView topHeightText;
    private TextView topLowestText;
    private RecyclerView recyclerView;

    public ResultFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_layout, container, false);
        initViews(view);
        return view;
    }

    /**
     * 初始化视图
     * @param view
     */
    private void initViews(View view) {
        topPlayText = (TextView) view.findViewById(R.id.res_top_play_tv);
        topAverageText = (TextView) view.findViewById(R.id.res_top_average_tv);
        topHeightText = (TextView) view.findViewById(R.id.res_top_height_tv);
        topLowestText = (TextView) view.findViewById(R.id.res_top_lowest_tv);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        adapter = new ClassResultAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置数据源
     * @param results
     * @param type
     */
    public void setResults(List<ClassResultBean> results, int type) {
        // Must run after onCreateView, because it uses the views and the adapter created in
        // initViews.
        this.results = results;
        // Only type 2 changes the header: the first cell reads >=60 and gets layout weight 1. The
        // cast requires the cell's parent to be a LinearLayout, since only that layout uses
        // weight.
        if (type == 2) {
            topPlayText.setText(">=60");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topPlayText.getLayoutParams();
            layoutParams.weight = 1;
            topPlayText.setLayoutParams(layoutParams);
        }
        adapter.setData(results, type);
    }

}
