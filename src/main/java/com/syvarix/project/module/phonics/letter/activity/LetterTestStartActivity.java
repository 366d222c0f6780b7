/*
 * Start screen for a unit test that routes by the goodsId extra. Course 1 forwards all its extras
 * to the letter test, course 2 builds a listen-and-circle intent from selected extras, and any
 * other value forwards the extras to the vowel test. The screen finishes once a test starts or the
 * close image is tapped, and it runs full screen.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.phonics.lettervoice.activity.ListenCircleActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelTestActivity;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.StatusBarUtils;

/**
 * 字母测试开始访问
 */

public class LetterTestStartActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.start_button)
    TextView mStartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_test_start;
    }

    @OnClick({R.id.start_button, R.id.close_image})
    public void onClick(View v) {
        if (v.getId() == R.id.start_button) {
            if ("1".equals(getIntent().getStringExtra("goodsId"))) {
                IntentUtils.startActivity(this, LetterTestActivity.class, getIntent().getExtras());
                finish();
            } else if ("2".equals(getIntent().getStringExtra("goodsId"))) {

                Intent intent = new Intent(this, ListenCircleActivity.class);
                // Only these four extras are copied. unit defaults to 0 when absent, and the list
                // is read under "content", not "letter_content".
                intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
                intent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
                intent.putExtra("content", getIntent().getStringArrayListExtra("content"));
                intent.putExtra("homeworkId", getIntent().getStringExtra("homeworkId"));
                startActivity(intent);
                finish();

            } else {
                IntentUtils.startActivity(this, VowelTestActivity.class, getIntent().getExtras());
            }
            finish();
        } else if (v.getId() == R.id.close_image) {
            finish();
        }
    }

    @Override
    protected void setFullScreen() {
        // Hides the status bar with the full-screen flag before applying the app's status bar
        // styling.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }
}
