/*
 * Shows a search query's results as a two-column list that loads ten items per page. The query and
 * the expected total come from the extras SearchActivity puts in its intent. Each page that
 * arrives is appended to results; page advances and load-more stays on while results holds fewer
 * items than resultCount. A pull to refresh clears the list and starts again from page 1. Tapping
 * an item opens a video, music or special-list screen chosen by the item's mvStatus.
 */
package com.syvarix.project.module.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.library.adapter.SearchResultAdapter;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.bean.SearchResultBean;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.serach_result_list)
    XRecyclerView mRecycler;

    private String query;
    private int resultCount;
    /**
     * The next page to request; it starts at 1 and is advanced only in showResults.
     */
    int page = 1;

    private List<SearchResultBean> results;
    private SearchResultAdapter resultAdapter;
    private LibraryService api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("图书馆");

        searchEdit.setVisibility(View.INVISIBLE);

        // The extras must be present, or getString throws; query and count are both expected.
        Bundle mBundel = getIntent().getExtras();
        query = mBundel.getString("query");
        // getInt gives 0 when count is missing, and then load-more turns off after the first page.
        resultCount = mBundel.getInt("count");

        api = RetrofitClient.getInstance().createService(LibraryService.class);
        results = new ArrayList<>();
        initRecycler();

        loadPage(page);

    }

    private void initRecycler() {

        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        resultAdapter = new SearchResultAdapter(results, this);

        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setAdapter(resultAdapter);

        resultAdapter.setListener(new SearchResultAdapter.OnSearchResultClickListener() {
            @Override
            public void onItemClick(SearchResultBean data) {

                Intent intent = null;


                int mvStatus = data.getMvStatus();
                // The item's status picks the page to open; status 3 has none
                if (mvStatus == 1){
                    intent = new Intent(SearchResultActivity.this, VideoPlayActivity.class);
                    intent.putExtra("mSpecialType",0);
                }else if (mvStatus == 2){
                    intent = new Intent(SearchResultActivity.this, MusicPlayActivity.class);
                    intent.putExtra("mSpecialType",0);
                }else  if (mvStatus == 4){
                    intent = new Intent(SearchResultActivity.this, SpecialDetailListActivity.class);
                    intent.putExtra("mSpecialType",0);

                }else  if (mvStatus == 5){
                    intent = new Intent(SearchResultActivity.this, SpecialDetailListActivity.class);
                    intent.putExtra("mSpecialType",1);

                }else if (mvStatus == 6){
                    intent = new Intent(SearchResultActivity.this, VideoPlayActivity.class);
                    intent.putExtra("mSpecialType",1);

                }

                if (intent == null){
                    return;
                }

                // Whichever screen is chosen, it receives the item id as mItemId.
                intent.putExtra("mItemId",data.getId());

                startActivity(intent);

            }

            @Override
            public void onMoreClick(SearchResultBean data) {

            }

            @Override
            public void onDeleteClick(SearchResultBean data) {

            }
        });
        mRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page and clearing the list before reloading keeps the refreshed first
                // page from being appended after the old items.
                page = 1;
                results.clear();
                resultAdapter.notifyDataSetChanged();

                loadPage(page);
            }

            @Override
            public void onLoadMore() {

                // This requests the current value of page, which showResults has already advanced
                // past the last page it received.
                loadPage(page);
            }

        });
    }

    /**
     * The parameter shadows the field, so this method only reads it and never changes the field.
     */
    private void loadPage(int page) {

        api.searchResults(query, page, 10, 1).enqueue(new HttpCallback<List<SearchResultBean>>() {
            @Override
            public void onSuccess(List<SearchResultBean> datas) {
                // reset is called on both success and error, so the list's refresh or load-more
                // state ends either way.
                mRecycler.reset();
                showResults(datas);
            }

            @Override
            public void onError(String err) {
                mRecycler.reset();
                Toast.makeText(SearchResultActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showResults(List<SearchResultBean> datas) {
        // A null page turns off load-more and leaves page and results unchanged.
        if (datas == null) {
            mRecycler.setLoadingMoreEnabled(false);
            return;
        }

        results.addAll(datas);
        mRecycler.loadMoreComplete();
        resultAdapter.notifyDataSetChanged();

        // With a count of 25: after page 1 there are 10 items, so page becomes 2; after page 2
        // there are 20 and page becomes 3; page 3 brings 5 more, and 25 is not below 25, so
        // load-more turns off.
        if (results.size() < resultCount) {
            page ++;
            mRecycler.setLoadingMoreEnabled(true);
        } else {
            mRecycler.setLoadingMoreEnabled(false);
        }

    }


    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }
}
