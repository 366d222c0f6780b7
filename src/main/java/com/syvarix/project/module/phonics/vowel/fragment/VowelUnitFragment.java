/*
 * Supplies the long-vowel unit screen: its spoken title, text array, audio file and unit index,
 * plus a click action for each unit item. bindItem reads the item's mode, 0 to 7, and binds a
 * listener that opens the teaching activity, one of the play activities, or the test activity with
 * a test number from 1 to 4. Each item also gets the matching value from homeworkDetail, or -1
 * when there is no homework detail. The listeners read unit, goodsId, words and homeworkId at
 * click time, not at bind time.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.text.TextUtils;
import android.view.View;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.fragment.BaseUnitFragment2;
import com.syvarix.project.module.phonics.letter.activity.LetterTeachActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity1;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity3;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity4;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlaySayActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayWriteActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelTestActivity;
import com.syvarix.project.widget.UnitItemView;

public class VowelUnitFragment extends BaseUnitFragment2 {
    @Override
    protected void initData() {

    }

    @Override
    protected String getSoundText() {
        // TextUtils.isEmpty counts both null and empty as no homework, which gives the fixed unit
        // title; with a homework id, the title text is used instead.
        if (TextUtils.isEmpty(homeworkId))
            return "Long vowels and vowel digraphs";
        else
            return getTitleText();
    }

    @Override
    protected void bindItem(UnitItemView itemView) {
        // A mode outside 0 to 7 leaves the item without a listener.
        if (mode == 0) {
            itemView.bindUnitAlt(mode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LetterTeachActivity.start(getContext(), goodsId, unit, words, homeworkId);
                }
            }, homeworkDetail != null ? homeworkDetail.teach : -1);
        } else if (mode == 1) {
            itemView.bindUnitAlt(mode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unit picks the click game: 1, 3 and 12 use the first click activity with
                    // variant 1; 2, 5, 7, 10 and 11 use it with variant 2; unit 4 uses the third;
                    // 6, 8 and 9 use the fourth, which also receives words. Any other unit opens
                    // nothing. For example, unit 7 starts VowelPlayClickActivity1 with 2.
                    switch (unit) {
                        case 1:
                        case 3:
                        case 12:
                            VowelPlayClickActivity1.start(getContext(), unit, 1, goodsId, homeworkId);
                            break;
                        case 2:
                        case 5:
                        case 7:
                        case 10:
                        case 11:
                            VowelPlayClickActivity1.start(getContext(), unit, 2, goodsId, homeworkId);
                            break;
                        case 4:
                            VowelPlayClickActivity3.start(getContext(), unit, goodsId, homeworkId);
                            break;
                        case 6:
                        case 8:
                        case 9:
                            VowelPlayClickActivity4.start(getContext(), unit, words, goodsId, homeworkId);
                            break;
                        default:
                            break;
                    }
                }
            }, homeworkDetail != null ? homeworkDetail.play1 : -1);
        } else if (mode == 2) {
            itemView.bindUnitAlt(mode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VowelPlaySayActivity.start(getContext(), unit, goodsId, homeworkId);
                }
            }, homeworkDetail != null ? homeworkDetail.play2 : -1);
        } else if (mode == 3) {
            itemView.bindUnitAlt(mode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VowelPlayWriteActivity.start(getContext(), unit, goodsId, homeworkId);

                }
            }, homeworkDetail != null ? homeworkDetail.play3 : -1);
        } else if (mode == 4) {
            itemView.bindUnitAlt(mode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Modes 4 to 7 open the same test activity with test number mode minus 3; e.g.
                    // mode 6 starts test 3 and passes homeworkDetail.test3.
                    VowelTestActivity.start(getContext(), unit, 1, goodsId, homeworkId);
                }
            }, homeworkDetail != null ? homeworkDetail.test1 : -1);
        } else if (mode == 5) {
            itemView.bindUnitAlt(mode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VowelTestActivity.start(getContext(), unit, 2, goodsId, homeworkId);
                }
            }, homeworkDetail != null ? homeworkDetail.test2 : -1);
        } else if (mode == 6) {
            itemView.bindUnitAlt(mode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VowelTestActivity.start(getContext(), unit, 3, goodsId, homeworkId);
                }
            }, homeworkDetail != null ? homeworkDetail.test3 : -1);
        } else if (mode == 7) {
            itemView.bindUnitAlt(mode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VowelTestActivity.start(getContext(), unit, 4, goodsId, homeworkId);
                }
            }, homeworkDetail != null ? homeworkDetail.test4 : -1);
        }
    }

    @Override
    protected int getTextArrayId() {
        return R.array.vowel;
    }

    @Override
    protected String getAudioPath() {
        return "musics/Long_vowels_and_vowel_digraphs.mp3";
    }

    @Override
    protected int getUnitIndex() {
        return 8;
    }

}
