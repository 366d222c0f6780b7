/*
 * Collects a class name and introduction from two text fields and sends them to
 * HomeApi.createClass, closing the screen once the server accepts them. The back and create
 * buttons share one listener, and a tap on create runs the local checks in createClass before any
 * request is made. The two EditText fields are set by CreateClassActivity_ViewBinding, so
 * createClass relies on that binding having run before the first tap.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

public class CreateClassActivity extends BaseActivity {

    @BindView(R.id.create_name_ed)
    EditText nameEd;
    @BindView(R.id.create_intro_ed)
    EditText introEd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached by id here rather than through OnClick, so both ids must exist in
        // activity_create_class or findViewById returns null and this call throws.
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.back_img).setOnClickListener(clickListener);
        findViewById(R.id.create_btn).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_img:
                    finish();
                    break;
                case R.id.create_btn:
                    createClass();
                    break;
            }
        }
    };

    private void createClass() {
        String name = nameEd.getText().toString();
        String intro = introEd.getText().toString();
        // Checks stop at the first failure in this order: empty name, empty introduction, name too
        // long, so a blank name is reported even when the introduction is also blank.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast(CreateClassActivity.this, "请输入班级名称");
        } else if (StringUtils.isEmpty(intro)) {
            ToastUtils.showToast(CreateClassActivity.this, "写点班级的介绍吧");
        } else if (name.length() > 40) {
            ToastUtils.showToast(CreateClassActivity.this,"请输入班级名称小于40个汉字");
        } else {
            // The fields are read again here rather than using name and intro, but both reads
            // happen in the same tap, so the values match what was checked.
            RetrofitClient.getInstance().createService(HomeApi.class)
                    .createClass(nameEd.getText().toString(), introEd.getText().toString())
                    .enqueue(new ApiCallback() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtils.showToast(CreateClassActivity.this, "班级创建成功");
                            // The screen closes only on success, so after a failure or network
                            // error the typed text stays for a retry.
                            finish();
                        }

                        @Override
                        public void onFailure(String msg, int code) {
                            // The server's message is shown when it has one, otherwise a generic
                            // failure prompt.
                            ToastUtils.showToast(CreateClassActivity.this, StringUtils.isEmpty(msg) ? "班级创建失败" : msg);
                        }

                        @Override
                        public void onError(Throwable t) {
                            ToastUtils.showToast(CreateClassActivity.this, "班级创建失败，请检查网络");
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_class;
    }


    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }
}
