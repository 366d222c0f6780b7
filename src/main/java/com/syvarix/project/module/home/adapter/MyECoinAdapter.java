/*
 * Shows a list of e-coin entries whose row styling and action button depend on the row's position,
 * not on the data. Position 1 gets an invitation-code button in the line color. Positions 3 and 5
 * get yellow share and check-in buttons, and every other row hides its button. Button taps are
 * routed to ECoinButtonListener by the button's label, so the labels set in bindData and the
 * strings tested in onClick must stay in step.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ECoinBean;

import java.util.List;

public class MyECoinAdapter extends RecyclerView.Adapter<MyECoinAdapter.ViewHolder> {


    private LayoutInflater inflater;
    private List<ECoinBean> data;
    private Context context;
    private ECoinButtonListener listener;

    public MyECoinAdapter(Context context, List<ECoinBean> data, ECoinButtonListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyECoinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyECoinAdapter.ViewHolder(inflater.inflate(R.layout.item_my_ecoin, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyECoinAdapter.ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return data == null ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.e_coin_number_tv)
        TextView eCoinNumberTv;
        @BindView(R.id.button_tv)
        TextView buttonTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each holder gets one click listener, set once. The label decides the action at click
            // time, so the action follows whatever row the holder was last bound to.
            buttonTv.setOnClickListener(this);
        }

        public void bindData(int position) {
            ECoinBean bean = data.get(position);
            titleTv.setText(bean.name);
            eCoinNumberTv.setText(bean.eCoinNum);
            // Styling keys on position alone, so a list with fewer than six entries never reaches
            // the check-in row. A holder reused from position 3 at position 7 falls into the last
            // branch, which keeps its old label but makes the button invisible.
            if (position == 1) {
                buttonTv.setText("获取邀请码");
                buttonTv.setVisibility(View.VISIBLE);
                buttonTv.setBackgroundResource(R.drawable.post_notice_body_bg);
                titleTv.setTextColor(context.getResources().getColor(R.color.line));
                eCoinNumberTv.setTextColor(context.getResources().getColor(R.color.line));
                buttonTv.setTextColor(context.getResources().getColor(R.color.line));
            } else if (position == 3 || position == 5) {
                buttonTv.setVisibility(View.VISIBLE);
                buttonTv.setBackgroundResource(R.drawable.ecoin_button_yellow_bg);
                titleTv.setTextColor(context.getResources().getColor(R.color.c501400));
                eCoinNumberTv.setTextColor(context.getResources().getColor(R.color.a7531b));
                buttonTv.setTextColor(context.getResources().getColor(R.color.a7531b));
                if (position == 3) {
                    // These labels are also the strings onClick compares against.
                    buttonTv.setText("去分享");
                } else {
                    buttonTv.setText("去打卡");
                }

            } else {
                buttonTv.setVisibility(View.INVISIBLE);
                titleTv.setTextColor(context.getResources().getColor(R.color.c501400));
                eCoinNumberTv.setTextColor(context.getResources().getColor(R.color.a7531b));
            }
        }


        @Override
        public void onClick(View v) {
            // The action is chosen by the button's current label
            TextView textView = (TextView) v;
            // The invitation-code label from position 1 matches neither branch, so tapping it does
            // nothing here. The listener is called without a check, so it must be non-null.
            if ("去分享".equals(textView.getText().toString())) {
                listener.onShareClick();
            } else if ("去打卡".equals(textView.getText().toString())) {
                listener.onCheckInClick();
            }
        }
    }

    /**
     * Receives the share and check-in taps; it is passed in through the constructor.
     */
    public interface ECoinButtonListener {
        void onShareClick();

        void onCheckInClick();
    }
}
