/*
 * Shows the users who visited the current user's page, ten at a time, with a follow button on each
 * row. Every resume, and every time the fragment becomes visible while resumed, resets pageIndex
 * to 1 and reloads; pull-to-refresh does the same, and load-more fetches the page held in
 * pageIndex. loadVisitors replaces visitorList on page 1 and appends otherwise, advancing
 * pageIndex only after a full page. A successful follow change triggers a fresh page-1 load rather
 * than editing the row.
 */
package com.syvarix.project.module.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.VisitorAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.VisitorBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class MyVisitorFragment extends Fragment implements VisitorAdapter.OnAttentionClickListener {
    /**
     * Same instance the adapter holds; null until the first successful load.
     */
    private List<VisitorBean> visitorList;
    private XRecyclerView recyclerView;
    /**
     * Page the next load-more asks for.
     */
    private int pageIndex = 1;
    private VisitorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans_visitor_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so the reload replaces the list instead of appending to it.
        pageIndex = 1;
        loadVisitors(pageIndex);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check keeps this from running before the first resume; calling onResume
        // reuses its reset and reload.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    private void initView(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VisitorAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadVisitors(pageIndex);
            }

            @Override
            public void onLoadMore() {
                // Uses the current field value, already advanced by the last full page.
                loadVisitors(pageIndex);
            }
        });

    }

    /**
     * The whole response body is parsed as a JSON array of visitors, with no "list" field around
     * it.
     */
    private void loadVisitors(final int pageIndex) {
        RetrofitClient.getInstance().createService(HomeApi.class)
                .getVisitorHistory(String.valueOf(pageIndex), "10")
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        List<VisitorBean> list = new Gson().fromJson(json, new TypeToken<List<VisitorBean>>() {
                        }.getType());
                        // For example, page 1 with 10 rows sets pageIndex to 2 and keeps load-more
                        // on, while a later page with 3 rows turns it off and leaves pageIndex
                        // where it is.
                        if (list.size() < 10) {
                            recyclerView.setLoadingMoreEnabled(false);
                        } else {
                            recyclerView.setLoadingMoreEnabled(true);
                            MyVisitorFragment.this.pageIndex++;
                        }
                        // The parameter, not the field, chooses between replace and append,
                        // because the field may already have been advanced just above.
                        if (pageIndex == 1) {
                            visitorList = list;
                            adapter.setVisitors(visitorList);
                            recyclerView.refreshComplete();
                        } else {
                            visitorList.addAll(list);
                            adapter.setVisitors(visitorList);
                            recyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, int code) {
                        // Ends the indicator this request started; failures also show the server's
                        // message, errors do not.
                        if (pageIndex == 1) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                        ToastUtils.show(getActivity(), errorMessage);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (pageIndex == 1) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onAttentionClick(int position) {
        String isFollow;
        // A flag of 0 sends "0" and any other value sends "1".
        if (visitorList.get(position).getIfFollowee() == 0) {
            isFollow = "0";
        } else {
            isFollow = "1";
        }
        RetrofitClient.getInstance().createService(HomeApi.class)
                .updateFollowStatus(String.valueOf(visitorList.get(position).getUserId()),
                        String.valueOf(visitorList.get(position).getPlatformType()),
                        isFollow)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // Reloads from page 1 so the row shows the server's new status.
                        pageIndex = 1;
                        loadVisitors(pageIndex);
                    }

                    @Override
                    public void onFailure(String errorMessage, int code) {
                        ToastUtils.show(getActivity(), errorMessage);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }
}
