/*
 * Hosts two pages, learning and listening, in one frame and swaps between them with a radio group.
 * Both pages are built with the same argument bundle, which holds the book under the keys
 * "learnData" and "listenData". setupFragments passes null, so both keys hold null. Pages are
 * hidden and shown rather than replaced, so each page keeps its state while the other is visible.
 * currentIndex tracks which page is shown and starts at 0.
 */
package com.syvarix.project.a3ewordandroid.word.errorword.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.errorword.bean.BookInfo;
import com.syvarix.project.a3ewordandroid.word.errorword.fragment.LearnWordFragment;
import com.syvarix.project.a3ewordandroid.word.errorword.fragment.ListenWordFragment;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.base.BaseActivity;

public class ErrorWordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_learn_type)
    RadioGroup rgLearnType;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private HomeworkApi apiService;

    /**
     * Index 0 is the learning page and index 1 the listening page. The radio listener and
     * switchFragment both depend on this order.
     */
    private Fragment[] fragments;
    /**
     * Defaults to 0, matching the learning page that setupContent adds first.
     */
    private int currentIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_word;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiService = RetrofitClient.getInstance().createService(HomeworkApi.class);

        tvTitle.setText("");
        setupFragments();
    }

    private void setupFragments() {
        BookInfo bookInfo = null;
        setupContent(bookInfo);
    }

    private void setupContent(BookInfo bookInfo) {
        Bundle args = new Bundle();
        args.putSerializable("learnData", bookInfo);
        args.putSerializable("listenData", bookInfo);

        LearnWordFragment learnWordFragment = new LearnWordFragment();
        learnWordFragment.setArguments(args);
        ListenWordFragment listenWordFragment = new ListenWordFragment();
        listenWordFragment.setArguments(args);
        fragments = new Fragment[]{learnWordFragment, listenWordFragment};
        // After a recreation the restored pages are taken back, so none is added a second time.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof LearnWordFragment) {
                fragments[0] = restored;
            }
            if (restored instanceof ListenWordFragment) {
                fragments[1] = restored;
            }
        }
        // The listener is registered before check() below, so the check goes through
        // switchFragment.
        rgLearnType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_learn_word:
                        switchFragment(0);
                        break;
                    case R.id.rb_listen_word:
                        switchFragment(1);
                        break;
                    default:
                        break;
                }
            }
        });
        // check() calls switchFragment(0), which returns at once because currentIndex is already
        // 0. So this transaction is what puts the first page on screen, and the isAdded test stops
        // a restored page from being added twice.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        rgLearnType.check(R.id.rb_learn_word);
        if (!fragments[0].isAdded()) {
            fragmentTransaction.add(R.id.fl_content, fragments[0]).commit();
        }
    }

    private void switchFragment(int index) {
        // Returning early keeps a repeated selection from hiding and re-showing the same page.
        if (currentIndex == index) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[currentIndex]);
        // A page is added to the container the first time it is chosen; after that it is only
        // shown.
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.fl_content, fragments[index]).show(fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        // currentIndex is updated only after the commit, so the next switch hides the page that is
        // now visible.
        currentIndex = index;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
