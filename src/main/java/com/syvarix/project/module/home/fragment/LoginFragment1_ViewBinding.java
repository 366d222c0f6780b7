/*
 * Wires LoginFragment1's view fields to its layout, routes their clicks, and undoes both on
 * unbind. The constructor looks up each view by id, and ten of them also get a debouncing click
 * listener that forwards the tapped view to the fragment's single onViewClicked, which must tell
 * them apart by the view it receives. Those ten views are also kept in this object's own fields,
 * because unbind needs them to remove the listeners after it has already nulled the fragment's
 * fields.
 */
package com.syvarix.project.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

/**
 * LoginFragment1的绑定
 */
public class LoginFragment1_ViewBinding implements Unbinder {
    private LoginFragment1 target;

    /**
     * Each of these holds one clickable view only so unbind can detach its listener; they are set
     * in the constructor and nulled in unbind.
     */
    private View userIdListView;
    private View passWordSeeView;
    private View loginBtnView;
    private View forgetPwdView;
    private View loginRegisterBtnView;
    private View wechatLoginView;
    private View qqLoginView;
    private View weiboLoginView;
    private View userIdDelView;
    private View regCodeTvView;

    /**
     * Runs on the main thread, as the annotation requires, because it attaches listeners to views.
     */
    @UiThread
    public LoginFragment1_ViewBinding(LoginFragment1 target, View source) {
        this.target = target;

        // Plain field lookups throw if the id is absent or the type does not match, and the
        // message names the field so the failing binding is easy to find.
        target.loginUserEd = Utils.findRequiredViewAsType(source, R.id.login_user_ed, "field 'loginUserEd'", EditText.class);
        View view;
        // For a clickable view the view is found once, then cast to the field's type and given the
        // listener, so field and listener share one lookup; the error text names both the field
        // and the method.
        view = Utils.findRequiredView(source, R.id.user_id_list, "field 'userIdList' and method 'onViewClicked'");

        target.userIdList = Utils.castView(view, R.id.user_id_list, "field 'userIdList'", ImageView.class);
        userIdListView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on a control such
        // as the login button does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view forwards to the same method and passes itself as the
                // argument.
                target.onViewClicked(clickedView);
            }
        });

        target.loginPwdEd = Utils.findRequiredViewAsType(source, R.id.login_pwd_ed, "field 'loginPwdEd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.pass_word_see, "field 'passWordSee' and method 'onViewClicked'");

        target.passWordSee = Utils.castView(view, R.id.pass_word_see, "field 'passWordSee'", ImageView.class);
        passWordSeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");

        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onViewClicked'");

        target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_register_btn, "field 'loginRegisterBtn' and method 'onViewClicked'");

        target.loginRegisterBtn = Utils.castView(view, R.id.login_register_btn, "field 'loginRegisterBtn'", TextView.class);
        loginRegisterBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onViewClicked'");

        target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
        wechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onViewClicked'");

        target.qqLogin = Utils.castView(view, R.id.qq_login, "field 'qqLogin'", ImageView.class);
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.weibo_login, "field 'weiboLogin' and method 'onViewClicked'");

        target.weiboLogin = Utils.castView(view, R.id.weibo_login, "field 'weiboLogin'", ImageView.class);
        weiboLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Input fields without click handling are bound by type only and get no kept view field.
        target.loginPhoneEd = Utils.findRequiredViewAsType(source, R.id.login_phone_ed, "field 'loginPhoneEd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.user_id_del, "field 'userIdDel' and method 'onViewClicked'");

        target.userIdDel = Utils.castView(view, R.id.user_id_del, "field 'userIdDel'", ImageView.class);
        userIdDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.reg_code_tv, "field 'regCodeTv' and method 'onViewClicked'");

        target.regCodeTv = Utils.castView(view, R.id.reg_code_tv, "field 'regCodeTv'", TextView.class);
        regCodeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // These three views are bound for reading or display only and have no click handler.
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.regCodeEd = Utils.findRequiredViewAsType(source, R.id.reg_code_ed, "field 'regCodeEd'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment1 target = this.target;
        // Clearing target first means a second unbind throws instead of working on fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are cleared first, then each kept view has its listener removed and is
        // dropped, so neither the fragment nor the views keep the other reachable after the view
        // is destroyed.
        target.loginUserEd = null;

        target.userIdList = null;

        target.loginPwdEd = null;

        target.passWordSee = null;

        target.loginBtn = null;

        target.forgetPwd = null;

        target.loginRegisterBtn = null;

        target.wechatLogin = null;

        target.qqLogin = null;

        target.weiboLogin = null;

        target.loginPhoneEd = null;

        target.userIdDel = null;

        target.regCodeTv = null;

        target.tvInfo = null;

        target.tvPhone = null;

        target.regCodeEd = null;

        // Removing the listener breaks the view's link back to the fragment through the forwarding
        // listener; this needs the kept view, since the fragment's own field is already null.
        userIdListView.setOnClickListener(null);

        userIdListView = null;
        passWordSeeView.setOnClickListener(null);

        passWordSeeView = null;
        loginBtnView.setOnClickListener(null);

        loginBtnView = null;
        forgetPwdView.setOnClickListener(null);

        forgetPwdView = null;
        loginRegisterBtnView.setOnClickListener(null);

        loginRegisterBtnView = null;
        wechatLoginView.setOnClickListener(null);

        wechatLoginView = null;
        qqLoginView.setOnClickListener(null);

        qqLoginView = null;
        weiboLoginView.setOnClickListener(null);

        weiboLoginView = null;
        userIdDelView.setOnClickListener(null);

        userIdDelView = null;
        regCodeTvView.setOnClickListener(null);

        regCodeTvView = null;
    }
}
