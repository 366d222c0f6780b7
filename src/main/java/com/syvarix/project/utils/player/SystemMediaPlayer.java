package com.syvarix.project.utils.player;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;

/**
 * Wraps android.media.MediaPlayer and receives all of its events. The source in currentDataSource
 * must be an AssetFileDescriptor, because prepare() casts it.
 */
public class SystemMediaPlayer extends JZMediaInterface implements MediaPlayer.OnBufferingUpdateListener
        , MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener
        , MediaPlayer.OnInfoListener
        , MediaPlayer.OnPreparedListener
        , MediaPlayer.OnSeekCompleteListener
        , MediaPlayer.OnVideoSizeChangedListener {

    public MediaPlayer mediaPlayer;

    /**
     * start(), pause(), isPlaying(), getCurrentPosition(), getDuration() and setSurface() all need
     * prepare() to have run first, since mediaPlayer is only assigned there.
     */
    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void prepare() {

        // Any failure here is only printed, including currentDataSource holding another type. The
        // new player is then left without a data source, and no error callback fires.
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
            AssetFileDescriptor afd = (AssetFileDescriptor) currentDataSource;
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
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // The cast narrows milliseconds to int. Positions above 2,147,483,647 ms (about 24.8 days)
        // wrap.
        mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        // Does nothing when prepare() never ran.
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


    // 以下是接口实现
    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        // Playback starts as soon as preparation completes.
        mediaPlayer.start();
        // An audio-only file never reports MEDIA_INFO_VIDEO_RENDERING_START. So when the prepared
        // source has no video size, the onPrepared() call made in onInfo is made here
        // instead.
        if (mediaPlayer.getVideoWidth() == 0 && mediaPlayer.getVideoHeight() == 0) {
            JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onPrepared();
                }
            });
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {

        // Each callback posts through JZMediaManager.instance().mainThreadHandler and checks
        // JZVideoPlayerManager.getCurrentJzvd() for null again inside the Runnable, when it
        // actually runs.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mediaPlayer, final int percent) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(final MediaPlayer mediaPlayer) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onError(what, extra);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    // Rendering start goes to onPrepared(). Every other info code is passed on
                    // with its extra.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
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
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The size is stored before posting, so it is already in place when
        // onVideoSizeChanged() runs.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) JZVideoPlayerManager.getCurrentJzvd().onVideoSizeChanged();
            }
        });
    }
}
