/*
 * Shows a dictation result for one homework and may then open a related reading page on its own.
 * onCreate requests the result, parses the JSON string it carries into a detail object for an
 * expandable list, and then searches for reading books matching the dictated words. If that search
 * returns books, the reading page is scheduled to open five seconds later. Back and share clicks
 * cancel that pending open. Share fires two parallel requests, counts them down, and shows a
 * dialog whose close re-posts the open after 200 ms. mHandler and mRunnable are shared by all
 * these paths, and onDestroy removes any post still pending.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.ShareUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.GsonHolder;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.dialog.ResultShareInfo;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.ListenResultAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.DailySentenceBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.ListenResultBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.ListenResultBeanDetail;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PostReadBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnStatusBean;
import com.syvarix.project.base.BaseActivity;

import retrofit2.Call;

public class ListenerResultActivity extends BaseActivity {


    /**
     * Read from the "wordsHomeworkId" extra and sent to the result request.
     */
    private String homeworkId;
    private Handler mHandler;
    /**
     * removeCallbacks matches by identity, so cancelling only works on the exact instance that was
     * posted; fetchPostRead stores each instance it posts here.
     */
    private Runnable mRunnable;
    /**
     * Set only when the reading search returned a non-empty list; while it is null the runnable
     * does nothing.
     */
    private PostReadBean postReadBean;

    /**
     * Reads postReadBean when it runs, not when it is posted, so it opens whatever search result
     * is current at that moment.
     */
    private class OpenReadWebRunnable implements Runnable {

        @Override
        public void run() {
            // Guards runs that happen before any book list arrived, for example a post from the
            // share dialog's onClose after the search failed or came back empty.
            if (postReadBean == null) return;
            Bundle bundle = new Bundle();
            bundle.putSerializable("mPostReadBean", postReadBean);
            IntentUtils.startActivity(ListenerResultActivity.this, ReadWebActivity.class, bundle);
        }
    }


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

    private LearnService learnApi;
    private ListenResultBean listenResult;
    private ListenResultBeanDetail resultDetail;
    private String wordContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_listener_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for external storage write access as soon as the screen opens, under request code
        // 100.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        tvTitle.setText("听写结果");
        // getExtras() must be non-null, so this screen has to be started with a bundle holding
        // both keys.
        homeworkId = getIntent().getExtras().getString("wordsHomeworkId");
        wordContent = getIntent().getExtras().getString("wordContentStr");
        learnApi = RetrofitClient.getInstance().createService(LearnService.class);
        // Created on the thread running onCreate, so the delayed runnables run on the UI thread.
        mHandler = new Handler();
        mRunnable = new OpenReadWebRunnable();
        fetchListenResult();
    }

    private void fetchPostRead() {
        showProgressDialog();
        Call<HttpResponse<PostReadBean>> call = learnApi.searchLevelBook(wordContent);
        call.enqueue(new HttpCallback<PostReadBean>() {
            @Override
            public void onSuccess(PostReadBean postReadBean) {
                dismissProgressDialog();
                // getSearchLevelBook() must not be null here. An empty list, or a reply that comes
                // after this screen was left, means the reading page is never opened automatically.
                if (isActive() && postReadBean != null && postReadBean.getSearchLevelBook().size() != 0) {
                    ListenerResultActivity.this.postReadBean = postReadBean;
                    mRunnable = new OpenReadWebRunnable();
                    // 5 * 1000 ms gives a five-second delay before the reading page opens, unless
                    // back or share cancels it first.
                    mHandler.postDelayed(mRunnable, 5 * 1000);
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        });
    }

    private void fetchListenResult() {
        // Concatenating with "" turns a missing id into the string "null" instead of passing null
        // to the request.
        Call<HttpResponse<ListenResultBean>> call = learnApi.fetchDictationResult(homeworkId + "");
        call.enqueue(new HttpCallback<ListenResultBean>() {
            @Override
            public void onSuccess(ListenResultBean listResult) {
                listenResult = listResult;
                // The dictation result is a JSON string inside the response and is parsed here
                // into the detail object the adapter reads.
                resultDetail = GsonHolder.getGson().fromJson(listenResult.getDictationResult(), ListenResultBeanDetail.class);
                setupExpandList();
                // The reading search starts only after the list is built; if the result request
                // fails, neither the list nor the search happens.
                fetchPostRead();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void setupExpandList() {
        ListenResultAdapter adapter = new ListenResultAdapter(this, resultDetail);
        expenlist.setAdapter(adapter);
        //取消group点击事件
        expenlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        //展开所有group
        for (int i = 0, count = expenlist.getCount(); i < count; i++) {
            expenlist.expandGroup(i);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Cancels the pending open first, so the reading page cannot appear after this
                // screen has finished.
                mHandler.removeCallbacks(mRunnable);
                finish();
                break;
            case R.id.btn_share:
                // Stops the reading page from opening over the share dialog; closing that dialog
                // posts it again.
                mHandler.removeCallbacks(mRunnable);
                fetchShareData();
                break;
        }
    }

    private DailySentenceBean dailySentence;
    /**
     * Counts the share requests still outstanding; onShareRequestDone acts only when it reaches
     * zero.
     */
    private int pendingShareRequests;
    private LearnStatusBean pendingShareData;

    /**
     * Both requests run in parallel. The progress dialog is dismissed and the share dialog built
     * only after both have completed.
     */
    private void fetchShareData() {
        pendingShareRequests = 2;
        // Cleared so that, if this round's share request fails, data from an earlier tap is not
        // shown; dailySentence is not reset and keeps any earlier value.
        pendingShareData = null;
        showProgressDialog();
        Call<HttpResponse<DailySentenceBean>> callEng = learnApi.fetchDailySentence();
        callEng.enqueue(new HttpCallback<DailySentenceBean>() {
            @Override
            public void onSuccess(DailySentenceBean dailySentenceBean) {
                dailySentence = dailySentenceBean;
                onShareRequestDone();
            }

            @Override
            public void onError(String error) {
                onShareRequestDone();
            }
        });

        showProgressDialog();
        Call<HttpResponse<LearnStatusBean>> call = learnApi.fetchShareData();
        call.enqueue(new HttpCallback<LearnStatusBean>() {
            @Override
            public void onSuccess(LearnStatusBean shareData) {
                pendingShareData = shareData;
                onShareRequestDone();
            }

            @Override
            public void onError(String error) {
                LogUtils.logVerbose("getShareData", error);
                // A failed request still counts down, so the progress dialog is dismissed even
                // when both requests fail.
                onShareRequestDone();
            }
        });
    }

    /**
     * Example: the first reply takes the counter from 2 to 1 and returns; the second takes it to
     * 0, dismisses the dialog and shows the share dialog. The share dialog appears only if share
     * data arrived, and dailySentence may be null.
     */
    private void onShareRequestDone() {
        if (--pendingShareRequests > 0) {
            return;
        }
        dismissProgressDialog();
        if (pendingShareData != null) {
            showShareDialog(pendingShareData);
        }
    }

    private void showShareDialog(LearnStatusBean shareData) {
        ResultShareInfo shareInfo = new ResultShareInfo(this, R.style.ActionSheetDialogStyle_share, -1, shareData, listenResult.getAccuracyRate(), dailySentence, 0);
        shareInfo.setListener(new ResultShareInfo.ShareResultListener() {

            @Override
            public void onClose() {
                // After the share dialog closes, the reading page opens 200 ms later if a book
                // list was found.
                mHandler.postDelayed(mRunnable, 200);
            }

            @Override
            public void onShare(int shareType) {
                // Shares what is drawn in the dialog's rl_content view, using the type the dialog
                // passes in.
                ShareUtils.shareView(shareInfo.findViewById(R.id.rl_content), shareType, ListenerResultActivity.this);
            }
        });
        shareInfo.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the line creating
        // the handler.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
