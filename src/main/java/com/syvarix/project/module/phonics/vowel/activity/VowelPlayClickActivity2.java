/*
 * A variant of the "Listen and click" step whose start carries only unit and goodsId. It builds a
 * VowelPlayClickFragment1 with the play type fixed at 2, then moves on to VowelPlaySayActivity.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayClickFragment1;
import com.syvarix.project.utils.IntentUtils;

import java.io.Serializable;

public class VowelPlayClickActivity2 extends VowelPlayBaseActivity {
    @BindView(R.id.root_view)
    RelativeLayout mRootView;

    public static void start(Context context, int unitIndex,String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("unit",unitIndex);
        bundle.putString("goodsId", goodsId);
        IntentUtils.startActivity(context,VowelPlayClickActivity2.class, bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayTitle.setText("元音组合 - Unit "+unitIndex+ " - play");
        // start puts no homeworkId in the intent, so the homework label depends on however the
        // inherited homeworkId gets set.
        if(TextUtils.isEmpty(homeworkId)){
            mPlayText.setText("Listen and click");
        }else{
            mPlayText.setText("Listen and click(作业)");
        }
    }
    @Override
    public void initViews() {
        // There is no null check here. The intent must carry extras, as start provides.
        unitIndex = getIntent().getExtras().getInt("unit");
    }
    @Override
    public BaseFragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("unit",unitIndex);
        VowelPlayClickFragment1 fragment = new VowelPlayClickFragment1();
        // Unlike VowelPlayClickActivity1, the fragment receives no goodsId, and its type is the
        // constant 2 rather than a value read from the intent.
        bundle.putSerializable("content",(Serializable) questions);
        bundle.putInt("type",2);
        bundle.putBoolean("isFirst",isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void openNextStep() {
        VowelPlaySayActivity.start(this,unitIndex,goodsId,homeworkId);;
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

}
