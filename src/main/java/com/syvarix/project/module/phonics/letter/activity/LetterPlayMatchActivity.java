/*
 * Runs the look-and-match letter screen: it sets the header texts and shows an instruction popup
 * whose first dismissal swaps a LetterMatchFragment into the container. Sounds come only from the
 * assets. Public methods update the E coin text and counters, upload a finished round and start
 * the follow-on test.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.letter.fragment.LetterMatchFragment;
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.IntentUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 字母-3 match letters
 */
public class LetterPlayMatchActivity extends LetterPlayActivity implements View.OnClickListener {

    /**
     * Same four Bundle keys as LetterPlayClickActivity.start.
     */
    public static void start(Context context, int unit, ArrayList<String> letterContent, String goodsId, String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("letter_content", letterContent);
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        bundle.putString("homeworkId", homeworkId);
        IntentUtils.startActivity(context, LetterPlayMatchActivity.class, bundle);
    }

    @BindView(R.id.subject_head_intro) TextView mPlayIntro;
    @BindView(R.id.subject_head_title) TextView mPlayTitle;
    @BindView(R.id.e_num) TextView mENum;
    /**
     * Container that showMatchFragment fills once the intro is dismissed.
     */
    @BindView(R.id.fragment) FrameLayout fragment;

    private ListenClickPopupWindow instructionPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayIntro.setText("字母 - "+"Unit"+unitIndex+" - Play");
        mENum.setText("E币：0");
        if(TextUtils.isEmpty(homeworkId)){
            mPlayTitle.setText("Look and match");
        }else{
            mPlayTitle.setText("Look and match(作业)");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Built on first call with a Start button and this game's texts; close stays disabled until
     * the instruction sound ends. Dismissing during the intro shows the match fragment and clears
     * introPending; any dismissal stops a playing sound.
     */
    @Override
    public void showInstructions() {
        if (instructionPopup == null) {
            instructionPopup = new ListenClickPopupWindow(LetterPlayMatchActivity.this);

            instructionPopup.setFocusable(true);
            instructionPopup.setOutsideTouchable(true);

            instructionPopup.setHeight(DisplayUtils.getScreenHeight());
            instructionPopup.setWidth(DisplayUtils.getScreenWidth());

            instructionPopup.setCloseText("Start");
            instructionPopup.setTitles("3、Look and match", "同一个字母大小写配对");
            instructionPopup.setTexts3("请认真观察，将对应的字母放到相应的花盆中。", "首次闯关，每答对一题获得一个E币。", "非首次闯关，每道小题全部正确则获得一个E币。");
            instructionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(introPending){
                        showMatchFragment();
                        introPending = false;
                    }

                    if(null != mediaPlayer && mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                    }
                }
            });
            instructionPopup.setSoundClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound("musics/title_Look_And_Match.mp3");
                }
            });

            playSound("musics/title_Look_And_Match.mp3");
            instructionPopup.setCloseClickable(false);
        }

        if(isActive()){
            instructionPopup.show(getWindow().getDecorView());
        }

    }

    /**
     * Unlike the click game, this has no letter check, and every path is opened from the assets.
     */
    private void playSound(String path){

        if(!isActive()){
            return;
        }

        try {
            // One player is reused; reset clears the earlier source before a new one is set.
            if (null == mediaPlayer) mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(path);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The close button is enabled only if the popup is still showing when the
                    // sound ends.
                    if(null != instructionPopup && instructionPopup.isShowing()){
                        instructionPopup.setCloseClickable(true);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void showMatchFragment() {
        // Replacing the container creates a fresh fragment from the unit, the letters and goodsId.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, LetterMatchFragment.newInstance(unitIndex, wordList, goodsId)).commit();
    }

    @OnClick({R.id.subject_head_close, R.id.instr_btn, R.id.next_btn})
    @Override
    public void onClick(View v) {
        if(R.id.instr_btn == v.getId()){
            // Later openings rename the button to Close and drop the dismiss listener, so closing
            // does not rebuild the fragment.
            if(null != instructionPopup) {
                instructionPopup.setCloseText("Close");
                instructionPopup.setOnDismissListener(null);
            }
            showInstructions();
        } else if (v.getId() == R.id.subject_head_close) {
            finish();
        } else if (v.getId() == R.id.next_btn) {
            if(introPending){
                return;
            }
            startTest();
        }
    }

    /**
     * Starts the test screen with the unit, ids and letters plus fixed texts and integers, then
     * finishes so going back skips this screen.
     */
    public void startTest() {
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unitIndex);
        bundle.putInt("fen", 18);
        bundle.putString("des", "Listen and write the first letter");
        bundle.putString("btm_title", "听音写首字母");
        bundle.putInt("type", 0);
        bundle.putString("homeworkId", homeworkId);
        bundle.putString("goodsId", goodsId);
        bundle.putStringArrayList("letter_content", wordList);
        IntentUtils.startActivity(this, LetterTestStartActivity.class, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public int getUnit() {
        return unitIndex;
    }

    /**
     * Uploads the result, then switches later rounds to the all-correct scoring in refreshCoins.
     */
    public void resetGame() {
        uploadPlayResult();
        isFirst = false;
    }

    /**
     * totalCount takes enNum. In a first round the coins equal enNum; later, one coin is given
     * only when num equals enNum: (5, 5) gives 1, while (5, 4) leaves the text unchanged.
     */
    public void refreshCoins(int num, int enNum) {
        totalCount = enNum;
        if(isFirst){
            eNum.setText("E币："+ enNum);
            correctCount = enNum;
        }else {
            if(num == enNum){
                correctCount = 1;
                eNum.setText("E币：1");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_match;
    }

    @Override
    protected int getCurrentIndex() {
        // Returns 3 for this screen; LetterPlayClickActivity returns 1.
        return 3;
    }

}
