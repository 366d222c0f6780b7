/*
 * Drives one phonics unit screen that switches between a teach mode, which plays unit videos, and
 * a test mode, which shows a grid of items. onCreateView binds views and restores the goods id,
 * the unit index and the homework id from the arguments. It then parses the unit's words and reads
 * the unit video URL from the cached phonics list. Checking the teach button fires the mode
 * listener, which builds the video list or starts playback. onResume starts a one-second practice
 * timer and a five-minute upload task on one shared handler; onPause and onDestroy remove both.
 * Subclasses supply the word array, the audio asset path, the caption and how each grid item is
 * bound.
 */
package com.syvarix.project.module.phonics.base.fragment;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.base.bean.HomeworkDetailBean;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.phonics.lettervoice.api.LetterVoiceApi;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.widget.UnitItemView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The base owns mode switching, timing and uploads; subclasses bind grid items and name their
 * resources.
 */
public abstract class BaseUnitFragment1 extends BaseFragment {
    protected MediaPlayer mediaPlayer;
    protected String[] unitStrings;
    protected ArrayList<String> wordList;
    /**
     * Read from the "isFirst" argument with a default of true; cleared the first time the delayed
     * onResume task runs, so the intro sound plays once.
     */
    protected boolean isFirstVisit;
    protected HomeworkDetailBean homeworkDetail;
    /**
     * Raised once per second by practiceTimer while the fragment is resumed; it feeds the time
     * label, the coin label at 15 s and the teach result upload.
     */
    private int elapsedSeconds;
    private PracticeTimerRunnable practiceTimer;
    private UploadRunnable uploadTask;
    private Handler handler;
    private ApiService apiService;
    private LetterVoiceApi letterVoiceApi;

    protected String goodsId;

    protected String homeworkId;
    protected int unitIndex;

    protected Unbinder unbinder;
    @BindView(R.id.sound_content)
    TextView soundContextText;
    @BindView(R.id.image_sound)
    ImageView soundImage;
    @BindView(R.id.e_num)
    TextView eNum;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.iv_play_bottom)
    ImageView ivPlayBottom;
    @BindView(R.id.iv_teach_bottom)
    ImageView ivTeachBottom;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.abc_song)
    RadioButton abcSong;
    protected View rootView;
    RadioGroup modeGroup;
    JZVideoPlayerStandard videoPlayer;
    protected final int defaultColumnCount = 4;
    protected int columnCount;
    /**
     * Stays -1 until the mode listener first fires; 0 is teach and 1 is test, and buildItemGrid
     * raises it by one after each item it binds.
     */
    protected int mode = -1;
    protected GridLayout gridLayout;
    private String videoUrl;
    private List<LetterVoiceMainBean> unitList;
    private String[] videoUrls;
    private LinearLayout teachLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's own layout params are not applied
        // from a container.
        rootView = inflater.inflate(getLayoutId(), null);
        // Binding has to come before restoreState, which writes to soundContextText.
        unbinder = ButterKnife.bind(this, rootView);
        handler = new Handler();
        modeGroup = rootView.findViewById(R.id.rg_tpt);
        videoPlayer = rootView.findViewById(R.id.video_view);
        teachLayout = rootView.findViewById(R.id.ll_teach);
        gridLayout = rootView.findViewById(R.id.grid_layout);
        practiceTimer = new PracticeTimerRunnable();
        uploadTask = new UploadRunnable();
        // restoreState reads getArguments(), so the fragment must be created with arguments
        // holding goodsId and a 1-based "unit" index.
        restoreState(getArguments());
        // The listener is installed and rb_teach is checked inside this call, so the teach branch
        // already runs here, before onResume.
        setupModeListener();

        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
            }
        });

        LogUtils.logDebug("TAG", "onCreateView");
        return rootView;
    }

    private void setupModeListener() {
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_teach:
                        mode = 0;
                        columnCount = 1;
                        modeGroup.setBackgroundResource(R.mipmap.teach1);
                        teachLayout.setVisibility(View.VISIBLE);
                        gridLayout.setVisibility(View.GONE);
                        ivTeachBottom.setVisibility(View.VISIBLE);
                        ivPlayBottom.setVisibility(View.GONE);
                        videoTime.setVisibility(View.VISIBLE);
                        eNum.setVisibility(View.VISIBLE);
                        rlBottom.setVisibility(View.VISIBLE);
                        // goodsId "4" builds a word button list and starts with the song video,
                        // "5" plays the whole unit video with no list, and any other value only
                        // changes visibility.
                        if (TextUtils.equals(goodsId, "4")) {
                            radioGroup.setVisibility(View.VISIBLE);
                            setupTeachView();
                        } else if (TextUtils.equals(goodsId, "5")) {
                            radioGroup.setVisibility(View.GONE);
                            videoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                            videoPlayer.startVideo();
                        }
                        break;
                    case R.id.rb_test:
                        mode = 1;
                        columnCount = defaultColumnCount;
                        // The teach result is sent with the seconds counted so far before the
                        // timers are removed; counting restarts on the next onResume.
                        uploadTeachResult();
                        JZVideoPlayer.releaseAllVideos();
                        teachLayout.setVisibility(View.GONE);
                        gridLayout.setVisibility(View.VISIBLE);
                        ivTeachBottom.setVisibility(View.GONE);
                        ivPlayBottom.setVisibility(View.VISIBLE);
                        modeGroup.setBackgroundResource(R.mipmap.test1);
                        rlBottom.setVisibility(View.GONE);
                        videoTime.setVisibility(View.INVISIBLE);
                        eNum.setVisibility(View.INVISIBLE);
                        handler.removeCallbacks(practiceTimer);
                        handler.removeCallbacks(uploadTask);
                        buildItemGrid();
                        break;
                }
            }
        });
        modeGroup.check(R.id.rb_teach);
    }

    private void setupTeachView() {
        // Clearing and then re-adding abcSong keeps it as the first button and stops repeated
        // teach selections from adding duplicate word buttons.
        radioGroup.removeAllViews();
        radioGroup.addView(abcSong);
        radioGroup.check(R.id.abc_song);
        // The final copy lets the auto-complete listener below find the id of the last word.
        final int childCount = wordList.size();
        final RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        for (int i = 0; i < childCount; i++) {
            final RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setText(wordList.get(i));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
            radioButton.setBackgroundResource(R.drawable.teach_type_bg);
            radioButton.setLayoutParams(layoutParams);
            // Each word button's id equals its index, so id i selects videoUrls[i] and the next
            // button is id i + 1.
            radioButton.setId(i);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            radioGroup.addView(radioButton);
        }

        // On failure the stack trace is printed and videoUrl keeps the value restoreState set.
        try {
            unitList = UserCache.getPhonicList(goodsId);
            videoUrl = unitList.get(unitIndex - 1).getUnitVedioUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Comma-separated unit URLs, e.g. "a.mp4,b.mp4" gives videoUrls[0] = "a.mp4" for word 0
        // and videoUrls[1] = "b.mp4" for word 1.
        videoUrls = videoUrl.split(",");

        // The song video plays first, matching the abc_song button checked above.
        videoPlayer.setUp("http://media.example/video/abcsong.mp4", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        videoPlayer.startVideo();

        // Every selection change, whether from a tap or from auto-advance, loads and starts the
        // matching video.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (checkedId == R.id.abc_song) {
                    videoPlayer.setUp("http://media.example/video/abcsong.mp4", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                } else {
                    videoPlayer.setUp(videoUrls[checkedId], JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                }
                videoPlayer.startVideo();
            }
        });

        // The action listener is set through a static method on JZVideoPlayer, so it is replaced
        // each time the teach view is rebuilt.
        JZVideoPlayer.setJzUserAction(new JZUserAction() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                switch (type) {
                    // the current video finished; move on to the next one
                    case JZUserAction.ON_AUTO_COMPLETE:
                        // Auto-advance order: ABC song, then word 0, then each next id. The last
                        // word's id stops the chain.
                        switch (radioGroup.getCheckedRadioButtonId()) {
                            case R.id.abc_song:
                                radioGroup.check(0);
                                videoPlayer.replayTextView.setText("");
                                break;
                            default:
                                // With three words the ids are 0 to 2; finishing word 2 returns
                                // here without starting another video.
                                if (radioGroup.getCheckedRadioButtonId() >= childCount - 1) {
                                    return;
                                }
                                // check() fires the selection listener, which loads the next URL
                                // before startVideo below runs.
                                radioGroup.check(radioGroup.getCheckedRadioButtonId() + 1);
                                videoPlayer.replayTextView.setText("");
                                break;
                        }

                        videoPlayer.startVideo();
                        break;
                }
            }
        });
    }

    private void fetchHomeworkDetail() {
        // The unit id comes from the cached list at unitIndex - 1, so unit 1 uses element 0.
        letterVoiceApi.getHomeworkDetail(homeworkId, String.valueOf(UserCache.getUserInfo().getUserId()),
                String.valueOf(UserCache.getPhonicList(goodsId).get(unitIndex - 1).getUnitId()), "1")
                .enqueue(new HttpCallback<HomeworkDetailBean>() {
                    @Override
                    public void onSuccess(final HomeworkDetailBean result) {
                        // The response can arrive after the view is gone; the alive check guards
                        // the field write and the delayed grid build.
                        if (isFragmentAlive()) {
                            homeworkDetail = result;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFragmentAlive()) {
                                        buildItemGrid();
                                    }
                                }
                            }, 300);
                        }

                    }

                    @Override
                    public void onError(String errMsg) {
                        if (isFragmentAlive()) {
                            // On failure the grid is built without homework data.
                            buildItemGrid();
                        }

                    }
                });
    }

    protected abstract void initContent();

    /**
     * String-array resource holding the comma-separated words of each unit
     *
     * @return
     */
    protected abstract int getContentArrayRes();

    /**
     * Layout inflated as the fragment's root view
     *
     * @return
     */
    protected int getLayoutId() {
        return R.layout.fragment_consonant_unit1;
    }

    /**
     * Called once per grid cell; mode is raised after each call, so in test mode successive calls
     * see mode 1, 2, 3 and 4.
     */
    protected abstract void bindUnitItem(final UnitItemView unitItemView);

    @Override
    public void onResume() {
        super.onResume();
        // These static player flags are reset on every resume because they are shared by all
        // players.
        JZVideoPlayer.ACTION_BAR_EXIST = false;
        JZVideoPlayer.TOOL_BAR_EXIST = false;
        JZVideoPlayer.NORMAL_ORIENTATION = 0;
        if (!TextUtils.isEmpty(homeworkId)) {
            fetchHomeworkDetail();
        }
        // The first tick runs right away, so the count rises by one as soon as the fragment
        // resumes.
        handler.post(practiceTimer);
        // Waits out the rest of the current 5-minute window. For example, 120 s elapsed gives
        // 300000 - 120000 = 180000 ms. Past 300 s only the seconds of the current window count,
        // so 420 s also gives 180000 ms.
        handler.postDelayed(uploadTask, 300 * 1000 - (elapsedSeconds % 300) * 1000);
        // The 100 ms delay runs the first sound and grid build after the resume finishes; with a
        // homework id the grid is built by fetchHomeworkDetail instead.
        if (isFirstVisit) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFragmentAlive()) {
                        isFirstVisit = false;
                        playSound();
                        if (TextUtils.isEmpty(homeworkId)) {
                            buildItemGrid();
                        }
                    }
                }
            }, 100);
        }
    }

    protected void buildItemGrid() {
        // Mode is read again from the checked button because delayed callers may run after the
        // user switched modes.
        switch (modeGroup.getCheckedRadioButtonId()) {
            case R.id.rb_teach: {
                mode = 0;
                columnCount = 1;
                break;
            }
            case R.id.rb_test: {
                mode = 1;
                columnCount = defaultColumnCount;
                break;
            }
        }
        // Teach mode or an empty word list leaves the grid untouched.
        if (wordList == null || wordList.size() == 0 || columnCount == 1 ||
                mode == 0) {
            return;
        }
        gridLayout.removeAllViews();
        // The count equals the column count, so test mode builds a single row of four items.
        final int count = columnCount;
        gridLayout.setColumnCount(count);
        for (int i = 0; i < count; i++) {
            UnitItemView item = new UnitItemView(getContext());
            bindUnitItem(item);
            mode++;
            gridLayout.addView(item.getView());
        }
    }

    protected void playSound() {
        try {
            // reset returns the player to the idle state, which setDataSource requires when a
            // sound has already been loaded.
            mediaPlayer.reset();
            LogUtils.logDebug("LOG", getAudioPath());
            // The asset must be openable as a file descriptor; an IOException is printed and no
            // sound plays.
            AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd(getAudioPath());
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; mediaPlayer is nulled as well, which the null
        // check in onPause relies on.
        unbinder.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(practiceTimer);
        handler.removeCallbacks(uploadTask);
        // A final teach result is uploaded when the fragment is destroyed, after both timers are
        // removed.
        uploadTeachResult();
    }

    @Override
    public void onPause() {
        super.onPause();
        // elapsedSeconds is kept, so the next onResume continues counting and shortens the upload
        // delay to match.
        JZVideoPlayer.releaseAllVideos();
        handler.removeCallbacks(practiceTimer);
        handler.removeCallbacks(uploadTask);
        onSaveInstanceState(getArguments());
        // The player is reset only while a sound is playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
        }
    }

    /**
     * Splits the unit's comma-separated entry into trimmed words
     *
     * @param index current unit
     * @return List
     */
    protected ArrayList<String> parseUnitWords(int index) {
        // index is 1-based. For example, "cat, dog,\n hat" loses its newline, splits into three
        // parts and trims to cat, dog, hat; split drops trailing empty parts.
        ArrayList<String> result = new ArrayList<>();
        String unit = unitStrings[index - 1].replace("\n", "");
        List<String> unitList = Arrays.asList(unit.split(","));
        LogUtils.logDebug("LOG", unit);
        final int size = unitList.size();
        for (int i = 0; i < size; i++) {
            result.add(unitList.get(i).trim());
        }
        return result;
    }

    protected abstract String getAudioPath();

    protected abstract int getSubunitCount();

    protected String getHomeworkStatusTitle() {
        return "本单元作业完成情况";
    }

    protected abstract String getSoundText();

    private void saveState(Bundle savedInstanceState) {
        // These keys match those read in restoreState.
        savedInstanceState.putBoolean("isFirst", isFirstVisit);
        savedInstanceState.putString("homeworkId", homeworkId);
        savedInstanceState.putString("goodsId", goodsId);
        savedInstanceState.putInt("unit", unitIndex);
    }

    private void restoreState(Bundle savedInstanceState) {
        // A new player is made on each onCreateView and released in onDestroyView.
        mediaPlayer = new MediaPlayer();
        goodsId = savedInstanceState.getString("goodsId");
        unitIndex = savedInstanceState.getInt("unit");
        unitStrings = getResources().getStringArray(getContentArrayRes());
        wordList = parseUnitWords(unitIndex);
        homeworkId = savedInstanceState.getString("homeworkId");
        soundContextText.setText(getSoundText());
        letterVoiceApi = RetrofitClient.getInstance().createService(LetterVoiceApi.class);
        apiService = RetrofitClient.getInstance().createService(ApiService.class);
        isFirstVisit = savedInstanceState.getBoolean("isFirst", true);
        unitList = UserCache.getPhonicList(goodsId);
        // Runs outside any try, so a missing cached list or an index past its end stops view
        // creation.
        videoUrl = unitList.get(unitIndex - 1).getUnitVedioUrl();
    }

    private void uploadPlayTime() {
        // The result of this periodic upload is ignored in both callbacks.
        apiService.uploadPlayTime("teach").enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    private void uploadTeachResult() {
        // The flag needs more than 15 s: 15 s sends 0 and 16 s sends 1.
        boolean isOver = elapsedSeconds > 15;
        apiService.uploadTeachResult(goodsId, String.valueOf(unitList.get(unitIndex - 1).getUnitId()),
                String.valueOf(elapsedSeconds), String.valueOf(isOver ? 1 : 0), homeworkId)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Do nothing
                    }

                    @Override
                    public void onError(String errMsg) {
                    }
                });
    }

    private class PracticeTimerRunnable implements Runnable {
        @Override
        public void run() {
            elapsedSeconds++;
            // The label moves from zero to one coin once, when 15 s is reached and the label still
            // shows the exact zero text.
            if (elapsedSeconds >= 15 && "E币：0".equals(eNum.getText().toString())) {
                eNum.setText("E币：1");
            }
            // Seconds are turned into milliseconds for the formatter, e.g. 75 s gives 75000.
            videoTime.setText("Practice Time：" + StringUtils.formatDuration(elapsedSeconds * 1000));
            // The runnable posts itself again every 1000 ms; removing callbacks on the handler
            // ends the chain.
            handler.postDelayed(practiceTimer, 1000);
        }
    }

    private class UploadRunnable implements Runnable {
        @Override
        public void run() {
            uploadPlayTime();
            // After the first, shorter delay from onResume, uploads repeat every 300000 ms until
            // the callbacks are removed.
            handler.postDelayed(this, 300_000);
        }
    }

}
