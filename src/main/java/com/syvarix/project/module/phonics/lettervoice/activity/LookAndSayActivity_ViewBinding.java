/*
 * Binds LookAndSayActivity with ButterKnife. It looks up the top progress bar into the activity's
 * field and gives each of five views a click listener that forwards to the activity's single
 * onClick, which switches on the view id. The views are kept in fields so unbind can detach those
 * listeners and drop the references. Every lookup is required, so binding fails at once if the
 * layout lacks any of these views.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.lettervoice.VoiceLookSayProgressBar;

public class LookAndSayActivity_ViewBinding implements Unbinder {
  private LookAndSayActivity target;

  private View view2131296763;

  private View view2131297044;

  private View view2131297046;

  private View view2131297168;

  private View view2131297676;

  @UiThread
  public LookAndSayActivity_ViewBinding(LookAndSayActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookAndSayActivity_ViewBinding(final LookAndSayActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the view is absent or of another type.
    target.lookSayTopBar = Utils.findRequiredViewAsType(source, R.id.look_say_top_bar, "field 'lookSayTopBar'", VoiceLookSayProgressBar.class);
    view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
    view2131297676 = view;
    // The debouncing listener filters out a second click arriving right after the first, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instr_btn, "method 'onClick'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_say_img, "method 'onClick'");
    view2131297046 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
    view = Utils.findRequiredView(source, R.id.look_say_resolve, "method 'onClick'");
    view2131297044 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookAndSayActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lookSayTopBar = null;

      // Detaching the listeners ensures the views no longer reach the activity through them after
      // unbinding.
      view2131297676.setOnClickListener(null);
      view2131297676 = null;
      view2131296763.setOnClickListener(null);
      view2131296763 = null;
      view2131297168.setOnClickListener(null);
      view2131297168 = null;
      view2131297046.setOnClickListener(null);
      view2131297046 = null;
      view2131297044.setOnClickListener(null);
      view2131297044 = null;
  }
}
