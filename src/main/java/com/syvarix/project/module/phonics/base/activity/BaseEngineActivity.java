/*
 * Starts the speech evaluation engine when the activity is created. On Android 6.0 and later it
 * first asks PermissionManager for the record-audio permission and starts the engine only from the
 * grant callback; on older versions it starts the engine at once. The engine kind is read from the
 * "EngineType" preference, and the engine is built and initialised on a new background thread. The
 * system's permission results are passed on to PermissionManager so it can run that callback. If
 * the user refuses, nothing happens and the engine stays uninitialised.
 */
package com.syvarix.project.module.phonics.base.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvarix.project.module.phonics.lettervoice.activity.BaseTestActivity;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;

public abstract class BaseEngineActivity extends BaseTestActivity {
    private String engineType = "cloud";


/*----------------------------------------------------------------加载引擎----------------------------------------------------------------*/

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 繁琐的安卓6.0运行时权限适配,首先请求录音权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermission();
        } else {
            initEngine();
        }
    }

    /**
     * The engine starts only from onGranted. onDenied is empty, so a refusal gives the user no
     * feedback and leaves the engine unstarted.
     */
    private void requestRecordPermission() {
        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
        PermissionManager.getInstance().request(this, permission, new PermissionCallback() {
                @Override
                public void onGranted() {
                    initEngine();
                }

                @Override
                public void onDenied(String permission) {
                }
            }
        );
    }


    /**
     * Each call starts a new thread, so engine creation and init stay off the main thread. The
     * activity itself is passed to init as the context.
     */
    private void initEngine() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(BaseEngineActivity.this);
            }
        }).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is ignored. PermissionManager matches the results by permission name
        // and runs the pending callback.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
