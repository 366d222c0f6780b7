/*
 * Runs a listen-and-write round: an instruction popup plays first, then for each fetched question
 * the word audio is streamed, a 10-second countdown starts when it ends, and the child types
 * letters into a blank with an on-screen keyboard. Pressing the confirm key, or the countdown
 * reaching zero, hands blankResultListener to the blank; its callbacks save the answer, play
 * feedback audio and start a 2-second animation whose end moves to the next question. After the
 * last question a result popup offers a retry or the next stage, and the progress bar's number
 * buttons replay each question with its saved answer. questions, questionIndex, countdown and the
 * inherited MediaPlayer are the state all these paths share.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity;
import com.syvarix.project.module.phonics.letter.activity.LetterTestStartActivity;
import com.syvarix.project.module.phonics.letter.view.EndPopupWindow;
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.SoftKeyboard;
import com.syvarix.project.widget.lettervoice.VacancyTextView;
import com.syvarix.project.widget.lettervoice.VoiceTestTopProgressBar;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;
import com.syvarix.project.widget.simpleanimation.Techniques;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 *单词发音练习页（闯关游戏页面）
 *听音写单词，测试页面
 */
public class LetterVoiceWriteActivity extends BasePlayActivity implements VoiceTestTopProgressBar.IndexClickListener {

	@FieldBinding(value = R.id.subject_head_title)
	private TextView titleView;
	@FieldBinding(value = R.id.subject_head_intro)
	private TextView introView;
	@FieldBinding(value = R.id.letter_voice_write_key)
	private LinearLayout keyLayout;
	@FieldBinding(value = R.id.voice_write_progress)
	private VoiceTestTopProgressBar progressBar;
	@FieldBinding(value = R.id.voice_write_blank)
	private VacancyTextView blankView;
	@FieldBinding(value = R.id.voice_write_success_word)
	private TextView successWordView;
	@FieldBinding(value = R.id.voice_write_time)
	private TextView timeView;////倒计时textview
	/**
	 * Seconds left for the current question; reset to 10 on each new question and on resume,
	 * decremented on the timer thread and read on the main thread.
	 */
	private int countdown=10;//初始化的倒计时
	/**
	 * One Timer serves every CountdownTask; a task is cancelled before a new one is scheduled so
	 * only one counts at a time.
	 */
	Timer timer=new Timer();//倒计时通知
	@FieldBinding(value = R.id.voice_write_gf)
	private GifView gifView;

	/**
	 * Null until initViews' request succeeds, so keys, resume and the intro dismissal must not run
	 * ahead of it.
	 */
	private ArrayList<LetterVoicePlayBean> questions;
	/**
	 * Zero-based position in questions; set to -1 on retry so that nextQuestion's increment lands
	 * on the first question.
	 */
	private int questionIndex;
	private EndPopupWindow resultPopup;
	private ListenClickPopupWindow instructionPopup;

	SimpleAnimator.AnimationBuilder feedbackAnimation;

	/**
	 * Turned off once the last question is answered and back on when the round is retried, so the
	 * keyboard stays dead while the result popup and review mode are up.
	 */
	private boolean inputEnabled = true;
	private AnimatorSet scaleAnimator;
	/**
	 * One-shot shift: it upper-cases only the next letter key, then clears itself.
	 */
	private boolean uppercaseNext = false;
	/**
	 * True until the instruction popup is first dismissed; while true, the next button and
	 * onResume do nothing, so no word audio plays behind the popup.
	 */
	private boolean isShowingIntro = true;

	/**
	 * 软件盘点击监听
	 */
	private View.OnClickListener keyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Input is also refused while the right/wrong animation runs, because that animation's
			// end is what advances to the next question.
			if (!inputEnabled) {
				return;
			}
			final TextView tv = (TextView) v;

			if (feedbackAnimation != null && feedbackAnimation.isRunning()) {
				return;
			}
			if (questionIndex < questions.size()) {
				//退格
				if (tv.getText().toString().equals("←")) {
					// Backspace re-sets the whole blank from the current question's text and
					// answer rather than removing a single letter.
					blankView.setText(questions.get(questionIndex).getQuestion_text(),questions.get(questionIndex).getAnswer());
				}
				//大写
				else if (tv.getText().toString().equals(" ↑ ")) {
					uppercaseNext = true;
				}
				else if(tv.getText().toString().equals("确定")){
					// If the countdown has already hit zero, the handler has already passed the
					// listener, so a later confirm is ignored.
					if (countdown==0){
						return;
					}
					// Stopping the countdown keeps the handler from passing the listener a second
					// time for the same question.
					if (countdownTask!=null){
						countdownTask.cancel();
					}

					// Confirming works by passing blankResultListener to the blank; its onCorrect
					// or onWrong callback saves the answer and starts the feedback.
					blankView.setResultListener(blankResultListener);
				}
				//空格
				else if (tv.getText().toString().equals("Space  bar") || tv.getText().toString().equals(" ↑ ")) {
				}
				//字母
				else {
					// A letter typed after the shift key goes in upper-cased, and the flag is
					// cleared so the letter after it is lower case again.
					if (uppercaseNext) {
						blankView.setLetter(tv.getText().toString().toUpperCase(), true, null);
						uppercaseNext = false;
					} else {
						blankView.setLetter(tv.getText().toString(), true, null);
					}
					// A still-running shrink from an earlier key press is cancelled so that two
					// animations never fight over the same key's scale.
					if (scaleAnimator != null && scaleAnimator.isRunning()) {
						scaleAnimator.cancel();
					}
					scaleAnimator = createScaleAnimator(tv);
					scaleAnimator.start();
					scaleAnimator.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// The animation leaves the key at 0.7 scale; resetting to 1 on end
							// restores its normal size.
							tv.setScaleX(1);
							tv.setScaleY(1);
						}
					});
				}

			}
		}
	};

	/**
	 * 记录用户每道题目的答案
	 */
	private void saveCurrentAnswer() {
		// The blank's letters are stored so the result review in onIndexClick can show them again;
		// clearAnswers wipes them on retry.
		questions.get(questionIndex).userAnswer = blankView.getLetter();
	}

	private VacancyTextView.ResultListener blankResultListener = new VacancyTextView.ResultListener() {
		@Override
		public void onCorrect() {
			// The answer is saved before the feedback runs, because the feedback's animation end
			// calls nextQuestion, which changes questionIndex.
			saveCurrentAnswer(); //保存当前答案
			onAnswerCorrect();
		}

		@Override
		public void onWrong() {
			saveCurrentAnswer();//保存当前答案
			onAnswerWrong();
		}
	};

	/**
	 * 倒计时
	 */
	class CountdownTask extends TimerTask {
		@Override
		public void run() {
			// Runs every second on the timer thread; from 10 it posts 9 down to 0, ten messages in
			// all, and posts nothing once the count goes negative.
			countdown--;
			if(countdown>=0){
				Message message=new Message();
				message.what=1;
				countdownHandler.sendMessage(message);
			}
		}
	}
	/**
	 * 倒计时任务
	 */
	private CountdownTask countdownTask;
	/**
	 * Created with no Looper while the activity is built, so messages are handled on the main
	 * thread, where the views may be touched.
	 */
	final Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				timeView.setText(countdown+"");
				//倒计时结束时提交答案
				if (countdown<=0&&questions!=null&&questionIndex<questions.size()){
					blankView.setResultListener(blankResultListener);
				}

				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupHeader();
	}

	private void setupHeader(){
		//头部标题
		if(TextUtils.isEmpty(homeworkId)){
			titleView.setText("Listen and write");
		}
		else{
			titleView.setText("Listen and write(作业)");
		}
		// Shows the section, the unit number from the base class and the word Play, for example
		// Unit3-Play.
		introView.setText("字母音板块-" + "Unit" + unitIndex + "-Play");
		// The keyboard's keys report to keyClickListener, the only path by which letters reach the
		// blank.
		new SoftKeyboard(this, keyClickListener, keyLayout);
	}

	@OnClick({R.id.subject_head_close, R.id.instr_btn, R.id.next_btn})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subject_head_close:
			finish();
			break;
		case R.id.instr_btn:
			// Reopening the instructions during play drops the dismiss listener so closing them
			// again does not replay the word or show the progress dialog.
			if (instructionPopup != null) {
				instructionPopup.setCloseText("Close");
				instructionPopup.setOnDismissListener(null);
			}
			showInstructions();
			break;
		case R.id.next_btn:
			// Leaving for the test screen is blocked until the intro has been dismissed.
			if (isShowingIntro)
				return;
			Intent intent = new Intent(LetterVoiceWriteActivity.this, LetterTestStartActivity.class);
			// Passes on the unit, goods id, content list and homework id unchanged, then finishes
			// this screen so Back does not return to it.
			intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
			intent.putExtra("goodsId", goodsId);
			intent.putExtra("content", getIntent().getStringArrayListExtra("content"));
			intent.putExtra("homeworkId", homeworkId);
			startActivity(intent);
			finish();
			break;
		default:

			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the countdown here, with onResume resetting it to 10 and replaying the word,
		// means a question interrupted by leaving the app starts over on return.
		if (countdownTask!=null){
			countdownTask.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//播放音乐
		if(!isShowingIntro && questionIndex < questions.size()){
			countdown=10;
			playWordSound(questions.get(questionIndex).getWord_sound());
		}
	}

	@Override
	public void onIndexClick(int index) {
		//通过下标获取到
		int i=index - 1;
		if (i<questions.size()){
			String userAnswer=questions.get(i).userAnswer;
			blankView.highlight();
			blankView.setText(questions.get(i).getQuestion_text(),questions.get(i).getAnswer());
			successWordView.setText("正确答案:"+questions.get(i).getWord());
			successWordView.setVisibility(View.VISIBLE);
			//如果有答案
			if (userAnswer!=null){
				// The saved answer is split on commas and each piece is put back into the blank in
				// order, next to the correct word.
				String[] letters=userAnswer.split(",");
				for (int j=0;j<letters.length;j++){
					blankView.setLetter2(letters[j],true,null);
				}
			}
		}
	}

	/**
	 * 开始
	 */
	@Override
	public void showInstructions() {
		// The popup is built only once; later calls just show it again.
		if (instructionPopup == null) {
			instructionPopup = new ListenClickPopupWindow(this);
			instructionPopup.setFocusable(true);
			instructionPopup.setOutsideTouchable(true);
			// 设置高度宽度
			instructionPopup.setHeight(DisplayUtils.getScreenHeight());
			instructionPopup.setWidth(DisplayUtils.getScreenWidth());
			instructionPopup.setCloseText("Start");
			instructionPopup.setTitles("3、Listen and write", "听音写单词");
			instructionPopup.setTexts4("根据听到的内容，按要求写出匹配的字母或单词。", "首次闯关，每答对一题获得一个E币。", "非首次闯关，每道小题全部正确则获得一个E币。", "所有小题回答完成后，点击上方数字按钮查看答题结果。");
			instructionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// The first dismiss ends the intro. It plays the first word if the questions
					// have loaded, and otherwise waits behind the progress dialog until initViews
					// dismisses it and plays the first word.
					if (isShowingIntro) {
						isShowingIntro = false;
					}
					if (questions != null && questions.size() > 0) {
						playWordSound(questions.get(questionIndex).getWord_sound());
					} else {
						showProgressDialog();
					}
					instructionPopup.setCloseText("Close");
				}

			});
			instructionPopup.setSoundClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playAudio("musics/title_Listen_And_Write.mp3");
				}
			});
			// Title audio plays at once; the close button stays unclickable until it ends, when
			// playAudio's completion listener enables it.
			playAudio("musics/title_Listen_And_Write.mp3");
			instructionPopup.setCloseClickable(false);
		}

		// Showing is posted to the decor view so it runs after the window is attached, and skipped
		// if the activity is no longer active.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				if (isActive()) {
					instructionPopup.show(getWindow().getDecorView());
				}
			}
		});
	}

	/** 播放音频 */
	private void playAudio(final String path) {
		if (!isActive()) {
			return;
		}
		try {
			// The shared player is reset first because a new data source may only be set from the
			// idle state; this also stops any word audio or feedback sound in progress.
			mediaPlayer.reset();
			AssetFileDescriptor fd = getAssets().openFd(path);
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();

			// This replaces any completion listener set by playWordSound, so feedback sounds never
			// start a countdown.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// 朗读音频播放完成
					if ("musics/title_Listen_And_Write.mp3".equals(path)) {
						if (instructionPopup != null) {
							instructionPopup.setCloseClickable(true);
						}
					}
				}

			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放题目的word_sound音频，播放完成后开始倒计时
	 */
	private void playWordSound(String soundUrl) {
		if (!isActive()) {
			return;
		}
		try {
			mediaPlayer.reset();
			// Word audio is streamed from the question's URL and prepared asynchronously, so the
			// main thread does not wait for the network.
			mediaPlayer.setDataSource(soundUrl);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The countdown starts only once the word has finished playing: the first tick
					// is 1 second later and then one every second.
					if (countdownTask != null) {
						countdownTask.cancel();
					}
					countdownTask = new CountdownTask();
					timer.schedule(countdownTask, 1000, 1000);
				}
			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下一题
	 */
	private void nextQuestion() {
		questionIndex++;
		// Within range, the blank, timer text and answer line are reset for the new question
		// before its word plays.
		if (questionIndex < questions.size()) {
			blankView.setText(questions.get(questionIndex).getQuestion_text(),questions.get(questionIndex).getAnswer());
			countdown=10;
			timeView.setText(countdown+"");
			if(countdownTask!=null){
				countdownTask.cancel();
			}
			successWordView.setVisibility(View.INVISIBLE);
			playWordSound(questions.get(questionIndex).getWord_sound());

		} else {
			// Past the last question the round ends: the countdown is stopped, results are shown,
			// review taps on the progress bar are turned on and typing is turned off.
			countdownTask.cancel();
			showResultPopup();
			progressBar.setListener(this);
			inputEnabled = false;
			timeView.setText("0");
		}
		// The success or failure GIF from the feedback is hidden in both cases.
		gifView.setPaused(true);
		gifView.setVisibility(View.GONE);
	}

	private AnimatorSet createScaleAnimator(View v) {
		// Both axes shrink from 1.0 to 0.7 together over 500 ms as a press effect.
		ObjectAnimator scaleAnimator1 = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.7f);
		ObjectAnimator scaleAnimator2 = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.7f);

		AnimatorSet tempAnimatorSet = new AnimatorSet();
		tempAnimatorSet.playTogether(scaleAnimator1, scaleAnimator2);
		tempAnimatorSet.setDuration(500);
		return tempAnimatorSet;
	}

	private void onAnswerCorrect() {
		playAudio("musics/right.mp3");
		gifView.setVisibility(View.VISIBLE);
		gifView.setMovieResource(R.drawable.success_icon);
		gifView.setPaused(false);
		animateFeedback(blankView, Techniques.Pulse);
		// Marks the current question on the progress bar, whose positions are 1-based.
		progressBar.setRightOrErrorByIndex("success", questionIndex + 1);
		successWordView.setVisibility(View.INVISIBLE);
		// E币 are counted from the on-screen text only on the first pass through the unit.
		if (isFirst) {
			// The digits of the E币 text are parsed: "E币：3" gives 4.
			correctCount = Integer.parseInt(
					eNum.getText().toString().replaceAll("\\D", ""))
					+ 1;
			eNum.setText("E币：" + correctCount);
		}
	}

	private void onAnswerWrong() {
		playAudio("musics/wrong.mp3");
		gifView.setVisibility(View.VISIBLE);
		gifView.setMovieResource(R.drawable.failed_icon);
		gifView.setPaused(false);
		animateFeedback(blankView, Techniques.Shake);
		progressBar.setRightOrErrorByIndex("error", questionIndex + 1);
		successWordView.setVisibility(View.VISIBLE);
		// On a wrong answer the correct word stays visible during the 2-second feedback animation.
		successWordView.setText("正确答案:"+questions.get(questionIndex).getWord());
	}

	private void animateFeedback(View v, Techniques techniques) {
		// The 2-second animation paces the round: key input is refused while it runs, and its end
		// calls nextQuestion.
		feedbackAnimation = SimpleAnimator.with(techniques).duration(2000).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
				.interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// The bounds check keeps a late animation end from advancing past the last
						// question.
						if (questionIndex < questions.size()) {
							nextQuestion();
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				}).playOn(v);
	}

	private void showResultPopup() {
		if (resultPopup == null) {
			resultPopup = new EndPopupWindow(this);
			resultPopup.setFocusable(true);
			resultPopup.setOutsideTouchable(true);
			// 设置高度宽度
			resultPopup.setHeight(DisplayUtils.getScreenHeight());
			resultPopup.setWidth(DisplayUtils.getScreenWidth());
			// The first button restarts the round and the second goes on to the test screen.
			resultPopup.setButtonListeners(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resultPopup.dismiss();
					// 继续练习
					questionIndex = -1;
					totalCount = 0;
					correctCount = 0;
					uploadPlayResult();
					nextQuestion();
					progressBar.resetLength(questions.size());
					isFirst = false;
					inputEnabled = true;
					progressBar.setListener(null);
					clearAnswers();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 进行下一关
					resultPopup.dismiss();
					Intent intent = new Intent(LetterVoiceWriteActivity.this, LetterTestStartActivity.class);
					intent.putExtra("unit", getIntent().getIntExtra("unit", 0));
					intent.putExtra("goodsId", goodsId);
					intent.putExtra("homeworkId", homeworkId);
					intent.putExtra("content", getIntent().getStringArrayListExtra("content"));
					startActivity(intent);
					finish();
				}
			});
		}
		// Totals come from the question count, correctCount and whether this was the first pass.
		resultPopup.showResult(questions.size(), correctCount, isFirst);
		if (isActive()) {
			resultPopup.show(getWindow().getDecorView());
		}
	}

	private void clearAnswers() {
		for (int i = 0; i < questions.size(); i++) {
			questions.get(i).userAnswer = null;
		}
	}
	@Override
	public void initViews() {
		// Requests this unit's question list for the goods id; the last argument is sent
		// unchanged.
		RetrofitClient.getInstance().createService(ApiService.class)
				.getTestList(goodsId, String.valueOf(getIntent().getIntExtra("unit", 0)), "3")
				.enqueue(new HttpCallback<ArrayList<LetterVoicePlayBean>>() {
					@Override
					public void onSuccess(ArrayList<LetterVoicePlayBean> data) {
						questions = data;
						// The blank and the progress bar are set up only when there is at least
						// one question. Otherwise the progress dialog stays up.
						if (questions != null && questions.size() > 0) {
							// 默认
							blankView.setText(questions.get(questionIndex).getQuestion_text(),questions.get(questionIndex).getAnswer());
							progressBar.setLength(questions.size());
							dismissProgressDialog();
							// If the intro was closed before the data arrived, this plays the
							// first word, which the intro's dismiss listener could not do.
							if (!isShowingIntro) {
								playWordSound(questions.get(questionIndex).getWord_sound());
							}
						}
					}

					@Override
					public void onError(String errorMsg) {

					}
				});
	}

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_voice_write;
    }

	@Override
	protected int getCurrentIndex() {
		return 3;
	}
}
