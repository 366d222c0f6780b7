/*
 * Runs the group-purchase screen: it loads the group offer, shows prices and partner state, and
 * drives either a WeChat payment or a WeChat share. Each onResume reloads the offer through
 * payService and stores it in groupGoods. The main button branches on that status: 0 creates an
 * order, then fetches WeChat pay parameters and sends a PayReq. Any other status starts deleting
 * the stored WeChat authorization, immediately fetches the WeChat user info, registers the
 * returned id with the server, and on a server status of 0 shares a group link. Network callbacks
 * check isActive() before touching the UI.
 */
package com.syvarix.project.a3ewordandroid.word.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.word.pay.api.WordPayApi;
import com.syvarix.project.a3ewordandroid.word.pay.bean.GroupGoodsBean;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.myspace.bean.WeiXinPayBean;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.XmlCharUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyGroupActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_group_left)
    ImageView ivGroupLeft;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_group_right)
    ImageView ivGroupRight;
    @BindView(R.id.tv_extend)
    TextView tvExtend;
    @BindView(R.id.tv_origin)
    TextView tvOrigin;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_des)
    TextView tvCardDes;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.btn_save_money)
    Button btnSaveMoney;
    /**
     * Latest offer from the server; the button does nothing until the first load succeeds.
     */
    private GroupGoodsBean groupGoods;
    /**
     * Used only to load the offer; orders and share registration go through groupPayService, a
     * separately created instance of the same interface.
     */
    private WordPayApi payService;
    private IWXAPI wxApi;

    private MySpaceService mySpaceService;
    private WordPayApi groupPayService;

    @Override
    public int getLayoutId() {
        return R.layout.pay_group_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payService = RetrofitClient.getInstance().createService(WordPayApi.class);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mySpaceService = RetrofitClient.getInstance().createService(MySpaceService.class);
        groupPayService = RetrofitClient.getInstance().createService(WordPayApi.class);
        setupTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any progress dialog still showing when the screen comes back to the front, for
        // example after leaving for WeChat.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The offer is reloaded on every resume, so a changed status or a new partner image shows
        // up after returning.
        loadGroupGoods();
    }

    private void loadGroupGoods() {
        payService.getGroupGoods().enqueue(new com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback<GroupGoodsBean>() {
            @Override
            public void onSuccess(GroupGoodsBean data) {
                // A null body or an error leaves the screen and groupGoods unchanged.
                if (data != null) {
                    showGroupGoods(data);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void setupTitle() {
        tvTitle.setText("拼团");
    }

    @OnClick({R.id.iv_back, R.id.btn_save_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save_money:
                if (groupGoods != null) {
                    // Status 0 means the offer can still be bought; any other value switches the
                    // button to the invite-and-share flow.
                    if (groupGoods.getStatus() == 0) {
                        createGroupOrder(groupGoods.getGoodsCode());
                    } else {
                        // The revoke is started and the user-info request follows right away,
                        // without waiting for the revoke callback.
                        revokeAuthorization(SHARE_MEDIA.WEIXIN);
                        fetchWeiXinUserInfo(this, SHARE_MEDIA.WEIXIN);
                    }
                }

                break;
        }
    }

    public void showGroupGoods(GroupGoodsBean data) {
        int status = data.getStatus();
        this.groupGoods = data;
        ImageLoader.loadAvatarCircular(UserCache.getUserInfo().getHeaderImg() ,ivGroupLeft);
        // Unlike the extended and original prices, the current price has no currency sign
        // prefixed.
        tvCurrent.setText(""+data.getCurrentPrice());
        tvExtend.setText("￥"+data.getExtendPrice());
        tvOrigin.setText("￥"+data.getOriginPrice());
        tvCardType.setText(data.getGoodsName());
        tvCardDes.setText(data.getGoodsDesc());
        if (status == 0){
            // goodsIntro must contain a '/', since both halves are read: "A/B" shows A as plain
            // text followed by B in orange and enlarged.
            String[] split = data.getGoodsIntro().split("/");
            tvDes.setText(Html.fromHtml(split[0] + "<font color='#ff6b00'> <big>"+split[1] +"</big>"));
            btnSaveMoney.setText("点我省钱");
        }else {
            tvDes.setText("");
            btnSaveMoney.setText("召集伙伴,排行榜上见");
        }

        // A null or empty image URL means no partner image yet, so the right slot shows the
        // default icon.
        if (data.getImageUrl() == null || data.getImageUrl().equals("")){
            ivGroupRight.setBackgroundResource(R.drawable.default_icon);
        }else {
            ImageLoader.loadAvatarCircular(data.getImageUrl() , ivGroupRight);
            // A partner image replaces whatever text the status branch put in tvDes.
            tvDes.setText("团购已经成功");
        }

    }

    private void createGroupOrder(String goodsCode) {
        // The dialog is dismissed in both callbacks, but only while isActive() is true.
        showProgressDialog();
        // The 2 is passed to createOrder as its second argument; on success the returned string is
        // used as the order number for the pay request.
        groupPayService.createOrder(goodsCode, 2).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isActive()) {
                    dismissProgressDialog();
                    requestWeiXinPay(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (isActive()) {
                    dismissProgressDialog();
                    ToastUtils.showToast(BuyGroupActivity.this, msg);
                }
            }
        });
    }

    private void requestWeiXinPay(String mOrderNo) {
        // Asks the server for the WeChat pay parameters of this order; the second argument is a
        // fixed string.
        mySpaceService.getWeiXinPay(mOrderNo, "abc").enqueue(new HttpCallback<WeiXinPayBean>() {
            @Override
            public void onSuccess(WeiXinPayBean data) {
                if (isActive()) {
                    // The install check happens only after the server has returned the pay
                    // parameters.
                    if (!wxApi.isWXAppInstalled()) {
                        Toast.makeText(BuyGroupActivity.this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                    } else if (data == null) {
                        ToastUtils.showToast(BuyGroupActivity.this, "数据错误，请重试");
                    } else {
                        // Copies the server-signed fields into the pay request; sign must match
                        // the other fields as the server signed them.
                        PayReq req = new PayReq();
                        req.appId = data.appid;
                        req.nonceStr = data.noncestr;
                        req.prepayId = data.prepayid;
                        req.partnerId = data.partnerid;
                        req.timeStamp = data.timestamp;
                        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                        // payment.
                        req.packageValue = "Sign=WXPay";
                        req.extData = "app data";

                        //数字签名
                        req.sign = data.sign;

                        //支付之前先调用IWXAPI.registerApp将应用注册到微信
                        wxApi.registerApp("YOUR_WECHAT_APP_ID");
                        //调用微信支付sdk支付方法
                        boolean aBoolean = wxApi.sendReq(req);
                        LogUtils.log("LOG", "支付结果：" + aBoolean);
                        if (aBoolean) {
                            // sendReq returning true only means the request was handed to WeChat,
                            // not that payment succeeded; only then is the stored "goodsType"
                            // cleared.
                            PreferencesUtils.putString("goodsType", "");
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (isActive()) {
                    ToastUtils.showToast(BuyGroupActivity.this, msg);
                }
            }
        });
    }

    public void shareGroup(String uid) {
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);

        // The shared page identifies the group by the id passed in, which the flow below supplies
        // as the current user's id.
        UMWeb web = new UMWeb("https://share.example/wechat/dist/wordshare/html/groupBooking.html?dataId=" + uid);
        web.setTitle("朋友@朕，这里学单词更省时");//标题
        web.setThumb(image);//缩略图
        web.setDescription("单词学习不靠啃，科学合理最有效");//描述


        // All share callbacks are empty, so the screen stays open whatever the outcome.
        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();

    }

    private void revokeAuthorization(SHARE_MEDIA share_media) {
        // Every callback of the deletion only logs; its result does not affect the flow.
        UMShareAPI.get(this).deleteOauth(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.logDebug("onStart", "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.logDebug("onComplete", "onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.logDebug("onError", "onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.logDebug("onCancel", "onCancel");
            }
        });
    }

    public void fetchWeiXinUserInfo(final Activity context, SHARE_MEDIA mediaEnum) {
        // The progress dialog shown in onStart is dismissed in onComplete, onError and onCancel.
        UMShareAPI.get(context).getPlatformInfo(context, mediaEnum, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgressDialog();
                LogUtils.logDebug("onStart", "onStart授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                // The value under "uid" is the one sent to the server and used as the success
                // check; the one under "openid" is only logged.
                String openid = data.get("uid");
                String UID = data.get("openid");
                String UnionID = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                // The nickname is passed through XmlCharUtils.removeInvalidChars before it is
                // logged.
                String NickName = XmlCharUtils.removeInvalidChars(data.get("name"));
                String iconurl = data.get("iconurl");
                String sex = data.get("gender");
                LogUtils.logDebug("onComplete", "openid: " + UID);
                LogUtils.logDebug("onComplete", "unionid: " + UnionID);
                // Tokens are logged only as present or null, never their values.
                LogUtils.logDebug("onComplete", "access_token: " + (access_token != null ? "***" : "null"));
                LogUtils.logDebug("onComplete", "refresh_token: " + (refresh_token != null ? "***" : "null"));
                LogUtils.logDebug("onComplete", "expires_in: " + expires_in);
                LogUtils.logDebug("onComplete", "uid: " + openid);
                LogUtils.logDebug("onComplete", "name: " + NickName);
                LogUtils.logDebug("onComplete", "gender: " + sex);
                LogUtils.logDebug("onComplete", "iconurl: " + iconurl);

                // With no "uid" in the result the user sees no toast and nothing is registered or
                // shared.
                if (openid != null) {
                    ToastUtils.showSuccessToast(context, "授权成功");
                    // Registering the id is asynchronous; the share opens only if the server body
                    // exists and reports status 0, and a network failure is ignored.
                    groupPayService.addGroupShareInfo(openid).enqueue(new Callback<HttpResponse>() {
                        @Override
                        public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                            if (response.body() != null && response.body().status == 0){
                                shareGroup(UserCache.getUserInfo().getUserId()+"");
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse> call, Throwable t) {

                        }
                    });
                }

                // Runs right after the request is queued, so the dialog closes before the server
                // answers.
                dismissProgressDialog();
            }

            @Override
            public void onError(SHARE_MEDIA sharemedia, int action, Throwable throwable) {
                LogUtils.logDebug("onError", "onError: 授权失败");
                // A failed authorization only logs; unlike a cancel it shows the user nothing.
                dismissProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA sharemedia, int action) {
                Toast.makeText(context, "授权取消", Toast.LENGTH_LONG).show();
                LogUtils.logDebug("onCancel", "onError: 授权取消");
                dismissProgressDialog();
            }
        });
    }
}
