/*
 * Connects PlayClickResultActivity's annotated fields and click handlers to the views of its
 * layout through ButterKnife. The constructor looks up each required view and casts it into the
 * activity's field. For the sixteen result slot views and btn_iknow, it installs a
 * DebouncingOnClickListener that calls onViewClicked(View), and btn_iknow's listener then also
 * calls the no-argument overload. Each clickable view is also kept in a field here so that unbind
 * can detach its listener. unbind clears every bound field in the activity and every installed
 * listener, and it may run only once.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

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
import com.syvarix.project.widget.GothicText;

public class PlayClickResultActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private PlayClickResultActivity target;

    /**
     * Views that received click listeners, kept so unbind can remove those listeners; views bound
     * without listeners need no such field.
     */
    private View letter1View;
    private View resultTv1View;
    private View img1View;
    private View content1View;
    private View letter2View;
    private View resultTv2View;
    private View img2View;
    private View content2View;
    private View letter3View;
    private View resultTv3View;
    private View img3View;
    private View content3View;
    private View letter4View;
    private View resultTv4View;
    private View img4View;
    private View content4View;
    private View btnIknowView;

    @UiThread
    public PlayClickResultActivity_ViewBinding(PlayClickResultActivity target) {
        // Binds against the window's decor view, so every id is searched for in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayClickResultActivity_ViewBinding(final PlayClickResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, when the id is absent. A layout
        // change that drops a slot therefore fails at binding time instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.result_letter1, "field 'letter1' and method 'onViewClicked'");
        target.letter1 = Utils.castView(view, R.id.result_letter1, "field 'letter1'", TextView.class);
        letter1View = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // rapid double tap on a slot triggers one playback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The result icon is wired to onViewClicked like the other slot views, but that method has
        // no case for it.
        view = Utils.findRequiredView(source, R.id.result_tv1, "field 'resultTv1' and method 'onViewClicked'");
        target.resultTv1 = Utils.castView(view, R.id.result_tv1, "field 'resultTv1'", ImageView.class);
        resultTv1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Tapping the image reaches onViewClicked, which plays the group sound of index 0 in the
        // shown page.
        view = Utils.findRequiredView(source, R.id.result_img1, "field 'img1' and method 'onViewClicked'");
        target.img1 = Utils.castView(view, R.id.result_img1, "field 'img1'", ImageView.class);
        img1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Tapping the word text plays the word sound of index 0; slots 2 to 4 below repeat this
        // four-view pattern for indices 1 to 3.
        view = Utils.findRequiredView(source, R.id.result_content1, "field 'content1' and method 'onViewClicked'");
        target.content1 = Utils.castView(view, R.id.result_content1, "field 'content1'", GothicText.class);
        content1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Start of slot 2, bound exactly like slot 1 with ids ending in 2.
        view = Utils.findRequiredView(source, R.id.result_letter2, "field 'letter2' and method 'onViewClicked'");
        target.letter2 = Utils.castView(view, R.id.result_letter2, "field 'letter2'", TextView.class);
        letter2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.result_tv2, "field 'resultTv2' and method 'onViewClicked'");
        target.resultTv2 = Utils.castView(view, R.id.result_tv2, "field 'resultTv2'", ImageView.class);
        resultTv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.result_img2, "field 'img2' and method 'onViewClicked'");
        target.img2 = Utils.castView(view, R.id.result_img2, "field 'img2'", ImageView.class);
        img2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.result_content2, "field 'content2' and method 'onViewClicked'");
        target.content2 = Utils.castView(view, R.id.result_content2, "field 'content2'", GothicText.class);
        content2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Start of slot 3, bound exactly like slot 1 with ids ending in 3.
        view = Utils.findRequiredView(source, R.id.result_letter3, "field 'letter3' and method 'onViewClicked'");
        target.letter3 = Utils.castView(view, R.id.result_letter3, "field 'letter3'", TextView.class);
        letter3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.result_tv3, "field 'resultTv3' and method 'onViewClicked'");
        target.resultTv3 = Utils.castView(view, R.id.result_tv3, "field 'resultTv3'", ImageView.class);
        resultTv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.result_img3, "field 'img3' and method 'onViewClicked'");
        target.img3 = Utils.castView(view, R.id.result_img3, "field 'img3'", ImageView.class);
        img3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.result_content3, "field 'content3' and method 'onViewClicked'");
        target.content3 = Utils.castView(view, R.id.result_content3, "field 'content3'", GothicText.class);
        content3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Start of slot 4, bound exactly like slot 1 with ids ending in 4.
        view = Utils.findRequiredView(source, R.id.result_letter4, "field 'letter4' and method 'onViewClicked'");
        target.letter4 = Utils.castView(view, R.id.result_letter4, "field 'letter4'", TextView.class);
        letter4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.result_tv4, "field 'resultTv4' and method 'onViewClicked'");
        target.resultTv4 = Utils.castView(view, R.id.result_tv4, "field 'resultTv4'", ImageView.class);
        resultTv4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.result_img4, "field 'img4' and method 'onViewClicked'");
        target.img4 = Utils.castView(view, R.id.result_img4, "field 'img4'", ImageView.class);
        img4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.result_content4, "field 'content4' and method 'onViewClicked'");
        target.content4 = Utils.castView(view, R.id.result_content4, "field 'content4'", GothicText.class);
        content4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in one step and need no stored reference
        // here.
        target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
        target.eNum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'eNum'", TextView.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.result_layout2, "field 'layout2'", RelativeLayout.class);
        target.layout3 = Utils.findRequiredViewAsType(source, R.id.result_layout3, "field 'layout3'", RelativeLayout.class);
        target.layout4 = Utils.findRequiredViewAsType(source, R.id.result_layout4, "field 'layout4'", RelativeLayout.class);
        target.page1 = Utils.findRequiredViewAsType(source, R.id.result_page1, "field 'page1'", GothicText.class);
        target.page2 = Utils.findRequiredViewAsType(source, R.id.result_page2, "field 'page2'", GothicText.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'titleTv'", TextView.class);
        target.introTv = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'introTv'", TextView.class);
        target.rlPrompt = Utils.findRequiredViewAsType(source, R.id.rl_prompt, "field 'rlPrompt'", RelativeLayout.class);
        // btn_iknow has no field in the activity; only its listener is installed, and the view is
        // kept so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btn_iknow, "method 'onViewClicked' and method 'onViewClicked'");
        btnIknowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The order matters: the View overload hides the prompt first, then the empty
                // no-argument overload runs.
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
    }

    /**
     * May run only once; a second call throws IllegalStateException because target was already
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlayClickResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work, so even a failing unbind cannot be repeated.
        this.target = null;

        // Nulls the activity's view fields, so the activity no longer holds the views through them
        // after unbinding.
        target.letter1 = null;
        target.resultTv1 = null;
        target.img1 = null;
        target.content1 = null;
        target.letter2 = null;
        target.resultTv2 = null;
        target.img2 = null;
        target.content2 = null;
        target.letter3 = null;
        target.resultTv3 = null;
        target.img3 = null;
        target.content3 = null;
        target.letter4 = null;
        target.resultTv4 = null;
        target.img4 = null;
        target.content4 = null;
        target.videoTime = null;
        target.eNum = null;
        target.layout2 = null;
        target.layout3 = null;
        target.layout4 = null;
        target.page1 = null;
        target.page2 = null;
        target.titleTv = null;
        target.introTv = null;
        target.rlPrompt = null;

        // Detaches every listener installed in the constructor, since each one holds the activity
        // as its target.
        letter1View.setOnClickListener(null);
        letter1View = null;
        resultTv1View.setOnClickListener(null);
        resultTv1View = null;
        img1View.setOnClickListener(null);
        img1View = null;
        content1View.setOnClickListener(null);
        content1View = null;
        letter2View.setOnClickListener(null);
        letter2View = null;
        resultTv2View.setOnClickListener(null);
        resultTv2View = null;
        img2View.setOnClickListener(null);
        img2View = null;
        content2View.setOnClickListener(null);
        content2View = null;
        letter3View.setOnClickListener(null);
        letter3View = null;
        resultTv3View.setOnClickListener(null);
        resultTv3View = null;
        img3View.setOnClickListener(null);
        img3View = null;
        content3View.setOnClickListener(null);
        content3View = null;
        letter4View.setOnClickListener(null);
        letter4View = null;
        resultTv4View.setOnClickListener(null);
        resultTv4View = null;
        img4View.setOnClickListener(null);
        img4View = null;
        content4View.setOnClickListener(null);
        content4View = null;
        // btn_iknow is cleared last, matching the constructor, where it was wired last.
        btnIknowView.setOnClickListener(null);
        btnIknowView = null;
    }
}
