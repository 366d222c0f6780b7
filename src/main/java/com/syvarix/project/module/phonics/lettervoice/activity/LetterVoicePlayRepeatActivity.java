/*
 * Runs a listen-and-repeat phonics round: an instruction popup is shown, then a pager of word
 * pages is built from a list fetched for the unit. Each page's fragment starts a speech-evaluation
 * recording, and the returned audio file can then be replayed. The list arrives in initViews, but
 * setupPager only runs when the instruction popup is first dismissed or when a finished round is
 * restarted, so the fetch must finish before that first dismissal. E-coins grow as pages are first
 * visited, and recording locks paging until the microphone is tapped again. Stopping on the last
 * page schedules the result popup eight seconds later, and every recorded file path is collected
 * so the files can be deleted when leaving.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity;
import com.syvarix.project.module.phonics.letter.view.EndPopupWindow;
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.module.phonics.letter.view.NoScrollViewPager;
import com.syvarix.project.module.phonics.lettervoice.adapter.LetterVoicePagerAdapter;
import com.syvarix.project.module.phonics.lettervoice.api.LetterVoiceApi;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.module.phonics.lettervoice.fragment.LetterVoiceRepeatFragment;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.EvaluationResultHandler;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.GifView;
import com.tt.SkEgnManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LetterVoicePlayRepeatActivity extends BasePlayActivity implements View.OnClickListener {

    /**
     * Index of the visible page, set in onPageSelected and back to 0 in resetPlay; startRecording
     * and the last-page check in onViewClicked read it.
     */
    private int currentPosition;
    /**
     * True from startRecording until the microphone tap that stops the engine; playAudio refuses
     * to play while it is set.
     */
    private boolean recording = false;
    private boolean recordArmed = false;  // 本页开始过录音后才允许点击麦克风
    /**
     * True until the instruction popup is dismissed once; while it is true the next button does
     * nothing.
     */
    private boolean isGuideShowing = true;

    private LetterVoicePlayBean currentBean;
    /**
     * Bean the running evaluation belongs to, so evalCallback writes the returned path to the
     * recorded page and not to whatever currentBean is when the result arrives.
     */
    private LetterVoicePlayBean recordingBean;
    @BindView(R.id.subject_head_close)
    ImageView mCloseImage;
    @BindView(R.id.subject_head_title)
    TextView mTeachTitle;
    @BindView(R.id.subject_head_intro)
    TextView introTv;
    @BindView(R.id.instr_btn)
    Button tvInstructions;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.e_num)
    TextView eNum;
    @BindView(R.id.next_btn)
    Button nextImage;
    @BindView(R.id.bottom_parent)
    RelativeLayout bottomParent;
    private int unitIndex2;
    private int eCoins;
    @BindView(R.id.view_pager)
    NoScrollViewPager mPager;
    @BindView(R.id.animator_parent)
    LinearLayout animatorParent;
    /**
     * Every path returned by the evaluation engine, kept so the files can be deleted in onDestroy,
     * by the next button or when moving on from the finish popup.
     */
    private ArrayList<String> recordUrls;
    @BindView(R.id.arrow_image)
    ImageView arrowImage;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    private MediaPlayer mediaPlayer2;

    private List<LetterVoicePlayBean> beanList;
    /**
     * Size of beanList; pageCount - 1 marks the last page for the coin label and the delayed
     * finish popup.
     */
    private int pageCount;
    private EndPopupWindow finishPopup;
    /**
     * One reused runnable, so removeCallbacks with the same object can cancel a pending finish
     * popup when recording restarts, the round restarts or the activity is destroyed.
     */
    private ShowFinishPopupTask showFinishPopupTask;
    private ListenClickPopupWindow instructionPopup;
    /**
     * Pages already counted for E-coins; a page adds a coin only on its first selection. Each
     * setupPager call creates a new list.
     */
    private List<Integer> visitedPages;


    /**
     * Registered statically in onCreate; when a fragment reports onAllFinished, recording of the
     * current page starts without a tap.
     */
    private LetterVoiceRepeatFragment.Listener fragmentCallback = new LetterVoiceRepeatFragment.Listener() {
        @Override
        public void onAllFinished() {
            startRecording();
        }
    };

    /**
     * Posted by onViewClicked 8000 ms after recording stops on the last page.
     */
    public class ShowFinishPopupTask implements Runnable {
        @Override
        public void run() {
            showFinishPopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化语音评测引擎
        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(this);

        recordUrls = new ArrayList<>();
        // The listener is set through a static method, so it is not tied to one fragment instance.
        LetterVoiceRepeatFragment.setListener(fragmentCallback);
        unitIndex2 = getIntent().getIntExtra("unit", 0);
        if (TextUtils.isEmpty(homeworkId)) {
            mTeachTitle.setText("Listen and repeat");
        } else {
            mTeachTitle.setText("Listen and repeat(作业)");
        }

        introTv.setText("字母音板块-Unit" + unitIndex2 + "-Play");
        handler = new Handler();
        // eCoins is still 0 here, so the label starts at zero.
        eNum.setText("E币：" + eCoins);
        mediaPlayer2 = new MediaPlayer();
        gifView.setMovieResource(R.mipmap.gif_record);
        gifView.setPaused(true);
        ivPlay.setImageResource(R.mipmap.play_2);
        // The popup's first dismissal is what builds the pager.
        showInstructions();
    }

    @Override
    public void initViews() {
        // Only success is handled; an error leaves beanList null, and the popup's dismissal then
        // skips setupPager.
        RetrofitClient.getInstance().createService(LetterVoiceApi.class)
                .getPlayList("2", String.valueOf(getIntent().getIntExtra("unit", 0)), "2")
                .enqueue(new HttpCallback<ArrayList<LetterVoicePlayBean>>() {
                    @Override
                    public void onSuccess(ArrayList<LetterVoicePlayBean> list) {
                        beanList = list;
                        pageCount = beanList.size();
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * Called on the first instruction dismissal and again on each restart from the finish popup.
     * It reads element 0, so beanList must be non-null and non-empty.
     */
    private void setupPager() {
        visitedPages = new ArrayList<>();
        // Page 0 is not reported through onPageSelected here, so its coin is counted after one
        // second instead, without refreshing the label. Example: on a first attempt, visiting
        // three pages in order gives 1 + 1 + 1 = 3 coins.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                eCoins++;
                visitedPages.add(0);
            }
        }, 1000);
        LetterVoicePagerAdapter adapter = new LetterVoicePagerAdapter(getSupportFragmentManager(), beanList);
        mPager.setAdapter(adapter);

        currentBean = beanList.get(0);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换页面时，发音按钮状态设置为可发音
                ivPlay.setImageResource(R.mipmap.play_2);
                // A newly selected page must start a recording before a microphone tap responds
                // again.
                recordArmed = false;

                currentPosition = position;
                currentBean = beanList.get(currentPosition);
                if (!visitedPages.contains(position)) {
                    eCoins += 1;
                    // On a first attempt the label shows the running count; otherwise it changes
                    // to 1 only when the last page is first reached.
                    if (isFirst) {
                        eNum.setText("E币：" + eCoins);
                        correctCount = eCoins;
                    } else if (position == pageCount - 1) {
                        eNum.setText("E币：" + 1);
                        correctCount = 1;
                    }
                    visitedPages.add(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.gif_view, R.id.iv_play, R.id.left_image, R.id.right_image})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.gif_view:
                //本页还没有开始过录音时，不能点击麦克风
                if (!recordArmed) return;
                if (recording) {
                    //停止录音
                    EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                    mPager.setNoScroll(false);
                    gifView.setPaused(true);
                    recording = false;
                    if (currentPosition == pageCount - 1) {
                        if (showFinishPopupTask == null) {
                            showFinishPopupTask = new ShowFinishPopupTask();
                        }
                        // Example: stopping on page 5 of 5 shows the popup 8 s later, unless a new
                        // recording starts first and startRecording cancels it.
                        handler.postDelayed(showFinishPopupTask, 8000);
                    } else {
                        if (showFinishPopupTask != null) {
                            handler.removeCallbacks(showFinishPopupTask);
                        }
                    }
                } else {
                    //开始录音
                    startRecording();
                }
                break;
            case R.id.iv_play:
                //判断currentBean是否为空
                if (currentBean == null)
                    return;
                // recordUrl is cleared when each recording starts and filled by evalCallback, so
                // null means this page has no finished recording.
                if (currentBean.recordUrl == null) {
                    //还没有录音，提示先录音
                    ToastUtils.showToast(this, "请先录音，再播放");
                    return;
                }
                //播放录音
                ivPlay.setImageResource(R.mipmap.pause);
                // The stored value is a local path, so the file scheme is prefixed for
                // setDataSource.
                playAudio("file://" + currentBean.recordUrl);
                break;
            case R.id.left_image:
                mPager.setCurrentItem(currentPosition - 1);
                break;
            case R.id.right_image:
                mPager.setCurrentItem(currentPosition + 1);
                break;
        }
    }

    //播放指定地址的音频
    private void playAudio(String urlStr) {
        if (mediaPlayer2 == null) {
            mediaPlayer2 = new MediaPlayer();
        }
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        // Playback and recording are kept apart: no sound starts while the engine records.
        if (recording) {
            ToastUtils.showToast(LetterVoicePlayRepeatActivity.this, "正在录音，不能播放声音");
            return;
        }
        try {
            // reset returns the player to idle, so a new data source can be set whatever state it
            // was in.
            mediaPlayer2.reset();//重置多媒体
            mediaPlayer2.setDataSource(urlStr);//设置数据源
            mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int duration = mediaPlayer2.getDuration();
                    mediaPlayer2.start();
                }
            });
            // Preparation is asynchronous and playback starts in onPrepared; an IOException from
            // setDataSource is only logged.
            mediaPlayer2.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void fadeOutView(View view) {
        if (view == null) return;
        // Alpha runs 1→0 over 2000 ms, and two reversed repeats add 0→1 and 1→0. The view
        // therefore ends transparent after 6000 ms.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);//设置动画的初末属性
        fadeOut.setDuration(2000);//设置动画的持续时间
        fadeOut.setInterpolator(new LinearInterpolator());//设置动画的变化率
        fadeOut.setRepeatCount(2);//设置动画重复次数
        fadeOut.setRepeatMode(ValueAnimator.REVERSE);
        fadeOut.start();//启动动画
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, the whole animatorParent is hidden, not only the
                // animated view.
                animatorParent.setVisibility(View.INVISIBLE);//最终改变为不可见
            }
        });
    }

    @Override
    public void showInstructions() {
        //开场说明
        if (instructionPopup == null) {
            instructionPopup = new ListenClickPopupWindow(this);
            instructionPopup.setFocusable(true);
            instructionPopup.setOutsideTouchable(true);
            instructionPopup.setHeight(DisplayUtils.getScreenHeight());
            instructionPopup.setWidth(DisplayUtils.getScreenWidth());
            instructionPopup.setCloseText("Start");
            instructionPopup.setTitles("2、Listen and repeat", "听音跟读");
            instructionPopup.setTexts3("根据显示内容，在听到示范音后进行跟读。",
                    "首次闯关，每答对一题获得一个E币。",
                    "非首次闯关，每道小题全部正确则获得一个E币。");
            instructionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Only the first dismissal relabels the close button, clears isGuideShowing
                    // and fades the arrow.
                    if (isGuideShowing) {
                        instructionPopup.setCloseText("Close");
                        isGuideShowing = false;
                        fadeOutView(arrowImage);
                    }
                    // The pager is built only if the list has arrived with at least two beans.
                    // Once instr_btn removes this listener, later dismissals never build it.
                    if (beanList != null && beanList.size() > 1) {
                        setupPager();
                    }
                }
            });

            instructionPopup.setSoundClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAssetMusic("musics/title_Listen_And_Repeat.mp3");
                }
            });

            playAssetMusic("musics/title_Listen_And_Repeat.mp3");

            // The close button stays disabled until the title sound completes, when
            // playAssetMusic's completion listener re-enables it.
            instructionPopup.setCloseClickable(false);
        }

        // Showing is deferred by posting to the decor view, and is skipped if the activity is no
        // longer active by then.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (isActive()) {
                    instructionPopup.show(getWindow().getDecorView());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_repeat;
    }

    @Override
    protected int getCurrentIndex() {
        return 2;
    }

    /**
     * A retry starts again on page 0, which has to be recorded before the microphone responds.
     */
    private void resetPlay() {
        currentPosition = 0;
        recordArmed = false;
        ivPlay.setImageResource(R.mipmap.play_2);
    }

    /**
     * Builds the result popup once with its two button listeners, then shows eCoins on a first
     * attempt and 1 otherwise.
     */
    private void showFinishPopup() {
        if (finishPopup == null) {
            finishPopup = new EndPopupWindow(LetterVoicePlayRepeatActivity.this);
            finishPopup.setFocusable(true);
            finishPopup.setOutsideTouchable(true);
            finishPopup.setHeight(DisplayUtils.getScreenHeight());
            finishPopup.setWidth(DisplayUtils.getScreenWidth());
            finishPopup.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts the round: cancels any pending popup, zeroes the coins, rebuilds
                    // the pager and resets the page state. isFirst is cleared, so later runs use
                    // the repeat-run label rules.
                    finishPopup.dismiss();
                    if (showFinishPopupTask != null) {
                        handler.removeCallbacks(showFinishPopupTask);
                    }
                    eCoins = 0;
                    if (isFirst) {
                        eNum.setText("E币：" + 1);
                    } else {
                        eNum.setText("E币：" + 0);
                    }
                    setupPager();
                    resetPlay();
                    isFirst = false;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the recorded files, then opens LetterVoiceWriteActivity with the
                    // unit, goods, homework and content extras and closes this screen.
                    finishPopup.dismiss();
                    //删除录音文件
                    if (recordUrls != null) {
                        for (int i = 0; i < recordUrls.size(); i++) {
                            new File(recordUrls.get(i)).delete();
                        }
                    }
                    //跳转到下一关
                    Bundle bundle = new Bundle();
                    bundle.putInt("unit", unitIndex2);
                    bundle.putString("goodsId", goodsId);
                    bundle.putString("homeworkId", homeworkId);
                    bundle.putStringArrayList("content", getIntent().getStringArrayListExtra("content"));

                    IntentUtils.startActivity(LetterVoicePlayRepeatActivity.this, LetterVoiceWriteActivity.class, bundle);
                    finish();
                }
            });
        }
        finishPopup.showSimpleResult(isFirst ? eCoins : 1);
        if (isActive()) {
            finishPopup.show(getWindow().getDecorView());
        }
    }

    /**
     * Plays a packaged asset. The descriptor's offset and length pick the file inside the package,
     * and prepare runs synchronously before start.
     */
    private void playAssetMusic(final String fileName) {
        if (isActive()) {
            try {
                mediaPlayer2.reset();
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd(fileName);
                mediaPlayer2.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                mediaPlayer2.prepare();
                mediaPlayer2.start();
                mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The title sound's completion enables the instruction popup's close
                        // button; every completion sets the play_1 icon and resets the player.
                        if ("musics/title_Listen_And_Repeat.mp3".equals(fileName)) {
                            if (instructionPopup != null) {
                                instructionPopup.setCloseClickable(true);
                            }
                        }

                        ivPlay.setImageResource(R.mipmap.play_1);
                        mp.reset();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes every recorded file and cancels a pending finish popup, so it cannot show after
        // destruction.
        super.onDestroy();
        if (recordUrls != null) {
            for (int i = 0; i < recordUrls.size(); i++) {
                new File(recordUrls.get(i)).delete();
            }
        }
        if (showFinishPopupTask != null) {
            handler.removeCallbacks(showFinishPopupTask);
        }
    }

    @Override
    @OnClick({R.id.instr_btn, R.id.subject_head_close, R.id.next_btn})
    public void onClick(View v) {
        // Before reopening, the dismiss listener is cleared, so closing the popup again neither
        // repeats the fade nor rebuilds the pager.
        if (v.getId() == R.id.instr_btn) {
            if (instructionPopup != null) {
                instructionPopup.setCloseText("Close");
                instructionPopup.setOnDismissListener(null);
            }
            showInstructions();
        } else if (v.getId() == R.id.subject_head_close) {
            finish();
        } else if (v.getId() == R.id.next_btn) {
            // The next button is ignored until the instructions have been dismissed once.
            if (isGuideShowing) return;
            //删除录音文件
            if (recordUrls != null) {
                for (int i = 0; i < recordUrls.size(); i++) {
                    new File(recordUrls.get(i)).delete();
                }
            }
            Intent intent = new Intent(this, LetterVoiceWriteActivity.class);
            intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
            intent.putExtra("content", getIntent().getStringArrayListExtra("content"));
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("homeworkId", homeworkId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Also reached from fragmentCallback. Arms the microphone, cancels a pending finish popup,
     * ties recordingBean to the page and clears its old path. Paging and playback stay locked
     * until the recording stops.
     */
    private void startRecording() {
        recordArmed = true;
        if (showFinishPopupTask != null) {
            handler.removeCallbacks(showFinishPopupTask);
        }
        // Falls back to beanList at currentPosition when no bean is set yet; this needs beanList
        // to be loaded.
        if (currentBean == null) {
            currentBean = beanList.get(currentPosition);
        }
        recordingBean = currentBean;
        currentBean.recordUrl = null;
        gifView.setMovieResource(R.mipmap.gif_record);
        gifView.setPaused(false);
        ivPlay.setImageResource(R.mipmap.play_2);
        String ordinaryEngine;
        String engineType = PreferencesUtils.getString("EngineType");
        // Engine type "1" uses core type "A"; any other value uses "sent.eval".
        if (engineType.equals("1")) {
            ordinaryEngine = "A";
        } else
        {
            ordinaryEngine = "sent.eval";
        }
        EngineFactory.createEngine(engineType).startEvaluation(currentBean.getWord(), ordinaryEngine, evalCallback);
        // Playback stays unclickable until evalCallback receives the result.
        ivPlay.setClickable(false);
        recording = true;
        mPager.setNoScroll(true);
    }

    /**
     * Ignores results once the activity is inactive. Otherwise it stores the path on
     * recordingBean, keeps it for deletion and re-enables playback; the score is not used.
     */
    private Handler evalCallback = new ResultHandler() {
        @Override
        protected void onScoreAndUrl(String score, String url) {
            if (!isActive()) return;
            recordingBean.recordUrl = url;
            recordUrls.add(recordingBean.recordUrl);
            ivPlay.setClickable(true);
            ivPlay.setImageResource(R.mipmap.play_1);
        }
    };

    private Handler playCallback = new EvaluationResultHandler() {

        @Override
        protected void onScoreWithAudio(String score, String url) {
            if (!isActive()) return;
        }
    };

    /**
     * True when SkEgnManager reports an empty engine string; the result of getAssembleType is
     * discarded.
     */
    private boolean hasNoEngine() {
        SampleApplicationLike.getAssembleType();
        return TextUtils.isEmpty(SkEgnManager.getInstance(SampleApplicationLike.getContext()).getEngine());
    }
}
