/*
 * Runs one listening multiple-choice word exercise: the word's audio plays with an animated icon
 * while the shuffled options sit in a single-select tag layout, and a two-phase check button first
 * grades and uploads the choice, then asks the host TestActivity for the next exercise. The
 * exercise bean travels through the fragment arguments from newInstance to loadExercise. Selection
 * state (selectedIndex, selectedAnswer) is filled by tag clicks and read by submitAnswer. The
 * answered and lastQuestion flags decide the button's label and what its next press does, and the
 * MediaPlayer lives from onCreateView until onDestroyView releases it.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import com.syvarix.project.a3ewordandroid.word.fragment.BaseWordFragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.a3ewordandroid.widge.flowlayout.ChoiceTagAdapter;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;
import com.syvarix.project.a3ewordandroid.word.learn.activity.TestActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功能描述：听力选词（选择题）
 **/
public class ListenWordsChoice extends BaseWordFragment {

    Unbinder viewUnbinder;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.tfl_question)
    TagFlowLayout tflQuestion;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.btn_show)
    Button btnShow;
    @BindView(R.id.tv_hide)
    TextView tvHide;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.ll_show_answer)
    LinearLayout llShowAnswer;

    /**
     * Passed to ChoiceTagAdapter as its display mode for these options.
     */
    public static final int CHOICE_MODE = 1;

    private Handler handler;
    private TestWordBean exerciseBean;
    private MediaPlayer mediaPlayer;
    private List<String> questionWords;
    /**
     * Stays -1 until a tag is clicked; onViewClicked reads -1 as "nothing chosen yet" and refuses
     * to submit.
     */
    private int selectedIndex = -1;
    private String selectedAnswer;
    private ChoiceTagAdapter adapter;

    /**
     * Set once submitAnswer grades the choice; after that, the check button moves to the next
     * exercise instead of grading again.
     */
    private boolean answered;
    private int pendingIndex;
    private boolean autoPlay = false;
    private boolean firstResume = true;
    /**
     * True from onPrepared until resetPlayer runs, which is what makes a tap on the gif view
     * either start playback or reset the icon.
     */
    private boolean voicePrepared = false;
    /**
     * Set by the host activity's finish listener, so the graded button reads "提  交" instead of "继
     * 续".
     */
    private boolean lastQuestion = false;

    /**
     * The bean is stored under "exercisesBean", the same key loadExercise reads back, so the two
     * must stay in step.
     */
    public static Fragment newInstance(TestWordBean exercisesBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercisesBean", exercisesBean);
        BaseWordFragment fragment = new ListenWordsChoice();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied from a
        // container.
        View view = inflater.inflate(R.layout.fragment_listen_words_choice, null);
        viewUnbinder = ButterKnife.bind(this, view);

        handler = new Handler();
        mediaPlayer = new MediaPlayer();
        /* 是否是最后一道题 标志 */
        ((TestActivity) getActivity()).setFinishListener(new TestActivity.OnFinishListener() {
            @Override
            public void onFinished() {
                lastQuestion = true;
            }
        });

        return view;
    }

    @Override
    protected void loadExercise() {
        exerciseBean = (TestWordBean) getArguments().getSerializable("exercisesBean");
        // The exercise string holds the options separated by "/"; for example "apple/pear/plum"
        // gives three tags in a random order, so the position of a tag says nothing about which
        // option is correct.
        questionWords = Arrays.asList(exerciseBean.getExercise().split("/"));
        Collections.shuffle(questionWords);

        setupViews();
    }

    private void setupViews() {
        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!voicePrepared) {
                    playVoice(exerciseBean.getWordVoiceUrl());
                } else {
                    resetPlayer();
                }
            }
        });
        /*播放语音*/
        playVoice(exerciseBean.getWordVoiceUrl());

        /*设置最大可选数*/
        tflQuestion.setMaxSelectCount(1);
        /*数据绑定*/
        adapter = new ChoiceTagAdapter(context, questionWords, CHOICE_MODE);
        // Returning true consumes the click; only the latest position and its word are kept, and
        // setMaxSelectCount(1) keeps the layout's own selection to one tag.
        tflQuestion.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedIndex = position;
                selectedAnswer = questionWords.get(position);
                return true;
            }
        });
        tflQuestion.setAdapter(adapter);
    }

    /**
     * Only rewinds and pauses the animation and clears voicePrepared, so the next tap on the icon
     * goes back through playVoice.
     */
    private void resetPlayer() {
        gifView.setMovieTime(0);
        gifView.setPaused(true);
        voicePrepared = false;
    }

    private void playVoice(String url) {
        /*播放动画*/
        gifView.setMovieResource(R.drawable.word_play_sing);
        gifView.setPaused(false);

        // The animation starts at once, but audio is fetched only when the page is visible and
        // resumed; otherwise just the icon animates.
        if (isPageVisible() && isResumed()) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // reset returns the player to its idle state, which setDataSource requires when
                // the same player is reused for a replay.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        // Marked only after playback actually starts, so a tap during loading
                        // still calls playVoice again.
                        voicePrepared = true;
                    }
                });
                /*播放完毕*/
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        resetPlayer();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void submitAnswer() {
        if (isPageVisible() && isResumed()) {
            if (selectedAnswer.equals("")) {
                ToastUtils.showToast(context, "您还未选择答案哦！");
                return;
            }
            btnCheck.setText("继  续");
            // Removing the tag listener locks the chosen option once it has been graded.
            tflQuestion.setOnTagClickListener(null);
            /*设置按钮文字*/
            if (lastQuestion) {
                btnCheck.setText("提  交");
            }
            answered = true;
            // Lets the adapter mark the chosen tag against the correct answer.
            adapter.showResult(answered, selectedIndex, exerciseBean.getAnswer());

            JsonObject jsonObject = new JsonObject();
            // Graded by comparing the chosen word with the bean's answer text; for example, if
            // position 2 of the shuffled list equals getAnswer(), the upload carries result 1.
            if (questionWords.get(selectedIndex).equals(exerciseBean.getAnswer())) {
                jsonObject.addProperty("result", 1); // 选对上传1，选错上传2。
            } else {
                jsonObject.addProperty("result", 2);
            }
            jsonObject.addProperty("wordsId", exerciseBean.getWordId());
            jsonObject.addProperty("exerciseId", exerciseBean.getId());
            jsonObject.addProperty("exerciseType", exerciseBean.getType());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  jsonObject.toString());

            // The upload runs in the background and its outcome is only logged; the on-screen
            // result does not depend on it.
            RetrofitClient.getInstance()
                    .createService(LearnService.class)
                    .uploadExerciseData(body)
                    .enqueue(new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            handleResult((String) response);
                        }

                        public void handleResult(String s) {
                            LogUtils.logVerbose("上传测试结果", s);
                        }

                        @Override
                        public void onError(String msg) {
                            LogUtils.logVerbose("上传测试结果", msg);
                        }
                    });
        }
    }

    @OnClick({R.id.btn_check, R.id.btn_show, R.id.tv_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A first press grades the selection, and a press after grading advances to the next
            // exercise.
            case R.id.btn_check:
                /*当已经选择完成*/
                if (answered) {
                    /*跳转显示下一道题*/
                    ((TestActivity) getActivity()).showNextFragment();
                } else {
                    if (selectedIndex == -1) {
                        ToastUtils.showToast(context, "请先选择答案！");
                    } else {
                        // Pauses only the icon animation before grading; the audio is left as it
                        // is.
                        gifView.setPaused(true);
                        /*提交答案*/
                        submitAnswer();
                    }
                }
                break;
            case R.id.btn_show:
                showAnswer();
                break;
            case R.id.tv_hide:
                // The hide action only collapses the answer panel; it does not touch the grading
                // state.
                llShowAnswer.setVisibility(View.GONE);
                break;

        }

    }

    private void showAnswer() {
        llShowAnswer.setVisibility(View.VISIBLE);
        tvAnswer.setText(exerciseBean.getAnswer());
    }

    @Override
    public void onResume() {
        super.onResume();
        /*解决语音自动播放*/
        if (firstResume) {
            firstResume = false;
        } else {
            playVoice(exerciseBean.getWordVoiceUrl());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewUnbinder.unbind();
        if (mediaPlayer != null) {
            // Nulling the player after release lets playVoice create a fresh one if it runs again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
