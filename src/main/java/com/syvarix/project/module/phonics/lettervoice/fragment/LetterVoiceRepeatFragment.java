/*
 * Shows one letter item (capital, small letter, word and picture) and reads it aloud through one
 * shared MediaPlayer. When resumed and visible it plays the letter sound while the capital pulses.
 * 500 ms later it plays the letter sound again while the small letter pulses. After another 500 ms
 * it plays the word sound while the word pulses, and then it notifies the static Listener. Tapping
 * a letter or the word plays just that clip with a pulse. Pager visibility, onResume and onPause
 * start, restart and halt the sequence, and onDestroyView releases the player.
 */
package com.syvarix.project.module.phonics.lettervoice.fragment;

import android.animation.Animator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.widget.GothicText;
import com.syvarix.project.widget.simpleanimation.SimpleAnimator;
import com.syvarix.project.widget.simpleanimation.Techniques;

import java.io.IOException;

public class LetterVoiceRepeatFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    @BindView(R.id.letter_voice_repeat_fragment_daxie)
    GothicText bigLetterTv;
    @BindView(R.id.letter_voice_repeat_fragment_xiaoxie)
    GothicText sLetterTv;
    @BindView(R.id.letter_voice_repeat_fragment_word)
    GothicText wordTv;

    @BindView(R.id.content_image)
    ImageView contentImage;
    Unbinder unbinder;
    private LetterVoicePlayBean playBean;
    private MediaPlayer mediaPlayer;

    /**
     * Static, so one listener is shared by every instance and the last setListener call wins. It
     * must be set before any sequence reaches its end, because onAllFinished is called on it
     * without a null check.
     */
    private static Listener listener;

    /**
     * The pulse currently or last played; each new pulse replaces it, and taps and later sequence
     * steps stop it before starting another.
     */
    private SimpleAnimator.AnimationBuilder animator;

    /**
     * The sequence's next clip, posted 500 ms after a clip ends. A tap or onPause removes it; after
     * a tap the tapped clip's end posts it again, and onResume starts the sequence over.
     */
    private Runnable nextClipStep;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread building the
     * fragment, normally the main thread where the views live.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent given, the layout root's own layout_ attributes are ignored and the
        // container's defaults apply.
        rootView = inflater.inflate(R.layout.fragment_letter_voice_repeat, null);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        Bundle args = getArguments();
        // The player is created even without arguments, so the play and lifecycle methods find one
        // once onCreateView has run.
        mediaPlayer = new MediaPlayer();
        if (args != null) {
            int index = args.getInt("index");//当前播放的元素
            int len = args.getInt("length");// 当前总共有多少个
            // The arguments must hold a "bean" item with a non-null lab; otherwise the case
            // conversions below, and later plays that read its sound URLs, throw.
            playBean = args.getParcelable("bean");
            // The same lab text fills both letter views, upper-cased in one and lower-cased in the
            // other; for example a lab of "b" shows "B" and "b".
            bigLetterTv.setText((playBean.getLab()).toUpperCase());
            sLetterTv.setText(playBean.getLab().toLowerCase());
            wordTv.setText(playBean.getWord());
            ImageLoader.displayAsBitmap(contentImage, playBean.getImg());
        }
    }

    /**
     * Both letter views play the lab sound and the word view plays the word sound.
     */
    @OnClick({R.id.letter_voice_repeat_fragment_daxie, R.id.letter_voice_repeat_fragment_word, R.id.letter_voice_repeat_fragment_xiaoxie})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.letter_voice_repeat_fragment_daxie:
                playSound(v,playBean.getLab_sound());
                break;
            case R.id.letter_voice_repeat_fragment_word:
                playSound(v,playBean.getWord_sound());
                break;
            case R.id.letter_voice_repeat_fragment_xiaoxie:
                playSound(v,playBean.getLab_sound());
                break;
        }
    }

    private void playSound(final View view,String url) {
        // Cancelling the pending step keeps the sequence from resetting the player partway through
        // the tapped clip.
        handler.removeCallbacks(nextClipStep);
        try {
            // reset returns the player to idle from any state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // The prepared callback arrives later through the main looper, so registering it right
            // after prepareAsync still catches it. It replaces the sequence's prepared listener,
            // so this clip starts without the sequence's pulse.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (animator != null) {
            animator.stop(true);
        }
        animator = SimpleAnimator.with(Techniques.Pulse)
                //设置动画重复次数
                .repeat(1)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                //设置动画插入器
                .interpolate(new AccelerateDecelerateInterpolator())
                //添加监听者
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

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

    @Override
    public void onResume() {
        super.onResume();
        // A pager resumes neighbouring pages off screen, so only the page the user sees plays;
        // outside a pager the hint defaults to true.
        if (getUserVisibleHint()) {
            try {
                playSequence();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 依次播放大写字母、小写字母和单词的读音，全部播完后通知监听者
    private void playSequence() throws IOException {
        // Stopping and resetting lets the sequence restart from the first clip whatever the player
        // was doing, such as a tapped clip still playing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        mediaPlayer.setDataSource(playBean.getLab_sound());
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                animateView(bigLetterTv);
            }
        });
        // Each stage swaps in the next stage's prepared and completion listeners, so one
        // MediaPlayer walks through the three clips in order.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Waits 500 ms after a clip before loading the next one and moving the
                // animation. The wait is posted, so the main thread stays free meanwhile.
                nextClipStep = new Runnable() {
                    @Override
                    public void run() {
                        // Stopping a still-running pulse keeps two views from pulsing at once when
                        // the next one starts.
                        if (animator != null) {
                            if (animator.isRunning()) {
                                animator.stop();
                            }
                        }
                        mediaPlayer.reset();
                        try {
                            // The second stage replays the lab sound; only the view that pulses
                            // differs from the first stage.
                            mediaPlayer.setDataSource(playBean.getLab_sound());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the source cannot be set, the sequence stops here and
                            // onAllFinished is never called.
                            return;
                        }
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                animateView(sLetterTv);
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                nextClipStep = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (animator != null) {
                                            if (animator.isRunning()) {
                                                animator.stop();
                                            }
                                        }
                                        mediaPlayer.reset();
                                        try {
                                            mediaPlayer.setDataSource(playBean.getWord_sound());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        mediaPlayer.prepareAsync();
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mp.start();
                                                animateView(wordTv);
                                            }
                                        });
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                // Resets before notifying, so the player is idle
                                                // when the listener reacts. The sequence's
                                                // listener is cleared too, so a sound tapped
                                                // afterwards does not report the sequence
                                                // finished again.
                                                mp.reset();
                                                mp.setOnCompletionListener(null);
                                                listener.onAllFinished();
                                            }
                                        });
                                    }
                                };
                                handler.postDelayed(nextClipStep, 500);
                            }
                        });
                    }
                };
                handler.postDelayed(nextClipStep, 500);
            }
        });
    }

    public static void setListener(Listener listener) {
        // Nothing in this class clears the shared listener, so it keeps this value until the next
        // call.
        LetterVoiceRepeatFragment.listener = listener;
    }

    /**
     * Starts a pulse on the given view and stores it in animator so later steps can stop it. A
     * null view, possible once bindings are cleared, is skipped.
     */
    private void animateView(View view) {
        if (view == null) {
            return;
        }
        animator = SimpleAnimator.with(Techniques.Pulse)
                //设置动画重复次数
                .repeat(1)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                //设置动画插入器
                .interpolate(new AccelerateDecelerateInterpolator())
                //添加监听者
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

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

    @Override
    public void onPause() {
        super.onPause();
        // setUserVisibleHint may call this before onCreateView has created the player, hence the
        // null check.
        if (mediaPlayer != null) {
            // Reset silences any clip and drops a pending prepare, so no callback starts sound
            // while the page is hidden.
            mediaPlayer.reset();
        }
        handler.removeCallbacks(nextClipStep);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers report visibility through this hint rather than lifecycle calls. Becoming visible
        // while resumed starts the sequence, and any other case, including visible but not yet
        // resumed, halts it.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The lifecycle always pauses before destroying the view, so onPause has already removed
        // the pending step. release frees the player, and a new view gets a fresh one from
        // initData.
        unbinder.unbind();
        mediaPlayer.release();

    }

    /**
     * Receives one call when a played sequence's word clip finishes.
     */
    public interface Listener {
        void onAllFinished();
    }
}
