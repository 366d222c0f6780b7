/*
 * Lists the classes a teacher manages and handles the actions on each row. Each onResume fetches
 * the class list again and fills the TeachClassAdapter, switching an empty-state layout on or off.
 * The adapter calls back into the TeachClassListener methods. These either open another activity
 * with the row's ids, or run a dialog and a request that reloads the list when it succeeds.
 * Network callbacks can arrive after the view is unbound, so list handling checks for a bound view
 * before touching it.
 */
package com.syvarix.project.module.home.fragment;

import android.app.Dialog;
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
import com.syvarix.project.module.home.activity.ApplyForInfoActivity;
import com.syvarix.project.module.home.activity.ClassResultSearchActivity;
import com.syvarix.project.module.home.activity.ClsMemberActivity;
import com.syvarix.project.module.home.activity.PopularityActivity;
import com.syvarix.project.module.home.adapter.TeachClassAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.widget.dialog.ClassIntroDialog;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatClassFragment extends BaseFragment implements TeachClassAdapter.TeachClassListener {

    @BindView(R.id.tch_cls_mange_recycler)
    RecyclerView tchClsMangeRecycler;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the bound
     * view fields that the list callback checks.
     */
    Unbinder unbinder;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    private TeachClassAdapter classAdapter;
    private ConfirmDialog dissolveDialog;
    protected LoadingDialog loadingDialog;
    /**
     * Holds the last list parsed from the server and is replaced as a whole on each successful
     * load.
     */
    private List<ClassInfoBean> classList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hot_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // initView uses the bound recycler, so it must run after ButterKnife.bind.
        initView();
        return view;
    }

    private void initView() {
        // The loading dialog is created here, so loadingDialog is non-null by the time any list
        // response arrives.
        showLoading();
        tchClsMangeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        classAdapter = new TeachClassAdapter(getContext(), this);
        tchClsMangeRecycler.setAdapter(classAdapter);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after onCreateView, so the list is fetched
        // each time the fragment returns to the foreground.
        loadClassList();
        super.onResume();
    }

    private void loadClassList() {
        // Always sends the fixed arguments "1" and "100" and never requests more, so the list
        // holds only what this single response returns.
        RetrofitClient.getInstance().createService(HomeApi.class).getClassAllPageList("1", "100").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                // A null bound view means onDestroyView has already run, so only the dialog is
                // closed and the response is dropped.
                if (noDataLayout == null) {
                    hideLoading();
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(model);
                    // optString yields an empty string when "list" is missing, and then neither
                    // the adapter nor the no-data layout changes, so the previous rows stay on
                    // screen.
                    if (!StringUtils.isEmpty(jObj.optString("list"))) {
                        classList = new Gson().fromJson(jObj.optString("list"), new TypeToken<List<ClassInfoBean>>() {
                        }.getType());
                        // A null or empty parse shows the no-data layout and clears the adapter's
                        // earlier items.
                        if (classList != null && classList.size() > 0) {
                            classAdapter.setItems(classList);
                            noDataLayout.setVisibility(View.INVISIBLE);
                        } else {
                            classAdapter.setItems(new ArrayList<ClassInfoBean>());
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the loading dialog still closes below.
                    e.printStackTrace();
                }
                // Dismissed directly because showLoading in initView has already created
                // loadingDialog.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures and server errors only close the loading dialog, and the list keeps its
                // current content.
                hideLoading();
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, tchClsMangeRecycler and noDataLayout stay null until the view is created
        // again.
        unbinder.unbind();
    }

    @Override
    public void onDissolve(final ClassInfoBean bean) {
        // Rows with platform type 0 are refused with a toast and never reach the confirmation
        // dialog.
        if (bean.getPlatformType() == 0) {
            ToastUtils.show(getContext(), "不能解散口语班级");
            return;
        }
        // Kept in a field so that both the choice callback and a later dissolve success can
        // dismiss it.
        dissolveDialog = new ConfirmDialog(getContext(), R.style.ActionSheetDialogStyle, "你确定要解散当前班级吗？\n如果解散，将无法重新恢复。",
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onChoice(Dialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                            // The id and platform type are sent as strings, and the dialog closes
                            // right after the request is queued, whichever choice was made.
                            dissolveClass(String.valueOf(bean.getClassId()), String.valueOf(bean.getPlatformType()));
                        }
                        dissolveDialog.dismiss();
                    }
                }).setTitleText("解散班级");
        dissolveDialog.show();
    }

    private void dissolveClass(String classId, String type) {
        RetrofitClient.getInstance().createService(HomeApi.class).dissolveClass(classId, type).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                ToastUtils.show(getContext(), "解散成功");
                dissolveDialog.dismiss();
                // On success the list is reloaded so the dissolved class drops out; failures and
                // errors give the user no feedback.
                loadClassList();
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onError(String errorMessage, int errorCode) {

            }
        });
    }

    @Override
    public void onMember(ClassInfoBean bean) {
        Intent intent = new Intent(getContext(), ClsMemberActivity.class);
        // Every extra is a String, including the numeric class id and the platform type.
        intent.putExtra("classId", String.valueOf(bean.getClassId()));
        intent.putExtra("className", String.valueOf(bean.getName()));
        intent.putExtra("platformType", String.valueOf(bean.getPlatformType()));
        startActivity(intent);
    }

    @Override
    public void onIntro(final ClassInfoBean bean) {
        ClassIntroDialog classIntroDialog = new ClassIntroDialog(getContext(), R.style.ActionSheetDialogStyle, bean.getClassDesc(), 1,
                new ClassIntroDialog.SaveListener() {
                    @Override
                    public void onSave(String classDesc) {
                        // Only the description changes, and the current name is sent back
                        // unchanged.
                        updateClass(String.valueOf(bean.getClassId()), bean.getName(), classDesc);
                    }
                });
        // The edit mode follows the row's platform type.
        classIntroDialog.setEditMode(bean.getPlatformType());
        classIntroDialog.show();
    }

    private void updateClass(String classId, String className, String classDesc) {
        RetrofitClient.getInstance().createService(HomeApi.class).updateClass(classId, className, classDesc).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                ToastUtils.show(getContext(), "修改成功");
                // Reloads so the row shows the saved description; server errors show their
                // message, while network failures are silent.
                loadClassList();
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                ToastUtils.show(getContext(), errorMessage);
            }
        });
    }

    @Override
    public void onPopularity(ClassInfoBean bean) {
        Intent intent = new Intent(getContext(), PopularityActivity.class);
        intent.putExtra("classId", String.valueOf(bean.getClassId()));
        intent.putExtra("type", String.valueOf(bean.getPlatformType()));
        intent.putExtra("className", bean.getName());
        startActivity(intent);
    }

    @Override
    public void onScoreLine(ClassInfoBean bean) {
        Intent intent = new Intent(getContext(), ClassResultSearchActivity.class);
        Bundle bundle = new Bundle();
        // Unlike the other navigations, the class id goes as a long under the key ClassId inside a
        // Bundle.
        bundle.putLong("ClassId", bean.getClassId());
        bundle.putString("ClassName", bean.getName());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onApply(ClassInfoBean bean) {
        // No row data is passed, and the bean is ignored.
        startActivity(new Intent(getContext(), ApplyForInfoActivity.class));
    }

    /**
     * Show loading dialog
     */
    public void showLoading() {
        // The dialog is created once and reused for the fragment's life, and showing it again
        // while visible is skipped.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Hide loading dialog
     */
    public void hideLoading() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
