/*
 * Runs a letter repeat test. The given letters are shuffled, and for each one the letter is shown
 * with a short grow-and-shrink animation, its sound is played, and then the learner's speech is
 * recorded through an evaluation engine during a five-second countdown. Control passes from
 * permission or engine start to statusHandler, then to playSound, whose completion listener calls
 * startRecording, then to engineCallback and onScoreReceived. onScoreReceived marks a block and
 * either schedules the next letter or submits the result. currentIndex, correctCount, finished and
 * stopped are shared by these steps and by the lifecycle callbacks, which pause and replay the
 * current letter.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.letter.activity.LetterTestActivity;
import com.syvarix.project.module.phonics.letter.bean.LetterBean;
import com.syvarix.project.utils.EngineInitHandler;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.EvaluationResultHandler;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.GifView;
import com.tt.SkEgnManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterTestRepeatFragment extends BaseFragment {

	@BindView(R.id.top_parent)
	LinearLayout mTopParent;
	@BindView(R.id.show_text)
	TextView mShowText;
	@BindView(R.id.gif_view)
	GifView gifView;
	@BindView(R.id.count_down_text)
	TextView mCountDownText;
	@BindView(R.id.text_des)
	TextView mDesText;
	private View rootView;
	private CountDownTask countDownTask;
	private MediaPlayer mediaPlayer;
	private boolean finished, stopped;
	private LetterBean currentLetter;
	private List<String> letterContents;
	private int letterCount;
	private int correctCount;
	private List<LetterBean> letterBeans;
	private int currentIndex = 0;
	private Handler handler;
	private int unit;
	private Activity activity;
	private int countDown = 5;
	private String currentLetterName = "";
	private Unbinder unbinder;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_letter_test_repeat, null);
		unbinder = ButterKnife.bind(this, rootView);
		// From API 23 the record permission is asked for at runtime, and the engine starts only
		// from the grant callback; older versions start it at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestRecordPermission();
		} else {
			startEngine();
		}

		activity = getActivity();
		// The letter_content argument must be present; its size becomes letterCount, which bounds
		// currentIndex everywhere.
		letterContents = getArguments().getStringArrayList("letter_content");
		unit = getArguments().getInt("unit");
		letterCount = letterContents.size();
		handler = new Handler();
		gifView.setMovieResource(R.mipmap.gif_record);
		gifView.setPaused(true);
		gifView.setVisibility(View.INVISIBLE);

		Typeface fontFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/gothic.otf");
		mShowText.setTypeface(fontFace);

		// This already plays the first letter, so the fields and views set above must be ready
		// before it runs.
		prepareLetters();
		countDownTask = new CountDownTask();

		// One BlockTopView per letter, numbered from 1, is kept as its view's tag so
		// onScoreReceived can fetch it by child index currentIndex.
		for (int i = 0; i < letterCount; i++) {
			BlockTopView blockTopView = new BlockTopView(getContext(), i + 1);
			blockTopView.getView().setTag(blockTopView);
			mTopParent.addView(blockTopView.getView());
		}
		// prepareLetters has already made the player for the first letter.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		return rootView;
	}

	/**
	 * Because the list is shuffled, currentIndex counts positions in the shuffled order, not in
	 * the argument order.
	 */
	private void prepareLetters() {
		letterBeans = new ArrayList<>();
		for (int i = 0; i < letterCount; i++) {
			LetterBean letterBean = new LetterBean();
			letterBean.letter = letterContents.get(i);
			letterBean.soundPath = buildSoundPath(letterBean.letter);
			letterBeans.add(letterBean);
		}
		Collections.shuffle(letterBeans);
		currentLetter = letterBeans.get(currentIndex);

		playSound(currentLetter.soundPath);
		animateText(mShowText);
	}

	/**
	 * 文字放大缩小后恢复原字体大小
	 */
	private void animateText(TextView mShowText) {
		// Twenty 50 ms steps take about one second. Step i passes index i for the first ten steps
		// and (20 - i) % 10 after that, so i=12 gives 8 and i=10 gives 0. With per = textSize/20,
		// the size peaks at textSize * 1.45 and the final post restores the start size.
		new Thread(() -> {
			float textSize = mShowText.getTextSize();
			float per = textSize / 20;
			for (int i = 0; i < 20; i++) {
				updateTextSize(per, textSize, i < 10 ? i : Math.abs(i - 20) % 10, mShowText);
				SystemClock.sleep(50);
			}
			activity.runOnUiThread(() -> mShowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize));
		}).start();
	}

	private void updateTextSize(float per, float textSize, int index, TextView mShowText) {
		activity.runOnUiThread(() -> {
			if (index == 0) return;
			float size = textSize + per * index;
			mShowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		});

	}

	/**
	 * The letter is lowercased and prefixed with "0", so "B" becomes "0b.mp3" in the unit's letter
	 * resource directory.
	 */
	public String buildSoundPath(String letter) {
		String s = letter.toLowerCase();
		return ResourceDownloadUtils.getResourceDirPath("letter", unit, "0" + s + ".mp3");
	}

	private void playSound(String soundPath) {
		if (stopped) {
			return;
		}
		if (currentIndex < letterCount && letterCount > -1)
			try {
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
				}
				currentLetterName = currentLetter.letter;
				mShowText.setText(currentLetter.letter);
				// The player is reused for letter and feedback sounds, so it must be reset before
				// it takes a new data source.
				mediaPlayer.reset();
				// Paths starting with "musics" are feedback sounds read from the app assets; any
				// other path is a downloaded file.
				if (soundPath.startsWith("musics")) {
					AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd(soundPath);
					mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
				} else {
					mediaPlayer.setDataSource(soundPath);
				}
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Recording starts only after a letter sound, so the right and wrong
						// feedback sounds never start a new evaluation.
						if (!soundPath.startsWith("musics")) {
							startRecording();
						}
					}
				});

			} catch (IOException e) {
				// On an IOException the exception is only printed, and no recording starts for
				// this letter.
				e.printStackTrace();
			}
	}

	private void startRecording() {
		if (currentIndex < letterCount) {
			if (isAlive() && isResumed()) {
				// The engine type saved in preferences picks the implementation: type "1" gets the
				// mode "A" and any other type gets "word.eval". Results come back through
				// engineCallback.
				String engineType = PreferencesUtils.getString("EngineType");
				EngineFactory.createEngine(engineType).startEvaluation(currentLetterName,
						engineType.equals("1") ? "A" : "word.eval",
						engineCallback);
				// The counter is reset for every recording; CountDownTask shows 5 down to 1, one
				// second apart, then stops the engine.
				countDown = 5;
				handler.post(countDownTask);
				mCountDownText.setVisibility(View.VISIBLE);
				gifView.setVisibility(View.VISIBLE);
				gifView.setPaused(false);
			}
		}
	}

	/**
	 * Reposts itself every second while the fragment is alive and resumed. Because the decrement
	 * happens after the value is shown, the runs display 5, 4, 3, 2 and 1. The sixth run finds 0,
	 * shows "0", stops the engine and hides the indicators.
	 */
	public class CountDownTask implements Runnable {

		@Override
		public void run() {
			if (isAlive() && isResumed()) {
				if (!isResumed()) {
					handler.removeCallbacks(this);
					return;
				}
				if (countDown > 0) {
					if (isAlive() && isResumed()) {
						mCountDownText.setText(String.valueOf(countDown--));
						handler.postDelayed(this, 1000);
					}
				} else {
					if (isAlive() && isResumed()) {
						mCountDownText.setText("0");
						EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
						mCountDownText.setVisibility(View.INVISIBLE);
						gifView.setPaused(true);
						gifView.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume is skipped because onCreateView already began the test. Later resumes
		// submit the result if the test finished during a pause, or else replay the current
		// letter, since onPause cut its recording.
		if (firstResume) {
			firstResume = false;
		} else if (finished) {
			showResult();
		} else if (currentLetter != null) {
			currentLetter = letterBeans.get(currentIndex);
			playSound(currentLetter.soundPath);
			animateText(mShowText);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Cancels the countdown and stops the engine so no recording continues while the fragment
		// is not visible.
		handler.removeCallbacks(countDownTask);
		EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
		mCountDownText.setVisibility(View.INVISIBLE);
		gifView.setPaused(true);
		gifView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Set to null so that playSound builds a fresh player if it runs again.
			mediaPlayer = null;
		}
		unbinder.unbind();
	}

	private boolean firstResume = true;

	// 在使用SDK各功能之前来请求权限
	private void requestRecordPermission() {
		PermissionManager.getInstance().requestPermissions(this, new String[]{
						Manifest.permission.RECORD_AUDIO,
				},
				new PermissionCallback() {
					@Override
					public void onGranted() {
						startEngine();
					}

					@Override
					public void onDenied(String permission) {
						// When permission is denied the engine is never started, so the test
						// cannot move past the first letter sound.
						mDesText.setVisibility(View.VISIBLE);
						mDesText.setText("没有授权录音权限，不能进行本测试！");
					}
				});
	}

	/**
	 * 执行软件评测请求处理
	 */
	private Handler engineCallback = new ResultHandler() {
		@Override
		protected void onScoreAndUrl(String json, String mWave) {
			// Only the json score is used; the wave argument is ignored.
			if (isAlive()) {
				onScoreReceived(json);
			}
		}
	};
	/**
	 * 软件初始化回调
	 */
	private Handler statusHandler = new EngineInitHandler() {
		// On success the letter at currentIndex is played again, and its completion starts the
		// first recording.
		@Override
		protected void onInitFailed() {
			if (isAlive()) {
				showRecordError();
			}
		}

		@Override
		protected void onInitSuccess() {
			if (isAlive()) {
				showNextLetter();
			}
		}
	};

	private Handler resultHandler = new EvaluationResultHandler() {
		@Override
		protected void onScoreReceived(String json) {
			if (isAlive()) {
				LetterTestRepeatFragment.this.onScoreReceived(json);
			}
		}
	};

	private void onScoreReceived(String json) {
		if (!isResumed() || stopped) return;
		// The score is parsed and truncated, and only values above 10 count as correct: "10.9"
		// becomes 10 and is wrong, while "11.2" becomes 11 and is right.
		double scoreDouble = Double.valueOf(json);
		int score = (int) scoreDouble;
		if (score > 10) {
			BlockTopView pointer = (BlockTopView) mTopParent.getChildAt(currentIndex).getTag();
			pointer.showResult(true);
			correctCount++;
			playSound("musics/right.mp3");
			((LetterTestActivity) getActivity()).recordScore(letterCount * 2, correctCount);
		} else {
			BlockTopView pointer = (BlockTopView) mTopParent.getChildAt(currentIndex).getTag();
			pointer.showResult(false);
			playSound("musics/wrong.mp3");
		}

		// The next letter waits one second so the feedback sound can play before the player is
		// reset for it.
		currentIndex++;
		if (currentIndex < letterCount) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isAlive() && isResumed()) {
						currentLetter = letterBeans.get(currentIndex);
						playSound(currentLetter.soundPath);
						animateText(mShowText);
					}
				}
			}, 1000);
		} else {
			// finished is set before the resume check, so if the fragment is paused now, onResume
			// submits the result later.
			finished = true;
			if (isAlive() && isResumed()) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isResumed()) {
							showResult();
						}
					}
				}, 1000);
			}
		}
	}

	/**
	 * Replays the letter at currentIndex without advancing.
	 */
	private void showNextLetter() {
		currentLetter = letterBeans.get(currentIndex);
		playSound(currentLetter.soundPath);
		animateText(mShowText);
	}

	private void showRecordError() {
		mDesText.setVisibility(View.VISIBLE);
		mDesText.setText("录音引擎初始化失败，不能进行测试，请检查权限");
	}

	private void showResult() {
		((LetterTestActivity) getActivity()).submitAnswer(letterCount, correctCount);
	}

	/**
	 * 初始化软件
	 */
	private void initSpeechEngine() {
		new Thread() {
			@Override
			public void run() {
				SampleApplicationLike.init();
				SkEgnManager.getInstance(SampleApplicationLike.getAppContext()).initEngine(
						"cloud", statusHandler);
			}
		}.

				start();

	}

	/**
	 * Engine init runs off the UI thread, using the engine type saved in preferences.
	 */
	private void startEngine() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(getActivity());
			}
		}).start();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards the results so PermissionManager can call onGranted or onDenied.
		PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
	}

	public void stopTest() {
		handler.removeCallbacks(countDownTask);
		EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
		// After this, playSound returns early and onScoreReceived ignores scores, so pending
		// delayed runnables do nothing.
		stopped = true;
	}
}
