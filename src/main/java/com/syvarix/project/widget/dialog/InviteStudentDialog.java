/*
 * Shows a dialog for inviting one student into one or more classes with a message. The constructor
 * calls init, then at once shows the dialog and builds its views, then requests the student's
 * class list asynchronously. Until the response arrives, classes is null and the adapter is
 * created with it; the list fills in when onSuccess passes the parsed result to the adapter. The
 * flow layout's selection callback mirrors the chosen positions into selectedClasses. The confirm
 * button checks that list and the message, then calls InviteListener.onInvite and dismisses.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.InviteStudentAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.module.home.bean.StudentBean;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * description: 邀请学生加入班级弹窗
 */
public class InviteStudentDialog extends AlertDialogHelper {

    private Context         dialogContext;
    private ImageView       closeIcon;
    private TagFlowLayout   classFlow;
    private EditText        messageEdit;
    private ScrollView      scrollView;

    private InviteListener  listener;
    private TextView        nameText;

    /**
     * Null until the class request succeeds, then replaced wholesale by the parsed list; selection
     * positions index into it.
     */
    List<ClassBean>         classes;

    private StudentBean     student;

    /**
     * Cleared and rebuilt on every selection change, so it holds exactly the currently selected
     * classes in the order the position set iterates.
     */
    private List<ClassBean> selectedClasses;
    private InviteStudentAdapter classAdapter;

    public InviteStudentDialog(Context context, StudentBean student, InviteListener listener) {
        // init must run first, because initViews uses the inherited alertDialog and window.
        init(context);
        selectedClasses = new ArrayList<>();
        this.dialogContext = context;
        this.student = student;
        this.listener = listener;
        initViews();
        // Comes after initViews so that classAdapter exists when the response calls setClasses.
        loadClasses();
    }

    private void initViews() {
        // The dialog is shown before its window's content is set; every view looked up below comes
        // from that content.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        applyImmersiveFlags();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard come up for the message field
        // inside this dialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.invite_student_layout);
        closeIcon = window.findViewById(R.id.title_close);
        scrollView = window.findViewById(R.id.scrollView);
        nameText = window.findViewById(R.id.invite_stu_name);
        messageEdit = window.findViewById(R.id.invite_ed);

        nameText.setText(student.getNickName());

        classFlow = window.findViewById(R.id.select_class_flow);
        classAdapter = new InviteStudentAdapter(dialogContext, classes);

        classFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelect(Set<Integer> selectPosSet) {

                // Maps positions back to ClassBean objects, e.g. selected positions {0, 2} give
                // the first and third classes of the loaded list.
                selectedClasses.clear();
                for (int index : selectPosSet) {
                    selectedClasses.add(classes.get(index));
                }
            }
        });

        classFlow.setAdapter(classAdapter);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.invite_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The class selection is checked first and the message second; each failure shows
                // its own toast and keeps the dialog open.
                if (selectedClasses == null || selectedClasses.size() == 0) {
                    ToastUtils.show(dialogContext, "还没选择班级呢");
                    return;
                }
                if (StringUtils.isBlank(messageEdit.getText().toString())) {
                    ToastUtils.show(dialogContext, "说点什么吧");
                    return;
                }

                // Passes the live selectedClasses list itself, not a copy.
                listener.onInvite(selectedClasses, messageEdit.getText().toString());
                alertDialog.dismiss();

            }
        });
    }

    private void loadClasses() {
        RetrofitClient.getInstance().createService(HomeApi.class).getValidClassList(String.valueOf(student.getUserId()),
            String.valueOf(student.getPlatformType()))
            .enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String model) {

                    // The response body is parsed as a JSON array of ClassBean; the TypeToken
                    // subclass keeps the generic element type that a plain List.class would lose.
                    classes = new Gson().fromJson(model, new TypeToken<List<ClassBean>>(){

                    }.getType());
                    classAdapter.setClasses(classes);
                    // Scrolls back to the top after the adapter's content changes.
                    scrollView.scrollTo(0, 0);
                }

                @Override
                public void onFailure(Throwable t) {

                }

                @Override
                public void onError(String msg, int code) {
                    ToastUtils.show(dialogContext, msg);
                }
            });
    }

    public void dismissDialog() {
        // cancel() notifies any cancel listener while closing the dialog, which a plain dismiss()
        // would not do.
        alertDialog.cancel();
        alertDialog.dismiss();
    }

    public interface InviteListener {

        void onInvite(List<ClassBean> classIds, String msg);
    }

    public Dialog getDialog() {
        return alertDialog;
    }
}
