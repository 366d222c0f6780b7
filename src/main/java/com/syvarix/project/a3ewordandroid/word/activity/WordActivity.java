/*
 * Hosts the word screen, where a RadioGroup switches among three fragments in one FrameLayout,
 * showing the chosen one and hiding the previous one. The middle fragment is chosen by the cached
 * user type, and the homework tab reads that type again to decide whether the create-homework icon
 * appears. The opening tab comes from the clickType extra. Each check of the group runs one
 * listener that swaps the fragment, the title and the button visibility. On every resume a stored
 * token is set as a bearer header on the shared Retrofit client.
 */
package com.syvarix.project.a3ewordandroid.word.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.errorword.activity.ErrorWordActivity;
import com.syvarix.project.a3ewordandroid.word.fragment.HomeworkFragment;
import com.syvarix.project.a3ewordandroid.word.fragment.LearnFragment;
import com.syvarix.project.a3ewordandroid.word.fragment.StatisticsFragment;
import com.syvarix.project.a3ewordandroid.word.homework.activity.CreatHomeworkActivity;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.ReceicvedFragment;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.PreferencesUtils;

public class WordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.iv_creat_homework)
    ImageView ivCreatHomework;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.rb_learn)
    RadioButton rbLearn;
    @BindView(R.id.rb_homework)
    RadioButton rbHomework;
    @BindView(R.id.rb_statistics)
    RadioButton rbStatistics;
    @BindView(R.id.btn_err_book)
    Button btnErrBook;

    /**
     * Index 0 is learning, 1 is the homework or received list, and 2 is statistics. currentIndex
     * starts at 0 to match the fragment added in initView.
     */
    private Fragment[] fragments;
    private int currentIndex;
    private FragmentManager fragmentManager;
    private int clickType;//打开时选中的标签页：2 为统计，其余为单词学习
    @Override
    public int getLayoutId() {
        return R.layout.activity_word;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, clickType stays 0 and the default branch selects the learn tab.
        if (getIntent().getExtras() != null) {
            clickType = getIntent().getExtras().getInt("clickType", 0);
        }
        // Must run before check(), so that the array and the listener exist. Checking rb_learn
        // calls switchFragment(0), which returns at once because fragment 0 is already current;
        // checking rb_statistics hides fragment 0 and adds fragment 2.
        initView();
        if (clickType == 1) {
            radioGroup.check(R.id.rb_learn);
        } else if (clickType == 2) {
            radioGroup.check(R.id.rb_statistics);
        } else {
            //默认选中单词学习
            radioGroup.check(R.id.rb_learn);
            LogUtils.logVerbose("WordActivity","onCreate");
        }

    }

    private void initView() {
        radioGroup = ((RadioGroup) findViewById(R.id.radio_group));
        int userType = UserCache.getUserInfo().getUserType();
        /**
         * 根据 userType 决定第二个fragment：userType = 0 为 HomeworkFragment，
         * 其他为 ReceicvedFragment
         */
        fragments = new Fragment[]{
                new LearnFragment(),
                userType == 0 ? new HomeworkFragment() : new ReceicvedFragment(),
                new StatisticsFragment()};
        //添加首个fragment
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // Only the first fragment is added here; switchFragment adds each of the others the first
        // time its tab is chosen.
        if (!fragments[0].isAdded()) {
            trans.add(R.id.frame_layout, fragments[0]).commit();
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_learn://单词学习
                        switchFragment(0);
                        ivCreatHomework.setVisibility(View.INVISIBLE);
                        btnErrBook.setVisibility(View.VISIBLE);
                        tvTitle.setText("单 词 场");
                        break;
                    case R.id.rb_statistics://统计
                        btnErrBook.setVisibility(View.INVISIBLE);
                        ivCreatHomework.setVisibility(View.INVISIBLE);
                        switchFragment(2);
                        tvTitle.setText("统 计");
                        break;
                    case R.id.rb_homework://作业（作业列表fragment）
                        switchFragment(1);
                        // Read at tap time rather than from initView. Types other than 0 and 1
                        // leave the icon's visibility unchanged.
                        int currentUserType = UserCache.getUserInfo().getUserType();
                        if (currentUserType == 0) {
                            ivCreatHomework.setVisibility(View.VISIBLE);
                        } else if (currentUserType == 1) {
                            ivCreatHomework.setVisibility(View.INVISIBLE);
                        }
                        btnErrBook.setVisibility(View.INVISIBLE);
                        tvTitle.setText("作 业");
                        break;
                }
            }
        });

    }

    /**
     * Does the work in one transaction, so each fragment instance survives tab changes. For
     * example, going from 0 to 2 the first time hides 0, then adds and shows 2, and sets
     * currentIndex to 2; choosing the current tab again returns early.
     */
    private void switchFragment(int position) {
        if (currentIndex == position) {
            return;
        }
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.hide(fragments[currentIndex]);
        if (!fragments[position].isAdded()) {
            trans.add(R.id.frame_layout, fragments[position]).show(fragments[position]);
        } else {
            trans.show(fragments[position]);
        }
        trans.commit();
        currentIndex = position;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a token saved while another screen was in front is applied on
        // return.
        refreshToken();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        //不调用 super，不保存实例状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新Token
     */
    private void refreshToken() {
        String userId = "" + UserCache.getUserInfo().getUserId();
        String token = PreferencesUtils.getString("token");
        // The header is set only when the stored token is not empty; otherwise the client's
        // headers are left as they are.
        if (!token.equals("")) {
            RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_creat_homework, R.id.btn_err_book})
    public void onViewClicked(View view) {
        // One handler for the three bound views: back finishes this activity, the icon opens the
        // create-homework screen and the button opens the error-word screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_creat_homework:
                //点击跳转创建作业中间页
                IntentUtils.startActivity(this, CreatHomeworkActivity.class);
                break;
            case R.id.btn_err_book:
                IntentUtils.startActivity(this, ErrorWordActivity.class);
                break;

        }

    }

    /**
     * Lets outside code change the tab. check() fires the same listener as a user tap, so the
     * fragment, title and buttons all update.
     */
    public void selectHomeworkTab() {
        radioGroup.check(R.id.rb_homework);
    }



    /**
     * Same path as selectHomeworkTab, for tab 0.
     */
    public void selectLearnTab() {
        radioGroup.check(R.id.rb_learn);
    }

    //绑定到根视图的点击，不做处理
    @OnClick
    public void onViewClicked() {
    }
}
