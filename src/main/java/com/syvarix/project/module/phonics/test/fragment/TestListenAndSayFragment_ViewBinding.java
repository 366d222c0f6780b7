/*
 * Binds TestListenAndSayFragment's layout views into its fields and routes clicks on the Next
 * button and the GIF view to the fragment's onViewClicked. The constructor looks up each required
 * view by id and fails if one is missing or has the wrong type. unbind nulls the fields and
 * detaches both listeners, which is what lets the fragment's result callback see ivResult as null
 * after its view is destroyed.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.GothicText;

public class TestListenAndSayFragment_ViewBinding implements Unbinder {
  private TestListenAndSayFragment target;

  /**
   * Kept so unbind can detach the click listeners after the target fields are cleared.
   */
  private View btnNextView;

  private View gifViewView;

  @UiThread
  public TestListenAndSayFragment_ViewBinding(final TestListenAndSayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string is used
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly, so the handler runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both requires the view and checks it is a GothicText.
    target.voiceTestSayContent = Utils.findRequiredViewAsType(source, R.id.voice_test_say_content, "field 'voiceTestSayContent'", GothicText.class);
    target.voiceTestSayTime = Utils.findRequiredViewAsType(source, R.id.voice_test_say_time, "field 'voiceTestSayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gif_view, "field 'gifView' and method 'onViewClicked'");
    target.gifView = Utils.castView(view, R.id.gif_view, "field 'gifView'", GifView.class);
    gifViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestListenAndSayFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.voiceTestSayContent = null;
    target.voiceTestSayTime = null;
    target.gifView = null;
    target.tvScore = null;
    target.titleText = null;
    target.ivResult = null;

    // Detaching the listeners stops later clicks from reaching the fragment once it is unbound.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    gifViewView.setOnClickListener(null);
    gifViewView = null;
  }
}
