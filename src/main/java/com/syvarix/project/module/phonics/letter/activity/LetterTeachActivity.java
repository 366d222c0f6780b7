/*
 * Plays the teaching video for one unit of a phonics course and counts practice seconds while the
 * screen is in front. It also reports play time every five minutes and uploads the total practice
 * time with a pass flag when the screen is destroyed. start() packs the course, unit, letters and
 * homework id into extras, and onCreate reads them back together with the cached unit list.
 * onResume schedules the second counter and the reporter on one Handler and onPause removes both,
 * so practiceSeconds only grows while the screen is visible. The next button finishes this screen
 * and opens a follow-up screen chosen from goodsId and, for goodsId "3", the unit number.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.module.phonics.lettervoice.activity.LetterVoicePlayClickActivity;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity1;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity3;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity4;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class LetterTeachActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.subject_head_title)
  TextView teachHead;
  @BindView(R.id.subject_head_intro) TextView teachTitle;
  @BindView(R.id.video_time)
  TextView videoTime;
  @BindView(R.id.video_view)
  JZVideoPlayerStandard mVideoView;
  @BindView(R.id.e_num)
  TextView eNumText;
  @BindView(R.id.radio_group)
  RadioGroup radioGroup;
  @BindView(R.id.root_view)
  RelativeLayout rootView;


  private ArrayList<String> letters;
  /**
   * One-based unit number; it is used as unitList index unit - 1.
   */
  private int unit;
  private String goodsId;
  private ApiService apiService;
  private Handler handler;
  private PracticeTimer practiceTimer;
  private PlayTimeReporter playTimeReporter;
  /**
   * Total seconds counted by PracticeTimer; the reporter delay and the final upload both read it.
   */
  private int practiceSeconds;
  private List<LetterVoiceMainBean> unitList;

  private String videoUrl;// unit对应的视频url
  private String homeworkId;// 作业id


  /**
   * The bundle keys must match the ones onCreate reads back.
   */
  public static void start(Context context, String goodsId,int unit, ArrayList<String> letters, String homeworkId) {
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("letters",letters);
    bundle.putString("goodsId",goodsId);
    bundle.putInt("unit", unit);
    bundle.putString("homeworkId", homeworkId);

    IntentUtils.startActivity(context, LetterTeachActivity.class, bundle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    practiceTimer = new PracticeTimer();
    playTimeReporter = new PlayTimeReporter();
    Bundle extra = getIntent().getExtras();
    handler = new Handler();
    apiService = RetrofitClient.getInstance().createService(ApiService.class);
    if (extra != null) {
      // When the unit extra is absent, unit 1 is used.
      unit = extra.getInt("unit",1);
      letters = extra.getStringArrayList("letters");
      goodsId = extra.getString("goodsId");
      homeworkId = extra.getString("homeworkId");
    }

    // When the cached list is missing or the unit is out of range, the exception is swallowed and
    // videoUrl stays null; unitList may already have been set, which is why uploadTeachResult
    // checks the range again.
    try {
      List<LetterVoiceMainBean> list= UserCache.getPhonicList(goodsId);
      unitList = list;
      videoUrl = list.get(unit - 1).getUnitVedioUrl();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The course label is picked by goodsId, and an unmatched id leaves it empty; for example,
    // goodsId "3" with unit 4 gives the vowel label followed by " - Unit 4 - Teach".
    StringBuilder builder = new StringBuilder();
    switch (goodsId) {
      case "1":
        builder.append("字母");
        break;
      case "2":
        builder.append("字母音");
        break;
      case "3":
        builder.append("元音");
        break;
      case "5":
        builder.append("不规则发音");
        break;
    }

    teachTitle.setText(builder.append(" - Unit ").append(unit).append(" - Teach"));

    // 根据作业来判断是否显示不同的头部标题
    if (TextUtils.isEmpty(homeworkId)) {
      teachHead.setText("Teach and study");
    } else {
      teachHead.setText("Teach and study(作业)");
    }


    // The teach tab is checked before the listener is attached, so this first check does not start
    // the video a second time.
    radioGroup.check(R.id.teach);

    mVideoView.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL,"");
    mVideoView.startVideo();

    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each tab change calls setUp on the player with that tab's source and restarts it; the
        // teach tab goes back to the unit video.
        switch (checkedId){
          case R.id.teach: mVideoView.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL,"");    break;
          case R.id.abc_song:
            mVideoView.setUp("http://media.example/video/abcsong.mp4", JZVideoPlayer.SCREEN_WINDOW_NORMAL,"");
            break;
          case R.id.vocabulary:
            mVideoView.setUp("http://media.example/video/abcsong.mp4", JZVideoPlayer.SCREEN_WINDOW_NORMAL,"");
            break;
        }
        mVideoView.startVideo();

      }
    });

  }
  @Override
  protected void setFullScreen() {
    // Sets the window fullscreen flag, then lets StatusBarUtils apply its own fullscreen handling.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    StatusBarUtils.applyFullScreen(this);
  }

  @Override
  @OnClick({R.id.subject_head_close, R.id.instr_btn, R.id.next_btn})
  public void onClick(View v) {
    if (v.getId() == R.id.subject_head_close) {
      finish();
    } else if (R.id.instr_btn == v.getId()) {
      // An existing popup gets its close text set again before it is shown; a new one gets that
      // text in showInstructPopup.
      if (instructPopup != null) {
        instructPopup.setCloseText("Close");
      }
      showInstructPopup();
    } else if (v.getId() == R.id.next_btn) {
      // Each course goes to its own next screen; after any branch, or none, this screen finishes.
      switch (goodsId) {
        case "1":
          LetterPlayClickActivity.start(this, unit, letters, goodsId,homeworkId);
          break;
        case "2": {
          // These extras come from this activity's launching intent; start() does not supply
          // "content", and unit falls back to 0 when absent.
          Intent intent = new Intent(this, LetterVoicePlayClickActivity.class);
          getIntent().getStringArrayListExtra("content");
          intent.putExtra("content", getIntent().getStringArrayListExtra("content"));
          intent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
          intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
          intent.putExtra("homeworkId",homeworkId);


          startActivity(intent);
        } break;
        case "3": {
          // For vowels, unit 4 opens the third click screen and units 6, 8 and 9 the fourth, which
          // receives the letters; the remaining listed units open the first screen in mode 2 or
          // mode 1, and any other unit opens nothing.
          switch (unit) {
            case 4:
              VowelPlayClickActivity3.start(this, unit,  goodsId, homeworkId);
              break;
            case 6:
            case 8:
            case 9:
              VowelPlayClickActivity4.start(this, unit, letters, goodsId, homeworkId);
              break;
            case 2:
            case 5:
            case 7:
            case 10:
            case 11:
              VowelPlayClickActivity1.start(this, unit, 2, goodsId, homeworkId);
              break;
            case 1:
            case 12:
            case 3:
              VowelPlayClickActivity1.start(this, unit, 1, goodsId, homeworkId);
              break;
            default:
          }
        } break;
        case "5": {
          // Course "5" goes straight to the test start screen with type 1.
          Bundle bundle = new Bundle();
          bundle.putInt("unit",unit);
          bundle.putInt("type",1);
          bundle.putString("goodsId", goodsId);
          bundle.putString("homeworkId", homeworkId);
          IntentUtils.startActivity(this, LetterTestStartActivity.class, bundle);
        } break;
      }
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The timer starts at once. The reporter's first delay is 300000 ms minus the seconds already
    // spent in the current 300-second block: 420 s practiced gives 420 % 300 = 120, so the first
    // report comes after 180000 ms, which keeps reports on five-minute practice boundaries across
    // pauses.
    handler.post(practiceTimer);
    // 首次上报的延时扣除本轮5分钟内已练习的时长
    handler.postDelayed(playTimeReporter, 300000L - (practiceSeconds % 300) * 1000L);
    // These are static settings shared by every JZVideoPlayer, so they are set again each time
    // this screen resumes.
    JZVideoPlayer.ACTION_BAR_EXIST = false;
    JZVideoPlayer.TOOL_BAR_EXIST = false;
    JZVideoPlayer.NORMAL_ORIENTATION = 0;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releasing the videos and removing both runnables stops playback, counting and reporting
    // while the screen is hidden; practiceSeconds is kept for the next resume.
    JZVideoPlayer.releaseAllVideos();
    handler.removeCallbacks(practiceTimer);
    handler.removeCallbacks(playTimeReporter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The final result is uploaded once, when the activity is destroyed.
    uploadTeachResult();
  }

  private void uploadTeachResult() {
    // unit is checked against the list size because it is used as the one-based index unit - 1.
    if (unitList == null || unit < 1 || unit > unitList.size()) {
      return;
    }
    // A unit counts as passed only after more than 15 seconds: 15 gives 0 and 16 gives 1.
    int passed = practiceSeconds > 15 ? 1 : 0;
    apiService.uploadTeachResult(goodsId,String.valueOf(unitList.get(unit - 1).getUnitId()), String.valueOf(practiceSeconds), String.valueOf(passed), homeworkId)
        .enqueue(new HttpCallback<String>() {
          @Override
          public void onSuccess(String response) {
          }

          @Override
          public void onError(String error) {
          }
        });
  }

  /**
   * Created on first use in showInstructPopup and reused after that.
   */
  private ListenClickPopupWindow instructPopup;
  @Override
  public void onBackPressed() {
    //返回处理
    if (JZVideoPlayer.backPress()) {
      // When the video player takes the back press itself, the activity stays open.
      return;
    }
    super.onBackPressed();
  }


  private void showInstructPopup() {
    // The popup is built once at full screen size; being focusable and touchable outside lets a
    // touch outside the content close it.
    if (instructPopup == null) {
      instructPopup = new ListenClickPopupWindow(this);
      instructPopup.setCloseText("Close");
      instructPopup.setTitles("Teach And Study", "教与学");
      instructPopup.setTexts3("每个单元的视频学习", "", "");
      instructPopup.setFocusable(true);
      instructPopup.setOutsideTouchable(true);
      instructPopup.setHeight(DisplayUtils.getScreenHeight());
      instructPopup.setWidth(DisplayUtils.getScreenWidth());
    }
    instructPopup.show(getWindow().getDecorView());
  }


  /**
   * Runs on the UI handler once a second: it adds one to practiceSeconds and, from 15 seconds on,
   * changes the e_num text from the zero value to one only while it still shows zero. It then
   * shows the elapsed time, for example 75 s passed as 75000 ms to formatTime.
   */
  private class PracticeTimer implements Runnable {
    @Override
    public void run() {
      practiceSeconds++;
      if (practiceSeconds >= 15) {
        if ("E币：0".equals(eNumText.getText().toString())) {
          eNumText.setText("E币：1");
        }
      }
      videoTime.setText("Practice Time：" + StringUtils.formatTime(practiceSeconds * 1000));
      // It schedules itself again, so the chain only stops when onPause removes it.
      handler.postDelayed(PracticeTimer.this, 1000);
    }
  }


  /**
   * After the first delay set in onResume, it reports and then schedules itself again every 300000
   * ms.
   */
  private class PlayTimeReporter implements Runnable {
    @Override
    public void run() {
      uploadPlayTime();
      handler.postDelayed(PlayTimeReporter.this, 300000L);
    }
  }

  private void uploadPlayTime() {
    // The play time is sent under the "teach" label, and the reply is ignored.
    apiService.uploadPlayTime("teach")
        .enqueue(new HttpCallback<String>() {
          @Override
          public void onSuccess(String response) {

          }

          @Override
          public void onError(String error) {
          }
        });
  }

  @Override
  public int getLayoutId() {
    // The binding looks up its view ids in this layout.
    return R.layout.activity_teach;
  }
}
