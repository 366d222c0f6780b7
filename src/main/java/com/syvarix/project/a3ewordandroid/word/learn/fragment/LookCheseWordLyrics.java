/*
 * Runs a fill-in-the-blank spelling exercise. initData turns the exercise sentence into
 * comma-separated tags in which every answer letter becomes its own blank. initQuestionView shows
 * those tags in a TagFlowLayout, and the keyboard listener writes typed letters into the blanks
 * through a shared cursor. The check button first compares the joined blank contents with the
 * answer and uploads the result; its next press asks TestActivity for the next fragment.
 * questionWords, blankPositions and currentPosition are shared by the tap handler, the keyboard
 * listener and submitAnswer, and initData sets tvTitle, so it must run after onCreateView has
 * bound the views.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import com.syvarix.project.a3ewordandroid.word.fragment.BaseWordFragment;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.SoftKeyboard;
import com.syvarix.project.a3ewordandroid.widge.flowlayout.AnswerTagAdapter;
import com.syvarix.project.a3ewordandroid.widge.flowlayout.BlankTagAdapter;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;
import com.syvarix.project.a3ewordandroid.word.learn.activity.TestActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.utils.LogUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LookCheseWordLyrics extends BaseWordFragment {
    @BindView(R.id.tfl_question)
    TagFlowLayout tflQuestion;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.letter_write_key)
    LinearLayout letterWriteKey;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.btn_show)
    Button btnShow;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_hide)
    TextView tvHide;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.ll_show_answer)
    LinearLayout llShowAnswer;
    @BindView(R.id.my_answer_text)
    TagFlowLayout myAnswerText;
    @BindView(R.id.iv_result_ans)
    ImageView ivResultAns;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder binder;
    private TestWordBean testWordBean;
    private BlankTagAdapter blankAdapter;
    private AnswerTagAdapter answerAdapter;
    /**
     * Tags shown in tflQuestion, blanks included; the keyboard listener overwrites blank entries
     * in place and submitAnswer reads them back.
     */
    private List<String> questionWords;
    /**
     * Words of the exercise split on spaces before any placeholder is replaced, handed to the
     * answer adapter.
     */
    private List<String> optionWords;
    private List<String> sentenceWords;
    /**
     * Indices into questionWords of every "_" or "_ " tag, in sentence order; the typing cursor
     * counts through this list.
     */
    private List<Integer> blankPositions;
    private int testType;
    /**
     * Set at the end of submitAnswer, after which the check button advances instead of grading.
     */
    private boolean submitted;
    private String courseSequence;
    private List<String> blankWords;
    /**
     * Set by TestActivity's finish listener; it only changes the check button label after grading.
     */
    private boolean finished = false;

    /**
     * Packs the exercise and testType into the arguments that initData reads back; testType 1
     * picks the first of the two title prompts.
     */
    public static Fragment newInstance(TestWordBean exercisesBean, int testType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercisesBean", exercisesBean);
        bundle.putInt("testType", testType);
        Fragment fragment = new LookCheseWordLyrics();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        testWordBean = (TestWordBean) arguments.getSerializable("exercisesBean");
        testType = arguments.getInt("testType");
        if (testType == 1) {
            tvTitle.setText("根据汉语意思，写出单词使句子通顺：");
        } else {
            tvTitle.setText("根据句意，填写单词的正确形式，使句子通顺：");
        }
        questionWords = new ArrayList<>();
        optionWords = new ArrayList<>();

        //按空格拆分题目句子
        sentenceWords = Arrays.asList(testWordBean.getExercise().split(" "));
        // optionWords gets a copy of the space-split words while the exercise still holds its
        // "_____" placeholders.
        optionWords.addAll(sentenceWords);
        // Spaces in the answer become commas, and ";" separates answers, one per "_____"
        // placeholder, filled in order.
        String replace = testWordBean.getAnswer().replace(" ", ",");
        String[] split = replace.split(";");
        //将后台返回字段转换成下滑线拼接
        for (int i = 0; i < split.length; i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < split[i].toString().length(); j++) {
                String tempS = split[i].toString().charAt(j) + "";
                if (tempS.equals(",")) {
                    sb.delete(0, 2);
                    sb.append(",_ ");
                } else {
                    if (j == split[i].toString().length() - 1) {
                        sb.append(",_,");
                    } else sb.append(",_");

                }
            }
            // replaceFirst takes a regex, and "_____" matches five literal underscores, so each
            // pass fills the next remaining placeholder.
            String newExercise = testWordBean.getExercise().replaceFirst("_____", sb.toString());
            testWordBean.setExercise(newExercise);
        }

        //按逗号拆分题目，并记录空格位置
        blankWords = Arrays.asList(testWordBean.getExercise().split(","));
        questionWords.addAll(blankWords);

        blankPositions = new ArrayList<>();
        // Only tokens exactly equal to "_" or "_ " count as blanks; the surrounding text stays in
        // neighbouring tags.
        for (int i = 0; i < questionWords.size(); i++) {
            if (questionWords.get(i).equals("_") || questionWords.get(i).equals("_ ")) {
                blankPositions.add(i);
            }
        }
        initQuestionView();
    }

    private void initQuestionView() {
        // With no blank there is nothing to type into, so neither adapter is set up.
        if (blankPositions.size() == 0) return;
        // The cursor starts before the first blank; each typed letter increments it and writes to
        // blankPositions.get(cursor - 1).
        currentPosition = 0;
        blankAdapter = new BlankTagAdapter(context, questionWords, blankPositions);
        // The answer adapter gets the sentence words and the answers split on ";". It is shown in
        // myAnswerText, which submitAnswer makes visible on a wrong answer.
        answerAdapter = new AnswerTagAdapter(context, optionWords, Arrays.asList(testWordBean.getAnswer().split(";")));
        myAnswerText.setAdapter(answerAdapter);
        tflQuestion.setMaxSelectCount(questionWords.size());
        tflQuestion.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag opens the keyboard and sets the cursor to the tapped tag index
                // minus one; tapping tag 0 leaves it at -1, which the check button rejects.
                letterWriteKey.setVisibility(View.VISIBLE);
                rlSubmit.setVisibility(View.INVISIBLE);
                currentPosition = position - 1;
                LogUtils.logDebug("tag_mPosition", currentPosition + "");
                return true;
            }
        });
        tflQuestion.setAdapter(blankAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chese_words_lyrics, null);
        // Views are bound before letterWriteKey is handed to the SoftKeyboard, whose keys all
        // report to answerClickListener.
        binder = ButterKnife.bind(this, view);
        //自定义键盘
        new SoftKeyboard(context, answerClickListener, letterWriteKey);
        //检测测试是否完成
        ((TestActivity) getActivity()).setFinishListener(new TestActivity.OnFinishListener() {
            @Override
            public void onFinished() {
                // Both casts to TestActivity below require this fragment to be hosted by
                // TestActivity; courseSequence is read later in submitAnswer to choose the final
                // button label.
                finished = true;
            }
        });
        //获取跳转过来的测试环节的教学序列
        courseSequence = ((TestActivity) getActivity()).getStudyType();
        return view;
    }

    private boolean backPressed = false;
    /**
     * True right after a letter was written; the backspace branches use it to decide whether the
     * cursor already points past the blank to clear.
     */
    private boolean justTyped = false;
    private boolean inputEnabled = true;

    /**
     * While typing, this counts filled blanks. The tap handler instead stores a tag index minus
     * one, and the branches below compare it with both blankPositions.get(0) and
     * blankPositions.size().
     */
    private int currentPosition;
    private View.OnClickListener answerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //禁止输入时忽略点击
            if (!inputEnabled) return;
            TextView myTextView;
            myTextView = (TextView) v;
            // Backspace with blanks at 1, 2, 3 and "cat" typed: the cursor is 3, equal to the
            // blank count, so the last branch clears index 3 and moves to 2. The next presses
            // clear index 2 (cursor 1) and then index 1 (cursor 0); cleared blanks hold "" rather
            // than "_".
            if (myTextView.getText().toString().equals("←")) {
                backPressed = true;
                if (currentPosition > blankPositions.get(0) && currentPosition < blankPositions.size()) {
                    if (justTyped) {
                        questionWords.set(blankPositions.get(currentPosition - 1), "");
                        currentPosition = --currentPosition;
                        justTyped = false;
                    } else {
                        questionWords.set(blankPositions.get(--currentPosition), "");
                    }
                } else if (currentPosition == blankPositions.get(0)) {
                    // If a letter was just typed into the first blank, this press only clears the
                    // flag and leaves the letter in place.
                    if (justTyped) {
                        justTyped = false;
                    } else {
                        questionWords.set(blankPositions.get(--currentPosition), "");
                    }
                } else if (currentPosition == blankPositions.size()) {
                    if (justTyped) {
                        questionWords.set(blankPositions.get(--currentPosition), "");
                        justTyped = false;
                    } else {
                        questionWords.set(currentPosition--, "");
                    }
                }
            } else if (myTextView.getText().toString().equals("⇧")) {
                // ⇧ only marks the next letter for upper case; the mark is dropped as soon as one
                // letter is written.
                uppercaseNext = true;
                if (animatorSet != null && animatorSet.isRunning()) {
                    //停止上一个动画
                    animatorSet.cancel();
                }
                animatorSet = createScaleAnimator(myTextView);
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setScaleX(1.0f);
                        v.setScaleY(1.0f);
                    }
                });
            } else if (myTextView.getText().toString().equals("send")) {
                // send hides the keyboard and brings back the submit panel.
                letterWriteKey.setVisibility(View.INVISIBLE);
                rlSubmit.setVisibility(View.VISIBLE);
            } else {
                // Any other key is a letter. In the example, once "cat" fills all three blanks
                // (cursor 3), no branch matches, so further letters are dropped while the key
                // still animates.
                justTyped = true;
                if (currentPosition == 0) {//如果当前游标只到第一个
                    currentPosition++;
                    if (uppercaseNext) {
                        questionWords.set(blankPositions.get(currentPosition - 1), myTextView.getText().toString().toUpperCase());
                        uppercaseNext = false;
                    } else
                        questionWords.set(blankPositions.get(currentPosition - 1), myTextView.getText().toString());
                    backPressed = false;
                } else if (currentPosition == blankPositions.get(0)) {
                    backPressed = false;
                    currentPosition++;
                    if (uppercaseNext) {
                        questionWords.set(blankPositions.get(currentPosition - 1), myTextView.getText().toString().toUpperCase());
                        uppercaseNext = false;
                    } else
                        questionWords.set(blankPositions.get(currentPosition - 1), myTextView.getText().toString());
                } else if (currentPosition >= 0 && currentPosition <= blankPositions.size() - 1) {
                    currentPosition = ++currentPosition;
                    backPressed = false;
                    if (uppercaseNext) {
                        questionWords.set(blankPositions.get(currentPosition - 1), myTextView.getText().toString().toUpperCase());
                        uppercaseNext = false;
                    } else
                        questionWords.set(blankPositions.get(currentPosition - 1), myTextView.getText().toString());
                }
                // Cancelling the previous press's animation still runs its end listener, which
                // returns that key to full size before this key starts shrinking.
                if (animatorSet != null && animatorSet.isRunning()) {
                    //停止上一个动画
                    animatorSet.cancel();
                }

                animatorSet = createScaleAnimator(myTextView);
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setScaleX(1.0f);
                        v.setScaleY(1.0f);
                    }
                });
                LogUtils.logDebug("mPosition_4", currentPosition + "");
            }
            // Refreshes the blank tags after every key, including backspace, ⇧ and send.
            blankAdapter.notifyDataChanged();
        }
    };
    private boolean uppercaseNext = false;
    private AnimatorSet animatorSet;
    private int pendingIndex;

    //定义缩放动画
    private AnimatorSet createScaleAnimator(View item) {
        // Shrinks the key to 70% on both axes over 500 ms; the callers' end listeners reset the
        // scale to 1.0.
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(item, "scaleX", 1.0f, 0.7f);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(item, "scaleY", 1.0f, 0.7f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXUp, scaleYUp);
        animatorSet.setDuration(500);
        return animatorSet;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @OnClick({R.id.btn_check, R.id.btn_show, R.id.tv_hide})
    public void onViewClicked(View view) {
        // tv_hide hides the answer panel and shows btnShow again; btn_show only reveals the answer
        // text without grading.
        switch (view.getId()) {
            case R.id.tv_hide:
                llShowAnswer.setVisibility(View.INVISIBLE);
                btnShow.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_check:
                // After grading, the same button moves TestActivity on to the next exercise.
                if (submitted) {
                    ((TestActivity) getActivity()).showNextFragment();
                } else {
                    // -1 comes from tapping the first tag; otherwise grading goes ahead even if
                    // blanks are still untouched.
                    if (currentPosition == -1) {
                        ToastUtils.showToast(context, "请先选择答案！");
                        return;
                    }
                    showAnswer();
                    submitAnswer();
                }
                break;
            case R.id.btn_show:
                showAnswer();
                break;
        }
    }

    private void submitAnswer() {
        // Removing the tap listener keeps blanks from being reselected after grading.
        tflQuestion.setOnTagClickListener(null);
        StringBuilder result = new StringBuilder();
        // Blank contents are joined with no separator; an untouched blank still holds "_" or "_ ",
        // which makes the match fail.
        for (int i = 0; i < blankPositions.size(); i++) {
            result.append(questionWords.get(blankPositions.get(i)));
        }
        JsonObject requestJson = new JsonObject();
        // The comparison is case-sensitive and ignores spaces and ";" in the answer: for answer "a
        // b", typed "a" and "b" give "ab" on both sides. result 1 marks a match and 2 a miss.
        if (result.toString().trim().equals(testWordBean.getAnswer().toString().replace(" ", "").replace(";", "").trim())) {
            ivResult.setBackgroundResource(R.mipmap.word_succ_big);
            requestJson.addProperty("result", 1);
        } else {
            requestJson.addProperty("result", 2);
            ivResult.setBackgroundResource(R.mipmap.word_err_big);
            ivResultAns.setBackgroundResource(R.mipmap.word_succ_big);
            myAnswerText.setVisibility(View.VISIBLE);
        }
        requestJson.addProperty("wordsId", testWordBean.getWordId());
        requestJson.addProperty("exerciseId", testWordBean.getId());
        requestJson.addProperty("exerciseType", testWordBean.getType());
        // The body is sent as UTF-8 JSON. The enqueued upload is asynchronous and both callbacks
        // only log, so the button changes below do not wait for the server.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        //上传结果
        RetrofitClient.getInstance().createService(LearnService.class).uploadExerciseData(body)
                .enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                logResult(data);
            }

            public void logResult(String data) {
                com.syvarix.project.a3ewordandroid.utils.LogUtils.logVerbose("上传测试结果", data);
            }

            @Override
            public void onError(String error) {
                com.syvarix.project.a3ewordandroid.utils.LogUtils.logVerbose("上传测试结果", error);
            }
        });
        btnShow.setVisibility(View.INVISIBLE);
        btnCheck.setText("继  续");
        //教学测试完成
        if (finished) {
            // Once TestActivity reports the test finished, sequences "1,2,3" and "2,3" get one
            // final label and every other sequence gets another.
            if (courseSequence.equals("1,2,3") || courseSequence.equals("2,3"))
                btnCheck.setText("进入扩展学习");
            else btnCheck.setText("提  交");
        }
        // Set last, so the next check press calls showNextFragment.
        submitted = true;
    }

    private void showAnswer() {
        // Shows the raw answer string, ";" separators included.
        llShowAnswer.setVisibility(View.VISIBLE);
        tvAnswer.setText(testWordBean.getAnswer());
    }
}
