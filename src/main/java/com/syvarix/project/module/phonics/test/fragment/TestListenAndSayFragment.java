/*
 * Runs a listen-and-say item of the level test. It shows the item's word and, each time the
 * fragment becomes visible to the user, starts speech evaluation at once, with a CountdownTask
 * showing 5 down to 0. The engine's result callback converts the score, shows a pass or fail mark
 * with a sound and an animation on the word, and records the outcome and the recording URL under
 * key 3 when the page position is 2 and key 9 otherwise. Tapping the GIF stops or restarts
 * evaluation, and Next, enabled once a result is shown, asks the activity for its next page.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.animation.Animator;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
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
import com.syvarix.project.widget.GothicText;
import com.syvarix.project.widget.simpleanimation.Techniques;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;

import java.io.IOException;

/**
 * Description:
 */
public class TestListenAndSayFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.btn_next)
    Button btnNext;

    private EnglishLevelTestActivity activity;

    private String title;
    //当前页面在activity里面的位置
    private int position;

    @BindView(R.id.voice_test_say_content)
    GothicText voiceTestSayContent;
    @BindView(R.id.voice_test_say_time)
    TextView voiceTestSayTime;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * True between startRecording and a tap that stops evaluation; the GIF tap handler toggles on
     * it.
     */
    private boolean recording = false;  //是否正在录音
    /**
     * Shown then decremented by CountdownTask, so the display runs 5 to 0 and the engine stops on
     * the tick that finds -1.
     */
    private int countdown = 5;
    private int score = 0;
    private Handler handler;
    private CountdownTask countdownTask;
    private String subtitle;
    /**
     * While true, CountdownTask reposts itself every second; clearing it ends the chain after the
     * current tick.
     */
    private boolean timing = false;
    private MediaPlayer mediaPlayer;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.iv_result)
    ImageView ivResult;

    private TestBean testBean;

    /**
     * Set in onCreate; setUserVisibleHint can be called before that, and until then it does
     * nothing.
     */
    protected boolean created = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!created) return;
        // Content and recording start again every time the page becomes visible, not once per
        // creation.
        if (isVisibleToUser) {
            initContent();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_listen_say, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        activity = (EnglishLevelTestActivity) getActivity();
        title = arguments.getString("mTitle");
        // Position decides the result key: 2 maps to 3, anything else to 9.
        position = arguments.getInt("mPosition");
        testBean = (TestBean) arguments.getSerializable("mTestData");
        // Next stays off until showResult enables it.
        btnNext.setEnabled(false);

        handler = new Handler();
        countdownTask = new CountdownTask();
        mediaPlayer = new MediaPlayer();
        ivResult.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Unlike the listen-and-repeat item, no prompt sound is played; recording begins immediately.
     */
    private void initContent() {
        activity.setTitleText(title);
        voiceTestSayContent.setText(testBean.getWord());
        gifView.setMovieResource(R.mipmap.gif_record);
        gifView.setPaused(true);
        startRecording();
    }

    /**
     * 开始录音评测
     */
    private void startRecording() {
        // 开始录音,计时
        // 重置显示时间
        countdown = 5;
        gifView.setPaused(true);
        handler.post(countdownTask);// 开始计时
        recording = true;// 录音标志
        timing = true; // 计时标志
        gifView.setPaused(false);
        //开始录音评测
        String engineType = PreferencesUtils.getString("EngineType");
        String ref_text = testBean.getWord();
        // Engine type "1" gets core "A"; any other value gets "word.eval".
        String core = engineType.equals("1") ? "A" : "word.eval";
        // A fresh ResultHandler is built for each start, and it captures position to pick the
        // storage key.
        EngineFactory.createEngine(engineType).startEvaluation(ref_text, core, new ResultHandler() {
            @Override
            protected void onScoreAndUrl(String score, String wavUrl) {
                // Truncating parse: "60.4" becomes 60 and passes, while "59.9" becomes 59 and
                // fails.
                TestListenAndSayFragment.this.score = Double.valueOf(score).intValue();
                // ivResult is null after unbind, so a late result skips the views but is still
                // stored below.
                if (ivResult != null)
                    showResult();
                //保存音频
                if (position == 2)
                    activity.recordMap.put(3, wavUrl);
                else
                    activity.recordMap.put(9, wavUrl);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Ends any pending countdown tick once the view is gone.
        handler.removeCallbacks(countdownTask);
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @OnClick({R.id.btn_next, R.id.gif_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                ((EnglishLevelTestActivity) getActivity()).showNextPage();
                break;
            case R.id.gif_view:
                // A stop tap clears timing and shows "0"; the countdown chain ends after its next
                // tick.
                if (recording) {
                    timing = false;
                    recording = false;
                    gifView.setPaused(true);
                    gifView.setMovieTime(0);
                    voiceTestSayTime.setText("0");
                    EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                } else {
                    startRecording();
                }
                break;
        }
    }

    /**
     * 显示结果
     */
    private void showResult() {
        // 60 or more shows the pass mark, sound and pulse animation; anything lower shows the fail
        // versions.
        ivResult.setVisibility(View.VISIBLE);
        if (score >= 60) {
            ivResult.setImageResource(R.mipmap.test_yes);
            showPassResult();
        } else {
            ivResult.setImageResource(R.mipmap.test_no);
            showFailResult();
        }
        gifView.setPaused(true);
        gifView.setMovieTime(0);
        // Removing the pending tick ends the countdown as soon as a result is shown.
        handler.removeCallbacks(countdownTask);
        voiceTestSayTime.setText("0");
        btnNext.setEnabled(true);
    }

    /**
     * 展示成功音频及动画
     */
    private void showPassResult() {
        playAudio("musics/right.mp3");
        animate(voiceTestSayContent, Techniques.Pulse);
        // The same 3-or-9 key is used as for the recording stored in recordMap.
        activity.recordResult(position == 2 ? 3 : 9, testBean.getLevel(), testBean.getType(), true);
    }

    /**
     * 展示失败音频及动画
     */
    private void showFailResult() {
        playAudio("musics/wrong.mp3");
        animate(voiceTestSayContent, Techniques.Shake);
        activity.recordResult(position == 2 ? 3 : 9, testBean.getLevel(), testBean.getType(), false);
    }

    //播放本地音频
    protected void playAudio(String url) {
        if (!isAlive()) return;
        try {
            mediaPlayer.reset();
            // Every path here is read from the app assets, opened through a file descriptor with
            // offset and length.
            AssetFileDescriptor afd = activity.getAssets().openFd(url);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // An empty completion listener replaces any earlier one, so nothing follows the
            // feedback sound.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //动画
    private void animate(View view, Techniques item) {
        // Plays the given SimpleAnimator technique once on the view; every listener callback is
        // empty.
        SimpleAnimator.with(item)
                .duration(1) //动画时长
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE) //中心点
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(view);
    }

    /**
     * Per-second tick driven by handler that shows the remaining seconds.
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
                    if (timing) handler.postDelayed(countdownTask, 1000);// 循环调用postDelayed
                    if (isAlive() && isResumed())
                        voiceTestSayTime.setText(String.valueOf(countdown--));
                } else {
                    // When the time runs out this tick only stops the engine; enabling Next is
                    // left to showResult.
                    EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                }
            } else {
                // Not resumed: any pending tick is dropped.
                handler.removeCallbacks(this);
            }
        }

    }

}
