/*
 * Runs a listen-and-tap vowel quiz. setup reads the unit and phonetic list from the arguments,
 * shuffles the inherited question list, and lays out one tappable block per phonetic in two rows.
 * showCurrentBlock picks the question at index and posts the inherited loop task, and onTick plays
 * that question's word sound. A tap checks the tapped block against the question's lab. Success or
 * failure marks a block, records the result, and advanceQuestion moves on. Once every question has
 * a result, the activity switches to its second tab with the annotated list.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity4;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.widget.VowelPlayClickBlock4;
import com.syvarix.project.widget.gameview.GameView;

import java.util.Collections;
import java.util.List;

/**
 * 元音点读
 */

public class VowelPlayClickFragment4 extends VowelPlayBaseFragment {
  @BindView(R.id.top_parent)
  LinearLayout topParent;
  @BindView(R.id.bottom_parent)
  LinearLayout bottomParent;
  Unbinder unbinder2;
  private QuestionBean currentQuestion;
  /**
   * Guards against double answers: the first tap on a question clears it, and only advanceQuestion
   * sets it again, so taps while an answer is being checked are ignored.
   */
  private boolean canAnswer = true;
  private List<String> phonetics;
  /**
   * Maps each phonetic to its block so onFailed can find the block of the correct answer. A
   * duplicate phonetic replaces the earlier entry, though both views stay in the rows.
   */
  private ArrayMap<String, VowelPlayClickBlock4> blockMap;
  /**
   * Number of phonetics; only 3, 4 or 5 produce a layout.
   */
  private int wordCount;
  /**
   * total is fixed in prepareQuestions, and index walks the shuffled content from 0 up to it.
   */
  private int total;
  private int index;
  private int correctCount;
  private VowelPlayClickActivity4 activity;

  @Override protected View createView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.fragment_vowel_play_click4, null);
  }

  /**
   * The arguments must be read before prepareQuestions, because layoutBlocks depends on phonetics
   * and wordCount. Without arguments wordCount stays 0 and no blocks are built.
   */
  @Override protected void setup() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      unit = bundle.getInt("unit");
      phonetics = bundle.getStringArrayList("vowel_phonetic_list");
      LogUtils.logDebug("LOG", phonetics.toString());
      wordCount = phonetics.size();
    }

    activity = (VowelPlayClickActivity4) getActivity();
    blockMap = new ArrayMap<>();

    // Sets the inherited delay to 4000 before the first question is prepared.
    delayMillis = 4000;
    prepareQuestions();
  }

  /**
   * With no content it returns before total or the base coins are set.
   */
  private void prepareQuestions() {
    if (content == null) {
      return;
    }

    total = content.size();
    // The base coin count equals the number of questions.
    activity.setBaseCoins(total);

    // Shuffling reorders content itself, so both index and the list later handed to showTab follow
    // the shuffled order.
    Collections.shuffle(content);
    layoutBlocks();
  }

  /**
   * 创建文字块
   */
  private void layoutBlocks() {

    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
    params.weight = 1.0f;

    topParent.removeAllViews();
    bottomParent.removeAllViews();

    // Three phonetics put one block on top and two below. Four or five put two on top and the rest
    // below; for example, five gives positions 0-1 on top and 2-4 below. Any other count leaves
    // both rows empty.
    switch (wordCount) {
      case 3:
        for (int i = 0; i < wordCount; i++) {
          String phonetic = phonetics.get(i);
          if (i < 1) {
            blockMap.put(phonetic, createBlock(params, phonetic, i));
            topParent.addView(blockMap.get(phonetic).getView());
          } else {
            blockMap.put(phonetic, createBlock(params, phonetic, i));
            bottomParent.addView(blockMap.get(phonetic).getView());
          }
        }
        break;
      case 4:
      case 5:
        for (int i = 0; i < wordCount; i++) {
          String phonetic = phonetics.get(i);
          if (i < 2) {
            blockMap.put(phonetic, createBlock(params, phonetic, i));
            topParent.addView(blockMap.get(phonetic).getView());
          } else {
            blockMap.put(phonetic, createBlock(params, phonetic, i));
            bottomParent.addView(blockMap.get(phonetic).getView());
          }
        }
        break;
    }
  }

  /**
   * Every block shares the same weighted params, so the blocks in a row split its width equally,
   * and all of them report to blockListener.
   */
  private VowelPlayClickBlock4 createBlock(LinearLayout.LayoutParams param, String phonetic,
      int position) {
    VowelPlayClickBlock4 block = new VowelPlayClickBlock4(getContext(), player, phonetic, position);
    block.getView().setLayoutParams(param);
    block.setListener(blockListener);
    return block;
  }

  /**
   * Skips when the fragment is inactive or has no questions. Otherwise it fixes currentQuestion
   * before posting the loop task, since onTick reads its word_sound.
   */
  @Override protected void showCurrentBlock() {
    if (!isActive()) {
      return;
    }
    if (content == null || content.size() == 0) {
      return;
    }

    currentQuestion = content.get(index);

    handler.post(loopTask);
  }

  private void advanceQuestion() {
    canAnswer = true;
    index++;

    // When index reaches total every question has a result, and the whole content list goes to the
    // activity's second tab.
    if (index < total) {
      showCurrentBlock();
    } else {
      activity.showTab(VowelPlayClickActivity4.secondTab, content);
    }
  }

  private VowelPlayClickBlock4.PhoneticListener blockListener =
      new VowelPlayClickBlock4.PhoneticListener() {
        @Override public void onPhoneticClick(GameView gv, String phonetic) {
          // 要判断现在是否可以回答。不可以回答就立即停止回答操作
          if (!canAnswer) {
            return;
          }
          canAnswer = false;
          // Cancels the pending loop task so the word sound is not played again while the answer
          // is checked.
          handler.removeCallbacks(loopTask);
          // The GameView compares its phonetic with the correct one, and the outcome arrives
          // through onSuccess or onFailed.
          gv.checkAnswer(currentQuestion.lab);
        }

        @Override public void onSuccess(GameView gv) {
          // Relies on the GameView's tag being its VowelPlayClickBlock4.
          VowelPlayClickBlock4 block = (VowelPlayClickBlock4) gv.getTag();
          int position = block.getPosition();
          markAnswer(position, block, "\u221a");

          // correctCount only grows, and its running value is what the activity shows as coins.
          correctCount++;
          activity.setCoins(correctCount);
          currentQuestion.result = true;

          gv.setClickable(true);

          // 进入下一个
          advanceQuestion();
        }

        @Override public void onFailed() {
          // Marks the block of the correct phonetic, not the tapped one, so lab must be one of the
          // phonetics laid out.
          VowelPlayClickBlock4 block = blockMap.get(currentQuestion.lab);
          int position = block.getPosition();
          markAnswer(position, block, "\u00d7");
          currentQuestion.result = false;
          // 进入下一个
          advanceQuestion();
        }
      };

  @Override protected void onTick() {
    if (!isActive()) {
      return;
    }

    // Plays the current question's word sound; currentQuestion must already have been set by
    // showCurrentBlock.
    String url = currentQuestion.word_sound;
    playUrl(url);
  }

  @Override public void onPlayCompleted() {

  }

  /**
   * 给正确或错误信息画上标记
   *
   * @param position 位置
   * @param block 点击的操作块
   * @param tag 信息
   */
  private void markAnswer(int position, VowelPlayClickBlock4 block, String tag) {
    // Appends the mark to the word with two spaces between, e.g. "cat  √". The second showText
    // argument is 3 for position 1 on top (four or five blocks) and for the last bottom block
    // (position 2, 3 or 4 for three, four or five blocks). Every other block gets 1.
    if (block.getView().getParent() == topParent) {
      if (position > 0) {
        block.showText(currentQuestion.word + "  " + tag, 3);
      } else {
        block.showText(currentQuestion.word + "  " + tag, 1);
      }
    } else {
      switch (wordCount) {
        case 3:
          if (position > 1) {
            block.showText(currentQuestion.word + "  " + tag, 3);
          } else {
            block.showText(currentQuestion.word + "  " + tag, 1);
          }
          break;
        case 4:
          if (position > 2) {
            block.showText(currentQuestion.word + "  " + tag, 3);
          } else {
            block.showText(currentQuestion.word + "  " + tag, 1);
          }
          break;
        case 5:
          if (position > 3) {
            block.showText(currentQuestion.word + "  " + tag, 3);
          } else {
            block.showText(currentQuestion.word + "  " + tag, 1);
          }
          break;
      }
    }
  }
}
