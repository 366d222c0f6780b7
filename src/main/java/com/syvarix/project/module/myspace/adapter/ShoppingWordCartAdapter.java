/*
 * Shows GoodsBean items as cart rows with an image, name, description, current price,
 * struck-through original price and a checkbox, and keeps at most one item checked. Each checkbox
 * change goes to the registered OnItemCheckListener. Checking one row reports every previously
 * checked row as unchecked, clears their flags, then rebinds all rows. The adapter shares
 * goodsList with its caller, so the beans' check flags change in place.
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

import java.util.List;

public class ShoppingWordCartAdapter extends RecyclerView.Adapter<ShoppingWordCartAdapter.ViewHolder> {



    private List<GoodsBean> goodsList;
    private Context context;
    /**
     * When null, checkbox taps change only the widget: no callback fires and the bean's check flag
     * is not updated.
     */
    private OnItemCheckListener itemCheckListener;

    public ShoppingWordCartAdapter( Context context, List<GoodsBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_space_shopping_cart_word, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(goodsList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox) CheckBox checkbox;
        @BindView(R.id.module_icon) ImageView moduleIcon;
        @BindView(R.id.title_text) TextView titleText;
        @BindView(R.id.des_text) TextView desText;
        @BindView(R.id.amount_text_pre) TextView amountTextPre;
        @BindView(R.id.amount_text) TextView amountText;
        @BindView(R.id.time_text) TextView timeText;
        @BindView(R.id.status_text) TextView statusText;
        @BindView(R.id.auth_time_text) TextView authText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(GoodsBean goods, int position) {
            ImageLoader.display(goods.getGoodsDemoUrl(), moduleIcon);
            titleText.setText(goods.getGoodsName());
            desText.setText(goods.getGoodsDesc());
            // Both prices are shown with two decimals after the currency sign, so 12.5 becomes
            // ￥12.50.
            amountText.setText( "￥" + String.format("%.2f",goods.getCurrentPrice()));
            amountTextPre.setText("￥" + String.format("%.2f",goods.getOriginalPrice()));
            amountTextPre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            checkbox.setVisibility(View.VISIBLE);
            authText.setText(goods.getAuthTime() + "个月");

            // The listener is detached first so that restoring the bean's state on a recycled row
            // does not fire the listener left over from the row it showed before.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(goods.isCheck());

            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (itemCheckListener != null) {
                        itemCheckListener.onItemChecked(goods, b, position);

                        // only one item can stay checked: uncheck all others
                        if (b) {
                            // With three rows, row 0 checked and row 2 tapped, the listener gets
                            // (row 2, true) then (row 0, false), and the flags end as false,
                            // false, true.
                            for (int i = 0; i < goodsList.size(); i++) {
                                if (i == position) {
                                    goodsList.get(i).setCheck(b);
                                } else {
                                    // The rebind below no longer reports the cleared row, so
                                    // it is reported here.
                                    if (goodsList.get(i).isCheck()) {
                                        itemCheckListener.onItemChecked(goodsList.get(i), false, i);
                                    }
                                    goodsList.get(i).setCheck(!b);
                                }
                            }
                            // The other rows' checkboxes on screen still show their old state; the
                            // rebind redraws every row from the updated flags.
                            notifyDataSetChanged();
                        } else {
                            // Unchecking touches only this bean and needs no rebind, since no
                            // other row's flag changes.
                            goods.setCheck(false);
                        }
                    }
                }
            });
        }
    }

    public void setItemCheckListener(OnItemCheckListener listener) {
        this.itemCheckListener = listener;
    }

    public interface OnItemCheckListener{
        void onItemChecked(GoodsBean goods, boolean checked, int position);
    }
}
