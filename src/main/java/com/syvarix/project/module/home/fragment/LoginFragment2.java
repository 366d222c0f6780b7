/*
 * Runs a sign-in screen that offers phone-plus-SMS-code login and third-party login through
 * WeChat, QQ or Weibo via UMShareAPI. Every click enters through onViewClicked. The phone path
 * runs requestSmsCode, then loginWithPhoneCode, optionally chooseUserType, and ends in
 * loginWithPhone. The third-party path runs authorizeThirdParty, then loginThirdParty, optionally
 * chooseUserTypeThenOpenLogin, and ends in loginWithOpenId. Both end steps store the returned
 * token, add it as a header on the shared RetrofitClient, and replace the host activity with
 * E3MainActivity. A Timer thread and an SMS content observer reach the views only through the
 * handler's message codes, and one loadingDialog is shown when a chain starts and hidden at each
 * of its exits.
 */
package com.syvarix.project.module.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.SmsCodeObserver;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.Token;
import com.syvarix.project.widget.dialog.IdentifyDialog;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields marked BindView are filled by LoginFragment2_ViewBinding during onCreateView and set back
 * to null in onDestroyView, so code running from late callbacks can find them null.
 */
public class LoginFragment2 extends BaseFragment {
    @BindView(R.id.reg_shenfen_rg)
    RadioGroup regShenfenRg;
    @BindView(R.id.login_user_ed)
    EditText loginUserEd;
    @BindView(R.id.user_id_del)
    ImageView userIdDel;
    @BindView(R.id.reg_code_tv)
    TextView regCodeTv;
    @BindView(R.id.reg_code_ed)
    EditText regCodeEd;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.login_register_btn)
    TextView loginRegisterBtn;
    @BindView(R.id.wechat_login)
    ImageView wechatLogin;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.weibo_login)
    ImageView weiboLogin;
    /**
     * Holds the binding returned by ButterKnife.bind and is released in onDestroyView; a second
     * unbind call throws.
     */
    Unbinder unbinder;
    /**
     * Created in onCreateView, and every HomeApi call below goes through it, so no request can be
     * made before the view exists.
     */
    private HomeApi userApi;
    /**
     * Stays null unless READ_SMS is granted, which is why onDestroy unregisters it only when it is
     * set.
     */
    private SmsCodeObserver smsObserver;
    /**
     * At most one task is live at a time: requestSmsCode cancels the previous task before
     * scheduling a new one, and message 3 cancels it when the count runs out.
     */
    private CountdownTask countdownTask;
    private LoadingDialog loadingDialog;
    /**
     * Seconds left on the resend countdown. It is decremented on the Timer thread and reset to 120
     * on the main thread by message 3.
     */
    private int countdownSeconds = 120;
    /**
     * One Timer per fragment instance. onDestroy cancels it, and a cancelled Timer can no longer
     * schedule tasks.
     */
    private Timer countdownTimer = new Timer();
    // 1: 填入短信验证码  2: 倒计时刷新  3: 重置倒计时
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 needs a non-null msg.obj; its text replaces whatever is in the
                    // code field.
                    if (regCodeEd != null) regCodeEd.setText(msg.obj.toString());
                    break;
                case 2:
                    if (regCodeTv != null) regCodeTv.setText(countdownSeconds + "秒后重新获取");
                    break;
                case 3:
                    // Putting back the exact label text re-enables requestSmsCode, which proceeds
                    // only while the label reads 获取验证码.
                    countdownSeconds = 120;
                    if (regCodeTv != null) regCodeTv.setText("获取验证码");
                    if (countdownTask != null) {
                        // Cancelling the task stops further ticks, but the Timer itself stays
                        // alive so the next request can schedule a new task.
                        countdownTask.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied to the root of
        // login2.
        View view = inflater.inflate(R.layout.login2, null);
        userApi = RetrofitClient.getInstance().createService(HomeApi.class);
        // READ_SMS is requested every time the view is created, and the observer is registered
        // only from the granted callback.
        registerSmsObserver();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and listener (see LoginFragment2_ViewBinding.unbind). Network
        // callbacks that are still pending are not cancelled.
        unbinder.unbind();
    }

    /**
     * Single dispatcher for all eight clickable views; the binding's debounced listeners route
     * each click here, and the method switches on the view id.
     */
    @OnClick({R.id.reg_code_tv, R.id.login_btn, R.id.forget_pwd, R.id.login_register_btn, R.id.user_id_del,
            R.id.wechat_login, R.id.qq_login, R.id.weibo_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reg_code_tv:
                requestSmsCode();
                break;
            case R.id.login_btn:
                loginWithPhoneCode();
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
                break;
            case R.id.login_register_btn:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                // Finishes the host activity, so pressing back in RegisterActivity does not return
                // to this screen.
                getActivity().finish();
                break;
            case R.id.user_id_del:
                loginUserEd.setText("");
                break;
            case R.id.wechat_login:
                // Each third-party button first clears the stored authorization for its platform
                // and then requests it again. The two calls are issued back to back rather than
                // chained through the revoke listener.
                revokeAuthorization(SHARE_MEDIA.WEIXIN);
                authorizeThirdParty(getActivity(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_login:
                revokeAuthorization(SHARE_MEDIA.QQ);
                authorizeThirdParty(getActivity(), SHARE_MEDIA.QQ);
                break;
            case R.id.weibo_login:
                revokeAuthorization(SHARE_MEDIA.SINA);
                authorizeThirdParty(getActivity(), SHARE_MEDIA.SINA);
            default:
                break;
        }
    }


    /**
     * 独立账号登录/注册
     */
    private void loginWithPhoneCode() {
        // Only emptiness is checked here; the 11-character length check exists only in
        // requestSmsCode.
        if (StringUtils.isEmpty(loginUserEd.getText().toString())) {
            ToastUtils.showToast(getContext(), "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(regCodeEd.getText().toString())) {
            ToastUtils.showToast(getContext(), "请填写验证码");
            return;
        }
        // The loading dialog stays up through the whole chain and is hidden by whichever step ends
        // it: a failure toast, a transport error, or a successful login.
        showLoading();
        userApi.quickLoginOrRegister(loginUserEd.getText().toString(), regCodeEd.getText().toString()).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    hideLoading();
                    ToastUtils.showToast(getContext(), "登录失败");
                    return;
                }
                // Status 0 routes through the user-type dialog before login, status 11 logs in
                // directly, and any other status is shown as a failure. The phone is read again
                // from the field at response time, not captured when the request was sent.
                int status = response.body().status;
                if (status == 0) {
                    chooseUserType(loginUserEd.getText().toString());
                } else if (status == 11) {
                    loginWithPhone(loginUserEd.getText().toString());
                } else {
                    hideLoading();
                    ToastUtils.showToast(getContext(), "登录失败");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast(getContext(), "网络异常");
            }
        });
    }

    /**
     * Shows IdentifyDialog and, on confirm, sends the chosen type with an empty second argument
     * and the phone as the third, then logs in with that phone. The loading dialog from
     * loginWithPhoneCode remains visible while this dialog is open.
     */
    private void chooseUserType(final String phone) {
        IdentifyDialog identifyDialog = new IdentifyDialog(getActivity(), R.style.ActionSheetDialogStyle, "", new IdentifyDialog.IdentifyListener() {
            @Override
            public void onConfirm(Dialog d, boolean isChange, int type) {
                userApi.updateUserType("" + type, "", phone).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.log("updateUserType", "成功");
                        loginWithPhone(phone);
                        MobclickAgent.onEvent(getContext(), "regist_success");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoading();
                        ToastUtils.showToast(getContext(), "网络异常");
                    }
                });
            }
        });
        identifyDialog.show();
    }


    /**
     * Logs in with the phone as the first argument and "0" as the last. loginWithOpenId makes the
     * same call with an empty phone and the openId last.
     */
    private void loginWithPhone(final String phone) {
        ApiService apiService = RetrofitClient.getInstance().createService(ApiService.class);
        apiService.login(phone, "", String.valueOf(1), "android", "0").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String resultJson) {
                hideLoading();
                Token token = new Gson().fromJson(resultJson, Token.class);
                // The header goes on the shared RetrofitClient, so services created after this
                // point send the token; for a token value t the header reads "Bearer t".
                RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.token);
                // Persists four values under the keys token, refreshToken, userType and
                // platformType, each taken as returned in Token.
                PreferencesUtils.putString("token", token.token);
                PreferencesUtils.putString("refreshToken", token.refreshToken);
                PreferencesUtils.putString("userType", token.userType);
                PreferencesUtils.putString("platformType", token.platformType);
                MobclickAgent.onProfileSignIn(phone);
                startActivity(new Intent(getActivity(), E3MainActivity.class));
                // Finishing the host removes the login screen once E3MainActivity has been
                // started.
                getActivity().finish();

            }

            @Override
            public void onError(Throwable t) {
                // A transport error only hides the dialog and shows no message.
                hideLoading();
            }

            @Override
            public void onFail(String message, int status) {
                hideLoading();
                ToastUtils.showToast(getContext(), message);
            }
        });
    }


    private void requestSmsCode() {
        // The label also serves as the countdown state: while it shows the seconds text, taps are
        // ignored. A second tap within the first second passes this check again, because the label
        // only changes at the first tick.
        String codeStr = regCodeTv.getText().toString();
        if (!codeStr.equals("获取验证码")) {
            return;
        }
        if (StringUtils.isEmpty(loginUserEd.getText().toString())) {
            ToastUtils.showMessage(getActivity(), "请输入手机号");
            return;
        }
        // Only the length is checked. For example, a 10-digit entry is rejected, while any 11
        // characters are accepted.
        if (loginUserEd.getText().toString().length() != 11) {
            ToastUtils.showMessage(getActivity(), "手机号不正确");
            return;
        }
        // The earlier task is cancelled so that only one counts down. The new task first fires
        // after 1000 ms and then every 1000 ms, and it starts before the server has answered.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new CountdownTask();
        countdownTimer.schedule(countdownTask, 1000, 1000);
        userApi.sendSmsCode(loginUserEd.getText().toString(), "1").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String resultJson) {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onFail(String message, int status) {
                ToastUtils.showMessage(getActivity(), message);
                // Reuses the same reset path as the end of the countdown, which restores 120
                // seconds and the 获取验证码 label.
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 授权第三方登录
     */
    public void authorizeThirdParty(final Activity activity, final SHARE_MEDIA share_media) {
        UMShareAPI.get(activity).getPlatformInfo(activity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                LogUtils.log("onStart", "onStart授权开始");
                showLoading();
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int status, Map<String, String> map) {
                // Only uid is passed on, as the openId for loginThirdParty; openid, unionid,
                // expires_in and gender are only logged.
                String uid = map.get("uid");
                String openID = map.get("openid");
                String unionID = map.get("unionid");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");//获取头像
                LogUtils.log("onComplete", "openid: " + openID);
                LogUtils.log("onComplete", "unionid: " + unionID);
                LogUtils.log("onComplete", "expires_in: " + expires_in);
                LogUtils.log("onComplete", "uid: " + uid);
                LogUtils.log("onComplete", "name: " + name);
                LogUtils.log("onComplete", "gender: " + gender);
                LogUtils.log("onComplete", "iconurl: " + iconurl);

                if (uid != null) {
                    ToastUtils.showToast(activity, "授权成功");
                    // Maps each platform to the code sent to the server: WEIXIN becomes "1", QQ
                    // "2" and SINA "3". Any other platform matches no case, which leaves the
                    // loading dialog shown.
                    switch (share_media) {
                        case WEIXIN:
                            loginThirdParty(uid, "1", name, iconurl);
                            break;
                        case QQ:
                            loginThirdParty(uid, "2", name, iconurl);
                            break;
                        case SINA:
                            loginThirdParty(uid, "3", name, iconurl);
                            break;
                    }
                } else {
                    ToastUtils.showToast(activity, "授权失败");
                    hideLoading();
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
                Toast.makeText(activity, "授权失败", Toast.LENGTH_LONG).show();
                LogUtils.log("onError", "onError: 授权失败");
                hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int i) {
                Toast.makeText(activity, "授权取消", Toast.LENGTH_LONG).show();
                LogUtils.log("onCancel", "onError: 授权取消");
                hideLoading();
            }
        });
    }

    /**
     * 选择用户类型，然后登录
     */
    private void chooseUserTypeThenOpenLogin(final String openId, final String nickName, final String platformType) {
        IdentifyDialog identifyDialog = new IdentifyDialog(getActivity(), R.style.ActionSheetDialogStyle, "", new IdentifyDialog.IdentifyListener() {
            @Override
            public void onConfirm(Dialog d, boolean isChange, int type) {
                userApi.updateUserType("" + type, openId, "").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.log("updateUserType", "成功");
                        loginWithOpenId(openId, platformType);
                        MobclickAgent.onEvent(getContext(), "regist_success");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoading();
                        ToastUtils.showToast(getContext(), "网络异常");
                    }
                });
            }

        });
        identifyDialog.show();
    }


    /**
     * Registers or looks up the account for the platform user. showLoading does nothing if the
     * dialog from onStart is still showing. Status 0 goes through the user-type dialog, status 11
     * logs in directly, and anything else is reported as a failure.
     */
    public void loginThirdParty(final String openId, String platformType, final String nickName, String headUrl) {
        showLoading();
        userApi.registerOtherQuick(openId, platformType, nickName, headUrl).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    hideLoading();
                    ToastUtils.showToast(getContext(), "登录失败");
                    return;
                }
                int status = response.body().status;
                if (status == 0) {
                    chooseUserTypeThenOpenLogin(openId, nickName, platformType);
                } else if (status == 11) {
                    loginWithOpenId(openId, platformType);
                } else {
                    hideLoading();
                    ToastUtils.showToast(getContext(), "登录失败");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                // A transport failure hides the dialog without a message, unlike
                // loginWithPhoneCode.
                hideLoading();
            }
        });
    }

    /**
     * Handles the token the same way as loginWithPhone, except that the phone argument is empty
     * and the openId is sent last.
     */
    private void loginWithOpenId(final String openId, final String platformType) {
        ApiService apiService = RetrofitClient.getInstance().createService(ApiService.class);
        apiService.login("", "", String.valueOf(1), "android", openId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String resultJson) {
                hideLoading();
                Token token = new Gson().fromJson(resultJson, Token.class);
                RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.token);
                PreferencesUtils.putString("token", token.token);
                PreferencesUtils.putString("refreshToken", token.refreshToken);
                PreferencesUtils.putString("userType", token.userType);
                PreferencesUtils.putString("platformType", token.platformType);
                // The analytics sign-in records platformType as the provider and openId as the
                // user id.
                MobclickAgent.onProfileSignIn(platformType, openId);
                startActivity(new Intent(getActivity(), E3MainActivity.class));
                getActivity().finish();

            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
            }

            @Override
            public void onFail(String message, int status) {
                hideLoading();
                ToastUtils.showToast(getContext(), message);
            }
        });
    }


    /**
     * Asks UMShareAPI to delete the stored authorization for the platform. The listener only logs,
     * so the caller never learns whether the deletion succeeded.
     */
    private void revokeAuthorization(final SHARE_MEDIA share_media) {
        UMShareAPI.get(getActivity()).deleteOauth(getActivity(), share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.log("onStart", "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.log("onComplete", "onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.log("onError", "onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.log("onCancel", "onCancel");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (smsObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    private void registerSmsObserver() {
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, new PermissionCallback() {
            @Override
            public void onDenied(String otherPermission) {

            }

            @Override
            public void onGranted() {
                smsObserver = new SmsCodeObserver(getActivity(), handler);
                getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to PermissionManager so it can call back the listener from
        // registerSmsObserver; the requestCode is not passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. Calling it while the dialog is
     * showing does nothing, so repeated calls along a chain do not stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every exit path can call it
     * unconditionally.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    /**
     * Runs on the Timer's thread, so it changes only the counter and leaves view updates to the
     * handler. Starting from 120, ticks one to 119 post message 2 with 119 down to 1 seconds, and
     * tick 120 reaches 0 and posts message 3, so the countdown lasts 120 seconds.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds > 0) {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    }
}
