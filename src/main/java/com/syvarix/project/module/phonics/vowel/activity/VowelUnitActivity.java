/*
 * Shows a vowel unit's page, filling the base unit screen's header with the vowel icon and its
 * content area with a VowelUnitFragment. The fragment receives this activity's launch extras, so
 * the unit, goodsId and homeworkId packed by start reach it as given.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BaseUnitActivity;
import com.syvarix.project.module.phonics.vowel.fragment.VowelUnitFragment;
import com.syvarix.project.utils.IntentUtils;

public class VowelUnitActivity extends BaseUnitActivity {

    public static void start(Context context, int unit, String goodsId, String homeworkId){
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);

        IntentUtils.startActivity(context, VowelUnitActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUnitHeader(R.drawable.vowel_circle_icon, 10);
    }

    @Override
    public Fragment createContentFragment() {
        Bundle extras = getIntent().getExtras();
        VowelUnitFragment fragment = new VowelUnitFragment();
        // The arguments are null when the activity was started without extras.
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_unit2;
    }
}
