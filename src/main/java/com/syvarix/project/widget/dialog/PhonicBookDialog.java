/*
 * Shows a list of phonics goods fetched from the server and records which ones the user ticks. The
 * constructor binds the RecyclerView and starts the request at once. The adapter is only created
 * when the response arrives, and its check callback adds or removes goods in selectedGoods. The
 * three buttons just close the dialog, and callers read the picks through getSelectedGoods.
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
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.module.homework.adapter.PhonicBookAdapter;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class PhonicBookDialog extends Dialog {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PhonicBookAdapter adapter;

    /**
     * Allocated before loadGoods starts, so the check callback never sees null. Goods are kept in
     * the order they were ticked.
     */
    private List<GoodsBean> selectedGoods;

    public PhonicBookDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_phonic_book);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        selectedGoods = new ArrayList<>();
        loadGoods();
    }

    private void loadGoods() {
        RetrofitClient.getInstance().createService(HomeApi.class)
                .getPhonicsGoods().enqueue(new HttpCallback<List<GoodsBean>>() {
            @Override
            public void onSuccess(final List<GoodsBean> bean) {
                // The response is applied only if the dialog is on screen when it arrives. A list
                // arriving before show or after dismiss is dropped and not fetched again, and
                // errors are ignored.
                if (isShowing()) {
                    adapter = new PhonicBookAdapter(getContext(), bean);
                    recyclerView.setAdapter(adapter);
                    adapter.setCheckListener(new PhonicBookAdapter.BookCheckListener() {
                        @Override
                        public void onCheckChanged(boolean isSelected, GoodsBean book) {
                            // add does not check for duplicates. remove relies on GoodsBean
                            // equality and takes out one matching entry.
                            if (isSelected) {
                                selectedGoods.add(book);
                            } else {
                                selectedGoods.remove(book);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @OnClick({R.id.close_image, R.id.submit_text, R.id.cancel_text})
    public void onViewClicked(View view) {
        // All three buttons reach the same dismiss, and submit does nothing extra here.
        switch (view.getId()) {
            case R.id.close_image:
            case R.id.cancel_text:
            case R.id.submit_text:
                break;
        }
        dismiss();
    }

    /**
     * Returns the live list, not a copy. It stays empty if the goods never loaded.
     */
    public List<GoodsBean> getSelectedGoods() {
        return selectedGoods;
    }
}
