/*
 * Binds the say question's word, countdown, animation and picture views into the fragment after
 * the base binding, with required lookups that throw when an id is missing.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

public class VowelTestSayFragment_ViewBinding extends VowelTestBaseFragment_ViewBinding {
    private VowelTestSayFragment target;

    @UiThread
    public VowelTestSayFragment_ViewBinding(VowelTestSayFragment target, View source) {
        super(target, source);

        this.target = target;

        target.wordText = Utils.findRequiredViewAsType(source, R.id.word_text, "field 'wordText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        // The animation view uses the platform id android.R.id.progress rather than an app id, so
        // the layout must give it that id.
        target.gifView = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'gifView'", GifView.class);
        target.descImage = Utils.findRequiredViewAsType(source, R.id.desc_image, "field 'descImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        VowelTestSayFragment target = this.target;
        // unbind works once; a second call throws here before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wordText = null;
        target.timeText = null;
        target.gifView = null;
        target.descImage = null;

        super.unbind();
    }
}
