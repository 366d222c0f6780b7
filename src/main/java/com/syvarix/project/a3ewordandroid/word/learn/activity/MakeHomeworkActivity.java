/*
 * Loads word cards for a fixed set of word ids as soon as the screen opens, with a progress dialog
 * shown until the request finishes. On success, a non-null list replaces wordCards and initViews
 * is called. On failure, the error text is shown as a toast. start packs a work id and a learn
 * type into the launch bundle, and onCreate reads back only the learn type.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MakeHomeworkActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    Fragment[] fragments;
    private int learnType;
    private LearnService learnApi;
    private List<WordCardBean> wordCards;
    /**
     * A fixed comma-separated list of word ids, sent as the first argument of the word card
     * request.
     */
    private String wordIds = "27046,27045,27147,27146,27148,27150,27151";

    /**
     * The ints are boxed into Integer by putSerializable, and Bundle.getInt reads them back as
     * ints in onCreate.
     */
    public static void start(Context context, int workId, int learnType){
        Bundle bundle=new Bundle();
        bundle.putSerializable("workid",workId);
        bundle.putSerializable("learnType",learnType);
        IntentUtils.startActivity(context,MakeHomeworkActivity.class,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen must be started with extras, as start does, or getExtras() returns null and
        // this line fails.
        learnType = getIntent().getExtras().getInt("learnType");
        learnApi = RetrofitClient.getInstance().createService(LearnService.class);
        wordCards = new ArrayList<>();
        showProgressDialog();
        fetchWordCards();
    }

    private ArrayList<TestWordBean> testWords;
    private TestWordBean testWord;
    private ArrayList wordList;

    private void fetchWordCards() {
        // The second argument is always an empty string here.
        Call<HttpResponse<List<WordCardBean>>> call = learnApi.fetchWordCards(wordIds,"");
        call.enqueue(new HttpCallback<List<WordCardBean>>() {

            @Override
            public void onSuccess(List<WordCardBean> cardsWord) {
                dismissProgressDialog();
                // A null reply replaces the empty list made in onCreate, leaving wordCards null,
                // and initViews is skipped.
                wordCards=cardsWord;
                if (wordCards != null) {
                    initViews();
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                ToastUtils.showToast(MakeHomeworkActivity.this,error);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_homework;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    private void initViews() {
    }

    /**
     * tvTitle is set only after view binding has run, so this must not be called before that.
     */
    public void setTitleText(String title) {
        tvTitle.setText(title);
    }
}
