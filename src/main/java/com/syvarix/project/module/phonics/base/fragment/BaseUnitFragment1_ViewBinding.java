/*
 * Connects BaseUnitFragment1's ButterKnife view fields to the inflated layout and later clears
 * them. The constructor looks up each view by id in the source view and stores it in the matching
 * package-private field. unbind sets those same fields and its own target reference back to null.
 */
package com.syvarix.project.module.phonics.base.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BaseUnitFragment1_ViewBinding implements Unbinder {
  private BaseUnitFragment1 target;

  @UiThread
  public BaseUnitFragment1_ViewBinding(BaseUnitFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.soundContextText = Utils.findRequiredViewAsType(source, R.id.sound_content, "field 'soundContextText'", TextView.class);
    target.soundImage = Utils.findRequiredViewAsType(source, R.id.image_sound, "field 'soundImage'", ImageView.class);
    target.ivTeachBottom = Utils.findRequiredViewAsType(source, R.id.iv_teach_bottom, "field 'ivTeachBottom'", ImageView.class);
    target.ivPlayBottom = Utils.findRequiredViewAsType(source, R.id.iv_play_bottom, "field 'ivPlayBottom'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.eNum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'eNum'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.abcSong = Utils.findRequiredViewAsType(source, R.id.abc_song, "field 'abcSong'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseUnitFragment1 target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundContextText = null;
    target.soundImage = null;
    target.ivTeachBottom = null;
    target.ivPlayBottom = null;
    target.videoTime = null;
    target.eNum = null;
    target.rlBottom = null;
    target.radioGroup = null;
    target.abcSong = null;
  }
}
