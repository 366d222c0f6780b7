/*
 * Shows a picture-and-translation multiple-choice word question. loadData reads a TestWordBean
 * from the fragment arguments, loads the picture from a local book folder or from the bean's image
 * URL, and splits the exercise string on "/" into shuffled options shown in a single-select
 * TagFlowLayout. Tapping a tag stores its position in selectedIndex. The first check press locks
 * the tags, has the adapter show the result and posts a JSON result to the exercise upload
 * service; the next press asks TestActivity for the next fragment. lastQuestion is set through a
 * finish listener registered on TestActivity in onCreateView and only changes the button label.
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
import com.syvarix.project.a3ewordandroid.widge.flowlayout.ChoiceTagAdapter;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;
import com.syvarix.project.a3ewordandroid.word.learn.activity.TestActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 看图选词Fragment
 */

public class LookPictureWordChoice extends BaseWordFragment {
    @BindView(R.id.tv_tranlation)
    TextView tvTranlation;
    @BindView(R.id.tfl_question)
    TagFlowLayout tflQuestion;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.btn_show)
    Button btnShow;
    @BindView(R.id.ll_show_answer)
    LinearLayout llShowAnswer;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_hide)
    TextView tvHide;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    Unbinder unbinder;
    /**
     * -1 means nothing chosen; the check button refuses to grade until a tag click stores a
     * position in the shuffled options list.
     */
    private int selectedIndex = -1;
    private List<String> options;
    /**
     * False until the first accepted check press; from then on the same button advances instead of
     * grading again.
     */
    private boolean answered;
    private ChoiceTagAdapter adapter;
    private TestWordBean wordBean;
    private String bookDir;
    public static final int CHOICE_MODE = 2;
    /**
     * Set only by the TestActivity finish listener; it switches the label shown after grading to a
     * submit label and changes nothing else here.
     */
    private boolean lastQuestion = false;

    public static Fragment newInstance(TestWordBean testWordBean) {
        Bundle args = new Bundle();
        // loadData reads the bean back under this same key, so the two must change together.
        args.putSerializable("exercisesBean", testWordBean);
        Fragment fragment = new LookPictureWordChoice();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_words_choice, null);
        // Binding fills the annotated view fields used by loadData and the click handler; the
        // returned Unbinder is released in onDestroyView.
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
        // For book id 12 and course code A the directory is EXTERNAL_DOWNLOAD_DIR followed by
        // 12_A_W.
        bookDir = AppConstants.EXTERNAL_DOWNLOAD_DIR + wordBean.getBookId() + "_" + wordBean.getBookCourseCode() + "_W";
        // Appends order id and unit id with a trailing separator, so the local picture path is
        // this folder plus the word text and .jpg.
        String imageDir = bookDir + File.separator +
                wordBean.getOrderId() + File.separator + wordBean.getUnitId() + File.separator;
        // An empty image URL selects the local file; any other value is loaded from the URL
        // instead.
        if (wordBean.getImageUrl().equals(""))
            ImageLoader.loadFileImageDefault(imageDir, wordBean.getWordsContent() + ".jpg", ivIcon);
        else {
            LogUtils.logVerbose("OSS", "去oss");
            ImageLoader.loadImage(wordBean.getImageUrl(), ivIcon);
        }
        // Arrays.asList gives a fixed-size list, but shuffle only swaps elements, so it works; for
        // exercise cat/dog/pig the three options appear in random order, and both selectedIndex
        // and the answer check index this shuffled list.
        options = Arrays.asList(wordBean.getExercise().split("/"));
        Collections.shuffle(options);
        initTagViews();
    }

    private void initTagViews() {
        // Concatenating with an empty string shows a null translation as the text null instead of
        // failing.
        tvTranlation.setText("" + wordBean.getTranslate());
        tflQuestion.setMaxSelectCount(1);
        adapter = new ChoiceTagAdapter(context, options, CHOICE_MODE);
        tflQuestion.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedIndex = position;
                return true;
            }
        });
        tflQuestion.setAdapter(adapter);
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
                    if (selectedIndex == -1) {
                        ToastUtils.showToast(context, "请先选择答案！");
                        return;
                    }
                    // Dropping the tag listener freezes selectedIndex, so the graded choice cannot
                    // change after the result is shown.
                    tflQuestion.setOnTagClickListener(null);
                    btnCheck.setText("继  续");
                    // The last question shows a submit label instead of continue.
                    if (lastQuestion) {
                        btnCheck.setText("提  交");
                    }
                    answered = true;
                    adapter.showResult(answered, selectedIndex, wordBean.getAnswer());
                    JsonObject uploadParams = new JsonObject();
                    // Spaces are removed on both sides before comparing, so option ice cream
                    // matches answer icecream; result 1 marks correct and 2 wrong.
                    if (options.get(selectedIndex).replace(" ", "").equals(wordBean.getAnswer().replace(" ", "")))
                        uploadParams.addProperty("result", 1);
                    else
                        uploadParams.addProperty("result", 2);
                    uploadParams.addProperty("wordsId", wordBean.getWordId());
                    uploadParams.addProperty("exerciseId", wordBean.getId());
                    uploadParams.addProperty("exerciseType", wordBean.getType());
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            uploadParams.toString());
                    // The upload runs asynchronously and its outcome is only logged; the screen
                    // has already switched to the answered state whether or not it succeeds.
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
                }
                break;
            case R.id.btn_show:
                break;
            case R.id.tv_hide:
                break;
        }
    }

    private void showAnswer() {
        llShowAnswer.setVisibility(View.VISIBLE);
        tvAnswer.setText(wordBean.getAnswer());
    }
}
