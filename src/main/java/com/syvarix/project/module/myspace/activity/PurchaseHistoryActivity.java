/*
 * Shows the user's order history in a RecyclerView, loaded from MySpaceService for the tab picked
 * in a RadioGroup, and lets each row be paid or deleted. onCreate sets up the views, the two
 * service instances and the WeChat API, then checks the word tab, and the tab listener starts the
 * first load. Each successful load builds a new adapter and attaches the pay/delete listener to it
 * through setAdapterListener. The historyType field, set by the tab listener, decides in onGoPay
 * whether payment runs through WeChat here or through MyOrderActivity. Deleting removes the row
 * from purchaseHistoryList and refreshes the current adapter.
 */
package com.syvarix.project.module.myspace.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.module.myspace.adapter.PurchaseHistoryAdapter;
import com.syvarix.project.module.myspace.bean.PurchaseHistoryBean;
import com.syvarix.project.module.myspace.bean.WeiXinPayBean;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistoryActivity extends BaseSpaceActivity {

    /**
     * Used both to create wxApi and in registerApp before each payment request is sent.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.rg_type)
    RadioGroup rgType;

    /**
     * Holds the rows from the last successful load. It is null while a tab load is pending, and
     * deleteOrder removes rows from it.
     */
    private List<PurchaseHistoryBean> purchaseHistoryList;
    private MySpaceService service;
    private PurchaseHistoryAdapter adapter;
    /**
     * Set to 1 by the word tab and 2 by the magic tab. onGoPay reads it to pick the payment path.
     */
    private int historyType;
    /**
     * A separate service instance that only startWeChatPay uses.
     */
    private MySpaceService payService;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gives the list an empty adapter until the first response arrives. No listener is
        // attached because it has no rows.
        recyclerView.setAdapter(new PurchaseHistoryAdapter(this, new ArrayList<PurchaseHistoryBean>(), 2));

        service = RetrofitClient.getInstance().createService(MySpaceService.class);
        payService = RetrofitClient.getInstance().createService(MySpaceService.class);

        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);

        // Each tab change sets historyType, swaps the group background and reloads. The magic tab
        // sets historyType 2 and queries type 1, and the word tab sets historyType 1 and queries
        // type 2.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_magic:
                        historyType = 2;
                        rgType.setBackgroundResource(R.drawable.rb_magic_bg);
                        loadHistoryByType(1);
                        break;
                    case R.id.rb_word:
                        historyType = 1;
                        rgType.setBackgroundResource(R.drawable.rb_word_bg);
                        loadHistoryByType(2);
                        break;
                }
            }
        });

        // This runs after the listener is attached, so the selection change starts the initial
        // load.
        rgType.check(R.id.rb_word);

    }

    /**
     * val is sent as the second query argument, after a fixed 2, and is also passed to the
     * adapter.
     */
    private void loadHistoryByType(final int val) {
        showProgressDialog();
        // Cleared first so that a failed load shows the empty-state view, because onError tests
        // this field. That holds unless another response sets it in between.
        purchaseHistoryList = null;
        service.getPurchaseHistory(2, val).enqueue(new HttpCallback<List<PurchaseHistoryBean>>() {
            @Override
            public void onSuccess(List<PurchaseHistoryBean> purchaseHistoryBeans) {
                if (isActive()) {
                    dismissProgressDialog();
                    purchaseHistoryList = purchaseHistoryBeans;
                    // A new adapter is built for each response, so the listener has to be attached
                    // again below.
                    adapter = new PurchaseHistoryAdapter(PurchaseHistoryActivity.this, purchaseHistoryList, val);
                    recyclerView.setAdapter(adapter);
                    // A null and an empty result both show the no-data layout. INVISIBLE still
                    // keeps its space in the layout.
                    if (purchaseHistoryList == null || purchaseHistoryList.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.INVISIBLE);
                    }
                    setAdapterListener();
                }

            }

            @Override
            public void onError(String error) {
                if (isActive()) {
                    dismissProgressDialog();
                    if (purchaseHistoryList == null || purchaseHistoryList.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.INVISIBLE);
                    }
                    ToastUtils.showToast(PurchaseHistoryActivity.this, error);
                }
            }
        });
    }

    /**
     * Loads with no arguments and a fixed adapter type of 2. It sets no empty-state view, and on
     * error it only dismisses the dialog. It also replaces the service field.
     */
    private void loadPurchaseHistory() {
        showProgressDialog();
        service = RetrofitClient.getInstance().createService(MySpaceService.class);
        service.getPurchaseHistory().enqueue(new HttpCallback<List<PurchaseHistoryBean>>() {
            @Override
            public void onSuccess(List<PurchaseHistoryBean> purchaseHistoryBeans) {
                if (isActive()) {
                    dismissProgressDialog();
                    purchaseHistoryList = purchaseHistoryBeans;
                    adapter = new PurchaseHistoryAdapter(PurchaseHistoryActivity.this, purchaseHistoryList, 2);
                    recyclerView.setAdapter(adapter);
                    setAdapterListener();
                }

            }

            @Override
            public void onError(String error) {
                if (isActive()) {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Attaches to whatever the adapter field holds, so it must run after that field is assigned.
     */
    private void setAdapterListener() {
        adapter.setListener(new PurchaseHistoryAdapter.PurchaseActionListener() {
            @Override
            public void onGoPay(PurchaseHistoryBean bean) {
                // Type 1 (word tab) pays through WeChat directly. Any other value opens
                // MyOrderActivity with the order number, price and 1.
                if (historyType == 1) {
                    startWeChatPay(bean.orderNumber);
                } else {
                    MyOrderActivity.startWithOrder(PurchaseHistoryActivity.this, bean.orderNumber, bean.orderPrice, 1);
                }
            }

            @Override
            public void onDelete(PurchaseHistoryBean bean) {
                deleteOrder(bean);
            }
        });

    }

    private void deleteOrder(final PurchaseHistoryBean history) {

        // orderId is sent as a string. On success the same bean instance is removed from the list
        // before the adapter is notified.
        service.deleteOrder(String.valueOf(history.orderId)).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isActive()) {
                    purchaseHistoryList.remove(history);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(PurchaseHistoryActivity.this, "删除成功");
                }
            }

            @Override
            public void onError(String error) {
                if (isActive()) {
                    ToastUtils.showToast(PurchaseHistoryActivity.this, error);
                }
            }
        });

    }

    @OnClick(R.id.close_image)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected String getPageTitle() {
        return "历史订单";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_history;
    }

    private void startWeChatPay(String orderNum) {
        // Asks the server for prepay parameters for the order, with the fixed second argument
        // "abc".
        payService.getWeiXinPay(orderNum, "abc").enqueue(new HttpCallback<WeiXinPayBean>() {
            @Override
            public void onSuccess(WeiXinPayBean weiXinPayBean) {
                if (isActive()) {
                    // The install check runs only after the server answers. Returning here leaves
                    // the activity open.
                    if (!wxApi.isWXAppInstalled()) {
                        Toast.makeText(PurchaseHistoryActivity.this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (weiXinPayBean == null) {
                        ToastUtils.showToast(PurchaseHistoryActivity.this, "数据错误，请重试");
                        return;
                    }
                    PayReq request = new PayReq();
                    request.appId = weiXinPayBean.appid;
                    request.nonceStr = weiXinPayBean.noncestr;
                    request.prepayId = weiXinPayBean.prepayid;
                    request.partnerId = weiXinPayBean.partnerid;
                    request.timeStamp = weiXinPayBean.timestamp;
                    // This fixed package value is what WeChat app payment expects.
                    request.packageValue = "Sign=WXPay";
                    request.extData = "app data";
                    request.sign = weiXinPayBean.sign;
                    wxApi.registerApp(WX_APP_ID);
                    // The boolean says only whether the request was handed to WeChat, not whether
                    // the payment succeeded.
                    boolean state = wxApi.sendReq(request);
                    LogUtils.log("LOG", "支付结果：" + state);
                    if (state) {
                        // goodsType is stored as "word" only when dispatch succeeded. The activity
                        // finishes either way.
                        PreferencesUtils.putString("goodsType", "word");
                    }
                    finish();

                }
            }

            @Override
            public void onError(String error) {
                if (isActive()) {
                    ToastUtils.showToast(PurchaseHistoryActivity.this, error);
                }
            }
        });
    }

}
