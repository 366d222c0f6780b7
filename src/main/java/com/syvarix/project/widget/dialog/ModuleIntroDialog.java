/*
 * Presents one course module from a GoodsBean as text fields, a thumbnail and a demo video player.
 * The constructor only calls init and stores the goods. showDialog shows the dialog, sets the
 * layout, fills the views, and registers a dismiss listener that releases every JZVideoPlayer
 * video. That listener stops playback however the dialog closes. fillGoodsInfo does nothing when
 * goods is null, leaving the layout's default text and a player with no source.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.widget.MyJZVideoPlayerStandard;

/**
 * description: 课程模块介绍弹窗
 */
public class ModuleIntroDialog extends AlertDialogHelper {

    private Context                    context;

    private ImageView                  closeIcon;
    private TextView                   titleText;
    private TextView                   priceText;
    private TextView                   hourText;
    private TextView                   usersText;
    private TextView                   introText;
    private TextView                   introductionText;
    private TextView                   targetText;
    private MyJZVideoPlayerStandard    videoPlayer;

    private GoodsBean                  goods;

    public ModuleIntroDialog(Context context, GoodsBean goods) {
        init(context);
        this.context = context;
        this.goods = goods;
    }

    public void dismissDialog() {
        alertDialog.cancel();
        alertDialog.dismiss();
    }

    public Dialog getDialog() {
        return alertDialog;
    }

    public void showDialog() {
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        applyImmersiveFlags();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.module_intro_layout);

        closeIcon =         window.findViewById(R.id.module_intro_title_close);

        titleText =         window.findViewById(R.id.module_intro_title_tv);
        introText =         window.findViewById(R.id.module_intro_title_intro_tv);

        priceText =         window.findViewById(R.id.module_intro_price_tv);
        hourText  =         window.findViewById(R.id.module_intro_hour_tv);
        usersText =         window.findViewById(R.id.module_intro_users_tv);
        introductionText =  window.findViewById(R.id.module_intro_introduction_tv);
        targetText =        window.findViewById(R.id.module_intro_target_tv);

        videoPlayer =       window.findViewById(R.id.module_intro_video_view);

        fillGoodsInfo();
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Set on each showDialog call. Because it runs on every dismiss, the close icon, an
        // outside touch and a back press all stop video playback alike.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                JZVideoPlayer.releaseAllVideos();
            }
        });

    }

    private void fillGoodsInfo() {
        if (goods != null) {
            titleText.setText(goods.getGoodsName());
            introText.setText(goods.getGoodsDesc());
            // Values are concatenated as returned, e.g. a current price of 99 shows as 价格：￥99.
            priceText.setText("价格：￥" + goods.getCurrentPrice());
            hourText.setText("课时：" + goods.getUnitCount());
            usersText.setText("适用人群：" + goods.getFitAge());
            introductionText.setText("课程简介：" + goods.getIntroduction());
            targetText.setText("教学目标：" + goods.getTarget());
            //视频相关
            JZVideoPlayer.NORMAL_ORIENTATION = 0;
            JZVideoPlayer.ACTION_BAR_EXIST = false;
            JZVideoPlayer.TOOL_BAR_EXIST = false;
            videoPlayer.startButton.setImageResource(R.mipmap.free_listen_test_icon);
            // The thumbnail comes from goods.getGoodsDemoUrl(), while the video source below is
            // picked by goods id.
            ImageLoader.displayAsBitmap(videoPlayer.thumbImageView, goods.getGoodsDemoUrl());
            videoPlayer.fullscreenButton.setVisibility(View.GONE);
            // Goods ids 1 to 5 each map to a fixed demo video. Any other id sets no source here,
            // though the thumbnail and start button are still configured.
            switch (goods.getGoodsId()) {
                case 1:
                    videoPlayer.setUp("http://media.example/demovedio/zimu_demo.mp4",
                        JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
                case 2:
                    videoPlayer.setUp("http://media.example/demovedio/zimuyin_demo.mp4",
                        JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
                case 3:
                    videoPlayer.setUp("http://media.example/demovedio/yuanyin_demo.mp4",
                        JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
                case 4:
                    videoPlayer.setUp("http://media.example/demovedio/fuyin_demo.mp4",
                        JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
                case 5:

                    videoPlayer.setUp("http://media.example/demovedio/buguize_demo.mp4",
                        JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
            }
            // Resizes the start button to 60 dp, converted to pixels for the current display
            // density.
            videoPlayer.changeStartButtonSize(DisplayUtils.dpToPx(60.0F));
        }
    }

}
