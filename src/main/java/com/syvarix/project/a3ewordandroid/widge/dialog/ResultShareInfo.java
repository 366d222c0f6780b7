/*
 * Shows a full-screen result-card dialog that the seven-argument constructor builds and displays.
 * The card gets its avatar, name, daily sentence, accuracy, ranking and learning totals from the
 * arguments, and six share targets are wired to onClick. Taps become type codes 1 to 6 for the
 * ShareResultListener, and every dismissal reaches onClose through the dismiss listener. Set the
 * listener right after construction, before the dialog can be tapped or dismissed.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.AppUtils;
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.word.learn.bean.DailySentenceBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnStatusBean;
import com.syvarix.project.utils.UserCache;

/**
 * 结果分享的弹框
 */

public class ResultShareInfo extends Dialog implements View.OnClickListener {

    /**
     * onShare receives 1 to 6 in the order ll_friend, ll_wechat, ll_qq_space, ll_qq, ll_sina,
     * ll_down; onClose is called from the dismiss listener.
     */
    public interface ShareResultListener {
        void onShare(int type);

        void onClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Only ResultShareInfo_ViewBinding fills these fields. The constructor declares local
     * variables with the same names, so the fields stay null unless that binding runs.
     */
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_motto_english)
    TextView tvMottoEnglish;
    @BindView(R.id.tv_motto_chese)
    TextView tvMottoChese;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_learned)
    TextView tvLearned;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_2)
    LinearLayout ll2;

    private ShareResultListener listener;
    /**
     * Only the seven-argument constructor sets this; onClick uses it for the install checks and
     * toasts.
     */
    private Context context;

    public ResultShareInfo(@NonNull Context context) {
        super(context);
    }

    /**
     * rank and rate use -1 to mean "not shown", rankType picks the day, week or month label, and
     * statusBean and sentenceBean may be null.
     */
    public ResultShareInfo(@NonNull Context context, int themeResId, int rank, LearnStatusBean statusBean, int rate, DailySentenceBean sentenceBean, int rankType) {
        super(context, themeResId);
        this.context = context;
        setFullScreen();
        setContentView(R.layout.dialog_share_result);


        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvMottoEnglish = (TextView) findViewById(R.id.tv_motto_english);
        TextView tvMottoChese = (TextView) findViewById(R.id.tv_motto_chese);
        TextView tvRate = (TextView) findViewById(R.id.tv_rate);
        TextView tvRank = (TextView) findViewById(R.id.tv_rank);
        TextView tvLearned = (TextView) findViewById(R.id.tv_learned);
        TextView tvDays = (TextView) findViewById(R.id.tv_days);
        LinearLayout llFriend = (LinearLayout) findViewById(R.id.ll_friend);
        LinearLayout llWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        LinearLayout llQqSpace = (LinearLayout) findViewById(R.id.ll_qq_space);
        LinearLayout llQQ = (LinearLayout) findViewById(R.id.ll_qq);
        LinearLayout llSina = (LinearLayout) findViewById(R.id.ll_sina);
        LinearLayout llDown = (LinearLayout) findViewById(R.id.ll_down);


        llFriend.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llQqSpace.setOnClickListener(this);
        llSina.setOnClickListener(this);
        llDown.setOnClickListener(this);
        // statusBean supplies the avatar and name only when it is non-null and its avatar URL is
        // non-empty; otherwise both come from the cached user.
        if (statusBean == null || statusBean.getUserHeadPortraitUrl().equals("")) {
            ImageLoader.loadImageCircular(UserCache.getUserInfo().getHeaderImg(), ivIcon);
            tvName.setText(UserCache.getUserInfo().getRealName());
        } else {
            ImageLoader.loadImageCircular(statusBean.getUserHeadPortraitUrl(), ivIcon);
            tvName.setText(statusBean.getUserName());
        }
        if (sentenceBean != null) {
            tvMottoEnglish.setText(sentenceBean.getOriginal());
            tvMottoChese.setText(sentenceBean.getTranslation());
        }

        // A rate of -1 makes the view INVISIBLE, so it still takes up its space. Any other value
        // is shown with the number enlarged; for example, 85 shows the accuracy label with 85% in
        // big text.
        if (rate == -1) {
            tvRate.setVisibility(View.INVISIBLE);
        } else {
            tvRate.setText(Html.fromHtml("正确率<big>" + rate + "%</big>"));
        }
        // A rank of -1 removes the view with GONE. Otherwise rankType 1, 2 or 3 picks the label;
        // for example, rank 4 with rankType 2 shows the weekly board text with a big 4. Any other
        // rankType leaves the layout's own text.
        if (rank == -1) {
            tvRank.setVisibility(View.GONE);
        } else {
            switch (rankType) {
                case 1: //天
                    tvRank.setText(Html.fromHtml("日排行榜第<big>" + rank + "</big>名"));
                    break;
                case 2://周
                    tvRank.setText(Html.fromHtml("周排行榜第<big>" + rank + "</big>名"));
                    break;
                case 3:
                    tvRank.setText(Html.fromHtml("月排行榜第<big>" + rank + "</big>名"));
                    break;
            }
        }

        // Without a statusBean, the learned and days views keep their layout text.
        if (statusBean != null) {
            tvLearned.setText(Html.fromHtml("学习了<big>" + statusBean.getTotalLearntWordsCount() + "</big>个单词"));
            tvDays.setText(Html.fromHtml("累计学习<big>" + statusBean.getContinueLoginCount() + "</big>天"));
        }
        // Every dismissal, including the one at the end of onClick and any cancel, comes through
        // here, so listener must be set by then.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onClose();
            }
        });
        // show() is called last so all views and listeners are in place before the dialog appears;
        // callers get a visible dialog straight from the constructor.
        show();

    }

    /**
     * Returns early below API 19; otherwise the window gets FLAG_FULLSCREEN before the layout is
     * inflated.
     */
    private void setFullScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // Android
            // 4.4为分界线，4.4以下不支持
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setListener(ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // WeChat must be installed for codes 1 and 2 and QQ for codes 3 and 4; when it is not, a
        // toast appears and no code is sent. Codes 5 and 6 are sent without any check.
        switch (v.getId()) {
            case R.id.ll_friend:
                if (AppUtils.isWeChatInstalled(context))
                    listener.onShare(1);
                else
                    ToastUtils.showToast(context, "没有安装应用");
                break;
            case R.id.ll_wechat:
                if (AppUtils.isWeChatInstalled(context))
                    listener.onShare(2);
                else
                    ToastUtils.showToast(context, "没有安装应用");
                break;
            case R.id.ll_qq_space:
                if (AppUtils.isQqInstalled(context))
                    listener.onShare(3);
                else
                    ToastUtils.showToast(context, "没有安装应用");
                break;
            case R.id.ll_qq:
                if (AppUtils.isQqInstalled(context))
                    listener.onShare(4);
                else
                    ToastUtils.showToast(context, "没有安装应用");
                break;
            case R.id.ll_sina:
                listener.onShare(5);
                break;
            case R.id.ll_down:
                listener.onShare(6);
                break;
            default:
                listener.onClose();
                dismiss();
                break;
        }
        // Dismissing after every case closes the dialog and, through the dismiss listener, calls
        // onClose, so share taps and blocked taps both end with onClose.
        dismiss();
    }
}
