/*
 * Opens one consonant unit page: start packs unit, goodsId and homeworkId into extras, and those
 * extras become the content fragment's arguments.
 */
package com.syvarix.project.module.phonics.consonant.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BaseUnitActivity;
import com.syvarix.project.module.phonics.consonant.fragment.ConsonantUnitFragment;
import com.syvarix.project.utils.IntentUtils;

public class ConsonantUnitActivity extends BaseUnitActivity{

    /** 启动单元页面 */
    public static void start(Context context, int unit, String goodsId, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context, ConsonantUnitActivity.class, bundle);
    }

    @Override
    public Fragment createContentFragment() {
        // Passes the same extras on, so the fragment sees unit, goodsId and homeworkId.
        Bundle bundle = getIntent().getExtras();
        ConsonantUnitFragment fragment = new ConsonantUnitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the inherited unit field before super.onCreate, so it is already filled in while
        // the base class creates the screen. It defaults to unit 1.
        unit = getIntent().getIntExtra("unit", 1);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the base setup has finished.
        showUnitHeader(R.drawable.consonant_circle_icon, 8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_unit2 ;
    }
}
