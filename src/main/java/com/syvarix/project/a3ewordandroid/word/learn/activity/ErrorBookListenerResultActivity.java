/*
 * Shows the result of a dictation from the error book and lets the user share it. onCreate reads
 * the correct and wrong word lists from the intent extras "sbCorrect" and "sbError", removes one
 * trailing "、" from each and shows them, or a fixed message when a list is empty. Tapping share
 * starts two network requests at once (daily sentence and share data); a countdown in
 * pendingShareRequests makes whichever finishes last dismiss the progress dialog and, if share
 * data arrived, open a share dialog with an accuracy percentage. The back icon finishes the
 * activity, as does closing the share dialog.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.ShareUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.dialog.ResultShareInfo;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.DailySentenceBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnStatusBean;
import com.syvarix.project.base.BaseActivity;

public class ErrorBookListenerResultActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_share)
    Button btnShare;

    /**
     * Hold the trimmed lists; showShareDialog counts words from them, so showResultText must have
     * set them before a share.
     */
    private String correctWords;
    private String errorWords;
    private DailySentenceBean dailySentence;
    private LearnService learnService;
    /**
     * Number of share requests still outstanding; reset to 2 on each share tap.
     */
    private int pendingShareRequests;
    /**
     * Cleared on each tap so a failed share-data request cannot reuse an earlier result.
     */
    private LearnStatusBean pendingShareData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_book_listener_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initServices writes to tvTitle, so view binding must be complete once super.onCreate
        // returns.
        initServices();
        showResultText();
    }

    private void showResultText() {
        Bundle extras = getIntent().getExtras();
        correctWords = extras.getString("sbCorrect");
        errorWords = extras.getString("sbError");

        // If either extra is missing, both text views keep their layout defaults.
        if (correctWords == null || errorWords == null) {
            return;
        }
        // Show the correct and wrong word lists without the trailing separator
        if (correctWords.equals("")) {
            tvCorrect.setText("没有正确的单词，还需努力呦！");
        } else {
            // For "apple、pear、" this yields "apple、pear"; only one trailing separator is removed,
            // since endsWith guarantees lastIndexOf finds that last one.
            if (correctWords.endsWith("、")) {
                correctWords = correctWords.substring(0,
                        correctWords.lastIndexOf("、"));
            }
            tvCorrect.setText(correctWords);
        }

        if (errorWords.equals("")) {
            tvError.setText("没有错误单词，您太棒了！");
        } else {
            if (errorWords.endsWith("、")) {
                errorWords = errorWords.substring(0, errorWords.lastIndexOf("、"));
            }
            tvError.setText(errorWords);
        }
    }

    private void initServices() {
        tvTitle.setText("听写结果");
        // requestShareData relies on this service being created during onCreate.
        learnService = RetrofitClient.getInstance().createService(LearnService.class);
    }

    @OnClick({R.id.iv_back, R.id.btn_share})
    public void onViewClicked(View view) {
        // Ids other than these two fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_share:
                requestShareData();
                break;
        }
    }

    private void requestShareData() {
        // Both requests run at the same time; the progress dialog is dismissed and the share
        // dialog built only after both have completed.
        pendingShareRequests = 2;
        pendingShareData = null;
        showProgressDialog();
        // The two callbacks may complete in either order; each one counts down through
        // onShareRequestDone.
        learnService.fetchDailySentence().enqueue(new HttpCallback<DailySentenceBean>() {
            @Override
            public void onSuccess(DailySentenceBean bean) {
                // Only stored here; it is read when the share dialog is built once both
                // requests have completed.
                dailySentence = bean;
                onShareRequestDone();
            }

            @Override
            public void onError(String message) {
                // A failed sentence request still counts down, so the progress dialog can close.
                onShareRequestDone();
            }
        });

        showProgressDialog();
        learnService.fetchShareData().enqueue(new HttpCallback<LearnStatusBean>() {
            @Override
            public void onSuccess(LearnStatusBean bean) {
                pendingShareData = bean;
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
        // Pre-decrement: from 2, the first completion leaves 1 and returns; the second leaves 0
        // and continues.
        if (--pendingShareRequests > 0) {
            return;
        }
        dismissProgressDialog();
        // When share data failed, only the progress dialog is dismissed and no share dialog
        // appears.
        if (pendingShareData != null) {
            showShareDialog(pendingShareData);
        }
    }

    private void showShareDialog(LearnStatusBean shareData) {

        // Counts are taken by splitting on ","; an empty list counts as zero words.
        int right_number = correctWords.isEmpty() ? 0 : correctWords.split(",").length;
        int error_number = errorWords.isEmpty() ? 0 : errorWords.split(",").length;
        // Accuracy is integer percent, e.g. 3 right and 1 wrong gives 300 / 4 = 75; zero right
        // words gives 0 directly, which also avoids dividing by zero when both lists are empty.
        // dailySentence is whatever was last stored, possibly null.
        final ResultShareInfo info = new ResultShareInfo(ErrorBookListenerResultActivity.this,
                R.style.ActionSheetDialogStyle_share,
                -1,
                shareData,
                right_number == 0 ? 0 : right_number * 100 / (right_number + error_number),
                dailySentence,
                0);
        info.setListener(new ResultShareInfo.ShareResultListener() {
            @Override
            public void onClose() {
                // Closing the dialog ends the whole activity, not just the dialog.
                finish();
            }

            @Override
            public void onShare(int type) {
                // Shares an image of the dialog's rl_content view using the chosen type.
                ShareUtils.shareView(info.findViewById(R.id.rl_content), type, ErrorBookListenerResultActivity.this);
            }
        });
        info.show();
    }

}
