/*
 * Wraps SkEgnManager as a process-wide SpeechEngine. init stores the application context and
 * starts the engine on the main thread. startEvaluation, stop and cancel then use that context to
 * reach the manager, so init must come first. Each evaluation passes the engine's what = 1 message
 * through a main-thread relay that forwards the result text to the caller's handler.
 */
package com.syvarix.project.utils.EngineUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvarix.project.utils.EngineInitHandler;
import com.tt.SkEgnManager;

import org.json.JSONObject;

/**
 * Speech engine on SkEgnManager. Its result (a JSON text with result.overall and audioUrl) is
 * handed to the caller's handler as what = 1 with the text in obj (EvaluationResultHandler) and
 * in the data bundle as "result" and "url" (ResultHandler).
 */
public class SKEngine extends SpeechEngine {
    private Context context;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees a single instance without locks.
     */
    private static class SingletonHolder {
        public static SKEngine INSTANCE = new SKEngine();
    }

    private SKEngine() {
    }

    public static SKEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        // Stores the application context so the singleton never keeps an Activity alive.
        this.context = context.getApplicationContext();
        // Engine set-up is posted to the main looper, so init can be called from any thread. The
        // set-up runs later, not before init returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SkEgnManager.getInstance(SKEngine.this.context).initEngine("cloud", new EngineInitHandler() {
                    @Override
                    protected void onInitSuccess() {
                    }

                    @Override
                    protected void onInitFailed() {
                    }
                });
            }
        });
    }

    @Override
    public void startEvaluation(String refText, String mode, final Handler handler) {
        // This relay runs on the main thread, while the caller's handler may belong to any looper.
        SkEgnManager.getInstance(context).startRecord(refText, mode, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages other than what 1 are dropped, so the caller hears only of results.
                if (msg.what != 1) return;
                String result = (String) msg.obj;
                // The same text goes into obj and into the bundle, so handlers reading it either
                // way get it.
                Message out = handler.obtainMessage(1, result);
                Bundle b = new Bundle();
                b.putString("result", result);
                try {
                    b.putString("url", new JSONObject(result).optString("audioUrl"));
                } catch (Exception e) {
                    // If the text is not JSON, the error is printed and the bundle carries result
                    // without url. The message is still sent.
                    e.printStackTrace();
                }
                out.setData(b);
                handler.sendMessage(out);
            }
        });
    }

    @Override
    public void stop() {
        SkEgnManager.getInstance(context).stopRecord();
    }

    @Override
    public void cancel() {
        SkEgnManager.getInstance(context).cancel();
    }
}
