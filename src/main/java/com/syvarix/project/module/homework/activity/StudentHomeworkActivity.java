/*
 * Lists a student's homework for one joined class and opens the task behind a tapped item. On its
 * first resume it loads the joined classes, picks the passed-in class or the first one, and loads
 * homework 10 items per page; later resumes reload from page 1. Tapping an item opens one of two
 * flows. Phonics units (unitType 1) first go through a purchase check, then the cached unit list,
 * which is downloaded if missing, and then a per-course unit screen. Other items go to the level
 * reading test. A second item listener fetches the teacher's comment into a dialog, and the class
 * picker dialog switches the class and restarts paging.
 */
package com.syvarix.project.module.homework.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.ItemClickCallback;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingTestActivity;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.module.homework.adapter.HomeworkAdapter;
import com.syvarix.project.module.homework.bean.StudentHomeworkListBean;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.module.phonics.consonant.activity.ConsonantUnitActivity;
import com.syvarix.project.module.phonics.irregular.activity.IrregularUnitActivity;
import com.syvarix.project.module.phonics.letter.activity.LetterUnitActivity;
import com.syvarix.project.module.phonics.lettervoice.activity.LetterVoiceUnitActivity;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.module.phonics.vowel.activity.VowelUnitActivity;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.download.DownloadManager2.DownloadListener;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.CommentOnDialog;
import com.syvarix.project.widget.dialog.StudentShowClassDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentHomeworkActivity extends BaseHomeworkActivity {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private StudentShowClassDialog classDialog;
    private ClassInfoBean selectedClass;
    private CommentOnDialog commentDialog;
    /**
     * One-based number of the next page to request; showHomeworkList advances it, while onResume
     * and a class switch reset it to 1.
     */
    private int pageNumber = 1;
    /**
     * Null means the next arriving page is treated as the first one; showHomeworkList then builds
     * an adapter and attaches the item listeners.
     */
    private HomeworkAdapter homeworkListAdapter;
    private HomeworkService homeworkService;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataImage;
    @BindView(R.id.homework_info)
    TextView homeworkInfo;
    /**
     * Stays null until the class list loads; onResume uses this to choose between loading the
     * classes and reloading the homework.
     */
    private List<ClassInfoBean> classList;
    private StudentHomeworkListBean.ListBean.DetailBean selectedDetail;
    /**
     * Backing list of the current adapter, taken from the first page's response; later pages and
     * class switches change it in place.
     */
    private List<StudentHomeworkListBean.ListBean> homeworkList;

    /**
     * The class is passed under "data" and becomes the preselected class; it may be null.
     */
    public static void start(Context context, ClassInfoBean classInfoBean) {
        Bundle params = new Bundle();
        params.putSerializable("data", classInfoBean);
        IntentUtils.startActivity(context, StudentHomeworkActivity.class, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeworkInfo.setVisibility(View.VISIBLE);
        selectedClass = (ClassInfoBean) getIntent().getSerializableExtra("data");
        homeworkService = RetrofitClient.getInstance().createService(HomeworkService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(false);
        // Empty placeholder adapter; it is replaced by the one built when the first page arrives.
        recyclerView.setAdapter(new HomeworkAdapter(this, new ArrayList<StudentHomeworkListBean.ListBean>()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more always asks for 10 items of the page pageNumber currently points to.
                loadHomeworkList("10");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (classList == null) {
            // The class list load goes on to load the homework itself, so nothing else is
            // requested here.
            loadClassList();
        } else {
            // Dropping the adapter makes the reloaded page replace the list instead of being
            // appended.
            homeworkListAdapter = null;
            // Paging restarts at page 1, so the reloaded list and later load-more pages line up.
            if (pageNumber > 1) {
                pageNumber = 1;
            } else {
                if (selectedClass == null) {
                    // classList is never empty here when no class was passed in, because
                    // loadClassList stops before storing an empty list in that case.
                    selectedClass = classList.get(0);
                }
                setTitleText(selectedClass.getName());
            }
            // pageNumber is 1 by this point, so the page size sent is always "10".
            loadHomeworkList(String.valueOf(pageNumber * 10));
        }
    }

    private void setTitleText(String name) {
        titleText.setText(name);
    }

    private void loadClassList() {
        showProgressDialog();
        // Reads only page 1 of the joined classes with a size of 100.
        RetrofitClient.getInstance().createService(HomeApi.class).getMyJoinClassPageList("1", "100")
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        if(isActive()) {
                            dismissProgressDialog();
                            try {
                                // An empty body or the literal text "null" shows the no-data view
                                // and stops there.
                                if (TextUtils.isEmpty(body) || "null".equals(body)) {
                                    noDataImage.setVisibility(View.VISIBLE);
                                    return;
                                }
                                noDataImage.setVisibility(View.INVISIBLE);
                                JSONObject jsonObject = new JSONObject(body);
                                // When the response has no "list" value, optString yields an empty
                                // string and no homework is loaded.
                                if (!StringUtils.isEmpty(jsonObject.optString("list"))) {
                                    List<ClassInfoBean> list = new Gson().fromJson(jsonObject.optString("list"), new TypeToken<List<ClassInfoBean>>() {
                                    }.getType());
                                    // With a preselected class, an empty list is still accepted,
                                    // so homework for the passed-in class is loaded anyway.
                                    if (selectedClass == null && (list == null || list.isEmpty())) {
                                        noDataImage.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    classList = list;
                                    if (selectedClass == null) {
                                        selectedClass = classList.get(0);
                                    }
                                    setTitleText(selectedClass.getName());
                                    loadHomeworkList("10");
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON shows the no-data view.
                                noDataImage.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message, int statusCode) {
                        if(isActive()) {
                            dismissProgressDialog();
                            ToastUtils.showToast(StudentHomeworkActivity.this, message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isActive()) {
                            dismissProgressDialog();
                            ToastUtils.showToast(StudentHomeworkActivity.this, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests page pageNumber of the selected class, sending the class id and platform type as
     * strings.
     */
    private void loadHomeworkList(String pageSize) {
        showProgressDialog();
        homeworkService.getHomeworkList(String.valueOf(pageNumber), pageSize, String.valueOf(selectedClass.getClassId()), String.valueOf(selectedClass.getPlatformType()))
                .enqueue(new HttpCallback<StudentHomeworkListBean>() {
                    @Override
                    public void onSuccess(StudentHomeworkListBean data) {
                        if(isActive()) {
                            if (data == null) return;
                            dismissProgressDialog();
                            showHomeworkList(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if(isActive()) {
                            // On failure the footer stops and pageNumber is unchanged, so the next
                            // load-more retries the same page.
                            recyclerView.loadMoreComplete();
                            dismissProgressDialog();
                        }
                    }
                });
    }

    private void showHomeworkList(StudentHomeworkListBean data) {
        if (homeworkListAdapter == null) {
            homeworkList = data.list;
            // An empty first page shows the no-data view and returns before paging is updated, so
            // load-more keeps its previous state.
            if (homeworkList == null || homeworkList.size() == 0) {
                noDataImage.setVisibility(View.VISIBLE);
                return;
            }
            noDataImage.setVisibility(View.INVISIBLE);
            homeworkListAdapter = new HomeworkAdapter(StudentHomeworkActivity.this, homeworkList);
            recyclerView.setAdapter(homeworkListAdapter);
            // Listeners are attached only when an adapter is built; appended pages keep using
            // them.
            homeworkListAdapter.setListeners(buildItemClickListener(), buildCommentListener());
        } else {
            noDataImage.setVisibility(View.INVISIBLE);
            recyclerView.loadMoreComplete();
            homeworkList.addAll(data.list);
            homeworkListAdapter.notifyDataSetChanged();
        }
        // With pageCount 3, pages 1 and 2 raise pageNumber to 2 and 3, and page 3 turns load-more
        // off.
        if (pageNumber < data.pageCount) {
            pageNumber++;
            recyclerView.setLoadingMoreEnabled(true);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    @NonNull
    private HomeworkAdapter.OnHomeworkClickListener buildCommentListener() {
        return new HomeworkAdapter.OnHomeworkClickListener() {
            @Override
            public void onHomeworkClick(String homeworkId) {
                showProgressDialog();
                if (!TextUtils.isEmpty(homeworkId)) {
                    homeworkService.getComment(homeworkId, String.valueOf(selectedClass.getClassId()))
                            .enqueue(new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    if(isActive()) {
                                        dismissProgressDialog();
                                        if (TextUtils.isEmpty(data)) {
                                            ToastUtils.showToast(StudentHomeworkActivity.this, "教师还未批改作业，暂无点评。");
                                        } else {
                                            if (commentDialog == null) {
                                                commentDialog = new CommentOnDialog(StudentHomeworkActivity.this, 1);
                                            }
                                            commentDialog.setContent(data);
                                            commentDialog.show();
                                        }
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    if(isActive()) {
                                        dismissProgressDialog();
                                        ToastUtils.showToast(StudentHomeworkActivity.this, errorMsg);
                                    }
                                }
                            });
                }
            }
        };
    }

    @NonNull
    private ItemClickCallback<List<StudentHomeworkListBean.ListBean.DetailBean>> buildItemClickListener() {
        return new ItemClickCallback<List<StudentHomeworkListBean.ListBean.DetailBean>>() {
            @Override
            public void onItemClick(List<StudentHomeworkListBean.ListBean.DetailBean> detailList, int position) {
                if (detailList.get(position).unitType == 1) {
                    checkPurchaseAndOpen(detailList.get(position));
                } else {
                    openLevelReadingTest(detailList, position);
                }
            }
        };
    }

    /**
     * Fetches the phonics goods and looks for the one whose goods id equals the unit's book id. If
     * its buyStatus is 1 the unit opens, otherwise a toast says the course is not bought. When no
     * goods match, nothing happens.
     */
    private void checkPurchaseAndOpen(final StudentHomeworkListBean.ListBean.DetailBean detail) {
        RetrofitClient.getInstance().createService(HomeApi.class).getPhonicsGoods()
                .enqueue(new HttpCallback<List<GoodsBean>>() {
                    @Override
                    public void onSuccess(List<GoodsBean> data) {
                        int size = data.size();
                        for (int i = 0; i < size; i++) {
                            GoodsBean goodsBean = data.get(i);
                            if (goodsBean.getGoodsId() == detail.bookId) {
                                if (goodsBean.getBuyStatus() == 1) {
                                    openHomeworkUnit(detail);
                                } else {
                                    ToastUtils.showToast(StudentHomeworkActivity.this, "没有购买课程，不能做作业");
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    private void openLevelReadingTest(List<StudentHomeworkListBean.ListBean.DetailBean> detailList, int position) {
        StudentHomeworkListBean.ListBean.DetailBean detail = detailList.get(position);
        // Passes unitSort minus one together with the whole detail list, so unitSort 3 is sent as
        // 2.
        LevelReadingTestActivity.start(this, String.valueOf(detail.bookId),
                String.valueOf(detail.bookType), detail.bookName, String.valueOf(detail.homeworkId), detail.unitSort - 1, detailList);
    }

    /**
     * Downloads the book's unit list, caches it under the book id, and calls openHomeworkUnit
     * again, which can now take its open branch. Any open class dialog is dismissed on success and
     * on failure.
     */
    private void downloadPhonicsData(final StudentHomeworkListBean.ListBean.DetailBean detail) {
        showProgressDialog();
        RetrofitClient.getInstance().createService(HomeApi.class)
                .getPhonicsUnits(String.valueOf(detail.bookId))
                .enqueue(new HttpCallback<List<LetterVoiceMainBean>>() {
                    @Override
                    public void onSuccess(List<LetterVoiceMainBean> data) {
                        if (classDialog != null && classDialog.isShowing()) {
                            classDialog.dismiss();
                        }
                        UserCache.savePhonicList(String.valueOf(detail.bookId), data);
                        openHomeworkUnit(detail);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (classDialog != null && classDialog.isShowing()) {
                            classDialog.dismiss();
                        }
                        dismissProgressDialog();
                        ToastUtils.showToast(StudentHomeworkActivity.this, errorMsg);
                    }
                });
    }

    private void openHomeworkUnit(final StudentHomeworkListBean.ListBean.DetailBean detail) {
        if (detail == null) return;
        // Without a cached unit list for this book, the download runs first and calls back into
        // this method.
        if (UserCache.getPhonicList(String.valueOf(detail.bookId)) == null) {
            downloadPhonicsData(detail);
        } else {
            dismissProgressDialog();
            // bookId selects the phonics course of the homework unit
            switch (detail.bookId) {
                case 1:
                    // Course 1 also needs the unit's letter resources on the device. If they are
                    // missing they are downloaded, marked as downloaded, and the unit opens when
                    // the download finishes.
                    if (!ResourceDownloadUtils.isLetterNotDownloaded(detail.unitSort)) {
                            LetterUnitActivity.start(StudentHomeworkActivity.this, detail.unitSort, String.valueOf(detail.bookId), String.valueOf(detail.homeworkId));
                        } else {
                            ResourceDownloadUtils.downloadLetterResource(String.valueOf(detail.bookId), detail.unitSort, StudentHomeworkActivity.this,
                                    new DownloadListener() {
                                        @Override
                                        public void onFinished() {
                                            ResourceDownloadUtils.markLetterDownloaded(detail.unitSort);
                                            LetterUnitActivity.start(StudentHomeworkActivity.this, detail.unitSort, String.valueOf(detail.bookId), String.valueOf(detail.homeworkId));
                                        }
                                    });
                        }
                    break;
                case 2:
                    // Courses 2 to 5 open their unit screens directly; any other book id does
                    // nothing.
                    LetterVoiceUnitActivity.start(StudentHomeworkActivity.this, detail.unitSort, String.valueOf(detail.bookId), String.valueOf(detail.homeworkId));
                    break;
                case 3:
                    VowelUnitActivity.start(StudentHomeworkActivity.this, detail.unitSort, String.valueOf(detail.bookId), String.valueOf(detail.homeworkId));
                    break;
                case 4:
                    ConsonantUnitActivity.start(StudentHomeworkActivity.this, detail.unitSort, String.valueOf(detail.bookId), String.valueOf(detail.homeworkId));
                    break;
                case 5:
                    IrregularUnitActivity.start(StudentHomeworkActivity.this, detail.unitSort, String.valueOf(detail.bookId), String.valueOf(detail.homeworkId));
                    break;
            }
        }
    }

    @OnClick(R.id.btn_class_select)
    public void onClick() {
        // Does nothing until at least one class has loaded.
        if (classList == null || classList.size() == 0) {
            return;
        }

        if (classDialog == null) {
            // The dialog is created once, with the class list as it is at that moment, and reused
            // after that.
            classDialog = new StudentShowClassDialog(this, classList);
            classDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only a change of class, checked by object reference, clears the list, resets
                    // paging and the adapter, and loads page 1 of the new class.
                    if (classDialog.getSelectedClass() != null
                            && selectedClass != classDialog.getSelectedClass()) {
                        if (homeworkList != null) {
                            // Clearing the shared list and notifying the adapter removes the old
                            // class's items while the new class loads.
                            homeworkList.clear();
                            if (homeworkListAdapter != null) {
                                homeworkListAdapter.notifyDataSetChanged();
                            }
                        }
                        selectedClass = classDialog.getSelectedClass();
                        setTitleText(selectedClass.getName());
                        homeworkListAdapter = null;
                        pageNumber = 1;
                        loadHomeworkList("10");
                    }
                }
            });
        }
        classDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_homework;
    }

    @Override
    public String provideTitle() {
        return "";
    }
}
