/*
 * Looks up the register screen's views inside a root view and stores them in RegisterActivity's
 * fields. Clicks on the password and back icons go to the activity's single onViewClicked handler
 * through debouncing listeners. unbind undoes this by nulling the fields and detaching both
 * listeners, and may run only once.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

/**
 * 用户注册页面viewBinding类
 */

public class RegisterActivity_ViewBinding implements Unbinder {
   /**
    * Holds the bound activity until unbind; unbind sets it to null, which is how a second unbind
    * is detected.
    */
   private RegisterActivity target;
   /**
    * Kept so that unbind can detach this view's click listener.
    */
   private View viewIvPassword;
   private View viewIvBack;

   @UiThread
   public RegisterActivity_ViewBinding(RegisterActivity activity) {
      // Using the window's decor view as the root lets the lookups search the whole window
      // content.
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public RegisterActivity_ViewBinding(final RegisterActivity target, View view) {
      this.target = target;

      target.regRead = Utils.findRequiredViewAsType(view, R.id.reg_read, "field 'regRead'", TextView.class);
      // A required lookup throws if the id is missing, so a layout without iv_password fails here
      // rather than later.
      View view1 = Utils.findRequiredView(view, R.id.iv_password, "field 'ivPassword' and method 'onViewClicked'");
      target.ivPassword = Utils.castView(view1, R.id.iv_password, "field 'ivPassword'", ImageView.class);
      viewIvPassword = view1;
      // The debouncing listener drops a click that arrives too soon after the previous one, so a
      // double tap calls onViewClicked only once.
      view1.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      View view2 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
      target.ivBack = Utils.castView(view2, R.id.iv_back, "field 'ivBack'", ImageView.class);
      viewIvBack = view2;
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      RegisterActivity target = this.target;
      // A second unbind throws instead of running the detach steps again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.regRead = null;
      target.ivPassword = null;
      target.ivBack = null;

      // Detaching the listeners stops the views from keeping a reference to the activity through
      // the anonymous listeners.
      viewIvPassword.setOnClickListener(null);
      viewIvPassword = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
   }
}
