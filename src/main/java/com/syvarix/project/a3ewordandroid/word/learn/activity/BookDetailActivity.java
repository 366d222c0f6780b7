/*
 * Shows one book's chapters and words in an expandable list and returns the user's selection to
 * the caller. onCreate reads bookId and bookName from the launching extras and fetches the book
 * detail over the network. Only after that request succeeds are the adapter built and the
 * select-all box made clickable, and both then edit the same BookDetailBean tree. Confirming puts
 * the adapter's current detail into the result under "WordsList" when its status is 1 or 2; any
 * other status keeps the screen open with a prompt.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookDetailBean;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.BookDetailExpandAdapter;
import com.syvarix.project.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 选择课本的详情
 */
public class BookDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_unchecked)
    TextView tvUnchecked;
    @BindView(R.id.tv_checked)
    TextView tvChecked;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.expandable_list)
    ExpandableListView mListView;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;

    private int bookId;
    private String bookName;
    private BookDetailBean bookDetail;
    private BookDetailExpandAdapter adapter;
    private HomeworkApi homeworkService;
    //选中课本的一个map
    private HashMap<Integer, List<BookDetailBean.WordsListBean.WordsModelBean>> bookMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras none of the setup below runs: no service is created, no request is made,
        // and the title and select-all listener are never set.
        if (bundle == null) {
            return;
        }
        bookMap = (HashMap<Integer, List<BookDetailBean.WordsListBean.WordsModelBean>>) bundle.getSerializable("mBookMap");
        bookId = bundle.getInt("bookId");
        bookName = bundle.getString("bookName");
        homeworkService = RetrofitClient.getInstance()
                .createService(HomeworkApi.class);
        // The request is asynchronous, so initCheckAll runs before the detail arrives, which is
        // why the box starts out unclickable.
        loadBookDetail();
        initCheckAll();

    }

    private void initCheckAll() {
        tvTitle.setText(bookName);
        // Blocks taps until loadBookDetail succeeds, because the listener dereferences bookDetail
        // and adapter, which are null until then.
        cbCheckAll.setClickable(false);
        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking cascades through all three levels: the book and every chapter get
                // checked with status 1, and every word gets checked. Unchecking sets status 3 and
                // clears the same flags. Words carry no status of their own.
                if (isChecked) {
                    bookDetail.setCheck(true);
                    bookDetail.setStatus(1);
                    for (BookDetailBean.WordsListBean wordsListBean : bookDetail.getWordsList()) {
                        wordsListBean.setIschecked(true);
                        wordsListBean.setStatus(1);
                        for (BookDetailBean.WordsListBean.WordsModelBean wordsModelBean : wordsListBean.getWordsModel()) {
                            wordsModelBean.setIschecked(true);
                        }
                    }

                } else {
                    bookDetail.setCheck(false);
                    bookDetail.setStatus(3);
                    for (BookDetailBean.WordsListBean wordsListBean : bookDetail.getWordsList()) {
                        wordsListBean.setIschecked(false);
                        wordsListBean.setStatus(3);
                        for (BookDetailBean.WordsListBean.WordsModelBean wordsModelBean : wordsListBean.getWordsModel()) {
                            wordsModelBean.setIschecked(false);
                        }
                    }
                }

                // Hands the modified tree back to the adapter so the list shows the new check
                // states.
                adapter.setDetail(bookDetail);


            }
        });




    }

    //加载课本详情
    private void loadBookDetail() {
        showProgressDialog();
        homeworkService.getBookDetail(bookId).enqueue(new HttpCallback<BookDetailBean>() {
            @Override
            public void onSuccess(BookDetailBean bean) {
                bookDetail = bean;
                // bookDetail is non-null from this point on, so the select-all listener can now
                // run without failing.
                cbCheckAll.setClickable(true);
                adapter = new BookDetailExpandAdapter(BookDetailActivity.this, bean);
                mListView.setAdapter(adapter);
                adapter.setOnWordCheckListener(new BookDetailExpandAdapter.OnWordCheckListener() {
                    @Override
                    public void onWordChecked(BookDetailBean.WordsListBean detail, int chapterId) {

                    }

                    @Override
                    public void onListEmpty() {
                        cbCheckAll.setChecked(false);
                    }

                });

                dismissProgressDialog();
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the box stays unclickable and adapter stays null, so confirming later
                // only shows the prompt.
                dismissProgressDialog();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.btn_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_yes:
                // adapter is null until the detail has loaded; in that case detail stays null and
                // the else branch shows the prompt.
                BookDetailBean detail = null;
                if (adapter != null) {
                    detail = adapter.getDetail();
                }
                // Reuses the launching intent, so the result also carries the extras it arrived
                // with. For example, a caller that sent bookId 7 gets bookId 7 back alongside
                // WordsList.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                // Status 1 (set by select-all) or 2 is accepted. Status 3, which unchecking all
                // sets, or any other value shows the prompt and keeps this screen open.
                if (detail != null && (detail.getStatus() == 1 || detail.getStatus() == 2)) {
                    bundle.putSerializable("WordsList", detail);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(this, "请先选书");
                }
                break;
        }
    }
}
