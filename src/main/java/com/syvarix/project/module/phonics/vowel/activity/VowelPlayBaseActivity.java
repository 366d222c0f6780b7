/*
 * Base for vowel practice activities that load a question list from the server and show it in a
 * fragment once the learner has closed an intro popup. onCreate starts the request with goodsId,
 * unitIndex and the module type; the reply and the popup's first dismissal can come in either
 * order, and whichever comes second calls showQuestion, with a loading dialog covering the wait. A
 * failed load is retried on a later dismissal. Subclasses supply the intro audio, the question
 * fragment and the next step, while setCoins, setBaseCoins and showResultPopup keep the E-coin
 * counts in the header and the end popup.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity;
import com.syvarix.project.module.phonics.letter.view.EndPopupWindow;
import com.syvarix.project.module.phonics.letter.view.ListenClickPopupWindow;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.module.phonics.vowel.model.VowelService;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.util.List;

public abstract class VowelPlayBaseActivity extends BasePlayActivity {
    @BindView(R.id.e_num)
    TextView mECoinText;
    @BindView(R.id.subject_head_title)
    TextView mPlayText;
    @BindView(R.id.subject_head_intro)
    TextView mPlayTitle;
    protected List<QuestionBean> questions;
    protected EndPopupWindow resultPopup;
    protected LoadingDialog loadingDialog;
    private ListenClickPopupWindow instructionPopup;
    /**
     * Read from getCurrentIndex once in onCreate; it selects the data the server returns and the
     * intro text shown.
     */
    private int moduleType;
    /**
     * Starts true so questions wait for the intro popup; cleared only on its first dismissal,
     * after which next_btn also works.
     */
    private boolean introShowing = true;
    /**
     * Set by a failed request and consumed by the popup's dismissal, which retries once per
     * failure.
     */
    private boolean loadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleType = getCurrentIndex();
        loadQuestions();
    }

    private void loadQuestions() {
        RetrofitClient.getInstance().createService(VowelService.class)
                .getPlayData(goodsId, String.valueOf(unitIndex), String.valueOf(moduleType))
                .enqueue(new HttpCallback<List<QuestionBean>>() {
                    @Override
                    public void onSuccess(List<QuestionBean> questionBeans) {
                        // While the intro is still open the list just waits; the popup's dismissal
                        // will show it.
                        questions = questionBeans;
                        if (!introShowing) {
                            showQuestion();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // questions stays null, which together with this flag lets the next
                        // dismissal reload.
                        loadFailed = true;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.show(VowelPlayBaseActivity.this, message);
                    }
                });
    }

    /**
     * Plays a file from the app's assets only; each call resets the shared player, so a new sound
     * cuts off the previous one.
     */
    public void playAudio(final String url) {
        if (!isActive()) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        try {
            AssetFileDescriptor fd = getAssets().openFd(url);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // prepare is synchronous, so playback starts right away.
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Asset paths under "musics" end the lock on the intro popup: it becomes
                    // closable once that sound has played to the end.
                    if (url.startsWith("musics") && instructionPopup != null && instructionPopup.isShowing()) {
                        instructionPopup.setCloseClickable(true);
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public abstract String getAudioPath();

    public void showQuestion() {
        if (!isActive()) {
            return;
        }
        // Needs both loaded questions and a dismissed intro, so an early call from either side
        // does nothing.
        if (questions == null || introShowing) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each call swaps in a fresh fragment tagged "current", so the questions start over in a
        // new instance.
        transaction.replace(R.id.fragment, createFragment(), "current").commit();
    }

    @Override
    protected void showInstructions() {

        // The popup and its listeners are built once; later calls only show it again.
        if (instructionPopup == null) {
            instructionPopup = new ListenClickPopupWindow(this);
            instructionPopup.setFocusable(true);
            instructionPopup.setOutsideTouchable(true);
            instructionPopup.setHeight(DisplayUtils.getScreenHeight());
            instructionPopup.setWidth(DisplayUtils.getScreenWidth());
            instructionPopup.setModuleIcon(R.drawable.vowel_circle_icon);
            instructionPopup.setSoundClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio(getAudioPath());
                }
            });

            instructionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Only the first dismissal of the intro shows questions. Any dismissal
                    // requests the questions again after a failed load.
                    if (introShowing) {
                        introShowing = false;
                        showQuestion();
                        // Data has not arrived yet, so a loading dialog stays up until
                        // showQuestion or a failed load dismisses it.
                        if (questions == null) {
                            if (loadingDialog == null) {
                                loadingDialog = new LoadingDialog(VowelPlayBaseActivity.this);
                            }
                            loadingDialog.show();
                        }
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                    }
                    if (questions == null && loadFailed) {
                        loadFailed = false;
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(VowelPlayBaseActivity.this);
                        }
                        loadingDialog.show();
                        loadQuestions();
                    }
                }
            });
            // The intro sound starts first and closing stays locked until it completes; the sound
            // button replays the same file.
            playAudio(getAudioPath());
            instructionPopup.setCloseClickable(false);
            switch (moduleType) {
                case 1:
                    instructionPopup.setTitles("1、Listen and click", "听音选择对应选项");
                    // Units 4, 6, 8 and 9 leave out the line about choosing items with the number
                    // buttons; module 2 always shows it and module 3 never does.
                    if (unitIndex == 4 || unitIndex == 6 || unitIndex == 8 || unitIndex == 9) {
                        instructionPopup.setTexts3("根据展示内容与听到的录音按要求选出正确的答案。",
                                "首次闯关，每答对一题获得一个E币。",
                                "非首次闯关，每道小题全部正确则获得一个E币。");
                    } else {
                        instructionPopup.setTexts3("根据展示内容与听到的录音按要求选出正确的答案。",
                                "首次闯关，每答对一题获得一个E币。",
                                "非首次闯关，每道小题全部正确则获得一个E币。\n" + "点击上方数字按钮选择不同的小题。");
                    }
                    break;
                case 2:
                    instructionPopup.setTitles("2、Look and say", "读字母或单词");
                    instructionPopup.setTexts3("根据显示内容，按要求读出屏幕右边的字母或单词。",
                            "首次闯关，每答对一题获得一个E币。",
                            "非首次闯关，每道小题全部正确则获得一个E币。\n" + "点击上方数字按钮选择不同的小题。");
                    break;
                case 3:
                    instructionPopup.setTitles("3、Listen and write", "听音写单词");
                    instructionPopup.setTexts3("根据听到的内容，按要求写出匹配的字母或单词。",
                            "首次闯关，每答对一题获得一个E币。",
                            "非首次闯关，每道小题全部正确则获得一个E币。");
                    break;
                // Other module types get neither a title nor text here.
                default:
                    break;
            }
        }

        // The popup is built even when the activity is not active, but only shown while it is.
        if (isActive()) {
            instructionPopup.show(getWindow().getDecorView());
        }

    }

    @OnClick({R.id.instr_btn, R.id.next_btn, R.id.subject_head_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // Next is ignored while the intro is showing. Otherwise it opens the next step and
                // closes.
                if (introShowing) {
                    return;
                }
                openNextStep();
                finish();
                break;
            case R.id.instr_btn:
                // From the second showing on the close control reads "Close"; on the first call
                // the popup does not exist yet.
                if (instructionPopup != null) {
                    instructionPopup.setCloseText("Close");
                }
                showInstructions();
                break;
            case R.id.subject_head_close:
                // Closing finishes the activity without opening the next step.
                finish();
                break;
        }
    }

    public abstract void openNextStep();

    public abstract BaseFragment createFragment();

    /**
     * totalCount always takes the new value. On a first run the header shows it and correctCount
     * follows it; otherwise the header changes only when totalCount equals playIndex, and then
     * shows 1. Example: after setBaseCoins(5), setCoins(5) on a repeat run shows "E币：1", while
     * setCoins(4) leaves the header as it was.
     */
    public void setCoins(int currentCoins) {
        totalCount = currentCoins;
        if (isFirst) {
            mECoinText.setText("E币：" + currentCoins);
            correctCount = totalCount;
        } else {
            if (totalCount == playIndex) {
                correctCount = 1;
                mECoinText.setText("E币：" + correctCount);
            }
        }
    }

    public void showResultPopup() {
        // Built once; the first button replays the questions as a non-first run, the second moves
        // on to the next step and closes.
        if (resultPopup == null) {
            resultPopup = new EndPopupWindow(this);
            resultPopup.setFocusable(true);
            resultPopup.setOutsideTouchable(true);
            resultPopup.setHeight(DisplayUtils.getScreenHeight());
            resultPopup.setWidth(DisplayUtils.getScreenWidth());

            resultPopup.setButtonListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup closes before the questions are shown again; from then on
                            // setCoins uses its repeat-run branch.
                            resultPopup.dismiss();
                            showQuestion();
                            isFirst = false;
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openNextStep();
                            finish();
                        }
                    });
        }
        // The content is refreshed on every call, but the popup is shown only while the activity
        // is active and the popup is not already visible.
        resultPopup.showResult(playIndex, totalCount, isFirst);
        if (isActive() && !resultPopup.isShowing()) {
            resultPopup.show(getWindow().getDecorView());
        }
    }

    /**
     * The value set here is what setCoins compares totalCount against on repeat runs.
     */
    public void setBaseCoins(int baseCoins) {
        playIndex = baseCoins;
    }
}
