/*
 * Runs one listen-and-repeat item of the level test. It shows the item's word, plays the item's
 * sound from its URL, and when playback completes starts speech evaluation through the engine
 * named by the stored EngineType preference. A CountdownTask posted on the fragment's Handler
 * shows a 5-to-0 countdown and stops the engine once it runs out, while tapping the GIF stops or
 * restarts evaluation. The engine's score callback stores the recording URL under key 1 in the
 * activity's recordMap, judges pass or fail at 60 points, plays a local feedback sound and reports
 * the result to the activity. Next stays disabled until a result arrives or the countdown ends,
 * and then asks the activity for its next page.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.test.EnglishLevelTestActivity;
import com.syvarix.project.module.phonics.test.TestBean;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.widget.GifView;

import java.io.IOException;

/**
 * Description:聆听&跟读
 */

public class TestListenAndRepeatFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView; unbind in onDestroyView nulls every bound view
     * field.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.show_text)
    TextView showText;
    @BindView(R.id.count_down_text)
    TextView countDownText;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.iv_result)
    ImageView ivResult;

    private boolean recording = false;  //是否正在录音
    private int score = 0;
    /**
     * Seconds left, reset to 5 per recording; the value is shown and then decremented, so the
     * display runs 5,4,...,0 and the tick that finds -1 ends the recording, about six seconds
     * after start.
     */
    private int countdown = 5;
    /**
     * While true, each CountdownTask tick reposts itself; clearing it ends the tick chain after
     * the current tick.
     */
    private boolean timing = false;//计时标志
    private Handler handler;
    /**
     * playUrl does nothing until this is set in onCreateView, after the player exists.
     */
    private boolean ready = false;
    private MediaPlayer mediaPlayer;//播放音频对象
    private CountdownTask countdownTask;
    private String title;
    private TestBean testBean;
    private EnglishLevelTestActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_listen_repeat, null);
        unbinder = ButterKnife.bind(this, view);
        // The cast requires the host to be EnglishLevelTestActivity, whose setTitleText,
        // recordMap, recordResult and showNextPage are used below.
        activity = (EnglishLevelTestActivity) getActivity();
        Bundle arguments = getArguments();
        // Both "mTitle" and "mTestData" come from the arguments bundle supplied by whoever creates
        // the fragment.
        title = arguments.getString("mTitle");
        testBean = (TestBean) arguments.getSerializable("mTestData");
        // Next stays off until showResult, playAudio or an expired countdown enables it.
        btnNext.setEnabled(false);
        handler = new Handler();
        countdownTask = new CountdownTask();
        mediaPlayer = new MediaPlayer();
        ready = true;
        initContent();
        ivResult.setVisibility(View.INVISIBLE);
        return view;
    }

    private void initContent() {
        activity.setTitleText(title);
        showText.setText(testBean.getWord());
        gifView.setMovieResource(R.mipmap.gif_record);
        gifView.setPaused(true);
        playUrl(testBean.getSound());
    }

    /**
     * 播放录音
     *
     * @param url
     */
    private void playUrl(String url) {
        if (!ready) return;
        try {
            // The player is rebuilt here if onDestroyView already released and nulled it.
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            // Evaluation therefore starts only after the item's prompt sound has finished.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    startRecording();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //开始录音评测
    private void startRecording() {
        // 开始录音,计时
        // 重置显示时间
        countdown = 5;
        // Dropping any pending tick first keeps a single countdown chain; two chains would each
        // decrement countdown and halve the time.
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);// 开始计时
        recording = true;// 录音标志
        timing = true; // 计时标志
        gifView.setPaused(false);
        //开始录音评测
        String engineType = PreferencesUtils.getString("EngineType");
        String ref_text = testBean.getWord();
        // Engine type "1" gets core "A"; any other value gets "sent.eval".
        String core = engineType.equals("1") ? "A" : "sent.eval";
        EngineFactory.createEngine(engineType).startEvaluation(ref_text, core, engineCallback);
    }


    /**
     * The score is ignored unless isAlive(), so a result that arrives after the view is gone
     * touches no views.
     */
    private Handler engineCallback = new ResultHandler() {

        @Override
        protected void onScoreAndUrl(String score, String wavUrl) {
            if (isAlive()) {
                //保存录音地址，key为1
                activity.recordMap.put(1, wavUrl);
                // The score string is parsed as a double and truncated: "59.8" becomes 59, which
                // fails the 60 threshold in showResult.
                TestListenAndRepeatFragment.this.score = Double.valueOf(score).intValue();
                showResult();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pending tick while paused; CountdownTask also checks isResumed itself.
        handler.removeCallbacks(countdownTask);
    }

    @OnClick({R.id.btn_next, R.id.gif_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                activity.showNextPage();
                break;
            case R.id.gif_view:
                // Stopping clears timing, so the running countdown chain posts no further tick
                // after its next one.
                if (recording) { //停止评测
                    recording = false;
                    timing = false;
                    EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                    gifView.setMovieTime(0);
                    gifView.setPaused(true);
                } else { //开始评测
                    // startRecording resets countdown to 5 and restarts the tick chain.
                    startRecording();
                    gifView.setPaused(false);
                    recording = true;
                }
                break;
        }
    }

    /**
     * 显示结果
     */
    private void showResult() {
        recording = false;
        timing = false;
        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
        ivResult.setVisibility(View.VISIBLE);
        // 60 or more passes (60 passes, 59 fails); result key 1 matches the recordMap key used for
        // this item's recording.
        if (score >= 60) {
            ivResult.setImageResource(R.mipmap.test_yes);
            playAudio("musics/right.mp3");
            activity.recordResult(1, testBean.getLevel(), testBean.getType(), true);
        } else {
            ivResult.setImageResource(R.mipmap.test_no);
            playAudio("musics/wrong.mp3");
            activity.recordResult(1, testBean.getLevel(), testBean.getType(), false);
        }
        gifView.setMovieTime(0);
        gifView.setPaused(true);
        btnNext.setEnabled(true);
    }

    //播放本地音频
    public void playAudio(String url) {
        if (!isAlive()) return;
        try {
            mediaPlayer.reset();
            // Paths starting with "musics" are opened from the app assets through a file
            // descriptor with offset and length; any other string is passed to the player as is.
            if (url.startsWith("musics")) {
                AssetFileDescriptor afd = getContext().getAssets().openFd(url);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } else {
                mediaPlayer.setDataSource(url);
            }
            // prepare() is synchronous here, unlike prepareAsync in playUrl, so start can follow
            // directly.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Replaces the listener set in playUrl, so the end of the feedback sound does not
            // start a new recording.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
            btnNext.setEnabled(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-second tick driven by handler: shows the remaining seconds and ends the recording when
     * they run out.
     */
    public class CountdownTask implements Runnable {

        @Override
        public void run() {
            // Returns only when the fragment is neither alive nor resumed; every other case falls
            // to the isResumed check.
            if (!isAlive() && !isResumed()) return;
            if (isResumed()) {
                if (countdown >= 0) {
                    // The next tick is posted before the decrement, and only while timing is true.
                    if (timing) handler.postDelayed(countdownTask, 1000);
                    if (isAlive() && isResumed())
                        tvTime.setText(String.valueOf(countdown--));
                } else {
                    // countdown is below zero: recording ends automatically, the engine stops, the
                    // GIF resets and Next is enabled; nothing is reposted, so the chain ends here.
                    if (isAlive() && isResumed()) {
                        //自动结束录音
                        recording = false;
                        timing = false;
                        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                        gifView.setMovieTime(0);
                        gifView.setPaused(true);
                        btnNext.setEnabled(true);
                    }
                }
            } else {
                // Not resumed: any pending tick is dropped.
                handler.removeCallbacks(this);
            }
        }
    }
}
