// Stand-in for the oral-evaluation SDK's scoring core (com.altemex.edu.oraleval.sdk.sep15): records 16 kHz PCM (microphone or a WAV file) and scores it locally against the reference text.
package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class c {
    private static final int RATE = 16000, FRAME_BYTES = 640; // 20 ms of 16-bit mono
    private static final double VOICED_RMS = 300;

    /** Start configuration: reference text, optional WAV input, score factor. */
    public static class a {
        final String text;
        final String wavPath;
        float scoreFactor = 1f;

        public a(String text) {
            this.text = text;
            this.wavPath = null;
        }

        /** Takes the audio from a 16 kHz mono 16-bit WAV file instead of the microphone. */
        public a(String text, String wavPath) throws IOException {
            if (!new File(wavPath).canRead()) throw new FileNotFoundException(wavPath);
            this.text = text;
            this.wavPath = wavPath;
        }

        /** Voice-activity detection, its timeouts, and audio return switches: the stand-in records until stopped and always returns the audio. */
        public void a(boolean vad) {
        }

        public void b(int ms) {
        }

        public void c(int ms) {
        }

        public void b(boolean on) {
        }

        public void c(boolean on) {
        }

        public void a(float scoreFactor) {
            this.scoreFactor = scoreFactor;
        }

        /** Evaluation mode (word, sentence, ...): the stand-in scores every mode alike. */
        public void e(String mode) {
        }
    }

    /** Evaluation server address and port: the stand-in scores locally. */
    public static void a(String address, int port) {
    }

    public static IOralEvalSDK a(Context context, c.a config, IOralEvalSDK.a callback) {
        Session session = new Session(config, callback);
        session.start();
        return session;
    }

    private static class Session extends Thread implements IOralEvalSDK {
        private final c.a cfg;
        private final IOralEvalSDK.a cb;
        private volatile boolean stopped, cancelled;

        Session(c.a cfg, IOralEvalSDK.a cb) {
            this.cfg = cfg;
            this.cb = cb;
        }

        @Override
        public void a() {
            stopped = true;
        }

        @Override
        public void b() {
            cancelled = stopped = true;
        }

        @Override
        public void run() {
            cb.b();
            AudioRecord rec = null;
            InputStream wav = null;
            try {
                if (cfg.wavPath != null) {
                    wav = new FileInputStream(cfg.wavPath);
                    wav.skip(44);
                } else {
                    int size = Math.max(FRAME_BYTES * 4, AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
                    rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
                    if (rec.getState() != AudioRecord.STATE_INITIALIZED) throw new IOException("microphone unavailable");
                    rec.startRecording();
                }
                cb.a(this, 0);
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                byte[] buf = new byte[FRAME_BYTES];
                EndReason reason = EndReason.UserAction;
                long t0 = System.nanoTime();
                while (!stopped) {
                    int n = wav != null ? wav.read(buf) : rec.read(buf, 0, buf.length);
                    if (n < 0) {
                        if (wav == null) throw new IOException("recording failed: " + n);
                        reason = EndReason.VoiceEnd;
                        break;
                    }
                    if (n > 0) {
                        pcm.write(buf, 0, n);
                        cb.a(this, buf, 0, n);
                        cb.b(this, (int) Math.min(100, Math.max(0, 20 * Math.log10(rms(buf, 0, n)))));
                    }
                    // the microphone delivers in real time; keep that pace where read() does not block
                    long ahead = pcm.size() / (RATE * 2 / 1000) - (System.nanoTime() - t0) / 1000000;
                    if (wav == null && ahead > 0) Thread.sleep(ahead);
                }
                if (cancelled) {
                    cb.a();
                } else {
                    cb.a(this, score(pcm.toByteArray(), cfg.text, cfg.scoreFactor), true, "", reason);
                }
            } catch (Exception e) {
                cb.a(this, new SDKError(e), null);
            } finally {
                if (rec != null) rec.release();
                if (wav != null) try {
                    wav.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    static double rms(byte[] pcm, int from, int to) {
        double sum = 0;
        int n = 0;
        for (int i = from; i + 1 < to; i += 2, n++) {
            int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) s * s;
        }
        return n == 0 ? 0 : Math.sqrt(sum / n);
    }

    /**
     * Scores the words of text from the voiced 20 ms frames of pcm: the voiced span is shared out among the
     * words by their expected length (250 ms + 60 ms a letter); a word scores by how much of its share was voiced.
     */
    static String score(byte[] pcm, String text, float factor) throws JSONException {
        int frames = pcm.length / FRAME_BYTES;
        boolean[] voiced = new boolean[frames];
        int first = -1, last = -1;
        for (int f = 0; f < frames; f++) {
            voiced[f] = rms(pcm, f * FRAME_BYTES, (f + 1) * FRAME_BYTES) > VOICED_RMS;
            if (voiced[f]) {
                if (first < 0) first = f;
                last = f;
            }
        }
        String[] words = text == null ? new String[0] : text.trim().split("[^A-Za-z0-9']+");
        if (words.length == 0 || (words.length == 1 && words[0].isEmpty())) words = new String[]{text == null ? "" : text.trim()};
        int[] expected = new int[words.length];
        int expectedAll = 0;
        for (int i = 0; i < words.length; i++) expectedAll += expected[i] = 250 + 60 * words[i].length();
        JSONArray list = new JSONArray();
        int sum = 0, cum = 0, from = first;
        for (int i = 0; i < words.length; i++) {
            int voicedMs = 0;
            cum += expected[i];
            int to = first + (int) Math.round((last - first + 1) * (double) cum / expectedAll);
            for (int f = from; first >= 0 && f < to; f++) if (voiced[f]) voicedMs += 20;
            from = to;
            int s = (int) Math.round(Math.min(100, Math.max(0, 100.0 * Math.min(1, (double) voicedMs / expected[i]) * factor)));
            sum += s;
            list.put(new JSONObject().put("word", words[i]).put("scores", new JSONObject().put("overall", s)));
        }
        JSONObject result = new JSONObject().put("overall", Math.round((float) sum / words.length)).put("words", list);
        return new JSONObject().put("result", result).toString();
    }
}
