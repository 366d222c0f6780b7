/*
 * Content of an irregular-pronunciation unit: five sub-units, each bound to a UnitItemView whose
 * click opens either the teaching screen or one of four tests. The header text depends on whether
 * the unit was opened as homework. When homework detail is present, each item also shows the grade
 * recorded for its part.
 */
package com.syvarix.project.module.phonics.irregular.fragment;

import android.text.TextUtils;
import android.view.View;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.fragment.BaseUnitFragment1;
import com.syvarix.project.module.phonics.letter.activity.LetterTeachActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelTestActivity;
import com.syvarix.project.widget.UnitItemView;

public class IrregularUnitFragment extends BaseUnitFragment1 {


    @Override
    protected String getAudioPath() {
        return "musics/Irregular_pronunciation.mp3";
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected String getSoundText() {
        // Without a homework id, the English module title is shown; otherwise the base class's
        // homework status title is used.
        if (TextUtils.isEmpty(homeworkId))
            return "Irregular pronunciation";
        else return getHomeworkStatusTitle();
    }

    @Override
    protected int getSubunitCount() {
        // Five sub-units, matching the modes 0 to 4 handled in bindUnitItem.
        return 5;
    }

    @Override
    protected int getContentArrayRes() {
        return R.array.irregular;
    }

    @Override
    protected void bindUnitItem(UnitItemView unitItem) {
        // Grade passed to an item when there is no homework detail.
        int defGrade = -1;
        // Mode 0 is the teaching part. Modes 1 to 4 open VowelTestActivity with a test number
        // equal to the mode; for example, mode 3 starts test 3 and shows homeworkDetail.test3. Any
        // other mode leaves the item unbound.
        switch (mode) {
            case 0:
                unitItem.bindUnitFallback(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // unitIndex, wordList and homeworkId are fields, so the click reads their
                        // values when it happens, not when the listener is created.
                        LetterTeachActivity.start(getContext(), goodsId, unitIndex, wordList, homeworkId);
                    }
                }, homeworkDetail != null ? homeworkDetail.teach : defGrade);
                break;
            case 1:
                unitItem.bindUnitFallback(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VowelTestActivity.start(getContext(), unitIndex, 1, goodsId, homeworkId);
                    }
                }, homeworkDetail != null ? homeworkDetail.test1 : defGrade);
                break;
            case 2:
                unitItem.bindUnitFallback(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VowelTestActivity.start(getContext(), unitIndex, 2, goodsId, homeworkId);
                    }
                }, homeworkDetail != null ? homeworkDetail.test2 : defGrade);
                break;
            case 3:
                unitItem.bindUnitFallback(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VowelTestActivity.start(getContext(), unitIndex, 3, goodsId, homeworkId);
                    }
                }, homeworkDetail != null ? homeworkDetail.test3 : defGrade);
                break;
            case 4:
                unitItem.bindUnitFallback(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VowelTestActivity.start(getContext(), unitIndex, 4, goodsId, homeworkId);
                    }
                }, homeworkDetail != null ? homeworkDetail.test4 : defGrade);
                break;
        }
    }
}
