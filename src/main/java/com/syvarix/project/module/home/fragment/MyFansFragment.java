/*
 * Shows the current user's followers in a list and lets the user follow or unfollow each one. The
 * list is fetched again on every resume, whenever the fragment becomes visible while resumed, and
 * after each successful follow change, so the adapter shows the server's latest copy of fansList.
 * FansAdapter reports taps back through onAttentionClick, which looks up the tapped row in
 * fansList by position.
 */
package com.syvarix.project.module.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.FansAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.FansBean;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFansFragment extends Fragment implements FansAdapter.FansListener {
    /**
     * Same list instance the adapter was given; it is replaced on a first-page load and appended
     * to otherwise, and it stays null until the first successful load.
     */
    private List<FansBean> fansList;
    private FansAdapter adapter;

    private XRecyclerView recyclerView;
    /**
     * Starts at 1 and is only ever set back to 1 in this class.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans_visitor_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so follow changes made elsewhere show up.
        loadFans(pageIndex);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check keeps the load from running before onResume would; calling onResume
        // here reuses its reload when the fragment becomes visible.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    private void initView(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FansAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The request arguments are fixed, so pageIndex only decides whether the result replaces or
     * extends fansList.
     */
    private void loadFans(final int pageIndex) {
        RetrofitClient.getInstance().createService(HomeApi.class)
                .getFans(String.valueOf(1), "100")
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // A missing or empty "list" field leaves the list, the load-more flag
                            // and the refresh state as they were.
                            if (!StringUtils.isEmpty(object.optString("list"))) {
                                List<FansBean> list = new Gson().fromJson(object.optString("list"), new TypeToken<List<FansBean>>() {
                                }.getType());
                                // Fewer than 10 rows is treated as the last page; for example, 7
                                // rows turns load-more off, while 10 or more keeps it on.
                                if (list.size() < 10) {
                                    recyclerView.setLoadingMoreEnabled(false);
                                } else {
                                    recyclerView.setLoadingMoreEnabled(true);
                                }
                                if (pageIndex == 1) {
                                    fansList = list;
                                    adapter.setFans(fansList);
                                    recyclerView.refreshComplete();
                                } else {
                                    fansList.addAll(list);
                                    adapter.setFans(fansList);
                                    recyclerView.loadMoreComplete();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, int code) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    @Override
    public void onAttentionClick(int position) {
        // Tapping your own row is refused before any request is made.
        if (fansList.get(position).getUserId() == UserCache.getUserInfo().getUserId()) {
            ToastUtils.show(getActivity(), "不能关注自己");
            return;
        }
        String isFollow;
        // Status 1 sends "0" and any other status sends "1", so each tap asks for the opposite of
        // the row's current status.
        if (fansList.get(position).getFollowStatus() == 1) {
            isFollow = "0";
        } else {
            isFollow = "1";
        }

        RetrofitClient.getInstance().createService(HomeApi.class)
                .updateFollowStatus(String.valueOf(fansList.get(position).getUserId()),
                        String.valueOf(fansList.get(position).getFollowerPlatformType()),
                        isFollow)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // Reloading from page 1 replaces fansList with the server's updated
                        // statuses instead of patching the tapped row.
                        pageIndex = 1;
                        loadFans(pageIndex);
                    }

                    @Override
                    public void onFailure(String errorMessage, int code) {
                        // A failure shows the server's message, while onError does nothing.
                        ToastUtils.show(getActivity(), errorMessage);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }
}
