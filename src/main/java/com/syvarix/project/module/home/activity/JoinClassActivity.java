/*
 * Lets the user search classes by keyword or by class number and join one of the results. The two
 * mode buttons set searchType and clear the input. The search button resets page to 1 and calls
 * searchClasses, whose callback parses the "list" array and either replaces or appends to the
 * adapter's data. The join button takes the adapter's selected class, refuses classes the user
 * created, and passes the class to JoinClassDialog.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.adapter.SearchClassAdapter;
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.widget.dialog.JoinClassDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入班级/群组
 */

public class JoinClassActivity extends BaseActivity {

    @FieldBinding(value = R.id.join_by_word_btn)
    private TextView wordButton;
    @FieldBinding(value = R.id.join_by_account_btn)
    private TextView accountButton;
    @FieldBinding(value = R.id.join_by_search_ed)
    private EditText searchEdit;
    @FieldBinding(value = R.id.join_by_recycler)
    private XRecyclerView recyclerView;
    @FieldBinding(value = R.id.no_data_layout)
    private RelativeLayout noDataLayout;
    @FieldBinding(value = R.id.title_parent)
    LinearLayout titleParent;


    private SearchClassAdapter adapter;
    /**
     * Holds the results across pages; the first page sets it and later pages are appended to it.
     */
    private List<ClassInfoBean> classList;

    //0：根据关键字
    //1：根据群号
    private int searchType = 0;

    /**
     * The page sent with each search; reset to 1 on a new search and moved forward only when a
     * full page of 10 comes back.
     */
    private int page = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_join_class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(JoinClassActivity.this));
        // Pull-to-refresh is off, so the list only grows by loading more.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new SearchClassAdapter(JoinClassActivity.this);
        recyclerView.setAdapter(adapter);
        wordButton.setOnClickListener(clickListener);
        accountButton.setOnClickListener(clickListener);
        findViewById(R.id.join_by_search_tv).setOnClickListener(clickListener);
        findViewById(R.id.join_btn).setOnClickListener(clickListener);
        findViewById(R.id.close_img).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.join_by_word_btn:
                    //通过关键字搜索
                    searchType = 0;
                    // The input is cleared on every mode switch, so each search uses text typed in
                    // the current mode.
                    searchEdit.setText("");
                    titleParent.setBackgroundResource(R.mipmap.join_class_word_icon);
                    break;
                case R.id.join_by_account_btn:
                    //通过群号搜索
                    searchType = 1;
                    searchEdit.setText("");
                    titleParent.setBackgroundResource(R.mipmap.join_class_account_icon);
                    break;
                case R.id.join_by_search_tv:
                    //搜索
                    if (StringUtils.isEmpty(searchEdit.getText().toString())) {
                        ToastUtils.showToast(JoinClassActivity.this, "请输入关键字");
                        return;
                    }
                    // A new search always starts from page 1, so searchClasses takes its
                    // first-page branch and replaces the list.
                    page = 1;
                    searchClasses();
                    break;
                case R.id.join_btn:
                    // The selection comes from the adapter; without one, nothing is joined.
                    if (adapter.getSelectedClass() == null) {
                        ToastUtils.showToast(JoinClassActivity.this, "请选择班级");
                        return;
                    }

                    // The selected class's creator id is compared with the logged-in user's id,
                    // and a match stops the join.
                    if (adapter.getSelectedClass().getCreatorId() == UserCache.getUserInfo().getUserId()) {
                        ToastUtils.showToast(null, "您不能加入自己创建的班级！");
                        return;
                    }
                    //加入选中的班级
                    JoinClassDialog dialog = new JoinClassDialog(JoinClassActivity.this);
                    // The selected class is handed to the dialog before it is shown.
                    dialog.setClassInfo(adapter.getSelectedClass());
                    dialog.showDialog();
                    break;
                case R.id.close_img:
                    //关闭按钮
                     finish();
                    break;
            }
        }
    };

    private void searchClasses() {
        // Each of the three callbacks dismisses this progress dialog.
        showProgressDialog();
        HomeApi api = RetrofitClient.getInstance().createService(HomeApi.class);
        // Sends the typed text, the mode as "0" or "1", the page number and "100".
        api.fetchClassList(searchEdit.getText().toString(), String.valueOf(searchType), String.valueOf(page), "100").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // loadMoreComplete is called before parsing, so the list's loading state ends even
                // if the JSON turns out to be invalid.
                recyclerView.loadMoreComplete();
                dismissProgressDialog();

                try {
                    JSONObject object = new JSONObject(result);
                    List<ClassInfoBean> list;
                    // A missing or empty "list" field leaves the current results and visibility
                    // untouched.
                    if (!StringUtils.isEmpty(object.optString("list"))) {
                        list = new Gson().fromJson(object.optString("list"), new TypeToken<List<ClassInfoBean>>() {
                        }.getType());
                        if (page == 1) {
                            // An empty first page shows the no-data layout instead of the list;
                            // the adapter is still passed the list, even when it is null.
                            if (list == null || list.size() == 0) {
                                adapter.setClasses(list);
                                recyclerView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                classList = list;
                                adapter.setClasses(classList);
                                recyclerView.refreshComplete();
                            }
                        } else {
                            // Later pages are appended to classList, which the first page set.
                            classList.addAll(list);
                            adapter.setClasses(classList);
                        }
                        // Exactly 10 items enable load-more and move page forward; any other count
                        // disables it. For example, 10 items on page 1 set page to 2, while 7
                        // items on page 2 stop paging.
                        if (list != null && list.size() == 10) {
                            recyclerView.setLoadingMoreEnabled(true);
                            page += 1;
                        } else {
                            recyclerView.setLoadingMoreEnabled(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                ToastUtils.showToast(JoinClassActivity.this, message);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                // Network failures get a fixed message, while server errors show the message the
                // server returned.
                ToastUtils.showToast(JoinClassActivity.this, "网络连接失败，请稍后重试");
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*****隐藏状态栏******/
        StatusBarUtils.hideStatusBar(this);
    }
}
