package com.syvarix.project.utils.player;

import android.media.AudioManager;
import android.view.Surface;

import cn.jzvd.b;
import cn.jzvd.c;
import cn.jzvd.h;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Same contract as SystemMediaPlayer, but built on IjkMediaPlayer. The source is read as a path or
 * URL string from a.toString().
 */
public class IjkMediaPlayerImpl extends b implements IMediaPlayer.OnBufferingUpdateListener
        , IMediaPlayer.OnCompletionListener
        , IMediaPlayer.OnErrorListener
        , IMediaPlayer.OnInfoListener
        , IMediaPlayer.OnPreparedListener
        , IMediaPlayer.OnSeekCompleteListener
        , IMediaPlayer.OnTimedTextListener
        , IMediaPlayer.OnVideoSizeChangedListener {

    IjkMediaPlayer mediaPlayer;

    @Override
    public void a() {
        mediaPlayer.start();
    }

    @Override
    public void b() {

        mediaPlayer = new IjkMediaPlayer();
        // Options only take effect if set before prepareAsync. mediacodec 0 selects software
        // decoding, and opensles 0 keeps audio off OpenSL ES.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        // framedrop 1 lets the player drop video frames when decoding falls behind.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // Auto-start stays off because onPrepared calls start() itself.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnTimedTextListener(this);
        // Only IOException is caught. Other exceptions from setDataSource reach the caller of b().
        try {
            // trim() removes surrounding whitespace that would otherwise become part of the path
            // or URL.
            mediaPlayer.setDataSource(a.toString().trim());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c() {
        mediaPlayer.pause();
    }

    @Override
    public boolean d() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void a(long time) {
        // Unlike the system player, the long position is passed on without narrowing.
        mediaPlayer.seekTo(time);
    }

    @Override
    public void e() {
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public long f() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long g() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void a(Surface surface) {
        IjkMediaPlayer mediaPlayer = this.mediaPlayer;
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mediaPlayer.start();
        // Same "mp3" rule as SystemMediaPlayer: audio-only sources never report rendering start.
        if (a.toString().toLowerCase().contains("mp3")) {
            c.a().n.post(new Runnable() {
                @Override
                public void run() {
                    if (h.c() != null) h.c().g();
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        // The size is read back from the player rather than taken from the width and height
        // arguments. The sample aspect ratio sarNum/sarDen is not used.
        c.a().j = iMediaPlayer.getVideoWidth();
        c.a().k = iMediaPlayer.getVideoHeight();
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().w();
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().o();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().b(what, extra);
            }
        });
        // Returning true marks the error as handled, so completion is not also reported.
        return true;

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) {
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        h.c().g();
                    } else {
                        h.c().a(what, extra);
                    }
                }
            }
        });
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, final int percent) {
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().setBufferProgress(percent);
            }
        });

    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().G();
            }
        });
    }

    /**
     * Timed text events arrive here and are dropped.
     */
    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

    }

}
