/*
 * Connects the eight view fields of a TestResultAdapter.ViewHolder to views inside the given item
 * view, and sets them back to null in unbind. No click handlers are set here; the holder's bind
 * method attaches its own.
 */
package com.syvarix.project.module.phonics.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

public class TestResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestResultAdapter.ViewHolder target;

  @UiThread
  public TestResultAdapter$ViewHolder_ViewBinding(TestResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the item view or has another type. The quoted
    // text names the field in the error.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvAnswer1 = Utils.findRequiredViewAsType(source, R.id.tv_answer1, "field 'tvAnswer1'", TextView.class);
    target.gifView1 = Utils.findRequiredViewAsType(source, R.id.gif_view_1, "field 'gifView1'", GifView.class);
    target.tvAnswer2 = Utils.findRequiredViewAsType(source, R.id.tv_answer2, "field 'tvAnswer2'", TextView.class);
    target.gifView2 = Utils.findRequiredViewAsType(source, R.id.gif_view_2, "field 'gifView2'", GifView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestResultAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the holder keeps no views after unbind.
    target.tvLevel = null;
    target.tvTitle = null;
    target.tvQuestion = null;
    target.tvAnswer1 = null;
    target.gifView1 = null;
    target.tvAnswer2 = null;
    target.gifView2 = null;
    target.ivResult = null;
  }
}
