/*
 * Configures the consonant blends and digraphs unit page for its base class: a fixed audio path,
 * five subunits, a string-array resource for content, and a sound title that switches to the
 * homework status title when a homework id is set. Its item binder turns modes 1 to 4 into test
 * entries that start the test screen with the matching test number.
 */
package com.syvarix.project.module.phonics.consonant.fragment;

import android.text.TextUtils;
import android.view.View;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.fragment.BaseUnitFragment1;
import com.syvarix.project.module.phonics.vowel.activity.VowelTestActivity;
import com.syvarix.project.widget.UnitItemView;

public class ConsonantUnitFragment extends BaseUnitFragment1 {

    /**
     * Does nothing for this page.
     */
    @Override
    protected void initContent() {

    }

    @Override
    protected String getAudioPath() {
        return "musics/Consonant_blends_and_consonant_digraphs.mp3";
    }

    @Override
    protected int getSubunitCount() {
        // Fixed at five subunits for this module.
        return 5;
    }

    @Override
    protected int getContentArrayRes() {
        return R.array.consonant;
    }

    @Override
    protected String getSoundText() {
        // With no homework id (null or empty), the fixed module title is shown; otherwise the
        // inherited homework status title replaces it.
        if (TextUtils.isEmpty(homeworkId)) {
            return "Consonant blends and consonant digraphs";
        }
        return getHomeworkStatusTitle();
    }

    @Override
    protected void bindUnitItem(final UnitItemView unitItem) {
        // Each mode from 1 to 4 binds a test unit whose click starts the test screen with that
        // same number and the current unitIndex, goodsId and homeworkId. It also passes the
        // matching homeworkDetail test field, or -1 when homeworkDetail is null; any other mode
        // leaves unitItem unbound.
        switch (mode) {
            case 1:
                unitItem.bindTestUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VowelTestActivity.start(getContext(), unitIndex, 1, goodsId, homeworkId);
                    }
                }, homeworkDetail != null ? homeworkDetail.test1 : -1);
                break;
            case 2:
                unitItem.bindTestUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VowelTestActivity.start(getContext(), unitIndex, 2, goodsId, homeworkId);
                    }
                }, homeworkDetail != null ? homeworkDetail.test2 : -1);
                break;
            case 3:
                unitItem.bindTestUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VowelTestActivity.start(getContext(), unitIndex, 3, goodsId, homeworkId);
                    }
                }, homeworkDetail != null ? homeworkDetail.test3 : -1);
                break;
            case 4:
                unitItem.bindTestUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VowelTestActivity.start(getContext(), unitIndex, 4, goodsId, homeworkId);
                    }
                }, homeworkDetail != null ? homeworkDetail.test4 : -1);
                break;
        }
    }
}
