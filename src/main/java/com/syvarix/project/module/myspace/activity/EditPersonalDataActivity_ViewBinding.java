/*
 * Connects the views of EditPersonalDataActivity's layout to that activity's fields and sends
 * clicks on eight of them to its single onViewClicked method, then undoes all of it in unbind. The
 * constructor first lets the base binding set itself up, then finds each view by id under the
 * source view and casts it to the field's type. Views that also get a click listener are kept in
 * private fields so that unbind can detach the listener later. unbind clears the activity's
 * fields, removes the listeners and then calls the base unbind, and it may run only once.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class EditPersonalDataActivity_ViewBinding extends BaseSpaceActivity_ViewBinding {
  /**
   * The activity being bound; it is set to null in unbind, and a null value is how a second unbind
   * is detected.
   */
  private EditPersonalDataActivity target;

  /**
   * Holds the views that received a click listener, including close_image, which has no field on
   * the activity, so unbind can remove every listener it added.
   */
  private View viewUserExit;

  private View viewAddress;

  private View viewBirthday;

  private View viewGrade;

  private View viewAvatar;

  private View viewSegmentLeft;

  private View viewSegmentRight;

  private View viewCloseImage;

  @UiThread
  public EditPersonalDataActivity_ViewBinding(EditPersonalDataActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonalDataActivity_ViewBinding(final EditPersonalDataActivity target, View source) {
    // The base binding runs before this class binds any of its own views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error; the view is cast separately because it is also needed as a plain View
    // for the listener.
    view = Utils.findRequiredView(source, R.id.user_exit, "field 'userExit' and method 'onViewClicked'");
    target.userExit = Utils.castView(view, R.id.user_exit, "field 'userExit'", TextView.class);
    viewUserExit = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the next
    // main-thread frame, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step and throws if the view is missing or has
    // a different type.
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'accountNumber'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // The id avatar_img differs from the field name avatar; the description string records both.
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar_img, "field 'avatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.segment_left, "field 'segmentLeft' and method 'onViewClicked'");
    // segmentLeft is declared as a plain View, so no cast is needed.
    target.segmentLeft = view;
    viewSegmentLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // segmentCenter only gets a field and no listener, so nothing about it has to be kept for
    // unbind.
    target.segmentCenter = Utils.findRequiredView(source, R.id.segment_center, "field 'segmentCenter'");
    view = Utils.findRequiredView(source, R.id.segment_right, "field 'segmentRight' and method 'onViewClicked'");
    target.segmentRight = view;
    viewSegmentRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fansTitleLayout = Utils.findRequiredViewAsType(source, R.id.fans_title_layout, "field 'fansTitleLayout'", LinearLayout.class);
    // close_image only gets a click listener, with no field on the activity, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    viewCloseImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonalDataActivity target = this.target;
    // A second call fails here rather than dereferencing listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views from the bound layout.
    target.userExit = null;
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
    target.viewpager = null;
    target.segmentLeft = null;
    target.segmentCenter = null;
    target.segmentRight = null;
    target.fansTitleLayout = null;

    // The anonymous listeners capture the final target, so detaching them also releases the
    // activity from each view.
    viewUserExit.setOnClickListener(null);
    viewUserExit = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewGrade.setOnClickListener(null);
    viewGrade = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewSegmentLeft.setOnClickListener(null);
    viewSegmentLeft = null;
    viewSegmentRight.setOnClickListener(null);
    viewSegmentRight = null;
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;

    // The base binding is cleared last, after this subclass's fields.
    super.unbind();
  }
}
