/*
 * Binds the activity's views with ButterKnife. The constructor looks up each required view by id,
 * stores it in the activity's fields and attaches click listeners that forward to onClick or
 * onViewClicked. Views that get listeners are also kept here, so unbind can detach them. unbind
 * clears the target reference first, nulls every bound field, removes the listeners and then
 * releases the base binding; a second call throws.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity_ViewBinding;
import com.syvarix.project.module.phonics.letter.view.NoScrollViewPager;
import com.syvarix.project.widget.GifView;

public class LetterVoicePlayRepeatActivity_ViewBinding extends BasePlayActivity_ViewBinding {
    /**
     * Set in the constructor and cleared at the start of unbind; null marks the binding as already
     * released.
     */
    private LetterVoicePlayRepeatActivity target;

    /**
     * Views that received click listeners, kept only so unbind can remove them; the left and right
     * arrows have no activity field and are held only here.
     */
    private View viewSubjectHeadClose;
    private View viewInstrBtn;
    private View viewNextBtn;
    private View viewGif;
    private View viewIvPlay;
    private View viewLeftImage;
    private View viewRightImage;

    @UiThread
    public LetterVoicePlayRepeatActivity_ViewBinding(LetterVoicePlayRepeatActivity target) {
        // Uses the activity's decor view as the root in which every id is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LetterVoicePlayRepeatActivity_ViewBinding(final LetterVoicePlayRepeatActivity target, View source) {
        // The base class binds its own fields first, from the same root.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.subject_head_close, "field 'mCloseImage' and method 'onClick'");
        target.mCloseImage = Utils.castView(view, R.id.subject_head_close, "field 'mCloseImage'", ImageView.class);
        viewSubjectHeadClose = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled on the main thread, then forwards the click to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers are found and cast in one step.
        target.mTeachTitle = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'mTeachTitle'", TextView.class);
        target.introTv = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'introTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.instr_btn, "field 'tvInstructions' and method 'onClick'");
        target.tvInstructions = Utils.castView(view, R.id.instr_btn, "field 'tvInstructions'", Button.class);
        viewInstrBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
        target.eNum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'eNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextImage' and method 'onClick'");
        target.nextImage = Utils.castView(view, R.id.next_btn, "field 'nextImage'", Button.class);
        viewNextBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottomParent'", RelativeLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", NoScrollViewPager.class);
        target.animatorParent = Utils.findRequiredViewAsType(source, R.id.animator_parent, "field 'animatorParent'", LinearLayout.class);
        target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrow_image, "field 'arrowImage'", ImageView.class);
        // The microphone, play button and both arrows all route to onViewClicked, which switches
        // on the view id.
        view = Utils.findRequiredView(source, R.id.gif_view, "field 'gifView' and method 'onViewClicked'");
        target.gifView = Utils.castView(view, R.id.gif_view, "field 'gifView'", GifView.class);
        viewGif = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        viewIvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The arrows bind only a method, so no cast or field is needed.
        view = Utils.findRequiredView(source, R.id.left_image, "method 'onViewClicked'");
        viewLeftImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_image, "method 'onViewClicked'");
        viewRightImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LetterVoicePlayRepeatActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseImage = null;
        target.mTeachTitle = null;
        target.introTv = null;
        target.tvInstructions = null;
        target.videoTime = null;
        target.eNum = null;
        target.nextImage = null;
        target.bottomParent = null;
        target.mPager = null;
        target.animatorParent = null;
        target.arrowImage = null;
        target.gifView = null;
        target.ivPlay = null;

        // Listeners are removed through the views kept in this class, which is the only reference
        // to the arrows.
        viewSubjectHeadClose.setOnClickListener(null);
        viewSubjectHeadClose = null;
        viewInstrBtn.setOnClickListener(null);
        viewInstrBtn = null;
        viewNextBtn.setOnClickListener(null);
        viewNextBtn = null;
        viewGif.setOnClickListener(null);
        viewGif = null;
        viewIvPlay.setOnClickListener(null);
        viewIvPlay = null;
        viewLeftImage.setOnClickListener(null);
        viewLeftImage = null;
        viewRightImage.setOnClickListener(null);
        viewRightImage = null;

        // The base class's bindings are released last.
        super.unbind();
    }
}
