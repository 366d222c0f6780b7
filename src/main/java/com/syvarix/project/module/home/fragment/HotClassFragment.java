/*
 * Shows a list of popular classes and reacts to taps on its rows. onCreateView inflates the
 * layout, binds the recycler and empty-state views through ButterKnife and attaches a
 * HotClassAdapter that reports row taps back to this fragment. onResume then fetches the list from
 * HomeApi each time the fragment comes to the front. Row callbacks open dialogs for joining a
 * class, for reading or editing its description, and for a teacher profile that a second request
 * fetches. classApi is set by the list load and reused by the profile request, and one lazily made
 * LoadingDialog is shared by both.
 */
package com.syvarix.project.module.home.fragment;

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
import com.syvarix.project.module.home.adapter.HotClassAdapter;
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.module.home.bean.UserInfo;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.GsonProvider;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.ClassIntroDialog;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.syvarix.project.widget.dialog.JoinClassDialog;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.syvarix.project.widget.dialog.TeacherIntroDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 热门班级列表
 */
public class HotClassFragment extends BaseFragment implements HotClassAdapter.HotClassListener {

    /**
     * Bound in onCreateView and set back to null by unbind in onDestroyView, so code that runs
     * after the view is gone sees null here.
     */
    @BindView(R.id.tch_cls_mange_recycler)
    RecyclerView hotClassRecycler;
    /**
     * Created once per view in initRecyclerView with this fragment as its listener; each
     * successful list load hands it the parsed classes.
     */
    private HotClassAdapter adapter;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls it so the bound views are released.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and ButterKnife.bind must run before
        // initRecyclerView, which reads hotClassRecycler.
        View root = inflater.inflate(R.layout.hot_fragment, null);
        unbinder = ButterKnife.bind(this, root);
        initRecyclerView();
        return root;
    }

    private void initRecyclerView() {
        hotClassRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HotClassAdapter(getContext(), this);
        hotClassRecycler.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView fetches the list again every time the fragment
        // resumes, not only when it is first created.
        loadHotClasses();
    }

    /**
     * Last parsed response; each successful load replaces it wholesale.
     */
    private List<ClassInfoBean> classList;
    private ConfirmDialog confirmDialog;
    /**
     * Assigned by loadHotClasses and read by showTeacherInfo; rows only appear after a load
     * succeeds, and that load set this field first.
     */
    private HomeApi classApi;


    private void loadHotClasses() {
        classApi = RetrofitClient.getInstance().createService(HomeApi.class);
        classApi.getPopularClass().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                // Dismisses a loading dialog if one is up; the list request itself never shows
                // one.
                hideLoading();
                // noDataLayout is null once unbind has run, so a reply that arrives after
                // onDestroyView is dropped instead of touching released views.
                if (noDataLayout == null) {
                    return;
                }
                // An absent body or the literal text null means there are no classes: the
                // empty-state layout is shown and the adapter keeps whatever it had.
                if (s == null || s.equals("null")) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // The body is a bare JSON array of classes, parsed with the shared Gson into a
                // list that replaces the adapter's contents.
                classList = GsonProvider.getGson().fromJson(s, new TypeToken<List<ClassInfoBean>>() {
                }.getType());
                adapter.setClasses(classList);
            }

            // Server errors and network failures leave the current list and the empty-state view
            // unchanged.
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
    public void onItemClick(ClassInfoBean bean) {
    }

    @Override
    public void onCountClick(ClassInfoBean bean) {

    }


    @Override
    public void onApplyClick(ClassInfoBean bean) {
        // A user cannot join a class whose creator id equals the cached user's id; the join dialog
        // is only built for other users' classes.
        if (bean.getCreatorId() == UserCache.getUserInfo().getUserId()) {
            ToastUtils.showToast(null, "您不能加入自己创建的班级！");
            return;
        }
        JoinClassDialog dialog = new JoinClassDialog(getActivity());
        dialog.setClassInfo(bean);
        dialog.showDialog();
    }


    @Override
    public void onIntroClick(ClassInfoBean bean) {
        ClassIntroDialog dialog;
        // The creator gets the dialog with mode 1 and a save listener that sends the edited
        // description, while anyone else gets mode 0 with no listener; both branches set the
        // dialog's edit mode from the class's platform type.
        if (bean.getCreatorId() == UserCache.getUserInfo().getUserId()) {
            dialog = new ClassIntroDialog(getContext(), R.style.ActionSheetDialogStyle, bean.getClassDesc(), 1, new ClassIntroDialog.SaveListener() {
                @Override
                public void onSave(String classDesc) {
                    // The class id is sent as a string together with the current class name, so
                    // the name stays as it was and only the new description is submitted.
                    updateClassInfo(String.valueOf(bean.getClassId()), bean.getName(), classDesc);
                }
            });
            dialog.setEditMode(bean.getPlatformType());
            dialog.show();
        } else {
            dialog = new ClassIntroDialog(getContext(), R.style.ActionSheetDialogStyle, bean.getClassDesc(), 0, null);
            dialog.setEditMode(bean.getPlatformType());
            dialog.show();
        }
    }

    private void updateClassInfo(String classId, String className, String classDesc) {
        // A fresh service is created here instead of using classApi; on success the list is
        // reloaded so the row shows the new description, and on error the server's message is
        // toasted.
        RetrofitClient.getInstance().createService(HomeApi.class).updateClass(classId, className, classDesc).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast(getContext(), "修改成功");
                loadHotClasses();
            }

            @Override
            public void onError(String s, int i) {
                ToastUtils.showToast(getContext(), s);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    @Override
    public void onTeachClick(ClassInfoBean bean) {
        showTeacherInfo(bean);
    }

    @Override
    public void onAvatarClick(ClassInfoBean bean) {
        showTeacherInfo(bean);
    }

    /**
     * Both teacher-area taps and avatar taps lead here. The loading dialog is shown first and
     * hidden on every outcome, including the early return when the class has no teacher info.
     */
    private void showTeacherInfo(ClassInfoBean bean) {
        showLoading();
        if (bean.getTeacherInfo() == null) {
            hideLoading();
            return;
        }
        // The profile is requested by the class creator's id, the fixed argument "0" and the
        // teacher's platform type, all passed as strings.
        classApi.getUserInfo(String.valueOf(bean.getCreatorId()), "0", String.valueOf(bean.getTeacherInfo().getPlatformType())).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                // A body that parses to null, such as an empty one, is reported as bad server data
                // and no dialog opens.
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
     * Created on first use with the hosting activity and reused afterwards.
     */
    protected LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // Returning early when the dialog is already up keeps overlapping calls from stacking
        // dialogs.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Works even if showLoading never ran or the dialog is already closed, because it only
        // dismisses a dialog that is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
