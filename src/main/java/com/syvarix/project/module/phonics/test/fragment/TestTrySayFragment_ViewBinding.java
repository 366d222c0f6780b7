/*
 * Connects TestTrySayFragment to its inflated layout: the constructor looks up each annotated view
 * by id, casts it into the fragment's field and routes clicks on the record animation and on the
 * Next button to onViewClicked, and unbind undoes all of it. A lookup fails when a required view
 * is missing or has the wrong type, and the message names the field.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

public class TestTrySayFragment_ViewBinding implements Unbinder {
    private TestTrySayFragment target;

    @UiThread
    public TestTrySayFragment_ViewBinding(final TestTrySayFragment target, View source) {
        this.target = target;

        target.descImage = Utils.findRequiredViewAsType(source, R.id.desc_image, "field 'descImage'", ImageView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.wordText = Utils.findRequiredViewAsType(source, R.id.word_text, "field 'wordText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.git_view, "field 'gifView' and method 'onViewClicked'");
        target.gifView = Utils.castView(view, R.id.git_view, "field 'gifView'", GifView.class);
        // The clicked views are kept so unbind can remove their listeners.
        gifViewSource = view;
        // The debouncing listener filters repeated taps before it forwards the view to
        // onViewClicked, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestTrySayFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.descImage = null;
        target.timeText = null;
        target.wordText = null;
        target.gifView = null;
        target.btnNext = null;
        target.ivResult = null;

        // Removing the listeners stops the views from holding a reference back to the fragment.
        gifViewSource.setOnClickListener(null);
        gifViewSource = null;
        btnNextSource.setOnClickListener(null);
        btnNextSource = null;
    }

    private View gifViewSource;
    private View btnNextSource;
}
