/*
 * Runs a letter-matching drag game: letters drift across the screen one at a time, and the child
 * drags each into the box that shows its matching choice. onCreateView splits the argument list
 * into letters and choices, builds three shuffled LetterBeans per letter and fills up to four
 * boxes. onResume starts showNextItem, which adds a GameView and a move animator whose end posts
 * the next item. The touch listener cancels that animator, plays the letter's sound and on release
 * calls checkAnswer, which either counts a match or slides the view back and resumes its drift.
 * Because cancelling an animator also fires its end callback, allowNext and allowReturn decide
 * whether those callbacks act. When every item has been shown, the result popup offers a replay or
 * the test.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.letter.activity.LetterPlayMatchActivity;
import com.syvarix.project.module.phonics.letter.bean.LetterBean;
import com.syvarix.project.module.phonics.letter.view.EndPopupWindow;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.widget.gameview.GameView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterMatchFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.bottom_parent)
    LinearLayout bottomParent;
    @BindView(R.id.parent)
    RelativeLayout mParent;
    @BindView(R.id.flower_image)
    ImageView mFlowerImage;
    @BindView(R.id.flower_image2)
    ImageView mFlowerImage2;
    @BindView(R.id.flower_image3)
    ImageView mFlowerImage3;
    @BindView(R.id.flower_image4)
    ImageView mFlowerImage4;
    @BindView(R.id.box1)
    ImageView box1;
    @BindView(R.id.box2)
    ImageView box2;
    @BindView(R.id.box3)
    ImageView box3;
    @BindView(R.id.box4)
    ImageView box4;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.parent4)
    RelativeLayout boxParent;

    /**
     * Inflated layout, kept so that the result popup can be shown anchored to it.
     */
    private View rootView;
    /**
     * 最终需要显示的字母
     */
    private List<LetterBean> letterList;
    /**
     * 当前显示的字母
     */
    private LetterBean currentLetter;
    /**
     * 当前单元
     */
    private int unit;
    /**
     * 字母组合的大小*3
     */
    private int totalCount;
    /**
     * 当前配对个数
     */
    private int matchCount;

    /**
     * Parallel arrays indexed 0 to 3: box i holds the choice text of textViews[i], and a match in
     * box i grows flowerImages[i].
     */
    private ImageView[] flowerImages;
    private ImageView[] boxViews;
    private TextView[] textViews;

    /**
     * Handler对象
     */
    private Handler handler;
    /**
     * 进行下一个字母项的Runnable
     */
    private Runnable nextRunnable;
    /**
     * 移动动画
     */
    private ObjectAnimator moveAnimator;
    /**
     * 回弹动画
     */
    private ObjectAnimator returnAnimator;
    /**
     * 播放音乐的MediaPlayer
     */
    private MediaPlayer mediaPlayer;
    /**
     * 全部的字母
     */
    private ArrayList<String> letterNames;
    /**
     * 已经显示过的小项目个数
     */
    private int shownCount = 0;
    /**
     * 是否正在显示
     */
    private boolean resumed;
    /**
     * 是否允许进行下一个
     */
    private boolean allowNext = true;
    /**
     * 是否允许进行回弹动画
     */
    private boolean allowReturn = true;

    /**
     * upX is the raw X of the last release and becomes the start of the resumed drift; lastX and
     * lastY hold the previous touch position so that each move applies only the change.
     */
    private int upX = 0, upY = 0;
    private int downX = 0, downY = 0;
    private int lastX = 0, lastY = 0;
    /**
     * 当前配对成功后花图片显示的对应id
     */
    private int matchedIndex;

    /**
     * 屏幕的高度
     */
    private int screenHeight;
    /**
     * 屏幕的宽度
     */
    private int screenWidth;
    /**
     * 结束弹窗
     */
    private EndPopupWindow resultPopup;
    /**
     * 所有选项
     */
    private ArrayList<String> choices;
    private ArrayList<String> letterContent;

    /**
     * Packs the unit, the alternating letter/choice list and the goods id into the arguments;
     * onCreateView reads back only unit and letter_content.
     */
    public static Fragment newInstance(int unit, ArrayList<String> letterContent, String goodsId) {
        Bundle args = new Bundle();

        args.putStringArrayList("letter_content", letterContent);
        args.putInt("unit", unit);
        args.putString("goodsId", goodsId);

        Fragment fragment = new LetterMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_letter_match, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The handler, runnable and player must exist before onResume posts the first item.
        handler = new Handler();
        nextRunnable = new NextItemRunnable();
        mediaPlayer = new MediaPlayer();
        letterList = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            unit = bundle.getInt("unit");
            letterContent = bundle.getStringArrayList("letter_content");
        } else {
            ToastUtils.showToast(getContext(), "内容错误，请退出重试");
        }
        letterNames = new ArrayList<>();
        choices = new ArrayList<>();
        // 偶数位为字母，奇数位为选项
        int length = letterContent.size();
        // For ["A","a","B","b"] this gives letterNames [A,B] and choices [a,b]; an odd-length list
        // leaves one more letter than choices.
        for (int i = 0; i < length; i++) {
            if (i % 2 == 0) {
                letterNames.add(letterContent.get(i));
            } else {
                choices.add(letterContent.get(i));
            }
        }

        // buildLetterBeans must run after the split because it reads letterNames, and resetFlowers
        // sets every flower tag to 0, which showFlower relies on.
        buildLetterBeans();
        resetFlowers();

        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/gothic.otf");

        flowerImages = new ImageView[]{mFlowerImage, mFlowerImage2, mFlowerImage3, mFlowerImage4};
        boxViews = new ImageView[]{box1, box2, box3, box4};
        textViews = new TextView[]{text1, text2, text3, text4};

        // Shuffling randomises which box shows which choice, and the box order matters because
        // matchedIndex picks the flower beside the box.
        Collections.shuffle(choices);

        // Only the first choices.size() boxes get text; any shortage hides boxParent (bound to
        // parent4) rather than the single box, and every text view still gets the font.
        for (int i = 0, len = boxViews.length; i < len; i++) {
            if (i >= choices.size()) {
                boxParent.setVisibility(View.GONE);
            } else {
                textViews[i].setText(choices.get(i));
            }
            textViews[i].setTypeface(typeface);
        }

        return rootView;
    }

    /**
     * 重置显示的花朵
     */
    private void resetFlowers() {
        // The tag is showFlower's per-box count of matches; 0 means no flower yet, so the views
        // start hidden.
        mFlowerImage.setTag(0);
        mFlowerImage2.setTag(0);
        mFlowerImage3.setTag(0);
        mFlowerImage4.setTag(0);
        mFlowerImage.setVisibility(View.INVISIBLE);
        mFlowerImage2.setVisibility(View.INVISIBLE);
        mFlowerImage3.setVisibility(View.INVISIBLE);
        mFlowerImage4.setVisibility(View.INVISIBLE);
    }

    /**
     * 创建字符对象
     */
    private void buildLetterBeans() {
        int count = 0;//字符串的条数
        count = letterNames.size();
        // Three items per letter: this is the number of items a round shows and the total passed
        // to refreshCoins and to the result popup; two letters give 6.
        totalCount = count * 3;

        //圆形背景色
        TypedArray bgTypedArray = getResources().obtainTypedArray(R.array.letter_circle_bg);
        //文本颜色
        TypedArray textColorTypedArray = getResources().obtainTypedArray(R.array.letter_text_color);

        // Each copy shares the letter and sound path but takes its text colour and background from
        // index j of the typed arrays, so those arrays need at least three entries.
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < 3; j++) {
                LetterBean letterBean = new LetterBean();
                letterBean.soundPath = getSoundPath(letterNames.get(i));

                letterBean.letter = letterNames.get(i);

                letterBean.textColor = textColorTypedArray.getColor(j, 0);
                letterBean.bgId = bgTypedArray.getResourceId(j, 0);
                letterList.add(letterBean);
            }
        }

        // Recycled only after all beans are built; the arrays must not be read afterwards.
        bgTypedArray.recycle();
        textColorTypedArray.recycle();
        // Mixes the three copies of each letter, so that showNextItem can simply walk the list in
        // order.
        Collections.shuffle(letterList);
    }

    /**
     * 判断字符是否为大写形式，如果是转换为小写形式去匹配声音
     */
    public String getSoundPath(String str) {
        // Only an ASCII capital first character causes the whole string to be lowercased, so "B"
        // maps to the file 0b.mp3 in this unit's letter resource directory; an empty string throws
        // at charAt(0).
        if (str.charAt(0) >= 'A' && str.charAt(0) <= 'Z') {
            String temp = str.toLowerCase();
            return ResourceDownloadUtils.getResourceDirPath("letter", unit,  "0" + temp + ".mp3");
        } else {
            return ResourceDownloadUtils.getResourceDirPath("letter", unit,  "0" + str + ".mp3");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed gates showNextItem and the return animator, so it must be set before the delayed
        // post runs.
        resumed = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    // Stepping back makes showNextItem show again the item that was on screen when
                    // the fragment paused: after item 3, shownCount is 3, becomes 2, and
                    // letterList.get(2) is shown again; on the first resume it stays 0.
                    if (shownCount > 0)
                        shownCount--;
                    showNextItem();
                }

            }
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // The shared runnable is removed before the animators end, because end() fires their
        // listeners, which may remove the drifting view and post nextRunnable again; that later
        // run does nothing while resumed is false.
        handler.removeCallbacks(nextRunnable);
        if (moveAnimator != null) {
            moveAnimator.end();
        }
        if (returnAnimator != null) {
            returnAnimator.end();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * 显示下一个项目
     */
    private void showNextItem() {
        // The screen size is read once, lazily, and then reused by the drag bounds and by the
        // resumed-drift duration.
        if (screenHeight == 0 || screenWidth == 0) {
            screenHeight = DisplayUtils.getScreenHeight();
            screenWidth = DisplayUtils.getScreenWidth();
        }
        // Returns before touching shownCount, so no item is skipped while paused.
        if (!resumed) return;
        // Items are taken in list order; once shownCount reaches totalCount the round ends with
        // the result popup.
        if (totalCount > shownCount) {
            currentLetter = letterList.get(shownCount);
            final GameView gameView = new GameView(getContext());
            gameView.setAnswer(currentLetter.letter);
            gameView.setGravity(Gravity.CENTER);
            // The view shares the fragment's MediaPlayer instead of owning one.
            gameView.setMediaPlayer(mediaPlayer);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_60), (int) getResources().getDimension(R.dimen.dp_60));
            gameView.setBackgroundResource(currentLetter.bgId);

            mParent.addView(gameView, layoutParams);
            // The view drifts from X 0 to the screen width over 6 s; if it reaches the edge
            // unmatched, the move animator's end listener removes it and schedules the next item.
            moveAnimator = createMoveAnimator(0, gameView, 6000);

            gameView.setTextColor(currentLetter.textColor);
            gameView.setDefault(false);
            gameView.setText(currentLetter.letter);
            gameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_50));
            gameView.setOnTouchListener(new DragTouchListener());

            // On success the view shrinks to nothing over 1.2 s, then is removed, the flower
            // beside the matched box grows and the next item is shown; matchedIndex must already
            // hold the box index set by checkAnswer.
            gameView.setOnSuccessListener(new GameView.SuccessListener() {
                @Override
                public void onSuccess(View view) {
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(gameView, "scaleX", 1, 0.f);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(gameView, "scaleY", 1, 0.f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(1200);
                    animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mParent.removeView(gameView);
                            showFlower(matchedIndex);
                            showNextItem();
                        }
                    });
                }
            });

            // The item is counted when it is put on screen, not when it is matched, which is what
            // lets onResume's decrement point back at it.
            shownCount++;
        } else {
            showResultPopup();
        }
    }

    /**
     * 创建移动动画ObjectAnimator，duration最小值约束为1秒
     *
     * @param startX   起始X坐标
     */
    private ObjectAnimator createMoveAnimator(int startX, final View view, int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{startX, DisplayUtils.getScreenWidth()});
        // Durations under one second are raised to one second: a view 90% of the way across gets
        // 0.1 × 6000 = 600 ms from the return path but drifts for 1000 ms.
        if (duration < 1000) duration = 1000;
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        // cancel() also reaches onAnimationEnd, so allowNext is what stops a drag from removing
        // the view being dragged; when allowNext is false the view stays in place.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAlive())
                    if (allowNext) {
                        mParent.removeView(view);
                        // Posts the single NextItemRunnable instance so that onPause can remove
                        // it.
                        handler.postDelayed(nextRunnable, 500);
                    }
            }
        });
        return objectAnimator;
    }

    private ObjectAnimator createReturnAnimator(final int startY, final View view) {
        // Slides the view vertically from startY back to its row (translationY 0); checkAnswer
        // replaces this 2 s duration before starting it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{startY, 0});
        objectAnimator.setDuration(2000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires on cancel too, so allowReturn being false (set by a new touch) keeps it
                // from restarting the drift; while paused, the view is removed instead.
                if (isAlive())
                    if (allowReturn) {
                        if (resumed) {
                            // The drift restarts from upX, the raw X of the release, with the
                            // remaining share of 6 s: on a 1000 px screen with translationX 400
                            // that is 0.6 × 6000 = 3600 ms.
                            moveAnimator = createMoveAnimator(upX, view, (int) (((screenWidth - view.getTranslationX()) / screenWidth) * 6000.f));
                        } else {
                            mParent.removeView(view);
                        }
                    }
            }
        });
        return objectAnimator;
    }

    /**
     * 拖动去试探点，gameView发生移动触发该监听事件
     */
    private class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A press records the raw position for tracking, stops the drift and any
                    // return slide, and plays the item's sound; moveAnimator is set in
                    // showNextItem right after the view is added, before the view can be touched.
                    lastX = downX = (int) event.getRawX();
                    lastY = downY = (int) event.getRawY();
                    allowNext = false;//拖动的时候不进行下一步
                    if (moveAnimator.isRunning()) {
                        allowNext = false;// 停止下一个
                        // cancel() still runs the end listener; with allowNext false, that
                        // listener neither removes this view nor queues the next item.
                        moveAnimator.cancel();
                    }
                    if (returnAnimator != null && returnAnimator.isRunning()) {
                        allowReturn = false;//不进行回弹
                        // The same applies to the return slide: with allowReturn false, its end
                        // listener starts no new drift.
                        returnAnimator.cancel();
                    }
                    //播放当前的声音
                    playSound(currentLetter.soundPath);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves use the change since the previous event in raw screen pixels, so going
                    // from X 300 to X 320 shifts translationX by 20.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    int l = view.getLeft();
                    int t = view.getTop() + dy;
                    int r = view.getRight() + dx;
                    int b = view.getBottom() + dy;

                    if (r > screenWidth) {
                        r = screenWidth;
                        l = r - view.getWidth();
                    }

                    if (t < 0) {
                        t = 0;
                        b = t + view.getHeight();
                    }

                    if (b > screenHeight) {
                        b = screenHeight;
                        t = b - view.getHeight();
                    }
                    view.setTranslationX(view.getTranslationX() + dx);
                    view.setTranslationY(view.getTranslationY() + dy);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // upX is kept as the start X of the drift that resumes after a wrong or missed
                    // drop.
                    upX = (int) event.getRawX();
                    upY = (int) event.getRawY();
                    view.requestLayout();
                    // checkAnswer runs before the flags are set back to true, so the return
                    // animator it starts is allowed to resume the drift when it ends.
                    checkAnswer(view);
                    allowNext = true;
                    allowReturn = true;
                    break;
            }
            // Always consumes the event, so the view keeps receiving the move and up events.
            return true;
        }
    }

    private void playSound(String path) {
        if (isAlive()) {
            // Built again when null, as after onDestroyView has released it.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset() stops any sound still playing and returns the shared player to the idle
            // state that setDataSource requires.
            mediaPlayer.reset();
            try {
                // Paths starting with "musics" are bundled assets opened through a file
                // descriptor; any other path is handed to setDataSource as it is.
                if (path.startsWith("musics")) {
                    AssetManager assetManager = getContext().getAssets();
                    AssetFileDescriptor afd = assetManager.openFd(path);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } else {
                    mediaPlayer.setDataSource(path);
                }
                // prepare() is synchronous, so the sound starts at once; a missing or unreadable
                // file only logs the IOException.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and the player is released and set to null, so that
        // playSound would build a fresh one.
        unbinder.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 判断是否配对成功
     */
    private void checkAnswer(View v) {
        LogUtils.logDebug("TAG", "checkAnswer");

        int boxViewsLength = boxViews.length;
        int[] location = new int[2];
        int[] location2 = new int[2];

        // The dropped view's top-left corner and each box's top-left corner are both taken in
        // screen coordinates.
        v.getLocationOnScreen(location);
        GameView gameView = (GameView) v;

        boolean exist = false;
        for (int i = 0; i < boxViewsLength; i++) {
            ImageView box = boxViews[i];
            box.getLocationOnScreen(location2);
            // A hit needs the view strictly inside the box on all four sides: a 60 px view at
            // (110,210) fits a 100 px box at (100,200) because 170 < 200 and 270 < 300.
            exist = location[0] > location2[0] && location[1] > location2[1] && location[0] + v.getMeasuredWidth() < location2[0] + box.getMeasuredWidth() && location[1] + v.getMeasuredHeight() < location2[1] + box.getMeasuredHeight();
            if (exist) {
                TextView b = textViews[i];
                String answer = b.getText().toString();
                // Case is ignored, so a dropped "A" matches a box that reads "a".
                if (answer.equalsIgnoreCase(gameView.getAnswer())){
                    gameView.checkAnswer(gameView.getAnswer());
                    matchCount++;
                    // Coins are refreshed with the round total and the running match count; the
                    // host activity must be a LetterPlayMatchActivity.
                    LetterPlayMatchActivity activity = (LetterPlayMatchActivity) getActivity();
                    activity.refreshCoins(totalCount, matchCount);
                    // Saved for the success listener in showNextItem, which grows the flower at
                    // this index.
                    matchedIndex = i;
                    gameView.setEnabled(false);
                    // Returning here skips the return slide, leaving the view where it was
                    // dropped.
                    return;
                } else {
                    // A wrong box disables the view, which is what triggers the shake below; the
                    // loop still checks the remaining boxes.
                    gameView.setEnabled(false);
                }
            }
        }

        // A drop outside every box leaves the view enabled and it slides back without shaking,
        // unless an earlier wrong drop already disabled it.
        if (!gameView.isEnabled()) {
            gameView.shake(false);
        }
        returnAnimator = createReturnAnimator((int) v.getTranslationY(), v);
        // Return time scales with how far the view was pulled from its row: translationY 300 in a
        // 1200 px parent gives 750 ms, and a drag above the row gives a negative value that is
        // replaced by 1000 ms.
        int duration = (int) (3000.f * (gameView.getTranslationY() / (float) mParent.getHeight()));
        if (duration < 0) duration = 1000;
        returnAnimator.setDuration(duration);
        returnAnimator.start();
    }

    private void showResultPopup() {
        // The popup and its two listeners are built once and reused for later rounds.
        if (resultPopup == null) {
            resultPopup = new EndPopupWindow(getContext());
            resultPopup.setFocusable(true);
            resultPopup.setOutsideTouchable(true);
            resultPopup.setHeight(DisplayUtils.getScreenHeight());
            resultPopup.setWidth(DisplayUtils.getScreenWidth());
            resultPopup.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replay: the counters and flower tags go back to 0 and the coins are
                    // refreshed to zero, then the items are walked again in the same shuffled
                    // order.
                    resultPopup.dismiss();
                    shownCount = 0;
                    matchCount = 0;
                    resetFlowers();
                    ((LetterPlayMatchActivity) getActivity()).refreshCoins(totalCount, matchCount);
                    showNextItem();
                    //继续当前字母游戏
                    ((LetterPlayMatchActivity) getActivity()).resetGame();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second button dismisses the popup and hands over to the activity's test.
                    resultPopup.dismiss();
                    //开始测试页面
                    ((LetterPlayMatchActivity)getActivity()).startTest();
                }
            });
        }
        // The score is shown again on each call, together with the activity's isFirst flag,
        // anchored to the root view.
        resultPopup.showResult(totalCount, matchCount, ((LetterPlayMatchActivity)getActivity()).isFirst);
        resultPopup.show(rootView);
    }

    /**
     * 下一个选项的Runnable
     */
    private class NextItemRunnable implements Runnable {
        @Override
        public void run() {
            // One shared instance, so that onPause's removeCallbacks can find it; it does nothing
            // unless isAlive() returns true.
            if (isAlive())
                showNextItem();
        }
    }

    /**
     * 根据找到的位置调整花朵的显示，状态变化为0,1,2,3显示不同的花朵图片，当为3时就订单达到3组花朵了
     */
    private void showFlower(int index) {
        // The tag counts matches in this box: 0 shows one flower and makes the view visible, 1
        // shows two, 2 shows three, and the tag is then incremented, so the third match in a box
        // sets three_flowers and tag 3.
        ImageView flower = flowerImages[index];
        int status = (int) flower.getTag();
        int srcId = 0;
        switch (status) {
            case 0:
                srcId = R.drawable.one_flower;
                flower.setVisibility(View.VISIBLE);
                break;
            case 1:
                srcId = R.drawable.two_flowers;
                break;
            case 2:
                srcId = R.drawable.three_flowers;
                break;
        }
        flower.setImageResource(srcId);
        flower.setTag(++status);
    }
}
