/*
 * Shows how one class did on one homework assignment: the assignment comes from the launching
 * intent, its detail is fetched through Retrofit, and the reply fills three parts of the screen.
 * These are the header texts, a six-column grid of unfinished students, and a one-column list that
 * a radio group switches between the done and undone results. The homework type picks which of two
 * adapters backs that list, and it also picks which result screen opens when a finished student is
 * tapped. completeDetail is the shared state: it is set only by the network callback, and the
 * radio listener and the expand button leave the lists alone until then. Buttons open the class
 * comment screen and the deadline extension screen, and toggle whether the unfinished grid is
 * capped at 24 students.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.adapter.FinishedStudentAdapter;
import com.syvarix.project.a3ewordandroid.word.homework.adapter.ListenStudentAdapter;
import com.syvarix.project.a3ewordandroid.word.homework.adapter.UndoneUserAdapter;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ComObj;
import com.syvarix.project.a3ewordandroid.word.homework.bean.HomeworkCompliteDetail;
import com.syvarix.project.a3ewordandroid.word.homework.bean.HomeworkListBean;
import com.syvarix.project.base.BaseActivity;

import java.util.List;

/**
 * 班级完成度详情
 */

public class ClassCompletionDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_requirement)
    TextView tvRequirement;
    @BindView(R.id.btn_class_comment)
    Button btnClassComment;
    @BindView(R.id.btn_work_delay)
    Button btnWorkDelay;
    @BindView(R.id.tv_unfinish)
    TextView tvUnfinish;
    @BindView(R.id.rv_unfinish_studnet)
    RecyclerView rvUnfinishStudnet;
    @BindView(R.id.btn_expand)
    Button btnExpand;
    @BindView(R.id.rb_finish_bottom)
    RadioButton rbFinish;
    @BindView(R.id.rb_unfinish_bottom)
    RadioButton rbUnfinish;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rv_finish_studnet)
    RecyclerView rvFinishStudnet;
    /**
     * Assignment read from the intent extras under the key "homeworkBean"; it supplies the class
     * id and name, homework id, type, study type and end time that every navigation below reuses.
     */
    private HomeworkListBean homeworkBean;
    /**
     * Stays null until the success callback in loadDetail stores the server reply, which is why
     * the radio listener and the expand button check it first.
     */
    private HomeworkCompliteDetail completeDetail;
    private HomeworkApi homeworkApi;
    /**
     * Id of the radio button the listener last acted on, so a notification for the button already
     * shown does not reload the adapter.
     */
    private int checkedRadioId;
    /**
     * While false, limitUserList cuts the unfinished grid to its first 24 students; the expand
     * button flips it.
     */
    private boolean expanded = false;
    /**
     * 作业类型为 1 时的适配器
     */
    private FinishedStudentAdapter finishAdapter;
    /**
     * 其他作业类型（听力）的适配器
     */
    private ListenStudentAdapter listenAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_completion_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a homeworkBean extra the method returns before creating the service or filling
        // any view, so no request is made and the screen stays as inflated.
        homeworkBean = (HomeworkListBean) getIntent().getExtras().getSerializable("homeworkBean");
        if (homeworkBean == null)
            return;
        // The service must exist before loadDetail uses it; initView runs first so the radio
        // listener is in place before any data arrives.
        homeworkApi = RetrofitClient.getInstance().createService(HomeworkApi.class);
        initView();
        loadDetail();
    }

    private void initView() {
        tvTitle.setText(homeworkBean.getClassesName());
        // Records whichever button the layout starts with checked, so the listener can ignore a
        // check that changes nothing.
        checkedRadioId = radiogroup.getCheckedRadioButtonId();
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Before the detail has loaded there is nothing to show, so the switch is ignored
                // and checkedRadioId keeps its old value.
                if (completeDetail == null) {
                    return;
                }
                if (checkedRadioId == checkedId) {
                    return;
                }
                checkedRadioId = checkedId;
                // Only the adapter that setupAdapters created for this type exists: type 1 uses
                // finishAdapter and every other type uses listenAdapter, so this branch must match
                // that choice.
                int homeworkType = homeworkBean.getHomeworkType();//作业类型
                // One adapter is reloaded with either the done or the undone list, so a row
                // position in the click handlers refers to whichever list the checked tab is
                // showing.
                switch (checkedId) {
                    case R.id.rb_finish_bottom:
                        if (homeworkType == 1) {
                            finishAdapter.setNewData(completeDetail.getDoneResult());
                        } else {
                            listenAdapter.setNewData(completeDetail.getDoneResult());
                        }
                        break;
                    case R.id.rb_unfinish_bottom:
                        if (homeworkType == 1) {
                            finishAdapter.setNewData(completeDetail.getUndoneResult());
                        } else {
                            listenAdapter.setNewData(completeDetail.getUndoneResult());
                        }
                        break;
                }
            }
        });

    }

    /**
     * Requests the detail by homework id, sent as a string. On success it stores the reply, sets
     * the expand button's visibility and then fills the screen; on error nothing happens, so
     * completeDetail stays null.
     */
    private void loadDetail() {
        homeworkApi.getHomeworkDetail(homeworkBean.getWordsHomeworkId() + "").enqueue(new HttpCallback<HomeworkCompliteDetail>() {
            @Override
            public void onSuccess(HomeworkCompliteDetail data) {
                completeDetail = data;
                // Example: 23 unfinished students hide the button, while 30 show it and the grid
                // starts with 24 of them.
                if (completeDetail.getUndoneUserList().size() < 24) {
                    btnExpand.setVisibility(View.INVISIBLE);
                } else {
                    btnExpand.setVisibility(View.VISIBLE);
                }
                showDetail(data);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * homeworkStatus 0 labels the tabs completed and not completed; any other value labels them
     * studied and not studied. Each label is followed by its head count.
     */
    private void showDetail(HomeworkCompliteDetail data) {
        tvRequirement.setText(data.getHomeworkDescription());
        tvUnfinish.setText(data.getUndoneCount() + "个学生没有按时完成作业，请家长监督");
        rbFinish.setText((data.getHomeworkStatus() == 0 ? "已完成" : "已学习") + "(人数:" + data.getDoneCount() + ")");
        rbUnfinish.setText((data.getHomeworkStatus() == 0 ? "未完成" : "未学习") + "(人数:" + data.getUndoneCount() + ")");
        // Six columns, so the 24-student cap fills four rows.
        rvUnfinishStudnet.setLayoutManager(new GridLayoutManager(this, 6));
        // The grid gets all unfinished students only if expanded is already true; otherwise
        // limitUserList trims it to 24.
        UndoneUserAdapter adapter = new UndoneUserAdapter(R.layout.un_finish_item, limitUserList(data.getUndoneUserList()));
        rvUnfinishStudnet.setAdapter(adapter);
        // setupAdapters loads the done list, which matches the finished tab checked next. If that
        // tab was already checked, no change event fires and the done list simply stays.
        setupAdapters(data);
        //默认选择已完成
        rbFinish.setChecked(true);
    }

    /**
     * Builds the bottom list's adapter for this homework type and attaches its click handlers;
     * data is final because the anonymous handlers capture it. In both branches, on the unfinished
     * tab a tap on the tv_comment child opens TeacherCommentActivity for that student with request
     * code 1001. On the finished tab, a tap on a row opens that student's result screen.
     */
    private void setupAdapters(final HomeworkCompliteDetail data) {
        int homeworkType = homeworkBean.getHomeworkType();//作业类型
        // A grid with one column lays the results out as a plain vertical list.
        rvFinishStudnet.setLayoutManager(new GridLayoutManager(this, 1));
        if (homeworkType == 1) {
            //作业类型为 1 时的适配器
            finishAdapter = new FinishedStudentAdapter(this, R.layout.bottom_finish_item, data.getDoneResult(), data.getStudyType());
            // position indexes getUndoneResult because the unfinished tab has loaded that list
            // into the adapter; ComObj carries the ids as strings, with isClass 0 to mean a single
            // student.
            finishAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (radiogroup.getCheckedRadioButtonId() == R.id.rb_unfinish_bottom) {
                        if (view.getId() == R.id.tv_comment) {
                            ComObj comBean = new ComObj();
                            comBean.setClassname(homeworkBean.getClassesName() + "");
                            comBean.setClassid(homeworkBean.getClassesId() + "");
                            comBean.setAssignmentid(homeworkBean.getWordsHomeworkId() + "");
                            comBean.setStudentid(data.getUndoneResult().get(position).getStudentId() + "");
                            comBean.setTruename("查看点评");
                            comBean.setCommentFromWhere(0);
                            comBean.setIsClass(0);
                            Intent intent = new Intent(ClassCompletionDetailActivity.this, TeacherCommentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", comBean);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1001);
                        }
                    }

                }
            });
            // Type-1 finished rows open TeachCheckTestResultActivity and also pass the homework's
            // studyType; position indexes the done list on this tab.
            finishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (radiogroup.getCheckedRadioButtonId() == R.id.rb_finish_bottom) {
                        Bundle bundle = new Bundle();
                        bundle.putString("wordsHomeworkId", homeworkBean.getWordsHomeworkId() + "");
                        bundle.putString("studyType", homeworkBean.getStudyType());
                        bundle.putString("studentId", data.getDoneResult().get(position).getStudentId() + "");
                        bundle.putString("studentName", data.getDoneResult().get(position).getStudentName() + "");
                        bundle.putString("classId", homeworkBean.getClassesId() + "");
                        bundle.putString("className", homeworkBean.getClassesName() + "");
                        IntentUtils.startActivity(ClassCompletionDetailActivity.this, TeachCheckTestResultActivity.class, bundle);
                    }

                }
            });
            rvFinishStudnet.setAdapter(finishAdapter);
        } else {
            //其他作业类型（听力）的适配器
            listenAdapter = new ListenStudentAdapter(this, R.layout.bottom_finish_listen_item, data.getDoneResult());
            // Same per-student comment flow as the type-1 branch, for the listening list.
            listenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (radiogroup.getCheckedRadioButtonId() == R.id.rb_unfinish_bottom) {
                        if (view.getId() == R.id.tv_comment) {
                            ComObj comBean = new ComObj();
                            comBean.setClassname(homeworkBean.getClassesName() + "");
                            comBean.setClassid(homeworkBean.getClassesId() + "");
                            comBean.setAssignmentid(homeworkBean.getWordsHomeworkId() + "");
                            comBean.setStudentid(data.getUndoneResult().get(position).getStudentId() + "");
                            comBean.setTruename("查看点评");
                            comBean.setCommentFromWhere(0);
                            comBean.setIsClass(0);
                            Intent intent = new Intent(ClassCompletionDetailActivity.this, TeacherCommentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", comBean);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1001);
                        }
                    }
                }
            });
            // Listening results open TeachListenerResultActivity; unlike the type-1 branch, no
            // studyType is passed.
            listenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (radiogroup.getCheckedRadioButtonId() == R.id.rb_finish_bottom) {
                        Bundle bundle = new Bundle();
                        bundle.putString("wordsHomeworkId", homeworkBean.getWordsHomeworkId() + "");
                        bundle.putString("studentId", data.getDoneResult().get(position).getStudentId() + "");
                        bundle.putString("studentName", data.getDoneResult().get(position).getStudentName() + "");
                        bundle.putString("classId", homeworkBean.getClassesId() + "");
                        bundle.putString("className", homeworkBean.getClassesName() + "");
                        IntentUtils.startActivity(ClassCompletionDetailActivity.this, TeachListenerResultActivity.class, bundle);
                    }
                }
            });
            rvFinishStudnet.setAdapter(listenAdapter);
        }
    }

    /**
     * Returns the first 24 entries when the list has more than 24 and the grid is collapsed,
     * otherwise the list itself. Example: 30 students collapsed gives indices 0 to 23; expanded,
     * or with 24 or fewer, all of them are returned. subList is a view backed by dataList, not a
     * copy.
     */
    private List<HomeworkCompliteDetail.UndoneUserListBean> limitUserList(List<HomeworkCompliteDetail.UndoneUserListBean> dataList) {
        if (dataList.size() > 24 && !expanded) {
            return dataList.subList(0, 24);
        } else {
            return dataList;
        }
    }

    /**
     * One handler for the back, class comment, deadline extension, expand and share views, chosen
     * by the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.btn_class_comment, R.id.btn_work_delay, R.id.btn_expand, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_class_comment://班级点评

                // Class-wide comment: no student id is set and isClass is 1, where the per-student
                // taps use 0.
                ComObj comBean = new ComObj();
                comBean.setClassname(homeworkBean.getClassesName());
                comBean.setClassid(homeworkBean.getClassesId());
                comBean.setAssignmentid(homeworkBean.getWordsHomeworkId() + "");
                comBean.setTruename("查看点评");
                comBean.setCommentFromWhere(0);
                comBean.setIsClass(1);
                Intent intent = new Intent(ClassCompletionDetailActivity.this, TeacherCommentActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data", comBean);
                intent.putExtras(bundle1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.btn_work_delay://作业延期
                ToastUtils.showToast(this, "作业延期");
                // The extension screen gets the homework id and its current end time; it is
                // started without a request code, so no result returns here.
                Intent intent1 = new Intent(ClassCompletionDetailActivity.this, ChooseTimeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("homeworkId", homeworkBean.getWordsHomeworkId() + "");
                bundle.putString("homeworkEndTime", homeworkBean.getHomeworkEndTime());
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.btn_expand:
                // The flag and the icon change here, and the grid is rebuilt from limitUserList
                // once the detail has loaded.
                if (!expanded) {
                    btnExpand.setBackgroundResource(R.drawable.word_hide);
                    expanded = true;
                } else {
                    btnExpand.setBackgroundResource(R.drawable.word_show);
                    expanded = false;
                }
                if (completeDetail != null) {
                    // A new adapter replaces the old one instead of updating it. Before the detail
                    // loads, only the flag changes, and showDetail applies it later through
                    // limitUserList.
                    rvUnfinishStudnet.setAdapter(new UndoneUserAdapter(R.layout.un_finish_item, limitUserList(completeDetail.getUndoneUserList())));
                }
                break;
        }
    }
}
