/*
 * Binds the fragment's time text and content row from its inflated view and clears them again on
 * unbind, layered on the parent binding that handles the inherited views.
 */
package com.syvarix.project.module.phonics.irregular.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestBaseFragment_ViewBinding;

public class IrregularTestFindFragment_ViewBinding extends VowelTestBaseFragment_ViewBinding {
    private IrregularTestFindFragment fragment;

    @UiThread
    public IrregularTestFindFragment_ViewBinding(IrregularTestFindFragment target, View source) {
        super(target, source);
        this.fragment = target;
        // findRequiredViewAsType fails with the quoted field name if the view is missing or has
        // another type.
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.mContentParent = Utils.findRequiredViewAsType(source, R.id.content_parent, "field 'mContentParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IrregularTestFindFragment target = this.fragment;
        // A second unbind finds fragment already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            target.timeText = null;
            target.mContentParent = null;
            super.unbind();
        }
    }
}
