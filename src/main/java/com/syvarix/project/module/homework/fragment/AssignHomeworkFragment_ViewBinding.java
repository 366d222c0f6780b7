/*
 * Connects the fragment's annotated fields and click handler to views in the inflated layout, and
 * undoes that on unbind. The constructor finds each required view by id, assigns the typed fields
 * and gives six clickable views a debouncing listener that forwards to onViewClicked. It keeps its
 * own references to those six views so unbind can remove their listeners. unbind clears everything
 * once and throws if called again.
 */
package com.syvarix.project.module.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class AssignHomeworkFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a null here is how a second unbind is detected.
     */
    private AssignHomeworkFragment target;

    /**
     * Kept only so unbind can remove the click listeners; three of these views have no field in
     * the fragment.
     */
    private View selectClassView;
    private View bookButtonView;
    private View unitButtonView;
    private View startTimeView;
    private View overTimeView;
    private View overAssignView;

    @UiThread
    public AssignHomeworkFragment_ViewBinding(final AssignHomeworkFragment target, View source) {
        this.target = target;

        View view;
        target.showClassText = Utils.findRequiredViewAsType(source, R.id.show_class_text, "field 'showClassText'", TextView.class);
        target.showBookText = Utils.findRequiredViewAsType(source, R.id.show_book_text, "field 'showBookText'", TextView.class);
        target.homeworkDescText = Utils.findRequiredViewAsType(source, R.id.homework_desc_text, "field 'homeworkDescText'", EditText.class);
        // A view that is both a field and a click target is found once and then cast, so one
        // reference serves the field and the listener.
        view = Utils.findRequiredView(source, R.id.start_time_text, "field 'startTimeText' and method 'onViewClicked'");
        target.startTimeText = Utils.castView(view, R.id.start_time_text, "field 'startTimeText'", TextView.class);
        startTimeView = view;
        // The debouncing listener ignores further clicks until its reset has been posted back on
        // the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.over_time_text, "field 'overTimeText' and method 'onViewClicked'");
        target.overTimeText = Utils.castView(view, R.id.over_time_text, "field 'overTimeText'", TextView.class);
        overTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.over_assign_btn, "field 'overAssignBtn' and method 'onViewClicked'");
        target.overAssignBtn = Utils.castView(view, R.id.over_assign_btn, "field 'overAssignBtn'", TextView.class);
        overAssignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three ids only have a click handler, so no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.select_class_btn, "method 'onViewClicked'");
        selectClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.book_button, "method 'onViewClicked'");
        bookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.unit_button, "method 'onViewClicked'");
        unitButtonView = view;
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
        // The target is copied to a local and the field nulled first, so a second call sees null
        // and throws instead of clearing twice.
        AssignHomeworkFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.showClassText = null;
        target.showBookText = null;
        target.homeworkDescText = null;
        target.startTimeText = null;
        target.overTimeText = null;
        target.radioGroup = null;
        target.overAssignBtn = null;

        // Each listener is removed before its stored view is dropped, so the views keep no path
        // back to the fragment.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        overTimeView.setOnClickListener(null);
        overTimeView = null;
        overAssignView.setOnClickListener(null);
        overAssignView = null;
        selectClassView.setOnClickListener(null);
        selectClassView = null;
        bookButtonView.setOnClickListener(null);
        bookButtonView = null;
        unitButtonView.setOnClickListener(null);
        unitButtonView = null;
    }
}
