/*
 * Plays a consonant unit's teaching videos, one per letter tab, while timing practice and
 * reporting it to the server. onCreate reads the unit, goodsId, letters and homework id from the
 * launch extras, finds the unit's comma-separated video list in the cached phonics units, builds
 * one radio button per letter, and starts the first video. Between onResume and onPause, a single
 * Handler runs two Runnables: a one-second practice counter that updates the time and e-coin
 * labels, and a five-minute play-time reporter. onDestroy submits the accumulated seconds as the
 * teach result, and the next button opens the test start page and finishes this screen.
 */
package com.syvarix.project.module.phonics.consonant.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.phonics.letter.activity.LetterTestStartActivity;
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class ConsonantTeachActivity extends BaseActivity implements View.OnClickListener {
    /** goodsid **/
    private String goodsId;
    /** unit **/
    private int unit;
    /** 单元视频地址 **/
    private String unitVideoUrl;
    @BindView(R.id.subject_head_title)
    TextView teachHead;
    @BindView(R.id.subject_head_intro)
    TextView teachTitle;
    @BindView(R.id.video_view)
    JZVideoPlayerStandard mVideoView;
    @BindView(R.id.e_num)
    TextView eNumText;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /** 练习时间 */
    private int practiceSeconds;
    /** 练习计时 */
    private PracticeTimer practiceTimer;
    /**
     * Runs on the main thread and drives both timers, so label updates from PracticeTimer happen
     * on the UI thread.
     */
    private Handler handler;
    private ApiService apiService;
    /**
     * Split from unitVideoUrl. Index i plays for the radio button whose id is i.
     */
    private String[] videoUrls;
    private TeachTimeReporter uploadTimer;

    /**
     * Cached units for goodsId, indexed by unit - 1 because unit is 1-based.
     */
    private List<LetterVoiceMainBean> units;
    private ListenClickPopupWindow instructionPopup;
    private ArrayList<String> letters;
    private String homeworkId;

    /**
     * The keys written here are the ones onCreate reads back.
     */
    public static void start(Context context, String goodsId, int unit, ArrayList<String> letters, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("letters", letters);
        bundle.putString("goodsId", goodsId);
        bundle.putInt("unit", unit);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context, ConsonantTeachActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        practiceTimer = new PracticeTimer();
        uploadTimer = new TeachTimeReporter();
        Bundle bundle = getIntent().getExtras();
        handler = new Handler();
        apiService = RetrofitClient.getInstance().createService(ApiService.class);
        if (bundle != null) {
            // Defaults to the first unit when the key is absent.
            unit = bundle.getInt("unit", 1);
            letters = bundle.getStringArrayList("letters");
            goodsId = bundle.getString("goodsId");
            homeworkId = bundle.getString("homeworkId");
        }

        // Any failure here, such as no cached list or an index out of range, leaves unitVideoUrl
        // null and is handled just below.
        try {
            units = UserCache.getPhonicList(goodsId);
            unitVideoUrl = units.get(unit - 1).getUnitVedioUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // finish still leads to onDestroy, which is why submitTeachResult checks the same null.
        if (unitVideoUrl == null) {
            finish();
            return;
        }

        // For example, "a.mp4,b.mp4" gives two entries, and entry 0 plays first.
        videoUrls = unitVideoUrl.split(",");

        teachTitle.setText("辅音 - Unit " + unit + " - Teach");

        if (TextUtils.isEmpty(homeworkId)) {
            teachHead.setText("Teach and study");
        } else {
            teachHead.setText("Teach and study(作业)");
        }

        // letters must be non-null here, and videoUrls needs at least as many entries as letters.
        int letterVoiceSize = letters.size();
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        for (int i = 0; i < letterVoiceSize; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(letters.get(i));
            radioButton.setGravity(Gravity.CENTER);
            // A null-bitmap drawable hides the radio circle, so only the text and background show.
            radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
            radioButton.setBackgroundResource(R.drawable.teach_type_bg);
            radioButton.setLayoutParams(params);
            // The id equals the position, which lets the change listener use checkedId directly as
            // a videoUrls index.
            radioButton.setId(i);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            radioGroup.addView(radioButton);
            // The first button is checked before the listener is attached, so no callback fires;
            // that is why the first video is set up and started explicitly below.
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }

        mVideoView.setUp(videoUrls[0], JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");

        mVideoView.startVideo();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any id other than abc_song is treated as a letter index; abc_song plays one
                // fixed address.
                if (checkedId != R.id.abc_song) {
                    mVideoView.setUp(videoUrls[checkedId], JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                } else {
                    mVideoView.setUp("http://cdn.example/video/abcsong.mp4", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                }
                mVideoView.startVideo();
            }
        });


    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.applyFullScreen(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consonant_teach;
    }

    @OnClick({R.id.subject_head_close, R.id.instr_btn, R.id.next_btn})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.subject_head_close) {
            finish();
        } else if (R.id.instr_btn == v.getId()) {
            // Resets the close label on the reused popup before showing it again.
            if (instructionPopup != null) {
                instructionPopup.setCloseText("Close");
            }
            showInstructionPopup();
        } else if (v.getId() == R.id.next_btn) {
            // type 1 goes to the test start page. Finishing this screen triggers onDestroy and so
            // submits the teach result.
            Bundle bundle = new Bundle();
            bundle.putInt("unit", unit);
            bundle.putInt("type", 1);
            bundle.putString("goodsId", goodsId);
            bundle.putString("homeworkId", homeworkId);
            IntentUtils.startActivity(ConsonantTeachActivity.this, LetterTestStartActivity.class, bundle);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first report comes five minutes after each resume, and the delay starts over after
        // every pause.
        handler.postDelayed(uploadTimer, 5 * 60 * 1000);
        // Posted without delay, so the first tick counts one second as soon as the screen resumes.
        handler.post(practiceTimer);
        JZVideoPlayer.ACTION_BAR_EXIST = false;
        JZVideoPlayer.TOOL_BAR_EXIST = false;
        JZVideoPlayer.NORMAL_ORIENTATION = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing videos and removing both Runnables keeps paused time out of practiceSeconds
        // and stops background uploads.
        JZVideoPlayer.releaseAllVideos();
        handler.removeCallbacks(practiceTimer);
        handler.removeCallbacks(uploadTimer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Submitted once per screen instance, using the total practice time.
        submitTeachResult();
    }

    /**
     * 提交Teach 成绩
     */
    private void submitTeachResult() {
        if (unitVideoUrl == null) {
            return;
        }

        // The pass check is strictly greater than 15: 15 seconds gives 0 and 16 gives 1. The value
        // is sent as ecoin.
        int isPassed = practiceSeconds > 15 ? 1 : 0;

        // Success and error are both ignored, so the screen closes regardless of the upload
        // result.
        apiService.uploadTeachResult(goodsId, String.valueOf(units.get(unit - 1).getUnitId()),
                String.valueOf(practiceSeconds), String.valueOf(isPassed), homeworkId).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String entity) {

            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // If the player handles back itself, for example leaving full screen, the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * 练习计时
     */
    private class PracticeTimer implements Runnable {

        @Override
        public void run() {
            // Reschedules itself every second, so practiceSeconds counts resumed seconds.
            practiceSeconds++;
            // Switches the label from 0 to 1 only once, when 15 seconds are reached and the label
            // still reads 0.
            if (practiceSeconds >= 15 && "E币：0".equals(eNumText.getText().toString())) {
                eNumText.setText("E币：1");
            }
            // formatTime receives milliseconds, so seconds are multiplied by 1000.
            videoTime.setText("Practice Time： " + StringUtils.formatTime(practiceSeconds * 1000));
            handler.postDelayed(this, 1000);
        }
    }

    private void showInstructionPopup() {
        // Created and configured on first use and reused after that.
        if (instructionPopup == null) {
            instructionPopup = new ListenClickPopupWindow(this);
            instructionPopup.setCloseText("Close");
            instructionPopup.setTitles("Teach And Study", "教与学");
            instructionPopup.setTexts3("每个单元的视频学习", "", "");
            instructionPopup.setFocusable(true);
            instructionPopup.setOutsideTouchable(true);
            instructionPopup.setHeight(DisplayUtils.getScreenHeight());
            instructionPopup.setWidth(DisplayUtils.getScreenWidth());
        }
        instructionPopup.show(getWindow().getDecorView());
    }

    private class TeachTimeReporter implements Runnable {

        @Override
        public void run() {
            // Reports first and then reschedules, so the reports keep repeating until onPause
            // removes this Runnable.
            reportPlayTime();
            // 5分钟提交一次
            handler.postDelayed(this, 5 * 60 * 1000);
        }
    }

    private void reportPlayTime() {
        apiService.uploadPlayTime("teach").enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

}
