/*
 * Builds one TextView per part; a Runnable posted on the main looper then walks them. Each step
 * turns the current part red, asks the listener to play its voice and reposts itself a second
 * later, until the index passes the last child. The step index is the state that start, pause,
 * stop and reset share: start resumes from it, while stop and reset set it to 0. setContent must
 * come first, since each step reads the voices and base URL it stores.
 */
package com.syvarix.project.a3ewordandroid.widge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;

import java.util.List;

/**
 * A word's phonics parts side by side. A recount lights the parts one after another and asks the
 * listener to play each part's voice (baseUrl + voice); after the last part it reports the end.
 */
public class RecountLayout extends LinearLayout {
    /**
     * One part per second, including the last gap before the end is reported.
     */
    private static final long STEP_MILLIS = 1000;
    /**
     * Main looper, so steps touch the views on the UI thread whatever thread calls startRecount.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] voices;
    private String baseUrl;
    /**
     * Index of the next part to light, from 0 to the child count.
     */
    private int step;
    private OnRecountEndListener onRecountEndListener;

    public interface OnRecountEndListener {
        void onRecountEnd();

        void onRecountPlay(String audio);
    }

    public RecountLayout(Context context) {
        this(context, null);
    }

    public RecountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** parts: phonics of the word, a repeated one marked "_1"/"_2"; voices: one file per part. */
    public void setContent(String[] voices, List<String> parts, String baseUrl, WordCardBean card) {
        // Cancels a running recount before its views are removed.
        stopRecount();
        removeAllViews();
        this.voices = voices;
        this.baseUrl = baseUrl;
        for (String part : parts) {
            TextView text = new TextView(getContext());
            // Strips a trailing underscore and digits, so "a_2" shows as "a".
            text.setText(part.replaceAll("_\\d+$", ""));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Padding in raw pixels, not scaled by density.
            text.setPadding(8, 0, 8, 0);
            addView(text);
        }
        // Paints every new part black and sets step to 0.
        resetRecount();
    }

    public void setOnRecountEndListener(OnRecountEndListener listener) {
        this.onRecountEndListener = listener;
    }

    /** Starts, or goes on after pauseRecount, from the current part. */
    public void startRecount() {
        // Removing first keeps a single chain of steps, so repeated start calls do not speed it
        // up.
        handler.removeCallbacks(stepTask);
        handler.post(stepTask);
    }

    public void pauseRecount() {
        // Keeps step, so the next start continues at the first unlit part; lit parts stay red.
        handler.removeCallbacks(stepTask);
    }

    public void stopRecount() {
        handler.removeCallbacks(stepTask);
        // Colours are left as they are; resetRecount also turns them black.
        step = 0;
    }

    public void resetRecount() {
        stopRecount();
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(Color.BLACK);
        }
    }

    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            // Example with 3 parts: runs at 0, 1 and 2 s light parts 0 to 2, and the run at 3 s
            // finds step 3 and reports the end.
            if (step < getChildCount()) {
                ((TextView) getChildAt(step)).setTextColor(Color.RED);
                // With no voices, or fewer voices than parts, playback is skipped but the part is
                // still lit.
                if (onRecountEndListener != null && voices != null && step < voices.length) {
                    onRecountEndListener.onRecountPlay(baseUrl + voices[step]);
                }
                step++;
                handler.postDelayed(this, STEP_MILLIS);
            } else {
                // Back to 0, so a later start replays from the first part; the red colours stay
                // until a reset.
                step = 0;
                if (onRecountEndListener != null) {
                    onRecountEndListener.onRecountEnd();
                }
            }
        }
    };
}
