/*
 * Shows a centred intro popup for one section of a test, with an English title, a Chinese title, a
 * score line and a remembered audio path. setTestType maps a section index to those values and
 * passes them to setInfo. Callers can then read getAudioPath to play the matching audio and call
 * show.
 */
package com.syvarix.project.module.phonics.letter.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvarix.project.R;

public class TestPopupWindow extends PopupWindow {

  private TextView title;
  private TextView titleChina;
  private TextView scoreText;
  private Button closeButton;
  private View contentView;

  /**
   * Set only through setInfo and read back by getAudioPath. It stays null until set, and is also
   * null for an unknown index.
   */
  private String audioPath;

  public TestPopupWindow(Context context) {

    contentView = LayoutInflater.from(context).inflate(R.layout.popup_test, null);

    title = (TextView) contentView.findViewById(R.id.title);
    titleChina = (TextView) contentView.findViewById(R.id.title_china);
    scoreText = (TextView) contentView.findViewById(R.id.fen_num);
    closeButton = (Button) contentView.findViewById(R.id.close_button);

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    setContentView(contentView);
  }

  public void setInfo(String title, String titleChina, String scoreText, String audioPath) {
    this.titleChina.setText(titleChina);
    this.title.setText(title);
    this.scoreText.setText(scoreText);
    this.audioPath = audioPath;
  }

  /**
   * Starts from a default Chinese title and score line, and lets each case override them. Indexes
   * 0–3 and 4–7 carry titles numbered 1 to 4 each, so they form two four-part sets. Example: index
   * 3 keeps both defaults and sets only its title and audio.
   */
  public void setTestType(int index) {
    String titleChina = "听音跟读";
    String title = null;
    String scoreText = "本题共20分";
    String audioMp3 = null;
    switch (index) {
      case 2:
        title = "3.Listen and click";
        audioMp3 = "musics/test_listen_click.mp3";
        scoreText = "本题共40分";
        titleChina = "听音选择";
        break;
      case 3:
        title = "4.Listen and repeat";
        audioMp3 = "musics/test_listen_repeat.mp3";
        break;
      case 0:
        title = "1.Listen and write the first letter";
        titleChina = "听音写首字母";
        audioMp3 = "musics/test_Listen_And_Write_the_first_letter.mp3";
        scoreText = "本题共16分";
        break;
      case 1:
        title = "2.Match letters";
        titleChina = "同字母配对";
        audioMp3 = "musics/test_match_letters.mp3";
        scoreText = "本题共24分";
        break;
      case 7:
        title = "4.Listen, look and fill in the missing letters";
        titleChina = "听音补全单词";
        audioMp3 = "musics/test_listen_look_and_fill_in_the_missing_letters.mp3";
        break;
      case 6:
        title = "3.Listen and read";
        titleChina = "听音之后读出所示内容";
        audioMp3 = "musics/test_Listen_And_Read.mp3";
        scoreText = "本题共40分";
        break;
      case 5:
        title = "2.Listen and say";
        audioMp3 = "musics/test_Listen_And_Say.mp3";
        scoreText = "本题共24分";
        break;
      case 4:
        title = "1.Listen and circle the correct letters";
        audioMp3 = "musics/test_listen_and_circle_the_correct_letters.mp3";
        titleChina = "听音选择";
        scoreText = "本题共16分";
        break;
      // Any other index leaves every value null, so setInfo empties all three texts and clears the
      // audio path.
      default:
        audioMp3 = null;
        scoreText = null;
        titleChina = null;
        break;
    }
    setInfo(title, titleChina, scoreText, audioMp3);
  }

  public String getAudioPath() {
    return audioPath;
  }

  /**
   * Only relabels the button; a click still dismisses the popup.
   */
  public void setCloseText(String text) {
    closeButton.setText(text);
  }

  public void show(View root) {
    showAtLocation(root, Gravity.CENTER, 0, 0);
  }

}
