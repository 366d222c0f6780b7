/*
 * Shows a dialog that cannot be cancelled, with two tappable, enlarged titles in its body text and
 * an agree and a disagree button; all four taps go to one AgreementListener. The constructor does
 * all the setup. It sets the layout, wraps the fixed text in a SpannableStringBuilder, attaches a
 * size span and a click span to each title range, and wires both buttons. Each handler reads the
 * listener at tap time without a null check. So setListener may come after construction but must
 * come before the user taps anything.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.utils.LogUtils;

/**
 * 同意框，用户同意和拒绝服务协议及隐私政策的提示框
 */
public class AgreementDialog extends Dialog {
    /**
     * The span offsets below are fixed character indices into this exact text. Range [4,16) covers
     * the first bracketed title including both brackets, and [18,30) covers the second. Any edit
     * to the wording means recomputing both ranges.
     */
    private String agreementText = "您可阅读《示例平台用户服务协议》以及《示例平台隐私保护政策》，如您同意，请点击\"同意\"按钮，开始使用我们的产品及服务。";
    private AgreementListener listener = null;


    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        //Dialog 布局
        setContentView(R.layout.ceteng_dialog_serve);
        //点击其他地方不消失
        setCanceledOnTouchOutside(false);
        //点击返回键不消失
        setCancelable(false);
        TextView noButton = findViewById(R.id.btn_no);
        TextView yesButton = findViewById(R.id.btn_yes);
        TextView info = findViewById(R.id.tv_info);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementText);
        // Separate span objects are needed because a span instance can sit on only one range of a
        // Spannable; setting the same instance again would move it.
        RelativeSizeSpan privacy = new RelativeSizeSpan(1.2f);
        RelativeSizeSpan user = new RelativeSizeSpan(1.2f);
        ClickableSpan clickUserService = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onUserAgreementClick();
                LogUtils.logInfo("onClick", "1111");
            }

            // Replaces the default link styling, so the title is drawn in the given colour with no
            // underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff6b00"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onPrivacyPolicyClick();
                LogUtils.logInfo("onClick", "2222");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff6b00"));
                ds.setUnderlineText(false);
            }
        };
        //字号
        spannableStringBuilder.setSpan(user, 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacy, 18, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickUserService, 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickPrivacyPolicy, 18, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes touches on the text to the ClickableSpans; without it
        // their onClick would never run.
        info.setMovementMethod(LinkMovementMethod.getInstance());
        info.setText(spannableStringBuilder);
        // A fully transparent highlight stops the TextView from painting a background over a title
        // while it is pressed.
        info.setHighlightColor(Color.parseColor("#00000000"));
        // 同意协议
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog, and back and outside touches are disabled,
                // so closing it is up to the listener.
                listener.onAgree();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDisagree();
            }
        });
    }

    public AgreementDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {

        void onDisagree();

        void onAgree();

        void onUserAgreementClick();

        void onPrivacyPolicyClick();
    }
}
