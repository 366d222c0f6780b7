/*
 * Shows a centred result popup after an exercise, with a message about E-coins earned and an icon
 * chosen from the score. The constructor inflates popup_end, caches its views and wires the close
 * icon to dismiss. Callers then set the message with showResult or showSimpleResult, attach the
 * try and next handlers with setButtonListeners, and call show with a root view to anchor on.
 */
package com.syvarix.project.module.phonics.letter.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvarix.project.R;

public class EndPopupWindow extends PopupWindow {

  private TextView titleText;
  private TextView tryText;
  private TextView nextText;
  private ImageView image;
  private ImageView closeImage;
  private View contentView;

  public EndPopupWindow(Context context) {
    contentView = LayoutInflater.from(context).inflate(R.layout.popup_end, null);
    setContentView(contentView);
    titleText = (TextView) contentView.findViewById(R.id.text);
    tryText = (TextView) contentView.findViewById(R.id.try_text);
    nextText = (TextView) contentView.findViewById(R.id.next_text);
    image = (ImageView) contentView.findViewById(R.id.image);
    closeImage = (ImageView) contentView.findViewById(R.id.close_image);

    closeImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * Every result path sets both the title text and the icon through this helper.
   */
  private void showMessage(String message, int imageSrc) {
    titleText.setText(message);
    image.setImageResource(imageSrc);
  }

  /**
   * Picks one of three tiers: full marks, at least half (by integer division), or below half. Only
   * a test awards the score itself as coins; otherwise full marks gives 1 and the other tiers give
   * 0. Example: total 5, score 2 gives total/2 = 2, so the middle tier applies.
   */
  public void showResult(int total, int score, boolean isTest) {
    if (total == score) {
      if (isTest) {
        showMessage("Well done! you get " + score + " E-coins.", R.drawable.pass_icon);
      }else {
        showMessage("Well done! you get 1 E-coin.", R.drawable.pass_icon);
      }
      titleText.setVisibility(View.VISIBLE);
    } else if (score >= total / 2) {
      if (isTest) {
        showMessage("Good job! you get " + score + (score > 1 ? " E-coins." : " E-coin."), R.drawable.do_better_icon);
      }else {
        showMessage("Good job! You get 0 E-coin.", R.drawable.do_better_icon);
      }
      titleText.setVisibility(View.VISIBLE);
    } else {
      if (isTest) {
        showMessage("Cheer up! You get " + score + " E-coins.", R.drawable.cheep_up_icon);
      }else {
        showMessage("Cheer up! You get 0 E-coin.", R.drawable.cheep_up_icon);
      }
      titleText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Always uses the pass icon. A score of 0 or 1 takes the singular coin word, and any other value
   * takes the plural.
   */
  public void showSimpleResult(int score) {
    showMessage("Well done! you get " + score + (score == 0 || score == 1  ? " E-coin." : " E-coins."), R.drawable.pass_icon);
  }

  public void setButtonListeners(View.OnClickListener tryListener, View.OnClickListener nextListener) {
    nextText.setOnClickListener(nextListener);
    tryText.setOnClickListener(tryListener);
  }

  public void show(View root) {
    showAtLocation(root, Gravity.CENTER, 0, 0);
  }
}
