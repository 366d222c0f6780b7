/*
 * Binds the views of the click-answer vowel question into its fragment after the base binding has
 * run, and wires both answer options to the fragment's viewOnClick. Each lookup goes through
 * ButterKnife's required-view helpers, which throw if the id is absent from the layout, so every
 * bound field is non-null after construction. unbind reverses the work once: it nulls the fragment
 * fields, detaches the two click listeners, then hands off to the base class.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.gameview.GameView;

public class VowelTestClickFragment_ViewBinding extends VowelTestBaseFragment_ViewBinding {
    private VowelTestClickFragment target;

    /**
     * The two option views are kept here only so unbind can remove their listeners after the
     * fragment's own fields have been cleared.
     */
    private View answerText1View;
    private View answerText2View;

    @UiThread
    public VowelTestClickFragment_ViewBinding(VowelTestClickFragment target, View source) {
        super(target, source);

        this.target = target;

        target.answerText = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'answerText'", TextView.class);
        target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
        View viewanswerText1 = Utils.findRequiredView(source, R.id.answer_text1, "field 'answerText1' and method 'viewOnClick'");
        target.answerText1 = Utils.castView(viewanswerText1, R.id.answer_text1, "field 'answerText1'", GameView.class);
        this.answerText1View = viewanswerText1;
        // The debouncing listener filters rapid repeat clicks before they reach viewOnClick.
        viewanswerText1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewOnClick(view);
            }
        });
        View viewanswerText2 = Utils.findRequiredView(source, R.id.answer_text2, "field 'answerText2' and method 'viewOnClick'");
        target.answerText2 = Utils.castView(viewanswerText2, R.id.answer_text2, "field 'answerText2'", GameView.class);
        this.answerText2View = viewanswerText2;
        viewanswerText2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewOnClick(view);
            }
        });
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    }

    @Override
    public void unbind() {
        VowelTestClickFragment target = this.target;
        // A second unbind fails here instead of clearing an already detached fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.answerText = null;
        target.answerImage = null;
        target.answerText1 = null;
        target.answerText2 = null;
        target.timeText = null;

        this.answerText1View.setOnClickListener(null);
        this.answerText1View = null;
        this.answerText2View.setOnClickListener(null);
        this.answerText2View = null;

        super.unbind();
    }
}
