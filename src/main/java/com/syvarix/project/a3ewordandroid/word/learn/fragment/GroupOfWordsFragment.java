/*
 * Runs one sentence-building exercise: the exercise string is split on "/" into word tags, and the
 * learner assembles them into a sentence. Tapping a word in the lower flow (flMore) appends it to
 * selectedWords, which is shown in the upper flow (flMy). Tapping a word in flMy takes it back
 * out. The two lists back both tag adapters, so every change is followed by refreshing both. The
 * first check press compares the built sentence with the expected answer, locks the input and
 * uploads the result; the next press asks TestActivity for the following exercise. The finished
 * flag, set by the host activity, only changes the check button's label.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import com.syvarix.project.a3ewordandroid.word.fragment.BaseWordFragment;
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
import com.syvarix.project.a3ewordandroid.widge.channel.ChannelAdapter;
import com.syvarix.project.a3ewordandroid.widge.channel.SortableChannelAdapter;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;
import com.syvarix.project.a3ewordandroid.widge.flowlayout.QuestionTagAdapter;
import com.syvarix.project.a3ewordandroid.widge.flowlayout.AnswerTagAdapter2;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;
import com.syvarix.project.a3ewordandroid.word.learn.activity.TestActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 连词成句
 */

public class GroupOfWordsFragment extends BaseWordFragment implements ChannelAdapter.OnChannelRemoveListener, SortableChannelAdapter.OnChannelDeleteListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null again after
     * onDestroyView unbinds them.
     */
    @BindView(R.id.fl_more)
    TagFlowLayout flMore;
    @BindView(R.id.fl_my)
    TagFlowLayout flMy;
    @BindView(R.id.btn_clear_all)
    Button btnClearAll;
    @BindView(R.id.btn_show)
    Button btnShow;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.tv_title_des)
    TextView tvTitleDes;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.word_answer)
    TextView wordAnswer;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.ll_show_answer)
    LinearLayout llShowAnswer;
    @BindView(R.id.tv_end_1)
    TextView tvEnd1;
    /**
     * Word tags offered to the learner, in exercise order; duplicates stay as separate entries,
     * and each one can be picked once.
     */
    private List<String> optionWords;
    /**
     * The sentence being built. Once non-empty, the tag handlers keep the punctuation text of
     * tvEnd1 as its last entry and the first word with a capital initial.
     */
    private List<String> selectedWords;
    private List<String> pendingWords;
    private ChannelAdapter channelAdapter;
    /**
     * False until the first successful check press, after which the check button moves to the next
     * exercise instead of grading again.
     */
    private boolean answerChecked = false;
    private SortableChannelAdapter sortableAdapter;
    Unbinder unbinder;
    /**
     * Set by the host activity's finish listener; when true, the check button's label after
     * grading depends on studyType.
     */
    private boolean finished = false;
    private TestWordBean testWord;
    private String studyType;

    private QuestionTagAdapter questionAdapter;
    private AnswerTagAdapter2 answerAdapter;
    private String lastAnswer;

    /**
     * The argument keys "exercisesBean" and "studyType" must match the ones initData reads back;
     * the bean travels as a Serializable.
     */
    public static Fragment newInstance(TestWordBean exercisesBean, String studyType) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercisesBean", exercisesBean);
        bundle.putString("studyType", studyType);
        fragment = new GroupOfWordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_group_words, null);
        // Binding has to happen here, because initData and both tag listeners use the bound views.
        unbinder = ButterKnife.bind(this, contextView);
        ((TestActivity) getActivity()).setFinishListener(new TestActivity.OnFinishListener() {
            @Override
            public void onFinished() {
                finished = true;
            }
        });
        return contextView;
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        testWord = (TestWordBean) bundle.get("exercisesBean");
        this.studyType = bundle.getString("studyType");
        // The trailing punctuation is taken from the expected answer's last non-blank character;
        // for any character other than ?, . or ! tvEnd1 keeps the text set in the layout.
        if (testWord.getAnswer().toString().trim().endsWith("?")) {
            tvEnd1.setText("?");
        } else if (testWord.getAnswer().toString().trim().endsWith(".")) {
            tvEnd1.setText(".");
        } else if (testWord.getAnswer().toString().trim().endsWith("!")) {
            tvEnd1.setText("!");
        }
        tvTitleDes.setText(getTitle());
        selectedWords = new ArrayList<>();
        optionWords = new ArrayList<>();
        pendingWords = new ArrayList<>();
        String longWord = testWord.getExercise();
        // For example, the exercise "is/this/a/book" gives the four options "is", "this", "a",
        // "book".
        List<String> words = Arrays.asList(longWord.split("/"));
        optionWords.addAll(words);


        setupTagFlows();
    }

    /**
     * Reads the single character just after the last "-" in bookCourseCode as a rank. "x-2-5"
     * gives 5, so the title says two words are unused. Ranks 1 to 2 and values outside 1 to 6 keep
     * the plain title. A non-digit there throws NumberFormatException.
     */
    private String getTitle() {
        String bookCourseCode = testWord.getBookCourseCode();
        String exerciseRank = bookCourseCode.substring(bookCourseCode.lastIndexOf("-") + 1, bookCourseCode.lastIndexOf("-") + 2);
        int rank = Integer.valueOf(exerciseRank);
        String title = "连词成句：";
        if (rank > 0 && rank <= 2) {
            title = "连词成句：";
        } else if (rank > 2 && rank <= 4) {
            title = "连词成句，有1个单词不需要用到哦！";
        } else if (rank > 4 && rank <= 6) {
            title = "连词成句，有2个单词不需要用到哦！";
        }
        return title;
    }

    private void setupTagFlows() {
        questionAdapter = new QuestionTagAdapter(context, optionWords);
        answerAdapter = new AnswerTagAdapter2(context, selectedWords);

        // Both flows allow as many selections as there are options.
        flMy.setMaxSelectCount(optionWords.size());
        flMore.setMaxSelectCount(optionWords.size());

        flMy.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // the trailing punctuation tag cannot be removed on its own
                if (selectedWords.get(position).equals(tvEnd1.getText() + "")) {
                    return true;
                }
                // The sentence is rebuilt after each removal, because the word now at index 0 may
                // need capitalizing and a list holding only the punctuation must be emptied.
                selectedWords.remove(selectedWords.get(position));
                if (selectedWords.size() == 0) {
                    tvEnd.setVisibility(View.INVISIBLE);
                    tvEnd1.setVisibility(View.VISIBLE);
                }
                // When only the punctuation entry remains, the answer area is emptied and tvEnd1
                // is shown again in place of tvEnd.
                if (selectedWords.get(0).equals(tvEnd1.getText() + "")) {
                    selectedWords.clear();
                    tvEnd.setVisibility(View.INVISIBLE);
                    tvEnd1.setVisibility(View.VISIBLE);
                } else {
                    // the word now leading the sentence gets a capital initial
                    selectedWords.set(0, capitalize(selectedWords.get(0)));
                    // tvEnd is visible while the answer holds words, and tvEnd1 while it is empty;
                    // every handler keeps these two in step.
                    tvEnd.setVisibility(View.VISIBLE);
                    tvEnd1.setVisibility(View.INVISIBLE);
                }
                answerAdapter.notifyDataChanged();
                questionAdapter.notifyDataChanged();
                return true;
            }
        });

        flMore.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The capitalized match at index 0 is needed because the first picked word is
                // stored with a capital initial. After "this" is picked it sits there as "This",
                // which contains() alone would miss.
                boolean alreadyPicked = selectedWords.contains(optionWords.get(position))
                        || (selectedWords.size() > 0 && matchesOption(0, optionWords.get(position)));
                if (!alreadyPicked) {
                    String wd = optionWords.get(position).toString();
                    if (selectedWords.size() == 0) {
                        // Capitalizes the first character when this is the first pick, turning
                        // "this" into "This".
                        String substring = wd.substring(0, 1);
                        wd = wd.replaceFirst(substring, substring.toUpperCase());
                    }
                    if (selectedWords.size() == 0) {
                        // The first pick also appends the punctuation entry, so later picks insert
                        // at size - 1, just before it: ["This", "."] plus "is" becomes ["This",
                        // "is", "."].
                        selectedWords.add(wd);
                        selectedWords.add(tvEnd1.getText() + "");

                    } else {
                        selectedWords.add(selectedWords.size() - 1, wd);
                    }
                    if (selectedWords.size() == 0) {
                        tvEnd.setVisibility(View.INVISIBLE);
                        tvEnd1.setVisibility(View.VISIBLE);
                    } else {
                        tvEnd.setVisibility(View.VISIBLE);
                        tvEnd1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // a repeated word may be chosen as often as it occurs in the options
                    int exeCount = 0;
                    for (int i = 0; i < optionWords.size(); i++) {
                        if (optionWords.get(i).equals(optionWords.get(position))) {
                            exeCount++;
                        }
                    }
                    int selCount = 0;
                    for (int i = 0; i < selectedWords.size(); i++) {
                        if (matchesOption(i, optionWords.get(position))) {
                            selCount++;
                        }
                    }
                    if (selCount < exeCount) {
                        if (selectedWords.size() == 0) {
                            selectedWords.add(optionWords.get(position));
                            selectedWords.add(tvEnd1.getText() + "");

                        } else {
                            selectedWords.add(selectedWords.size() - 1, optionWords.get(position));
                        }
                    }
                }
                // Both adapters are refreshed because both flows draw from the shared lists.
                answerAdapter.notifyDataChanged();
                questionAdapter.notifyDataChanged();
                return true;
            }
        });
        // The adapters are attached after the click listeners are in place.
        flMy.setAdapter(answerAdapter);
        flMore.setAdapter(questionAdapter);
    }

    /**
     * Upper-cases only the first character and leaves the rest as it is; an empty string comes
     * back unchanged.
     */
    private String capitalize(String word) {
        return word.isEmpty() ? word : word.substring(0, 1).toUpperCase() + word.substring(1);
    }

    /**
     * Only index 0 also accepts the capitalized form, matching how the tag handlers store the
     * first word.
     */
    private boolean matchesOption(int index, String option) {
        String selected = selectedWords.get(index);
        return selected.equals(option) || (index == 0 && selected.equals(capitalize(option)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null, so no code may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_hide)
    public void onViewClicked() {
    }


    /**
     * A wrong answer shows the expected sentence and an icon; in both cases the option flow is
     * hidden so no more words can be picked.
     */
    private void showResult(boolean isRigth) {
        if (!isRigth) {
            wordAnswer.setText(testWord.getAnswer());
            ivOk.setBackgroundResource(R.mipmap.word_succ_small);
        }
        flMore.setVisibility(View.GONE);
    }

    @Override
    public void onChannelRemove(String word) {
        // List.remove(Object) takes out only the first equal entry, so one occurrence of a
        // repeated word moves; the word is appended at the end of selectedWords.
        optionWords.remove(word);
        selectedWords.add(word);
        sortableAdapter.notifyDataSetChanged();

    }

    @Override
    public void onChannelDelete(String word) {
        // The reverse of onChannelRemove: the first equal entry leaves the answer and goes back to
        // the end of the options.
        selectedWords.remove(word);
        optionWords.add(word);
        sortableAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_clear_all, R.id.btn_check, R.id.btn_show, R.id.tv_hide})
    public void onViewClicked(View view) {
        // A single dispatcher for the bound buttons, chosen by view id.
        switch (view.getId()) {
            case R.id.btn_clear_all:
                // Clearing the answer also clears its punctuation entry; the next pick adds it
                // again.
                selectedWords.clear();
                tvEnd.setVisibility(View.INVISIBLE);
                tvEnd1.setVisibility(View.VISIBLE);
                answerAdapter.notifyDataChanged();
                questionAdapter.notifyDataChanged();
                break;
            case R.id.btn_check:
                // An empty answer is refused with a toast, and answerChecked stays false, so the
                // press can be repeated.
                if (selectedWords.size() == 0) {
                    ToastUtils.showToast(context, "您还未选答案哦");
                    return;
                }
                if (answerChecked) {
                    ((TestActivity) getActivity()).showNextFragment();
                } else {
                    // Disabling the clear button and removing both tag listeners freezes the
                    // answer once it is graded.
                    btnClearAll.setClickable(false);
                    flMore.setOnTagClickListener(null);
                    flMy.setOnTagClickListener(null);

                    // The label becomes continue, or for the last exercise either enter extended
                    // learning (studyType "1,2,3" or "2,3") or submit.
                    btnCheck.setText("继  续");
                    if (finished) {
                        if (studyType.equals("1,2,3") || studyType.equals("2,3")) {
                            btnCheck.setText("进入扩展学习");
                        } else {
                            btnCheck.setText("提  交");
                        }
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    // Entries are joined with no separators, the punctuation entry included, and
                    // tvEnd's text is appended. The expected answer has all spaces removed, so
                    // "This is a book." compares as "Thisisabook."; the comparison is
                    // case-sensitive.
                    for (String word : selectedWords) {
                        stringBuilder.append(word);
                    }
                    JsonObject jsonObject = new JsonObject();
                    String str = stringBuilder.toString() + tvEnd.getText().toString();
                    if (str.trim().equals(testWord.getAnswer().toString().replaceAll(" ", ""))) {
                        ivResult.setBackgroundResource(R.mipmap.word_succ_big);
                        showResult(true);
                        jsonObject.addProperty("result", 1);
                    } else {
                        showResult(false);
                        jsonObject.addProperty("result", 2);
                        ivResult.setBackgroundResource(R.mipmap.word_err_big);
                    }
                    // The payload carries result (1 right, 2 wrong) with the word, exercise and
                    // exercise type ids, sent as a JSON body.
                    jsonObject.addProperty("wordsId", testWord.getWordId());
                    jsonObject.addProperty("exerciseId", testWord.getId());
                    jsonObject.addProperty("exerciseType", testWord.getType());
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                    LearnService service = RetrofitClient.getInstance().createService(LearnService.class);
                    // The upload runs asynchronously; both success and error are only logged, so
                    // the screen never depends on the server's reply.
                    service.uploadExerciseData(body).enqueue(new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            logResult((String) response);
                        }

                        public void logResult(String str) {
                            LogUtils.logVerbose("上传测试结果", str);
                        }

                        @Override
                        public void onError(String msg) {
                            logResult(msg);
                        }
                    });
                    // Set as soon as the request is queued, so the next press advances whether or
                    // not the upload succeeds.
                    answerChecked = true;
                }
                break;
        }
    }

}
