/*
 * Runs a one-word-per-page quiz in a pager, then hands the results to a follow-up screen chosen by
 * the study type. onCreate reads the work type and study type from the extras and picks the word
 * brief. It then loads either test words (study types "1,2", "1,2,3", "2,3", "2") or word cards
 * ("0"). A successful load builds the comma-terminated word contents and calls setupViewPager.
 * recordAnswer collects right and wrong word ids, and showNextFragment moves one page on; on the
 * last page it reports or forwards the results, starts the next activity and closes this one.
 * onResume and onPause time each visible span and upload it in seconds.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.module.phonics.letter.view.NoScrollViewPager;
import com.syvarix.project.a3ewordandroid.widge.dialog.ExitTestDialog;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.WordPagerAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.HomeworkWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PlanWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.base.BaseActivity;
import com.zalbezo.teamlibrary.util.ToastHelper;
import com.syvarix.project.utils.UserCache;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestActivity extends BaseActivity {
    private static final String TAG = "TestActivity";
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_grogress)
    LinearLayout llGrogress;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Comma-separated code that picks both the data source and the finish route; only "0", "2",
     * "1,2", "2,3" and "1,2,3" are acted on, and every comparison on it assumes it is not null.
     */
    private String studyType;
    /**
     * 1 means planWords was read from the extras, 2 means homeworkWords was; the other object
     * stays null.
     */
    private int workType;
    private HomeworkWords homeworkWords;
    private PlanWords planWords;
    /**
     * Test words sorted by ascending type, used by every study type except "0", which uses
     * wordCards instead.
     */
    private List<TestWordBean> wordList;
    private List<WordCardBean> wordCards;
    private PagerAdapter pagerAdapter;
    /**
     * Index of the page on screen; set by the page listener and pre-incremented by
     * showNextFragment.
     */
    private int currentPosition = 0;
    /**
     * Comma-terminated word ids such as "12,40,", each id at most once per list; an id recorded
     * both ways appears in both lists.
     */
    private StringBuilder correctWords;
    private StringBuilder wrongWords;
    private LearnService learnService;
    private HomeworkApi homeworkService;
    private long startTime;
    private String wordsBrief;
    /**
     * Comma-terminated word contents in page order, passed on under "wordContentStr"; null until a
     * load succeeds.
     */
    private StringBuilder wordContents;
    private List<TestWordBean> tempWordList;
    private Comparator<TestWordBean> typeComparator;
    private int retryCount;

    private OnFinishListener finishListener;
    public boolean finished = false;
    /**
     * Filled in step with correctWords and wrongWords, so the nth content here belongs to the nth
     * id there.
     */
    private StringBuilder correctContents = null;
    private StringBuilder errorContents = null;
    private List<TestWordBean> testWordList;
    /**
     * Any message reaching this handler calls the finish listener, if one is set; its what value
     * is never checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (finishListener != null) {
                finishListener.onFinished();
            }
        }
    };

    /**
     * Either word object may be null; onCreate reads all four values back under these same keys.
     */
    public static void start(Context context, HomeworkWords mHomeworkWords, PlanWords mLearnPlanWords, String studyType, int workType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mHomeworkWords", mHomeworkWords);
        bundle.putSerializable("mLearnPlanWords", mLearnPlanWords);
        bundle.putInt("workType", workType);
        bundle.putString("studyType", studyType);
        IntentUtils.startActivity(context, TestActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orders words by ascending type using the difference of the two types, e.g. types 3 and 1
        // give 2, so the type-1 word comes first.
        typeComparator = new Comparator<TestWordBean>() {
            @Override
            public int compare(TestWordBean o1, TestWordBean o2) {
                return compareByType(o1, o2);
            }

            public int compareByType(TestWordBean o1, TestWordBean o2) {
                return o1.getType() - o2.getType();
            }
        };
        tempWordList = new ArrayList<>();
        wordList = new ArrayList<>();
        correctWords = new StringBuilder();
        wrongWords = new StringBuilder();
        correctContents = new StringBuilder();
        errorContents = new StringBuilder();
        homeworkService = RetrofitClient.getInstance().createService(HomeworkApi.class);
        learnService = RetrofitClient.getInstance().createService(LearnService.class);
        tvTitle.setText("While-learning（运用）");
        Bundle bundle = getIntent().getExtras();
        workType = bundle.getInt("workType");
        studyType = bundle.getString("studyType");

        // Any other work type leaves wordsBrief null.
        if (workType == 1) {
            planWords = (PlanWords) bundle.getSerializable("mLearnPlanWords");
            wordsBrief = planWords.getPlanWordsBrief();
        } else if (workType == 2) {
            homeworkWords = (HomeworkWords) bundle.getSerializable("mHomeworkWords");
            wordsBrief = homeworkWords.getHomeworkWordsBrief();
        }
        // The same four study types select wordList throughout the class; "0" selects wordCards.
        if (studyType.equals("1,2") || studyType.equals("1,2,3") ||
                studyType.equals("2,3") || studyType.equals("2")) {
            loadHomeworkWords();
        } else if (studyType.equals("0")) {
            loadWordCards();
        }

    }

    private void loadHomeworkWords() {
        homeworkService.getTestWords(wordsBrief).enqueue(new HttpCallback<List<TestWordBean>>() {

            @Override
            public void onSuccess(List<TestWordBean> list) {
                // Clearing first makes a repeated success replace the list rather than append to
                // it.
                wordList.clear();
                // Sorts the received list in place before copying it.
                Collections.sort(list, typeComparator);
                wordList.addAll(list);
                wordContents = new StringBuilder();
                for (TestWordBean testWordBean : wordList) {
                    // Produces e.g. "apple,pear," with a trailing comma.
                    wordContents.append(testWordBean.getWordsContent()).append(",");
                }
                setupViewPager();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private void loadWordCards() {
        learnService.fetchWordCards(wordsBrief, null).enqueue(new HttpCallback<List<WordCardBean>>() {

            @Override
            public void onSuccess(List<WordCardBean> wordCardBeans) {
                dismissProgressDialog();
                wordCards = wordCardBeans;
                // A null reply leaves the pager without an adapter.
                if (wordCards != null) {
                    wordContents = new StringBuilder();
                    for (WordCardBean wordCardBean : wordCards) {
                        wordContents.append(wordCardBean.getContent()).append(",");
                    }
                    setupViewPager();
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                ToastUtils.showToast(TestActivity.this, message);
            }
        });
    }

    private void setupViewPager() {
        if (studyType.equals("1,2") || studyType.equals("1,2,3") ||
                studyType.equals("2,3") || studyType.equals("2")) {
            progress.setProgress(1);
            progress.setMax(wordList.size());
            viewPager.setNoScroll(true);
            // Shows e.g. "1/10", with the current number highlighted in colour.
            tvProgress.setText(Html.fromHtml("<font color = '#ff6b00'>1</font>/" + wordList.size()));
            pagerAdapter = new WordPagerAdapter<>(getSupportFragmentManager(), wordList, studyType);
        } else if (studyType.equals("0")) {
            progress.setProgress(1);
            progress.setMax(wordCards.size());
            viewPager.setNoScroll(true);
            tvProgress.setText(Html.fromHtml("<font color = '#ff6b00'>1</font>/" + wordCards.size()));
            pagerAdapter = new WordPagerAdapter<>(getSupportFragmentManager(), wordCards, studyType);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step so that showNextFragment's last-page check and
                // increment start from the page actually shown.
                currentPosition = position;
                tvProgress.setText((position + 1) + "/" + (studyType.equals("1,2") || studyType.equals("1,2,3") ||
                        studyType.equals("2,3") || studyType.equals("2") ? wordList.size() : wordCards.size()));
                progress.setProgress(position + 1);
                // With 10 words, selecting position 9 posts message 1001 to the handler 100 ms
                // later, which fires the finish listener.
                if (position == (studyType.equals("1,2") || studyType.equals("1,2,3") ||
                        studyType.equals("2,3") || studyType.equals("2") ? wordList.size() : wordCards.size()) - 1) {
                    handler.sendEmptyMessageDelayed(1001, 100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    public String getStudyType() {
        return studyType;
    }

    /**
     * Off the last page it simply selects the next one. On the last page the study type decides
     * what happens: "1,2" and "2" mark homework as started, "0" saves dictation results, and
     * "1,2,3" and "2,3" go on to ExpendActivity.
     */
    public void showNextFragment() {
        Log.e(TAG, "nextFragment: " + "-----" + "nextFragment");
        if (currentPosition == (studyType.equals("1,2") || studyType.equals("1,2,3") ||
                studyType.equals("2,3") || studyType.equals("2") ? wordList.size() : wordCards.size()) - 1) {
            Log.e(TAG, "nextFragment: " + studyType);
            if (studyType.equals("1,2") || studyType.equals("2")) {
                Log.e(TAG, "nextFragment: " + studyType);
                // Without a homework id (a plan, or an id of 0) the result screen opens at once
                // with no request.
                if (homeworkWords == null || homeworkWords.getWordsHomeworkId() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("wordContentStr", wordContents.toString());
                    IntentUtils.startActivity(this, TestResultActivity.class, bundle);
                    finish();
                    return;
                }
                learnService.startLearningHomework("" + homeworkWords.getWordsHomeworkId())
                        .enqueue(new Callback<HttpResponse>() {
                            @Override
                            public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                                final int code = response.code();
                                LogUtils.logVerbose("学生手动上传", "" + code);
                                // Only HTTP 200 opens the result screen and closes this one; any
                                // other code or a failure leaves the quiz screen in place.
                                if (code == 200) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("wordContentStr", wordContents.toString());
                                    IntentUtils.startActivity(TestActivity.this,
                                            TestResultActivity.class, bundle);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResponse> call, Throwable t) {
                                LogUtils.logVerbose("学生手动上传", t.toString());
                            }
                        });
            } else if (studyType.equals("0")) {
                // A cached user type of 0 shows a toast and closes the screen, so nothing is sent.
                if (UserCache.getUserInfo().getUserType() == 0) {
                    ToastHelper.show(this, "教师账号不统计学习记录");
                    finish();
                    return;
                }
                if (homeworkWords == null || homeworkWords.getWordsHomeworkId() == 0) {
                    // Only correct ids are sent. finish runs right after the request is queued,
                    // without waiting for the reply; on success the reply opens
                    // ErrorBookListenerResultActivity with both content lists.
                    learnService.updateDictationMistake(correctWords.toString()).enqueue(new HttpCallback() {
                        public void openErrorBook(String s) {
                            Bundle bundle = new Bundle();
                            bundle.putString("sbCorrect", correctContents.toString());
                            bundle.putString("sbError", errorContents.toString());
                            IntentUtils.startActivity(TestActivity.this, ErrorBookListenerResultActivity.class, bundle);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            openErrorBook((String) o);
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                    finish();
                    return;
                }
                JsonObject wordsObject = new JsonObject();
                wordsObject.addProperty("wordsHomeworkId", homeworkWords.getWordsHomeworkId());
                double rate = 0;
                // An empty list gives rate 0. Otherwise split drops the trailing empty piece, so
                // "3,7,9," counts 3, and with 4 cards the rate is round(300 / 4) = 75.
                if (!correctWords.toString().equals("")) {
                    rate = correctWords.toString().split(",").length * 100;
                }
                long accuracyRate = rate == 0 ? 0 : Math.round(rate / wordCards.size());
                wordsObject.addProperty("accuracyRate", accuracyRate);
                wordsObject.addProperty("correctWords", correctWords.toString());
                wordsObject.addProperty("wrongWords", wrongWords.toString());
                MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(jsonType, wordsObject.toString());
                showProgressDialog();
                learnService.createDictationHomework(body).enqueue(new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSaved((String) o);
                    }

                    @Override
                    public void onError(String message) {
                        dismissProgressDialog();
                    }

                    // The server's reply string is passed on as the homework id for
                    // ListenerResultActivity.
                    public void handleSaved(String data) {
                        LogUtils.logVerbose("updataListenStudyStatus", data);
                        dismissProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("wordsHomeworkId", data);
                        bundle.putString("wordContentStr", wordContents.toString());
                        Log.e(TAG, "nextFragment: " + studyType + "-----听力练习");
                        IntentUtils.startActivity(TestActivity.this, ListenerResultActivity.class, bundle);
                        finish();
                    }
                });

            } else if (studyType.equals("1,2,3") || studyType.equals("2,3")) {
                Bundle bundle = new Bundle();
                String planWord = workType == 1 ? planWords.getPlanWordsBrief() : homeworkWords.getHomeworkWordsBrief();
                // The split-and-rejoin keeps inner empty pieces but drops trailing ones, e.g.
                // "a,b," becomes "a,b" and "a,,b" stays "a,,b".
                String[] arrays = planWord.split(",");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < arrays.length; i++) {
                    sb.append(arrays[i] + ",");
                }
                String newPlanWords = sb.toString();
                if (newPlanWords.endsWith(",")) {
                    newPlanWords = newPlanWords.substring(0, newPlanWords.lastIndexOf(","));
                }
                // mHomeworkId is added only for a real homework id.
                if (homeworkWords != null && homeworkWords.getWordsHomeworkId() != 0) {
                    bundle.putInt("mHomeworkId", homeworkWords.getWordsHomeworkId());
                }
                bundle.putString("mPlanWords", newPlanWords);
                bundle.putString("wordContentStr", wordContents.toString());
                bundle.putString("mPlanStartTime", workType == 1 ? planWords.getPlanStartTime() : homeworkWords.getHomeworkStartTime());
                IntentUtils.startActivity(this, ExpendActivity.class, bundle);
                finish();
            }
        } else {
            viewPager.setCurrentItem(++currentPosition);
        }
    }

    /**
     * Records one answer per word id and kind; repeated calls for the same id and kind are
     * ignored.
     */
    public void recordAnswer(boolean correct, String wordsId, String wordsContent) {
        if (correct) {
            // Adding a leading comma means every stored id sits between commas, so checking ",4,"
            // does not match the stored id 40 in ",12,40,".
            if (!("," + correctWords).contains("," + wordsId + ",")) {
                correctWords.append(wordsId + ",");
                correctContents.append(wordsContent + ",");
            }
        } else {
            if (!("," + wrongWords).contains("," + wordsId + ",")) {
                wrongWords.append(wordsId + ",");
                errorContents.append(wordsContent + ",");
            }
        }
    }

    /**
     * The back icon and the back key both finish only after the exit dialog is confirmed.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        ExitTestDialog exitTestDialog = new ExitTestDialog(this);
        exitTestDialog.setListener(new ExitTestDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        exitTestDialog.showDialog();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onBackPressed() {
        ExitTestDialog exitTestDialog = new ExitTestDialog(this);
        exitTestDialog.setListener(new ExitTestDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        exitTestDialog.showDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, so each upload covers one visible span only.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Integer division truncates to whole seconds, e.g. 95,400 ms gives 95. This upload uses
        // the RetrofitClient under com.syvarix.project.utils.retrofit, not the one used elsewhere
        // in this class, and its reply is ignored.
        long endTime = System.currentTimeMillis();
        LogUtils.logVerbose("end-start", "" + (endTime - startTime)/1000);
        com.syvarix.project.utils.retrofit.RetrofitClient.getInstance().createService(LearnService.class)
                .uploadStudyTime((endTime - startTime)/1000).enqueue(new Callback<HttpResponse>() {
            @Override
            public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {

            }

            @Override
            public void onFailure(Call<HttpResponse> call, Throwable t) {

            }
        });
    }

    public interface OnFinishListener {
        void onFinished();
    }
}
