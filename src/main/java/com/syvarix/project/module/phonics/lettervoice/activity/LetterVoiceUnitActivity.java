/*
 * Shows one phonics unit as three tabs and sends the learner on to exercise screens. The radio
 * group listener switches between the Teach video and an exercise grid. For Play and Test,
 * loadUnits builds the item lists, and onItemClick adds the tapped position to the tab's mode to
 * pick the activity to open. While the Teach tab is checked and the screen is resumed, two handler
 * runnables count practice seconds and post a play-time upload every five minutes. Leaving the
 * tab, pausing or destroying the screen stops them, and tab changes and destruction send the
 * accumulated seconds through uploadResult.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.phonics.base.bean.HomeworkDetailBean;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.phonics.letter.activity.LetterTeachActivity;
import com.syvarix.project.module.phonics.lettervoice.adapter.LetterVoiceUnitAdapter;
import com.syvarix.project.module.phonics.lettervoice.api.LetterVoiceApi;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceUnitBean;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.StarRatingView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unit screen with three tabs. Teach plays the unit video and counts practice time; Play and Test
 * list exercises that open other activities. It finishes itself on a
 * "com.syvarix.close.unitActivity" broadcast that names the same unit and goodsId.
 */
public class LetterVoiceUnitActivity extends BaseActivity implements LetterVoiceUnitAdapter.UnitItemClickListener {


    /**
     * Puts the three extras that the rest of the class reads back from getIntent(): "unit"
     * (1-based, used as unit - 1 into cached lists), "goodsId" and "homeworkId".
     */
    public static void start(Context context, int unit, String goodsId, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context, LetterVoiceUnitActivity.class, bundle);
    }

    @BindView(R.id.unit_layout)
    RelativeLayout unitLayout;


    @BindView(R.id.letter_voice_recycler)
    RecyclerView letterRecycler;
    /**
     * Per-unit letter strings loaded from the array that getContentArrayId() names;
     * parseUnitLetters reads entry unit - 1.
     */
    protected String[] contents;
    private LetterVoiceUnitAdapter adapter;
    @BindView(R.id.letter_voice_unit_title_voice)
    ImageView letterVoiceUnitTitleVoice;
    /**
     * Posted to mainHandler only from onResume while Teach is checked; each run reposts itself one
     * second later until removeCallbacks runs in onPause or on a tab switch.
     */
    private PracticeTimer timerTask;
    private PlayTimeUploader uploadTask;
    private ApiService apiService;
    @BindView(R.id.letter_voice_unit_top_tv)
    TextView topTv;
    @BindView(R.id.unit_head_unit_img)
    ImageView unitHeadUnitImg;
    @BindView(R.id.unit_head_nandu)
    TextView unitHeadNandu;
    @BindView(R.id.unit_head_e)
    TextView unitHeadE;
    @BindView(R.id.unit_head_people)
    TextView unitHeadPeople;
    @BindView(R.id.unit_head_star)
    StarRatingView ratingBar;
    @BindView(R.id.unit_head_people_num)
    TextView completeNum;
    @BindView(R.id.unit_head_e_num)
    TextView ecoinNum;
    @BindView(R.id.unit_head_unit_tv)
    TextView unitNum;
    /**
     * Offset added to the tapped position in onItemClick: 1 on the Play tab and 4 on the Test tab,
     * so the two grids reach different activity cases.
     */
    private int mode;
    @BindView(R.id.rg_tpt)
    RadioGroup rgTpt;
    @BindView(R.id.rb_teach)
    RadioButton rbTeach;
    @BindView(R.id.rb_play)
    RadioButton rbPlay;
    @BindView(R.id.rb_test)
    RadioButton rbTest;
    @BindView(R.id.video_view)
    JZVideoPlayerStandard videoView;
    private String unitVideoUrl;
    @BindView(R.id.iv_teach_bottom)
    ImageView ivTeachBottom;
    @BindView(R.id.iv_play_bottom)
    ImageView ivPlayBottom;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.e_num)
    TextView eNum;
    private LetterVoiceApi letterService;
    /**
     * Filled by the Teach branch of the tab listener; uploadResult reads the unit's id from it.
     */
    private List<LetterVoiceMainBean> mainBeans;
    private CloseReceiver closeReceiver;
    /**
     * Reused between tab switches, because loadUnits clears both lists instead of allocating new
     * ones.
     */
    private List<LetterVoiceUnitBean> learnBeans;
    private List<LetterVoiceUnitBean> testBeans;
    private String homeworkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The runnables, handler, receiver and API services are created before initData, since
        // initData checks the Teach tab and the later onResume posts the runnables.
        timerTask = new PracticeTimer();
        uploadTask = new PlayTimeUploader();
        mainHandler = new Handler();
        closeReceiver = new CloseReceiver();
        apiService = RetrofitClient.getInstance().createService(ApiService.class);
        letterService = RetrofitClient.getInstance().createService(LetterVoiceApi.class);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syvarix.close.unitActivity");
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // whole life of the activity.
        registerReceiver(closeReceiver, filter);
        initData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_unit;
    }

    private void initData() {
        initListener();
        ratingBar.setRate(10);
        contents = getResources().getStringArray(getContentArrayId());
        // The header shows the unit extra with a default of 1, while the lookups into cached lists
        // use a default of 0.
        unitNum.setText("Unit:" + (getIntent().getIntExtra("unit", 1)));
        adapter = new LetterVoiceUnitAdapter(this, this);
        // Starts with one column; the Play and Test branches set the span count to 3 and 4 before
        // loading their items.
        gridLayoutManager = new GridLayoutManager(this, 1);
        letterRecycler.setLayoutManager(gridLayoutManager);
        letterRecycler.setAdapter(adapter);
        mediaPlayer = new MediaPlayer();
        // Plays the intro audio once when the screen opens; the title voice button replays the
        // same file.
        playAsset("musics/The_consonants_and_short_vowels.mp3");
    }

    private GridLayoutManager gridLayoutManager;
    private Handler mainHandler;
    private MediaPlayer mediaPlayer;

    private void initListener() {
        LogUtils.logDebug("1234567890","");
        // The listener must be set before rgTpt.check at the end of this method, because that
        // check fires it and runs the Teach branch for the initial state.
        rgTpt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_teach:
                        videoView.setVisibility(View.VISIBLE);
                        letterRecycler.setVisibility(View.GONE);
                        ivTeachBottom.setVisibility(View.VISIBLE);
                        ivPlayBottom.setVisibility(View.GONE);
                        rgTpt.setBackgroundResource(R.mipmap.teach);
                        videoTime.setVisibility(View.VISIBLE);
                        eNum.setVisibility(View.VISIBLE);
                        try {
                            // A failure here, such as no cached list or a unit past the list's
                            // end, is only printed, and the video is set up with whatever
                            // unitVideoUrl held before, which is null on the first call.
                            mainBeans = UserCache.getPhonicList(getIntent().getStringExtra("goodsId"));
                            unitVideoUrl = mainBeans.get(getIntent().getIntExtra("unit", 0) - 1).getUnitVedioUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The video is set up and started again each time the Teach tab is
                        // selected.
                        videoView.setUp(unitVideoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                        videoView.startVideo();
                        break;
                    // Switching away from Teach stops the video and both runnables, then uploads
                    // the seconds practiced so far; practiceSeconds is never reset, so later
                    // uploads send the running total.
                    case R.id.rb_play:
                        gridLayoutManager.setSpanCount(3);
                        JZVideoPlayer.releaseAllVideos();
                        videoView.setVisibility(View.GONE);
                        letterRecycler.setVisibility(View.VISIBLE);
                        ivPlayBottom.setVisibility(View.VISIBLE);
                        ivTeachBottom.setVisibility(View.GONE);
                        videoTime.setVisibility(View.INVISIBLE);
                        eNum.setVisibility(View.INVISIBLE);
                        rgTpt.setBackgroundResource(R.mipmap.play);
                        // mode must be set before loadUnits, which picks the list to show from it.
                        mode = 1;
                        loadUnits();
                        mainHandler.removeCallbacks(timerTask);
                        mainHandler.removeCallbacks(uploadTask);
                        uploadResult();
                        break;
                    case R.id.rb_test:
                        mode = 4;
                        gridLayoutManager.setSpanCount(4);
                        JZVideoPlayer.releaseAllVideos();
                        videoView.setVisibility(View.GONE);
                        letterRecycler.setVisibility(View.VISIBLE);
                        ivPlayBottom.setVisibility(View.VISIBLE);
                        ivTeachBottom.setVisibility(View.GONE);
                        rgTpt.setBackgroundResource(R.mipmap.rg_test);
                        videoTime.setVisibility(View.INVISIBLE);
                        eNum.setVisibility(View.INVISIBLE);
                        loadUnits();
                        mainHandler.removeCallbacks(timerTask);
                        mainHandler.removeCallbacks(uploadTask);
                        uploadResult();
                        break;
                }
            }

        });
        // Checking Teach here runs the Teach branch during onCreate, so the video is ready before
        // the first onResume starts the practice timer.
        rgTpt.check(R.id.rb_teach);
    }

    @Override
    public void onItemClick(LetterVoiceUnitBean item, int position) {
        Intent intent = new Intent();
        // The child activity gets the unit's letters from parseUnitLetters, plus this screen's
        // goodsId, homeworkId and unit extras.
        intent.putExtra("content", this.parseUnitLetters(getIntent().getIntExtra("unit", 1)));
        intent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
        intent.putExtra("homeworkId", getIntent().getStringExtra("homeworkId"));
        intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
        // Example: on the Play tab (mode 1), position 1 gives 1 + 1 + 1 = 3, Play Repeat; on the
        // Test tab (mode 4), position 0 gives 0 + 1 + 4 = 5, ListenCircle.
        int type = position + 1 + mode;
        switch (type) {
            case 1://Teach
                intent.setClass(this, LetterTeachActivity.class);
                break;
            case 2://Play Click
                intent.setClass(this, LetterVoicePlayClickActivity.class);
                break;
            case 3://Play Repeat
                // For units above 5 this case opens LookAndSayActivity, matching the "Look and
                // say" item that loadUnits places at the same position for those units.
                if (getIntent().getIntExtra("unit", 0) > 5) {//看与说
                    intent.setClass(this, LookAndSayActivity.class);
                } else {
                    intent.setClass(this, LetterVoicePlayRepeatActivity.class);
                }
                break;
            case 4: //Test Write
                intent.setClass(this, LetterVoiceWriteActivity.class);
                break;
            case 5: //Test ListenCircle
                intent.setClass(this, ListenCircleActivity.class);
                break;
            case 6: //Test ListenSay
                intent.setClass(this, ListenSayActivity.class);
                break;
            case 7: // Test ListenRead
                intent.setClass(this, ListenReadActivity.class);
                break;
            case 8: // Test ListenLookAndFill
                intent.setClass(this, ListenLookAndFillActivity.class);
                break;
        }
        startActivity(intent);
    }


    private void loadUnits() {
        if (null != learnBeans) {
            learnBeans.clear();
        } else {
            learnBeans = new ArrayList<>();
        }
        if (null != testBeans) {
            testBeans.clear();
        } else {
            testBeans = new ArrayList<>();
        }

        // Entry 0 of letter_voice_unit_content is skipped. Entries 1 to 3 become Play items, each
        // taking its intro from the same index of letter_voice_unit_intro. Every entry from 4 on
        // becomes a Test item with an empty intro.
        for (int i = 0; i < getResources().getStringArray(R.array.letter_voice_unit_content).length; i++) {
            if (i == 0) {
                continue;
            }
            if (i > 0 && i < 4) {
                LetterVoiceUnitBean voiceUnitBean = null;
                if (i == 2 && getIntent().getIntExtra("unit", 0) > 5) {
                    voiceUnitBean = new LetterVoiceUnitBean("Look and say", "看与说", "Play");

                } else {
                    voiceUnitBean = new LetterVoiceUnitBean(getResources().getStringArray(R.array.letter_voice_unit_content)[i], getResources().getStringArray(R.array.letter_voice_unit_intro)[i], "Play");
                }
                learnBeans.add(voiceUnitBean);
            } else {
                LetterVoiceUnitBean voiceUnitBean = new LetterVoiceUnitBean(getResources().getStringArray(R.array.letter_voice_unit_content)[i], "", "Test");
                testBeans.add(voiceUnitBean);
            }
        }
        // Only the Play and Test branches call this method, so mode is 1 or 4 here.
        if (mode == 1) {
            adapter.setItems(learnBeans, mode);
        } else if (mode == 4) {
            adapter.setItems(testBeans, mode);
        }
        // A reply of "1" clears firstVisit; any other reply, or an error, leaves it unchanged.
        letterService.isFirstStudy(getIntent().getStringExtra("goodsId"), String.valueOf(getIntent().getIntExtra("unit", 0)), "1").enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data.equals("1")) {
                    firstVisit = false;
                }
            }

            @Override
            public void onError(String error) {

            }
        });
        homeworkId = getIntent().getStringExtra("homeworkId");
        // The homework header and the detail request run only when homeworkId has text.
        if (StringUtils.hasText(homeworkId)) {
            topTv.setText(" 本单元作业完成情况");
            ratingBar.setVisibility(View.INVISIBLE);
            ecoinNum.setVisibility(View.INVISIBLE);
            completeNum.setVisibility(View.INVISIBLE);
            unitHeadNandu.setVisibility(View.INVISIBLE);
            unitHeadPeople.setVisibility(View.INVISIBLE);
            unitHeadE.setVisibility(View.INVISIBLE);
            // The unit id sent comes from entry unit - 1 of the cached phonic list for this
            // goodsId, the same entry the Teach tab and loadProgress use.
            letterService.getHomeworkDetail(homeworkId, String.valueOf(UserCache.getUserInfo().getUserId()),
                    String.valueOf(UserCache.getPhonicList(getIntent().getStringExtra("goodsId")).get(getIntent().getIntExtra("unit", 0) - 1).getUnitId()), "1").enqueue(new HttpCallback<HomeworkDetailBean>() {
                @Override
                public void onSuccess(HomeworkDetailBean data) {
                    adapter.setHomework(data);
                }

                @Override
                public void onError(String error) {

                }
            });
        }


    }

    protected int getContentArrayId() {
        return R.array.letter_voice;
    }

    /**
     * Example: an entry "b, c,\nd" loses its newline to become "b, c,d", then splits on commas and
     * is trimmed to [b, c, d]. Unit 1 reads contents[0].
     */
    protected ArrayList<String> parseUnitLetters(int unit) {
        ArrayList<String> list = new ArrayList();
        String unitData = contents[unit - 1];
        unitData = unitData.replace("\n", "");

        List<String> data = Arrays.asList(unitData.split(","));
        LogUtils.logDebug("LOG", unitData);
        for (int i = 0, len = data.size(); i < len; ++i) {
            list.add(data.get(i).trim());
        }
        return list;
    }

    /**
     * Reuses the one MediaPlayer: reset clears the previous source so a new asset can be set, and
     * playback starts in the prepared callback once asynchronous preparation finishes. An asset
     * that fails to open is only logged, and nothing plays unless isActive() returns true.
     */
    private void playAsset(String fileName) {
        if (isActive()) {
            try {
                mediaPlayer.reset();
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd(fileName);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private boolean firstVisit = true;

    private void uploadPlayTime() {
        // Called every five minutes by PlayTimeUploader; the reply and any error are ignored.
        apiService.uploadPlayTime("teach").enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * Refreshes the header's completion count and coin count for this unit; it runs on every
     * onResume, whatever tab is checked.
     */
    private void loadProgress() {
        String id = String.valueOf(UserCache.getPhonicList(getIntent().getStringExtra("goodsId")).get(getIntent().getIntExtra("unit", 0) - 1).getUnitId());

        letterService.getUnitDetail(getIntent().getStringExtra("goodsId"), id).enqueue(new HttpCallback<com.google.gson.JsonObject>() {
            @Override
            public void onSuccess(com.google.gson.JsonObject data) {
                try {
                    // The Gson object is reparsed as org.json so that optInt can be used, which
                    // shows 0 for a missing key.
                    JSONObject json = new JSONObject(data.toString());
                    completeNum.setText(json.optInt("complete") + "");
                    ecoinNum.setText(json.optInt("ecoin") + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the Teach tab the timer restarts at once. The first upload is scheduled for what is
        // left of five minutes: after 120 practiced seconds, 300000 - 120000 = 180000 ms.
        if (rbTeach.isChecked()) {
            mainHandler.post(timerTask);
            // The upload runnable is posted with a delay, so the first play-time upload waits for
            // the rest of the current five-minute block.
            mainHandler.postDelayed(uploadTask, 300000 - (practiceSeconds % 300) * 1000);
        }
        JZVideoPlayer.ACTION_BAR_EXIST = false;
        JZVideoPlayer.TOOL_BAR_EXIST = false;
        JZVideoPlayer.NORMAL_ORIENTATION = 0;
        loadProgress();
    }

    @Override
    protected void onPause() {
        // Pausing stops the video and both runnables, so practice time only counts while the
        // screen is in the foreground; onResume restarts them if Teach is still checked.
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        mainHandler.removeCallbacks(timerTask);
        mainHandler.removeCallbacks(uploadTask);

    }

    /**
     * Seconds counted by PracticeTimer across all Teach visits during this activity's life; the
     * onResume delay and uploadResult both read it.
     */
    private int practiceSeconds;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the final practice total before the receiver is unregistered.
        uploadResult();
        unregisterReceiver(closeReceiver);
    }

    private void uploadResult() {
        // Only more than 15 seconds marks the result excellent: 16 seconds sends 1, and 15 sends
        // 0.
        boolean isExcellent = practiceSeconds > 15 ? true : false;
        // The unit id comes from mainBeans, the list the Teach branch loaded, at entry unit - 1.
        apiService.uploadTeachResult(getIntent().getStringExtra("goodsId"),
                String.valueOf(mainBeans.get(getIntent().getIntExtra("unit", 0) - 1).getUnitId()),
                String.valueOf(practiceSeconds),
                String.valueOf(isExcellent ? 1 : 0),
                getIntent().getStringExtra("homeworkId")
        ).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(String error) {

            }
        });

    }

    //更新练习时间显示
    private class PracticeTimer implements Runnable {

        @Override
        public void run() {
            practiceSeconds++;
            // From 15 seconds on, the coin label changes only when it reads exactly "E币：0"; any
            // other text is left alone.
            if (practiceSeconds >= 15) {
                if ("E币：0".equals(eNum.getText().toString())) {
                    eNum.setText("E币：1");
                }
            }
            // formatTime receives milliseconds, so 75 practiced seconds are passed as 75000.
            videoTime.setText("Practice Time：" + com.syvarix.project.utils.StringUtils.formatTime(practiceSeconds * 1000));
            mainHandler.postDelayed(timerTask, 1000);
        }
    }

    ///每5分钟上传一次
    private class PlayTimeUploader implements Runnable {

        @Override
        public void run() {
            // Uploads first, then reschedules itself 300000 ms later.
            uploadPlayTime();
            mainHandler.postDelayed(this, 5 * 60 * 1000);
        }
    }


    public class CloseReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes only when the broadcast's "unit" (default 1) and "goodsId" both equal this
            // screen's extras, so unit screens for other units or goods stay open.
            if ("com.syvarix.close.unitActivity".equals(intent.getAction())) {
                if (intent != null || intent.getExtras() != null) {
                    int unit = intent.getIntExtra("unit", 1);
                    String goodsId = intent.getStringExtra("goodsId");
                    if (unit == getIntent().getIntExtra("unit", 0) && goodsId.equals(getIntent().getStringExtra("goodsId"))) {
                        finish();
                    }

                }
            }
        }
    }


    @Override
    protected void setFullScreen() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setImmersive(this);
    }

    @OnClick({R.id.letter_voice_unit_title_voice, R.id.close_img})
    public void onClick(View v) {
        // The title voice button replays the intro audio; the close image finishes the screen,
        // which leads to the result upload in onDestroy.
        switch (v.getId()) {
            case R.id.letter_voice_unit_title_voice:
                playAsset("musics/The_consonants_and_short_vowels.mp3");
                break;
            case R.id.close_img:
                finish();
                break;
        }
    }
}
