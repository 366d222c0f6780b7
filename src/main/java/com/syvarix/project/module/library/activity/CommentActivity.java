/*
 * Shows one music or video entry, either a whole collection or a single item, with its cover and
 * descriptions and a list of its comments. The list can be sorted by newest or hottest, and users
 * who are logged in can post a comment. start packs the choice and its data beans into a bundle.
 * onCreate unpacks them, and loadComments picks one of eight server requests from three switches:
 * content type, item type and sort order. Each response rebuilds the list adapter. After a post
 * succeeds, or the sort tab changes, loadComments runs again and refreshes the list.
 */
package com.syvarix.project.module.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.syvarix.project.module.library.bean.VideoTypeBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "CommentActivity";
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.iv_send_comment_all)
    ImageView ivSendComment;
    @BindView(R.id.rg_comment)
    RadioGroup rgComment;
    @BindView(R.id.rb_hot_comment)
    RadioButton rbHotComment;
    @BindView(R.id.rb_new_comment)
    RadioButton rbNewComment;
    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    @BindView(R.id.tv_banben)
    TextView tvBanben;
    @BindView(R.id.tv_short_des)
    TextView tvShortDes;
    @BindView(R.id.tv_long_des)
    TextView tvLongDes;
    @BindView(R.id.ll_comment_left)
    LinearLayout llCommentLeft;
    @BindView(R.id.et_input_comment)
    EditText etInputComment;
    @BindView(R.id.rl_comment_right)
    RelativeLayout rlCommentRight;
    @BindView(R.id.rv_comment)
    XRecyclerView rvComment;
    /**
     * 0 selects the music branches; any other value selects video.
     */
    private int contentType;
    private MusicSmallTypeBean.MusicInfoBean musicBean;
    /**
     * 0 uses the collection bean (musicTypeBean or videoTypeBean). Any other value uses the
     * single-item bean (musicBean or videoBean).
     */
    private int itemType;
    private MusicSmallTypeBean.TypeInfoBean musicTypeBean;
    private LibraryService apiService;
    /**
     * Read once in onCreate. It defaults to true, so a missing preference means posting asks the
     * user to log in.
     */
    private boolean isVisitor;
    private ConfirmDialog loginDialog;
    private VideoCommentAdapter videoCommentAdapter;
    private MusicCommentAdapter musicCommentAdapter;
    private CollectVideoMusicBean.FavoriteVideoListBean videoBean;
    private VideoTypeBean videoTypeBean;
    private int sortType = 1;//1:最新 2：最热

    /**
     * Only the beans that match musicOrVideoType and specialOrItemType are read later. The others
     * may be null. The bundle keys must match the ones onCreate reads.
     */
    public static void start(Context context, int musicOrVideoType, CollectVideoMusicBean.FavoriteVideoListBean videoBean, MusicSmallTypeBean.MusicInfoBean musicBean, int specialOrItemType, VideoTypeBean videoTypeBean, MusicSmallTypeBean.TypeInfoBean musicTypeBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("musicOrVideoType", musicOrVideoType);
        bundle.putSerializable("videoData", videoBean);
        bundle.putSerializable("musicBean", musicBean);
        bundle.putInt("specialOrItemType", specialOrItemType);
        bundle.putSerializable("videoTypeBean", videoTypeBean);
        bundle.putSerializable("musicTypeBean", musicTypeBean);
        IntentUtils.startActivity(context, CommentActivity.class, bundle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, so logging in from the dialog does not change this value for the current
        // screen.
        isVisitor = PreferencesUtils.getBoolean("isVisitor", true);
        // Set before the listener is attached, so no callback fires here. The first loadComments
        // call uses the default sortType of 1, which matches this checked button.
        rbNewComment.setChecked(true);
        rgComment.setOnCheckedChangeListener(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, contentType and itemType stay 0. The music-collection branch then needs
        // musicTypeBean, which would still be null.
        if (bundle != null) {
            contentType = bundle.getInt("musicOrVideoType");
            videoBean = (CollectVideoMusicBean.FavoriteVideoListBean) bundle.getSerializable("videoData");
            musicBean = (MusicSmallTypeBean.MusicInfoBean) bundle.getSerializable("musicBean");
            itemType = bundle.getInt("specialOrItemType");
            videoTypeBean = (VideoTypeBean) bundle.getSerializable("videoTypeBean");
            musicTypeBean = (MusicSmallTypeBean.TypeInfoBean) bundle.getSerializable("musicTypeBean");
        }
        apiService = RetrofitClient.getInstance().createService(LibraryService.class);
        // A grid with one span lays comments out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rvComment.setLayoutManager(layoutManager);
        rvComment.setPullRefreshEnabled(false);
        searchEdit.setVisibility(View.INVISIBLE);
        loadComments();
    }

    private void loadComments() {
        // Fills the header from the chosen bean, then sends one request. The id not in use is
        // passed as 0L: an item id of 0L with the type id for a collection, and the item id with
        // 0L for a single item. Any sortType other than 1 or 2 sends no request, but the header is
        // still filled.
        if (contentType == 0) {//音乐
            titleText.setText("歌谣&故事");
            if (itemType == 0) {//0:合集  1：分集
                ImageLoader.display(musicTypeBean.getCoverUrl(), ivCoin);
                tvShortDes.setText(musicTypeBean.getTypeName());
                tvLongDes.setText(musicTypeBean.getTypeDesc());
                if (sortType == 1) {//最新
                    // The callback replaces the whole list with the response, so each reload shows
                    // only the latest page of results.
                    apiService.getMusicCommentsByTime(0L, musicTypeBean.getTypeId()).enqueue(new HttpCallback<List<MusicCommentBean>>() {
                        @Override
                        public void onSuccess(List<MusicCommentBean> musicCommentBeans) {
                            showMusicComments(musicCommentBeans);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } else if (sortType == 2) {//最热
                    apiService.getMusicCommentsByCount(0L, musicTypeBean.getTypeId()).enqueue(new HttpCallback<List<MusicCommentBean>>() {
                        @Override
                        public void onSuccess(List<MusicCommentBean> musicCommentBeans) {
                            showMusicComments(musicCommentBeans);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }

            } else {
                // The single-item branch also fills tvBanben. The collection branch leaves it
                // unchanged.
                ImageLoader.display(musicBean.getCoverUrl(), ivCoin);
                tvShortDes.setText(musicBean.getMusicName());
                tvLongDes.setText(musicBean.getMusicDesc());
                tvBanben.setText(musicBean.getMusicAlbum());
                if (sortType == 1) {//最新
                    apiService.getMusicCommentsByTime(musicBean.getMusicId(), 0L).enqueue(new HttpCallback<List<MusicCommentBean>>() {
                        @Override
                        public void onSuccess(List<MusicCommentBean> musicCommentBeans) {
                            showMusicComments(musicCommentBeans);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } else if (sortType == 2) {//最热
                    apiService.getMusicCommentsByCount(musicBean.getMusicId(), 0L).enqueue(new HttpCallback<List<MusicCommentBean>>() {
                        @Override
                        public void onSuccess(List<MusicCommentBean> musicCommentBeans) {
                            showMusicComments(musicCommentBeans);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
            }
        } else {//视频
            titleText.setText("电影&卡通");
            if (itemType == 0) {//0:合集  1：分集
                ImageLoader.display(videoTypeBean.getCoverUrl(), ivCoin);
                tvShortDes.setText(videoTypeBean.getTypeName());
                tvLongDes.setText(videoTypeBean.getTypeDesc());
                if (sortType == 1) {//最新
                    apiService.getVideoCommentsByTime(0L, videoTypeBean.getTypeId()).enqueue(new HttpCallback<List<VideoCommentBean>>() {
                        @Override
                        public void onSuccess(List<VideoCommentBean> videoCommentBeans) {
                            showVideoComments(videoCommentBeans);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } else if (sortType == 2) {//最热
                    apiService.getVideoCommentsByCount(0L, videoTypeBean.getTypeId()).enqueue(new HttpCallback<List<VideoCommentBean>>() {
                        @Override
                        public void onSuccess(List<VideoCommentBean> videoCommentBeans) {
                            showVideoComments(videoCommentBeans);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
            } else {
                ImageLoader.display(videoBean.getCoverUrl(), ivCoin);
                tvShortDes.setText(videoBean.getVideoName());
                tvLongDes.setText(videoBean.getVideoDesc());
                tvBanben.setText(videoBean.getVideoCopyRighter());
                if (sortType == 1) {//最新
                    apiService.getVideoCommentsByTime(videoBean.getVideoId(), 0L).enqueue(new HttpCallback<List<VideoCommentBean>>() {
                        @Override
                        public void onSuccess(List<VideoCommentBean> videoCommentBeans) {
                            showVideoComments(videoCommentBeans);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } else if (sortType == 2) {//最热
                    apiService.getVideoCommentsByCount(videoBean.getVideoId(), 0L).enqueue(new HttpCallback<List<VideoCommentBean>>() {
                        @Override
                        public void onSuccess(List<VideoCommentBean> videoCommentBeans) {
                            showVideoComments(videoCommentBeans);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Builds a new adapter for each response instead of updating the old one, so the list always
     * shows exactly the latest result set.
     */
    private void showVideoComments(List<VideoCommentBean> videoCommentBeans) {
        videoCommentAdapter = new VideoCommentAdapter(videoCommentBeans, CommentActivity.this);
        rvComment.setAdapter(videoCommentAdapter);
        videoCommentAdapter.setListener(new VideoCommentAdapter.OnVideoCommentActionListener() {
            @Override
            public void onCommentThumb(VideoCommentBean videoCommentBean, int position) {


            }

            @Override
            public void onCommentClick(VideoCommentBean videoCommentBean) {
                // A tap on a comment only shows a toast with the commenter's app name.
                ToastUtils.showToast(CommentActivity.this, videoCommentBean.getAppName() + "  " + "赞");
            }
        });
    }

    /**
     * Same replace-the-adapter pattern as showVideoComments, for music comments.
     */
    private void showMusicComments(List<MusicCommentBean> musicCommentBeans) {
        musicCommentAdapter = new MusicCommentAdapter(musicCommentBeans, CommentActivity.this);
        rvComment.setAdapter(musicCommentAdapter);
        musicCommentAdapter.setListener(new MusicCommentAdapter.OnMusicCommentActionListener() {
            @Override
            public void onCommentThumb(MusicCommentBean musicCommentBean, int position) {
            }

            @Override
            public void onCommentClick(MusicCommentBean musicCommentBean) {
                ToastUtils.showToast(CommentActivity.this, musicCommentBean.getAppName() + "  " + "赞");
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @OnClick({R.id.back_img, R.id.et_input_comment, R.id.iv_send_comment_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.et_input_comment:
                break;
            case R.id.iv_send_comment_all:
                sendComment();
                break;
        }
    }

    private void sendComment() {
        if (isVisitor) {
            // The callback reads the loginDialog field, which has already been assigned by the
            // time any choice can be made. Whatever the choice, the dialog is dismissed.
            // Confirming also opens the login screen.
            loginDialog = new ConfirmDialog(CommentActivity.this, R.style.ActionSheetDialogStyle, "请先登录！", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onChoice(Dialog dialog, boolean confirmed) {
                    if (confirmed) {
                        IntentUtils.startActivity(CommentActivity.this, LoginActivity.class);
                    }
                    loginDialog.dismiss();
                }
            }).setTitleText("提示");
            loginDialog.show();
        } else {
            // The box is cleared before the request goes out; if the request cannot be sent, the
            // typed text is put back.
            final String inputText = etInputComment.getText().toString().trim();
            etInputComment.setText("");
            // Text made only of spaces trims to empty. For example, "  " clears the box and shows
            // the empty-comment toast; nothing is sent.
            if (!StringUtils.isEmpty(inputText)) {
                if (contentType == 0) {//音乐
                    if (itemType == 0) {
                        // The byte flag follows itemType: 0 sends a comment on the collection with
                        // 0L as the item id, and 1 sends one on the item with 0L as the type id.
                        apiService.addMusicComment((byte) 0, inputText, 0L, musicTypeBean.getTypeId()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    ToastUtils.showToast(CommentActivity.this, "评论成功！");
                                    // Reloads with the current sortType, so the new comment shows
                                    // up in whichever order is selected.
                                    loadComments();
                                } else {
                                    ToastUtils.showToast(CommentActivity.this, "评论失败！");

                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showToast(CommentActivity.this, "评论失败！");
                                etInputComment.setText(inputText);
                            }
                        });
                    } else {
                        apiService.addMusicComment((byte) 1, inputText, musicBean.getMusicId(), 0L).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    ToastUtils.showToast(CommentActivity.this, "评论成功！");
                                    loadComments();
                                    // Clearing again here also wipes anything typed while the
                                    // request was pending.
                                    etInputComment.setText("");
                                } else {
                                    ToastUtils.showToast(CommentActivity.this, "评论失败！");
                                    etInputComment.setText("");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showToast(CommentActivity.this, "评论失败！");
                                etInputComment.setText(inputText);
                            }
                        });

                    }
                } else {//视频
                    if (itemType == 0) {
                        apiService.addVideoComment((byte) 0, inputText, 0L, videoTypeBean.getTypeId()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    ToastUtils.showToast(CommentActivity.this, "评论成功！");
                                    loadComments();
                                    etInputComment.setText("");
                                } else {
                                    ToastUtils.showToast(CommentActivity.this, "评论失败！");
                                    etInputComment.setText("");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showToast(CommentActivity.this, "评论失败！");
                                etInputComment.setText(inputText);
                            }
                        });
                    } else {
                        apiService.addVideoComment((byte) 1, inputText, videoBean.getVideoId(), 0L).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    ToastUtils.showToast(CommentActivity.this, "评论成功！");
                                    loadComments();
                                    etInputComment.setText("");
                                } else {
                                    ToastUtils.showToast(CommentActivity.this, "评论失败！");
                                    etInputComment.setText("");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showToast(CommentActivity.this, "评论失败！");
                                etInputComment.setText(inputText);
                            }
                        });
                    }
                }
            }
            else {
                ToastUtils.showToast(CommentActivity.this, "评论不能为空");
            }
        }
    }

    /**
     * Each tab change sets sortType and starts a new load right away. The colours are updated only
     * when the tab's button is the one checked.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_hot_comment:
                if (rbHotComment.isChecked()) {
                    rbHotComment.setTextColor(getResources().getColor(R.color.white));
                    rbNewComment.setTextColor(getResources().getColor(R.color.color_title_radio));
                }
                sortType = 2;
                loadComments();
                break;
            case R.id.rb_new_comment:
                sortType = 1;
                if (rbNewComment.isChecked()) {
                    rbNewComment.setTextColor(getResources().getColor(R.color.white));
                    rbHotComment.setTextColor(getResources().getColor(R.color.color_title_radio));
                }
                loadComments();
                break;
        }
    }
}
