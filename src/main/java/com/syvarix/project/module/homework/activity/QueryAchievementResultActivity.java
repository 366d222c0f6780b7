/*
 * Shows a class's homework score results for the chosen units, books and date range, paging
 * through them 21 rows at a time in an XRecyclerView with the class highest, lowest and average
 * score above the list. The launch arguments arrive through the intent bundle built by start, and
 * type picks the data source: 1 uses the phonic list and score requests, any other value posts a
 * JSON body to the level reading request. Both sources hand a page to updateList. updateList
 * installs an adapter for the first page and appends later pages. It advances currentPage while
 * more pages remain, so each load-more fetches the next page.
 */
package com.syvarix.project.module.homework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.ScoreBean;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.module.homework.adapter.CheckUpDetailAdapter;
import com.syvarix.project.module.homework.bean.AchievementListBean;
import com.syvarix.project.module.homework.bean.LevelReadingAchievementBean;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 作业成绩查询结果
 */
public class QueryAchievementResultActivity extends BaseHomeworkActivity {

    private HomeworkService homeworkService;
    /**
     * One-based number of the page to request next; only updateList advances it, after a page
     * arrives and pageCount shows more pages remain.
     */
    private int currentPage = 1;
    private CheckUpDetailAdapter adapter;

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.max_score_text)
    TextView maxScoreText;
    @BindView(R.id.min_score_text)
    TextView minScoreText;
    @BindView(R.id.avg_score_text)
    TextView avgScoreText;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    private ClassBean classBean;
    private ArrayList<Integer> unitIds;
    private ArrayList<Integer> bookIds;
    private String beginDate;
    private String endDate;
    /**
     * 1 selects the phonic requests, any other value the level reading request; it is also handed
     * to every adapter created here.
     */
    private int type;
    /**
     * Backing list shared with the adapter; updateList swaps it for the first page's own list and
     * appends later pages to that list.
     */
    private List<AchievementListBean.AchievementBean> achievementList;

    /**
     * The bundle keys written here must match the ones onCreate reads back; the class goes under
     * "classFlag".
     */
    public static void start(Context context, ClassBean classBean, ArrayList<Integer> unitIds, ArrayList<Integer> bookIds, String beginDate, String endDate, int type) {
        Bundle params = new Bundle();
        params.putSerializable("classFlag", classBean);
        params.putIntegerArrayList("unitIds", unitIds);
        params.putIntegerArrayList("bookIds", bookIds);
        params.putInt("type", type);
        params.putString("beginDate", beginDate);
        params.putString("endDate", endDate);
        IntentUtils.startActivity(context, QueryAchievementResultActivity.class, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bookIds = getIntent().getIntegerArrayListExtra("bookIds");
        unitIds = getIntent().getIntegerArrayListExtra("unitIds");
        classBean = (ClassBean) getIntent().getSerializableExtra("classFlag");
        endDate = getIntent().getStringExtra("endDate");
        beginDate = getIntent().getStringExtra("beginDate");

        // A missing type defaults to 1, so the phonic requests are used.
        type = getIntent().getIntExtra("type", 1);
        homeworkService = RetrofitClient.getInstance().createService(HomeworkService.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only load-more paging is used here, which is why onRefresh below is empty.
        recyclerView.setPullRefreshEnabled(false);
        achievementList = new ArrayList<>();
        // This empty adapter gives updateList an item count of zero, which it takes to mean the
        // first page has not arrived yet.
        adapter = new CheckUpDetailAdapter(this, achievementList, type);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadAchievements();
            }
        });
        // Fetches the first page with currentPage still 1.
        loadAchievements();

    }

    private void loadAchievements() {
        if (type == 1) {
            loadPhonicAchievement();
        } else {
            loadLevelReadingAchievement();
        }
    }

    /**
     * Sends the class as a nested classFlag object, the book and unit ids as arrays, and the
     * paging values as strings, using the same page size of 21 as the phonic request.
     */
    private void loadLevelReadingAchievement() {
        JsonObject body = new JsonObject();
        JsonObject classFlagObj = new JsonObject();
        classFlagObj.addProperty("classId", classBean.getClassId());
        classFlagObj.addProperty("classPlatformType", classBean.getPlatformType());
        body.add("classFlag", classFlagObj);
        JsonArray bookIdArray = new JsonArray();
        JsonArray unitIdArray = new JsonArray();
        for (Integer id : bookIds) {
            bookIdArray.add(id);
        }
        for (Integer id : unitIds) {
            unitIdArray.add(id);
        }
        body.add("bookIds", bookIdArray);
        body.add("unitIds", unitIdArray);
        body.addProperty("currentPage", String.valueOf(currentPage));
        body.addProperty("pageSize", "21");
        body.addProperty("beginDate", beginDate);
        body.addProperty("endDate", endDate);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        homeworkService.queryLevelReadAchievement(requestBody).enqueue(new HttpCallback<LevelReadingAchievementBean>() {
            @Override
            public void onSuccess(LevelReadingAchievementBean data) {
                // The level reading response carries the score summary and the page together; the
                // page is passed on through data.page.
                noDataLayout.setVisibility(View.INVISIBLE);
                maxScoreText.setText("班级最高分:" + data.maxScore);
                minScoreText.setText("班级最低分:" + data.minScore);
                avgScoreText.setText("班级平均分:" + data.aveScore);
                updateList(data.page);
            }

            @Override
            public void onError(String errorMsg) {
                if (isActive()) {
                    // Stops the loading footer on failure; currentPage is unchanged, so the next
                    // load-more asks for the same page again.
                    recyclerView.loadMoreComplete();
                    ToastUtils.showToast(QueryAchievementResultActivity.this, errorMsg);
                }
            }
        });
    }

    /**
     * Issues two independent requests, one for the page of rows and one for the score summary;
     * neither waits for the other, and the summary is fetched again on every load-more.
     */
    private void loadPhonicAchievement() {
        homeworkService.queryPhonicAchievement(String.valueOf(classBean.getClassId()), String.valueOf(classBean.getPlatformType()),
                "21", String.valueOf(currentPage), unitIds, bookIds, beginDate, endDate)
                .enqueue(new HttpCallback<AchievementListBean>() {
                    @Override
                    public void onSuccess(AchievementListBean data) {
                        if (isActive()) {
                            noDataLayout.setVisibility(View.INVISIBLE);
                            updateList(data);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (isActive()) {
                            recyclerView.loadMoreComplete();
                            ToastUtils.showToast(QueryAchievementResultActivity.this, errorMsg);
                        }
                    }
                });
        homeworkService.getPhonicScore(classBean.getPlatformType(), String.valueOf(classBean.getClassId()), unitIds, bookIds, beginDate, endDate)
                .enqueue(new HttpCallback<ScoreBean>() {
                    @Override
                    public void onSuccess(ScoreBean data) {
                        if (isActive()) {
                            // A null summary leaves the three score texts as they were.
                            if (data == null) return;
                            maxScoreText.setText("班级最高分：" + data.maxScore);
                            minScoreText.setText("班级最低分：" + data.minScore);
                            // The average is cast to int, so a fractional value is truncated
                            // toward zero, for example 87.6 shows as 87.
                            avgScoreText.setText("班级平均分：" + (int) data.aveScore);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    /**
     * Null input is ignored, leaving the list and paging state unchanged.
     */
    private void updateList(AchievementListBean bean) {
        if (bean == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            // The first page's list becomes the shared backing list, so later pages are appended
            // to it rather than to the list created in onCreate.
            achievementList = bean.list;
            adapter = new CheckUpDetailAdapter(this, achievementList, type);
            recyclerView.setAdapter(adapter);
        } else {
            // A later page ends the load-more footer, then appends and refreshes the existing
            // adapter.
            recyclerView.loadMoreComplete();
            achievementList.addAll(bean.list);
            adapter.notifyDataSetChanged();
        }
        // With pageCount 3, page 1 moves currentPage to 2, page 2 moves it to 3, and page 3 turns
        // load-more off.
        if (bean.pageCount > currentPage) {
            recyclerView.setLoadingMoreEnabled(true);
            currentPage++;
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        // Only a tap on the back image reaches the base handling.
        if (view.getId() == R.id.back_img) {
            super.onViewClicked(view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_achievement_result;
    }

    @Override
    public String provideTitle() {
        return "";
    }
}
