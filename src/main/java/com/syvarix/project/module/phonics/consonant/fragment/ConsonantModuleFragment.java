/*
 * When a unit is chosen, opens the consonant unit screen with that index and the inherited
 * goodsId, passing null as the last argument.
 */
package com.syvarix.project.module.phonics.consonant.fragment;

import com.syvarix.project.module.phonics.base.fragment.BaseModuleFragment2;
import com.syvarix.project.module.phonics.consonant.activity.ConsonantUnitActivity;

public class ConsonantModuleFragment extends BaseModuleFragment2 {
    @Override
    public void onUnitSelected(int index) {
        ConsonantUnitActivity.start(getContext(), index, goodsId, null);
    }
}
