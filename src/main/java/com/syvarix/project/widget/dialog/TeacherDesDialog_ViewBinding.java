/*
 * Fills every view field of a TeacherDesDialog from a layout, namely one ImageView and fifteen
 * TextViews, and connects the close image to the dialog's onViewClicked. unbind clears all sixteen
 * fields, detaches the listener and nulls target, so it can run only once. The single stored view
 * exists so unbind can remove its listener later. The constructor must run after the dialog's
 * layout has been set, because every lookup is required.
 */
package com.syvarix.project.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class TeacherDesDialog_ViewBinding implements Unbinder {
  private TeacherDesDialog target;

  private View viewCloseImage;

  @UiThread
  public TeacherDesDialog_ViewBinding(TeacherDesDialog target) {
    // Searches the dialog's decor view, which holds the content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDesDialog_ViewBinding(final TeacherDesDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message. A layout without any one of these ids therefore fails here, when the binder is
    // created, rather than later when the field is first used.
    target.avatarTeacher = Utils.findRequiredViewAsType(source, R.id.avatar_teacher, "field 'avatarTeacher'", ImageView.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'accountText'", TextView.class);
    target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nicknameText'", TextView.class);
    target.realNameText = Utils.findRequiredViewAsType(source, R.id.real_name_text, "field 'realNameText'", TextView.class);
    target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.school_text, "field 'schoolText'", TextView.class);
    target.gradeText = Utils.findRequiredViewAsType(source, R.id.grade_text, "field 'gradeText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
    target.honorText = Utils.findRequiredViewAsType(source, R.id.honor_text, "field 'honorText'", TextView.class);
    target.eCoinText = Utils.findRequiredViewAsType(source, R.id.e_coin_text, "field 'eCoinText'", TextView.class);
    target.followText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'followText'", TextView.class);
    target.onlineTimeText = Utils.findRequiredViewAsType(source, R.id.online_time_text, "field 'onlineTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    viewCloseImage = view;
    // Debounced, so taps that arrive before the first is handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no arguments, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDesDialog target = this.target;
    // Throws on a second unbind, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset so the dialog no longer holds views from the unbound layout.
    target.avatarTeacher = null;
    target.desText = null;
    target.accountText = null;
    target.nicknameText = null;
    target.realNameText = null;
    target.genderText = null;
    target.addressText = null;
    target.phoneText = null;
    target.birthdayText = null;
    target.schoolText = null;
    target.gradeText = null;
    target.emailText = null;
    target.honorText = null;
    target.eCoinText = null;
    target.followText = null;
    target.onlineTimeText = null;

    // Removing the listener stops the close image from calling back into the dialog.
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
  }
}
