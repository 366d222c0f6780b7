/*
 * Binds TestResultFragment's recyclerTest field to the recycler_test view and throws if that view
 * is missing or is not a RecyclerView. unbind nulls the field again, and a second call throws
 * because target is already cleared.
 */
package com.syvarix.project.a3ewordandroid.word.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class TestResultFragment_ViewBinding implements Unbinder {
    private TestResultFragment target;


    @UiThread
    public TestResultFragment_ViewBinding(TestResultFragment target, View source) {
        this.target = target;

        target.recyclerTest = Utils.findRequiredViewAsType(source, R.id.recycler_test, "field 'recyclerTest'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerTest = null;
    }
}
