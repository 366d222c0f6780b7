/*
 * Binds a phone number and password to the account given by the uid intent extra, after
 * verification by an SMS code. Requesting a code starts a 120-second countdown: a Timer task
 * decrements countdownSeconds each second and posts messages to the main-thread handler. The
 * handler relabels the code button and resets it when time runs out or the send fails. When
 * READ_SMS is granted, or below Android 6.0, an SmsCodeObserver watches the SMS provider and can
 * post a code into the code field through the same handler. Submitting validates the inputs, then
 * sends the MD5 of the password to bindMobile and closes the screen on status 0.
 */
package com.syvarix.project.module.myspace.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.Md5Utils;
import com.syvarix.project.utils.SmsCodeObserver;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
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

public class BindPhoneActivity extends BaseActivity {
    /**
     * Seconds left in the resend countdown. It is decremented on the timer thread and restored to
     * 120 by the handler when the countdown ends.
     */
    private int countdownSeconds = 120;
    /**
     * One Timer serves the whole screen. Each code request schedules a fresh CountdownTask on it,
     * and onDestroy cancels it.
     */
    private Timer timer = new Timer();
    private CountdownTask countdownTask;
    private SmsCodeObserver smsObserver;

    @FieldBinding(value = R.id.forget_phone_ed)
    EditText phoneEdit;
    @FieldBinding(value = R.id.forget_code_tv)
    TextView codeButton;
    @FieldBinding(value = R.id.forget_code_ed)
    EditText codeEdit;
    @FieldBinding(value = R.id.forget_pwd_ed)
    EditText passwordEdit;
    @FieldBinding(value = R.id.forget_repwd_ed)
    EditText repasswordEdit;

    private HomeApi homeService;
    private String uid;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.iv_password)
    ImageView ivPassword;

    /**
     * Starts as true so that the toggle in initView flips it. The password is therefore shown at
     * first, and this flag ends up false.
     */
    private boolean isShowPassword = true;
    @BindView(R.id.unit_head_nandu)
    TextView unitHeadNandu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null if the launching intent has no uid extra; it is passed unchanged to
        // bindMobile.
        uid=getIntent().getStringExtra("uid");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task and the timer stops further posts to the handler once the views are
        // gone. The observer is unregistered only if it was ever registered.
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

    private void initView() {
        homeService = RetrofitClient.getInstance().createService(HomeApi.class);
        // Called once so the password field starts visible with the open icon (see
        // isShowPassword).
        togglePasswordVisibility();
        codeButton.setOnClickListener(clickListener);
        findViewById(R.id.forget_btn).setOnClickListener(clickListener);
        findViewById(R.id.back_img).setOnClickListener(clickListener);

        // If the permission is denied, no observer is registered and the code has to be typed by
        // hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0及以上版本需要动态请求权限
            requestSmsPermission();
        } else {
            // 6.0以下直接注册短信监听
            registerSmsObserver();
        }
    }

    /**
     * Runs on the Timer's thread, so it never touches views; it only posts message 2 (update the
     * label) or message 3 (reset). Starting from 120, the first run after one second leaves 119
     * and sends 2. The run that reaches 0 sends 3.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds > 0) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                // 计时结束
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.forget_code_tv:
                    requestSmsCode();
                    break;
                case R.id.forget_btn:
                    submitBindPhone();
                    break;
                case R.id.back_img:
                    finish();
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Runs on the thread that created the handler, the main thread here. View updates are
        // therefore done here, in response to messages from the timer, the SMS observer and a
        // failed send.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Expects msg.obj to carry the code text; registerSmsObserver hands this
                    // handler to SmsCodeObserver.
                    codeEdit.setText(msg.obj.toString());
                    break;
                case 2:
                    codeButton.setText(
                            countdownSeconds + "秒后重新获取");
                    break;

                case 3:
                    // Restoring both the counter and the exact idle label re-enables
                    // requestSmsCode, whose guard compares against that label.
                    countdownSeconds = 120;
                    codeButton.setText("获取验证码");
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
     * 获取验证码
     */
    private void requestSmsCode() {
        // The button label doubles as state. Any label other than the idle one means a countdown
        // is running, so repeat taps are ignored.
        if (!codeButton.getText().toString().equals("获取验证码")) {
            return;
        }

        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.showShort(this, "请输入手机号");
            return;
        }

        // Only the length is checked, so any 11 characters pass, whether they are digits or not.
        if (phoneEdit.getText().toString().length() != 11) {
            ToastUtils.showShort(this, "手机号不正确");
            return;
        }
        // The countdown starts before the request is sent, so the button is locked even while the
        // call is pending. The label shows 120 until the first tick.
        countdownTask = new CountdownTask();
        timer.schedule(countdownTask, 1000, 1000);
        codeButton.setText(countdownSeconds + "秒后重新获取");

        homeService.sendSmsCode(phoneEdit.getText().toString(), "1")
                .enqueue(new ApiCallback() {
                    @Override
                    public void onFail(String data, int errorCode) {
                        ToastUtils.showShort(BindPhoneActivity.this, data);
                        Message msg=new Message();
                        msg.what=3;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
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
    /**
     * Switches only the password field between plain and masked display; the repeat field is not
     * touched.
     */
    private void togglePasswordVisibility() {
        if (isShowPassword) {
            ivPassword.setImageResource(R.drawable.password_open);
            HideReturnsTransformationMethod showMethod = HideReturnsTransformationMethod.getInstance();
            passwordEdit.setTransformationMethod(showMethod);
            isShowPassword=false;
        } else {
            ivPassword.setImageResource(R.drawable.password_close);
            PasswordTransformationMethod hideMethod = PasswordTransformationMethod.getInstance();
            passwordEdit.setTransformationMethod(hideMethod);
            isShowPassword=true;
        }

        // 将光标移至文字末尾
        passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
    }
    /**
     * Asks for READ_SMS. Only a grant leads to the SMS observer being registered.
     */
    private void requestSmsPermission() {
        PermissionManager.getInstance().requestPermissions(this, new String[]{"android.permission.READ_SMS"},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 权限被授予
                        registerSmsObserver();
                    }

                    @Override
                    public void onDenied(String deniedPermission) {
                        // 权限被拒绝
                    }
                });
    }

    private void registerSmsObserver() {
        // 注册短信观察者
        smsObserver = new SmsCodeObserver(this, handler);
        // Passing true watches descendant URIs as well, so any change under the SMS provider root
        // notifies the observer.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void submitBindPhone() {
        // Checks run in order: phone empty, code empty, password empty, password format, then the
        // repeated password. The first failure stops the submit.
        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.showLong(this, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(codeEdit.getText().toString())) {
            ToastUtils.showLong(this, "请填写验证码");
            return;
        }
        if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtils.showLong(this,"请输入密码");
            return;
        }

        // The whole string must match 6 to 18 ASCII letters or digits. For example, abc123 passes,
        // abc12 is too short, and abc_123 fails on the underscore.
        Pattern p = Pattern.compile("^[a-zA-Z0-9]{6,18}$");
        Matcher m = p.matcher(passwordEdit.getText().toString());
        boolean result = m.matches();
        if (!result) {
            ToastUtils.showLong(this,"密码由6~18位字符组合");
            return;
        }
        // This comparison runs only after the format check, so a mismatch is reported only for a
        // well-formed password.
        if (!passwordEdit.getText().toString().equals(repasswordEdit.getText().toString())) {
            ToastUtils.showLong(this, "两次输入的密码不一致");
            return;
        }

        // Only the MD5 of the password is sent. The phone, uid and code go as they are.
        homeService.bindMobile(phoneEdit.getText().toString(), Md5Utils.md5(passwordEdit.getText().toString()), uid,codeEdit.getText().toString())
                .enqueue(new Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        // A missing body means the response had no parsed payload, so the HTTP
                        // status message is shown instead.
                        if (response.body() == null) {
                            ToastUtils.showLong(BindPhoneActivity.this, response.message());
                            return;
                        }
                        // Status 0 counts as success and closes the screen. Any other status keeps
                        // the screen open and shows the server's message.
                        if(response.body().status==0){
                            ToastUtils.showLong(BindPhoneActivity.this,response.body().msg);
                            finish();
                        }else{
                            ToastUtils.showLong(BindPhoneActivity.this,response.body().msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        // Network or conversion failures show the exception's text.
                        ToastUtils.showLong(BindPhoneActivity.this,t.toString());
                    }
                });

    }

    /**
     * Same full-screen setup as BaseSpaceActivity, repeated here because this screen extends
     * BaseActivity directly.
     */
    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.initStatusBar(this);
    }
}
