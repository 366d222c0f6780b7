/*
 * Feeds a RecyclerView with GoodsBean items, one item_my_order row each, showing the goods image,
 * name and description. onCreateViewHolder inflates a row and binds its views through ButterKnife.
 * onBindViewHolder then hands the item at that position to the holder's bind, which fills the
 * three views.
 */
package com.syvarix.project.module.myspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

/**
 * Description: 我的界面 - 我的订单 - Adapter
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; a null list shows no rows because getItemCount reports 0.
     */
    private List<GoodsBean> goods;

    public MyOrderAdapter(Context context, List<GoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public MyOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_order, null));
    }

    @Override
    public void onBindViewHolder(MyOrderAdapter.ViewHolder holder, int position) {
        holder.bind(goods.get(position));
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.module_icon)
        ImageView moduleIcon;
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.des_text)
        TextView desText;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every call overwrites all three views, so a recycled holder shows nothing left from its
         * previous item; a null goodsBean throws on the first getter.
         */
        void bind(GoodsBean goodsBean) {
            ImageLoader.display(goodsBean.getGoodsDemoUrl(), moduleIcon);
            nameText.setText(goodsBean.getGoodsName());
            desText.setText(goodsBean.getGoodsDesc());
        }
    }
}
