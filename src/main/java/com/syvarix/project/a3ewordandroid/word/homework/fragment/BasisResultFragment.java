/*
 * Inflates an expandable list and fills it from a WordList parsed with Gson from the JSON string
 * passed as a fragment argument, then expands every group. onCreateView reads the string stored
 * under getResultKey(), so a subclass can reuse the same view by overriding only that key.
 */
package com.syvarix.project.a3ewordandroid.word.homework.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.GsonHolder;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.homework.bean.WordList;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.WordListAdapter;

/**
 * <p>Describe: 基础学习结果</p>
 * A student's word-card results: the JSON text under "basisData" (book, unit, words with learnt),
 * learnt and not learnt words per unit.
 */
public class BasisResultFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_basis, container, false);
        ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.expenlist);
        // With no arguments, or an empty value under the key, no adapter is set, so the layout
        // shows with no rows.
        String result = getArguments() == null ? null : (String) getArguments().getSerializable(getResultKey());
        if (!TextUtils.isEmpty(result)) {
            WordList wordList = GsonHolder.getGson().fromJson(result, WordList.class);
            if (wordList != null && wordList.getWordsViewProList() != null) {
                WordListAdapter adapter = new WordListAdapter(getActivity(), wordList);
                listView.setAdapter(adapter);
                // Groups are expanded only after setAdapter, because the group count comes from
                // the adapter.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
            }
        }
        return view;
    }

    /**
     * This is the argument key that holds the result JSON; ExpendResultFragment overrides it.
     */
    protected String getResultKey() {
        return "basisData";
    }
}
