/*
 * Runs the "Look and say" step of a vowel unit's play sequence. It sets the header texts, asks for
 * the record-audio permission where the platform needs it, and starts the speech engine on a
 * background thread. It then shows the question fragment once questions exist, the activity is
 * active and engineReady is set. showQuestion can be reached from more than one path, and its
 * guard turns any early call into a no-op. Touch events that reach the activity go to every
 * registered listener before normal handling, and openNextStep moves on to the write step with the
 * same unit, goods id and homework id.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlaySayFragment;
import com.syvarix.project.utils.EngineInitHandler;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;

import java.io.Serializable;
import java.util.ArrayList;

public class VowelPlaySayActivity extends VowelPlayBaseActivity {

    private boolean engineReady;
    /**
     * In both outcomes engineReady is set; on failure the exit dialog is shown, and on success the
     * questions go through showQuestion's guard.
     */
    private EngineInitHandler engineCallback = new EngineInitHandler() {
        @Override
        protected void onInitFailed() {
            engineReady = true;

            showDialog("初始化录音资源错误，请退出重试");
        }

        @Override
        protected void onInitSuccess() {
            engineReady = true;
            loadQuestions();
        }
    };

    /**
     * addTouchListener does no duplicate check, so a listener added twice receives each event
     * twice.
     */
    private ArrayList<VowelPlayClickActivity1.TouchListener> touchListeners = new ArrayList<>();

    /**
     * Packs the three values under the keys the play screens read back; initViews here reads only
     * "unit".
     */
    public static void start(Context context, int unit, String goodsId, String homeworkId){
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);

        IntentUtils.startActivity(context, VowelPlaySayActivity.class, bundle);
    }

    /**
     * The only button both dismisses the dialog and finishes the activity, so every error shown
     * this way ends the step.
     */
    private void showDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                finish();
            }
        });

        builder.show();
    }

    private void loadQuestions(){
        showQuestion();
    }

    @Override
    public BaseFragment createFragment() {
        VowelPlaySayFragment fragment = new VowelPlaySayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unitIndex);
        // Throws ClassCastException if the runtime type of questions is not Serializable.
        bundle.putSerializable("content", (Serializable) questions);
        bundle.putString("goodsId", goodsId);
        bundle.putBoolean("isFirst", isFirst);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void openNextStep() {
        VowelPlayWriteActivity.start(this, unitIndex, goodsId, homeworkId);
    }

    @Override
    public void initViews() {

        Bundle extras = getIntent().getExtras();
        // Without extras, unitIndex keeps whatever value it already had.
        if(extras != null){
            unitIndex = extras.getInt("unit");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads unitIndex as it stands after super.onCreate, so it must already have been set from
        // the extras by then.
        mPlayTitle.setText("元音组合 - Unit " + unitIndex + " - play");

        if(TextUtils.isEmpty(homeworkId)){
            mPlayText.setText("Look and say");
        }else{
            mPlayText.setText("Look and say(作业)");
        }

        // From API 23 (M) the record permission is granted at run time and must be requested
        // first; older versions grant it at install, so the engine can start directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestRecordPermission();
        }else{
            startEngine();
        }

        // Set right after the engine start is requested, without waiting for init to finish, so
        // the following showQuestion only waits on questions and isActive.
        engineReady = true;
        showQuestion();
    }

    private void requestRecordPermission(){
        // A denial shows the exit dialog, so the step cannot go on without the permission.
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
            @Override
            public void onGranted() {
                startEngine();
            }

            @Override
            public void onDenied(String message) {
                showDialog("没有授权录音权限，不能进行本测试！");
            }
        });
    }

    // The speech engine is initialised off the main thread
    private void startEngine(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The engine kind comes from the "EngineType" preference, and init receives this
                // activity.
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(VowelPlaySayActivity.this);
            }
        }).start();
    }

    @Override
    public void showQuestion() {
        if (questions == null || !isActive() || !engineReady) {
            return;
        }

        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

        // replace under the tag "current" drops any fragment already shown, so each call that
        // passes the guard restarts the fragment with the current questions.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, createFragment(), "current")
                .commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vowel_play_click1;
    }

    @Override
    public int getCurrentIndex() {
        // Fixed step number for this screen; the write step returns 3.
        return 2;
    }

    @Override
    public String getAudioPath() {
        return "musics/title_Look_And_Say.mp3";
    }

    public void addTouchListener(VowelPlayClickActivity1.TouchListener l){
        touchListeners.add(l);
    }

    public void removeTouchListener(VowelPlayClickActivity1.TouchListener l){
        // remove(Object) drops only the first match, so one call undoes one add.
        if(touchListeners.contains(l)){
            touchListeners.remove(l);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Listener return values are ignored; the event always goes on to super.onTouchEvent.
        for(VowelPlayClickActivity1.TouchListener l : touchListeners){
            l.dispatchTouch(event);
        }
        return super.onTouchEvent(event);
    }

    public interface TouchListener{
        boolean dispatchTouch(MotionEvent event);
    }
}
