/*
 * Inflates the results report screen from a fixed layout, with no data or logic of its own.
 */
package com.syvarix.project.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvarix.project.R;

/**
 * 成绩报告fragment
 *
 */
public class ResultReportFragment extends Fragment {

    /**
     * 自带空构造函数
     */
    public ResultReportFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result_report_layout, container, false);
    }
}
