/*
 * Connects the result screen's views to the activity's fields and routes clicks on the retest,
 * study, share and back views to its onViewClicked handler. The constructor must run after the
 * layout is set, because every lookup is required and fails if the id is absent or the view has
 * the wrong type. Clicks pass through a debouncing listener, so rapid repeat taps are dropped.
 * unbind reverses this work: it nulls the fields, detaches the four listeners, and can run only
 * once.
 */
package com.syvarix.project.module.phonics.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.github.mikephil.charting.charts.RadarChart;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TestResultctivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; it is null once unbind has run.
     */
    private TestResultctivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View btnRetestView;
    private View btnStudyView;
    private View btnShareView;
    private View ivBackView;

    @UiThread
    public TestResultctivity_ViewBinding(TestResultctivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestResultctivity_ViewBinding(final TestResultctivity target, View source) {
        this.target = target;

        View view;
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", RadarChart.class);
        target.tvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tvLong'", TextView.class);
        target.tvShort = Utils.findRequiredViewAsType(source, R.id.tv_short, "field 'tvShort'", TextView.class);
        target.testSuggest = Utils.findRequiredViewAsType(source, R.id.test_suggest, "field 'testSuggest'", TextView.class);
        target.rvTestResult = Utils.findRequiredViewAsType(source, R.id.rv_testResult, "field 'rvTestResult'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_retest, "field 'btnRetest' and method 'onViewClicked'");
        target.btnRetest = Utils.castView(view, R.id.btn_retest, "field 'btnRetest'", Button.class);
        btnRetestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_study, "field 'btnStudy' and method 'onViewClicked'");
        target.btnStudy = Utils.castView(view, R.id.btn_study, "field 'btnStudy'", Button.class);
        btnStudyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back view gets only a click listener; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TestResultctivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other fields makes a second unbind throw instead of running
        // twice.
        this.target = null;

        target.mChart = null;
        target.tvLong = null;
        target.tvShort = null;
        target.testSuggest = null;
        target.rvTestResult = null;
        target.btnRetest = null;
        target.btnStudy = null;
        target.btnShare = null;

        btnRetestView.setOnClickListener(null);
        btnRetestView = null;
        btnStudyView.setOnClickListener(null);
        btnStudyView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
