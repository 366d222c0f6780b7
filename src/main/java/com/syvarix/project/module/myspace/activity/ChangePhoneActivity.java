/*
 * Lets a user reset an account password by phone number. It requests an SMS code for the entered
 * number and, when SMS access is available, can fill that code in automatically. It then checks
 * the new password and submits the phone, the code and an MD5 hash of the password. A
 * java.util.Timer runs a CountdownTask once a second on a background thread. Every UI change that
 * task and the SMS observer need goes through the shared Handler as message codes 1 to 3. The
 * countdown value and the code button's label together form the cooldown state that requestSmsCode
 * checks before sending.
 */
package com.syvarix.project.module.myspace.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.utils.Md5Utils;
import com.syvarix.project.utils.SmsCodeObserver;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.unit_head_nandu)
    TextView unitHeadNandu;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @FieldBinding(value = R.id.forget_phone_ed)
    EditText phoneEdit;
    @FieldBinding(value = R.id.forget_code_ed)
    EditText codeEdit;
    @FieldBinding(value = R.id.forget_code_tv)
    TextView codeButton;
    @FieldBinding(value = R.id.forget_pwd_ed)
    EditText passwordEdit;
    @FieldBinding(value = R.id.forget_repwd_ed)
    EditText repasswordEdit;

    private HomeApi accountService;
    private CountdownTask countdownTask;

    /**
     * Stays null until registerSmsObserver runs, so onDestroy unregisters only when the observer
     * was actually registered.
     */
    private SmsCodeObserver smsObserver;
    /**
     * Seconds left in the resend cooldown. The timer thread decrements it, and message 3 on the
     * main thread resets it to 120.
     */
    private int countdown = 120;
    /**
     * A single Timer serves every countdown. Only the task is cancelled between rounds, so the
     * same timer can schedule the next one.
     */
    private Timer timer = new Timer();
    /**
     * True means the next toggle will reveal the password. initViews toggles once at start, so the
     * field begins in plain text with this flag set to false.
     */
    private boolean passwordVisible = true;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    codeEdit.setText(msg.obj.toString());
                    break;
                case 2:
                    codeButton.setText(countdown + "秒后重新获取");
                    break;
                case 3:
                    // Resetting to 120 and restoring the idle label is what lets requestSmsCode's
                    // label check pass again. Cancelling the task stops further ticks.
                    countdown = 120;
                    codeButton.setText("获取验证码");
                    if (null != countdownTask) {
                        countdownTask.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * One listener handles the back arrow, the code button and the submit button by switching on
     * the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_img:
                    finish();
                    break;
                // 获取验证码
                case R.id.forget_code_tv:
                    requestSmsCode();
                    break;
                // 提交
                case R.id.forget_btn:
                    resetPassword();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
        initViews();
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the timer thread so no ticks post to the handler after the
        // activity is gone. It then unregisters the SMS observer if one was registered.
        if (null != countdownTask) {
            countdownTask.cancel();
        }
        if (null != timer) {
            timer.cancel();
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    private void initViews() {
        accountService = RetrofitClient.getInstance().createService(HomeApi.class);
        // Sets the password field's starting mode and icon. It must run after the views exist.
        togglePasswordVisibility();
        codeButton.setOnClickListener(clickListener);
        findViewById(R.id.forget_btn).setOnClickListener(clickListener);

        findViewById(R.id.back_img).setOnClickListener(clickListener);
        // From Android M on, READ_SMS needs a runtime grant, so the observer is registered only
        // after the grant callback. Older versions register it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestSmsPermission();
        } else {
            registerSmsObserver();
        }
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // While a cooldown runs, the button shows a seconds label rather than the idle label that
        // message 3 restores, so taps are ignored until then.
        if (!codeButton.getText().toString().equals("获取验证码")) {
            return;
        }
        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        // Checks only that the entered phone number is exactly 11 characters long. For example,
        // "1380013800" has 10 characters and is rejected.
        if (phoneEdit.getText().toString().length() != 11){
            ToastUtils.showToast(this,"手机号不正确");
            return;
        }


        // The cooldown starts before the request is sent. The first tick comes after 1000 ms and
        // then every 1000 ms, so the first tick shows 119.
        countdownTask = new CountdownTask();
        timer.schedule(countdownTask, 1000, 1000);
        // Shows the full 120 at once, because the timer's first tick only arrives a second later.
        codeButton.setText(countdown + "秒后重新获取");
        accountService.sendSmsCode(phoneEdit.getText().toString(),"1").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onError(Throwable error) {
            }

            // On a failed request the server message is shown and code 3 is posted. That cancels
            // the countdown and re-enables the button for another try.
            @Override
            public void onFail(String message, int status) {
                ToastUtils.showToast(ChangePhoneActivity.this, message);
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }
    @OnClick({R.id.iv_del, R.id.iv_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                phoneEdit.setText("");
                break;
            case R.id.iv_password:
                togglePasswordVisibility();
                break;
        }
    }

    // 切换密码可见性
    private void togglePasswordVisibility() {
        // Swaps between the plain-text and masked transformations and their icons, then flips the
        // flag so the next call does the opposite.
        if (passwordVisible) {
            ivPassword.setImageResource(R.drawable.password_open);
            HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
            passwordEdit.setTransformationMethod(method);
            passwordVisible = false;
        } else {
            ivPassword.setImageResource(R.drawable.password_close);
            PasswordTransformationMethod method1 = PasswordTransformationMethod.getInstance();
            passwordEdit.setTransformationMethod(method1);
            passwordVisible = true;
        }

//      设置密码输入框光标位置
        Editable etable = passwordEdit.getText();
        // Puts the cursor at the end of the text after the transformation changes. The trimmed
        // length never exceeds the text length, so the index stays in range.
        passwordEdit.setSelection(etable.toString().trim().length());
    }

    /**
     * Runs on the Timer's background thread, so it never touches views itself. It only posts code
     * 2 while time remains and code 3 when the count reaches zero.
     */
    private class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Example: from 120 the first run leaves 119 and posts 2. The run that brings it from
            // 1 to 0 posts 3, which resets it to 120.
            countdown--;
            if (countdown > 0) {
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

    private void requestSmsPermission() {
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, new PermissionCallback() {
            @Override
            public void onGranted() {
                registerSmsObserver();
            }

            // Nothing happens on denial, so without the grant the code must be typed by hand.
            @Override
            public void onDenied(String result) {
            }
        });
    }

    private void registerSmsObserver() {
        smsObserver = new SmsCodeObserver(this, handler);
        getContentResolver().registerContentObserver(Uri
                .parse("content://sms/"), true, smsObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    /**
     * 忘记密码
     */
    private void resetPassword() {

        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.showMessage(this, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(codeEdit.getText().toString())) {
            ToastUtils.showMessage(this, "请填写验证码");
            return;
        }
        if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtils.showMessage(this, "请输入密码");
            return;
        }
        // 新密码校验新密码要求编写正则表达式
        String passwordRegex = "^[a-zA-Z0-9]{6,18}$";
        Pattern pattern = Pattern.compile(passwordRegex);
        Matcher matcher = pattern.matcher(passwordEdit.getText().toString());
        boolean isMatched = matcher.matches();

        if (!isMatched) {
            ToastUtils.showMessage(this, "密码由6~18位字符组合");
            return;
        }
        // Only the MD5 hash of the new password is sent, along with the raw phone number and code.
        Call<HttpResponse<String>> accountCall = accountService.updateLoginName(phoneEdit.getText().toString(), codeEdit.getText().toString(), Md5Utils.md5(passwordEdit.getText().toString()));
        accountCall.enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                // A response without a parsed body shows nothing to the user.
                if (response.body() == null) {
                    return;
                }
                int status = response.body().status;
                // Status 0 means success: the server message is shown and the user goes to
                // LoginActivity with a slide animation while this screen finishes. Statuses 2 and
                // 7 only show the server message, and any other status is silent.
                switch (status) {
                    case 0:
                        ToastUtils.showMessage(ChangePhoneActivity.this, response.body().msg);
                        Intent intent = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);    //跳转动画
                        finish();
                        break;
                    case 2:
                        ToastUtils.showMessage(ChangePhoneActivity.this, response.body().msg);
                        break;
                    case 7:
                        ToastUtils.showMessage(ChangePhoneActivity.this, response.body().msg);
                        break;
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                // A network or conversion failure shows the throwable's toString text.
                ToastUtils.showMessage(ChangePhoneActivity.this, t.toString());
            }
        });
    }
}
