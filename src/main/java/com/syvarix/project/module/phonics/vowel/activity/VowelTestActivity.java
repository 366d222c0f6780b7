/*
 * Runs a unit's four-stage test, hosting one fragment per stage and scoring a stage when the next
 * button is pressed. setTotalScore, setQuestionCount and countCorrect collect a stage's results.
 * submitAnswer turns them into a two-decimal score, uploads it with the seconds spent, clears the
 * per-stage counters and loads the next stage. After the fourth stage it shows a result popup with
 * all four scores and the summed time. A one-second practice timer and a five-minute heartbeat
 * share one Handler between onResume and onPause, and the goods id picks the title prefix and the
 * second stage's fragment.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.phonics.irregular.fragment.IrregularTestFindFragment;
import com.syvarix.project.module.phonics.letter.activity.LetterTestResultPopup;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestBaseFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestClickFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestReadFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestSayFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestWriteFragment;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Locale;

public class VowelTestActivity extends BaseActivity {

    public static final int TYPE_CLICK = 1;
    public static final int TYPE_SAY = 2;
    /**
     * Has the same value as TYPE_SAY, so the two are interchangeable and cannot both label cases
     * of one switch.
     */
    public static final int TYPE_SAY_ALT = 2;
    public static final int TYPE_READ = 3;
    public static final int TYPE_WRITE = 4;
    @BindView(R.id.subject_head_intro)
    TextView playTitle;
    @BindView(R.id.subject_head_title)
    TextView playText;
    @BindView(R.id.video_time)
    TextView testTime;
    @BindView(R.id.tv_instructions)
    TextView tvInstructions;
    @BindView(R.id.test_bottom_score)
    TextView scoreTotal;
    @BindView(R.id.test_bottom_defen)
    TextView bottomScoreText;
    //用户答对的个数
    private int correctCount;
    //当前题目的总分
    private double score;
    //题目总数
    private float questionCount;
    //当前关卡
    private int stage;
    //每一关的来自的课程单元
    private int unit;
    /**
     * Sum of elapsedSeconds over every submitted stage, passed to the final popup.
     */
    protected int totalTime;
    /**
     * Seconds in the current stage, advanced by PracticeTimerTask and cleared by submitAnswer.
     */
    protected int elapsedSeconds;
    protected MediaPlayer mediaPlayer;
    protected Handler handler;
    protected PracticeTimerTask practiceTimer;

    private String goodsId;
    private String homeworkId;
    private String clickScore;
    private String sayScore;
    private String readScore;
    private String writeScore;
    private ApiService apiService;
    /**
     * A final field set to a literal is a compile-time constant, which lets it serve as a case
     * label in the switch on goodsId.
     */
    private final String irregularGoodsId = "5";

    public static void start(Context context, int unit, int type, String goodsId, String homeworkId){
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putInt("type", type);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);

        IntentUtils.startActivity(context, VowelTestActivity.class, bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before onResume posts to it, like practiceTimer and heartbeatTask.
        handler = new Handler();
        practiceTimer = new PracticeTimerTask();
        apiService = RetrofitClient.getInstance().createService(ApiService.class);
        heartbeatTask = new HeartbeatTask();
        bottomScoreText.setText("本关总分：");
        readIntentExtras();
        StringBuilder builder = new StringBuilder();
        // goodsId must not be null, since switching on a null String throws NullPointerException;
        // an unlisted id leaves the prefix empty.
        switch (goodsId) {
            case "3":
                builder.append("元音");
                break;
            case "4":
                builder.append("辅音");
                break;
            case irregularGoodsId:
                builder.append("不规则发音");
                break;
        }
        // For example, unit 2 gives "... - Unit2 - Test", with no space before the number.
        playTitle.setText(builder.append(" - Unit").append(unit).append(" - Test"));
        loadTestFragment();
    }

    public void setTitleText(String text) {
        // A non-empty homeworkId adds the homework suffix to the stage text.
        if(TextUtils.isEmpty(homeworkId)){
            playText.setText(text);
        }else{
            playText.setText(new StringBuilder(text).append("(作业)"));
        }

    }

    private void readIntentExtras() {
        // Both default to 1 when absent, so the test starts at TYPE_CLICK of unit 1.
        stage = getIntent().getIntExtra("type", 1);
        unit = getIntent().getIntExtra("unit", 1);
        goodsId = getIntent().getStringExtra("goodsId");
        homeworkId = getIntent().getStringExtra("homeworkId");
    }

    private void loadTestFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        VowelTestBaseFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putInt("type", stage);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);

        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_in,
                R.anim.slide_left_out, R.anim.slide_left_out);

        // Asks the server again on every stage load; the answer arrives later and only sets
        // isFirstStatus.
        checkFirstStatus();
        // A stage outside 1 to 4 leaves fragment null, nothing is committed, and the previous
        // fragment stays.
        switch (stage) {
            case TYPE_CLICK:
                //选择图片
                fragment = new VowelTestClickFragment();

                break;
            case TYPE_SAY_ALT:
                //说出单词
                if(irregularGoodsId.equals(goodsId)){
                    fragment = new IrregularTestFindFragment();
                }else{
                    fragment = new VowelTestSayFragment();
                }
                break;
            case TYPE_READ:
                //朗读单词
                fragment = new VowelTestReadFragment();
                break;
            case TYPE_WRITE:
                //听音拼词
                fragment = new VowelTestWriteFragment();
                break;
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the swap go through even after the state has been
            // saved, at the cost of the transaction not being restored with that state.
            transaction.replace(R.id.fragment, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer starts at once, so elapsedSeconds gains a second as soon as the screen
        // resumes; the heartbeat first fires five minutes later.
        handler.post(practiceTimer);
        handler.postDelayed(heartbeatTask, 5 * 60 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing both stops counting and reporting while paused; elapsedSeconds is kept, so the
        // stage time resumes where it stopped.
        handler.removeCallbacks(practiceTimer);
        handler.removeCallbacks(heartbeatTask);
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.hideStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vowel_test;
    }

    @OnClick({R.id.next_btn, R.id.subject_head_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //下一步按钮
            case R.id.next_btn:
                submitAnswer();
                break;
            case R.id.subject_head_close:
                finish();
        }

    }

    //提交答案的时候的处理
    public void submitAnswer() {
        // Falls back to 4 questions when no count is set, which keeps the division off zero.
        if(questionCount==0){
            questionCount = 4;
        }
        switch (stage) {
            case TYPE_CLICK:
                // For example, score 20 with 4 questions and 3 correct gives 20 / 4 * 3 = 15.0,
                // formatted "15.00"; score 10 with 3 questions and 2 correct gives "6.67".
                double n1 = score / questionCount * correctCount;
                // Formats with '.' as the decimal point whatever the device's locale, since
                // uploadResult reads the result back with Double.parseDouble.
                clickScore = String.format(Locale.US, "%.2f", n1);
                uploadResult(clickScore);
                // uploadResult has already sent the old stage number, so each upload names the
                // stage just finished.
                stage++;
                loadTestFragment();
                break;
            case TYPE_SAY:
                double n2 = score / questionCount * correctCount;
                sayScore = String.format(Locale.US, "%.2f", n2);
                uploadResult(sayScore);
                stage++;
                loadTestFragment();
                break;
            case TYPE_READ:
                double n3 = score / questionCount * correctCount;
                readScore = String.format(Locale.US, "%.2f", n3);
                uploadResult(readScore);
                stage++;
                loadTestFragment();
                break;
            case TYPE_WRITE:
                double n4 = score / questionCount * correctCount;
                writeScore = String.format(Locale.US, "%.2f", n4);
                uploadResult(writeScore);
                // The stage is not advanced here, so no further fragment is loaded; totalTime
                // already holds this stage's seconds because uploadResult added them first.
                new LetterTestResultPopup(this, clickScore, sayScore, readScore, writeScore, totalTime, unit, goodsId, homeworkId).showAt(getWindow().getDecorView());
                break;

        }
        // Resets the per-stage counters, so this must run after uploadResult has sent
        // elapsedSeconds and added it to totalTime.
        correctCount = 0;
        elapsedSeconds = 0;

    }

    public void setInstructions(String s) {
        tvInstructions.setText(s);
    }

    public void setTotalScore(int score) {
        this.score = score;
        // Stored as a double for the score division, while the text shows the int.
        scoreTotal.setText(score + "");
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void countCorrect() {
        // Each call adds one to this stage's correct count, which submitAnswer multiplies by the
        // per-question score and then clears.
        correctCount++;
    }

    //上传结果
    private void uploadResult(String score) {
        // The cast truncates toward zero, so "6.67" is sent as 6.
        int scoreCount = (int) Double.parseDouble(score);
        // unit is 1-based, so unit 1 reads the first entry of the cached list for this goods id.
        LetterVoiceMainBean category = UserCache.getPhonicList(goodsId).get(unit - 1);
        int unitId = category.getUnitId();
        totalTime += elapsedSeconds;
        apiService.uploadTestResult(goodsId, unitId + "", scoreCount + "", stage + "", elapsedSeconds + "", homeworkId)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    public class PracticeTimerTask implements Runnable {
        @Override
        public void run() {
            // Once the activity is inactive the task stops rescheduling itself, which ends the
            // loop until onResume posts it again.
            if (VowelTestActivity.this.isActive()) {
                elapsedSeconds++;
                // formatTime receives milliseconds, hence the multiplication by 1000.
                testTime.setText("Practice Time：" + " " + StringUtils.formatTime(elapsedSeconds * 1000));
                handler.postDelayed(practiceTimer, 1000);
            }
        }
    }

    private boolean isFirstStatus;
    private HeartbeatTask heartbeatTask;

    protected void checkFirstStatus(){
        LetterVoiceMainBean category = UserCache.getPhonicList(goodsId).get(unit - 1);
        int unitId = category.getUnitId();
        // The stage is sent offset by 4; for example, stage 1 goes as "5".
        apiService.getIsFirstStatus(goodsId, unitId+"", (stage + 4) + "")
                .enqueue(new HttpCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        // True only when the server returns 0; a null result would throw on
                        // unboxing.
                        isFirstStatus = (data == 0);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    // Reports play time to the server every five minutes
    public class HeartbeatTask implements Runnable{

        @Override
        public void run() {
            // The next beat is queued before the request, so beats keep coming every five minutes
            // whatever the response, until onPause removes them.
            handler.postDelayed(this, 5 * 60 * 1000);

            apiService.uploadPlayTime("test").enqueue(new retrofit2.Callback<HttpResponse<String>>() {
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
