/*
 * Binds CommentActivity's view fields to views found by id under a root view, and sends clicks on
 * three of them (the back image, the comment input and the send icon) to the activity's
 * onViewClicked. The constructor does every lookup at once. unbind reverses that work by nulling
 * each field it set and removing the three listeners. It may run only once per binding, because a
 * second call throws.
 */
package com.syvarix.project.module.library.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private CommentActivity target;

  /**
   * Views that received click listeners are kept here, apart from the activity's fields, so unbind
   * can still detach their listeners after it has nulled the activity fields.
   */
  private View backImgView;

  private View etInputCommentView;

  private View ivSendCommentView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with the description string naming the field
    // and method. A layout missing any of these ids therefore breaks construction instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    target.tvShortDes = Utils.findRequiredViewAsType(source, R.id.tv_short_des, "field 'tvShortDes'", TextView.class);
    target.tvLongDes = Utils.findRequiredViewAsType(source, R.id.tv_long_des, "field 'tvLongDes'", TextView.class);
    target.tvBanben = Utils.findRequiredViewAsType(source, R.id.tv_banben, "field 'tvBanben'", TextView.class);
    target.llCommentLeft = Utils.findRequiredViewAsType(source, R.id.ll_comment_left, "field 'llCommentLeft'", LinearLayout.class);
    target.rbNewComment = Utils.findRequiredViewAsType(source, R.id.rb_new_comment, "field 'rbNewComment'", RadioButton.class);
    target.rbHotComment = Utils.findRequiredViewAsType(source, R.id.rb_hot_comment, "field 'rbHotComment'", RadioButton.class);
    target.rgComment = Utils.findRequiredViewAsType(source, R.id.rg_comment, "field 'rgComment'", RadioGroup.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", XRecyclerView.class);
    // The comment input is bound for clicks, not text. A tap calls the same onViewClicked as the
    // back and send views, so that method must tell the three apart by view id.
    view = Utils.findRequiredView(source, R.id.et_input_comment, "field 'etInputComment' and method 'onViewClicked'");
    target.etInputComment = Utils.castView(view, R.id.et_input_comment, "field 'etInputComment'", EditText.class);
    etInputCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_comment_all, "field 'ivSendComment' and method 'onViewClicked'");
    target.ivSendComment = Utils.castView(view, R.id.iv_send_comment_all, "field 'ivSendComment'", ImageView.class);
    ivSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlCommentRight = Utils.findRequiredViewAsType(source, R.id.rl_comment_right, "field 'rlCommentRight'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.searchEdit = null;
    target.ivCoin = null;
    target.tvShortDes = null;
    target.tvLongDes = null;
    target.tvBanben = null;
    target.llCommentLeft = null;
    target.rbNewComment = null;
    target.rbHotComment = null;
    target.rgComment = null;
    target.rvComment = null;
    target.etInputComment = null;
    target.ivSendComment = null;
    target.rlCommentRight = null;

    // Listeners are detached through the saved view references because the activity fields are
    // already null at this point. Removing them also drops each listener's captured reference to
    // the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    etInputCommentView.setOnClickListener(null);
    etInputCommentView = null;
    ivSendCommentView.setOnClickListener(null);
    ivSendCommentView = null;
  }
}
