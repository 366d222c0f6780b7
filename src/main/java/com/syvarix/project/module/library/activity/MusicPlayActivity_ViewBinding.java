/*
 * Puts the views of the music play screen into MusicPlayActivity's fields, and sends clicks on
 * eleven of them to the activity's single onViewClicked handler. The constructor finds each view
 * by id under the given root and casts it to its field's type. For each clickable view it keeps a
 * private reference and attaches a DebouncingOnClickListener. unbind may run once: it nulls the
 * activity's fields, detaches every listener it attached and drops the kept references, and a
 * second call throws IllegalStateException.
 */
package com.syvarix.project.module.library.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class MusicPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MusicPlayActivity target;

  /**
   * Each view that gets a click listener is also kept in a field like this one, so unbind can
   * still reach it to remove the listener after the activity's own fields are cleared.
   */
  private View backImgView;

  private View playLeftView;

  private View playMusicView;

  private View playRightView;

  private View rbPlayOrderView;

  private View rbPlayRandomView;

  private View rbPlaySingleView;

  private View rbPlayListView;

  private View btnShareTopView;

  private View btnCommentTopView;

  private View btnPalyMusicLyricView;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    // The one-argument form searches the whole window's decor view, so the layout must already be
    // inflated; Utils.findRequiredView throws when an id is not found under the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
    // The activity is stored first, since unbind relies on it being non-null to know the bindings
    // are live.
    this.target = target;

    View view;
    // The description text appears in the exception thrown when the id is missing, and castView
    // uses the same kind of text when the view has an unexpected type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // A debouncing listener drops clicks that arrive before the previous one has been dispatched,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so the activity has to tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    // Views without a click method are found and cast in one step and kept nowhere else, because
    // unbind has no listener to remove from them.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.musicView = Utils.findRequiredViewAsType(source, R.id.music_view, "field 'musicView'", ImageView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
    target.tvMusicDes = Utils.findRequiredViewAsType(source, R.id.tv_music_des, "field 'tvMusicDes'", TextView.class);
    target.tvMusicBanquan = Utils.findRequiredViewAsType(source, R.id.tv_music_banquan, "field 'tvMusicBanquan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_left, "field 'playLeft' and method 'onViewClicked'");
    target.playLeft = Utils.castView(view, R.id.play_left, "field 'playLeft'", ImageView.class);
    playLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_center_image = Utils.findRequiredViewAsType(source, R.id.iv_center_image, "field 'iv_center_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_music, "field 'playMusic' and method 'onViewClicked'");
    // playMusic must be a CheckBox in the layout; a different widget at that id makes the cast
    // throw while binding.
    target.playMusic = Utils.castView(view, R.id.play_music, "field 'playMusic'", CheckBox.class);
    playMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_right, "field 'playRight' and method 'onViewClicked'");
    target.playRight = Utils.castView(view, R.id.play_right, "field 'playRight'", ImageView.class);
    playRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The radio group itself gets no listener; clicks are reported only through the individual
    // buttons bound after it.
    target.rgplaymodel = Utils.findRequiredViewAsType(source, R.id.rg_play_model, "field 'rgplaymodel'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_play_order, "field 'rbPlayOrder' and method 'onViewClicked'");
    target.rbPlayOrder = Utils.castView(view, R.id.rb_play_order, "field 'rbPlayOrder'", RadioButton.class);
    rbPlayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_play_random, "field 'rbPlayRandom' and method 'onViewClicked'");
    target.rbPlayRandom = Utils.castView(view, R.id.rb_play_random, "field 'rbPlayRandom'", RadioButton.class);
    rbPlayRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_play_single, "field 'rbPlaySingle' and method 'onViewClicked'");
    target.rbPlaySingle = Utils.castView(view, R.id.rb_play_single, "field 'rbPlaySingle'", RadioButton.class);
    rbPlaySingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_play_list, "field 'rbPlayList' and method 'onViewClicked'");
    // The cast is to Button, so a RadioButton at this id also passes, because RadioButton is a
    // Button subclass.
    target.rbPlayList = Utils.castView(view, R.id.rb_play_list, "field 'rbPlayList'", Button.class);
    rbPlayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ckCollectTop = Utils.findRequiredViewAsType(source, R.id.ck_collect_top, "field 'ckCollectTop'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_share_top, "field 'btnShareTop' and method 'onViewClicked'");
    target.btnShareTop = Utils.castView(view, R.id.btn_share_top, "field 'btnShareTop'", Button.class);
    btnShareTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment_top, "field 'btnCommentTop' and method 'onViewClicked'");
    target.btnCommentTop = Utils.castView(view, R.id.btn_comment_top, "field 'btnCommentTop'", Button.class);
    btnCommentTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paly_music_lyric, "field 'btnPalyMusicLyric' and method 'onViewClicked'");
    target.btnPalyMusicLyric = Utils.castView(view, R.id.btn_paly_music_lyric, "field 'btnPalyMusicLyric'", Button.class);
    btnPalyMusicLyricView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two time labels are plain fields with no listener, filled last, after every clickable
    // view.
    target.musicPlayTime = Utils.findRequiredViewAsType(source, R.id.music_play_time, "field 'musicPlayTime'", TextView.class);
    target.musicAllTime = Utils.findRequiredViewAsType(source, R.id.music_all_time, "field 'musicAllTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field before any other work makes a second call fail on
    // the null check, not halfway through the cleanup.
    MusicPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any later use of these views inside the activity gets a
    // NullPointerException, so unbind belongs at the end of the activity's view lifetime.
    target.backImg = null;
    target.titleText = null;
    target.searchEdit = null;
    target.tvMusicName = null;
    target.musicView = null;
    target.sbProgress = null;
    target.tvMusicDes = null;
    target.tvMusicBanquan = null;
    target.playLeft = null;
    target.iv_center_image = null;
    target.playMusic = null;
    target.playRight = null;
    target.rgplaymodel = null;
    target.rbPlayOrder = null;
    target.rbPlayRandom = null;
    target.rbPlaySingle = null;
    target.rbPlayList = null;
    target.ckCollectTop = null;
    target.btnShareTop = null;
    target.btnCommentTop = null;
    target.btnPalyMusicLyric = null;
    target.musicPlayTime = null;
    target.musicAllTime = null;

    // Each listener holds the activity as target, so removing it breaks the link from the view
    // back to the activity; the kept reference is then dropped as well.
    backImgView.setOnClickListener(null);
    backImgView = null;
    playLeftView.setOnClickListener(null);
    playLeftView = null;
    playMusicView.setOnClickListener(null);
    playMusicView = null;
    playRightView.setOnClickListener(null);
    playRightView = null;
    rbPlayOrderView.setOnClickListener(null);
    rbPlayOrderView = null;
    rbPlayRandomView.setOnClickListener(null);
    rbPlayRandomView = null;
    rbPlaySingleView.setOnClickListener(null);
    rbPlaySingleView = null;
    rbPlayListView.setOnClickListener(null);
    rbPlayListView = null;
    btnShareTopView.setOnClickListener(null);
    btnShareTopView = null;
    btnCommentTopView.setOnClickListener(null);
    btnCommentTopView = null;
    btnPalyMusicLyricView.setOnClickListener(null);
    btnPalyMusicLyricView = null;
  }
}
