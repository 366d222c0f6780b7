/*
 * Shows the results of a listen-and-click round, up to four answers per page. Each answer has a
 * letter, a right or cry icon, an image and a word, and tapping the letter, image or word plays
 * that entry's letter, group or word sound. onCreate reads the parcelable "result" list from the
 * launching intent, and initView splits it into page1List (the first four entries) and page2List
 * (the rest). showResults draws one of these lists and stores it in shownList, which onViewClicked
 * indexes. A Handler-driven PracticeTimerTask ticks once a second while the activity is active,
 * continuing from the "time" extra, and the next button forwards the unit context to an activity
 * chosen by unit number.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.widget.GothicText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayClickResultActivity extends BaseActivity {


    /**
     * Slot 1 of four identical slot groups (letter, result icon, image, word); slots 2 to 4 follow
     * the same pattern and each group shows one entry of the current page.
     */
    @BindView(R.id.result_letter1)
    TextView letter1;
    @BindView(R.id.result_tv1)
    ImageView resultTv1;
    @BindView(R.id.result_img1)
    ImageView img1;
    @BindView(R.id.result_content1)
    GothicText content1;
    @BindView(R.id.result_letter2)
    TextView letter2;
    @BindView(R.id.result_tv2)
    ImageView resultTv2;
    @BindView(R.id.result_img2)
    ImageView img2;
    @BindView(R.id.result_content2)
    GothicText content2;
    @BindView(R.id.result_letter3)
    TextView letter3;
    @BindView(R.id.result_tv3)
    ImageView resultTv3;
    @BindView(R.id.result_img3)
    ImageView img3;
    @BindView(R.id.result_content3)
    GothicText content3;
    @BindView(R.id.result_letter4)
    TextView letter4;
    @BindView(R.id.result_tv4)
    ImageView resultTv4;
    @BindView(R.id.result_img4)
    ImageView img4;
    @BindView(R.id.result_content4)
    GothicText content4;
    @BindView(R.id.video_time)
    protected TextView videoTime;
    @BindView(R.id.e_num)
    protected TextView eNum;
    /**
     * Elapsed practice time in seconds, seeded from the "time" extra and increased by one on every
     * timer tick.
     */
    private int practiceSeconds;
    /**
     * Main-thread handler, created in initView, that runs practiceTimer and reposts it every
     * second.
     */
    protected Handler handler; //计时器
    protected PlayClickResultActivity.PracticeTimerTask practiceTimer;

    @BindView(R.id.result_layout2)
    RelativeLayout layout2;
    @BindView(R.id.result_layout3)
    RelativeLayout layout3;
    @BindView(R.id.result_layout4)
    RelativeLayout layout4;

    @BindView(R.id.result_page1)
    GothicText page1;
    @BindView(R.id.result_page2)
    GothicText page2;

    @BindView(R.id.subject_head_title)
    TextView titleTv;
    @BindView(R.id.subject_head_intro)
    TextView introTv;

    /**
     * Full result list from the "result" extra; when it is null or empty, no slot is filled and
     * both page lists stay null.
     */
    private List<LetterVoicePlayBean> resultList;
    private MediaPlayer mediaPlayer;

    /**
     * Holds indices 0 to 3 of resultList, so slot N shows resultList entry N-1.
     */
    private List<LetterVoicePlayBean> page1List;
    /**
     * Holds indices 4 and up of resultList; e.g. with 6 results it holds two entries, so only
     * slots 1 and 2 are filled on page 2, and showResults never draws entries past its fourth.
     */
    private List<LetterVoicePlayBean> page2List;
    /**
     * The list most recently drawn by showResults; onViewClicked indexes it so a slot tap plays a
     * sound from the visible page.
     */
    private List<LetterVoicePlayBean> shownList;

    @BindView(R.id.rl_prompt)
    RelativeLayout rlPrompt;
    /**
     * True when the "isFirstIKnow" preference was absent or true at start; it decides whether the
     * one-time prompt is shown.
     */
    private boolean isFirstVisit;

    @Override
    protected void setFullScreen() {
        // Hides the status bar through both the window flag and the utility, so the result screen
        // fills the display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.hideStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_click_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which splits this list into pages.
        resultList = getIntent().getParcelableArrayListExtra("result");
        initView();
    }

    private void initView() {
        // The prompt is shown only once per install: the flag is written as false right away, so
        // later launches skip the prompt even if btn_iknow was never tapped.
        isFirstVisit = PreferencesUtils.getBoolean("isFirstIKnow", true);
        if (isFirstVisit) {
            rlPrompt.setVisibility(View.VISIBLE);
            PreferencesUtils.putBoolean("isFirstIKnow", false);
        }
        // The timer is started with post rather than postDelayed, so its first tick adds one
        // second to the carried-over time at once.
        handler = new Handler();
        mediaPlayer = new MediaPlayer();
        practiceTimer = new PracticeTimerTask();
        titleTv.setText("Listen and click");
        introTv.setText("字母音板块-Unit" + getIntent().getIntExtra("unit", 0) + "-Play");
        eNum.setText("E币：" + getIntent().getIntExtra("enum", 0));
        practiceSeconds = getIntent().getIntExtra("time", 0);
        handler.post(practiceTimer);
        // With no results, nothing is drawn and shownList stays null; the page and navigation
        // listeners below are still attached.
        if (resultList != null && resultList.size() > 0) {
            page1List = new ArrayList<>();
            page2List = new ArrayList<>();
            // The page 2 tab is shown only when there are more than four results; e.g. 5 results
            // give page1List 4 entries and page2List 1 entry.
            if (resultList.size() > 4) {
                page2.setVisibility(View.VISIBLE);
            } else {
                page2.setVisibility(View.GONE);
            }
            for (int i = 0; i < resultList.size(); i++) {
                if (i < 4) {
                    page1List.add(resultList.get(i));
                } else {
                    page2List.add(resultList.get(i));
                }
            }
            // Page 1 is drawn first. Tab backgrounds are not set here and change only in
            // clickListener.
            showResults(page1List);
        }
        // These four views use clickListener rather than an @OnClick binding.
        page1.setOnClickListener(clickListener);
        page2.setOnClickListener(clickListener);
        findViewById(R.id.subject_head_close).setOnClickListener(clickListener);
        findViewById(R.id.next_btn).setOnClickListener(clickListener);
    }

    @OnClick({R.id.btn_iknow, R.id.result_letter1, R.id.result_letter2, R.id.result_letter3, R.id.result_letter4,
            R.id.result_tv1, R.id.result_img1, R.id.result_content1, R.id.result_tv2, R.id.result_img2,
            R.id.result_content2, R.id.result_tv3, R.id.result_img3, R.id.result_content3, R.id.result_tv4,
            R.id.result_img4, R.id.result_content4})
    public void onViewClicked(View view) {
        // This local shadows the resultList field, so every index below refers to the page on
        // screen and not to the full result list.
        List<LetterVoicePlayBean> resultList = shownList;
        // The result_tv ids are bound to this method, but no case matches them, so tapping a right
        // or cry icon does nothing.
        switch (view.getId()) {
            case R.id.btn_iknow:
                rlPrompt.setVisibility(View.INVISIBLE);
                break;
            // Text taps play the word sound, image taps the group sound and letter taps the letter
            // sound. Indices 0 to 3 address the page currently shown.
            case R.id.result_content1:
                playSound(resultList.get(0).getWord_sound());
                break;
            case R.id.result_content2:
                playSound(resultList.get(1).getWord_sound());
                break;
            case R.id.result_content3:
                playSound(resultList.get(2).getWord_sound());
                break;
            case R.id.result_content4:
                playSound(resultList.get(3).getWord_sound());
                break;
                case R.id.result_img1:
                    playSound(resultList.get(0).getGroup_sound());
                    break;
                case R.id.result_img2:
                    playSound(resultList.get(1).getGroup_sound());
                    break;
                case R.id.result_img3:
                    playSound(resultList.get(2).getGroup_sound());
                    break;
                case R.id.result_img4:
                    playSound(resultList.get(3).getGroup_sound());
                    break;
                    case R.id.result_letter1:
                        playSound(resultList.get(0).getLab_sound());
                        break;
                    case R.id.result_letter2:
                        playSound(resultList.get(1).getLab_sound());
                        break;
                    case R.id.result_letter3:
                        playSound(resultList.get(2).getLab_sound());
                        break;
                    case R.id.result_letter4:
                        playSound(resultList.get(3).getLab_sound());
                        break;
        }
    }

    /**
     * Empty second handler for btn_iknow. The binding calls it after onViewClicked(View), which
     * has already hidden the prompt.
     */
    @OnClick(R.id.btn_iknow)
    public void onViewClicked() {
    }

    /**
     * Handles the page tabs, the next button and close. The chosen tab gets block_top_text_bg and
     * the other tab the normel background.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.result_page1:
                    page1.setBackgroundResource(R.drawable.block_top_text_bg);
                    page2.setBackgroundResource(R.drawable.block_top_text_normel_bg);
                    showResults(page1List);
                    break;
                case R.id.result_page2:
                    page1.setBackgroundResource(R.drawable.block_top_text_normel_bg);
                    page2.setBackgroundResource(R.drawable.block_top_text_bg);
                    showResults(page2List);
                    break;
                // Builds the follow-up intent from this activity's own extras so the unit,
                // goodsId, content and homeworkId context carries over; missing extras pass on as
                // 0 or null.
                case R.id.next_btn:
                    Intent intent = new Intent();
                    intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
                    intent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
                    intent.putExtra("content", getIntent().getStringArrayListExtra("content"));
                    intent.putExtra("homeworkId", getIntent().getStringExtra("homeworkId"));
                    // Units above 5 go to LookAndSayActivity; units 1 to 5, and a missing unit
                    // read as 0, go to LetterVoicePlayRepeatActivity. E.g. unit 6 opens
                    // LookAndSayActivity and unit 5 opens LetterVoicePlayRepeatActivity.
                    if (getIntent().getIntExtra("unit", 0) > 5){
                        intent.setClass(PlayClickResultActivity.this, LookAndSayActivity.class);
                    }else{
                        intent.setClass(PlayClickResultActivity.this, LetterVoicePlayRepeatActivity.class);
                    }
                    startActivity(intent);
                    // Finishing takes this result screen off the back stack, so Back from the next
                    // activity does not return here.
                    finish();
                    break;
                case R.id.subject_head_close:
                    finish();
                    break;
            }
        }
    };

    /**
     * Reads index 0 without a size check, so the list must not be empty. Slots 2 to 4 are filled
     * when the list reaches that size and are otherwise set INVISIBLE, which keeps their layout
     * space.
     */
    private void showResults(List<LetterVoicePlayBean> list) {
        // Stored first so that later sound taps match the entries drawn below.
        shownList = list;
        letter1.setText(list.get(0).getLab());
        // isRight selects right_icon, otherwise cry_icon.
        if (list.get(0).isRight()) {
            resultTv1.setImageResource(R.drawable.right_icon);
        } else {
            resultTv1.setImageResource(R.drawable.cry_icon);
        }
        ImageLoader.displayAsBitmap(img1, list.get(0).getImg());
        content1.setText(list.get(0).getWord());
        if (list.size() > 1) {
            layout2.setVisibility(View.VISIBLE);
            letter2.setText(list.get(1).getLab());
            if (list.get(1).isRight()) {
                resultTv2.setImageResource(R.drawable.right_icon);
            } else {
                resultTv2.setImageResource(R.drawable.cry_icon);
            }
            ImageLoader.displayAsBitmap(img2, list.get(1).getImg());
            content2.setText(list.get(1).getWord());
        } else {
            layout2.setVisibility(View.INVISIBLE);
        }
        if (list.size() > 2) {
            layout3.setVisibility(View.VISIBLE);
            letter3.setText(list.get(2).getLab());
            if (list.get(2).isRight()) {
                resultTv3.setImageResource(R.drawable.right_icon);
            } else {
                resultTv3.setImageResource(R.drawable.cry_icon);
            }
            ImageLoader.displayAsBitmap(img3, list.get(2).getImg());
            content3.setText(list.get(2).getWord());
        } else {
            layout3.setVisibility(View.INVISIBLE);
        }
        if (list.size() > 3) {
            layout4.setVisibility(View.VISIBLE);
            letter4.setText(list.get(3).getLab());
            if (list.get(3).isRight()) {
                resultTv4.setImageResource(R.drawable.right_icon);
            } else {
                resultTv4.setImageResource(R.drawable.cry_icon);
            }
            ImageLoader.displayAsBitmap(img4, list.get(3).getImg());
            content4.setText(list.get(3).getWord());
        } else {
            layout4.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 播放音频
     * @param url
     */
    private void playSound(String url) {
        //防止打开时播放｛当前acticity不在前台｝
        if(isActive()){
            try {
                // reset returns the single shared player to idle so that a new source can be set.
                // A new tap therefore cuts off any sound that is still preparing or playing.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                // Preparation runs asynchronously, and the listener registered next starts
                // playback once it completes.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            } catch (IllegalArgumentException e) {
                // A bad url or player state only logs the stack trace; no sound plays and the
                // screen stays usable.
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * One-second repeating tick that updates videoTime and reposts itself only while isActive() is
     * true. Once that check fails, the chain stops, and this class never restarts it.
     */
    public class PracticeTimerTask implements Runnable {

        @Override
        public void run() {
            if(isActive()){
                practiceSeconds++;
                // formatTime takes milliseconds; e.g. 65 seconds is passed as 65000.
                videoTime.setText("Practice Time:"+ StringUtils.formatTime(practiceSeconds * 1000));

                handler.postDelayed(practiceTimer, 1000);
            }
        }
    }
}
