/*
 * Shows a finished book's details with actions to favorite it, share it, read it again or start
 * its test. onCreateView binds the views, reads bookId and size from the arguments and fetches the
 * detail. The response fills detail and favorite, which the click handler, share and the favorite
 * calls all read. The favorite requests change the flag only on success, and updateFavoriteUi then
 * redraws the icon and shows a toast. Reread and test each start another activity and finish the
 * host activity.
 */
package com.syvarix.project.module.funlevelreading.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingReadMeActivity;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingTestActivity;
import com.syvarix.project.module.funlevelreading.bean.BookDetailBean;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ReadMeShareFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.collection_image)
    ImageView collectionImage;
    @BindView(R.id.collection_text)
    TextView collectionText;
    @BindView(R.id.book_desc)
    TextView bookDesc;
    @BindView(R.id.book_image)
    ImageView bookImage;
    @BindView(R.id.btn_test)
    Button btnTest;
    @BindView(R.id.iv_reRead)
    ImageView ivReRead;
    private int bookId;
    /**
     * Null until the detail request succeeds; share and the test button do nothing before that.
     */
    private BookDetailBean detail;
    /**
     * 0 means not favorited and any other value means favorited; it is set from the detail
     * response and by the add and remove calls.
     */
    private int favorite;
    private LevelReadingService service;
    private int size;

    /**
     * bookId is stored with putSerializable but read back with getInt; the boxed Integer lets that
     * lookup work.
     */
    public static Fragment newInstance(int bookId, int size){
        Bundle args = new Bundle();
        args.putSerializable("bookid", bookId);
        args.putInt("size", size);
        ReadMeShareFragment fragment = new ReadMeShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.read_share, null);
        unbinder = ButterKnife.bind(this, root);
        service = RetrofitClient.getInstance().createService(LevelReadingService.class);
        Bundle bundle = getArguments();
        // Without arguments, bookId and size stay 0 and the detail request is made for id 0.
        if(bundle != null){
            bookId = bundle.getInt("bookid");
            size = bundle.getInt("size");
        }
        loadDetail();
        return root;
    }

    private void loadDetail() {
        service.getBookDetail(String.valueOf(bookId))
                .enqueue(new HttpCallback<BookDetailBean>() {
                    @Override
                    public void onSuccess(BookDetailBean data) {
                        // Stored before the view check so that later clicks can still use it.
                        detail = data;
                        favorite = data.favorite;
                        // The view may be destroyed before the response arrives; unbind has then
                        // nulled the fields, so the UI update is skipped.
                        if (collectionImage == null) {
                            return;
                        }
                        if (favorite == 0) {
                            collectionImage.setImageResource(R.mipmap.level_read_collection_nomal_icon);
                            collectionText.setText("点击收藏");
                        } else {
                            collectionImage.setImageResource(R.mipmap.level_read_collection_icon);
                            collectionText.setText("已收藏");
                        }
                        showDetail();
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.show(getActivity(), "加载失败，请稍后重试");
                    }
                });
    }

    private void showDetail() {
        bookName.setText(detail.bookName);
        bookDesc.setText(detail.bookDesc);
        ImageLoader.display(detail.coverUrl, bookImage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The icon and the label both toggle the favorite based on the current flag. The flag changes
     * only when the request succeeds, so a quick second tap sends the same request again.
     */
    @OnClick({R.id.collection_image, R.id.collection_text, R.id.share_image, R.id.iv_reRead, R.id.btn_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collection_image:
            case R.id.collection_text:
                if(favorite == 0){
                    addFavorite();
                } else {
                    cancelFavorite();
                }
                break;
            case R.id.iv_reRead:
                LevelReadingReadMeActivity.start(getActivity(), String.valueOf(bookId));
                // Finishing the activity replaces this screen with the reader instead of stacking
                // it.
                getActivity().finish();
                break;
            case R.id.share_image:
                share();
                break;
            case R.id.btn_test:
                if (detail == null) {
                    break;
                }
                // Uses the book type and name from detail, which is why the test button waits for
                // the detail; the remaining arguments are fixed.
                LevelReadingTestActivity.start(getActivity(), String.valueOf(bookId), String.valueOf(detail.bookType), detail.bookName, "-1", 0,null);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    public void share() {
        // The share text needs the book name from detail, so sharing waits for the detail.
        if (detail == null) {
            return;
        }
        // The app icon serves as the share thumbnail.
        UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("https://www.reading.example/wechat/dist/audition/html/readShareDeskTop.html?bookId=" + bookId);
        web.setTitle("[魔法拼音分级阅读]");
        web.setThumb(image);
        web.setDescription("我" + "在「快乐阅读」学" + "《 " + detail.bookName + "》 ，快点开来看看吧！");
        // Offers five share targets; the listener callbacks are empty, so share results are not
        // acted on.
        ShareAction action = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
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

                    }
                });
        // The share board opens centered, on a white background, with circular item backgrounds
        // and no indicator.
        ShareBoardConfig panel = new ShareBoardConfig();
        panel.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        panel.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        panel.setShareboardBackgroundColor(Color.WHITE);
        panel.setCancelButtonText("取消");
        panel.setIndicatorVisibility(false);
        action.open(panel);
    }

    /**
     * Redraws the icon for the current favorite flag and shows a toast confirming the change; the
     * label text keeps what loadDetail set.
     */
    private void updateFavoriteUi() {
        if (collectionImage == null) {
            return;
        }
        if (favorite == 0) {
            collectionImage.setImageResource(R.mipmap.level_read_collection_nomal_icon);
            ToastUtils.show(getActivity(), "取消收藏成功");
        } else {
            collectionImage.setImageResource(R.mipmap.level_read_collection_icon);
            ToastUtils.show(getActivity(), "收藏成功");
        }
    }

    //取消收藏
    private void cancelFavorite() {
        // Sets favorite to 0 only after the request succeeds; on error the flag and icon stay as
        // they were.
        service.deleteFavoriteBook(String.valueOf(bookId))
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        favorite = 0;
                        updateFavoriteUi();
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.show(getActivity(), "取消收藏失败，请稍后重试");

                    }
                });
    }

    private void addFavorite() {
        // Sets favorite to 1 only after the request succeeds; on error only a toast is shown.
        service.userFavoriteBook(String.valueOf(bookId))
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        favorite = 1;
                        updateFavoriteUi();
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.show(getActivity(), "添加收藏失败，请稍后重试");
                    }
                });
    }

}
