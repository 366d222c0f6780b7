/*
 * Shows the ways to earn E币 in a two-column grid and lets the user share a link to earn more. The
 * rule amounts are fetched once when the view is created and turned into a fixed-order list of
 * ECoinBean rows, and the adapter calls back for the share and check-in buttons. A completed share
 * is reported to the server with a platform code. On success the share row's amount is raised
 * locally without a refetch. reportShare depends on the list and adapter, which exist only after
 * buildEcoinList has run.
 */
package com.syvarix.project.module.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.activity.HistoryDailySignActivity;
import com.syvarix.project.module.home.adapter.MyECoinAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ECoinBean;
import com.syvarix.project.module.home.bean.ECoinInfoBean;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.GridDividerDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class FreeECoinFragment extends BaseFragment implements MyECoinAdapter.ECoinButtonListener {

    @BindView(R.id.recycler)
    XRecyclerView recycler;
    Unbinder unbinder;
    private MyECoinAdapter ecoinAdapter;
    private List<ECoinBean> ecoinList;
    /**
     * Created lazily by reportShare and reused for later reports.
     */
    private HomeApi homeApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fans_visitor_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Fetched each time the view is created rather than on resume, so the amounts stay as
        // first loaded.
        loadEcoinInfo();
        return v;
    }

    private void loadEcoinInfo() {
        RetrofitClient.getInstance().createService(HomeApi.class).getFreeECoinRule()
                .enqueue(new HttpCallback<ECoinInfoBean>() {
                    @Override
                    public void onSuccess(ECoinInfoBean model) {
                        // Skips building when the view was unbound before the response came, and
                        // errors leave the grid empty.
                        if (recycler != null) {
                            buildEcoinList(model);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }

    private void buildEcoinList(ECoinInfoBean bean) {
        // Row order is fixed because reportShare updates the entry at index 3, so the share row
        // must stay fourth. Eight rows are added, so the list grows past its initial capacity of
        // 7.
        ecoinList = new ArrayList<>(7);
        ecoinList.add(new ECoinBean("完成作业", bean.complete_homework + "E币"));
        ecoinList.add(new ECoinBean("邀请新用户并注册成功（10E币）", bean.invite_user_login_success + "E币"));
        ecoinList.add(new ECoinBean("趣味分享阅读学习", bean.levelread_study + "E币"));
        // Only this row also receives the raw number, which reportShare later increments.
        ecoinList.add(new ECoinBean("每日分享到微信或QQ或微博（2E币）", bean.share_to_qq_weixin_weibo + "E币", bean.share_to_qq_weixin_weibo));
        ecoinList.add(new ECoinBean("魔法自然拼音学习", bean.phonics_study + "E币"));
        ecoinList.add(new ECoinBean("每日登录（1个E币）/每日打卡", bean.sign_every_day + "E币"));
        int userType = PreferencesUtils.getInt("userType", 0);
        // userType 0, which is also the default when nothing is stored, shows
        // kouyu_teacher_first_login; any other value shows kouyu_stu_first_login under the same
        // label.
        if (userType == 0) {
            ecoinList.add(new ECoinBean("新用户注册/口语用户初次登陆/口语教师初次登陆", bean.kouyu_teacher_first_login + "E币"));
        } else {
            ecoinList.add(new ECoinBean("新用户注册/口语用户初次登陆/口语教师初次登陆", bean.kouyu_stu_first_login + "E币"));
        }
        // A default-constructed bean is appended as the last grid item.
        ecoinList.add(new ECoinBean());
        // Pull-to-refresh and load-more are turned off because the whole list comes from one
        // response.
        recycler.setPullRefreshEnabled(false);
        recycler.setLoadingMoreEnabled(false);
        ecoinAdapter = new MyECoinAdapter(getContext(), ecoinList, this);
        recycler.addItemDecoration(new GridDividerDecoration(1, "#ebe7e3"));
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.setAdapter(ecoinAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onShareClick() {
        // The link, title, thumbnail and description are fixed; only the platform picked in the
        // share panel varies.
        UMImage image = new UMImage(getContext(), R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("https://www.share-site.example/html/h5pages/share-link.html");
        web.setTitle("智学园");
        web.setThumb(image);
        web.setDescription("远航学苑拥有国内中小学知名教研专家、学科带头人、重点中小学名师组成的教研教学团队");
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // The report fires when sharing succeeds. Start, error and cancel do
                        // nothing.
                        reportShare(share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
    }

    private void reportShare(String share) {
        LogUtils.logDebug("Ceshi",share);
        if (homeApi == null) {
            homeApi = RetrofitClient.getInstance().createService(HomeApi.class);
        }
        // Maps the platform name to a code: "qq" or "QZONE" give 3, "WEIXIN" or "WEIXIN_CIRCLE"
        // give 1, and "SINA" gives 2. Any other string keeps 0, which is still reported.
        int type = 0;
        if ("qq".equals(share) || "QZONE".equals(share)) {
            type = 3;
        } else if ("WEIXIN".equals(share) || "WEIXIN_CIRCLE".equals(share)) {
            type = 1;
        } else if ("SINA".equals(share)) {
            type = 2;
        }
        homeApi.notifyShare(type).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Adds 2 to the share row locally instead of reloading, so a row holding 4 becomes
                // 6 and shows 6E币; each further successful report adds another 2.
                ECoinBean eCoinBean = ecoinList.get(3);
                eCoinBean.eCoin = eCoinBean.eCoin + 2;
                eCoinBean.eCoinNum = eCoinBean.eCoin + "E币";
                ecoinAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void onCheckInClick() {
        // Opens the sign-in history screen without extras.
        IntentUtils.startActivity(getContext(), HistoryDailySignActivity.class);
    }
}
