/*
 * Lists messages left on the user's message board, pages through them ten at a time, and lets the
 * user reply to one or delete several. An edit mode, switched by rightText, shows the select-all
 * label leftText and the delete bar; the adapter holds the selection and reports its size through
 * onPositionSelected. Loading starts once in onCreateView and then follows pull-to-refresh and
 * load-more from the XRecyclerView, with the pageIndex field advancing only after a full page.
 * Deletion sends the selected ids in one request and trims messageList locally on success, while
 * replies open a dialog and post through sendMessage.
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
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.LeaveMessageAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.MessageBean;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.PostMessageDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLeaveMsgFragment extends Fragment implements LeaveMessageAdapter.MessageActionListener {
    //全选
    private TextView leftText;
    //编辑/完成
    private TextView rightText;
    /**
     * Delete bar, shown only in edit mode.
     */
    private RelativeLayout deleteLayout;
    /**
     * Shown in place of contentLayout and the list when the first page comes back empty.
     */
    private RelativeLayout noDataLayout;
    private RelativeLayout contentLayout;

    private XRecyclerView recyclerView;
    /**
     * Same list instance handed to the adapter; page 1 replaces it and later pages append to it,
     * and it stays null until the first non-empty first page.
     */
    private List<MessageBean> messageList;
    private LeaveMessageAdapter adapter;
    /**
     * Page the next request asks for; it is reset to 1 on refresh and advanced in loadMessages
     * after each full page.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_msg_list, container, false);
        initView(view);
        // The first load runs after initView because its callbacks use recyclerView and the
        // layouts found there.
        loadMessages(pageIndex);
        return view;
    }

    private void initView(View view) {
        leftText = (TextView) view.findViewById(R.id.leave_msg_left_tv);
        rightText = (TextView) view.findViewById(R.id.leave_msg_right_tv);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.leave_msg_del_layout);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        contentLayout = (RelativeLayout) view.findViewById(R.id.leave_msg_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LeaveMessageAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadMessages(pageIndex);
            }

            @Override
            public void onLoadMore() {
                // No reset here, since pageIndex was already advanced by the last full page.
                loadMessages(pageIndex);
            }
        });
        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        view.findViewById(R.id.leave_msg_del_tv).setOnClickListener(clickListener);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leave_msg_left_tv:
                    // The label text is the state: the select-all label selects every row, and
                    // anything else clears the selection.
                    if (leftText.getText().toString().equals("• 全选")) {
                        leftText.setText("• 取消");
                        adapter.selectAll();
                    } else {
                        leftText.setText("• 全选");
                        adapter.clearSelection();
                    }
                    break;
                case R.id.leave_msg_right_tv:
                    // Leaving edit mode also resets leftText to its select-all label, so the next
                    // edit session shows that label again.
                    if (rightText.getText().toString().equals("• 编辑")) {
                        adapter.setSelectionMode(true);
                        rightText.setText("• 完成");
                        leftText.setVisibility(View.VISIBLE);
                        deleteLayout.setVisibility(View.VISIBLE);
                    } else {
                        adapter.setSelectionMode(false);
                        rightText.setText("• 编辑");
                        leftText.setText("• 全选");
                        leftText.setVisibility(View.GONE);
                        deleteLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.leave_msg_del_tv:
                    deleteSelected();
                    break;
            }
        }
    };

    /**
     * Does nothing before any message has loaded or when the loaded list is empty.
     */
    private void deleteSelected() {
        if (messageList != null && messageList.size() > 0) {
            final ArrayList<MessageBean> selected = adapter.getSelectedMessages();
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the ids with commas and no trailing comma; for example, ids 3, 7 and 9 become
            // "3,7,9".
            for (int i = 0; i < selected.size(); i++) {
                if (i == selected.size() - 1) {
                    stringBuilder.append(selected.get(i).getMessageId());
                } else {
                    stringBuilder.append(selected.get(i).getMessageId() + ",");
                }
            }

            String messageId = stringBuilder.toString();
            RetrofitClient.getInstance().createService(HomeApi.class).deleteComments(messageId).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String json) {
                    // Removes the deleted rows locally rather than reloading, with removeAll
                    // matching by MessageBean.equals, then leaves edit mode the same way the right
                    // label does.
                    messageList.removeAll(selected);
                    adapter.setMessages(messageList);
                    adapter.setSelectionMode(false);
                    rightText.setText("• 编辑");
                    leftText.setText("• 全选");
                    leftText.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.GONE);
                    ToastUtils.show(getActivity(), "删除成功");
                }

                @Override
                public void onFailure(String errorMessage, int code) {

                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
    }

    /**
     * The request pages by the pageIndex field, while the parameter only decides whether the
     * result replaces or extends messageList and which indicator a failure ends.
     */
    private void loadMessages(final int pageIndex) {
        RetrofitClient.getInstance().createService(HomeApi.class)
                .getMessageBoardList(null,
                        String.valueOf(PreferencesUtils.getInt("platformType", 0)),
                        String.valueOf(this.pageIndex),
                        "10")
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            if (!StringUtils.isEmpty(object.optString("list"))) {
                                List<MessageBean> list = new Gson().fromJson(object.optString("list"), new TypeToken<List<MessageBean>>() {
                                }.getType());
                                // A full page of 10 advances the field so the next load-more asks
                                // for the following page; for example, page 1 with 10 rows sets it
                                // to 2, and page 2 with 4 rows turns load-more off and leaves it
                                // at 2.
                                if (list.size() < 10) {
                                    recyclerView.setLoadingMoreEnabled(false);
                                } else {
                                    recyclerView.setLoadingMoreEnabled(true);
                                    MyLeaveMsgFragment.this.pageIndex++;
                                }
                                if (pageIndex == 1) {
                                    // An empty first page swaps the list area for the no-data
                                    // layout instead of showing an empty list.
                                    if (list == null || list.size() == 0) {
                                        recyclerView.setVisibility(View.GONE);
                                        contentLayout.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        contentLayout.setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                        messageList = list;
                                        adapter.setMessages(messageList);
                                        recyclerView.refreshComplete();
                                    }
                                } else {
                                    messageList.addAll(list);
                                    adapter.setMessages(messageList);
                                    recyclerView.loadMoreComplete();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, int code) {
                        // Ends the refresh or load-more indicator that this request started, then
                        // shows the server's message.
                        if (pageIndex == 1) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                        ToastUtils.show(getActivity(), errorMessage);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Same indicator handling as a failure, but without a toast.
                        if (pageIndex == 1) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onPositionSelected(int selectedCount) {
        // When every loaded row is selected, the label switches to its cancel form so the next tap
        // clears the selection; for example, 10 rows with 10 selected.
        if (selectedCount >= messageList.size()) {
            leftText.setText("• 取消");
        } else {
            leftText.setText("• 全选");
        }
    }

    @Override
    public void onMessageReply(final MessageBean message) {
        // Posting empty text shows a toast and keeps the dialog open; cancelling (isPost false)
        // just closes it, and a non-empty post is sent to the visitor who left the message before
        // the dialog closes.
        new PostMessageDialog(getActivity(), R.style.ActionSheetDialogStyle, new PostMessageDialog.PostListener() {
            @Override
            public void onPost(Dialog dialog, boolean isPost, String msg) {
                if (StringUtils.isEmpty(msg) && isPost) {
                    ToastUtils.show(getActivity(), "还没填写内容呢");
                } else {
                    if (isPost) {
                        sendMessage(String.valueOf(message.getVisitorId()),
                                String.valueOf(message.getVisitorPlatformType()),
                                msg);
                    }
                    dialog.dismiss();
                }
            }
        }).show();
    }


    /**
     * Sends msg to the given user and platform; the outcome is reported only by toast, and the
     * list is not reloaded.
     */
    private void sendMessage(String userId, String platType, String msg) {
        RetrofitClient.getInstance().createService(HomeApi.class)
                .addComment(userId, platType, msg)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtils.show(getActivity(), "发送成功");
                    }

                    @Override
                    public void onFailure(String errorMessage, int code) {
                        // Maps the server's error text to a toast: "service exception" means the
                        // user has no message board enabled, the self-message text is shown as is,
                        // and any other failure is shown as needing to follow that user first.
                        if (errorMessage.equals("service exception")) {
                            ToastUtils.show(getActivity(), "该用户没有开通留言板功能");
                        } else if (errorMessage.equals("请勿给自己留言")) {
                            ToastUtils.show(getActivity(), errorMessage);
                        } else {
                            ToastUtils.show(getActivity(), "没有权限查看此用户，请关注后查看");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }
}
