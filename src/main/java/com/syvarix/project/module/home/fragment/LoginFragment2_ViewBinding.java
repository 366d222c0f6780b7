/*
 * Connects LoginFragment2's annotated fields and click handler to the inflated login2 views
 * through ButterKnife. The constructor looks up each view by id and assigns it to the fragment
 * field. For the eight clickable views it also installs a DebouncingOnClickListener that forwards
 * to onViewClicked. unbind reverses all of this, and LoginFragment2 calls it from onDestroyView
 * after ButterKnife.bind created the binding in onCreateView.
 */
package com.syvarix.project.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LoginFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null later marks the binding as
     * already cleared.
     */
    private LoginFragment2 target;

    /**
     * Each of the eight fields below holds one clickable view, kept only so that unbind can detach
     * its listener.
     */
    private View view2131296685;
    private View view2131297036;
    private View view2131298162;
    private View view2131297375;
    private View view2131298082;
    private View view2131297027;
    private View view2131297295;
    private View view2131298164;

    @UiThread
    public LoginFragment2_ViewBinding(final LoginFragment2 target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the view is missing or has another type, and the quoted
        // text names the field in that error.
        target.regShenfenRg = Utils.findRequiredViewAsType(source, R.id.reg_shenfen_rg, "field 'regShenfenRg'", RadioGroup.class);
        target.loginUserEd = Utils.findRequiredViewAsType(source, R.id.login_user_ed, "field 'loginUserEd'", EditText.class);
        // For clickable views the lookup and the cast are separate steps, so the same View can be
        // stored and given a listener.
        view = Utils.findRequiredView(source, R.id.user_id_del, "field 'userIdDel' and method 'onViewClicked'");
        target.userIdDel = Utils.castView(view, R.id.user_id_del, "field 'userIdDel'", ImageView.class);
        view2131298082 = view;
        // The debouncing listener drops clicks that arrive in rapid succession and passes the view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reg_code_tv, "field 'regCodeTv' and method 'onViewClicked'");
        target.regCodeTv = Utils.castView(view, R.id.reg_code_tv, "field 'regCodeTv'", TextView.class);
        view2131297375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The code field gets no listener; the fragment only reads it and writes SMS codes into
        // it.
        target.regCodeEd = Utils.findRequiredViewAsType(source, R.id.reg_code_ed, "field 'regCodeEd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        view2131297027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onViewClicked'");
        target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_register_btn, "field 'loginRegisterBtn' and method 'onViewClicked'");
        target.loginRegisterBtn = Utils.castView(view, R.id.login_register_btn, "field 'loginRegisterBtn'", TextView.class);
        view2131297036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onViewClicked'");
        target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
        view2131298162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onViewClicked'");
        target.qqLogin = Utils.castView(view, R.id.qq_login, "field 'qqLogin'", ImageView.class);
        view2131297295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weibo_login, "field 'weiboLogin' and method 'onViewClicked'");
        target.weiboLogin = Utils.castView(view, R.id.weibo_login, "field 'weiboLogin'", ImageView.class);
        view2131298164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target into a local and nulling the field first makes a second call throw
        // instead of repeating the work.
        LoginFragment2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields is what makes LoginFragment2's handler null checks skip messages
        // that arrive after the view is gone.
        target.regShenfenRg = null;
        target.loginUserEd = null;
        target.userIdDel = null;
        target.regCodeTv = null;
        target.regCodeEd = null;
        target.loginBtn = null;
        target.forgetPwd = null;
        target.loginRegisterBtn = null;
        target.wechatLogin = null;
        target.qqLogin = null;
        target.weiboLogin = null;

        // Removing each listener drops the closure that refers to the fragment, so views that
        // outlive the binding no longer reach it.
        view2131298082.setOnClickListener(null);
        view2131298082 = null;
        view2131297375.setOnClickListener(null);
        view2131297375 = null;
        view2131297027.setOnClickListener(null);
        view2131297027 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131297036.setOnClickListener(null);
        view2131297036 = null;
        view2131298162.setOnClickListener(null);
        view2131298162 = null;
        view2131297295.setOnClickListener(null);
        view2131297295 = null;
        view2131298164.setOnClickListener(null);
        view2131298164 = null;
    }
}
