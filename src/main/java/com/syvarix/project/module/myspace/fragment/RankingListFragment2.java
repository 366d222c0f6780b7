/*
 * Shows the monthly ranking list and lets the user follow people or leave them messages.
 * onCreateView sets up the RecyclerView and calls loadMonthRanking, which builds the adapter from
 * the response and tells the host activity which position to select. Leaving a message is a chain
 * of steps: onMessageClick checks classmate status, checkMessageBoardEnabled checks the message
 * board, then showMessageDialog opens the dialog and sendMessage posts. The canRequest flag is
 * false while a check is in flight and is set back to true at the start of each callback, so the
 * next step can pass its own guard. The host must be a RankingListActivity.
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
import com.syvarix.project.module.myspace.bean.IfClassmate;
import com.syvarix.project.module.myspace.bean.RankingListBean;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.PostMessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜Fragment
 */
public class RankingListFragment2 extends BaseFragment implements RankingListAdapter.RankingActionListener {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view2)
    RecyclerView recyclerView2;

    /**
     * Stays null until the monthly ranking response arrives.
     */
    private RankingListAdapter adapter;

    private View rootView;
    /**
     * Shared by all steps of the message chain. While it is false, further message taps are
     * ignored until the pending callback resets it.
     */
    private boolean canRequest = true;
    /**
     * Created once in onCreateView and used for the follow, message-board and comment calls.
     */
    private HomeApi socialApi;
    private RankingListActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ranking_list, null);
        unbinder = ButterKnife.bind(this, rootView);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        socialApi = RetrofitClient.getInstance().createService(HomeApi.class);
        // The host must be a RankingListActivity, or this cast throws ClassCastException.
        activity = (RankingListActivity) getActivity();

        // The RecyclerView has no adapter until this request succeeds.
        loadMonthRanking();

        return rootView;
    }

    /**
     * 学霸榜
     */
    private void loadMonthRanking() {
        // The dialog is dismissed in either callback, but only while the fragment is alive.
        activity.showProgressDialog();
        RetrofitClient retrofit = RetrofitClient.getInstance();
        MySpaceService rankingListService = retrofit.createService(MySpaceService.class);
        rankingListService.getMonthRankingList().enqueue(new HttpCallback<RankingListBean>() {
            @Override
            public void onSuccess(RankingListBean rankingListBean) {
                if (isAlive()) {
                    activity.dismissProgressDialog();
                    // A new adapter is built from studyHardList and userId each time, replacing
                    // any earlier one.
                    adapter = new RankingListAdapter(getContext(), rankingListBean.studyHardList, rankingListBean.userId);
                    adapter.setListener(RankingListFragment2.this);
                    // The server's monthStudyHardRand value is passed to the activity as a
                    // position.
                    selectActivityTab(rankingListBean.monthStudyHardRand);
                    recyclerView2.setAdapter(adapter);
                }
            }

            @Override
            public void onError(String s) {
                if (isAlive()) {
                    activity.dismissProgressDialog();
                    ToastUtils.show(getContext(), s);
                }
            }
        });
    }

    private void selectActivityTab(int position) {
        activity.setRankingPosition(position);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onFollowClick(RankingListBean.ListBean bean, int position) {
        // Sends the current ifFollowee value. On success, 1 becomes 0 and any other value becomes
        // 1 (0 → 1, 2 → 1), then every row is redrawn.
        socialApi.updateFollowStatus(String.valueOf(bean.userId), String.valueOf(bean.userPlatformType),
                String.valueOf(bean.ifFollowee)).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String rawData) {
                if (isAlive()) {
                    bean.ifFollowee = bean.ifFollowee == 1 ? 0 : 1;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (isAlive()) {
                    ToastUtils.show(getContext(), message);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isAlive())
                    t.printStackTrace();
            }
        });
    }

    /**
     * 点击留言按钮,根据返回值判断是否弹框进行留言
     */
    @Override
    public void onMessageClick(RankingListBean.ListBean bean, int position) {
        // Drops the tap while an earlier classmate or board check is still pending.
        if (!canRequest) return;
        canRequest = false;


        RetrofitClient retrofit = RetrofitClient.getInstance();
        MySpaceService rankingListService = retrofit.createService(MySpaceService.class);
        rankingListService.ifClassmate(bean.userId, bean.userPlatformType).enqueue
                (new HttpCallback<IfClassmate>() {
                    @Override
                    public void onSuccess(IfClassmate ifClassmate) {
                        // Reset first, because checkMessageBoardEnabled returns at once unless
                        // canRequest is true.
                        canRequest = true;
                        // Only 0 blocks the message, and any other value moves on to the board
                        // check.
                        if (ifClassmate.ifClassmate == 0) {
                            ToastUtils.show(null, "你们不是同学，不能留言");
                            return;
                        }
                        checkMessageBoardEnabled(bean);

                    }

                    @Override
                    public void onError(String s) {
                        // On error, the flag is reset and the chain ends with no message.
                        canRequest = true;
                    }
                });
    }

    /**
     * 检查对方是否开通了留言板
     */
    private void checkMessageBoardEnabled(RankingListBean.ListBean bean) {
        // Passes only because the onSuccess above set canRequest back to true.
        if (!canRequest) return;
        canRequest = false;
        // The numeric ids are turned into strings by concatenating them with "".
        socialApi.getMessageBoardOwnerInfo(bean.userId + "", bean.userPlatformType + "").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String rawData) {
                canRequest = true;
                // An empty response ends the chain silently. JSON that cannot be parsed is only
                // printed.
                if (!StringUtils.isEmpty(rawData)) {

                    JSONObject j;
                    try {
                        j = new JSONObject(rawData);
                        // optInt returns 0 when the key is missing or not a number, so a response
                        // without ifHasMsgBoard is treated as having no board.
                        if (j.optInt("ifHasMsgBoard") == 0) {
                            ToastUtils.show(null, "该用户没有开通留言板功能");
                            return;
                        }
                        // showMessageDialog also requires canRequest to be true, which was set
                        // at the top of onSuccess.
                        showMessageDialog(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // Both failure paths reset the flag so a later tap can start the chain again.
                canRequest = true;
            }

            @Override
            public void onError(Throwable t) {
                canRequest = true;
            }
        });
    }

    private void showMessageDialog(RankingListBean.ListBean bean) {
        if (!canRequest) return;
        // The callback receives the dialog, whether the user chose to post, and the text typed.
        new PostMessageDialog(getActivity(), R.style.ActionSheetDialogStyle, (dialog, post, msgContent) -> {
            if (StringUtils.isEmpty(msgContent) && post) {
                ToastUtils.show(getActivity(), "还没填写内容呢");
                return;
            }
            // Sends only when post is true and msgContent is not empty. If post is false, the
            // dialog just closes.
            if (post)
                sendMessage(String.valueOf(bean.userId), String.valueOf(bean.userPlatformType), msgContent);
            dialog.dismiss();
        }).show();
    }

    private void sendMessage(String userId, final String userPlatformType, String msgContent) {
        socialApi.addComment(userId, userPlatformType, msgContent).enqueue(new ApiCallback() {

            @Override
            public void onSuccess(String rawData) {
                // The success toast is shown without an isAlive check.
                ToastUtils.show(getActivity(), "发送成功");

            }

            @Override
            public void onFailure(String message, int code) {
                if (isAlive()) {
                    // Code 1001 gets a fixed message asking the user to follow first, and other
                    // codes show the server's message.
                    if (1001 == code) {
                        ToastUtils.show(getContext(), "关注我才可以留言哦！");
                    } else {
                        ToastUtils.show(getContext(), message);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }


}
