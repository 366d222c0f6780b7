/*
 * Draws a decoded Movie frame by frame, scaled to fit inside the padding. The playback time is the
 * uptime clock minus movieStart, modulo the duration. Pausing freezes currentAnimationTime, and
 * resuming shifts movieStart so the clock picks up where it stopped. While playing, each onDraw
 * schedules the next one, so the loop runs only as long as the view keeps being drawn.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource (android.graphics.Movie). It runs while not paused; setMovieTime shows
 * the frame at a given time.
 */
public class GifView extends View {
    private int movieResourceId;
    private Movie movie;
    private long movieStart;
    private int currentAnimationTime;
    private boolean paused;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movie drawing needs a software layer, because hardware-accelerated canvases do not
        // support it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int movieResourceId) {
        this.movieResourceId = movieResourceId;
        try {
            movie = Movie.decodeStream(getResources().openRawResource(movieResourceId));
        } catch (RuntimeException e) {
            // A resource that is not a GIF (or a host without the decoder) shows nothing.
            movie = null;
        }
        // 0 marks "not started", so the next drawn frame anchors the clock to that moment.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    public int getMovieResourceId() {
        return movieResourceId;
    }

    /**
     * While playing, the next onDraw recomputes the time from the clock, so this value lasts only
     * while paused.
     */
    public void setMovieTime(int time) {
        currentAnimationTime = time;
        invalidate();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Example: paused at 700 ms and resumed at uptime 10000, movieStart becomes 9300, so
            // playback continues from 700 ms.
            movieStart = SystemClock.uptimeMillis() - currentAnimationTime;
        }
        invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            // nothing decoded: a small fixed size, not all the room the parent offers
            int size = Math.round(48 * getResources().getDisplayMetrics().density);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
            return;
        }
        setMeasuredDimension(resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) return;
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) movieStart = now;
            // A zero duration would make the modulo divide by zero, so one second is used instead.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            currentAnimationTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(currentAnimationTime);
        // Keeps the aspect ratio: a 100x100 movie in a 200x100 content area gives min(2, 1) = 1.
        float scale = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) movie.width(),
                (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) movie.height());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
