/*
 * Shows announcements on the student side in a pull-to-refresh list that loads ten at a time.
 * loadNotices fetches one page. A reply for page 1 replaces the list, and a reply for a later page
 * is appended. The page field tracks the next page to request. Refresh sets paging back to 1, and
 * load-more requests the stored page. Rows have no actions, and errors only stop the spinner.
 */
package com.syvarix.project.module.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.NoticeAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.StudentNoticeBean;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentNoticeFragment extends Fragment {

    private RelativeLayout noDataLayout;
    private XRecyclerView noticeRecycler;

    private List<StudentNoticeBean> notices;
    private NoticeAdapter adapter;
    /**
     * Next page to request. It starts at 1, grows by one after each full page of 10, and refresh
     * sets it back to 1.
     */
    private int page = 1;

    public StudentNoticeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_list_layout, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        noticeRecycler = (XRecyclerView) view.findViewById(R.id.notice_recycler);
        noticeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NoticeAdapter(getActivity());
        noticeRecycler.setAdapter(adapter);
        // Refresh starts again from page 1 so the reply replaces the list. Load-more asks for the
        // page the field already points to.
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
     * The parameter page shadows the field. Inside the callback it is the page this request asked
     * for, and it decides between replacing and appending and which spinner to stop.
     */
    private void loadNotices(final int page) {
        RetrofitClient.getInstance().createService(HomeApi.class).getAnnounceList(String.valueOf(page),"10").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                try {
                    JSONObject o = new JSONObject(model);
                    if(!StringUtils.isEmpty(o.optString("list"))) {
                        List<StudentNoticeBean> data = new Gson().fromJson(o.optString("list"), new TypeToken<List<StudentNoticeBean>>() {
                        }.getType());
                        if(data == null) {
                            data = new ArrayList<>();
                        }
                        // A page with fewer than 10 items turns load-more off. A full page
                        // increments the field instead of setting it from the request; for
                        // example, a field of 2 with a full reply becomes 3.
                        if(data.size() < 10) {
                            noticeRecycler.setLoadingMoreEnabled(false);
                        }else {
                            noticeRecycler.setLoadingMoreEnabled(true);
                            StudentNoticeFragment.this.page ++;
                        }
                        // Page 1 with no items hides the list and shows the no-data layout. Page 1
                        // with items replaces the list and ends the refresh spinner.
                        if(page == 1) {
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
                        }else {
                            // A later page is appended to the list kept from page 1, and the
                            // load-more spinner is ended.
                            notices.addAll(data);
                            adapter.setNotices(notices);
                            noticeRecycler.loadMoreComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // An error and a failure are handled the same way: only the spinner this request
            // started is stopped.
            @Override
            public void onError(String msg, int code) {
                if(page == 1) {
                    noticeRecycler.refreshComplete();
                }else {
                    noticeRecycler.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(page == 1) {
                    noticeRecycler.refreshComplete();
                }else {
                    noticeRecycler.loadMoreComplete();
                }
            }
        });
    }
}
