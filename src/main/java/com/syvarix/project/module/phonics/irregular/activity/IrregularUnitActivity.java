/*
 * Screen for one irregular-pronunciation unit. start() packs the unit number, product id and
 * homework id into extras and launches the activity. onCreate reads the unit back, and
 * createContentFragment hands the same extras to an IrregularUnitFragment.
 */
package com.syvarix.project.module.phonics.irregular.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BaseUnitActivity;
import com.syvarix.project.module.phonics.irregular.fragment.IrregularUnitFragment;
import com.syvarix.project.utils.IntentUtils;

public class IrregularUnitActivity extends BaseUnitActivity {

    @Override
    public Fragment createContentFragment() {
        IrregularUnitFragment fragment = new IrregularUnitFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the unit is already set while the base class's creation
        // runs. A missing extra defaults to unit 1.
        unit = getIntent().getIntExtra("unit", 1);
        super.onCreate(savedInstanceState);
        showUnitHeader(R.drawable.irregular_circle_icon, 8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_unit2;
    }

    public static void start(Context context, int unit, String productId, String homeworkId) {
        Bundle extras = new Bundle();
        extras.putInt("unit", unit);
        // The product id is stored under the key goodsId, not productId.
        extras.putString("goodsId", productId);
        extras.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context, IrregularUnitActivity.class, extras);
    }
}
