/*
 * Binds the result popup's views. The constructor looks up each required view in the inflated root
 * by id, casts it and stores it in the popup's fields, then routes restudy, next-unit and close
 * clicks to the popup's onClick through debouncing listeners. unbind clears all those fields and
 * listeners and may run only once.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LetterTestResultPopup_ViewBinding implements Unbinder {

    private LetterTestResultPopup target;

    /**
     * Kept only so unbind can detach the click listeners attached here.
     */
    private View restudyView;
    private View nextUnitView;
    private View closeImageView;

    @UiThread
    public LetterTestResultPopup_ViewBinding(final LetterTestResultPopup target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type fails here with an exception naming the field.
        target.mFenText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'mFenText'", TextView.class);
        target.mWriteFen = Utils.findRequiredViewAsType(source, R.id.write_fen, "field 'mWriteFen'", TextView.class);
        target.mMatchFen = Utils.findRequiredViewAsType(source, R.id.match_fen, "field 'mMatchFen'", TextView.class);
        target.mClickFen = Utils.findRequiredViewAsType(source, R.id.click_fen, "field 'mClickFen'", TextView.class);
        target.mRepeatFen = Utils.findRequiredViewAsType(source, R.id.repeat_fen, "field 'mRepeatFen'", TextView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.restudy, "field 'mRestudy' and method 'onClick'");
        target.mRestudy = Utils.castView(view, R.id.restudy, "field 'mRestudy'", TextView.class);
        restudyView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onClick. The
        // popup later replaces the next-unit listener with itself, which has no debounce.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_unit, "field 'mNextUnit' and method 'onClick'");
        target.mNextUnit = Utils.castView(view, R.id.next_unit, "field 'mNextUnit'", TextView.class);
        nextUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_image, "field 'mCloseImage' and method 'onClick'");
        target.mCloseImage = Utils.castView(view, R.id.close_image, "field 'mCloseImage'", ImageView.class);
        closeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The four section label views carry no click handling.
        target.writeText = Utils.findRequiredViewAsType(source, R.id.write_text, "field 'writeText'", TextView.class);
        target.matchText = Utils.findRequiredViewAsType(source, R.id.match_text, "field 'matchText'", TextView.class);
        target.clickText = Utils.findRequiredViewAsType(source, R.id.click_text, "field 'clickText'", TextView.class);
        target.repeatText = Utils.findRequiredViewAsType(source, R.id.repeat_text, "field 'repeatText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterTestResultPopup target = this.target;
        // A second call throws instead of clearing twice; target is nulled first so that check
        // holds.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFenText = null;
        target.mWriteFen = null;
        target.mMatchFen = null;
        target.mClickFen = null;
        target.mRepeatFen = null;
        target.mTotalTime = null;
        target.mDescription = null;
        target.mRestudy = null;
        target.mNextUnit = null;
        target.mCloseImage = null;
        target.writeText = null;
        target.matchText = null;
        target.clickText = null;
        target.repeatText = null;

        // Listeners are removed through the saved views, not through the fields just nulled.
        restudyView.setOnClickListener(null);
        restudyView = null;
        nextUnitView.setOnClickListener(null);
        nextUnitView = null;
        closeImageView.setOnClickListener(null);
        closeImageView = null;
    }
}
