/*
 * Runs the listen-and-click letter game: letters from wordList become shuffled LetterBeans that a
 * FreeFlutterView animates, and the sound of the letter at letterIndex plays and repeats every 5
 * seconds through AutoPlayRunnable. A click sets busy, checks the tapped view against currentBean
 * and advances letterIndex; the view's onSuccess or onFailed callback then calls playNext. When
 * letterIndex reaches playIndex, a result popup offers a replay or a move to the repeat activity.
 * The game only starts when the instruction popup is dismissed while introPending is set; later
 * resumes call playNext directly.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.letter.bean.LetterBean;
import com.syvarix.project.module.phonics.letter.view.EndPopupWindow;
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.widget.gameview.FreeFlutterView;
import com.syvarix.project.widget.gameview.GameView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 字母 - 听音点击字母
 */
public class LetterPlayClickActivity extends LetterPlayActivity implements View.OnClickListener{

    /**
     * Launches this screen with the unit, the letter list and both ids in a Bundle;
     * LetterPlayMatchActivity.start uses the same four keys.
     */
    public static void start(Context context, int unit, ArrayList<String> letterContent, String goodsId, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("letter_content", letterContent);
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context, LetterPlayClickActivity.class, bundle);
    }

    @BindView(R.id.subject_head_intro) TextView mPlayIntro;
    @BindView(R.id.subject_head_title) TextView mPlayTitle;
    @BindView(R.id.e_num) TextView mENum;
    @BindView(R.id.animator_parent)
    FreeFlutterView mAnimatorParent;

    private ListenClickPopupWindow instructionPopup;
    private AutoPlayRunnable autoPlayRunnable;
    /**
     * Position in the shuffled letterBeans of the letter being asked; each click advances it, and
     * sounds stop once it reaches playIndex.
     */
    private int letterIndex = 0;

    private EndPopupWindow resultPopup;
    private List<LetterBean> letterBeans;

    /**
     * Set by a click and cleared when the next letter sound finishes or fails to load, so extra
     * clicks in between are ignored.
     */
    private boolean busy = false;

    private List<Animator> animators;

    /**
     * Bean whose sound playNext started last; a click checks the tapped view against its letter.
     */
    private LetterBean currentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animators = new ArrayList<>();
        letterBeans = new ArrayList<>();

        mPlayIntro.setText("字母 - "+"Unit"+unitIndex+" - Play");

        mENum.setText("E币：0");

        // TextUtils.isEmpty treats both null and "" as no homework, so only a non-empty homeworkId
        // adds the homework mark to the title.
        if(TextUtils.isEmpty(homeworkId)){
            mPlayTitle.setText("Listen and click");
        }else{
            mPlayTitle.setText("Listen and click(作业)");
        }

        // Beans must exist before startFlutter hands them to the flutter view, and they are built
        // once per activity.
        prepareBeans();
        autoPlayRunnable = new AutoPlayRunnable();
        mAnimatorParent.setWillNotCacheDrawing(false);
    }

    /**
     * Builds one bean per letter, picking the background and text colour by index modulo the
     * background array's length, so styles cycle: with 5 backgrounds, letter 7 gets style 7 % 5 =
     * 2. The background array must not be empty, or the modulo divides by zero.
     */
    private void prepareBeans() {
        TypedArray circleBgIdArray = getResources().obtainTypedArray(R.array.letter_circle_bg);
        TypedArray textColorArray = getResources().obtainTypedArray(R.array.letter_text_color);
        int length = wordList.size();
        int arrayLength = circleBgIdArray.length();
        for(int i = 0;i < length;i++){
            LetterBean letterBean = new LetterBean();
            int pos = i % arrayLength;
            letterBean.bgId = circleBgIdArray.getResourceId(pos, 0);
            letterBean.textColor = textColorArray.getColor(pos, 0);
            letterBean.letter = wordList.get(i);
            letterBean.soundPath = getLetterAudioPath(wordList.get(i));
            letterBeans.add(letterBean);
        }
        // TypedArrays are recycled after reading, as the resource API expects.
        circleBgIdArray.recycle();
        textColorArray.recycle();
        // Shuffling makes the asked order differ from wordList, which other screens still receive
        // unshuffled.
        Collections.shuffle(letterBeans);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the intro is pending, the game waits for the instruction popup's dismissal to
        // start it; otherwise resuming replays the current letter, or schedules the result popup
        // if every letter is done.
        if(!introPending){
            playNext();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The sound is reset only when it is playing, and the pending replay is removed, so
        // nothing plays while paused; onResume starts again through playNext.
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
        }
        handler.removeCallbacks(autoPlayRunnable);
    }

    /**
     * Plays from the app assets when the path starts with "musics", otherwise hands the path to
     * setDataSource. It returns at once when the activity is inactive or when letterIndex has
     * reached playIndex, and the second case silences the instruction sound too.
     */
    private void playSound(final String path) {
        if(letterIndex >= playIndex || !isActive()){
            return;
        }

        // One MediaPlayer is reused across sounds; reset clears the previous source so a new one
        // can be set.
        if (null == mediaPlayer) mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        try {
            if(path.startsWith("musics")){
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd(path);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            }else {
                mediaPlayer.setDataSource(path);
            }
            // prepare is synchronous, so the file is loaded before start on this thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // For the instruction sound, finishing enables the popup's close button; for any
            // letter sound, finishing clears busy so the next click counts.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(path.equals("musics/title_Listen_And_Click.mp3") && null != instructionPopup){
                        instructionPopup.setCloseClickable(true);
                    }else{
                        busy = false;
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A load failure also clears busy; otherwise clicks would stay blocked with no sound
            // left to finish.
            busy = false;
        }

    }

    /**
     * Removing before posting keeps one replay pending, so the same letter repeats every 5 seconds
     * until a click moves letterIndex on. Once all playIndex letters are asked, the result popup
     * appears after 2 seconds if the activity is still active.
     */
    private void playNext(){
        if(letterIndex < playIndex){
            handler.removeCallbacks(autoPlayRunnable);
            handler.postDelayed(autoPlayRunnable, 5000);
            currentBean = letterBeans.get(letterIndex);
            playSound(currentBean.soundPath);
        }else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isActive()){
                        return;
                    }
                    showResultPopup();
                }
            }, 2000);
        }
    }

    @OnClick({R.id.subject_head_close, R.id.next_btn, R.id.instr_btn})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.subject_head_close) {
            finish();
        } else if(R.id.instr_btn == v.getId()){
            // On later openings the popup already exists, so its button reads Close and the
            // dismiss listener is dropped: dismissing it then neither starts the game nor stops
            // the sound.
            if(null != instructionPopup) {
                instructionPopup.setCloseText("Close");
                instructionPopup.setOnDismissListener(null);
            }
            showInstructions();
        } else if (v.getId() == R.id.next_btn) {
            // The next button is ignored until the first instruction popup has been dismissed.
            if(introPending){
                return;
            }
            // Passes the unshuffled wordList on, then finishes so going back does not return here.
            LetterPlayRepeatActivity.start(this,  unitIndex, wordList, goodsId, homeworkId);
            finish();
        }
    }

    /**
     * The popup is built once and reused; its first button starts another round here, its second
     * moves to the repeat activity.
     */
    private void showResultPopup(){
        if (null == resultPopup) {
            resultPopup = new EndPopupWindow(this);
            resultPopup.setFocusable(true);
            resultPopup.setOutsideTouchable(true);

            resultPopup.setHeight(DisplayUtils.getScreenHeight());
            resultPopup.setWidth(DisplayUtils.getScreenWidth());
            resultPopup.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultPopup.dismiss();
                    // reset counters and play again
                    letterIndex = 0;
                    totalCount = 0;
                    correctCount = 0;
                    mENum.setText("E币：0");
                    startFlutter();
                    uploadPlayResult();
                    // Rounds after this use the all-correct scoring in onSuccess.
                    isFirst = false;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultPopup.dismiss();
                    LetterPlayRepeatActivity.start(LetterPlayClickActivity.this, unitIndex, wordList, goodsId, homeworkId);
                    finish();
                }
            });

        }

        // The result is refreshed on every showing, but the popup is only attached while the
        // activity is active.
        resultPopup.showResult(playIndex, totalCount, isFirst);
        if(isActive()){
            resultPopup.show(getWindow().getDecorView());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_click;
    }


    /**
     * Built on first call only: the instruction sound starts and close stays disabled until
     * playSound's completion listener enables it. Dismissing during the intro starts the game and
     * clears introPending; any dismissal stops a playing sound.
     */
    @Override
    public void showInstructions() {
        if (instructionPopup == null) {
            instructionPopup = new ListenClickPopupWindow(LetterPlayClickActivity.this);

            instructionPopup.setFocusable(true);
            instructionPopup.setOutsideTouchable(true);

            instructionPopup.setHeight(DisplayUtils.getScreenHeight());
            instructionPopup.setWidth(DisplayUtils.getScreenWidth());
            instructionPopup.setSoundClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound("musics/title_Listen_And_Click.mp3");
                }
            });
            instructionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(introPending){
                        startFlutter();
                        introPending = false;
                    }

                    if(null != mediaPlayer && mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                    }
                }
            });

            playSound("musics/title_Listen_And_Click.mp3");
            instructionPopup.setCloseClickable(false);
        }

        if(isActive()){
            instructionPopup.show(getWindow().getDecorView());
        }

    }

    /**
     * Gives the flutter view the beans, the shared MediaPlayer and the listener, then asks for the
     * first letter 100 ms later through AutoPlayRunnable.
     */
    private void startFlutter(){
        if(!isActive()){
            return;
        }
        mAnimatorParent.setWillNotDraw(false);
        mAnimatorParent.setListener(flutterListener);
        mAnimatorParent.setData(letterBeans, mediaPlayer);
        handler.postDelayed(autoPlayRunnable, 100);
    }

    private FreeFlutterView.FlutterListener flutterListener = new FreeFlutterView.FlutterListener() {
        @Override
        public void onFailed(View view) {
            // letterIndex already moved on in onClick, so a wrong answer still goes to the next
            // letter.
            if(isActive()){
                playNext();
            }
        }

        @Override
        public void onSuccess(final View view) {
            // Six scale values over 2 seconds make the tapped bubble pulse three times before it
            // is hidden.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.8f,1.2f,0.8f,1.2f,0.8f,1.2f)
                    .setDuration(2000);
            objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
            objectAnimator.start();
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.INVISIBLE);
                    // totalCount counts successes this round. In a first round every success is
                    // one E coin (3 successes show 3). In later rounds a single coin is given only
                    // when successes equal playIndex, that is, when every letter was right.
                    totalCount++;
                    if(isFirst){
                        correctCount = totalCount;
                        mENum.setText("E币：" + correctCount);
                    }else {
                        if(playIndex == totalCount){
                            correctCount = 1;
                            mENum.setText("E币：" + correctCount);
                        }
                    }

                    if(isActive()){
                        playNext();
                    }

                }
            });
        }

        @Override
        public void onClick(View view) {
            // Extra clicks are dropped until the next letter sound finishes or fails to load.
            if(busy) return;
            busy = true;
            ((GameView)view).checkAnswer(currentBean.letter);
            // Advanced right away so the following playNext asks the next letter, whether the
            // answer was right or wrong.
            letterIndex++;
        }
    };

    /**
     * Posted by startFlutter and again by each playNext, so it both starts the first letter and
     * replays an unanswered one.
     */
    private class AutoPlayRunnable implements Runnable{

        @Override
        public void run() {
            if(isActive()){
                playNext();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any animators still held in the list when the activity goes away.
        if(null != animators ){
            for(int i = 0 ;i < animators.size();i++){
                if(null != animators.get(i)) animators.get(i).cancel();
            }
        }
    }

    /**
     * Returns 1 for this screen; LetterPlayMatchActivity returns 3.
     */
    @Override
    protected int getCurrentIndex() {
        return 1;
    }
}
