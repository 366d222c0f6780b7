/*
 * Displays a read-only profile card for the UserInfo given at construction: avatar, nickname,
 * school, honor, coin count, follower count and online hours. Views are looked up and filled in
 * onCreate, so the UserInfo must be supplied through the three-argument constructor before the
 * dialog is shown.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.UserInfo;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

public class TeacherIntroDialog extends Dialog {
    private Context context;
    private ImageView avatarView;
    private TextView nickNameView;
    private TextView genderView;
    private TextView schoolView;
    private TextView classView;
    private TextView honorView;
    private TextView coinView;
    private TextView fansCountView;
    private TextView onlineView;
    /**
     * Source of every displayed value; it is read only in initViews.
     */
    private UserInfo userInfo;

    private TextView signView;
    private TextView descView;
    private TextView titleView;
    private TextView gradeView;
    private TextView subjectView;
    private TextView ratingView;
    private TextView ageView;

    public TeacherIntroDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TeacherIntroDialog(Context context, int themeResId, UserInfo userInfo) {
        super(context, themeResId);
        this.context = context;
        this.userInfo = userInfo;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_intro_layout);
        // Outside touches are ignored. The close image dismisses the dialog, and the back key
        // still cancels it under Dialog's default.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        avatarView = findViewById(R.id.tch_intro_avatar);
        nickNameView = findViewById(R.id.tch_intro_nick_name);

        schoolView = findViewById(R.id.tch_intro_school);
        classView = findViewById(R.id.tch_intro_class);
        honorView = findViewById(R.id.tch_intro_honor);
        coinView = findViewById(R.id.tch_intro_cion);
        fansCountView = findViewById(R.id.tch_intro_fans_count);
        onlineView = findViewById(R.id.tch_intro_online);
        // The last argument, 5, is passed through to ImageLoader's rounded display.
        ImageLoader.displayRounded(userInfo.getHeaderImg(), avatarView, 5);
        nickNameView.setText("昵称：" + userInfo.getNickName());
        // The school line is written only when non-empty; otherwise the layout's own text remains.
        if (!StringUtils.isEmpty(userInfo.getSchool())) {
            schoolView.setText("学校:" + userInfo.getSchool());
        }
        honorView.setText("荣誉：" + userInfo.getLevelDesc());
        coinView.setText("E币：" + userInfo.getECoin());
        fansCountView.setText("关注人数：" + userInfo.getFollowerCount());
        // Online time is shown with an "h" suffix, so a value of 12 ends in "12h".
        onlineView.setText("在线时间：" + userInfo.getOnlineTime() + "h");

        findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherIntroDialog.this.dismiss();
            }
        });

    }


}
