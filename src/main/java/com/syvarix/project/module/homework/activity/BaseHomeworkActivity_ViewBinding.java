/*
 * Connects BaseHomeworkActivity's title text and back image to the views of its layout, and undoes
 * both in unbind.
 */
package com.syvarix.project.module.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BaseHomeworkActivity_ViewBinding implements Unbinder {
    private BaseHomeworkActivity target;

    private View backImgView;

    @UiThread
    public BaseHomeworkActivity_ViewBinding(BaseHomeworkActivity target) {
        // Without a given root view, views are looked up from the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseHomeworkActivity_ViewBinding(final BaseHomeworkActivity target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backImgView = view;
        // A debouncing listener forwards back taps to onViewClicked, so rapid repeat taps are
        // dropped.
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
        BaseHomeworkActivity target = this.target;
        // A second unbind throws, because the first one cleared target; subclasses that override
        // unbind must still call this one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
