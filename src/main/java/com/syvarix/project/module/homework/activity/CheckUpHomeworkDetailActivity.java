/*
 * Shows a teacher how a class did on one homework: top, bottom and average scores plus a paged
 * list of per-student results, each opening a detail screen. type selects the pronunciation
 * variant (1), which fetches scores and the list in two requests, or the reading variant, where
 * one response carries both. showAchievements builds the real adapter on the first page and
 * appends later pages, with pageIndex tracking the next page to fetch. The check-homework button
 * loads the existing comment into a dialog whose submission sends the comment and broadcasts a
 * status event.
 */
package com.syvarix.project.module.homework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.ItemClickCallback;
import com.syvarix.project.module.funlevelreading.bean.ScoreBean;
import com.syvarix.project.module.homework.adapter.CheckUpDetailAdapter;
import com.syvarix.project.module.homework.bean.AchievementListBean;
import com.syvarix.project.module.homework.bean.AchievementListBean.AchievementBean;
import com.syvarix.project.module.homework.bean.LevelReadingAchievementBean;
import com.syvarix.project.module.homework.bean.TeacherHomeworkListBean.TeacherHomeworkBean;
import com.syvarix.project.module.homework.fragment.CheckUpHomeworkFragment;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.CommentOnDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CheckUpHomeworkDetailActivity extends BaseHomeworkActivity {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    @BindView(R.id.max_score_text)
    TextView maxScoreText;
    @BindView(R.id.min_score_text)
    TextView minScoreText;
    @BindView(R.id.avg_score_text)
    TextView avgScoreText;

    private HomeworkService homeworkService;

    private TeacherHomeworkBean homeworkBean;
    private String classId; // 班级id
    private String platform; // 平台
    private String homeworkId;

    private List<AchievementBean> achievements;
    private CheckUpDetailAdapter adapter;

    private String title; // 作业标题

    /***
     * 1-发音作业，查看作业详情
     * 其他-阅读作业，查看作业详情
     */
    private int type;

    private int pageIndex = 1;

    /**
     * Packs everything onCreate reads into extras; homeworkBean travels as a Serializable under
     * the key data.
     */
    public static void start(Context context, String title, int type, TeacherHomeworkBean homeworkBean, String classId, String platform, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", type);
        bundle.putSerializable("data", homeworkBean);
        bundle.putString("classId", classId);
        bundle.putString("platform", platform);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context, CheckUpHomeworkDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // title is taken from the intent before super.onCreate, which is where the base class
        // reads provideTitle.
        title = getIntent().getStringExtra("title");

        super.onCreate(savedInstanceState);

        // A missing type defaults to 1, the pronunciation variant.
        type = getIntent().getIntExtra("type", 1);
        homeworkBean = (TeacherHomeworkBean) getIntent().getSerializableExtra("data");
        classId = getIntent().getStringExtra("classId");
        platform = getIntent().getStringExtra("platform");
        homeworkId = getIntent().getStringExtra("homeworkId");

        homeworkService = RetrofitClient.getInstance().createService(HomeworkService.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off; only load-more is used, driven by pageIndex.
        recyclerView.setPullRefreshEnabled(false);
        // A placeholder adapter over an empty list lets the list render before data arrives;
        // showAchievements replaces it with the real one on the first page.
        recyclerView.setAdapter(new CheckUpDetailAdapter(this, new ArrayList<AchievementBean>(), type));

        // Without the homework bean no listener is set and nothing is loaded, since every page
        // request needs its homeworkId.
        if (homeworkBean == null) {
            return;
        }

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more reuses loadData with the pageIndex already advanced by
                // showAchievements.
                loadData();
            }
        });

        loadData();
    }

    private void loadData() {
        showProgressDialog();
        // The pronunciation variant fires the score request and the page request independently;
        // the score request uses the homeworkId extra while the page request uses homeworkBean's
        // id, and only the page request dismisses the progress dialog.
        if (type == 1) {
            // 得到最高、最低、平均分
            homeworkService.getPhonicScore(homeworkId, classId, platform)
                    .enqueue(new HttpCallback<ScoreBean>() {
                        @Override
                        public void onSuccess(ScoreBean result) {
                            // Responses arriving after the activity is no longer active are
                            // dropped so its views are not touched.
                            if (!isActive()) {
                                return;
                            }
                            if (result == null) {
                                return;
                            }
                            maxScoreText.setText("最高分：" + result.maxScore);
                            minScoreText.setText("最低分："+result.minScore);
                            avgScoreText.setText("平均分："+result.aveScore);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });

            // 得到列表数据
            homeworkService.checkUpPhonicDetail(String.valueOf(homeworkBean.homeworkId), classId, platform, "21", String.valueOf(pageIndex))
                    .enqueue(new HttpCallback<AchievementListBean>() {
                        @Override
                        public void onSuccess(AchievementListBean result) {
                            if (!isActive()) {
                                return;
                            }
                            dismissProgressDialog();
                            showAchievements(result);
                        }

                        @Override
                        public void onError(String error) {
                            if (!isActive()) {
                                return;
                            }
                            // On failure load-more is ended but pageIndex is kept, so the next
                            // load-more retries the same page.
                            recyclerView.loadMoreComplete();
                            dismissProgressDialog();
                        }
                    });
        } else {
            // The reading variant returns the scores and the result page in one response, so both
            // are shown from this one callback.
            homeworkService.checkUpLevelReadDetail(String.valueOf(homeworkBean.homeworkId), classId, platform, "21", String.valueOf(pageIndex))
                    .enqueue(new HttpCallback<LevelReadingAchievementBean>() {
                        @Override
                        public void onSuccess(LevelReadingAchievementBean result) {
                            if (!isActive()) {
                                return;
                            }
                            dismissProgressDialog();
                            maxScoreText.setText("最高分：" + result.maxScore);
                            minScoreText.setText("最低分："+result.minScore);
                            avgScoreText.setText("平均分："+result.aveScore);
                            showAchievements(result.page);
                        }

                        @Override
                        public void onError(String error) {
                            if (!isActive()) {
                                return;
                            }
                            recyclerView.loadMoreComplete();
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Takes one page of results; a null result changes nothing, not even pageIndex.
     */
    private void showAchievements(AchievementListBean result) {
        if (result == null) {
            return;
        }

        // The first page creates the real adapter and its click handler, and achievements becomes
        // the list handed to it.
        if (adapter == null) {
            achievements = result.list;
            adapter = new CheckUpDetailAdapter(this, achievements, type);
            recyclerView.setAdapter(adapter);

            adapter.setItemClickListener(new ItemClickCallback<AchievementBean>() {
                @Override
                public void onItemClick(AchievementBean data, int position) {
                    // The detail screen matches the variant: type 1 opens the pronunciation
                    // detail, any other type the reading detail, both for the tapped student's
                    // userId.
                    if (type == 1) {
                        PhonicDetailActivity.start(CheckUpHomeworkDetailActivity.this, String.valueOf(homeworkBean.homeworkId), data.userId, platform);
                    } else {
                        LevelReadingDetailActivity.start(CheckUpHomeworkDetailActivity.this, String.valueOf(homeworkBean.homeworkId), data.userId, platform);
                    }
                }
            });
        } else {
            // Later pages end the load-more indicator, are appended to achievements, the list
            // first given to the adapter, and the adapter is told to redraw.
            recyclerView.loadMoreComplete();
            achievements.addAll(result.list);
            adapter.notifyDataSetChanged();
        }

        // Example: pageCount 3 with pageIndex 1 enables load-more and moves to 2; once page 3
        // arrives, 3 > 3 fails and load-more is turned off.
        if (result.pageCount > pageIndex) { // 还有更多的数据
            recyclerView.setLoadingMoreEnabled(true);
            pageIndex ++;
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    /**
     * Overrides the base handler to add the check-homework button and hands back taps to the base,
     * which finishes the activity.
     */
    @Override
    @OnClick({R.id.check_homework_text, R.id.back_img})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.check_homework_text) {
            // The first tap fetches the comment and builds the dialog; later taps show the cached
            // dialog without fetching again.
            if (commentDialog == null) {
                loadComment();
            } else {
                commentDialog.show();
            }
        } else if (id == R.id.back_img) {
            super.onViewClicked(view);
        }
    }

    private CommentOnDialog commentDialog;

    private void loadComment() {
        progressDialog.show();
        homeworkService.getComment(homeworkId, classId)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!isActive()) {
                            return;
                        }
                        progressDialog.dismiss();
                        // The dialog is only created once the existing comment arrives, and is
                        // filled with it; on error commentDialog stays null, so the next tap
                        // fetches again.
                        commentDialog = new CommentOnDialog(CheckUpHomeworkDetailActivity.this, 0);
                        commentDialog.setContent(result);
                        commentDialog.setOnCommentSubmitListener(new CommentOnDialog.OnCommentSubmitListener() {
                            @Override
                            public void onCommentSubmitted(String result) {
                                submitComment(result);
                            }
                        });
                        commentDialog.show();
                    }

                    @Override
                    public void onError(String error) {
                        if (!isActive()) {
                            return;
                        }
                        progressDialog.dismiss();
                        ToastUtils.showToast(CheckUpHomeworkDetailActivity.this, error);
                    }
                });
    }

    /**
     * Sends the teacher's comment for this homework and class; on success a toast is shown and a
     * HomeworkStatusEvent carrying true is posted on the default EventBus for its subscribers.
     */
    private void submitComment(String content) {
        homeworkService.homeworkCorrecting(content, String.valueOf(homeworkBean.homeworkId), classId, platform)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!isActive()) {
                            return;
                        }
                        ToastUtils.showToast(CheckUpHomeworkDetailActivity.this, "点评作业成功");
                        // 通知作业状态发生变化
                        EventBus.getDefault().post(new CheckUpHomeworkFragment.HomeworkStatusEvent(true));
                    }

                    @Override
                    public void onError(String error) {
                        if (!isActive()) {
                            return;
                        }
                        ToastUtils.showToast(CheckUpHomeworkDetailActivity.this, error);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_up_homework_detail;
    }

    /**
     * The title bar is given an empty string.
     */
    @Override
    public String provideTitle() {
        return "";
    }
}
