/*
 * Runs a two-page "Listen and click" step for a list of vowel phonetics. start and initViews carry
 * phoneticList alongside the unit, and createFragment passes both, with the question list, to
 * VowelPlayClickFragment4 as the first page. showTab swaps that page with a lazily built
 * VowelPlayClickFragment3_2 in the R.id.fragment container. The first call with secondTab builds
 * the second page from its question list, unlocks it and highlights its tab. Otherwise, callers
 * set the tab styles through showFirstTabStyle and showSecondTabStyle.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayClickFragment3_2;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayClickFragment4;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VowelPlayClickActivity4 extends VowelPlayBaseActivity {

    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.pager1)
    TextView       mPager1;
    @BindView(R.id.pager2)
    TextView       mPager2;

    /**
     * These are static, so other classes can pass VowelPlayClickActivity4.secondTab to showTab
     * without holding an instance.
     */
    public final  static int firstTab =1;
    public final static  int secondTab =2;
    private VowelPlayClickFragment4 firstFragment;
    private VowelPlayClickFragment3_2 secondFragment;
    /**
     * 过了第一页才能进入第二页
     */
    private boolean secondUnlocked =false;

    /**
     * This is null when the intent has no extras or no such list; it is passed to the first page
     * unchanged.
     */
    private ArrayList<String> phoneticList;
    public static void start(Context context, int unitIndex,ArrayList<String> phoneticList, String goodsId, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("unit",unitIndex);
        bundle.putStringArrayList("vowel_phonetic_list", phoneticList);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context,VowelPlayClickActivity4.class, bundle);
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
            phoneticList = bundle.getStringArrayList("vowel_phonetic_list");
        }
    }
    @Override
    public BaseFragment createFragment() {
        // The first tab is highlighted at the moment the first page is handed out.
        showFirstTabStyle();
        Bundle bundle = new Bundle();
        bundle.putInt("unit",unitIndex);
        bundle.putStringArrayList("vowel_phonetic_list",phoneticList);
        firstFragment = new VowelPlayClickFragment4();
        bundle.putSerializable("content",(Serializable) questions);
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
     * Example: the first time showTab(2, list) runs, the second page is built from list, unlocked
     * and styled, the first page is hidden, and the second is added. A later pager1 click restyles
     * tab one, hides the second page and shows the first, which the manager already holds. A
     * pager2 click then restyles tab two, and showTab(2, null) reuses the existing second page.
     */
    public void showTab(int position, List<QuestionBean> questions) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // This branch does not restyle the tabs. Callers do that, as onClick does through
        // showFirstTabStyle.
        if(position ==firstTab) {
            if(secondFragment!=null){
                supportFragmentManager.beginTransaction().hide(secondFragment).commit();;
            }
            if(supportFragmentManager.getFragments().contains(firstFragment)){
                supportFragmentManager.beginTransaction().show(firstFragment).commit();;
            }else{
                supportFragmentManager.beginTransaction().add(R.id.fragment, firstFragment,"current").commit();;

            }
        }else if(position == secondTab ){
           // Unlocking and restyling happen only on this first build. Later calls rely on the
           // caller for styling, as onClick does.
           if(secondFragment==null){
               secondUnlocked =true;
               showSecondTabStyle();
                 secondFragment = new VowelPlayClickFragment3_2();
                 Bundle bundle = new Bundle();
                 bundle.putInt("unit",unitIndex);
                 // Only this first call's questions reach the page; later calls may pass null.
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
        }
    }

    @OnClick({R.id.pager1,R.id.pager2})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() ==R.id.pager1){
            // Unlike VowelPlayClickActivity3, the first tab is not gated by secondUnlocked and
            // always switches back.
            showFirstTabStyle();
            showTab(firstTab,null);

        }else if(v.getId() ==R.id.pager2 ){
            // Until the second page has been built, this tab only shows a toast.
            if(!secondUnlocked) {
                ToastUtils.showToast(null, "完成本关后才能切换");
                return;
            }
            showSecondTabStyle();
            // A null list is enough here, because secondUnlocked becomes true only in the same
            // step that creates secondFragment.
            showTab(secondTab,null);

        }
    }

    private void showFirstTabStyle() {
        mPager1.setBackgroundResource(R.drawable.block_top_text_bg);
        mPager2.setBackgroundResource(R.drawable.block_top_text_normel_bg);
    }
    /**
     * The reverse of showFirstTabStyle: second tab highlighted, first normal.
     */
    private void showSecondTabStyle() {
        mPager2.setBackgroundResource(R.drawable.block_top_text_bg);
        mPager1.setBackgroundResource(R.drawable.block_top_text_normel_bg);
    }
    @Override
    public String getAudioPath() {
        return "musics/title_Listen_And_Click.mp3";
    }
}
