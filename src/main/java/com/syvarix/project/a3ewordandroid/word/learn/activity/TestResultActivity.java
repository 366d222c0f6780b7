/*
 * Shows the quiz result and uses the word contents from "wordContentStr" to search for a level
 * book. If a book is found, ReadWebActivity opens with it after five seconds, unless the user
 * leaves or shares first. Sharing cancels that pending open and runs the daily-sentence and
 * share-data requests in parallel. The share dialog appears once both have finished, and closing
 * it schedules the open again after 200 ms. onDestroy removes any open still pending.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.ShareUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.widge.dialog.ResultShareInfo;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.DailySentenceBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PostReadBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnStatusBean;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.StatusBarUtils;

public class TestResultActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_creat_homework)
    ImageView ivCreatHomework;
    @BindView(R.id.btn_share)
    Button btnShare;
    private String wordContents;
    private LearnService learnService;
    /**
     * A single instance, so each removeCallbacks call matches what postDelayed queued.
     */
    private ReadWebTask readWebTask;
    private Handler handler;
    private DailySentenceBean dailySentence;
    private PostReadBean postReadBean;
    /**
     * Count of share requests not yet finished; the share dialog waits until it reaches zero.
     */
    private int pendingShareRequests;
    /**
     * Cleared at the start of each share attempt so that data from an earlier attempt is never
     * shown.
     */
    private LearnStatusBean pendingShareData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.initStatusBar(this);
        Bundle bundle = getIntent().getExtras();
        wordContents = bundle.getString("wordContentStr");
        learnService = com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.getInstance().createService(LearnService.class);
        tvTitle.setText("While-learning");
        handler = new Handler();
        readWebTask = new ReadWebTask();
        loadPostRead();
    }

    private void loadPostRead() {
        showProgressDialog();
        learnService.searchLevelBook(wordContents).enqueue(new HttpCallback<PostReadBean>() {

            @Override
            public void onSuccess(PostReadBean postReadBean) {
                // With no book, or a reply that comes after this screen was left, nothing is
                // scheduled.
                if (!isActive() || postReadBean == null || postReadBean.getSearchLevelBook().size() == 0) {
                    dismissProgressDialog();
                    return;
                }
                TestResultActivity.this.postReadBean = postReadBean;
                // Opens ReadWebActivity after 5000 ms; the back icon, the share button and
                // onDestroy each cancel this.
                handler.postDelayed(readWebTask, 5000);
                dismissProgressDialog();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
            }
        });
    }

    @OnClick({R.id.btn_share, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                handler.removeCallbacks(readWebTask);
                loadShareData();
                break;
            case R.id.iv_back:
                handler.removeCallbacks(readWebTask);
                finish();
                break;
        }
    }

    /**
     * Both requests run at once with no order between them. The progress dialog is dismissed and
     * the share dialog built only after both have completed.
     */
    private void loadShareData() {
        // Set to 2 before either request is queued, so the first request to finish cannot reach
        // zero.
        pendingShareRequests = 2;
        pendingShareData = null;
        showProgressDialog();
        learnService.fetchDailySentence().enqueue(new HttpCallback<DailySentenceBean>() {
            @Override
            public void onSuccess(DailySentenceBean dailySentenceBean) {
                dailySentence = dailySentenceBean;
                onShareRequestDone();
            }

            @Override
            public void onError(String message) {
                onShareRequestDone();
            }
        });

        showProgressDialog();
        learnService.fetchShareData().enqueue(new HttpCallback<LearnStatusBean>() {
            @Override
            public void onSuccess(LearnStatusBean dataBean) {
                pendingShareData = dataBean;
                onShareRequestDone();
            }

            @Override
            public void onError(String message) {
                LogUtils.logVerbose("getShareData", message);
                onShareRequestDone();
            }
        });
    }

    private void onShareRequestDone() {
        // The first request to finish takes the count from 2 to 1 and returns; the second takes it
        // to 0 and continues. Without share data, only the progress dialog is dismissed.
        if (--pendingShareRequests > 0) {
            return;
        }
        dismissProgressDialog();
        if (pendingShareData != null) {
            showShareDialog(pendingShareData);
        }
    }

    private void showShareDialog(LearnStatusBean dataBean) {
        final ResultShareInfo shareInfo = new ResultShareInfo(this, R.style.ActionSheetDialogStyle_share, -1,
                dataBean, -1, dailySentence, 0);
        shareInfo.setListener(new ResultShareInfo.ShareResultListener() {
            @Override
            public void onShare(int shareType) {
                // Shares the dialog's rl_content view in the chosen share type.
                ShareUtils.shareView(shareInfo.findViewById(R.id.rl_content),
                        shareType, TestResultActivity.this);
            }

            @Override
            public void onClose() {
                // Closing the share dialog restarts the countdown to the reading screen, this time
                // 200 ms.
                handler.postDelayed(readWebTask, 200);
            }
        });

        shareInfo.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(readWebTask);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_test_result;
    }

    private class ReadWebTask implements Runnable {

        @Override
        public void run() {
            // Runs only after a book search has stored a result.
            if (postReadBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("mPostReadBean", postReadBean);
            IntentUtils.startActivity(TestResultActivity.this, ReadWebActivity.class, bundle);
        }
    }
}
