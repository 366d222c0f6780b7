/*
 * Lists cart goods in a recycler view and reports a confirm tap. The constructor sets the layout,
 * binds the views and then gives the goods to the nested CartAdapter, whose holders render each
 * item's name and expiry time. Close, cancel and submit all dismiss the dialog, and only submit
 * calls the OnSubmitListener first. The listener can be null, in which case submit acts like
 * cancel.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartDialog extends Dialog {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private OnSubmitListener listener;

    public interface OnSubmitListener{
        void onSubmit();
    }

    public ShoppingCartDialog(@NonNull Context context, List<GoodsBean> goods, OnSubmitListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_shopping_cart);
        // Binding has to come after setContentView, because the views it looks up live in that
        // layout. Before this line, recyclerView is null.
        ButterKnife.bind(this);

        this.listener = listener;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps the same list object it is given, not a copy.
        recyclerView.setAdapter(new CartAdapter(context, goods));
    }

    @OnClick({R.id.close_image, R.id.submit_text, R.id.cancel_text})
    public void onViewClicked(View view) {
        // Cancel and close fall through to the shared dismiss below, so they differ from submit
        // only by skipping the listener.
        switch (view.getId()) {
            case R.id.cancel_text:
            case R.id.close_image:
                break;
            case R.id.submit_text:
                if (listener != null) {
                    listener.onSubmit();
                }
                break;
        }
        dismiss();
    }

    /**
     * Adapts a list of GoodsBean to one text row each. The overridden creation and binding hooks
     * delegate to createHolder and bindHolder.
     */
    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder>{

        private LayoutInflater inflater;
        private List<GoodsBean> goods;

        public CartAdapter(Context context, List<GoodsBean> goods) {
            this.goods = goods;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public CartViewHolder createHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout_ attributes on the item's root element are not
            // applied.
            View itemView = inflater.inflate(R.layout.item_dialog_shopping_cart, null);
            return new CartViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CartViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(CartViewHolder holder, int position) {
            holder.bind(goods.get(position));
        }

        @Override
        public int getItemCount() {
            // A null goods list counts as empty, so no rows are shown.
            return goods == null ? 0 : goods.size();
        }

        public class CartViewHolder extends RecyclerView.ViewHolder{

            TextView contentText;

            public CartViewHolder(View itemView) {
                super(itemView);
                contentText = itemView.findViewById(R.id.content_text);
            }

            public void bind(GoodsBean bean) {
                // Builds the row as the goods name, a fixed notice that it is still within its
                // validity period, and the expiry time formatted by StringUtils.formatTime.
                contentText.setText(new StringBuilder(bean.getGoodsName()).append("还在使用期限内,到期时间：").append(StringUtils.formatTime(bean.expireTime)));
            }
        }

    }

}
