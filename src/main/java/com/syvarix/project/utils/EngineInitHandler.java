/*
 * Handler base class that turns engine-initialisation status messages into two callbacks,
 * onInitSuccess and onInitFailed. Subclasses implement both, and whatever runs the initialisation
 * posts messages whose what value is 0 to 3.
 */
package com.syvarix.project.utils;

import android.os.Handler;
import android.os.Message;

/**
 * <p>描述：引擎初始化Handler封装<p/>
 */
public abstract class EngineInitHandler extends Handler {

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper. Construct this on
     * a thread that has one, such as the main thread; the callbacks then run on that thread.
     */
    public EngineInitHandler() {
        super();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 0 only logs the start, 1 and 3 ("already exists") both lead to onInitSuccess, and 2
        // leads to onInitFailed. Any other what value is ignored.
        switch (msg.what) {
            case 0:
                LogUtils.logDebug("LOG", "开始初始化引擎");
                break;
            case 1:
                LogUtils.logDebug("LOG", "初始化引擎成功");
                onInitSuccess();
                break;
            case 2:
                LogUtils.logDebug("LOG", "初始化引擎失败");
                onInitFailed();
                break;
            case 3:
                LogUtils.logDebug("LOG", "引擎已存在");
                onInitSuccess();
                break;
        }
    }

    /**
     * 引擎初始化成功后回调,在这里初始化UI或者做别的工作
     */
    protected abstract void onInitSuccess();

    /**
     * 引擎初始化失败后回调,在这里初始化UI或者做别的工作
     */
    protected abstract void onInitFailed();
}
