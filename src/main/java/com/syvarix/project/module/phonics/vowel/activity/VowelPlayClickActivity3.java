/*
 * Runs a two-page "Listen and click" step. createFragment supplies VowelPlayClickFragment3_1 as
 * the first page, and showTab swaps it with a lazily built VowelPlayClickFragment3_2 in the
 * R.id.fragment container while highlighting the matching pager tab. The first call of showTab
 * with secondTab and a question list builds the second page and sets secondUnlocked. Before that,
 * pager1 does nothing and pager2 only shows a toast; afterwards both tabs switch freely.
 * openNextStep continues to VowelPlaySayActivity.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayClickFragment3_1;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayClickFragment3_2;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class VowelPlayClickActivity3 extends VowelPlayBaseActivity {

    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.fragment)
    FrameLayout    mFrameLayout;
    @BindView(R.id.pager1)
    TextView       mPager1;
    @BindView(R.id.pager2)
    TextView       mPager2;

    /**
     * These are the tab ids that showTab accepts. Any other position leaves the fragments and tab
     * styles unchanged.
     */
    public final int firstTab =1;
    public final int secondTab =2;
    private VowelPlayClickFragment3_1 firstFragment;
    private VowelPlayClickFragment3_2 secondFragment;
    /**
     * 过了第一页才能进入第二页
     */
    private boolean secondUnlocked =false;
    public static void start(Context context, int unitIndex, String goodsId, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("unit",unitIndex);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context,VowelPlayClickActivity3.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayTitle.setText("元音组合 - Unit "+unitIndex+ " - play");
        if(TextUtils.isEmpty(homeworkId)){
            mPlayText.setText("Listen and click");
        }else{
            mPlayText.setText("Listen and click(作业)");
        }
    }
    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            unitIndex = bundle.getInt("unit");
        }
    }
    @Override
    public BaseFragment createFragment() {
        // The container's top margin is forced to 0 and the container is made visible before the
        // first page is returned. The cast requires the container's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
        layoutParams.topMargin = 0;
        mFrameLayout.setLayoutParams(layoutParams);
        mFrameLayout.setVisibility(View.VISIBLE);
        firstFragment = new VowelPlayClickFragment3_1();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content",(Serializable) questions);
        bundle.putInt("unit",unitIndex);
        bundle.putString("goodsId", goodsId);
        bundle.putBoolean("isFirst",isFirst);
        firstFragment.setArguments(bundle);
        return firstFragment;
    }

    @Override
    public void openNextStep() {
        VowelPlaySayActivity.start(this,unitIndex,goodsId,homeworkId);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_vowel_play_click3 ;
    }
    @Override
    public int getCurrentIndex() {
        return 1;
    }

    /**
     * The questions argument matters only on the first call that builds the second page; after
     * that it may be null.
     */
    public void showTab(int position,List<QuestionBean> questions) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if(position ==firstTab) {
            mPager1.setBackgroundResource(R.drawable.block_top_text_bg);
            mPager2.setBackgroundResource(R.drawable.block_top_text_normel_bg);
            if(secondFragment!=null){
                supportFragmentManager.beginTransaction().hide(secondFragment).commit();;
            }
            // firstFragment may already be held by the manager, so it is shown rather than added a
            // second time.
            if(supportFragmentManager.getFragments().contains(firstFragment)){
                supportFragmentManager.beginTransaction().show(firstFragment).commit();;
            }else{
                // Both pages are added with the same tag, "current".
                supportFragmentManager.beginTransaction().add(R.id.fragment, firstFragment,"current").commit();;

            }
        }else if(position == secondTab ){
           
            mPager2.setBackgroundResource(R.drawable.block_top_text_bg);
            mPager1.setBackgroundResource(R.drawable.block_top_text_normel_bg);
             // The page is built only once. Later calls, such as onClick's call with a null list,
             // reuse this instance and ignore their questions argument.
             if(secondFragment==null){
                 secondFragment = new VowelPlayClickFragment3_2();
                 Bundle bundle = new Bundle();
                 bundle.putInt("unit",unitIndex);
                 bundle.putSerializable("data", (Serializable) questions);
                 secondFragment.setArguments(bundle);
             }
            if(firstFragment!=null){
                supportFragmentManager.beginTransaction().hide(firstFragment).commit();;
            }
            if(supportFragmentManager.getFragments().contains(secondFragment)){
                supportFragmentManager.beginTransaction().show(secondFragment).commit();;
            }else{
                supportFragmentManager.beginTransaction().add(R.id.fragment, secondFragment,"current").commit();;
            }

            // Example: when showTab(2, list) first runs, the second page is created from list, the
            // first page is hidden, the second page is added, and from then on both pager tabs
            // respond.
            secondUnlocked =true;
        }
    }

    @OnClick({R.id.pager1,R.id.pager2})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(R.id.pager1 ==v.getId()){
            // Until the second page has been shown, tapping the first tab is ignored without any
            // feedback.
            if(!secondUnlocked) return;
            showTab(firstTab,null);
            mPager1.setBackgroundResource(R.drawable.block_top_text_bg);
            mPager2.setBackgroundResource(R.drawable.block_top_text_normel_bg);
        }else if(R.id.pager2 ==v.getId()){
            if(!secondUnlocked) {
                ToastUtils.showToast(this, "完成本页题目，才可以查看结果");
                return;
            }
            // A null list is enough here, because passing the check above means secondFragment
            // already exists.
            showTab(secondTab,null);
            mPager2.setBackgroundResource(R.drawable.block_top_text_bg);
            mPager1.setBackgroundResource(R.drawable.block_top_text_normel_bg);
        }
    }
    @Override
    public String getAudioPath() {
        return "musics/title_Listen_And_Click.mp3";
    }
}
