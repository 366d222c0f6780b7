/*
 * Binds the five @BindView views of ListenLookAndFillActivity by id under a root view and clears
 * them on unbind. No click handlers are bound here.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.lettervoice.VacancyTextView;
import com.syvarix.project.widget.lettervoice.VoiceTestTopProgressBar;

public class ListenLookAndFillActivity_ViewBinding extends BaseTestActivity_ViewBinding {
  private ListenLookAndFillActivity target;

  @UiThread
  public ListenLookAndFillActivity_ViewBinding(ListenLookAndFillActivity target) {
    // Without an explicit root, the search covers the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenLookAndFillActivity_ViewBinding(ListenLookAndFillActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name goes into that message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.voice_test_look_top_progress, "field 'progressBar'", VoiceTestTopProgressBar.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.voice_test_look_content, "field 'contentTv'", VacancyTextView.class);
    target.contentImg = Utils.findRequiredViewAsType(source, R.id.voice_test_look_img, "field 'contentImg'", ImageView.class);
    target.letterVoiceWriteKey = Utils.findRequiredViewAsType(source, R.id.letter_voice_file_key, "field 'letterVoiceWriteKey'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.voice_test_look_time, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ListenLookAndFillActivity target = this.target;
    // Reading target into a local lets the fields be cleared after this.target is nulled. A second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references before the parent unbinds.
    target.progressBar = null;
    target.contentTv = null;
    target.contentImg = null;
    target.letterVoiceWriteKey = null;
    target.timeTv = null;

    super.unbind();
  }
}
