/*
 * Opens the unit screen for the chosen unit, passing the goodsId inherited from
 * BaseModuleFragment2 and null as the last argument.
 */
package com.syvarix.project.module.phonics.lettervoice.fragment;

import com.syvarix.project.module.phonics.base.fragment.BaseModuleFragment2;
import com.syvarix.project.module.phonics.lettervoice.activity.LetterVoiceUnitActivity;

public class LetterVoiceModuleFragment extends BaseModuleFragment2 {

    @Override
    public void onUnitSelected(int unit) {
        LetterVoiceUnitActivity.start(getActivity(), unit, goodsId, null);
    }

}
