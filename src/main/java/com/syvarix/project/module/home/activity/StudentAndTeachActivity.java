/*
 * Shows one class's teachers and students in two paged lists, each with a kt and a ky tab.
 * initViews reads classId, attaches the adapters and pull-to-refresh and load-more listeners, then
 * loads page 1 of both lists. Teachers for both tabs arrive in a single request and are split here
 * by platformType. Students come from a kt or a ky endpoint, chosen by studentTab. Pages hold 10
 * rows: a shorter page turns off load-more, and each non-null page advances that list's page
 * counter. Follow clicks index into the list for the current tab, send the flipped status, and
 * update that row in place.
 */
package com.syvarix.project.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.adapter.MyClassStudentAdapter;
import com.syvarix.project.module.home.adapter.MyClassTeacherAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.MyClassStudent;
import com.syvarix.project.module.home.bean.MyClassTeacher;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生老师查询界面
 **/
public class StudentAndTeachActivity extends BaseActivity implements MyClassStudentAdapter.MyClassStudentListener,
        MyClassTeacherAdapter.MyClassTeacherListener {
    /**
     * Read from the "classId" intent extra, defaulting to 0, and sent as a string with every list
     * request.
     */
    private long classId;
    @BindView(R.id.recycler_tch)
    XRecyclerView recyclerTch;
    @BindView(R.id.recycler_stu)
    XRecyclerView recyclerStu;
    private MyClassTeacherAdapter teacherAdapter;
    private MyClassStudentAdapter studentAdapter;
    @BindView(R.id.tch_stu_kt_tch)
    TextView ktTchTv;
    @BindView(R.id.tch_stu_ky_tch)
    TextView kyTchTv;
    @BindView(R.id.tch_stu_kt_stu)
    TextView ktStuTv;
    @BindView(R.id.tch_stu_ky_stu)
    TextView kyStuTv;
    /**
     * The page number to request next for each list. It starts at 1 and is reset to 1 on refresh
     * or tab change. Each load that returns a non-null list increases it by one.
     */
    private int teacherPage = 1;
    private int studentPage = 1;
    /**
     * 教师tab，1为kt，2为ky
     */
    private int teacherTab = 1;
    /**
     * 学生tab，1为kt，2为ky
     */
    private int studentTab = 1;

    //暂无老师学生的布局
    @FieldBinding(R.id.no_teach_layout)
    RelativeLayout noTeachLayout;
    @FieldBinding(R.id.no_stu_layout)
    RelativeLayout noStuLayout;
    /**
     * Both teacher lists are filled from every response, whichever tab is active. They are cleared
     * on page 1 and appended to on later pages.
     */
    private List<MyClassTeacher.TeacherBean.ListBean> ktTeachers;
    private List<MyClassTeacher.TeacherBean.ListBean> kyTeachers;
    /**
     * On page 1 these fields are replaced by the list taken from the response, and later pages
     * append to that same object.
     */
    private List<MyClassStudent.StudentBean.KtStudentBean.ListBean> ktStudents;
    private List<MyClassStudent.StudentBean.KtStudentBean.ListBean> kyStudents;
    /**
     * Created in initViews before the first load, because both load methods call it.
     */
    private HomeApi homeApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created before initViews because initViews starts the first loads, and
        // their callbacks write into these lists.
        ktTeachers = new ArrayList<>();
        kyTeachers = new ArrayList<>();
        ktStudents = new ArrayList<>();
        kyStudents = new ArrayList<>();
        initViews();
    }


    private void initViews() {
        classId = getIntent().getLongExtra("classId", 0);
        teacherAdapter = new MyClassTeacherAdapter(this, 1, this);
        studentAdapter = new MyClassStudentAdapter(this, 0,this);
        recyclerStu.setLayoutManager(new LinearLayoutManager(this));
        recyclerTch.setLayoutManager(new LinearLayoutManager(this));
        recyclerStu.setAdapter(studentAdapter);
        recyclerTch.setAdapter(teacherAdapter);


        // The service has to exist before the two load calls just below.
        homeApi = RetrofitClient.getInstance().createService(HomeApi.class);
        loadStudents(studentPage);
        loadTeachers(teacherPage);
        recyclerStu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 sends the response into the page-1 branch, which replaces the
                // list instead of appending to it.
                studentPage = 1;
                loadStudents(studentPage);
            }

            @Override
            public void onLoadMore() {
                // Load-more passes the counter unchanged, since onSuccess has already moved it
                // past the last page loaded. Example: after page 1 succeeds studentPage is 2, so
                // this requests page 2.
                loadStudents(studentPage);
            }

        });
        recyclerTch.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                teacherPage = 1;
                loadTeachers(teacherPage);
            }

            @Override
            public void onLoadMore() {
                loadTeachers(teacherPage);
            }

        });
        // The back button and the four tab labels share one listener, which dispatches on the view
        // id.
        findViewById(R.id.back_img).setOnClickListener(tabClickListener);
        findViewById(R.id.tch_stu_kt_tch).setOnClickListener(tabClickListener);
        findViewById(R.id.tch_stu_ky_tch).setOnClickListener(tabClickListener);
        findViewById(R.id.tch_stu_kt_stu).setOnClickListener(tabClickListener);
        findViewById(R.id.tch_stu_ky_stu).setOnClickListener(tabClickListener);

    }


    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tch_stu_kt_tch:
                    // The selected tab's label gets the title color and the other label gets the
                    // plain text color.
                    ktTchTv.setTextColor(getResources().getColor(R.color.e3_title_text_color));
                    kyTchTv.setTextColor(getResources().getColor(R.color.e3_text_color));
                    // The page and tab are set before loading so that the response is treated as
                    // page 1 of the newly chosen tab.
                    teacherPage = 1;
                    teacherTab = 1;
                    loadTeachers(teacherPage);
                    break;
                case R.id.tch_stu_ky_tch:
                    ktTchTv.setTextColor(getResources().getColor(R.color.e3_text_color));
                    kyTchTv.setTextColor(getResources().getColor(R.color.e3_title_text_color));
                    teacherPage = 1;
                    teacherTab = 2;
                    loadTeachers(teacherPage);
                    break;
                case R.id.tch_stu_kt_stu:
                    ktStuTv.setTextColor(getResources().getColor(R.color.e3_title_text_color));
                    kyStuTv.setTextColor(getResources().getColor(R.color.e3_text_color));
                    studentPage = 1;
                    studentTab = 1;
                    loadStudents(studentPage);
                    break;
                case R.id.tch_stu_ky_stu:
                    ktStuTv.setTextColor(getResources().getColor(R.color.e3_text_color));
                    kyStuTv.setTextColor(getResources().getColor(R.color.e3_title_text_color));
                    studentPage = 1;
                    studentTab = 2;
                    loadStudents(studentPage);
                    break;
                case R.id.back_img:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 加载相关班级老师
     */
    private void loadTeachers(final int pageNum) {
        // Dismissed in onError and at the end of onSuccess.
        showProgressDialog();
        // Page number, page size "10" and classId are all sent as strings.
        homeApi.getMyClassTeacher(String.valueOf(pageNum), "10", classId + "").enqueue(new HttpCallback<MyClassTeacher>() {
            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                // Both completions are signalled because the failed request may have come from
                // either a refresh or a load-more.
                recyclerTch.refreshComplete();
                recyclerTch.loadMoreComplete();
                ToastUtils.showToast(StudentAndTeachActivity.this, msg);
            }

            @Override
            public void onSuccess(MyClassTeacher data) {
                // A null body or null teacher section returns before any view or page counter is
                // touched.
                if (data == null) return;
                if (data.getTeacher() == null) return;
                List<MyClassTeacher.TeacherBean.ListBean> teachers = data.getTeacher().getList();
                // A null list only changes the UI on the first page, where it empties the adapter
                // and shows the no-teacher layout. On later pages it is ignored and the counter
                // stays where it is.
                if (teachers == null) {
                    if (teacherPage == 1) {
                        teacherAdapter.setItems(null);
                        recyclerTch.setVisibility(View.GONE);
                        noTeachLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A page shorter than the page size of 10 is treated as the last page.
                    // Example: 7 rows turns load-more off, while exactly 10 rows keeps it on
                    // because another page may exist.
                    if (teachers.size() < 10) {
                        recyclerTch.setLoadingMoreEnabled(false);
                    } else {
                        recyclerTch.setLoadingMoreEnabled(true);
                    }
                    // Page 1 rebuilds both lists from scratch. An empty page 1 shows the empty
                    // layout instead.
                    if (teacherPage == 1) {
                        if (teachers == null || teachers.size() == 0) {
                            recyclerTch.setVisibility(View.GONE);
                            noTeachLayout.setVisibility(View.VISIBLE);
                        } else {
                            recyclerTch.setVisibility(View.VISIBLE);
                            noTeachLayout.setVisibility(View.GONE);
                            ktTeachers.clear();
                            kyTeachers.clear();
                            // Rows with platformType 1 go to the kt list and all other rows go to
                            // the ky list, so one response fills both tabs.
                            for(MyClassTeacher.TeacherBean.ListBean listBean : teachers) {
                                //platformType 为 1 的归入 kt 列表，其余归入 ky 列表
                                if (listBean.getPlatformType() == 1) {
                                    ktTeachers.add(listBean);
                                } else {
                                    kyTeachers.add(listBean);
                                }
                            }
                            // The adapter gets whichever list matches the active teacher tab.
                            if (teacherTab == 1) {
                                teacherAdapter.setItems(ktTeachers);
                            } else {
                                teacherAdapter.setItems(kyTeachers);
                            }
                            recyclerTch.refreshComplete();
                        }
                    } else {
                        // Later pages append to both lists, keeping the kt and ky lists in step
                        // with the pages already fetched.
                        for(MyClassTeacher.TeacherBean.ListBean listBean : teachers) {
                            //platformType 为 1 的归入 kt 列表，其余归入 ky 列表
                            if (listBean.getPlatformType() == 1) {
                                ktTeachers.add(listBean);
                            } else {
                                kyTeachers.add(listBean);
                            }
                        }
                        if (teacherTab == 1) {
                            teacherAdapter.setItems(ktTeachers);
                        } else {
                            teacherAdapter.setItems(kyTeachers);
                        }
                        recyclerTch.loadMoreComplete();
                    }

                    // The counter is advanced after any non-null list, even an empty one. Example:
                    // page 1 with 10 rows sets teacherPage to 2 for the next load-more.
                    teacherPage++;
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_and_teach;
    }

    /**
     * 获取学生
     */
    private void loadStudents(final int pageNum) {
        showProgressDialog();
        // Unlike teachers, each student tab has its own endpoint, so only the list for the active
        // tab is fetched.
        if (studentTab == 1) {
            homeApi.getMyClassKtStudent(String.valueOf(pageNum), "10", classId + "").enqueue(new HttpCallback<MyClassStudent>() {
                @Override
                public void onError(String msg) {
                    // On error only page 1 empties the adapter and shows the no-student layout; a
                    // failed load-more leaves the shown rows as they are.
                    if (studentPage == 1) {
                        studentAdapter.setItems(null);
                        recyclerStu.setVisibility(View.GONE);
                        noStuLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(MyClassStudent data) {
                    // A missing student section or kt section dismisses the dialog and stops
                    // before any list change.
                    if (data.getStudent() == null) {
                        dismissProgressDialog();
                        return;
                    }
                    if (data.getStudent().getKtStudent() == null) {
                        dismissProgressDialog();
                        return;
                    }
                    List<MyClassStudent.StudentBean.KtStudentBean.ListBean> students = data.getStudent().getKtStudent().getList();
                    if (students == null) {
                        if (studentPage == 1) {
                            studentAdapter.setItems(null);
                            recyclerStu.setVisibility(View.GONE);
                            noStuLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The same page-size-of-10 rule as for teachers decides whether load-more
                        // stays enabled.
                        if (students.size() < 10) {
                            recyclerStu.setLoadingMoreEnabled(false);
                        } else {
                            recyclerStu.setLoadingMoreEnabled(true);
                        }
                        // On page 1 the old rows are cleared. A non-empty response list then
                        // becomes ktStudents itself.
                        if (studentPage == 1) {
                            ktStudents.clear();
                            if (students == null || students.size() == 0) {
                                recyclerStu.setVisibility(View.GONE);
                                noStuLayout.setVisibility(View.VISIBLE);
                            } else {
                                recyclerStu.setVisibility(View.VISIBLE);
                                noStuLayout.setVisibility(View.GONE);
                                ktStudents = students;
                                studentAdapter.setItems(ktStudents);
                                recyclerStu.refreshComplete();
                            }
                        } else {
                            // Later pages append to the stored list and pass it to the adapter
                            // again.
                            if (ktStudents == null) return;
                            ktStudents.addAll(students);
                            studentAdapter.setItems(ktStudents);
                            recyclerStu.loadMoreComplete();
                        }

                        // Counted after any non-null list, so the next load-more asks for the
                        // following page.
                        studentPage++;
                    }
                }
            });
        } else {
            // The ky branch mirrors the kt branch but reads getKystudent and stores the rows in
            // kyStudents.
            homeApi.getMyClassKyStudent(String.valueOf(pageNum), "10", classId + "").enqueue(new HttpCallback<MyClassStudent>() {
                @Override
                public void onError(String msg) {
                    if (studentPage == 1) {
                        studentAdapter.setItems(null);
                        recyclerStu.setVisibility(View.GONE);
                        noStuLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(MyClassStudent data) {
                    if (data.getStudent() == null) {
                        dismissProgressDialog();
                        return;
                    }
                    if (data.getStudent().getKystudent() == null) {
                        dismissProgressDialog();
                        return;
                    }
                    List<MyClassStudent.StudentBean.KtStudentBean.ListBean> students = data.getStudent().getKystudent().getList();
                    if (students == null) {
                        if (studentPage == 1) {
                            studentAdapter.setItems(null);
                            recyclerStu.setVisibility(View.GONE);
                            noStuLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (students.size() < 10) {
                            recyclerStu.setLoadingMoreEnabled(false);
                        } else {
                            recyclerStu.setLoadingMoreEnabled(true);
                        }
                        if (studentPage == 1) {
                            // Page 1 of the ky tab replaces kyStudents the same way page 1 of the
                            // kt tab replaces ktStudents.
                            kyStudents.clear();
                            if (students == null || students.size() == 0) {
                                recyclerStu.setVisibility(View.GONE);
                                noStuLayout.setVisibility(View.VISIBLE);
                            } else {
                                recyclerStu.setVisibility(View.VISIBLE);
                                noStuLayout.setVisibility(View.GONE);
                                kyStudents = students;
                                studentAdapter.setItems(kyStudents);
                                recyclerStu.refreshComplete();
                            }
                        } else {
                            if (kyStudents == null) return;
                            kyStudents.addAll(students);
                            studentAdapter.setItems(kyStudents);
                            recyclerStu.loadMoreComplete();
                        }

                        // Moves the student counter forward after any non-null ky list, as in the
                        // kt branch.
                        studentPage++;
                    }
                }
            });
        }
        dismissProgressDialog();
    }

    @Override
    protected void setFullScreen() {
        // The fullscreen flag hides the status bar, and the light-mode call adjusts the status
        // bar's appearance.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    public void onAvatarClick(MyClassStudent.StudentBean.KtStudentBean.ListBean studentBean) {

    }

    @Override
    public void onAvatarClick(MyClassTeacher.TeacherBean.ListBean teacherBean) {

    }

    @Override
    public void onTeacherAttentionClick(int position, int type) {
        // The adapter's position refers to the list it was given, which is the list for
        // teacherTab.
        if (teacherTab == 1) {
            toggleTeacherFollow(ktTeachers, position, type);
        } else {
            toggleTeacherFollow(kyTeachers, position, type);
        }
    }

    /**
     * 更改老师关注状态
     */
    private void toggleTeacherFollow(final List<MyClassTeacher.TeacherBean.ListBean> list, final int position, final int type) {
        // A null row at this position is ignored.
        if (list.get(position) == null) return;
        // Comparing with the cached user's id stops a user from following themselves.
        if (list.get(position).getUserId() == UserCache.getUserInfo().getUserId()) {
            ToastUtils.showToast(this, "不能关注自己");
            return;
        }
        // The status is flipped before sending: 0 becomes "1", and any other value becomes "0".
        // Example: followStatus 0 sends "1".
        final String newStatus = list.get(position).getFollowStatus() == 0 ? "1" : "0";

        // Sends the row's userId, platformType and the new status, all as strings.
        homeApi.updateFollowStatus(String.valueOf(list.get(position).getUserId()),
                String.valueOf(list.get(position).getPlatformType()),
                newStatus).enqueue(new ApiCallback() {
            // Transport errors show nothing; only onFail shows the server's message.
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onFail(String message, int status) {
                ToastUtils.showToast(StudentAndTeachActivity.this, message);
            }

            @Override
            public void onSuccess(String data) {
                // The row keeps the status that was sent, so the next tap flips it back. The toast
                // text is chosen from the sent value.
                if (newStatus.equals("1")) {
                    ToastUtils.showToast(StudentAndTeachActivity.this, "取消成功");
                    list.get(position).setFollowStatus(1);
                } else {
                    ToastUtils.showToast(StudentAndTeachActivity.this, "关注成功");
                    list.get(position).setFollowStatus(0);
                }
                // type selects the adapter to refresh: 0 refreshes the student adapter and any
                // other value refreshes the teacher adapter.
                if (type == 0) {
                    studentAdapter.notifyDataSetChanged();
                } else {
                    teacherAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * 更改学生关注状态
     */
    private void toggleStudentFollow(final List<MyClassStudent.StudentBean.KtStudentBean.ListBean> list, final int position, final int type) {
        // Same self-check and flip as toggleTeacherFollow, applied to a student row.
        if (list.get(position).getUserId() == UserCache.getUserInfo().getUserId()) {
            ToastUtils.showToast(this, "不能关注自己");
            return;
        }
        final String newStatus = list.get(position).getFollowStatus() == 0 ? "1" : "0";

        homeApi.updateFollowStatus(String.valueOf(list.get(position).getUserId()),
                String.valueOf(list.get(position).getPlatformType()),
                newStatus).enqueue(new ApiCallback() {
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onFail(String message, int status) {
                ToastUtils.showToast(StudentAndTeachActivity.this, message);
            }

            @Override
            public void onSuccess(String data) {
                if (newStatus.equals("1")) {
                    ToastUtils.showToast(StudentAndTeachActivity.this, "取消成功");
                    list.get(position).setFollowStatus(1);
                } else {
                    ToastUtils.showToast(StudentAndTeachActivity.this, "关注成功");
                    list.get(position).setFollowStatus(0);
                }
                if (type == 0) {
                    studentAdapter.notifyDataSetChanged();
                } else {
                    teacherAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onAttentionClick(int position, int type) {
        // studentTab decides whether the position indexes into ktStudents or kyStudents.
        if (studentTab == 1) {
            toggleStudentFollow(ktStudents, position, type);
        } else {
            toggleStudentFollow(kyStudents, position, type);
        }
    }

    @Override
    public void onMsgClick(MyClassStudent.StudentBean.KtStudentBean.ListBean studentBean) {
        // Opens the message board for this student, passing the user id, user type and platform
        // type as string extras.
        Intent intent=new Intent(this, MessageBoardActivity.class);
        intent.putExtra("userId",String.valueOf(studentBean.getUserId()));
        intent.putExtra("userType",String.valueOf(studentBean.getUserType()));
        intent.putExtra("platformType",String.valueOf(studentBean.getPlatformType()));
        startActivity(intent);
    }

    @Override
    public void onMsgClick(MyClassTeacher.TeacherBean.ListBean teacherBean) {
        // Passes the same three string extras for a teacher row.
        Intent intent=new Intent(this, MessageBoardActivity.class);
        intent.putExtra("userId",String.valueOf(teacherBean.getUserId()));
        intent.putExtra("userType",String.valueOf(teacherBean.getUserType()));
        intent.putExtra("platformType",String.valueOf(teacherBean.getPlatformType()));
        startActivity(intent);
    }
}
