/*
 * Plays one audio track fetched by id and lets the user step through the rest of its playlist,
 * with a spinning cover, a seek bar, and favorite, share, comment and lyric panels. onCreate
 * fetches the track, prepareMusic binds it to the views and to a single reused MediaPlayer, and
 * loadMusicList fills musicList and finds currentIndex. playNext, playPrevious, the completion
 * listener and the playlist dialog all read and move currentIndex. The static playMode, set from
 * the mode radio group, decides what happens when a track ends. A Timer thread polls the player
 * every 50 ms to drive the seek bar, and the lifecycle callbacks pause, resume and finally release
 * the player, animator, timer and delayed upload.
 */
package com.syvarix.project.module.library.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.library.adapter.MusicCommentAdapter;
import com.syvarix.project.module.library.adapter.MusicPlayAdapter;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.bean.MusicCommentBean;
import com.syvarix.project.module.library.bean.MusicSmallTypeBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.NetworkUtil;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own listener for the play-mode radio group, so onCheckedChanged at the
 * bottom of the class is what sets playMode.
 */
public class MusicPlayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Tracks of the current track's playlist, filled by loadMusicList or showPlayList; empty until
     * one of those responses arrives.
     */
    List<MusicSmallTypeBean.MusicInfoBean> musicList;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.iv_center_image)
    ImageView iv_center_image;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.music_view)
    ImageView musicView;
    @BindView(R.id.play_music)
    CheckBox playMusic;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_music_des)
    TextView tvMusicDes;
    @BindView(R.id.tv_music_banquan)
    TextView tvMusicBanquan;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.rb_play_order)
    RadioButton rbPlayOrder;
    @BindView(R.id.rb_play_single)
    RadioButton rbPlaySingle;
    @BindView(R.id.rb_play_random)
    RadioButton rbPlayRandom;
    @BindView(R.id.rb_play_list)
    Button rbPlayList;
    @BindView(R.id.music_play_time)
    TextView musicPlayTime;
    @BindView(R.id.music_all_time)
    TextView musicAllTime;
    @BindView(R.id.sb_progress)
    SeekBar sbProgress;
    @BindView(R.id.play_left)
    ImageView playLeft;
    @BindView(R.id.play_right)
    ImageView playRight;
    @BindView(R.id.btn_share_top)
    Button btnShareTop;
    @BindView(R.id.btn_comment_top)
    Button btnCommentTop;
    @BindView(R.id.btn_paly_music_lyric)
    Button btnPalyMusicLyric;
    @BindView(R.id.ck_collect_top)
    CheckBox ckCollectTop;
    @BindView(R.id.rg_play_model)
    RadioGroup rgplaymodel;
    private MusicSmallTypeBean.TypeInfoBean musicTypeBean;
    private MusicSmallTypeBean.MusicInfoBean musicInfo;
    private MusicSmallTypeBean.TypeInfoBean typeInfo;
    private MediaPlayer mediaPlayer;
    private boolean pauseOnCall = false;//来电时是否暂停音乐
    /**
     * Stays -1 until the playlist has loaded and the current track's id was found in it; playNext
     * and playPrevious treat -1 as "still loading".
     */
    private int currentIndex = -1;//当前播放的是列表中的第几首
    /**
     * 判断当前是否手动正在拖拽进度条
     */
    private boolean isSeekBarTracking;
    /**
     * Built in startRotation; the lifecycle methods and the play button pause and resume it
     * alongside the player.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Replaced on every onPrepared; its thread writes to the seek bar and time label, so it is
     * cancelled before a track switch and in onDestroy.
     */
    private Timer progressTimer;
    /**
     * Set when a ringing call stopped playback, and cleared when the call state returns to idle.
     */
    private boolean pausedByCall;//是否因电话暂停了播放
    private int savedPosition;//因电话暂停播放时，保存当前结束点位置
    private LibraryService musicApi;
    //评论
    private XRecyclerView commentRecycler;
    private MusicCommentAdapter commentAdapter;
    private int commentCount;
    private int shareCount;
    /**
     * Read by loadComments to choose between the by-time and the by-count comment request.
     */
    private int commentSort = 1;//1是最新评论，2是热门评论
    /**
     * Read once in onCreate; when true, favoriting and commenting only show a login prompt.
     */
    private boolean isVisitor;
    private ConfirmDialog loginDialog;
    private int favoriteCount;
    private int specialType;
    private Handler handler;
    //歌曲id
    private int musicId;

    /**
     * Stores the track under the "musicBean" key that onCreate reads back; onCreate then replaces
     * this bean's data with a fresh fetch by its id.
     */
    public static void start(Context context, MusicSmallTypeBean.MusicInfoBean musicInfo, int specialType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("musicBean", musicInfo);
        IntentUtils.startActivity(context, MusicPlayActivity.class, bundle);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_play_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //统计埋点记录
        MobclickAgent.onEvent(this, " play_music");
        //判断用户是否是游客
        isVisitor = PreferencesUtils.getBoolean("isVisitor", true);
        //一分钟后上传学习次数
        handler = new Handler();
        // Runs once, 60 seconds after creation; onDestroy removes all pending callbacks, so
        // leaving the screen earlier means no upload is sent.
        handler.postDelayed(new StudyCountUploadTask(), 60 * 1000);

        //设置播放按钮不可点击
        playMusic.setClickable(false);
        Intent intent = getIntent();
        if (intent != null) {
            specialType = intent.getIntExtra("mSpecialType", -1);
            // A bean passed in the extras overrides this id on the next lines; the id is used
            // alone only when no bean was sent.
            musicId = intent.getIntExtra("mItemId", -1);
            musicInfo = (MusicSmallTypeBean.MusicInfoBean) intent.getExtras().getSerializable("musicBean");
            if (musicInfo != null) {
                musicId = musicInfo.getMusicId();
            }
            musicList = new ArrayList<>();
            musicApi = RetrofitClient.getInstance().createService(LibraryService.class);
            // The listener is attached before the order button is checked, so the check below can
            // reach onCheckedChanged and set playMode.
            rgplaymodel.setOnCheckedChangeListener(this);//设置播放模式监听
            rbPlayOrder.setChecked(true);//初始顺序播放
            //获取音乐
            musicApi.getMusicInfo(musicId)
                    .enqueue(new HttpCallback<MusicSmallTypeBean.MusicInfoBean>() {
                        @Override
                        public void onSuccess(MusicSmallTypeBean.MusicInfoBean model) {
                            if (model != null) {
                                musicInfo = model;
                                prepareMusic(model);
                                //加载歌单
                                loadMusicList();
                                startRotation();
                            } else {
                                ToastUtils.show(MusicPlayActivity.this, "数据错误");
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.show(MusicPlayActivity.this, "数据错误");
                        }
                    });

        }
    }

    /**
     * Reports one study count for the track id as a string; both outcomes are only logged, and no
     * retry is made.
     */
    private class StudyCountUploadTask implements Runnable {

        @Override
        public void run() {
            musicApi.addMusicStudyTimes(musicId + "", "")
                    .enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            LogUtils.logDebug("上传 学习次数", "Ok");
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            LogUtils.logDebug("上传 学习次数", "Err");
                        }
                    });

        }
    }

    //根据歌单Id从服务器获取该歌单中的所有歌曲
    private void loadMusicList() {
        musicApi.getMusicByType(musicInfo.getMusicTypeId(), 1, 200)
                .enqueue(new HttpCallback<MusicSmallTypeBean>() {
                    @Override
                    public void onSuccess(MusicSmallTypeBean model) {
                        typeInfo = model.getTypeInfo();
                        //歌单的封面图片
                        String typeInfoCoverUrl = typeInfo.getCoverUrl();
                        //默认设置当前歌曲的封面图片，如果没有则设置歌单的封面图
                        if (!TextUtils.isEmpty(musicInfo.getCoverUrl())) {
                            iv_center_image.setVisibility(View.VISIBLE);
                            ImageLoader.displayCircle(musicInfo.getCoverUrl(), musicView);
                        } else if (!TextUtils.isEmpty(typeInfoCoverUrl)) {
                            iv_center_image.setVisibility(View.VISIBLE);
                            ImageLoader.displayCircle(typeInfo.getCoverUrl(), musicView);
                        }

                        // Clearing first keeps repeated loads from appending duplicates.
                        musicList.clear();
                        musicList.addAll(model.getMusicInfo());
                        //找到当前音乐在列表中的位置
                        for (int i = 0; i < musicList.size(); i++) {
                            if (musicList.get(i).getMusicId() == musicId)
                                currentIndex = i;
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

        // These lines run right after the request is queued, before its response, so the screen
        // chrome appears even if the playlist request fails.
        setModeDrawables();
        titleText.setText("歌谣&故事");
        searchEdit.setVisibility(View.INVISIBLE);
        //播放进度调控
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this flag is set the progress timer stops overwriting the bar, so the
                // thumb follows the finger.
                isSeekBarTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarTracking = false;
                // The bar's max is the player's duration in milliseconds (set in onPrepared), so
                // its progress maps straight to a seek position, e.g. progress 90000 seeks to
                // 1:30.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });

    }

    //播放模式按钮和列表按钮的图标
    private void setModeDrawables() {
        //顺序
        Drawable orderModeDrawable = getResources().getDrawable(R.drawable.rb_play_order_select);
        orderModeDrawable.setBounds(0, 0, DisplayUtils.getDimensionPixelSize(R.dimen.dp_24, this),
                DisplayUtils.getDimensionPixelSize(R.dimen.dp_20, this));
        rbPlayOrder.setCompoundDrawables(null, orderModeDrawable, null, null);
        //随机
        Drawable randomModeDrawable = getResources().getDrawable(R.drawable.rb_play_random_select);
        randomModeDrawable.setBounds(0, 0, DisplayUtils.getDimensionPixelSize(R.dimen.dp_24, this),
                DisplayUtils.getDimensionPixelSize(R.dimen.dp_20, this));
        rbPlayRandom.setCompoundDrawables(null, randomModeDrawable, null, null);
        //单曲
        Drawable singleModeDrawable = getResources().getDrawable(R.drawable.rb_play_single_select);
        singleModeDrawable.setBounds(0, 0, DisplayUtils.getDimensionPixelSize(R.dimen.dp_24, this),
                DisplayUtils.getDimensionPixelSize(R.dimen.dp_20, this));
        rbPlaySingle.setCompoundDrawables(null, singleModeDrawable, null, null);
        //列表
        Drawable PlayListDrawable = getResources().getDrawable(R.drawable.play_list_white);
        PlayListDrawable.setBounds(0, 0, DisplayUtils.getDimensionPixelSize(R.dimen.dp_24, this),
                DisplayUtils.getDimensionPixelSize(R.dimen.dp_16, this));
        // The list icon uses a 16dp height against 20dp for the three mode icons.
        rbPlayList.setCompoundDrawables(null, PlayListDrawable, null, null);
    }

    @Override
    protected void onRestart() {
        // Resumes the cover spin only if onPause or onStop paused it; a cancelled or never-started
        // animator is left alone.
        if (rotateAnimator != null && rotateAnimator.isPaused()) rotateAnimator.resume();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());

        if (rotateAnimator != null && rotateAnimator.isPaused()) rotateAnimator.resume();
        // Starts the player whenever it exists and is not playing, which also resumes a track the
        // user had paused before leaving.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());

        // Pausing here and again in onStop is harmless, since each call is guarded by isRunning or
        // isPlaying.
        if (rotateAnimator != null && rotateAnimator.isRunning()) rotateAnimator.pause();
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rotateAnimator != null && rotateAnimator.isRunning()) rotateAnimator.pause();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending runnable, including the delayed study-count upload.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (rotateAnimator != null) rotateAnimator.cancel();
        if (progressTimer != null) {
            progressTimer.cancel();
            // Cancelling first stops the timer thread before the player below is released, so no
            // tick reads a released player.
            progressTimer.purge();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field lets the other null checks skip the player after release.
            mediaPlayer = null;
        }
    }

    private void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(musicView, "rotation", 0f, 360f);
        // One full 360-degree turn every 10 seconds, repeated forever with a linear interpolator
        // so the speed stays even.
        rotateAnimator.setDuration(10000);/*匀速转*/
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
    }

    /**
     * 播放音乐前的准备
     */
    private void prepareMusic(MusicSmallTypeBean.MusicInfoBean model) {

        // Records a history entry for the track; the response and failure are both ignored.
        musicApi.addMusicHistory(model.getMusicId(), model.getMusicTypeId(), 0L)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

        // The displayed total length comes from the server's time length field, while the seek bar
        // max comes later from the player's own duration.
        int duration = model.getTimeLength();

        if (model != null) {
            if (!TextUtils.isEmpty(model.getCoverUrl())) {
                iv_center_image.setVisibility(View.VISIBLE);
                ImageLoader.displayCircle(model.getCoverUrl(), musicView);
            }
        } else {
            loadMusicList();
        }

        //设置总时间
        musicAllTime.setText(StringUtils.formatTimeLength(duration));
        //获取当前点击音乐的相应词条信息
        tvMusicName.setText(model.getMusicName());
        tvMusicDes.setText(model.getMusicDesc());
        tvMusicBanquan.setText(model.getMusicAlbum());

        favoriteCount = model.getFavoriteCount();
        ckCollectTop.setText(favoriteCount + "收藏");

        int favoriteType = model.getFavoriteType();//是否收藏
        // The listener is removed before the programmatic setChecked so that restoring the saved
        // state does not fire an add or cancel favorite request; it is re-attached below.
        ckCollectTop.setOnCheckedChangeListener(null);
        // A favoriteType other than 0 or 1 leaves the checkbox in whatever state it had from the
        // previous track.
        if (favoriteType == 1) {
            ckCollectTop.setChecked(true);
        } else if(favoriteType == 0){
            ckCollectTop.setChecked(false);
        }
        //分享和评论的数量
        shareCount = model.getShareCount();
        btnShareTop.setText(shareCount + "分享");
        commentCount = model.getCommentCount();
        btnCommentTop.setText(commentCount + "评论");

        //收藏
        ckCollectTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isVisitor) {
                    //dialog提示
                    loginDialog = new ConfirmDialog(MusicPlayActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onChoice(Dialog dialog, boolean confirmed) {
                            if (confirmed) {
                                IntentUtils.startActivity(MusicPlayActivity.this, LoginActivity.class);
                            }
                            loginDialog.dismiss();
                        }
                    }).setTitleText("提示");
                    loginDialog.show();
                } else {
                    //添加收藏
                    if (isChecked) {
                        musicApi.addMusicFavorite((byte) 1, (byte) 0, musicInfo.getMusicId(), 0L)
                                .enqueue(new retrofit2.Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // The new count is parsed back out of the label rather
                                        // than read from favoriteCount: for "12收藏" the last two
                                        // characters are dropped, giving 12, and the label becomes
                                        // "13收藏".
                                        String label = ckCollectTop.getText().toString().trim();
                                        // The label must end in exactly the two suffix characters;
                                        // any other text makes the parse throw.
                                        String number = label.substring(0, label.length() - 2);
                                        int count = Integer.valueOf(number);
                                        ToastUtils.showShort(MusicPlayActivity.this, "收藏成功");
                                        //更改收藏条目显示的数值
                                        ckCollectTop.setText(count + 1 + "收藏");
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        ToastUtils.showShort(MusicPlayActivity.this, "收藏失败");
                                    }
                                });
                    } else {
                        //取消收藏
                        LogUtils.logDebug("cancelMusicFavorite", "取消收藏！");
                        musicApi.cancelMusicFavorite((byte) 1, (byte) 0, musicInfo.getMusicId(), 0L)
                                .enqueue(new retrofit2.Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // Same parse as the add branch, but decrements: "13收藏"
                                        // becomes "12收藏".
                                        String label = ckCollectTop.getText().toString().trim();
                                        String number = label.substring(0, label.length() - 2);
                                        int count = Integer.valueOf(number);
                                        ToastUtils.showShort(MusicPlayActivity.this, "取消收藏");
                                        //更改收藏条目显示的数值
                                        ckCollectTop.setText(count - 1 + "收藏");
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        ToastUtils.showShort(MusicPlayActivity.this, "取消收藏失败");
                                    }
                                });
                    }

                }

            }
        });

        musicInfo = model;
        // The single player is reused across tracks; reset returns it to the idle state that
        // setDataSource requires.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        if (!TextUtils.isEmpty(model.getMusicUrl())) {
            try {
                // On IOException the method returns with the player reset and no listeners
                // replaced, so nothing plays and the button stays as it was.
                mediaPlayer.setDataSource(model.getMusicUrl());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background, and the prepared callback below does the
            // starting and timer setup.
            mediaPlayer.prepareAsync();
            //此监听使播放器准备好后再播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    //使播放和暂停按钮可用
                    playMusic.setClickable(true);
                    //准备完成后才能得到总时长
                    sbProgress.setMax(mediaPlayer.getDuration());
                    // Stops the timer left by the previous track so two timers never update the
                    // same views.
                    if (progressTimer != null) progressTimer.cancel();
                    progressTimer = new Timer();
                    final int millisecond = 50;//50毫秒更新一次时间
                    progressTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The UI-thread post is needed only for the text, since TextView must
                            // be updated on the main thread; ticks are skipped while the user
                            // drags or when isActive() returns false.
                            if (!isSeekBarTracking && isActive()) {
                                sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        musicPlayTime.setText(StringUtils.formatPosition(mediaPlayer.getCurrentPosition()));
                                    }
                                });
                            }
                        }
                    }, 0, millisecond);
                }
            });

            //播放出错时的回调
          mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, which by MediaPlayer's contract
                    // stops the completion listener from firing afterwards, so an error does not
                    // advance to another track.
                    return true;
                }
            });
            //播放结束后按播放模式继续播放
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // playMode is read at the moment the track ends, so a mode change during
                    // playback applies to the current track's end.
                    switch (playMode) {
                        case MODE_ORDER:
                            // Order mode advances only with network; at the last track playNext
                            // shows its toast and playback stops.
                            if (NetworkUtil.isNetworkConnected(MusicPlayActivity.this)) {
                                //顺序播放
                                playNext();
                            } else {
                                ToastUtils.show(MusicPlayActivity.this, "网络错误");
                            }
                            break;
                        case MODE_RANDOM:
                            //随机播放
                            if (musicList.isEmpty()) break;
                            // A uniform pick over the whole list that may repeat the current
                            // track, e.g. size 5 and Math.random() 0.73 give index 3.
                            int randomIndex = (int) (Math.random() * musicList.size());
                            MusicPlayActivity.this.currentIndex = randomIndex;
                            prepareMusic(musicList.get(randomIndex));
                            break;
                        case MODE_SINGLE:
                            //单曲循环
                            if (currentIndex < 0 || currentIndex >= musicList.size()) break;
                            prepareMusic(musicList.get(currentIndex));
                            break;
                    }
                }
            });
        } else {
            ToastUtils.show(this, "音频不存在！");
        }
    }

    /**
     * The three mode buttons are bound here, but their ids have no case in the switch; mode
     * changes arrive through onCheckedChanged instead.
     */
    @OnClick({R.id.back_img, R.id.play_music, R.id.btn_share_top,
            R.id.btn_comment_top,R.id.btn_paly_music_lyric, R.id.play_left, R.id.play_right,
            R.id.rb_play_list, R.id.rb_play_order, R.id.rb_play_random, R.id.rb_play_single})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_img:
                // The favorite listener is detached before finishing, as onBackPressed also does.
                ckCollectTop.setOnCheckedChangeListener(null);
                finish();
                break;
            case R.id.play_music:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Player and cover spin are toggled together so the animation reflects the
                    // play state.
                    rotateAnimator.pause();
                } else {
                    mediaPlayer.start();
                    rotateAnimator.resume();
                }
                break;
            case R.id.play_left:
                playPrevious();
                break;
            case R.id.play_right:
                playNext();
                break;
            case R.id.rb_play_list://播放列表弹出框
                showPlayList();
                break;
            case R.id.btn_share_top:
                if (musicInfo == null) {
                    return;
                } else {
                    shareMusic();
                }
                break;
            case R.id.btn_comment_top:
                showCommentDialog();
                break;
            case R.id.btn_paly_music_lyric:
                showLyric(musicInfo);
                break;
        }
    }

    /**
     * 评论弹窗
     */
    private void showCommentDialog() {
        //底部弹窗
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle_lyric);
        // 加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_item_comment, null);
        RadioGroup rg = (RadioGroup) contentView.findViewById(R.id.rg_comment);
        final RadioButton rbNew = (RadioButton) contentView.findViewById(R.id.rb_new_comment);
        final RadioButton rbHot = (RadioButton) contentView.findViewById(R.id.rb_hot_comment);
        final LinearLayout llBack = (LinearLayout) contentView.findViewById(R.id.ll_comment_left);
        commentRecycler = (XRecyclerView) contentView.findViewById(R.id.rv_comment);
        final EditText etComment = (EditText)contentView.findViewById(R.id.et_input_comment);
        ImageView ivSend = (ImageView) contentView.findViewById(R.id.iv_send_comment);

        // The dialog always opens on newest, but commentSort keeps its last value, so the first
        // load can show hot comments under the newest tab until the user switches.
        rbNew.setChecked(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        commentRecycler.setLayoutManager(gridLayoutManager);
        commentRecycler.setPullRefreshEnabled(false);
        //禁用音乐页面中的搜索框
        searchEdit.setVisibility(View.INVISIBLE);
        //初始进来，请求网络数据
        loadComments();
        //点击发送按钮
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVisitor) {
                    //dialog提示
                    loginDialog = new ConfirmDialog(MusicPlayActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onChoice(Dialog dialog, boolean confirmed) {
                                if (confirmed) {
                                    IntentUtils.startActivity(MusicPlayActivity.this, LoginActivity.class);
                                }
                                loginDialog.dismiss();
                            }
                    }).setTitleText("提示");
                    loginDialog.show();
                } else {
                    //发送评论
                    final String commentContent = etComment.getText().toString().trim();
                    etComment.setText("");
                    // Whitespace-only input is trimmed to empty and rejected locally without a
                    // request.
                    if (!StringUtils.isEmpty(commentContent)) {
                        musicApi.addMusicComment((byte) 1, commentContent, musicInfo.getMusicId(), 0L)
                                .enqueue(new retrofit2.Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.isSuccessful()) {
                                            ToastUtils.show(MusicPlayActivity.this, "评论成功！");
                                            // The counter is bumped locally on a success status
                                            // instead of re-reading the track, then the list is
                                            // reloaded.
                                            commentCount++;
                                            btnCommentTop.setText(commentCount + "评论");
                                            loadComments();
                                        } else {
                                            ToastUtils.show(MusicPlayActivity.this, "评论失败！");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        ToastUtils.show(MusicPlayActivity.this, "评论失败！");
                                        etComment.setText(commentContent);
                                    }
                                });
                    } else {
                        ToastUtils.show(MusicPlayActivity.this, "评论不能为空");
                    }
                }
            }
        });
        //切换最新评论和热门评论
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab sets commentSort before reloading, so loadComments picks the matching
                // request; the colors mark the selected tab.
                switch (checkedId) {
                    case R.id.rb_new_comment:
                        commentSort = 1;
                        if (rbNew.isChecked()) {
                            rbNew.setTextColor(getResources().getColor(R.color.white));
                            rbHot.setTextColor(getResources().getColor(R.color.color_title_radio));
                        }
                        loadComments();
                        break;
                    case R.id.rb_hot_comment:
                        commentSort = 2;
                        if (rbHot.isChecked()) {
                            rbHot.setTextColor(getResources().getColor(R.color.white));
                            rbNew.setTextColor(getResources().getColor(R.color.color_title_radio));
                        }
                        loadComments();
                        break;
                }
            }
        });
        //点击评论返回按钮
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // The window is pinned to the bottom, full width and content height, the same sheet layout
        // used by the playlist and lyric dialogs.
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Builds a fresh adapter from each response and sets it on the current commentRecycler; any
     * commentSort other than 1 or 2 sends no request.
     */
    private void loadComments() {
        switch (commentSort) {
            case 1:
                musicApi.getMusicCommentsByTime(musicInfo.getMusicId(), 0L)
                        .enqueue(new HttpCallback<List<MusicCommentBean>>() {
                            @Override
                            public void onSuccess(List<MusicCommentBean> model) {
                                // Only the by-time branch keeps its adapter in the commentAdapter
                                // field; the by-count branch below uses a local.
                                commentAdapter = new MusicCommentAdapter(model, MusicPlayActivity.this);
                                commentRecycler.setAdapter(commentAdapter);
                                commentAdapter.setListener(new MusicCommentAdapter.OnMusicCommentActionListener() {
                                    @Override
                                    public void onCommentThumb(MusicCommentBean commentBean, int position) {

                                    }

                                    @Override
                                    public void onCommentClick(MusicCommentBean commentBean) {
                                        // A tap on a comment only shows a toast with the name from
                                        // the comment; the thumb action does nothing.
                                        ToastUtils.show(MusicPlayActivity.this, commentBean.getAppName() + "  赞");
                                    }
                                });
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                break;
            case 2:
                musicApi.getMusicCommentsByCount(musicInfo.getMusicId(), 0L)
                        .enqueue(new HttpCallback<List<MusicCommentBean>>() {
                            @Override
                            public void onSuccess(List<MusicCommentBean> model) {
                                MusicCommentAdapter adapter = new MusicCommentAdapter(model, MusicPlayActivity.this);
                                commentRecycler.setAdapter(adapter);
                                adapter.setListener(new MusicCommentAdapter.OnMusicCommentActionListener() {
                                    @Override
                                    public void onCommentThumb(MusicCommentBean commentBean, int position) {


                                    }

                                    @Override
                                    public void onCommentClick(MusicCommentBean commentBean) {
                                        ToastUtils.show(MusicPlayActivity.this, commentBean.getAppName() + "  赞");
                                    }
                                });
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                break;
        }
    }

    /**
     * Builds a web share card for the current track (page address with its id, title with its
     * name, app icon as thumbnail, description) and opens a centered share board; callers make
     * sure musicInfo is non-null.
     */
    public void shareMusic() {
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb("https://share.example/app-wechat/dist/audition/html/appMusicShare.html?musicId=" + musicInfo.getMusicId());
        web.setTitle("我在「学习乐园」学《 " + musicInfo.getMusicName() + "》 ，快点开来看看吧！");
        web.setThumb(image);
        web.setDescription(musicInfo.getMusicDesc());

        ShareAction shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        //分享数加一
                        shareCount++;
                        btnShareTop.setText(shareCount + "分享");
                        musicApi.addMusicShare((byte) 1, 0L, musicInfo.getMusicId())
                                .enqueue(new retrofit2.Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    }
                                });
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

        // Board options: centered, circular item backgrounds, white background, a cancel button
        // and no page indicator.
        com.umeng.socialize.shareboard.ShareBoardConfig shareBoardConfig = new com.umeng.socialize.shareboard.ShareBoardConfig();
        shareBoardConfig.setShareboardPostion(com.umeng.socialize.shareboard.ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        shareBoardConfig.setMenuItemBackgroundShape(com.umeng.socialize.shareboard.ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareBoardConfig.setShareboardBackgroundColor(Color.WHITE);
        shareBoardConfig.setCancelButtonText("取消");
        shareBoardConfig.setIndicatorVisibility(false);

        shareAction.open(shareBoardConfig);
    }

    private void showPlayList() {
        // An empty list means the initial load has not filled it yet, so it is fetched again and
        // the dialog opens only once the data arrives; otherwise the cached list is shown at once.
        if (musicList.size() == 0) {
            //预加载
            musicApi.getMusicByType(musicInfo.getMusicTypeId(), 1, 200)
                    .enqueue(new HttpCallback<MusicSmallTypeBean>() {
                        @Override
                        public void onSuccess(MusicSmallTypeBean model) {
                            typeInfo = model.getTypeInfo();
                            // Unlike loadMusicList, this always shows the playlist cover and does
                            // not prefer the track's own cover.
                            ImageLoader.displayCircle(typeInfo.getCoverUrl(), musicView);
                            musicList.clear();
                            musicList.addAll(model.getMusicInfo());
                            //找到当前音乐在列表中的位置
                            for (int i = 0; i < musicList.size(); i++) {
                                // Matches on musicInfo, the track now playing, rather than the
                                // initial musicId.
                                if (musicList.get(i).getMusicId() == musicInfo.getMusicId())
                                    currentIndex = i;
                            }
                            showPlayListDialog();
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        } else {
            showPlayListDialog();
        }
    }

    /**
     * The header shows the current mode and track count, e.g. "顺序播放（12首)"; picking a row plays
     * that track and closes the sheet.
     */
    private void showPlayListDialog() {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle_lyric);
        View contentView = LayoutInflater.from(this).inflate(R.layout.music_list, null);
        RelativeLayout parent = (RelativeLayout) contentView.findViewById(R.id.rl_parent);
        ImageView ivMode = (ImageView) contentView.findViewById(R.id.iv_play_model);
        TextView tvMode = (TextView) contentView.findViewById(R.id.tv_play_model);

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the root layout dismisses the sheet.
                dialog.dismiss();
            }
        });
        switch (playMode) {
            case MODE_ORDER:
                ivMode.setBackgroundResource(R.drawable.play_order_y);
                tvMode.setText("顺序播放（" + musicList.size() + "首)");
                break;
            case MODE_RANDOM:
                ivMode.setBackgroundResource(R.drawable.play_random_y);
                tvMode.setText("随机播放（" + musicList.size() + "首)");
                break;
            case MODE_SINGLE:
                ivMode.setBackgroundResource(R.drawable.play_single_y);
                tvMode.setText("单曲循环（" + musicList.size() + "首)");
                break;
        }

        XRecyclerView xRvPlayList = (XRecyclerView) contentView.findViewById(R.id.xrv_music);
        //实例化一个layoutManager, 传递参数spanCount它能够将布局切割为几列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        xRvPlayList.setLayoutManager(gridLayoutManager);
        xRvPlayList.setPullRefreshEnabled(false);
        // The adapter is given currentIndex so it knows which row is playing.
        MusicPlayAdapter musicPlayAdapter = new MusicPlayAdapter(musicList, this, currentIndex);
        xRvPlayList.setAdapter(musicPlayAdapter);
        musicPlayAdapter.setListener(new MusicPlayAdapter.OnMusicPlayListener() {
            @Override
            public void onMusicClick(MusicSmallTypeBean.MusicInfoBean musicInfoBean) {

            }

            @Override
            public void onMusicPositionClick(MusicSmallTypeBean.MusicInfoBean musicInfoBean, int position) {
                // currentIndex is set before prepareMusic so next, previous and single-repeat
                // continue from the picked row; the old timer is cancelled later in onPrepared.
                currentIndex = position;
                prepareMusic(musicInfoBean);
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();

        // Runs right after show, so the list may not be laid out yet; see scrollToCurrent for how
        // that case is handled.
        scrollToCurrent(gridLayoutManager, xRvPlayList, currentIndex);

    }

    /**
     * Brings row current into view: above or at the first visible row, or below the last, it uses
     * scrollToPosition; inside the visible range it scrolls by that child's top so the row lines
     * up with the top, e.g. first 2, current 5, child 3 at top 180 scrolls by 180.
     */
    public static void scrollToCurrent(LinearLayoutManager manager, RecyclerView recyclerView, int current) {
        // With no layout yet both lookups return RecyclerView.NO_POSITION (-1), so a non-negative
        // index falls through to the last branch.
        int firstVisiable = manager.findFirstVisibleItemPosition();
        int lastVisiable = manager.findLastVisibleItemPosition();
        if (current <= firstVisiable) {
            recyclerView.scrollToPosition(current);
        } else if (current <= lastVisiable) {
            // Child views are indexed from the first visible row, hence the subtraction to turn an
            // adapter position into a child index.
            int top = recyclerView.getChildAt(current - firstVisiable).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(current);
        }
    }

    /**
     * 歌词弹窗
     */
    private void showLyric(MusicSmallTypeBean.MusicInfoBean musicBean) {

        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle_lyric);
        // 加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.music_lyric, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_cancel);
        TextView tvLyric = (TextView) contentView.findViewById(R.id.tv_all_lyric);

        // The lyric text comes from the bean already held; a null bean shows the failure message
        // and no request is made.
        if (musicBean == null) {
            tvLyric.setText("歌词加载失败");
        } else {
            tvLyric.setText(musicBean.getMusicLyric());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 宽度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 播放下一首
     */
    private void playNext() {
        //1.判断当前播放列表是否加载完成
        //加载完成
        if (musicList != null & currentIndex != -1) {
            //2.判断点击时是否是最后一首
            if (currentIndex < musicList.size() - 1) {

                currentIndex++;

                //3.停止当前的进度计时
                if (progressTimer != null) {
                    progressTimer.cancel();
                    progressTimer.purge();
                }
                prepareMusic(musicList.get(currentIndex));

            } else {
                //到达最后一首
                ToastUtils.show(this, "已经是最后一首了");
            }
        } else {
            ToastUtils.show(this, "加载中...");
        }
    }

    private void playPrevious() {
        //1.判断当前播放列表是否加载完成
        //加载完成
        if (musicList != null & currentIndex != -1) {
            //2.判断点击时是否是第一首
            if (currentIndex > 0) {

                currentIndex--;

                //3.停止当前的进度计时
                if (progressTimer != null) {
                    progressTimer.cancel();
                    progressTimer.purge();
                }
                prepareMusic(musicList.get(currentIndex));

            } else {
                //到达第一首
                ToastUtils.show(this, "已经是第一首了");
            }
        } else {
            ToastUtils.show(this, "加载中...");
        }
    }

    //监听电话状态，来电时停止播放
    private class PhoneCallListener extends PhoneStateListener {
        /**
         * Ringing stops playback only if the player is playing and pauseOnCall is true, saving the
         * position and checking the play button; idle after such a stop clears the flag and resets
         * the player to idle.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mediaPlayer.isPlaying() && pauseOnCall) {
                        savedPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                        pausedByCall = true;
                        playMusic.setChecked(true);
                        progressTimer.purge();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (pausedByCall) {
                        pausedByCall = false;
                        mediaPlayer.reset();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static final int MODE_ORDER = 1;//顺序播放
    /**
     * Static, so one mode is shared by every instance of this activity in the process; read by the
     * completion listener and the playlist header.
     */
    public static int playMode = MODE_ORDER; //播放模式
    /**
     * Has the same value as MODE_ORDER, so a switch cannot list both as separate cases.
     */
    public static final int MODE_ORDER_ALT = 1;
    public static final int MODE_RANDOM = 2;//随机播放
    public static final int MODE_SINGLE = 3;//单曲循环

    /**
     * 播放模式改变
     *
     * @param group     播放模式选择容器
     * @param checkedId 播放模式id
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Maps the checked radio id to playMode; any other id leaves the mode unchanged.
        switch (checkedId) {
            case R.id.rb_play_order:
                playMode = MODE_ORDER;
                break;
            case R.id.rb_play_random:
                playMode = MODE_RANDOM;
                break;
            case R.id.rb_play_single:

                playMode = MODE_SINGLE;
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Detaches the favorite listener before the default back handling finishes the activity,
        // matching the back image's handler.
        ckCollectTop.setOnCheckedChangeListener(null);
        super.onBackPressed();
    }

    /**
     * Returns the yellow icon only for favoriteType 1; any other value, including unknown ones,
     * gets the white icon.
     */
    private int getCollectIcon(int favoriteType) {
        if (favoriteType == 1) {
            return R.drawable.collect_yellow;
        } else {
            return R.drawable.collect_white;
        }
    }
}
