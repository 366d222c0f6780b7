/*
 * Wires four clickable views of LetterVoicePlayClickActivity to its onClick method through Butter
 * Knife, after the base class has bound the inherited play-screen views. The views are kept in
 * fields so unbind can detach their listeners before the base bindings are cleared.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity_ViewBinding;

public class LetterVoicePlayClickActivity_ViewBinding extends BasePlayActivity_ViewBinding{
	/**
	 * This field hides the base class's own target field, so each class clears only its own
	 * reference.
	 */
	private LetterVoicePlayClickActivity target;
	
	private View closeView;
  private View instructionsView;
  private View nextView;
  private View contentImageView;
	
	
	@UiThread
  public LetterVoicePlayClickActivity_ViewBinding(LetterVoicePlayClickActivity target) {
      this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterVoicePlayClickActivity_ViewBinding(final LetterVoicePlayClickActivity target, View source) {
      // The base bindings are made first, so inherited views are set before any click listener
      // here can fire.
      super(target, source);

      this.target = target;

      View view;
      view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
      closeView = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, and all four views send their
      // clicks to the same onClick, which must tell them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = Utils.findRequiredView(source, R.id.instr_btn, "method 'onClick'");
      instructionsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = Utils.findRequiredView(source, R.id.letter_voice_play_click_content_img, "method 'onClick'");
      contentImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
  }

  @Override
  public void unbind() {
      // Checks only this class's target, so a second unbind throws here before reaching the base
      // class.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target = null;

      closeView.setOnClickListener(null);
      closeView = null;
      instructionsView.setOnClickListener(null);
      instructionsView = null;
      nextView.setOnClickListener(null);
      nextView = null;
      contentImageView.setOnClickListener(null);
      contentImageView = null;

      // Base bindings are cleared last, after this class has removed its own listeners.
      super.unbind();
  }
}
