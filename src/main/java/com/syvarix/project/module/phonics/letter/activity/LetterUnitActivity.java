/*
 * Letter course unit screen. start packs unit, goodsId and homeworkId into the launching extras,
 * onCreate shows the unit header, and the content fragment receives those same extras plus the
 * isFirst flag.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BaseUnitActivity;
import com.syvarix.project.module.phonics.letter.fragment.LetterUnitFragment2;
import com.syvarix.project.utils.IntentUtils;

/**
 * 字母课程
 */

public class LetterUnitActivity extends BaseUnitActivity {

    /**
     * unit is one-based here; the result popup passes its zero-based index plus one.
     */
    public static void start(Context context, int unit, String goodsId, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context, LetterUnitActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUnitHeader(R.drawable.letter_circle_icon, 6);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public Fragment createContentFragment() {
        LetterUnitFragment2 letterUnitFragment2 = new LetterUnitFragment2();
        // getExtras() returns a copy, so the flag must be put into the same bundle that is passed on
        Bundle extras = getIntent().getExtras();
        // isFirst is read when the fragment is created, so the fragment gets its value at that
        // moment.
        extras.putBoolean("isFirst",isFirst);
        letterUnitFragment2.setArguments(extras);
        return letterUnitFragment2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_unit2;
    }

}
