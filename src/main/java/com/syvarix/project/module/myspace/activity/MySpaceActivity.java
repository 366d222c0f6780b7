/*
 * Runs the personal-space menu screen. It goes full screen and picks the teachManager image from
 * the stored user type. Each menu click leads to another screen, to finishing, or to signing out
 * and exiting the app. A separate logout method sends the stored refresh token to the server and
 * opens the login screen on success.
 */
package com.syvarix.project.module.myspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.home.activity.MyFansActivity;
import com.syvarix.project.module.library.activity.CollectActivity;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

public class MySpaceActivity extends BaseActivity {
    @BindView(R.id.user_exit)
    TextView userExit;
    @BindView(R.id.teach_manager)
    ImageView teachManager;

    @Override
    protected void setFullScreen() {
        // The full-screen window flag is set first, and then StatusBarUtils adjusts the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtils.setStatusBar( this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exit entry is made visible in code, so its visibility does not depend on the layout.
        userExit.setVisibility(View.VISIBLE);
        // A stored userType of 0, or none at all, shows the teach_manager_enable image; any other
        // value shows result_select.
        if (PreferencesUtils.getInt("userType", 0) == 0) {
            teachManager.setImageResource(R.mipmap.teach_manager_enable);
        }
        else {
            teachManager.setImageResource(R.mipmap.result_select);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_space;
    }

    @OnClick({R.id.user_exit, R.id.activation, R.id.close_image,
            R.id.message, R.id.person_data, R.id.shopping_history, R.id.shopping_cart,R.id.my_collect
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_image:
                finish();
                break;
            case R.id.user_exit:
                // Sign-out overwrites the stored refresh token, ends the Umeng analytics account
                // profile, then asks the application object to exit. No server call is made on
                // this path.
                PreferencesUtils.putString("refreshToken", "");
                MobclickAgent.onProfileSignOff();
                SampleApplicationLike.getInstance().exitApp();
                break;
            case R.id.activation:
                IntentUtils.startActivity(this, ActivateActivity.class);
                break;
            case R.id.person_data:
                IntentUtils.startActivity(this, EditPersonalDataActivity.class);
                break;
            case R.id.shopping_cart:
                IntentUtils.startActivity(this, ShoppingCartActivity.class);
                break;
            case R.id.shopping_history:
                IntentUtils.startActivity(this, PurchaseHistoryActivity.class);
                break;
            case R.id.message:
                // These two entries start their screens with a plain Intent and no extras, unlike
                // the others, which go through IntentUtils.
                startActivity(new Intent(this, MyFansActivity.class));
                break;
            case R.id.my_collect:
                startActivity(new Intent(this, CollectActivity.class));
                break;
        }
    }

    /**
     * Reads the refresh token before the call. On success the login screen is started; an error
     * leaves the screen as it is.
     */
    private void logout() {
        String refreshToken = PreferencesUtils.getString("refreshToken");
        MySpaceService service = RetrofitClient.getInstance().createService(MySpaceService.class);
        service.logout(refreshToken).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                IntentUtils.startActivity(MySpaceActivity.this, LoginActivity.class);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
