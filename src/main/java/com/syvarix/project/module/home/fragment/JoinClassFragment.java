/*
 * Lists the classes the current user has joined and handles actions on each row. onCreateView
 * binds the recycler and empty-state views and attaches a TeacherClassAdapter that reports back to
 * this fragment, and onResume fetches the joined classes again each time. Row actions open
 * homework, the class description, a popularity or member screen, or the teacher profile, and a
 * long press lets the user leave a class after confirming. classApi and classList are filled by
 * the list load and used later by the leave and profile requests, so those depend on a load having
 * happened.
 */
package com.syvarix.project.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.activity.PopularityActivity;
import com.syvarix.project.module.home.activity.StudentAndTeachActivity;
import com.syvarix.project.module.home.adapter.TeacherClassAdapter;
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.module.home.bean.UserInfo;
import com.syvarix.project.module.homework.activity.StudentHomeworkActivity;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.widget.dialog.ClassIntroDialog;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.syvarix.project.widget.dialog.TeacherIntroDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我参加的班级
 */
public class JoinClassFragment extends BaseFragment implements TeacherClassAdapter.TeacherClassListener {

    @BindView(R.id.tch_cls_mange_recycler)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Receives the parsed class list; leaving a class removes the bean from classList and then
     * notifies this adapter.
     */
    private TeacherClassAdapter adapter;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the popular-classes screen, so the recycler and empty-state ids
        // match those bindings.
        View root = inflater.inflate(R.layout.hot_fragment, null);
        unbinder = ButterKnife.bind(this, root);
        initRecyclerView();
        return root;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TeacherClassAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume keeps the list current after returning from another screen.
        loadJoinedClasses();
    }

    /**
     * The list last handed to the adapter; removeClass removes entries from it directly.
     */
    private List<ClassInfoBean> classList;
    private HomeApi classApi;

    private void loadJoinedClasses() {
        classApi = RetrofitClient.getInstance().createService(HomeApi.class);
        // Passes "1" and "100" to the paged list call; only this single request is made, with no
        // follow-up for further pages.
        classApi.getMyJoinClassPageList("1", "100").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                // Null after onDestroyView, so replies that arrive late are ignored.
                if (noDataLayout == null) {
                    return;
                }
                try {
                    if (s == null || s.equals("null")) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Unlike the popular list, this body is an object whose list field holds the
                    // array. optString yields an empty string when the field is missing, and then
                    // the adapter is left unchanged.
                    JSONObject object = new JSONObject(s);
                    if (!StringUtils.isEmpty(object.optString("list"))) {
                        classList = new Gson().fromJson(object.optString("list"), new TypeToken<List<ClassInfoBean>>() {
                        }.getType());
                        adapter.setItems(classList);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object lands here and is only printed; the list
                    // stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, int i) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onHomework(ClassInfoBean bean) {
        StudentHomeworkActivity.start(getContext(), bean);
    }

    private ConfirmDialog confirmDialog;

    /**
     * Asks the server to remove the user from the class. Only on success is the bean dropped from
     * classList and the adapter told to redraw, so an error or failure leaves the row in place.
     */
    private void removeClass(ClassInfoBean classInfo) {
        classApi.secedeFromClass(String.valueOf(classInfo.getClassId())).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast(getContext(), "退出成功");
                // confirmDialog is the one built in onLongPress.
                confirmDialog.dismiss();
                classList.remove(classInfo);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String s, int i) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    @Override
    public void onIntro(ClassInfoBean bean) {
        // Always read-only here: mode 0 and no save listener, with no check of who created the
        // class.
        ClassIntroDialog dialog = new ClassIntroDialog(getContext(), R.style.ActionSheetDialogStyle, bean.getClassDesc(), 0, null);
        dialog.setEditMode(bean.getPlatformType());
        dialog.show();
    }

    @Override
    public void onPopularity(ClassInfoBean bean) {
        // The class id and platform type are sent as strings under the keys classId and type,
        // along with the class name.
        Intent intent = new Intent(getContext(), PopularityActivity.class);
        intent.putExtra("classId", String.valueOf(bean.getClassId()));
        intent.putExtra("type", String.valueOf(bean.getPlatformType()));
        intent.putExtra("className", bean.getName());
        startActivity(intent);
    }

    @Override
    public void onTeachLayout(ClassInfoBean bean) {
        showTeacherInfo(bean);
    }

    @Override
    public void onAvatar(ClassInfoBean bean) {
        showTeacherInfo(bean);
    }

    @Override
    public void onCount(ClassInfoBean bean) {
        Intent intent = new Intent(getContext(), StudentAndTeachActivity.class);
        // Here classId is put with the getter's own type rather than as a string as in
        // onPopularity, so StudentAndTeachActivity must read it with the matching getter.
        intent.putExtra("classId", bean.getClassId());
        startActivity(intent);
    }

    @Override
    public void onLongPress(ClassInfoBean bean) {
        // Classes with platform type 0 cannot be left; the toast tells the user they are
        // spoken-language classes.
        if(bean.getPlatformType()==0){
            ToastUtils.showToast(getContext(),"不能退出口语班级");
            return;
        }
        // The field is assigned before show, so the lambda can reach it. The dialog is dismissed
        // whether the user confirms or cancels, and only a confirm starts removeClass.
        confirmDialog = new ConfirmDialog(getContext(), R.style.ActionSheetDialogStyle, "你确定要退出当前班级吗？\n" +
                "如果退出，你将无法接收与本班级相关的信息！\n" +
                "包括作业与公告等。", (dialog, confirm) -> {
            if (confirm) {// 退出这个班级
                removeClass(bean);
            }
            confirmDialog.dismiss();
        }).setTitleText("退出班级");
        confirmDialog.show();
    }

    private void showTeacherInfo(ClassInfoBean bean) {
        showLoading();
        // Requests the profile by creator id, the fixed "0" and the teacher's platform type, using
        // the classApi set by the last list load; the loading dialog is hidden on success, error
        // and failure alike.
        classApi.getUserInfo(String.valueOf(bean.getCreatorId()), "0", String.valueOf(bean.getTeacherInfo().getPlatformType())).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                // A body that parses to null is reported as bad data and no dialog is shown.
                UserInfo userInfo = new Gson().fromJson(s, new TypeToken<UserInfo>() {
                }.getType());
                if (userInfo == null) {
                    ToastUtils.showToast(null, "后台数据错误");
                    return;
                }
                TeacherIntroDialog dialog = new TeacherIntroDialog(getContext(), R.style.ActionSheetDialogStyle, userInfo);
                dialog.show();
            }

            @Override
            public void onError(String s, int i) {
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
            }
        });
    }

    /**
     * Made on the first showLoading call and reused afterwards.
     */
    protected LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // If the dialog is already showing there is nothing to do, so repeated calls don't stack
        // dialogs.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
