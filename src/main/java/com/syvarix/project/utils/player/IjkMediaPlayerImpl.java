/*
 * Adapts IjkMediaPlayer to JZMediaInterface. prepare() builds a new player, sets its options,
 * registers this object for all eight event types and starts asynchronous preparation. Control
 * methods forward straight to that player. Each event is posted to JZMediaManager's main-thread
 * handler and passed to the current Jzvd if one exists when the post runs. Playback starts in
 * onPrepared, and the UI's onPrepared comes from rendering start, or at once for sources
 * containing "mp3".
 */
package com.syvarix.project.utils.player;

import android.media.AudioManager;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Same contract as SystemMediaPlayer, but built on IjkMediaPlayer. The source is read as a path or
 * URL string from currentDataSource.toString().
 */
public class IjkMediaPlayerImpl extends JZMediaInterface implements IMediaPlayer.OnBufferingUpdateListener
        , IMediaPlayer.OnCompletionListener
        , IMediaPlayer.OnErrorListener
        , IMediaPlayer.OnInfoListener
        , IMediaPlayer.OnPreparedListener
        , IMediaPlayer.OnSeekCompleteListener
        , IMediaPlayer.OnTimedTextListener
        , IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Each prepare() replaces it without releasing the old player, so release() belongs before a
     * new prepare(). Every method except release() needs prepare() to have run first.
     */
    IjkMediaPlayer mediaPlayer;

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void prepare() {

        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // With start-on-prepared at 0 the player waits, and onPrepared() calls start() itself.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        // The listeners are registered before the data source is set, so no event from
        // prepareAsync() is missed.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnTimedTextListener(this);
        // Only IOException is caught. Other exceptions from setDataSource reach the caller of
        // prepare().
        try {
            // Whitespace around the source string is trimmed.
            mediaPlayer.setDataSource(currentDataSource.toString().trim());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once, and the result arrives through onPrepared() or onError().
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // After an IOException the player stays unprepared, and no error callback reaches the
            // UI.
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // IjkMediaPlayer takes the long directly, so no int cast is needed.
        mediaPlayer.seekTo(time);
    }

    @Override
    public void release() {
        // Only release() checks for null, so it is harmless before prepare().
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Needed because start-on-prepared is 0.
        mediaPlayer.start();
        // An "mp3" path or URL stands for audio-only, which never reports rendering start.
        if (currentDataSource.toString().toLowerCase().contains("mp3")) {
            // The check is a substring test on the lowercased source, so a URL such as
            // .../Lesson.MP3, or any path with "mp3" anywhere in it, counts.
            JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onPrepared();
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        // The sizes are read from the player rather than the parameters, and stored before posting
        // so that onVideoSizeChanged() finds them set.
        JZMediaManager.instance().currentVideoWidth = iMediaPlayer.getVideoWidth();
        JZMediaManager.instance().currentVideoHeight = iMediaPlayer.getVideoHeight();
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onVideoSizeChanged();
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Each posted Runnable looks up the current Jzvd again when it runs, since that may have
        // changed or be gone by then.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onAutoCompletion();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onError(what, extra);
            }
        });
        // Returning true marks the error as handled, so IjkMediaPlayer does not follow it with a
        // completion event.
        return true;

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    // Rendering start triggers the UI's onPrepared() for video. Other info codes
                    // are passed on together with extra.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        JZVideoPlayerManager.getCurrentJzvd().onPrepared();
                    } else {
                        JZVideoPlayerManager.getCurrentJzvd().onInfo(what, extra);
                    }
                }
            }
        });
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, final int percent) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().setBufferProgress(percent);
            }
        });

    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onSeekComplete();
            }
        });
    }

    /**
     * Timed text arrives because the listener is registered, but it is ignored.
     */
    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

    }

}
