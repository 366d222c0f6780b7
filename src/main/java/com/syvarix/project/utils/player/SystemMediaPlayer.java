package com.syvarix.project.utils.player;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import cn.jzvd.b;
import cn.jzvd.c;
import cn.jzvd.h;

/**
 * Wraps android.media.MediaPlayer and receives all of its events. The source in a must be an
 * AssetFileDescriptor, because b() casts it.
 */
public class SystemMediaPlayer extends b implements MediaPlayer.OnBufferingUpdateListener
        , MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener
        , MediaPlayer.OnInfoListener
        , MediaPlayer.OnPreparedListener
        , MediaPlayer.OnSeekCompleteListener
        , MediaPlayer.OnVideoSizeChangedListener {

    public MediaPlayer mediaPlayer;

    /**
     * a(), c(), d(), f(), g() and a(Surface) all need b() to have run first, since mediaPlayer is
     * only assigned there.
     */
    @Override
    public void a() {
        mediaPlayer.start();
    }

    @Override
    public void b() {

        // Any failure here is only printed, including a holding another type. The new player is
        // then left without a data source, and no error callback fires.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            AssetFileDescriptor afd = (AssetFileDescriptor) a;
            // Offset and length select just this asset's bytes, which matters when it lies inside
            // a larger file such as the APK.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Preparation ends in onPrepared, which starts playback.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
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
        // The cast narrows milliseconds to int. Positions above 2,147,483,647 ms (about 24.8 days)
        // wrap.
        mediaPlayer.seekTo((int) time);
    }

    @Override
    public void e() {
        // Does nothing when b() never ran.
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
        MediaPlayer mediaPlayer = this.mediaPlayer;
        mediaPlayer.setSurface(surface);
    }


    // 以下是接口实现
    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        // Playback starts as soon as preparation completes.
        mediaPlayer.start();
        // An audio-only file never reports MEDIA_INFO_VIDEO_RENDERING_START. So when a's text
        // contains "mp3" in any case, e.g. "Lesson.MP3", the g() call made in onInfo is made here
        // instead.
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
    public void onCompletion(final MediaPlayer mediaPlayer) {

        // Each callback posts through c.a().n and checks h.c() for null again inside the Runnable,
        // when it actually runs.
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().o();
            }
        });
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mediaPlayer, final int percent) {
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(final MediaPlayer mediaPlayer) {
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().G();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().b(what, extra);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) {
                    // Rendering start goes to g(). Every other info code is passed on with its
                    // extra.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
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
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The size is stored before posting, so it is already in place when w() runs.
        c.a().j = width;
        c.a().k = height;
        c.a().n.post(new Runnable() {
            @Override
            public void run() {
                if (h.c() != null) h.c().w();
            }
        });
    }
}
