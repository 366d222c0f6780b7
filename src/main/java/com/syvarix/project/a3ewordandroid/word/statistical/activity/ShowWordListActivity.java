/*
 * Shows the words about to be practised and launches the practice screen for them. onCreate reads
 * the word ids, study type and test type from the intent extras. It then starts two requests with
 * the same ids in parallel: one fetches brief word entries whose contents are joined into the
 * displayed text, the other fetches the word cards kept for the practice screen. The start button
 * packs the ids and cards into a bundle, opens either the card-learning or the test screen, and
 * closes this one.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.learn.activity.BasisActivity;
import com.syvarix.project.a3ewordandroid.word.learn.activity.TestActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.HomeworkWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.a3ewordandroid.word.statistical.api.StatisticsApi;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.ErrorWordBean;
import com.syvarix.project.base.BaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 显示要做练习的单词列表
 */

public class ShowWordListActivity extends BaseActivity {

  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_start)
  Button btnStart;
  /**
   * Passed unchanged to both requests and to the HomeworkWords object sent on to the practice
   * screen.
   */
  private String wordIds;
  private LearnService learnApi;
  private List<WordCardBean> wordCards;
  private StatisticsApi statisticalApi;
  /**
   * Read with getInt, so a missing extra yields 0, which startStudy treats like 2 and routes to
   * TestActivity.
   */
  private int testType; //学习类型  1.卡片学习  2练习测试
  private String studyType;

  @OnClick({R.id.btn_start, R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_start:       //开始测试
        startStudy();
        finish();
        break;
      case R.id.iv_back:        //返回
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getExtras();
    wordIds = bundle.getString("wordIds");
    studyType = bundle.getString("studyType");
    testType = bundle.getInt("testType");
    tvTitle.setText("Pre learning");
    learnApi = RetrofitClient.getInstance().createService(LearnService.class);
    statisticalApi = RetrofitClient.getInstance().createService(StatisticsApi.class);
    loadWords();
  }

  private void loadWords() {
    // Only the card request's callbacks dismiss this dialog; the brief-words request does not.
    showProgressDialog();
    statisticalApi.getWordsBrief(wordIds).enqueue(new HttpCallback<List<ErrorWordBean>>() {
      @Override
      public void onSuccess(List<ErrorWordBean> data) {
        String content;
        StringBuilder builder = new StringBuilder();
        for (ErrorWordBean bean : data) {
          // Each content is followed by the separator, e.g. apple and pear give "apple、pear、", and
          // the check below cuts the trailing one to "apple、pear". An empty list leaves an empty
          // string, and nothing is cut.
          builder.append(bean.getContent() + "、");
        }
        content = builder.toString();
        if (content.endsWith("、")) {
          content = content.substring(0, content.lastIndexOf("、"));
        }
        tvContent.setText(content);
      }

      @Override
      public void onError(String msg) {

      }
    });
    learnApi.fetchWordCards(wordIds, null).enqueue(new HttpCallback<List<WordCardBean>>() {
      @Override
      public void onSuccess(List<WordCardBean> data) {
        dismissProgressDialog();
        // Stored for startStudy, which forwards this list unchanged as a serialized extra.
        wordCards = data;
      }

      @Override
      public void onError(String msg) {
        dismissProgressDialog();
        ToastUtils.showToast(ShowWordListActivity.this, msg);
      }
    });
  }

  private void startStudy() {
    HomeworkWords mHomeworkWords = new HomeworkWords();
    mHomeworkWords.setHomeworkWordsBrief(wordIds);
    Bundle bundle = new Bundle();
    bundle.putSerializable("mWordCardBeans", (Serializable) wordCards);
    bundle.putSerializable("mHomeworkWords", mHomeworkWords);
    // workType is always 2 here, and studyType is copied in both branches; only the target
    // activity depends on testType.
    bundle.putInt("workType", 2);
    if (testType == 1) {
      bundle.putString("studyType", studyType);
      IntentUtils.startActivity(ShowWordListActivity.this, BasisActivity.class, bundle);
    } else {
      bundle.putString("studyType", studyType);
      IntentUtils.startActivity(ShowWordListActivity.this, TestActivity.class, bundle);
    }

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_show_word_list;
  }
}
