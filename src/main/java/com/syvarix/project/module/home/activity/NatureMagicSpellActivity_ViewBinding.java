/*
 * Butter Knife binding for NatureMagicSpellActivity. The constructor assigns rgTop, fragment and
 * tvTest from the layout, throwing if any id is missing. It wires tv_test, btn_project_info and
 * nature_spell_back to onViewClicked through debouncing listeners, and keeps those views so unbind
 * can detach them. unbind nulls the fields and listeners and throws if called twice.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class NatureMagicSpellActivity_ViewBinding implements Unbinder {
  private NatureMagicSpellActivity target;

  private View tvTestView;

  private View projectInfoView;

  private View backView;

  @UiThread
  public NatureMagicSpellActivity_ViewBinding(NatureMagicSpellActivity target) {
    // Searches from the decor view, so the activity's content view must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NatureMagicSpellActivity_ViewBinding(final NatureMagicSpellActivity target, View source) {
    this.target = target;

    View view;
    // rg_top and fragment are bound as fields only; the activity sets up their behaviour itself.
    target.rgTop = Utils.findRequiredViewAsType(source, R.id.rg_top, "field 'rgTop'", RadioGroup.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tvTest' and method 'onViewClicked'");
    target.tvTest = Utils.castView(view, R.id.tv_test, "field 'tvTest'", TextView.class);
    tvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_project_info and nature_spell_back have no field and are bound here only for their click
    // listeners.
    view = Utils.findRequiredView(source, R.id.btn_project_info, "method 'onViewClicked'");
    projectInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nature_spell_back, "method 'onViewClicked'");
    backView = view;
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
    NatureMagicSpellActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTop = null;
    target.fragment = null;
    target.tvTest = null;

    tvTestView.setOnClickListener(null);
    tvTestView = null;
    projectInfoView.setOnClickListener(null);
    projectInfoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
