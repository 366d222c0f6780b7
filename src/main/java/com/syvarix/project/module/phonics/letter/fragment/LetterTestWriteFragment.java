/*
 * Runs a timed listen-and-type letter quiz for one unit. It fetches the question list from the
 * server, adds one top progress block per question, shuffles the list, then shows each question's
 * image and streams its sound. When a sound finishes, TimeCountRunnable counts down on the shared
 * handler. Pressing the confirm key or running out of time calls checkAnswer, which compares the
 * typed text with the bean's lab, marks the block, reports the score to LetterTestActivity and
 * moves on through nextQuestion once the result icon's bounce ends. After the last question the
 * totals go to submitAnswer, either after a one-second delay or on the next resume if the fragment
 * was paused.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.letter.activity.LetterTestActivity;
import com.syvarix.project.module.phonics.letter.bean.LetterTestBean;
import com.syvarix.project.module.phonics.letter.model.LetterService;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.SoftKeyboard;
import com.syvarix.project.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class LetterTestWriteFragment extends BaseFragment {

    @BindView(R.id.top_parent)
    LinearLayout       mTopParent;
    @BindView(R.id.show_image)
    ImageView          showImage;
    @BindView(R.id.text_des)
    TextView           textDes;
    @BindView(R.id.result)
    TextView           mResult;
    @BindView(R.id.result_icon)
    ImageView          mResultIcon;
    @BindView(R.id.keyboard_parent)
    LinearLayout       keyboardParent;
    @BindView(R.id.time_count)
    TextView           mShowTime;
    Unbinder unbinder;
    @BindView(R.id.right_letter)
    TextView           mRightLetter;
    /**
     * The first onResume arrives while the request is still running, so it is skipped; later
     * resumes continue whatever stage the quiz has reached.
     */
    private boolean firstResume    = true;
    private View rootView;
    private Handler            handler;
    private TimeCountRunnable  timeRunnable;
    private boolean timerActive     = true; // 时钟状态，倒数计时是否需要执行
    private boolean inputEnabled    = true; // 输入状态，是否可以输入
    private int     questionCount;          // 问题总数
    private int     currentIndex    = 0;    // 当前问题的索引，从0开始
    /**
     * Reset to 5 each time a question's sound completes. The countdown shows 5 down to 0 one
     * second apart, and the tick that finds -1 calls checkAnswer, so a time-out comes about six
     * seconds after the sound ends.
     */
    private int     secondsLeft     = 5;
    private int     correctCount;           // 正确的个数
    private boolean capsLocked      = false;


    private MediaPlayer mediaPlayer;
    private AnimatorSet bounceAnimator;

    private List<LetterTestBean> beans;
    private LetterTestBean       currentBean; // 当前要回答的问题

    /**
     * Fixed query values sent with the unit number to getTestContent.
     */
    private final String bookType = "1";
    private final String stageType = "1";

    private boolean testFinished;       // 测试完成标志
    private RetrofitClient retrofitClient;  // 网络请求工具
    private int unit;
    private LoadingDialog loadingDialog; // 加载dialog

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_letter_test_write, null);
        unbinder = ButterKnife.bind(this, rootView);
        handler = new Handler();
        timeRunnable = new TimeCountRunnable();
        mediaPlayer = new MediaPlayer();

        // getArguments() must be non-null here, or this read throws.
        unit = getArguments().getInt("unit");
        retrofitClient = RetrofitClient.getInstance();
        // The request is asynchronous; if its data arrives while the fragment is not resumed,
        // onResume sets up the first question instead.
        loadTestContent();

        // 初始化小键盘
        new SoftKeyboard(getContext(), new KeyClickListener(), keyboardParent);

        return rootView;
    }
    //请求数据
    private void loadTestContent() {
        // One dialog is created lazily and reused for every request.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        retrofitClient.createService(LetterService.class).getTestContent(bookType,String.valueOf(unit),stageType)
                .enqueue(new HttpCallback<List<LetterTestBean>>() {
                    @Override
                    public void onSuccess(List<LetterTestBean> data) {
                        // Stored even when the fragment is not resumed, so onResume can find beans
                        // non-null with currentBean still null and set up the quiz there.
                        beans = data;
                        questionCount = beans.size();
                        // Only when alive and resumed is the dialog closed and the first question
                        // set up; otherwise the dialog stays up until onResume.
                        if(isAlive() && isResumed()){
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            setupQuestion();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error only the dialog is closed; beans stays null, so onResume never
                        // calls setupQuestion.
                        if(isAlive() && isResumed()){
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * 准备新问题
     */
    private void setupQuestion() {
        if(!isAlive() && !isResumed())
            return;

        // 添加顶部字母框
        for (int i = 0; i < questionCount; i++) {
            BlockTopView blockTopView = new BlockTopView(getContext(), i);
            blockTopView.getView().setTag(blockTopView);
            mTopParent.addView(blockTopView.getView());
        }

        // 顺序打乱
        Collections.shuffle(beans);

        // With an empty list no sound plays, so the countdown never starts.
        if (beans.isEmpty())
            return;

        currentBean = beans.get(currentIndex);

        // 显示图片
        ImageLoader.display(currentBean.img, showImage);

        // 播放语音
        playRemoteSound(currentBean.sound);
    }

    /**
     * Plays a bundled feedback clip. It shares the single mediaPlayer with playRemoteSound, so
     * reset() also stops any question sound that is still playing.
     */
    private void playAssetSound(final String soundPath) {
        if(currentIndex >= questionCount || currentIndex <= -1)
            return;

        if(!isAlive() || !isResumed())
            return;

        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            mediaPlayer.reset();
            AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd(soundPath);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor
                    .getStartOffset(), assetFileDescriptor.getLength());
            // prepare() is synchronous here, unlike the prepareAsync used for remote sounds.
            mediaPlayer.prepare();
            mediaPlayer.start();

            // Replaces the completion listener set by playRemoteSound with an empty one, so the
            // end of a feedback clip does not restart the countdown.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void checkAnswer() {
        if(currentIndex <= -1 || currentIndex >= questionCount )
            return;

        if(!isAlive() || !isResumed())
            return;

        //停止计时
        timerActive = false;
        // Clearing timerActive stops the runnable from rescheduling itself, and removeCallbacks
        // drops a tick that is already queued.
        handler.removeCallbacks(timeRunnable);
        if(null == mResult){
            return;
        }
        String selection = mResult.getText().toString();
        // The comparison ignores case, so lab "b" matches a typed "B"; a trailing space added with
        // the space key makes the answer wrong.
        if(currentBean.lab.equalsIgnoreCase(selection)){//回答正确
            ((BlockTopView)mTopParent.getChildAt(currentIndex).getTag()).showResult(true);
            correctCount++;
            ((LetterTestActivity)getActivity()).recordScore(questionCount * 2,correctCount);
            playAssetSound("musics/right.mp3");
            mResultIcon.setImageResource(R.drawable.right_icon);
        }else{
            ((BlockTopView)mTopParent.getChildAt(currentIndex).getTag()).showResult(false);
            playAssetSound("musics/wrong.mp3");
            mResultIcon.setImageResource(R.drawable.cry_icon);
            // On a wrong answer the expected letter is shown until the next question clears it.
            mRightLetter.setText(currentBean.lab);
            mRightLetter.setVisibility(View.VISIBLE);
        }
        mResultIcon.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = createBounceAnimator(mResultIcon);
        animatorSet.start();
        // The listener is added after start() but still fires when the 1000 ms bounce ends, so the
        // next question follows the answer by about one second.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                nextQuestion();
            }
        });
    }

    /**
     * 获取下一题
     */
    private void nextQuestion() {
        if(!isAlive() && !isResumed())
            return;

        // Incremented before the bound check, so after the last question currentIndex equals
        // questionCount and the guards in checkAnswer and playAssetSound return early.
        currentIndex++;

        if (currentIndex < questionCount) {
            currentBean = beans.get(currentIndex);
            ImageLoader.display(currentBean.img, showImage);

            // The image changes at once; after 1000 ms the typed text, correct-letter label and
            // icon are cleared and the sound plays, and its completion restarts the countdown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isAlive()){
                        mResult.setText("");
                        mRightLetter.setVisibility(View.INVISIBLE);
                        mResultIcon.setVisibility(View.INVISIBLE);
                        playRemoteSound(currentBean.sound);
                        ImageLoader.display(currentBean.img, showImage);
                    }
                }
            }, 1000);
        } else {
            // Set before the delay, so if the fragment is paused before the runnable runs,
            // onResume submits instead.
            testFinished = true;
            // 测试完成，提交结果
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isResumed())
                        finishTest();
                }
            }, 1000);
        }
    }

    /**
     * getActivity() must be a LetterTestActivity, or the cast throws ClassCastException.
     */
    private void finishTest() {
        ((LetterTestActivity)getActivity()).submitAnswer(questionCount,correctCount);
    }

    private void playRemoteSound(String path) {

        if(!isAlive() || !isResumed())
            return;

        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once; playback begins in the prepared listener, and the
            // completion listener starts the countdown.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only the confirm key reads this flag; letter keys still append text while
                    // the sound plays.
                    inputEnabled = false;  // 音频开始播放，不允许输入
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each completion restarts the countdown from 5 and posts the first tick
                    // immediately.
                    secondsLeft = 5;
                    timerActive = true;
                    handler.post(timeRunnable);
                    inputEnabled = true; // 音频结束，允许输入
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads each SoftKeyboard key by its label. The space key appends a space, 确定 submits, ←
     * deletes, and " ↑ " capitalises the next letter; any other label is appended as typed.
     */
    public class KeyClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            TextView textView = (TextView) v;
            // The label is matched as written, including the two spaces.
            if (textView.getText().toString().equalsIgnoreCase("Space  Bar")) {
                mResult.setText(mResult.getText().toString() + " ");
            } else if (textView.getText().toString().equalsIgnoreCase("确定")) {
                if(inputEnabled) {
                    // 输入框可用状态下，才允许调用下一题。
                    inputEnabled = false;
                    timerActive = false;   // 停止完成输入，停止倒计时
                    checkAnswer();       // 检查结果
                }
            } else if (textView.getText().toString().equalsIgnoreCase("←")) {
                String oldText = mResult.getText().toString();

                // Backspace on empty text does nothing.
                if(oldText.length() > 0) {
                    mResult.setText(mResult.getText().toString().substring(0, oldText.length() - 1));
                }
            } else if (textView.getText().toString().equals(" ↑ ")) {
                // Arms capitals for one key only; pressing it twice does not turn it off.
                capsLocked = true;
            } else {

                // Cancelling fires onAnimationEnd on the old listener, which resets the previous
                // key's scale to 1 before the new bounce starts.
                if (bounceAnimator != null && bounceAnimator.isRunning()) {
                    bounceAnimator.cancel();
                }

                if (capsLocked) {
                    // For example, after ↑ a press of "a" appends "A", and the next letter is
                    // lower case again.
                    mResult.setText(mResult.getText().toString() + textView.getText().toString().toUpperCase());
                    capsLocked = false;
                } else {
                    mResult.setText(mResult.getText().toString() + textView.getText().toString());
                }
            }

            // Every key bounces, including confirm; the end listener restores scale 1 if the
            // bounce is cancelled partway.
            bounceAnimator = createBounceAnimator(v);
            bounceAnimator.start();

            bounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setScaleX(1);
                    v.setScaleY(1);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(mediaPlayer != null){
            // Both sound methods create a new player when this is null.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            // 第一次resume时跳过，题目在数据加载完成后开始
            firstResume = false;
        } else if(testFinished){
            finishTest();
        } else if (currentBean == null) {
            // 数据已返回但题目尚未准备，则在此准备
            if (beans != null) {
                // loadingDialog is non-null here because loadTestContent created it before beans
                // could be set.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                setupQuestion();
            }
        } else {
            // Resuming mid-question replays the current sound, and its completion restarts the
            // countdown from 5.
            playRemoteSound(currentBean.sound);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //fragment暂停，停止倒计时任务
        handler.removeCallbacks(timeRunnable);
    }

    /**
     * One tick per second on the main handler; it reschedules itself only while timerActive is
     * true.
     */
    public class TimeCountRunnable implements Runnable {

        @Override
        public void run() {
            if(!isAlive() && !isResumed())
                return;

            // Stops without rescheduling when the fragment is not resumed.
            if(!isResumed()){
                handler.removeCallbacks(this);
                return ;
            }
            if (secondsLeft >= 0) {
                if (timerActive) {
                    // 手动控制是否需要下一次更新。音频播放完，就开始倒计时
                    handler.postDelayed(timeRunnable, 1000);
                }
                if(isAlive() && isResumed()){
                    // Shows the value, then decrements, so the screen reads 5, 4 … 0.
                    mShowTime.setText(String.valueOf(secondsLeft--));
                }
            } else {
                // 时间耗尽，检查答案
                if(isAlive() && isResumed()){
                    // A time-out checks whatever has been typed so far, including empty text.
                    inputEnabled = false;
                    checkAnswer();
                }
            }
        }
    }

    /**
     * 创建字母弹跳动画
     *
     * @param v 弹跳的控件
     * @return 返回弹跳的动画
     */
    private AnimatorSet createBounceAnimator(View v) {
        // Both axes shrink to 0.7 and return to 1 together.
        ObjectAnimator bounceX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.7f, 1.0f);
        ObjectAnimator bounceY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.7f, 1.0f);
        bounceX.setRepeatMode(ObjectAnimator.REVERSE);
        bounceY.setRepeatMode(ObjectAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(bounceX, bounceY);
        // The set's duration overrides each child's, so the whole bounce takes 1000 ms.
        animatorSet.setDuration(1000);
        return animatorSet;
    }
}
