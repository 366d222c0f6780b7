/*
 * Vowel module screen. When a unit is picked, it opens VowelUnitActivity for that unit, passing
 * the inherited goodsId and null.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import com.syvarix.project.module.phonics.base.fragment.BaseModuleFragment2;
import com.syvarix.project.module.phonics.vowel.activity.VowelUnitActivity;

public class VowelModuleFragment extends BaseModuleFragment2 {

    @Override
    public void onUnitSelected(int unit) {
        VowelUnitActivity.start(getContext(), unit, goodsId, null);
    }
}
