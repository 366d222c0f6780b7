/*
 * Creates a fragment that carries an exercise in its arguments and inflates the
 * fragment_english_words_lyrics layout; initData reads that exercise back into a local variable.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import com.syvarix.project.a3ewordandroid.word.fragment.BaseWordFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;

public class LookEnglishWordLyrics extends BaseWordFragment {
    /**
     * Stores the exercise under "exercisesBean", the key initData reads.
     */
    public static Fragment newInstance(TestWordBean exercisesBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercisesBean", exercisesBean);
        Fragment fragment = new LookEnglishWordLyrics();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_english_words_lyrics, null);
        return view;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        TestWordBean exercisesBean = (TestWordBean) arguments.get("exercisesBean");
    }
}
