/*
 * Links LevelReadingBookActivity to its layout. The constructor looks up each view by id, assigns
 * the activity's annotated fields, and gives nine clickable views a debouncing listener that
 * forwards to the activity's onClick. The listened views are kept in fields so that unbind can
 * later remove their listeners. unbind clears both the fields and the listeners and can run only
 * once; a second call throws IllegalStateException.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

public class LevelReadingBookActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses null to mean "already unbound".
   */
  private LevelReadingBookActivity target;

  /**
   * These fields keep each clickable view only so unbind can detach its listener; close, test,
   * play, sound and record have no field on the activity.
   */
  private View viewCloseImage;

  private View viewSoundImage;

  private View viewHeightSound;

  private View viewCollectionText;

  private View viewCollectionImage;

  private View viewModelTest;

  private View viewRecordImage;

  private View viewShare;

  private View viewModelPlay;

  @UiThread
  public LevelReadingBookActivity_ViewBinding(LevelReadingBookActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelReadingBookActivity_ViewBinding(final LevelReadingBookActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is missing or the view has a different type,
    // so the layout and the fields must match.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", ImageView.class);
    target.bookDesc = Utils.findRequiredViewAsType(source, R.id.book_desc, "field 'bookDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // A view that is both a field and a click target is found once, cast to the field's type and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.collection_image, "field 'collectionImage' and method 'onClick'");
    target.collectionImage = Utils.castView(view, R.id.collection_image, "field 'collectionImage'", ImageView.class);
    viewCollectionImage = view;
    // The debouncing listener drops clicks that come in rapid succession, so a fast double tap
    // runs onClick once instead of adding and then removing a favorite.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_text, "field 'collectionText' and method 'onClick'");
    target.collectionText = Utils.castView(view, R.id.collection_text, "field 'collectionText'", TextView.class);
    viewCollectionText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_sound, "field 'mHeightSoundImage' and method 'onClick'");
    target.mHeightSoundImage = Utils.castView(view, R.id.height_sound, "field 'mHeightSoundImage'", ImageView.class);
    viewHeightSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // gifView has no listener, so clicks on it never reach onClick.
    target.gifView = Utils.findRequiredViewAsType(source, R.id.height_sound2, "field 'gifView'", GifView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only for clicks are found and given listeners but are never assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onClick'");
    viewCloseImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_test, "method 'onClick'");
    viewModelTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_play, "method 'onClick'");
    viewModelPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_image, "method 'onClick'");
    viewSoundImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_image, "method 'onClick'");
    viewRecordImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelReadingBookActivity target = this.target;
    // A second call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, and activity code must not use them.
    target.titleText = null;
    target.bookTitle = null;
    target.bookImage = null;
    target.bookDesc = null;
    target.recyclerView = null;
    target.collectionImage = null;
    target.collectionText = null;
    target.mHeightSoundImage = null;
    target.gifView = null;
    target.ivShare = null;

    // Each listener is removed so the view no longer holds the activity through its click handler.
    viewCollectionImage.setOnClickListener(null);
    viewCollectionImage = null;
    viewCollectionText.setOnClickListener(null);
    viewCollectionText = null;
    viewHeightSound.setOnClickListener(null);
    viewHeightSound = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
    viewModelTest.setOnClickListener(null);
    viewModelTest = null;
    viewModelPlay.setOnClickListener(null);
    viewModelPlay = null;
    viewSoundImage.setOnClickListener(null);
    viewSoundImage = null;
    viewRecordImage.setOnClickListener(null);
    viewRecordImage = null;
  }
}
