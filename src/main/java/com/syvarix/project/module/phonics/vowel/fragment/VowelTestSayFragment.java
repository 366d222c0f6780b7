/*
 * Runs the listen-and-say or try-to-say vowel question, chosen by goodsId "3" or "4": each word is
 * shown with its picture and audio, then the learner is recorded and scored. After the prompt,
 * onPromptFinished starts a word-mode evaluation, shows the recording animation and runs a
 * six-second countdown; onTick stops the engine when it expires. Scores reach scoreAnswer, which
 * marks the result block for the current index and calls advance to show the next word after one
 * second or finish the test. Pausing stops the engine, and resuming replays the current prompt.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.EngineInitHandler;
import com.syvarix.project.utils.EvaluationResultHandler;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.GifView;
import com.tt.SkEgnManager;

/**
 * 听音说话并录音
 */
public class VowelTestSayFragment extends VowelTestBaseFragment {

    @BindView(R.id.word_text)
    TextView wordText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(android.R.id.progress)
    GifView gifView;
    @BindView(R.id.desc_image)
    ImageView descImage;

    Unbinder unbinder4;

    private int countdown;

    private String sampleWord = "cloud";

    private boolean ready = false;

    private final int timeLimit = 6;

    private int currentIndex;

    @Override
    protected String getTitle() {
        // Only goodsId "3" and "4" have titles; any other id returns null, as do getAudioPath and
        // getRulesText.
        switch (goodsId) {
            case "3":
                return "Listen and say";
            case "4":
                return "Try to say";
        }
        return null;
    }

    private EngineInitHandler engineStateListener = new EngineInitHandler() {
        @Override
        protected void onInitFailed() {
            showEngineDenied();
        }

        @Override
        protected void onInitSuccess() {
            ready = true;
            if (startPending) {
                startQuestions();
            }
        }
    };
    private EvaluationResultHandler resultCallback = new EvaluationResultHandler() {
        @Override
        protected void onScoreReceived(String score) {
            if (!resumed) {
                return;
            }
            scoreAnswer(score);
        }
    };
    /**
     * Results are dropped while the fragment is not resumed; scoreAnswer then checks that it is
     * still active.
     */
    private Handler engineResultListener = new ResultHandler() {
        @Override
        protected void onScoreAndUrl(String score, String audioUrl) {
            if (!resumed) {
                return;
            }
            scoreAnswer(score);
        }
    };

    @Override
    protected void onPromptFinished() {
        String engineType = PreferencesUtils.getString("EngineType");
        // EngineType "1" evaluates with mode "A"; any other type uses "word.eval", unlike the
        // sentence mode of the read question.
        EngineFactory.createEngine(engineType).startEvaluation(currentTest.word, engineType.equals("1")?"A":"word.eval", engineResultListener);
        gifView.setVisibility(View.VISIBLE);
        gifView.setPaused(false);
        // With timeLimit 6 the label shows 6 down to 0 over seven ticks, and the eighth tick stops
        // recording.
        countdown = timeLimit;
        // Removing first leaves only one pending tick.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    @Override
    protected String getAudioPath() {
        switch (goodsId) {
            case "3":
                return "musics/test_Listen_And_Say.mp3";
            case "4":
                return "musics/test_Try_to_say.mp3";

            default:
                return null;
        }
    }

    @Override
    protected String getRulesText() {
        switch (goodsId) {
            case "3":
                return "2.Listen and say";
            case "4":
                return "2.Try to say";
        }
        return null;
    }

    @Override
    protected void startQuestions() {
        // Questions begin only when ready, nothing is pending and tests holds at least one item.
        if (!ready || startPending || tests == null || tests.size() == 0) {
            return;
        }
        showQuestion();
    }

    /**
     * Loads the word, image and prompt for currentIndex. The countdown is set only in
     * onPromptFinished. A null test entry leaves the screen unchanged.
     */
    private void showQuestion() {
        if (!isActive()) {
            return;
        }
        currentTest = tests.get(currentIndex);
        if (currentTest == null) {
            return;
        }
        wordText.setText(currentTest.word);
        ImageLoader.display(currentTest.img,descImage);
        playRemote(currentTest.sound);
    }


    @Override
    protected void resetViews() {
        // The animation is loaded once here; onPromptFinished and onTick only show, pause or
        // unpause it.
        gifView.setMovieResource(R.mipmap.gif_record);
        // Android 6.0 and later need a run-time microphone grant before the engine is started;
        // earlier versions start it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermission();
        } else {
            startEngineThread();
        }
        // ready turns true at once, without waiting for engine init on its thread.
        ready = true;
        if (startPending) {
            startQuestions();
        }
    }

    @Override
    protected void onTick() {
        if (countdown >= 0) {
            timeText.setText(countdown-- + "");
        } else {
            // On expiry recording stops and the animation is paused but stays visible.
            handler.removeCallbacks(ticker);
            EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
            gifView.setPaused(true);
            gifView.setVisibility(View.VISIBLE);
        }
    }

    private void requestRecordPermission() {
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
            @Override
            public void onGranted() {
                startEngineThread();
            }

            @Override
            public void onDenied(String message) {
                showRecordDenied();
            }
        });
    }

    // 在后台线程初始化 SkEgnManager 引擎
    private void initSpeechEngine() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Init reports to engineStateListener, which sets ready and may start the
                // questions, or shows the denial message on failure.
                SkEgnManager.getInstance(getContext()).initEngine(sampleWord, engineStateListener);
            }
        }).start();
    }

    private void startEngineThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(getActivity());
            }
        }).start();
    }

    /**
     * Both denial messages replace the countdown label text.
     */
    private void showRecordDenied() {
        timeText.setVisibility(View.VISIBLE);
        timeText.setText("没有授权录音权限，不能进行本测试！");
    }

    private void showEngineDenied() {
        timeText.setVisibility(View.VISIBLE);
        timeText.setText("没有授权录音权限，不能进行本测试！");
    }


    private void scoreAnswer(String score) {

        if (!isActive()) {
            return;
        }
        // The result block for the current word is the child of topParent at currentIndex, with
        // its BlockTopView in the view tag.
        View childAt = topParent.getChildAt(currentIndex);
        BlockTopView blockTopView = (BlockTopView) childAt.getTag();
        double scorePcm = 0;
        // A score that fails to parse stays 0 and so counts as wrong.
        try {
            scorePcm = Double.parseDouble(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean res = false;
        // Passing needs a score strictly above 60; exactly 60 is wrong.
        if (scorePcm > 60) {
            res = true;
        }

        blockTopView.showResult(res);
        playFeedback(res);
        advance();
    }

    private void advance() {
        currentIndex++;
        // Once currentIndex reaches itemCount the test finishes; otherwise the next word appears
        // one second later if the fragment is still active.
        if (currentIndex < itemCount) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isActive()) {
                        handler.removeCallbacks(ticker);
                        showQuestion();
                    }
                }
            }, 1000);
        } else {
            finishTestDelayed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the test has already started, resuming replays the current prompt. The ticker stays
        // stopped until onPromptFinished posts it again.
        if (!startPending) {
            handler.removeCallbacks(ticker);
            playRemote(currentTest.sound);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the recording and pauses the animation, leaving it visible; the word is
        // replayed from its prompt on resume.
        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
        gifView.setPaused(true);
        gifView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getTotalScore() {
        return 24;
    }

    @Override
    protected String getChineseTitle() {
        return "听音说话并录音";
    }

    @Override
    protected String getScoreDescription() {
        return "本题共 24 分";
    }

    @Override
    protected String getInstruction() {
        return "听音说话并录音";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vowel_test_say;
    }

    /**
     * One tick per second, so timeLimit counts seconds.
     */
    @Override
    protected long getTickInterval() {
        return 1000;
    }
}
