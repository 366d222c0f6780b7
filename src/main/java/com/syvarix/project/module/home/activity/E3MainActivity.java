/*
 * Drives a home screen. onCreate builds a Retrofit service and starts the speech engine, which on
 * Android 6 and later waits for runtime permissions. It then wires the views and fetches the
 * sign-in state, the user profile, the announcements and the engine type, and onResume repeats the
 * sign-in and profile fetches. A four-card rotary carousel animates only the selected card's GIFs,
 * and tapping a card opens the word, library, WeChat mini-program or spell screen. Every button
 * tap goes through one shared 500 ms throttled listener, which routes by view id and picks teacher
 * or student screens from the stored "userType". State is shared through preferences, the user
 * cache, the signFlag field and the daka GIF's current resource, which doubles as the signed-today
 * marker.
 */
package com.syvarix.project.module.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.module.home.bean.SysAnnounce;
import com.syvarix.project.module.home.bean.UserInfo;
import com.syvarix.project.module.homework.activity.StudentHomeworkActivity;
import com.syvarix.project.module.homework.activity.TeacherHomeworkActivity;
import com.syvarix.project.module.library.activity.LibraryMainActivity;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineInitHandler;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UpdateChecker;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.XmlCharUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.MainMenuPopup;
import com.syvarix.project.widget.ScrollBanner;
import com.syvarix.project.widget.loopview.listener.LoopItemClickListener;
import com.syvarix.project.widget.loopview.listener.LoopItemSelectedListener;
import com.syvarix.project.widget.loopview.view.LoopRotarySwitchView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class E3MainActivity extends BaseActivity {

    @FieldBinding(value = R.id.main_date)
    private TextView dateText;
    /**
     * Its movie resource is the sign-in state the click handler reads: main_daka means not yet
     * signed today, and any other image makes a tap show the already-signed toast.
     */
    @FieldBinding(value = R.id.main_daka_img)
    GifView dakaGif;

    @FieldBinding(value = R.id.main_read_bird)
    private GifView readBirdGif;
    @FieldBinding(value = R.id.main_read_note)
    private GifView readNoteGif;

    @FieldBinding(value = R.id.main_mofa_papaw)
    private GifView papawGif;
    @FieldBinding(value = R.id.main_mofa_start_dwon)
    private GifView starDownGif;
    @FieldBinding(value = R.id.main_mofa_start_up)
    private GifView starUpGif;

    @FieldBinding(value = R.id.main_library_lock)
    private GifView libraryLockGif;
    @BindView(R.id.main_library_time)
    GifView mainLibraryTime;
    @BindView(R.id.main_library_bird)
    GifView mainLibraryBird;
    @BindView(R.id.main_library_book)
    GifView mainLibraryBook;

    @BindView(R.id.main_word_gif1)
    GifView mainWordGif1;
    @BindView(R.id.main_word_gif2)
    GifView mainWordGif2;
    @BindView(R.id.main_word_gif3)
    GifView mainWordGif3;
    @BindView(R.id.main_word_gif4)
    GifView mainWordGif4;

    /**
     * Binds the same id, main_avatar, as mainAvatar further down; the profile picture is drawn
     * into this field while mainAvatar's visibility is toggled.
     */
    @FieldBinding(value = R.id.main_avatar)
    ImageView avatarImage;
    private ImageView avatarOverlay;
    @FieldBinding(value = R.id.main_online_tv)
    private TextView onlineText;
    @FieldBinding(value = R.id.main_grade_tv)
    private TextView gradeText;
    @FieldBinding(value = R.id.main_e_tv)
    private TextView eCoinText;
    @FieldBinding(value = R.id.main_loop_rotary_switch)
    LoopRotarySwitchView loopSwitch;

    private HomeApi homeApi;

    @FieldBinding(value = R.id.main_scrollbar)
    private ScrollBanner scrollBanner;
    /**
     * Full list from the last successful fetch, including entries with blank titles that the
     * banner skips; it is passed whole to SysAnnounceActivity and stays null until a fetch
     * succeeds.
     */
    List<SysAnnounce> announces;

    @BindView(R.id.tv_isVisitor)
    TextView tvIsVisitor;
    // 引擎初始化回调
    private Handler engineCallback = new EngineInitHandler() {
        @Override
        protected void onInitSuccess() {
            // Only logs the outcome of engine initialisation; nothing on screen reacts to it.
            LogUtils.logDebug("LOG", "录音引擎初始化成功");
        }

        @Override
        protected void onInitFailed() {
            LogUtils.logDebug("LOG", "录音引擎初始化失败");
        }
    };

    private final static long TWO_MINUTES_MS = 2 * 60 * 1000;

    /**
     * Created on the first avatar tap and reused afterwards; onPause dismisses it if it is
     * showing.
     */
    MainMenuPopup popup;
    /**
     * Server's answer for today's sign-in, "1" once signed; starts as "0" and is forwarded to the
     * sign history screen.
     */
    String signFlag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because setupViews, loadSignStatus and loadUserInfo all send their
        // requests through it.
        homeApi = RetrofitClient.getInstance().createService(HomeApi.class);

        // From Android 6 the engine starts only after both runtime permissions are granted, and a
        // denial leaves it unstarted; older versions start it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            startEngine();
        }
        // setupViews resets the daka GIF to the unsigned image, so loadSignStatus runs after it to
        // swap the signed image back in when the server says so.
        setupViews();
        loadSignStatus();
        loadUserInfo();
    }

    private void startEngine() {
        // Builds the engine named by the stored "EngineType" and initialises it off the UI thread.
        // loadEngineType refreshes that preference asynchronously, so this read may still see the
        // value stored in an earlier session.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(E3MainActivity.this);
            }
        }).start();
    }

    private void requestPermissions() {
        // Both permissions are requested together, and onGranted is the only path that starts the
        // engine on newer Android versions.
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionManager.getInstance().request(this, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                startEngine();
            }
            @Override
            public void onDenied(String deniedPermission) {}
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent; setupViews then re-runs the
        // version check, date, click wiring, carousel, GIFs and data fetches.
        setIntent(intent);
        setupViews();
    }

    private void setupViews() {
        initAppStartup();
        // Reset to the unsigned image on every call; loadSignStatus or signIn replace it once the
        // server reports a sign-in.
        dakaGif.setMovieResource(R.mipmap.main_daka);

        // 设置日期显示
        Calendar currentCalendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; values under 10 get a leading zero, so March
        // 5 shows as 03/05.
        int month = currentCalendar.get(Calendar.MONTH) + 1;
        int day = currentCalendar.get(Calendar.DATE);
        String monthStr = month > 9 ? month + "" : "0" + month;
        String dayStr = day > 9 ? day + "" : "0" + day;
        dateText.setText(monthStr + "/" + dayStr);

        // 绑定点击事件
        dakaGif.setOnClickListener(clickListener);
        // All these views share clickListener and therefore one throttle timer, so a tap on any of
        // them blocks taps on the others for 500 ms.
        eCoinText.setOnClickListener(clickListener);
        findViewById(R.id.main_left_img).setOnClickListener(clickListener);
        findViewById(R.id.main_right_img).setOnClickListener(clickListener);
        findViewById(R.id.main_avatar).setOnClickListener(clickListener);
        findViewById(R.id.main_notice_img).setOnClickListener(clickListener);
        findViewById(R.id.main_class_img).setOnClickListener(clickListener);
        findViewById(R.id.main_date).setOnClickListener(clickListener);
        findViewById(R.id.main_result_img).setOnClickListener(clickListener);
        findViewById(R.id.main_homework_img).setOnClickListener(clickListener);
        findViewById(R.id.main_scrollbar).setOnClickListener(clickListener);

        setupLoopSwitch();
        setupGifs();
        loadData();
    }

    private void initAppStartup() {
        // A new checker is created and a version check runs on each setupViews call, which means
        // once on create and again on each new intent.
        UpdateChecker updateChecker = new UpdateChecker(this);
        updateChecker.checkVersion();
    }

    private void loadData() {
        loadAnnouncements();
        loadEngineType();
    }

    // The speech screens pick their scoring engine by the stored "EngineType".
    private void loadEngineType() {
        // Only onSuccess is overridden, so a failed request leaves the stored engine type as it
        // was.
        RetrofitClient.getInstance().createService(LevelReadingService.class).getEngineType().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                PreferencesUtils.putString("EngineType", data);
            }
        });
    }

    private void loadUserInfo() {
        // The token is added to the word module's separate RetrofitClient, whose headers the word
        // card checks before opening WordActivity; an empty token adds no header.
        String token = PreferencesUtils.getString("token");
        if (!token.equals("")) {
            com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token);
        }

        // A successful reply switches the screen to the member layout and fills the stats; on
        // failure or error nothing changes, so the current layout stays.
        homeApi.getBasicInfo().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                UserInfo userInfo = new Gson().fromJson(data, new TypeToken<UserInfo>() {
                }.getType());
                tvIsVisitor.setVisibility(View.INVISIBLE);
                mainAvatar.setVisibility(View.VISIBLE);
                mainTopBarLayout.setVisibility(View.VISIBLE);
                mainDateLayout.setVisibility(View.VISIBLE);
                mainCenterBarLayout.setVisibility(View.VISIBLE);
                // The cached UserInfo is where the carousel's WeChat branch reads getUniqueId
                // from.
                UserCache.saveUserInfo(userInfo);

                eCoinText.setText(String.valueOf(userInfo.getECoin()));
                onlineText.setText(userInfo.getOnlineTime() + "h");
                gradeText.setText(userInfo.getLevelDesc());
                ImageLoader.displayCircle(userInfo.getHeaderImg(), avatarImage);
                // Records that the profile loaded by clearing the stored isVisitor flag.
                PreferencesUtils.putBoolean("isVisitor", false);
            }

            @Override
            public void onFailure(String errorMessage, int code) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    private void loadAnnouncements() {
        homeApi.getSysAnnounce("100").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                announces = new Gson().fromJson(data, new TypeToken<List<SysAnnounce>>() {
                }.getType());
                // A null or empty reply leaves the banner untouched.
                if (announces != null && announces.size() > 0) {
                    List<String> texts = new ArrayList<>();
                    for (SysAnnounce announce : announces) {
                        // Blank titles are dropped from the banner but kept in announces, so
                        // banner positions can differ from list positions: titles A, blank, B give
                        // a banner of A, B against a list of three.
                        if (!StringUtils.isBlank(announce.getTitle())) {
                            texts.add(announce.getTitle());
                        }
                    }
                    // The list is set before scrolling starts; onResume restarts scrolling only
                    // when the banner already holds a list.
                    scrollBanner.setList(texts);
                    scrollBanner.startScroll();
                }
            }

            @Override
            public void onFailure(String errorMessage, int code) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    private void loadSignStatus() {
        homeApi.isTodaySigned().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Any reply is stored, but only exactly "1" swaps in the signed image; other
                // values leave the image setupViews set.
                signFlag = data;
                UserCache.getCache().putString("signFlag", data);
                if (!StringUtils.isBlank(data) && data.equals("1")) {
                    dakaGif.setMovieResource(R.mipmap.main_yida);
                    resizeView(dakaGif, 35, 42);
                }
            }

            @Override
            public void onFailure(String errorMessage, int code) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Sets the view's layout size from the dp_35 and dp_42 dimension resources and reapplies the
     * params so the layout updates.
     */
    private void resizeView(View view, int widthDp, int heightDp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.dp_35);
        layoutParams.height = (int) getResources().getDimension(R.dimen.dp_42);
        view.setLayoutParams(layoutParams);
    }

    private void setupGifs() {
        // Reading, library and word GIFs start paused until the carousel selects their card, while
        // the magic set (papaw and stars) is left playing.
        readBirdGif.setMovieResource(R.mipmap.main_bird);
        readBirdGif.setPaused(true);
        readNoteGif.setMovieResource(R.mipmap.main_note);
        readNoteGif.setPaused(true);

        papawGif.setMovieResource(R.mipmap.main_papaw);
        starDownGif.setMovieResource(R.mipmap.main_star_dwon);
        starUpGif.setMovieResource(R.mipmap.main_star_up);

        libraryLockGif.setMovieResource(R.mipmap.main_library_lock);
        mainLibraryTime.setMovieResource(R.mipmap.library_time);
        mainLibraryBird.setMovieResource(R.mipmap.library_bird);
        mainLibraryBook.setMovieResource(R.mipmap.library_book);
        mainLibraryTime.setPaused(true);
        mainLibraryBird.setPaused(true);
        mainLibraryBook.setPaused(true);

        mainWordGif1.setMovieResource(R.mipmap.main_star_dwon);
        mainWordGif2.setMovieResource(R.mipmap.word_box);
        mainWordGif3.setMovieResource(R.mipmap.word_pop);
        mainWordGif4.setMovieResource(R.mipmap.main_star_up);
        mainWordGif1.setPaused(true);
        mainWordGif2.setPaused(true);
        mainWordGif3.setPaused(true);
        mainWordGif4.setPaused(true);
    }

    private void setupLoopSwitch() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Fills dm with the default display's metrics so the spacing can follow the screen width.
        wm.getDefaultDisplay().getMetrics(dm);

        // Spacing is a quarter of the screen width, e.g. 270 px on a 1080 px screen, and
        // auto-scroll moves left every 4000 ms.
        loopSwitch.setItemSpacing(dm.widthPixels / 4)
                .setScaleFactor(0.1f)
                .setLoopEnabled(false)
                .setAutoScrollDirection(LoopRotarySwitchView.AutoScrollDirection.left)
                .setAutoScrollInterval(4000);

        loopSwitch.setOnItemSelectedListener(new LoopItemSelectedListener() {
            @Override
            public void onItemSelected(int position, View view) {
                // Each case starts the chosen card's GIFs and pauses all others, so only one card
                // animates; positions 0 to 3 are the word, library, reading and magic cards. Some
                // GIFs are also rewound with setMovieTime(0) as they are paused.
                switch (position) {
                    case 0:
                        mainWordGif1.setPaused(false);
                        mainWordGif2.setPaused(false);
                        mainWordGif3.setPaused(false);
                        mainWordGif4.setPaused(false);

                        readBirdGif.setMovieTime(0);
                        readBirdGif.setPaused(true);
                        readNoteGif.setPaused(true);
                        papawGif.setPaused(true);
                        starDownGif.setPaused(true);
                        starUpGif.setPaused(true);
                        libraryLockGif.setPaused(true);
                        mainLibraryBird.setMovieTime(0);
                        mainLibraryTime.setPaused(true);
                        mainLibraryBird.setPaused(true);
                        mainLibraryBook.setPaused(true);
                        break;
                    case 1:
                        libraryLockGif.setPaused(false);
                        mainLibraryTime.setPaused(false);
                        mainLibraryBird.setPaused(false);
                        mainLibraryBook.setPaused(false);

                        readBirdGif.setMovieTime(0);
                        readBirdGif.setPaused(true);
                        readNoteGif.setPaused(true);
                        papawGif.setPaused(true);
                        starDownGif.setPaused(true);
                        starUpGif.setPaused(true);
                        mainWordGif1.setPaused(true);
                        mainWordGif2.setPaused(true);
                        mainWordGif3.setPaused(true);
                        mainWordGif4.setPaused(true);
                        break;
                    case 2:
                        readBirdGif.setPaused(false);
                        readNoteGif.setPaused(false);

                        papawGif.setPaused(true);
                        starDownGif.setPaused(true);
                        starUpGif.setPaused(true);
                        libraryLockGif.setPaused(true);
                        mainLibraryBird.setMovieTime(0);
                        mainLibraryTime.setPaused(true);
                        mainLibraryBird.setPaused(true);
                        mainLibraryBook.setPaused(true);
                        mainWordGif1.setPaused(true);
                        mainWordGif2.setPaused(true);
                        mainWordGif3.setPaused(true);
                        mainWordGif4.setPaused(true);
                        break;
                    case 3:
                        papawGif.setPaused(false);
                        starDownGif.setPaused(false);
                        starUpGif.setPaused(false);

                        readBirdGif.setMovieTime(0);
                        readBirdGif.setPaused(true);
                        readNoteGif.setPaused(true);
                        libraryLockGif.setPaused(true);
                        mainLibraryBird.setMovieTime(0);
                        mainLibraryTime.setPaused(true);
                        mainLibraryBird.setPaused(true);
                        mainLibraryBook.setPaused(true);
                        mainWordGif1.setPaused(true);
                        mainWordGif2.setPaused(true);
                        mainWordGif3.setPaused(true);
                        mainWordGif4.setPaused(true);
                        break;
                    default:
                        break;
                }
            }
        });

        loopSwitch.setOnItemClickListener(new LoopItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Positions match the selection switch above: 0 word, 1 library, 2 WeChat mini
                // program, 3 spell screen.
                switch (position) {
                    case 0:
                        // Re-applies the stored token right before opening; WordActivity opens
                        // only if that client holds at least one header, so with no token and no
                        // earlier header the tap does nothing.
                        String token = PreferencesUtils.getString("token");
                        if (!token.equals("")) {
                            com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token);
                            com.syvarix.project.a3ewordandroid.utils.LogUtils.logVerbose("test", com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.getInstance().toString());
                            com.syvarix.project.a3ewordandroid.utils.LogUtils.logVerbose("test", com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.baseUrl);
                        }
                        if (!com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.getInstance().getHeaders().isEmpty()) {
                            Intent intent6 = new Intent(E3MainActivity.this, WordActivity.class);
                            startActivity(intent6);
                        }
                        break;
                    case 1:
                        Intent intent5 = new Intent(E3MainActivity.this, LibraryMainActivity.class);
                        startActivity(intent5);
                        break;
                    case 2:
                        // A stored unique id opens the mini program at once; otherwise WeChat
                        // authorisation runs first with type 1, which opens the same mini program
                        // after a unionid is returned.
                        if (UserCache.getUserInfo().getUniqueId() != null) {
                            launchMiniProgram();
                        } else {
                            authorizeWechat(E3MainActivity.this, SHARE_MEDIA.WEIXIN, 1);
                        }
                        break;
                    case 3:
                        Intent intent7 = new Intent(E3MainActivity.this, NatureMagicSpellActivity.class);
                        startActivity(intent7);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void launchMiniProgram() {
        // Returns early with a toast when WeChat is not installed; otherwise it sends a launch
        // request for the release build of the mini program at its index page.
        IWXAPI iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        final String originId = "YOUR_MINI_PROGRAM_ID";
        if (!iwxApi.isWXAppInstalled()) {
            ToastUtils.show(E3MainActivity.this, "您还未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = "pages/index/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        iwxApi.sendReq(req);
    }

    /**
     * Three outcomes by cached unique id: null authorises with type 2, which then opens the home
     * mini program; an empty string does nothing; any other value opens it directly.
     */
    private void openLearningProgram() {
        String uniqueId = UserCache.getUserInfo().getUniqueId();
        LogUtils.logDebug("uniqueId", uniqueId);
        if (uniqueId == null) {
            authorizeWechat(E3MainActivity.this, SHARE_MEDIA.WEIXIN, 2);
        } else if (!uniqueId.equals("")) {
            launchHomeMiniProgram();
        }
    }

    /**
     * Same steps as launchMiniProgram, but with a different mini-program id and the homePage path.
     */
    private void launchHomeMiniProgram() {
        IWXAPI iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        final String originId = "YOUR_HOME_MINI_PROGRAM_ID";
        if (!iwxApi.isWXAppInstalled()) {
            ToastUtils.show(E3MainActivity.this, "您还未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = "pages/homePage/homePage";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        iwxApi.sendReq(req);
    }

    /**
     * Sends the unionid to the server for binding, then launches straight away without waiting for
     * the reply; type 1 opens the index mini program, and any other type opens the home one.
     */
    private void submitBindAndLaunch(String unionid, int type) {
        homeApi.bindWechat(unionid).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String errorMessage, int code) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });

        if (type == 1) {
            launchMiniProgram();
        } else {
            launchHomeMiniProgram();
        }
    }

    /**
     * Clears the stored WeChat authorisation through UMShareAPI; every callback only logs.
     */
    private void deleteWechatOauth(SHARE_MEDIA platform) {
        UMShareAPI.get(this).deleteOauth(this, platform, new UMAuthListener() {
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
     * Checks that WeChat is installed, asks UMShareAPI for the user's platform profile, and on
     * completion binds the unionid and opens the mini program chosen by type. The progress dialog
     * opened in onStart is closed in each of onComplete, onError and onCancel.
     */
    public void authorizeWechat(Activity activity, final SHARE_MEDIA platform, final int type) {
        IWXAPI iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!iwxApi.isWXAppInstalled()) {
            ToastUtils.show(E3MainActivity.this, "您还未安装微信");
            return;
        }
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                showProgressDialog();
                LogUtils.logDebug("onStart", "onStart授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String expires_in = data.get("expires_in");
                String name = XmlCharUtils.removeInvalidChars(data.get("name"));
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                LogUtils.logDebug("onComplete", "openid: " + openid);
                LogUtils.logDebug("onComplete", "unionid: " + unionid);
                LogUtils.logDebug("onComplete", "expires_in: " + expires_in);
                LogUtils.logDebug("onComplete", "uid: " + uid);
                LogUtils.logDebug("onComplete", "name: " + name);
                LogUtils.logDebug("onComplete", "gender: " + gender);
                LogUtils.logDebug("onComplete", "iconurl: " + iconurl);
                // Without a unionid the authorisation still closes its dialog but binds and
                // launches nothing.
                if (unionid != null) {
                    ToastUtils.show(activity, "授权成功");
                    LogUtils.logDebug("isBindWechat", "--------3");
                    submitBindAndLaunch(unionid, type);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.show(activity, "授权失败");
                LogUtils.logDebug("onError", "onError: 授权失败");
                dismissProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(activity, "授权取消", Toast.LENGTH_LONG).show();
                LogUtils.logDebug("onCancel", "onError: 授权取消");
                dismissProgressDialog();
            }
        });
    }

    @OnClick(value = R.id.main_avatar_visitor)
    public void onViewClicked() {
        IntentUtils.startActivity(this, LoginActivity.class);
    }

    final void signIn() {
        // On success, today is marked signed in three places: signFlag, the cache and the daka
        // image. Failures change nothing, so the image stays tappable for another try.
        homeApi.dailySign().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                signFlag = "1";
                UserCache.getCache().putString("signFlag", "1");
                dakaGif.setMovieResource(R.mipmap.main_yida);
                resizeView(dakaGif, 35, 42);
            }

            @Override
            public void onFailure(String errorMessage, int code) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * One instance serves every button wired in setupViews; ids not listed fall to default and do
     * nothing.
     */
    private View.OnClickListener clickListener = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.main_daka_img:
                    // The current GIF resource, not signFlag, decides whether a tap signs in.
                    if (dakaGif.getMovieResourceId() == R.mipmap.main_daka) {
                        signIn();
                    } else {
                        ToastUtils.show(E3MainActivity.this, "今天已经打过卡了");
                    }
                    break;
                case R.id.main_class_img:
                    // userType 0, which is also the default when unset, picks the teacher screen;
                    // any other value picks the student one.
                    if (PreferencesUtils.getInt("userType", 0) == 0) {
                        startActivity(new Intent(E3MainActivity.this, TeachClassManageActivity1.class));
                    } else {
                        startActivity(new Intent(E3MainActivity.this, StudentClassManageActivity1.class));
                    }
                    break;
                case R.id.main_result_img:
                    startActivity(new Intent(E3MainActivity.this, MyResultActivity.class));
                    break;
                case R.id.main_homework_img:
                    if (PreferencesUtils.getInt("userType", 0) == 0) {
                        startActivity(new Intent(E3MainActivity.this, TeacherHomeworkActivity.class));
                    } else {
                        // Students open homework with no class selected.
                        StudentHomeworkActivity.start(E3MainActivity.this, (ClassInfoBean) null);
                    }
                    break;
                case R.id.main_notice_img:
                    if (PreferencesUtils.getInt("userType", 0) == 0) {
                        intent.setClass(E3MainActivity.this, TeachNoticeActivity.class);
                    } else {
                        intent.setClass(E3MainActivity.this, StudentNoticeActivity.class);
                    }
                    startActivity(intent);
                    break;
                case R.id.main_e_tv:
                    startActivity(new Intent(E3MainActivity.this, MyECoinActivity.class));
                    break;
                case R.id.main_date:
                    intent.setClass(E3MainActivity.this, HistoryDailySignActivity.class);
                    intent.putExtra("sign", signFlag);
                    startActivity(intent);
                    break;
                case R.id.main_left_img:
                    // The left arrow steps forward and the right arrow steps back, modulo the 4
                    // cards: from card 0, left selects 1 and right selects (0 + 3) % 4 = 3.
                    loopSwitch.setSelectItem((loopSwitch.getSelectItem() + 1) % 4);
                    break;
                case R.id.main_right_img:
                    loopSwitch.setSelectItem((loopSwitch.getSelectItem() + 3) % 4);
                    break;
                case R.id.main_avatar:
                    showPopup();
                    break;
                case R.id.main_scrollbar:
                    intent.setClass(E3MainActivity.this, SysAnnounceActivity.class);
                    // announces is cast to ArrayList for the parcelable extra and is null until
                    // the first successful announcement fetch.
                    intent.putParcelableArrayListExtra("announces", (ArrayList<? extends Parcelable>) announces);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private Handler handler = new Handler();

    final void showPopup() {
        if (popup == null) {
            popup = new MainMenuPopup(this);
        }
        // Shown over the window's decor view, then expanded.
        popup.show(getWindow().getDecorView());
        popup.expand();
    }

    @BindView(R.id.main_avatar)
    ImageView mainAvatar;

    @BindView(R.id.main_avatar_visitor)
    ImageView mainAvatarVisitor;

    @BindView(R.id.main_top_bar_layout)
    LinearLayout mainTopBarLayout;

    @BindView(R.id.main_date_layout)
    RelativeLayout mainDateLayout;

    @BindView(R.id.main_center_bar_layout)
    LinearLayout mainCenterBarLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Builds an engine for the stored type and releases it when the screen is destroyed.
        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner scrolling stops and any open popup is dismissed while the screen is paused;
        // onResume restarts the banner.
        scrollBanner.stopScroll();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolling restarts only once announcements have filled the banner, while the profile and
        // sign state are refetched on every return to the screen.
        if (scrollBanner.getList() != null) {
            scrollBanner.startScroll();
        }
        loadSignStatus();
        loadUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_e3_main;
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void setFullScreen() {
        // Hides the status bar with the fullscreen flag, then makes it translucent.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setTranslucent(this);
    }

    /**
     * Two back presses within 2000 ms exit. A press at 10,000 ms shows the toast and stores
     * 10,000; a press at 11,500 ms comes 1,500 ms later, so finish runs and then System.exit(0)
     * ends the process. A press more than 2000 ms after the stored time shows the toast again and
     * resets the window.
     */
    public void exitOnDoubleBack() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to exitOnDoubleBack instead of super.onKeyDown, so the default back handling
        // there is skipped; other keys keep it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击事件节流器：500ms内只响应一次点击
     * 忽略视图快速点击导致的短时间重复触发
     */
    public abstract class ThrottledClickListener implements View.OnClickListener {

        /** 点击间隔时间(毫秒)，500ms内多次点击仅响应第一次 */
        private static final int CLICK_INTERVAL_MS = 500;

        /** 记录上一次点击时间戳 */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            // lastClickTime starts at 0, so the first click always passes. For clicks at 1000,
            // 1300 and 1600 ms, 1000 runs, 1300 comes 300 ms later and is dropped, and 1600 comes
            // 600 ms after the last accepted click and runs.
            long currentTime = System.currentTimeMillis();
            // 计算与上一次点击的时间差
            if (currentTime - lastClickTime >= CLICK_INTERVAL_MS) {
                // Only accepted clicks move the timestamp, so dropped clicks do not extend the
                // blocked window.
                lastClickTime = currentTime;
                // 满足时间间隔，执行点击处理
                onThrottledClick(v);
            }
            // 不满足则直接忽略本次点击
        }
        /**
         * Subclasses put the real click handling here; it runs on the UI thread inside onClick.
         */
        public abstract void onThrottledClick(View v);
    }

}
