/*
 * Base for phonics play screens. onCreate reads the goods, unit and homework extras, creates a
 * handler, a media player and the API service, lets the subclass build its views, then asks the
 * server whether this item is a first play. While the screen is resumed, one runnable counts
 * practice seconds and another reports play time every five minutes, and onPause cancels both. On
 * destroy the player is released and the accumulated seconds and correct count are uploaded for
 * the current unit and index. Subclasses supply the current index, the views and the instruction
 * display.
 */
package com.syvarix.project.module.phonics.base.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BasePlayActivity extends BaseActivity {
    /**
     * The modes are plain ints: MODE_SPELL and MODE_READ share 2, and MODE_TEST and MODE_WRITE
     * share 3.
     */
    public static final int MODE_LISTEN = 1;
    public static final int MODE_SPELL = 2;
    public static final int MODE_READ = 2;
    public static final int MODE_TEST = 3;
    public static final int MODE_WRITE = 3;
    public boolean isFirst;
    protected boolean isActive = true;
    protected Handler handler;
    protected int unitIndex;
    protected int playIndex;
    protected ArrayList<String> wordList;
    protected MediaPlayer mediaPlayer;
    protected String homeworkId;
    protected int practiceSeconds;
    protected PracticeTimer practiceTimer;
    protected PlayTimeUploader playTimeUploader;
    protected String goodsId;
    /**
     * Neither counter is changed in this class. uploadPlayResult sends correctCount as it stands.
     */
    protected int correctCount;
    protected int totalCount;
    @BindView(R.id.video_time)
    protected TextView videoTime;
    @BindView(R.id.e_num)
    protected TextView eNum;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsId = getIntent().getStringExtra("goodsId");
        handler = new Handler();
        mediaPlayer = new MediaPlayer();
        practiceTimer = new PracticeTimer();
        playTimeUploader = new PlayTimeUploader();
        apiService = RetrofitClient.getInstance().createService(ApiService.class);
        // The unit extra is 1-based and defaults to 1. The cached-list lookups subtract 1, so unit
        // 1 reads entry 0.
        unitIndex = getIntent().getIntExtra("unit", 1);
        homeworkId = getIntent().getStringExtra("homeworkId");
        // Runs after the fields above are set, so subclasses can already use goodsId, unitIndex
        // and homeworkId here.
        initViews();
        fetchFirstStatus();
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    protected abstract int getCurrentIndex();

    protected void fetchFirstStatus() {
        LetterVoiceMainBean mainBean = UserCache.getPhonicList(goodsId).get(unitIndex - 1);
        // Sends the index one-based, so index 0 goes as "1". uploadPlayResult sends
        // getCurrentIndex() unchanged.
        apiService.getIsFirstStatus(goodsId, String.valueOf(mainBean.getUnitId()), String.valueOf(getCurrentIndex() + 1))
                .enqueue(new HttpCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer isFirst) {
                        // A reply of 0 makes isFirst true and any other value makes it false. On
                        // failure isFirst keeps its previous value.
                        BasePlayActivity.this.isFirst = isFirst == 0;
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    protected void uploadPlayResult() {
        LetterVoiceMainBean mainBean = UserCache.getPhonicList(goodsId).get(unitIndex - 1);
        // homeworkId is null when the intent had no such extra. The reply and any failure are
        // ignored.
        apiService.uploadPlayResult(goodsId, String.valueOf(mainBean.getUnitId()), String.valueOf(getCurrentIndex()),
                String.valueOf(practiceSeconds), String.valueOf(correctCount), homeworkId)
                .enqueue(new Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {

                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The instructions show 500 ms after resume. At run time the runnable checks the isActive
        // field, not isActive().
        if (isActive()) handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive) showInstructions();
            }
        }, 500);
        // Counting resumes at each resume and adds to the seconds already kept. The first
        // play-time report comes 300000 ms (five minutes) after resume, so a shorter visit sends
        // none.
        handler.post(practiceTimer);
        handler.postDelayed(playTimeUploader, 300000);
    }

    protected abstract void showInstructions();

    @Override
    protected void onPause() {
        super.onPause();
        // Each runnable reposts itself, so removing both is what stops the timer chain and the
        // upload schedule.
        handler.removeCallbacks(practiceTimer);
        handler.removeCallbacks(playTimeUploader);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs after the player is released and after super.onDestroy, using the index and counts
        // at that moment.
        uploadPlayResult();
    }

    public abstract void initViews();


    public class PracticeTimer implements Runnable {

        @Override
        public void run() {
            // Stops rescheduling once the activity is inactive. For example, after 65 ticks
            // formatTime receives 65000 ms.
            if (BasePlayActivity.this.isActive()) {
                practiceSeconds++;
                videoTime.setText("Practice Time： " + StringUtils.formatTime(practiceSeconds * 1000));
                handler.postDelayed(practiceTimer, 1000);
            }
        }
    }

    public class PlayTimeUploader implements Runnable {

        @Override
        public void run() {
            // Reposts before sending, so reports keep coming every five minutes even when a
            // request fails.
            handler.postDelayed(playTimeUploader, 300000);
            apiService.uploadPlayTime("play").enqueue(new Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {

                }

                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {

                }
            });
        }
    }
}
