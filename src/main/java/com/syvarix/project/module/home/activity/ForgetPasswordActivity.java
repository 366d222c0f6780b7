/*
 * Handles resetting or setting a password by phone: the user requests an SMS code, enters it with
 * the new password twice, and once the server accepts them is logged in with that password.
 * sendCode starts a 120-second countdown on a Timer, and its background ticks post messages to the
 * main-thread handler, which relabels the code button. That label also blocks a second request
 * while the countdown runs. An SMS content observer, registered only once READ_SMS is available,
 * posts through the same handler to fill in the code. submit validates locally and sends
 * recoverPassword with an MD5 of the password, then loginWithNewPassword stores the returned
 * tokens or sends a first-time user to RegisterActivity.
 */
package com.syvarix.project.module.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.Md5Utils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.SmsCodeObserver;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.Token;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_del)
    ImageView ivDel;
    @FieldBinding(R.id.forget_phone_ed)
    EditText phoneEd;
    @FieldBinding(R.id.forget_code_tv)
    TextView codeTv;
    @FieldBinding(R.id.forget_code_ed)
    EditText codeEd;
    @FieldBinding(R.id.forget_pwd_ed)
    EditText pwdEd;
    @FieldBinding(R.id.forget_repwd_ed)
    EditText repwdEd;
    @BindView(R.id.unit_head_nandu)
    TextView unitHeadNandu;

    private HomeApi api;
    /**
     * Read from the mType extra, defaulting to 0; 1, 2 and 3 choose the heading text in initViews,
     * and any other value keeps the layout's heading.
     */
    private int type;
    /**
     * Seconds left before another code can be requested; decremented by CountdownTask on the timer
     * thread and reset to 120 by handler message 3.
     */
    private int countdown = 120;
    /**
     * One Timer for the activity's lifetime; each request schedules a fresh task on it, and
     * onDestroy cancels it.
     */
    private Timer timer = new Timer();
    private CountdownTask countdownTask;
    private SmsCodeObserver smsObserver;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    /**
     * True while pwdEd masks its text; flipped only by togglePasswordVisibility.
     */
    private boolean passwordHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("mType", 0);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the task and the timer stops ticks posting to the handler after the screen is
        // gone, and unregistering the observer stops SMS changes from reaching this destroyed
        // activity.
        super.onDestroy();
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        api = RetrofitClient.getInstance().createService(HomeApi.class);
        if (type == 1) {
            unitHeadNandu.setText("忘记密码");
        } else if (type == 2) {
            unitHeadNandu.setText("设置密码");
        } else if (type == 3) {
            unitHeadNandu.setText("重设密码");
        }
        codeTv.setOnClickListener(clickListener);
        findViewById(R.id.forget_btn).setOnClickListener(clickListener);
        findViewById(R.id.back_img).setOnClickListener(clickListener);
        // READ_SMS must be requested at run time from Android 6.0 (M); on older versions it is
        // granted at install, so the observer is registered at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestSmsPermission();
        } else {
            registerSmsObserver();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.forget_code_tv:
                    sendCode();
                    break;
                case R.id.forget_btn:
                    submit();
                    break;
                case R.id.back_img:
                    finish();
                    break;
            }
        }
    };

    private void sendCode() {
        // The button shows the idle prompt only when no countdown is running; while counting it
        // shows the seconds left, so taps are ignored until message 3 restores the prompt.
        if (!codeTv.getText().toString().equals("获取验证码")) {
            return;
        }
        if (StringUtils.isEmpty(phoneEd.getText().toString())) {
            ToastUtils.showToast(ForgetPasswordActivity.this, "请输入手机号");
        } else if (phoneEd.getText().toString().length() != 11) {
            ToastUtils.showToast(ForgetPasswordActivity.this, "手机号不正确");
        } else {
            // The countdown starts before the request returns, so the button locks at once; a
            // failure response sends message 3 to unlock it, while onError leaves the countdown
            // running.
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            countdownTask = new CountdownTask();
            // The first tick comes after one second and then one every second: the first tick
            // turns 120 into 119, and the 120th reaches 0 and sends message 3, so the lock lasts
            // about 120 seconds.
            timer.schedule(countdownTask, 1000, 1000);
            api.sendSmsCode(phoneEd.getText().toString(), "1").enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onFailure(String msg, int code) {
                    ToastUtils.showToast(ForgetPasswordActivity.this, msg);
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
    }

    // 1: code read from an SMS, 2: countdown tick, 3: countdown reset
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The handler is created during field initialisation on the main thread, so handleMessage
        // runs there and may touch views; the timer and observer threads reach the views only
        // through it.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj carries the code string posted by SmsCodeObserver.
                    codeEd.setText(msg.obj.toString());
                    break;
                case 2:
                    codeTv.setText(countdown + "秒后重新获取");
                    break;
                case 3:
                    // Resetting both the counter and the prompt text re-enables sendCode;
                    // cancelling the task stops further ticks.
                    countdown = 120;
                    codeTv.setText("获取验证码");
                    if (countdownTask != null) {
                        countdownTask.cancel();
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.iv_del, R.id.iv_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_password:
                togglePasswordVisibility();
                break;
            case R.id.iv_del:
                phoneEd.setText("");
                break;
        }
    }

    private void togglePasswordVisibility() {
        if (passwordHidden) {
            ivPassword.setImageResource(R.drawable.password_open);
            HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
            pwdEd.setTransformationMethod(method);
            passwordHidden = false;
        } else {
            ivPassword.setImageResource(R.drawable.password_close);
            PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
            pwdEd.setTransformationMethod(method);
            passwordHidden = true;
        }
        // Moves the cursor to the end of the text after the display swap; the trimmed length is
        // never more than the full length, so the index stays in range.
        pwdEd.setSelection(pwdEd.getText().toString().trim().length());
    }

    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * onGranted registers the observer; if the permission is denied no observer exists and the
     * code must be typed by hand.
     */
    private void requestSmsPermission() {
        PermissionManager.getInstance().requestPermissions(this, new String[]{
                Manifest.permission.READ_SMS
        }, new PermissionCallback() {
            @Override
            public void onDenied(String deniedPermission) {

            }

            @Override
            public void onGranted() {
                registerSmsObserver();
            }
        });
    }

    private void registerSmsObserver() {
        smsObserver = new SmsCodeObserver(this, handler);
        // Passing true also watches paths below the SMS root, and the observer gets this handler
        // so it can post message 1.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    private void submit() {
        // Checks stop at the first failure: phone, code, empty password, password format, then
        // whether the two entries match.
        if (StringUtils.isEmpty(phoneEd.getText().toString())) {
            ToastUtils.showMessage(ForgetPasswordActivity.this, "请输入手机号");
        } else if (StringUtils.isEmpty(codeEd.getText().toString())) {
            ToastUtils.showMessage(ForgetPasswordActivity.this, "请填写验证码");
        } else if (StringUtils.isEmpty(pwdEd.getText().toString())) {
            ToastUtils.showMessage(ForgetPasswordActivity.this, "请输入密码");
        } else if (!Pattern.compile("^[a-zA-Z0-9]{6,18}$").matcher(pwdEd.getText().toString()).matches()) {
            ToastUtils.showMessage(ForgetPasswordActivity.this, "密码由6~18位字符组合");
        } else if (!pwdEd.getText().toString().equals(repwdEd.getText().toString())) {
            ToastUtils.showMessage(ForgetPasswordActivity.this, "两次输入的密码不一致");
        } else {
            // The password is sent as Md5Utils.encode of the typed text, and loginWithNewPassword
            // sends the same encoding, so both requests carry the same value.
            api.recoverPassword(phoneEd.getText().toString(), codeEd.getText().toString(), Md5Utils.encode(pwdEd.getText().toString())).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    // Login starts only after the server accepts the new password, and it reads
                    // the fields as they are at that moment.
                    loginWithNewPassword();
                }

                @Override
                public void onFailure(String msg, int code) {
                    ToastUtils.showMessage(ForgetPasswordActivity.this, msg);
                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
    }

    private void loginWithNewPassword() {
        ApiService apiService = RetrofitClient.getInstance().createService(ApiService.class);
        apiService.login(
                phoneEd.getText().toString(),
                Md5Utils.encode(pwdEd.getText().toString()),
                String.valueOf(0),
                "android",
                "0"
        ).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Gson gson = new Gson();
                Token token = gson.fromJson(response, Token.class);
                // A first-time account goes to RegisterActivity with the phone number and user
                // type, and this screen stays open on that path.
                if (token.isFirstLogin) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, RegisterActivity.class);
                    intent.putExtra("account", phoneEd.getText().toString());
                    intent.putExtra("userType", token.userType);
                    startActivity(intent);
                } else {
                    // The header makes later requests through the shared RetrofitClient carry the
                    // new token, while the saved preferences keep the tokens and credentials for
                    // later use.
                    RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.token);
                    PreferencesUtils.save("token", token.token);
                    PreferencesUtils.save("refreshToken", token.refreshToken);
                    PreferencesUtils.save("userType", token.userType);
                    PreferencesUtils.save("platformType", token.platformType);
                    PreferencesUtils.save("userName", phoneEd.getText().toString());
                    PreferencesUtils.save("pwd", pwdEd.getText().toString());
                    MobclickAgent.onProfileSignIn(phoneEd.getText().toString());
                    Intent intent = new Intent(ForgetPasswordActivity.this, E3MainActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the main screen does not
                    // return here.
                    finish();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtils.showMessage(ForgetPasswordActivity.this, msg);
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }


    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }
}
