/*
 * Connects VowelPlayClickBlock1's @BindView fields and its click method to the inflated layout.
 * The constructor looks up each id in the source view, casts it to the field's type and assigns
 * it, and gives the four clickable ids a DebouncingOnClickListener that forwards to
 * target.onClick. unbind clears every field and removes those four listeners; it works once and
 * throws on a second call. The debouncing listener drops rapid repeat clicks until the main thread
 * re-enables clicking.
 */
package com.syvarix.project.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.gameview.GameView;

public class VowelPlayClickBlock1_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that bindings are already cleared.
     */
    private VowelPlayClickBlock1 target;

    /**
     * The four clickable views are kept so unbind can remove their listeners after the target's
     * fields have been nulled.
     */
    private View answerText1View;
    private View answerText2View;
    private View recountImageView;
    private View answerText3View;

    @UiThread
    public VowelPlayClickBlock1_ViewBinding(final VowelPlayClickBlock1 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is missing from the layout or the view has the wrong type.
        target.mWordText = Utils.findRequiredViewAsType(source, R.id.word_text, "field 'mWordText'", TextView.class);
        View view;
        // Lookup and cast are separate here because the same view is also kept for the click
        // listener. The description names both the field and the method in any error.
        view = Utils.findRequiredView(source, R.id.answer_text1, "field 'mAnswerText1' and method 'onClick'");
        target.mAnswerText1 = Utils.castView(view, R.id.answer_text1, "field 'mAnswerText1'", GameView.class);
        answerText1View = view;
        // Every click on this view reaches the block's onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_text2, "field 'mAnswerText2' and method 'onClick'");
        target.mAnswerText2 = Utils.castView(view, R.id.answer_text2, "field 'mAnswerText2'", GameView.class);
        answerText2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecountParent = Utils.findRequiredViewAsType(source, R.id.recount_parent, "field 'mRecountParent'", RecountLayout.class);
        target.mAnswerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'mAnswerImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.recount_image, "field 'mRecountImage' and method 'onClick'");
        target.mRecountImage = Utils.castView(view, R.id.recount_image, "field 'mRecountImage'", ImageView.class);
        recountImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRightParent = Utils.findRequiredViewAsType(source, R.id.right_parent, "field 'mRightParent'", RelativeLayout.class);
        target.mLeftParent = Utils.findRequiredViewAsType(source, R.id.left_parent, "field 'mLeftParent'", RelativeLayout.class);
        target.desImage = Utils.findRequiredViewAsType(source, R.id.des_image, "field 'desImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.answer_text3, "field 'mAnswerText3' and method 'onClick'");
        target.mAnswerText3 = Utils.castView(view, R.id.answer_text3, "field 'mAnswerText3'", GameView.class);
        answerText3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The result marks and option box parents are bound without listeners. The block only
        // changes their text, visibility and layout params.
        target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
        target.answerTextParent1 = Utils.findRequiredViewAsType(source, R.id.answer_text1_parent, "field 'answerTextParent1'", RelativeLayout.class);
        target.answerResult2 = Utils.findRequiredViewAsType(source, R.id.answer_result2, "field 'answerResult2'", TextView.class);
        target.answerTextParent2 = Utils.findRequiredViewAsType(source, R.id.answer_text_parent2, "field 'answerTextParent2'", RelativeLayout.class);
        target.answerResult3 = Utils.findRequiredViewAsType(source, R.id.answer_result3, "field 'answerResult3'", TextView.class);
        target.answerTextParent3 = Utils.findRequiredViewAsType(source, R.id.answer_text_parent3, "field 'answerTextParent3'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the null check and the clearing below work on the
        // same reference.
        VowelPlayClickBlock1 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind call hits the null check and throws.
        this.target = null;
        target.mWordText = null;
        target.mAnswerText1 = null;
        target.mAnswerText2 = null;
        target.mRecountParent = null;
        target.mAnswerImage = null;
        target.mRecountImage = null;
        target.mRightParent = null;
        target.mLeftParent = null;
        target.desImage = null;
        target.mAnswerText3 = null;
        target.answerResult = null;
        target.answerTextParent1 = null;
        target.answerResult2 = null;
        target.answerTextParent2 = null;
        target.answerResult3 = null;
        target.answerTextParent3 = null;

        // Detaching the listeners stops later clicks from calling onClick on a block whose views
        // are now null.
        answerText1View.setOnClickListener(null);
        answerText1View = null;
        answerText2View.setOnClickListener(null);
        answerText2View = null;
        recountImageView.setOnClickListener(null);
        recountImageView = null;
        answerText3View.setOnClickListener(null);
        answerText3View = null;
    }
}
