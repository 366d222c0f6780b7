/*
 * Drives the login screen, which offers three sign-in routes: account and password, phone number
 * plus SMS code, and Weibo, QQ or WeChat authorization through Umeng. Every route ends in a
 * `login` call on `ApiService` whose JSON result is parsed into a `Token`. That token is installed
 * as the shared Retrofit client's `X-Authorization` header and persisted to preferences, and then
 * either `E3MainActivity` opens or the host activity finishes. New phone or third-party accounts
 * are first sent through an identity dialog and `updateUserType` before that login call. A `Timer`
 * task and a main-thread `Handler` share `countdownSeconds` to run the 120-second resend countdown
 * on the SMS button.
 */
package com.syvarix.project.module.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.home.activity.ForgetPasswordActivity;
import com.syvarix.project.module.home.activity.RegisterActivity;
import com.syvarix.project.module.home.adapter.LoginListAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.Md5Utils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.XmlCharUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.Token;
import com.syvarix.project.widget.dialog.AgreementDialog;
import com.syvarix.project.widget.dialog.AgreementDialog2;
import com.syvarix.project.widget.dialog.IdentifyDialog;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.syvarix.project.widget.dialog.ServeAskDialog;
import com.syvarix.project.widget.dialog.SetPasswordDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are injected by ButterKnife in `onCreateView` and released in `onDestroyView`. Callbacks
 * that can arrive after that, such as countdown ticks, must not assume the bound fields are still
 * set.
 */
public class LoginFragment1 extends BaseFragment {
    @BindView(R.id.login_user_ed)
    EditText loginUserEd;
    @BindView(R.id.user_id_list)
    ImageView userIdList;
    @BindView(R.id.user_id_del)
    ImageView userIdDel;
    @BindView(R.id.login_phone_ed)
    EditText loginPhoneEd;
    Unbinder unbinder;
    /**
     * Starts true to match the masked password field, and is flipped only by
     * `togglePasswordVisibility`.
     */
    private boolean passwordHidden = true;
    @BindView(R.id.login_pwd_ed)
    EditText loginPwdEd;

    /**
     * Created in `onCreateView` before any listener can fire. Verification-code, quick-register,
     * third-party lookup and identity update requests all go through it.
     */
    private HomeApi userApi;
    @BindView(R.id.pass_word_see)
    ImageView passWordSee;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_register_btn)
    TextView loginRegisterBtn;
    @BindView(R.id.wechat_login)
    ImageView wechatLogin;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.weibo_login)
    ImageView weiboLogin;
    @BindView(R.id.reg_code_ed)
    EditText regCodeEd;
    private LoadingDialog loadingDialog;
    /**
     * A cancelled `TimerTask` cannot be scheduled again, so each countdown run gets a fresh
     * instance and the previous one is cancelled first.
     */
    private CountdownTask countdownTask;
    /**
     * One `Timer` serves all countdown runs. Cancelling a task leaves the timer itself usable for
     * the next `schedule` call.
     */
    private Timer countdownTimer = new Timer();
    /**
     * Written by the timer thread in `CountdownTask` and reset to 120 by the handler's message 3
     * on the main thread. Its value is what the button label shows.
     */
    private int countdownSeconds = 120; // 初始倒计时120
    @BindView(R.id.reg_code_tv)
    TextView regCodeTv;
    private AgreementDialog agreementDialog;
    // 富文本内容
    private String privacyText = "点击查看《示例学苑隐私保护政策》以及《示例学苑用户服务协议》";
    /**
     * Span offsets in `initSpannableText` are hard-coded against this exact text, so editing it
     * requires updating those offsets.
     */
    private String hotlineText = "全国服务热线：400-123-4567";
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife binding must happen before
        // `initListeners`, which reads and wires the bound views.
        View view = inflater.inflate(R.layout.login1, null);
        unbinder = ButterKnife.bind(this, view);
        userApi = RetrofitClient.getInstance().createService(HomeApi.class);
        initListeners();

        // The agreement dialog appears on every creation until the user agrees once. `onAgree`
        // stores the flag that suppresses it afterwards.
        if (!PreferencesUtils.getBoolean("Agree", false)) {
            agreementDialog = new AgreementDialog(getContext());
            agreementDialog.setListener(new AgreementDialog.AgreementListener() {
                @Override
                public void onDisagree() {
                    // Declining does not close the agreement dialog; a second confirm dialog
                    // decides between leaving the screen and returning to the agreement.
                    showExitConfirm();
                }

                @Override
                public void onAgree() {
                    PreferencesUtils.putBoolean("Agree", true);
                    agreementDialog.dismiss();
                }

                @Override
                public void onUserAgreementClick() {
                    // Argument "1" opens the user agreement and "2" the privacy policy, matching
                    // the two clickable spans in `initSpannableText`.
                    AgreementDialog2 dialog = new AgreementDialog2(getContext(), "1");
                    dialog.show();
                }

                @Override
                public void onPrivacyPolicyClick() {
                    AgreementDialog2 dialog = new AgreementDialog2(getContext(), "2");
                    dialog.show();
                }

            });
            agreementDialog.show();
        }

        return view;
    }

    /**
     * `onNo` finishes the whole host activity, while `onYes` only closes this confirm dialog,
     * leaving the agreement dialog still showing underneath.
     */
    private void showExitConfirm() {
        ServeAskDialog dialog = new ServeAskDialog(getContext());
        dialog.setListener(new ServeAskDialog.ServeAskListener() {
            @Override
            public void onNo() {
                getActivity().finish();
            }

            @Override
            public void onYes() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Fills the fields from the last successful account login stored by `doLogin` before the
     * watchers are added, so this prefill does not trigger them.
     */
    private void initListeners() {
        initSpannableText();

        if (!StringUtils.isEmpty(PreferencesUtils.getString("userName"))) {
            loginUserEd.setText(PreferencesUtils.getString("userName"));
        }
        if (!StringUtils.isEmpty(PreferencesUtils.getString("pwd"))) {
            loginPwdEd.setText(PreferencesUtils.getString("pwd"));
        }

        loginUserEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在文本改变前被调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本改变时被调用
                if (s.length() == 0) {
                    // Clearing the account name also clears the password, so a stale password from
                    // the prefill or the saved-user popup is not reused for another account.
                    loginPwdEd.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 在文本改变后被调用

            }
        });

        loginPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在文本改变前被调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本改变时被调用
                if (s.length() == 0) {
                    // Clearing the phone number also wipes any code typed for it.
                    regCodeEd.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 在文本改变后被调用

            }
        });

        regCodeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在文本改变前被调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本改变时被调用
                if (s.length() == 6) {
                    // Fires on every edit that leaves exactly six characters. Typing a seventh
                    // does not retrigger it, but deleting back down to six submits again.
                    loginWithPhoneCode();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 在文本改变后被调用

            }
        });

    }

    /**
     * Offsets in `privacyText`: index 4 is the first opening bracket and index 15 its closing
     * bracket, 16 and 17 are the joining word, and 18 to 29 hold the second bracketed title, so
     * the end-exclusive ranges 4–16 and 18–30 cover each title with its brackets.
     */
    private void initSpannableText() {
        SpannableStringBuilder privacyBuilder = new SpannableStringBuilder(privacyText);
        SpannableStringBuilder phoneBuilder = new SpannableStringBuilder(hotlineText);

        // 两个相同比例的RelativeSizeSpan实例，分别用于两段文字
        RelativeSizeSpan sizeSpanPrivacy = new RelativeSizeSpan(1.2f);
        // A span object can be attached only once per `Spannable`. Setting the same instance a
        // second time would just move it, so each range needs its own `RelativeSizeSpan`.
        RelativeSizeSpan sizeSpanPhone = new RelativeSizeSpan(1.2f);

        // 为电话号码设置颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6b00"));

        // 创建隐私政策ClickableSpan
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtils.logInfo("onClick", "1111");
                AgreementDialog2 dialog = new AgreementDialog2(getContext(), "2");
                dialog.show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff6b00")); // 设置链接颜色为橙色
                ds.setUnderlineText(false); // 取消下划线
            }
        };

        // 创建用户协议ClickableSpan
        ClickableSpan userClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtils.logInfo("onClick", "2222");
                AgreementDialog2 dialog = new AgreementDialog2(getContext(), "1");
                dialog.show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff6b00")); // 设置链接颜色为橙色
                ds.setUnderlineText(false); // 取消下划线
            }
        };

        // 设置隐私政策的Span
        privacyBuilder.setSpan(sizeSpanPhone, 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyBuilder.setSpan(sizeSpanPrivacy, 18, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The first title opens the privacy policy ("2") and the second the user agreement ("1").
        // The clicks work only because `tvInfo` gets `LinkMovementMethod` below.
        privacyBuilder.setSpan(privacyClick, 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyBuilder.setSpan(userClick, 18, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight hides the selection tint that `LinkMovementMethod` would
        // otherwise draw over a pressed link.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance()); // 开启点击
        tvInfo.setText(privacyBuilder);
        tvInfo.setHighlightColor(Color.parseColor("#00000000")); // 取消长按后的颜色变化

        tvPhone.setMovementMethod(LinkMovementMethod.getInstance());
        // In `hotlineText` the full-width colon sits at index 6, so the range 7–19 colors exactly
        // the digits and dashes up to the end of the 19-character string.
        phoneBuilder.setSpan(colorSpan, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置电话号码颜色
        tvPhone.setText(phoneBuilder);
        tvPhone.setHighlightColor(Color.parseColor("#00000000")); // 取消长按后的颜色变化
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the ButterKnife-bound fields, which is why the handler checks
        // `regCodeTv` for null before touching it.
        unbinder.unbind();
    }

    @OnClick({R.id.user_id_del, R.id.pass_word_see, R.id.reg_code_tv, R.id.login_btn, R.id.user_id_list, R.id.login_register_btn, R.id.forget_pwd,
            R.id.wechat_login, R.id.qq_login, R.id.weibo_login})
    public void onViewClicked(View view) {
        // Weibo and QQ first clear any stored authorization for that platform, while WeChat first
        // checks that the app is installed. All three then share `thirdPartyLogin`.
        switch (view.getId()) {
            case R.id.reg_code_tv:
                requestVerifyCode();
                break;
            case R.id.weibo_login:
                logoutOauth(SHARE_MEDIA.SINA);
                thirdPartyLogin(getActivity(), SHARE_MEDIA.SINA);
                break;
            case R.id.qq_login:
                logoutOauth(SHARE_MEDIA.QQ);
                thirdPartyLogin(getActivity(), SHARE_MEDIA.QQ);
                break;
            case R.id.wechat_login:
                loginWithWechat();
                break;
            case R.id.forget_pwd:
                //跳转到忘记密码界面
                Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                intent.putExtra("mType", 1);
                startActivity(intent);
                break;
            case R.id.login_register_btn:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                // Going to registration finishes the host activity, unlike the forgot-password
                // route, which keeps it on the back stack.
                getActivity().finish();
                break;
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.user_id_list:
                showUserListPopup();
                break;
            case R.id.pass_word_see:
                togglePasswordVisibility();
                break;
            case R.id.user_id_del:
                loginPhoneEd.setText("");
                break;
        }
    }

    private void loginWithWechat() {
        // 首先检查是否安装微信
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        boolean isWXInstalled = iwxapi.isWXAppInstalled();
        if (!isWXInstalled) {
            ToastUtils.showToast(getContext(), "您还未安装微信");
        } else {
            thirdPartyLogin(getActivity(), SHARE_MEDIA.WEIXIN);
        }
    }

    private void requestVerifyCode() {
        // 向服务器请求并获取验证码
        if (!regCodeTv.getText().toString().equals("获取验证码")) {
            // The label doubles as the state flag: while a countdown shows "N秒后重新获取", taps are
            // ignored until message 3 restores "获取验证码".
            return;
        }

        if (StringUtils.isEmpty(loginPhoneEd.getText().toString())) {
            ToastUtils.show(getActivity(), "请输入手机号");
            return;
        }

        if (loginPhoneEd.getText().toString().length() != 11) {
            ToastUtils.show(getActivity(), "手机号不正确");
            return;
        }

        // The countdown starts before the SMS request is answered. A failure response posts
        // message 3, which ends it at once so the user can request again.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new CountdownTask();
        // The first tick comes one second after the tap and then every second. For example, the
        // label reads 119 after one second, and after 120 ticks the counter hits 0, which triggers
        // message 3.
        countdownTimer.schedule(countdownTask, 1000, 1000);

        // Sends the phone number with type "1". Success and transport errors leave the countdown
        // running.
        userApi.sendSmsCode(loginPhoneEd.getText().toString(), "1").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String resData) {

            }

            @Override
            public void onFail(String errMsg, int code) {
                ToastUtils.show(getActivity(), errMsg);
                // Message 3 takes the same path as the natural end of the countdown, resetting the
                // counter and label and cancelling the task.
                Message msg = new Message();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable t) {

            }
        });

    }

    /**
     * Called automatically by the code field's watcher. The phone length is not checked here, only
     * that both fields are non-empty.
     */
    private void loginWithPhoneCode() {
        if (StringUtils.isEmpty(loginPhoneEd.getText().toString())) {
            ToastUtils.showToast(getContext(), "请输入手机号");
            return;
        }

        if (StringUtils.isEmpty(regCodeEd.getText().toString())) {
            ToastUtils.showToast(getContext(), "请填写验证码");
            return;
        }

        // The loading dialog stays up across the chained calls on success. `loginWithPhone` or a
        // failure callback hides it.
        showLoading();
        userApi.quickLoginOrRegister(loginPhoneEd.getText().toString(), regCodeEd.getText().toString()).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.body() == null) {
                    hideLoading();
                    return;
                }
                // Status 0 marks a newly created account, which must pick an identity before
                // logging in. Status 11 marks an existing account, which logs in directly. Status
                // 7 shows the server message, and any other status just removes the loading
                // dialog.
                int status = response.body().status;
                if (status == 0) {
                    //注册成功
                    showUserTypeDialog(loginPhoneEd.getText().toString());
                } else if (status == 11) {
                    //已注册
                    loginWithPhone(loginPhoneEd.getText().toString());
                } else if (status == 7) {
                    ToastUtils.showToast(getContext(), response.body().msg);
                    hideLoading();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Swaps the field between plain and masked display and keeps `passwordHidden` and the eye icon
     * in step with it.
     */
    private void togglePasswordVisibility() {
        if (passwordHidden) {
            // 设置密码可见
            passWordSee.setImageResource(R.drawable.password_open);
            HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
            loginPwdEd.setTransformationMethod(method1);
            passwordHidden = false;
        } else {
            // 设置密码不可见
            passWordSee.setImageResource(R.drawable.password_close);
            PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
            loginPwdEd.setTransformationMethod(method2);
            passwordHidden = true;
        }
        // 将光标移到末尾
        loginPwdEd.setSelection(loginPwdEd.getText().toString().trim().length());
    }

    private void loginWithPhone(String phone) {
        // Phone login sends the number with an empty password and "1" in the third position,
        // whereas `doLogin` sends "0" there. The fifth argument is "0" here and the OpenID only in
        // `loginWithOauth`.
        RetrofitClient.getInstance().createService(ApiService.class).login(phone, "", String.valueOf(1), "android", "0").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String resData) {
                hideLoading();
                Token token = new Gson().fromJson(resData, Token.class);
                // Installing the header on the shared client makes later requests carry the token.
                // The preference copies keep it for future runs.
                RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.token);
                PreferencesUtils.putString("token", token.token);
                PreferencesUtils.putString("refreshToken", token.refreshToken);
                PreferencesUtils.putString("userType", token.userType);
                PreferencesUtils.putString("platformType", token.platformType);

                // Analytics sign-in is keyed by the phone number here, by platform type and OpenID
                // for third-party logins, and by account name in `doLogin`.
                MobclickAgent.onProfileSignIn(phone);

                startActivity(new Intent(getActivity(), E3MainActivity.class));

                getActivity().finish();
            }

            @Override
            public void onFail(String errMsg, int code) {
                hideLoading();
                ToastUtils.showToast(getContext(), errMsg);
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
            }
        });
    }

    private void showUserTypeDialog(String phone) {
        // Shown only after quick registration returns status 0. Confirming first records the
        // chosen identity, keyed by phone with an empty OpenID, and then logs in. A failed update
        // only hides the loading dialog.
        Dialog dialog = new IdentifyDialog(getActivity(), R.style.ActionSheetDialogStyle, "", new IdentifyDialog.IdentifyListener() {
            @Override
            public void onConfirm(Dialog dialog1, boolean isBinding, int identity) {
                userApi.updateUserType("" + identity, "", phone).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.logDebug("updateUserType", "成功");
                        loginWithPhone(phone);
                        MobclickAgent.onEvent(getContext(), "regist_success");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoading();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * `onStart` raises the loading dialog. Error and cancel hide it, while completion hands off to
     * `checkOauthAccount`, which raises it again and hides it on failure paths.
     */
    public void thirdPartyLogin(Activity context, SHARE_MEDIA platform) {
        UMShareAPI.get(context).getPlatformInfo(context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoading();
                LogUtils.logDebug("onStart", "onStart授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int arg1, Map<String, String> data) {
                // Only `uid` and the cleaned name and avatar URL feed into the account check. The
                // other fields are read just for the debug log.
                String openId = data.get("openid");
                String unionId = data.get("unionid");
                String expiresIn = data.get("expires_in");
                String uid = data.get("uid");
                // Invalid XML characters are stripped from the display name before it is sent to
                // the server as the nickname.
                String name = XmlCharUtils.removeInvalidChars(data.get("name"));
                String gender = data.get("gender");
                String iconURL = data.get("iconurl");

                LogUtils.logDebug("onComplete", "openid: " + openId);
                LogUtils.logDebug("onComplete", "unionid: " + unionId);
                LogUtils.logDebug("onComplete", "expires_in: " + expiresIn);
                LogUtils.logDebug("onComplete", "uid: " + uid);
                LogUtils.logDebug("onComplete", "name: " + name);
                LogUtils.logDebug("onComplete", "gender: " + gender);
                LogUtils.logDebug("onComplete", "iconurl: " + iconURL);
                // A missing `uid` stops the flow here without a toast.
                if (uid != null) {
                    ToastUtils.showToast(context, "授权成功");
                    // Maps the platform to its server code: WeChat "1", QQ "2", Weibo "3". Any
                    // other platform is ignored.
                    switch (platform) {
                        case SINA:
                            checkOauthAccount(uid, "3", name, iconURL);
                            break;
                        case QQ:
                            checkOauthAccount(uid, "2", name, iconURL);
                            break;
                        case WEIXIN:
                            checkOauthAccount(uid, "1", name, iconURL);
                            break;
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int arg1, Throwable throwable) {
                ToastUtils.showToast(context, "授权失败");
                LogUtils.logDebug("onError", "onError: 授权失败");
                hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int arg1) {
                Toast.makeText(context, "授权取消", Toast.LENGTH_LONG).show();
                LogUtils.logDebug("onCancel", "onError: 授权取消");
                hideLoading();
            }
        });
    }

    /**
     * Third-party counterpart of `showUserTypeDialog`: the identity update is keyed by OpenID with
     * an empty phone, and success continues with `loginWithOauth`.
     */
    private void updateUserTypeAndBind(String openId, String authPlatformType) {
        Dialog dialog = new IdentifyDialog(getActivity(), R.style.ActionSheetDialogStyle, "", new IdentifyDialog.IdentifyListener() {
            @Override
            public void onConfirm(Dialog dialog1, boolean isBinding, int identity) {
                userApi.updateUserType("" + identity, openId, "").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.logDebug("updateUserType", "成功");
                        loginWithOauth(openId, authPlatformType);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoading();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to register or recognize this third-party identity. The `uid` from
     * `thirdPartyLogin` arrives here as `openId`.
     */
    public void checkOauthAccount(String openId, String authPlatformType, String name, String avatar) {
        showLoading();
        userApi.registerOtherQuick(openId, authPlatformType, name, avatar).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.body() == null) {
                    hideLoading();
                    return;
                }
                int status = response.body().status;
                // Status 0 means a new account, which goes through the identity dialog. Status 11
                // means an existing account, which logs in directly. Any other status only removes
                // the loading dialog.
                if (status == 0) {
                    //注册成功
                    updateUserTypeAndBind(openId, authPlatformType);
                } else if (status == 11) {
                    //已注册
                    loginWithOauth(openId, authPlatformType);
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void loginWithOauth(String openId, String authPlatformType) {
        // Account and password are empty and the OpenID goes in the fifth position. The success
        // path stores the token exactly as the phone login does.
        RetrofitClient.getInstance().createService(ApiService.class).login("", "", String.valueOf(1), "android", openId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String resData) {
                hideLoading();
                Token token = new Gson().fromJson(resData, Token.class);
                RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.token);
                PreferencesUtils.putString("token", token.token);
                PreferencesUtils.putString("refreshToken", token.refreshToken);
                PreferencesUtils.putString("userType", token.userType);
                PreferencesUtils.putString("platformType", token.platformType);

                // Uses the two-argument sign-in so analytics records the platform code alongside
                // the OpenID.
                MobclickAgent.onProfileSignIn(authPlatformType, openId);

                startActivity(new Intent(getActivity(), E3MainActivity.class));

                getActivity().finish();
            }

            @Override
            public void onFail(String errMsg, int code) {
                hideLoading();
                ToastUtils.showToast(getContext(), errMsg);
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Results are only logged. The caller starts `thirdPartyLogin` right after this call without
     * waiting for it to finish.
     */
    private void logoutOauth(SHARE_MEDIA media) {
        UMShareAPI.get(getActivity()).deleteOauth(getActivity(), media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.logDebug("onStart", "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.logDebug("onComplete", "onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.logDebug("onError", "onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.logDebug("onCancel", "onCancel");
            }
        });

    }

    /**
     * Created with the fragment, so it runs on the looper of the constructing thread.
     * `CountdownTask` runs on the `Timer` thread and must post its view updates through this
     * handler rather than touch views directly.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 处理消息
            switch (msg.what) {
                case 1:
                    regCodeEd.setText(msg.obj.toString());
                    break;
                case 2:
                    // 更新倒计时
                    if (regCodeTv != null) {
                        // Message 2 shows the remaining seconds, for example "119秒后重新获取" after the
                        // first tick.
                        regCodeTv.setText(countdownSeconds + "秒后重新获取");
                    }
                    break;
                case 3:
                    // 倒计时结束
                    countdownSeconds = 120; // 重置倒计时
                    // The counter is reset before the label so the next `requestVerifyCode` starts
                    // again from 120, and cancelling the task stops further ticks from this run.
                    if (regCodeTv != null) {
                        regCodeTv.setText("获取验证码"); // 更新按钮文本
                    }
                    if (countdownTask != null) {
                        countdownTask.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each run decrements the shared counter and posts 2 while time remains, or 3 once it reaches
     * zero, which cancels the task.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownSeconds--;

            // 检查是否需要停止倒计时
            if (countdownSeconds > 0) {
                // 发送消息更新UI
                Message msg = new Message();
                msg.what = 2;
                messageHandler.sendMessage(msg);
            } else {
                // 发送消息更新UI
                Message msg = new Message();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The drop-down lists account names saved by successful password logins. Picking one fills
     * both fields and closes the popup.
     */
    private void showUserListPopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_userlist, null);
        XRecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setPullRefreshEnabled(false);

        // Comes from `getSavedUserList`, so it is null when no account has ever been saved.
        List<String> data = getSavedUserList();
        LoginListAdapter adapter = new LoginListAdapter(data, getActivity());
        recyclerView.setAdapter(adapter);

        // The last argument makes the popup focusable, so it takes input and can be dismissed by
        // touching outside it.
        PopupWindow popupWindow = new PopupWindow(popupView, DisplayUtils.getDimensionPixelSize(R.dimen.dp_200, getActivity()), DisplayUtils.getDimensionPixelSize(R.dimen.dp_165, getActivity()), true);
        // Giving the popup a background drawable is what lets outside touches dismiss it on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAsDropDown(loginUserEd);

        adapter.setItemClickListener(new LoginListAdapter.ItemClickListener() {
            @Override
            public void onItemSelected(String selectedItem) {

            }

            @Override
            public void onItemIndexSelected(String selectedItem, int i) {
                loginUserEd.setText(selectedItem);
                // The password is looked up under a preference key equal to the account name,
                // matching how `doLogin` stores it on success.
                String pwd = PreferencesUtils.getString(selectedItem);
                loginPwdEd.setText(pwd);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * `userList` holds comma-separated names, for example "amy,bob" becomes ["amy", "bob"]. With
     * nothing stored the method returns null.
     */
    private List<String> getSavedUserList() {
        String str = PreferencesUtils.getString("userList");
        if (str == null) {
            LogUtils.logDebug("222", "222");
            return null;
        } else {
            // `Arrays.asList` gives a fixed-size view of the split array, so adding or removing
            // entries throws.
            List<String> localList = Arrays.asList(str.split(","));
            return localList;
        }
    }

    private void doLogin() {
        // 1、检查用户名密码是否合法
        String userName = loginUserEd.getText().toString().trim();
        // Both values are trimmed before validation, so leading or trailing spaces neither count
        // toward the length limit nor reach the server.
        String password = loginPwdEd.getText().toString().trim();
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToast(getActivity(), "请输入用户名");
            return;
        }

        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast(getActivity(), "请输入密码");
            return;
        }

        // Only letters and digits, 6 to 18 characters. For example "abc123" passes, while "abc12"
        // (too short) and "abc-123" (hyphen) are rejected before any request.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,18}$");
        Matcher matcher = pattern.matcher(password);
        if (!matcher.matches()) {
            ToastUtils.showToast(getActivity(), "密码由6~18位字符组合");
            return;
        }

        showLoading();
        // The password is sent as its MD5 digest, and "0" in the third position sets this request
        // apart from the phone and third-party logins.
        RetrofitClient.getInstance().createService(ApiService.class).login(userName, Md5Utils.md5(password), String.valueOf(0), "android", "0").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String resData) {
                hideLoading();
                Token token = new Gson().fromJson(resData, Token.class);
                // This runs before the first-login check, so the account enters the saved-user
                // popup even when it must finish registration first.
                PreferencesUtils.putString(loginUserEd.getText().toString(), loginPwdEd.getText().toString());
                PreferencesUtils.addToList("userList", loginUserEd.getText().toString());
                boolean isNatureActivity = PreferencesUtils.getBoolean("isNatureActivity", false);
                //初次登录，跳转到注册页面
                if (token.isFirstLogin) {
                    // A first login opens registration with the account and user type, but stores
                    // no token and leaves this activity running.
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    intent.putExtra("account", loginUserEd.getText().toString());
                    intent.putExtra("userType", token.userType);
                    startActivity(intent);
                } else {
                    // The remembered account and password are written only here, and
                    // `initListeners` prefills the fields from them next time.
                    RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.token);
                    PreferencesUtils.putString("token", token.token);
                    PreferencesUtils.putString("refreshToken", token.refreshToken);
                    PreferencesUtils.putString("userType", token.userType);
                    PreferencesUtils.putString("platformType", token.platformType);
                    PreferencesUtils.putString("userName", loginUserEd.getText().toString());
                    PreferencesUtils.putString("pwd", loginPwdEd.getText().toString());
                    // If `isNatureActivity` is set, the flag and `isVisitor` are cleared and the
                    // activity just finishes, returning to whatever screen launched it instead of
                    // opening the main screen.
                    if (isNatureActivity) {
                        PreferencesUtils.putBoolean("isNatureActivity", false);
                        PreferencesUtils.putBoolean("isVisitor", false);
                        getActivity().finish();
                    } else {
                        MobclickAgent.onProfileSignIn(loginUserEd.getText().toString());
                        startActivity(new Intent(getActivity(), E3MainActivity.class));
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFail(String errMsg, int code) {
                hideLoading();
                // The server signals a password-less account through this exact message text. Only
                // that case opens the set-password dialog; every other failure is shown as a
                // toast.
                if ("密码为空去绑定密码".equals(errMsg)) {
                    SetPasswordDialog dialog = new SetPasswordDialog(getActivity(), R.style.ActionSheetDialogStyle);
                    dialog.setListener(new SetPasswordDialog.SetPasswordListener() {
                        @Override
                        public void onSetPassword() {
                            dialog.dismiss();
                            //进入修改密码页面，mType 1：忘记密码，2：未设置密码
                            Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                            intent.putExtra("mType", 2);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showToast(getActivity(), errMsg);
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // The dialog is created on first use and reused afterwards. The `isShowing` check keeps
        // the chained calls that each call this method from stacking several dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden, so every failure path
        // can call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
