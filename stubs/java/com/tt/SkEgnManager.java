// Stand-in for the SkEgn speech-scoring SDK (com.tt): hands recording and scoring on to the oral-evaluation stand-in; the result's audioUrl is the recording's file (a 16 kHz mono WAV).
package com.tt;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.c;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SkEgnManager {
    /** Messages to the init handler: starting, ready, failed, already initialised. Result handler: what 1, obj the result JSON. */
    private static final int INIT_START = 0, INIT_OK = 1, INIT_FAILED = 2, INIT_EXISTS = 3, RESULT = 1;
    private static SkEgnManager instance;
    private final Context context;
    private volatile String engine = "";
    private IOralEvalSDK session;

    private SkEgnManager(Context context) {
        this.context = context;
    }

    public static synchronized SkEgnManager getInstance(Context context) {
        if (instance == null) instance = new SkEgnManager(context.getApplicationContext());
        return instance;
    }

    /** The initialised engine's type, "" before a successful initEngine. */
    public String getEngine() {
        return engine;
    }

    /** Recording needs the microphone permission; without it the engine fails to initialise. */
    public void initEngine(String type, Handler handler) {
        handler.sendEmptyMessage(INIT_START);
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            handler.sendEmptyMessage(INIT_FAILED);
            return;
        }
        boolean existed = !engine.isEmpty();
        engine = type;
        handler.sendEmptyMessage(existed ? INIT_EXISTS : INIT_OK);
    }

    public synchronized void startRecord(String refText, String mode, final Handler handler) {
        cancel();
        c.a config = new c.a(refText);
        config.e(mode);
        final File file = new File(context.getFilesDir(), "skegn_" + System.currentTimeMillis() + ".wav");
        session = c.a(context, config, new IOralEvalSDK.a() {
            private FileOutputStream out;

            @Override
            public void b() {
            }

            @Override
            public void a(IOralEvalSDK sdk, int latency) {
            }

            @Override
            public void b(IOralEvalSDK sdk, int volume) {
            }

            @Override
            public void a(IOralEvalSDK sdk, byte[] audio, int offset, int len) {
                try {
                    if (out == null) {
                        out = new FileOutputStream(file);
                        out.write(new byte[44]); // the WAV header, filled in on close
                    }
                    out.write(audio, offset, len);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void b(IOralEvalSDK sdk, byte[] opus, int offset, int len) {
            }

            @Override
            public void a(IOralEvalSDK sdk, String result, boolean isLast, String data, IOralEvalSDK.EndReason reason) {
                close();
                try {
                    handler.obtainMessage(RESULT, new JSONObject(result).put("audioUrl", file.getPath()).toString()).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(IOralEvalSDK sdk, SDKError error, IOralEvalSDK.OfflineSDKError offlineError) {
                close();
                error.printStackTrace();
            }

            @Override
            public void a(IOralEvalSDK sdk, String url) {
            }

            @Override
            public void a() {
                close();
            }

            private void close() {
                try {
                    if (out == null) return;
                    out.close();
                    out = null;
                    int data = (int) file.length() - 44;
                    ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                    h.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                            .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
                    try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
                        f.write(h.array());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public synchronized void stopRecord() {
        if (session != null) session.a();
        session = null;
    }

    public synchronized void cancel() {
        if (session != null) session.b();
        session = null;
    }
}
