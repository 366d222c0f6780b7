/*
 * Shows a class's popularity ranking in a list and lets the user follow, or leave a message for,
 * any person in it. onCreate runs initViews, which wires the adapter with this activity as its
 * action listener and reads classId and className from the launching Intent. initViews then calls
 * loadPopularity for page 1, which also creates the apiService that onFollowClick later reuses, so
 * follow clicks rely on a load having started first. Adapter callbacks arrive at onMessageClick,
 * which opens a PostMessageDialog and passes the text to sendMessage, and at onFollowClick, which
 * toggles the item's follow state in place after the server confirms.
 */
package com.syvarix.project.module.home.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.adapter.PopularityAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.PopularityBean;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.PostMessageDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class PopularityActivity extends BaseActivity implements PopularityAdapter.PopularityActionListener {

    @FieldBinding(value = R.id.recycler)
    private XRecyclerView recyclerView;

    @FieldBinding(value = R.id.no_data_layout)
    private RelativeLayout noDataLayout;

    @FieldBinding(value = R.id.class_name)
    private TextView classNameText;

    private PopularityAdapter adapter;
    /**
     * List handed to the adapter: the first page's result replaces it, and later pages are
     * appended to it, so it must be non-null before any response for a page other than 1 arrives.
     */
    private List<PopularityBean> popularityList;
    private String classId;
    private HomeApi apiService;
    /**
     * Next page number; loadPopularity raises it only when a response holds at least 10 rows.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_popularity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void initWindow() {
        // Requests a fullscreen window, then leaves status bar styling to StatusBarUtils.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(PopularityActivity.this);
    }

    private void initViews() {
        showProgressDialog();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PopularityAdapter(this, this);
        recyclerView.setAdapter(adapter);

        classId = getIntent().getStringExtra("classId");
        // The title is the className extra followed by a fixed suffix; if the extra is missing,
        // string concatenation puts the text "null" before the suffix.
        classNameText.setText(getIntent().getStringExtra("className") + "班人气榜");
        // backClickListener checks the view id, so it only finishes the activity when attached to
        // back_img.
        findViewById(R.id.back_img).setOnClickListener(backClickListener);
        loadPopularity(page);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_img:
                    finish();
                    break;
            }
        }
    };

    /**
     * Fetches the ranking for classId and the Intent's "type" extra; the page argument is not sent
     * with the request and only decides, in the callback, whether the result replaces the list or
     * is appended to it.
     */
    private void loadPopularity(final int page) {
        showProgressDialog();
        apiService = RetrofitClient.getInstance().createService(HomeApi.class);
        apiService.getPopularityList(classId, getIntent().getStringExtra("type"))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        if (!StringUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            List<PopularityBean> result = gson.fromJson(json, new TypeToken<List<PopularityBean>>() {
                            }.getType());
                            // A batch of 10 or more rows advances the field page (the parameter of
                            // the same name is unchanged); in both branches load-more is left
                            // disabled.
                            if (result != null && result.size() >= 10) {
                                recyclerView.setLoadingMoreEnabled(false);
                                PopularityActivity.this.page++;
                            } else {
                                recyclerView.setLoadingMoreEnabled(false);
                            }
                            // This compares the method parameter, not the field, so it reflects
                            // the page that was requested even after the field was incremented
                            // above.
                            if (page == 1) {
                                // A null or empty first page hides the list and shows the no-data
                                // layout instead.
                                if (result == null || result.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                    popularityList = result;
                                    adapter.setPopularities(popularityList);
                                    recyclerView.refreshComplete();
                                }
                            } else {
                                popularityList.addAll(result);
                                adapter.setPopularities(popularityList);
                                recyclerView.loadMoreComplete();
                            }
                        }
                        // Reached on every success path, so an empty body just dismisses the
                        // dialog and leaves the current view unchanged.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String content, int errorCode) {
                        dismissProgressDialog();
                        ToastUtils.showToast(PopularityActivity.this, content);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissProgressDialog();
                        t.printStackTrace();
                        ToastUtils.showToast(PopularityActivity.this, "网络连接失败");
                    }
                });
    }

    @Override
    public void onMessageClick(final PopularityBean item) {
        // The dialog's single callback reports both cancel and post, told apart by isPostClicked.
        PostMessageDialog dialog = new PostMessageDialog(this, R.style.ActionSheetDialogStyle, new PostMessageDialog.PostListener() {
            @Override
            public void onPost(Dialog root, boolean isPostClicked, String text) {
                // The dialog closes on cancel or on posting non-empty text; posting empty text
                // keeps it open with a prompt toast. Example: post "" gives a toast and the dialog
                // stays; post "hi" calls sendMessage, then dismisses.
                if (!StringUtils.isEmpty(text) || !isPostClicked) {
                    if (isPostClicked) {
                        sendMessage(String.valueOf(item.getUserId()), String.valueOf(item.getUserPlatformType()), text);
                    }
                    root.dismiss();
                } else {
                    ToastUtils.showToast(PopularityActivity.this, "还没填写内容呢");
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onFollowClick(final PopularityBean item) {
        // Sends the item's ifFollowee value before it is toggled; apiService here is the instance
        // created by loadPopularity.
        apiService.updateFollowStatus(String.valueOf(item.getUserId()), String.valueOf(item.getUserPlatformType()), String.valueOf(item.getIfFollowee())).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // Skipped when isActive() is false, so a late response does not touch the item or
                // the adapter.
                if (isActive()) {
                    // Local state changes only after success: ifFollowee 0 with 5 followers
                    // becomes 1 with 6, and 1 with 6 becomes 0 with 5.
                    item.setIfFollowee(item.getIfFollowee() == 1 ? 0 : 1);
                    item.setFollowerCount(item.getIfFollowee() == 1 ? item.getFollowerCount() + 1 : item.getFollowerCount() - 1);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String content, int errorCode) {
                if (isActive()) {
                    // The toast uses a context from a library helper instead of this activity.
                    ToastUtils.showToast(com.umeng.socialize.utils.ContextUtil.getContext(), content);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isActive()) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送留言板信息
     *
     * @param userId
     * @param userPlatformType
     * @param content
     */
    private void sendMessage(String userId, String userPlatformType, String content) {
        // Builds its own HomeApi service instead of using apiService, so sending a message does
        // not depend on a prior load.
        RetrofitClient.getInstance()
                .createService(HomeApi.class)
                .addComment(userId, userPlatformType,
                        content)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtils.showToast(PopularityActivity.this, "发送成功");
                    }

                    @Override
                    public void onError(String content, int errorCode) {
                        // The server's error text picks the toast: "service exception" is reported
                        // as the target having no message board, the self-message error is shown
                        // as received, and any other error is shown as a permission notice.
                        if (content.equals("service exception")) {
                            ToastUtils.showToast(PopularityActivity.this, "该用户没有开通留言板功能");
                        } else if (content.equals("请勿给自己留言")) {
                            ToastUtils.showToast(PopularityActivity.this, content);
                        } else {
                            ToastUtils.showToast(PopularityActivity.this, "没有权限查看此用户，请关注后查看");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

}
