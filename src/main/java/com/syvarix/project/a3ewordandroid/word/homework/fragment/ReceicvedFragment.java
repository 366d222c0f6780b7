/*
 * Shows the homework a student has received, filtered by one of the classes the student has
 * joined. On creation, and whenever the fragment resumes while its visibility hint is true,
 * loadClasses fetches the joined classes. When that list is non-empty, it builds the class
 * dropdown and calls loadHomework, which fetches homework for the current classId and switches
 * between the data and no-data layouts. Picking a different class or pulling to refresh reloads
 * the homework. Tapping a row opens ShowWordActivity, and a row's comment button opens
 * TeacherCommentActivity. One LoadingDialog is shown when a request starts and dismissed in its
 * callbacks.
 */
package com.syvarix.project.a3ewordandroid.word.homework.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LoadingDialog;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.RefreshCustomView;
import com.syvarix.project.a3ewordandroid.widge.DropdownPopup;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.homework.adapter.ReceiveHomeworkAdapter;
import com.syvarix.project.a3ewordandroid.word.homework.activity.ShowWordActivity;
import com.syvarix.project.a3ewordandroid.word.homework.activity.TeacherCommentActivity;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ComObj;
import com.syvarix.project.a3ewordandroid.word.homework.bean.JoinClassBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ReceiveHomeworkBean;
import com.syvarix.project.utils.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Describe: 收到的作业</p>
 */

public class ReceicvedFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * below hold views only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_homework)
    RecyclerView recyclerHomework;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.view_line)
    TextView viewLine;
    @BindView(R.id.easy_refresh)
    EasyRefreshLayout easyRefresh;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_empty1)
    TextView tvEmpty1;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    private HomeworkApi homeworkApi;
    private Context context;
    /**
     * Replaced by each successful class response; dropdown positions index into it in the same
     * order the names were added in initClassPopup.
     */
    private List<JoinClassBean> classList;
    /**
     * Created once in onCreateView and then cleared and refilled in place, so the adapter and the
     * comment-button handler keep reading the same list object.
     */
    private List<ReceiveHomeworkBean> homeworkList;
    private String className = "";
    /**
     * Sent with every homework request; it starts empty and changes only when a different class is
     * picked in the dropdown.
     */
    private String classId = "";
    /**
     * Stays null until the first non-empty class list arrives, so clicks on the class header do
     * nothing before then.
     */
    private DropdownPopup classPopup;
    protected LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_received, null);
        unbinder = ButterKnife.bind(this, view);
        tvEmpty.setText("您暂未收到作业~");

        homeworkApi = RetrofitClient.getInstance().createService(HomeworkApi.class);
        classList = new ArrayList<>();
        homeworkList = new ArrayList<>();
        // context comes from onAttach, which runs before onCreateView, so it is already set here.
        easyRefresh.setRefreshHeadView(new RefreshCustomView(context));
        easyRefresh.setLoadMoreModel(LoadModel.NONE);
        // Only onRefreshing() is given work here: it reloads the homework list for the current
        // classId. onLoadMore() is left empty, and load-more is switched off just above.
        easyRefresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {

            @Override
            public void onRefreshing() {
                loadHomework();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // First class fetch; onResume can start another one when the fragment is visible.
        loadClasses();

        return view;
    }

    /**
     * 学生加入的班级
     */
    private void loadClasses() {
        showLoading();
        homeworkApi.getJoinedClasses().enqueue(new HttpCallback<List<JoinClassBean>>() {

            @Override
            public void onSuccess(List<JoinClassBean> joinClassBeans) {
                // An empty response leaves the popup and homework as they were, so the screen
                // keeps whatever it showed before.
                classList = joinClassBeans;
                if (classList.size() != 0) {
                    initClassPopup();
                    loadHomework();
                }

                hideLoading();
            }

            @Override
            public void onError(String msg) {
                // On failure only the dialog is closed; classList and the popup keep their
                // previous values.
                hideLoading();
            }
        });
    }

    /**
     * 设置班级列表数据
     */
    private void initClassPopup() {
        // Names are added in classList order, so the position the popup reports maps straight back
        // to classList.get(position).
        ArrayList<String> classes = new ArrayList<>();
        for (int i = 0; i < classList.size(); i++) {
            classes.add(classList.get(i).getClassname());
        }

        classPopup = new DropdownPopup(getActivity(), classes, new DropdownPopup.ItemSelectListener() {

            @Override
            public void onItemSelected(int position) {
                if (classList.size() == 0) {
                    return;
                }

                JoinClassBean classBean = classList.get(position);
                // Reselecting the class already held in classId skips the reload; otherwise the id
                // is stored as a string before loadHomework runs, so the request uses the new
                // class.
                if (null != classBean && !classId.equals(classBean.getClassesid())) {
                    classId = classBean.getClassesid() + "";
                    className = classBean.getClassname();
                    tvClass.setText(className);
                    loadHomework();
                }
            }
        });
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
        // Reloads classes, and through them homework, each time the fragment resumes while its
        // visibility hint is true.
        if (getUserVisibleHint()) {
            loadClasses();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 作业列表数据
     */
    private void loadHomework() {
        showLoading();
        // Requests homework for whatever classId holds at call time; the first argument is the
        // same on every call.
        homeworkApi.getReceivedHomeworks("2", classId).enqueue(new HttpCallback<List<ReceiveHomeworkBean>>() {

            @Override
            public void onSuccess(List<ReceiveHomeworkBean> receiveHomeworkBeans) {
                // The response can arrive after onDestroyView has cleared the bound views; a null
                // llNodata means the views are gone, so only the dialog is closed.
                if (llNodata == null) {
                    hideLoading();
                    return;
                }
                // Refilled in place rather than replaced, so references held elsewhere to
                // homeworkList stay current.
                homeworkList.clear();
                homeworkList.addAll(receiveHomeworkBeans);
                // An empty response shows the no-data layout, and a non-empty one rebuilds the
                // list before showing the data layout; INVISIBLE keeps the hidden layout's space.
                if (homeworkList.size() == 0) {
                    llNodata.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.INVISIBLE);
                } else {
                    showHomeworkList(homeworkList);

                    llNodata.setVisibility(View.INVISIBLE);
                    llData.setVisibility(View.VISIBLE);
                }
                // Ends the pull-to-refresh animation in both branches, including loads that came
                // from a class selection rather than a pull.
                easyRefresh.refreshComplete();
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                if (llNodata == null) {
                    hideLoading();
                    return;
                }
                // On error the rows already shown stay; the no-data layout appears only if nothing
                // has been loaded yet.
                if (homeworkList.size() == 0) {
                    llNodata.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.INVISIBLE);
                }
                easyRefresh.refreshComplete();
                hideLoading();
            }
        });
    }

    /**
     * 作业列表
     */
    private void showHomeworkList(List<ReceiveHomeworkBean> homeworks) {
        // A new layout manager and adapter are created on every successful load; the only caller
        // passes homeworkList.
        recyclerHomework.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ReceiveHomeworkAdapter adapter = new ReceiveHomeworkAdapter(R.layout.item_lv_homework, homeworks, context);
        recyclerHomework.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the list the adapter was built on, so position matches the tapped
                // row.
                ReceiveHomeworkBean homeworkBean = homeworks.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("homeworkListBean", homeworkBean);
                bundle.putInt("workType", 2);
                bundle.putString("studyType", homeworkBean.getStudyType());
                IntentUtils.startActivity(getActivity(), ShowWordActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_more:
                        // Flips the tapped row's expend flag on the adapter's own data and redraws
                        // all rows so the change is displayed.
                        List<ReceiveHomeworkBean> bookBeans = adapter.getData();
                        bookBeans.get(position).setExpend(!bookBeans.get(position).isExpend());
                        adapter.notifyDataSetChanged();
                        break;

                    case R.id.tv_dianping:
                        // homeworkList is the list the adapter was built on, so position indexes
                        // the tapped homework here too.
                        int homeworkId = homeworkList.get(position).getHomeworkId();

                        // The comment request combines the tapped homework's class and id with the
                        // logged-in user from UserCache; numeric ids become strings through + "".
                        ComObj comObj = new ComObj();
                        comObj.setClassname(homeworkList.get(position).getClassName());
                        comObj.setClassid(homeworkList.get(position).getClassesId() + "");
                        comObj.setAssignmentid(homeworkId + "");
                        comObj.setStudentid(UserCache.getUserInfo().getUserId() + "");
                        comObj.setName(UserCache.getUserInfo().getRealName());
                        comObj.setTruename("查看点评");
                        comObj.setCommentFromWhere(1);
                        comObj.setIsClass(0);

                        Intent intent = new Intent(getActivity(), TeacherCommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", comObj);
                        intent.putExtras(bundle);
                        // Opened for a result under request code 1001.
                        startActivityForResult(intent, 1001);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; network callbacks that arrive later see them as null, which
        // is why loadHomework checks llNodata.
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        // Created on first use and then reused; the isShowing check keeps back-to-back requests,
        // such as classes followed by homework, from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already closed, so every callback can
        // call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Both the class label and its container toggle the dropdown anchored under viewLine; before
     * classes have loaded, classPopup is null and the click is ignored.
     */
    @OnClick({R.id.ll_class, R.id.tv_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_class:
            case R.id.tv_class:
                if (classPopup != null) {
                    classPopup.toggle(viewLine);
                }
                break;
        }
    }

}
