/*
 * Shows a shareable summary of the user's word-study results and shares it to WeChat as a web
 * link. onCreate reads a serialized WordUseStatus from the launching intent and, if present, fills
 * the avatar, name and four stat lines. Tapping the bottom bar checks that WeChat is installed and
 * then builds a link carrying the same stats and hands it to the share SDK. The view fields are
 * filled by the generated binding class before they are used.
 */
package com.syvarix.project.a3ewordandroid.word.pay.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.UserCache;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class AgainTryShareActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;

    private IWXAPI wxApi;
    /**
     * Null when the intent carried no "studyData" extra; both the display and the share path check
     * for that.
     */
    private WordUseStatus studyStatus;
    private LearnService learnService;
    @Override
    public int getLayoutId() {
        return R.layout.activity_again_try_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and stat views are used after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        learnService = RetrofitClient.getInstance().createService(LearnService.class);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        loadStudyData();
        tvTitle.setText("我的分享");
    }

    private void loadStudyData() {
        // The stats arrive as a Serializable extra under the key "studyData"; without it the text
        // views keep their layout defaults.
        studyStatus = (WordUseStatus) getIntent().getSerializableExtra("studyData");
        if (studyStatus != null){
            showStudyResult();
        }
    }

    private void showStudyResult() {
        ImageLoader.displayErrorCircle(UserCache.getUserInfo().getHeaderImg() , ivIcon);
        tvName.setText(UserCache.getUserInfo().getRealName());
        tv0.setText("这里的单词比较好学");
        // Html.fromHtml renders the count inside big tags, so the number shows larger than the
        // text around it.
        tv1.setText(Html.fromHtml("我在【乐学单词】新学了<big>"+studyStatus.getNewWordsCount()+"</big>个单词"));
        tv2.setText(Html.fromHtml("完全掌握<big>"+studyStatus.getGraspWordsCount()+"</big>个"));
        // The (int) cast drops the fraction, so a percent of 87.9 shows as 87.
        tv3.setText(Html.fromHtml("有<big>"+ (int) studyStatus.getWellRememberPercent()+"%</big>记得比较清楚"));
        tv4.setText(Html.fromHtml("<big>"+ (int)studyStatus.getForgetPercent()+"%</big>需要重新巩固"));
    }

    @OnClick({R.id.iv_back, R.id.ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bottom:
                // The install check runs before anything is built, so the share never starts
                // without WeChat.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                } else {
                    shareToWeChat();
                }
                break;
        }
    }

    public void shareToWeChat() {
        // shareToWeChat is public, so it guards on its own against a missing intent extra.
        if (studyStatus == null) {
            return;
        }


        // The thumbnail is the launcher icon. The link below carries the user id and the four
        // stats as query parameters, and time is studyTime / 60 / totalWords, forced to 0 when
        // totalWords is 0 to avoid dividing by zero: 1200 and 10 give 1200 / 60 / 10 = 2.
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);

        // time 为每个单词平均学习的分钟数
        UMWeb web = new UMWeb("https://share.example/wechat/dist/wordshare/html/share_1.html?shareUserId=" + UserCache.getUserInfo().getUserId()+"&newCount="+studyStatus.getNewWordsCount()+"&graspCount="+studyStatus.getGraspWordsCount()+"&wellRememberPercent="+studyStatus.getWellRememberPercent()+"&forgetPercent="+studyStatus.getForgetPercent()+"&time="+(studyStatus.getTotalWords() == 0 ? 0 : (studyStatus.getStudyTime() / 60 / studyStatus.getTotalWords())));
        web.setTitle("朋友@朕，这里学单词更省时");//标题
        web.setThumb(image);//缩略图
        web.setDescription("单词学习不靠啃，科学合理最有效");//描述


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
                        // Only a cancelled share closes this screen; start, success and error are
                        // ignored.
                        finish();
                    }
                }).share();
    }

}
