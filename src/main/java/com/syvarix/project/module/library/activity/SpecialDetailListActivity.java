/*
 * Shows one album, either music and story items or videos as chosen by specialType (0 or 1), with
 * a header describing the album and a two-column paged list of its items. onCreate works out the
 * album id and kind from the launch extras, starts the first request through loadData and builds
 * the matching adapter. Each successful response appends to musicList or videoList, advances page
 * while fewer items are held than the server's total, and fills the header through bindHeader.
 * Per-item bottom sheets and the header checkbox send favorite and share requests through
 * libraryApi, or show a login prompt while isVisitor is true. Sheet closes and shares call
 * reloadList, which empties both lists and fetches again from page 1.
 */
package com.syvarix.project.module.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.library.adapter.MusicSpecialDetailAdapter3;
import com.syvarix.project.module.library.adapter.VideoListAdapter;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.bean.MusicSmallTypeBean;
import com.syvarix.project.module.library.bean.CollectVideoMusicBean;
import com.syvarix.project.module.library.bean.VideoSmallTypeBean;
import com.syvarix.project.module.library.bean.VideoTypeBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
专辑详情列表页面：音乐故事和视频两种类型
 */

public class SpecialDetailListActivity extends BaseActivity {
    private int specialType;  //音乐故事类别传0  视频类别传1
    private int itemId;  //音乐或视频的类型id
    /**
     * Shared by every login prompt in this activity; each prompt's callback dismisses whatever
     * dialog this field holds when the callback runs.
     */
    private ConfirmDialog loginDialog;
    private VideoTypeBean videoType;
    private MusicSmallTypeBean.TypeInfoBean musicType;
    private LibraryService libraryApi;
    private List<CollectVideoMusicBean.FavoriteVideoListBean> videoList;
    private List<MusicSmallTypeBean.MusicInfoBean> musicList;
    /**
     * Raw "type" extra as read in onCreate; -1 means it was absent, in which case specialType
     * keeps the value from the "mSpecialType" extra.
     */
    private int type;
    /**
     * Last music response, kept so bindHeader can show its item count on the play-all button.
     */
    private MusicSmallTypeBean musicResponse;
    private VideoSmallTypeBean videoResponse;
    private MusicSpecialDetailAdapter3 musicAdapter;
    private VideoListAdapter videoAdapter;
    /**
     * Next page to request, starting at 1; bindMusicData and bindVideoData advance it only while
     * more items remain, and reloadList and onRestart set it back to 1.
     */
    private int page;
    /**
     * Set when a video sheet opens, so shareMusicOrVideo shares the item whose sheet was last
     * shown.
     */
    private CollectVideoMusicBean.FavoriteVideoListBean selectedVideo;
    /**
     * Set when a music sheet opens; the music sheet's favorite calls and shareMusicOrVideo read
     * the item id from here rather than from the sheet's own bean.
     */
    private MusicSmallTypeBean.MusicInfoBean selectedMusic;
    /**
     * Album info from the latest music response, assigned in loadData before bindMusicData and
     * bindHeader read it; it stays null until the first response arrives.
     */
    private MusicSmallTypeBean.TypeInfoBean musicTypeInfo;
    private VideoTypeBean videoTypeInfo;
    /**
     * Chooses between sending a favorite request and showing the login prompt; it is refreshed on
     * every resume, so returning from the login screen takes effect at once.
     */
    private boolean isVisitor;
    /**
     * Share counts from the latest header bind; they are set only for display on the share button.
     */
    private int musicShareCount;
    private int videoShareCount;

    @BindView(R.id.back_img)
    ImageView backImg;   //返回键
    @BindView(R.id.iv_specia_detail_cover)
    ImageView ivSpeciaDetailCover;
    @BindView(R.id.tv_specia_detail_name)
    TextView tvSpeciaDetailName;
    @BindView(R.id.tv_specia_detail_des)
    TextView tvSpeciaDetailDes;
    @BindView(R.id.tv_specia_detail_more)
    LinearLayout tvSpeciaDetailMore;

    @BindView(R.id.ll_collect_top)
    LinearLayout llCollectTop;

    @BindView(R.id.btn_paly_all)
    Button btnPalyAll;

    @BindView(R.id.btn_paly_all_video)
    Button btnPalyAllVideo;

    @BindView(R.id.rv_detail_special)
    XRecyclerView rvDetailSpecial;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_iv)
    RelativeLayout llIv;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.ck_collect_top)
    CheckBox ckCollectTop;
    @BindView(R.id.tv_collect_top)
    TextView tvCollectTop;

    @BindView(R.id.btn_share_top)
    Button btnShareTop;
    @BindView(R.id.btn_comment_top)
    Button btnCommentTop;


    /**
     * Packs the two album beans and the kind into the bundle that onCreate reads; usually only one
     * bean is non-null. For example, start(ctx, musicInfo, null, 0) opens the music layout for
     * musicInfo's type id.
     */
    public static void start(Context context, MusicSmallTypeBean.TypeInfoBean type, VideoTypeBean data, int musicStatus) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("musicData", type);
        bundle.putSerializable("videoData", data);
        bundle.putInt("type", musicStatus);
        IntentUtils.startActivity(context, SpecialDetailListActivity.class, bundle);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_detail_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read again in onResume. A missing preference counts as a visitor,
        // so favorites stay blocked until a real value is stored.
        isVisitor = PreferencesUtils.getBoolean("isVisitor", true);
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        libraryApi = RetrofitClient.getInstance().createService(LibraryService.class);
        Intent intent = getIntent();
        // Fallback values from plain intent extras; both are replaced below when the bundle
        // carries a bean or a type.
        specialType = intent.getIntExtra("mSpecialType", -1);
        itemId = intent.getIntExtra("mItemId", -1);
        Bundle bundle = intent.getExtras();
        musicType = (MusicSmallTypeBean.TypeInfoBean) bundle.getSerializable("musicData");     //音乐类型
        videoType = (VideoTypeBean) bundle.getSerializable("videoData");     //视频类型
        // When both beans are present the video bean is checked second, so its type id wins.
        if (musicType != null) {
            itemId = musicType.getTypeId();
        }
        if (videoType != null) {
            itemId = videoType.getTypeId();
        }
        type = bundle.getInt("type", -1);
        // A kind passed through start() overrides the "mSpecialType" extra; -1 means start() was
        // not used.
        if (type != -1) {
            specialType = type;
        }

        // The request goes out before setupRecyclerView runs, but its result arrives
        // asynchronously, after the adapter that bindMusicData or bindVideoData notifies has been
        // created.
        page = 1;
        showProgressDialog();
        loadData(specialType);
        setupRecyclerView(specialType);
    }

    /**
     * Creates only the adapter for the current kind, so the other adapter field stays null;
     * reloadList relies on null checks for this reason. Any specialType other than 0 or 1 gets no
     * adapter.
     */
    private void setupRecyclerView(final int specialType) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        if (specialType == 0) {
            musicAdapter = new MusicSpecialDetailAdapter3(musicList, this);
            rvDetailSpecial.setAdapter(musicAdapter);
            musicAdapter.setListener(new MusicSpecialDetailAdapter3.OnMusicItemClickListener() {
                @Override
                public void onItemClick(MusicSmallTypeBean.MusicInfoBean bean) {
                    //跳转到音频页面 或视频页面
                    if (bean.getMvStatus() == 1) {
                        // A music item whose mvStatus is 1 is played as video, with the bean in
                        // the third slot and 0 as the last argument; every other status goes to
                        // the audio player.
                        VideoPlayActivity.start(SpecialDetailListActivity.this, null, bean, 0);
                    } else {
                        MusicPlayActivity.start(SpecialDetailListActivity.this, bean, 0);
                    }
                }

                @Override
                public void onMoreClick(MusicSmallTypeBean.MusicInfoBean bean) {
                    showMusicMoreDialog(bean);
                }
            });


        } else if (specialType == 1) {
            videoAdapter = new VideoListAdapter(videoList, this);
            rvDetailSpecial.setAdapter(videoAdapter);

            videoAdapter.setOnItemClickListener(new VideoListAdapter.OnVideoItemListener() {
                @Override
                public void onItemClick(CollectVideoMusicBean.FavoriteVideoListBean bean) {
                    // A video item is passed in the second slot with 1 as the last argument, the
                    // reverse of the music case above.
                    VideoPlayActivity.start(SpecialDetailListActivity.this, bean, null, 1);
                }

                @Override
                public void onMoreClick(CollectVideoMusicBean.FavoriteVideoListBean bean) {
                    //视频中更多按钮dialog
                    showVideoMoreDialog(bean);
                }
            });
        }
        rvDetailSpecial.setLayoutManager(layoutManager);
        // Pull-to-refresh does nothing here; only load-more fetches, using whatever page the last
        // bind left.
        rvDetailSpecial.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page to request was already advanced by the previous bind, so this asks for
                // the next page, not the same one again.
                loadData(specialType);
            }
        });
    }

    /**
     * Builds a bottom sheet for one video with favorite, comment and share actions; favorite
     * changes are sent right away, while the list only refreshes when the sheet's background is
     * tapped.
     */
    private void showVideoMoreDialog(final CollectVideoMusicBean.FavoriteVideoListBean videoBean) {
        selectedVideo = videoBean;
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle_desmore);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_more, null);
        LinearLayout llDialogParent = (LinearLayout) contentView.findViewById(R.id.ll_dialog_parent);
        TextView tvBottomName = (TextView) contentView.findViewById(R.id.tv_bottom_name);
        final CheckBox ckCollect = (CheckBox) contentView.findViewById(R.id.item_bottom_collect);
        TextView tvComment = (TextView) contentView.findViewById(R.id.item_bottom_comment);
        TextView tvShare = (TextView) contentView.findViewById(R.id.item_bottom_share);
        // The checkbox is set before its listener is attached, so showing the saved state sends no
        // request.
        if (videoBean.getFavoriteType() == 1) {
            ckCollect.setChecked(true);
        } else {
            ckCollect.setChecked(false);
        }
        tvBottomName.setText("视频：" + videoBean.getVideoName());
        // Tapping the sheet's background both closes the sheet and reloads, so favorite changes
        // made in the sheet are fetched again. The reload starts again from the first page.
        llDialogParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                reloadList();
            }
        });
        ckCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A visitor gets the login prompt and no request is sent; the checkbox keeps the
                // new tick state, since nothing here resets it.
                if (isVisitor) {
                    loginDialog = new ConfirmDialog(SpecialDetailListActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onChoice(Dialog dialog, boolean isConfirm) {
                            if (isConfirm) {
                                IntentUtils.startActivity(SpecialDetailListActivity.this, LoginActivity.class);
                            }
                            loginDialog.dismiss();
                        }
                    }).setTitleText("提示");
                    loginDialog.show();
                } else {
                    if (isChecked) {
                        // Item-level favorite: first argument 1 with the video id in the second
                        // slot and 0 in the last, unlike the header's album call, which passes 0
                        // and puts the type id last. Both outcomes only show a toast.
                        libraryApi.addVideoFavorite((byte) 1, videoBean.getVideoId(), 0L).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                ToastUtils.showResult(SpecialDetailListActivity.this, "收藏成功");
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showResult(SpecialDetailListActivity.this, "收藏失败");
                            }
                        });
                    } else {
                        libraryApi.cancelVideoFavorite((byte) 1, videoBean.getVideoId(), 0L).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏");
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏失败");

                            }
                        });
                    }
                }
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens comments for this video: kind 1 with the video bean, and 1 in the fifth
                // slot, while the header's comment button passes 0 there together with a type
                // bean.
                CommentActivity.start(SpecialDetailListActivity.this, 1, videoBean, null, 1, null, null);
                dialog.dismiss();
            }
        });
        // Sharing reads selectedVideo, which was set when this sheet opened.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMusicOrVideo();
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//设置显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Touches outside the window do not close this sheet, so it closes through the background
        // tap (which reloads), the comment or share actions, or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same sheet as showVideoMoreDialog but for a music item; the favorite request also depends on
     * the item's mvStatus, and this sheet may be closed by touching outside it.
     */
    private void showMusicMoreDialog(final MusicSmallTypeBean.MusicInfoBean bean) {
        selectedMusic = bean;
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle_desmore);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_more, null);
        // Captured once when the sheet opens, so the favorite branch below uses the status the
        // item had at that moment.
        final int mvStatus = bean.getMvStatus();
        LinearLayout llDialogParent = (LinearLayout) contentView.findViewById(R.id.ll_dialog_parent);
        final TextView tvBottomName = (TextView) contentView.findViewById(R.id.tv_bottom_name);
        final CheckBox ckCollect = (CheckBox) contentView.findViewById(R.id.item_bottom_collect);
        TextView tvComment = (TextView) contentView.findViewById(R.id.item_bottom_comment);
        TextView tvShare = (TextView) contentView.findViewById(R.id.item_bottom_share);
        if (bean.getFavoriteType() == 1) {
            ckCollect.setChecked(true);
        } else {
            ckCollect.setChecked(false);
        }
        // Closing through the background reloads from page 1, so favorite changes made in the
        // sheet show up in the list.
        llDialogParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                reloadList();
            }
        });
        tvBottomName.setText("歌曲：" + bean.getMusicName());
        ckCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isVisitor) {
                    loginDialog = new ConfirmDialog(SpecialDetailListActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onChoice(Dialog dialog, boolean isConfirm) {
                            if (isConfirm) {
                                IntentUtils.startActivity(SpecialDetailListActivity.this, LoginActivity.class);
                            }
                            loginDialog.dismiss();
                        }
                    }).setTitleText("提示");
                    loginDialog.show();
                } else {
                    if (isChecked) {
                        // Status 1 sends 1 as the second argument and status 2 sends 0; any other
                        // status sends no request at all, although the checkbox still toggles.
                        if (mvStatus == 1) {
                            //视频收藏
                            libraryApi.addMusicFavorite((byte) 1, (byte) 1, selectedMusic.getMusicId(), 0L).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    ToastUtils.showResult(SpecialDetailListActivity.this, "收藏成功");
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    ToastUtils.showResult(SpecialDetailListActivity.this, "收藏失败");
                                }
                            });
                        } else if (mvStatus == 2) {
                            //音频收藏
                            libraryApi.addMusicFavorite((byte) 1, (byte) 0, selectedMusic.getMusicId(), 0L).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    ToastUtils.showResult(SpecialDetailListActivity.this, "收藏成功");

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    ToastUtils.showResult(SpecialDetailListActivity.this, "收藏失败");

                                }
                            });
                        }
                    } else {
                        if (mvStatus == 1) {
                            //取消视频收藏
                            libraryApi.cancelMusicFavorite((byte) 1, (byte) 1, selectedMusic.getMusicId(), 0L).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏");
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏失败");
                                }
                            });

                        } else if (mvStatus == 2) {
                            //取消音频收藏
                            libraryApi.cancelMusicFavorite((byte) 1, (byte) 0, selectedMusic.getMusicId(), 0L).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏");
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏失败");
                                }
                            });
                        }
                    }
                }
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Music comments use kind 0 with the bean in the fourth slot, the reverse of the
                // video sheet's call.
                CommentActivity.start(SpecialDetailListActivity.this, 0, null, bean, 1, null, null);
                dialog.dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频、音频分享
                shareMusicOrVideo();
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//设置显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shares the item that was last opened in a sheet, building a web page card from selectedMusic
     * or selectedVideo according to specialType, then records the share on the server when sharing
     * starts.
     */
    public void shareMusicOrVideo() {
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        UMWeb web;
        // The link carries the item's id as a query parameter, and the title and description come
        // from that same item.
        if (specialType == 0) {
            web = new UMWeb("https://www.study.example/study-wechat/dist/audition/html/appMusicShare.html?musicId=" + selectedMusic.getMusicId());
            web.setTitle("我在「学习乐园」学《" + selectedMusic.getMusicName() + "》 ，快点开来看看吧！");
            web.setDescription(selectedMusic.getMusicDesc());
        } else if (specialType == 1) {
            web = new UMWeb("https://www.study.example/study-wechat/dist/audition/html/appVideoShare.html?videoId=" + selectedVideo.getVideoId());
            web.setTitle("我在「学习乐园」学《" + selectedVideo.getVideoName() + "》 ，快点开来看看吧！");
            web.setDescription(selectedVideo.getVideoDesc());
        } else {
            web = null;
        }
        web.setThumb(image);
        // The board lists the same five platforms for both kinds; the thumbnail is always the app
        // launcher icon.
        ShareAction shareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // The share is counted in onStart, before the user finishes or cancels,
                        // and the list reloads whether the count request succeeds or fails, so
                        // updated counts are fetched again.
                        if (specialType == 0) {
                            //音乐分享
                            libraryApi.addMusicShare((byte) 1, 0L, selectedMusic.getMusicId()).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // This reload clears the list and starts again from the
                                    // first page.
                                    reloadList();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    reloadList();
                                }
                            });
                        } else if (specialType == 1) {
                            //视频分享
                            libraryApi.addVideoShare((byte) 1, 0L, selectedVideo.getVideoId()).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    reloadList();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    reloadList();
                                }
                            });
                        }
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
                });
        // Shows the board centred, with round item backgrounds, a white background, a cancel label
        // and no indicator.
        ShareBoardConfig boardConfig = new ShareBoardConfig();
        boardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        boardConfig.setShareboardBackgroundColor(Color.WHITE);
        boardConfig.setCancelButtonText("取消");
        boardConfig.setIndicatorVisibility(false);
        shareAction.open(boardConfig);
    }

    /**
     * Fetches the current page for the given kind and hands the result to the bind methods; kinds
     * other than 0 and 1 send nothing, which leaves the progress dialog from onCreate showing.
     */
    private void loadData(final int specialType) {
        if (specialType == 0) {
            // The music and video requests pass different fixed third arguments (310 and 30);
            // every other argument is the album id and the current page.
            libraryApi.getMusicByType(itemId, page, 310).enqueue(new HttpCallback<MusicSmallTypeBean>() {
                @Override
                public void onError(String msg) {
                    ToastUtils.showMessage(SpecialDetailListActivity.this, "网络错误");
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(MusicSmallTypeBean response) {
                    if (response == null) {
                        dismissProgressDialog();
                        return;
                    }
                    // When isActive() returns false the response is dropped and only the progress
                    // dialog is closed, so no views are touched.
                    if (!isActive()) {
                        dismissProgressDialog();
                        return;
                    }
                    // Both fields are stored before binding because bindMusicData and bindHeader
                    // read musicTypeInfo and musicResponse rather than taking them as arguments.
                    musicResponse = response;
                    musicTypeInfo = response.getTypeInfo();
                    llTop.setVisibility(View.VISIBLE);
                    bindMusicData(response);
                    bindHeader();
                    dismissProgressDialog();
                }
            });
        } else if (specialType == 1) {
            // Video albums use a separate endpoint that returns the album info and one page of
            // videos together.
            libraryApi.getVideoTypeAndVideos(itemId, page, 30).enqueue(new HttpCallback<VideoSmallTypeBean>() {
                @Override
                public void onError(String msg) {
                    ToastUtils.showMessage(SpecialDetailListActivity.this, "网络错误");
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(VideoSmallTypeBean response) {
                    if (response == null) {
                        dismissProgressDialog();
                        return;
                    }
                    if (!isActive()) {
                        dismissProgressDialog();
                        return;
                    }
                    videoResponse = response;
                    videoTypeInfo = response.getVideoType();
                    llTop.setVisibility(View.VISIBLE);
                    bindVideoData(response);
                    bindHeader();
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Appends one page of music items and decides whether load-more stays on; it also sets the
     * header's favorite tick from musicTypeInfo, which loadData assigns before this call.
     */
    private void bindMusicData(MusicSmallTypeBean response) {
        List<MusicSmallTypeBean.MusicInfoBean> musicInfoList = null;
        if (response == null) {
            rvDetailSpecial.setLoadingMoreEnabled(false);
            return;
        } else {
            // On the first load no header listener is attached yet, so this tick sends no request.
            if (musicTypeInfo.getFavoriteType() == 1) {
                ckCollectTop.setChecked(true);
            } else {
                ckCollectTop.setChecked(false);
            }
            musicInfoList = response.getMusicInfo();
            // Pages are appended, never replaced; callers that want a fresh list must clear
            // musicList and reset page first, as reloadList does.
            musicList.addAll(musicInfoList);
            rvDetailSpecial.loadMoreComplete();
            musicAdapter.notifyDataSetChanged();
            // Compares the running total with the server's count. Example: a count of 45 with 30
            // loaded moves page to 2 and keeps load-more on; after 15 more arrive, 45 is not below
            // 45, so load-more turns off and page stays at 2.
            if (musicList.size() < response.getMusicCount()) {
                page++;
                rvDetailSpecial.setLoadingMoreEnabled(true);
            } else {
                rvDetailSpecial.setLoadingMoreEnabled(false);
            }
        }
    }

    /**
     * Video counterpart of bindMusicData with the same append-and-compare paging, but it leaves
     * the header checkbox to bindHeader.
     */
    private void bindVideoData(VideoSmallTypeBean response) {
        if (response == null) {
            rvDetailSpecial.setLoadingMoreEnabled(false);
            return;
        } else {
            List<CollectVideoMusicBean.FavoriteVideoListBean> videoInfoList = response.getVideoList();
            videoList.addAll(videoInfoList);
            rvDetailSpecial.loadMoreComplete();
            videoAdapter.notifyDataSetChanged();
            // Same paging rule as music: page advances only while the held videos number fewer
            // than getVideoCount(), so an empty page with a higher total still advances it.
            if (videoList.size() < response.getVideoCount()) {
                page++;
                rvDetailSpecial.setLoadingMoreEnabled(true);
            } else {
                rvDetailSpecial.setLoadingMoreEnabled(false);
            }
        }
    }

    /**
     * Fills the header from the stored album info for the current kind and replaces the header
     * checkbox's listener; because it runs after every page, each load re-sets the text and
     * listener.
     */
    private void bindHeader() {
        searchEdit.setVisibility(View.GONE);
        if (specialType == 0) {
            titleText.setText("歌谣&故事");
            // mvStatus picks the icon and which play button is visible; values other than 1 or 2
            // leave both buttons as they were.
            int mvStatus = musicTypeInfo.getMvStatus();
            if (mvStatus == 1) {
                ivType.setBackgroundResource(R.drawable.eye);
                btnPalyAll.setVisibility(View.INVISIBLE);
                btnPalyAllVideo.setVisibility(View.VISIBLE);
                // Button label is the server's total item count, not the number loaded so far.
                btnPalyAllVideo.setText("(" + musicResponse.getMusicCount() + "部)");
            } else if (mvStatus == 2) {
                ivType.setBackgroundResource(R.drawable.erji);
                btnPalyAll.setVisibility(View.VISIBLE);
                btnPalyAllVideo.setVisibility(View.INVISIBLE);
                btnPalyAll.setText("(" + musicResponse.getMusicCount() + "首)");
            }
            tv_count.setText(musicTypeInfo.getListenCount() + "");
            ImageLoader.display(musicTypeInfo.getCoverUrl(), ivSpeciaDetailCover);
            tvSpeciaDetailName.setText(musicTypeInfo.getTypeName());
            tvSpeciaDetailDes.setText(musicTypeInfo.getTypeDesc());
            if (musicTypeInfo.getFavoriteType() == 1) {
                ckCollectTop.setChecked(true);
            } else {
                ckCollectTop.setChecked(false);
            }
            // The label ends with the two characters 收藏; the favorite callbacks below strip them
            // to read the number back.
            ckCollectTop.setText(musicTypeInfo.getFavoriteCount() + "收藏");
            musicShareCount = musicTypeInfo.getShareCount();
            btnShareTop.setText(musicShareCount + "分享");
            btnCommentTop.setText(musicTypeInfo.getCommentCount() + "评论");
            // Album-level favorite for music; unlike the per-item sheets, a visitor's tap returns
            // right after the prompt.
            ckCollectTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isVisitor) {
                        loginDialog = new ConfirmDialog(SpecialDetailListActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onChoice(Dialog dialog, boolean isConfirm) {
                                if (isConfirm) {
                                    IntentUtils.startActivity(SpecialDetailListActivity.this, LoginActivity.class);
                                }
                                loginDialog.dismiss();
                            }
                        }).setTitleText("提示");
                        loginDialog.show();
                        return;
                    }
                    if (isChecked) {
                        // Album favorite passes 0 for both leading bytes, 0 for the item id and
                        // the type id last.
                        libraryApi.addMusicFavorite((byte) 0, (byte) 0, 0L, musicTypeInfo.getTypeId()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String s = ckCollectTop.getText().toString().trim();
                                // Removes the last two characters and parses the rest. Example:
                                // "12收藏" becomes "12", so the label turns into "13收藏"; the cancel
                                // branch would show "11收藏". The count changes only locally, not
                                // from the server.
                                int num = Integer.valueOf(s.substring(0, s.length() - 2));
                                ckCollectTop.setText((num + 1) + "收藏");
                                ToastUtils.showResult(SpecialDetailListActivity.this, "收藏成功");
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showResult(SpecialDetailListActivity.this, "收藏失败");
                            }
                        });
                    } else {
                        // Cancel uses the same argument layout as the add call above, and on
                        // success it lowers the shown count by one.
                        libraryApi.cancelMusicFavorite((byte) 0, (byte) 0, 0L, musicTypeInfo.getTypeId()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String s = ckCollectTop.getText().toString().trim();
                                int num = Integer.valueOf(s.substring(0, s.length() - 2));
                                ckCollectTop.setText((num - 1) + "收藏");
                                ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏");
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏失败");
                            }
                        });
                    }
                }
            });

        } else if (specialType == 1) {
            // Video albums always use the eye icon and the video play button, whatever the album's
            // data.
            titleText.setText("电影&卡通");
            ivType.setBackgroundResource(R.drawable.eye);
            tv_count.setText(videoTypeInfo.getLookCount() + "");
            btnPalyAll.setVisibility(View.INVISIBLE);
            btnPalyAllVideo.setVisibility(View.VISIBLE);
            ImageLoader.display(videoTypeInfo.getCoverUrl(), ivSpeciaDetailCover);
            tvSpeciaDetailName.setText(videoTypeInfo.getTypeName());
            tvSpeciaDetailDes.setText(videoTypeInfo.getTypeDesc());
            ckCollectTop.setText(videoTypeInfo.getFavoriteCount() + "收藏");
            if (videoTypeInfo.getFavoriteType() == 1) {
                ckCollectTop.setChecked(true);
            } else {
                ckCollectTop.setChecked(false);
            }
            videoShareCount = videoTypeInfo.getShareCount();
            btnShareTop.setText(videoTypeInfo.getShareCount() + "分享");
            btnCommentTop.setText(videoTypeInfo.getCommentCount() + "评论");
            // The play button shows the total video count from the last response, stored in
            // loadData before this call.
            btnPalyAllVideo.setText("(" + videoResponse.getVideoCount() + "部)");
            ckCollectTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isVisitor) {
                        loginDialog = new ConfirmDialog(SpecialDetailListActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onChoice(Dialog dialog, boolean isConfirm) {
                                if (isConfirm) {
                                    IntentUtils.startActivity(SpecialDetailListActivity.this, LoginActivity.class);
                                }
                                loginDialog.dismiss();
                            }
                        }).setTitleText("提示");
                        loginDialog.show();
                        return;
                    }
                    if (isChecked) {
                        // Album favorite for video: 0 first, 0 for the item slot and the type id
                        // last, mirroring the music album call.
                        libraryApi.addVideoFavorite((byte) 0, 0L, videoTypeInfo.getTypeId()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Same label arithmetic as the music branch: drop the two trailing
                                // characters, parse, add one.
                                String s = ckCollectTop.getText().toString().trim();
                                int num = Integer.valueOf(s.substring(0, s.length() - 2));
                                ckCollectTop.setText((num + 1) + "收藏");
                                ToastUtils.showResult(SpecialDetailListActivity.this, "收藏成功");
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showResult(SpecialDetailListActivity.this, "收藏失败");
                            }
                        });
                    } else {
                        libraryApi.cancelVideoFavorite((byte) 0, 0L, videoTypeInfo.getTypeId()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String s = ckCollectTop.getText().toString().trim();
                                int num = Integer.valueOf(s.substring(0, s.length() - 2));
                                ckCollectTop.setText((num - 1) + "收藏");
                                ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏");
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showResult(SpecialDetailListActivity.this, "取消收藏失败");
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Dispatches taps on the header and toolbar views; a case runs only if its view id is listed
     * in this annotation.
     */
    @OnClick({R.id.back_img, R.id.tv_specia_detail_more, R.id.btn_share_top, R.id.btn_comment_top, R.id.btn_paly_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collect_top:   //收藏
                ToastUtils.showMessage(this, "开发中");
                break;
            case R.id.back_img:  //返回按钮
                this.finish();
                break;
            case R.id.tv_specia_detail_more:  //全部描述对话框
                showDescriptionDialog();
                break;
            case R.id.btn_paly_all:     //全部播放
                // This starts from the first loaded item, so nothing happens while musicList is
                // empty.
                if (!musicList.isEmpty()) {
                    // The first loaded item is handed to the music player with 0 as the last
                    // argument; video albums and music-video albums do not get here through this
                    // button.
                    MusicPlayActivity.start(this, musicList.get(0), 0);
                }
                break;
            case R.id.btn_share_top:
                shareSpecialType();
                break;
            case R.id.btn_comment_top:
                // Comments open for the album itself, passing the music or video type info in its
                // own slot and 0 in the fifth slot, unlike the per-item comments, which pass 1.
                if (specialType == 0) {
                    CommentActivity.start(this, 0, null, null, 0, null, musicTypeInfo);
                } else if (specialType == 1) {
                    CommentActivity.start(this, 1, null, null, 0, videoTypeInfo, null);
                }
                break;
        }
    }

    /**
     * Shows the full album description in a bottom sheet whose cancel text closes it; any
     * specialType other than 0 reads the video album.
     */
    private void showDescriptionDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle_desmore);
        View contentView = LayoutInflater.from(this).inflate(R.layout.des_more, null);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvAllDes = (TextView) contentView.findViewById(R.id.tv_all_des);
        if (specialType == 0) {
            tvAllDes.setText(musicTypeInfo.getTypeDesc());
        } else {
            tvAllDes.setText(videoTypeInfo.getTypeDesc());
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//设置显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shares the album rather than a single item; it builds the card from the stored type info and
     * records the share with the type id in the slot that shareMusicOrVideo fills with 0.
     */
    public void shareSpecialType() {
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        UMWeb web;
        // The album link carries the type id as its query parameter; the title and description
        // come from the same type info.
        if (specialType == 0) {
            web = new UMWeb("https://www.study.example/study-wechat/dist/audition/html/appEnjoyDetail.html?typeId=" + musicTypeInfo.getTypeId());
            web.setTitle("我在「学习乐园」学《" + musicTypeInfo.getTypeName() + "》，快点开来看看吧！");
            web.setDescription(musicTypeInfo.getTypeDesc());
        } else if (specialType == 1) {
            web = new UMWeb("https://www.study.example/study-wechat/dist/audition/html/appEnglishPerspectiveDetail.html?typeId=" + videoTypeInfo.getTypeId());
            web.setTitle("我在「学习乐园」学《" + videoTypeInfo.getTypeName() + "》，快点开来看看吧！");
            web.setDescription(videoTypeInfo.getTypeDesc());
        } else {
            web = null;
        }
        web.setThumb(image);
        ShareAction shareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // As with item shares, the count is recorded when sharing starts, and the
                        // list reloads on both success and failure.
                        if (specialType == 0) {
                            //音乐专辑分享
                            libraryApi.addMusicShare((byte) 0, musicTypeInfo.getTypeId(), 0L).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    reloadList();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    reloadList();
                                }
                            });


                        } else if (specialType == 1) {
                            //视频专辑分享
                            libraryApi.addVideoShare((byte) 0, videoTypeInfo.getTypeId(), 0L).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    reloadList();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    reloadList();
                                }
                            });
                        }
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
                });
        // Same board settings as the item share, so both boards look alike.
        ShareBoardConfig boardConfig = new ShareBoardConfig();
        boardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        boardConfig.setShareboardBackgroundColor(Color.WHITE);
        boardConfig.setCancelButtonText("取消");
        boardConfig.setIndicatorVisibility(false);
        shareAction.open(boardConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logDebug("onResume", "onResume");
        // Reads the flag again, so a login finished in another screen allows favorites as soon as
        // this screen comes back.
        isVisitor = PreferencesUtils.getBoolean("isVisitor", true);
    }

    /**
     * Coming back from another activity re-fetches page 1, so counts and favorites changed
     * elsewhere appear; the adapters are not notified until the new page is bound.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logDebug("onRestart", "onRestart");
        if (isActive()) {
            if (musicList != null) {
                musicList.clear();
            }
            if (videoList != null) {
                videoList.clear();
            }
            // Resetting page together with clearing the lists keeps the size-versus-count check in
            // the bind methods valid for the fresh load.
            page = 1;
            loadData(specialType);
        }
    }

    /**
     * Starts the list over: empties both lists, resets page to 1, redraws whichever adapter exists
     * so the old items disappear at once, then requests the first page for the current kind.
     */
    private void reloadList() {
        musicList.clear();
        videoList.clear();
        page = 1;
        // Only the adapter for the current kind was created, so the other one is null here.
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        loadData(specialType);
    }

    /**
     * Maps a favorite status to a star drawable: 1 gives the yellow icon, and any other value
     * gives the white one.
     */
    private int getCollectIcon(int status) {
        int resId;
        if (status == 1) {
            //状态为收藏
            resId = R.drawable.collect_yellow;
        } else {
            resId = R.drawable.collect_white;
        }
        return resId;
    }
}
