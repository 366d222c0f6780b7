// Stand-in for the oral-evaluation SDK's scoring core (com.altemex.edu.oraleval.sdk.sep15): one evaluation session and its callback.
package com.altemex.edu.oraleval.sdk.sep15;

public interface IOralEvalSDK {
    /** Stops recording; the result then arrives through the callback. */
    void a();

    /** Cancels the session: no result. */
    void b();

    enum EndReason { UserAction, VoiceEnd }

    /** Errors of an offline engine; the stand-in has none. */
    enum OfflineSDKError {}

    interface a {
        /** The session is starting. */
        void b();

        /** Recording has started. */
        void a(IOralEvalSDK sdk, int latency);

        /** Input volume, 0..100. */
        void b(IOralEvalSDK sdk, int volume);

        /** Recorded audio: 16 kHz mono 16-bit PCM. */
        void a(IOralEvalSDK sdk, byte[] audio, int offset, int len);

        /** Encoded audio (the stand-in encodes none). */
        void b(IOralEvalSDK sdk, byte[] opus, int offset, int len);

        /** The scoring result (JSON: result.overall, result.words[].scores.overall). */
        void a(IOralEvalSDK sdk, String result, boolean isLast, String data, EndReason reason);

        void a(IOralEvalSDK sdk, SDKError error, OfflineSDKError offlineError);

        /** Address of a result computed later on a server (the stand-in scores at once). */
        void a(IOralEvalSDK sdk, String url);

        /** The session was cancelled. */
        void a();
    }
}
