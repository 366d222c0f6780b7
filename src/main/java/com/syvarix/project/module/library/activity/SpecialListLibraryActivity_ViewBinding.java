/*
 * Binds SpecialListLibraryActivity's radio group, four tab buttons, back image, title, search
 * field and grid to its fields through ButterKnife, searching a root view. The back image and the
 * search field each get a debounced listener calling onViewClicked(View). unbind nulls the fields,
 * removes both listeners, and throws if called twice.
 */
package com.syvarix.project.module.library.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SpecialListLibraryActivity_ViewBinding implements Unbinder {
  private SpecialListLibraryActivity target;

  /**
   * Kept so unbind can detach the two listeners after the activity's fields are nulled.
   */
  private View backImgView;

  private View searchEditView;

  /**
   * Searches the decor view, so the content view must already be set.
   */
  @UiThread
  public SpecialListLibraryActivity_ViewBinding(SpecialListLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error quoting its description if the id is missing or the view class
   * differs, so the layout must hold all nine views.
   */
  @UiThread
  public SpecialListLibraryActivity_ViewBinding(final SpecialListLibraryActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroupTitle = Utils.findRequiredViewAsType(source, R.id.radio_group_title, "field 'radioGroupTitle'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // Found as a plain View first because the same view also receives the click listener before
    // being cast.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onViewClicked'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditText.class);
    searchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMusicSpecial = Utils.findRequiredViewAsType(source, R.id.rv_music_special, "field 'rvMusicSpecial'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialListLibraryActivity target = this.target;
    // this.target is cleared before the fields, so a later call sees null and throws. Removing the
    // listeners drops their captured reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupTitle = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.backImg = null;
    target.titleText = null;
    target.searchEdit = null;
    target.rvMusicSpecial = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    searchEditView.setOnClickListener(null);
    searchEditView = null;
  }
}
