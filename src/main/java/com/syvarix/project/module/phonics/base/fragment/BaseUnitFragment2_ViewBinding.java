/*
 * Connects the fragment's annotated view fields to the inflated layout: the constructor looks up
 * each view by id in the given root and assigns it to the matching field, and unbind clears all of
 * them. ButterKnife.bind creates this object, and the fragment's unbinder calls unbind when its
 * view is destroyed.
 */
package com.syvarix.project.module.phonics.base.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.syvarix.project.R;

public class BaseUnitFragment2_ViewBinding implements Unbinder {
    private BaseUnitFragment2 target;

    @UiThread
    public BaseUnitFragment2_ViewBinding(BaseUnitFragment2 target, View source) {
        this.target = target;

        target.soundContextText = Utils.findRequiredViewAsType(source, R.id.sound_content, "field 'soundContextText'", TextView.class);
        target.soundImage = Utils.findRequiredViewAsType(source, R.id.image_sound, "field 'soundImage'", ImageView.class);
        target.rbTeach = Utils.findRequiredViewAsType(source, R.id.rb_teach, "field 'rbTeach'", RadioButton.class);
        target.rbPlay = Utils.findRequiredViewAsType(source, R.id.rb_play, "field 'rbPlay'", RadioButton.class);
        target.rbTest = Utils.findRequiredViewAsType(source, R.id.rb_test, "field 'rbTest'", RadioButton.class);
        target.ivTeachBottom = Utils.findRequiredViewAsType(source, R.id.iv_teach_bottom, "field 'ivTeachBottom'", ImageView.class);
        target.ivPlayBottom = Utils.findRequiredViewAsType(source, R.id.iv_play_bottom, "field 'ivPlayBottom'", ImageView.class);
        target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
        target.eNum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'eNum'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.rgTpt = Utils.findRequiredViewAsType(source, R.id.rg_tpt, "field 'rgTpt'", RadioGroup.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JZVideoPlayerStandard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseUnitFragment2 target = this.target;
        // A second unbind on the same binding throws instead of doing nothing, because the target
        // was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed views be collected while the fragment object stays
        // alive.
        target.soundContextText = null;
        target.soundImage = null;
        target.rbTeach = null;
        target.rbPlay = null;
        target.rbTest = null;
        target.ivTeachBottom = null;
        target.ivPlayBottom = null;
        target.videoTime = null;
        target.eNum = null;
        target.rlBottom = null;
        target.rgTpt = null;
        target.rlTop = null;
        target.mGridLayout = null;
        target.videoView = null;
    }
}
