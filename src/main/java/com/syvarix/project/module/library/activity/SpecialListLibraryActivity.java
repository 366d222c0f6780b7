/*
 * Shows a two-column grid of categories for one of two sections, chosen by pageType from the
 * launching Bundle: songs and stories (0) or films and cartoons (1). onCreate labels the title and
 * four tabs, attaches the tab listener, requests tab 1, and then builds the list and its adapter.
 * Each tab change and each restart calls loadData, whose callback refills the shared list,
 * musicTypes or videoTypes, and refreshes the matching adapter. Tapping a grid entry opens
 * SpecialDetailListActivity with the chosen category.
 */
package com.syvarix.project.module.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.library.adapter.MusicTypeAdapter;
import com.syvarix.project.module.library.adapter.VideoTypeAdapter;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.bean.LibraryVideoAndMusicBean;
import com.syvarix.project.module.library.bean.MusicSmallTypeBean;
import com.syvarix.project.module.library.bean.VideoTypeBean;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpecialListLibraryActivity extends BaseActivity {
  @BindView(R.id.radio_group_title)
  RadioGroup radioGroupTitle;
  @BindView(R.id.rb_1)
  RadioButton rb1;
  @BindView(R.id.rb_2)
  RadioButton rb2;
  @BindView(R.id.rb_3)
  RadioButton rb3;
  @BindView(R.id.rb_4)
  RadioButton rb4;
  @BindView(R.id.back_img)
  ImageView backImg;
  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.search_edit)
  EditText searchEdit;

  /**
   * 当前选中的tab（1-4）
   */
  private byte selectedTab;

  /**
   * 0 selects the music section and 1 the video section. Any other value keeps the layout's own
   * tab labels and gets the video adapter, and loadData makes no request for it.
   */
  private int pageType;

  @BindView(R.id.rv_music_special)
  XRecyclerView rvMusicSpecial;

  /**
   * Retrofit 请求接口
   */
  private LibraryService apiService;

  private MusicTypeAdapter musicAdapter;
  private VideoTypeAdapter videoAdapter;
  /**
   * Only the list matching pageType is created, in setupList. The loadData callbacks clear and
   * refill it in place, so the adapter built on it sees new data after notifyDataSetChanged.
   */
  private List<MusicSmallTypeBean.TypeInfoBean> musicTypes;
  private List<VideoTypeBean> videoTypes;


  /**
   * Puts type into the Bundle under the key "type", which onCreate reads back as pageType.
   */
  public static void launch(Context mContext, List<LibraryVideoAndMusicBean.DataBean> dataBeans, int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    IntentUtils.startActivity(mContext, SpecialListLibraryActivity.class, bundle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created before the first loadData call, which uses it.
    apiService = RetrofitClient.getInstance().createService(LibraryService.class);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      pageType = bundle.getInt("type");
    } else {
      ToastUtils.showToast(this, "数据错误，请退出重试");
      finish();
    }
    searchEdit.setVisibility(View.INVISIBLE);
    if (pageType == 0) {
      titleText.setText("歌谣&故事");
      rb1.setText("儿歌");
      rb2.setText("故事");
      rb3.setText("童谣");
      rb4.setText("电影歌曲");
    } else if (pageType == 1) {
      titleText.setText("电影&卡通");
      rb1.setText("系列动画");
      rb2.setText("迪士尼动画");
      rb3.setText("欧美经典");
      rb4.setText("BBC纪录片");
    }
    setupRadioGroup();
    // setupRadioGroup checks rb_1 before attaching its listener, so this explicit call is what
    // loads tab 1 at start. loadData runs before setupList, yet its callbacks write into the list
    // and adapter that setupList creates, so those must exist by the time a response is handled.
    selectedTab = 1;
    loadData(pageType, selectedTab);
    setupList(pageType);
  }

  private void setupList(int type) {
    // Pull-to-refresh is off, so reloads come only from tab changes and onRestart.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    rvMusicSpecial.setLayoutManager(gridLayoutManager);
    rvMusicSpecial.setPullRefreshEnabled(false);
    if (type == 0) {
      musicTypes = new ArrayList<>();
      musicAdapter = new MusicTypeAdapter(musicTypes, this, type);
      rvMusicSpecial.setAdapter(musicAdapter);
      musicAdapter.setListener(new MusicTypeAdapter.OnMusicTypeClickListener() {
        @Override
        public void onItemClick(MusicSmallTypeBean.TypeInfoBean musicTypeBean) {
          // The music bean goes in the second argument with null for the video bean and 0 last;
          // the video branch mirrors this with 1.
          SpecialDetailListActivity.start(SpecialListLibraryActivity.this, musicTypeBean, null, 0);
        }

        @Override
        public void onMoreClick(MusicSmallTypeBean.TypeInfoBean musicTypeBean) {
        }
      });
    } else {
      videoTypes = new ArrayList<>();
      videoAdapter = new VideoTypeAdapter(videoTypes, this, type);
      rvMusicSpecial.setAdapter(videoAdapter);
      videoAdapter.setListener(new VideoTypeAdapter.OnVideoTypeClickListener() {
        @Override
        public void onItemClick(VideoTypeBean videoTypeBean) {
          SpecialDetailListActivity.start(SpecialListLibraryActivity.this, null, videoTypeBean, 1);
        }

        @Override
        public void onMoreClick(VideoTypeBean videoTypeBean) {
        }
      });
    }
  }

  /**
   * 初始化tab
   */
  private void setupRadioGroup() {
    // This initial check happens before the listener exists, so it triggers no load.
    radioGroupTitle.check(R.id.rb_1);
    radioGroupTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch acts only when its button is checked. It stores the tab number (rb_1 gives
        // 1, up to rb_4 giving 4) and reloads. It then colours that button white and the other
        // three color_title_radio.
        switch (checkedId) {
          case R.id.rb_1:
            if (rb1.isChecked()) {
              selectedTab = 1;
              loadData(pageType, selectedTab);
              rb1.setTextColor(getResources().getColor(R.color.white));
              rb2.setTextColor(getResources().getColor(R.color.color_title_radio));
              rb3.setTextColor(getResources().getColor(R.color.color_title_radio));
              rb4.setTextColor(getResources().getColor(R.color.color_title_radio));
            }
            break;
          case R.id.rb_2:
            if (rb2.isChecked()) {
              selectedTab = 2;
              loadData(pageType, selectedTab);
              rb2.setTextColor(getResources().getColor(R.color.white));
              rb1.setTextColor(getResources().getColor(R.color.color_title_radio));
              rb3.setTextColor(getResources().getColor(R.color.color_title_radio));
              rb4.setTextColor(getResources().getColor(R.color.color_title_radio));
            }
            break;
          case R.id.rb_3:
            if (rb3.isChecked()) {
              selectedTab = 3;
              loadData(pageType, selectedTab);
              rb3.setTextColor(getResources().getColor(R.color.white));
              rb2.setTextColor(getResources().getColor(R.color.color_title_radio));
              rb1.setTextColor(getResources().getColor(R.color.color_title_radio));
              rb4.setTextColor(getResources().getColor(R.color.color_title_radio));
            }
            break;
          case R.id.rb_4:
            if (rb4.isChecked()) {
              selectedTab = 4;
              loadData(pageType, selectedTab);
              rb4.setTextColor(getResources().getColor(R.color.white));
              rb2.setTextColor(getResources().getColor(R.color.color_title_radio));
              rb3.setTextColor(getResources().getColor(R.color.color_title_radio));
              rb1.setTextColor(getResources().getColor(R.color.color_title_radio));
            }
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * 请求接口
   */
  public void loadData(int type, byte selectedTab) {

    /**
     * 加载弹窗
     */
    showProgressDialog();
    // The selected tab (1 to 4) is sent as the category key. Both callbacks dismiss the dialog. On
    // success the list is replaced only when the body is non-null and isActive() returns true.
    if (type == 0) {// 歌谣&故事
      apiService.getMusicSmallTypes(selectedTab).enqueue(new HttpCallback<List<MusicSmallTypeBean.TypeInfoBean>>() {
        @Override
        public void onSuccess(List<MusicSmallTypeBean.TypeInfoBean> musicTypeBeans) {
          dismissProgressDialog();
          if (musicTypeBeans != null && isActive()) {
            // Clearing and adding keeps the same list object the adapter was built with.
            musicTypes.clear();
            musicTypes.addAll(musicTypeBeans);
            musicAdapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onError(String error) {
          // On error the previous entries stay visible and the message is shown as a toast.
          ToastUtils.showToast(SpecialListLibraryActivity.this, error);
          dismissProgressDialog();
        }
      });
    } else if (type == 1) {// 电影卡通


      apiService.getVideoTypes(selectedTab).enqueue(new HttpCallback<List<VideoTypeBean>>() {
        @Override
        public void onSuccess(List<VideoTypeBean> videoTypeBeans) {
          dismissProgressDialog();
          if (videoTypeBeans != null && isActive()) {
            videoTypes.clear();
            videoTypes.addAll(videoTypeBeans);
            videoAdapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onError(String error) {
          ToastUtils.showToast(SpecialListLibraryActivity.this, error);
          dismissProgressDialog();
        }
      });
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_special_list_library;
  }

  @OnClick({R.id.back_img, R.id.search_edit})
  public void onViewClicked(View view) {
    // Only the back image has a case; a click on search_edit also arrives here but matches
    // nothing.
    switch (view.getId()) {
      case R.id.back_img:
        finish();
        break;
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Reloads the current section and tab each time the screen comes back to the front.
    if (isActive()) {
      loadData(pageType, selectedTab);
    }
  }
}
