/*
 * Wraps an external oral evaluation SDK behind SpeechEngine as a single lazily created instance.
 * init must run first: it keeps the Context and creates the record directory that configure,
 * startEvaluation and the audio callbacks use. startEvaluation stores the handler and reference
 * text, derives coreType through setMode, builds engineConfig through configure, then opens a new
 * SDK session. That session's listener writes audio chunks to two files in the record directory
 * and, in the result overload, closes them and posts a MSG_RESULT message with the result text and
 * recording path. stop and cancel forward to the current session only while one exists.
 */
package com.syvarix.project.utils.EngineUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.syvarix.project.utils.ToastUtils;
import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Altemex 口语评测引擎
 */

public class OralEvalEngine extends SpeechEngine {

    /**
     * The Message.what value that ResultHandler checks before it reads the result bundle.
     */
    public static final int MSG_RESULT = 1;
    private static final String TAG = "oraleval";
    static final boolean DEBUG = false;
    /**
     * Rebuilt by configure on every startEvaluation; it is null only after the test.wav
     * constructor throws, which makes startEvaluation return early.
     */
    com.altemex.edu.oraleval.sdk.sep15.c.a engineConfig;
    /**
     * Reset to 0 in one listener overload and increased by each recorded chunk.
     */
    long bytesRecorded = 0;
    private Context context;
    private File recordDir;
    private Handler resultHandler;
    /**
     * Opened by the first audio chunk of a session, then closed and set to null by the result
     * overload and a(), so the next session opens a fresh stream.
     */
    private FileOutputStream recordStream;
    private FileOutputStream testStream;
    private String refText;
    /**
     * The current session: startEvaluation replaces it, and several callbacks set it back to null,
     * after which stop and cancel do nothing.
     */
    private IOralEvalSDK sdk;
    // core_type
    private String coreType;

    /**
     * Holder idiom: the nested class is initialised on the first getInstance call, and class
     * initialisation creates INSTANCE exactly once.
     */
    private static class SingletonHolder {
        public static OralEvalEngine INSTANCE = new OralEvalEngine();
    }

    /**
     * A private constructor leaves getInstance as the only way to obtain the engine.
     */
    private OralEvalEngine() {
    }

    public static OralEvalEngine getInstance() {
        return OralEvalEngine.SingletonHolder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context
     */
    @Override
    public void init(Context context) {
        // The context is kept for toasts, for storage lookups inside the callbacks and for
        // creating the SDK session.
        this.context = context;
        // 保证内置文件可访问
        File internalFile = this.context.getFilesDir();
        if (!internalFile.exists()) {
            internalFile.mkdirs();
        }

        // The same path is rebuilt inside the result callback to form the posted url, so both
        // expressions must stay in step.
        recordDir = new File(getStorageDir(this.context).getPath() + "/record/");
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        com.altemex.edu.oraleval.sdk.sep15.c.a("", 0);
    }

    /**
     * 存储位置
     *
     * @param context
     */
    public static File getStorageDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; in that case the
        // internal files directory is used instead.
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null || !filesDir.exists()) {
            filesDir = context.getFilesDir();
        }
        return filesDir;
    }

    /**
     * 开始测评
     *
     * @param refText
     * @param coreType 测评模式代码
     * @param handler
     */
    @Override
    public void startEvaluation(String refText, String coreType, Handler handler) {

        // A leftover session receives the same b() call that cancel makes before a new session
        // replaces it.
        if (sdk != null) {
            sdk.b();
        }

        // The order matters: refText is set before setMode because mode "B" rewrites it, and
        // setMode runs before configure because configure reads both refText and coreType.
        this.resultHandler = handler;
        this.refText = refText;
        setMode(coreType);
        configure();
        if (engineConfig == null) {
            ToastUtils.showToast(context, "");
            return;
        }

        // Computed once and captured by the listener, so the recording stream and the posted url
        // refer to the same file.
        final String fileName = new SimpleDateFormat("").format(new Date
                (System.currentTimeMillis())) + "";
        // The files are created ahead of time only when external storage is mounted; otherwise a
        // toast is shown, but the session still starts and the streams still create the files when
        // they open.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File recordFile = new File(recordDir, fileName);
            if (!recordFile.exists()) {
                try {
                    recordFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A fixed name shared by every session; each new session's FileOutputStream truncates
            // it, so only the latest session's data remains.
            File testFile = new File(recordDir, "testOpus");
            if (!testFile.exists()) {
                try {
                    testFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
        }
        sdk = com.altemex.edu.oraleval.sdk.sep15.c.a(context, engineConfig, new IOralEvalSDK.a() {

            @Override
            public void a(IOralEvalSDK sdk, int latency) {
                bytesRecorded = 0;
            }

            @Override
            public void b(IOralEvalSDK sdk, int volume) {
            }

            //返回数据结果 在这里做处理！
            @Override
            public void a(IOralEvalSDK sdk, String result, boolean isLast, String data,
                          IOralEvalSDK.EndReason reason) {
                // The session reference is cleared and both streams are closed before posting, so
                // the recording is fully written by the time the handler reads the url.
                OralEvalEngine.this.sdk = null;
                if (recordStream != null) {
                    try {
                        recordStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    recordStream = null;
                }
                if (testStream != null) {
                    try {
                        testStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    testStream = null;
                }

                final String path = getStorageDir(context).getPath() + "/record/" + fileName;
                Message msg = new Message();
                msg.what = MSG_RESULT;
                Bundle b = new Bundle();
                b.putString("result", result);
                b.putString("url", path);
                msg.setData(b);
                // The message goes to the handler given to this startEvaluation call and is
                // handled on that handler's Looper thread.
                resultHandler.sendMessage(msg);
            }

            @Override
            public void a(IOralEvalSDK sdk, SDKError error, IOralEvalSDK.OfflineSDKError
                    offlineSdkError) {
                // This overload only clears the session reference; no message reaches the handler
                // from here.
                OralEvalEngine.this.sdk = null;
            }

            @Override
            public void a(IOralEvalSDK sdk, byte[] audioData, int offset, int len) {
                bytesRecorded += audioData.length;
                //将音频片段写入本地文件
                try {
                    // The stream is opened on the first chunk, truncating any file created
                    // earlier, and only the slice from offset of length len is written.
                    if (recordStream == null) {
                        recordStream = (new FileOutputStream(new File(recordDir, fileName)));
                    }
                    recordStream.write(audioData, offset, len);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void b(IOralEvalSDK sdk, byte[] audioData, int offset, int len) {
                //将音频片段写入本地文件
                try {
                    // Same pattern for the fixed testOpus file, fed by the second audio overload.
                    if (testStream == null) {
                        testStream = (new FileOutputStream(new File(recordDir, "testOpus")));
                    }
                    testStream.write(audioData, offset, len);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(IOralEvalSDK sdk, String url) {
                Log.i(TAG, "onAsyncResult url:" + url);
            }

            @Override
            public void a() {
                // Clears the session and closes both streams like the result overload, but posts
                // nothing to the handler.
                OralEvalEngine.this.sdk = null;
                if (recordStream != null) {
                    try {
                        recordStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    recordStream = null;
                }
                if (testStream != null) {
                    try {
                        testStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    testStream = null;
                }
            }

            @Override
            public void b() {
                Log.e("StartOralEval", "StartOralEval");
            }
        });
    }

    /**
     * 测评配置
     */
    public void configure() {
        // When test.wav exists in the record directory, the config is built with its path as well
        // as the reference text; otherwise it is built from refText alone.
        final File pathTestFile = new File(recordDir, "test.wav");
        if (pathTestFile.exists()) {
            try {
                engineConfig = new com.altemex.edu.oraleval.sdk.sep15.c.a(refText,
                        pathTestFile.getAbsolutePath());
            } catch (IOException e) {
                // On failure, engineConfig stays null and the parameter setters are skipped;
                // startEvaluation then shows a toast and returns.
                engineConfig = null;
                e.printStackTrace();
                return;
            }
        } else {
            engineConfig = new com.altemex.edu.oraleval.sdk.sep15.c.a(refText);
        }
        // 评测参数
        engineConfig.a(false);
        engineConfig.c(5000);
        engineConfig.b(5000);
        engineConfig.b(true);
        engineConfig.c(true);

        engineConfig.a(1.0F);
        // coreType comes from setMode, which must therefore have run before this call.
        engineConfig.e(coreType);

    }

    /**
     * 设置测评模式
     *
     * @param mode
     */
    public void setMode(String mode) {
        // A null mode throws. The letters A, B, C, E, G and H are replaced with this method's own
        // values, and any other string passes through unchanged as coreType.
        switch (mode) {
            case "A":
                mode = "";
                break;
            case "B":
                mode = "";
                // 在这里修改 添加回车
                this.refText = this.refText.replace("...", "{==delevadljf==}\n")
                        .replace(".", ".\n").replace(";", ";\n")
                        .replace("!", "!\n").replace("?", "?\n").replace("{==delevadljf==}",
                        "...");
                break;
            case "C":
                mode = "";
                break;
            case "E":
                mode = "";
                break;
            case "G":
                mode = "";
                break;
            case "H":
                mode = "";
                break;
            default:
                break;
        }
        this.coreType = mode;
    }

    /**
     * 获取引擎
     *
     * @return
     */
    public IOralEvalSDK getSdk() {
        // Null before the first session and whenever a callback has cleared it.
        return sdk;
    }

    /**
     * 关闭测评
     */
    @Override
    public void stop() {
        // Calls a() on the session only while one is active.
        if (sdk != null) {
            sdk.a();
        }
    }

    /**
     * 取消测评
     */
    @Override
    public void cancel() {
        // Calls b() only while a session is active, the same call startEvaluation makes on a
        // leftover session.
        if (sdk != null) {
            sdk.b();
        }
    }


}
