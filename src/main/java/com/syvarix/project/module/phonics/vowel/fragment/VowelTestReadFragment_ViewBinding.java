/*
 * Binds the listen-and-read question's description, word, record button and countdown views into
 * the fragment after the base binding; ButterKnife's required lookups throw when an id is missing
 * from the layout.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelTestReadFragment_ViewBinding extends VowelTestBaseFragment_ViewBinding {
    private VowelTestReadFragment target;

    @UiThread
    public VowelTestReadFragment_ViewBinding(VowelTestReadFragment target, View source) {
        super(target, source);

        this.target = target;

        target.desText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
        target.recordBtn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'recordBtn'", Button.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    }

    @Override
    public void unbind() {
        VowelTestReadFragment target = this.target;
        // unbind may run once; it clears this fragment's four fields before the base class clears
        // its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.desText = null;
        target.contentText = null;
        target.recordBtn = null;
        target.timeText = null;

        super.unbind();
    }
}
