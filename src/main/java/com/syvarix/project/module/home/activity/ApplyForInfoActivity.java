/*
 * Shows a paged list of application notices and lets the user audit a checked subset with status 1
 * or 0. initViews wires the list, its refresh and load-more listener and the four buttons, then
 * fetches page 1. loadData requests pages of 10, and its callback either replaces the list (page
 * 1) or appends to it, switching between the list with its bottom bar and the empty layout. audit
 * joins the checked ids, posts them with a status and reloads from page 1 on success. The pageNum
 * field is the paging state shared by the refresh, load-more and audit paths.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.adapter.ApplyInfoAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ApplyInfo;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 申请信息审核
 */

public class ApplyForInfoActivity extends BaseActivity {

    @FieldBinding(value = R.id.recycler)
    private XRecyclerView recyclerView;

    @FieldBinding(value = R.id.no_data_layout)
    private RelativeLayout noDataLayout;

    /**
     * Shown and hidden together with the list, so the audit buttons appear only when page 1 has
     * items.
     */
    @FieldBinding(value = R.id.app_bottom_layout)
    private RelativeLayout bottomLayout;

    /**
     * Created in initViews; it keeps the checked state that audit reads through getCheckedItems().
     */
    private ApplyInfoAdapter adapter;
    /**
     * Holds the page 1 list object that Gson built, with later pages appended to it; it stays null
     * until a non-empty page 1 arrives.
     */
    private List<ApplyInfo> applyInfos;
    /**
     * Next page to request. It starts at 1 and is reset to 1 by onRefresh() and after a successful audit.
     * It advances only when a full page of 10 arrives.
     */
    private int pageNum = 1;

    /**
     * The left bottom button audits with status 1 and the right one with status 0; both use the
     * adapter's current checked items.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_img:
                    finish();
                    break;
                case R.id.app_all_select_tv:
                    adapter.selectAll();
                    break;
                case R.id.app_bottom__left_tv:
                    audit(1);
                    break;
                case R.id.app_bottom_tv:
                    audit(0);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_for_info_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        // onRefresh() restarts paging from 1; onLoadMore() requests whatever page pageNum already points to.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadData(pageNum);
            }

            @Override
            public void onLoadMore() {
                loadData(pageNum);
            }
        });

        findViewById(R.id.back_img).setOnClickListener(clickListener);
        findViewById(R.id.app_all_select_tv).setOnClickListener(clickListener);
        findViewById(R.id.app_bottom__left_tv).setOnClickListener(clickListener);
        findViewById(R.id.app_bottom_tv).setOnClickListener(clickListener);
        // First load; pageNum is still 1 here, so the callback takes the replace-the-list branch.
        loadData(pageNum);
    }

    /**
     * The parameter hides the field: the parameter is the page this request asked for, and the
     * field is the next page to ask for. Example: page 1 returns 10 items, so the field becomes 2
     * but the parameter stays 1 and the list is replaced; load-more then requests 2, gets 4 items,
     * disables load-more and appends, leaving the field at 2.
     */
    private void loadData(final int pageNum) {
        RetrofitClient.getInstance().createService(HomeApi.class).getTeacherNoticeInfos(String.valueOf(pageNum), "10").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                try {
                    JSONObject jsonObject = new JSONObject(model);
                    // org.json's optString yields "" for a missing key, so a reply without "list"
                    // changes no views and only reaches the dialog dismissal below.
                    if (!StringUtils.isEmpty(jsonObject.optString("list"))) {
                        List<ApplyInfo> list = new Gson().fromJson(jsonObject.optString("list"),
                                new TypeToken<List<ApplyInfo>>() {
                                }.getType());
                        // a full page means more pages may follow
                        if (list.size() < 10) {
                            recyclerView.setLoadingMoreEnabled(false);
                        } else {
                            recyclerView.setLoadingMoreEnabled(true);
                            ApplyForInfoActivity.this.pageNum++;
                        }
                        // Tests the requested page (the parameter), not the advanced field, so a
                        // full page 1 still counts as a first page.
                        if (pageNum == 1) {
                            if (list == null || list.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // The reference is swapped, so later pages append into this new
                                // list and entries from before the refresh are dropped.
                                applyInfos = list;
                                adapter.setApplyInfos(applyInfos);
                                recyclerView.refreshComplete();
                            }
                        } else {
                            // Relies on applyInfos having been set by an earlier non-empty page 1
                            // load.
                            applyInfos.addAll(list);
                            adapter.setApplyInfos(applyInfos);
                            recyclerView.loadMoreComplete();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; execution still reaches
                    // dismissProgressDialog.
                    e.printStackTrace();
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                // Passes the page this request asked for, so the matching spinner is stopped.
                stopLoading(pageNum);
                ToastUtils.showToast(ApplyForInfoActivity.this, msg);
            }

            @Override
            public void onError(Throwable e) {
                stopLoading(pageNum);
                if (e.getMessage() != null) {
                    ToastUtils.showToast(ApplyForInfoActivity.this, e.getMessage());
                }
            }
        });
    }

    /**
     * Ends whichever spinner the request started: refresh for page 1, load-more for any later
     * page, then hides the progress dialog.
     */
    private void stopLoading(int requestedPage) {
        if (requestedPage == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        dismissProgressDialog();
    }

    /**
     * Builds a comma-joined id string: checked ids 5, 8 and 9 give "5,8,9", one item gives "5",
     * and none gives "", which is still sent.
     */
    private void audit(final int status) {
        ArrayList<ApplyInfo> applyInfos = adapter.getCheckedItems();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < applyInfos.size(); i++) {
            if (i == applyInfos.size() - 1) {
                sb.append(applyInfos.get(i).getNoticeInfoId());
            } else {
                sb.append(applyInfos.get(i).getNoticeInfoId() + ",");
            }
        }
        final String noticeInfoIds = sb.toString();
        RetrofitClient.getInstance().createService(HomeApi.class).auditApplyInfo(noticeInfoIds, status).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                ToastUtils.showToast(ApplyForInfoActivity.this, "审核成功");
                // The field is reset before reloading so the refreshed page 1 replaces the list
                // that holds the audited entries, and paging restarts at 2.
                ApplyForInfoActivity.this.pageNum = 1;
                loadData(ApplyForInfoActivity.this.pageNum);
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                ToastUtils.showToast(ApplyForInfoActivity.this, msg);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void setFullScreen() {
        // Sets the window to fullscreen before StatusBarUtils adjusts the status bar.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }
}
