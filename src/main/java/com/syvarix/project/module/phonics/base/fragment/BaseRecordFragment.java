/*
 * Abstract base for recording-evaluation fragments. The subclass builds the view. On Android 6.0
 * and later the record-audio permission is requested; a grant starts the engine named by the
 * "EngineType" preference on a background thread, and a refusal calls onPermissionDenied. Two
 * main-thread handlers turn messages into subclass callbacks: engineHandler maps init status codes
 * to onEngineReady or onEngineInitFailed, and resultHandler parses a JSON result and passes
 * result.overall to onScoreResult. audioStatusListener maps a decibel reading onto the level of
 * mProgress's drawable.
 */
package com.syvarix.project.module.phonics.base.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.tt.widget.audiodialog.AudioRecoderUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音评测的Fragment的父类, 封装了评测流程，详细的录音回调在子类中自己写
 */

public abstract class BaseRecordFragment extends BaseFragment {

    /**
     * The subclass layout must contain android.R.id.progress, or binding fails.
     */
    @BindView(android.R.id.progress)
    ImageView mProgress;

    protected View rootView;
    Unbinder unbinder;
    private AudioRecoderUtils audioRecoder;

    private String engineType = "cloud";
    private String coreType = "word.eval";
    private String refText = "";
    protected int maxDuration = 5;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createContentView runs before binding, so the subclass's layout supplies the views that
        // are bound.
        rootView = createContentView(inflater);
        unbinder = ButterKnife.bind(this, rootView);
        // Before Android 6.0 the engine starts straight away. Later versions wait for the
        // permission callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermission();
        }else {
            initEngineInBackground();
        }
        return rootView;
    }

    /**
     * 在子线程中加载引擎
     */
    private void initEngineInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fragment's current context is passed to init from the background thread.
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(getContext());
            }
        }).start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


   /* ---------------------------------------------Base---------------------------------------------------------*/

    /**
     * 子类需要初始化自己的内容视图
     */
    protected abstract View createContentView(LayoutInflater inflater);

    /**
     * 评分回调
     *
     * @param totalScore 总分
     */
    protected abstract void onScoreResult(String totalScore);

    /**
     * 引擎准备完成
     */
    protected abstract void onEngineReady();

    /**
     * 初始化失败
     */
    protected abstract void onEngineInitFailed();

    /**
     * 权限不够，录音权限失败
     */
    protected abstract void onPermissionDenied();

    /*---------------------------------------------加载引擎-------------------------------------------------------*/
    protected Handler resultHandler = new Handler() {
        // Only what == 1 is handled. msg.obj must be a String. The JSON is parsed, printed with an
        // indent of 4 and parsed again, and then result.overall is read as a string. For example,
        // {"result":{"overall":85}} gives "85", because getString turns numbers into text. Bad
        // JSON or a missing key throws JSONException; it is printed, and onScoreResult is not
        // called.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 如果是评测返回的结果
                case 1:
                    try {
                        String result = (String) msg.obj;
                        JSONObject jb = new JSONObject(result);
                        LogUtils.logDebug("sss", "返回json===>" + jb.toString());
                        JSONObject jsonObject = new JSONObject(jb.toString(4));
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        String overall = jsonObject1.getString("overall");
                        LogUtils.logDebug("ceshi", "总    分: " + overall + "\n");
                        onScoreResult(overall);
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    };


    /**
     * Init status codes: 0 is only logged, 1 means success, 2 means failure, and 3 means the
     * engine already existed and is treated as ready. Other codes are ignored.
     */
    private Handler engineHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LogUtils.logDebug("ceshi", "开始初始化引擎");

                    break;
                case 1:
                    LogUtils.logDebug("ceshi", "初始化引擎成功");
                    onEngineReady();
                    break;
                case 2:
                    LogUtils.logDebug("ceshi", "初始化引擎失败");
                    onEngineInitFailed();
                    break;
                case 3:
                    LogUtils.logDebug("ceshi", "引擎已存在");
                    onEngineReady();
                    break;
            }
        }
    };


        /*------------------------------------------------------录音处理-------------------------*/

    /**
     * 请求录音权限
     */
    private void requestRecordPermission() {
        // A grant starts the engine. A refusal goes to the subclass through onPermissionDenied.
        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
        PermissionManager.getInstance().request(this, permission, new PermissionCallback() {
                @Override
                public void onGranted() {
                    initEngineInBackground();
                }

                @Override
                public void onDenied(String permission) {
                    onPermissionDenied();
                }
            }
        );
    }

    /**
     * 提供给子类使用的录音视图更新操作
     */
    protected AudioRecoderUtils.OnAudioStatusUpdateListener audioStatusListener = new AudioRecoderUtils.OnAudioStatusUpdateListener() {
        @Override
        public void onUpdate(double db) {
            // The view may already be unbound when updates arrive. The cast applies to db before
            // the integer math. For example, db 50.7 becomes 50, and 3000 + 50*6000/100 = 6000. A
            // db of 0 gives 3000 and 100 gives 9000, within a drawable's level range of 0 to
            // 10000.
            if (mProgress != null) {
                mProgress.getDrawable().setLevel(3000 + (int) db * 6000 / 100);
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is ignored. PermissionManager matches the results by permission name.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}
