/*
 * Shows one ranking list, chosen by a type argument, and reports the user's own rank to the
 * hosting RankingListActivity. newInstance stores the type in the arguments. onCreateView reads it
 * back, wires the RecyclerView to an adapter that reads beanList, registers the fragment as the
 * adapter's action listener, and starts loadRankingList. When the response arrives, its entries
 * are appended to beanList. The rank text is pushed to the activity right away only if the
 * fragment is visible and resumed. Otherwise setUserVisibleHint pushes it when the page later
 * becomes visible.
 */
package com.syvarix.project.module.myspace.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.myspace.activity.RankingListActivity;
import com.syvarix.project.module.myspace.adapter.RankingListAdapter;
import com.syvarix.project.module.myspace.bean.RankingListBean;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.PostMessageDialog;

import java.util.ArrayList;

/**
 * 排行榜Fragment
 */
public class RankingListFragment extends BaseFragment implements RankingListAdapter.RankingActionListener {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.recycler_view2)
    RecyclerView recyclerView;

    private String type;
    private RankingListAdapter adapter;

    /**
     * Stays null until the first response, which setUserVisibleHint checks before using it.
     */
    private RankingListBean rankingBean;

    private RankingListActivity activity;
    private ArrayList<RankingListBean.ListBean> beanList;
    private View rootView;
    private HomeApi socialApi;

    /**
     * The fragment must be made here, because onCreateView reads "type" from getArguments(), which
     * would otherwise be null.
     */
    public static RankingListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        RankingListFragment fragment = new RankingListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent and is not attached to container.
        rootView = inflater.inflate(R.layout.fragment_ranking_list, null);
        unbinder = ButterKnife.bind(this, rootView);
        type = getArguments().getString("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        beanList = new ArrayList<>();
        // The adapter reads beanList directly, so changes to the list only need a notify call.
        adapter = new RankingListAdapter(getContext(), beanList);
        recyclerView.setAdapter(adapter);
        // The host must be a RankingListActivity, or this cast throws ClassCastException.
        activity = (RankingListActivity) getActivity();
        adapter.setListener(this);
        socialApi = RetrofitClient.getInstance().createService(HomeApi.class);
        loadRankingList();
        return rootView;
    }


    private void loadRankingList() {
        RetrofitClient retrofit = RetrofitClient.getInstance();
        MySpaceService rankingListService = retrofit.createService(MySpaceService.class);
        // The request runs asynchronously, and its result is handled in the callbacks below.
        rankingListService.getRankingList(type).enqueue(new HttpCallback<RankingListBean>() {
            @Override
            public void onSuccess(RankingListBean rankingListBean) {
                // The progress dialog is dismissed before the null and isAlive checks, so it
                // closes even when the result is dropped.
                activity.dismissProgressDialog();
                if (rankingListBean == null) return;
                if (isAlive()) {
                    showRankingList(rankingListBean);
                }
            }

            @Override
            public void onError(String s) {
                // On error, the dialog is dismissed only while the fragment is alive, and nothing
                // else is shown.
                if (isAlive())
                    activity.dismissProgressDialog();
            }
        });
    }

    public void showRankingList(RankingListBean rankingListBean) {
        this.rankingBean = rankingListBean;
        // Entries are appended to whatever beanList already holds, and notifyDataSetChanged
        // redraws every row.
        beanList.addAll(rankingBean.list);
        adapter.notifyDataSetChanged();
        if (getUserVisibleHint() && isResumed()) {
            // For example, my "未上榜" is shown as is, while my "5" becomes "我第5名".
            activity.setRankingText("未上榜".equals(rankingBean.my) ? rankingBean.my : "我第" + rankingBean.my + "名");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        // super runs first so the stored hint is current before the rank text is pushed.
        super.setUserVisibleHint(isUserVisible);
        // the ranking may not have been loaded yet
        if (isUserVisible && isResumed() && rankingBean != null) {
            if ("未上榜".equals(rankingBean.my)) {
                activity.setRankingText(rankingBean.my);
            } else {
                activity.setRankingText("我第" + rankingBean.my + "名");
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onFollowClick(RankingListBean.ListBean bean, int position) {

    }

    @Override
    public void onMessageClick(RankingListBean.ListBean bean, int position) {
        // If msgContent is empty and post is true, a toast is shown and the dialog stays open.
        // Every other case closes the dialog without sending anything.
        new PostMessageDialog(getActivity(), R.style.ActionSheetDialogStyle, (dialog, post, msgContent) -> {
            if (StringUtils.isEmpty(msgContent) && post) {
                ToastUtils.show(getActivity(), "还没填写内容呢");
                return;
            }
            dialog.dismiss();
        }).show();
    }

    /**
     * Posts a comment through addComment. The success toast is shown without an isAlive check, and
     * errors are ignored.
     */
    private void sendMessage(String userId, final String userPlatformType, String msgContent) {
        RetrofitClient.getInstance().createService(HomeApi.class).addComment(userId, userPlatformType, msgContent).enqueue(new ApiCallback() {

            @Override
            public void onSuccess(String rawData) {
                ToastUtils.show(getActivity(), "发送成功");

            }

            @Override
            public void onFailure(String message, int code) {
                // A failure message is toasted only while the fragment is alive.
                if (isAlive())
                    ToastUtils.show(getContext(), message);
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }


}
