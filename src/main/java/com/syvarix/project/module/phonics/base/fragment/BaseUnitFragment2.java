/*
 * Runs a phonics unit screen with three tabs picked from a radio group: teach plays the unit's
 * video while a practice timer counts seconds, and play and test fill a grid with items that
 * subclasses bind. onCreateView binds the views, reads the fragment arguments (goods id, 1-based
 * unit, homework id, first-visit flag) and selects the teach tab. onResume posts a one-second
 * practice timer and a five-minute play-time upload on one shared Handler, and may fetch homework
 * detail before the grid is refreshed; onPause and onDestroy remove both tasks. Leaving the teach
 * tab, and destroying the fragment, report the elapsed seconds through uploadResult.
 */
package com.syvarix.project.module.phonics.base.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.base.bean.HomeworkDetailBean;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.phonics.lettervoice.api.LetterVoiceApi;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.UnitItemView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseUnitFragment2 extends BaseFragment {

    @BindView(R.id.sound_content)
    TextView soundContextText;
    @BindView(R.id.image_sound)
    ImageView soundImage;
    @BindView(R.id.rb_teach)
    RadioButton rbTeach;
    @BindView(R.id.rb_play)
    RadioButton rbPlay;
    @BindView(R.id.rb_test)
    RadioButton rbTest;
    @BindView(R.id.iv_teach_bottom)
    ImageView ivTeachBottom;
    @BindView(R.id.iv_play_bottom)
    ImageView ivPlayBottom;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.e_num)
    TextView eNum;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rg_tpt)
    RadioGroup rgTpt;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.grid_layout)
    GridLayout mGridLayout;
    @BindView(R.id.video_view)
    JZVideoPlayerStandard videoView;
    private MediaController mediaController;
    protected Unbinder unbinder;
    Unbinder viewUnbinder;

    protected View rootView;
    /**
     * Set by the selected tab: -1 before any tab is chosen, 0 for teach, 1 for play, 4 for test.
     * refreshGrid also adds one per grid cell, so bindItem sees a distinct value for each cell.
     */
    protected int mode = -1;
    protected int gridColumns;
    protected final int maxCount = 4;
    protected String[] unitTexts;
    /**
     * Words of the current unit, taken from the unit's entry in the text array; refreshGrid builds
     * nothing while this is null or empty.
     */
    protected ArrayList<String> words;
    protected MediaPlayer mediaPlayer;
    protected String goodsId;
    protected int unit;
    protected boolean isFirst;
    protected String homeworkId;
    protected HomeworkDetailBean homeworkDetail;
    private LetterVoiceApi homeworkApi;
    private Handler handler;
    private ApiService apiService;
    /**
     * Counts up once per PracticeTimer tick while the fragment is resumed; it drives the E-coin
     * label, the reported practice time and the timing of the first upload after a resume.
     */
    private int elapsedSeconds;
    private PracticeTimer practiceTimer;
    private PlayTimeUploader playTimeUploader;
    private String videoUrl;
    private List<LetterVoiceMainBean> units;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        // Views must be bound before loadArguments, which sets soundContextText, and before
        // setupTabListener, which uses rgTpt.
        unbinder = ButterKnife.bind(this, rootView);

        handler = new Handler();
        practiceTimer = new PracticeTimer();
        playTimeUploader = new PlayTimeUploader();

        // Must run before setupTabListener, because checking the teach tab starts the video with
        // videoUrl, which is set in loadArguments; getArguments() must not be null here.
        loadArguments(getArguments());
        setupTabListener();

        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
            }
        });
        LogUtils.logDebug("TAG", "onCreateView");
        return rootView;
    }

    /**
     * An orientation of 1 stretches the player to all four edges of its parent; any other value
     * sizes it to the full display width and height in pixels.
     */
    public void setVideoLayout(int orientation) {
        RelativeLayout.LayoutParams params;
        if (1 == orientation) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoView.setLayoutParams(params);
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int height = outMetrics.heightPixels;
            int width = outMetrics.widthPixels;
            params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_TOP);
            videoView.setLayoutParams(params);
        }
    }

    private void setupTabListener() {
        rgTpt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Teach shows the video with the timer and E-coin labels, hides the grid and
                    // starts the unit's video at once.
                    case R.id.rb_teach:
                        mode = 0;
                        gridColumns = 1;
                        rgTpt.setBackgroundResource(R.mipmap.teach);
                        videoView.setVisibility(View.VISIBLE);
                        mGridLayout.setVisibility(View.GONE);
                        rlBottom.setVisibility(View.VISIBLE);
                        ivTeachBottom.setVisibility(View.VISIBLE);
                        ivPlayBottom.setVisibility(View.GONE);
                        videoTime.setVisibility(View.VISIBLE);
                        eNum.setVisibility(View.VISIBLE);

                        videoView.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                        videoView.startVideo();
                        break;
                    case R.id.rb_play:
                        mode = 1;
                        gridColumns = 3;

                        // Reports the practice time so far before the video is released.
                        uploadResult();
                        JZVideoPlayer.releaseAllVideos();
                        videoView.setVisibility(View.GONE);
                        mGridLayout.setVisibility(View.VISIBLE);
                        rlBottom.setVisibility(View.GONE);
                        ivTeachBottom.setVisibility(View.GONE);
                        ivPlayBottom.setVisibility(View.VISIBLE);
                        rgTpt.setBackgroundResource(R.mipmap.play);
                        videoTime.setVisibility(View.INVISIBLE);
                        eNum.setVisibility(View.INVISIBLE);

                        // Stops the second counter and the periodic upload; nothing in this
                        // listener restarts them, and they are posted again only by onResume.
                        handler.removeCallbacks(practiceTimer);
                        handler.removeCallbacks(playTimeUploader);
                        refreshGrid();
                        break;
                    case R.id.rb_test:
                        mode = 4;
                        gridColumns = 4;
                        uploadResult();
                        JZVideoPlayer.releaseAllVideos();
                        videoView.setVisibility(View.GONE);
                        mGridLayout.setVisibility(View.VISIBLE);
                        rlBottom.setVisibility(View.GONE);
                        ivTeachBottom.setVisibility(View.GONE);
                        ivPlayBottom.setVisibility(View.VISIBLE);
                        rgTpt.setBackgroundResource(R.mipmap.rg_test);
                        videoTime.setVisibility(View.INVISIBLE);
                        eNum.setVisibility(View.INVISIBLE);

                        handler.removeCallbacks(practiceTimer);
                        handler.removeCallbacks(playTimeUploader);
                        refreshGrid();
                        break;
                }
            }
        });
        // If the teach button was not already checked, this runs the teach branch above and starts
        // the video.
        rgTpt.check(R.id.rb_teach);
    }

    private void loadHomeworkDetail() {
        // The unit number is 1-based, so unit 1 reads the first entry of the cached phonics list.
        homeworkApi.getHomeworkDetail(homeworkId, String.valueOf(UserCache.getUserInfo().getUserId()),
                String.valueOf(UserCache.getPhonicList(goodsId).get(unit - 1).getUnitId()), "1")
                .enqueue(new HttpCallback<HomeworkDetailBean>() {
                    @Override
                    public void onSuccess(HomeworkDetailBean data) {
                        if (BaseUnitFragment2.this.isAlive()) {
                            homeworkDetail = data;
                            // Waits 300 ms and checks isAlive again before rebuilding the grid,
                            // since the fragment may have gone in that time.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAlive()) {
                                        refreshGrid();
                                    }
                                }
                            }, 300l);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the grid is still rebuilt, with whatever homeworkDetail held
                        // before.
                        if (BaseUnitFragment2.this.isAlive()) {
                            refreshGrid();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // These are static settings, so they apply to every JZVideoPlayer in the process.
        JZVideoPlayer.ACTION_BAR_EXIST = false;
        JZVideoPlayer.TOOL_BAR_EXIST = false;
        JZVideoPlayer.NORMAL_ORIENTATION = 0;
        if (!TextUtils.isEmpty(homeworkId)) {
            loadHomeworkDetail();
        }
        // Runs the first tick at once; each tick then posts the next one second later.
        handler.post(practiceTimer);
        // The first upload comes after whatever remains of five minutes. For example, 120 elapsed
        // seconds gives 300000 - 120000 = 180000 ms; past 300 seconds only the seconds of the
        // current window count, so 420 seconds also gives 180000 ms.
        handler.postDelayed(playTimeUploader, 300000L - (elapsedSeconds % 300) * 1000);
        // On a first visit, waits 100 ms, then plays the unit sound once and clears the flag; the
        // grid is refreshed here only when no homework is loaded, because loadHomeworkDetail
        // refreshes it otherwise.
        if (isFirst) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive()) {
                        isFirst = false;
                        playSound();
                        if (TextUtils.isEmpty(homeworkId)) {
                            refreshGrid();
                        }
                    }
                }
            }, 100l);
        }
    }

    /**
     * Re-derives mode and column count from the checked button, because the loop below leaves mode
     * advanced. Only play and test build cells, and exactly as many cells as columns, so one row:
     * play gives three cells with mode 1, 2, 3 and leaves mode at 4; test gives four cells with
     * mode 4 to 7 and leaves it at 8.
     */
    protected void refreshGrid() {
        int checkedId = rgTpt.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_teach:
                mode = 0;
                gridColumns = 1;
                break;
            case R.id.rb_play:
                mode = 1;
                gridColumns = 3;
                break;
            case R.id.rb_test:
                mode = 4;
                gridColumns = 4;
                break;
        }
        if (words != null && words.size() != 0 && gridColumns != 1 && mode != 0) {
            mGridLayout.removeAllViews();
            mGridLayout.setColumnCount(gridColumns);
            for (int i = 0; i < gridColumns; i++, mode++) {
                UnitItemView mView = new UnitItemView(getContext());
                bindItem(mView);
                mGridLayout.addView(mView.getView());
            }
        }
    }

    /**
     * Called once for each grid cell, with mode holding that cell's value.
     */
    protected abstract void bindItem(UnitItemView itemView);

    protected abstract void initData();

    protected int getLayoutId() {
        return R.layout.fragment_consonant_unit;
    }

    protected abstract String getSoundText();

    protected abstract String getAudioPath();

    protected abstract int getUnitIndex();

    protected abstract int getTextArrayId();

    /**
     * reset returns the player to the idle state, which setDataSource needs. openFd gives a
     * descriptor into the packaged file, so the asset's start offset and length must be passed
     * along. prepare runs synchronously before start; an IOException is only printed, leaving no
     * sound.
     */
    protected void playSound() {
        try {
            mediaPlayer.reset();
            LogUtils.logDebug("LOG",getAudioPath());
            AssetFileDescriptor fileDescriptor = getContext().getAssets().openFd(getAudioPath());
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the player is released here and a new one is made by
        // loadArguments the next time the view is created.
        unbinder.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The unit is 1-based. Newlines are removed before splitting on commas, so "cat, dog,\nsun"
     * becomes "cat, dog,sun" and yields cat, dog and sun after trimming; a newline with no comma
     * joins two words into one.
     */
    protected ArrayList<String> splitWords(int unit) {
        ArrayList<String> temp = new ArrayList<String>();
        String sets = unitTexts[unit - 1].replace("\n", "");
        List<String> stringList = Arrays.asList(sets.split(","));
        LogUtils.logDebug("LOG",sets);
        for (String str : stringList) {
            temp.add(str.trim());
        }
        return temp;
    }

    /**
     * Writes the same keys that loadArguments reads.
     */
    private void saveArguments(Bundle bundle) {
        bundle.putBoolean("isFirst", isFirst);
        bundle.putString("homeworkId", homeworkId);
        bundle.putString("goodsId", goodsId);
        bundle.putInt("unit", unit);
    }

    private void loadArguments(Bundle bundle) {
        // A new player is created on each view creation, matching its release in onDestroyView.
        mediaPlayer = new MediaPlayer();
        goodsId = bundle.getString("goodsId");
        unit = bundle.getInt("unit");
        unitTexts = getResources().getStringArray(getTextArrayId());
        words = splitWords(unit);
        homeworkId = bundle.getString("homeworkId");

        soundContextText.setText(getSoundText());
        homeworkApi = RetrofitClient.getInstance().createService(LetterVoiceApi.class);
        apiService = RetrofitClient.getInstance().createService(ApiService.class);

        // Defaults to true when the key is absent, so a fresh fragment plays the sound on its
        // first resume.
        isFirst = bundle.getBoolean("isFirst", true);
        units = UserCache.getPhonicList(goodsId);
        // Uses the same 1-based index into the cached list as the homework request.
        videoUrl = units.get(unit - 1).getUnitVedioUrl();
    }

    protected String getTitleText() {
        return "本单元作业完成情况";
    }

    /**
     * The reply and any error are ignored.
     */
    private void uploadPlayTime() {
        apiService.uploadPlayTime("teach").enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void uploadResult() {
        // One flower for more than 15 seconds: 15 gives 0 and 16 gives 1. The E-coin label turns
        // to 1 from 15 seconds.
        int smallFlower = elapsedSeconds > 15 ? 1 : 0;
        // Sends the unit id, elapsed seconds, flower flag and homework id; the reply is ignored.
        apiService.uploadTeachResult(goodsId, String.valueOf(units.get(unit - 1).getUnitId()),
                String.valueOf(elapsedSeconds), String.valueOf(smallFlower), homeworkId)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // No ticks or uploads run while paused; onResume posts both again.
        handler.removeCallbacks(practiceTimer);
        handler.removeCallbacks(playTimeUploader);
        JZVideoPlayer.releaseAllVideos();
        onSaveInstanceState(getArguments());
        // The player is only reset when it is playing; it is kept for reuse.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(practiceTimer);
        handler.removeCallbacks(playTimeUploader);
        // Reports the final practice time once the timers are stopped.
        uploadResult();
    }

    /**
     * Each run adds one second, changes the E-coin label from 0 to 1 the first time 15 seconds are
     * reached, shows the time by passing milliseconds to formatTime, and posts itself again after
     * 1000 ms. The label check matches only the exact text "E币：0", so the change happens once.
     */
    private class PracticeTimer implements Runnable {

        @Override
        public void run() {
            elapsedSeconds++;
            if (elapsedSeconds >= 15 && "E币：0".equals(eNum.getText().toString())) {
                eNum.setText("E币：1");
            }
            videoTime.setText("Practice Time：" + StringUtils.formatTime(elapsedSeconds * 1000));
            handler.postDelayed(practiceTimer, 1000L);
        }
    }

    /**
     * Uploads the play time, then posts itself again after 300000 ms, so uploads repeat every five
     * minutes while resumed.
     */
    private class PlayTimeUploader implements Runnable {

        @Override
        public void run() {
            uploadPlayTime();
            handler.postDelayed(this, 300000L);
        }
    }
}
