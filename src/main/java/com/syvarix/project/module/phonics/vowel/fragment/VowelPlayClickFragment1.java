/*
 * Vowel click game. It shows one numbered tab per question in mTopParent and one
 * VowelPlayClickBlock1 at a time in mMainParent, and the base loop replays the current question's
 * sound every 6 s. Tab taps and horizontal swipes, which reach this fragment through the
 * activity's touch listener, switch questions. A question with no cached block gets a new block
 * through pendingIndex and showCurrentBlock; a cached block is added back instead. A click in a
 * block locks switching and caches that block. Its answer updates coins and the tab, then recount
 * runs. When the recount ends, switching unlocks, and once answeredCount reaches questionCount the
 * result popup opens after 2 s.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity1;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.VowelPlayClickBlock1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 元音点击题，支持左右滑动切换题目 */
public class VowelPlayClickFragment1 extends VowelPlayBaseFragment {

    @BindView(R.id.top_parent)
    LinearLayout mTopParent;
    @BindView(R.id.main_parent)
    LinearLayout mMainParent;

    private VowelPlayClickActivity1     activity;
    /**
     * Read from the "type" argument and passed to every block this fragment creates.
     */
    private int     type;      // 题块的类型
    private int     questionCount;    // 一共有多少道题
    private int     correctCount;   // 答对的题数
    /**
     * The index that showCurrentBlock reads. Callers set it first, and it is copied into
     * currentIndex once the block is shown; it starts at 0, so the first block shown is question
     * 0.
     */
    private int     pendingIndex;
    /**
     * Incremented once per onAnswered call and compared with questionCount in onRecountEnd to
     * decide when to open the result popup.
     */
    private int     answeredCount;
    /**
     * Off from a block click until that block's recount ends; swipeListener checks it, and
     * setTabsClickable locks the tabs over the same span.
     */
    private boolean swipeEnabled = true;
    private boolean blockFailed  = false;

    private VowelPlayClickBlock1                       currentBlock;
    private List<QuestionBean>                         questions   ;
    private QuestionBean                               currentQuestion;
    /**
     * buildTabs puts one key per question index, each mapped to null, so size() equals
     * questionCount. A non-null value is a locked block to reuse when the user returns to that
     * question.
     */
    private Map<Integer, VowelPlayClickBlock1> blockCache;

    /**
     * 题块锁定后禁止切换，并缓存当前题块
     */
    private VowelPlayClickBlock1.ClickListener doneListener = new VowelPlayClickBlock1.ClickListener() {
        @Override
        public void onBlockClick() {
            // Locks tabs and swipes so the user stays on this block until onRecountEnd. The block
            // is cached under pendingIndex, which equals currentIndex for a block built by
            // showCurrentBlock.
            setTabsClickable(false);
            swipeEnabled = false;
            blockFailed = true;
            blockCache.put(pendingIndex, currentBlock);
        }
    };

    /**
     * Receives the block's answer result first, then the end of its recount.
     */
    private VowelPlayClickBlock1.AnswerListener answerListener = new VowelPlayClickBlock1.AnswerListener() {
        @Override
        public void onAnswerResult(boolean correct) {
            // Ignored once isAlive() is false.
            if (!isAlive()) return;
            onAnswered(correct);
        }

        @Override
        public void onRecountEnd() {
            if (!isAlive()) return;
            setTabsClickable(true);
            swipeEnabled = true;
            blockFailed = false;
            // Example: with 5 questions, the fifth answer makes answeredCount 5, and the popup
            // opens 2 s after that block's recount ends.
            if (answeredCount == questionCount) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive()) {
                            // Stops the tick loop so the question sound no longer repeats behind
                            // the popup.
                            handler.removeCallbacks(loopTask);
                            activity.showResultPopup();
                        }
                    }
                }, 2000L);
            }
        }
    };

    /**
     * tab的点击事件
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // buildTabs stores each tab's BlockTopView as the tag of its view.
            BlockTopView tag = (BlockTopView) v.getTag();
            int newIndex = tag.getIndex();
            // Tapping the tab that is already selected does nothing.
            if (newIndex == currentIndex) return;

            ((BlockTopView) mTopParent.getChildAt(currentIndex).getTag()).resetBackground();
            tag.highlightBackground();

            // A null entry means no block has been locked for that question, so a new block is
            // built; otherwise the cached block's view is added back.
            VowelPlayClickBlock1 cachedBlock = blockCache.get(newIndex);
            // The loop is removed before either branch posts it again, so only one loop is queued.
            handler.removeCallbacks(loopTask);
            if (cachedBlock == null) {
                pendingIndex = newIndex;
                showCurrentBlock();
            } else {
                // showCurrentBlock is skipped on this branch, so currentIndex is set here.
                currentIndex = newIndex;
                mMainParent.removeAllViews();
                mMainParent.addView(cachedBlock.getView());
                cachedBlock.showRecountImage();
                currentQuestion = cachedBlock.getQuestion();
                handler.post(loopTask);
            }
        }
    };

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with a null root, so the layout's root params are not applied here.
        return inflater.inflate(R.layout.fragment_vowel_play_click1, null);
    }

    @Override
    protected void setup() {
        //滑动切换用到的代码 start
        ((VowelPlayClickActivity1)getActivity()).addTouchListener(swipeListener);

        // Unlike the base class, this line assumes the arguments are not null.
        type = getArguments().getInt("type");
        blockCache = new HashMap<>();
        activity = (VowelPlayClickActivity1) getActivity();
        // The question sound repeats every 6000 ms.
        delayMillis = 6000;

        buildTabs();
    }

    /**
     * 创建顶部的题号标签
     */
    private void buildTabs() {
        // content must not be null here, because size() is called on it. questions and content
        // refer to the same list.
        questions = content;
        questionCount = questions.size();
        // The base coin count is the number of questions; for example, 5 questions gives
        // setBaseCoins(5).
        activity.setBaseCoins(questionCount);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds 2 dp of space on each side of every tab.
        params.leftMargin = DisplayUtils.dpToPx(2F);
        params.rightMargin = DisplayUtils.dpToPx(2F);
        for (int i = 0; i < questionCount; i++) {
            // Tab labels start at 1, while indices start at 0.
            BlockTopView topView = new BlockTopView(getContext(), i + 1);
            topView.getView().setTag(topView);
            topView.getView().setOnClickListener(tabClickListener);
            mTopParent.addView(topView.getView(), params);
            // Filling every index with null makes blockCache.size() equal questionCount, which
            // showNextBlock uses as its upper bound.
            blockCache.put(i, null);
            if (i == 0) {
                // The first tab is highlighted to match pendingIndex 0, which the first resume
                // shows.
                topView.highlightBackground();
            }
        }
    }


    /** 展示当前题目 */
    @Override
    protected void showCurrentBlock() {
        if (!isAlive()) return;
        // Nothing is shown when there are no questions.
        if (questions == null || questions.size() == 0) return;

        mMainParent.removeAllViews();
        // A new block is created on every call and shares this fragment's player.
        currentBlock = new VowelPlayClickBlock1(getContext(),  player,this, type);
        currentQuestion = questions.get(pendingIndex);
        currentBlock.setClickListener(doneListener);
        // The block receives half of mMainParent's width; that width is 0 if the container has not
        // been laid out yet.
        currentBlock.showQuestion(currentQuestion, loopTask, handler, mMainParent.getWidth()/2);
        currentBlock.setAnswerListener(answerListener);
        // currentQuestion is already set at this point, so the first tick plays the new question's
        // sound.
        handler.post(loopTask);

        mMainParent.addView(currentBlock.getView());
        // currentIndex changes only after the new block has been built and added.
        currentIndex = pendingIndex;
    }

    private void advance() {
        if (!isAlive()) return;
        currentIndex++;
        if (questions.size() > currentIndex) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive()) showCurrentBlock();
                }
            }, 1000L);
        } else {
            if (isAlive()) {
                activity.showResultPopup();
                setTabsClickable(true);
                swipeEnabled = true;
            }
        }
    }

    /**
     * Changes whether each tab can be clicked but leaves its highlight as it is.
     */
    private void setTabsClickable(boolean clickable) {
        int count = mTopParent.getChildCount();
        for (int i=0; i<count; i++) {
            mTopParent.getChildAt(i).setClickable(clickable);
        }
    }


    /**
     * 单词答完之后
     *
     * @param result 答案是否正确
     */
    private void onAnswered(boolean result) {
        if (!isAlive()) return;
        if (result) {
            // Only correct answers raise the count; for example, the third correct answer calls
            // setCoins(3).
            correctCount++;
            activity.setCoins(correctCount);
        }

        // Counts every answer, right or wrong.
        answeredCount++;
        ((BlockTopView) mTopParent.getChildAt(currentIndex).getTag()).showResult(result);
        // Sets the flag on the shared QuestionBean object that is also in content.
        currentQuestion.isAnswer = true;
        // Hands control back to the block; its onRecountEnd then unlocks switching.
        currentBlock.recount();
    }

    /**
     * Nothing happens when a sound finishes; repeats come from the tick loop.
     */
    @Override
    public void onPlayCompleted() {

    }

    /**
     * The listener is removed before super.onDestroyView unbinds the views, so the activity stops
     * forwarding touches to this fragment first.
     */
    @Override
    public void onDestroyView() {
        //滑动切换用到的代码 start
        ((VowelPlayClickActivity1)getActivity()).removeTouchListener(swipeListener);
        //滑动切换用到的代码 end
        super.onDestroyView();
    }

    //滑动切换用到的代码 start
    VowelPlayClickActivity1.TouchListener swipeListener = new VowelPlayClickActivity1.TouchListener() {
        @Override
        public boolean dispatchTouch(MotionEvent event) {
            // Records where the finger went down, for comparison on ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                LogUtils.logDebug("ACTION_DOWN","\u5f53\u624b\u6307\u6309\u4e0b\u7684\u65f6\u5019");
                LogUtils.logDebug("ACTION_DOWN----x1:",""+downX);
                LogUtils.logDebug("ACTION_DOWN----y1:",""+downY);
            }
            //当手指离开的时候
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // On release, the movement since ACTION_DOWN is compared against a 50 px
                // threshold.
                upX = event.getX();
                upY = event.getY();
                LogUtils.logDebug("ACTION_UP----x2:",""+upX);
                LogUtils.logDebug("ACTION_UP----y2:",""+upY);
                //两种情况不进行切换题目
                //1向上滑动
                if (downY-upY>50&&downX-upX<50) {
                    return true;
                }
                //2向下滑动
                if (upY-downY>50&&downX-upX<50) {
                    return true;
                }

                // 从右往左滑动（左滑）
                if (swipeEnabled&&downX - upX > 50&&downY-upY<50) {
                    showNextBlock();
                }

                // 从左往右滑动（右滑）
                else if (swipeEnabled&&upX - downX > 50&&downY-upY<50) {
                    showPrevBlock();
                }
            }
            return true;
        }
    };
    /**
     * Start and end points of the last gesture, in the event's own coordinates.
     */
    float downX = 0;
    float upX = 0;
    float downY = 0;
    float upY = 0;
    //滑动切换用到的代码 end

    //滑动切换用到的代码 start
    private void showNextBlock(){
        int newIndex = currentIndex + 1;
        if (newIndex==currentIndex) return;
        // The bound is questionCount; for example, with 5 questions at index 4, newIndex 5 returns
        // here.
        if (newIndex >= blockCache.size()) return ;
        ((BlockTopView) mTopParent.getChildAt(currentIndex).getTag()).resetBackground();
        ((BlockTopView) mTopParent.getChildAt(newIndex).getTag()).highlightBackground();

        // This is the same switch as in tabClickListener: build a new block if none is cached,
        // otherwise add the cached view back and restart the loop.
        VowelPlayClickBlock1 cachedBlock = blockCache.get(newIndex);
        handler.removeCallbacks(loopTask);
        if (cachedBlock == null) {
            pendingIndex = newIndex;
            showCurrentBlock();
        } else {
            currentIndex = newIndex;
            mMainParent.removeAllViews();
            mMainParent.addView(cachedBlock.getView());
            cachedBlock.showRecountImage();
            currentQuestion = cachedBlock.getQuestion();
            handler.post(loopTask);
        }
    }

    private void showPrevBlock() {
        int newIndex = currentIndex - 1;
        if (newIndex==currentIndex) return;
        // On the first question, a right swipe does nothing.
        if (newIndex < 0) return;
        ((BlockTopView) mTopParent.getChildAt(currentIndex).getTag()).resetBackground();
        ((BlockTopView) mTopParent.getChildAt(newIndex).getTag()).highlightBackground();

        // Same switch as in showNextBlock, but toward the previous index.
        VowelPlayClickBlock1 cachedBlock = blockCache.get(newIndex);
        handler.removeCallbacks(loopTask);
        if (cachedBlock == null) {
            pendingIndex = newIndex;
            showCurrentBlock();
        } else {
            currentIndex = newIndex;
            mMainParent.removeAllViews();
            mMainParent.addView(cachedBlock.getView());
            cachedBlock.showRecountImage();
            currentQuestion = cachedBlock.getQuestion();
            handler.post(loopTask);
        }
    }
    //滑动切换用到的代码 end

    /**
     * 时间没tick一次，调用一次
     */
    @Override
    protected void onTick() {
        // currentQuestion must already be set, which showCurrentBlock and each cached switch do
        // before they post the loop.
        if (!isAlive()) return;
        playUrl(currentQuestion.word_sound);    // 读题
    }

}
