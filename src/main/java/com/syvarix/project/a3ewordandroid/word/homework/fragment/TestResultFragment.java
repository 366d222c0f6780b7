/*
 * Shows a list of exercise results read from the "testData" argument in a single-column grid.
 * Nothing is fetched from the network. Each time the fragment resumes while its visibility hint is
 * true, loadTestResult reads the argument again and builds a fresh adapter over the bean's
 * exercise result list. Views are bound in onCreateView and released in onDestroyView.
 */
package com.syvarix.project.a3ewordandroid.word.homework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.LoadingDialog;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.homework.adapter.WordResultAdapter;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TeachTestResultBean;

/**
 * <p>Describe: 测试结果</p>
 */

public class TestResultFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.recycler_test)
    RecyclerView recyclerTest;
    private Context context;
    protected LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_test, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change reloads only when the fragment is already resumed; every other case
        // is routed to onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every visible resume, so the adapter is rebuilt from the arguments each time.
        if (getUserVisibleHint()) {
            loadTestResult();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 测试结果
     */
    private void loadTestResult() {
        // If the "testData" entry is absent, the method returns early and the list stays empty.
        TeachTestResultBean.QuestionResultBean quesResultBean = (TeachTestResultBean.QuestionResultBean) getArguments().getSerializable("testData");
        if (null == quesResultBean) {

            return;
        }

        showTestResult(quesResultBean);
    }

    private void showTestResult(TeachTestResultBean.QuestionResultBean testResultBean) {
        // One span makes this a single-column vertical list.
        recyclerTest.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        WordResultAdapter adapter = new WordResultAdapter(R.layout.test_result_item, testResultBean.getHomeworkExerciseResultList());
        recyclerTest.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
