/*
 * Connects clicks on the close and next buttons of ListenSayActivity to its onClick, after
 * BaseTestActivity_ViewBinding binds its own views. Both views are kept in fields so unbind can
 * detach their listeners, and setting target to null marks the bindings as cleared.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ListenSayActivity_ViewBinding extends BaseTestActivity_ViewBinding {
    private ListenSayActivity target;

    private View subjectHeadCloseView;
    private View nextBtnView;

    @UiThread
    public ListenSayActivity_ViewBinding(ListenSayActivity target) {
        // Searches for the views under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListenSayActivity_ViewBinding(final ListenSayActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails if the layout lacks the view; the last argument names the binding in that error.
        view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
        subjectHeadCloseView = view;
        // Repeat taps are debounced before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind a second time is an error.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target = null;

        subjectHeadCloseView.setOnClickListener(null);
        subjectHeadCloseView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;

        // The base bindings are cleared after this class's listeners.
        super.unbind();
    }
}
