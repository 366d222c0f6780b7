/*
 * Binds CreatHomeworkActivity's views from a layout root into the activity's fields and routes
 * clicks on eight of them to the activity's single onViewClicked handler. The constructor fills
 * the target's fields and keeps its own references to each clickable view. unbind later clears the
 * target's fields, detaches those click listeners and drops the references. The order is fixed:
 * construct once, unbind at most once, because a second unbind throws.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CreatHomeworkActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private CreatHomeworkActivity target;

  /**
   * The clickable views are kept separately from the target's fields so that unbind can still
   * reach them and clear their listeners after the target's fields are nulled.
   */
  private View llClassView;

  private View llTypeView;

  private View llLevelView;

  private View llContentView;

  private View llStartTimeView;

  private View llEndTimeView;

  private View btnDecorateView;

  private View ivBackView;

  @UiThread
  public CreatHomeworkActivity_ViewBinding(CreatHomeworkActivity target) {
    // Uses the activity window's decor view as the root, so every id below is searched in the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatHomeworkActivity_ViewBinding(final CreatHomeworkActivity target, View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivIconDropClass = Utils.findRequiredViewAsType(source, R.id.iv_icon_drop_class, "field 'ivIconDropClass'", ImageView.class);
    // The lookup and the cast are done in two steps so that the same View object can serve as the
    // typed field and as the click source stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassView = view;
    // Every clickable view gets its own debouncing listener, but all of them call the same
    // onViewClicked, which has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivIconDropType = Utils.findRequiredViewAsType(source, R.id.iv_icon_drop_type, "field 'ivIconDropType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivIconDropLevel = Utils.findRequiredViewAsType(source, R.id.iv_icon_drop_level, "field 'ivIconDropLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_level, "field 'llLevel' and method 'onViewClicked'");
    target.llLevel = Utils.castView(view, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    llLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivIconDropContent = Utils.findRequiredViewAsType(source, R.id.iv_icon_drop_content, "field 'ivIconDropContent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onViewClicked'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.ivIconDropStartTime = Utils.findRequiredViewAsType(source, R.id.iv_icon_drop_start_time, "field 'ivIconDropStartTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivIconDropEndTime = Utils.findRequiredViewAsType(source, R.id.iv_icon_drop_end_time, "field 'ivIconDropEndTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The button is bound like the row layouts: a typed field on the target plus a listener that
    // unbind has to remove.
    view = Utils.findRequiredView(source, R.id.btn_decorate, "field 'btnDecorate' and method 'onViewClicked'");
    target.btnDecorate = Utils.castView(view, R.id.btn_decorate, "field 'btnDecorate'", Button.class);
    btnDecorateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only looked up and assigned. No listener is attached, so unbind only nulls
    // the fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etRequirements = Utils.findRequiredViewAsType(source, R.id.et_requirements, "field 'etRequirements'", EditText.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.ivCreatHomework = Utils.findRequiredViewAsType(source, R.id.iv_creat_homework, "field 'ivCreatHomework'", ImageView.class);
    target.llRequest = Utils.findRequiredViewAsType(source, R.id.ll_request, "field 'llRequest'", LinearLayout.class);
    // The back icon gets no field on the target; only the listener is attached, so ivBackView is
    // the sole reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the rest of the method can still reach
    // the activity after this.target is null.
    CreatHomeworkActivity target = this.target;
    // A second call finds target null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.ivIconDropClass = null;
    target.llClass = null;
    target.tvType = null;
    target.ivIconDropType = null;
    target.llType = null;
    target.tvLevel = null;
    target.ivIconDropLevel = null;
    target.llLevel = null;
    target.tvContent = null;
    target.ivIconDropContent = null;
    target.llContent = null;
    target.tvStartTime = null;
    target.ivIconDropStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.ivIconDropEndTime = null;
    target.llEndTime = null;
    target.btnDecorate = null;
    target.tvTitle = null;
    target.etRequirements = null;
    target.tvLevelName = null;
    target.tvLength = null;
    target.ivCreatHomework = null;
    target.llRequest = null;

    // Each listener is set to null before the reference is dropped, so a view that outlives the
    // binding no longer calls into the activity.
    llClassView.setOnClickListener(null);
    llClassView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    llLevelView.setOnClickListener(null);
    llLevelView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    btnDecorateView.setOnClickListener(null);
    btnDecorateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
