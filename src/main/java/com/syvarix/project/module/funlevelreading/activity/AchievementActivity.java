/*
 * Shows one book's unit scores. start packs the initial unit list, average, book name and id into
 * a Bundle, and onCreate puts them into the header and an XRecyclerView. Tapping a unit plays its
 * recording through one reused MediaPlayer. The history button opens a filter dialog. Choosing a
 * filter resets paging, and loadHistoryScores fetches pages that appendScores merges into the same
 * bookUnits list the adapter was given. appendScores then recomputes the average and turns
 * load-more on only while more pages remain.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.funlevelreading.adapter.AchievementAdapter;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.module.funlevelreading.bean.HistoryUnitListBean;
import com.syvarix.project.module.funlevelreading.dialog.HistoryScoreDialog;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * @Description : (显示闯关响读的成绩的Activity)
 */
public class AchievementActivity extends BaseActivity {

     @BindView(R.id.book_name)
     TextView bookName;
     @BindView(R.id.average_score)
     TextView averageScore;
     @BindView(R.id.recycler_view)
     XRecyclerView recyclerView;
     /**
      * The same list object handed to the adapter; the filter callback and appendScores edit it in
      * place rather than replacing it.
      */
     private List<BookUnitBean> bookUnits;
     private AchievementAdapter adapter;
     private String bookId;
     private HistoryScoreDialog scoreDialog;
     /**
      * Stays null until a filter is picked in the dialog; empty filter ids are ignored, so it
      * never becomes empty.
      */
     private String filterType;
     /**
      * One-based number of the next page to request; appendScores advances it only when the
      * response reports more pages than this.
      */
     private int pageIndex = 1;
     private boolean firstLoad = true;
     private LevelReadingService readingService;
     /**
      * One instance serves every playback; playSound resets it before each new source and
      * onDestroy releases it.
      */
     private MediaPlayer player;

     /**
      * The list is cast to Serializable for the Bundle, so callers must pass a serializable List
      * implementation such as ArrayList, or the cast throws ClassCastException.
      */
     public static void start(Context context, List<BookUnitBean> data, String averageScore, String bookName, String id) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("data", (Serializable) data);
          bundle.putString("avgScore", averageScore);
          bundle.putString("bookName", bookName);
          bundle.putString("bookId", id);
          IntentUtils.startActivity(context, AchievementActivity.class, bundle);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          String avgScore = getIntent().getStringExtra("avgScore");
          averageScore.setText("平均成绩：" + avgScore);
          String name = getIntent().getStringExtra("bookName");
          bookId = getIntent().getStringExtra("bookId");
          bookName.setText(name);
          player = new MediaPlayer();
          bookUnits = (List<BookUnitBean>) getIntent().getSerializableExtra("data");

          recyclerView.setLayoutManager(new LinearLayoutManager(this));
          // Pull-to-refresh stays off for good, and load-more starts off; only appendScores
          // switches it on, so no paging request is made until a filter has been chosen.
          recyclerView.setPullRefreshEnabled(false);
          recyclerView.setLoadingMoreEnabled(false);
          adapter = new AchievementAdapter(this, bookUnits, new AchievementAdapter.UnitClickListener() {
               @Override
               public void onUnitClick(BookUnitBean bookUnit) {
                    // A unit's own soundUrl wins; unitSoundUrl is the fallback, and if that is
                    // empty too playSound shows the record-first toast.
                    if (!TextUtils.isEmpty(bookUnit.soundUrl)) {
                         playSound(bookUnit.soundUrl);
                    } else {
                         playSound(bookUnit.unitSoundUrl);
                    }
               }
          });
          recyclerView.setAdapter(adapter);
          recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
               @Override
               public void onLoadMore() {
                    loadHistoryScores();
               }

               @Override
               public void onRefresh() {

               }
          });

     }

     /**
      * 播放录音
      */
     private void playSound(String soundUrl) {
          if (TextUtils.isEmpty(soundUrl)) {
               ToastUtils.showToast(this, "请录音后，再点击播放录音");
               return;
          }

          try {
               // reset returns the player to the idle state, which setDataSource requires; without
               // it, a second tap while a clip is prepared or playing would throw
               // IllegalStateException.
               player.reset();
               LogUtils.logDebug("LOG", soundUrl);
               player.setDataSource(soundUrl);
               player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                         player.start();
                    }
               });
               // Preparation runs without blocking the UI thread; playback begins only from the
               // onPrepared callback above.
               player.prepareAsync();
          } catch (IOException e) {
               e.printStackTrace();
          }
     }

     @OnClick({R.id.close_image, R.id.history_score})
     public void onClick(View view) {
          if (view.getId() == R.id.close_image) {
               finish();
          } else if (view.getId() == R.id.history_score) {
               // The dialog and its listener are built once and reused for every later tap.
               if (scoreDialog == null) {
                    scoreDialog = new HistoryScoreDialog(this, bookId, new HistoryScoreDialog.OnHistorySelectListener() {
                         @Override
                         public void onSelect(String filterId) {
                              if (TextUtils.isEmpty(filterId)) {
                                   return;
                              }
                              filterType = filterId;
                              if (bookUnits != null) {
                                   // The visible list is emptied at once, but the adapter is not
                                   // notified until the next page arrives in appendScores.
                                   bookUnits.clear();
                              }
                              // Restarting at page 1 makes appendScores clear the list again and
                              // rebuild it from the filtered results.
                              pageIndex = 1;
                              loadHistoryScores();
                         }
                    });
                    scoreDialog.setWidth(DisplayUtils.getScreenWidth());
                    scoreDialog.setHeight(DisplayUtils.getScreenHeight());
                    scoreDialog.setFocusable(true);
                    scoreDialog.setOutsideTouchable(true);
               }
               scoreDialog.show(getWindow().getDecorView());
          }
     }

     private void loadHistoryScores() {
          if (readingService == null) {
               readingService = RetrofitClient.getInstance().createService(LevelReadingService.class);
          }
          // Requests page pageIndex for the current book and filter; every argument, including the
          // constant "21", is sent as a string.
          readingService.getHistoryScoreDetail(bookId, filterType, "21", String.valueOf(pageIndex))
                  .enqueue(new HttpCallback<HistoryUnitListBean>() {
               @Override
               public void onSuccess(HistoryUnitListBean result) {
                    // Results are dropped unless isActive() reports true, so views are not touched
                    // when it reports otherwise.
                    if (isActive()) {
                         // Stops the load-more footer spinner whether or not the page brings data.
                         recyclerView.loadMoreComplete();
                         appendScores(result);
                         firstLoad = false;
                    }
               }

               @Override
               public void onError(String error) {
                    if (isActive()) {
                         recyclerView.loadMoreComplete();
                         dismissProgressDialog();
                    }
               }
          });
     }

     /**
      * 显示查询到的成绩，并重新计算平均成绩
      */
     private void appendScores(HistoryUnitListBean result) {
          // A null result or list leaves the rows, the average text, pageIndex and the load-more
          // state unchanged.
          if (result == null) {
               return;
          }
          if (result.list == null) {
               return;
          }
          // A load of page 1 replaces the list; every later page is appended to it.
          if (pageIndex == 1) {
               bookUnits.clear();
          }
          try {
               bookUnits.addAll(result.list);
               adapter.notifyDataSetChanged();

               // The average covers every loaded unit and uses integer division: scores 80, 85 and
               // 91 give 256 / 3 = 85. With no units, size is 0 and the division throws
               // ArithmeticException, which the catch absorbs, leaving the previous average text.
               int totalScore = 0;
               int size = bookUnits.size();
               for (int i = 0; i < size; i++) {
                    totalScore += bookUnits.get(i).score;
               }
               averageScore.setText("平均成绩：" + (totalScore / size));
          } catch (Exception e) {
               e.printStackTrace();
          }

          // Example: with pageCount 3, loading page 1 enables load-more and sets pageIndex to 2;
          // after page 3 loads, 3 <= 3 turns it off. A pageCount of 0 also turns it off.
          if (result.pageCount <= pageIndex) {
               recyclerView.setLoadingMoreEnabled(false);
          } else {
               recyclerView.setLoadingMoreEnabled(true);
               pageIndex++;
          }
     }

     @Override
     protected void setFullScreen() {
          // Overrides BaseActivity's full-screen hook: the window flag hides the status bar, and
          // StatusBarUtils does the same through its own call.
          Window window = getWindow();
          window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
          StatusBarUtils.hideStatusBar(this);
     }

     @Override
     public void onBackPressed() {
          // Back first closes an open history dialog and only leaves the screen when no dialog is
          // showing.
          if(scoreDialog != null && scoreDialog.isShowing()) {
               scoreDialog.dismiss();
          } else {
               super.onBackPressed();
          }
     }

     @Override
     protected void onDestroy() {
          if (player != null) {
               // Frees the native player before the base class tears down; player is nulled so it
               // is not used again.
               player.release();
               player = null;
          }
          super.onDestroy();
     }

     @Override
     public int getLayoutId() {
          return R.layout.activity_level_reading_achievement;
     }
}
