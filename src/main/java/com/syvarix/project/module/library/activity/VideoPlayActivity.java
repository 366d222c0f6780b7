/*
 * Plays one song-or-story item or one film-or-cartoon item in an embedded JZVideoPlayer, and lets
 * the user favorite it, comment on it and share it. onCreate works out specialType (0 for music, 1
 * for video) and itemId from the intent, fetches the item's details through LibraryService, fills
 * in the header texts and counters, records a history entry and starts playback. The fetched
 * musicInfo or videoItem is then used by the later favorite, comment, comment-loading and share
 * calls, each of which branches on specialType again. Visitors get a login prompt instead of
 * favorite or comment requests. Lifecycle hooks release the player on pause and drop the pending
 * study-count callback on destroy.
 */
package com.syvarix.project.module.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.library.adapter.MusicCommentAdapter;
import com.syvarix.project.module.library.adapter.VideoCommentAdapter;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.bean.MusicCommentBean;
import com.syvarix.project.module.library.bean.MusicSmallTypeBean;
import com.syvarix.project.module.library.bean.VideoCommentBean;
import com.syvarix.project.module.library.bean.CollectVideoMusicBean;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频播放页
 */

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.back_img)
    ImageView backImg;
    /**
     * Shows the favorite count as text in the form "<count>收藏", and the favorite callbacks parse
     * that text back to a number. Its checked state mirrors the item's favoriteType.
     */
    @BindView(R.id.ck_collect_top)
    CheckBox ck_collect_top;
    @BindView(R.id.btn_comment_top)
    Button btnCommentTop;
    @BindView(R.id.btn_share_top)
    Button btnShareTop;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.tv_video_des)
    TextView tvVideoDes;
    @BindView(R.id.tv_video_jianjie)
    TextView tvVideoJianjie;
    /**
     * Embedded player; it is given a URL and started only inside the successful detail-fetch
     * callbacks in onCreate.
     */
    @BindView(R.id.video_view)
    JZVideoPlayerStandard videoView;
    @BindView(R.id.search_edit)
    EditText searchEdit;

    /**
     * Created in onCreate on the main thread. It is used only for the delayed StudyCountTask and
     * is cleared in onDestroy.
     */
    private Handler handler;
    private LibraryService libraryService;
    /**
     * Starts as the "videoData" extra and is replaced by the server's response. Every video-side
     * action (favorite, comment, share, comment loading) reads its id, so those actions need it to
     * be non-null.
     */
    private CollectVideoMusicBean.FavoriteVideoListBean videoItem;
    private MusicSmallTypeBean.MusicInfoBean musicInfo;

    /**
     * Set from the "mSpecialType" extra and overridden by a bundle "type" other than -1. Any value
     * other than 0 or 1 (such as the -1 default) means no detail fetch, no share and no comment
     * loading.
     */
    private int specialType;//专区 歌谣-0 电影-1
    /**
     * loadComments reads this value; a value other than 1 or 2 makes it load nothing.
     */
    private int commentSortType = 1;//评论排序方式 最新-1 最热-2
    /**
     * The "type" value passed by start(); -1 when it is absent.
     */
    private int type;
    /**
     * The item to fetch and count. The last writer wins: the musicBean id overrides the videoData
     * id, which overrides the "mItemId" extra.
     */
    private int itemId;
    /**
     * Read once in onCreate, with a default of true, so a missing preference is treated as a
     * visitor. It is not re-read after the login screen returns.
     */
    private boolean isVisitor;

    /**
     * Local copies of the server counters. The comment and share counters are pre-incremented
     * after successful requests to refresh the button texts. The favorite callbacks update the
     * checkbox text by parsing it, not from these fields.
     */
    private int musicFavoriteCount;
    private int videoFavoriteCount;
    private int musicCommentCount;
    private int videoCommentCount;
    private int musicShareCount;
    private int videoShareCount;

    private int pageIndex, pageCount;

    //登录
    private ConfirmDialog loginDialog;

    // 评论弹框
    private TextView infoText;
    /**
     * Replaced with the list from the newly inflated layout every time the comment dialog opens.
     * loadComments always fills whichever list was inflated last.
     */
    private XRecyclerView commentList;

    /**
     * Runs on the main thread through handler. The same addMusicStudyTimes endpoint is used for
     * both kinds of item: the id goes in the first argument for music and the second for video,
     * with an empty string in the other slot. The result is only logged.
     */
    private class StudyCountTask implements Runnable {
        @Override
        public void run() {
            if (specialType == 0) {
                // Example: with itemId 42, music sends "42" and "", while the video branch below
                // sends "" and "42".
                libraryService.addMusicStudyTimes(itemId + "", "").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.logDebug("上传音频 学习次数", "Ok");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.logDebug("上传音频 学习次数", "Err");
                    }
                });
            } else if (specialType == 1) {
                libraryService.addMusicStudyTimes("", itemId + "").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.logDebug("上传视频 学习次数", "Ok");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.logDebug("上传视频 学习次数", "Err");
                    }
                });
            }

        }
    }

    /**
     * Packs the arguments under the keys "type", "videoData" and "musicBean", so both beans must
     * be Serializable. Either bean may be null. If both are given, onCreate keeps the music id.
     */
    public static void start(Context context, CollectVideoMusicBean.FavoriteVideoListBean videoItem, MusicSmallTypeBean.MusicInfoBean musicBean, int type) {
        Bundle options = new Bundle();
        options.putInt("type", type);
        options.putSerializable("videoData", videoItem);
        options.putSerializable("musicBean", musicBean);
        IntentUtils.startActivity(context, VideoPlayActivity.class, options);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Fires once, 60 seconds after creation, and reports one study for the current item.
        // Nothing here reposts it, so a longer stay is still counted as one. onDestroy removes it,
        // so a screen closed earlier reports nothing.
        handler.postDelayed(new StudyCountTask(), 60000);
        // Defaults to true, so a device with no stored flag is treated as a visitor.
        isVisitor = PreferencesUtils.getBoolean("isVisitor", true);
        // The shared title layout's search box has no use on this screen, so it is hidden but
        // still takes up its space.
        searchEdit.setVisibility(View.INVISIBLE);
        libraryService = RetrofitClient.getInstance().createService(LibraryService.class);
        Intent intent = getIntent();
        // These two extras form a second way in, with a plain id and a kind. start() does not set
        // them, so on that path both stay -1 until the bundle below overrides them.
        specialType = intent.getIntExtra("mSpecialType", -1);
        itemId = intent.getIntExtra("mItemId", -1);
        // getExtras also contains the int extras read above, so this block runs whenever the
        // intent carries any extra.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            type = extras.getInt("type", -1);
            // Example: start(..., type = 1) gives specialType 1 even though "mSpecialType" was
            // absent (-1). A type of -1 leaves the earlier value as it was.
            if (type != -1) {
                specialType = type;
            }
            videoItem = (CollectVideoMusicBean.FavoriteVideoListBean) extras.getSerializable("videoData");
            musicInfo = (MusicSmallTypeBean.MusicInfoBean) extras.getSerializable("musicBean");
            // The music check comes after the video check, so a musicBean's id wins when both
            // beans are present.
            if (videoItem != null) {
                itemId = videoItem.getVideoId();
            }

            if (musicInfo != null) {
                itemId = musicInfo.getMusicId();
            }
        }


        // 歌谣-0 电影-1
        if (specialType == 0) {
            titleText.setText("歌谣&故事");
            // Logs a music-play analytics event; the event id is passed exactly as written.
            MobclickAgent.onEvent(this, " play_music");

            // Fills in the screen only on success. onError is empty, so a failed fetch leaves the
            // texts blank and the player not set up.
            libraryService.getMusicInfo(itemId).enqueue(new HttpCallback<MusicSmallTypeBean.MusicInfoBean>() {
                @Override
                public void onSuccess(MusicSmallTypeBean.MusicInfoBean musicBean) {
                    // Replaces the intent's bean with the server copy; the listeners, share and
                    // comment code below all read this field.
                    musicInfo = musicBean;
                    tvVideoName.setText(musicInfo.getMusicName());
                    tvVideoDes.setText(musicInfo.getMusicDesc());
                    tvVideoJianjie.setText(musicInfo.getMusicAlbum());

                    musicFavoriteCount = musicInfo.getFavoriteCount();
                    ck_collect_top.setText(musicFavoriteCount + "收藏");
                    // The checked state is set before the listener is attached below, so loading
                    // the initial state does not send a favorite request.
                    if (musicInfo.getFavoriteType() == 1) {
                        ck_collect_top.setChecked(true);
                    } else {
                        ck_collect_top.setChecked(false);
                    }

                    musicCommentCount = musicInfo.getCommentCount();
                    btnCommentTop.setText(musicCommentCount + "评论");
                    musicShareCount = musicInfo.getShareCount();
                    btnShareTop.setText(musicShareCount + "分享");

                    // Each toggle sends exactly one add or cancel request. The count shown is
                    // changed only from the response callbacks, not optimistically.
                    ck_collect_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Visitors only get a confirm dialog; choosing confirm opens
                            // LoginActivity, and the dialog closes either way.
                            if (isVisitor) {
                                loginDialog = new ConfirmDialog(VideoPlayActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public void onChoice(Dialog dialog, boolean choice) {
                                        if (choice) {
                                            IntentUtils.startActivity(VideoPlayActivity.this, LoginActivity.class);
                                        }
                                        loginDialog.dismiss();
                                    }
                                }).setTitleText("提示");
                                loginDialog.show();
                            } else {
                                if (isChecked) {
                                    libraryService.addMusicFavorite((byte) 1, ((byte) 1), musicInfo.getMusicId(), 0L).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            // onResponse runs for any HTTP response, so the count
                                            // is adjusted whether or not the status is a success.
                                            // Example: "12收藏" is trimmed, then substring drops the
                                            // two-character suffix to give "12", and the text
                                            // becomes "13收藏".
                                            String s = ck_collect_top.getText().toString().trim();
                                            int count = Integer.valueOf(s.substring(0, s.length() - 2));
                                            ck_collect_top.setText(count + 1 + "收藏");
                                            ToastUtils.showShortToast(VideoPlayActivity.this, "收藏成功");
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            ToastUtils.showShortToast(VideoPlayActivity.this, "收藏失败");
                                        }
                                    });
                                } else {
                                    libraryService.cancelMusicFavorite((byte) 1, (byte) 1, musicInfo.getMusicId(), 0L).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            // Same parsing in reverse: "12收藏" becomes "11收藏".
                                            String s = ck_collect_top.getText().toString().trim();
                                            int count = Integer.valueOf(s.substring(0, s.length() - 2));
                                            ck_collect_top.setText(count - 1 + "收藏");
                                            ToastUtils.showShortToast(VideoPlayActivity.this, "取消收藏");
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            ToastUtils.showShortToast(VideoPlayActivity.this, "取消收藏失败");
                                        }
                                    });
                                }
                            }
                        }
                    });

                    // Records a viewing-history entry after each successful detail fetch. Both
                    // outcomes are ignored, so a failed history write is silent.
                    libraryService.addMusicHistory(musicInfo.getMusicId(), musicInfo.getMusicTypeId(), 0L).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });

                    // Only spaces are escaped before the URL is handed to the player, e.g. "a
                    // b.mp4" becomes "a%20b.mp4". Other characters pass through unchanged, and the
                    // player title is left empty.
                    videoView.setUp(musicInfo.getMvUrl().replaceAll(" ", "%20"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    // Playback starts automatically as soon as the details arrive; the user does
                    // not press play.
                    videoView.startVideo();
                }

                @Override
                public void onError(String message) {

                }
            });
        } else if (specialType == 1) {//电影
            // The video branch mirrors the music branch, using the video endpoints and fields.
            titleText.setText("电影&卡通");
            MobclickAgent.onEvent(this, " play_video");

            // As with music, onError is empty, so a failed fetch leaves the screen unfilled and
            // unplayable.
            libraryService.getVideoInfo(itemId).enqueue(new HttpCallback<CollectVideoMusicBean.FavoriteVideoListBean>() {
                @Override
                public void onSuccess(final CollectVideoMusicBean.FavoriteVideoListBean videoBean) {
                    videoItem = videoBean;
                    tvVideoName.setText(videoItem.getVideoName());
                    tvVideoDes.setText(videoItem.getVideoDesc());
                    tvVideoJianjie.setText(videoItem.getVideoCopyRighter());

                    // As in the music branch, the checked state is set before the listener exists,
                    // so the initial state sends no request.
                    if (videoItem.getFavoriteType() == 1) {
                        ck_collect_top.setChecked(true);
                    } else {
                        ck_collect_top.setChecked(false);
                    }

                    videoFavoriteCount = videoItem.getFavoriteCount();
                    ck_collect_top.setText(videoFavoriteCount + "收藏");
                    videoCommentCount = videoItem.getCommentCount();
                    btnCommentTop.setText(videoCommentCount + "评论");
                    videoShareCount = videoItem.getShareCount();
                    btnShareTop.setText(videoShareCount + "分享");

                    ck_collect_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isVisitor) {
                                loginDialog = new ConfirmDialog(VideoPlayActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public void onChoice(Dialog dialog, boolean choice) {
                                        if (choice) {
                                            IntentUtils.startActivity(VideoPlayActivity.this, LoginActivity.class);
                                        }

                                        loginDialog.dismiss();
                                    }
                                }).setTitleText("提示");
                                loginDialog.show();
                            } else {
                                if (isChecked) {
                                    libraryService.addVideoFavorite((byte) 1, videoItem.getVideoId(), 0L).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            // Same text parsing as in the music branch: "7收藏"
                                            // becomes "8收藏".
                                            String s = ck_collect_top.getText().toString().trim();
                                            int count = Integer.valueOf(s.substring(0, s.length() - 2));
                                            ck_collect_top.setText(count + 1 + "收藏");
                                            ToastUtils.showShortToast(VideoPlayActivity.this, "收藏成功");
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            ToastUtils.showShortToast(VideoPlayActivity.this, "收藏失败");
                                        }
                                    });
                                } else {
                                    libraryService.cancelVideoFavorite((byte) 1, videoItem.getVideoId(), 0L).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            // Cancelling turns "7收藏" into "6收藏" once any response
                                            // arrives.
                                            String s = ck_collect_top.getText().toString().trim();
                                            int count = Integer.valueOf(s.substring(0, s.length() - 2));
                                            ck_collect_top.setText(count - 1 + "收藏");
                                            ToastUtils.showShortToast(VideoPlayActivity.this, "取消收藏");

                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            ToastUtils.showShortToast(VideoPlayActivity.this, "取消收藏失败");
                                        }
                                    });
                                }
                            }
                        }
                    });

                    // Records a video history entry with the video's type id; the result is
                    // ignored.
                    libraryService.addVideoHistory(videoItem.getVideoId(), videoItem.getVideoTypeId(), 0L).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                    // Unlike the music branch, the video URL is passed through without escaping
                    // spaces.
                    videoView.setUp(videoItem.getVideoUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    videoView.startVideo();
                }

                @Override
                public void onError(String message) {

                }
            });
        }

    }

    /**
     * One handler for the three header controls bound by ButterKnife. The favorite checkbox is
     * handled separately by the listener set in onCreate.
     */
    @OnClick({R.id.back_img, R.id.btn_comment_top, R.id.btn_share_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_comment_top:
                showCommentDialog();
                break;
            case R.id.btn_share_top:
                share();
                break;
        }
    }

    /**
     * Does nothing unless specialType is 0 or 1 and the matching musicInfo or videoItem is set. The
     * link carries the item id as a query parameter.
     */
    public void share() {
        // The app launcher icon is used as the share thumbnail for both kinds of item.
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);//资源文件
        UMWeb web = null;
        if (specialType == 0 && musicInfo != null) {
            web = new UMWeb("https://www.learning-app.example/share-wechat/dist/audition/html/appMusicShare.html?musicId=" + musicInfo.getMusicId());
            web.setTitle("我在「乐学园」学《" + musicInfo.getMusicName() + " 》 ，快点开来看看吧");
            web.setDescription(musicInfo.getMusicDesc());
        } else if (specialType == 1 && videoItem != null) {
            web = new UMWeb("https://www.learning-app.example/share-wechat/dist/audition/html/appVideoShare.html?videoId=" + videoItem.getVideoId());
            web.setTitle("我在「乐学园」学《" + videoItem.getVideoName() + "》 ，快点开来看看吧");
            web.setDescription(videoItem.getVideoDesc());
        }

        if (web == null) {
            return;
        }
        web.setThumb(image);
        // Offers five share targets on a board. The share count is sent from onStart, so a share
        // is counted when a platform share begins, even if it is then cancelled or fails. The
        // other three callbacks do nothing.
        ShareAction mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(new UMShareListener() {//分享的监听
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Branches on specialType again; the matching bean is non-null here
                        // because web was built only when it was.
                        if (specialType == 0) {
                            libraryService.addMusicShare((byte) 1, 0L, musicInfo.getMusicId()).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // Pre-increment, so a count of 5 shows "6分享" after the server
                                    // accepts the share. A failed request leaves the text
                                    // unchanged.
                                    btnShareTop.setText(++musicShareCount + "分享");

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                        } else if (specialType == 1) {
                            libraryService.addVideoShare((byte) 1, 0L, videoItem.getVideoId()).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    btnShareTop.setText(++videoShareCount + "分享");
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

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


        // Board styling: centered on screen, with circular item backgrounds on white, a cancel
        // button and no page indicator.
        ShareBoardConfig config = new ShareBoardConfig();

        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);

        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setCancelButtonText("取消");
        config.setIndicatorVisibility(false);
        // Opens the board; the share request and counter update happen later, from onStart.
        mShareAction.open(config);

    }


    /**
     * Builds a new bottom dialog each time it is called and rebinds commentList to its list. The
     * dialog loads comments straight away and reloads them after a sort change or a successful
     * post. Requires musicInfo or videoItem to be loaded already, because loadComments and the
     * send handler read their ids.
     */
    private void showCommentDialog() {

        final Dialog commentDialog = new Dialog(this, R.style.ActionSheetDialogStyle_lyric);

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_item_comment, null);
        RadioGroup rgComment = (RadioGroup) contentView.findViewById(R.id.rg_comment);
        final RadioButton rbNewComment = (RadioButton) contentView.findViewById(R.id.rb_new_comment);
        final RadioButton rbHotComment = (RadioButton) contentView.findViewById(R.id.rb_hot_comment);
        LinearLayout llCommentLeft = (LinearLayout) contentView.findViewById(R.id.ll_comment_left);


        commentList = (XRecyclerView) contentView.findViewById(R.id.rv_comment);

        final EditText etInputComment = (EditText) contentView.findViewById(R.id.et_input_comment);
        ImageView ivSendComment = (ImageView) contentView.findViewById(R.id.iv_send_comment);

        // This runs before the group listener is attached below, so it does not trigger a load or
        // change commentSortType.
        rbNewComment.setChecked(true);
        // A grid with one span lays the comments out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

        commentList.setLayoutManager(layoutManager);
        // Pull-to-refresh is turned off; the list refreshes only through loadComments.
        commentList.setPullRefreshEnabled(false);

        searchEdit.setVisibility(View.INVISIBLE);

        // First load, using whatever commentSortType currently holds.
        loadComments();


        ivSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors get the same login prompt as the favorite toggle, and nothing is sent.
                if (isVisitor) {
                    loginDialog = new ConfirmDialog(VideoPlayActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onChoice(Dialog dialog, boolean choice) {
                            if (choice) {
                                IntentUtils.startActivity(VideoPlayActivity.this, LoginActivity.class);
                            }
                            loginDialog.dismiss();
                        }
                    }).setTitleText("提示");
                    loginDialog.show();
                } else {
                    final String content = etInputComment.getText().toString().trim();
                    // The input is cleared before the request is sent; if the request cannot be
                    // sent, the text is put back.
                    etInputComment.setText("");

                    // Blank input is rejected after trimming: "   " becomes "" and only shows a
                    // toast.
                    if (!StringUtils.isEmpty(content)) {

                        // Every specialType other than 0 takes the video branch here, unlike
                        // loadComments, which handles only 0 and 1.
                        if (specialType == 0) {
                            libraryService.addMusicComment((byte) 1, content, musicInfo.getMusicId(), 0L).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // Only a successful HTTP status counts as posted. The list is
                                    // then reloaded and the counter is pre-incremented, e.g. 3
                                    // becomes "4评论".
                                    if (response.isSuccessful()) {
                                        ToastUtils.showToast(VideoPlayActivity.this, "评论成功！");
                                        loadComments();
                                        btnCommentTop.setText(++musicCommentCount + "评论");
                                    } else {
                                        ToastUtils.showToast(VideoPlayActivity.this, "评论失败！");
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    ToastUtils.showToast(VideoPlayActivity.this, "评论失败！");
                                    // A network failure puts the trimmed text back so the user can
                                    // resend it. A non-success response does not restore it.
                                    etInputComment.setText(content);
                                }
                            });
                        } else {
                            libraryService.addVideoComment((byte) 1, content, videoItem.getVideoId(), 0L).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        ToastUtils.showToast(VideoPlayActivity.this, "评论成功！");
                                        loadComments();
                                        // The input is already empty at this point, so this clear
                                        // has no effect on its text.
                                        etInputComment.setText("");
                                        btnCommentTop.setText(++videoCommentCount + "评论");
                                    } else {
                                        ToastUtils.showToast(VideoPlayActivity.this, "评论失败！");
                                        etInputComment.setText("");
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    ToastUtils.showToast(VideoPlayActivity.this, "评论失败！");
                                    etInputComment.setText(content);
                                }
                            });
                        }
                    } else {
                        ToastUtils.showToast(VideoPlayActivity.this, "评论不能为空");
                    }
                }
            }
        });

        // A sort change stores the new order (1 newest, 2 most liked), turns the checked button's
        // text white and the other button's text color_title_radio, then reloads the list.
        rgComment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_new_comment:
                        commentSortType = 1;
                        if (rbNewComment.isChecked()) {
                            rbNewComment.setTextColor(getResources().getColor(R.color.white));
                            rbHotComment.setTextColor(getResources().getColor(R.color.color_title_radio));
                        }
                        loadComments();

                        break;

                    case R.id.rb_hot_comment:
                        commentSortType = 2;
                        if (rbHotComment.isChecked()) {
                            rbHotComment.setTextColor(getResources().getColor(R.color.white));
                            rbNewComment.setTextColor(getResources().getColor(R.color.color_title_radio));
                        }
                        loadComments();
                        break;
                }
            }
        });

        // Tapping the left area closes the dialog; the activity and the bound commentList stay as
        // they are.
        llCommentLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialog.dismiss();
            }
        });

        commentDialog.setContentView(contentView);

        Window dialogWindow = commentDialog.getWindow();

        // Pins the dialog to the bottom at full screen width, with its height following the
        // content, so it shows as a bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        dialogWindow.setAttributes(lp);
        commentDialog.show();
    }

    /**
     * Picks one of four endpoints from specialType (music or video) and commentSortType (by time
     * or by count). Each success builds a new adapter and replaces the list's adapter, and the
     * click and like listeners do nothing. Errors are ignored, so the list keeps its earlier
     * contents. Needs the matching bean to be non-null and commentList to be set by
     * showCommentDialog.
     */
    private void loadComments() {
        if (specialType == 0) {
            if (commentSortType == 1) {
                // Newest first: comments ordered by time for the current music id.
                libraryService.getMusicCommentsByTime(musicInfo.getMusicId(), 0L).enqueue(new HttpCallback<List<MusicCommentBean>>() {
                    @Override
                    public void onSuccess(List<MusicCommentBean> commentBeen) {
                        MusicCommentAdapter musicCommentAdapter = new MusicCommentAdapter(commentBeen, VideoPlayActivity.this);
                        commentList.setAdapter(musicCommentAdapter);
                        musicCommentAdapter.setListener(new MusicCommentAdapter.OnMusicCommentActionListener() {
                            @Override
                            public void onCommentClick(MusicCommentBean commentBean) {

                            }

                            @Override
                            public void onCommentThumb(MusicCommentBean commentBean, int position) {

                            }
                        });

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            } else if (commentSortType == 2) {
                // Most liked first: comments ordered by count for the current music id.
                libraryService.getMusicCommentsByCount(musicInfo.getMusicId(), 0L).enqueue(new HttpCallback<List<MusicCommentBean>>() {
                    @Override
                    public void onSuccess(List<MusicCommentBean> commentBeen) {
                        MusicCommentAdapter musicCommentAdapter = new MusicCommentAdapter(commentBeen, VideoPlayActivity.this);
                        commentList.setAdapter(musicCommentAdapter);
                        musicCommentAdapter.setListener(new MusicCommentAdapter.OnMusicCommentActionListener() {
                            @Override
                            public void onCommentClick(MusicCommentBean commentBean) {

                            }

                            @Override
                            public void onCommentThumb(MusicCommentBean commentBean, int position) {

                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            }
        } else if (specialType == 1) {
            if (commentSortType == 1) {
                // Newest-first video comments; as above, a failure leaves the list unchanged.
                libraryService.getVideoCommentsByTime(videoItem.getVideoId(), 0L).enqueue(new HttpCallback<List<VideoCommentBean>>() {
                    @Override
                    public void onSuccess(List<VideoCommentBean> commentBeen) {

                        VideoCommentAdapter videoCommentAdapter = new VideoCommentAdapter(commentBeen, VideoPlayActivity.this);
                        commentList.setAdapter(videoCommentAdapter);
                        videoCommentAdapter.setListener(new VideoCommentAdapter.OnVideoCommentActionListener() {
                            @Override
                            public void onCommentClick(VideoCommentBean commentBean) {

                            }

                            @Override
                            public void onCommentThumb(VideoCommentBean commentBean, int position) {

                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            } else if (commentSortType == 2) {
                // Most-liked video comments; each successful load replaces the whole adapter.
                libraryService.getVideoCommentsByCount(videoItem.getVideoId(), 0L).enqueue(new HttpCallback<List<VideoCommentBean>>() {
                    @Override
                    public void onSuccess(List<VideoCommentBean> commentBeen) {
                        VideoCommentAdapter videoCommentAdapter = new VideoCommentAdapter(commentBeen, VideoPlayActivity.this);
                        commentList.setAdapter(videoCommentAdapter);
                        videoCommentAdapter.setListener(new VideoCommentAdapter.OnVideoCommentActionListener() {
                            @Override
                            public void onCommentClick(VideoCommentBean commentBean) {

                            }

                            @Override
                            public void onCommentThumb(VideoCommentBean commentBean, int position) {

                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are static JZVideoPlayer settings that apply to every player in the process.
        // Setting them on each resume reapplies them whenever this screen comes back to the front.
        JZVideoPlayer.ACTION_BAR_EXIST = false;
        JZVideoPlayer.TOOL_BAR_EXIST = false;
        JZVideoPlayer.NORMAL_ORIENTATION = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JZVideoPlayer whenever the screen leaves the foreground. Nothing in
        // onResume starts playback again.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, including the
            // StudyCountTask if its 60 seconds have not passed yet.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press ends here and the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Reached only when the player did not handle the back press; the default handling then
        // finishes the activity.
        super.onBackPressed();
    }
}
