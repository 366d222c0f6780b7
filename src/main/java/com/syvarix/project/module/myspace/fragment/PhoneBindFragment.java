/*
 * Shows how the current account signs in and which third-party platform is linked, and lets the
 * user link or unlink one. Each onResume loads the personal info through MySpaceService. A
 * successful load stores it in personalInfo and shows one of three mutually exclusive panels,
 * chosen by platformType and loginName. A click on a platform button either unlinks the linked
 * platform or, when none is linked, clears any stored UMeng authorization, authorizes again and,
 * given a uid, binds that platform. A bind or unbind request that gets a response reloads the
 * info, so the panels are redrawn. A LoadingDialog is shown when authorization starts and
 * dismissed when it fails or when the bind request returns.
 */
package com.syvarix.project.module.myspace.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.activity.ForgetPasswordActivity;
import com.syvarix.project.module.myspace.activity.BindPhoneActivity;
import com.syvarix.project.module.myspace.activity.ChangePhoneActivity;
import com.syvarix.project.module.myspace.bean.PersonalInfoBean;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.XmlCharUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneBindFragment extends BaseFragment {

    @BindView(R.id.other_tv_wechat)
    TextView otherIvWechat;
    @BindView(R.id.other_tv_qq)
    TextView otherIvQq;
    @BindView(R.id.other_tv_weibo)
    TextView otherIvWeibo;
    /**
     * Holds the binding made in onCreateView. onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.tv_weichat)
    TextView tvWeiChat;
    @BindView(R.id.confirm_user_id)
    EditText confirmUserId;
    @BindView(R.id.e_user_id)
    EditText e_user_id;
    /**
     * Created lazily by showLoading, then reused for later loading phases.
     */
    private LoadingDialog loadingDialog;
    private MySpaceService mySpaceService;
    /**
     * Replaced by each successful load. onViewClicked reads uniqueId and authPlatformType from it,
     * so its handlers depend on a load having finished.
     */
    private PersonalInfoBean personalInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means no parent is used to resolve the layout root's params.
        // ButterKnife then fills the @BindView fields from this view.
        View view = inflater.inflate(R.layout.phone_bind_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        mySpaceService = RetrofitClient.getInstance().createService(MySpaceService.class);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, so the panels are redrawn after returning from any activity that
        // onViewClicked starts.
        loadPersonalInfo();
    }

    @BindView(R.id.iv_login_type_icon)
    ImageView ivLoginTypeIcon;
    @BindView(R.id.login_type_name)
    TextView loginTypeName;
    @BindView(R.id.login_type_id)
    TextView loginTypeId;
    @BindView(R.id.other_bind_phone)
    ImageView otherBindPhone;
    @BindView(R.id.other_login_1)
    LinearLayout otherLogin1;
    @BindView(R.id.other_login_2)
    LinearLayout otherLogin2;
    @BindView(R.id.other_login_3)
    LinearLayout otherLogin3;
    @BindView(R.id.other_login_0)
    LinearLayout otherLogin0;
    @BindView(R.id.login_phone)
    RelativeLayout loginPhone;
    @BindView(R.id.login_e)
    RelativeLayout loginE;
    @BindView(R.id.login_other)
    RelativeLayout loginOther;

    private void loadPersonalInfo() {
        mySpaceService.getPersonalInfo().enqueue(new HttpCallback<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean data) {
                // personalInfo is updated even when the view is already gone. Only the panel
                // update is skipped.
                personalInfo = data;
                if (getView() == null) {
                    return;
                }
                String loginName = personalInfo.loginName;
                // platformType "0" takes priority, so that account shows the platform-account
                // panel even when loginName is set. Any other platformType with a non-null
                // loginName shows the phone panel. A null loginName shows the other-login panel.
                if (personalInfo.platformType.equals("0")) {
                    showEUserLogin(data);
                } else if (loginName != null) {
                    showPhoneLogin(data);
                } else {
                    showOtherLogin(data);
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * 其他方式登录
     */
    private void showOtherLogin(PersonalInfoBean info) {
        loginOther.setVisibility(View.VISIBLE);
        loginE.setVisibility(View.INVISIBLE);
        loginPhone.setVisibility(View.INVISIBLE);

        // The nickname, not an id field, is shown after the "ID：" prefix.
        loginTypeId.setText("ID：" + info.nickName);
        // The null is replaced on the shared bean itself (info is personalInfo). The later "0"
        // checks in onViewClicked therefore treat "no platform" and null alike.
        if (info.authPlatformType == null) {
            info.authPlatformType = "0";
        }
        // Each of "1", "2" and "3" hides one row, shows others, and sets the icon and name. "0"
        // and any unknown value leave the rows, icon and name as the layout defines them.
        switch (info.authPlatformType) {
            case "1":
                otherLogin0.setVisibility(View.GONE);
                otherLogin1.setVisibility(View.VISIBLE);
                ivLoginTypeIcon.setBackgroundResource(R.drawable.weixin);
                loginTypeName.setText("微信");

                break;
            case "2":
                otherLogin2.setVisibility(View.GONE);
                otherLogin0.setVisibility(View.VISIBLE);
                otherLogin1.setVisibility(View.VISIBLE);

                ivLoginTypeIcon.setBackgroundResource(R.drawable.qq);
                loginTypeName.setText("QQ");

                break;
            case "3":
                otherLogin3.setVisibility(View.GONE);
                otherLogin0.setVisibility(View.VISIBLE);
                otherLogin1.setVisibility(View.VISIBLE);

                ivLoginTypeIcon.setBackgroundResource(R.drawable.weibo);
                loginTypeName.setText("新浪微博");

                break;
            case "0":
                break;

            default:
                break;
        }

    }

    /**
     * 手机号登录UI
     */
    private void showPhoneLogin(PersonalInfoBean info) {
        loginE.setVisibility(View.INVISIBLE);
        loginPhone.setVisibility(View.VISIBLE);
        loginOther.setVisibility(View.INVISIBLE);

        confirmUserId.setText(info.loginName);
        if (info.authPlatformType == null) {
            info.authPlatformType = "0";
        }
        // "0" makes all three buttons bind_select and clickable. "1", "2" or "3" gives the
        // matching button unbind_select and leaves it the only clickable one, with the others set
        // to no_bind. For example, "2" leaves only tvQq clickable. Unknown values leave the
        // buttons unchanged.
        switch (info.authPlatformType) {
            case "0":
                tvWeiChat.setBackgroundResource(R.drawable.bind_select);
                tvQq.setBackgroundResource(R.drawable.bind_select);
                tvWeibo.setBackgroundResource(R.drawable.bind_select);
                tvWeiChat.setClickable(true);
                tvQq.setClickable(true);
                tvWeibo.setClickable(true);
                break;
            case "1":
                tvWeiChat.setBackgroundResource(R.drawable.unbind_select);
                tvQq.setBackgroundResource(R.drawable.no_bind);
                tvWeibo.setBackgroundResource(R.drawable.no_bind);
                tvWeiChat.setClickable(true);
                tvQq.setClickable(false);
                tvWeibo.setClickable(false);

                break;
            case "2":
                tvQq.setBackgroundResource(R.drawable.unbind_select);
                tvWeiChat.setBackgroundResource(R.drawable.no_bind);
                tvWeibo.setBackgroundResource(R.drawable.no_bind);
                tvWeiChat.setClickable(false);
                tvQq.setClickable(true);
                tvWeibo.setClickable(false);

                break;
            case "3":
                tvWeibo.setBackgroundResource(R.drawable.unbind_select);
                tvQq.setBackgroundResource(R.drawable.no_bind);
                tvWeiChat.setBackgroundResource(R.drawable.no_bind);
                tvWeiChat.setClickable(false);
                tvQq.setClickable(false);
                tvWeibo.setClickable(true);
                break;

            default:
                break;
        }


    }

    /**
     * 本平台账号方式登录
     */
    private void showEUserLogin(PersonalInfoBean info) {
        loginE.setVisibility(View.VISIBLE);
        loginPhone.setVisibility(View.INVISIBLE);
        loginOther.setVisibility(View.INVISIBLE);

        // Only the platform account's login name is shown here. This path does not normalize
        // authPlatformType.
        e_user_id.setText(info.loginName);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. After this, loadPersonalInfo's getView() check
        // makes a late response skip the panel update.
        unbinder.unbind();
    }


    @OnClick({R.id.modify_phone, R.id.tv_qq, R.id.tv_weibo,
            R.id.tv_weichat, R.id.modify_pwd, R.id.other_bind_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_phone:
                Intent intent = new Intent(getActivity(), ChangePhoneActivity.class);
                startActivity(intent);

                break;
            case R.id.modify_pwd:
                Intent intent1 = new Intent(getActivity(), ForgetPasswordActivity.class);
                intent1.putExtra("mType", 3);
                startActivity(intent1);

                break;
            case R.id.other_bind_phone:
                Intent mIntent = new Intent(getActivity(), BindPhoneActivity.class);
                // Passes the account's uniqueId to BindPhoneActivity under the "uid" key.
                mIntent.putExtra("uid", personalInfo.uniqueId);
                startActivity(mIntent);
                break;
            case R.id.tv_qq:
                // If QQ ("2") is linked, it is unlinked with bindType "2". If nothing is linked
                // ("0"), QQ is authorized again. Any other value, including a null that no show
                // method normalized, does nothing. The Weibo and WeChat cases below follow the
                // same pattern with "3" and "1".
                if ("2".equals(personalInfo.authPlatformType)) {
                    unbindOtherPlatform(personalInfo.uniqueId, "2", "2");
                } else if ("0".equals(personalInfo.authPlatformType)) {
                    // deleteAuth's listener only logs, and authorize is called straight away
                    // without waiting for it.
                    deleteAuth(SHARE_MEDIA.QQ);
                    authorize(getActivity(), SHARE_MEDIA.QQ);
                }

                break;
            case R.id.tv_weibo:
                if ("3".equals(personalInfo.authPlatformType))
                    unbindOtherPlatform(personalInfo.uniqueId, "3", "2");
                else if ("0".equals(personalInfo.authPlatformType)) {
                    deleteAuth(SHARE_MEDIA.SINA);
                    authorize(getActivity(), SHARE_MEDIA.SINA);
                }

                break;
            case R.id.tv_weichat:
                if ("1".equals(personalInfo.authPlatformType)) {
                    unbindOtherPlatform(personalInfo.uniqueId, "1", "2");
                } else if ("0".equals(personalInfo.authPlatformType)) {
                    deleteAuth(SHARE_MEDIA.WEIXIN);
                    authorize(getActivity(), SHARE_MEDIA.WEIXIN);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Called from authorize only after a uid is received, with bindType "1". Both the response and
     * the failure path dismiss the dialog that authorize's onStart opened. Only a response
     * triggers a reload.
     */
    private void bindOtherPlatform(String uid, String platformType, String bindType) {
        mySpaceService.bindOtherPlatform(uid, platformType, bindType).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                // Retrofit gives a null body for non-2xx responses. An error status therefore
                // shows the fixed failure text, yet still reloads the info.
                ToastUtils.showToast(getContext(), response.body() != null ? response.body().msg : "绑定失败！");
                loadPersonalInfo();
                dismissLoading();
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                ToastUtils.showToast(getContext(), "绑定失败！");
                dismissLoading();
            }
        });
    }

    /**
     * Uses the same service endpoint as bindOtherPlatform, but with bindType "2". This path does
     * not touch the loading dialog, because onViewClicked shows none before calling it.
     */
    private void unbindOtherPlatform(String uid, String platformType, String bindType) {
        mySpaceService.bindOtherPlatform(uid, platformType, bindType).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                ToastUtils.showToast(getContext(), response.body() != null ? response.body().msg : "解绑失败！");
                loadPersonalInfo();
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                ToastUtils.showToast(getContext(), "解绑失败！");
            }
        });
    }


    public static final int REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
    }

    /**
     * 删除授权
     */
    private void deleteAuth(SHARE_MEDIA platForm) {
        // Every callback only writes a debug log, so the outcome of the deletion has no effect on
        // the UI or on personalInfo.
        UMShareAPI.get(getActivity()).deleteOauth(getActivity(), platForm, new UMAuthListener() {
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

    /**
     * 授权并获取用户信息，成功后绑定该平台
     */
    public void authorize(Activity activity, SHARE_MEDIA platform) {
        // getPlatformInfo authorizes and returns the platform's user fields as a map. onStart
        // shows the loading dialog. onError, onCancel and a uid-less onComplete dismiss it
        // directly, while a uid hands the dismiss on to bindOtherPlatform's callbacks.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.logDebug("onStart", "onStart授权开始");
                showLoading();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String uid = map.get("uid");
                String openId = map.get("openid");
                String unionId = map.get("unionid");
                String accessToken = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expiresIn = map.get("expires_in");
                // The name is only used for the log line below, after
                // XmlCharUtils.removeInvalidChars has processed it.
                String name = XmlCharUtils.removeInvalidChars(map.get("name"));
                String gender = map.get("gender");
                String iconUrl = map.get("iconurl");

                LogUtils.logDebug("onComplete", "openid: " + openId);
                LogUtils.logDebug("onComplete", "unionid: " + unionId);
                // 令牌不写入日志，只记录是否存在
                LogUtils.logDebug("onComplete", "access_token: " + (accessToken != null ? "***" : null));
                LogUtils.logDebug("onComplete", "refresh_token: " + (refreshToken != null ? "***" : null));
                LogUtils.logDebug("onComplete", "expires_in: " + expiresIn);
                LogUtils.logDebug("onComplete", "uid: " + uid);
                LogUtils.logDebug("onComplete", "name: " + name);
                LogUtils.logDebug("onComplete", "gender: " + gender);
                LogUtils.logDebug("onComplete", "iconurl: " + iconUrl);
                // A non-null uid alone counts as success. The platform is mapped to the same codes
                // that onViewClicked and showPhoneLogin check: WEIXIN to "1", QQ to "2", SINA to
                // "3". For example, authorizing SHARE_MEDIA.QQ with uid "u1" calls
                // bindOtherPlatform("u1", "2", "1").
                if (uid != null) {
                    ToastUtils.showToast(activity, "授权成功");
                    switch (platform) {
                        case WEIXIN:
                            bindOtherPlatform(uid, "1", "1");
                            break;
                        case QQ:
                            bindOtherPlatform(uid, "2", "1");
                            break;
                        case SINA:
                            bindOtherPlatform(uid, "3", "1");
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.showToast(activity, "授权失败");
                    dismissLoading();
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(activity, "授权失败", Toast.LENGTH_LONG).show();
                LogUtils.logDebug("onError", "onError: 授权失败");
                dismissLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(activity, "授权取消", Toast.LENGTH_LONG).show();
                LogUtils.logDebug("onCancel", "onError: 授权取消");
                dismissLoading();
            }
        });
    }

    /**
     * Creates the dialog with the current activity on first use. It shows the dialog only if it is
     * not already showing, so repeated calls do not stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if showLoading never ran or the dialog is already closed. This lets every
     * failure path call it unconditionally.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
