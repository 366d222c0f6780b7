/*
 * Launches and runs the "Listen and click" step of a vowel-combination unit. start packs unit,
 * type, goodsId and homeworkId into the intent, initViews reads unit and type back, and
 * createFragment passes them with the inherited question list to a VowelPlayClickFragment1.
 * openNextStep continues to VowelPlaySayActivity, and touches that no view consumes are fanned out
 * to registered TouchListeners.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayClickFragment1;
import com.syvarix.project.utils.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class VowelPlayClickActivity1 extends VowelPlayBaseActivity {

    @BindView(R.id.root_view)
    RelativeLayout mRootView;

    private int playType;
    /**
     * Listeners are kept in registration order. The same listener may be added twice, and it then
     * receives each event twice.
     */
    private ArrayList<TouchListener> touchListeners = new ArrayList<>();

    public static void start(Context context, int unitIndex, int type,String goodsId, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("unit",unitIndex);
        bundle.putInt("type",type);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context,VowelPlayClickActivity1.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title reads unitIndex, which this class assigns only in initViews, so the unit
        // number is right only if initViews has already run.
        mPlayTitle.setText("元音组合 - Unit "+unitIndex+ " - play");
        // A null or empty homeworkId selects the plain prompt; any other value marks the step as
        // homework.
        if(TextUtils.isEmpty(homeworkId)){
            mPlayText.setText("Listen and click");
        }else{
            mPlayText.setText("Listen and click(作业)");
        }
    }
    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, playType stays at its default of 0.
        if(bundle!=null) {
            unitIndex = bundle.getInt("unit");
            playType = bundle.getInt("type");
        }
    }
    @Override
    public BaseFragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("unit",unitIndex);
        bundle.putInt("type",playType);
        VowelPlayClickFragment1 fragment = new VowelPlayClickFragment1();
        // The cast throws ClassCastException if the inherited question list is not Serializable.
        bundle.putSerializable("content",(Serializable) questions);
        bundle.putBoolean("isFirst",isFirst);
        bundle.putString("goodsId", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void openNextStep() {
        VowelPlaySayActivity.start(this,unitIndex,goodsId,homeworkId);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_vowel_play_click1 ;
    }
    @Override
    public int getCurrentIndex() {
        return 1;
    }
    @Override
    public String getAudioPath() {
        return "musics/title_Listen_And_Click.mp3";
    }

    /**
     * Receives the touch events forwarded by this activity.
     */
    public interface TouchListener{
       boolean dispatchTouch(MotionEvent event);
   }
    public void addTouchListener(TouchListener touchListener){
        touchListeners.add(touchListener);
    }
    public void removeTouchListener(TouchListener touchListener){
        // ArrayList.remove drops only the first occurrence, so a listener added twice must be
        // removed twice.
        if(touchListeners.contains(touchListener)){
            touchListeners.remove(touchListener);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android calls this only for events that no view under the activity consumed. Every
        // listener sees the event and its return value is ignored. A listener must not add or
        // remove listeners from inside dispatchTouch, because the for-each loop over the ArrayList
        // would then throw ConcurrentModificationException.
        for(TouchListener touchListener :touchListeners){
            touchListener.dispatchTouch(event);
        }
        return super.onTouchEvent(event);
    }

}
