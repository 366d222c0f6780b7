/*
 * Connects a PersonInfoFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's widget type and stores it in the fragment. Five of those
 * views (address, birthday, grade, avatar, user exit) are also kept here and given a debouncing
 * click listener that forwards to target.onViewClicked. unbind reverses all of this once: it
 * clears every fragment field set here and detaches the five listeners, so the fragment stops
 * holding views after its view goes away.
 */
package com.syvarix.project.module.myspace.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class PersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null and uses that null to detect a second unbind
   * call.
   */
  private PersonInfoFragment target;

  /**
   * Kept apart from target.address because unbind nulls the fragment fields before it removes the
   * listeners, so it needs its own reference to the same view.
   */
  private View viewAddress;

  private View viewBirthday;

  private View viewGrade;

  private View viewAvatar;

  private View viewUserExit;

  @UiThread
  public PersonInfoFragment_ViewBinding(final PersonInfoFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, cast for the fragment
    // field, then given the click listener.
    View view;
    // Each findRequiredView* call throws if the id is absent from source or the view is not of the
    // requested type. The quoted field name only appears in that error message.
    target.timeImage = Utils.findRequiredViewAsType(source, R.id.time_image, "field 'timeImage'", ImageView.class);
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'accountNumber'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    viewAddress = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method, so onViewClicked has to tell the views apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", EditText.class);
    view = Utils.findRequiredView(source, R.id.grade, "field 'grade' and method 'onViewClicked'");
    target.grade = Utils.castView(view, R.id.grade, "field 'grade'", TextView.class);
    viewGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.honorText = Utils.findRequiredViewAsType(source, R.id.honor_text, "field 'honorText'", TextView.class);
    target.eCoinText = Utils.findRequiredViewAsType(source, R.id.e_coin_text, "field 'eCoinText'", TextView.class);
    target.followText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'followText'", TextView.class);
    target.fansText = Utils.findRequiredViewAsType(source, R.id.fans_text, "field 'fansText'", TextView.class);
    target.collectionText = Utils.findRequiredViewAsType(source, R.id.collection_text, "field 'collectionText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.pictureText = Utils.findRequiredViewAsType(source, R.id.picture_text, "field 'pictureText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar_img, "field 'avatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_exit, "field 'userExit' and method 'onViewClicked'");
    target.userExit = Utils.castView(view, R.id.user_exit, "field 'userExit'", TextView.class);
    viewUserExit = view;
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
    // A local copy lets the fields be cleared through target after this.target has already been
    // set to null.
    PersonInfoFragment target = this.target;
    // A second unbind fails here at once, before it can touch the views nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeImage = null;
    target.accountNumber = null;
    target.nickname = null;
    target.name = null;
    target.genderGroup = null;
    target.address = null;
    target.phone = null;
    target.birthday = null;
    target.email = null;
    target.school = null;
    target.grade = null;
    target.honorText = null;
    target.eCoinText = null;
    target.followText = null;
    target.fansText = null;
    target.collectionText = null;
    target.timeText = null;
    target.pictureText = null;
    target.avatar = null;
    target.userExit = null;

    // Uses the saved views because the matching fragment fields were already nulled above.
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewGrade.setOnClickListener(null);
    viewGrade = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewUserExit.setOnClickListener(null);
    viewUserExit = null;
  }
}
