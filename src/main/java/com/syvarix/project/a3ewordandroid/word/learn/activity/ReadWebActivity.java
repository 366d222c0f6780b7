/*
 * Shows the PostReadBean passed in the intent: a highlighted count of today's new words and a list
 * of its level books. Tapping a row takes the book id at that position from the same
 * getSearchLevelBook() list the adapter shows. After checking that WeChat is installed, it then
 * launches the release build of a WeChat mini program page for that book.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.SearchBookAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PostReadBean;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The level books recommended for today's words (extra "mPostReadBean"); tapping one opens it in
 * the reading mini program, as the expansion page does.
 */
public class ReadWebActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is final so the click listener below can read it, and the list it holds feeds
        // both the adapter and the tap handler.
        final PostReadBean postReadBean = (PostReadBean) getIntent().getExtras().getSerializable("mPostReadBean");
        ((TextView) findViewById(R.id.tv_title)).setText("推荐阅读");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_study_count)).setText(Html.fromHtml("今天新学了" + "<font color='#ff6b00'>"
                + postReadBean.getDailyWordCount() + "</font>个单词，奖励自己一本书"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SearchBookAdapter adapter = new SearchBookAdapter(this, R.layout.item_search_book, postReadBean.getSearchLevelBook());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter and this lookup use the same list, so the position maps straight to
                // the tapped book; the int id is turned into a string for the path.
                openBook(postReadBean.getSearchLevelBook().get(position).getBookId() + "");
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void openBook(String bookId) {
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Without WeChat installed, a toast is shown and no request is sent.
        if (!wxAPI.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // The book id is appended to the page path as a query parameter, next to a fixed
        // miniappUserId.
        req.path = "pages/shareSingleBook/shareSingleBook?bookId=" + bookId + "&miniappUserId=1";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxAPI.sendReq(req);
    }
}
