/*
 * Builds a centred instruction popup for a listen-and-click exercise from popup_listen_click: two
 * title lines, up to four text lines, a module icon, a sound icon and a close button that
 * dismisses it. Callers fill it with the setters, can hook the sound icon, and then call show with
 * a root view to anchor on.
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

public class ListenClickPopupWindow extends PopupWindow {

  private TextView title;
  private TextView titleChina;
  private TextView text1;
  private TextView text2;
  private TextView text3;
  private TextView text4;
  private ImageView moduleIcon;
  private ImageView soundIcon;
  private TextView closeButton;
  private View contentView;

  public ListenClickPopupWindow(Context context) {

    contentView = LayoutInflater.from(context).inflate(R.layout.popup_listen_click, null);

    title = (TextView) contentView.findViewById(R.id.title);
    titleChina = (TextView) contentView.findViewById(R.id.title_china);
    text1 = (TextView) contentView.findViewById(R.id.text1);
    text2 = (TextView) contentView.findViewById(R.id.text2);
    text3 = (TextView) contentView.findViewById(R.id.text3);
    text4 = (TextView) contentView.findViewById(R.id.text4);
    moduleIcon = (ImageView) contentView.findViewById(R.id.module_icon);
    soundIcon = (ImageView) contentView.findViewById(R.id.sound_icon);
    closeButton = (TextView) contentView.findViewById(R.id.close_button);

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    setContentView(contentView);
  }

  public void setTitles(String title, String titleChina) {
    this.title.setText(title);
    this.titleChina.setText(titleChina);
  }

  /**
   * Leaves text4 untouched, so whatever it held before stays shown.
   */
  public void setTexts3(String text1, String text2, String text3) {
    this.text1.setText(text1);
    this.text2.setText(text2);
    this.text3.setText(text3);
  }

  /**
   * Use this variant when all four lines must be refreshed.
   */
  public void setTexts4(String text1, String text2, String text3, String text4) {
    this.text1.setText(text1);
    this.text2.setText(text2);
    this.text3.setText(text3);
    this.text4.setText(text4);
  }

  public void setModuleIcon(int res) {
    // Sets the module icon's background, not its image source.
    moduleIcon.setBackgroundResource(res);
  }

  public void setCloseText(String text) {
    closeButton.setText(text);
  }

  public void show(View root) {
    showAtLocation(root, Gravity.CENTER, 0, 0);
  }

  /**
   * The listener is only attached to the icon; playing any sound is up to the caller.
   */
  public void setSoundClickListener(View.OnClickListener listener) {
    soundIcon.setOnClickListener(listener);
  }

  /**
   * With clickability off, the close button's dismiss listener does not fire on taps.
   */
  public void setCloseClickable(boolean isClickable) {
    closeButton.setClickable(isClickable);
  }
}
