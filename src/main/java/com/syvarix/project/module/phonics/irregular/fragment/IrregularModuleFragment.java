/*
 * Unit picker for the irregular module: choosing a unit opens IrregularUnitActivity for that unit,
 * with the module's goodsId and no homework id.
 */
package com.syvarix.project.module.phonics.irregular.fragment;

import com.syvarix.project.module.phonics.base.fragment.BaseModuleFragment2;
import com.syvarix.project.module.phonics.irregular.activity.IrregularUnitActivity;

public class IrregularModuleFragment extends BaseModuleFragment2 {

    @Override
    protected void onUnitSelected(int unitIndex) {
        IrregularUnitActivity.start(getContext(), unitIndex, goodsId, null);
    }
}
