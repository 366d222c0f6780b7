/*
 * Lists the announcements the user has already posted, ten at a time, with pull-to-refresh and
 * load-more, and lets each one be reposted or deleted. Every load goes through loadNotices. It
 * fetches one page and moves the page field forward only when a full page arrives. A reply for
 * page 1 replaces the list, and a reply for a later page is appended. The list's loading listener,
 * the resume hook and the repost and delete callbacks all share the page field. After a repost or
 * a delete succeeds, page is set back to 1 and the list is reloaded so it matches the server.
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
import com.syvarix.project.module.home.adapter.HistoryNoticeAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.HistoryNoticeBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to the adapter as its HistoryNoticeListener, so row actions arrive in onLongPress,
 * onAgain and onDelete.
 */
public class NoticeManageFragment extends Fragment implements HistoryNoticeAdapter.HistoryNoticeListener {

    private RelativeLayout noDataLayout;
    private XRecyclerView noticeRecycler;

    private List<HistoryNoticeBean> notices;
    private HistoryNoticeAdapter adapter;
    /**
     * Holds the latest delete confirmation dialog. onDelete replaces it on every call, and the
     * choice callback dismisses it through this field.
     */
    private ConfirmDialog dialog;
    /**
     * Next page to request, starting at 1. It moves forward only after a full page of 10 arrives.
     * Resume, refresh, repost and delete set it back to 1.
     */
    private int page = 1;

    public NoticeManageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_list_layout, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        // Reloads from page 1 every time the fragment resumes.
        page = 1;
        loadNotices(page);
        super.onResume();
    }

    private void init(View view) {
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        noticeRecycler = (XRecyclerView) view.findViewById(R.id.notice_recycler);
        noticeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HistoryNoticeAdapter(getActivity(), this);
        noticeRecycler.setAdapter(adapter);
        // Refresh sets page back to 1 so the reply replaces the whole list. Load-more sends the
        // stored page, which already points past the last full page.
        noticeRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadNotices(page);
            }

            @Override
            public void onLoadMore() {
                loadNotices(page);
            }
        });
        loadNotices(page);
    }

    /**
     * The final parameter page shadows the field. Inside the callback, page is the page this
     * request asked for, while NoticeManageFragment.this.page is the shared next-page counter.
     * Example: with the field at 2, load-more sends page 2. If 10 items come back, the field
     * becomes 3 and the items are appended to the list.
     */
    private void loadNotices(final int page) {
        // Sends the page number and a fixed page size of 10, both as strings.
        RetrofitClient.getInstance().createService(HomeApi.class).getAnnounceHistory(String.valueOf(page), "10").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                try {
                    JSONObject o = new JSONObject(model);
                    // A reply whose list entry is empty skips every step below, so the list and
                    // the spinners are left as they were.
                    if (!StringUtils.isEmpty(o.optString("list"))) {
                        List<HistoryNoticeBean> data = new Gson().fromJson(o.optString("list"), new TypeToken<List<HistoryNoticeBean>>() {
                        }.getType());
                        if (data == null) {
                            data = new ArrayList<HistoryNoticeBean>();
                        }
                        // Fewer than 10 items means the last page has been reached, so load-more
                        // is turned off. A full page turns it on and sets the field to the page
                        // after this one. Example: page 3 returning 10 items sets the field to 4,
                        // while page 3 returning 7 items leaves it at 3.
                        if (data.size() < 10) {
                            noticeRecycler.setLoadingMoreEnabled(false);
                        }else {
                            noticeRecycler.setLoadingMoreEnabled(true);
                            NoticeManageFragment.this.page = page + 1;
                        }
                        // Page 1 replaces the whole list, or shows the no-data layout when no
                        // items came back. A later page appends to the list kept from earlier
                        // pages.
                        if (page == 1) {
                            if(data == null || data.size() == 0){
                                noticeRecycler.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }else{
                                noticeRecycler.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                notices = data;
                                adapter.setNotices(notices);
                                noticeRecycler.refreshComplete();
                            }
                        } else {
                            notices.addAll(data);
                            adapter.setNotices(notices);
                            noticeRecycler.loadMoreComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.show(getActivity(), msg);
                finishLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                finishLoading();
            }

            // Stops the spinner this request started, chosen by the requested page: refresh for
            // page 1, load-more for any later page.
            private void finishLoading() {
                if (page == 1) {
                    noticeRecycler.refreshComplete();
                } else {
                    noticeRecycler.loadMoreComplete();
                }
            }
        });
    }


    @Override
    public void onLongPress(HistoryNoticeBean historyNotice) {

    }

    /**
     * Reposts the chosen announcement's text to the single class it was sent to. The body has the
     * same JSON shape as a new post: classIdAndType holds one object with classId and
     * classPlatformType, and announceContent holds the text.
     */
    @Override
    public void onAgain(HistoryNoticeBean historyNotice) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classId", historyNotice.getClassId());
            jsonObject.put("classPlatformType", historyNotice.getClassPlatformType());
            array.put(jsonObject);
            object.put("classIdAndType", array);
            object.put("announceContent", historyNotice.getAnnounceContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the exception is only printed and the object built so far is still
        // sent.
        String data = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        RetrofitClient.getInstance().createService(HomeApi.class).postAnnounceContent(body).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                ToastUtils.show(getActivity(), "发布成功");
                // A successful repost adds a new entry to the history, so the list is reloaded
                // from page 1.
                page = 1;
                loadNotices(page);
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.show(getActivity(), msg);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Asks for confirmation before deleting. Only a confirming choice sends the delete request,
     * keyed by announceId. The dialog is dismissed after either choice.
     */
    @Override
    public void onDelete(final HistoryNoticeBean historyNotice) {
        dialog = new ConfirmDialog(getActivity(), R.style.ActionSheetDialogStyle, "你确定要删除该公告吗？", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onChoice(Dialog dialog, boolean confirm) {
                if (confirm) {
                    RetrofitClient.getInstance().createService(HomeApi.class).deleteAnnounce(historyNotice.getAnnounceId()).enqueue(new ApiCallback() {
                        @Override
                        public void onSuccess(String model) {
                            // The server refuses a delete with a non-zero status in an HTTP 200
                            // reply, so the toast and reload follow only status 0.
                            ToastUtils.showToast(getContext(), "删除成功");
                            // After a delete, paging starts again at 1 so the list is rebuilt from
                            // the server.
                            page = 1;
                            loadNotices(page);
                        }

                        @Override
                        public void onError(String msg, int code) {
                            ToastUtils.show(getActivity(), msg);
                        }
                    });
                }
                NoticeManageFragment.this.dialog.dismiss();
            }
        }).setTitleText("删除公告");
        dialog.show();
    }
}
