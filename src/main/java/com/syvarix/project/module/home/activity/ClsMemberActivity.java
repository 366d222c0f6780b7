/*
 * Lists the students of one class in a paged, pull-to-refresh list and lets the user invite,
 * follow or unfollow, delete and message each student. initView reads classId and className from
 * the intent, sets this activity as the adapter's ClassMemberListener and loads page 1. The
 * refresh and load-more callbacks call loadMembers with the shared page counter, which advances
 * only when a full page of ten arrives. The adapter callbacks open dialogs or send requests
 * through apiService, the HomeApi instance that loadMembers creates; successful follow and delete
 * requests update the students list and redraw the adapter.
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
import com.syvarix.project.module.home.adapter.ClassMemberAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.module.home.bean.StudentBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.InviteStudentDialog;
import com.syvarix.project.widget.dialog.PostMessageDialog;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClsMemberActivity extends BaseActivity implements ClassMemberAdapter.ClassMemberListener {

    @FieldBinding(value = R.id.recycler)
    private XRecyclerView recyclerView;

    @FieldBinding(value = R.id.no_data_layout)
    private RelativeLayout noDataLayout;

    private ClassMemberAdapter adapter;
    /**
     * Next page number to request: refresh resets it to 1, and a full page of 10 advances it.
     */
    private int page = 1;
    /**
     * The list the adapter shows: page 1 replaces it and later pages append to it. It stays null
     * until page 1 returns at least one student, and the follow and delete handlers work on it by
     * position and by object.
     */
    private List<StudentBean> students;
    /**
     * Reassigned on every loadMembers call; the action handlers use whichever instance is current
     * and rely on loadMembers having run, which initView does.
     */
    private HomeApi apiService;
    private ConfirmDialog deleteDialog;
    /**
     * The classId string extra, used for the member list and delete requests.
     */
    private String classId;
    private String className;

    private TextView classNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        showProgressDialog();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassMemberAdapter(this, this);
        recyclerView.setAdapter(adapter);
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        // Refresh resets page to 1. Load more requests the current page value, which the last full
        // page already advanced.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadMembers(page);
            }

            @Override
            public void onLoadMore() {
                loadMembers(page);
            }
        });
        classNameText = (TextView) findViewById(R.id.class_name);
        findViewById(R.id.back_img).setOnClickListener(backClickListener);
        loadMembers(page);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_img:
                    finish();
                    break;
            }
        }
    };

    private void loadMembers(final int loadPage) {
        // The header is className followed by "班人员管理", so a className of "3" shows "3班人员管理".
        classNameText.setText(className+"班人员管理");
        showProgressDialog();
        apiService = RetrofitClient.getInstance().createService(HomeApi.class);
        // 每页请求10条
        apiService.getClassStudents(classId, getIntent().getStringExtra("platformType"), String.valueOf(loadPage), "10")
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String model) {
                        try {
                            JSONObject jsonObject = new JSONObject(model);
                            // The response is a JSON object whose "list" field holds the student
                            // array. When "list" is absent or empty, no list or indicator state
                            // changes and only the progress dialog is dismissed.
                            if (!StringUtils.isEmpty(jsonObject.optString("list"))) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<StudentBean>>() {
                                }.getType();
                                List<StudentBean> moreItems = gson.fromJson(jsonObject.optString("list"), type);

                                // A page of fewer than 10 items is the last page and turns
                                // load-more off; a full page turns it on and advances page. With
                                // 25 students, pages 1 and 2 return 10 each (page becomes 3), page
                                // 3 returns 5, and loading stops.
                                if (moreItems.size() < 10) {
                                    recyclerView.setLoadingMoreEnabled(false);
                                } else {
                                    recyclerView.setLoadingMoreEnabled(true);
                                    page++;
                                }

                                // On page 1 an empty result swaps in the no-data layout; otherwise
                                // the new items replace students and the refresh indicator
                                // completes.
                                if (loadPage == 1) {
                                    if (moreItems == null || moreItems.size() == 0) {
                                        recyclerView.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                        students = moreItems;
                                        adapter.setStudents(students);
                                        recyclerView.refreshComplete();
                                    }
                                } else {
                                    // Later pages append to the same list object and hand it to
                                    // the adapter again.
                                    students.addAll(moreItems);
                                    adapter.setStudents(students);
                                    recyclerView.loadMoreComplete();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Reached on every success path, including after a JSONException, so the
                        // progress dialog always closes.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissProgressDialog();
                        // The indicator for the request type is completed so the user can pull
                        // again; page is unchanged, so the next attempt retries the same page.
                        if (loadPage == 1) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        dismissProgressDialog();
                        if (loadPage == 1) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                        ToastUtils.show(ClsMemberActivity.this, msg);
                    }
                });
    }

    @Override
    protected void setFullScreen() {
        // Sets the full-screen window flag before StatusBarUtils styles the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cls_member;
    }

    @Override
    public void onAdd(final StudentBean student) {
        // Invites the student to the first class from the dialog's list, together with the entered
        // introduction; the list must be non-empty.
        new InviteStudentDialog(this, student, new InviteStudentDialog.InviteListener() {
            @Override
            public void onInvite(List<ClassBean> classList, String introduce) {
                apiService.sendNoticeInvite(classList.get(0).getClassId(), student.getUserId(), student.getPlatformType(), introduce)
                        .enqueue(new ApiCallback() {
                            @Override
                            public void onSuccess(String model) {
                                ToastUtils.show(ClsMemberActivity.this, "邀请成功");
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }

                            @Override
                            public void onError(String msg, int code) {
                                ToastUtils.show(ClsMemberActivity.this, msg);
                            }
                        });
            }
        });
    }

    @Override
    public void onLike(int position) {
        toggleFollow(position);
    }

    /**
     * 关注/取消关注
     */
    private void toggleFollow(final int position) {
        // A student whose user id equals the logged-in user's id is rejected before any request is
        // sent.
        if (students.get(position).getUserId() == UserCache.getUserInfo().getUserId()) {
            ToastUtils.show(this, "不能关注自己");
            return;
        }

        final String status;
        // A followStatus of 0 sends "1", and any other value sends "0".
        if (students.get(position).getFollowStatus() == 0) {
            status = "1";
        } else {
            status = "0";
        }
        apiService.updateFollowStatus(String.valueOf(students.get(position).getUserId()),
                String.valueOf(students.get(position).getPlatformType()), status)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String model) {
                        // On success the local followStatus is set to the status value that was
                        // sent, and the whole list is redrawn.
                        if (status.equals("1")) {
                            ToastUtils.show(ClsMemberActivity.this, "取消成功");
                            students.get(position).setFollowStatus(1);
                        } else {
                            ToastUtils.show(ClsMemberActivity.this, "关注成功");
                            students.get(position).setFollowStatus(0);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onError(String msg, int code) {
                        ToastUtils.show(ClsMemberActivity.this, msg);
                    }
                });
    }

    @Override
    public void onDelete(final StudentBean student) {
        // The cancel button is relabelled to delete the student from all classes. So a false
        // isConfirmed sends "1" (all classes), a true one sends "0" (current class only), and both
        // close the dialog.
        deleteDialog = new ConfirmDialog(this, R.style.ActionSheetDialogStyle, "你确定要删除该学生吗？",
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onChoice(Dialog dialog, boolean isConfirmed) {
                        if (isConfirmed) {
                            removeStudent(student, "0");
                        } else {
                            removeStudent(student, "1");
                        }
                        deleteDialog.dismiss();
                    }
                });
        deleteDialog.setCancelText("从所有班级删除").setConfirmText("从当前班级删除").setTitleText("删除学生");
        deleteDialog.show();
    }

    /**
     * On success the student is removed from the local list with List.remove(Object), which
     * compares with equals, and the list is set on the adapter again.
     */
    private void removeStudent(final StudentBean student, String deleteAllClass) {
        apiService.deleteClassStudent(classId, String.valueOf(student.getUserId()),
                String.valueOf(student.getPlatformType()), deleteAllClass)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String model) {
                        ToastUtils.show(ClsMemberActivity.this, "删除成功");
                        students.remove(student);
                        adapter.setStudents(students);
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onError(String msg, int code) {
                        ToastUtils.show(ClsMemberActivity.this, msg);
                    }
                });
    }

    @Override
    public void onMessage(final StudentBean student) {
        PostMessageDialog messageDialog = new PostMessageDialog(this, R.style.ActionSheetDialogStyle, new PostMessageDialog.PostListener() {
            @Override
            public void onPost(Dialog dialog, boolean post, String content) {
                // Here post == true is the send path. Empty content on that path is rejected
                // and the dialog stays open.
                if (StringUtils.isEmpty(content) && post) {
                    ToastUtils.show(ClsMemberActivity.this, "还没填写内容呢");
                    return;
                }
                // With post == false the dialog only closes and nothing is sent.
                if (post) {
                    sendMessage(String.valueOf(student.getUserId()), String.valueOf(student.getPlatformType()),
                            content);
                }
                dialog.dismiss();
            }
        });
        messageDialog.show();
    }

    /**
     * onError turns a "service exception" message into a no-message-board notice and shows the
     * self-message text as it is. Every other error shows the text asking the user to follow the
     * student first.
     */
    private void sendMessage(String classmateId, String platformId, String msg) {
        apiService.addComment(classmateId, platformId, msg)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String model) {
                        ToastUtils.show(ClsMemberActivity.this, "发送成功");
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (msg.equals("service exception")) {
                            ToastUtils.show(ClsMemberActivity.this, "该用户没有开通留言板功能");
                        } else if (msg.equals("请勿给自己留言")) {
                            ToastUtils.show(ClsMemberActivity.this, msg);
                        } else {
                            ToastUtils.show(ClsMemberActivity.this, "没有权限查看此用户，请关注后查看");
                        }
                    }
                });
    }
}
