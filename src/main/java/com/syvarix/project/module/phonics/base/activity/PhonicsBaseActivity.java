/*
 * Base for phonics screens that record speech. On Android 6.0 and later it first asks for
 * microphone permission and sets up the speech engine once that is granted. On older versions the
 * permission comes with the install, so setup starts at once. If permission is denied nothing
 * happens, and the engine stays uninitialised.
 */
package com.syvarix.project.module.phonics.base.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;

public abstract class PhonicsBaseActivity extends BaseActivity {

    private String engineType = "cloud";
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermission();
        } else {
            initEngine();
        }
    }

    private void requestRecordPermission() {
        PermissionManager.getInstance().requestPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO
        }, new PermissionCallback() {
            @Override
            public void onGranted() {
                initEngine();
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    private void initEngine() {
        // engine setup runs off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(PhonicsBaseActivity.this);
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the results to the same PermissionManager singleton that made the request, so the
        // callback from requestRecordPermission can be matched. super is not called.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
