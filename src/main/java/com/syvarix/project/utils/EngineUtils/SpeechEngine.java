package com.syvarix.project.utils.EngineUtils;

import android.content.Context;
import android.os.Handler;

public abstract class SpeechEngine {

    /**
     * 初始化
     *
     * @param context
     */
    public abstract void init(Context context);

    /**
     * 开始评测
     *
     * @param refText
     * @param mode
     * @param handler
     */
    public abstract void startEvaluation(String refText, String mode, Handler handler);

    /**
     * 结束
     */
    public abstract void stop();

    /**
     * 取消
     */
    public abstract void cancel();

    public void release() {
        cancel();
    }

}
