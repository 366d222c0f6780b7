/*
 * Shows the user's notices in a paged pull-to-refresh list and lets each one be deleted, agreed to
 * or refused. loadNotices fetches one page of ten, replaces the list for page 1 and appends for
 * later pages, and decides from the page size whether more can be loaded. pageIndex is shared by
 * the refresh and load-more callbacks and by the delete and handle requests, which all reset it to
 * 1 and reload after a server success. The adapter reports item actions back through the
 * StudentNoticeListener methods at the end.
 */
package com.syvarix.project.module.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.StudentNoticeAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.StudentNoticeMsgBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class StudentNoticeMsgFragment extends Fragment implements StudentNoticeAdapter.StudentNoticeListener {


    private RelativeLayout noDataLayout;
    private XRecyclerView recyclerView;
    private List<StudentNoticeMsgBean> notices;
    private StudentNoticeAdapter noticeAdapter;

    /**
     * Next page to request, counted from 1; it only advances after a full page arrives, so a short
     * or failed page leaves it pointing at the same page.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notice_list_layout, container, false);

        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        recyclerView = rootView.findViewById(R.id.notice_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment itself is passed as the listener, so delete, agree and refuse taps from the
        // adapter land in onDelete, onAgree and onRefuse.
        noticeAdapter = new StudentNoticeAdapter(getActivity(), this);
        recyclerView.setAdapter(noticeAdapter);

        // 加载回调
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadNotices(pageIndex);
            }

            @Override
            public void onLoadMore() {
                // No increment here: a successful full page has already moved pageIndex on to the
                // next page.
                loadNotices(pageIndex);
            }
        });

        // 刷新数据
        loadNotices(pageIndex);
    }

    private void loadNotices(final int pageNum) {

        HomeApi homeApi = RetrofitClient.getInstance().createService(HomeApi.class);
        // Pages are requested ten at a time; the size checks in onSuccess assume the same count.
        Call call = homeApi.getUserNoticeInfos(String.valueOf(pageNum), "10");

        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // When the response has no list, or an empty one, nothing in the view is
                    // updated.
                    if (!StringUtils.isEmpty(result.optString("list"))) {
                        List<StudentNoticeMsgBean> beans = new Gson().fromJson(result.optString("list"), new TypeToken<List<StudentNoticeMsgBean>>() {
                        }.getType());
                        // A page shorter than ten means the end was reached. Example: ten items on
                        // page 1 enable load-more and move pageIndex to 2; four items on page 2
                        // then disable it and leave pageIndex at 2.
                        if (beans == null || beans.size() < 10) {
                            recyclerView.setLoadingMoreEnabled(false);
                        } else {
                            recyclerView.setLoadingMoreEnabled(true);
                            pageIndex ++;
                        }

                        // Page 1 replaces the shown data and chooses between the list and the
                        // empty layout; later pages append to notices.
                        if (pageNum == 1) {
                            if (beans == null || beans.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // notices is only assigned here, so later pages append to the list
                                // that page 1 created.
                                notices = beans;
                                noticeAdapter.setItems(notices);
                                recyclerView.refreshComplete();
                            }
                        } else {
                            if (beans != null) {
                                notices.addAll(beans);
                            }
                            noticeAdapter.setItems(notices);
                            recyclerView.loadMoreComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, int code) {
                // A failed request ends whichever indicator its page started and leaves pageIndex
                // unchanged, so the next attempt asks for the same page.
                stopLoading(pageNum);
            }

            @Override
            public void onFailure(Throwable t) {
                stopLoading(pageNum);
            }
        });
    }

    private void stopLoading(int pageNum) {
        if (pageNum == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Closes one notice on the server and, on success, reloads from page 1 so the list reflects
     * the removal.
     */
    private void deleteNotice(long noticeInfoId) {
        HomeApi homeApi = RetrofitClient.getInstance().createService(HomeApi.class);
        Call call = homeApi.closeNotice(noticeInfoId);
        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToast(getActivity(), "删除成功");
                pageIndex = 1;
                loadNotices(pageIndex);
            }

            @Override
            public void onError(String error, int code) {
                ToastUtils.showToast(getActivity(), "删除失败");
            }

            // Network failures end here with no message to the user.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Sends the user's answer to a notice; flag is 0 from onAgree and 1 from onRefuse. Success
     * reloads from page 1; a server error shows the server's own error text.
     */
    private void handleNotice(int informId, int flag) {
        HomeApi homeApi = RetrofitClient.getInstance().createService(HomeApi.class);
        Call call = homeApi.getInviteInfo(informId, flag);
        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToast(getActivity(), "处理成功");
                pageIndex = 1;
                loadNotices(pageIndex);
            }

            @Override
            public void onError(String error, int code) {
                ToastUtils.showToast(getActivity(), error);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    @Override
    public void onDelete(final StudentNoticeMsgBean bean) {
        // Deletion only happens after the user confirms in the dialog; a negative choice does
        // nothing.
        ConfirmDialog dialog = new ConfirmDialog(getContext(), R.style.ActionSheetDialogStyle,
                "你确定要删除该消息吗", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onChoice(Dialog dialog, boolean choice) {
                if (choice) {
                    deleteNotice(bean.getNoticeInfoId());
                }
            }
        });
        dialog.setTitleText("删除消息").show();
    }

    @Override
    public void onAgree(StudentNoticeMsgBean bean) {
        handleNotice(bean.getNoticeInfoId(), 0);
    }

    @Override
    public void onRefuse(StudentNoticeMsgBean bean) {
        handleNotice(bean.getNoticeInfoId(), 1);
    }
}
