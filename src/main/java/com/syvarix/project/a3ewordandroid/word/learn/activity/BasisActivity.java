/*
 * Runs one word-card study session. onCreate reads the cards, the study type and the plan or
 * homework entity from the launching intent, then setupViewPager shows the pending cards in a
 * pager, possibly after a one-time guide dialog. The public methods goToNextPage and
 * markWordLearnt let other code move the pager on and record a learnt word; the submit button
 * appears once the last card has been reached and a word is marked. On submit, the collected ids
 * are copied into allCards and pendingCards is rebuilt from the cards still unlearnt. The screen
 * then either restarts on those cards or moves on according to studyType.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.NoPreloadViewPager;
import com.syvarix.project.a3ewordandroid.widge.dialog.LearnLeadDialog;
import com.syvarix.project.a3ewordandroid.widge.dialog.PromptBasisDialog;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.WordPagerAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.HomeworkWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PlanWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.UserCache;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasisActivity extends BaseActivity {

    @BindView(value = R.id.view_pager_basis)
    NoPreloadViewPager viewPager;
    @BindView(value = R.id.iv_back)
    ImageView ivBack;
    @BindView(value = R.id.tv_title)
    TextView tvTitle;
    @BindView(value = R.id.tv_learn_progress)
    TextView tvLearnProgress;
    @BindView(value = R.id.tv_learn_type)
    TextView tvLearnType;
    @BindView(value = R.id.tv_learn_all)
    TextView tvLearnAll;
    @BindView(value = R.id.btn_start_study)
    Button btnStartStudy;
    @BindView(value = R.id.ll_study_progress)
    LinearLayout llStudyProgress;
    @BindView(value = R.id.btn_submit)
    Button btnSubmit;
    @BindView(value = R.id.expenlist)
    ExpandableListView expenlist;
    @BindView(value = R.id.btn_test_listen)
    Button btnTestListen;
    @BindView(value = R.id.ll_show_words)
    LinearLayout llShowWords;
    /**
     * Both players are public fields used by other code. They are reset on each page change and
     * after submit, paused in onPause, stopped in onStop, and released and set to null in
     * onDestroy, so every use must check for null.
     */
    public MediaPlayer primaryPlayer;
    public MediaPlayer secondaryPlayer;

    private LearnService studyService;         //对网络数据的请求
    private HomeworkApi homeworkApi;

    private List<WordCardBean> allCards;       //所有的卡片
    /**
     * pendingCards is also the list handed to WordPagerAdapter, so the pager shows exactly its
     * contents; submit clears and refills it before the pager is rebuilt.
     */
    private List<WordCardBean> pendingCards;   //待学习的卡片  已学习忽略不计
    private int counter;
    private int currentIndex = 0;              //当前卡片的位置
    /**
     * The same id may be added more than once if a card is marked twice; that is harmless because
     * submit only sets learnt to 1 for each match. The list is cleared after every submit.
     */
    private ArrayList<Integer> learntWordIds;  //本次学习的单词的id集合

    private LearnLeadDialog hintDialog;
    private StringBuilder contentBuilder;

    private String studyType;                  //学习的类型 1 ==基础学习   1,2== //基础，运用学习  1,3==基础，拓展 1,2,3==基础 运用 拓展
    private int workType;                      //学习类型
    private PlanWords planWords;               //计划中的实体类
    private HomeworkWords homeworkWords;       //作业中的实体类
    private long resumeTime;                   //返回的时间
    /**
     * Set in setupViewPager when only one card is pending, and in onPageSelected on the last
     * index. It stays true until setupViewPager runs again, and markWordLearnt shows the submit
     * button only while it is true.
     */
    private boolean lastCardReached;           //最后一张试卷到达的标识

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basis;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        studyService = RetrofitClient.getInstance().createService(LearnService.class);
        allCards = new ArrayList<>();
        learntWordIds = new ArrayList<>();
        pendingCards = new ArrayList<>();
        //获取全部的单词卡对象
        Bundle bundle = getIntent().getExtras();
        studyType = bundle.getString("studyType"); //接受测试的类型
        workType = bundle.getInt("workType");

        // The serialized list replaces the ArrayList created above. If this extra is missing, the
        // later addAll receives null and throws NullPointerException.
        allCards = (List<WordCardBean>) bundle.getSerializable("mWordCardBeans");

        planWords = (PlanWords) bundle.getSerializable("mLearnPlanBean");
        homeworkWords = (HomeworkWords) bundle.getSerializable("mHomeworkWords");

        primaryPlayer = new MediaPlayer();
        secondaryPlayer = new MediaPlayer();

        // The session starts with every card pending, including ones already flagged as learnt;
        // learnt cards only drop out after a submit.
        pendingCards.addAll(allCards);
        tvTitle.setText("While-learning（学习）");
        btnSubmit.setText(getSubmitLabel(studyType));
        //展示的界面是否第一次展示过 没有的话就展示 展示过即使显示上面学哪些是新词的
        if (!PreferencesUtils.getBoolean("IKnow", false)) {
            // The pager is built only from the dialog's onKnow callback, so no cards show until
            // the guide is confirmed. hintDialog stays null when the preference is already set,
            // and onBackPressed relies on that.
            hintDialog = new LearnLeadDialog(BasisActivity.this);
            hintDialog.setListener(new LearnLeadDialog.OnKnowListener() {
                @Override
                public void onKnow() {
                    setupViewPager();
                }
            });
            hintDialog.showDialog();
        } else {
            setupViewPager();
        }
    }

    /**
     * 根据传过来的测试的类型 来改变按钮上的显示
     */
    private String getSubmitLabel(String studyType) {
        String text = "";
        switch (studyType) {
            case "1":
                text = "提交";
                break;
            case "1,2":
                text = "进入运用练习";
                break;
            case "1,3":
                text = "进入扩展学习";
                break;
            case "1,2,3":
                text = "进入运用练习";
                break;
        }
        return text;
    }

    /**
     * Rebuilds the pager from scratch over the current pendingCards, resetting the position, the
     * progress text and the last-card flag. It runs at start, from the start-study button, and
     * after a submit that leaves cards pending. pendingCards must not be empty, since
     * showLearntStatus(0) reads the first card.
     */
    private void setupViewPager() {
        //判断是否是最后一张卡
        lastCardReached = false;
        // A single card has no later page to select, so the flag is set here instead of waiting
        // for onPageSelected.
        if (1 == pendingCards.size())
            lastCardReached = true;
        //最开始是第一张卡
        currentIndex = 0;
        // Progress reads position plus one followed by a slash, for example "1/" here and "3/" on
        // the third card; the total is kept separately in tvLearnAll.
        tvLearnProgress.setText("1/");
        showLearntStatus(0);
        //设置总共分成的卡片数目
        tvLearnAll.setText("" + pendingCards.size());
        FragmentManager fm = getSupportFragmentManager();

        // The cast holds because pendingCards is always the ArrayList created in onCreate.
        WordPagerAdapter adapter = new WordPagerAdapter(fm, (ArrayList<WordCardBean>) pendingCards, "1");
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.logVerbose("viewPager", "1");
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.logVerbose("viewPager", "2");
                // Resetting both players on every page change stops audio started for the previous
                // card.
                if (primaryPlayer != null)
                    primaryPlayer.reset();
                if (secondaryPlayer != null)
                    secondaryPlayer.reset();
                //选择了卡片之后按钮上显示的是已学习还是未学习的标签  TextView是带有背景图的
                currentIndex = position;
                tvLearnProgress.setText(position + 1 + "/");
                showLearntStatus(position);
                //到达最后一章卡片就归结到true
                if (currentIndex == pendingCards.size() - 1) {
                    lastCardReached = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.logVerbose("viewPager", "3");
            }
        });
    }

    /**
     * A learnt value of 0 shows the unlearnt badge; any other value shows the learnt badge.
     */
    private void showLearntStatus(int index) {
        if (pendingCards.get(index).getLearnt() == 0) {
            tvLearnType.setBackgroundResource(R.mipmap.word_unstudy);
            tvLearnType.setText("未 学");
        } else {
            tvLearnType.setBackgroundResource(R.mipmap.word_studyed);
            tvLearnType.setText("已 学");
        }
    }

    //执行下一张
    public void goToNextPage() {
        // Moves one page past currentIndex, which onPageSelected keeps in step with the pager.
        viewPager.setCurrentItem(currentIndex + 1);
    }

    /**
     * The current card's flag is set to 1 and wordId is queued for submit whatever isLearnt is;
     * isLearnt only decides whether the badge switches to learnt right away.
     */
    public void markWordLearnt(int wordId, boolean isLearnt) {
        if (isLearnt) {
            tvLearnType.setBackgroundResource(R.mipmap.word_studyed);
            tvLearnType.setText("已 学");
        }
        pendingCards.get(currentIndex).setLearnt(1);
        learntWordIds.add(wordId);
        // The button shows only when a word is marked after the last card has been reached, so
        // reaching the end without marking a word leaves it hidden.
        if (lastCardReached)
            btnSubmit.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the submit button whenever any message arrives. The no-argument Handler binds to the
     * Looper of the thread that builds the activity.
     */
    Handler submitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btnSubmit.setVisibility(View.VISIBLE);
        }
    };

    @OnClick(value = {R.id.btn_start_study, R.id.btn_submit, R.id.iv_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            //开始学习
            case R.id.btn_start_study:
                setupViewPager();
                break;
            //提交数据  进入测试页面
            case R.id.btn_submit:


                // Copies the learnt ids onto allCards by matching word ids with a nested loop over
                // both lists; cards learnt earlier keep their flag.
                for (WordCardBean wordCardBean : allCards) {
                    for (Integer integer : learntWordIds) {
                        if (wordCardBean.getWordId() == integer) {
                            wordCardBean.setLearnt(1);
                        }
                    }
                }
                learntWordIds.clear();
                pendingCards.clear();
                // pendingCards now holds only the cards still unlearnt across the whole set, so
                // the next pager round skips learnt ones.
                for (WordCardBean wordCardBean : allCards) {
                    if (wordCardBean.getLearnt() == 0) {
                        pendingCards.add(wordCardBean);
                    }
                }
                if (pendingCards.size() != 0) {
                    // With cards still pending, a user of type 0 goes straight to TestActivity;
                    // any other user gets a dialog offering to keep studying.
                    if (UserCache.getUserInfo().getUserType() == 0) {
                        TestActivity.start(this, homeworkWords, planWords, studyType, workType);
                        finish();
                    } else {
                        // The dialog receives the pending count and the learnt count; for example,
                        // 10 cards with 3 pending gives 3 and 7.
                        final PromptBasisDialog promptDialog = new PromptBasisDialog(BasisActivity.this, R.style.ActionSheetDialogStyle, pendingCards.size(), allCards.size() - pendingCards.size());
                        promptDialog.setListener(new PromptBasisDialog.OnContinueListener() {
                            @Override
                            public void onContinue() {
                                promptDialog.dismiss();
                                ToastUtils.show(BasisActivity.this, "继续学习单词卡");

                                // Continuing rebuilds the pager over the remaining cards and hides
                                // submit again, so submit reappears only through markWordLearnt on
                                // the new last card.
                                setupViewPager();

                                btnSubmit.setVisibility(View.INVISIBLE);
                            }
                        });
                        promptDialog.show();
                    }
                } else {
                    // With nothing pending, "1" ends at the result screen, "1,2" and "1,2,3" go to
                    // TestActivity, and "1,3" goes to the expansion screen; any other value stays
                    // on this screen.
                    if (studyType.equals("1")) {
                        // Joins every word's content with a trailing comma, for example
                        // "apple,pear,".
                        StringBuilder builder = new StringBuilder();
                        for (WordCardBean bean : allCards) {
                            builder.append(bean.getContent());
                            builder.append(",");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("wordContentStr", builder.toString());
                        IntentUtils.startActivity(this, TestResultActivity.class, bundle);
                        finish();
                    } else if (studyType.equals("1,2")) {
                        TestActivity.start(this, homeworkWords, planWords, studyType, workType);
                        finish();
                    } else if (studyType.equals("1,2,3")) {
                        TestActivity.start(this, homeworkWords, planWords, studyType, workType);
                        finish();
                    } else if (studyType.equals("1,3")) {
                        StringBuilder builder = new StringBuilder();
                        for (WordCardBean bean : allCards) {
                            builder.append(bean.getContent());
                            builder.append(",");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("wordContentStr", builder.toString());
                        // Uses the plan's brief and start time when a plan was passed and the
                        // homework's otherwise, so one of the two must be non-null.
                        bundle.putString("mPlanWords", planWords == null ? homeworkWords.getHomeworkWordsBrief() : planWords.getPlanWordsBrief());
                        bundle.putString("mPlanStartTime", planWords == null ? homeworkWords.getHomeworkStartTime() : planWords.getPlanStartTime());
                        IntentUtils.startActivity(this, ExpendActivity.class, bundle);
                        finish();
                    }
                }

                // These resets still run after finish(), which only schedules the activity to
                // close.
                if (primaryPlayer != null) {
                    primaryPlayer.reset();
                }
                if (secondaryPlayer != null) {
                    secondaryPlayer.reset();
                }

                break;
            //返回
            case R.id.iv_back:
                finish();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (primaryPlayer != null) {
            primaryPlayer.reset();
            // Releasing frees the player's native resources, and setting the field to null makes
            // every later null check skip it.
            primaryPlayer.release();
            primaryPlayer = null;
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.reset();
            secondaryPlayer.release();
            secondaryPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (primaryPlayer != null) {
            primaryPlayer.pause();
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.pause();
        }
        //上报本次停留的时长（秒）
        long endTime = System.currentTimeMillis();
        // Reports the whole seconds since the last onResume, for example 95,400 ms becomes 95. The
        // upload result is ignored whether it succeeds or fails.
        LogUtils.logVerbose("end-start", (endTime - resumeTime) / 1000 + "");
        com.syvarix.project.utils.retrofit.RetrofitClient.getInstance().createService(LearnService.class)
                .uploadStudyTime((endTime - resumeTime) / 1000).enqueue(new Callback<HttpResponse>() {
            @Override
            public void onFailure(Call<HttpResponse> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (primaryPlayer != null) {
            primaryPlayer.stop();
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.stop();
        }

    }

    @Override
    public void onBackPressed() {

        // Back is ignored while the first-time guide dialog is showing, so the user must confirm
        // it first.
        if (hintDialog != null && hintDialog.getDialog().isShowing()) {
            return;
        }
        super.onBackPressed();
    }

}
