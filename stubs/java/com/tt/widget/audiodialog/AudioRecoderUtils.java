// Stand-in for the recorder widget (com.tt.widget.audiodialog): only its volume listener type is used.
package com.tt.widget.audiodialog;

public class AudioRecoderUtils {
    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db);
    }
}
