/*
 * Shows one word card from the list passed in its arguments and walks the learner through it in
 * four guided steps, each revealing a row and playing a guide clip before the word's own audio.
 * Progress is chained through media completion callbacks. The guide player's completion branches
 * on playStage, while the voice player's completion and the syllable recount's end call playStep
 * with the shared step counter. The remote player's completion after the example sentence unlocks
 * the speaker icons and loads the related-word buttons. Two players are taken from the hosting
 * BasisActivity, the remote player is created and released here, and playback starts from onResume
 * only while the page is visible.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.DashedLine;
import com.syvarix.project.a3ewordandroid.widge.RecountLayout;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.learn.activity.BasisActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.utils.UserCache;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 显示单元单词详情
 */

public class BasisDetailFragment extends BaseFragment {

    /**
     * Rows ll1 to ll4 are revealed one per guided step by playStep, and rl5 is made visible
     * together with the related-word buttons once the example sentence has played.
     */
    @BindView(R.id.ll_1)
    RelativeLayout ll1;
    @BindView(R.id.ll_2)
    RelativeLayout ll2;
    @BindView(R.id.ll_3)
    RelativeLayout ll3;
    @BindView(R.id.ll_4)
    RelativeLayout ll4;
    @BindView(R.id.rl_5)
    RelativeLayout rl5;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * btnWord0 always shows the current word itself; btnWord1 to btnWord5 are filled in order from
     * its expansion list.
     */
    @BindView(R.id.btn_word_0)
    Button btnWord0;
    @BindView(R.id.btn_word_1)
    Button btnWord1;
    @BindView(R.id.btn_word_2)
    Button btnWord2;
    @BindView(R.id.btn_word_3)
    Button btnWord3;
    @BindView(R.id.btn_word_4)
    Button btnWord4;
    @BindView(R.id.btn_word_5)
    Button btnWord5;
    /**
     * Speaker icons that replay the word sound, the syllables and the example; they stay
     * unclickable until the example audio first finishes.
     */
    @BindView(R.id.iv_laba_2)
    ImageView ivLaba2;
    @BindView(R.id.iv_laba_3)
    ImageView ivLaba3;
    @BindView(R.id.iv_laba_4)
    ImageView ivLaba4;
    @BindView(R.id.rl_expend_1)
    RelativeLayout rlExpend1;
    @BindView(R.id.rl_expend_2)
    LinearLayout rlExpend2;
    @BindView(R.id.dash_line)
    DashedLine dashLine;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_pronunciation)
    TextView tvPronunciation;
    @BindView(R.id.tv_example_eng)
    TextView tvExampleEng;
    @BindView(R.id.tv_tranlation)
    TextView tvTranlation;
    @BindView(R.id.tv_example_chn)
    TextView tvExampleChn;
    @BindView(R.id.tv_spell)
    TextView tvSpell;
    @BindView(R.id.tv_expend_example_eng)
    TextView tvExpendExampleEng;
    @BindView(R.id.tv_expend_pronunciation)
    TextView tvExpendPronunciation;
    @BindView(R.id.tv_expend_spell)
    TextView tvExpendSpell;
    @BindView(R.id.tv_expend_tranlation)
    TextView tvExpendTranlation;
    @BindView(R.id.tv_expend_word)
    TextView tvExpendWord;

    /**
     * recountParent replays the current word's syllables; recountExpendParent does the same for
     * the selected related word.
     */
    @BindView(R.id.recount_parent)
    RecountLayout recountParent;

    @BindView(R.id.recount_expend_parent)
    RecountLayout recountExpendParent;

    /**
     * Taken from BasisActivity in onCreate, so these players belong to the activity: this fragment
     * resets and stops them but never releases them.
     */
    protected MediaPlayer guidePlayer;
    protected MediaPlayer voicePlayer;
    /**
     * Which guide clip is playing, 0 to 3; the guide player's completion listener reads it to pick
     * the next action, and the voice player's listener reads it to leave stage 2 to the recount.
     */
    private int playStage;
    private BasisActivity activity;
    /**
     * Set once, a second after the example audio first finishes; afterwards recount endings no
     * longer advance the steps and the related words are not rebuilt.
     */
    private boolean autoScrolled = false;
    private LearnService wordApi;
    private ArrayList<WordCardBean> wordCards;
    private WordCardBean currentWord;
    private int wordPosition;
    Unbinder unbinder;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Index of the next step to play; every call site passes step++, so the value is the step just
     * started plus one, and 4 means all four steps have run.
     */
    private int step;
    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;

        // A page that becomes visible while already resumed starts playback through onResume; any
        // other change, including becoming hidden, stops audio through onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else {
            onPause();
        }
    }

    /**
     * The list must be Serializable for this cast, and loadArguments later reads it back as an
     * ArrayList of WordCardBean.
     */
    public static Fragment newInstance(List words, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("words", (Serializable) words);
        bundle.putInt("position", position);
        BasisDetailFragment fragment = new BasisDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BasisActivity; its players and markWordLearnt are used later.
        activity = (BasisActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wordApi = RetrofitClient.getInstance().createService(LearnService.class);
        guidePlayer = activity.primaryPlayer;
        voicePlayer = activity.secondaryPlayer;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_basis, null);
        unbinder = ButterKnife.bind(this, view);
        activity.setTitle("While learning");
        // The related-word area stays hidden and the speakers stay inert until the example audio
        // completes in playRemoteAudio.
        rl5.setVisibility(View.GONE);
        ivLaba2.setClickable(false);
        ivLaba3.setClickable(false);
        ivLaba4.setClickable(false);
        // Index i of this list shows entry i of the current word's expansion list; btnWord0 is
        // kept out because it shows the word itself.
        expandButtons = new ArrayList<>();
        expandButtons.add(btnWord1);
        expandButtons.add(btnWord2);
        expandButtons.add(btnWord3);
        expandButtons.add(btnWord4);
        expandButtons.add(btnWord5);
        return view;
    }

    protected void loadArguments() {
        Bundle arguments = getArguments();
        wordCards = (ArrayList<WordCardBean>) arguments.getSerializable("words");
        wordPosition = arguments.getInt("position");
        // Runs on every visible resume, so the card is rebuilt and the current step replayed each
        // time.
        showCurrentWord();
    }

    private void showCurrentWord() {
        currentWord = wordCards.get(wordPosition);
        tvWord.setText(currentWord.getContent() + "");  //显示单词
        tvPronunciation.setText(currentWord.getPhonetic()); //音标
        tvTranlation.setText(currentWord.getTranslate());   //翻译
        ImageLoader.loadImage(currentWord.getPicture(), ivIcon);    //加载图标
        highlightMatches(currentWord.getContent(), currentWord.getExample1(), tvExampleEng);
        // A value of 1 to 3 means a step was started but may have been cut off by a pause, so it
        // is stepped back and replayed: pausing during step 2 leaves step at 3, which becomes 2
        // here, and playStep(2) runs again leaving step at 3. At 0 the first step plays; at 4 or
        // more no case in playStep matches and nothing restarts.
        if ((step > 0) && (step < 4)) {
            step--;
        }
        playStep(step++);
    }

    private void highlightMatches(String reStr, String fillStr, TextView textView) {
        Pattern p = Pattern.compile(reStr);
        SpannableString spannableString = new SpannableString(fillStr);
        Matcher m = p.matcher(fillStr);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.ff6b00));
            spannableString.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * 连续播放
     */
    private void startAutoPlay() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (step == 4) {
                    timer.cancel();
                }

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playStep(step++);
                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 0, 3 * 1000);
    }

    public void playAsset(String assetPath) {
        // Guide clips go through the activity's primary player; nothing plays if it is missing or
        // isActive is false.
        if (guidePlayer == null) {
            return;
        }
        if (!isActive())
            return;

        try {
            // Reset first so a player left mid-clip or after completion can take a new source.
            guidePlayer.reset();
            AssetManager assets = activity.getAssets();
            AssetFileDescriptor assetFileDescriptor = assets.openFd(assetPath);

            guidePlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            // Local assets are prepared synchronously and started at once.
            guidePlayer.prepare();
            guidePlayer.start();


            // The listener reads playStage only when the clip ends, by which time playStep has set
            // it: stage 0 goes on to step 1, stage 1 plays the word sound, stage 2 starts the
            // syllable recount, and stage 3 plays the example sentence if still resumed.
            guidePlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (playStage == 0) {
                        playStep(step++);
                    } else if (playStage == 1) {
                        playVoice(currentWord.getPhonicsVoice());
                    } else if (playStage == 2) {
                        startPhonicsRecount();
                    } else if (playStage == 3) {
                        if (isResumed()) {
                            playRemoteAudio(currentWord.getExampleVoice());
                        }
                    }
                }
            });
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    private ArrayList<Button> expandButtons;

    /**
     * Fills btnWord0 with the current word and one button per related word, then selects the first
     * related word so its card loads right away.
     */
    private void showExpandWords() {
        btnWord0.setVisibility(View.VISIBLE);
        btnWord0.setText(currentWord.getContent());
        // More than five entries would run past the five buttons in expandButtons, so the
        // expansion list must hold at most five.
        for (int i = 0; i < currentWord.getWordsExpandModel().size(); i++) {
            expandButtons.get(i).setVisibility(View.VISIBLE);
            expandButtons.get(i).setText(currentWord.getWordsExpandModel().get(i));
        }

        if (currentWord != null) {
            int size = currentWord.getWordsExpandModel().size();
            if (size > 0) {
                selectExpandButton(btnWord1);
            }
        }
    }

    private MediaPlayer urlPlayer;

    /**
     * Plays a URL on the fragment's own player, creating it on first use; when the fragment is not
     * resumed the player is still created but nothing plays.
     */
    public void playRemoteAudio(String url) {
        if (urlPlayer == null) {
            urlPlayer = new MediaPlayer();
        }

        if (!isResumed()) {
            return;
        }

        try {
            urlPlayer.reset();
            url = URLEncoder.encode(url, "utf-8");
            url = url.replaceAll("\\+", "%20");
            url = url.replaceAll("%3A", ":");
            url = url.replaceAll("%2F", "/");
            LogUtils.logVerbose("LOG", url);
            urlPlayer.setDataSource(url);
            // Playback starts only once asynchronous preparation is done.
            urlPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    urlPlayer.start();
                }
            });
            urlPlayer.prepareAsync();

            urlPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Any completed clip on this player unlocks the three speaker icons.
                    ivLaba2.setClickable(true);
                    ivLaba3.setClickable(true);
                    ivLaba4.setClickable(true);

                    // Only the first completion shows the related words and then, after a
                    // one-second delay and on the UI thread, scrolls to the bottom of the fourth
                    // row and sets autoScrolled.
                    if (!autoScrolled) {
                        showExpandWords();
                        rl5.setVisibility(View.VISIBLE);
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // scrollView is null once the view has been unbound,
                                            // so the delayed scroll is skipped if the view went
                                            // away during that second.
                                            if (scrollView != null) {
                                                scrollView.scrollTo(0, ll4.getBottom());
                                                autoScrolled = true;
                                            }
                                        }
                                    });
                                }
                            }
                        }, 1000);
                    }

                }
            });
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    private String sanitizeExample() {
        String exampleSentence = currentWord.getExample1();
        if (exampleSentence.contains(".")) {
            exampleSentence = exampleSentence.replace(".", "_");
        }
        if (exampleSentence.contains(":")) {
            exampleSentence = exampleSentence.replace(":", "_");
        }

        if (exampleSentence.contains("?")) {
            exampleSentence = exampleSentence.replace("?", "-");
        }
        return exampleSentence;
    }

    /**
     * Each case sets playStage, plays a guide clip and reveals one row; what follows is decided by
     * the completion callbacks, not here. Steps outside 0 to 3 do nothing.
     */
    private void playStep(int step) {
        switch (step) {
            case 0:
                playGuideSound("musics/word_guide_1.mp3");
                playStage = 0;
                ll1.setVisibility(View.VISIBLE);
                break;
            case 1:
                playStage = 1;
                playGuideSound("musics/word_guide_2.mp3");
                // Once the view is unbound the row is null, so the step returns after starting the
                // guide sound and, in step 3, before reporting the card.
                if (ll2 == null) {
                    return;
                }
                ll2.setVisibility(View.VISIBLE);
                break;
            case 2:
                playStage = 2;
                playGuideSound("musics/word_guide_3.mp3");
                if (ll3 == null) {
                    return;
                }
                ll3.setVisibility(View.VISIBLE);
                break;
            case 3:
                playStage = 3;
                playGuideSound("musics/word_guide_4.mp3");
                if (ll4 == null) {
                    return;
                }
                ll4.setVisibility(View.VISIBLE);
                /***
                 * postWordCardData
                 *
                 */
                wordApi.postWordCardData(currentWord.getWordId() + "").enqueue(new Callback<HttpResponse>() {
                    @Override
                    public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                        // Reaching step 3 reports the word as studied; only an HTTP 200 with a
                        // live activity marks it learnt in BasisActivity, passing true when the
                        // cached user type is not 0 and false when it is.
                        int code = response.code();
                        LogUtils.logVerbose("单词卡上传", code + "");
                        if (code == 200 && getActivity() != null) {
                            if (UserCache.getUserInfo().getUserType() != 0) {
                                ((BasisActivity) getActivity()).markWordLearnt(currentWord.getWordId(), true);
                            } else {
                                ((BasisActivity) getActivity()).markWordLearnt(currentWord.getWordId(), false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse> call, Throwable t) {
                        LogUtils.logVerbose("onFailure", t.toString());
                    }
                });
                break;
        }
    }

    private void playGuideSound(String audioAsset) {
        // Nothing plays while paused or hidden, and with no clip there is no completion callback,
        // so the step chain halts until the next resume replays the step.
        if (!isResumed()) {
            return;
        }
        //如果不是第一个单词就只播放间隔，
        if (wordPosition > 0) {
            playAsset("musics/beginsound.mp3");
        } else {
            playAsset(audioAsset);
        }
    }

    /**
     * Builds the syllable list and its audio list for the current word and starts the recount,
     * which plays each piece through onRecountPlay and calls onRecountEnd when done.
     */
    private void startPhonicsRecount() {
        String[] phonicsArray = currentWord.getPhonics().split("-");
        //重复的音标加上 _1/_2 后缀区分
        List phonics = Arrays.asList(phonicsArray);
        // A repeat renames the earlier copy with _1 and adds the new one with _2: "a-b-a" gives
        // [a_1, b, a_2]. A third copy finds no bare entry left and is added bare, so "a-a-a" gives
        // [a_1, a_2, a].
        List newList = new ArrayList();
        for (String item :
                (List<String>) phonics) {
            if (!newList.contains(item)) {
                newList.add(item);
            } else {
                newList.add(item + "_2");
                int index = newList.indexOf(item);
                newList.set(index, item + "_1");
            }
        }
        LogUtils.logVerbose("newList", newList.toString());
        String phonicsPartVoice = currentWord.getPhonicsPartVoice();
        // Drops the first character and everything from the last closing brace on, so
        // "{x.mp3,y.mp3}" yields two entries; a string with no closing brace after the first
        // character makes substring throw.
        String substring = phonicsPartVoice.substring(1, phonicsPartVoice.lastIndexOf("}"));
        LogUtils.logVerbose("phonicsPartVoice:", substring);
        String[] voiceArray = substring.split(",");
        recountParent.setContent(voiceArray, newList, "http://media.example/res/word/phonicsvoice/", currentWord);
        recountParent.setOnRecountEndListener(recountListener);
        recountParent.resetRecount();
        recountParent.startRecount();
    }

    /**
     * Used by both recount layouts: each syllable plays through the voice player, whose completion
     * ignores stage 2 so the recount sets the pace, and the end of a recount moves to the next
     * step only while autoScrolled is still false.
     */
    RecountLayout.OnRecountEndListener recountListener = new RecountLayout.OnRecountEndListener() {
        @Override
        public void onRecountEnd() {
            if (!autoScrolled) {
                playStep(step++);
            }

        }

        @Override
        public void onRecountPlay(String audio) {
            playVoice(audio);
        }
    };

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments kept alive offscreen are also resumed, so playback begins only for the page
        // the user is looking at.
        if (getUserVisibleHint()) {
            loadArguments();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logVerbose("onPause", wordPosition + "");
        if (timer != null) {
            timer.cancel();
        }
        // Stops the word-sound player and pauses the syllable recount that feeds it, then stops
        // the example player.
        if (voicePlayer != null) {
            voicePlayer.stop();
            if (recountParent != null) {
                recountParent.pauseRecount();
            }
        }
        if (urlPlayer != null) {
            urlPlayer.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logVerbose("onStop", wordPosition + "");
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        if (urlPlayer != null) {
            urlPlayer.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        if (urlPlayer != null) {
            urlPlayer.stop();
        }
        // Unbinding sets the bound views to null, which is what the null checks in playStep, the
        // scroll task and the related-word callback test for.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The URL player is created by this fragment and so is released here; the activity's
        // players are left alive.
        if (urlPlayer != null) {
            urlPlayer.reset();
            urlPlayer.release();
            urlPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Plays a URL on the activity's secondary player, used for the word sound, syllable pieces and
     * related words; nothing happens if the activity has none.
     */
    public void playVoice(String url) {
        if (voicePlayer == null) {
            return;
        }
        voicePlayer.reset();
        try {
            LogUtils.logVerbose("LOG", url);
            voicePlayer.setDataSource(url);
            voicePlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    voicePlayer.start();
                }
            });
            voicePlayer.prepareAsync();

            voicePlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At 4 the automatic sequence is over, so replays from the speaker icons do
                    // not restart it.
                    if (step == 4) {
                        return;
                    }
                    // During stage 2 the recount owns the pacing, so a finished syllable must not
                    // advance the step; in stage 1 the finished word sound moves on to step 2.
                    if (playStage != 2) {
                        playStep(step++);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each replay first stops whatever the other player or a recount is doing, then starts its own
     * sound; the expend handlers use expandWord, which is set only once a related word's card has
     * loaded.
     */
    @OnClick({R.id.btn_word_0,R.id.iv_expend_laba_1, R.id.iv_expend_laba_2,
            R.id.iv_expend_laba_3, R.id.btn_word_1, R.id.btn_word_2, R.id.btn_word_3,
            R.id.btn_word_4, R.id.btn_word_5, R.id.iv_laba_2, R.id.iv_laba_3,
            R.id.iv_laba_4, R.id.rl_expend_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_word_0:
                break;
            case R.id.iv_expend_laba_1:
                // urlPlayer exists only after some example audio has been requested, so before
                // that there is nothing to stop.
                if (urlPlayer != null) {
                    urlPlayer.reset();
                    recountExpendParent.stopRecount();
                }
                playVoice(expandWord.getPhonicsVoice());
                break;
            case R.id.iv_expend_laba_2:
                if (urlPlayer != null) {
                    urlPlayer.reset();
                    recountParent.stopRecount();
                    recountExpendParent.stopRecount();
                }

                recountExpendParent.resetRecount();
                recountExpendParent.startRecount();
                break;
            case R.id.iv_expend_laba_3:
                if (voicePlayer != null) {
                    voicePlayer.reset();
                    recountExpendParent.stopRecount();
                }
                playRemoteAudio(expandWord.getExampleVoice());
                break;
            case R.id.btn_word_1:
                selectExpandButton(btnWord1);
                break;
            case R.id.btn_word_2:
                selectExpandButton(btnWord2);
                break;
            case R.id.btn_word_3:
                selectExpandButton(btnWord3);
                break;
            case R.id.btn_word_4:
                selectExpandButton(btnWord4);
                break;
            case R.id.btn_word_5:
                selectExpandButton(btnWord5);
                break;
            case R.id.iv_laba_2:
                if (urlPlayer != null) {
                    urlPlayer.reset();
                    recountParent.stopRecount();
                }
                playVoice(currentWord.getPhonicsVoice());
                break;
            case R.id.iv_laba_3:
                if (urlPlayer != null) {
                    urlPlayer.reset();
                    recountExpendParent.stopRecount();
                    recountParent.stopRecount();
                }
                recountParent.resetRecount();
                recountParent.startRecount();
                break;
            case R.id.iv_laba_4:
                if (voicePlayer != null) {
                    voicePlayer.reset();
                    recountParent.stopRecount();
                }
                // Example audio also requires the fragment to be resumed, matching the check
                // inside playRemoteAudio.
                if (isResumed()) {
                    playRemoteAudio(currentWord.getExampleVoice());
                }

                break;
            case R.id.rl_expend_1:
                break;
        }
    }

    /**
     * Restyles every visible related-word button as unselected, highlights the chosen one,
     * silences current audio, then fetches the chosen word's card using its button text as the
     * query.
     */
    private void selectExpandButton(View v) {
        // The bound is the expansion list size, covering exactly the buttons made visible in
        // showExpandWords.
        for (int i = 0; i < currentWord.getWordsExpandModel().size(); i++) {
            expandButtons.get(i).setBackgroundResource(R.drawable.word_expend_select);
            expandButtons.get(i).setTextColor(getResources().getColor(R.color.w73caf1));
        }
        if (v != btnWord0) {
            v.setBackgroundResource(R.drawable.word_expend_yello);
            Button button = (Button) v;
            button.setTextColor(getResources().getColor(R.color.ff6b00));
        }
        if (urlPlayer != null) {
            urlPlayer.reset();
            recountExpendParent.stopRecount();
        }
        if (voicePlayer != null) {
            voicePlayer.reset();
            recountExpendParent.stopRecount();
        }
        Button button = (Button) v;
        String s = button.getText().toString();
        // The loading indicator is hidden on both success and error.
        showLoading();
        wordApi.fetchWordCardContent(s).enqueue(new HttpCallback<List<WordCardBean>>() {
            @Override
            public void onSuccess(List<WordCardBean> data) {
                hideLoading();
                // An empty result leaves the previous related card on screen; otherwise only the
                // first card returned is shown.
                if (data == null || data.size() == 0) {
                    return;
                }
                // The view may have been unbound while the request was in flight.
                if (rlExpend2 == null) {
                    return;
                }
                rlExpend2.setVisibility(View.VISIBLE);
                showExpandWord(data.get(0));
            }

            @Override
            public void onError(String s) {
                hideLoading();
            }
        });
    }

    private WordCardBean expandWord;

    private void showExpandWord(WordCardBean data) {
        if (data == null) {
            return;
        }
        // Stored so the expend speaker icons replay this card's sounds.
        expandWord = data;
        tvExpendWord.setText(data.getContent());
        tvExpendPronunciation.setText(data.getPhonetic());
        tvExpendTranlation.setText(data.getTranslate());
        setupExpandRecount(data);
        highlightMatches(data.getContent(), data.getExample1(), tvExpendExampleEng);
    }

    /**
     * Prepares, but does not start, the recount for a related word; it starts when the second
     * expend speaker is tapped. Duplicate syllables get the same _1/_2 renaming as in
     * startPhonicsRecount.
     */
    private void setupExpandRecount(WordCardBean wordCard) {
        String[] phonicsArray = wordCard.getPhonics().split("-");
        //重复的音标加上 _1/_2 后缀区分
        List phonics = Arrays.asList(phonicsArray);
        List newList = new ArrayList();
        for (String item :
                (List<String>) phonics) {
            if (!newList.contains(item)) {
                newList.add(item);
            } else {
                newList.add(item + "_2");
                int index = newList.indexOf(item);
                newList.set(index, item + "_1");
            }
        }

        LogUtils.logVerbose("newList", newList.toString());
        String phonicsPartVoice = wordCard.getPhonicsPartVoice();
        LogUtils.logVerbose("phonicsPartVoice:", phonicsPartVoice);
        // Unlike the current word, this string is split on commas as it is, with no first
        // character or closing brace removed.
        String[] voiceArray = phonicsPartVoice.split(",");
        recountExpendParent.setContent(voiceArray, newList, "http://media.example/res/word/phonicsvoice/", wordCard);
        // Uses the same recountListener as the main recount, so these syllables also play through
        // playVoice.
        recountExpendParent.setOnRecountEndListener(recountListener);
    }

    public void initListener() {
    }

}
