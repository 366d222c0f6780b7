/*
 * Loads the homework list from HomeworkApi with a fixed status and shows it in a RecyclerView, one
 * HomeworkListBean per row. homeworkList is the one list shared by the adapter and both click
 * listeners, so adapter positions index it directly. The list reloads each time the fragment
 * becomes visible, from onResume when it is not hidden and from onHiddenChanged when it is shown.
 * An empty result reveals tvEmpty. Tapping a row opens ClassCompletionDetailActivity with its
 * bean; tapping a child view toggles the row's expanded state or opens TeacherCommentActivity.
 */
package com.syvarix.project.a3ewordandroid.word.homework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.homework.activity.ClassCompletionDetailActivity;
import com.syvarix.project.a3ewordandroid.word.homework.activity.TeacherCommentActivity;
import com.syvarix.project.a3ewordandroid.word.homework.adapter.HomeworkAdapter;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ComObj;
import com.syvarix.project.a3ewordandroid.word.homework.bean.HomeworkListBean;
import com.syvarix.project.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Describe: 布置的作业</p>
 * The teacher's word homework, one row per class: a row opens the class completion page, "点评"
 * the class comments.
 */
public class DecorateFragment extends BaseFragment {
    /** Same status the student list asks for. */
    private static final String HOMEWORK_STATUS = "2";

    private RecyclerView recyclerHomework;
    private TextView tvEmpty;
    private HomeworkApi homeworkApi;
    /**
     * The adapter holds this list by reference, and it is only cleared and refilled, never
     * replaced, so the adapter always sees the current rows.
     */
    private final List<HomeworkListBean> homeworkList = new ArrayList<>();
    private HomeworkAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decorate, container, false);
        recyclerHomework = (RecyclerView) view.findViewById(R.id.recycler_homework);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvEmpty.setText("您暂未布置作业~");
        homeworkApi = RetrofitClient.getInstance().createService(HomeworkApi.class);
        recyclerHomework.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new HomeworkAdapter(R.layout.item_lv_homework, homeworkList, getActivity(), 1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ClassCompletionDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row's whole bean goes as a Serializable extra under homeworkBean.
                bundle.putSerializable("homeworkBean", homeworkList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeworkListBean homework = homeworkList.get(position);
                switch (view.getId()) {
                    case R.id.rl_more:
                        // Flips the row's expend flag and redraws all rows so the new state is
                        // shown.
                        homework.setExpend(!homework.isExpend());
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_dianping:
                        // Builds a class-level comment request from the row: class name, class id,
                        // and the homework id turned into a string with + "".
                        ComObj comBean = new ComObj();
                        comBean.setClassname(homework.getClassesName());
                        comBean.setClassid(homework.getClassesId());
                        comBean.setAssignmentid(homework.getWordsHomeworkId() + "");
                        comBean.setTruename("查看点评");
                        comBean.setCommentFromWhere(0);
                        comBean.setIsClass(1);
                        Intent intent = new Intent(getActivity(), TeacherCommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", comBean);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1001);
                        break;
                }
            }
        });
        recyclerHomework.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires for a hidden fragment; the isHidden check skips loading then, and
        // onHiddenChanged(false) loads once the fragment is shown.
        if (!isHidden()) {
            loadHomework();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadHomework();
        }
    }

    private void loadHomework() {
        showLoading();
        homeworkApi.getHomeworkListByStatus(HOMEWORK_STATUS, null).enqueue(new HttpCallback<List<HomeworkListBean>>() {
            @Override
            public void onSuccess(List<HomeworkListBean> data) {
                hideLoading();
                // The callback may run after the view is gone. The loading indicator is hidden
                // first in every case, but the list and views are touched only while isActive() is
                // true.
                if (!isActive()) {
                    return;
                }
                // Clearing before adding replaces the old rows; a null reply leaves the list
                // empty, which makes tvEmpty visible.
                homeworkList.clear();
                if (data != null) {
                    homeworkList.addAll(data);
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(homeworkList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                // The error toast shows only while the fragment is active, so a late failure does
                // not reach for a detached activity.
                if (isActive()) {
                    ToastUtils.showToast(getActivity(), errorMsg);
                }
            }
        });
    }
}
