/*
 * Checks the server's latest Android version and, if it is newer than the installed one, offers an
 * update dialog that downloads the APK and shows progress. The constructor captures the installed
 * version code. checkVersion sends the request asynchronously, and on success waits 1.5 seconds on
 * this object's handler before comparing codes. The same handler later receives progress messages
 * from DownloadProgressObserver and passes each percentage to the dialog, linking the download
 * thread to the UI.
 */
package com.syvarix.project.utils;

import android.os.Handler;
import android.os.Message;

import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.VersionBean;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.UpdateAppDialog;

public class UpdateChecker {

    private HomeApi apiService;
    private int currentVersionCode;

    private UpdateAppDialog updateDialog;
    private BaseActivity activity;

    public UpdateChecker(BaseActivity activity) {
        this.activity = activity;
        apiService = RetrofitClient.getInstance().createService(HomeApi.class);
        // This is 0 when the package lookup fails, so any server version code above 0 then counts
        // as newer.
        currentVersionCode = AppInfoUtils.getVersionCode(activity);
    }

    public void checkVersion() {
        apiService.getAndroidVersion().enqueue(new HttpCallback<VersionBean>() {

            @Override
            public void onSuccess(final VersionBean versionBean) {
                // The delay and the isActive check stop the dialog from opening on an activity
                // that has become inactive meanwhile.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isActive()) {
                            try {
                                // Only a strictly greater code opens the dialog; equal or lower
                                // codes are ignored.
                                if (versionBean.versionCode > currentVersionCode) {
                                    showUpdateDialog(versionBean);
                                }
                            } catch (Exception e) {
                                // Exceptions from the comparison or from building the dialog are
                                // logged and dropped.
                                e.printStackTrace();
                            }
                        }
                    }
                }, 1500);
            }

            // Request errors are ignored, so no dialog appears.
            @Override
            public void onError(String msg) { }

        });
    }

    private void showUpdateDialog(final VersionBean versionBean) {
        updateDialog = new UpdateAppDialog(activity);
        updateDialog.showUpdate("发现新版本" + versionBean.versionName, versionBean.desc, versionBean.necessary);
        updateDialog.setUpdateListener(new UpdateAppDialog.OnUpdateClickListener() {
            @Override
            public void onUpdate() {
                // The file name is APP_NAME, an underscore, versionName and .apk.
                downloadApk(Constants.APP_NAME + "_" + versionBean.versionName + ".apk", versionBean.downloadAddress);
            }
        });
    }

    private void downloadApk(String fileName, String url) {
        // This is the same handler that forwards percentages to updateDialog.
        DownloadHelper downloadHelper = new DownloadHelper(activity, handler);
        downloadHelper.download(fileName, url);
    }

    /**
     * Instance initialisers run before the constructor body, so this handler exists before
     * checkVersion uses it. The no-argument Handler binds to the looper of the thread that
     * constructs UpdateChecker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Progress messages that arrive before a dialog exists are dropped.
            if (updateDialog != null) {
                updateDialog.updateProgress(msg.what);
            }
        }
    };

}
