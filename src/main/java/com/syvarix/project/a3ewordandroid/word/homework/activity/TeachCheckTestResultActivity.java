/*
 * Shows one student's test results for a homework across three tabs. onCreate reads the homework,
 * student and class identifiers from the intent extras and sets which optional controls are
 * visible. It then calls loadResult, which fetches the result bean. Only when the bean arrives
 * does showResult build the three fragments and attach the radio group listener. switchFragment
 * then swaps tabs by hiding and showing. The share button packs the stored identifiers into a
 * ComObj and opens TeacherCommentActivity.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ComObj;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TeachTestResultBean;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.BasisResultFragment;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.ExpendResultFragment;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.TestResultFragment;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.UserCache;

public class TeachCheckTestResultActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_creat_homework)
    ImageView ivCreatHomework;
    @BindView(R.id.rb_basis)
    RadioButton rbBasis;
    @BindView(R.id.rb_test)
    RadioButton rbTest;
    @BindView(R.id.rg_learn_type)
    RadioGroup rgLearnType;
    @BindView(R.id.home_frame_layout)
    FrameLayout homeFrameLayout;
    @BindView(R.id.btn_share)
    Button btnShare;
    /**
     * Index into fragments of the tab on screen. Its default of 0 matches fragments[0], which
     * showResult adds first.
     */
    private int currentIndex;
    /**
     * Stays null until a non-null result arrives, and the listener that indexes into it is
     * attached only at that point.
     */
    Fragment[] fragments;
    private LearnService learnApi;
    private String studyType;
    @BindView(R.id.rb_expend)
    RadioButton rbExpend;
    private String wordsHomeworkId;
    private String studentId;

    private String className;
    private String classId;
    private String studentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the extras check, so the service exists even when onCreate returns early.
        learnApi = RetrofitClient.getInstance().createService(LearnService.class);
        Bundle extras = getIntent().getExtras();
        // Without extras, nothing is requested and the views keep their layout defaults.
        if (extras == null) return;
        wordsHomeworkId = extras.getString("wordsHomeworkId");
        studyType = extras.getString("studyType");
        studentId = extras.getString("studentId");
        studentName = extras.getString("studentName");
        classId = extras.getString("classId");
        className = extras.getString("className");
        // This is a substring test, so any studyType containing the character 3, such as "123",
        // shows the third tab.
        if (studyType.contains("3")) {
            rbExpend.setVisibility(View.VISIBLE);
        } else {
            rbExpend.setVisibility(View.GONE);
        }
        // The share button is shown only when the cached user's type is 0.
        if (UserCache.getUserInfo().getUserType() == 0) {
            btnShare.setVisibility(View.VISIBLE);
        } else {
            btnShare.setVisibility(View.GONE);
        }

        loadResult();
    }

    private void loadResult() {
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        showProgressDialog();
        learnApi.fetchTeachTestResult(wordsHomeworkId, studentId).enqueue(
                new HttpCallback<TeachTestResultBean>() {
                    @Override
                    public void onSuccess(TeachTestResultBean testResult) {
                        LogUtils.logVerbose("getTeachTestResult", String.valueOf(testResult));
                        // A null bean leaves fragments unset and no listener attached, so the tabs
                        // never switch.
                        if (testResult != null)
                            showResult(testResult);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.logVerbose("getTeachTestResult", message);
                        dismissProgressDialog();
                    }
                });
    }

    private void showResult(TeachTestResultBean testResult) {
        // One Bundle is shared by all three fragments, so each receives every data set under the
        // keys basisData, testData and expendData.
        Bundle bundle = new Bundle();
        bundle.putSerializable("basisData", testResult.getLearningResult());
        bundle.putSerializable("testData", testResult.getQuestionResult());
        bundle.putSerializable("expendData", testResult.getExpandResult());
        BasisResultFragment basis = new BasisResultFragment();
        basis.setArguments(bundle);

        TestResultFragment test = new TestResultFragment();
        test.setArguments(bundle);

        ExpendResultFragment expend = new ExpendResultFragment();
        expend.setArguments(bundle);

        fragments = new Fragment[]{basis, test, expend};

        // The listener is attached before the check call below, so checking rb_basis already
        // passes through it.
        rgLearnType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_basis:
                        switchFragment(0);
                        break;
                    case R.id.rb_test:
                        switchFragment(1);
                        break;
                    case R.id.rb_expend:
                        switchFragment(2);
                        break;
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Checking rb_basis fires the listener, which calls switchFragment(0). That call returns
        // at once because currentIndex is already 0. The add on the next line is what puts
        // fragments[0] into the frame.
        rgLearnType.check(R.id.rb_basis);
        transaction.add(R.id.home_frame_layout, fragments[0]).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_test_result;
    }

    /**
     * Example: with currentIndex 0, tapping the test tab hides fragment 0, adds fragment 1 to
     * home_frame_layout on first use, shows it and sets currentIndex to 1. Going back only hides 1
     * and shows 0, so each fragment keeps its state instead of being recreated.
     */
    private void switchFragment(int index) {
        // Reselecting the visible tab does nothing.
        if (currentIndex == index) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragments[currentIndex]);
        // A fragment is added only on its first selection, since the fragment manager rejects
        // adding a fragment that is already added.
        if (!fragments[index].isAdded()) {
            ft.add(R.id.home_frame_layout, fragments[index]).show(fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        currentIndex = index;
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
                // Concatenating with "" turns a null id into the text "null" rather than passing
                // null.
                mComObj.setAssignmentid(wordsHomeworkId + "");
                mComObj.setStudentid(studentId + "");
                mComObj.setName(studentName);//学生名字
                mComObj.setTruename("查看点评");
                mComObj.setCommentFromWhere(0);
                mComObj.setIsClass(0);

                Intent intent = new Intent(this, TeacherCommentActivity.class);
                //用Bundle携带数据
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mComObj);
                intent.putExtras(bundle);

                // Request code 1001 tags this launch in any result that the comment screen
                // returns.
                startActivityForResult(intent, 1001);
                break;
        }
    }
}
