/*
 * Abstract fragment that shows one course package's details and demo video above a grid of unit
 * tiles. A tile opens a unit through the subclass's onUnitSelected. onCreateView reads goodsId,
 * buyStatus and the GoodsBean from the arguments. Each onResume fills the details, then starts a
 * chain: loadGoodsList refreshes buyStatus from the server, loadLetterVoiceList fetches and caches
 * the units, and refreshGrid rebuilds the tiles and reports progress to the host
 * BasePhoneticActivity. Tiles are gated by visitor and purchase state through confirm dialogs. The
 * global JZVideoPlayer settings are reset on resume, and all videos are released on pause.
 */
package com.syvarix.project.module.phonics.base.fragment;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.module.myspace.activity.ShoppingCartActivity;
import com.syvarix.project.module.phonics.base.activity.BasePhoneticActivity;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.MyJZVideoPlayerStandard;
import com.syvarix.project.widget.UnitBlock;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.syvarix.project.widget.dialog.ConfirmDialog;

import java.util.List;

public abstract class BaseModuleFragment2 extends BaseFragment {
    @BindView(R.id.grid_layout)
    protected GridLayout gridLayout;


    @BindView(R.id.module_intro_video_view)
    MyJZVideoPlayerStandard mVideoView;


    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_for_people)
    TextView tvForPeople;
    @BindView(R.id.tv_course_info)
    TextView tvCourseInfo;
    @BindView(R.id.tv_target)
    TextView tvTarget;

    protected View rootView;
    /**
     * Course id kept as text. loadGoodsList parses it with Integer.valueOf, and refreshGrid
     * switches on the strings "1" to "5".
     */
    protected String goodsId;
    /**
     * A value of 0 means the course is not bought. It starts from the arguments and is overwritten
     * by the server's goods list.
     */
    protected int buyStatus;
    /**
     * Stays null until the first unit load succeeds. refreshGrid reads its size, so it must be
     * loaded first.
     */
    protected List<LetterVoiceMainBean> letterVoiceList;
    /**
     * In refreshGrid it counts up together with the loop index, so it is the position of the tile
     * being built.
     */
    protected int currentIndex;
    /**
     * Replaced by a new dialog on each showLoadingDialog call. The network callbacks dismiss
     * whichever dialog this field holds at that moment.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Holds the last confirm dialog. Its own callback reads the field to dismiss it.
     */
    private ConfirmDialog actionDialog;

    Unbinder unbinder;
    private GoodsBean goods;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root view's layout attributes are not resolved against
        // the container.
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        // If there are no arguments, the three fields keep their defaults.
        if (getArguments() != null) {
            goodsId = getArguments().getString("goodsId");
            buyStatus = getArguments().getInt("buyStatus");
            goods = (GoodsBean) getArguments().getSerializable("goodsBean");
        }
        return rootView;
    }


    /**
     * 刷新商品信息
     */
    private void refreshGoodsInfo() {
        // With no GoodsBean the text views and video player are left as they are.
        if (goods != null) {
            // Name and description are joined with no separator.
            tvLevelName.setText(goods.getGoodsName()+goods.getGoodsDesc());

            tvUnit.setText("课时：" + goods.getUnitCount());

            tvForPeople.setText("适用人群：" + goods.getFitAge());

            tvCourseInfo.setText("课程简介：" + goods.getIntroduction());

            tvTarget.setText("教学目标：" +goods.getTarget() );

            // These are static JZVideoPlayer settings, shared by every player instance. They are
            // set before setUp.
            JZVideoPlayer.NORMAL_ORIENTATION = 0;
            JZVideoPlayer.ACTION_BAR_EXIST = false;
            JZVideoPlayer.TOOL_BAR_EXIST = false;

            mVideoView.startButton.setImageResource(R.mipmap.free_listen_test_icon);
            ImageLoader.displayAsBitmap(mVideoView.thumbImageView, goods.getGoodsDemoUrl());
            mVideoView.fullscreenButton.setVisibility(View.VISIBLE);
            // The demo clip is chosen by numeric goods id 1 to 5. Any other id sets no source, but
            // the thumbnail, start icon and fullscreen button are still configured.
            switch (goods.getGoodsId()) {
                case 1:
                    mVideoView.setUp("http://media.example/demovedio/zimu_demo.mp4",
                    JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
                case 2:
                    mVideoView.setUp("http://media.example/demovedio/zimuyin_demo.mp4",
                            JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
                case 3:
                    mVideoView.setUp("http://media.example/demovedio/yuanyin_demo.mp4",
                            JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
                case 4:
                    mVideoView.setUp("http://media.example/demovedio/fuyin_demo.mp4",
                            JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
                case 5:
                    mVideoView.setUp("http://media.example/demovedio/buguize_demo.mp4",
                            JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    break;
                default:
                    break;
            }
            // 60 dp is converted to pixels for the start button.
            mVideoView.changeStartButtonSize(DisplayUtils.dpToPx(60.0F));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The details come from the arguments first. The network chain then refreshes buyStatus
        // and the grid.
        refreshGoodsInfo();
        loadGoodsList();
        // The player settings are applied here again because refreshGoodsInfo skips them when
        // goods is null.
        JZVideoPlayer.ACTION_BAR_EXIST = false;
        JZVideoPlayer.TOOL_BAR_EXIST = false;
        JZVideoPlayer.NORMAL_ORIENTATION = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player, so playback does not continue while the fragment is not
        // in the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. The async callbacks check isViewActive before touching them.
        unbinder.unbind();
    }


    /**
     * 加载语音列表
     */
    protected void loadLetterVoiceList() {
        // The loading dialog is dismissed on both success and error.
        showLoadingDialog();
        RetrofitClient.getInstance().createService(HomeApi.class).getPhonicsUnits(goodsId).enqueue(new HttpCallback<List<LetterVoiceMainBean>>() {
            @Override
            public void onSuccess(List<LetterVoiceMainBean> list) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The list is stored and cached under goodsId even when the view is gone. Only the
                // grid redraw waits for an active view.
                letterVoiceList = list;
                UserCache.savePhonicList(goodsId, letterVoiceList);
                if (isViewActive()) {
                    refreshGrid();
                }
            }

            @Override
            public void onError(String msg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.show(getContext(), msg);
            }
        });
    }


    /**
     * 加载套餐列表
     */
    private void loadGoodsList() {
        // Fetches every package to learn the current buyStatus for this goodsId. Only after that
        // does it load the units, so the tiles use the fresh status.
        RetrofitClient.getInstance().createService(HomeApi.class).getPhonicsGoods().enqueue(new HttpCallback<List<GoodsBean>>() {
            @Override
            public void onSuccess(List<GoodsBean> list) {
                // A null list or an inactive view ends the chain here, and the units are not
                // loaded.
                if (list == null) return;
                if (!isViewActive()) return;
                for (int i = 0; i < list.size(); i++) {
                    GoodsBean goodsBean = list.get(i);
                    // The parsed goodsId is compared with each package's id. If several match, the
                    // last one wins; if none matches, buyStatus keeps its earlier value.
                    if (Integer.valueOf(goodsId) == goodsBean.getGoodsId()) {
                        buyStatus = goodsBean.getBuyStatus();
                    }
                }
                loadLetterVoiceList();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(getContext(), msg);
            }
        });
    }

    /**
     * 刷新九宫格
     */
    protected void refreshGrid() {
        // letterVoiceList must be non-null here because its size is read next.
        if (!isViewActive()) return;
        gridLayout.removeAllViews();
        int SIZE = letterVoiceList.size();
        TypedArray studied = null;
        TypedArray studying = null;
        TypedArray noStudy = null;
        // Chooses three icon arrays by course. For courses "1" to "3" studying is the same object
        // as studied. An unknown id leaves all three null, and every tile then gets drawableRes 0.
        switch (goodsId) {
            case "1":
                studied = getResources().obtainTypedArray(R.array.letter_study);
                studying = studied;
                noStudy = getResources().obtainTypedArray(R.array.letter_no_study);
                break;
            case "2":
                studied = getResources().obtainTypedArray(R.array.lter_voc_ab);
                studying = studied;
                noStudy = getResources().obtainTypedArray(R.array.lter_voc_dab);
                break;
            case "3":
                studied = getResources().obtainTypedArray(R.array.vowel_study);
                studying = studied;
                noStudy = getResources().obtainTypedArray(R.array.vowel_no_study);
                break;
            case "4":
                studied = getResources().obtainTypedArray(R.array.consonant_studied);
                studying = getResources().obtainTypedArray(R.array.consonant_studying);
                noStudy = getResources().obtainTypedArray(R.array.consonant_no_study);
                break;
            case "5":
                studied = getResources().obtainTypedArray(R.array.irregular_studied);
                studying = getResources().obtainTypedArray(R.array.irregular_studying);
                noStudy = getResources().obtainTypedArray(R.array.irregular_no_study);
                break;
            default:
                break;
        }
        int drawableRes = 0;
        currentIndex = 0;
        int finishNumber = 0;
        // i and currentIndex rise together, so each tile uses entry i of the unit list and of the
        // icon arrays.
        for (int i = 0; i < SIZE; i++) {
            UnitBlock unitBlock = new UnitBlock(getContext());
            int studyStatus = letterVoiceList.get(currentIndex).getStudyStatus();
            // 统计完成数
            if (studyStatus == 1) {
                finishNumber++;
            }
            // 设置背景图
            if (buyStatus == 0) {
                if (noStudy != null && currentIndex != 0) {
                    drawableRes = noStudy.getResourceId(i, 0);
                } else if (studied != null) {
                    drawableRes = studied.getResourceId(i, 0);
                }

            } else if (studied != null) {
                drawableRes = studied.getResourceId(i, 0);
            }
            // The label is the 1-based position, so index 0 shows "1".
            unitBlock.updateState(String.valueOf(currentIndex + 1), studyStatus, drawableRes, buyStatus);

            // The view's tag is read as an Integer and passed to onUnitSelected. A tag of 1 opens
            // with no checks. Any other tag needs a non-visitor account and a non-zero buyStatus.
            // isVisitor counts as true when it is unset, so a missing preference shows the login
            // hint. buyStatus is read at click time, so a later refresh changes the outcome.
            unitBlock.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if((Integer)view.getTag()==1){
                        onUnitSelected((Integer) view.getTag());
                    }else {
                        if(PreferencesUtils.getBoolean("isVisitor", true)){
                            showLoginHint();
                        }else if(buyStatus == 0){
                            showBuyHint();
                        }else{
                            onUnitSelected((Integer) view.getTag());
                        }
                    }
                }
            });
            gridLayout.addView(unitBlock.getRootView());
            currentIndex++;
        }
        // 加载图片资源，recycle
        if (studied != null) {
            studied.recycle();
        }
        if (noStudy != null) {
            noStudy.recycle();
        }
        // studying is recycled only when it is a separate array. When it is the same object as
        // studied, recycling it again would recycle twice.
        if (studying != null && studied != studying) {
            studying.recycle();
        }
        //进度条
        if(SIZE != 0){
            ((BasePhoneticActivity)getActivity()).updateProgress(finishNumber * 100 / SIZE);
        }

    }


    /**
     * Confirm opens the shopping cart. Both choices dismiss the dialog.
     */
    private void showBuyHint() {
        actionDialog = new ConfirmDialog(getActivity(), R.style.ActionSheetDialogStyle, "请先购买课程！", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onChoice(Dialog dialog, boolean isConfirm) {
                if (isConfirm) {
                    IntentUtils.startActivity(getActivity(), ShoppingCartActivity.class);
                }
                actionDialog.dismiss();
            }
        }).setCancelText("取消").setConfirmText("确定").setTitleText("提示");
        actionDialog.show();
    }

    /**
     * Before opening login, sets the isNatureActivity preference to true.
     */
    private void showLoginHint() {
        actionDialog = new ConfirmDialog(getActivity(), R.style.ActionSheetDialogStyle, "请先登录账号！", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onChoice(Dialog dialog, boolean isConfirm) {
                if (isConfirm) {
                    PreferencesUtils.putBoolean("isNatureActivity",true);
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                }
                actionDialog.dismiss();
            }
        }).setCancelText("取消").setConfirmText("确定").setTitleText("提示");
        actionDialog.show();
    }

    /**
     * Creates a new dialog each time. A dialog still showing from an earlier call is no longer
     * reachable through the field.
     */
    protected void showLoadingDialog() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }


    /**
     * Receives the tile's view tag, not the loop index.
     */
    protected abstract void onUnitSelected(int position);

    /**
     * Default layout. An override must still contain every id bound by the ButterKnife binding, or
     * binding throws.
     */
    protected int getLayoutId() {
        return R.layout.fragment_consonant_module;
    }
}
