/*
 * Connects CollectActivity's view fields and click handler to the views in its layout, and undoes
 * that connection on request. The constructor looks up each required view by id, casts it and
 * stores it in the activity. Clicks on the back arrow and the search box are sent to the
 * activity's onViewClicked. unbind nulls those fields and removes the click listeners, and it may
 * be called only once.
 */
package com.syvarix.project.module.library.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  /**
   * Kept so unbind can remove the click listener. After unbind the activity fields are null and
   * can't be used for that.
   */
  private View backImgView;

  private View searchEditView;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message names the field
    // and the method that needed it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops a repeat click that comes before the first one has been
    // handled, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onViewClicked'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditText.class);
    searchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbCollectLevel = Utils.findRequiredViewAsType(source, R.id.rb_collect_level, "field 'rbCollectLevel'", RadioButton.class);
    target.rbCollectMusic = Utils.findRequiredViewAsType(source, R.id.rb_collect_music, "field 'rbCollectMusic'", RadioButton.class);
    target.rbCollectVideo = Utils.findRequiredViewAsType(source, R.id.rb_collect_video, "field 'rbCollectVideo'", RadioButton.class);
    target.rgClass = Utils.findRequiredViewAsType(source, R.id.rg_class, "field 'rgClass'", RadioGroup.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException instead of a
    // silent run over nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.searchEdit = null;
    target.rbCollectLevel = null;
    target.rbCollectMusic = null;
    target.rbCollectVideo = null;
    target.rgClass = null;
    target.frame = null;

    // Removing the listeners ends the views' references to the activity through the anonymous
    // listener classes.
    backImgView.setOnClickListener(null);
    backImgView = null;
    searchEditView.setOnClickListener(null);
    searchEditView = null;
  }
}
