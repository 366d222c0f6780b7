/*
 * Base screen for phonetic modules. It hosts a subclass-supplied fragment in the R.id.fragment
 * container and offers a header with a back button, a title and a unit count, plus a round
 * progress ring driven as a percentage. Subclasses implement createFragment and call bindHeader
 * and updateProgress once the views are bound.
 */
package com.syvarix.project.module.phonics.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.widget.roundprogressbar.RxRoundProgressBar;

public abstract class BasePhoneticActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImage;
    @BindView(R.id.module_title)
    TextView moduleTitle;
    @BindView(R.id.module_unit)
    TextView unitText;
    @BindView(R.id.module_progress)
    RxRoundProgressBar progressBar;
    @BindView(R.id.module_schedule)
    TextView scheduleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so after recreation a new fragment replaces any restored one.
        // The commit is asynchronous, so the fragment is not yet attached when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, createFragment()).commit();
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    public abstract BaseFragment createFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_phonetic;
    }

    public void bindHeader(String title, int unit) {
        // The back button only finishes this activity.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moduleTitle.setText(title);
        unitText.setText("共" + unit + "单元");
    }


    /**
     * Progress is read as a percentage because the maximum is fixed at 100. For example, 45 fills
     * 45% of the ring and shows "45%". Values outside 0..100 are passed on unchecked.
     */
    public void updateProgress(int progress) {
        scheduleText.setText(progress + "%");
        progressBar.setMax(100.0F);
        progressBar.setProgress(progress);
    }
}
