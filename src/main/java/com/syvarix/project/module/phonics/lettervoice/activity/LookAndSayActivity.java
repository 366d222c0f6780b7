/*
 * Runs a look-and-say speaking exercise: it fetches the word items for the unit passed in the
 * intent, shows one item's picture and letter breakdown, and records and scores the child reading
 * it. On create it fills the header and shows an instruction popup whose close button stays
 * disabled until the intro sound finishes. It also starts the item list request. Dismissing that
 * popup starts the practice clock and the first recording, and choosing an item on the top bar or
 * tapping the gif restarts recording on that item. Each recording runs a countdown whose Timer
 * ticks are handed to clockHandler on the main thread, which stops the speech engine at zero;
 * engineHandler puts the engine's score on the top bar at currentIndex. One MediaPlayer serves
 * both the intro sound and word sounds.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.PhonicsBaseActivity;
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.module.phonics.lettervoice.api.LetterVoiceApi;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.ResolveLayout;
import com.syvarix.project.widget.lettervoice.VoiceLookSayProgressBar;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;
import com.syvarix.project.widget.simpleanimation.Techniques;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LookAndSayActivity: 字母音 Look and say页面
 */
public class LookAndSayActivity extends PhonicsBaseActivity {

    /**
     * Marked with FieldBinding, unlike lookSayTopBar, which the ButterKnife binding class assigns.
     */
    @FieldBinding(R.id.subject_head_title)
    private TextView titleText;
    @FieldBinding(R.id.subject_head_intro)
    private TextView introText;

    @FieldBinding(R.id.root_view)
    private RelativeLayout rootLayout;
    /**
     * Shows the running practice time, rewritten on every clockHandler message whose what is 1 or
     * 2.
     */
    @FieldBinding(R.id.video_time)
    private TextView videoTimeText;

    /**
     * Shows the recording countdown, from 5 down to 0.
     */
    @FieldBinding(R.id.look_say_time)
    private TextView lookSayTimeText;
    @BindView(R.id.look_say_top_bar)
    VoiceLookSayProgressBar lookSayTopBar;
    /**
     * Holds the letter breakdown of the current item, filled from its resolve and resolveurl
     * lists.
     */
    @FieldBinding(R.id.look_say_content)
    private ResolveLayout resolveLayout;
    @FieldBinding(R.id.look_say_content_img)
    private ImageView contentImage;
    /**
     * Tapping it restarts recording on the current item.
     */
    @FieldBinding(R.id.look_say_img)
    private GifView gifView;

    /**录音语音包*/
    private List<LetterVoicePlayBean> voiceBeans;
    /**当前索引*/
    private int currentIndex = 0;
    //实践秒数
    private int practiceSeconds;
    /**倒数计数*/
    private int countdown = 5;
    /**倒数计时器*/
    private CountdownTask countdownTask;
    //使用说明弹窗
    private ListenClickPopupWindow instructionPopup;

    /**
     * Shared by playAssetSound and playUrlSound; each call resets it first, so a new sound cuts
     * off one still playing. Released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Runs practiceTimerTask, which is scheduled when the instruction popup is first dismissed;
     * cancelled in onDestroy.
     */
    Timer instructionTimer = new Timer();
    /**
     * Runs one CountdownTask at a time, because startRecording cancels the previous task before
     * scheduling a new one.
     */
    Timer countdownTimer = new Timer();
    /**结果*/
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Expects msg.obj to be the evaluation response as a JSON string; when it has a result
            // object, showScore takes the score from it, and the gif is then stopped and rewound
            // unless parsing throws first.
            if (msg.what == 1) {
                try {
                    String result = (String) msg.obj;
                    JSONObject response = new JSONObject(result);
                    if (response.has("result")) {
                        showScore(response.getJSONObject("result"));
                    }
                    gifView.setPaused(true);
                    gifView.setMovieTime(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * isActive keeps a late score from touching views after the screen has gone; the score string
     * is parsed as an integer and stored under the item being recorded.
     */
    private Handler engineHandler = new ResultHandler() {
        @Override
        protected void onScoreAndUrl(String score, String url) {
            if (isActive()) {
                gifView.setPaused(true);
                gifView.setMovieTime(0);
                lookSayTopBar.setScore(Integer.valueOf(score), currentIndex);
            }
        }
    };

    /**计时任务*/
    Handler clockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 is a countdown tick and 2 a practice-clock tick; both go on to refresh
            // the practice time, while any other what returns before that.
            switch (msg.what) {
                case 1:
                    // 倒数时间
                    lookSayTimeText.setText(countdown + "");
                    // At zero the engine is stopped, about six seconds after startRecording: the
                    // first tick at 2 s shows 4, then one per second down to 0 at 6 s.
                    if (countdown <= 0) {
                        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                        gifView.setPaused(true);
                        gifView.setMovieTime(0);
                    }
                    break;
                case 2:
                    break;
                default:
                    return;
            }
            // practiceSeconds counts seconds but formatTime is given milliseconds, so 75 s is
            // passed as 75000.
            videoTimeText.setText("Practice Time:" + StringUtils.formatTime(practiceSeconds * 1000));
        }
    };

    /**
     * Runs on the Timer thread, so it only changes the counter and posts to clockHandler, which
     * updates the views. It posts for 4 down to 0, then cancels itself on the tick that takes
     * countdown to -1.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdown--;
            if (countdown >= 0) {
                Message message = new Message();
                message.what = 1;
                clockHandler.sendMessage(message);
            } else {
                cancel();
            }
        }
    }

    /**任务*/
    TimerTask practiceTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Adds one practice second per run and posts what 2 so the main thread refreshes the
            // practice time.
            practiceSeconds++;
            Message message = new Message();
            message.what = 2;
            clockHandler.sendMessage(message);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_and_say;
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.hideStatusBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up before loadVoiceData because its success callback fills the top bar,
        // breakdown and picture.
        initViews();
        // 加载语音包
        loadVoiceData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping both timers ends further ticks from posting to clockHandler once the screen is
        // destroyed.
        instructionTimer.cancel();
        countdownTimer.cancel();
        mediaPlayer.release();
    }

    private void initViews() {
        // A homeworkId extra only changes the title.
        if (TextUtils.isEmpty(getIntent().getStringExtra("homeworkId"))) {
            titleText.setText("Look and say");
        } else {
            titleText.setText("Look and say(作业)");
        }
        // The unit extra defaults to 1 here, but to 0 where it is sent to the server and to the
        // next screen.
        introText.setText("字母音板块-Unit" + getIntent().getIntExtra("unit", 1) + "-Play");

        mediaPlayer = new MediaPlayer();
        lookSayTopBar.setOnItemClick(new VoiceLookSayProgressBar.ItemSelectListener() {
            @Override
            public void onSelect(int postion) {
                // currentIndex is set first because startRecording and the two lines after it read
                // the item at that index.
                currentIndex = postion;
                // 开始倒数和录音
                startRecording();
                resolveLayout.setItems(voiceBeans.get(currentIndex).getResolve(), voiceBeans.get(currentIndex).getResolveurl());
                ImageLoader.displayAsBitmap(contentImage, voiceBeans.get(currentIndex).getImg());
            }
        });

        // The gif stays paused until startRecording starts a recording, and is rewound to frame 0
        // whenever a recording ends.
        gifView.setMovieResource(R.mipmap.gif_record);
        gifView.setPaused(true);

        // show instructions
        showInstructions();
    }

    @OnClick({R.id.subject_head_close, R.id.instr_btn, R.id.next_btn, R.id.look_say_img, R.id.look_say_resolve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subject_head_close:
                finish();
                break;
            case R.id.instr_btn:
                // Switching the label and clearing the dismiss listener before showing again means
                // closing this later showing neither restarts the practice clock nor starts
                // another recording.
                if (instructionPopup != null) {
                    instructionPopup.setCloseText("Close");
                    instructionPopup.setOnDismissListener(null);
                }
                showInstructions();
                break;
            case R.id.next_btn:
                // Opens the letter-voice writing exercise, forwarding the unit and content list,
                // and closes this screen.
                Intent intent = new Intent(this, LetterVoiceWriteActivity.class);
                intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
                intent.putExtra("goodsId", "2");
                intent.putExtra("content", getIntent().getStringArrayListExtra("content"));
                startActivity(intent);
                finish();
                break;
            case R.id.look_say_img:
                // Taps before the item list has loaded are ignored, since startRecording reads
                // voiceBeans at currentIndex.
                if (voiceBeans == null || voiceBeans.isEmpty()) {
                    break;
                }
                startRecording();
                resolveLayout.setItems(voiceBeans.get(currentIndex).getResolve(), voiceBeans.get(currentIndex).getResolveurl());
                ImageLoader.displayAsBitmap(contentImage, voiceBeans.get(currentIndex).getImg());
                break;
            case R.id.look_say_resolve:
                // Plays the breakdown animation, then a one-second pulse on the layout, and starts
                // the current item's word sound as the pulse begins.
                resolveLayout.startResolve(new ResolveLayout.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        SimpleAnimator.with(Techniques.Pulse).duration(1000).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                playUrlSound(voiceBeans.get(currentIndex).getWord_sound());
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
                        }).playOn(resolveLayout);
                    }
                });
                break;
        }
    }

    /**
     * Restarts the recording cycle for the item at currentIndex: resets the countdown to 5,
     * replaces any running CountdownTask with one first ticking after 2 s and then every second,
     * starts engine evaluation of that item's word with engineHandler as receiver, and sets the
     * gif playing. voiceBeans must already hold currentIndex.
     */
    private void startRecording() {
        countdown = 5;
        lookSayTimeText.setText("5");
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new CountdownTask();
        countdownTimer.schedule(countdownTask, 2000, 1000);

        String engineType = PreferencesUtils.getString("EngineType");
        EngineFactory.createEngine(engineType).startEvaluation(voiceBeans.get(currentIndex).getWord(),
                engineType.equals("1") ? "A" : "word.eval", engineHandler);
        gifView.setPaused(false);
    }

    /**
     * 加载语音包
     */
    private void loadVoiceData() {
        // Requests the play list for the unit with "2" for both other arguments; onError does
        // nothing, so after a failed request voiceBeans stays null and taps on the gif are
        // ignored.
        RetrofitClient.getInstance().createService(LetterVoiceApi.class).getPlayList("2",
                String.valueOf(getIntent().getIntExtra("unit", 0)), "2")
                .enqueue(new HttpCallback<ArrayList<LetterVoicePlayBean>>() {
                    @Override
                    public void onSuccess(ArrayList<LetterVoicePlayBean> result) {
                        voiceBeans = result;
                        // A null or empty result leaves the views as they were; otherwise the
                        // first item is shown as selected.
                        if (voiceBeans != null && voiceBeans.size() > 0) {
                            lookSayTopBar.setData(voiceBeans, 0);
                            resolveLayout.setItems(voiceBeans.get(currentIndex).getResolve(), voiceBeans.get(currentIndex).getResolveurl());
                            ImageLoader.displayAsBitmap(contentImage, voiceBeans.get(0).getImg());
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }


    /**
     * 使用说明
     */
    private void showInstructions() {
        // The popup is built only once; later calls just show it again.
        if (instructionPopup == null) {
            instructionPopup = new ListenClickPopupWindow(this);
            instructionPopup.setFocusable(true);
            instructionPopup.setOutsideTouchable(true);
            instructionPopup.setHeight(DisplayUtils.getScreenHeight());
            instructionPopup.setWidth(DisplayUtils.getScreenWidth());
            instructionPopup.setCloseText("Start");
            instructionPopup.setTitles("1、Look and say", "读字母或单词");
            instructionPopup.setTexts3("根据显示内容，按要求读出屏幕右边的字母或单词。",
                    "首次闯关，每答对一题获得一个E币。",
                    "非首次闯关，每获得一次“所有小题都达到要求”则奖励 1 个金币。\n" +
                            "点击上方单词按钮选择不同的小题。");

            // On first close the label becomes Close. If more than one item has loaded, the
            // practice clock starts ticking every second after one second and the first recording
            // begins; with one item or none, neither starts.
            instructionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    instructionPopup.setCloseText("Close");
                    if (voiceBeans != null && voiceBeans.size() > 1) {
                        instructionTimer.schedule(practiceTimerTask, 1000, 1000);
                        startRecording();
                    }
                }
            });

            instructionPopup.setSoundClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAssetSound("musics/title_Look_And_Say.mp3");
                }
            });

            // The intro sound plays when the popup is built and again from its sound button, and
            // close stays disabled until playAssetSound sees this sound complete.
            playAssetSound("musics/title_Look_And_Say.mp3");
            instructionPopup.setCloseClickable(false);
        }
        // Showing is posted to the decor view so it runs after the current creation pass, and is
        // skipped if the screen is no longer active by then.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (isActive()) {
                    instructionPopup.show(getWindow().getDecorView());
                }
            }
        });
    }

    /**
     * Plays an app asset through the shared player, which starts once asynchronous preparation
     * finishes. It does nothing while the screen is inactive, and an asset that cannot be opened
     * is only logged.
     */
    private void playAssetSound(final String assetPath) {
        if (isActive()) {
            try {
                mediaPlayer.reset();
                AssetFileDescriptor descriptor = getAssets().openFd(assetPath);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Only the intro sound unlocks the popup's close button.
                        if ("musics/title_Look_And_Say.mp3".equals(assetPath) && instructionPopup != null) {
                            instructionPopup.setCloseClickable(true);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams a sound from a URL through the shared player, starting it once prepared; a bad URL
     * or player state is only logged.
     */
    private void playUrlSound(final String url) {
        if (isActive()) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                            mp.start();
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示分数
     * @param result
     */
    private void showScore(JSONObject result) {
        try {
            // Reads words[0].scores.overall, so {"words":[{"scores":{"overall":80}}]} gives 80,
            // and records it for the current item; a missing key is only logged.
            int score = result.getJSONArray("words")
                    .getJSONObject(0).getJSONObject("scores").getInt("overall");
            lookSayTopBar.setScore(score, currentIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
