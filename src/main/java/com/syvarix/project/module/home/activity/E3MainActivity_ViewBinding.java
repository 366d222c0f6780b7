/*
 * Looks up E3MainActivity's bar layouts, avatar images, visitor label and seven GifView widgets
 * from the given view tree and stores them in the activity's fields. The visitor avatar also gets
 * a click handler that forwards to target.onViewClicked(). That view is therefore kept in
 * visitorAvatarView so unbind can remove the listener after nulling every field. A missing id or a
 * wrong view type stops binding with an exception, and unbind may run only once.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

public class E3MainActivity_ViewBinding implements Unbinder {
  private E3MainActivity target;

  /**
   * Held only so unbind can detach the click listener; the other views carry no listeners and need
   * no reference here.
   */
  private View visitorAvatarView;

  @UiThread
  public E3MainActivity_ViewBinding(E3MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public E3MainActivity_ViewBinding(final E3MainActivity target, View source) {
    this.target = target;

    target.mainTopBarLayout = Utils.findRequiredViewAsType(source, R.id.main_top_bar_layout, "field 'mainTopBarLayout'", LinearLayout.class);
    target.mainDateLayout = Utils.findRequiredViewAsType(source, R.id.main_date_layout, "field 'mainDateLayout'", RelativeLayout.class);
    target.mainCenterBarLayout = Utils.findRequiredViewAsType(source, R.id.main_center_bar_layout, "field 'mainCenterBarLayout'", LinearLayout.class);
    target.mainAvatar = Utils.findRequiredViewAsType(source, R.id.main_avatar, "field 'mainAvatar'", ImageView.class);
    target.tvIsVisitor = Utils.findRequiredViewAsType(source, R.id.tv_isVisitor, "field 'tvIsVisitor'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener instead of being looked up twice.
    View view = Utils.findRequiredView(source, R.id.main_avatar_visitor, "field 'mainAvatarVisitor' and method 'onViewClicked'");
    target.mainAvatarVisitor = Utils.castView(view, R.id.main_avatar_visitor, "field 'mainAvatarVisitor'", ImageView.class);
    visitorAvatarView = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run
    // on the main thread, so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mainWordGif1 = Utils.findRequiredViewAsType(source, R.id.main_word_gif1, "field 'mainWordGif1'", GifView.class);
    target.mainWordGif2 = Utils.findRequiredViewAsType(source, R.id.main_word_gif2, "field 'mainWordGif2'", GifView.class);
    target.mainWordGif3 = Utils.findRequiredViewAsType(source, R.id.main_word_gif3, "field 'mainWordGif3'", GifView.class);
    target.mainWordGif4 = Utils.findRequiredViewAsType(source, R.id.main_word_gif4, "field 'mainWordGif4'", GifView.class);
    target.mainLibraryTime = Utils.findRequiredViewAsType(source, R.id.main_library_time, "field 'mainLibraryTime'", GifView.class);
    target.mainLibraryBird = Utils.findRequiredViewAsType(source, R.id.main_library_bird, "field 'mainLibraryBird'", GifView.class);
    target.mainLibraryBook = Utils.findRequiredViewAsType(source, R.id.main_library_book, "field 'mainLibraryBook'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    E3MainActivity target = this.target;
    // Throws on a repeated call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTopBarLayout = null;
    target.mainDateLayout = null;
    target.mainCenterBarLayout = null;
    target.mainAvatar = null;
    target.tvIsVisitor = null;
    target.mainAvatarVisitor = null;
    target.mainWordGif1 = null;
    target.mainWordGif2 = null;
    target.mainWordGif3 = null;
    target.mainWordGif4 = null;
    target.mainLibraryTime = null;
    target.mainLibraryBird = null;
    target.mainLibraryBook = null;

    // Removing the listener drops the anonymous class's captured reference to target, so the view
    // no longer points at the activity after unbinding.
    visitorAvatarView.setOnClickListener(null);
    visitorAvatarView = null;
  }
}
