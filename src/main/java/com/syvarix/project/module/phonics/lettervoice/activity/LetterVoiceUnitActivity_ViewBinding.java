/*
 * Binds the activity's view fields by id and connects its two clickable views to the activity's
 * onClick, then undoes both in unbind. The constructor fills each field from the source view and
 * keeps the two clicked views so that unbind can detach their listeners. unbind nulls every bound
 * field and can only succeed once per binding.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.syvarix.project.R;
import com.syvarix.project.widget.StarRatingView;

public class LetterVoiceUnitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings are already cleared.
   */
  private LetterVoiceUnitActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the title voice view.
   */
  private View titleVoiceView;

  private View closeView;

  @UiThread
  public LetterVoiceUnitActivity_ViewBinding(LetterVoiceUnitActivity target) {
    // Uses the window's decor view as the root to search, so every bound id must be inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterVoiceUnitActivity_ViewBinding(final LetterVoiceUnitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.letterRecycler = Utils.findRequiredViewAsType(source, R.id.letter_voice_recycler, "field 'letterRecycler'", RecyclerView.class);
    target.completeNum = Utils.findRequiredViewAsType(source, R.id.unit_head_people_num, "field 'completeNum'", TextView.class);
    target.ecoinNum = Utils.findRequiredViewAsType(source, R.id.unit_head_e_num, "field 'ecoinNum'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.unit_head_star, "field 'ratingBar'", StarRatingView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.letter_voice_unit_top_tv, "field 'topTv'", TextView.class);
    target.unitHeadNandu = Utils.findRequiredViewAsType(source, R.id.unit_head_nandu, "field 'unitHeadNandu'", TextView.class);
    target.unitHeadE = Utils.findRequiredViewAsType(source, R.id.unit_head_e, "field 'unitHeadE'", TextView.class);
    target.unitHeadPeople = Utils.findRequiredViewAsType(source, R.id.unit_head_people, "field 'unitHeadPeople'", TextView.class);
    target.unitNum = Utils.findRequiredViewAsType(source, R.id.unit_head_unit_tv, "field 'unitNum'", TextView.class);
    target.rgTpt = Utils.findRequiredViewAsType(source, R.id.rg_tpt, "field 'rgTpt'", RadioGroup.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JZVideoPlayerStandard.class);
    target.ivTeachBottom = Utils.findRequiredViewAsType(source, R.id.iv_teach_bottom, "field 'ivTeachBottom'", ImageView.class);
    target.ivPlayBottom = Utils.findRequiredViewAsType(source, R.id.iv_play_bottom, "field 'ivPlayBottom'", ImageView.class);
    target.unitHeadUnitImg = Utils.findRequiredViewAsType(source, R.id.unit_head_unit_img, "field 'unitHeadUnitImg'", ImageView.class);
    target.unitLayout = Utils.findRequiredViewAsType(source, R.id.unit_layout, "field 'unitLayout'", RelativeLayout.class);
    // The title voice view is both a field and a click target, so it is found once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.letter_voice_unit_title_voice, "field 'letterVoiceUnitTitleVoice' and method 'onClick'");
    target.letterVoiceUnitTitleVoice = Utils.castView(view, R.id.letter_voice_unit_title_voice, "field 'letterVoiceUnitTitleVoice'", ImageView.class);
    titleVoiceView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, then forwards to
    // the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rbTeach = Utils.findRequiredViewAsType(source, R.id.rb_teach, "field 'rbTeach'", RadioButton.class);
    target.rbPlay = Utils.findRequiredViewAsType(source, R.id.rb_play, "field 'rbPlay'", RadioButton.class);
    target.rbTest = Utils.findRequiredViewAsType(source, R.id.rb_test, "field 'rbTest'", RadioButton.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.eNum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'eNum'", TextView.class);
    // The close image has no field and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterVoiceUnitActivity target = this.target;
    // A second call to unbind throws here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.letterRecycler = null;
    target.completeNum = null;
    target.ecoinNum = null;
    target.ratingBar = null;
    target.topTv = null;
    target.unitHeadNandu = null;
    target.unitHeadE = null;
    target.unitHeadPeople = null;
    target.unitNum = null;
    target.rgTpt = null;
    target.videoView = null;
    target.ivTeachBottom = null;
    target.ivPlayBottom = null;
    target.unitHeadUnitImg = null;
    target.unitLayout = null;
    target.letterVoiceUnitTitleVoice = null;
    target.rbTeach = null;
    target.rbPlay = null;
    target.rbTest = null;
    target.videoTime = null;
    target.eNum = null;

    // Both listeners are detached and the views dropped, so they no longer hold references back to
    // the activity.
    titleVoiceView.setOnClickListener(null);
    titleVoiceView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
