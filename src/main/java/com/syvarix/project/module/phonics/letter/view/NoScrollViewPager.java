/*
 * Extends ViewPager with a flag that, when set, ignores all touch handling so the user cannot
 * swipe between pages. Code can still change pages through setCurrentItem.
 */
package com.syvarix.project.module.phonics.letter.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

  private boolean noScroll = false;

  public NoScrollViewPager(Context context) {
    super(context);
  }

  public NoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Takes effect on the next touch event; it does not stop a scroll already in progress.
   */
  public void setNoScroll(boolean noScroll) {
    this.noScroll = noScroll;
  }

  /**
   * scrollTo and both setCurrentItem overrides only pass through to ViewPager.
   */
  @Override
  public void scrollTo(int x, int y) {
    super.scrollTo(x, y);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning false here and from onInterceptTouchEvent lets events reach child views instead of
    // turning pages.
    if (noScroll) {
      return false;
    }
    return super.onTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (noScroll) {
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    super.setCurrentItem(item, smoothScroll);
  }

  @Override
  public void setCurrentItem(int item) {
    super.setCurrentItem(item);
  }
}
