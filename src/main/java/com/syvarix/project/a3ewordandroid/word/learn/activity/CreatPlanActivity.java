/*
 * Collects a plan's study steps, daily word count, finish date and chosen books, then submits one
 * of three things: a new plan, a steps-only adjustment or a full update. onCreate decides the mode
 * from the extras; plan is set only when havePlan is true and a plan model is present, and every
 * later branch checks plan for null. Books come back from ChoseBookActivity1 through
 * onActivityResult into bookMap, and buildPlanWords turns that map into the WordList JSON the
 * server receives. submit validates the form first, and createPlan and updatePlan share
 * planCallback.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.GsonHolder;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookDetailBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.WordList;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.LearnPlanBean;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a learning plan, or changes the current one (extras "havePlan", "mLearnPlanBean"): the
 * study steps (1 basics, 2 test, 3 expansion), words per day, the finish date and the words of a
 * book picked through ChoseBookActivity1 / BookDetailActivity.
 */
public class CreatPlanActivity extends BaseActivity {
    /**
     * This request code is matched in onActivityResult to pick out the book chooser's result.
     */
    private static final int REQUEST_CHOSE_BOOK = 1;

    ImageView ivBack;
    TextView tvTitle;
    CheckBox cbBasics;
    CheckBox cbExpend;
    CheckBox cbTest;
    EditText etEverydayWords;
    Button tvChoseBook;
    LinearLayout ll1;
    TextView tv1;
    Button tvChangeBook;
    TextView tvBookName;
    TextView tvBookDes;
    RelativeLayout ll1Hasbook;
    TextView tvFinishTime;

    private LearnService learnApi;
    /** Set when an existing plan is being changed. */
    private LearnPlanBean.WordsPlanModelBean plan;
    /**
     * Holds the chosen books keyed by Integer. Each chooser result replaces the whole map, and its
     * keys are sent to the chooser as BookIdList.
     */
    private HashMap<Integer, BookDetailBean> bookMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_creat_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        learnApi = RetrofitClient.getInstance().createService(LearnService.class);
        Bundle extras = getIntent().getExtras();
        LearnPlanBean learnPlan = extras == null ? null : (LearnPlanBean) extras.getSerializable("mLearnPlanBean");
        // If any piece is missing (no extras, havePlan false, a null bean or a null plan model),
        // plan stays null, which means a new plan is being created.
        if (extras != null && extras.getBoolean("havePlan") && learnPlan != null && learnPlan.getWordsPlanModel() != null) {
            plan = learnPlan.getWordsPlanModel();
        }
        tvTitle.setText(plan == null ? "新建计划" : "修改计划");
        if (plan != null) {
            // Steps are matched with contains, so a stored value such as "1,3" checks basics and
            // expansion and leaves test unchecked.
            String studyType = plan.getStudyType() == null ? "" : plan.getStudyType();
            cbBasics.setChecked(studyType.contains("1"));
            cbTest.setChecked(studyType.contains("2"));
            cbExpend.setChecked(studyType.contains("3"));
            etEverydayWords.setText(plan.getDailyWordsCount() + "");
            // Only the first 10 characters, the yyyy-MM-dd part, are shown; a shorter or null end
            // time leaves the field blank.
            if (plan.getPlanEndTime() != null && plan.getPlanEndTime().length() >= 10) {
                tvFinishTime.setText(plan.getPlanEndTime().substring(0, 10));
            }
            // An existing plan shows its material version and total word count in the book card,
            // while bookMap stays empty until the user picks books again.
            showBook(plan.getMaterialVersion(), "共" + plan.getTotalWordsCount() + "个单词");
        } else {
            ll1.setVisibility(View.VISIBLE);
            ll1Hasbook.setVisibility(View.GONE);
        }
    }

    private void showBook(String name, String description) {
        ll1.setVisibility(View.GONE);
        ll1Hasbook.setVisibility(View.VISIBLE);
        tvBookName.setText(name);
        tvBookDes.setText(description);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_chose_book:
            // Choosing a book and changing a book share one branch, and both open
            // ChoseBookActivity1 with REQUEST_CHOSE_BOOK.
            case R.id.tv_change_book:
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("BookIdList", new ArrayList<>(bookMap.keySet()));
                IntentUtils.startActivityForResult(this, ChoseBookActivity1.class, REQUEST_CHOSE_BOOK, bundle);
                break;
            case R.id.tv_finish_time:
                pickFinishDate();
                break;
            case R.id.btn_config:
                submit();
                break;
        }
    }

    private void pickFinishDate() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months run from 0 to 11, so month + 1 is written. With %02d padding,
                // month index 2 and day 5 become -03-05, which matches the yyyy-MM-dd prefix that
                // onCreate and submit use.
                tvFinishTime.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // The minimum date is the current moment, so days before today cannot be picked.
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOSE_BOOK && resultCode == RESULT_OK) {
            HashMap<Integer, BookDetailBean> chosen = (HashMap<Integer, BookDetailBean>) data.getExtras().getSerializable("mBookMap");
            // The chooser's map replaces bookMap rather than being merged into it.
            bookMap = chosen;
            StringBuilder names = new StringBuilder();
            int count = 0;
            // Only checked words are counted, across every unit of every chosen book; for example,
            // two books with 12 and 8 checked words show a count of 20.
            for (BookDetailBean book : chosen.values()) {
                // The 、 separator goes before every name except the first, so books A and B read
                // A、B.
                names.append(names.length() == 0 ? "" : "、").append(book.getBookName());
                for (BookDetailBean.WordsListBean unit : book.getWordsList()) {
                    for (BookDetailBean.WordsListBean.WordsModelBean word : unit.getWordsModel()) {
                        if (word.isIschecked()) {
                            count++;
                        }
                    }
                }
            }
            showBook(names.toString(), "共" + count + "个单词");
        }
    }

    /**
     * Joins the checked steps with commas in the fixed order 1, 2, 3; basics plus expansion gives
     * "1,3", and nothing checked gives an empty string, which submit rejects.
     */
    private String getStudyType() {
        List<String> steps = new ArrayList<>();
        if (cbBasics.isChecked()) steps.add("1");
        if (cbTest.isChecked()) steps.add("2");
        if (cbExpend.isChecked()) steps.add("3");
        return TextUtils.join(",", steps);
    }

    /** The checked words of the chosen books, grouped by book and unit, ids as strings. */
    private String buildPlanWords() {
        List<WordList.WordsViewProListBean> books = new ArrayList<>();
        for (BookDetailBean book : bookMap.values()) {
            WordList.WordsViewProListBean bookBean = new WordList.WordsViewProListBean();
            bookBean.setBookId(book.getBookId() + "");
            bookBean.setBookName(book.getBookName());
            List<WordList.WordsViewProListBean.WordsListBean> units = new ArrayList<>();
            for (BookDetailBean.WordsListBean unit : book.getWordsList()) {
                List<WordList.WordsViewProListBean.WordsListBean.WordsModelBean> words = new ArrayList<>();
                for (BookDetailBean.WordsListBean.WordsModelBean word : unit.getWordsModel()) {
                    if (word.isIschecked()) {
                        WordList.WordsViewProListBean.WordsListBean.WordsModelBean wordBean = new WordList.WordsViewProListBean.WordsListBean.WordsModelBean();
                        wordBean.setWordId(word.getWordId() + "");
                        wordBean.setContent(word.getContent());
                        wordBean.setIsMajor(word.getIsMajor() + "");
                        words.add(wordBean);
                    }
                }
                // A unit with no checked words is dropped, but each book is still added even when
                // all of its units were dropped.
                if (!words.isEmpty()) {
                    WordList.WordsViewProListBean.WordsListBean unitBean = new WordList.WordsViewProListBean.WordsListBean();
                    unitBean.setUnitId(unit.getUnitId() + "");
                    unitBean.setUnitName(unit.getUnitName());
                    unitBean.setWordsModel(words);
                    units.add(unitBean);
                }
            }
            bookBean.setWordsList(units);
            books.add(bookBean);
        }
        WordList wordList = new WordList();
        wordList.setWordsViewProList(books);
        return GsonHolder.getGson().toJson(wordList);
    }

    private void submit() {
        String studyType = getStudyType();
        String dailyCount = etEverydayWords.getText().toString().trim();
        String finishDate = tvFinishTime.getText().toString().trim();
        // The checks run in order and stop at the first failure: study steps, a positive daily
        // count, a finish date, and then books, which are checked only when creating.
        if (studyType.isEmpty()) {
            ToastUtils.showToast(this, "请选择学习环节");
            return;
        }
        if (dailyCount.isEmpty() || Integer.parseInt(dailyCount) <= 0) {
            ToastUtils.showToast(this, "请输入每日学习单词数");
            return;
        }
        if (finishDate.isEmpty()) {
            ToastUtils.showToast(this, "请选择完成时间");
            return;
        }
        // A plan being changed may keep its old words, so books are required only when plan is
        // null.
        if (plan == null && bookMap.isEmpty()) {
            ToastUtils.showToast(this, "请选择词书");
            return;
        }
        // The end of the chosen day is sent, so a picked date D becomes "D 23:59:59".
        String endTime = finishDate + " 23:59:59";
        showProgressDialog();
        if (plan == null) {
            // The start time is now, formatted in the same yyyy-MM-dd HH:mm:ss layout as endTime.
            String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            learnApi.createPlan(studyType, dailyCount, startTime, endTime, "0", buildPlanWords()).enqueue(planCallback);
        } else if (bookMap.isEmpty() && !studyType.equals(plan.getStudyType())
                && dailyCount.equals(plan.getDailyWordsCount() + "") && plan.getPlanEndTime().startsWith(finishDate)) {
            // Only the study steps changed: the server adjusts the plan itself.
            learnApi.adjustPlan(plan.getWordsPlanId(), studyType).enqueue(new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // adjustPlan uses its own HttpCallback rather than planCallback, so these
                    // handlers close the dialog and report the result themselves.
                    dismissProgressDialog();
                    ToastUtils.showToast(CreatPlanActivity.this, "修改成功");
                    finish();
                }

                @Override
                public void onError(String errorMsg) {
                    dismissProgressDialog();
                    ToastUtils.showToast(CreatPlanActivity.this, errorMsg);
                }
            });
        } else {
            // This branch runs when something other than the steps changed, or when new books were
            // chosen. It also runs when nothing changed at all: same steps, count and date with no
            // new books skip the adjust branch and resend everything. With no new books, the
            // plan's stored planWords are sent unchanged; otherwise the new choice replaces them.
            String planWords = bookMap.isEmpty() ? plan.getPlanWords() : buildPlanWords();
            learnApi.updatePlan(studyType, plan.getWordsPlanId(), dailyCount, endTime, planWords).enqueue(planCallback);
        }
    }

    /**
     * Shared by createPlan and updatePlan; whether plan is null decides the success text. Any
     * non-2xx response counts as a failure, and the body is not read.
     */
    private final Callback<ResponseBody> planCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            dismissProgressDialog();
            if (response.isSuccessful()) {
                ToastUtils.showToast(CreatPlanActivity.this, plan == null ? "创建成功" : "修改成功");
                finish();
            } else {
                ToastUtils.showToast(CreatPlanActivity.this, "提交失败，请重试");
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            dismissProgressDialog();
            ToastUtils.showToast(CreatPlanActivity.this, "网络错误，请重试");
        }
    };
}
