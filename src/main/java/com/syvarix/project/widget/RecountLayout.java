/*
 * Builds one large GothicText per part and drives the highlight with a main-looper Handler and a
 * Runnable that reposts itself. The step counter is the shared state: startRecount zeroes it, and
 * each run colours child number step and advances it. Every entry point cancels any queued step
 * first, so only one sequence runs at a time.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayBaseFragment;

import java.util.List;

/**
 * A word broken into its parts (first string of each resolve entry), shown side by side. A
 * recount plays the breakdown sound and lights the parts one after another; when the last one is
 * lit, the listener hears onRecountEnd.
 */
public class RecountLayout extends LinearLayout {
    private static final long STEP_MILLIS = 800;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VowelPlayBaseFragment fragment;
    private String resolveUrl;
    private int step;
    private OnRecountEndListener onRecountEndListener;

    public interface OnRecountEndListener {
        void onRecountEnd();
    }

    public RecountLayout(Context context) {
        this(context, null);
    }

    public RecountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setContent(List<List<String>> resolve, VowelPlayBaseFragment fragment, String resolveUrl, String wordSound) {
        stopRecount();
        removeAllViews();
        this.fragment = fragment;
        this.resolveUrl = resolveUrl;
        // The content is cleared and the sources stored before this check, so a null list leaves
        // an empty row with no timer running.
        if (resolve == null) return;
        for (List<String> part : resolve) {
            GothicText text = new GothicText(getContext());
            // A null or empty entry still adds a blank part, keeping one child per entry.
            text.setText(part == null || part.isEmpty() ? "" : part.get(0));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            text.setPadding(8, 0, 8, 0);
            addView(text);
        }
        reset();
    }

    public void setOnRecountEndListener(OnRecountEndListener listener) {
        this.onRecountEndListener = listener;
    }

    public void start() {
        startRecount();
    }

    public void startRecount() {
        stopRecount();
        // The sound is optional, and the highlighting runs either way. Colours are not reset here,
        // so call reset first to start from black.
        if (fragment != null && !TextUtils.isEmpty(resolveUrl)) {
            fragment.playUrl(resolveUrl);
        }
        step = 0;
        handler.postDelayed(stepTask, STEP_MILLIS);
    }

    public void stopRecount() {
        handler.removeCallbacks(stepTask);
    }

    public void reset() {
        stopRecount();
        // Every child is a text view added by setContent, which this cast relies on.
        for (int i = 0; i < getChildCount(); i++) {
            ((android.widget.TextView) getChildAt(i)).setTextColor(Color.BLACK);
        }
    }

    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            if (step < getChildCount()) {
                ((android.widget.TextView) getChildAt(step)).setTextColor(Color.RED);
                // Example: three parts turn red at 800, 1600 and 2400 ms, and onRecountEnd fires
                // at 3200 ms, when one more step finds nothing left. With no parts it fires at 800
                // ms.
                step++;
                handler.postDelayed(this, STEP_MILLIS);
            } else if (onRecountEndListener != null) {
                onRecountEndListener.onRecountEnd();
            }
        }
    };
}
