/*
 * Shared base for timed vowel test screens. onCreateView inflates the subclass layout, binds
 * views, creates a MediaPlayer and Handler, reads type, unit and goodsId from the arguments, fills
 * the activity header from subclass strings, and fetches the test list over the network. Questions
 * begin only once the list has arrived and the start popup has been dismissed; whichever of these
 * happens second calls startQuestions, and if the popup closes first a loading dialog covers the
 * wait. A shared TickRunnable calls the subclass onTick at its interval while the fragment is
 * resumed, and one MediaPlayer plays both bundled assets and remote URLs.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.phonics.letter.view.TestPopupWindow;
import com.syvarix.project.module.phonics.vowel.activity.VowelTestActivity;
import com.syvarix.project.module.phonics.vowel.bean.VowelTestBean;
import com.syvarix.project.module.phonics.vowel.model.VowelService;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.BlockTopView;
import com.syvarix.project.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.util.List;

public abstract class VowelTestBaseFragment extends BaseFragment {
    protected Unbinder unbinder;
    protected MediaPlayer mediaPlayer;
    protected Handler handler;
    protected View rootView;
    protected VowelTestActivity activity;
    protected int unitIndex;
    protected VowelTestBean currentTest;
    protected int type;
    protected String goodsId;

    protected @BindView(R.id.top_parent)
    LinearLayout topParent;

    protected TestPopupWindow startPopup;
    protected List<VowelTestBean> tests;
    protected int itemCount;

    /**
     * Cleared in onPause; while it is false, TickRunnable stops rescheduling itself.
     */
    protected boolean resumed = true;
    /**
     * Stays true until the start popup is dismissed. It decides whether onResume shows the popup
     * or restarts the ticker, and whether arriving data starts the questions at once.
     */
    protected boolean startPending = true;
    protected TickRunnable ticker;

    private LoadingDialog loadingDialog;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        mediaPlayer = new MediaPlayer();
        handler = new Handler();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            unitIndex = bundle.getInt("unit");
            goodsId = bundle.getString("goodsId");
        }
        activity = (VowelTestActivity) getActivity();
        activity.setTitleText(getTitle());
        activity.setTotalScore(getTotalScore());
        activity.setInstructions(getChineseTitle());
        ticker = new TickRunnable();
        resetViews();
        loadTestData();
        return rootView;
    }

    public void loadTestData() {
        VowelService service = RetrofitClient.getInstance().createService(VowelService.class);
        // The request is keyed by goodsId plus the unit and type arguments as strings; results are
        // dropped if the fragment is no longer alive.
        service.getTestData(goodsId, String.valueOf(unitIndex), String.valueOf(type)).enqueue(new HttpCallback<List<VowelTestBean>>() {
            @Override
            public void onSuccess(List<VowelTestBean> data) {
                if(!VowelTestBaseFragment.this.isAlive()){
                    return;
                }
                tests = data;
                buildProgressItems();

                // The start popup was already dismissed while loading, so begin right away
                if (!startPending) {
                    // Closes the loading dialog shown when the popup was dismissed before data
                    // arrived, and stops any instruction audio still playing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    startQuestions();
                }
            }

            @Override
            public void onError(String msg) {
                // On failure only a toast is shown and the loading dialog closed; no retry is
                // made.
                if (VowelTestBaseFragment.this.isAlive()) {
                    ToastUtils.show(getContext(), msg);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }


    private void buildProgressItems() {

        if (!isAlive())
            return;


        // A null list closes the activity instead of building an empty row.
        if (null != tests) {
            itemCount = tests.size();
            activity.setQuestionCount(itemCount);
            int index;
            for (index = 0; index < itemCount; index++) {
                BlockTopView item = new BlockTopView(getContext(), index + 1);
                // Each item view is tagged with its BlockTopView so subclasses can get it back
                // from topParent by child position.
                item.getView().setTag(item);
                topParent.addView(item.getView());
            }
        } else {
            getActivity().finish();
            return;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Before the test starts, each resume shows the start popup after 100 ms; once the test is
        // running, resuming restarts the ticker instead.
        if (startPending) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showStartPopup();
                }
            }, 100);

        } else {
            handler.post(ticker);
        }
    }

    private void showStartPopup() {
        // The popup and its dismiss listener are built once and reused on later resumes.
        if (startPopup == null) {
            startPopup = new TestPopupWindow(getContext());
            startPopup.setFocusable(true);
            startPopup.setOutsideTouchable(true);
            startPopup.setHeight(DisplayUtils.getScreenHeight());
            startPopup.setWidth(DisplayUtils.getScreenWidth());
            startPopup.setCloseText("Start");
            startPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The startPending check means only the first dismissal starts the test.
                    if (startPending) {
                        startPending = false;
                        if (tests != null) {

                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            startQuestions();
                        } else {
                            showLoadingDialog();
                        }
                    }
                }
            });
        }
        startPopup.setInfo(getRulesText(), getInstruction(), getScoreDescription(), getAudioPath());
        // Playing the popup's audio through playSound arms its completion listener, which
        // dismisses the popup when the audio ends, so the test can start without the close control
        // being pressed.
        playSound(startPopup.getAudioPath());
        if (isAlive()) {
            startPopup.show(getActivity().getWindow().getDecorView());
        }

    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void playSound(String assetResPath) {
        if (!isAlive())
            return;

        // Paths starting with "musics" are read from the app's assets; anything else is given to
        // setDataSource as a path or URL.
        try {
            mediaPlayer.reset();

            if (assetResPath.startsWith("musics")) {
                AssetFileDescriptor fd = getContext().getAssets().openFd(assetResPath);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } else {
                mediaPlayer.setDataSource(assetResPath);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Any sound that finishes while the start popup is open closes it.
                    if (startPopup != null && startPopup.isShowing()) {
                        if (isAlive())
                            startPopup.dismiss();
                    }

                }
            });
        } catch (IOException e1) {
            // An IOException is only printed; nothing plays and the caller is not told.
            e1.printStackTrace();
        }
    }

    protected void playRemote(final String url) {
        // Recreates the player if onDestroyView has released it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();

        try {
            LogUtils.logDebug("LOG", url);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer arg0) {
                    mediaPlayer.start();
                }
            });
            // prepareAsync returns at once; onPrepared starts playback when the source is ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Only http URLs report completion to onPromptFinished.
                    if (url.startsWith("http")) {
                        onPromptFinished();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playFeedback(boolean succeed) {
        if (succeed) {
            playSound("musics/right.mp3");
            // Only a correct answer increments the activity's correct count.
            activity.countCorrect();
        } else {
            playSound("musics/wrong.mp3");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // With resumed false and the pending run removed, the tick loop stays stopped until
        // onResume posts it again.
        handler.removeCallbacks(ticker);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the released player lets playRemote build a new one.
            mediaPlayer = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void resetViews();

    protected abstract void onPromptFinished();

    protected abstract int getTotalScore();

    protected abstract String getTitle();

    protected abstract String getChineseTitle();

    protected abstract String getAudioPath();

    protected abstract String getScoreDescription();

    protected abstract String getInstruction();

    protected abstract String getRulesText();

    /**
     * Called once both the test list has arrived and the start popup has been dismissed.
     */
    protected abstract void startQuestions();

    /**
     * Posts its next run before calling onTick, so an onTick that calls removeCallbacks(ticker)
     * cancels that next run and ends the loop; with a 1000 ms interval, ticks run at 0, 1000, 2000
     * ms and so on.
     */
    public class TickRunnable implements Runnable {
        @Override
        public void run() {
            if (resumed) {
                handler.postDelayed(ticker, getTickInterval());
                onTick();
            }
        }

    }

    protected abstract void onTick();

    protected abstract long getTickInterval();

    /**
     * Waits one second, then asks the activity to submit, provided the fragment is still alive.
     */
    protected void finishTestDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    activity.submitAnswer();
                }
            }
        }, 1000);
    }
}
