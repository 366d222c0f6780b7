/*
 * Shows one student's graded reading homework as a list, lets the teacher play each recorded
 * answer and post a review. start and startWithType both pass homeworkId, userId and platform, and
 * startWithType also passes a type, where any non-zero value hides the review button. onCreate
 * reads the extras, creates one MediaPlayer and the HomeworkService, and calls loadDetail, whose
 * result replaces the list adapter; tapping a row hands its audio path to playAudio. The review
 * button opens a CommentOnDialog that is built once, and its submitted text goes to submitReview;
 * onDestroy releases the player.
 */
package com.syvarix.project.module.homework.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.base.ItemClickCallback;
import com.syvarix.project.module.homework.adapter.LevelReadingDetailAdapter;
import com.syvarix.project.module.homework.bean.StudentLevelReadingDetailBean;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.download.DownloadManager2;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.CommentOnDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 魔法拼音分级阅读作业详情界面
 */
public class LevelReadingDetailActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.review_text)
    TextView reviewText;

    /**
     * Assigned only when loadDetail succeeds; the row click listener is attached to this adapter.
     */
    private LevelReadingDetailAdapter adapter;
    private String homeworkId;
    private String userId;
    private String platform;
    private MediaPlayer mediaPlayer;
    private HomeworkService homeworkService;
    private CommentOnDialog commentDialog;
    /**
     * 0 when launched through start, so the review button shows; any other value passed to
     * startWithType hides it.
     */
    private int type;

    public static void start(Context context, String homeworkId, String userId, String platform) {
        Bundle bundle = new Bundle();
        bundle.putString("homeworkId", homeworkId);
        bundle.putString("userId", userId);
        bundle.putString("platform", platform);
        IntentUtils.startActivity(context, LevelReadingDetailActivity.class, bundle);
    }

    public static void startWithType(Context context, String homeworkId, String userId, String platform, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("homeworkId", homeworkId);
        bundle.putString("userId", userId);
        bundle.putString("platform", platform);
        bundle.putInt("type", type);
        IntentUtils.startActivity(context, LevelReadingDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_reading_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeworkId = getIntent().getStringExtra("homeworkId");
        userId = getIntent().getStringExtra("userId");
        platform = getIntent().getStringExtra("platform");
        type = getIntent().getIntExtra("type", 0);

        // INVISIBLE keeps the button's space in the layout while making it untappable to the eye.
        if (type != 0) {
            reviewText.setVisibility(View.INVISIBLE);
        }
        titleText.setText("");

        // One player serves the whole screen: playAudio resets it before each clip and onDestroy
        // releases it.
        mediaPlayer = new MediaPlayer();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeworkService = RetrofitClient.getInstance().createService(HomeworkService.class);
        // An empty adapter is set right away so the list has an adapter before the request
        // returns; loadDetail later installs a new one holding the data.
        LevelReadingDetailAdapter adapter = new LevelReadingDetailAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        loadDetail();
    }

    private void loadDetail() {
        // The progress dialog is dismissed in both callbacks, but only while the activity is still
        // active.
        showProgressDialog();
        homeworkService.getStudentLevelReadingDetail(homeworkId, platform, userId)
                .enqueue(new HttpCallback<List<StudentLevelReadingDetailBean>>() {
                    @Override
                    public void onSuccess(List<StudentLevelReadingDetailBean> studentLevelReadingDetailBeans) {
                        if (isActive()) {
                            dismissProgressDialog();
                            // A null body leaves the empty list in place; the progress dialog has
                            // already been dismissed.
                            if (studentLevelReadingDetailBeans == null) {
                                return;
                            }
                            adapter = new LevelReadingDetailAdapter(LevelReadingDetailActivity.this, studentLevelReadingDetailBeans);
                            recyclerView.setAdapter(adapter);
                            adapter.setClickListener(new ItemClickCallback<String>() {
                                @Override
                                public void onItemClick(String s, int position) {
                                    // An empty path marks a unit the student has not done, so a
                                    // toast says there is no recording instead of trying to play
                                    // one.
                                    if (TextUtils.isEmpty(s)) {
                                        ToastUtils.showToast(LevelReadingDetailActivity.this, "本单元内容未做，不具有录音内容");
                                        return;
                                    }
                                    playAudio(s);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (isActive()) {
                            dismissProgressDialog();
                            ToastUtils.showToast(LevelReadingDetailActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Plays the clip for s: reset returns the shared player to its idle state so a new source can
     * be set even while a previous clip is playing, and the value returned by DownloadManager2
     * fetchFile for s becomes the data source. prepareAsync returns at once and playback starts
     * from onPrepared. An IOException is only printed, so in that case nothing plays and the user
     * sees no message.
     */
    private void playAudio(String s) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(DownloadManager2.newInstance().fetchFile(s));
            // The listener is set again on every call; it starts playback as soon as preparation
            // finishes.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setFullScreen() {
        // Full screen with a translucent status bar, so the layout also draws under the status bar
        // area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setTranslucentStatusBar(this);
    }

    @OnClick({R.id.review_text, R.id.close_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.review_text:
                // The dialog is built on the first tap and then reused, so the submit listener is
                // attached only once.
                if (commentDialog == null) {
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
        // Only homeworkId, userId, the fixed "1" and the comment text are filled in; the other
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
                            // Success only shows a toast; the screen stays open.
                            ToastUtils.showToast(LevelReadingDetailActivity.this, "作业批改成功");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (isActive()) {
                            ToastUtils.showToast(LevelReadingDetailActivity.this, msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy the player is released and the field set to null, so a second pass
        // skips the release.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
