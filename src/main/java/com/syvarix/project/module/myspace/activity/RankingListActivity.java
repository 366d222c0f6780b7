/*
 * Hosts RankingListFragment2 in the fragment container and shows the user's rank in a header
 * TextView. Callers set that text directly through setRankingText or through setRankingPosition.
 */
package com.syvarix.project.module.myspace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.myspace.fragment.RankingListFragment2;

public class RankingListActivity extends BaseSpaceActivity {

    @BindView(R.id.my_ranking_tv)
    TextView myRankingTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace, not add, so the container holds a single ranking fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment,new RankingListFragment2()).commit();
    }

    @Override
    protected String getPageTitle() {
        return "榜单";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    public void setRankingText(String text){
        myRankingTv.setText(text);
    }
    public void setRankingPosition(int position){
        // 0 means the user is not ranked. Any other value is shown as that place, for example 3
        // gives "我是第3名".
        if(position == 0){
            myRankingTv.setText("你未上榜");
        }else{
            myRankingTv.setText("我是第"+position+"名");
        }
    }

    @OnClick(R.id.close_image)
    public void onViewClicked(View view) {
        // Only close_image is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.close_image:
                finish();
                break;
        }
    }
}
