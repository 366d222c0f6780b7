/*
 * Builds one quiz question panel from an inflated layout: word mode shows the question word, any
 * other mode shows a description image with smaller option text. showQuestion fills two or three
 * GameView options, slides the left panel right by half the given padding and wires the success
 * and failure callbacks. A tap goes through onClick to checkAnswer, which cancels the pending
 * delayed task, locks the options, slides the left panel back, marks √ or × and loads the
 * resolution into the RecountLayout. recount replays that resolution, reposts the delayed task
 * 5000 ms later and notifies AnswerListener. showQuestion must run before any click, because
 * checkAnswer and recount use the question, handler and task it stores.
 */
package com.syvarix.project.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayBaseFragment;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.widget.gameview.GameView;

import java.util.List;

public class VowelPlayClickBlock1 {
    /**
     * Mode values for the constructor. The constructor treats any value other than TYPE_WORD as
     * options mode, but showQuestion resizes the option boxes only when the mode equals
     * TYPE_OPTIONS exactly.
     */
    public static final int TYPE_WORD = 1;
    public static final int TYPE_OPTIONS = 2;

    @BindView(R.id.word_text)
    TextView mWordText;
    @BindView(R.id.answer_text1)
    GameView mAnswerText1;
    @BindView(R.id.answer_text2)
    GameView mAnswerText2;
    @BindView(R.id.recount_parent)
    RecountLayout mRecountParent;
    @BindView(R.id.answer_image)
    ImageView mAnswerImage;
    @BindView(R.id.recount_image)
    ImageView mRecountImage;
    @BindView(R.id.right_parent)
    RelativeLayout mRightParent;
    @BindView(R.id.left_parent)
    RelativeLayout mLeftParent;
    @BindView(R.id.des_image)
    ImageView desImage;
    @BindView(R.id.answer_text3)
    GameView mAnswerText3;
    private View rootView;
    private Context context;
    private QuestionBean question;
    private AnswerListener answerListener;
    @BindView(R.id.answer_result)
    TextView answerResult;
    @BindView(R.id.answer_text1_parent)
    RelativeLayout answerTextParent1;
    @BindView(R.id.answer_result2)
    TextView answerResult2;
    @BindView(R.id.answer_text_parent2)
    RelativeLayout answerTextParent2;
    @BindView(R.id.answer_result3)
    TextView answerResult3;
    @BindView(R.id.answer_text_parent3)
    RelativeLayout answerTextParent3;
    /**
     * Half of showQuestion's maxPaddingLeft, by integer division, so 101 gives 50. The left panel
     * slides from translationX 0 to this value when a question is shown, and back to 0 once an
     * option is tapped.
     */
    private int halfOffset;
    /**
     * Both are supplied by showQuestion. checkAnswer removes delayedTask from this handler, and
     * recount's end callback posts it again.
     */
    private Handler handler;
    private VowelPlayBaseFragment.PlayLoop delayedTask;
    private VowelPlayBaseFragment fragment;
    private MediaPlayer mediaPlayer;
    private int mode;
    private ClickListener clickListener;

    public VowelPlayClickBlock1(Context context, MediaPlayer mediaPlayer, VowelPlayBaseFragment fragment, int mode) {
        rootView = LayoutInflater.from(context).inflate(R.layout.block_vowel_play_click1, null);
        // Fills every @BindView field and routes the four clickable ids to onClick, so it must run
        // before any field below is touched.
        ButterKnife.bind(this, rootView);
        this.mediaPlayer = mediaPlayer;
        this.context = context;
        this.fragment = fragment;
        this.mode = mode;
        if (this.mode == TYPE_WORD) {//如果是单词模式
            mWordText.setVisibility(View.VISIBLE);
        } else {
            mWordText.setVisibility(View.INVISIBLE);
            desImage.setVisibility(View.VISIBLE);//显示描述图片
            mAnswerImage.setVisibility(View.INVISIBLE);
            // getDimension already returns pixels, so the px unit keeps the size from being scaled
            // a second time.
            mAnswerText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_14));
            mAnswerText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_14));
        }
    }


    /**
     * Hides the replay image each time the view is fetched. It reappears only through
     * showRecountImage or the end of a recount.
     */
    public View getView() {
        mRecountImage.setVisibility(View.INVISIBLE);
        return rootView;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    /**
     * Stores the question and the shared handler and task, then resets the result marks and the
     * right panel so nothing of the answer shows until an option is tapped.
     */
    public void showQuestion(QuestionBean question, VowelPlayBaseFragment.PlayLoop delayedTask, Handler delayedHandler, int maxPaddingLeft) {
        this.question = question;
        this.delayedTask = delayedTask;
        this.handler = delayedHandler;

        mRightParent.setVisibility(View.INVISIBLE);
        answerResult.setVisibility(View.INVISIBLE);
        answerResult2.setVisibility(View.INVISIBLE);
        answerResult3.setVisibility(View.INVISIBLE);
        halfOffset = maxPaddingLeft / 2;
        // Slides from 0 to halfOffset over 100 ms. checkAnswer later runs the reverse slide.
        Animator moveLeftAnimator = createTranslateAnimator(mLeftParent, 0, halfOffset);//平移左侧布局
        moveLeftAnimator.setDuration(100);
        moveLeftAnimator.start();

        //显示问题
        mAnswerText1.setClickable(true);
        mAnswerText2.setClickable(true);
        mAnswerText3.setClickable(true);

        // The word is set before the options are checked, so it still shows when the options are
        // missing.
        mWordText.setText(this.question.question_text);
        List<String> options = this.question.options;
        // With null, empty or single-element options the method returns before any option text,
        // answer or listener is set, and the description image is not loaded.
        if (options == null || options.size() == 0) {
            return;
        }
        int optionsSize = options.size();
        if (optionsSize < 2) {
            return;
        }

        // 设置选项的宽度
        if (mode == TYPE_OPTIONS) {
            // Two options hide the third view and enlarge both boxes to dp_110 × dp_53 with a 5 dp
            // top margin.
            if (optionsSize == 2) {
                mAnswerText3.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) answerTextParent1.getLayoutParams();
                layoutParams1.width = (int) context.getResources().getDimension(R.dimen.dp_110);
                layoutParams1.height = (int) context.getResources().getDimension(R.dimen.dp_53);
                layoutParams1.topMargin = DisplayUtils.dpToPx(5.0F);
                answerTextParent1.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) answerTextParent2.getLayoutParams();
                layoutParams2.width = (int) context.getResources().getDimension(R.dimen.dp_110);
                layoutParams2.height = (int) context.getResources().getDimension(R.dimen.dp_53);
                layoutParams2.topMargin = DisplayUtils.dpToPx(5.0F);
                answerTextParent2.setLayoutParams(layoutParams2);
                rootView.requestLayout();
            } else if (optionsSize == 3) {
                // Three options shrink all boxes to dp_84 × dp_42. Only the first two get a 16 dp
                // top margin; the third keeps its layout margin.
                mAnswerText3.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) answerTextParent1.getLayoutParams();
                layoutParams1.width = (int) context.getResources().getDimension(R.dimen.dp_84);
                layoutParams1.height = (int) context.getResources().getDimension(R.dimen.dp_42);
                layoutParams1.topMargin = DisplayUtils.dpToPx(16.0F);
                mAnswerText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_14));
                answerTextParent1.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) answerTextParent2.getLayoutParams();
                layoutParams2.width = (int) context.getResources().getDimension(R.dimen.dp_84);
                layoutParams2.height = (int) context.getResources().getDimension(R.dimen.dp_42);
                layoutParams2.topMargin = DisplayUtils.dpToPx(16.0F);
                answerTextParent2.setLayoutParams(layoutParams2);
                mAnswerText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_14));
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) answerTextParent3.getLayoutParams();
                layoutParams3.width = (int) context.getResources().getDimension(R.dimen.dp_84);
                layoutParams3.height = (int) context.getResources().getDimension(R.dimen.dp_42);
                answerTextParent3.setLayoutParams(layoutParams3);
                mAnswerText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_14));
                rootView.requestLayout();
                // The third option gets its text, answer, listeners and player only here, so only
                // options mode with exactly three options fills it. It never gets the game-click
                // listener.
                mAnswerText3.setText(this.question.options.get(2).trim());
                mAnswerText3.setAnswer(this.question.options.get(2).trim());
                mAnswerText3.setOnFailedAnimatorEnd(failedListener);
                mAnswerText3.setOnSuccessListener(successListener);
                mAnswerText3.setMediaPlayer(mediaPlayer);
            }
        }
        // Only indexes 0 and 1 are used below, and any option past index 2 is ignored. trim()
        // drops surrounding whitespace, so " ai " becomes "ai" for both the display text and the
        // answer.
        mAnswerText1.setText(this.question.options.get(0).trim());
        mAnswerText2.setText(this.question.options.get(1).trim());
        mAnswerText2.setAnswer(this.question.options.get(1).trim());
        mAnswerText1.setAnswer(this.question.options.get(0).trim());
        mAnswerText1.setOnFailedAnimatorEnd(failedListener);
        mAnswerText2.setOnFailedAnimatorEnd(failedListener);
        mAnswerText1.setOnSuccessListener(successListener);
        mAnswerText2.setOnSuccessListener(successListener);
        mAnswerText1.setGameClick(gameClickListener);
        mAnswerText2.setGameClick(gameClickListener);
        mAnswerText2.setMediaPlayer(mediaPlayer);
        mAnswerText1.setMediaPlayer(mediaPlayer);
        // desImage is visible only when the constructor took the non-word branch, so only options
        // mode loads the question image here.
        if(desImage.getVisibility()==View.VISIBLE){//描述图片可见时加载图片
            ImageLoader.display(question.img,desImage);
        }
    }

    /**
     * Forwards a game click to ClickListener and shows a toast, but only when a listener has been
     * set.
     */
    GameView.GameClickListener gameClickListener = new GameView.GameClickListener() {
        @Override
        public void onGameClick(View view) {
            if (clickListener != null) {
                clickListener.onBlockClick();
                ToastUtils.show(context, "点击了！");
            }
        }
    };

    /**
     * Registered as the failed-animation-end callback, so a wrong answer is reported as false only
     * after GameView finishes that animation.
     */
    GameView.FailedListener failedListener = new GameView.FailedListener() {
        @Override
        public void onFailed(View view) {
            if (answerListener != null) {
                answerListener.onAnswerResult(false);
            }
        }
    };
    /**
     * Plays the 2000 ms pulse on the tapped view and reports true only when the pulse ends. The
     * listener is attached after start(), which still works because the end event arrives later.
     */
    GameView.SuccessListener successListener = new GameView.SuccessListener() {
        @Override
        public void onSuccess(View view) {
            AnimatorSet successBounceAnimator = createPulseAnimator(view);
            successBounceAnimator.start();
            successBounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (answerListener != null) {
                        answerListener.onAnswerResult(true);
                    }
                }
            });
        }
    };

    @OnClick({R.id.answer_text1, R.id.answer_text2, R.id.recount_image, R.id.answer_text3})
    public void onClick(View view) {
        // Options 1 and 2 call onTap before checking the answer. Option 3 goes straight to
        // checkAnswer without it.
        if (view.getId() == R.id.answer_text1) {//点击的是第一个选项
            ((GameView) view).onTap();//先触发点击事件
            checkAnswer(view, answerResult);//检查答案
        } else if (view.getId() == R.id.answer_text2) {//点击的是第二个选项
            ((GameView) view).onTap();
            checkAnswer(view, answerResult2);
        } else if (view.getId() == R.id.recount_image) {
            recount();
        } else if (view.getId() == R.id.answer_text3) {//点击的是第三个选项
            checkAnswer(view, answerResult3);
        }
    }

    /**
     * Plays the word's sound through the fragment and cancels any queued run of delayedTask. The
     * result view passed in is the one paired with the tapped option.
     */
    private void checkAnswer(final View view, TextView resultView) {
        fragment.playUrl(this.question.word_sound);//播放单词的音频
        handler.removeCallbacks(delayedTask);
        // Locks the options so a second tap cannot start another check. The third option is locked
        // only when it is showing.
        mAnswerText1.setClickable(false);
        mAnswerText2.setClickable(false);
        if (mAnswerText3.getVisibility() == View.VISIBLE) {
            mAnswerText3.setClickable(false);
        }

        // 显示单词上的√×, 显示解析模块
        AnimatorSet scaleInAnimator = createScaleInAnimator(mRightParent);
        scaleInAnimator.setDuration(1500);
        Animator moveRightAnimator = createTranslateAnimator(mLeftParent, halfOffset, 0);
        moveRightAnimator.setDuration(600);
        scaleInAnimator.start();
        moveRightAnimator.start();
        // The result is decided only when the 600 ms slide ends. Then the tapped option's mark is
        // set and the resolution is loaded.
        moveRightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GameView compares its own answer with question.answer. Its return value picks √
                // or ×, and only the tapped option's result view is shown.
                boolean getResult = ((GameView) view).checkAnswer(question.answer);//获取答题结果
                resultView.setVisibility(View.VISIBLE);
                if (getResult) {
                    resultView.setText("√");
                } else {
                    resultView.setText("×");
                }
                showResolve();
            }
        });
    }

    private void showResolve() {
        mRightParent.setVisibility(View.VISIBLE);
        // mAnswerImage stays visible only in word mode, so only that mode loads the question image
        // into the right panel.
        if (mAnswerImage.getVisibility() == View.VISIBLE) {
            ImageLoader.display(this.question.img, mAnswerImage);
        }
        // Old content is cleared first, so a null or empty resolve leaves the recount area blank
        // instead of showing the previous question's content.
        mRecountParent.removeAllViews();

        // 内容
        List<List<String>> resolve = question.resolve;
        if (resolve == null || resolve.size() == 0) {
            return;
        }
        mRecountParent.setContent(resolve, fragment, this.question.resolveurl, question.word_sound);
    }

    /**
     * Restarts the resolution playback from the beginning, then registers the callback that runs
     * when it ends.
     */
    public void recount() {
        mRecountParent.reset();
        mRecountParent.startRecount();
        mRecountParent.setOnRecountEndListener(new RecountLayout.OnRecountEndListener() {
            @Override
            public void onRecountEnd() {
                mRecountImage.setVisibility(View.VISIBLE);

                // Removing before posting keeps a single queued copy of the task, which runs 5000
                // ms after the recount ends.
                handler.removeCallbacks(delayedTask);//移除已排队的任务
                handler.postDelayed(delayedTask, 5000L);//让下一个任务推迟，阻塞一会

                if (answerListener != null) {
                    answerListener.onRecountEnd();//回调接口
                }
            }
        });
    }

    public void showRecountImage() {
        mRecountImage.setVisibility(View.VISIBLE);
    }

    /**
     * Has no duration; each caller sets its own, 100 ms on show and 600 ms on answer. The int
     * endpoints are passed as floats for translationX.
     */
    private Animator createTranslateAnimator(View target, int from, int to) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(target, "translationX", from, to);
        return translateAnimator;
    }

    /**
     * Scales both axes from 0 to 1 together. The duration is left to the caller, which uses 1500
     * ms.
     */
    private AnimatorSet createScaleInAnimator(View target) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 0.0F, 1F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", 0.0F, 1F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        return animatorSet;
    }

    /**
     * Four evenly spaced keyframes over 2000 ms, about 667 ms each: shrink to 0.8, return to 1,
     * then hold at 1. The view therefore sits still for the last third before the end callback
     * fires.
     */
    private AnimatorSet createPulseAnimator(View target) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.8F, 1.0F, 1.0F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.8F, 1.0F, 1.0F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(2000);
        return animatorSet;
    }

    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }


    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public interface ClickListener {
        void onBlockClick();
    }


    /**
     * onAnswerResult receives false from the failure callback and true after the success pulse.
     * onRecountEnd fires when a recount finishes, after the delayed task has been reposted.
     */
    public interface AnswerListener {
        void onAnswerResult(boolean result);

        void onRecountEnd();
    }
}
