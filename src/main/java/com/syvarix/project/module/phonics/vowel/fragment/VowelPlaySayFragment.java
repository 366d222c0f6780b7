/*
 * Runs a speaking exercise over the inherited question list. buildBlocks adds one numbered block
 * per question to the top row. loadCurrentQuestion shows the selected question's image and word
 * breakdown, then starts a recording. startRecording hands the word to the engine chosen in
 * preferences and posts the loop task, and onTick counts down from five before stopping the
 * engine. The engine's score goes to scoreResult, which shows it on the block, plays a right or
 * wrong sound and updates coins. Swipes reported by the activity and taps on blocks move between
 * questions, while canSwipe, recognizing and visitedPositions keep navigation, recording and
 * review apart.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity1;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlaySayActivity;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.EvaluationResultHandler;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.RecountLayout;

import java.util.HashMap;
import java.util.List;

public class VowelPlaySayFragment extends VowelPlayBaseFragment {

  @BindView(R.id.top_parent) LinearLayout topParent;
  @BindView(R.id.recount_parent) RecountLayout recountParent;
  @BindView(R.id.answer_image) ImageView mAnswerImage;
  @BindView(R.id.time_text) TextView timeText;
  @BindView(R.id.gif_view) GifView gifView;
  @BindView(R.id.iv_view) ImageView ivView;
  private List<QuestionBean> questions;
  private VowelPlaySayActivity activity;
  private int correctCount;

  private QuestionBean currentQuestion;

  /**
   * Set from the start of a recording until the countdown ends or a question is loaded;
   * startRecording does nothing while it is set.
   */
  private boolean recognizing;
  /**
   * Every recording restarts the countdown at this value.
   */
  private final int maxTime = 5;
  private int count;

  private BlockTopView selectedBlock;

  /**
   * Raw map used as a set of question indices already opened, with key and value equal. It is
   * created in showCurrentBlock, so navigating before that finds it null.
   */
  private HashMap visitedPositions = null;

  /**
   * Cleared while recording or while the breakdown plays. A received score or the end of the
   * breakdown sets it again.
   */
  private boolean canSwipe = true;

  private int countdown = maxTime;

  private int nextIndex;
  /**
   * Counts scores received while the question was not yet answered.
   */
  private int attemptCount;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Registers for the activity's touch events and sets the inherited delay to 1000 before the
    // base class creates the view.
    activity = (VowelPlaySayActivity) getActivity();
    activity.addTouchListener(touchListener);
    delayMillis = 1000;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override protected View createView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.fragment_vowel_play_say, null);
  }

  @Override protected void setup() {
    // The recording animation starts paused at time 0 and runs only while a recording is under
    // way.
    gifView.setMovieResource(R.mipmap.gif_record);
    gifView.setPaused(true);
    gifView.setMovieTime(0);

    buildBlocks();
  }

  @Override public void onDestroyView() {
    // Added in onCreateView; removed here so swipes no longer reach this fragment once its views
    // are gone.
    activity.removeTouchListener(touchListener);
    super.onDestroyView();
  }

  private void startRecording() {
    if (recognizing) {
      return;
    }

    // Swipes and block taps stay locked until scoreResult or a finished breakdown re-enables them,
    // so the question cannot be left mid-recording.
    recognizing = true;
    canSwipe = false;
    String engineIndex = PreferencesUtils.getString("EngineType");
    // An engine index of "1" uses the type "A"; any other engine uses "word.eval".
    String wordType = engineIndex.equals("1") ? "A" : "word.eval";
    EngineFactory.createEngine(engineIndex).startEvaluation(currentQuestion.word, wordType, new ResultHandler() {
      @Override protected void onScoreAndUrl(String score, String records) {
        scoreResult(score);
      }
    });

    // Resets the countdown and removes any pending loop task before posting, so only one countdown
    // runs.
    countdown = maxTime;
    handler.removeCallbacks(loopTask);
    gifView.setPaused(false);

    handler.post(loopTask);
  }

  private void buildBlocks() {
    // Starts at the first question. Each block is numbered from 1 and stored as its own view's
    // tag, so handlers can recover it from the view.
    currentIndex = 0;
    questions = content;
    count = questions.size();
    activity.setBaseCoins(questions.size());
    activity.setBaseCoins(questions.size());
    LinearLayout.LayoutParams blockParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    blockParams.leftMargin = DisplayUtils.dpToPx(2.0f);
    blockParams.rightMargin = DisplayUtils.dpToPx(2.0f);
    for (int i = 0; i < count; i++) {
      BlockTopView blockTopView = new BlockTopView(getContext(), i + 1);
      blockTopView.getView().setTag(blockTopView);
      blockTopView.getView().setLayoutParams(blockParams);
      blockTopView.getView().setOnClickListener(blockClickListener);
      topParent.addView(blockTopView.getView());
    }
  }

  float downX = 0, upX = 0;
  float downY = 0, upY = 0;

  private EvaluationResultHandler scoreCallback = new EvaluationResultHandler() {
    @Override protected void onScoreReceived(String s) {
      scoreResult(s);
    }
  };

  /**
   * 就上一个item
   */
  private void moveToPrevious() {
    // Only moves when a previous block exists. The old block loses its highlight and the new one
    // gains it before currentIndex changes.
    if (currentIndex > 0) {
      nextIndex = currentIndex - 1;

      BlockTopView prevBlock =
          (BlockTopView) topParent.getChildAt(currentIndex).getTag();
      prevBlock.resetBackground();

      BlockTopView currentBlock =
          (BlockTopView) topParent.getChildAt(nextIndex).getTag();
      currentBlock.highlightBackground();

      selectedBlock = (BlockTopView) topParent.getChildAt(nextIndex).getTag();
      currentIndex = nextIndex;

      // A question already opened is shown for review: the animation stops, the still image and
      // breakdown reappear, and nothing is recorded. An unopened question is marked visited and
      // loaded, which starts a recording.
      if (visitedPositions.containsKey(currentIndex)) {
        gifView.setVisibility(View.INVISIBLE);
        gifView.setPaused(true);
        gifView.setMovieTime(0);
        ivView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.INVISIBLE);
        recognizing = false;
        currentQuestion = questions.get(currentIndex);
        ImageLoader.display(currentQuestion.img, mAnswerImage);
        recountParent.setContent(currentQuestion.resolve, this, currentQuestion.resolveurl,
            currentQuestion.word_sound);
      } else {
        visitedPositions.put(nextIndex, nextIndex);
        gifView.setVisibility(View.VISIBLE);
        ivView.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.VISIBLE);
        loadCurrentQuestion();
        startRecording();
      }
    }
  }

  /**
   * 就下一个item
   */
  private void moveToNext() {
    // Stops at the last block, index count - 1; otherwise it mirrors moveToPrevious one index
    // higher.
    if (currentIndex < (count - 1)) {
      nextIndex = currentIndex + 1;

      BlockTopView prevBlock =
          (BlockTopView) topParent.getChildAt(currentIndex).getTag();
      prevBlock.resetBackground();

      BlockTopView currentBlock =
          (BlockTopView) topParent.getChildAt(nextIndex).getTag();
      currentBlock.highlightBackground();

      selectedBlock = (BlockTopView) topParent.getChildAt(nextIndex).getTag();
      currentIndex = nextIndex;

      if (visitedPositions.containsKey(currentIndex)) {
        gifView.setVisibility(View.INVISIBLE);
        gifView.setPaused(true);
        gifView.setMovieTime(0);
        ivView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.INVISIBLE);
        recognizing = false;
        currentQuestion = questions.get(currentIndex);
        ImageLoader.display(currentQuestion.img, mAnswerImage);
        recountParent.setContent(currentQuestion.resolve, this, currentQuestion.resolveurl,
            currentQuestion.word_sound);
      } else {
        visitedPositions.put(nextIndex, nextIndex);
        gifView.setVisibility(View.VISIBLE);
        ivView.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.VISIBLE);
        loadCurrentQuestion();
        startRecording();
      }
    }
  }

  RecountLayout.OnRecountEndListener recountListener =
      new RecountLayout.OnRecountEndListener() {
        // Re-enables swipes and block taps once the breakdown has finished playing.
        @Override public void onRecountEnd() {
          canSwipe = true;
        }
      };

  private View.OnClickListener blockClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      // Taps are ignored while a recording or a breakdown is under way.
      if (!canSwipe) {
        return;
      }

      // selectedBlock must already be set, which loadCurrentQuestion does for the first question.
      selectedBlock.resetBackground();
      BlockTopView block = (BlockTopView) view.getTag();
      selectedBlock = block;
      selectedBlock.highlightBackground();
      // The question index comes from the tapped block, and the same review-or-record choice as
      // for swipes follows.
      currentIndex = block.getIndex();

      if (visitedPositions.containsKey(currentIndex)) {
        gifView.setVisibility(View.INVISIBLE);
        gifView.setPaused(true);
        gifView.setMovieTime(0);
        ivView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.INVISIBLE);
        recognizing = false;
        currentQuestion = questions.get(currentIndex);
        ImageLoader.display(currentQuestion.img, mAnswerImage);
        recountParent.setContent(currentQuestion.resolve, VowelPlaySayFragment.this,
            currentQuestion.resolveurl, currentQuestion.word_sound);
      } else {
        visitedPositions.put(currentIndex, currentIndex);
        gifView.setVisibility(View.VISIBLE);
        ivView.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.VISIBLE);
        loadCurrentQuestion();
        startRecording();
      }
    }
  };

  @Override protected void showCurrentBlock() {
    // Creates the visited set on first use and marks question 0 as visited, because it is loaded
    // right away.
    if (visitedPositions == null) {
      visitedPositions = new HashMap();
    }
    visitedPositions.put(0, 0);
    loadCurrentQuestion();
  }

  /**
   * recognizing is cleared first so the startRecording call at the end is not skipped. If content
   * is null, startRecording still runs; the other early returns (inactive, no questions, empty
   * resolve) skip it.
   */
  private void loadCurrentQuestion() {
    if (content != null) {
      if (!isActive()) {
        return;
      }
      recognizing = false;

      if (questions == null || questions.size() == 0) {
        return;
      }

      currentQuestion = questions.get(currentIndex);

      List<List<String>> resolve = currentQuestion.resolve;
      if (resolve == null || resolve.size() == 0) {
        return;
      }

      ImageLoader.display(currentQuestion.img, mAnswerImage);
      recountParent.setContent(resolve, this, currentQuestion.resolveurl, currentQuestion.word_sound);
      recountParent.setOnRecountEndListener(recountListener);

      // Questions already answered hide the recording animation and the timer.
      if (currentQuestion.isAnswer) {
        gifView.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.INVISIBLE);
      } else {
        gifView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
      }

      // 显示第一个块
      if (selectedBlock == null) {
        // Only the first load picks the block here; later moves set selectedBlock themselves.
        selectedBlock = (BlockTopView) topParent.getChildAt(currentIndex).getTag();
        selectedBlock.highlightBackground();
      }
    }

    startRecording();
  }

  private void scoreResult(String s) {
    if (!isActive()) {
      return;
    }

    // Any score, passing or not, frees navigation again.
    canSwipe = true;

    BlockTopView block = (BlockTopView) topParent.getChildAt(currentIndex).getTag();
    double score = 0;
    // An unparsable score stays 0 and counts as a fail; a score such as 72.6 is shown as 72.
    try {
      score = Double.parseDouble(s);
    } catch (Exception e) {
      e.printStackTrace();
    }
    block.showScore((int) score);

    // Attempts are counted only until the question is answered.
    if (!currentQuestion.isAnswer) {
      attemptCount++;
    }

    // Passing needs more than 50, so exactly 50 fails. correctCount grows on every pass. On a
    // first run, coins update only on a question's first pass, which also marks it answered; on
    // later runs, every pass updates them.
    if (score > 50) {
      playSound("musics/right.mp3");
      correctCount++;
      if (isFirst && !currentQuestion.isAnswer) {
        activity.setCoins(correctCount);
        currentQuestion.isAnswer = true;
      } else if (!isFirst) {
        activity.setCoins(correctCount);
      }
    } else {
      playSound("musics/wrong.mp3");
    }
  }

  @Override protected void onTick() {
    if (!isActive()) {
      return;
    }

    // Starting from 5, the timer shows 5, 4, 3, 2, 1 over five ticks. The sixth tick shows 0,
    // cancels the loop, stops the engine and resets the animation.
    if (countdown > 0) {
      timeText.setText(countdown + "");
      countdown--;
    } else {
      timeText.setText("0");
      handler.removeCallbacks(loopTask);
      EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();

      gifView.setPaused(true);
      gifView.setMovieTime(0);
      recognizing = false;
    }
  }

  @Override public void onPlayCompleted() {

  }

  @OnClick({ R.id.recount_image, R.id.gif_view }) public void onClick(View view) {
    if (view.getId() == R.id.recount_image) {
      // The breakdown cannot play during a recording. Otherwise swipes are locked and the
      // breakdown restarts from the beginning.
      if (recognizing) {
        ToastUtils.show(getContext(), "录音时，不能分解单词");
      } else {
        canSwipe = false;
        recountParent.reset();
        recountParent.start();
      }
    } else if (view.getId() == R.id.gif_view) {
      // Tapping the animation starts a recording; the tap is ignored if one is already running.
      startRecording();
    }
  }

  VowelPlayClickActivity1.TouchListener touchListener = new VowelPlayClickActivity1.TouchListener() {
    @Override public boolean dispatchTouch(MotionEvent event) {
      // Remembers where the finger went down so the lift can be measured against it.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        downX = event.getX();
        downY = event.getY();
        LogUtils.logDebug("ACTION_DOWN", "当手指按下的时候");
        LogUtils.logDebug("ACTION_DOWN----x1:", downX + "");
        LogUtils.logDebug("ACTION_DOWN----y1:", downY + "");
      }

      if (event.getAction() == MotionEvent.ACTION_UP) {
        upX = event.getX();
        upY = event.getY();

        LogUtils.logDebug("ACTION_UP----x2:", upX + "");
        LogUtils.logDebug("ACTION_UP----y2:", upY + "");
        // A vertical move of more than 50 px, up or down, that is not a strong leftward move is
        // consumed without action. For example, down at (100,300) and up at (120,200) gives dy 100
        // and dx -20, so nothing happens.
        if ((downY - upY > 50 && downX - upX < 50) ||
            (upY - downY > 50 && downX - upX < 50)) {
          return true;
        }

        // A leftward move over 50 px with limited upward drift goes to the next question, and a
        // rightward one goes to the previous; both need canSwipe. For example, down at (300,200)
        // and up at (150,210) moves to the next question.
        if (canSwipe && (downX - upX) > 50 && (downY - upY) < 50) {
          moveToNext();
        } else if (canSwipe && (upX - downX) > 50 && (downY - upY) < 50) {
          moveToPrevious();
        }
      }
      // Every event is reported as handled.
      return true;
    }
  };
}
