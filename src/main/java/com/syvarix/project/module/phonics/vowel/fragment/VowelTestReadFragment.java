/*
 * Runs the listen-and-read vowel question: each word's audio is played, then the speech evaluation
 * engine records the learner and returns a score that marks one result block. Setup runs through
 * resetViews, which asks for the microphone permission where needed and starts engine
 * initialisation on a worker thread. For each word, showQuestion plays the prompt,
 * onPromptFinished starts recording and the one-second countdown, and onTick stops the engine when
 * time runs out. A score from the engine goes through scoreAnswer to advance, which schedules the
 * next word or ends the test after the last.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.utils.EngineUtils.EngineFactory;
import com.syvarix.project.utils.EngineUtils.ResultHandler;
import com.syvarix.project.utils.EngineInitHandler;
import com.syvarix.project.utils.EvaluationResultHandler;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.widget.BlockTopView;

/**
 * 第三题：听后跟读并录音
 */
public class VowelTestReadFragment extends VowelTestBaseFragment implements View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.des_text)
    TextView desText;

    @BindView(R.id.content_text)
    TextView contentText;
    Unbinder unbinder;
    @BindView(R.id.record_btn)
    Button recordBtn;
    @BindView(R.id.time_text)
    TextView timeText;
    private int currentIndex;

    private final int questionCount = 10;

    private int countdown;

    private String sampleWord = "cloud";

    private boolean ready = false;

    /**
     * Init callbacks mark the fragment ready; a failed init shows the same denial message as a
     * refused permission.
     */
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
     * Engine results arrive on this handler; they are dropped once the fragment is no longer
     * active or while it is not resumed, so a late score cannot mark a block.
     */
    private Handler engineResultListener = new ResultHandler() {
        @Override
        protected void onScoreAndUrl(String score, String audioUrl) {
            if (!isActive()) {
                return;
            }
            if (!resumed) {
                return;
            }
            scoreAnswer(score);
        }
    };


    @Override
    protected void onPromptFinished() {
        // Removing before posting keeps a single pending tick, so the countdown never runs twice
        // as fast.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
        playSound("musics/beginsound.mp3");
        recordBtn.setBackgroundResource(R.drawable.block_top_text_bg);
        String engineType = PreferencesUtils.getString("EngineType");
        // The stored EngineType picks both the engine and its mode: "1" evaluates with "A", any
        // other type with "sent.eval".
        EngineFactory.createEngine(engineType).startEvaluation(currentTest.word, engineType.equals("1")?"A":"sent.eval", engineResultListener);

        recordBtn.setClickable(true);
    }

    @Override
    protected void startQuestions() {
        // Nothing starts until the engine is ready, no start is pending and at least one test is
        // loaded.
        if (!ready || startPending || tests == null || tests.size() == 0) {
            return;
        }
        showQuestion();
    }

    /**
     * Prepares the current question: the record button is disabled, the countdown is reset and the
     * prompt is played. The ticker stays stopped until onPromptFinished posts it.
     */
    private void showQuestion() {
        recordBtn.setClickable(false);
        countdown = 10;
        // currentIndex must stay below tests.size(); advance only calls back here while it is
        // below itemCount.
        currentTest = tests.get(currentIndex);
        contentText.setText(currentTest.word);
        playRemote(currentTest.sound);
        handler.removeCallbacks(ticker);
    }

    @Override
    protected void resetViews() {
        // From Android 6.0 the microphone permission is granted at run time, so the engine starts
        // only after the grant; older versions start it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermission();
        } else {
            startEngineThread();
        }
        recordBtn.setOnClickListener(this);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // ready is set here without waiting for engine init, so questions may begin while the
        // engine is still starting on its thread.
        ready = true;
        if (startPending) {
            startQuestions();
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

    // 在后台线程初始化评测引擎
    private void startEngineThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).init(getActivity());
            }
        }).start();
    }

    /**
     * Both denial paths write the same message into desText and make it visible.
     */
    private void showRecordDenied() {
        desText.setVisibility(View.VISIBLE);
        desText.setText("没有授权录音权限，不能进行本测试！");
    }
    private void showEngineDenied() {
        desText.setVisibility(View.VISIBLE);
        desText.setText("没有授权录音权限，不能进行本测试！");
    }


    @Override
    protected void onTick() {
        // With countdown starting at 10 the label shows 10 down to 0 over eleven ticks; the
        // twelfth tick sees -1, stops the ticker and ends the recording.
        if (countdown >= 0) {
            timeText.setText(countdown-- + "");
        } else {
            handler.removeCallbacks(ticker);
            EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
        }
    }

    private void scoreAnswer(String score) {
        if (!isActive()) {
            return;
        }
        // Each result block is the child of topParent at the question's index, with its
        // BlockTopView kept in the view tag; without a child the score is dropped.
        View childAt = topParent.getChildAt(currentIndex);
        if (childAt == null) {
            return;
        }

        BlockTopView blockTopView = (BlockTopView) childAt.getTag();
        double scorePcm = 0;
        // An unparseable score stays 0 and counts as wrong.
        try {
            scorePcm = Double.parseDouble(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean res = false;
        // Only scores strictly above 60 pass: 60 fails, 60.5 passes.
        if (scorePcm > 60) {
            res = true;
        }
        blockTopView.showResult(res);
        playFeedback(res);
        advance();
    }

    private void advance() {
        currentIndex++;
        // With itemCount 10, scoring the word at index 9 raises currentIndex to 10 and finishes
        // the test instead of scheduling another word.
        if (currentIndex < itemCount) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The next word appears one second after feedback starts, and only if the
                    // fragment is still active.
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
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing starts an evaluation of the current word with the same mode choice as
        // onPromptFinished; lifting or cancelling stops it. Move events return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(ticker);
                String engineType = PreferencesUtils.getString("EngineType");
                EngineFactory.createEngine(engineType).startEvaluation(currentTest.word,  engineType.equals("1")?"A":"sent.eval", engineResultListener);
                recordBtn.setText("停止评测");
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                recordBtn.setText("开始评测（长按）");
                return true;
            case MotionEvent.ACTION_CANCEL:
                EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
                recordBtn.setText("开始评测（长按）");
                return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Stops the engine and greys out and disables the record button; v is never read, which
        // lets onPause call it with null.
        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
        recordBtn.setBackgroundResource(R.drawable.block_top_text_no_focus_bg);
        recordBtn.setClickable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        onClick(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the test has started, resuming replays the current word's prompt without changing
        // currentIndex.
        if (!startPending) {
            showQuestion();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any recording still running when the fragment is destroyed.
        EngineFactory.createEngine(PreferencesUtils.getString("EngineType")).stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getTotalScore() {
        return 30;
    }

    @Override
    protected String getTitle() {
        return "Listen and read";
    }

    @Override
    protected String getChineseTitle() {
        return "听后跟读并录音";
    }

    @Override
    protected String getAudioPath() {
        return "musics/test_Listen_And_Read.mp3";
    }

    @Override
    protected String getScoreDescription() {
        return "本题共 30 分";
    }

    @Override
    protected String getInstruction() {
        return "听音之后读出所示内容";
    }

    @Override
    protected String getRulesText() {
        return "3.Listen and read";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vowel_test_read;
    }

    /**
     * Each tick is one second, so countdown values read as seconds.
     */
    @Override
    protected long getTickInterval() {
        return 1000;
    }
}
