/*
 * Connects VideoPlayActivity's view fields to views found by id and sends clicks on the back image
 * and the two top buttons to the activity's onViewClicked. It follows ButterKnife's Unbinder
 * contract. The two-argument constructor does every lookup. The three clickable views are kept in
 * fields only so unbind can detach their listeners, and unbind may run only once after binding.
 */
package com.syvarix.project.module.library.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.syvarix.project.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View backImgView;

  private View btnShareTopView;

  private View btnCommentTopView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Using the decor view as the search root makes every id in the activity's window reachable,
    // not only those under the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with this description when the id is absent, so the layout must
    // contain every id bound here.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The listener captures target, which is why unbind detaches it later; the debouncing base
    // drops repeat clicks that arrive before the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler, so onViewClicked must tell them apart by
        // the view it receives.
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JZVideoPlayerStandard.class);
    target.tvVideoDes = Utils.findRequiredViewAsType(source, R.id.tv_video_des, "field 'tvVideoDes'", TextView.class);
    target.ck_collect_top = Utils.findRequiredViewAsType(source, R.id.ck_collect_top, "field 'ck_collect_top'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_share_top, "field 'btnShareTop' and method 'onViewClicked'");
    target.btnShareTop = Utils.castView(view, R.id.btn_share_top, "field 'btnShareTop'", Button.class);
    btnShareTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment_top, "field 'btnCommentTop' and method 'onViewClicked'");
    target.btnCommentTop = Utils.castView(view, R.id.btn_comment_top, "field 'btnCommentTop'", Button.class);
    btnCommentTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVideoJianjie = Utils.findRequiredViewAsType(source, R.id.tv_video_jianjie, "field 'tvVideoJianjie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call to unbind throws at the check above.
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.searchEdit = null;
    target.tvVideoName = null;
    target.videoView = null;
    target.tvVideoDes = null;
    target.ck_collect_top = null;
    target.btnShareTop = null;
    target.btnCommentTop = null;
    target.tvVideoJianjie = null;

    // Removing the listeners cuts the link from each view back to the activity captured in the
    // click callbacks.
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnShareTopView.setOnClickListener(null);
    btnShareTopView = null;
    btnCommentTopView.setOnClickListener(null);
    btnCommentTopView = null;
  }
}
