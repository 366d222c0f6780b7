/*
 * Fills the base unit screen for the letter course. bindItem wires each item mode to an activity
 * launch, passing the unit, its letter list, goodsId, homeworkId and the matching homeworkDetail
 * value, or -1 without homework. Modes 1 to 3 open practice activities. Modes 4 to 7 open
 * LetterTestActivity with a Bundle holding the test type, its titles and a "fen" value. splitWords
 * turns a unit's comma-separated text into one-character strings. The remaining overrides supply
 * the sound text, string array, unit index and audio asset.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.fragment.BaseUnitFragment2;
import com.syvarix.project.module.phonics.letter.activity.LetterPlayClickActivity;
import com.syvarix.project.module.phonics.letter.activity.LetterPlayMatchActivity;
import com.syvarix.project.module.phonics.letter.activity.LetterPlayRepeatActivity;
import com.syvarix.project.module.phonics.letter.activity.LetterTestActivity;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.widget.UnitItemView;

import java.util.ArrayList;

public class LetterUnitFragment2 extends BaseUnitFragment2 {

    @Override
    protected void initData() {

    }

    @Override
    protected void bindItem(UnitItemView unitItem) {
        // mode comes from the base class; bindUnit is never called for mode 0 or for values above
        // 7.
        switch (mode) {
            case 0:
                break;
            case 1:
                unitItem.bindUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LetterPlayClickActivity.start(getContext(), unit,words,goodsId,homeworkId);
                    }
                },null!=homeworkDetail?homeworkDetail.play1:-1);
                break;
            case 2:
                unitItem.bindUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LetterPlayRepeatActivity.start(getContext(), unit,words,goodsId,homeworkId);
                    }
                },null!=homeworkDetail?homeworkDetail.play2:-1);
                break;
            case 3:
                unitItem.bindUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LetterPlayMatchActivity.start(getContext(),unit,words,goodsId,homeworkId);
                    }
                },null!=homeworkDetail?homeworkDetail.play3:-1);
                break;
            case 4:
                unitItem.bindUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        data.putInt("unit",unit);
                        // "fen" is 18 for this test and 24 for modes 5 to 7; "type" runs 0 to 3,
                        // equal to the mode minus four.
                        data.putInt("fen",18);
                        data.putString("des","Listen and write the first letter");
                        data.putString("btm_title","听音写首字母");
                        data.putInt("type",0);
                        // Modes 4 to 7 put the same keys in different orders; a Bundle is keyed,
                        // so the order does not matter.
                        data.putStringArrayList("letter_content", words);
                        data.putString("goodsId", goodsId);
                        data.putString("homeworkId",homeworkId);
                        IntentUtils.startActivity(getContext(), LetterTestActivity.class,data);
                    }
                },null!=homeworkDetail?homeworkDetail.test1:-1);
                break;
            case 5:
                unitItem.bindUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        data.putInt("unit",unit);
                        data.putInt("fen",24);
                        data.putString("des","Match letters");
                        data.putString("btm_title","同字母配对");
                        data.putInt("type",1);
                        data.putStringArrayList("letter_content", words);
                        data.putString("goodsId", goodsId);
                        data.putString("homeworkId",homeworkId);
                        IntentUtils.startActivity(getContext(), LetterTestActivity.class,data);
                    }
                },null!=homeworkDetail?homeworkDetail.test2:-1);
                break;
            case 6:
                unitItem.bindUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        data.putInt("unit",unit);
                        data.putInt("fen",24);
                        data.putString("des","Listen and click");
                        data.putString("btm_title","听音选择");
                        data.putInt("type",2);
                        data.putString("goodsId", goodsId);
                        data.putString("homeworkId",homeworkId);
                        data.putStringArrayList("letter_content", words);
                        IntentUtils.startActivity(getContext(), LetterTestActivity.class,data);
                    }
                },null!=homeworkDetail?homeworkDetail.test3:-1);
                break;
            case 7:
                unitItem.bindUnit(mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        data.putInt("unit",unit);
                        data.putInt("fen",24);
                        data.putString("des","Listen and repeat");
                        data.putString("btm_title","听音跟读");
                        data.putInt("type",3);
                        data.putString("goodsId", goodsId);
                        data.putString("homeworkId",homeworkId);
                        data.putStringArrayList("letter_content", words);
                        IntentUtils.startActivity(getContext(), LetterTestActivity.class,data);
                    }
                },null!=homeworkDetail?homeworkDetail.test4:-1);
                break;
        }
    }

    @Override
    protected String getSoundText() {
        // Without a homework id the fixed text "The alphabet" is used; otherwise the base class's
        // title.
        if(TextUtils.isEmpty(homeworkId))
            return "The alphabet";
        return getTitleText();
    }

    @Override
    protected int getTextArrayId() {
        return R.array.letter;
    }

    @Override
    protected int getUnitIndex() {
        return 8;
    }

    @Override
    protected ArrayList<String> splitWords(int unit) {
        ArrayList<String> content = new ArrayList<>();
        // unit is 1-based, so unit 0 would index -1 and throw. For example, an entry "A,a,B,b"
        // becomes "AaBb" and then ["A", "a", "B", "b"]; any other character, spaces included, also
        // becomes an entry.
        String text = unitTexts[unit-1].replace(",","");
        char[] chars = text.toCharArray();
        for (char c : chars) {
            content.add(String.valueOf(c));
        }
        return content;
    }

    @Override
    protected String getAudioPath() {
        // Asset path for the unit's audio clip.
        return "musics/The_alphabet.mp3";
    }
}
