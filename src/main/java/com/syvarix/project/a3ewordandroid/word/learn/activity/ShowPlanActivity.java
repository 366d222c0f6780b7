/*
 * Lists the user's word plans from LearnService in a RecyclerView and lets the user make one of
 * them current. onCreate wires the adapter to the plans list and loads it once. activatePlan calls
 * the server and, on a successful response, reloads the whole list, so the new active flags come
 * from the server rather than being set locally. Both requests show the progress dialog and
 * dismiss it in every callback.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.WordPlanAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordPlanBean;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's learning plans; "设为当前计划" makes a plan the current one.
 */
public class ShowPlanActivity extends BaseActivity {
    private LearnService learnApi;
    /**
     * The adapter holds this list by reference, and it is only cleared and refilled, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private final List<WordPlanBean> plans = new ArrayList<>();
    private WordPlanAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        learnApi = RetrofitClient.getInstance().createService(LearnService.class);
        ((TextView) findViewById(R.id.tv_title)).setText("我的计划");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new WordPlanAdapter(R.layout.item_word_plan, plans);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WordPlanBean plan = plans.get(position);
                // Only a tap on tv_set_plan counts, and a plan whose activated value is already 1
                // sends no request.
                if (view.getId() == R.id.tv_set_plan && plan.getActivated() != 1) {
                    activatePlan(plan.getWordsPlanId());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadPlans();
    }

    private void loadPlans() {
        showProgressDialog();
        // The reply arrives through HttpCallback, which hands over either the parsed list or an
        // error message.
        learnApi.fetchWordPlans().enqueue(new HttpCallback<List<WordPlanBean>>() {
            @Override
            public void onSuccess(List<WordPlanBean> data) {
                dismissProgressDialog();
                // Replacing the contents rather than appending means a reload after activation
                // lists each plan once; a null reply leaves the list empty.
                plans.clear();
                if (data != null) {
                    plans.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
                ToastUtils.showToast(ShowPlanActivity.this, errorMsg);
            }
        });
    }

    private void activatePlan(int planId) {
        showProgressDialog();
        learnApi.activatePlan(planId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                // Success is judged only by the HTTP status, meaning any 2xx code.
                if (response.isSuccessful()) {
                    loadPlans();
                } else {
                    // A non-2xx answer and a network failure get different toasts, and neither one
                    // reloads, so the list keeps its previous state.
                    ToastUtils.showToast(ShowPlanActivity.this, "设置失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                ToastUtils.showToast(ShowPlanActivity.this, "网络错误，请重试");
            }
        });
    }
}
