/*
 * Base for reading screens that counts the seconds spent on screen and reports them when the
 * screen is destroyed. A TimeTicker posted on the Handler adds one to elapsedSeconds each second
 * while the activity is resumed, and onPause cancels it so time in the background is not counted.
 * onDestroy sends the count, the subclass's getReadingType and studyId through the reading service
 * and ignores the reply. turnPage moves the ViewPager between 0 and lastPage, using currentPage
 * and lastPage values that subclasses keep current.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

/**
 * 阅读页面的基类：统计停留时长，并在页面销毁时上传
 */
public abstract class BaseReadingActivity extends BaseActivity {

     @BindView(R.id.view_pager)
     ViewPager viewPager;
     @BindView(R.id.pager_count)
     TextView pagerCount;
     protected Handler handler;
     private TimeTicker timer;
     protected LevelReadingService readingService;
     protected MediaPlayer player;
     /**
      * Sent with the elapsed time in onDestroy; it stays null unless a subclass assigns it.
      */
     protected String studyId;
     private int elapsedSeconds;
     protected final int stepForward = 1;
     protected final int stepBackward = 2;
     /**
      * Zero-based index of the page shown and of the last page; turnPage trusts subclasses to keep
      * both current.
      */
     protected int currentPage, lastPage;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          handler = new Handler();
          timer = new TimeTicker();
          readingService = RetrofitClient.getInstance().createService(LevelReadingService.class);
     }

     @Override
     protected void setFullScreen() {
          Window window = getWindow();
          window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
          StatusBarUtils.hideStatusBar(this);
     }

     @Override
     protected void onResume() {
          super.onResume();
          // The first tick comes one second after resuming, so partial seconds before a pause are
          // never counted.
          handler.postDelayed(timer, 1000);
     }

     @Override
     protected void onPause() {
          super.onPause();
          // TimeTicker reposts itself, so removing the pending post here is what ends the chain.
          handler.removeCallbacks(timer);
     }

     @Override
     protected void onDestroy() {
          // getReadingType runs after super.onDestroy, so subclasses must still be able to return
          // their reading type at this point.
          super.onDestroy();
          //上传答题耗时，返回时调用
          readingService.submitTime(String.valueOf(elapsedSeconds),
                  String.valueOf(getReadingType()), studyId).enqueue(new HttpCallback<String>() {
               // The reply is ignored whether it succeeds or fails.
               @Override
               public void onSuccess(String result) {
               }

               @Override
               public void onError(String error) {

               }
          });
     }

     /**
      * 翻页
      */
     public void turnPage(int direction) {
          // Directions are -1 and 1; a step back from page 0 or forward from lastPage is ignored.
          if (currentPage == 0 && direction == -1) { //第一页不能向前翻
               return;
          }
          if (currentPage == lastPage && direction == 1) { //最后一页不能向后翻
               return;
          }
          // For example, currentPage 3 with direction -1 shows page 2.
          viewPager.setCurrentItem(currentPage + direction);
     }

     /**
      * Called from onDestroy after super.onDestroy and sent as a string with the elapsed time.
      */
     protected abstract int getReadingType();

     /**
      * One post from onResume keeps the ticker running, because each run schedules the next one a
      * second later until onPause removes it.
      */
     private class TimeTicker implements Runnable {

          @Override
          public void run() {
               elapsedSeconds++;
               handler.postDelayed(this, 1000);
          }
     }
}
