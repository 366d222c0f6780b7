/*
 * Base for the vowel mini-game fragments. It builds the view through createView, binds it, reads
 * unit, content, goodsId and isFirst from the arguments, and then calls setup. It owns one Handler
 * and one MediaPlayer, which subclasses share. PlayLoop reposts itself every delayMillis while
 * active and calls onTick each time. On the first resume, onResume shows the first block after 500
 * ms; later resumes restart the loop. onPause stops sound and the loop, and onDestroyView unbinds
 * and releases the player.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.utils.LogUtils;

import java.io.IOException;
import java.util.List;

/**
 * 小游戏Fragment基类
 *
 */
public abstract class VowelPlayBaseFragment extends BaseFragment {

    protected View rootView;
    /**
     * The question list from the "content" argument; it stays null when the fragment has no
     * arguments.
     */
    protected List<QuestionBean> content;
    protected int unit;
    protected Unbinder unbinder;
    protected Handler handler;
    protected MediaPlayer player;

    /**
     * Stays true until the delayed first showCurrentBlock has run; after that, onResume only
     * restarts the loop.
     */
    protected boolean awaitingFirstStart = true;
    /**
     * Cleared in onPause, so a PlayLoop run that is already queued stops without posting itself
     * again.
     */
    protected boolean active = true;
    protected int currentIndex = 0;
    protected String goodsId;
    /**
     * Interval between ticks in ms. It is 0 until a subclass sets it, and with 0 the loop would
     * repost immediately.
     */
    protected int delayMillis;
    protected PlayLoop loopTask;

    protected boolean isFirst;

    /**
     * 创建View
     *
     * @param inflater
     */
    protected abstract View createView(LayoutInflater inflater);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createView must come first, because ButterKnife.bind looks up the @BindView ids inside
        // rootView.
        rootView = createView(inflater);
        unbinder = ButterKnife.bind(this, rootView);

        // The Handler, player and loopTask are created before setup, so subclasses can use them
        // there and in showCurrentBlock.
        handler = new Handler();
        player = new MediaPlayer();
        loopTask = new PlayLoop();

        // 初始化数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            unit = bundle.getInt("unit");
            // This is an unchecked cast, so the caller must have stored a List of QuestionBean
            // under "content".
            content = (List<QuestionBean>) bundle.getSerializable("content");
            goodsId = bundle.getString("goodsId");
            isFirst = bundle.getBoolean("isFirst");
        }

        // setup runs after the arguments are read, so subclasses can already use content and unit.
        setup();
        return rootView;
    }


    /**
     * 初始化设置
     */
    protected abstract void setup();

    /**
     * 时间没tick一次，调用一次
     */
    protected abstract void onTick();

    /**
     * 展示题目
     */
    protected abstract void showCurrentBlock();

    /**
     * 播放链接音频
     *
     * @param path
     */
    public void playSound(String path) {
        // Returns early when isAlive() is false or when the path is null or empty.
        if (!isAlive() || TextUtils.isEmpty(path)) return;
        try {
            // reset puts the player back in the idle state, so a new data source can be set even
            // if a sound is playing or has finished.
            player.reset();

            // A path starting with "musics" is opened from the app's assets through a file
            // descriptor with an offset and length; any other path goes straight to setDataSource
            // as a file path or URL.
            if (path.startsWith("musics")) {
                AssetFileDescriptor fileDescriptor = getContext().getAssets().openFd(path);
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } else {
                player.setDataSource(path);
            }

            // prepare is synchronous, so this call blocks until the source is ready. An
            // IOException is only printed, and nothing plays.
            player.prepare();
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放网络音频
     *
     * @param url
     */
    public void playUrl(final String url) {
        // Creates a new player when onDestroyView has released the old one and set it to null.
        if (player == null) {
            player = new MediaPlayer();
        }
        player.reset();
        try {
            LogUtils.logDebug("LOG", url);
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer arg0) {
                    player.start();
                }
            });
            // prepareAsync returns at once; playback starts later, in onPrepared.
            player.prepareAsync();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    // Only sources whose string starts with "http" report completion to
                    // subclasses.
                    if (url.startsWith("http")) {
                        onPlayCompleted();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络音频播放结束后调用
     */
    public abstract void onPlayCompleted();


    @Override
    public void onResume() {
        super.onResume();
        active = true;
        // The first resume waits 500 ms before showing a block. VowelPlayClickFragment1's
        // showCurrentBlock reads mMainParent's width, which is zero before layout.
        if (awaitingFirstStart) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive()) {
                        showCurrentBlock();
                        // Set only after a block has been shown, so a later resume restarts the
                        // loop instead of showing the block again.
                        awaitingFirstStart = false;
                    }
                }
            }, 500);
        } else {
            // post has no delay, so onTick runs immediately and then every delayMillis.
            handler.post(loopTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop is called only while a sound is playing.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        active = false;
        // Removes the queued loop run; clearing active above also stops any run that was already
        // dequeued.
        handler.removeCallbacks(loopTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if it is called a second time for this binding.
        unbinder.unbind();
        if (player != null) {
            player.release();
            // Set to null after release, so playUrl will build a fresh player if it is called
            // again.
            player = null;
        }
    }

    /**
     * 按间隔循环调用onTick
     */
    public class PlayLoop implements Runnable {
        @Override
        public void run() {
            // The next run is posted before onTick, so ticks stay spaced from their start. For
            // example, with 6000 ms onTick runs at 0, 6000 and 12000 ms after the first post.
            if (active) {
                handler.postDelayed(loopTask, delayMillis);
                onTick();
            }
        }
    }
}
