/*
 * Runs the "Listen and write" step of a vowel unit's play sequence, which the say step opens with
 * the same unit, goods id and homework id. It builds a VowelPlayWriteFragment from the current
 * questions and sets the header texts. On openNextStep it leaves the play sequence for
 * LetterTestStartActivity.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.letter.activity.LetterTestStartActivity;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayWriteFragment;
import com.syvarix.project.utils.IntentUtils;

import java.io.Serializable;

public class VowelPlayWriteActivity extends VowelPlayBaseActivity {

    public static void start(Context context, int unit, String goodsId, String homeworkId){
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);

        IntentUtils.startActivity(context, VowelPlayWriteActivity.class, bundle);
    }

    @Override
    public BaseFragment createFragment() {
        VowelPlayWriteFragment fragment = new VowelPlayWriteFragment();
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
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unitIndex);
        // Type is fixed at 1; unit, goodsId and homeworkId are forwarded unchanged from this step.
        bundle.putInt("type", 1);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);

        IntentUtils.startActivity(this, LetterTestStartActivity.class, bundle);
    }

    @Override
    public void initViews() {

        Bundle extras = getIntent().getExtras();
        // Only the unit is read here; without extras unitIndex keeps its previous value.
        if(extras != null){
            unitIndex = extras.getInt("unit");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPlayTitle.setText("元音组合 - Unit " + unitIndex + " - play");
        // A non-empty homeworkId marks the step as homework in its subtitle.
        if(TextUtils.isEmpty(homeworkId)){
            mPlayText.setText("Listen and write");
        }else{
            mPlayText.setText("Listen and write(作业)");
        }
    }

    @Override
    public int getLayoutId() {
        // Shares its layout with the say step.
        return R.layout.activity_vowel_play_click1;
    }

    @Override
    public int getCurrentIndex() {
        // Fixed step number for this screen, one after the say step's 2.
        return 3;
    }

    @Override
    public String getAudioPath() {
        return "musics/title_Listen_And_Write.mp3";
    }
}
