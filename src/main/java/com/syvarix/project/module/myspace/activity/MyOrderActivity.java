/*
 * Runs the order and payment screen in two modes chosen by the "type" extra. In goods mode it
 * totals the passed GoodsBean list, shows the price and asks the server for a new order id. In
 * order mode it shows the passed id and price and fetches the order's goods into the same list the
 * adapter displays. The pay icons keep one highlighted selection mirrored in payType. The pay
 * button then requests either an Alipay order string, paid on a worker thread and reported through
 * payHandler, or WeChat pay parameters handed to the WeChat SDK.
 */
package com.syvarix.project.module.myspace.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.module.myspace.adapter.MyOrderAdapter;
import com.syvarix.project.module.myspace.bean.AliPayResultBean;
import com.syvarix.project.module.myspace.bean.OrderListDetail;
import com.syvarix.project.module.myspace.bean.WeiXinPayBean;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.GsonProvider;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderActivity extends BaseSpaceActivity {

    /**
     * Value stored in payType when the WeChat icon is selected; the Alipay branch uses the literal
     * 0 instead.
     */
    private static final int PAY_TYPE_WEIXIN = 1;
    /**
     * Values of the "type" extra: TYPE_GOODS builds a new order from a goods list, and TYPE_ORDER
     * reopens an existing order by its id.
     */
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_ORDER = 1;
    @BindView(R.id.total_price_text)
    TextView totalPriceText;
    @BindView(R.id.order_number_text)
    TextView orderNumberText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ali_pay)
    ImageView aliPayImage;
    @BindView(R.id.weixin_pay)
    ImageView weixinPayImage;
    /**
     * Icon currently drawn with the highlight background; onViewClicked compares against it to
     * ignore a repeated choice and to clear the old highlight.
     */
    private ImageView selectedPayImage;
    /**
     * Goods shown by the adapter. The adapter holds this same list, so loadOrderDetail refills it
     * in place rather than replacing it.
     */
    private List<GoodsBean> goodsList;
    private MyOrderAdapter adapter;
    /**
     * Starts at 0, matching the Alipay icon highlighted in onCreate, so paying without touching an
     * icon uses Alipay.
     */
    private int payType;//0:支付宝 1:微信
    private int type;
    /**
     * Order id sent by both pay requests. In order mode it comes from the intent; in goods mode it
     * stays null until the create-order call succeeds.
     */
    private String orderId;
    private IWXAPI wxApi;
    private MySpaceService spaceService;

    /**
     * Starts the screen in goods mode. The list is cast to Serializable for the bundle, so it must
     * be a serializable implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static void startWithGoods(Context context, List<GoodsBean> data, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        bundle.putInt("type", type);
        IntentUtils.startActivity(context, MyOrderActivity.class, bundle);
    }

    /**
     * Starts the screen for an existing order. totalPrice is shown as given with "元" appended, and
     * it is not recomputed.
     */
    public static void startWithOrder(Context context, String orderCode, String totalPrice, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderCode);
        bundle.putString("totalPrice", totalPrice);
        bundle.putInt("type", type);
        IntentUtils.startActivity(context, MyOrderActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" extra reads as 0, which is TYPE_GOODS.
        type = getIntent().getIntExtra("type", 0);
        spaceService = RetrofitClient.getInstance().createService(MySpaceService.class);
        if (type == TYPE_GOODS) {//按商品列表创建订单
            goodsList = (List<GoodsBean>) getIntent().getSerializableExtra("data");
            // An empty or missing list returns before anything below runs, so in that case no
            // adapter, WeChat API or default highlight is set up.
            if (goodsList == null || goodsList.size() == 0) return;
            createOrder();
        } else {//按订单id加载订单详情
            orderId = getIntent().getStringExtra("orderId");
            totalPriceText.setText(getIntent().getStringExtra("totalPrice") + "元");
            if (TextUtils.isEmpty(orderId)) return;
            orderNumberText.setText(orderId);
            // The list must exist before the adapter is built below, because the adapter and the
            // detail callback share this instance.
            goodsList = new ArrayList<>();
            // The request is asynchronous, so the adapter below is created before the result
            // arrives; the success callback then clears and refills goodsList and notifies the
            // adapter.
            loadOrderDetail();
        }
        // Held for requestWeiXinPay, which checks through it that WeChat is installed and sends
        // the pay request.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOrderAdapter(this, goodsList);
        recyclerView.setAdapter(adapter);
        // Alipay is the initial selection; this must agree with payType's default of 0.
        selectedPayImage = aliPayImage;
        selectedPayImage.setBackgroundResource(R.drawable.letter_repeat_rectangle_bg);
    }

    /**
     * Totals the goods, shows the price, and asks the server for an order id for the comma-joined
     * goods codes, sent along with the constant 2.
     */
    private void createOrder() {
        showProgressDialog();
        StringBuilder goodsCodeBuilder = new StringBuilder();
        double originalPrice = 0;
        double currentPrice = 0;
        int size = goodsList.size();
        for (int i = 0; i < size; i++) {
            GoodsBean goodsBean = goodsList.get(i);
            originalPrice += goodsBean.getOriginalPrice();
            currentPrice += goodsBean.getCurrentPrice();
            if (i < size) goodsCodeBuilder.append(goodsBean.getGoodsCode()).append(",");
            else goodsCodeBuilder.append(goodsBean.getGoodsCode());
        }
        // Exactly five goods replaces the summed current prices with 70% of the summed original
        // prices. For five goods at an original 20 each, the total becomes 100 × 0.7 = 70, shown
        // as "70.00元". Any other count keeps the current-price sum.
        if (goodsList.size() == 5) {//打7折
            currentPrice = originalPrice * 0.7;
        }
        SpannableString priceBuilder = new SpannableString(String.format("%.2f", currentPrice) + "元");
        // The colour span covers every character except the last, so the number is coloured and
        // the trailing "元" keeps the default colour.
        priceBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.f58100)), 0, priceBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        totalPriceText.setText(priceBuilder);

        // The progress dialog opened above is dismissed in both callbacks. The isActive guard
        // skips all view work once the screen is gone.
        spaceService.createOrderId(goodsCodeBuilder.toString(), 2).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!isActive()) return;
                dismissProgressDialog();
                // Only from this point can the goods-mode pay requests send a real order id.
                orderId = data;
                orderNumberText.setText(orderId);
            }

            @Override
            public void onError(String errorMsg) {
                if (!isActive()) return;
                dismissProgressDialog();
                ToastUtils.showToast(MyOrderActivity.this, errorMsg);
            }
        });

    }

    /**
     * Sends the goods codes as a JSON array body, e.g. ["A01","B02"], instead of a comma-joined
     * string, and applies its own five-item discount.
     */
    private void createOrderFromCart() {
        showProgressDialog();
        double currentPrice = 0;
        List<String> goodsCodeList = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBean goodsBean = goodsList.get(i);
            currentPrice += goodsBean.getCurrentPrice();
            goodsCodeList.add(goodsBean.getGoodsCode());
        }
        // Exactly five goods multiplies the current-price sum by 0.8, so 50 becomes 40.0. Unlike
        // createOrder, the base is the current prices and the number is not formatted to two
        // decimals.
        if (goodsList.size() == 5) {//打8折
            currentPrice *= 0.8;
        }
        SpannableString priceBuilder = new SpannableString(currentPrice + "元");
        priceBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.f58100)), 0, priceBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        totalPriceText.setText(priceBuilder);
        LogUtils.logDebug("LOG", GsonProvider.getGson().toJson(goodsCodeList));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getGson().toJson(goodsCodeList));
        spaceService.createOrderId(body).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.logDebug("LOG", data);
                if (!isActive()) return;
                dismissProgressDialog();
                if (!isActive()) return;
                orderId = data;
                orderNumberText.setText(orderId);
            }

            @Override
            public void onError(String errorMsg) {
                if (!isActive()) return;
                dismissProgressDialog();
                ToastUtils.showToast(MyOrderActivity.this, errorMsg);
            }
        });
    }

    /**
     * Fetches the goods of the order in orderId. onCreate has already given the adapter the list
     * that this fills.
     */
    private void loadOrderDetail() {
        showProgressDialog();
        spaceService.getOrderDetail(orderId).enqueue(new HttpCallback<OrderListDetail>() {
            @Override
            public void onSuccess(OrderListDetail data) {
                if (!isActive()) return;
                dismissProgressDialog();
                // Clearing and then adding keeps the list instance the adapter holds, so
                // notifyDataSetChanged is enough to redraw.
                goodsList.clear();
                goodsList.addAll(data.goodsNamesList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
                if (!isActive()) return;
                dismissProgressDialog();
                ToastUtils.showToast(MyOrderActivity.this, errorMsg);
            }
        });
    }

    /**
     * One handler serves all four clickable ids. Tapping the method already selected returns
     * early. Otherwise the old highlight is cleared to transparent and the new one is drawn.
     */
    @OnClick({R.id.ali_pay, R.id.weixin_pay, R.id.close_image, R.id.go_pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ali_pay://支付宝
                if (selectedPayImage == aliPayImage) return;
                selectedPayImage.setBackgroundColor(Color.TRANSPARENT);
                aliPayImage.setBackgroundResource(R.drawable.letter_repeat_rectangle_bg);
                selectedPayImage = aliPayImage;
                payType = 0;
                break;
            case R.id.weixin_pay://微信
                if (selectedPayImage == weixinPayImage) return;
                selectedPayImage.setBackgroundColor(Color.TRANSPARENT);
                weixinPayImage.setBackgroundResource(R.drawable.letter_repeat_rectangle_bg);
                selectedPayImage = weixinPayImage;
                payType = PAY_TYPE_WEIXIN;
                break;
            // Dispatches on payType: 0 requests Alipay, and every other value requests WeChat pay.
            case R.id.go_pay_btn://去付款
                if (payType == 0) {//支付宝
                    requestAliPay();
                } else {//微信
                    requestWeiXinPay();
                }
                break;
            case R.id.close_image:
                finish();
                break;
        }
    }

    /**
     * Asks the server for an Alipay order string for orderId, runs the Alipay SDK payment with it,
     * and delivers the result map to payHandler.
     */
    private void requestAliPay() {
        spaceService.getAliPay(orderId).enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                if (response == null || response.body() == null) {
                    ToastUtils.showToast(MyOrderActivity.this, "请求错误，请重试");
                    return;
                }
                try {
                    // The body can be read only once. Reading it may throw IOException, which is
                    // caught below and only printed.
                    final String result = response.body().string();
                    if (result != null) {
                        // PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new
                        // thread. The map it returns is posted to payHandler with what = 1, so the
                        // toast is shown on the main thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MyOrderActivity.this);
                                Map<String, String> map = alipay.payV2(result, true);
                                LogUtils.logDebug("LOG", map.toString());
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = map;
                                payHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtils.showToast(MyOrderActivity.this, "请求错误，请重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_order_activity;
    }

    /**
     * Requests WeChat pay parameters for orderId with the literal "abc", then copies them into a
     * PayReq and hands it to the WeChat app.
     */
    private void requestWeiXinPay() {
        spaceService.getWeiXinPay(orderId, "abc").enqueue(new HttpCallback<WeiXinPayBean>() {
            @Override
            public void onSuccess(WeiXinPayBean data) {
                if (!isActive()) {
                    return;
                }
                // The installed check runs before the data check, so a missing WeChat app is
                // reported even when the server reply is empty.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(MyOrderActivity.this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data == null) {
                    ToastUtils.showToast(MyOrderActivity.this, "数据错误，请重试");
                    return;
                }
                PayReq request = new PayReq();
                request.appId = data.appid;
                request.nonceStr = data.noncestr;
                request.prepayId = data.prepayid;
                request.partnerId = data.partnerid;
                request.timeStamp = data.timestamp;
                // "Sign=WXPay" is the fixed package value the WeChat pay SDK expects for app
                // payments.
                request.packageValue = "Sign=WXPay";
                request.extData = "app data";
                request.sign = data.sign;
                // The app is registered with WeChat just before sending, so sendReq does not
                // depend on an earlier registration.
                wxApi.registerApp("YOUR_WX_APP_ID");
                // sendReq reports only whether the request was handed to WeChat, not whether
                // payment succeeded. The screen closes right after in either case.
                boolean result = wxApi.sendReq(request);
                LogUtils.logDebug("LOG", "支付结果：" + result);
                finish();

            }

            @Override
            public void onError(String errorMsg) {
                if (!isActive()) {
                    return;
                }
                ToastUtils.showToast(MyOrderActivity.this, errorMsg);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //支付宝支付结果
                    AliPayResultBean payResult = new AliPayResultBean((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MyOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(MyOrderActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.equals(resultStatus, "4000")) {//没有安装支付宝
                                Toast.makeText(MyOrderActivity.this, "请安装支付宝!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected String getPageTitle() {
        return "我的订单";
    }

}
