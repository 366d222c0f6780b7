/*
 * Shows one of two remote policy pages in a WebView inside a dialog, chosen by the type string
 * passed at construction. All setup runs in the constructor: it sets the layout, picks the title
 * and page URL, and wires the close icon as the only way out.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;

/**
 * @类描述：用户服务协议 / 隐私保护政策 网页框
 */
public class AgreementDialog2 extends Dialog {
    /**
     * Loaded when type equals "1"; any other value loads privacyUrl instead.
     */
    private String serviceUrl = "https://www.edu-app.example/html/h5pages/privacyPolicy_serve.html";
    private String privacyUrl = "https://www.edu-app.example/html/h5pages/privacyPolicy.html";
    private String type;

    public AgreementDialog2(Context context, String type) {
        this(context, R.style.ActionSheetDialogStyle, type);
    }

    public AgreementDialog2(@NonNull Context context, int themeResId, String type) {
        super(context, themeResId);
        this.type = type;
        setContentView(R.layout.web_view);
        // Touch-outside and back-key cancellation are both turned off, so the close icon's dismiss
        // is the only exit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WebView mWebView = findViewById(R.id.wv_read);
        TextView tvTitle = findViewById(R.id.tv_1);
        ImageView close = findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        WebSettings webSettings = mWebView.getSettings();

        // JavaScript is switched on before loading so that scripts in the loaded page can run.
        webSettings.setJavaScriptEnabled(true);
        //加载需要显示的网页

        if (type.equals("1")) {
            tvTitle.setText("乐学网用户服务协议");
            mWebView.loadUrl(serviceUrl);
        } else {
            tvTitle.setText("乐学网隐私保护政策");
            mWebView.loadUrl(privacyUrl);
        }
    }


}
