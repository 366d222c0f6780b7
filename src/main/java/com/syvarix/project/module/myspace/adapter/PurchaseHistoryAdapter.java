/*
 * Lists purchase records as rows from item_purchase_history, each showing the ordered goods names,
 * the amount with its number coloured, the order number and the date. onBindViewHolder passes the
 * record at a position to the holder's bind, which builds the texts and attaches delete and pay
 * click handlers. Those handlers forward to the PurchaseActionListener registered through
 * setListener. The listener is read at click time, so one set after binding still receives clicks.
 */
package com.syvarix.project.module.myspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.myspace.bean.PurchaseHistoryBean;

import java.util.List;

/**
 * Description: 我的界面 - 购买记录
 */
public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; null counts as an empty list in getItemCount.
     */
    private List<PurchaseHistoryBean> items;

    private int mode = 0;

    public PurchaseHistoryAdapter(Context context, List<PurchaseHistoryBean> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public PurchaseHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_purchase_history, null));
    }

    @Override
    public void onBindViewHolder(PurchaseHistoryAdapter.ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.total_price_text)
        TextView totalPriceText;
        @BindView(R.id.order_id_text)
        TextView orderIdText;
        @BindView(R.id.order_time_text)
        TextView orderTimeText;
        @BindView(R.id.go_pay_btn)
        Button goPayBtn;
        @BindView(R.id.delete_btn)
        Button deleteBtn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(PurchaseHistoryBean bean) {
            StringBuilder titleBuilder = new StringBuilder("订单商品：");
            // A null bean returns before any view is set.
            if (bean == null) {
                return;
            }

            // Joins the names with ", " after the prefix, so ["A", "B"] gives "订单商品：A, B"; a null
            // or empty list leaves just the prefix.
            List<String> strings = bean.orderList;
            int size = strings == null ? 0 : strings.size();
            for (int i = 0; i < size; i++) {
                titleBuilder.append(strings.get(i));
                if (i != size - 1) {
                    titleBuilder.append(", ");
                }
            }
            titleText.setText(titleBuilder);

            String moneySpan = "金额：" + bean.orderPrice + "元";
            SpannableString spannableString = new SpannableString(moneySpan);
            // The prefix holds no digits, so the first match of the price text is the one right
            // after it. A price that prints as 25 gives "金额：25元", with start 3 and end 5,
            // colouring just "25".
            int start = moneySpan.indexOf(bean.orderPrice + "");
            spannableString.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.f58100)),
                    start, start + String.valueOf(bean.orderPrice).length(),
                    Spanned.SPAN_MARK_MARK);
            totalPriceText.setText(spannableString);

            orderIdText.setText("订单号：" + bean.orderNumber);
            orderTimeText.setText("时间：" + bean.orderDate);

            // Both buttons are hidden with INVISIBLE, which keeps their space in the row; the
            // listeners below are still attached.
            goPayBtn.setVisibility(View.INVISIBLE);
            deleteBtn.setVisibility(View.INVISIBLE);

            // Each bind replaces the previous click handler, so a recycled holder reports the
            // record it now shows; the captured bean is the one passed to this bind.
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除
                    if (listener != null) {
                        listener.onDelete(bean);
                    }
                }
            });
            goPayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 去支付
                    if (listener != null) {
                        listener.onGoPay(bean);
                    }
                }
            });
        }
    }

    private PurchaseActionListener listener;

    public void setListener(PurchaseActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two row buttons, each given the record of the row that was clicked.
     */
    public interface PurchaseActionListener {
        void onDelete(PurchaseHistoryBean history);

        void onGoPay(PurchaseHistoryBean history);
    }


}
