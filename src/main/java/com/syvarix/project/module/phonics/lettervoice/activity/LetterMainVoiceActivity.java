/*
 * Opens the letter-sound section screen with its header and gives its fragment the same intent
 * extras as arguments.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.os.Bundle;

import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.base.activity.BasePhoneticActivity;
import com.syvarix.project.module.phonics.lettervoice.fragment.LetterVoiceModuleFragment;

public class LetterMainVoiceActivity extends BasePhoneticActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindHeader("字母音板块", 10);
    }

    @Override
    public BaseFragment createFragment() {
        BaseFragment fragment = new LetterVoiceModuleFragment();
        Bundle args = this.getIntent().getExtras();
        // Passing the intent extras straight through lets the fragment read the same values the
        // activity was started with.
        fragment.setArguments(args);

        return fragment;
    }
}
