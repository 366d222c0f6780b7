/*
 * Shows one student's natural phonics homework details as a list and lets the teacher post a
 * review. start passes homeworkId, userId and a String type; startWithType also adds an int under
 * the key "type2", and any non-zero value of it hides the review button. onCreate reads the
 * extras, sets an empty adapter and calls loadDetail, which creates the HomeworkService and
 * replaces the adapter with the returned rows. The review button opens a dialog built once, whose
 * submitted text goes to submitReview; the close image finishes the screen.
 */
package com.syvarix.project.module.homework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.homework.adapter.PhonicDetailAdapter;
import com.syvarix.project.module.homework.bean.StudentPhonicDetailBean;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.CommentOnDialog;

import java.util.ArrayList;
import java.util.List;

public class PhonicDetailActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.review_text)
    TextView reviewText;

    private PhonicDetailAdapter adapter;
    private String homeworkId;
    private String userId;
    /**
     * The String sent as the second argument of getStudentPhonicDetail; separate from detailType.
     */
    private String type;
    private HomeworkService homeworkService;
    private CommentOnDialog commentDialog;
    /**
     * Read from the "type2" extra; 0 when launched through start, which keeps the review button
     * visible.
     */
    private int detailType;

    public static void start(Context context, String homeworkId, String userId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("homeworkId", homeworkId);
        bundle.putString("userId", userId);
        bundle.putString("type", type);
        IntentUtils.startActivity(context, PhonicDetailActivity.class, bundle);
    }

    public static void startWithType(Context context, String homeworkId, String userId, String type,int type2) {
        Bundle bundle = new Bundle();
        bundle.putString("homeworkId", homeworkId);
        bundle.putString("userId", userId);
        bundle.putString("type", type);
        bundle.putInt("type2", type2);
        IntentUtils.startActivity(context, PhonicDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phonic_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleText.setText("");

        detailType = getIntent().getIntExtra("type2", 0);
        // A non-zero value hides the review button with INVISIBLE, so its space in the layout
        // remains.
        if (detailType != 0) {
            reviewText.setVisibility(View.INVISIBLE);
        }
        homeworkId = getIntent().getStringExtra("homeworkId");
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getStringExtra("type");
        // Empty placeholder until loadDetail installs an adapter with the returned data.
        PhonicDetailAdapter adapter = new PhonicDetailAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        loadDetail();
    }

    private void loadDetail() {
        // homeworkService is created here rather than in onCreate, so submitReview depends on
        // loadDetail having run first; onCreate calls it before any button can be tapped.
        homeworkService = RetrofitClient.getInstance().createService(HomeworkService.class);
        homeworkService.getStudentPhonicDetail(homeworkId, type, userId)
                .enqueue(new HttpCallback<List<StudentPhonicDetailBean>>() {
                    @Override
                    public void onSuccess(List<StudentPhonicDetailBean> studentPhonicDetailBeans) {
                        // A new adapter is built from the returned list instead of filling the
                        // placeholder one.
                        adapter = new PhonicDetailAdapter(PhonicDetailActivity.this, studentPhonicDetailBeans);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setTranslucentStatusBar(this);
    }

    @OnClick({R.id.review_text, R.id.close_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.review_text:
                if (commentDialog == null) {
                    // The dialog is built on the first tap and reused afterwards, so the submit
                    // listener is attached only once.
                    commentDialog = new CommentOnDialog(this, 0);
                    commentDialog.setOnCommentSubmitListener(new CommentOnDialog.OnCommentSubmitListener() {
                        @Override
                        public void onCommentSubmitted(String comment) {
                            submitReview(comment);
                        }
                    });
                }
                commentDialog.show();
                break;
            case R.id.close_image:
                finish();
                break;
        }
    }

    /**
     * 提交评论
     */
    private void submitReview(String s) {
        // Only homeworkId, userId, the fixed "1" and the comment text are filled in; the remaining
        // four arguments are null.
        homeworkService.postComment(homeworkId,
                userId,
                "1",
                null,
                null,
                s,
                null,
                null)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (isActive()) {
                            // Success only shows a toast; the detail screen stays open.
                            ToastUtils.showToast(PhonicDetailActivity.this, "作业批改成功");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (isActive()) {
                            ToastUtils.showToast(PhonicDetailActivity.this, msg);
                        }
                    }
                });
    }
}
