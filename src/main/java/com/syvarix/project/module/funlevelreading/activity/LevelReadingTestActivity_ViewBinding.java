/*
 * Connects LevelReadingTestActivity's view fields and its onClick handler to the views of its
 * layout. After the base binding's constructor runs, eleven views are assigned to activity fields.
 * Eleven views get a debouncing click listener that forwards to the activity's onClick. Some views
 * are in both groups: these are fetched once, cast for the field and given the listener. Views
 * that only take clicks are kept in private fields, so that unbind can detach every listener
 * before deferring to the base unbind.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

public class LevelReadingTestActivity_ViewBinding extends BaseReadingActivity_ViewBinding {
  /**
   * Activity being bound. It is cleared in unbind, so a later unbind call finds null and throws.
   */
  private LevelReadingTestActivity target;

  /**
   * This and the other View fields below hold clickable views only so unbind can detach their
   * listeners; nothing else reads them.
   */
  private View leftMoveView;

  private View rightMoveView;

  private View stopImageView;

  private View stopTextView;

  private View playSoundImageView;

  private View playSoundTextView;

  private View closeImageView;

  private View playOriginalSoundView;

  private View playMusicSoundTextView;

  private View showHistoryView;

  private View showHistoryImageView;

  /**
   * Uses the activity's decor view as the search root for every lookup.
   */
  @UiThread
  public LevelReadingTestActivity_ViewBinding(LevelReadingTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelReadingTestActivity_ViewBinding(final LevelReadingTestActivity target, View source) {
    // The base binding's constructor runs before any lookup here, and its unbind runs after
    // everything here is cleared.
    super(target, source);

    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup throw with the quoted field
    // description, so the layout must contain every id used here.
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    // The view is fetched once, castView checks its type for the field, and the same instance gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.left_move, "field 'leftMove' and method 'onClick'");
    target.leftMove = Utils.castView(view, R.id.left_move, "field 'leftMove'", ImageView.class);
    leftMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_move, "field 'rightMove' and method 'onClick'");
    target.rightMove = Utils.castView(view, R.id.right_move, "field 'rightMove'", ImageView.class);
    rightMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three are display-only fields and get no listener.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", GifView.class);
    target.scoreImage = Utils.findRequiredViewAsType(source, R.id.score_image, "field 'scoreImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stop_image, "field 'stopImage' and method 'onClick'");
    target.stopImage = Utils.castView(view, R.id.stop_image, "field 'stopImage'", ImageView.class);
    stopImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_text, "field 'stopText' and method 'onClick'");
    target.stopText = Utils.castView(view, R.id.stop_text, "field 'stopText'", TextView.class);
    stopTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Image and text of the play-sound control both get fields and both forward clicks, so either
    // can trigger the same onClick branch.
    view = Utils.findRequiredView(source, R.id.play_sound_image, "field 'playSoundImage' and method 'onClick'");
    target.playSoundImage = Utils.castView(view, R.id.play_sound_image, "field 'playSoundImage'", ImageView.class);
    playSoundImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_sound_text, "field 'playSoundText' and method 'onClick'");
    target.playSoundText = Utils.castView(view, R.id.play_sound_text, "field 'playSoundText'", TextView.class);
    playSoundTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // From here on the views only forward clicks, with no field in the activity. onClick tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onClick'");
    closeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_original_sound, "method 'onClick'");
    playOriginalSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_music_sound_text, "method 'onClick'");
    playMusicSoundTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_history, "method 'onClick'");
    showHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_history_image, "method 'onClick'");
    showHistoryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it nulls the activity's eleven
   * fields, detaches all eleven listeners and drops the kept views.
   */
  @Override
  public void unbind() {
    LevelReadingTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultText = null;
    target.leftMove = null;
    target.rightMove = null;
    target.timeText = null;
    target.gifView = null;
    target.scoreImage = null;
    target.stopImage = null;
    target.stopText = null;
    target.playSoundImage = null;
    target.playSoundText = null;
    target.titleText = null;

    // Setting the listener to null drops each anonymous listener's hold on the activity.
    leftMoveView.setOnClickListener(null);
    leftMoveView = null;
    rightMoveView.setOnClickListener(null);
    rightMoveView = null;
    stopImageView.setOnClickListener(null);
    stopImageView = null;
    stopTextView.setOnClickListener(null);
    stopTextView = null;
    playSoundImageView.setOnClickListener(null);
    playSoundImageView = null;
    playSoundTextView.setOnClickListener(null);
    playSoundTextView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
    playOriginalSoundView.setOnClickListener(null);
    playOriginalSoundView = null;
    playMusicSoundTextView.setOnClickListener(null);
    playMusicSoundTextView = null;
    showHistoryView.setOnClickListener(null);
    showHistoryView = null;
    showHistoryImageView.setOnClickListener(null);
    showHistoryImageView = null;

    super.unbind();
  }
}
