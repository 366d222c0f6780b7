/*
 * Lets the user apply to join a class by typing a message, then sends the application to the
 * server. The constructor only calls init; showDialog shows the dialog, sets its layout and wires
 * the close, cancel and submit buttons. setClassInfo must be called before submit is tapped,
 * because submitApply reads the class id from classInfo. On a server reply the dialog closes after
 * a toast, whether the reply is success or error; on a transport failure it stays open.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

/**
 * description: 申请加入班级弹窗
 */
public class JoinClassDialog extends AlertDialogHelper {

    private Context    dialogContext;
    private ImageView  closeIcon;
    private EditText   reasonEdit;
    private Button     yesBtn;
    private Button     noBtn;

    /**
     * Package-private, and supplied through setClassInfo.
     */
    ClassInfoBean      classInfo;



    public JoinClassDialog(Context context) {
        init(context);
        dialogContext = context;
    }

    public void showDialog() {
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        applyImmersiveFlags();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.join_class_layout);
        closeIcon = window.findViewById(R.id.title_close);
        yesBtn = window.findViewById(R.id.join_dlg_yes);
        noBtn = window.findViewById(R.id.join_dlg_no);
        reasonEdit = window.findViewById(R.id.join_dlg_ed);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only zero-length text blocks the submit; a message of spaces counts as non-empty
                // and is sent.
                if (android.text.TextUtils.isEmpty(reasonEdit.getText())) {
                    ToastUtils.showWarning(dialogContext, "请输入留言内容！");
                    return;
                }
                submitApply();
            }
        });
    }

    /**
     * Sends the class id and the current text of the message field. Each tap of submit starts a
     * new request.
     */
    private void submitApply() {
        RetrofitClient.getInstance()
            .createService(HomeApi.class)
            .sendClassNotice(classInfo.getClassId(), reasonEdit.getText().toString())
            .enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String model) {
                    ToastUtils.show(dialogContext, "申请成功，等待审核");
                    alertDialog.dismiss();
                }

                @Override
                public void onFailure(Throwable t) {

                }

                @Override
                public void onError(String msg, int code) {
                    ToastUtils.show(null, msg);
                    alertDialog.dismiss();
                }
            });
    }

    public void dismissDialog() {
        alertDialog.cancel();
        alertDialog.dismiss();
    }

    public Dialog getDialog() {
        return alertDialog;
    }

    public void setClassInfo(ClassInfoBean classInfo) {

        this.classInfo = classInfo;
    }
}
