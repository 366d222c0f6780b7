/*
 * Connects clicks on the close, next and voice buttons of ListenReadActivity to its onClick, after
 * BaseTestActivity_ViewBinding has done its own bindings. The three views are kept in fields so
 * unbind can detach their listeners, and setting target to null marks the bindings as cleared.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ListenReadActivity_ViewBinding extends BaseTestActivity_ViewBinding {
    private ListenReadActivity target;

    private View subjectHeadCloseView;
    private View nextBtnView;
    private View voiceTestReadVoiceView;

    @UiThread
    public ListenReadActivity_ViewBinding(ListenReadActivity target) {
        // Uses the activity window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListenReadActivity_ViewBinding(final ListenReadActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails if the layout has no such view; the last argument names the binding in that error.
        view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
        subjectHeadCloseView = view;
        // The debouncing listener drops repeat taps before they reach onClick.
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
        view = Utils.findRequiredView(source, R.id.voice_test_read_voice, "method 'onClick'");
        voiceTestReadVoiceView = view;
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
        voiceTestReadVoiceView.setOnClickListener(null);
        voiceTestReadVoiceView = null;

        // The base bindings are cleared last, after this class's listeners.
        super.unbind();
    }
}
