/*
 * Shows the letter module screen: after the base setup it binds a header titled with the module
 * name, and supplies a LetterModuleFragment2 to host.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.os.Bundle;

import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.base.activity.BasePhoneticActivity;
import com.syvarix.project.module.phonics.letter.fragment.LetterModuleFragment2;

/**
 *
 * 字母模块
 *
 */
public class LetterModuleActivity extends BasePhoneticActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定顶部视图
        bindHeader("字母板块", 8);
    }

    @Override
    public BaseFragment createFragment() {
        LetterModuleFragment2 fragment = new LetterModuleFragment2();
        // The fragment gets the launching intent's extras as its arguments, so whatever the caller
        // put in the intent reaches it unchanged.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
