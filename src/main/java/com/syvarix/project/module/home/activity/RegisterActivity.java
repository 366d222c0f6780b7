/*
 * Registration screen that collects identity, phone number, SMS code, password and grade,
 * registers the account, then logs in with the same credentials. Clicks go through clickListener
 * and the annotated onViewClicked; requestVerifyCode starts a CountdownTask on the shared Timer
 * and asks the server to send a code. An SmsCodeObserver is created only if READ_SMS is granted
 * and is given handler, whose message 1 writes text into the code field. Timer and observer work
 * reaches the views only by posting numbered messages to handler, which was created on the main
 * thread and does all label and countdown updates. A successful register calls autoLogin, which
 * stores the returned tokens and opens the main screen; onDestroy stops the timer and unregisters
 * the observer.
 */
package com.syvarix.project.module.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;
import cn.addapp.pickers.util.ScreenUtils;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.Md5Utils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.SmsCodeObserver;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.Token;
import com.syvarix.project.widget.dialog.AgreementDialog2;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    @FieldBinding(value = R.id.reg_shenfen_rg)
    RadioGroup identityRadioGroup;
    @FieldBinding(value = R.id.reg_phone_ed)
    EditText phoneEdit;
    @FieldBinding(value = R.id.reg_code_tv)
    TextView codeTextView;

    @FieldBinding(value = R.id.reg_grade_tv)
    TextView gradeTextView;

    @FieldBinding(value = R.id.reg_code_ed)
    EditText codeEdit;

    @FieldBinding(value = R.id.reg_pwd_ed)
    EditText passwordEdit;

    @FieldBinding(value = R.id.reg_repwd_ed)
    EditText repasswordEdit;

    @BindView(value = R.id.iv_back)
    ImageView ivBack;
    @BindView(value = R.id.iv_password)
    ImageView ivPassword;

    private HomeApi apiService;
    private CountdownTask countdownTask;
    private SmsCodeObserver smsObserver;
    // 验证码重新提交间隔
    private int countdownSeconds = 120;
    // 倒计时
    private Timer timer = new Timer();

    /**
     * Index into the grade list picked in showGradeDialog; it stays -1 when no grade was picked,
     * and register then sends "-1" with a null grade name.
     */
    private int gradeIndex = -1;// 年级 学段

    private boolean passwordHidden = true;//密码默认隐藏
    @BindView(value = R.id.reg_read)
    TextView regRead;
    /**
     * setupAgreementText uses fixed character indexes into this exact string, so any change to the
     * wording needs new span offsets.
     */
    private String strAgreement = "点击查看《示例应用隐私保护政策》以及《示例应用用户服务协议》";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        setupAgreementText();
        // This one service instance is shared by requestVerifyCode and register.
        apiService = RetrofitClient.getInstance().createService(HomeApi.class);
        codeTextView.setOnClickListener(clickListener);
        findViewById(R.id.reg_grade_tv).setOnClickListener(clickListener);
        findViewById(R.id.reg_registered).setOnClickListener(clickListener);
        findViewById(R.id.reg_btn).setOnClickListener(clickListener);

        // Asked once at creation; the SMS observer exists only if the user grants the permission.
        requestSmsPermission();
    }

    private void setupAgreementText() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(strAgreement);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.2f);
        // The first title's span opens AgreementDialog2 with "2"; the second title's span opens it
        // with "1".
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LogUtils.logInfo("onClick", "1111");

                new AgreementDialog2(RegisterActivity.this, "2").show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff6b00"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LogUtils.logInfo("onClick", "2222");
                new AgreementDialog2(RegisterActivity.this, "1").show();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff6b00"));
                ds.setUnderlineText(false);
            }
        };

        // Offsets 4–16 cover the first 《…》 title (characters 4 to 15) and 18–30 the second one
        // through the string's end at length 30; each title gets a 1.2× size span and a click span
        // over the same range.
        spannableString.setSpan(sizeSpan, 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan2, 18, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(clickableSpan1, 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 18, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps; the fully transparent
        // highlight color hides the tap highlight.
        regRead.setMovementMethod(LinkMovementMethod.getInstance());
        regRead.setText(spannableString);
        regRead.setHighlightColor(Color.parseColor("#00000000"));
    }

    @OnClick(value = {R.id.iv_password, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_password:
                // passwordHidden tracks which transformation is active, so the icon and the
                // field's masking always switch together.
                if (passwordHidden) {
                    ivPassword.setImageResource(R.drawable.password_open);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    passwordEdit.setTransformationMethod(method);
                    passwordHidden = false;
                } else {
                    ivPassword.setImageResource(R.drawable.password_close);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    passwordEdit.setTransformationMethod(method);
                    passwordHidden = true;
                }
                // Places the caret after the trimmed text once the masking has changed.
                passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
                break;
            case R.id.iv_back:
                // Returns to LoginActivity with a slide animation and closes this screen, the same
                // as the back key and the "registered" link.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                RegisterActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed (returns true) and replaced by the go-to-login transition;
        // other keys fall through to the default handling.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            RegisterActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reg_btn:
                    register();
                    break;
                case R.id.reg_grade_tv:
                    showGradeDialog();
                    break;
                case R.id.reg_code_tv:
                    requestVerifyCode();
                    break;
                case R.id.reg_registered:
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    finish();
                    break;
            }
        }
    };

    /**
     * Message codes: 1 puts msg.obj's text into the code field, 2 shows the remaining seconds on
     * the code label, 3 resets the counter to 120, restores the request label and cancels the
     * running task.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    codeEdit.setText(msg.obj.toString());
                    break;
                case 2:
                    codeTextView.setText(countdownSeconds + "秒后重新获取");
                    break;
                case 3:
                    // Restoring the label text matters beyond display: requestVerifyCode only
                    // proceeds while the label equals exactly this request text.
                    countdownSeconds = 120;
                    codeTextView.setText("获取验证码");
                    if (countdownTask != null)
                        countdownTask.cancel();
                    break;
            }
        }
    };

    /**
     * 年级与学段弹框
     */
    private void showGradeDialog() {
        // Positions in this array are the grade indexes stored in gradeIndex and turned back into
        // labels by onItemPicked and gradeName, so all three must keep the same order.
        String[] dataItems = new String[]{"学前", "一年级", "二年级", "三年级",
                "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三"};
        SinglePicker picker = new SinglePicker<>(this, dataItems);
        picker.setTopHeight(40);
        picker.setTopLineColor(getResources().getColor(R.color.e3color));
        picker.setTopLineHeight(1);
        picker.setTitleText("请选择年级");
        picker.setLineColor(getResources().getColor(R.color.e3color));
        picker.setSelectedTextColor(getResources().getColor(R.color.e3color));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.text_grey_normal));
        picker.setTitleTextColor(0xff999999);
        picker.setTitleTextSize(12);
        picker.setItemWidth(120);
        picker.setGravity(Gravity.CENTER);
        // The picker is half the screen width.
        picker.setWidth((int) (ScreenUtils.displayMetrics(this).widthPixels * 0.5f));
        picker.setCancelTextColor(getResources().getColor(R.color.e3_text_color));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(getResources().getColor(R.color.e3_text_color));
        picker.setSubmitTextSize(14);
        picker.setBackgroundColor(0xffe1e1e1);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object o) {
                // The index is what register sends; for example, picking position 3 shows 三年级 and
                // later goes to the server as "3".
                gradeIndex = index;
                switch (index) {
                    case 0:
                        gradeTextView.setText("学前");
                        break;
                    case 1:
                        gradeTextView.setText("一年级");
                        break;
                    case 2:
                        gradeTextView.setText("二年级");
                        break;
                    case 3:
                        gradeTextView.setText("三年级");
                        break;
                    case 4:
                        gradeTextView.setText("四年级");
                        break;
                    case 5:
                        gradeTextView.setText("五年级");
                        break;
                    case 6:
                        gradeTextView.setText("六年级");
                        break;
                    case 7:
                        gradeTextView.setText("初一");
                        break;
                    case 8:
                        gradeTextView.setText("初二");
                        break;
                    case 9:
                        gradeTextView.setText("初三");
                        break;
                    case 10:
                        gradeTextView.setText("高一");
                        break;
                    case 11:
                        gradeTextView.setText("高二");
                        break;
                    case 12:
                        gradeTextView.setText("高三");
                        break;
                }
            }
        });
        picker.show();
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // Returns early while a countdown runs, because the label then shows the remaining seconds
        // instead of the request text; this also stops repeated requests.
        if (!codeTextView.getText().toString().equals("获取验证码")) return;

        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.showToast(this, "请输入手机号");
        } else if (phoneEdit.getText().toString().length() != 11) ToastUtils.showToast(this, "手机号不正确");
        else {
            // The countdown starts before the server answers: the first tick comes 1 s after
            // scheduling and takes 120 to 119, and the 120th tick reaches 0 and posts message 3.
            if (countdownTask != null) countdownTask.cancel();
            countdownTask = new CountdownTask();
            timer.schedule(countdownTask, 1000, 1000);

            // The second argument is the fixed value "1"; a successful response needs no handling
            // because the countdown is already running.
            apiService.sendSmsCode(phoneEdit.getText().toString(), "1").enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String json) {
                }

                @Override
                public void onError(String content, int errorCode) {
                    // On a server error the countdown is reset through message 3 so the user can
                    // ask for a code again at once.
                    ToastUtils.showToast(RegisterActivity.this, content);
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        }
    }

    /**
     * 注册按钮
     */
    private void register() {
        // Checks run in order: phone, password, code; only the first missing field is reported.
        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.showMessage(this, "请输入手机号");
        } else if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtils.showMessage(this, "请输入密码");
        } else if (StringUtils.isEmpty(codeEdit.getText().toString())) {
            ToastUtils.showMessage(this, "请填写验证码");
        } else {
            // The password must be 6 to 18 ASCII letters or digits: "abc123" passes, while "abc12"
            // (too short) and "abc 12" (space) fail.
            Pattern p = Pattern.compile("^[a-zA-Z0-9]{6,18}$");
            Matcher m = p.matcher(passwordEdit.getText().toString());
            if (!m.matches()) ToastUtils.showMessage(this, "密码由6~18位字符组合");
            else {
                int rid = identityRadioGroup.getCheckedRadioButtonId();
                // The teacher button gives "0"; any other checked button, or none, gives "1".
                String userType = rid == R.id.reg_teacher_rb ? "0" : "1";
                // The password goes through Md5Utils.md5 before sending; the grade is sent both as
                // its index string and as its label from gradeName.
                apiService.registerApp(phoneEdit.getText().toString(), Md5Utils.md5(passwordEdit.getText().toString()),
                        String.valueOf(gradeIndex), userType,
                        codeEdit.getText().toString(), gradeName(gradeIndex))
                        .enqueue(new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String json) {
                                // Records a "regist_success" analytics event, then logs in
                                // straight away.
                                MobclickAgent.onEvent(RegisterActivity.this, "regist_success");

                                autoLogin();
                            }

                            @Override
                            public void onError(String content) {
                                ToastUtils.showMessage(RegisterActivity.this, content);
                            }
                        });
            }
        }
    }

    // 自动登录
    private void autoLogin() {
        // Logs in with the phone and password still in the fields, so they must keep their values
        // between register and this call; the other arguments are the fixed values "1", "android"
        // and "0".
        RetrofitClient.getInstance().createService(ApiService.class)
                .login(phoneEdit.getText().toString(), Md5Utils.md5(passwordEdit.getText().toString()), String.valueOf(1), "android", "0")
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        Token token = gson.fromJson(json, Token.class);
                        // On a first login it opens another RegisterActivity carrying the account
                        // and userType extras, and this activity stays open.
                        if (token.isFirstLogin) {
                            Intent editIntent = new Intent(RegisterActivity.this, RegisterActivity.class);
                            editIntent.putExtra("account", phoneEdit.getText().toString());
                            editIntent.putExtra("userType", token.userType);
                            startActivity(editIntent);
                        } else {
                            // Adds the Bearer header on the shared RetrofitClient so later calls
                            // carry the new token, then stores the token, refresh token, user
                            // type, platform type, phone and password as typed in preferences.
                            RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.token);
                            PreferencesUtils.putString("token", token.token);
                            PreferencesUtils.putString("refreshToken", token.refreshToken);
                            PreferencesUtils.putString("userType", token.userType);
                            PreferencesUtils.putString("platformType", token.platformType);
                            PreferencesUtils.putString("userName", phoneEdit.getText().toString());
                            PreferencesUtils.putString("pwd", passwordEdit.getText().toString());

                            MobclickAgent.onProfileSignIn(phoneEdit.getText().toString());
                            startActivity(new Intent(RegisterActivity.this, E3MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(String content, int errorCode) {
                        ToastUtils.showMessage(RegisterActivity.this, content);
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * 验证码重新发送计时任务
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the task and the Timer so no tick posts to the handler after destruction; the
        // observer is unregistered only if the permission was granted and it was created.
        if (countdownTask != null) countdownTask.cancel();
        if (timer != null) timer.cancel();
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    /**
     * 动态申请读取短信权限
     */
    private void requestSmsPermission() {
        String permission = Manifest.permission.READ_SMS;
        PermissionManager.getInstance().requestPermissions(RegisterActivity.this, new String[]{permission},
                new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        smsObserver = new SmsCodeObserver(RegisterActivity.this, handler);
                        getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
                                true, smsObserver);
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionManager, which is what calls onGranted or onDenied;
        // requestCode is not passed on.
        PermissionManager.getInstance()
                .onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * Turns a picker index into its grade label in the same order as dataItems; any index outside
     * 0–12, such as the default -1, returns null.
     */
    private String gradeName(int grade) {
        String name = null;
        switch (grade) {
            case 0:
                name = "学前";
                break;
            case 1:
                name = "一年级";
                break;
            case 2:
                name = "二年级";
                break;
            case 3:
                name = "三年级";
                break;
            case 4:
                name = "四年级";
                break;
            case 5:
                name = "五年级";
                break;
            case 6:
                name = "六年级";
                break;
            case 7:
                name = "初一";
                break;
            case 8:
                name = "初二";
                break;
            case 9:
                name = "初三";
                break;
            case 10:
                name = "高一";
                break;
            case 11:
                name = "高二";
                break;
            case 12:
                name = "高三";
                break;
        }
        return name;
    }

}
