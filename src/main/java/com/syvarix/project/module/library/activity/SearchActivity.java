/*
 * Search screen for the library. Each edit of the query field fires a count request, and a reply
 * for the text still in the field writes a rounded hit count into tvResultCount. History tags
 * loaded once from the server copy their name into the field on tap, which starts a new count
 * request. The go button reads that same count label: it opens SearchResultActivity with the query
 * and count only when the label holds a number above zero. So the label's text is the state shared
 * between the asynchronous count replies and the go button.
 */
package com.syvarix.project.module.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.library.adapter.SearchHistoryAdapter;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.bean.SearchHistoryBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.fl_history)
    TagFlowLayout flHistory;
    @BindView(R.id.tv_result_count)
    TextView tvResultCount;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.btn_gogogo)
    Button btnGogogo;
    @BindView(R.id.title_text)
    TextView titleText;

    /**
     * Holds only the most recently tapped history entry; every tag tap clears it and adds one
     * item.
     */
    private List<SearchHistoryBean> historyList;
    private LibraryService searchApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared header's title and edit field are hidden here; this screen searches through
        // etSearch instead.
        titleText.setVisibility(View.INVISIBLE);
        searchEdit.setVisibility(View.INVISIBLE);

        bindSearchWatcher();

        historyList = new ArrayList<>();
        // searchApi has to be set before the first text change, because afterTextChanged calls it
        // on every edit.
        searchApi = RetrofitClient.getInstance().createService(LibraryService.class);
        loadHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    private void bindSearchWatcher() {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框中的内容发生变化时

                if (s.toString().trim().length() > 0) {
                    // Non-blank text shows the clear icon. Blank text shows the search icon and
                    // empties the count, so pressing go then gives the no-data toast.
                    iv_clear.setBackground(getResources().getDrawable(R.drawable.search_cha));
                } else {
                    iv_clear.setBackground(getResources().getDrawable(R.drawable.search_sou));
                    tvResultCount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当输入框中内容变化后

                final String query = etSearch.getText().toString().trim();

                searchApi.searchSolr(query, 1, 10, 0).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a successful reply for the text still in the field updates the count
                        if (query.isEmpty() || !query.equals(etSearch.getText().toString().trim())
                                || !response.isSuccessful() || response.body() == null) {
                            return;
                        }

                        try {
                            // string() reads the response body once; an IOException from reading
                            // it lands in the catch below.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // A status of 0 is treated as success, and data carries the hit count
                            // as a string.
                            if (jsonObject.optInt("status") == 0) {
                                int i = Integer.valueOf(jsonObject.optString("data"));
                                // Large hit counts are shown rounded down to a fixed step
                                if (i > 10000) {
                                    tvResultCount.setText("10000");
                                } else if (i > 5000) {
                                    tvResultCount.setText("5000");
                                } else if (i > 3000) {
                                    tvResultCount.setText("3000");
                                } else if (i > 1000) {
                                    tvResultCount.setText("1000");
                                } else if (i > 500) {
                                    tvResultCount.setText("500");
                                } else if (i > 200) {
                                    tvResultCount.setText("200");
                                } else if (i > 100) {
                                    tvResultCount.setText("100");
                                } else if (i > 30 ) {
                                    tvResultCount.setText("30");
                                } else {
                                    tvResultCount.setText(i + "");
                                }
                            }

                        } catch (JSONException e) {
                            // A parse failure leaves whatever count was shown before.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        });
    }

    private void loadHistory() {
        searchApi.getSearchHistory().enqueue(new HttpCallback<List<SearchHistoryBean>>() {
            @Override
            public void onSuccess(List<SearchHistoryBean> datas) {

                // The tag click handler below reads from datas, the list that was passed to the
                // adapter, so a tag's position maps straight to its entry.
                final SearchHistoryAdapter adapter = new SearchHistoryAdapter(SearchActivity.this, datas);

                // Only one history tag can be selected at a time.
                flHistory.setMaxSelectCount(1);
                flHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        historyList.clear();
                        historyList.add(datas.get(position));
                        // Setting the text fires the watcher, which refreshes the icon and
                        // requests the count for the chosen history entry.
                        etSearch.setText(historyList.get(0).getSearchName());
                        return true;
                    }
                });

                flHistory.setAdapter(adapter);
            }

            @Override
            public void onError(String err) {

            }
        });
    }


    @OnClick({R.id.back_img, R.id.iv_clear, R.id.btn_gogogo,R.id.title_text,R.id.search_edit,R.id.et_search})
    public void onViewClicked(View view) {
        // Only back, clear and go have actions; taps on the title, the header edit field and
        // etSearch fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the text goes through the watcher, which also empties the count label.
                etSearch.setText("");
                break;
            case R.id.btn_gogogo:

                // Only a label that parses to a number above zero opens the results; an empty
                // label shows the no-data toast.
                if (!TextUtils.isEmpty(tvResultCount.getText().toString().trim()) && !tvResultCount.getText().toString().trim().equals("") && Integer.valueOf(tvResultCount.getText().toString().trim()) > 0) {

                    Intent intent = new Intent(this, SearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("query", etSearch.getText().toString().trim());
                    // The count sent is the rounded label value; for example, 4200 hits are passed
                    // as 3000, which SearchResultActivity uses as its paging limit.
                    bundle.putInt("count", Integer.parseInt(tvResultCount.getText().toString().trim()));
                    intent.putExtras(bundle);
                    startActivity(intent);

                    // Clearing the field after starting the results screen also empties the count
                    // through the watcher.
                    etSearch.setText("");
                }else {
                    ToastUtils.show(this,"暂无数据哦");
                }
                break;

            default:
                break;
        }
    }
}
