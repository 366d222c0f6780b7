/*
 * Abstract base for letter playback screens: it reads the unit number and letter list from the
 * launching intent, closing the screen with a toast if the bundle or the list is missing, and maps
 * each letter to its audio file in that unit's resource folder.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.os.Bundle;

import com.syvarix.project.module.phonics.base.activity.BasePlayActivity;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.utils.ToastUtils;

/**
 * 字母播放页面基类，提供字母音频路径
 */

public abstract class LetterPlayActivity extends BasePlayActivity {

    protected boolean introPending = true;

    /**
     * The letter must be non-empty, since only its first character picks the prefix: "B" becomes
     * "0c_b.mp3", while "b" stays "0s_b.mp3".
     */
    public String getLetterAudioPath(String letter) {
        if (letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z') {
            String lowercase = letter.toLowerCase();
            return ResourceDownloadUtils.getResourceDirPath("letter",
                    unitIndex, "0c_" + lowercase + ".mp3");
        }
        return ResourceDownloadUtils.getResourceDirPath("letter", unitIndex,
                "0s_" + letter + ".mp3");
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtils.showToast(this, "内容错误，请退出重试");
            finish();
            return;
        } else {
            unitIndex = bundle.getInt("unit", 1);
            wordList = bundle.getStringArrayList("letter_content");
            if (wordList == null) {
                ToastUtils.showToast(this, "内容错误，请退出重试");
                finish();
                return;
            }
        }
        playIndex = wordList.size();
    }
}
