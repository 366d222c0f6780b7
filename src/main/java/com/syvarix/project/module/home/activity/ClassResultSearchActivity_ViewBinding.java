/*
 * Connects ClassResultSearchActivity's bound fields and click handler to views inside a given root
 * view, and undoes this in unbind. The constructor looks up each required view by id, assigns five
 * of them to the activity's fields, and registers a debouncing click listener on seven views;
 * every listener forwards to onViewClicked, which switches on the view id. The seven listener
 * views are kept in fields so that unbind can detach their listeners. unbind can run only once; a
 * second call throws IllegalStateException.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ClassResultSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the bindings as already cleared.
     */
    private ClassResultSearchActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View startTimeView;
    private View overTimeView;
    private View selectClassView;
    private View magicView;
    private View readView;
    private View backView;
    private View queryView;

    @UiThread
    public ClassResultSearchActivity_ViewBinding(ClassResultSearchActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassResultSearchActivity_ViewBinding(final ClassResultSearchActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type;
        // the quoted text names the field in that error.
        target.showClassText = Utils.findRequiredViewAsType(source, R.id.show_class_text, "field 'showClassText'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.showHomeworkContent = Utils.findRequiredViewAsType(source, R.id.show_homework_content, "field 'showHomeworkContent'", TextView.class);
        // The date fields are both bound fields and click sources, so one lookup serves both and
        // the cast to TextView is a separate step.
        view = Utils.findRequiredView(source, R.id.start_time_text, "field 'startTimeText' and method 'onViewClicked'");
        target.startTimeText = Utils.castView(view, R.id.start_time_text, "field 'startTimeText'", TextView.class);
        startTimeView = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap does not open
        // two pickers or start two queries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.over_time_text, "field 'overTimeText' and method 'onViewClicked'");
        target.overTimeText = Utils.castView(view, R.id.over_time_text, "field 'overTimeText'", TextView.class);
        overTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back, class, query, magic and read views only trigger the handler; they are not
        // stored on the activity.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_class_btn, "method 'onViewClicked'");
        selectClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_text, "method 'onViewClicked'");
        queryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.magic_button, "method 'onViewClicked'");
        magicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.read_button, "method 'onViewClicked'");
        readView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassResultSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases its references to the views.
        target.showClassText = null;
        target.radioGroup = null;
        target.showHomeworkContent = null;
        target.startTimeText = null;
        target.overTimeText = null;

        // Removing each listener stops the views from holding the anonymous listeners that point
        // back at the activity.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        overTimeView.setOnClickListener(null);
        overTimeView = null;
        backView.setOnClickListener(null);
        backView = null;
        selectClassView.setOnClickListener(null);
        selectClassView = null;
        queryView.setOnClickListener(null);
        queryView = null;
        magicView.setOnClickListener(null);
        magicView = null;
        readView.setOnClickListener(null);
        readView = null;
    }
}
