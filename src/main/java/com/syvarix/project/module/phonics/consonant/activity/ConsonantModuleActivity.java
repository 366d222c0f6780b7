/*
 * Hosts the consonant-combination module page, passing its launch extras to the module fragment
 * and setting the page header.
 */
package com.syvarix.project.module.phonics.consonant.activity;

import android.os.Bundle;

import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.base.activity.BasePhoneticActivity;
import com.syvarix.project.module.phonics.consonant.fragment.ConsonantModuleFragment;

public class ConsonantModuleActivity extends BasePhoneticActivity {

    /** 创建模块页面，传入启动参数 */
    @Override
    public BaseFragment createFragment() {
        // Launch extras are handed to the fragment unchanged, so it reads the same keys the caller
        // put in the intent.
        ConsonantModuleFragment fragment = new ConsonantModuleFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindHeader("辅音组合", 9);
    }
}
