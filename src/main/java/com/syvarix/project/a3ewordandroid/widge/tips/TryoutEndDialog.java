/*
 * Shows a tryout-end dialog built on BaseAlertDialog. showContent fills the layout with learning
 * figures and prices from a WordUseStatus, starts the animator set from createPulseAnimator on the
 * buy area, and makes the try button visible when that animation ends. remaining is 3 minus the
 * integer parsed from getExtend(); it decides whether the dialog is shown and what the try button
 * says. The buy and try taps dismiss the dialog and report through TryoutListener, while a cancel
 * finishes the host, which must be a WordActivity.
 */
package com.syvarix.project.a3ewordandroid.widge.tips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.widge.dialog.BaseAlertDialog;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;

public class TryoutEndDialog extends BaseAlertDialog {

    private Button btnTry;
    private RelativeLayout rlBuy;
    private WordUseStatus useStatus;
    private int remaining;
    private TryoutListener listener;
    private Context hostContext;

    public TryoutEndDialog(Context context, WordUseStatus useStatus) {
        init(context);
        hostContext = context;
        this.useStatus = useStatus;
        // getExtend() must parse as an integer or Integer.valueOf throws; for example, "1" gives
        // remaining 2.
        remaining = 3 - Integer.valueOf(useStatus.getExtend());
    }

    /**
     * This only recomputes remaining; the text on screen changes only when showContent runs again.
     */
    public void setUseStatus(WordUseStatus useStatus) {
        this.useStatus = useStatus;
        remaining = 3 - Integer.valueOf(useStatus.getExtend());
    }

    /**
     * cancel fires the cancel listener that showContent installs, which finishes the host
     * activity; dismiss then closes the dialog.
     */
    public void closeDialog() {
        dialog.cancel();
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * When remaining is 0 the dialog is dismissed instead of shown, but the layout, texts and
     * listeners below are still set up.
     */
    public void showContent() {
        if (remaining != 0)
            dialog.show();
        else
            dialog.dismiss();

        dialog.setCanceledOnTouchOutside(false);
        // Only a cancel finishes the activity. The button handlers call dismiss, which does not
        // trigger this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((WordActivity) hostContext).finish();
            }
        });

        setupWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//应用dialog内有editext时，输入法无法弹出问题

        window.setContentView(R.layout.tryout_end_layout);

        btnTry = (Button) window.findViewById(R.id.btn_try);
        rlBuy = (RelativeLayout) window.findViewById(R.id.rl_buy);

        AnimatorSet set = createPulseAnimator(rlBuy);

        TextView tvText1 = (TextView) window.findViewById(R.id.tv_text_1);
        TextView tvText2 = (TextView) window.findViewById(R.id.tv_text_2);
        TextView tvText3 = (TextView) window.findViewById(R.id.tv_text_3);
        TextView tvText4 = (TextView) window.findViewById(R.id.tv_text_4);
        TextView tvTips = (TextView) window.findViewById(R.id.tv_tips);

        tvText1.setText(Html.fromHtml("新学习了<font color='#158ed2'><big>" + useStatus.getNewWordsCount() + "</big></font>个单词"));
        tvText2.setText(Html.fromHtml("完全掌握<font color='#158ed2'><big>" + useStatus.getGraspWordsCount() + "</big></font>个"));
        tvText3.setText(Html.fromHtml("有<font color='#158ed2'><big>" + useStatus.getWellRememberPercent() + "%</big></font>记得比较清楚 "));
        tvText4.setText(Html.fromHtml("<font color='#158ed2'><big>" + useStatus.getForgetPercent() + "%</big></font>需要重新巩固 "));
        tvTips.setText(Html.fromHtml("还需要复习<font color='#158ed2'><big>3~5</big></font>天就全部拿下了，加油！"));


        TextView tvPriceCurrent = (TextView) window.findViewById(R.id.tv_price_current);
        TextView tvPriceOrgin = (TextView) window.findViewById(R.id.tv_price_orgin);
        tvPriceOrgin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        // A whole number prints as an int: 19.0 becomes ￥19, while 19.9 stays ￥19.9. The original
        // price is formatted the same way but without the currency sign.
        double priceCurrent = useStatus.getCurrentPrice();
        //是否保留整数
        if (priceCurrent % 1.0 == 0) {//正0 负0
            tvPriceCurrent.setText("￥" + (int) priceCurrent);
        } else {
            tvPriceCurrent.setText("￥" + priceCurrent);
        }

        double priceOrigin = useStatus.getOriginPrice();
        //是否保留整数
        if (priceOrigin % 1.0 == 0) {//正0 负0
            tvPriceOrgin.setText("" + (int) priceOrigin);
        } else {
            tvPriceOrgin.setText("" + priceOrigin);
        }

        // When remaining is 3 the button gets its fixed text; otherwise the text includes the
        // number, for example 2 when remaining is 2.
        if (remaining == 3)
            btnTry.setText("再用几天");
        else
            btnTry.setText("还需" + remaining + "人");

        set.start();
        // The listener is attached right after start() and still receives the end event, at which
        // point btnTry becomes visible.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btnTry.setVisibility(View.VISIBLE);
            }
        });

        // Each handler dismisses the dialog first and then calls the listener, which must be set
        // by then.
        rlBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onBuy();
            }
        });
        btnTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onTryAgain();
            }
        });

    }

    public void setListener(TryoutListener listener) {
        this.listener = listener;
    }

    public interface TryoutListener {
        void onTryAgain();

        void onBuy();
    }
}
