/*
 * Connects LevelReadingReadMeActivity's fields and click handler to the views of its layout. The
 * constructor lets the base binding run first. It then looks up each view by id, assigns the two
 * check boxes, the gif view and the two arrow images to the activity's fields, and routes clicks
 * on seven views to the activity's onClick through ButterKnife's debouncing listener. Each
 * clickable view is kept so that unbind can remove its listener before clearing the fields and
 * passing on to the base unbind.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

public class LevelReadingReadMeActivity_ViewBinding extends BaseReadingActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private LevelReadingReadMeActivity target;

  /**
   * This and the other View fields below are kept only so unbind can detach their click listeners.
   */
  private View closeImageView;

  private View leftMoveView;

  private View text2View;

  private View playUnitView;

  private View restartImageView;

  private View text1View;

  private View rightMoveView;

  /**
   * Uses the activity's decor view as the root for every lookup, so the whole window is searched.
   */
  @UiThread
  public LevelReadingReadMeActivity_ViewBinding(LevelReadingReadMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelReadingReadMeActivity_ViewBinding(final LevelReadingReadMeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has another type.
    target.autoPlay = Utils.findRequiredViewAsType(source, R.id.auto_play, "field 'autoPlay'", CheckBox.class);
    target.autoPagerTurning = Utils.findRequiredViewAsType(source, R.id.auto_pager_turning, "field 'autoPagerTurning'", CheckBox.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", GifView.class);
    // Each arrow is both a field and a click target. The view is fetched once, cast for the field,
    // and given the listener.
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
    // The remaining five views only forward clicks. Their ids match the activity's @OnClick list,
    // where onClick tells them apart.
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onClick'");
    closeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_unit, "method 'onClick'");
    playUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.restart_image, "method 'onClick'");
    restartImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text1, "method 'onClick'");
    text1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text2, "method 'onClick'");
    text2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it clears the five activity fields,
   * then the seven listeners, and only then runs the base unbind.
   */
  @Override
  public void unbind() {
    LevelReadingReadMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoPlay = null;
    target.autoPagerTurning = null;
    target.gifView = null;
    target.leftMove = null;
    target.rightMove = null;

    leftMoveView.setOnClickListener(null);
    leftMoveView = null;
    rightMoveView.setOnClickListener(null);
    rightMoveView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
    playUnitView.setOnClickListener(null);
    playUnitView = null;
    restartImageView.setOnClickListener(null);
    restartImageView = null;
    text1View.setOnClickListener(null);
    text1View = null;
    text2View.setOnClickListener(null);
    text2View = null;

    super.unbind();
  }
}
