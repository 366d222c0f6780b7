/*
 * Lets the user pick one phonics good from a list fetched over the network and reports it on
 * submit. The adapter is created up front in initViews and filled later through setGoods, and the
 * adapter also decides what is currently selected. Submit passes the adapter's selected good to
 * the listener before dismissing, while close and cancel only dismiss.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.SelectMagicAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.List;

public class SelectMagicDialog extends Dialog {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SelectMagicAdapter adapter;
    private Context context;
    private OnMagicSelectListener listener;

    public SelectMagicDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        // Reuses the phonic book layout, so that layout has to provide the recycler_view,
        // close_image, submit_text and cancel_text ids.
        setContentView(R.layout.dialog_phonic_book);
        // Stored before initViews runs, because initViews needs it for the adapter and the layout
        // manager.
        this.context = context;
        initViews();

        loadMagics();
    }

    private void initViews() {
        ButterKnife.bind(this);
        adapter = new SelectMagicAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    private void loadMagics() {
        RetrofitClient.getInstance().createService(HomeApi.class)
                .getPhonicsGoods().enqueue(new HttpCallback<List<GoodsBean>>() {
            @Override
            public void onSuccess(List<GoodsBean> bean) {
                // Goods reach the adapter only while the dialog is showing. A response that
                // arrives too early or too late is discarded, and errors are ignored.
                if (isShowing()) {
                    adapter.setGoods(bean);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @OnClick({R.id.close_image, R.id.submit_text, R.id.cancel_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_image:
            case R.id.cancel_text:
                break;
            case R.id.submit_text:
                // The listener has to be set through setListener before submit is tapped. The
                // dialog closes after any of the three buttons.
                listener.onSelect(getSelectedGoods());
                break;
        }
        dismiss();
    }

    public void setListener(OnMagicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Delegates to the adapter, which decides what counts as selected.
     */
    public GoodsBean getSelectedGoods() {
        return adapter.getSelectedGoods();
    }

    public interface OnMagicSelectListener {
        void onSelect(GoodsBean selectedMagic);
    }
}
