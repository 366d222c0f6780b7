/*
 * Binds LibraryMainActivity's thirteen view fields to views found by id under a root view, and
 * sends clicks on eight of them to the activity's onViewClicked through debouncing listeners. The
 * eight match the ids in the activity's @OnClick list, including the search field and both
 * recycler views. unbind clears every bound field and every listener, and a second call throws.
 */
package com.syvarix.project.module.library.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LibraryMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind. A null value marks the binding as already released.
   */
  private LibraryMainActivity target;

  /**
   * Each clickable view is kept in its own field, apart from the activity's fields, so unbind can
   * detach its listener after the activity fields are nulled.
   */
  private View backImgView;

  private View searchEditView;

  private View tvLeftMoreView;

  private View ivLeftMoreView;

  private View rvLeftSongView;

  private View tvRightMoreView;

  private View ivRightMoreView;

  private View rvRightMovieView;

  @UiThread
  public LibraryMainActivity_ViewBinding(LibraryMainActivity target) {
    // Looks views up in the window's decor view, so the activity's layout must already be set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LibraryMainActivity_ViewBinding(final LibraryMainActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A layout missing any id throws, with the description string naming
    // the field and method, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The search field is bound for clicks, not typing. A tap reaches onViewClicked, which opens
    // SearchActivity.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onViewClicked'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditText.class);
    searchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.listenLeftIv = Utils.findRequiredViewAsType(source, R.id.listen_left_iv, "field 'listenLeftIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_more, "field 'tvLeftMore' and method 'onViewClicked'");
    target.tvLeftMore = Utils.castView(view, R.id.tv_left_more, "field 'tvLeftMore'", TextView.class);
    tvLeftMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_more, "field 'ivLeftMore' and method 'onViewClicked'");
    target.ivLeftMore = Utils.castView(view, R.id.iv_left_more, "field 'ivLeftMore'", ImageView.class);
    ivLeftMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The listener sits on the recycler view itself. onViewClicked has no case for this id, so a
    // click that reaches the view does nothing there.
    view = Utils.findRequiredView(source, R.id.rv_left_song, "field 'rvLeftSong' and method 'onViewClicked'");
    target.rvLeftSong = Utils.castView(view, R.id.rv_left_song, "field 'rvLeftSong'", XRecyclerView.class);
    rvLeftSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Containers and side icons such as this one are bound as fields only, with no listener.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.listenRightIv = Utils.findRequiredViewAsType(source, R.id.listen_right_iv, "field 'listenRightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_more, "field 'tvRightMore' and method 'onViewClicked'");
    target.tvRightMore = Utils.castView(view, R.id.tv_right_more, "field 'tvRightMore'", TextView.class);
    tvRightMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_more, "field 'ivRightMore' and method 'onViewClicked'");
    target.ivRightMore = Utils.castView(view, R.id.iv_right_more, "field 'ivRightMore'", ImageView.class);
    ivRightMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_right_movie, "field 'rvRightMovie' and method 'onViewClicked'");
    target.rvRightMovie = Utils.castView(view, R.id.rv_right_movie, "field 'rvRightMovie'", XRecyclerView.class);
    rvRightMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryMainActivity target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.searchEdit = null;
    target.listenLeftIv = null;
    target.tvLeftMore = null;
    target.ivLeftMore = null;
    target.rvLeftSong = null;
    target.llLeft = null;
    target.listenRightIv = null;
    target.tvRightMore = null;
    target.ivRightMore = null;
    target.rvRightMovie = null;
    target.llRight = null;

    // Listeners are removed through the saved views because the activity fields were nulled just
    // above. Removing them also drops each anonymous listener's captured reference to the
    // activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    tvLeftMoreView.setOnClickListener(null);
    tvLeftMoreView = null;
    ivLeftMoreView.setOnClickListener(null);
    ivLeftMoreView = null;
    rvLeftSongView.setOnClickListener(null);
    rvLeftSongView = null;
    tvRightMoreView.setOnClickListener(null);
    tvRightMoreView = null;
    ivRightMoreView.setOnClickListener(null);
    ivRightMoreView = null;
    rvRightMovieView.setOnClickListener(null);
    rvRightMovieView = null;
  }
}
