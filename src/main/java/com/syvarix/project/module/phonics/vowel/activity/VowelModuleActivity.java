/*
 * Opens the vowel combination module: sets its header through BasePhoneticActivity and supplies a
 * VowelModuleFragment as the page content.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.os.Bundle;

import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.base.activity.BasePhoneticActivity;
import com.syvarix.project.module.phonics.vowel.fragment.VowelModuleFragment;

public class VowelModuleActivity extends BasePhoneticActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindHeader("元音组合", 12);
    }

    @Override
    public BaseFragment createFragment() {
        VowelModuleFragment fragment = new VowelModuleFragment();
        // The launching intent's extras become the fragment's arguments, so whatever the caller
        // passed can be read there.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
