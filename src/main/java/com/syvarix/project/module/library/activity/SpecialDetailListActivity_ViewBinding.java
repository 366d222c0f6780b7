/*
 * Binds nineteen views of SpecialDetailListActivity to its fields through ButterKnife, searching a
 * root view. Five of them get a debounced click listener: the back image, the more-details row,
 * and the comment, play-all and share buttons. All five call the same onViewClicked(View), so the
 * activity must tell the clicks apart by the view it receives. unbind nulls every field and
 * removes every listener, and may run only once.
 */
package com.syvarix.project.module.library.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SpecialDetailListActivity_ViewBinding implements Unbinder {
  private SpecialDetailListActivity target;

  /**
   * These View fields keep the five clickable views so unbind can still reach them after the
   * activity's fields are nulled.
   */
  private View backImgView;

  private View detailMoreView;

  private View commentTopView;

  private View playAllView;

  private View shareTopView;

  /**
   * One-argument form searches the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public SpecialDetailListActivity_ViewBinding(SpecialDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType fail with an error quoting the description string
   * when an id is absent. castView fails the same way when the view is not of the expected class,
   * so layout and field types must match.
   */
  @UiThread
  public SpecialDetailListActivity_ViewBinding(final SpecialDetailListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.tvSpeciaDetailName = Utils.findRequiredViewAsType(source, R.id.tv_specia_detail_name, "field 'tvSpeciaDetailName'", TextView.class);
    target.tvSpeciaDetailDes = Utils.findRequiredViewAsType(source, R.id.tv_specia_detail_des, "field 'tvSpeciaDetailDes'", TextView.class);
    // A LinearLayout row, yet it routes through the same onViewClicked as the buttons.
    view = Utils.findRequiredView(source, R.id.tv_specia_detail_more, "field 'tvSpeciaDetailMore' and method 'onViewClicked'");
    target.tvSpeciaDetailMore = Utils.castView(view, R.id.tv_specia_detail_more, "field 'tvSpeciaDetailMore'", LinearLayout.class);
    detailMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSpeciaDetailCover = Utils.findRequiredViewAsType(source, R.id.iv_specia_detail_cover, "field 'ivSpeciaDetailCover'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.llIv = Utils.findRequiredViewAsType(source, R.id.ll_iv, "field 'llIv'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_comment_top, "field 'btnCommentTop' and method 'onViewClicked'");
    target.btnCommentTop = Utils.castView(view, R.id.btn_comment_top, "field 'btnCommentTop'", Button.class);
    commentTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paly_all, "field 'btnPalyAll' and method 'onViewClicked'");
    target.btnPalyAll = Utils.castView(view, R.id.btn_paly_all, "field 'btnPalyAll'", Button.class);
    playAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvDetailSpecial = Utils.findRequiredViewAsType(source, R.id.rv_detail_special, "field 'rvDetailSpecial'", XRecyclerView.class);
    // btnPalyAllVideo and ckCollectTop are bound here without a listener.
    target.btnPalyAllVideo = Utils.findRequiredViewAsType(source, R.id.btn_paly_all_video, "field 'btnPalyAllVideo'", Button.class);
    target.ckCollectTop = Utils.findRequiredViewAsType(source, R.id.ck_collect_top, "field 'ckCollectTop'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_share_top, "field 'btnShareTop' and method 'onViewClicked'");
    target.btnShareTop = Utils.castView(view, R.id.btn_share_top, "field 'btnShareTop'", Button.class);
    shareTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCollectTop = Utils.findRequiredViewAsType(source, R.id.tv_collect_top, "field 'tvCollectTop'", TextView.class);
    target.llCollectTop = Utils.findRequiredViewAsType(source, R.id.ll_collect_top, "field 'llCollectTop'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDetailListActivity target = this.target;
    // target is read into a local first so this.target can be cleared before the fields; a second
    // call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.searchEdit = null;
    target.tvSpeciaDetailName = null;
    target.tvSpeciaDetailDes = null;
    target.tvSpeciaDetailMore = null;
    target.ivSpeciaDetailCover = null;
    target.ivType = null;
    target.tv_count = null;
    target.llIv = null;
    target.btnCommentTop = null;
    target.btnPalyAll = null;
    target.rvDetailSpecial = null;
    target.btnPalyAllVideo = null;
    target.ckCollectTop = null;
    target.btnShareTop = null;
    target.tvCollectTop = null;
    target.llCollectTop = null;
    target.llTop = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity; the
    // stored View fields are what still reach the views here.
    backImgView.setOnClickListener(null);
    backImgView = null;
    detailMoreView.setOnClickListener(null);
    detailMoreView = null;
    commentTopView.setOnClickListener(null);
    commentTopView = null;
    playAllView.setOnClickListener(null);
    playAllView = null;
    shareTopView.setOnClickListener(null);
    shareTopView = null;
  }
}
