/*
 * Describes a teacher profile popup that has an avatar image, a description and a set of labelled
 * text fields, and that closes when the close image is tapped. onCreate only sets the
 * dialog_teacher_des layout. The view fields and the close click are filled in by
 * TeacherDesDialog_ViewBinding, so they stay null until that binder is run against this dialog
 * after the layout exists.
 */
package com.syvarix.project.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;

public class TeacherDesDialog extends AlertDialog {

    @BindView(R.id.avatar_teacher)
    ImageView avatarTeacher;
    @BindView(R.id.des_text)
    TextView desText;

    @BindView(R.id.account_text)
    TextView accountText;
    @BindView(R.id.nickname_text)
    TextView nicknameText;
    @BindView(R.id.real_name_text)
    TextView realNameText;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
    @BindView(R.id.school_text)
    TextView schoolText;
    @BindView(R.id.grade_text)
    TextView gradeText;
    @BindView(R.id.email_text)
    TextView emailText;
    @BindView(R.id.honor_text)
    TextView honorText;
    @BindView(R.id.e_coin_text)
    TextView eCoinText;
    @BindView(R.id.follow_text)
    TextView followText;
    @BindView(R.id.online_time_text)
    TextView onlineTimeText;

    private Context context;

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected TeacherDesDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before TeacherDesDialog_ViewBinding can find any of the
        // views below.
        setContentView(R.layout.dialog_teacher_des);
    }

    @OnClick(R.id.close_image)
    public void onViewClicked() {
        // Closes the popup; it receives no view because only one control calls it.
        dismiss();
    }
}
