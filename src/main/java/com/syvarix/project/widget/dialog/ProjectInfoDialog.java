/*
 * Shows an HTML page bundled in the app's assets inside a WebView, with a close icon. All setup is
 * in the themed constructor; the one-argument constructor sets no content view, so its dialog
 * shows nothing from this layout.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.syvarix.project.R;

/**
 * description: 课程介绍弹窗
 */
public class ProjectInfoDialog extends Dialog {
    public ProjectInfoDialog(Context context) {
        super(context);

    }

    public ProjectInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        //Dialog 布局
        setContentView(R.layout.project_info_view);
        //点击其他地方不消失
        setCanceledOnTouchOutside(false);
        WebView wv_read = findViewById(R.id.wv_read);// html
        ImageView iv_close = findViewById(R.id.iv_close);// x,关闭对话框

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // JavaScript is enabled before the page loads so that scripts in the asset page can run.
        wv_read.getSettings().setJavaScriptEnabled(true);
        wv_read.loadUrl("file:///android_asset/Courseintroduction.html");
    }
}
