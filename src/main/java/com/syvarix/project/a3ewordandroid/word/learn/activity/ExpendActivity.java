/*
 * Runs the word-expansion step of a study plan: it fetches the plan's word cards into a list, and
 * for the chosen card it fetches that card's expansions into a headline button plus up to five
 * expansion buttons. Each selected card is reported to the homework service, and the submit button
 * appears once every loaded card has been reported with HTTP 200. onCreate must call initViews
 * before readIntentExtras, because loadWords fills wordCards and redraws wordAdapter, which
 * initViews creates. After the cards load, their contents are joined into wordContent. That string
 * drives the book lookup and is passed to TestResultActivity on submit. Tapping an expansion opens
 * ExpendDetailActivity, tapping the book cover opens a WeChat mini program, and onDestroy uploads
 * the whole seconds spent on this screen.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.WordCardAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PostReadBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.PreferencesUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 扩展阶段
 */

public class ExpendActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_word_1)
    Button btnWord1;
    @BindView(R.id.btn_word_2)
    Button btnWord2;
    @BindView(R.id.btn_word_0)
    Button btnWord0;
    @BindView(R.id.btn_word_3)
    Button btnWord3;
    @BindView(R.id.btn_word_4)
    Button btnWord4;
    @BindView(R.id.btn_word_5)
    Button btnWord5;
    @BindView(R.id.rv_expend_word)
    RecyclerView rvExpendWord;
    @BindView(R.id.tv_study_count)
    TextView tvStudyCount;
    @BindView(R.id.tv_book_name_title) // 书名标题
    TextView tvBookNameTitle;
    @BindView(R.id.tv_book_name) // 书名
    TextView tvBookName;
    @BindView(R.id.iv_book_icon) // 书图标
    ImageView ivBookIcon;
    @BindView(R.id.ll_book_des)
    LinearLayout llBookDes;
    @BindView(R.id.rl_book)
    RelativeLayout rlBook;
    @BindView(R.id.rl_game)
    RelativeLayout rlGame;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.expend_tip) // 新手引导遮罩层
            LinearLayout expendTip;
    @BindView(R.id.iv_check)  // 不再提示按钮
            CheckBox ivCheck;
    @BindView(R.id.scroll_left)
    ScrollView scrollLeft;
    @BindView(R.id.btn_i_know)
    Button btnIKnow;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.iv_active_1)
            ImageView ivActive1;
    @BindView(R.id.iv_active_2)
            ImageView ivActive2;

    /**
     * Built over the same list instance as wordCards, so refilling that list in place and calling
     * setNewData is enough to redraw it.
     */
    private WordCardAdapter wordAdapter;

    /**
     * Cards in server order; an adapter position passed to selectWord indexes straight into this
     * list.
     */
    private List<WordCardBean> wordCards;
    private LearnService learnService;
    /**
     * Expansion buttons 1 to 5 in that order; btnWord0 is left out so showWordExpansions can map
     * expansion i to index i and hide the rest.
     */
    private ArrayList<Button> wordButtons;
    private int wordIndex;
    /**
     * Position of the card last passed to selectWord.
     */
    private int selectedIndex;
    /**
     * Sent with planStartTime to fetchWordCards; both come from the launching intent's extras.
     */
    private String planWords;
    private String planStartTime;
    /**
     * Set at the start of onCreate; onDestroy subtracts it to get the time spent here.
     */
    private long startTimeMillis;
    /**
     * Maps word id to 1 for each card whose report got HTTP 200; because it is keyed by id,
     * reporting the same card again does not grow it, and its size is compared with
     * wordCards.size() to decide whether submit shows.
     */
    private HashMap<Integer, Integer> finishedWords;
    private HomeworkApi homeworkService;
    /**
     * 0 when the extra is absent, and submitHomework then skips the homework request.
     */
    private int homeworkId;
    /**
     * Starts as the wordContentStr extra, then loadWords replaces it with each card's content
     * followed by a comma, e.g. cards "cat" and "dog" give "cat,dog,".
     */
    private String wordContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before any setup, so the reported study time includes loading.
        startTimeMillis = System.currentTimeMillis();
        initViews();
        readIntentExtras();
    }


    private void initViews() {
        tvTitle.setText("扩展阶段");
        // 判断是否动画提示
        boolean flag = PreferencesUtils.getBoolean("ExpendTip", false);

        // Every tick change is stored at once, so unticking brings the guide back on the next
        // launch.
        ivCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferencesUtils.putBoolean("ExpendTip", b);
            }
        });

        if (flag == false) {
            expendTip.setVisibility(View.VISIBLE);
            scrollLeft.setVisibility(View.GONE);
        } else {
            expendTip.setVisibility(View.GONE);
            scrollLeft.setVisibility(View.VISIBLE);
        }

        wordCards = new ArrayList<>();
        wordButtons = new ArrayList<>();
        // This order fixes the mapping: expansion 0 goes to btnWord1, expansion 4 to btnWord5.
        wordButtons.add(btnWord1);
        wordButtons.add(btnWord2);
        wordButtons.add(btnWord3);
        wordButtons.add(btnWord4);
        wordButtons.add(btnWord5);

        homeworkService = RetrofitClient.getInstance().createService(HomeworkApi.class);
        learnService = RetrofitClient.getInstance().createService(LearnService.class);
        rvExpendWord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        wordAdapter = new WordCardAdapter(this, R.layout.item_expend_test, wordCards);
        rvExpendWord.setAdapter(wordAdapter);
        // Tapping a card also closes the guide, the same way btn_i_know does.
        wordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                          @Override
                          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                              expendTip.setVisibility(View.GONE);
                              scrollLeft.setVisibility(View.VISIBLE);
                              selectWord(position);
                          }
                      }
        );
    }

    /**
     * Marks only the tapped card as checked, reports it, redraws the list and then fetches that
     * card's expansions using its content as the key; only the first card in the reply is shown.
     */
    private void selectWord(int position) {
        selectedIndex = position;
        for (int i = 0; i < wordCards.size(); i++) {
            if (position == i) {
                wordCards.get(i).setCheck(true);
            } else {
                wordCards.get(i).setCheck(false);
            }
        }
        // The report is sent before the expansion fetch and does not depend on it, so a card
        // counts toward submission even if its expansions fail to load.
        reportLearnState(wordCards.get(position));
        wordAdapter.setNewData(wordCards);
        learnService.fetchWordCardContent(wordCards.get(position).getContent()).enqueue(new HttpCallback<List<WordCardBean>>() {
            @Override
            public void onSuccess(List<WordCardBean> response) {
                // A null or empty reply returns early and leaves the previously shown expansion
                // buttons as they were.
                if (response == null || response.size() == 0) {
                    return;
                }
                showWordExpansions(response.get(0));
            }

            @Override
            public void onError(String msg) {
                com.syvarix.project.utils.ToastUtils.showToast(ExpendActivity.this, "数据错误");
                dismissProgressDialog();
            }
        });

    }

    /**
     * An empty headline leaves btnWord0 with its earlier text and visibility. Example: a card with
     * three expansions shows btnWord1 to btnWord3 and leaves btnWord4 and btnWord5 invisible.
     */
    private void showWordExpansions(WordCardBean wordCardBean) {
        if (!wordCardBean.getContent().equals("")) {
            btnWord0.setText(wordCardBean.getContent());
            btnWord0.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps each hidden button's space, so the layout does not
        // shift between cards.
        for (int i = 0; i < wordButtons.size(); i++) {
            wordButtons.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < wordCardBean.getWordsExpandModel().size(); i++) {
            wordButtons.get(i).setVisibility(View.VISIBLE);
            wordButtons.get(i).setText(wordCardBean.getWordsExpandModel().get(i));
        }
    }

    /**
     * Sends the word id as a string. Only an HTTP 200 records the word and re-checks submit
     * visibility. Any other code or a transport failure shows a toast and leaves progress
     * unchanged.
     */
    private void reportLearnState(final WordCardBean bean) {
        homeworkService.expandWords(bean.getWordId() + "").enqueue(new Callback<HttpResponse>() {
            @Override
            public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                if (response.code() != 200) {
                    ToastUtils.showToast(ExpendActivity.this, "学习状态上传失败");
                } else {
                    if (response.code() == 200) {
                        finishedWords.put(bean.getWordId(), 1);

                        // Example: with 4 cards, submit stays invisible until the fourth distinct
                        // word id gets a 200 reply, and selecting the same card twice still counts
                        // once.
                        if (finishedWords.size() == wordCards.size()) {
                            btnSubmit.setVisibility(View.VISIBLE);
                        } else {
                            btnSubmit.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse> call, Throwable t) {
                ToastUtils.showToast(ExpendActivity.this, "学习状态上传失败");
            }
        });
    }

    /**
     * homeworkId falls back to 0 when the extra is missing. finishedWords must exist before
     * loadWords, which clears it.
     */
    private void readIntentExtras() {
        Bundle mBundle = getIntent().getExtras();
        homeworkId = mBundle.getInt("mHomeworkId", 0);
        planWords = mBundle.getString("mPlanWords");
        wordContent = mBundle.getString("wordContentStr");

        planStartTime = mBundle.getString("mPlanStartTime");
        finishedWords = new HashMap<>();
        loadWords();
    }


    /**
     * Looks up books for the joined card contents. A null reply or an empty book list hides the
     * description and shows rlBook and rlGame; a found book shows the description and hides those
     * two. An error leaves the views as they are.
     */
    private void loadBookInfo() {
        learnService.searchLevelBook(wordContent).enqueue(new HttpCallback<PostReadBean>() {
            @Override
            public void onSuccess(PostReadBean response) {

                if (response == null || response.getSearchLevelBook().size() == 0) {
                    llBookDes.setVisibility(View.GONE);
                    rlBook.setVisibility(View.VISIBLE);
                    rlGame.setVisibility(View.VISIBLE);
                    return;
                } else {
                    showBookInfo(response);
                    llBookDes.setVisibility(View.VISIBLE);
                    rlBook.setVisibility(View.GONE);
                    rlGame.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void showBookInfo(PostReadBean postReadBean) {
        // Only the first returned book is used; it is final so the cover click below shares this
        // book's id.
        final PostReadBean.SearchLevelBookBean book = postReadBean.getSearchLevelBook().get(0);
        // The daily count is wrapped in a colored font tag, and Html.fromHtml turns that markup
        // into styled text.
        tvStudyCount.setText(Html.fromHtml("今天新学了" + "<font color='#ff6b00'>" + postReadBean.getDailyWordCount() + "</font>个单词，奖励自己一本书"));
        tvBookNameTitle.setText("【" + book.getBookName() + "】");
        tvBookName.setText(book.getBookName());
        ImageLoader.loadImage(book.getCoverUrl(), ivBookIcon);
        ivBookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBookMiniProgram(book.getBookId() + "");
            }
        });
    }


    /**
     * Clears finishedWords so progress restarts for the new card list, and shows the progress
     * dialog until a reply arrives.
     */
    private void loadWords() {
        finishedWords.clear();
        showProgressDialog();
        learnService.fetchWordCards(planWords, planStartTime).enqueue(new HttpCallback<List<WordCardBean>>() {
            @Override
            public void onSuccess(List<WordCardBean> response) {
                if (response != null) {
                    dismissProgressDialog();
                    wordCards.clear();
                    // The list is refilled in place rather than replaced, because the adapter
                    // holds this same instance.
                    wordCards.addAll(response);
                    wordAdapter.setNewData(wordCards);
                    StringBuilder sb = new StringBuilder();
                    for (WordCardBean bean : response) {
                        sb.append(bean.getContent()).append(",");
                    }
                    wordContent = sb.toString();
                    // Selecting the first card automatically also reports it and loads its
                    // expansions, so the screen never starts with blank buttons when cards exist.
                    if (!wordCards.isEmpty()) {
                        selectWord(0);
                    }
                    // Runs after the join above so the lookup uses the contents of the freshly
                    // loaded cards.
                    loadBookInfo();
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                ToastUtils.showMessage(ExpendActivity.this, msg);
            }
        });

    }


    /**
     * Routes every bound click by view id; buttons 1 to 5 open the detail screen for their own
     * text, and btn_i_know closes the guide like a card tap does.
     */
    @OnClick({R.id.iv_back, R.id.btn_word_1, R.id.btn_word_2, R.id.btn_word_0, R.id.btn_word_3, R.id.btn_word_4, R.id.btn_word_5, R.id.btn_submit, R.id.btn_i_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_word_1:
                onWordButtonSelected(btnWord1);
                break;
            case R.id.btn_word_2:
                onWordButtonSelected(btnWord2);
                break;
            case R.id.btn_word_3:
                onWordButtonSelected(btnWord3);
                break;
            case R.id.btn_word_4:
                onWordButtonSelected(btnWord4);
                break;
            case R.id.btn_word_5:
                onWordButtonSelected(btnWord5);
                break;
            case R.id.btn_submit:
                submitHomework();
                break;
            case R.id.btn_i_know:
                expendTip.setVisibility(View.GONE);
                scrollLeft.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows a toast and stops when WeChat is not installed. Otherwise it opens the release build
     * of the mini program at the single-book page, with this bookId in the query string.
     */
    private void shareBookMiniProgram(String bookId) {
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!wxAPI.isWXAppInstalled()) {
            com.syvarix.project.utils.ToastUtils.showToast(this, "您还未安装微信");
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填入小程序原始id
        // 推单本书
        req.path = "pages/shareSingleBook/shareSingleBook?bookId=" + bookId + "&miniappUserId=1";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        wxAPI.sendReq(req);
    }


    /**
     * Resets all five expansion buttons to the unselected background and color, highlights the
     * tapped one unless it is btnWord0, and opens ExpendDetailActivity with the button's text
     * under the key "word".
     */
    protected void onWordButtonSelected(View wordButton) {

        for (int i = 0; i < wordButtons.size(); i++) {
            wordButtons.get(i).setBackgroundResource(R.drawable.word_expend_select);
            wordButtons.get(i).setTextColor(getResources().getColor(R.color.w73caf1));
        }
        if (!(wordButton == btnWord0)) {
            wordButton.setBackgroundResource(R.drawable.word_expend_yello);
            ((Button) wordButton).setTextColor(getResources().getColor(R.color.ff6b00));
        }
        // This local shadows the field, so the joined card list kept for submit is not
        // overwritten.
        String wordContent = ((Button) wordButton).getText().toString();

        // 拿到按钮上的单词，开始跳转详情
        Intent intent = new Intent(ExpendActivity.this, ExpendDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("word", wordContent);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * With a homework id, the homework is reported first, and the result screen opens only on HTTP
     * 200; other codes and failures are only logged, and the user stays here. With id 0, it goes
     * straight to TestResultActivity. Both paths pass the joined wordContent and finish this
     * activity.
     */
    private void submitHomework() {
        if (homeworkId != 0) {
            learnService.startLearningHomework(homeworkId + "").enqueue(new Callback<HttpResponse>() {
                @Override
                public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                    int status = response.code();
                    com.syvarix.project.utils.LogUtils.logDebug("学生手动上传", status + "");
                    if (status == 200) {
                        Bundle bundle = new Bundle();
                        bundle.putString("wordContentStr", wordContent);
                        IntentUtils.startActivity(ExpendActivity.this, TestResultActivity.class, bundle);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse> call, Throwable t) {
                    com.syvarix.project.utils.LogUtils.logDebug("学生手动上传", t.toString());
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("wordContentStr", wordContent);
            IntentUtils.startActivity(ExpendActivity.this, TestResultActivity.class, bundle);

            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Integer division turns milliseconds into whole seconds, e.g. 95,400 ms uploads 95. Both
        // callbacks are empty, so the outcome of the upload is ignored.
        long endTime = System.currentTimeMillis();
        long spendTime = endTime - startTimeMillis;
        LogUtils.logVerbose("end-start", "" + spendTime / 1000);
        com.syvarix.project.utils.retrofit.RetrofitClient.getInstance().createService(LearnService.class).uploadStudyTime(spendTime / 1000).enqueue(new Callback<HttpResponse>() {
            @Override
            public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
            }

            @Override
            public void onFailure(Call<HttpResponse> call, Throwable t) {
            }
        });

    }
}
