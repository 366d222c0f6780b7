/*
 * Shows one picture book's detail screen and the actions a reader can take on it. onCreate works
 * out the book id, starts the engine named by the stored EngineType preference (on Android 6.0 and
 * later only after RECORD_AUDIO is granted), and fetches the detail that fills the title,
 * description and cover. Each onResume calls loadBookDetail to refresh the coin text,
 * best-recording URL, favorite flag and top-user list: at once on the first resume, one second
 * later after that. The favorite field is shared by loadBookDetail, onClick and the add and remove
 * calls, and those calls change it only after the server replies. Every click goes through one
 * onClick switch that opens reading or testing, toggles the favorite, plays the best recording or
 * shares.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.funlevelreading.adapter.BestUserAdapter;
import com.syvarix.project.module.funlevelreading.bean.BookDetailBean;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.IOException;

/**
 * 分级阅读本绘本历史
 */
public class LevelReadingBookActivity extends BaseActivity {

    /**
     * The view fields below are assigned by LevelReadingBookActivity_ViewBinding from the layout,
     * and its unbind sets them back to null.
     */
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.book_title)
    TextView bookTitle;
    @BindView(R.id.book_image)
    ImageView bookImage;
    @BindView(R.id.book_desc)
    TextView bookDesc;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.collection_image)
    ImageView collectionImage;
    @BindView(R.id.collection_text)
    TextView collectionText;
    @BindView(R.id.height_sound2)
    GifView gifView;

    private boolean isVisitor;
    private LevelReadingService bookService;
    private LibraryService libraryService;
    /**
     * Starts as the mItemId intent extra and may be replaced by the serialized book's id; every
     * request and every screen started from here receives it as a string.
     */
    private int bookId;

    /**
     * Assigned only by the detail request sent in onCreate and null until that succeeds, which is
     * why share and the test launch check it first.
     */
    private BookDetailBean bookDetail;
    private BookListBean.BookBean book;
    /**
     * True until the first onResume has run; it decides whether loadBookDetail shows the progress
     * dialog and whether the reload is delayed.
     */
    private boolean firstResume = true;
    /**
     * Best-recording URL from the latest loadBookDetail reply; null or empty means no recording,
     * and onClick then shows a toast instead of playing.
     */
    private String bestSoundUrl;
    /**
     * 0 means not favorited and any other value means favorited; written by loadBookDetail and by
     * the add and remove callbacks.
     */
    private int favorite;
    /**
     * Created on the first playSound, reused by later calls and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private String engineType;
    private ConfirmDialog loginDialog;
    @BindView(R.id.height_sound)
    ImageView mHeightSoundImage;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Passes the book under the "book" key that onCreate reads; no mItemId extra is set, so the id
     * then comes only from the book.
     */
    public static void start(Context context, BookListBean.BookBean book) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        IntentUtils.startActivity(context, LevelReadingBookActivity.class, bundle);
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_reading_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true when the preference has never been stored.
        isVisitor = PreferencesUtils.getBoolean("isVisitor", true);
        bookService = RetrofitClient.getInstance().createService(LevelReadingService.class);

        Intent intent = getIntent();
        // -1 when the extra is missing; the bundle read below may overwrite it.
        bookId = intent.getIntExtra("mItemId", -1);
        // Below Android 6.0 the permission is granted at install time, so the engine starts
        // directly instead of waiting for the permission callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用动态权限
            requestRecordPermission();
        } else {
            initEngine();
        }
        // Example: extras with mItemId 12 and a book whose bookId is 30 give bookId 30; a book
        // whose bookId is -1 keeps 12.
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            book = (BookListBean.BookBean) bundle.getSerializable("book");
            if(book != null){
                beanBookId = book.bookId;
                if (beanBookId != -1){
                    bookId = beanBookId;
                }
            }

        }else {
            ToastUtils.show(this,"数据错误，请退出重试");
            this.finish();
        }

        // The only place bookDetail is set; on success it fills title, description and cover, and
        // an error is ignored, so bookDetail stays null.
        bookService.getBookDetail(String.valueOf(bookId)).enqueue(new HttpCallback<BookDetailBean>() {
            @Override
            public void onSuccess(BookDetailBean bookDetailBean) {
                bookDetail = bookDetailBean;
                showBookDetail();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });

        gifView.setMovieResource(R.mipmap.level_read_state_playing);
        // Lets a long description scroll inside its TextView.
        bookDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Top users are laid out in a single horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * 通过权限申请
     */
    private void requestRecordPermission() {
        // onGranted starts the engine; onDenied only shows a toast, so the engine is not started
        // on this screen.
        PermissionManager.getInstance().requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        initEngine();
                    }

                    @Override
                    public void onDenied(String permission) {
                        showToast("获取权限失败，不能录音");
                    }
                });
    }

    private void showToast(String message) {
        ToastUtils.show(this, message);
    }

    private void initEngine() {

        // The type is read here on the main thread, and init runs on a new thread so the screen
        // keeps responding while it works.
        engineType = PreferencesUtils.getString("EngineType");
        new Thread(new Runnable() {
            @Override
            public void run() {
                EngineFactory.createEngine(engineType).init(LevelReadingBookActivity.this);
            }
        }).start();
    }

    /**
     * Refreshes only the changing state: coin text, best-recording URL, favorite and top users. It
     * never assigns bookDetail, the title or the cover.
     */
    private void loadBookDetail() {
        // Only the first load shows the progress dialog; later reloads on resume update the screen
        // without it.
        if (firstResume) {
            showProgressDialog();
        }
        libraryService = RetrofitClient.getInstance().createService(LibraryService.class);

        bookService.getBookDetail(String.valueOf(bookId)).enqueue(new HttpCallback<BookDetailBean>() {
            @Override
            public void onSuccess(BookDetailBean bookDetailBean) {
                // Once isActive reports false the reply is dropped, because it may arrive after
                // the screen has closed.
                if (!isActive()) return;
                dismissProgressDialog();

                titleText.setText("学习本绘本获得E币：" + bookDetailBean.ecoin);
                bestSoundUrl = bookDetailBean.bestSound;
                favorite = bookDetailBean.favorite;
                // Same icon and text mapping as updateCollectionState, but without its toast,
                // because here the state is only being shown, not changed.
                if (favorite == 0) {
                    collectionImage.setImageResource(R.mipmap.level_read_collection_nomal_icon);
                    collectionText.setText("点击收藏");
                } else {
                    collectionImage.setImageResource(R.mipmap.level_read_collection_icon);
                    collectionText.setText("已收藏");
                }

                // A new adapter is built on every reload and replaces the previous list.
                BestUserAdapter adapter = new BestUserAdapter(LevelReadingBookActivity.this, bookDetailBean.userList);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(String errorMessage) {
                if (!isActive()) return;
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a login done in LoginActivity counts when the user comes
        // back to this screen.
        isVisitor = PreferencesUtils.getBoolean("isVisitor", true);

        // The first resume loads at once; later resumes post the reload 1000 ms later on a Handler
        // created on the main thread.
        if (firstResume) {
            loadBookDetail();
            firstResume = false;
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBookDetail();
                }
            }, 1000);
        }
    }

    /**
     * Called from the success callback of the onCreate request, so bookDetail is non-null here.
     */
    private void showBookDetail() {
        bookTitle.setText(bookDetail.bookName);
        bookDesc.setText(bookDetail.bookDesc);
        ImageLoader.display(bookDetail.coverUrl, bookImage);
    }

    public void share() {
        // the share content needs the loaded book detail
        if (bookDetail == null) {
            return;
        }

        // The share thumbnail is the app launcher icon, and the link carries bookId as a query
        // parameter.
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("https://www.share-host.example/wechat/dist/audition/html/appReadingShare.html?bookId=" + bookId);
        web.setTitle("我在「书香乐园」学《 " + bookDetail.bookName + "》 ，快点开来看看吧！");
        web.setThumb(image);
        web.setDescription(bookDetail.bookDesc);

        // Five platforms are offered; the listener's callbacks are empty, so the outcome of a
        // share is not reported.
        ShareAction shareAction = new ShareAction(LevelReadingBookActivity.this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }});
        // The board opens centered on white with circular item backgrounds, a cancel button and no
        // indicator.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setCancelButtonText("取消");
        config.setIndicatorVisibility(false);
        shareAction.open(config);

    }

    /**
     * Each id listed here must also be wired in the binding class, since only those listeners call
     * this method.
     */
    @OnClick({R.id.iv_share, R.id.close_image, R.id.record_image, R.id.sound_image, R.id.model_test, R.id.model_play,
            R.id.collection_image, R.id.collection_text, R.id.height_sound})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both reading entries pass only the id, so they work before the detail has loaded.
            case R.id.model_play: //精彩阅读
            case R.id.sound_image:

                LevelReadingReadMeActivity.start(this, String.valueOf(bookId));
                break;

            case R.id.model_test: //分级测试
            case R.id.record_image:
                // The test screen needs bookType and bookName from bookDetail, so this click does
                // nothing until the onCreate request has succeeded.
                if (bookDetail != null) {
                    LevelReadingTestActivity.start(this, String.valueOf(bookId), String.valueOf(bookDetail.bookType), bookDetail.bookName,"-1",0,null);
                }
                break;
            case R.id.close_image:
                finish();
                break;
            case R.id.collection_image:
            case R.id.collection_text:
                // isVisitor is read in onCreate and on every resume with a default of true. Without the stored
                // flag, every user is treated as a visitor.
                if (isVisitor) {
                    // The callback dismisses the dialog whatever the choice, and only ok opens
                    // LoginActivity; the return below skips favoriting.
                    loginDialog = new ConfirmDialog(this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onChoice(Dialog dialog, boolean ok) {
                            if (ok) {
                                IntentUtils.startActivity(LevelReadingBookActivity.this, LoginActivity.class);
                            }
                            loginDialog.dismiss();
                        }
                    }).setTitleText("提示");
                    loginDialog.show();
                    return;
                }
                // The action follows the last known favorite value: 0 adds, anything else removes.
                if (favorite == 0) {
                    addFavorite();
                } else {
                    removeFavorite();
                }
                break;
            case R.id.height_sound://历史最高分
                // isEmpty covers both a null URL, which is the case before loadBookDetail
                // succeeds, and an empty one.
                if (TextUtils.isEmpty(bestSoundUrl)) {
                    ToastUtils.show(LevelReadingBookActivity.this, "您还没有学习本绘本");
                    return;
                }
                playSound(bestSoundUrl);
                break;


            case R.id.iv_share:
                share();
                break;
        }
    }


    /**
     * Shows the state that was just set, with a matching toast; called only after an add or remove
     * has succeeded.
     */
    private void updateCollectionState() {
        if (favorite == 0) {
            collectionImage.setImageResource(R.mipmap.level_read_collection_nomal_icon);
            collectionText.setText("点击收藏");
            ToastUtils.show(LevelReadingBookActivity.this, "取消收藏成功");
        } else {
            collectionImage.setImageResource(R.mipmap.level_read_collection_icon);
            collectionText.setText("已收藏");
            ToastUtils.show(LevelReadingBookActivity.this, "收藏成功");
        }
    }


    private void removeFavorite() {
        bookService.deleteFavoriteBook(String.valueOf(bookId)).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                favorite = 0;
                updateCollectionState();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure favorite is left as it was, so the next click tries the same removal
                // again.
                ToastUtils.show(LevelReadingBookActivity.this, "取消收藏失败，请稍后重试");
            }
        });
    }

    private void addFavorite() {

        bookService.userFavoriteBook(String.valueOf(bookId)).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                favorite = 1;
                updateCollectionState();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure favorite stays 0, so the next click tries to add again.
                ToastUtils.show(LevelReadingBookActivity.this, "添加收藏失败，请稍后重试");
            }
        });
    }

    /**
     * reset puts the reused player back to idle, even during playback, so a new source can be set.
     * prepareAsync loads the URL without blocking the main thread. onPrepared starts playback and
     * swaps the static icon for the animation, and onCompletion swaps them back.
     */
    private void playSound(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    mp.start();
                    mHeightSoundImage.setVisibility(View.INVISIBLE);
                    gifView.setVisibility(View.VISIBLE);
                    gifView.setPaused(false);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mHeightSoundImage.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.INVISIBLE);
                    gifView.setPaused(true);
                }
            });

            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees the player's resources; setting the field to null drops the reference to
        // the released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Holds the serialized book's id during onCreate; -1 there means the mItemId value is kept.
     */
    private int beanBookId;
}
