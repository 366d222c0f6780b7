/*
 * Shows a purchase cart with two modes picked by a radio group: a module cart whose items all
 * start checked and are charged 0.7 of their original total while every item stays checked, and a
 * product cart whose first item starts checked. Both modes share selectedGoods, which each mode
 * switch clears and refills from that mode's network request. The module pay button checks each
 * item's buy status and hands the selection to MyOrderActivity. The product pay area creates an
 * order from the goods codes, fetches WeChat payment parameters for it and sends a WeChat payment
 * request.
 */
package com.syvarix.project.module.myspace.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.word.pay.api.WordPayApi;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordGoodsBean;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.module.myspace.adapter.ShoppingCartAdapter;
import com.syvarix.project.module.myspace.adapter.ShoppingWordCartAdapter;
import com.syvarix.project.module.myspace.bean.WeiXinPayBean;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.ShoppingCartDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面
 */
public class ShoppingCartActivity extends BaseSpaceActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.total_price_text)
    TextView totalPriceText;
    @BindView(R.id.discount_price_text)
    TextView discountPriceText;
    @BindView(R.id.amount_payment_text)
    TextView amountPaymentText;
    @BindView(R.id.current_price_text)
    TextView currentPriceText;
    @BindView(R.id.goods_type)
    TextView goodsType;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.magic_pay_layout)
    RelativeLayout magicPayLayout;
    @BindView(R.id.word_pay_ll)
    LinearLayout wordPayLl;
    @BindView(R.id.word_price_btn)
    TextView wordPriceBtn;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.history_order)
    TextView historyOrder;

    private WordPayApi wordPayService;
    private HomeApi homeGoodsService;
    private MySpaceService mySpaceService;

    /**
     * Id of the radio button last handled; it starts at 0, so the first real check always passes
     * the duplicate test in the radio listener.
     */
    private int checkedId;

    //商品列表（全部选中）
    private List<GoodsBean> goodsList;
    //用户勾选的所有商品
    private List<GoodsBean> selectedGoods;

    /**
     * Product-mode goods copied into GoodsBean form; only the first starts checked.
     */
    private List<GoodsBean> wordGoodsList;

    // 选中的商品总额
    private double originalTotal;

    private ShoppingCartAdapter cartAdapter;

    private ShoppingWordCartAdapter wordCartAdapter;

    /**
     * Sum of the current prices of the checked product-mode goods, shown in yuan on wordPriceBtn.
     */
    private double wordTotal;

    private IWXAPI wxApi;

    /**
     * Sum of the current prices of the checked module-mode goods, kept next to originalTotal so
     * the undiscounted amount is ready as soon as one item is unchecked.
     */
    private double currentTotal;


    /**
     * Keeps the module-mode totals in step with each checkbox change: checking adds the item and
     * both its prices, unchecking removes it and subtracts them, so the totals stay right only if
     * each change is reported once.
     */
    private ShoppingCartAdapter.CartActionListener goodsCheckListener = new ShoppingCartAdapter.CartActionListener() {

        @Override
        public void onCheckedChange(GoodsBean goodsBean, boolean isChecked, int status) {
            if (isChecked) {
                selectedGoods.add(goodsBean);
                originalTotal += goodsBean.getOriginalPrice();
                currentTotal += goodsBean.getCurrentPrice();
            } else {
                // remove matches by equals, so the bean reported here must match the one added
                // earlier.
                selectedGoods.remove(goodsBean);
                originalTotal -= goodsBean.getOriginalPrice();
                currentTotal -= goodsBean.getCurrentPrice();
            }

            // Example: originals 100 and 50, currents 80 and 40, both checked, pays 150 * 0.7 =
            // 105.00. Unchecking the second leaves originalTotal 100 and currentTotal 80, so it
            // pays 80.00 with 100.00 struck through.
            if (selectedGoods.size() == goodsList.size()) {
                discountPriceText.setText("七折");
                amountPaymentText.setText("¥" + String.format("%.2f", originalTotal * 0.7D));
                currentPriceText.setText("¥" + String.format("%.2f", originalTotal * 0.7D));
            } else {
                discountPriceText.setText("不打折");
                amountPaymentText.setText("¥" + String.format("%.2f", currentTotal));
                currentPriceText.setText("¥" + String.format("%.2f", currentTotal));
            }
            totalPriceText.setText("¥" + String.format("%.2f", originalTotal));
        }
    };

    /**
     * Adds or subtracts the item's current price on each product-mode checkbox change and shows
     * the new total with two decimals.
     */
    private ShoppingWordCartAdapter.OnItemCheckListener wordCheckListener = new ShoppingWordCartAdapter.OnItemCheckListener() {

        @Override
        public void onItemChecked(GoodsBean goodsBean, boolean isChecked, int position) {
            if (isChecked) {
                selectedGoods.add(goodsBean);
                wordTotal += goodsBean.getCurrentPrice();
            } else {
                selectedGoods.remove(goodsBean);
                wordTotal -= goodsBean.getCurrentPrice();
            }
            wordPriceBtn.setText(String.format("%.2f", wordTotal) + "元");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }


    @Override
    protected String getPageTitle() {
        return "我要购买";
    }

    /**
     * Sets up views and services, then checks the product radio button, which fires the listener
     * and loads the product cart as the first mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Strikes through the original-price total so it reads as the price before discount.
        totalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        selectedGoods = new ArrayList<>();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        homeGoodsService = RetrofitClient.getInstance().createService(HomeApi.class);
        mySpaceService = RetrofitClient.getInstance().createService(MySpaceService.class);
        wordPayService = RetrofitClient.getInstance().createService(WordPayApi.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An empty adapter keeps the list attached to an adapter until the product goods arrive.
        recyclerView.setAdapter(new ShoppingWordCartAdapter(this, new ArrayList<>()));
        historyOrder.setVisibility(View.VISIBLE);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Skips a button that is reported again, so a repeated check neither clears the
                // selection nor fetches again.
                if (ShoppingCartActivity.this.checkedId == checkedId) {
                    return;
                }
                ShoppingCartActivity.this.checkedId = checkedId;
                switch (checkedId) {
                    case R.id.rb_magic:
                        rgType.setBackgroundResource(R.drawable.rb_magic_bg);
                        magicPayLayout.setVisibility(View.VISIBLE);
                        wordPayLl.setVisibility(View.GONE);
                        goodsType.setText("模块");
                        tvUseTime.setText("到期时间");
                        tvStatus.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.GONE);
                        loadMagicCart();
                        break;
                    case R.id.rb_word:
                        rgType.setBackgroundResource(R.drawable.rb_word_bg);
                        magicPayLayout.setVisibility(View.GONE);
                        wordPayLl.setVisibility(View.VISIBLE);
                        goodsType.setText("产品");
                        tvUseTime.setText("有效期");
                        tvStatus.setVisibility(View.GONE);
                        tvTime.setVisibility(View.VISIBLE);
                        loadWordCart();
                        break;
                }
            }
        });
        // Called after the listener is set, so this first check runs loadWordCart.
        rgType.check(R.id.rb_word);
    }

    /**
     * word 买课
     */
    private void loadWordCart() {
        // Starts from an empty selection and a zero total, so goods left from the module mode
        // never reach a product order.
        selectedGoods.clear();
        wordTotal = 0f;
        wordPriceBtn.setText(String.format("%.2f", wordTotal) + "元");
        wordPayService.getExpirationTime().enqueue(new com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback<WordUseStatus>() {
            @Override
            public void onSuccess(WordUseStatus result) {
                // Leaves the validity line blank when the status or its start time is missing;
                // otherwise shows start and expiry as formatted dates joined by a tilde.
                if (result == null || result.getCreateTime() == null) {
                    tvTime.setText("");
                    return;
                }
                tvTime.setText("当前有效期：" + StringUtils.formatDate(Long.valueOf(result.getCreateTime())) + "~" + StringUtils.formatDate(Long.valueOf(result.getExpireTime())));
            }

            @Override
            public void onError(String message) {
            }
        });
        showProgressDialog();
        wordPayService.getGoods().enqueue(new com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback<List<WordGoodsBean>>() {
            @Override
            public void onSuccess(List<WordGoodsBean> wordGoodsBeans) {
                dismissProgressDialog();
                // Each WordGoodsBean is copied into a GoodsBean so the product adapter and the
                // shared selection use one type; the video URL goes into the description field.
                if (wordGoodsBeans != null) {
                    wordGoodsList = new ArrayList<>();
                    for (int i = 0; i < wordGoodsBeans.size(); i++) {
                        WordGoodsBean wordGoods = wordGoodsBeans.get(i);
                        GoodsBean goodsBean = new GoodsBean();
                        goodsBean.setGoodsName(wordGoods.getGoodsName());
                        goodsBean.setGoodsDemoUrl(wordGoods.getGoodsImageUrl());
                        goodsBean.setGoodsDesc(wordGoods.getGoodsVideoUrl());
                        goodsBean.setCurrentPrice(wordGoods.getCurrentPrice());
                        goodsBean.setOriginalPrice(wordGoods.getOriginalPrice());
                        goodsBean.setGoodsCode(wordGoods.getGoodsCode());
                        goodsBean.setAuthTime(wordGoods.getAuthTime());
                        // Only the first item starts checked, matching the single entry added to
                        // selectedGoods below.
                        if (i == 0) {
                            goodsBean.setCheck(true);
                        } else {
                            goodsBean.setCheck(false);
                        }
                        wordGoodsList.add(goodsBean);
                    }
                    wordCartAdapter = new ShoppingWordCartAdapter(ShoppingCartActivity.this, wordGoodsList);
                    wordCartAdapter.setItemCheckListener(wordCheckListener);
                    recyclerView.setAdapter(wordCartAdapter);
                    // With a non-empty list the first item becomes the default selection and its
                    // current price the starting total; an empty list leaves the total at 0.00.
                    if (wordGoodsList.size() != 0) {
                        selectedGoods.add(wordGoodsList.get(0));
                        for (int i = 0; i < selectedGoods.size(); i++) {
                            wordTotal += selectedGoods.get(i).getCurrentPrice();
                        }
                        wordPriceBtn.setText(String.format("%.2f", wordTotal) + "元");
                    }

                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * magic 买课
     */
    private void loadMagicCart() {
        // Resets the selection and both totals before the fetch, so sums from an earlier load or
        // from the product mode are not carried over.
        selectedGoods.clear();
        currentTotal = 0f;
        originalTotal = 0f;
        showProgressDialog();
        homeGoodsService.getPhonicsGoods().enqueue(new HttpCallback<List<GoodsBean>>() {


            @Override
            public void onSuccess(List<GoodsBean> list) {
                // isActive keeps the callback from touching views after the page is gone.
                if (isActive()) {
                    dismissProgressDialog();
                    // Every item starts checked, so both totals begin as the sums over the whole
                    // list.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(true);
                        originalTotal += list.get(i).getOriginalPrice();
                        currentTotal += list.get(i).getCurrentPrice();
                    }
                    selectedGoods.addAll(list);
                    goodsList = list;
                    cartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, goodsList, 2);
                    recyclerView.setAdapter(cartAdapter);
                    cartAdapter.setListener(goodsCheckListener);
                    // Right after loading every item is selected, so this branch is taken and the
                    // amount due is originalTotal * 0.7.
                    if (selectedGoods.size() == goodsList.size()) {
                        discountPriceText.setText("八二折");
                        amountPaymentText.setText("¥" + String.format("%.2f", originalTotal * 0.7D));
                        currentPriceText.setText("¥" + String.format("%.2f", originalTotal * 0.7D));
                    } else {
                        discountPriceText.setText("不打折");
                        amountPaymentText.setText("¥" + String.format("%.2f", currentTotal));
                        currentPriceText.setText("¥" + String.format("%.2f", currentTotal));
                    }
                    totalPriceText.setText("¥" + String.format("%.2f", originalTotal));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * One click handler for the close button, module pay button, product pay area and history
     * link, all wired through the binding class.
     */
    @OnClick({R.id.close_image, R.id.go_pay_btn, R.id.word_pay_ll, R.id.history_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_image:
                finish();
                break;
            case R.id.go_pay_btn:
                // An empty selection only shows a toast; otherwise the order page opens at once
                // when validateGoods finds no item with a nonzero buy status, and the status
                // dialog handles the other case.
                if (selectedGoods == null || selectedGoods.size() == 0) {
                    ToastUtils.showToast(this, "请选择商品后再去支付");
                    break;
                }
                if (validateGoods()) {
                    submitOrder();
                }
                break;
            case R.id.word_pay_ll:
                // Product mode pays through WeChat via requestOrder instead of the order page.
                requestOrder(selectedGoods);
                break;
            case R.id.history_order:
                IntentUtils.startActivity(this, PurchaseHistoryActivity.class);
                break;
        }
    }

    private void submitOrder() {
        // Hands the selection to MyOrderActivity with 0 as the extra argument, then closes the
        // cart.
        MyOrderActivity.startWithGoods(this, selectedGoods,0);
        finish();
    }

    /**
     * 查询商品状态
     */
    private boolean validateGoods() {
        // Collects selected goods whose buy status is nonzero. If any exist, a dialog lists them
        // and the method returns false, so the order goes ahead only when the dialog's submit
        // listener calls submitOrder; with all statuses 0 it returns true.
        List<GoodsBean> availableGoods = new ArrayList<>();
        for (int i = 0, size = selectedGoods.size(); i < size; i++) {
            GoodsBean goods = selectedGoods.get(i);
            if (goods.getBuyStatus() != 0) {
                availableGoods.add(goods);
            }
        }
        if (!availableGoods.isEmpty()) {
            new ShoppingCartDialog(this, availableGoods, dialogListener).show();
        }
        return availableGoods.isEmpty();
    }

    /**
     * Lets the user go on to the order page from the status dialog.
     */
    private ShoppingCartDialog.OnSubmitListener dialogListener = new ShoppingCartDialog.OnSubmitListener() {

        @Override
        public void onSubmit() {
            submitOrder();
        }
    };
    private String cachedText = "";

    /**
     * Appends each goods code in list order with no separator, so codes A1 and B2 give A1B2, and
     * sends that string with the fixed value 2 to create an order. The returned string goes to
     * startWxPay; errors show the server message.
     */
    private void requestOrder(List<GoodsBean> orderGoods) {
        showProgressDialog();
        StringBuilder sb = new StringBuilder();
        int goodsCount = orderGoods.size();
        for (int i = 0; i < goodsCount; i++) {
            GoodsBean bean = orderGoods.get(i);
            sb.append(bean.getGoodsCode());
        }
        wordPayService.createOrder(sb.toString(), 2)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (isActive()) {
                            dismissProgressDialog();
                            startWxPay(result);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (isActive()) {
                            dismissProgressDialog();
                            ToastUtils.showToast(ShoppingCartActivity.this, message);
                        }
                    }
                });
    }

    private void startWxPay(String link) {
        // Fetches WeChat payment parameters for the order string. The installed-app check runs
        // before the null check, so a missing WeChat app is reported even when the data is empty.
        mySpaceService.getWeiXinPay(link, "abc").enqueue(new HttpCallback<WeiXinPayBean>() {
            @Override
            public void onSuccess(WeiXinPayBean bean) {
                if (isActive()) {
                    boolean isPaySupported = wxApi.isWXAppInstalled();
                    if (!isPaySupported) {
                        Toast.makeText(ShoppingCartActivity.this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (bean == null) {
                        ToastUtils.showToast(ShoppingCartActivity.this, "数据错误，请重试");
                        return;
                    }
                    // Fills the payment request from the server fields; packageValue takes the
                    // fixed Sign=WXPay value that WeChat app payment expects, and sign must be the
                    // server's signature over these same fields.
                    PayReq req = new PayReq();
                    req.appId = bean.appid;
                    req.nonceStr = bean.noncestr;
                    req.prepayId = bean.prepayid;
                    req.partnerId = bean.partnerid;
                    req.timeStamp = bean.timestamp;
                    req.packageValue = "Sign=WXPay";
                    req.extData = "app data";
                    req.sign = bean.sign;
                    // The app id is registered with the SDK right before the request is sent.
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    boolean sendReq = wxApi.sendReq(req);
                    LogUtils.logVerbose("LOG", "支付结果：" + sendReq);
                    // A sent request stores goodsType as word in preferences; the page closes
                    // whether or not the request was sent.
                    if (sendReq)
                        PreferencesUtils.putString("goodsType", "word");
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                if (isActive()) {
                    ToastUtils.showToast(ShoppingCartActivity.this, message);
                }
            }
        });
    }
}
