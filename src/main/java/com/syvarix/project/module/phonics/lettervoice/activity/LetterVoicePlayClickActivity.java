/*
 * Runs a listen-and-pick letter quiz: it fetches a list of questions, shows each question's
 * picture and a sentence with a blank, plays the word, and lets the child tap an option letter to
 * hear it or drag one into the centre area to fill the blank. VacancyTextView grades the drop and
 * calls vacancyListener, which marks the option and the progress bar, records the result on the
 * current bean and starts a pulse or shake animation. When that animation ends, the next question
 * is scheduled after one second, or the result screen opens after the last question. The handlers
 * share index, playBeans, currentDragView, animationHandle and one MediaPlayer. Most of them do
 * nothing until the request has filled playBeans with more than one question.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity;
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.module.phonics.lettervoice.api.LetterVoiceApi;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dragpointview.DragPointListener;
import com.syvarix.project.widget.dragpointview.view.AbsDragPointView;
import com.syvarix.project.widget.dragpointview.view.DragPointView;
import com.syvarix.project.widget.lettervoice.VacancyTextView;
import com.syvarix.project.widget.lettervoice.VoiceTestTopProgressBar;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;
import com.syvarix.project.widget.simpleanimation.Techniques;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 听音选择
 */
public class LetterVoicePlayClickActivity extends BasePlayActivity {

    @FieldBinding(value = R.id.subject_head_title)
    private TextView titleView;
    @FieldBinding(value = R.id.subject_head_intro)
    private TextView introView;
    @FieldBinding(value = R.id.letter_voice_play_click_progress)
    private VoiceTestTopProgressBar progressBar;
    @FieldBinding(value = R.id.letter_voice_play_click_center_layout)
    private RelativeLayout centerLayout;
    @FieldBinding(value = R.id.letter_voice_play_click_left_layout)
    private LinearLayout leftLayout;
    /**
     * The nine option views, five on the left and four on the right, are filled by initOptionTexts
     * with the shuffled letters from the "content" intent extra; every one of them gets the same
     * click listener, drag listener, explode animation and drop area.
     */
    @FieldBinding(value = R.id.play_click_left_tv1)
    private DragPointView leftTv1;
    @FieldBinding(value = R.id.play_click_left_tv2)
    private DragPointView leftTv2;
    @FieldBinding(value = R.id.play_click_left_tv3)
    private DragPointView leftTv3;
    @FieldBinding(value = R.id.play_click_left_tv4)
    private DragPointView leftTv4;
    @FieldBinding(value = R.id.play_click_left_tv5)
    private DragPointView leftTv5;
    @FieldBinding(value = R.id.letter_voice_play_click_right_layout)
    private LinearLayout rightLayout;
    @FieldBinding(value = R.id.play_click_right_tv1)
    private DragPointView rightTv1;
    @FieldBinding(value = R.id.play_click_right_tv2)
    private DragPointView rightTv2;
    @FieldBinding(value = R.id.play_click_right_tv3)
    private DragPointView rightTv3;
    @FieldBinding(value = R.id.play_click_right_tv4)
    private DragPointView rightTv4;
    /**
     * Its position in the window, measured after layout, becomes the drop rectangle for every
     * option.
     */
    @FieldBinding(value = R.id.play_click_center_area_layout)
    private LinearLayout centerAreaLayout;
    @FieldBinding(value = R.id.letter_voice_play_click_content_img)
    private ImageView contentImg;
    /**
     * Shows the current question text with its answer; setLetter checks a dropped letter against
     * it and reports the outcome through vacancyListener.
     */
    @FieldBinding(value = R.id.play_click_center_area_content)
    private VacancyTextView contentText;
    /**
     * One drawable shared by all nine options, built once in initExplodeAnimation.
     */
    private AnimationDrawable explodeAnimation;
    private AnimatorSet scaleAnimatorSet;
    /**
     * Position of the current question in playBeans; it starts at 0 and only showNextQuestion
     * increments it.
     */
    private int index;
    /**
     * The option last tapped or dragged; the result listener writes the ✔ or ✕ mark onto this
     * view.
     */
    AbsDragPointView currentDragView;
    /**
     * Builder of the latest feedback animation; it stays null until the first answer, and
     * onDragEnd uses isRunning on it to ignore drops while an animation plays.
     */
    SimpleAnimator.AnimationBuilder animationHandle;
    private ListenClickPopupWindow listenClickPopup;
    /**
     * Null until loadQuestions succeeds; on a failed request it stays null and the guarded
     * handlers stay idle.
     */
    private ArrayList<LetterVoicePlayBean> playBeans;
    /**
     * Cleared by any wrong answer when this is not the first attempt; at the end it decides
     * whether the single coin is given.
     */
    private boolean allCorrect = true;
    /**
     * True from launch until the guide popup is first dismissed; while it is set, the next button
     * and the replay in onResume do nothing.
     */
    private boolean isGuideShowing = true;
    /**
     * Set while the next question waits its one second, so a drop then is not graded again.
     */
    private boolean advancing;

    @Override
    protected int getCurrentIndex() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews2 runs before the request, so the options, listeners and guide are in place
        // while playBeans is still null.
        super.onCreate(savedInstanceState);
        initViews2();
        loadQuestions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_voice_click;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showInstructions() {
        // The popup is built only once and then reused; later calls only show it again.
        if (listenClickPopup == null) {
            listenClickPopup = new ListenClickPopupWindow(this);
            listenClickPopup.setFocusable(true);
            listenClickPopup.setOutsideTouchable(true);
            listenClickPopup.setHeight(DisplayUtils.getScreenHeight());
            listenClickPopup.setWidth(DisplayUtils.getScreenWidth());
            listenClickPopup.setCloseText("Start");
            listenClickPopup.setTitles("1、Listen and click", "听音选择");
            listenClickPopup.setTexts3("根据录音选择对应的选项", "首次闯关，每答对一题获得一个E币。", "非首次闯关，每道小题全部正确则获得一个E币。");
            // Runs when the guide closes: it relabels the close button, clears the guide flag and
            // plays the current word if the questions have arrived. The instr_btn case removes
            // this listener before reopening, so later closings do none of this.
            listenClickPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    listenClickPopup.setCloseText("Close");
                    if (isGuideShowing) {
                        isGuideShowing = false;
                    }
                    if (playBeans != null && playBeans.size() > 1) {
                        playSound(playBeans.get(index).getWord_sound());
                    }
                }
            });
            listenClickPopup.setSoundClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAssetSound("musics/title_Listen_And_Click.mp3");
                }
            });
            // The title audio starts only when the popup is first built, and the close button
            // stays disabled until the completion listener in playAssetSound enables it.
            playAssetSound("musics/title_Listen_And_Click.mp3");
            listenClickPopup.setCloseClickable(false);
        }
        // Posting delays the show until the decor view has processed its queue, and isActive skips
        // it if the screen is no longer active by then.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (isActive())
                    listenClickPopup.show(getWindow().getDecorView());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The word replays on every resume unless the guide is showing or the questions have not
        // loaded.
        if (!isGuideShowing && playBeans != null && playBeans.size() > 1) {
            playSound(playBeans.get(index).getWord_sound());
        }
    }

    /**
     * Plays a file from the app assets on the shared player; reset first stops whatever was
     * playing, such as a word or a letter sound.
     */
    private void playAssetSound(final String path) {
        if (!isActive())
            return;
        try {
            mediaPlayer.reset();
            AssetFileDescriptor afd = getAssets().openFd(path);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // playSound sets no completion listener, so this one stays attached. If the last asset
            // played was the title file, a later word sound finishing also enables the close
            // button.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if ("musics/title_Listen_And_Click.mp3".equals(path) && listenClickPopup != null) {
                        listenClickPopup.setCloseClickable(true);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams a sound from the given path or URL on the same player as playAssetSound, cutting off
     * any sound already playing.
     */
    private void playSound(String soundUrl) {
        if (!isActive())
            return;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(soundUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Plays the feedback animation on a view. Its end listener drives the quiz forward, so every
     * graded answer leads to either the next question or the results.
     */
    private void animateView(View view, Techniques technique) {
        animationHandle = SimpleAnimator.with(technique)
                .repeat(1)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Example: with 10 questions, indexes 0 to 8 schedule the next question,
                        // and index 9 opens the result screen.
                        if (index < playBeans.size() - 1) {
                            advancing = true;
                            contentText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    advancing = false;
                                    showNextQuestion();
                                }
                            }, 1000);
                        } else {
                            // 答题完毕，显示结果
                            Intent intent = new Intent(LetterVoicePlayClickActivity.this, PlayClickResultActivity.class);
                            // The beans carry the right or wrong flag set on each question by
                            // vacancyListener.
                            intent.putParcelableArrayListExtra("result", playBeans);
                            intent.putExtra("content", getIntent().getStringArrayListExtra("content"));
                            intent.putExtra("unit", unitIndex);
                            intent.putExtra("goodsId", goodsId);
                            intent.putExtra("homeworkId", homeworkId);
                            intent.putExtra("time", practiceSeconds);
                            //首次闯关，每答对一题获得一个E币
                            //非首次闯关，每道小题全部正确则获得一个E币
                            if (isFirst) {
                                intent.putExtra("enum", correctCount);
                            } else {
                                if (allCorrect) {
                                    correctCount = 1;
                                    intent.putExtra("enum", 1);
                                }
                            }
                            startActivity(intent);
                            // finish closes this screen, so pressing back from the results does
                            // not return here.
                            finish();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(view);
    }

    private void showNextQuestion() {
        // The index moves first, so every later line reads the new question. initOptionTexts gives
        // the options a fresh colour, reshuffles them and clears the old ✔ or ✕ marks.
        index++;
        initOptionTexts();
        ImageLoader.displayAsBitmap(contentImg, playBeans.get(index).getImg());
        contentText.setText(playBeans.get(index).getQuestion_text(), playBeans.get(index).getAnswer());
        playSound(playBeans.get(index).getWord_sound());
    }

    /**
     * Requests the unit's questions and shows only the first picture and sentence. The first word
     * is not played here but when the guide closes or the screen resumes.
     */
    private void loadQuestions() {
        RetrofitClient.getInstance()
                .createService(LetterVoiceApi.class)
                .getPlayList(goodsId, String.valueOf(unitIndex), "1")
                .enqueue(new HttpCallback<ArrayList<LetterVoicePlayBean>>() {
                    @Override
                    public void onSuccess(ArrayList<LetterVoicePlayBean> data) {
                        playBeans = data;
                        if (playBeans != null && playBeans.size() > 1) {
                            ImageLoader.displayAsBitmap(contentImg, playBeans.get(0).getImg());
                            contentText.setText(playBeans.get(0).getQuestion_text(), playBeans.get(0).getAnswer());
                            // The progress bar gets a length only for more than five questions;
                            // otherwise it keeps whatever length it had.
                            if (playBeans.size() > 5) {
                                progressBar.setLength(playBeans.size());
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    /**
     * Sets the header and builds the player before showInstructions, because the guide's title
     * sound plays on that player.
     */
    private void initViews2() {
        // 作业模式下标题加上作业标记
        if (TextUtils.isEmpty(homeworkId)) {
            titleView.setText("Listen and click");
        } else {
            titleView.setText("Listen and click" + "(作业)");
        }
        // The unit number shown here is read straight from the intent extra, with 0 when it is
        // absent.
        introView.setText("字母音板块-Unit" + getIntent().getIntExtra("unit", 0) + "-Play");
        mediaPlayer = new MediaPlayer();
        initOptionTexts();
        bindListeners();
        initExplodeAnimation();
        showInstructions();
    }

    /**
     * Gives the option letters and the sentence one random colour and deals the shuffled letters
     * into the option slots. The "content" list must hold at least four letters, and its size
     * picks the layout.
     */
    private void initOptionTexts() {
        // 选项字母显示
        Random random = new Random();
        // nextInt(256) yields 0 to 255, the full range Color.rgb accepts for each channel.
        int red = random.nextInt(255 + 1);
        int green = random.nextInt(255 + 1);
        int blue = random.nextInt(255 + 1);
        leftTv1.setTextColor(Color.rgb(red, green, blue));
        leftTv2.setTextColor(Color.rgb(red, green, blue));
        leftTv3.setTextColor(Color.rgb(red, green, blue));
        leftTv4.setTextColor(Color.rgb(red, green, blue));
        leftTv5.setTextColor(Color.rgb(red, green, blue));
        rightTv1.setTextColor(Color.rgb(red, green, blue));
        rightTv2.setTextColor(Color.rgb(red, green, blue));
        rightTv3.setTextColor(Color.rgb(red, green, blue));
        rightTv4.setTextColor(Color.rgb(red, green, blue));
        contentText.setTextColor(Color.rgb(red, green, blue));
        List<String> content = getIntent().getStringArrayListExtra("content");
        Collections.shuffle(content);
        leftTv1.setText(content.get(0));
        leftTv2.setText(content.get(1));
        leftTv3.setText(content.get(2));
        leftTv4.setText(content.get(3));
        // With five letters, the fifth goes to leftTv5 and the right column is hidden. With four
        // letters, only the first four left slots are filled.
        if (content.size() < 6) {
            rightLayout.setVisibility(View.GONE);
            if (content.size() == 5) {
                leftTv5.setVisibility(View.VISIBLE);
                leftTv5.setText(content.get(4));
            }
        } else {
            // With six or more letters, the right column and progress bar appear, and the left and
            // centre blocks are moved below the progress bar instead of being centred vertically.
            rightLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams leftLp = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
            leftLp.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_30), 0, 0, 0);
            // Passing 0 as the subject removes the CENTER_VERTICAL rule from the layout XML so the
            // BELOW rule can take effect.
            leftLp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            leftLp.addRule(RelativeLayout.BELOW, progressBar.getId());
            leftLayout.setLayoutParams(leftLp);
            RelativeLayout.LayoutParams centerLp = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
            centerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            centerLp.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_33), 0, getResources().getDimensionPixelOffset(R.dimen.dp_33), 0);
            centerLp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            centerLp.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());
            centerLp.addRule(RelativeLayout.BELOW, progressBar.getId());
            centerLayout.setLayoutParams(centerLp);
            // Example: seven letters put 0 to 3 on the left and 4, 5 and 6 in rightTv1 to
            // rightTv3, with rightTv4 invisible; INVISIBLE keeps its space so the column does not
            // shift.
            if (content.size() > 7) {
                rightTv4.setVisibility(View.VISIBLE);
                rightTv4.setText(content.get(7));
            } else {
                rightTv4.setVisibility(View.INVISIBLE);
            }
            rightTv1.setText(content.get(4));
            rightTv2.setText(content.get(5));
            if (content.size() > 6) {
                rightTv3.setVisibility(View.VISIBLE);
                rightTv3.setText(content.get(6));
            } else {
                rightTv3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the one-shot explode sequence of five frames at 50 ms each, about 250 ms in all, with
     * 100 ms fades, and hands the same drawable to every option.
     */
    private void initExplodeAnimation() {
        // 拖拽爆炸动画
        explodeAnimation = new AnimationDrawable();
        explodeAnimation.addFrame(getResources().getDrawable(R.mipmap.explode1), 50);
        explodeAnimation.addFrame(getResources().getDrawable(R.mipmap.explode2), 50);
        explodeAnimation.addFrame(getResources().getDrawable(R.mipmap.explode3), 50);
        explodeAnimation.addFrame(getResources().getDrawable(R.mipmap.explode4), 50);
        explodeAnimation.addFrame(getResources().getDrawable(R.mipmap.explode5), 50);
        explodeAnimation.setOneShot(true);
        explodeAnimation.setExitFadeDuration(100);
        explodeAnimation.setEnterFadeDuration(100);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(null, "scaleX", 1.0f, 0.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(null, "scaleY", 1.0f, 0.0f);
        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.setDuration(300);
        scaleAnimatorSet.playTogether(animator1, animator2);
        leftTv1.setExplodeAnimation(explodeAnimation);
        leftTv2.setExplodeAnimation(explodeAnimation);
        leftTv3.setExplodeAnimation(explodeAnimation);
        leftTv4.setExplodeAnimation(explodeAnimation);
        leftTv5.setExplodeAnimation(explodeAnimation);
        rightTv1.setExplodeAnimation(explodeAnimation);
        rightTv2.setExplodeAnimation(explodeAnimation);
        rightTv3.setExplodeAnimation(explodeAnimation);
        rightTv4.setExplodeAnimation(explodeAnimation);
    }

    private void bindListeners() {
        leftTv1.setClickListener(dragClickListener);
        leftTv2.setClickListener(dragClickListener);
        leftTv3.setClickListener(dragClickListener);
        leftTv4.setClickListener(dragClickListener);
        leftTv5.setClickListener(dragClickListener);
        rightTv1.setClickListener(dragClickListener);
        rightTv2.setClickListener(dragClickListener);
        rightTv3.setClickListener(dragClickListener);
        rightTv4.setClickListener(dragClickListener);
        leftTv1.setDragPointListener(dragPointListener);
        leftTv2.setDragPointListener(dragPointListener);
        leftTv3.setDragPointListener(dragPointListener);
        leftTv4.setDragPointListener(dragPointListener);
        leftTv5.setDragPointListener(dragPointListener);
        rightTv1.setDragPointListener(dragPointListener);
        rightTv2.setDragPointListener(dragPointListener);
        rightTv3.setDragPointListener(dragPointListener);
        rightTv4.setDragPointListener(dragPointListener);

        // Posted so the centre area has been laid out before its window position and size are
        // read. Each option receives its bounds in the order left, right, top, bottom.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                int[] positions = new int[2];
                centerAreaLayout.getLocationInWindow(positions);
                leftTv1.setToArea(positions[0], positions[0] + centerAreaLayout.getWidth(), positions[1], positions[1] + centerAreaLayout.getHeight());
                leftTv2.setToArea(positions[0], positions[0] + centerAreaLayout.getWidth(), positions[1], positions[1] + centerAreaLayout.getHeight());
                leftTv3.setToArea(positions[0], positions[0] + centerAreaLayout.getWidth(), positions[1], positions[1] + centerAreaLayout.getHeight());
                leftTv4.setToArea(positions[0], positions[0] + centerAreaLayout.getWidth(), positions[1], positions[1] + centerAreaLayout.getHeight());
                leftTv5.setToArea(positions[0], positions[0] + centerAreaLayout.getWidth(), positions[1], positions[1] + centerAreaLayout.getHeight());
                rightTv1.setToArea(positions[0], positions[0] + centerAreaLayout.getWidth(), positions[1], positions[1] + centerAreaLayout.getHeight());
                rightTv2.setToArea(positions[0], positions[0] + centerAreaLayout.getWidth(), positions[1], positions[1] + centerAreaLayout.getHeight());
                rightTv3.setToArea(positions[0], positions[0] + centerAreaLayout.getWidth(), positions[1], positions[1] + centerAreaLayout.getHeight());
                rightTv4.setToArea(positions[0], positions[0] + centerAreaLayout.getWidth(), positions[1], positions[1] + centerAreaLayout.getHeight());
            }
        });
    }

    /**
     * A tap looks for the bean whose lab_sound letter equals the option text and plays that sound
     * while the text pulses. An option already marked "a  ✔" no longer equals a single letter, so
     * it finds no sound until the next question resets its text.
     */
    private DragPointView.DragPointClickListener dragClickListener = new DragPointView.DragPointClickListener() {
        @Override
        public void onClick(DragPointView view) {
            if (playBeans == null || playBeans.size() <= 1) {
                return;
            }
            String alphabet = view.getText().toString();
            String file = "";
            for (int i = 0; i < playBeans.size(); i++) {
                if (alphabet.equals(extractLetter(playBeans.get(i).getLab_sound()))) {
                    file = playBeans.get(i).getLab_sound();
                    break;
                }
            }
            // The tapped view becomes currentDragView, so a grade that follows marks it.
            currentDragView = view;
            playExplodeEffect(view);
            playSound(file);
        }
    };

    private DragPointListener dragPointListener = new DragPointListener() {
        @Override
        public void onDragStart(AbsDragPointView dragPointView) {
            currentDragView = dragPointView;
        }

        @Override
        public void onDragCancel(AbsDragPointView dragPointView) {

        }

        @Override
        public void onRecovery(AbsDragPointView dragPointView) {
            // Shows the option again once the drag view's recovery step reports back.
            dragPointView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDragEnd(AbsDragPointView dragPointView, boolean result) {
            // A dropped letter is graded only when no answer animation is running and the next
            // question is not pending. The drop result flag is not used.
            if (advancing) {
                return;
            }
            // Before the first answer there is no animation handle, so the drop is graded at once.
            if (animationHandle == null) {
                contentText.setLetter(dragPointView.getText().toString(), false, vacancyListener);
            } else if (!animationHandle.isRunning()) {
                contentText.setLetter(dragPointView.getText().toString(), false, vacancyListener);
            }
        }
    };

    /**
     * Receives the grade for the current question from contentText and applies the feedback for
     * it.
     */
    private VacancyTextView.ResultListener vacancyListener = new VacancyTextView.ResultListener() {
        @Override
        public void onCorrect() {
            if (progressBar.getVisibility() == View.VISIBLE) {
                // The progress bar slots count from 1, so question index 0 marks slot 1.
                progressBar.setRightOrErrorByIndex("success", index + 1);
            }
            // Example: for the option "b", the text becomes "b  ✔" and the span covers positions 3
            // to 4, which colours only the mark red.
            SpannableStringBuilder builder = new SpannableStringBuilder(currentDragView.getText().toString() + "  ✔");
            builder.setSpan(new ForegroundColorSpan(Color.RED), currentDragView.getText().toString().length() + 2, currentDragView.getText().toString().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentDragView.setText(builder);
            // The end of this animation advances the quiz, so the grade is applied before it moves
            // on.
            animateView(contentText, Techniques.Pulse);
            playAssetSound("musics/right.mp3");
            playBeans.get(index).setRight(true);
            if (isFirst) {
                // The new count is read back from the trailing number of the displayed E-coin text,
                // so "E币：3" becomes 4.
                correctCount = Integer.parseInt(eNum.getText().toString().replaceAll("^.*?(\\d+)$", "$1")) + 1;
                eNum.setText("E币：" + correctCount);
            }
        }

        @Override
        public void onWrong() {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setRightOrErrorByIndex("error", index + 1);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(currentDragView.getText().toString() + "  ✕");
            builder.setSpan(new ForegroundColorSpan(Color.RED), currentDragView.getText().toString().length() + 2, currentDragView.getText().toString().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentDragView.setText(builder);
            animateView(contentText, Techniques.Shake);
            playAssetSound("musics/wrong.mp3");
            playBeans.get(index).setRight(false);
            // On a first attempt a wrong answer costs only that question's coin; on later attempts
            // it removes the single reward.
            if (!isFirst) {
                allCorrect = false;
            }
        }
    };

    /**
     * Handles the header close, a tap on the picture, the next button and the guide button.
     */
    @OnClick(value = {R.id.subject_head_close, R.id.letter_voice_play_click_content_img, R.id.next_btn, R.id.instr_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subject_head_close:
                finish();
                break;
            case R.id.letter_voice_play_click_content_img:
                if (playBeans != null && playBeans.size() > 1)
                    playSound(playBeans.get(index).getGroup_sound());
                break;
            // Leaves for the next activity, which depends on the unit: units above 5 go to
            // LookAndSayActivity and the others to LetterVoicePlayRepeatActivity. It is ignored
            // until the guide has first been closed.
            case R.id.next_btn:
                if (isGuideShowing)
                    return;
                Intent intent = new Intent();
                intent.putExtra("unit", unitIndex);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("content", getIntent().getStringArrayListExtra("content"));
                if (unitIndex > 5) {
                    intent.setClass(this, LookAndSayActivity.class);
                } else {
                    intent.setClass(this, LetterVoicePlayRepeatActivity.class);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.instr_btn:
                if (listenClickPopup != null) {
                    listenClickPopup.setCloseText("Close");
                    // Removing the dismiss listener means closing the reopened guide neither
                    // replays the word nor changes the guide flag; this lasts for the life of the
                    // popup.
                    listenClickPopup.setOnDismissListener(null);
                }
                showInstructions();
                break;
            default:
                break;
        }
    }

    /**
     * Pulses the tapped option's text size on a background thread in 20 steps 50 ms apart, about
     * one second in all. Each step is posted to the UI thread, and at the end the original size is
     * restored.
     */
    private void playExplodeEffect(final DragPointView dragPointView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final float originSize = dragPointView.getTextSize();
                final float decreaseStep = originSize / 20f;
                for (int i = 0; i < 20; i++) {
                    // The step index runs 0 to 9 and then 0, 9, 8 down to 1, because |i-20|%10
                    // gives 0 at i=10 and 9 to 1 for i=11 to 19. Example: 40 px text shrinks by 2
                    // px per step to 22 px and grows back.
                    setTextSizeStep(decreaseStep, originSize, (i < 10 ? i : Math.abs(i - 20) % 10), dragPointView);
                    SystemClock.sleep(50);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dragPointView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originSize);
                    }
                });
            }
        }).start();
    }

    /**
     * Sets the text size to the original size minus index steps; index 0 leaves the size
     * unchanged.
     */
    private void setTextSizeStep(final float decreaseStep, final float originSize, final int index, final DragPointView dragPointView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == 0) {
                    return;
                }
                float currentSize = originSize - decreaseStep * index;
                dragPointView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
            }
        });
    }

    /**
     * Returns the one character just before the last dot, so ".../a.mp3" gives "a". A text with no
     * dot, or with a dot at position 0, makes substring throw StringIndexOutOfBoundsException.
     */
    private String extractLetter(String text) {
        int pos = text.lastIndexOf(".");
        return text.substring(pos - 1, pos);
    }
}
