/*
 * Shows a teacher one student's dictation result as an expandable list whose groups are all open
 * and cannot be collapsed. onCreate reads the homework, student and class identifiers from the
 * intent extras, titles the screen with the student name and requests the result. onSuccess parses
 * the bean's dictation-result string into a ListenResultBeanDetail, and setupList builds the
 * adapter from it. The share button packs the stored identifiers into a ComObj and opens
 * TeacherCommentActivity.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.GsonHolder;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ComObj;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.ListenResultAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.ListenResultBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.ListenResultBeanDetail;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.UserCache;

/**
 * 老师听写结果（老师查看学生结果）
 */
public class TeachListenerResultActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_creat_homework)
    ImageView ivCreatHomework;
    @BindView(R.id.expenlist)
    ExpandableListView expenlist;
    @BindView(R.id.btn_share)
    Button btnShare;
    /**
     * Created only after the extras check, so it stays null when onCreate returns early.
     */
    private LearnService learnApi;
    private ListenResultBean listenResult;
    /**
     * Parsed form of listenResult's dictation string. It is set in onSuccess just before
     * setupList, and the adapter reads it.
     */
    private ListenResultBeanDetail detail;
    private String studentId;
    private String homeworkId;

    private String className;
    private String classId;
    private String studentName;
    private Handler handler = new Handler();
    private Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Without extras, the title and share button keep their layout defaults and no request is
        // made.
        if (extras == null) return;
        homeworkId = extras.getString("wordsHomeworkId");
        studentId = extras.getString("studentId");
        studentName = extras.getString("studentName");
        classId = extras.getString("classId");
        className = extras.getString("className");

        // A null studentName is rendered as the text "null" before the suffix.
        tvTitle.setText(studentName + "听写结果");
        learnApi = RetrofitClient.getInstance().createService(LearnService.class);
        // The share button is shown only when the cached user's type is 0.
        if (UserCache.getUserInfo().getUserType() == 0) {
            btnShare.setVisibility(View.VISIBLE);
        } else {
            btnShare.setVisibility(View.GONE);
        }
        loadResult();
    }

    private void loadResult() {
        learnApi.fetchListenResult(homeworkId, studentId).enqueue(new HttpCallback<ListenResultBean>() {

            @Override
            public void onSuccess(ListenResultBean data) {
                listenResult = data;
                // The dictation result arrives as a JSON string inside the response, so the shared
                // Gson instance parses it a second time before the list can be built.
                detail = GsonHolder.getGson().fromJson(listenResult.getDictationResult(), ListenResultBeanDetail.class);
                setupList();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private void setupList() {
        // Each successful response builds a new adapter that replaces any earlier one.
        ListenResultAdapter adapter = new ListenResultAdapter(this, detail);
        expenlist.setAdapter(adapter);
        // Consume group clicks so the groups cannot be collapsed
        expenlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });

        // The count is read once, before any expansion. While every group is still collapsed and
        // there are no header or footer views, the flat item count equals the group count.
        // Example: 3 groups give a count of 3, and groups 0, 1 and 2 are expanded.
        int count = expenlist.getCount();
        for (int i = 0; i < count; i++) {
            expenlist.expandGroup(i);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_listener_result;
    }

    private void reserved() {
    }

    @OnClick({R.id.iv_back, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_share:
                ComObj mComObj = new ComObj();
                mComObj.setClassname(className);
                mComObj.setClassid(classId);
                // Concatenating with "" turns a null homeworkId into the text "null". studentId on
                // the next line is passed as is.
                mComObj.setAssignmentid(homeworkId + "");
                mComObj.setStudentid(studentId);
                mComObj.setTruename("查看点评");
                mComObj.setCommentFromWhere(0);
                mComObj.setIsClass(0);

                Intent intent = new Intent(this, TeacherCommentActivity.class);
                //用Bundle携带数据
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mComObj);
                intent.putExtras(bundle);

                // Request code 1001 tags this launch in any result the comment screen returns.
                startActivityForResult(intent, 1001);
                break;
        }
    }
}
