/*
 * Shows a learner's word-study dashboard and first decides, from the server's trial status, which
 * trial, feedback or purchase dialog to show. Each time the fragment becomes visible, lazyLoad
 * starts loadUseStatus. Its state and days values lead either to a dialog or to loadHomeworkCount,
 * which may go on to loadRemainingWords and always goes on to loadPlan, and loadPlan fills the
 * plan card through bindPlanInfo. The fields useStatus, learnPlan, hasPlan and noticeState carry
 * results from these asynchronous callbacks to the touch listener and the click handler. A
 * "UseDays" preference stores the days value the user last accepted, so the state-2 dialogs are
 * not shown again for that value.
 */
package com.syvarix.project.a3ewordandroid.word.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LoadingDialog;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.tips.AbsenteeDialog;
import com.syvarix.project.a3ewordandroid.widge.tips.StopTryDialog;
import com.syvarix.project.a3ewordandroid.widge.tips.TipsDialog;
import com.syvarix.project.a3ewordandroid.widge.tips.TrialEndDialog;
import com.syvarix.project.a3ewordandroid.widge.tips.TryoutCompareDialog;
import com.syvarix.project.a3ewordandroid.widge.tips.TryoutEndDialog;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.homework.activity.ShowWordActivity;
import com.syvarix.project.a3ewordandroid.word.learn.activity.CreatPlanActivity;
import com.syvarix.project.a3ewordandroid.word.learn.activity.ShowPlanActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.LearnPlanBean;
import com.syvarix.project.a3ewordandroid.word.pay.activity.AgainTryShareActivity;
import com.syvarix.project.module.myspace.activity.ShoppingCartActivity;
import com.syvarix.project.a3ewordandroid.word.pay.api.WordPayApi;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;
import com.syvarix.project.a3ewordandroid.word.review.ReviewActivity;
import com.syvarix.project.a3ewordandroid.widge.dialog.UpdatePlanDialog;
import com.syvarix.project.utils.PreferencesUtils;
import com.zalbezo.teamlibrary.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Overrides the lazyLoad, showLoading and hideLoading hooks of BaseWordFragment; the view fields
 * below are bound by ButterKnife in onCreateView.
 */
public class LearnFragment extends BaseWordFragment {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_change_plan)
    Button btnChangePlan;
    @BindView(R.id.btn_plan_list)
    Button btnPlanList;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_top_pay)
    LinearLayout llTopPay;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.btn_to_finish)
    Button btnToFinish;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;
    @BindView(R.id.tv_learned)
    TextView tvLearned;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_count_day)
    TextView tvCountDay;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.btn_start_learn)
    Button btnStartLearn;
    @BindView(R.id.tv_creat_plan)
    TextView tvCreatPlan;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Released in onDestroyView, after which the bound views must not be used; the callbacks of
     * loadUseStatus, loadHomeworkCount, loadPlan and loadRemainingWords check getView() first for
     * this reason.
     */
    Unbinder unbinder;
    private LearnService learnService;
    /**
     * Only feeds the first notice text in onCreateView and stays 0; loadHomeworkCount writes the
     * real count straight into tvNotice.
     */
    private int pendingHomeworkCount = 0;
    private WordPayApi payService;
    /**
     * Each dialog is created on first use and then reused, so later calls only replace its
     * listener and, for some of them, its status.
     */
    private TipsDialog freeTryDialog;
    private TryoutEndDialog againTryDialog;
    private StopTryDialog reviewDialog;
    private TryoutCompareDialog useDaysDialog;
    /**
     * Latest result of loadPlan, null when the server returned no plan; bindPlanInfo,
     * getRemainingWordsText and the start-learn click read it.
     */
    private LearnPlanBean learnPlan;
    private int planState;
    /**
     * One dialog shared by the whole request chain: loadUseStatus and loadHomeworkCount show it,
     * and their callbacks or the end of loadPlan hide it.
     */
    protected LoadingDialog loadingDialog;
    private TrialEndDialog overLimitDialog;
    private AbsenteeDialog sendMessageDialog;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.btn_to_buy)
    Button btnToBuy;
    @BindView(R.id.tv_learned_finish)
    TextView tvLearnedFinish;
    @BindView(R.id.tv_learned_ok)
    TextView tvLearnedOk;
    @BindView(R.id.tv_learned_text)
    TextView tvLearnedText;
    /**
     * Vertical positions from the current gesture, compared in touchListener to detect a swipe.
     */
    private float startY;
    private float endY;
    /**
     * Last non-null status from loadUseStatus; until it is set, a downward swipe does not reveal
     * the validity banner.
     */
    private WordUseStatus useStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_learn, null);
        unbinder = ButterKnife.bind(this, view);

        // Two Retrofit clients from different packages: one for the learning endpoints, one for
        // the trial and payment endpoints.
        learnService = RetrofitClient.getInstance().createService(LearnService.class);
        payService = com.syvarix.project.utils.retrofit.RetrofitClient.getInstance().createService(WordPayApi.class);

        tvCreatPlan.setText(Html.fromHtml("马上 <font color='#ff6b00'><big>制定学习计划</big></font> ，开始学习吧~"));
        tvNotice.setText(Html.fromHtml("您还有<font color='#ff6b00'>" + pendingHomeworkCount +
                "</font>份作业需要完成哦!"));

        // Swipes on the scroll view show or hide the pay banner; see touchListener.
        scrollView.setOnTouchListener(touchListener);

        return view;
    }

    /**
     * Treats a vertical drag of more than 200 pixels as a swipe. A downward drag shows llTopPay
     * with the validity period and an upward drag hides it: pressing at y=100 and moving to y=350
     * gives 250, so the banner appears. Returning false lets the ScrollView still handle the
     * scroll itself.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //记录手指按下时的纵坐标
                    startY = event.getY();
                    LogUtils.logVerbose("startY", "" + startY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    endY = event.getY();
                    LogUtils.logVerbose("endY", "" + endY);
                    // A coordinate of exactly 0 counts as unset, so a gesture at y=0 never toggles
                    // the banner.
                    if (startY != 0 && endY != 0 && endY - startY > 200) {
                        LogUtils.logVerbose("endY - startY", "" + (endY - startY));
                        if (useStatus != null && llTopPay.getVisibility() != View.VISIBLE) {
                            llTopPay.setVisibility(View.VISIBLE);
                            // formatDate reads createTime and expireTime as epoch milliseconds and
                            // shows them as yyyy-MM-dd.
                            tvTime.setText("有效期：" + formatDate(useStatus.getCreateTime()) + "~" +
                                    formatDate(useStatus.getExpireTime()));
                        }
                    } else if (startY != 0 && endY != 0 && (endY - startY) < -200) {
                        if (llTopPay.getVisibility() != View.GONE) {
                            llTopPay.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            return false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    @Override
    protected void lazyLoad() {
        // Every later request is started from the callbacks of this one, so this single call
        // refreshes the whole screen.
        loadUseStatus();
    }

    private void loadUseStatus() {
        showLoading();
        payService.getUseStatus().enqueue(new HttpCallback<WordUseStatus>() {
            @Override
            public void onSuccess(WordUseStatus wordUseStatus) {
                // If the view was destroyed while the request was in flight, this returns without
                // touching views; onDestroyView has already hidden the loading dialog.
                if (getView() == null) {
                    return;
                }
                // Hidden before the state is read; the branches that call loadHomeworkCount show
                // it again.
                hideLoading();
                if (wordUseStatus != null) {
                    useStatus = wordUseStatus;
                    if (wordUseStatus != null) {
                        hideLoading();
                        int UseDays = wordUseStatus.getDays();//试用天数
                        int state = wordUseStatus.getState();//试用状态
                        // Routing by state: 0 and -1 open the trial dialog in that mode, 1 loads
                        // normally, 2 depends on days and learned words, and 3 depends on days.
                        // Any other value shows nothing and loads nothing more.
                        switch (state) {
                            case 0://开始领取试用弹窗
                                showFreeTryDialog(0, wordUseStatus);
                                break;
                            case 1://学习提示弹窗,当没有作业时提示复习
                                loadHomeworkCount();
                                break;
                            case 2://根据条件弹出不同弹窗
                                // Closes a try-again dialog left open by an earlier state-3 load.
                                if (againTryDialog != null) {
                                    againTryDialog.dialog.dismiss();
                                }
                                int TotalWords = wordUseStatus.getTotalWords();
                                //这里用于判断是否点击了使用试用，使用了试用提示框就不会再弹出
                                int userdays = PreferencesUtils.getInt("UseDays", -1);
                                // A dialog appears only when the stored value differs from the
                                // current days. Stored 5 with days 5 goes straight to loading;
                                // stored 4 with days 5 and totalWords 0 opens TrialEndDialog.
                                if (userdays != UseDays) {
                                    if (UseDays == 5) {
                                        if (TotalWords == 0) {
                                            showOverLimitDialog(wordUseStatus);
                                        } else {
                                            showUseDaysDialog(wordUseStatus);
                                        }
                                    } else if (UseDays < 5) {
                                        if (TotalWords == 0) {
                                            showFeedbackDialog(wordUseStatus);
                                        } else {
                                            loadHomeworkCount();
                                        }
                                    } else if (UseDays > 5) {
                                        loadHomeworkCount();
                                    }
                                } else {
                                    loadHomeworkCount();
                                }
                                break;
                            case -1://再次试用弹窗
                                showFreeTryDialog(-1, wordUseStatus);
                                break;
                            case 3://再次分享弹窗
                                // Days 0 opens the try-again dialog and any other value the review
                                // dialog; both fetch study figures first.
                                if (UseDays == 0) {
                                    showAgainTryDialog(wordUseStatus);
                                } else {
                                    showReviewDialog(wordUseStatus);
                                }
                                break;
                            default:
                                break;
                        }

                    }
                }
            }

            @Override
            public void onError(String message) {
                if (getView() == null) {
                    return;
                }
                hideLoading();
                ToastUtils.showToast(getActivity(), message);
            }
        });
    }

    /**
     * Fetches study figures, copies four of them onto the given status, then shows StopTryDialog.
     * Its try button passes that enriched status to the share screen. A null result shows nothing,
     * and an error only toasts.
     */
    private void showReviewDialog(WordUseStatus wordUseStatus) {
        learnService.fetchWordUseStatus().enqueue(new HttpCallback<WordUseStatus>() {
            @Override
            public void onSuccess(WordUseStatus mStudyData) {
                if (mStudyData != null) {
                    wordUseStatus.setForgetPercent(mStudyData.getForgetPercent());
                    wordUseStatus.setWellRememberPercent(mStudyData.getWellRememberPercent());
                    wordUseStatus.setNewWordsCount(mStudyData.getNewWordsCount());
                    wordUseStatus.setGraspWordsCount(mStudyData.getGraspWordsCount());

                    if (reviewDialog == null) {
                        reviewDialog = new StopTryDialog(getActivity(), wordUseStatus);
                    }
                    // Needed because a reused dialog would otherwise keep the status it was built
                    // with.
                    reviewDialog.setStatus(wordUseStatus);
                    reviewDialog.setListener(new StopTryDialog.StopTryDialogListener() {
                        @Override
                        public void onTryClicked() {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("studyData", wordUseStatus);
                            IntentUtils.startActivity(getActivity(), AgainTryShareActivity.class, bundle);
                        }

                        @Override
                        public void onBuyClicked() {
                            startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                        }
                    });
                    reviewDialog.showDialog();
                }
            }

            @Override
            public void onError(String message) {
                ToastHelper.show(getContext(), message);
            }
        });
    }

    /**
     * Used when days is 5 and some words were learned. Accepting stores days under "UseDays",
     * which suppresses the dialog for that value, then continues with the normal load; buying
     * opens the shopping cart.
     */
    private void showUseDaysDialog(WordUseStatus wordUseStatus) {
        if (useDaysDialog == null) {
            useDaysDialog = new TryoutCompareDialog(getContext(), wordUseStatus);
        }
        useDaysDialog.setListener(new TryoutCompareDialog.TryoutCompareDialogListener() {
            @Override
            public void onTryClicked() {
                PreferencesUtils.putInt("UseDays", wordUseStatus.getDays());
                loadHomeworkCount();
            }

            @Override
            public void onBuyClicked() {
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
            }
        });
        useDaysDialog.showDialog();
    }

    /**
     * Same flow as showUseDaysDialog, for days 5 with zero learned words.
     */
    private void showOverLimitDialog(WordUseStatus wordUseStatus) {
        if (overLimitDialog == null) {
            overLimitDialog = new TrialEndDialog(getContext(), wordUseStatus);
        }
        overLimitDialog.setListener(new TrialEndDialog.TrialEndDialogListener() {
            @Override
            public void onTryClicked() {
                PreferencesUtils.putInt("UseDays", wordUseStatus.getDays());
                loadHomeworkCount();
            }

            @Override
            public void onBuyClicked() {
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
            }
        });
        overLimitDialog.showDialog();
    }

    /**
     * Used for fewer than 5 days with zero learned words. Besides try and buy, this dialog can
     * send a text message to the server through uploadAdvice.
     */
    private void showFeedbackDialog(WordUseStatus wordUseStatus) {
        if (sendMessageDialog == null) {
            sendMessageDialog = new AbsenteeDialog(getContext(), wordUseStatus);
        }
        sendMessageDialog.setListener(new AbsenteeDialog.AbsenteeDialogListener() {
            @Override
            public void onSend(String message) {
                // A plain Retrofit Callback, so the raw body is checked here. A null body toasts
                // the HTTP message, status 0 toasts success, any other status toasts the server's
                // msg, and a network failure toasts the throwable text.
                payService.uploadAdvice(message).enqueue(new Callback<HttpResponse>() {
                    @Override
                    public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                        if (response.body() == null) {
                            ToastUtils.showToast(getContext(), response.message());
                        } else if (response.body().status == 0) {
                            ToastUtils.showToast(getContext(), "发送成功");
                        } else {
                            ToastUtils.showToast(getContext(), response.body().msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse> call, Throwable t) {
                        ToastUtils.showToast(getContext(), t.toString());
                    }
                });
            }

            @Override
            public void onTryClicked() {
                PreferencesUtils.putInt("UseDays", wordUseStatus.getDays());
                loadHomeworkCount();
            }

            @Override
            public void onBuyClicked() {
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
            }
        });
        sendMessageDialog.showDialog();
    }

    /**
     * Same fetch-then-show flow as showReviewDialog, ending in TryoutEndDialog; its try-again
     * action opens the share screen with the enriched status.
     */
    private void showAgainTryDialog(WordUseStatus wordUseStatus) {
        learnService.fetchWordUseStatus().enqueue(new HttpCallback<WordUseStatus>() {
            @Override
            public void onSuccess(WordUseStatus mStudyData) {
                if (mStudyData != null) {
                    wordUseStatus.setForgetPercent(mStudyData.getForgetPercent());
                    wordUseStatus.setWellRememberPercent(mStudyData.getWellRememberPercent());
                    wordUseStatus.setNewWordsCount(mStudyData.getNewWordsCount());
                    wordUseStatus.setGraspWordsCount(mStudyData.getGraspWordsCount());
                    if (againTryDialog == null) {
                        againTryDialog = new TryoutEndDialog(getActivity(), wordUseStatus);
                    }
                    againTryDialog.setUseStatus(wordUseStatus);
                    againTryDialog.setListener(new TryoutEndDialog.TryoutListener() {
                        @Override
                        public void onTryAgain() {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("studyData", wordUseStatus);
                            IntentUtils.startActivity(getActivity(), AgainTryShareActivity.class, bundle);
                        }

                        @Override
                        public void onBuy() {
                            startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                        }
                    });
                    againTryDialog.showContent();
                }
            }

            @Override
            public void onError(String message) {
                ToastHelper.show(getContext(), message);
            }
        });
    }

    /**
     * mode is 0 for the first trial and -1 for another trial. It only reaches the constructor, so
     * a dialog reused from an earlier call keeps the mode it was built with.
     */
    private void showFreeTryDialog(int mode, WordUseStatus wordUseStatus) {
        if (freeTryDialog == null) {
            freeTryDialog = new TipsDialog(getActivity(), mode, wordUseStatus);
        }
        freeTryDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onTryClicked() {
                // On status 0, days is stored and loadUseStatus runs again, so the server's new
                // state decides the next step. Other statuses and failures are only logged.
                payService.getFreeTrial().enqueue(new Callback<HttpResponse>() {
                    @Override
                    public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                        if (response.body().status == 0) {
                            PreferencesUtils.putInt("UseDays", wordUseStatus.getDays());
                            loadUseStatus();//是否领取成功
                        }
                        LogUtils.logVerbose("getFreeTry", response.body().msg);
                    }

                    @Override
                    public void onFailure(Call<HttpResponse> call, Throwable t) {
                        LogUtils.logVerbose("getFreeTry", t.toString());
                    }
                });
            }

            @Override
            public void onBuyClicked() {
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
            }
        });
        freeTryDialog.showDialog();
    }

    /**
     * 加载作业数量
     */
    private void loadHomeworkCount() {
        // The count arrives as a string, and null or "0" means no homework. loadPlan runs after
        // success and after an error, so the plan card is refreshed either way.
        showLoading();
        learnService.fetchHomeworkMessage().enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String homeworkCount) {
                if (getView() == null) {
                    return;
                }
                if (homeworkCount == null || homeworkCount.equals("0")) {
                    llTop.setVisibility(View.GONE);
                    // Runs alongside loadPlan; if unreviewed words exist, its callback makes the
                    // banner visible again.
                    loadRemainingWords();
                } else {
                    // Makes a tap on the banner open the homework tab.
                    noticeState = 1;
                    llTop.setVisibility(View.VISIBLE);
                    tvNotice.setText(Html.fromHtml("您还有<font color='#ff6b00'>" + homeworkCount +
                            "</font>份作业需要完成哦!"));
                    btnToFinish.setText("去完成");
                }
                loadPlan();
            }

            @Override
            public void onError(String message) {
                if (getView() == null) {
                    return;
                }
                ToastUtils.showToast(getActivity(), message);
                loadPlan();
            }
        });
    }

    /**
     * 加载计划数据
     */
    private void loadPlan() {
        learnService.fetchLearnPlan().enqueue(new HttpCallback<LearnPlanBean>() {
            @Override
            public void onSuccess(LearnPlanBean learnPlanBean) {
                if (getView() == null) {
                    return;
                }
                // Stored even when null, so the start-learn click can tell that no plan exists.
                learnPlan = learnPlanBean;
                if (learnPlanBean != null) {
                    //当前计划已结束
                    if (learnPlanBean.getWordsPlanModel().getWordsPlanStatus() == 0) {
                        btnChangePlan.setText("新建计划");
                        btnStartLearn.setText("再学一次");
                        tvLearned.setVisibility(View.INVISIBLE);
                        tvLearnedText.setText("当前计划已结束");
                        tvFinishTime.setVisibility(View.INVISIBLE);

                    } else {
                        if (learnPlanBean.getTodayLearntWordsCount() > 0) {
                            btnStartLearn.setText("继续学习");
                        } else {
                            btnStartLearn.setText("开始学习");
                        }
                        // The test is strictly greater than: 20 of a daily 20 still shows the
                        // normal progress text, while 21 of 20 shows the done markers.
                        if (learnPlanBean.getTodayLearntWordsCount() >
                                learnPlanBean.getWordsPlanModel().getDailyWordsCount()) {
                            tvLearnedOk.setVisibility(View.VISIBLE);
                            tvLearnedFinish.setVisibility(View.VISIBLE);
                            tvLearnedText.setVisibility(View.INVISIBLE);
                            tvCountDay.setVisibility(View.INVISIBLE);
                        } else {
                            tvLearnedOk.setVisibility(View.GONE);
                            tvLearnedFinish.setVisibility(View.GONE);
                            tvLearnedText.setVisibility(View.VISIBLE);
                            tvCountDay.setVisibility(View.VISIBLE);
                        }

                        btnChangePlan.setText("修改计划");
                        tvLearned.setVisibility(View.VISIBLE);
                        tvLearnedText.setText("今日已学");
                        tvFinishTime.setVisibility(View.VISIBLE);
                    }
                }
                if (learnPlanBean == null) {
                    llContent.setVisibility(View.INVISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                    // hasPlan becomes the havePlan extra passed to the plan-creation screen.
                    hasPlan = false;
                } else {
                    llContent.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.INVISIBLE);
                    hasPlan = true;
                    bindPlanInfo();
                }
                // The loading dialog closes here on a successful plan load, or in onError. It was
                // opened by loadHomeworkCount.
                hideLoading();
            }

            @Override
            public void onError(String message) {
                LogUtils.logVerbose("getPlans", message);
                if (getView() == null) {
                    return;
                }
                hideLoading();
                ToastUtils.showToast(getActivity(), message);
            }
        });
    }

    /**
     * 加载未复习数量
     */
    private void loadRemainingWords() {
        // The callbacks write the review banner directly; loadHomeworkCount calls this only when
        // no homework is pending.
        learnService.fetchReview().enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String reviewCount) {
                if (getView() == null) {
                    return;
                }
                if (reviewCount == null || reviewCount.equals("0")) {
                    llTop.setVisibility(View.GONE);
                } else {
                    // The count must be numeric text, because Integer.valueOf throws on anything
                    // else.
                    int count = Integer.valueOf(reviewCount);
                    showUnreviewedNotice(count);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Decides what a tap on the top banner does: 0 hides it, 1 opens the homework tab, 2 opens the
     * review screen. Nothing here sets it back to 0, so it keeps its last value across reloads.
     */
    private int noticeState = 0;

    /**
     * Counts above 100 show as 100+, and counts from 1 to 100 show exactly, e.g. 37. Zero or below
     * hides only the notice text; the banner itself stays visible.
     */
    private void showUnreviewedNotice(int reviewCount) {
        noticeState = 2;
        llTop.setVisibility(View.VISIBLE);
        btnToFinish.setText("GO");
        if (reviewCount > 100) {
            tvNotice.setText(Html.fromHtml("<font color='#ff6b00'>100</font>+单词未复习，你真的记住了吗？"));
        } else if (reviewCount > 0 && reviewCount <= 100) {
            tvNotice.setText(Html.fromHtml("<font color='#ff6b00'>" + reviewCount + "</font>个单词快忘了，只学不记等于白学啊"));
        } else {
            tvNotice.setVisibility(View.GONE);
        }
    }

    private boolean hasPlan;

    /**
     * Requires learnPlan and its plan model to be non-null, which holds because loadPlan calls
     * this only after its null check. Progress reads today's count over getRemainingWordsText,
     * e.g. 12/20.
     */
    private void bindPlanInfo() {
        tvWordCount.setText("" + learnPlan.getTotalLearntWordsCount());
        tvDayCount.setText("" + learnPlan.getContinueLoginCount());
        tvLearned.setText(Html.fromHtml("<font color='#ff6b00'>" +
                learnPlan.getTodayLearntWordsCount() + "</font>/" +
                getRemainingWordsText()));
        tvBookName.setText(learnPlan.getWordsPlanModel().getMaterialVersion());
        tvCountDay.setText("我的计划：" + learnPlan.getWordsPlanModel().getDailyWordsCount() + "个/日");
        // Keeps the first ten characters of planEndTime; a shorter string throws
        // StringIndexOutOfBoundsException.
        tvFinishTime.setText("计划" + learnPlan.getWordsPlanModel().getPlanEndTime().substring(0, 10) + "完成");
    }

    /**
     * Uses the undone count only when it is at least 1 and below the daily target, meaning less
     * than a full day remains; otherwise it uses the daily target. With a daily target of 20,
     * undone 8 gives "8", and undone 0 or 30 gives "20".
     */
    private String getRemainingWordsText() {
        int undoneWordsCount = learnPlan.getUndoneWordCount();
        String wordCount = "";
        if (undoneWordsCount > 0 &&
                undoneWordsCount < learnPlan.getWordsPlanModel().getDailyWordsCount()) {
            wordCount = "" + undoneWordsCount;
        } else {
            wordCount = "" + learnPlan.getWordsPlanModel().getDailyWordsCount();
        }
        return wordCount;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the loading dialog so it does not outlive the view, then unbinds the
        // ButterKnife fields.
        super.onDestroyView();
        hideLoading();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_creat_plan, R.id.btn_change_plan, R.id.btn_plan_list, R.id.btn_start_learn, R.id.btn_to_buy, R.id
            .btn_to_finish, R.id.ll_top})
    public void onViewClicked(View view) {
        // A new Bundle for each click carries extras to whichever screen the clicked view opens.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_creat_plan:
                bundle.putBoolean("havePlan", hasPlan);
                IntentUtils.startActivity(getActivity(), CreatPlanActivity.class, bundle);
                break;
            case R.id.btn_change_plan:
                // The label set by loadPlan for an ended plan decides between creating a new plan
                // and editing the current one.
                if (btnChangePlan.getText().toString().trim().equals("新建计划")) {
                    bundle.putBoolean("havePlan", false);
                    IntentUtils.startActivity(getActivity(), CreatPlanActivity.class, bundle);
                } else {
                    LogUtils.logVerbose("learnfragment", "修改计划");
                    UpdatePlanDialog updatePlanDialog = new UpdatePlanDialog(getActivity());
                    updatePlanDialog.setListener(new UpdatePlanDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LogUtils.logVerbose("learnfragment", "修改计划");
                            // The bundle is filled only when the user confirms the dialog, so the
                            // current hasPlan and learnPlan are read at that moment.
                            bundle.putBoolean("havePlan", hasPlan);
                            bundle.putSerializable("mLearnPlanBean", learnPlan);
                            IntentUtils.startActivity(getActivity(), CreatPlanActivity.class, bundle);
                        }
                    });
                    updatePlanDialog.showDialog();
                }
                break;
            case R.id.btn_plan_list:
                IntentUtils.startActivity(getActivity(), ShowPlanActivity.class, bundle);
                break;
            case R.id.btn_start_learn:
                // Does nothing before a plan has loaded or when the server returned none.
                if (learnPlan == null) {
                    return;
                }
                bundle.putInt("planId", learnPlan.getWordsPlanModel().getWordsPlanId());
                bundle.putString("studyType", learnPlan.getWordsPlanModel().getStudyType());
                bundle.putInt("studyStatus", learnPlan.getWordsPlanModel().getWordsPlanStatus());
                bundle.putInt("workType", 1);
                bundle.putInt("learnCount", learnPlan.getWordsPlanModel().getDailyWordsCount());
                IntentUtils.startActivity(getActivity(), ShowWordActivity.class, bundle);
                break;
            case R.id.btn_to_buy:
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;
            case R.id.btn_to_finish:
            case R.id.ll_top:
                if (noticeState == 1) {
                    ((WordActivity) getActivity()).selectHomeworkTab();
                } else if (noticeState == 2) {
                    startActivity(new Intent(getActivity(), ReviewActivity.class));
                } else {
                    llTop.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Parses a string of epoch milliseconds and formats it as yyyy-MM-dd in the device's default
     * time zone; "0" gives 1970-01-01 in UTC. An empty string returns empty, non-numeric text
     * throws NumberFormatException, and null throws NullPointerException at equals.
     */
    public static String formatDate(String time) {
        if (time.equals("")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long millis = new Long(time);//毫秒
        return sdf.format(new Date(millis));
    }
}
