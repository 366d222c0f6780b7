/*
 * Connects an UpdateAppDialog's annotated fields to views found by id, and routes taps on the
 * close icon and the update button to its onViewClicked. unbind undoes both. Every lookup is
 * required, so a missing id or a view of another type throws with a message naming the field.
 * References to the two clickable views are kept so that unbind can detach their listeners before
 * dropping them.
 */
package com.syvarix.project.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class UpdateAppDialog_ViewBinding implements Unbinder {
    private UpdateAppDialog target;

    private View closeImageView;
    private View updateButtonView;

    @UiThread
    public UpdateAppDialog_ViewBinding(UpdateAppDialog target) {
        // The one-argument form searches the dialog window's decor view, so the content view must
        // already be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateAppDialog_ViewBinding(final UpdateAppDialog target, View source) {
        this.target = target;

        target.versionTitle = Utils.findRequiredViewAsType(source, R.id.version_title, "field 'versionTitle'", TextView.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
        target.kikiImage = Utils.findRequiredViewAsType(source, R.id.kiki_image, "field 'kikiImage'", ImageView.class);
        target.versionContent = Utils.findRequiredViewAsType(source, R.id.version_content, "field 'versionContent'", TextView.class);
        View viewSource;
        // The two clickable views are first found as plain Views and then cast, because the same
        // view also receives a click listener and is stored for unbind.
        viewSource = Utils.findRequiredView(source, R.id.close_image, "field 'closeImage' and method 'onViewClicked'");
        target.closeImage = Utils.castView(viewSource, R.id.close_image, "field 'closeImage'", ImageView.class);
        closeImageView = viewSource;
        // The debouncing listener drops clicks that arrive before the main thread has re-enabled
        // it after the previous click.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomProgress = Utils.findRequiredViewAsType(source, R.id.bottom_progress, "field 'bottomProgress'", ProgressBar.class);
        target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
        viewSource = Utils.findRequiredView(source, R.id.update_button, "field 'updateButton' and method 'onViewClicked'");
        target.updateButton = Utils.castView(viewSource, R.id.update_button, "field 'updateButton'", TextView.class);
        updateButtonView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateAppDialog target = this.target;
        // Nulling target first makes a second unbind throw rather than touch the dialog again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionTitle = null;
        target.contentTitle = null;
        target.parent = null;
        target.kikiImage = null;
        target.versionContent = null;
        target.closeImage = null;
        target.bottomProgress = null;
        target.progressText = null;
        target.updateButton = null;

        // Clearing the listeners stops taps from reaching onViewClicked on a dialog whose view
        // fields are now null.
        closeImageView.setOnClickListener(null);
        closeImageView = null;
        updateButtonView.setOnClickListener(null);
        updateButtonView = null;
    }
}
