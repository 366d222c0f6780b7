/*
 * Builds a picture spelling question. loadData reads a TestWordBean from the arguments, loads its
 * picture from a local folder or a URL, and splits the exercise on "/" into questionWords, the
 * pieces to pick, while selectedWords starts empty. Tapping a piece in tflQuestion appends it to
 * selectedWords, or, when the last entry holds "_", expands that entry into single characters and
 * fills a gap. Tapping in flMy removes an entry or folds an expanded template back. Both adapters
 * are refreshed after every change. The check button joins selectedWords, compares the result with
 * the answer, shows the result and uploads it; the next press moves to the next fragment.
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
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.AppConstants;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;
import com.syvarix.project.a3ewordandroid.widge.flowlayout.QuestionTagAdapter;
import com.syvarix.project.a3ewordandroid.widge.flowlayout.AnswerTagAdapter2;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;
import com.syvarix.project.a3ewordandroid.word.learn.activity.TestActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 看图拼单词Fragment
 */

public class LookPictureWordLyrics extends BaseWordFragment {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_tranlation)
    TextView tvTranlation;
    @BindView(R.id.fl_my)
    TagFlowLayout flMy;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tfl_question)
    TagFlowLayout tflQuestion;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.btn_show)
    Button btnShow;
    @BindView(R.id.ll_show_answer)
    LinearLayout llShowAnswer;
    @BindView(R.id.tv_hide)
    TextView tvHide;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.word_answer)
    TextView wordAnswer;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    private QuestionTagAdapter questionAdapter;
    private AnswerTagAdapter2 selectedAdapter;
    /**
     * Pieces from the exercise string in their given order; set in loadData and only read
     * afterwards.
     */
    private List<String> questionWords;
    /**
     * The learner's answer in tap order; entries are pieces, whole template strings containing _,
     * or the single characters of an expanded template.
     */
    private List<String> selectedWords;
    private boolean answered;
    private TestWordBean wordBean;
    private String bookDir;
    /**
     * Starts as _ and is replaced by the last template entry that was expanded, so the flMy
     * handler can recognise its characters and fold them back.
     */
    private String blankPlaceholder = "_";
    Unbinder unbinder;
    private boolean lastQuestion = false;

    public static Fragment newInstance(TestWordBean testWordBean) {
        Bundle args = new Bundle();
        args.putSerializable("exercisesBean", testWordBean);
        Fragment fragment = new LookPictureWordLyrics();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_words_lyrics, null);
        unbinder = ButterKnife.bind(this, view);
        ((TestActivity) getActivity()).setFinishListener(new TestActivity.OnFinishListener() {
            @Override
            public void onFinished() {
                lastQuestion = true;
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        wordBean = (TestWordBean) getArguments().getSerializable("exercisesBean");
        tvTranlation.setText(wordBean.getTranslate());
        bookDir = AppConstants.EXTERNAL_DOWNLOAD_DIR + wordBean.getBookId() + "_" + wordBean.getBookCourseCode() + "_W";
        String imageDir = bookDir + File.separator +
                wordBean.getOrderId() + File.separator + wordBean.getUnitId() + File.separator;
        if (wordBean.getImageUrl().equals(""))
            ImageLoader.loadFileImageDefault(imageDir, wordBean.getWordsContent() + ".jpg", ivIcon);
        else {
            LogUtils.logVerbose("OSS", "去oss");
            ImageLoader.loadImage(wordBean.getImageUrl(), ivIcon);
        }
        // Fresh lists on each loadData; the adapters built in initTagViews receive these lists, so
        // the lists must exist first.
        selectedWords = new ArrayList<>();
        questionWords = new ArrayList<>();
        // For exercise c/a/t the pieces are c, a and t, kept in this order rather than shuffled.
        List<String> asList = Arrays.asList(wordBean.getExercise().split("/"));
        questionWords.addAll(asList);
        initTagViews();
    }

    private void initTagViews() {

        // The tag handlers edit selectedWords in place and then call notifyDataChanged on both
        // adapters.
        questionAdapter = new QuestionTagAdapter(context, questionWords);
        selectedAdapter = new AnswerTagAdapter2(context, selectedWords);
        // Both flow layouts allow as many selections as there are pieces.
        flMy.setMaxSelectCount(questionWords.size());
        tflQuestion.setMaxSelectCount(questionWords.size());

        flMy.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // An entry equal to the current template is removed with remove(Object), which
                // drops the first equal entry in the list.
                if (selectedWords.get(position).equals(blankPlaceholder)) {
                    selectedWords.remove(selectedWords.get(position));

                } else {
                    // An entry that is part of the stored template turns its split characters back
                    // into the template entry, dropping the letter that filled the gap. With
                    // template "a_c", tapping "c" in "a", "b", "c" gives back "a_c".
                    if (blankPlaceholder.contains(selectedWords.get(position).toString())) {
                        // findPlaceholderStart returns the start of the expanded template around
                        // the tapped entry; the run of characters there is cleared and replaced by
                        // the template string.
                        int start = findPlaceholderStart(position);
                        if (start >= 0) {
                            selectedWords.subList(start, start + blankPlaceholder.length()).clear();
                            selectedWords.add(start, blankPlaceholder);
                        } else {
                            // When no matching run is found, one single-character entry for each
                            // template character is removed from wherever it first appears.
                            for (char c : blankPlaceholder.toCharArray()) {
                                selectedWords.remove(String.valueOf(c));//移除blankPlaceholder中的所有元素
                            }
                        }

                    } else {
                        // Any other entry is a plain piece and is removed by its position.
                        selectedWords.remove(position);
                    }
                }
                selectedAdapter.notifyDataChanged();
                questionAdapter.notifyDataChanged();
                return true;
            }
        });

        tflQuestion.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A piece not yet in the answer is always accepted.
                if (!selectedWords.contains(questionWords.get(position))) {
                    // Appends when the answer is empty or its last entry holds no _; otherwise the
                    // last entry is a template to fill.
                    if (selectedWords.size() == 0 || !selectedWords.get(selectedWords.size() - 1).contains("_"))//当前点击的不是未选择，而选择后面没有未选择
                        selectedWords.add(questionWords.get(position));
                    else {//选择后面是未选择
                        // The template is remembered in blankPlaceholder and replaced by its
                        // single characters, and the tapped piece overwrites the first _ entry;
                        // with last entry a_c and piece b the answer ends in a, b, c.
                        String s = selectedWords.get(selectedWords.size() - 1).toString();
                        blankPlaceholder = s;//更换未选择
                        char[] chars = s.toCharArray();
                        selectedWords.remove(selectedWords.size() - 1);
                        for (char c : chars) {
                            selectedWords.add(String.valueOf(c));
                        }
                        // indexOf cannot return -1 here because the expanded template contained _,
                        // though it finds the first _ in the whole list.
                        int index = selectedWords.indexOf("_");
                        selectedWords.set(index, questionWords.get(position));//用当前的值覆盖

                    }

                } else {
                    // For a repeated tap the piece is counted among the pieces and in the answer,
                    // so with pieces b/o/o/k the o can be taken twice, but a third tap does
                    // nothing.
                    int count1 = 0;//在原来的数据中出现的次数
                    for (int i = 0; i < questionWords.size(); i++) {
                        if (questionWords.get(i).equals(questionWords.get(position)))
                            count1++;
                    }
                    int count2 = 0;//在已选择中出现的次数
                    for (int i = 0; i < selectedWords.size(); i++) {
                        if (selectedWords.get(i).equals(questionWords.get(position)))
                            count2++;
                    }
                    //如果点击的该选项小于原来的选项
                    if (count2 < count1) {
                        //当前点击的不是未选择，而选择后面没有未选择
                        if (selectedWords.size() == 0 || !selectedWords.get(selectedWords.size() - 1).contains("_"))
                            selectedWords.add(questionWords.get(position));
                        else {//选择后面是未选择
                            // Same template expansion as for a first tap.
                            String s = selectedWords.get(selectedWords.size() - 1).toString();
                            blankPlaceholder = s;//更换未选择
                            char[] chars = s.toCharArray();
                            selectedWords.remove(selectedWords.size() - 1);
                            for (char c : chars) {
                                selectedWords.add(String.valueOf(c));
                            }
                            int index = selectedWords.indexOf("_");
                            selectedWords.set(index, questionWords.get(position));//用当前的值覆盖

                        }
                    }

                }
                selectedAdapter.notifyDataChanged();
                questionAdapter.notifyDataChanged();
                return true;
            }
        });

        flMy.setAdapter(selectedAdapter);
        tflQuestion.setAdapter(questionAdapter);
    }

    /**
     * Finds the lowest start index of a run of blankPlaceholder.length() entries that covers
     * position and matches the template character by character, with _ matching any entry; returns
     * -1 when there is none.
     */
    private int findPlaceholderStart(int position) {
        int len = blankPlaceholder.length();
        // Start ranges from position minus length plus one up to position, and the run must end
        // inside the list; for length 3 and position 3 it tries starts 1, 2 and 3.
        for (int start = Math.max(0, position - len + 1); start <= position && start + len <= selectedWords.size(); start++) {
            boolean match = true;
            for (int i = 0; i < len && match; i++) {
                char c = blankPlaceholder.charAt(i);
                // Each entry is compared with a one-character string, so a longer entry can only
                // sit where the template has _.
                match = c == '_' || selectedWords.get(start + i).equals(String.valueOf(c));
            }
            if (match) return start;
        }
        return -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_check, R.id.btn_show, R.id.tv_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                if (answered) {
                    ((TestActivity) getActivity()).showNextFragment();
                } else {
                    // An empty answer is refused with a toast, and the question stays open.
                    if (selectedWords.size() == 0) {
                        ToastUtils.showToast(context, "请选择答案！");
                        return;
                    }
                    btnCheck.setText("继  续");
                    // Removing the flMy listener fixes the answer once it is graded.
                    flMy.setOnTagClickListener(null);
                    if (lastQuestion) {
                        btnCheck.setText("提  交");
                    }
                    // Entries are joined without separators, so c, a, t gives cat.
                    StringBuilder sb = new StringBuilder();
                    for (String string : selectedWords) {
                        sb.append(string);
                    }
                    JsonObject uploadParams = new JsonObject();
                    // Spaces are stripped from the expected answer only, and the joined answer is
                    // compared as it is; result 1 means correct and 2 wrong.
                    if (sb.toString().equals(wordBean.getAnswer().toString().replaceAll(" ", "").trim())) {
                        ivResult.setBackgroundResource(R.mipmap.word_succ_small);
                        showResult(true);
                        uploadParams.addProperty("result", 1);
                    } else {
                        uploadParams.addProperty("result", 2);
                        showResult(false);
                        ivResult.setBackgroundResource(R.mipmap.word_err_small);
                    }
                    uploadParams.addProperty("wordsId", wordBean.getWordId());
                    uploadParams.addProperty("exerciseId", wordBean.getId());
                    uploadParams.addProperty("exerciseType", wordBean.getType());
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            uploadParams.toString());
                    // The upload is asynchronous and only logged, so the shown result does not
                    // depend on it.
                    RetrofitClient.getInstance().createService(LearnService.class).uploadExerciseData(requestBody).enqueue(new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            logResult((String) o);
                        }

                        public void logResult(String o) {
                            LogUtils.logVerbose("上传测试结果", o);
                        }

                        @Override
                        public void onError(String msg) {
                            LogUtils.logVerbose("上传测试结果", msg);
                        }
                    });
                    // Set after grading so the next press of the same button calls
                    // showNextFragment.
                    answered = true;
                }
                break;
            case R.id.btn_show:
                break;
            case R.id.tv_hide:
                break;
        }
    }

    /**
     * 显示答案
     */
    private void showResult(boolean isSuccess) {
        // On a wrong answer the correct word is shown with the success icon beside it; either way
        // the piece area is hidden so no more pieces can be added.
        if (!isSuccess) {
            wordAnswer.setText(wordBean.getAnswer());
            ivOk.setBackgroundResource(R.mipmap.word_succ_small);
        }
        tflQuestion.setVisibility(View.GONE);
    }
}
