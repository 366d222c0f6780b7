/*
 * Runs the listen-and-repeat step of a letter lesson. buildLetterList makes a LetterBean for each
 * of the first playIndex words. The pager is filled only when the instruction popup is first
 * dismissed or when a round is retried from the result popup. Selecting a page plays the letter's
 * audio through recordPlayer, whose completion starts a speech evaluation. evalCallback stores the
 * recorded audio path for playback. Stopping a recording on the last page schedules
 * ShowResultTask, whose popup either restarts the round or deletes the recordings and opens
 * LetterPlayMatchActivity.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.module.phonics.letter.adapter.LetterPagerAdapter;
import com.syvarix.project.module.phonics.letter.bean.LetterBean;
import com.syvarix.project.module.phonics.letter.view.EndPopupWindow;
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.module.phonics.letter.view.NoScrollViewPager;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.EvaluationResultHandler;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.widget.GifView;
import com.tt.SkEgnManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟读
 */

public class LetterPlayRepeatActivity extends LetterPlayActivity {

    /**
     * 当前字母
     */
    private LetterBean currentLetter;
    /**
     * Captured in startRecording so that evalCallback writes the audio path to the letter that was
     * actually recorded, whatever currentLetter holds later.
     */
    private LetterBean recordingLetter;
    /**
     * Created on the first stop on the last page and then reused, so removeCallbacks cancels the
     * same instance that was posted.
     */
    private ShowResultTask showPopupTask;//显示结果
    /**
     * Page positions already credited to totalCount; each position is added once, so revisiting a
     * page earns nothing.
     */
    private List<Integer> visitedPages;//已经访问的页面
    private EndPopupWindow resultPopup;

    /**
     * Packs the word list, unit and ids into a Bundle under fixed keys and launches this activity
     * with it.
     */
    public static void start(Context mContext, int unit, ArrayList<String> wordList, String goodsId, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("letter_content", wordList);
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(mContext, LetterPlayRepeatActivity.class, bundle);

    }

    @BindView(R.id.e_num)
    TextView mENum;
    @BindView(R.id.view_pager)
    NoScrollViewPager mPager;
    @BindView(R.id.subject_head_intro)
    TextView mPlayIntro;
    @BindView(R.id.subject_head_title)
    TextView mPlayTitle;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;

    /**
     * Returned by getCurrentIndex as this step's fixed value.
     */
    private final int pageType = 2;
    private final String imageSuffix = ".jpg";

    /**
     * 所有的字母集合
     */
    private List<LetterBean> letterBeans;
    /**
     * Paths of the recordings made on this screen; they are deleted when leaving through next_btn,
     * through the result popup's second button, or in onDestroy.
     */
    private ArrayList<String> recordedFiles;

    private ListenClickPopupWindow instructionPopup;
    /**
     * True from startRecording until evalCallback delivers a result; while it is true the arrows
     * and playback are refused.
     */
    private Boolean isRecording = false;

    /**
     * 跟读
     */
    private MediaPlayer titleMusicPlayer, recordPlayer, playbackPlayer;

    /**
     * Pager position of currentLetter, kept in step with the pager by onPageSelected.
     */
    private int currentIndex;
    /**
     * Set by startRecording and cleared on each page change, so taps on the gif view do nothing
     * until the current page's recording has started.
     */
    private boolean recordEnabled = false;
    /**
     * True until the instruction popup is first dismissed; that dismissal builds the pager, and
     * next_btn is ignored until then.
     */
    private boolean isFirstGuide = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPlayIntro.setText("字母" + " - Unit" + unitIndex + " - Play");
        eNum.setText("E币：" + totalCount);
        ivPlay.setImageResource(R.mipmap.play_2);

        recordedFiles = new ArrayList<>();

        // Without a homeworkId (null or empty) the round is plain practice; otherwise the title
        // marks it as homework.
        if (TextUtils.isEmpty(homeworkId)) {
            mPlayTitle.setText("Listen and repeat");
        } else {
            mPlayTitle.setText("Listen and repeat(作业)");
        }

        // The recording animation starts paused and runs only while a recording is in progress.
        gifView.setMovieResource(R.mipmap.gif_record);
        gifView.setPaused(true);

        //适配6.0权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermission();
        } else {
            initEngine();
        }

        // buildLetterList sets currentLetter to the first letter, which the title audio's
        // completion handler later plays.
        buildLetterList();
        initRecordPlayer();
        updateArrows(currentIndex);
    }

    /**
     * 请求录音权限
     */
    private void requestRecordPermission() {
        // On denial only an error toast is shown and the engine is not initialised.
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {

            @Override
            public void onGranted() {
                initEngine();
            }

            @Override
            public void onDenied(String permission) {
                ToastUtils.showError(LetterPlayRepeatActivity.this, "获取权限失败，不能录音");
            }
        });
    }

    /**
     * 初始化录音引擎
     */
    private void initEngine() {
        // Engine setup runs on a background thread; the engine is chosen by the "EngineType"
        // preference, the same key used by every other engine call here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String tag_engine = PreferencesUtils.getString("EngineType");
                EngineFactory.createEngine(tag_engine).init(LetterPlayRepeatActivity.this);
            }
        }).start();
    }

    @Override
    protected int getCurrentIndex() {
        return pageType;
    }


    /**
     * The completion listener chains the demo sound into recording: when a letter's sound
     * finishes, startRecording begins the evaluation for the current letter.
     */
    private void initRecordPlayer() {

        if (recordPlayer == null) {
            recordPlayer = new MediaPlayer();
        }
        recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startRecording();
            }
        });

    }

    /**
     * Handles the result of the evaluation started in startRecording, ignoring the score. While
     * the activity is active it stores the audio path on recordingLetter and keeps it for later
     * deletion. It also switches the play icon and clears isRecording, which lets the arrows and
     * playback work again.
     */
    private Handler evalCallback = new ResultHandler() {
        @Override
        protected void onScoreAndUrl(String score, String audioUrl) {
            if (isActive()) {
                //得到录音文件路径，用于回放
                recordingLetter.soundUrl = audioUrl;
                recordedFiles.add(recordingLetter.soundUrl);
                ivPlay.setImageResource(R.mipmap.play_1);
                isRecording = false;
            }
        }
    };

    private Handler sessionCallback = new EvaluationResultHandler() {

        @Override
        protected void onScoreWithAudio(String score, String audioFile) {
            isActive();
        }
    };


    private boolean isEngineMissing() {
        return TextUtils.isEmpty(SkEgnManager.getInstance(SampleApplicationLike.getContext()).getEngine());
    }

    /**
     * Requires playIndex to be at least 1 and wordList to hold at least playIndex entries, since
     * currentLetter is read from index 0.
     */
    private void buildLetterList() {
        letterBeans = new ArrayList<>();
        for (int i = 0; i < playIndex; i++) {
            LetterBean bean = new LetterBean();
            bean.soundPath = getLetterAudioPath(wordList.get(i));
            bean.letter = wordList.get(i);
            bean.drawable = getLetterImagePath(wordList.get(i));
            letterBeans.add(bean);
        }
        currentLetter = letterBeans.get(0);
    }

    /**
     * Picks the file name from the first character: an uppercase "B" gives "2b.jpg", while any
     * other first character, such as in "b", gives "2b2.jpg", both under unitIndex's letter
     * directory. An empty letter throws at charAt.
     */
    public String getLetterImagePath(String letter) {
        //判断是大写还是小写
        if (letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z') {
            String to_Lower_Case = letter.toLowerCase();
            return ResourceDownloadUtils.getResourceDirPath(
                    "letter", unitIndex, "2" + to_Lower_Case + imageSuffix);
        }
        return ResourceDownloadUtils.getResourceDirPath(
                "letter", unitIndex, "2" + letter + 2 + imageSuffix);


    }

    /**
     * 更新箭头状态
     */
    private void updateArrows(int pagePosition) {
        // Position 0 hides the left arrow and the last position hides the right one; those
        // branches leave the other arrow as it was, which is why setupPager makes the right arrow
        // visible first.
        if (pagePosition == 0) {
            leftImage.setVisibility(View.INVISIBLE);
        } else if (pagePosition == playIndex - 1) {
            rightImage.setVisibility(View.INVISIBLE);
        } else {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String tag_engine = PreferencesUtils.getString("EngineType");
        EngineFactory.createEngine(tag_engine).stop();
        handler.removeCallbacks(practiceTimer);
    }

    /**
     * 初始化翻页
     */
    private void setupPager() {
        // Recreated on every call, so a retry counts its pages anew.
        visitedPages = new ArrayList<>();
        // The page listener is attached only after the adapter is set, so page 0 gets no
        // onPageSelected call; instead it is credited here one second later, and only if the
        // activity is still active.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive()) {
                    totalCount++;
                    visitedPages.add(0);
                }
            }
        }, 1000);

        LetterPagerAdapter pagerAdapter = new LetterPagerAdapter(getSupportFragmentManager(), letterBeans);

        mPager.setAdapter(pagerAdapter);
        currentIndex = 0;
        currentLetter = letterBeans.get(currentIndex);
        rightImage.setVisibility(View.VISIBLE);
        updateArrows(currentIndex);

        // Each selection resets the play icon and recordEnabled, moves currentIndex and
        // currentLetter to the new page, then plays the letter sound, whose completion starts
        // recording.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ivPlay.setImageResource(R.mipmap.play_2);
                recordEnabled = false;
                currentIndex = position;
                currentLetter = letterBeans.get(currentIndex);
                if (currentLetter == null) {
                    return;
                }
                //播放字母音频
                playLetterSound();

                //更新左右箭头的显示
                updateArrows(position);
                // On a first attempt the coin display and correctCount follow totalCount: from 0,
                // page 0's delayed credit gives 1 and first visits to pages 1 and 2 give 3. On
                // later attempts only reaching the last page updates them, to a fixed 1.
                if (!visitedPages.contains(position)) {
                    totalCount++;
                    if (isFirst) {
                        eNum.setText("E币：" + totalCount);
                        correctCount = totalCount;
                    } else if (position == playIndex - 1) {
                        eNum.setText("E币：" + 1);
                        correctCount = 1;
                    }
                    visitedPages.add(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * reset returns recordPlayer to its idle state so a new source can be set, and prepare blocks
     * until the file is ready. An IOException is only logged, so no sound plays and no recording
     * follows.
     */
    private void playLetterSound() {
        if (recordPlayer == null) {
            recordPlayer = new MediaPlayer();
        }
        try {
            recordPlayer.reset();
            recordPlayer.setDataSource(currentLetter.soundPath);
            recordPlayer.prepare();
            recordPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInstructions() {

        if (instructionPopup == null) {

            //指导语
            instructionPopup = new ListenClickPopupWindow(this);
            instructionPopup.setFocusable(true);
            instructionPopup.setOutsideTouchable(true);

            int screenHeight = DisplayUtils.getScreenHeight();
            int screenWidth = DisplayUtils.getScreenWidth();
            instructionPopup.setHeight(screenHeight);
            instructionPopup.setWidth(screenWidth);

            instructionPopup.setCloseText("Start");

            instructionPopup.setTitles("2、Listen and repeat", "听音跟读");

            instructionPopup.setTexts3("根据显示内容，在听到示范音后进行跟读。",
                    "首次闯关，每答对一题获得一个E币。",
                    "非首次闯关，每道小题全部正确则获得一个E币。");

            // The first dismissal builds the pager and relabels the close button for later
            // openings; each dismissal also stops a letter sound still playing, until instr_btn
            // removes this listener.
            instructionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (isFirstGuide) {
                        setupPager();
                        instructionPopup.setCloseText("Close");
                        isFirstGuide = false;
                    }
                    if (recordPlayer != null && recordPlayer.isPlaying()) {
                        recordPlayer.stop();
                    }
                }
            });

            instructionPopup.setSoundClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playTitleMusic("musics/title_Listen_And_Repeat.mp3");
                }
            });

            playTitleMusic("musics/title_Listen_And_Repeat.mp3");
            instructionPopup.setCloseClickable(false);
        }

        // Shown only while the activity is active; otherwise the popup is built but nothing is
        // displayed.
        if (isActive()) {
            instructionPopup.show(getWindow().getDecorView());
        }

    }

    private void showResultPopup() {
        // Built once; the first button starts another round on this screen and the second moves on
        // to the matching screen.
        if (resultPopup == null) {
            resultPopup = new EndPopupWindow(this);
            resultPopup.setFocusable(true);
            resultPopup.setOutsideTouchable(true);

            int screenHeight = DisplayUtils.getScreenHeight();
            int screenWidth = DisplayUtils.getScreenWidth();
            resultPopup.setHeight(screenHeight);
            resultPopup.setWidth(screenWidth);

            resultPopup.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 隐藏
                    resultPopup.dismiss();
                    // A retry zeroes totalCount and shows 1 if this was the first attempt, else 0.
                    // setupPager then restarts counting, and isFirst is cleared only after
                    // uploadPlayResult runs.
                    totalCount = 0;
                    if (isFirst) {
                        eNum.setText("E币：1");
                    } else {
                        eNum.setText("E币：0");
                    }
                    // 翻页
                    setupPager();
                    uploadPlayResult();
                    isFirst = false;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭窗口
                    resultPopup.dismiss();

                    // Recordings are deleted here because this activity finishes right after
                    // starting the matching screen.
                    if (recordedFiles != null) {
                        for (int i = 0; i < recordedFiles.size(); i++) {
                            // 删除录音文件
                            new File(recordedFiles.get(i)).delete();
                        }
                    }
                    // 前往连连看界面
                    LetterPlayMatchActivity.start(LetterPlayRepeatActivity.this, unitIndex, wordList, goodsId, homeworkId);
                    // 跳转到下一界面，滚回界面将不再存在
                    finish();
                }
            });
        }
        // A first attempt reports the accumulated totalCount; any later attempt reports 1.
        resultPopup.showSimpleResult(isFirst ? totalCount : 1);
        if (isActive()) {
            // 显示窗口
            resultPopup.show(getWindow().getDecorView());
        }
    }

    /**
     * 播放assets中的音频
     */
    private void playTitleMusic(final String assetsPath) {

        if (!isActive()) {
            return;
        }

        try {
            if (titleMusicPlayer == null) {
                titleMusicPlayer = new MediaPlayer();
            }
            titleMusicPlayer.reset();
            AssetFileDescriptor afd = getAssets().openFd(assetsPath);
            titleMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            titleMusicPlayer.prepare();
            titleMusicPlayer.start();
            // When the instruction title ends, the popup's close button is unlocked; any finished
            // title then plays the current letter's sound, which leads on to recording.
            titleMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if ("musics/title_Listen_And_Repeat.mp3".equals(assetsPath)) {
                        if (instructionPopup != null) {
                            instructionPopup.setCloseClickable(true);
                        }
                    }
                    playLetterSound();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.subject_head_close, R.id.instr_btn, R.id.next_btn,
            R.id.gif_view, R.id.iv_play, R.id.left_image, R.id.right_image
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subject_head_close:
                finish();
                break;
            case R.id.instr_btn:
                // Removing the dismiss listener before reopening means later dismissals neither
                // rebuild the pager nor stop the letter sound.
                if (instructionPopup != null) {
                    instructionPopup.setCloseText("Close");
                    instructionPopup.setOnDismissListener(null);
                }
                showInstructions();
                break;

            case R.id.next_btn:
                if (isFirstGuide) {
                    return;
                }
                if (recordedFiles != null) {
                    for (int i = 0; i < recordedFiles.size(); i++) {
                        new File(recordedFiles.get(i)).delete();
                    }
                }
                LetterPlayMatchActivity.start(this, unitIndex, wordList, goodsId, homeworkId);
                finish();
                break;
            case R.id.gif_view:
                if (!recordEnabled) {
                    break;
                }
                // A tap while recording stops the engine, unlocks paging and resets the animation,
                // and the result then arrives through evalCallback. A tap while not recording
                // starts a new recording of the same letter.
                if (isRecording) {
                    // 结束录音
                    String tag_engine = PreferencesUtils.getString("EngineType");
                    EngineFactory.createEngine(tag_engine).stop();
                    mPager.setNoScroll(false);
                    gifView.setPaused(true);
                    gifView.setMovieTime(0);
                    ivPlay.setClickable(true);

                    // Stopping on the last page schedules the result popup three seconds later; on
                    // any other page a pending popup is cancelled.
                    if (currentIndex == playIndex - 1) {
                        if (showPopupTask == null) {
                            showPopupTask = new ShowResultTask();
                        }
                        handler.postDelayed(showPopupTask, 3000);
                    } else {
                        if (showPopupTask != null) {
                            handler.removeCallbacks(showPopupTask);
                        }
                    }
                } else {
                    startRecording();
                }
                break;
            case R.id.iv_play:
                if (currentLetter == null) {
                    break;
                }
                // soundUrl is null until evalCallback stores a recording, and startRecording
                // clears it, so playback needs a finished recording.
                if (currentLetter.soundUrl == null) {
                    ToastUtils.show(this, "请先录音，再播放");
                    break;
                }
                ivPlay.setImageResource(R.mipmap.pause);
                // The stored value is a plain file path, so it is prefixed to form a file URI for
                // MediaPlayer.
                playRecording("file://" + currentLetter.soundUrl);
                break;
            case R.id.left_image:
                // Arrow paging is refused while recording, matching the swipe lock set in
                // startRecording.
                if (isRecording) {
                    return;
                }
                mPager.setCurrentItem(currentIndex - 1);
                break;
            case R.id.right_image:
                if (isRecording) {
                    return;
                }
                mPager.setCurrentItem(currentIndex + 1);
                break;
        }
    }

    /**
     * Clears currentLetter's old soundUrl, makes it recordingLetter and starts the engine with the
     * letter text and evalCallback. Engine type "1" is passed "A", any other type "sent.eval". The
     * "EngineType" preference must be non-null because equals is called on it. Playback and paging
     * stay locked until the gif view is tapped again.
     */
    private void startRecording() {
        recordEnabled = true;
        currentLetter.soundUrl = null;
        recordingLetter = currentLetter;
        // 开始录音动画
        gifView.setPaused(false);
        String tag_engine = PreferencesUtils.getString("EngineType");
        EngineFactory.createEngine(tag_engine).startEvaluation(currentLetter.letter, tag_engine.equals("1") ? "A" : "sent.eval", evalCallback);
        ivPlay.setClickable(false);
        ivPlay.setImageResource(R.mipmap.play_2);
        isRecording = true;
        mPager.setNoScroll(true);
    }

    /**
     * Empty urls are ignored, and so are calls made during recording, which show a toast.
     * prepareAsync returns at once, playback starts in onPrepared, and the play icon is restored
     * on completion. An IOException from setDataSource is only logged.
     */
    private void playRecording(String url) {
        if (playbackPlayer == null) {
            playbackPlayer = new MediaPlayer();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isRecording) {
            ToastUtils.show(this, "正在录音，不能播放声音");
            return;
        }

        try {
            playbackPlayer.reset();
            playbackPlayer.setDataSource(url);
            playbackPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playbackPlayer.getDuration();
                    playbackPlayer.start();
                }
            });
            playbackPlayer.prepareAsync();
            playbackPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ivPlay.setImageResource(R.mipmap.play_1);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_repeat2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String tag_engine = PreferencesUtils.getString("EngineType");
        EngineFactory.createEngine(tag_engine).stop();
        if (recordedFiles == null) {
            return;
        }
        for (int i = 0; i < recordedFiles.size(); i++) {
            // 删除录音文件
            new File(recordedFiles.get(i)).delete();
        }
        if (showPopupTask != null) {
            handler.removeCallbacks(showPopupTask);
        }
    }

    /**
     * Posted with a three-second delay, so it checks isActive again in case the activity was
     * paused or finished meanwhile.
     */
    public class ShowResultTask implements Runnable {

        @Override
        public void run() {
            if (isActive()) {
                showResultPopup();
            }
        }
    }
}
