/*
 * Binds the test start screen. The one-argument constructor uses the window's decor view as the
 * search root; the other finds the title and start button and routes start-button and close-image
 * clicks to the activity's onClick through debouncing listeners. unbind clears the fields and
 * listeners and throws if called twice.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LetterTestStartActivity_ViewBinding implements Unbinder {

    private LetterTestStartActivity target;

    private View startButtonView;
    private View closeImageView;

    @UiThread
    public LetterTestStartActivity_ViewBinding(LetterTestStartActivity target) {
        // Must run after the content view is set, because the views are looked up inside the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LetterTestStartActivity_ViewBinding(final LetterTestStartActivity target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start_button, "field 'mStartButton' and method 'onClick'");
        target.mStartButton = Utils.castView(view, R.id.start_button, "field 'mStartButton'", TextView.class);
        startButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The close image is bound only for clicks and gets no field, so it is kept here only to
        // remove its listener in unbind.
        view = Utils.findRequiredView(source, R.id.close_image, "method 'onClick'");
        closeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterTestStartActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleText = null;
        target.mStartButton = null;

        startButtonView.setOnClickListener(null);
        startButtonView = null;
        closeImageView.setOnClickListener(null);
        closeImageView = null;
    }
}
