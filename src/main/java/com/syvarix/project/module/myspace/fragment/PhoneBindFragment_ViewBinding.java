/*
 * Binds the views of a PhoneBindFragment layout to the fragment's fields, routes clicks on six
 * views to the fragment, and later undoes all of it. The constructor looks up each id in the
 * source view, casts it to the expected widget type and writes it into the target's fields. Each
 * clickable view is also kept in a private field so that unbind can detach its listener. Every
 * listener forwards to target.onViewClicked(v), so the fragment tells the views apart by the
 * clicked view. unbind may run only once per binding, because a second call throws
 * IllegalStateException.
 */
package com.syvarix.project.module.myspace.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class PhoneBindFragment_ViewBinding  implements Unbinder {
    private com.syvarix.project.module.myspace.fragment.PhoneBindFragment target;


    /**
     * Click-target views are held here only so unbind can remove their listeners.
     */
    private View viewTvWeiChat;
    private View viewTvQq;

    private View viewOtherBindPhone;

    private View viewTvWeibo;

    /**
     * modify_phone and modify_pwd have no fragment field, so these two fields are the only
     * references this class keeps to those views.
     */
    private View viewModifyPhone;
    private View viewModifyPwd;


    @UiThread
    public PhoneBindFragment_ViewBinding(final com.syvarix.project.module.myspace.fragment.PhoneBindFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup; each value is copied into its own field before the
        // variable is reassigned.
        View view;
        target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", RelativeLayout.class);
        target.confirmUserId = Utils.findRequiredViewAsType(source, R.id.confirm_user_id, "field 'confirmUserId'", EditText.class);
        // The description string names both the field and the click method, so a missing view is
        // reported in ButterKnife's error with both uses.
        view = Utils.findRequiredView(source, R.id.tv_weichat, "field 'tvWeiChat' and method 'onViewClicked'");
        target.tvWeiChat = Utils.castView(view, R.id.tv_weichat, "field 'tvWeiChat'", TextView.class);
        viewTvWeiChat = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before it calls doClick,
        // which passes the clicked view on unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
        target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
        viewTvQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'onViewClicked'");
        target.tvWeibo = Utils.castView(view, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
        viewTvWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views from here to otherLogin3 get no listener, so unbind only nulls their fields.
        target.loginE = Utils.findRequiredViewAsType(source, R.id.login_e, "field 'loginE'", RelativeLayout.class);
        target.e_user_id = Utils.findRequiredViewAsType(source, R.id.e_user_id, "field 'e_user_id'", EditText.class);
        target.loginOther = Utils.findRequiredViewAsType(source, R.id.login_other, "field 'loginOther'", RelativeLayout.class);
        target.ivLoginTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_type_icon, "field 'ivLoginTypeIcon'", ImageView.class);
        target.loginTypeName = Utils.findRequiredViewAsType(source, R.id.login_type_name, "field 'loginTypeName'", TextView.class);
        target.loginTypeId = Utils.findRequiredViewAsType(source, R.id.login_type_id, "field 'loginTypeId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.other_bind_phone, "field 'otherBindPhone' and method 'onViewClicked'");
        target.otherBindPhone = Utils.castView(view, R.id.other_bind_phone, "field 'otherBindPhone'", ImageView.class);
        viewOtherBindPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.otherIvWechat = Utils.findRequiredViewAsType(source, R.id.other_tv_wechat, "field 'otherIvWechat'", TextView.class);
        target.otherIvQq = Utils.findRequiredViewAsType(source, R.id.other_tv_qq, "field 'otherIvQq'", TextView.class);
        target.otherIvWeibo = Utils.findRequiredViewAsType(source, R.id.other_tv_weibo, "field 'otherIvWeibo'", TextView.class);
        target.otherLogin1 = Utils.findRequiredViewAsType(source, R.id.other_login_1, "field 'otherLogin1'", LinearLayout.class);
        target.otherLogin0 = Utils.findRequiredViewAsType(source, R.id.other_login_0, "field 'otherLogin0'", LinearLayout.class);
        target.otherLogin2 = Utils.findRequiredViewAsType(source, R.id.other_login_2, "field 'otherLogin2'", LinearLayout.class);
        target.otherLogin3 = Utils.findRequiredViewAsType(source, R.id.other_login_3, "field 'otherLogin3'", LinearLayout.class);
        View view2;
        // Looked up for its click only, so no cast to a widget type is needed.
        view = Utils.findRequiredView(source, R.id.modify_phone, "method 'onViewClicked'");
        viewModifyPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Uses a second local variable, but it is handled the same way as the views above.
        view2 = Utils.findRequiredView(source, R.id.modify_pwd, "method 'onViewClicked'");
        viewModifyPwd = view2;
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
        // Clearing this.target before the other work makes any later unbind call fail the null
        // check and throw.
        com.syvarix.project.module.myspace.fragment.PhoneBindFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields drops its references to the destroyed layout.
        target.loginPhone = null;
        target.confirmUserId = null;
        target.tvWeiChat = null;
        target.tvQq = null;
        target.tvWeibo = null;
        target.loginE = null;
        target.e_user_id= null;
        target.loginOther = null;
        target.ivLoginTypeIcon = null;
        target.loginTypeName = null;
        target.loginTypeId = null;
        target.otherBindPhone = null;
        target.otherIvWechat = null;
        target.otherIvQq = null;
        target.otherIvWeibo = null;
        target.otherLogin1 = null;
        target.otherLogin0 = null;
        target.otherLogin2 = null;
        target.otherLogin3= null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the fragment after unbind.
        viewTvWeiChat.setOnClickListener(null);
        viewTvWeiChat = null;
        viewTvQq.setOnClickListener(null);
        viewTvQq = null;
        viewTvWeibo.setOnClickListener(null);
        viewTvWeibo = null;
        viewOtherBindPhone.setOnClickListener(null);
        viewOtherBindPhone = null;
        viewModifyPhone.setOnClickListener(null);
        viewModifyPhone = null;
        viewModifyPwd.setOnClickListener(null);
        viewModifyPwd = null;
    }


}
