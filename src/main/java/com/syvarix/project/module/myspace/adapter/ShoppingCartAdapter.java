/*
 * Shows cart goods as rows from item_space_shopping_cart, with image, name, description, current
 * price and struck-through original price, purchase status, expiry and a count of months. Each
 * row's checkbox writes its state back into the GoodsBean through setCheck, so the check survives
 * recycling and is read again on the next bind. Check changes also go to the CartActionListener
 * set through setListener, with the goods, the new state and the position.
 */
package com.syvarix.project.module.myspace.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

/**
 * Description: 我的界面 - 我的购物车
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; the check flags written by rows land in these same GoodsBean objects, so
     * the owner can read the selection from its list.
     */
    private List<GoodsBean> items;
    private int mode;

    public ShoppingCartAdapter(Context context, List<GoodsBean> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public ShoppingCartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_space_shopping_cart, null));
    }

    @Override
    public void onBindViewHolder(ShoppingCartAdapter.ViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.module_icon)
        ImageView moduleIcon;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.des_text)
        TextView desText;
        @BindView(R.id.amount_text_pre)
        TextView amountTextPre;
        @BindView(R.id.amount_text)
        TextView amountText;
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.status_text)
        TextView statusText;
        @BindView(R.id.auth_time_text)
        TextView authText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(GoodsBean goods, int position) {
            ImageLoader.display(goods.getGoodsDemoUrl(), moduleIcon);
            titleText.setText(goods.getGoodsName());
            desText.setText(goods.getGoodsDesc());

            // Both prices print with two decimals, so a current price of 19.9 shows "￥19.90".
            amountText.setText("￥" + String.format("%.2f", goods.getCurrentPrice()));
            amountTextPre.setText("￥" + String.format("%.2f", goods.getOriginalPrice()));
            amountTextPre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            checkbox.setVisibility(View.VISIBLE);

            authText.setText(goods.getAuthTime() + "个月");
            // The row shows the item's own check flag. The old listener is cleared first, so
            // showing it reports nothing for the row this holder showed before it was recycled.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(goods.isCheck());

            // A buyStatus of 0 shows "未购买" and "无" for the date; any other value shows "已购买" and
            // formats expireTime with StringUtils.formatDate.
            if (goods.getBuyStatus() == 0) {
                statusText.setText("未购买");
                timeText.setText("无");
            } else {
                timeText.setText(StringUtils.formatDate(goods.expireTime));
                statusText.setText("已购买");
            }
            // Set only after setChecked, so restoring the bean's value does not call back. A user
            // tap then updates the bean first and notifies the listener with the position from
            // this bind.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    goods.setCheck(isChecked);
                    if (listener != null) {
                        listener.onCheckedChange(goods, isChecked, position);
                    }
                }
            });
        }
    }

    private CartActionListener listener;

    public void setListener(CartActionListener listener) {
        this.listener = listener;
    }

    /**
     * Told after each user change to a row's checkbox, once the bean's flag is already updated.
     */
    public interface CartActionListener {
        void onCheckedChange(GoodsBean goods, boolean checked, int position);
    }
}
