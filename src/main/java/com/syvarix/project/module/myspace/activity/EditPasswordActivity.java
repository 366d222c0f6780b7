/*
 * Lets a signed-in user change a password. It reads the old password, the new password and its
 * confirmation, and checks them in a fixed order: old not empty, new not empty, new matching the
 * allowed format, then confirmation equal to the new one. It then sends MD5 hashes of the old and
 * new passwords through MySpaceService. The first failing check shows its message and stops the
 * submit. Views are bound by EditPasswordActivity_ViewBinding, and onClick handles both the close
 * and submit buttons.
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
import com.syvarix.project.utils.Md5Utils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditPasswordActivity extends BaseSpaceActivity {
  @BindView(R.id.old_password)
  EditText oldPassword;
  @BindView(R.id.password)
  EditText password;
  @BindView(R.id.confirm_password)
  EditText confirmPassword;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_edit_password;
  }

  @Override
  protected String getPageTitle() {
    return "修改密码";
  }

  /**
   * Bound to both the close icon and the submit text. The view id picks the branch.
   */
  @OnClick({R.id.close_image, R.id.submit_text})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.close_image:
        finish();
        break;
      case R.id.submit_text:
        String mOldPassword = oldPassword.getText().toString();
        String mPassword = password.getText().toString();
        String mConfirmPassword = confirmPassword.getText().toString();

        if (TextUtils.isEmpty(mOldPassword)) {
          ToastUtils.showToast(this, "旧密码不能为空");
          return;
        }
        if (TextUtils.isEmpty(mPassword)) {
          ToastUtils.showToast(this, "新密码不能为空");
          return;
        }
        // 新密码校验新密码要求编写正则表达式
        String passwordRegex = "^[a-zA-Z0-9]{6,18}$";
        Pattern pattern = Pattern.compile(passwordRegex);
        Matcher matcher = pattern.matcher(password.getText().toString());
        boolean isMatched = matcher.matches();

        if (!isMatched) {
          ToastUtils.showMessage(this, "密码由6~18位字符组合");
          return;
        }

        // An empty confirmation also lands here, because it cannot equal a new password that has
        // already passed the format check.
        if (!mPassword.equals(mConfirmPassword)) {
          ToastUtils.showToast(this, "两次输入的密码不一致");
          return;
        }

        resetPassword(mOldPassword, mPassword);
        break;
      default:
        break;
    }
  }

  /**
   * 提交数据
   */

  private void resetPassword(String oldPwd, String newPwd) {
    MySpaceService service = RetrofitClient.getInstance().createService(MySpaceService.class);
    // Both passwords are hashed with MD5 before sending, so the server never receives the plain
    // text.
    service.editPassword(Md5Utils.md5(oldPwd), Md5Utils.md5(newPwd)).enqueue(new HttpCallback<String>() {
      @Override
      public void onSuccess(String data) {
        // On success the three fields are cleared and the screen stays open.
        ToastUtils.showToast(EditPasswordActivity.this, "修改密码成功");
        oldPassword.setText("");
        password.setText("");
        confirmPassword.setText("");
      }

      @Override
      public void onError(String msg) {
        // Every failure shows the same fixed message. The msg text from the callback is not shown.
        ToastUtils.showToast(EditPasswordActivity.this, "修改密码失败");
      }
    });
  }
}
