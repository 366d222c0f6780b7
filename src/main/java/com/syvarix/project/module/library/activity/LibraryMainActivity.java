/*
 * Shows the library start screen: a music list and a video list filled from one first-page
 * request. Tapping an item fetches its full record and opens a player, and there are also links to
 * per-side lists and to search. onCreate creates the shared lists and starts the load, then builds
 * each adapter around those same list objects and attaches its click listener. The load callback
 * refills the lists in place and notifies the adapters, and onResume repeats the load each time
 * the screen comes to the foreground.
 */
package com.syvarix.project.module.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.module.homework.activity.StudentHomeworkActivity;
import com.syvarix.project.module.library.adapter.LibraryMusicAdapter;
import com.syvarix.project.module.library.adapter.LibraryVideoAdapter;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.bean.LibraryVideoAndMusicBean;
import com.syvarix.project.module.library.bean.MusicSmallTypeBean;
import com.syvarix.project.module.library.bean.CollectVideoMusicBean;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LibraryMainActivity extends BaseActivity {

  @BindView(R.id.back_img)
  ImageView backImg;
  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.search_edit)
  EditText searchEdit;
  @BindView(R.id.listen_left_iv)
  ImageView listenLeftIv;
  @BindView(R.id.tv_left_more)
  TextView tvLeftMore;
  @BindView(R.id.iv_left_more)
  ImageView ivLeftMore;
  @BindView(R.id.rv_left_song)
  XRecyclerView rvLeftSong;
  @BindView(R.id.ll_left)
  LinearLayout llLeft;
  @BindView(R.id.listen_right_iv)
  ImageView listenRightIv;
  @BindView(R.id.tv_right_more)
  TextView tvRightMore;
  @BindView(R.id.iv_right_more)
  ImageView ivRightMore;
  @BindView(R.id.rv_right_movie)
  XRecyclerView rvRightMovie;
  @BindView(R.id.ll_right)
  LinearLayout llRight;

  private LibraryMusicAdapter musicAdapter;
  private LibraryVideoAdapter videoAdapter;
  /**
   * Raw lists shared by reference with the adapters. loadLibraryData changes them in place, so
   * they must not be replaced by new instances, or the adapters would keep showing the old ones.
   */
  private List musicList;
  private List videoList;

  private LibraryService libraryService;

  /**
   * Side tags passed to SpecialListLibraryActivity and the player activities: 0 for the music
   * (left) list, 1 for the video (right) list.
   */
  public static final int LEFT_TYPE = 0;
  public static final int RIGHT_TYPE = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    libraryService = RetrofitClient.getInstance().createService(LibraryService.class);
    // The lists must exist before setupLeftList and setupRightList run, because the adapters are
    // built around these exact instances.
    musicList = new ArrayList();
    videoList = new ArrayList();
    showProgressDialog();
    // The enqueued request answers later, after the adapters below exist. setupMusicClick and
    // setupVideoClick must come after their setup calls because they read the adapter fields,
    // which are null before then.
    loadLibraryData();

    setupLeftList();
    setupMusicClick();

    setupRightList();
    setupVideoClick();

    LogUtils.logDebug("LibraryMainActivity","onCreate");
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_library_main;
  }

  @Override
  public void showProgressDialog() {
    // Creates the dialog lazily and shows it only when hidden, so the calls from onCreate and
    // onResume reuse one dialog instead of stacking two.
    if (progressDialog == null) {
      progressDialog = new LoadingDialog(this);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }
  private void setupRightList(){
    // A span count of 1 makes the grid a single-column list. Pull-to-refresh is off, so reloads
    // come only from onCreate and onResume.
    final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
    rvRightMovie.setLayoutManager(layoutManager);
    rvRightMovie.setPullRefreshEnabled(false);
    videoAdapter = new LibraryVideoAdapter(videoList, this);
    rvRightMovie.setAdapter(videoAdapter);
  }

  private void setupLeftList(){
    final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
    rvLeftSong.setLayoutManager(layoutManager);
    rvLeftSong.setPullRefreshEnabled(false);
    musicAdapter = new LibraryMusicAdapter(musicList, this);
    rvLeftSong.setAdapter(musicAdapter);
  }
  private void setupVideoClick(){
    videoAdapter.setListener(new LibraryVideoAdapter.OnLibraryVideoActionListener() {
      @Override
      public void onVideoClick(final CollectVideoMusicBean.FavoriteVideoListBean data) {
        // Only the tapped item's id is used. The full video record is fetched, and the fetched
        // bean, not the list item, goes to the player with a null music argument. On error nothing
        // opens.
        libraryService.getVideoInfo(data.getVideoId())
            .enqueue(new HttpCallback<CollectVideoMusicBean.FavoriteVideoListBean>() {
              @Override
              public void onSuccess(CollectVideoMusicBean.FavoriteVideoListBean data) {
                VideoPlayActivity.start(LibraryMainActivity.this, data, null, RIGHT_TYPE);
              }

              @Override
              public void onError(String msg) {

              }
            });
      }

      @Override
      public void onVideoFavorite(CollectVideoMusicBean.FavoriteVideoListBean data) {

      }
    });
  }
  private void setupMusicClick(){
    musicAdapter.setListener(new LibraryMusicAdapter.OnLibraryMusicClickListener() {
      @Override
      public void onItemClick(MusicSmallTypeBean.MusicInfoBean data) {
        libraryService.getMusicInfo(data.getMusicId())
            .enqueue(new HttpCallback<MusicSmallTypeBean.MusicInfoBean>() {
              @Override
              public void onSuccess(MusicSmallTypeBean.MusicInfoBean data) {
                // mvStatus 1 opens the track in VideoPlayActivity with the video argument null.
                // Any other value, for example 0, opens MusicPlayActivity. Both carry LEFT_TYPE.
                if(data.getMvStatus() == 1){
                  VideoPlayActivity.start(LibraryMainActivity.this, null, data, LEFT_TYPE);
                }else{
                  MusicPlayActivity.start(LibraryMainActivity.this,data,LEFT_TYPE);
                }
              }
              @Override
              public void onError(String msg) {
              }
            });
      }

      @Override
      public void onMoreClick(MusicSmallTypeBean.MusicInfoBean data) {

      }
    });
  }
  @Override
  protected void setFullScreen() {
    super.setFullScreen();
  }

  /**
   * 跳转作业界面
   */
  public static void openHomework(Context context, List<ClassInfoBean> list) {
    Bundle args = new Bundle();
    // The cast needs the runtime list to be Serializable, such as an ArrayList; any other List
    // type throws ClassCastException here. The list is stored under the key "data".
    args.putSerializable("data", (Serializable) list);
    IntentUtils.startActivity(context, StudentHomeworkActivity.class, args);
  }

  @OnClick({R.id.back_img, R.id.tv_left_more, R.id.iv_left_more, R.id.rv_left_song, R.id.search_edit, R.id.tv_right_more, R.id.iv_right_more, R.id.rv_right_movie})
  public void onViewClicked(View view) {
    // The text and the icon of each More link open the same list screen, differing only in the
    // side tag. The two recycler view ids are registered for clicks but have no case here, so a
    // click on them does nothing.
    switch (view.getId()) {
      case R.id.back_img:
        finish();
        break;
      case R.id.tv_left_more:
      case R.id.iv_left_more:
        SpecialListLibraryActivity.launch(this, null, LEFT_TYPE);
        break;
      case R.id.tv_right_more:
      case R.id.iv_right_more:
        SpecialListLibraryActivity.launch(this, null, RIGHT_TYPE);
        break;
      case R.id.search_edit:
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        break;
    }
  }

  public void loadLibraryData() {
    libraryService.getFirstPage()
        .enqueue(new HttpCallback<LibraryVideoAndMusicBean.DataBean>() {
          @Override
          public void onSuccess(LibraryVideoAndMusicBean.DataBean data) {
            // When isActive() is false, the response is dropped without touching the lists, the
            // adapters or the dialog.
            if(!isActive()){
              return;
            }
            dismissProgressDialog();
            // Clearing before addAll makes each reload replace the lists. With 5 tracks shown and
            // a reload returning 3, the list ends with 3, not 8.
            videoList.clear();
            musicList.clear();

            musicList.addAll(data.getMusicList());
            videoList.addAll(data.getVideoList());

            musicAdapter.notifyDataSetChanged();
            videoAdapter.notifyDataSetChanged();
            dismissProgressDialog();
          }

          @Override
          public void onError(String msg) {
            // A failed load only hides the dialog. The lists keep what the last successful load
            // put there, or stay empty on first start.
            dismissProgressDialog();
          }
        });
  }


  @Override
  protected void onResume() {
    super.onResume();
    // This also runs on first start, right after onCreate, so the first-page request is sent again
    // then, and again on every return to this screen.
    showProgressDialog();
    loadLibraryData();
  }
}
