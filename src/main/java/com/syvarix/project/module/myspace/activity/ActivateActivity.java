/*
 * Collects a license key from a text field and sends it to the server through
 * MySpaceService.activateMyLicenseKey, showing the returned text or the error message as a toast.
 * BaseSpaceActivity supplies the full-screen window and puts getPageTitle into the title bar. The
 * bound click handler routes the submit and close controls.
 */
package com.syvarix.project.module.myspace.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

public class ActivateActivity extends BaseSpaceActivity {
    @BindView(R.id.edit_activate)
    EditText editActivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activate;
    }

    /**
     * Both controls reach this handler through the view binding. Submit checks the input before
     * any request is made, and close just ends the screen.
     */
    @OnClick({R.id.submit_text, R.id.close_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_text:
                String str = editActivate.getText().toString();
                // Empty input is rejected here, so no request is sent. Whitespace-only text is not
                // empty and still goes to the server.
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showShort(this, "输入内容后，再提交");
                    return;
                }
                activateLicense(str);
                break;
            case R.id.close_image:
                finish();
                break;
        }
    }

    /**
     * The call runs asynchronously. Success and failure both only show their message, and the
     * screen stays open either way.
     */
    private void activateLicense(String str) {
        RetrofitClient.getInstance().createService(MySpaceService.class)
                .activateMyLicenseKey(str)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort(ActivateActivity.this, data);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(ActivateActivity.this, msg);
                    }
                });
    }

    @Override
    protected String getPageTitle() {
        return "激活权限";
    }
}
