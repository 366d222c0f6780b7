/*
 * Entry screen for the irregular pronunciation module. It builds an IrregularModuleFragment that
 * receives this activity's launch extras, then sets the header once the base activity has been
 * created.
 */
package com.syvarix.project.module.phonics.irregular.activity;

import android.os.Bundle;

import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.base.activity.BasePhoneticActivity;
import com.syvarix.project.module.phonics.irregular.fragment.IrregularModuleFragment;

public class IrregularModuleActivity extends BasePhoneticActivity {

    @Override
    public BaseFragment createFragment() {
        IrregularModuleFragment fragment = new IrregularModuleFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base activity has finished its own setup first. The
        // title is Chinese for "irregular pronunciation".
        bindHeader("不规则发音", 8);
    }
}
