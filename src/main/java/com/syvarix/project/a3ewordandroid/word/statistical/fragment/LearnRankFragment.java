/*
 * Shows the learning leaderboard for a day, week or month period and lets the user share their
 * rank. The radio group and onResume call loadRank, which stores the period, fetches the board and
 * passes it to showRank to fill the avatar, rank text, action button and list. The button text
 * that showRank sets decides what a click does: switch to the learn tab or start loadShareData.
 * loadShareData fetches the daily sentence and the share data in parallel. It opens
 * showShareDialog once the share data has arrived and the sentence request has finished, using the
 * dailySentenceDone flag and the pendingShareData slot.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.a3ewordandroid.utils.LoadingDialog;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.ShareUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.dialog.ResultShareInfo;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.DailySentenceBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnStatusBean;
import com.syvarix.project.a3ewordandroid.word.statistical.api.StatisticsApi;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.RankBean;
import com.syvarix.project.a3ewordandroid.word.statistical.rank.RankAdapter;
import com.syvarix.project.utils.UserCache;

public class LearnRankFragment extends BaseFragment {
    @BindView(R.id.rg_top)
    RadioGroup rgTop;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;
    @BindView(R.id.btn_start_learn)
    Button btnStartLearn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    protected LoadingDialog loadingDialog;
    private Context context;
    private StatisticsApi rankApi;
    private LearnService learnApi;
    private DailySentenceBean dailySentence;
    /**
     * The last board received; showShareDialog reads the user's rank from it.
     */
    private RankBean rankBean;
    /**
     * Share data that arrived before the daily sentence request finished, held here until
     * showPendingShareDialog shows it.
     */
    private LearnStatusBean pendingShareData;
    /**
     * Set when the daily sentence request finishes, whether it succeeds or fails, and reset by
     * each loadShareData call.
     */
    private boolean dailySentenceDone;
    private Handler handler = new Handler();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards pager visibility to onResume/onPause; with onResume below, each time the page
        // is shown it reloads the ranking of the current period.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads the current period only while visible, so a hidden pager page sends no request.
        if (getUserVisibleHint()) {
            loadRank(rankPeriod);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_rank, null);
        unbinder = ButterKnife.bind(this, view);
        rankApi = RetrofitClient.getInstance().createService(StatisticsApi.class);
        learnApi = RetrofitClient.getInstance().createService(LearnService.class);
        // Each change of selection reloads the board for the chosen period.
        rgTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_week:
                        loadRank(2);
                        break;
                    case R.id.rb_month:
                        loadRank(3);
                        break;
                    case R.id.rb_day:
                        loadRank(1);
                        break;
                    default:
                        break;

                }
            }
        });
        // Starts on the daily board; the listener above runs if this call changes the checked
        // button.
        rgTop.check(R.id.rb_day);
        return view;

    }

    //    1、日榜； 2、周榜；3、月榜
    private int rankPeriod = 1;

    private void loadRank(int rankPeriod) {
        // Stored before the request is sent, so rankPeriod follows the latest request rather than
        // the latest response.
        this.rankPeriod = rankPeriod;
        showLoading();
        rankApi.getBillboard(rankPeriod).enqueue(new HttpCallback<RankBean>() {
            @Override
            public void onSuccess(RankBean rankBean) {
                LearnRankFragment.this.rankBean = rankBean;
                hideLoading();
                // The board is stored even when the view is gone, but drawn only while a view
                // exists, because unbind sets the bound widgets to null.
                if (rankBean != null && getView() != null) {
                    showRank(rankBean);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
            }
        });
    }

    private void showRank(RankBean rankBean) {

        // Uses the board's avatar URL when it is present and non-empty, otherwise the cached
        // user's header image.
        if (rankBean.getUserHeadPortraitUrl() != null && !rankBean.getUserHeadPortraitUrl().equals(""))
            ImageLoader.loadImageCircular(rankBean.getUserHeadPortraitUrl(), ivIcon);
        else
            ImageLoader.loadImageCircular(UserCache.getUserInfo().getHeaderImg(), ivIcon);
        // A sequence of -1 means the user is not on the board: the button offers learning and the
        // text encourages them. Any other value shows the rank and a share button.
        if (rankBean.getUserSequence() == -1) {
            btnStartLearn.setText("去学单词");
        } else
            btnStartLearn.setText("分享");
        tvMyRank.setText(rankBean.getUserSequence() == -1 ? "你还没有上榜，继续努力吧！" : "我是第" + rankBean.getUserSequence() + "名");
        // A one-column vertical grid with a new adapter on each call, so every load replaces the
        // list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        RankAdapter rankAdapter = new RankAdapter(R.layout.rank_item, rankBean.getBillBoardInfo());
        recyclerView.setAdapter(rankAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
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

    @OnClick(R.id.btn_start_learn)
    public void onViewClicked() {
        // Dispatches on the label that showRank set; the learn branch casts the host activity, so
        // it must be a WordActivity.
        if (btnStartLearn.getText().toString().equals("去学单词")) {
            ((WordActivity) getActivity()).selectLearnTab();
        } else if (btnStartLearn.getText().toString().equals("分享")) {
            loadShareData();
        }

    }

    private void loadShareData() {

        // Both requests share one loading dialog and run in no set order, so whichever finishes
        // first dismisses it, and the share dialog waits until the daily sentence request has
        // finished.
        dailySentenceDone = false;
        // Together with the flag above, clears state left by an earlier share so an old flag or
        // payload cannot open the new dialog.
        pendingShareData = null;
        showLoading();
        learnApi.fetchDailySentence().enqueue(new HttpCallback<DailySentenceBean>() {
            @Override
            public void onSuccess(DailySentenceBean dailySentenceBean) {
                dailySentence = dailySentenceBean;
                hideLoading();
                showPendingShareDialog();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showPendingShareDialog();
            }
        });
        // This second showLoading call does nothing while the first dialog is still showing.
        showLoading();
        learnApi.fetchShareData().enqueue(new HttpCallback<LearnStatusBean>() {
            @Override
            public void onSuccess(LearnStatusBean shareDataBean) {
                // If the daily sentence request has finished, the dialog opens now; otherwise the
                // data waits in pendingShareData. A null body is ignored.
                if (shareDataBean != null) {
                    if (dailySentenceDone) {
                        showShareDialog(shareDataBean);
                    } else {
                        pendingShareData = shareDataBean;
                    }
                    hideLoading();
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                LogUtils.logVerbose("getShareData", error);
            }
        });
    }

    /**
     * Runs after the daily sentence request ends either way, so the dialog may open with a null
     * dailySentence or one left from an earlier share. The pending slot is emptied before showing,
     * so the data is shown once.
     */
    private void showPendingShareDialog() {
        dailySentenceDone = true;
        if (pendingShareData != null) {
            LearnStatusBean shareData = pendingShareData;
            pendingShareData = null;
            showShareDialog(shareData);
        }
    }

    private void showShareDialog(LearnStatusBean shareData) {
        // Builds the dialog from the rank in the last stored rankBean, the share data, the daily
        // sentence and the current period.
        final ResultShareInfo shareInfo = new ResultShareInfo(getActivity(), R.style.ActionSheetDialogStyle_share, rankBean.getUserSequence(), shareData, -1, dailySentence, rankPeriod);
        shareInfo.setListener(new ResultShareInfo.ShareResultListener() {
            @Override
            public void onShare(int type) {
                // Shares the dialog's rl_content view using the share type chosen in the dialog.
                ShareUtils.shareView(shareInfo.findViewById(R.id.rl_content), type, getActivity());
            }

            @Override
            public void onClose() {

            }
        });
        shareInfo.show();
    }
}
