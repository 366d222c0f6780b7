/*
 * Shows one word card fetched from LearnService: the word, its phonetic, translation, example
 * sentence, image, a phonics segment display and buttons for related words. onCreate runs
 * initViews and then loadWordData, which reads the "word" extra and calls fetchWordData
 * asynchronously; the first card in the reply goes to showWordCard, which fills the texts, builds
 * the segment list for recountParent and labels the expand buttons. Three MediaPlayers share the
 * audio: assetPlayer plays bundled guide clips whose completion acts on guideStep, while
 * phonicsPlayer and examplePlayer stream URLs. Tapping an expand button fetches that word and
 * replaces the current card; onPause stops playback and onDestroy releases the players.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.DashedLine;
import com.syvarix.project.a3ewordandroid.widge.RecountLayout;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.base.BaseActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpendDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.iv_laba_3)
    ImageView ivLaba3;
    @BindView(R.id.recount_parent)
    RecountLayout recountParent;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_1)
    RelativeLayout ll1;
    @BindView(R.id.tv_spell)
    TextView tvSpell;
    @BindView(R.id.iv_laba_2)
    ImageView ivLaba2;
    @BindView(R.id.ll_2)
    RelativeLayout ll2;
    @BindView(R.id.rl_expend_2)
    LinearLayout rlExpend2;
    @BindView(R.id.tv_pronunciation)
    TextView tvPronunciation;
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
    @BindView(R.id.tv_tranlation)
    TextView tvTranlation;
    @BindView(R.id.ll_3)
    RelativeLayout ll3;
    @BindView(R.id.tv_example_eng)
    TextView tvExampleEng;
    @BindView(R.id.tv_example_chn)
    TextView tvExampleChn;
    @BindView(R.id.iv_laba_4)
    ImageView ivLaba4;
    @BindView(R.id.tv_expend_word)
    TextView tvExpendWord;
    @BindView(R.id.tv_expend_spell)
    TextView tvExpendSpell;
    @BindView(R.id.iv_expend_laba_1)
    ImageView ivExpendLaba1;
    @BindView(R.id.tv_expend_pronunciation)
    TextView tvExpendPronunciation;
    @BindView(R.id.tv_expend_tranlation)
    TextView tvExpendTranlation;
    @BindView(R.id.tv_expend_example_eng)
    TextView tvExpendExampleEng;
    @BindView(R.id.recount_expend_parent)
    RecountLayout recountExpendParent;
    @BindView(R.id.iv_expend_laba_2)
    ImageView ivExpendLaba2;
    @BindView(R.id.iv_expend_laba_3)
    ImageView ivExpendLaba3;
    @BindView(R.id.dash_line)
    DashedLine dashLine;
    @BindView(R.id.ll_4)
    RelativeLayout ll4;
    @BindView(R.id.rl_5)
    RelativeLayout rl5;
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
    @BindView(R.id.scroll_view_expend_detail)
    ScrollView scrollView;
    @BindView(R.id.rl_expend_1)
    RelativeLayout rlExpend1;

    /**
     * Touch X positions written by swipeListener; a value of 0 counts as not set there, so the
     * swipe check is skipped while either one is 0.
     */
    float touchStartX;
    float touchCurrentX;

    /**
     * Read by the assetPlayer completion listener when a clip ends: 1 plays the word's phonics
     * voice, 2 starts the phonics recount, 3 plays the remote voice, and 0 does nothing.
     */
    private int guideStep;    //引导阶段音频播放完成后所接受的动作

    /**
     * playGuideSound reads this when choosing a clip.
     */
    private int introState;    //大于0时引导音改为开始提示音

    /**
     * Only read in the phonicsPlayer completion listener, where 4 returns early.
     */
    private int playMode;            //当前引导页的播放模式

    protected MediaPlayer assetPlayer; //资源文件音频播放器

    protected MediaPlayer phonicsPlayer;

    protected MediaPlayer examplePlayer;        //单词及例句录音播放器

    /**
     * Set by showExpendCard; the expend speaker buttons check it for null before playing, so they
     * do nothing until it is set.
     */
    private WordCardBean expendCard;

    private String tempText;

    /**
     * Holds btnWord1 to btnWord5 in order, so index i shows entry i of the card's expand list;
     * btnWord0 is kept out because it shows the current word itself.
     */
    private ArrayList<Button> expendButtons;

    private String tempUrl;

    /**
     * Taken from the intent extras in loadWordData; searchWord uses its own local variable
     * instead.
     */
    private String word;      //单词

    /**
     * Set by showWordCard and read by the guide completion listener and the speaker click
     * handlers.
     */
    private WordCardBean currentCard;      //当前单词卡

    /**
     * Created in initViews and used by both loadWordData and searchWord.
     */
    private LearnService wordService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadWordData, because the fetch uses wordService and the
        // callback fills views and buttons that initViews prepares.
        initViews();
        loadWordData();
    }

    private boolean recountDone = false;
    /**
     * Shared by both recount layouts; onRecountPlay sends each segment URL to playPhonicsAudio, so
     * segment sounds and the whole-word sound use the same phonicsPlayer and a new one cuts off
     * the one playing.
     */
    RecountLayout.OnRecountEndListener recountListener = new RecountLayout.OnRecountEndListener() {
        @Override
        public void onRecountEnd() {
            if (recountDone) {
            }
        }

        @Override
        public void onRecountPlay(String url) {
            playPhonicsAudio(url);
        }
    };

    private void initViews() {
        tvTitle.setText("While-learning（扩展）");
        // Order of adds matters: showExpandWords maps list index i to expand entry i.
        expendButtons = new ArrayList<>();
        expendButtons.add(btnWord1);
        expendButtons.add(btnWord2);
        expendButtons.add(btnWord3);
        expendButtons.add(btnWord4);
        expendButtons.add(btnWord5);

        //设置ScrollView的滑动返回功能
        scrollView.setOnTouchListener(swipeListener);

        // playAssetSound and playPhonicsAudio return early when their player is null, which is the
        // state onDestroy leaves them in.
        assetPlayer = new MediaPlayer();
        phonicsPlayer = new MediaPlayer();
        examplePlayer = new MediaPlayer();

        wordService = RetrofitClient.getInstance().createService(LearnService.class);
    }

    /**
     * Needs the launching intent to carry extras with a "word" string.
     */
    private void loadWordData() {
        Bundle bundle = getIntent().getExtras();
        word = bundle.getString("word");

        // The dialog opens before the request is queued; both callbacks close it.
        showProgressDialog();

        wordService
                .fetchWordData(word)
                .enqueue(new HttpCallback<List<WordCardBean>>() {
                    @Override
                    public void onSuccess(List<WordCardBean> wordCardBeen) {

                        // Only the first card of the response is shown. The progress dialog is
                        // dismissed here or in onError.
                        if (wordCardBeen != null && wordCardBeen.size() != 0) {
                            WordCardBean card = wordCardBeen.get(0);

                            LogUtils.logVerbose("onSuccess", "1");
                            showWordCard(card);
                            LogUtils.logVerbose("onSuccess", "2");
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        LogUtils.logVerbose("onFailed", "1");
                        // Only this initial load shows a toast on failure; searchWord closes the
                        // dialog silently.
                        ToastUtils.showToast(ExpendDetailActivity.this, "数据错误");
                        LogUtils.logVerbose("onFailed", "2");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * A null card shows the "暂无资源" toast and leaves the screen as it was.
     */
    private void showWordCard(WordCardBean card) {
        if (null != card) {

            // Scrolls to the top so a card loaded through searchWord starts at its beginning.
            scrollView.smoothScrollTo(0, 0);
            currentCard = card;
            LogUtils.logVerbose("setData", "1");
            tvWord.setText(currentCard.getContent() + "");
            LogUtils.logVerbose("setData", "2");
            tvPronunciation.setText(currentCard.getPhonetic());
            tvTranlation.setText(currentCard.getTranslate());
            tvExampleEng.setText(currentCard.getExample1());

            // The colored copy of the example goes to tvExpendExampleEng, while tvExampleEng above
            // gets the plain sentence.
            highlightText(currentCard.getContent(), currentCard.getExample1(), tvExpendExampleEng);


            // Only prepares the segment display; it starts when the iv_laba_3 button is tapped or
            // through showPhonicsRecount.
            setupParentRecount(card);

            ImageLoader.loadImage(card.getPicture(), ivIcon);

            // Fills the expand buttons from currentCard, which must be set first, as it is just
            // above.
            showExpandWords();
        } else {
            ToastUtils.showToast(this, "暂无资源");
        }
    }

    /**
     * Compiles key as a regular expression, so characters such as "." or "?" in the word act as
     * pattern symbols; each match gets a span in the ff6b00 color resource, e.g. key "cat" in "The
     * cat sat" colors positions 4 to 7.
     */
    private void highlightText(String key, String text, TextView tv) {
        Pattern p = Pattern.compile(key);

        SpannableString ss = new SpannableString(text);
        Matcher m = p.matcher(text);
        while (m.find()) {
            int begin = m.start();
            int end = m.end();

            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ff6b00)), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(ss);
    }


    private void setupParentRecount(WordCardBean card) {

        // Splits phonics on "-" and renames repeats: "b-a-b" becomes b, a, then the second "b" is
        // added as "b_2" and the first renamed "b_1", giving b_1, a, b_2; a third "b" no longer
        // finds a plain "b" and is added unchanged.
        List<String> list = Arrays.asList(card.getPhonics().split("-"));

        List<String> newList = new ArrayList<String>();

        for (String item : list) {
            if (!newList.contains(item)) {
                newList.add(item);
            } else {
                String item_2 = item + "_2";
                newList.add(item_2);

                String item_1 = item + "_1";

                newList.set(newList.indexOf(item), item_1);
            }
        }

        LogUtils.logVerbose("newList", newList.toString());

        // Drops the first character and everything from the last "}" on, then splits on commas, so
        // "{x,y}" gives x and y; without a "}" lastIndexOf is -1 and substring throws
        // StringIndexOutOfBoundsException.
        String[] phonicsPartArrayVoice = card.getPhonicsPartVoice().substring(1, card.getPhonicsPartVoice().lastIndexOf("}")).split(",");

        LogUtils.logVerbose("phonicsPartVoice:", card.getPhonicsPartVoice().substring(1, card.getPhonicsPartVoice().lastIndexOf("}")));

        // Passes the voice parts, the renamed labels, the base path of the segment sounds and the
        // card to the layout.
        recountParent.setContent(phonicsPartArrayVoice, newList, "http://media.example/res/word/phonicsvoice/", card);
        recountParent.setOnRecountEndListener(recountListener);
    }

    /**
     * 播放引导页音频
     *
     * @param step 引导页step：
     *             根据guideStep的值来识别：当前及下一步的播放动作
     */

    private void playGuideStep(int step) {
        // Each case stores its step in guideStep so that the end of its clip triggers the matching
        // follow-up, and reveals one more section; steps 2 and 3 return early when their section
        // view is null.
        switch (step) {
            case 0:
                playGuideSound("musics/word_guide_1.mp3");

                guideStep = 0;

                ll1.setVisibility(View.VISIBLE);
                break;

            case 1:
                guideStep = 1;

                playGuideSound("musics/word_guide_2.mp3");

                ll2.setVisibility(View.VISIBLE);
                break;

            case 2:
                guideStep = 2;

                playGuideSound("musics/word_guide_3.mp3");

                if (null == ll3) {
                    return;
                }

                ll3.setVisibility(View.VISIBLE);
                break;

            case 3:
                guideStep = 3;

                playGuideSound("musics/word_guide_4.mp3");
                if (null == ll4) {
                    return;
                }

                ll4.setVisibility(View.VISIBLE);

                break;

            default:
                break;
        }
    }

    private void playGuideSound(String localPath) {
        // Nothing plays while isActive() reports false.
        if (!isActive()) {
            return;
        }
        // With introState above 0, every guide clip is replaced by beginsound.mp3, but guideStep
        // still drives the follow-up.
        if (introState > 0) {
            playAssetSound("musics/beginsound.mp3");

        } else {
            playAssetSound(localPath);
        }
    }


    public void playAssetSound(String assetPath) {
        if (assetPlayer == null) {
            return;
        }

        if (!isActive()) {
            return;
        }

        try {
            // reset returns the player to idle, which setDataSource needs; without it a second
            // call would throw IllegalStateException.
            assetPlayer.reset();
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(assetPath);
            assetPlayer.setDataSource(
                    assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            // Prepares synchronously, so the asset is loaded before start; a missing asset throws
            // IOException, which is printed and nothing plays.
            assetPlayer.prepare();
            assetPlayer.start();

            // The listener is set again on every call and reads guideStep only when the clip ends,
            // so a later change of guideStep decides the follow-up.
            assetPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (guideStep != 0) {
                        //第一步播放单词发音

                        if (guideStep == 1) {
                            // Step 1 plays the whole-word phonics sound through phonicsPlayer.
                            playPhonicsAudio(currentCard.getPhonicsVoice());
                        }

                        //第二步显示声音演示
                        else if (guideStep == 2) {
                            // Step 2 resets and starts the segment display from the current card.
                            showPhonicsRecount();
                        }

                        // 第三步，播放远程录音
                        else if (guideStep == 3) {
                            playRemoteVoice(currentCard.getPhonicsVoice());
                        }
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces every "." with "_" and every "?" with "-", e.g. "Hi. OK?" becomes "Hi_ OK-"; the
     * contains checks only skip replace calls that would change nothing.
     */
    private String getSafeExampleName() {
        String name = currentCard.getExample1();
        if (name.contains(".")) {
            name = name.replace(".", "_");
        }
        if (name.contains("?")) {
            name = name.replace("?", "-");
        }
        return name;
    }

    //播放声音录音
    public void playRemoteVoice(String examplePath) {
        // Unlike the other play methods, this one creates a new player when the field is null
        // instead of returning.
        if (examplePlayer == null) {
            examplePlayer = new MediaPlayer();
        }

        if (!isActive()) {
            return;
        }

        try {
            // 编码路径后还原空格、冒号和斜杠
            examplePlayer.reset();
            // URLEncoder escapes the whole path, so separators are put back afterwards: "a dir/b
            // c.mp3" encodes to "a+dir%2Fb+c.mp3" and ends as "a%20dir/b%20c.mp3", while a literal
            // "+" stays escaped as "%2B".
            String encode = URLEncoder.encode(examplePath, "utf-8");
            String url = encode.replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/") ;

            examplePlayer.setDataSource(url);

            // The prepared listener is set before prepareAsync so the end of preparation cannot be
            // missed; playback starts only once streaming preparation finishes.
            examplePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            examplePlayer.prepareAsync();
            examplePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showExpandWords() {
        // btnWord0 shows the current word and is absent from the click list, so tapping it fetches
        // nothing.
        btnWord0.setVisibility(View.VISIBLE);
        btnWord0.setText(currentCard.getContent());

        // Only the first five entries are shown, one per button in expendButtons. Buttons
        // without an entry are hidden.
        for (int i = 0; i < expendButtons.size(); i++) {
            // With three expand entries, buttons 1 to 3 show entries 0 to 2 and buttons 4 and 5
            // are hidden; entries past the fifth are not shown.
            if (i < currentCard.getWordsExpandModel().size()) {
                expendButtons.get(i).setVisibility(View.VISIBLE);
                expendButtons.get(i).setText(currentCard.getWordsExpandModel().get(i));
            } else {
                expendButtons.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used by the word speaker buttons and by recount segments, so each new call interrupts the
     * sound already playing.
     */
    public void playPhonicsAudio(String url) {
        if (phonicsPlayer == null) {
            return;
        }

        // reset puts the player back in idle so setDataSource is allowed even while a sound is
        // playing or preparing.
        phonicsPlayer.reset();

        try {
            LogUtils.logVerbose("LOG", url);
            phonicsPlayer.setDataSource(url);
            phonicsPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    phonicsPlayer.start();
                }
            });

            // Async preparation keeps the network fetch off the UI thread; start happens in
            // onPrepared.
            phonicsPlayer.prepareAsync();

            phonicsPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    if (playMode == 4) {
                        return;
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the activity once a move drifts more than 200 pixels from the down point in either
     * direction, e.g. down at 300 and move to 520 gives 220; returning false lets the ScrollView
     * keep scrolling.
     */
    View.OnTouchListener swipeListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    touchCurrentX = event.getX();
                    if (touchStartX != 0 && touchCurrentX != 0) {
                        if (Math.abs(touchCurrentX - touchStartX) > 200) {
                            finish();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        }
    };


    /**
     * Same segment build as setupParentRecount but reads currentCard and then resets and starts
     * the display; called when the step 2 guide clip ends.
     */
    private void showPhonicsRecount() {
        List<String> list = Arrays.asList(currentCard.getPhonics().split("-"));

        List<String> newList = new ArrayList<String>();

        for (String item : list) {
            if (!newList.contains(item)) {
                newList.add(item);
            } else {
                String item_2 = item + "_2";
                newList.add(item_2);

                String item_1 = item + "_1";

                newList.set(newList.indexOf(item), item_1);
            }
        }

        LogUtils.logVerbose("newList", newList.toString());


        String[] phonicsPartArrayVoice = currentCard.getPhonicsPartVoice().substring(1, currentCard.getPhonicsPartVoice().lastIndexOf("}")).split(",");

        LogUtils.logVerbose("phonicsPartVoice:", currentCard.getPhonicsPartVoice().substring(1, currentCard.getPhonicsPartVoice().lastIndexOf("}")));

        recountParent.setContent(phonicsPartArrayVoice, newList, "http://media.example/res/word/phonicsvoice/", currentCard);
        recountParent.setOnRecountEndListener(recountListener);
        // Reset before start so the display plays from its first segment each time.
        recountParent.resetRecount();
        recountParent.startRecount();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_expend_detail;
    }

    @OnClick({R.id.iv_back, R.id.iv_laba_3, R.id.iv_laba_2, R.id.iv_laba_4, R.id.btn_word_1, R.id.btn_word_2, R.id.btn_word_3, R.id.btn_word_4, R.id.btn_word_5, R.id.iv_expend_laba_1, R.id.iv_expend_laba_2, R.id.iv_expend_laba_3})
    public void onViewClicked(View view) {
        // The stop calls on both recount layouts sit inside each player null check, so they run
        // only while that player exists.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_laba_2:
                if (examplePlayer != null) {
                    examplePlayer.reset();
                    recountParent.stopRecount();
                    recountExpendParent.stopRecount();
                }

                // Whole-word sound of the current card; the example player is reset first so the
                // two do not overlap.
                playPhonicsAudio(currentCard.getPhonicsVoice());

                break;

            case R.id.iv_laba_3:
                if (examplePlayer != null) {
                    examplePlayer.reset();
                    recountParent.stopRecount();
                    recountExpendParent.stopRecount();
                }

                // Replays the segment display from the start; its segments play through
                // phonicsPlayer via recountListener.
                recountParent.resetRecount();
                recountParent.startRecount();
                break;

            case R.id.iv_laba_4:
                if (phonicsPlayer != null) {
                    phonicsPlayer.reset();
                    recountParent.stopRecount();
                    recountExpendParent.stopRecount();
                }
                // The phonics player is reset first, which also cuts off any segment sound, then
                // the example sentence audio streams through examplePlayer.
                playRemoteVoice(currentCard.getExampleVoice());
                break;

            case R.id.btn_word_1:
            case R.id.btn_word_2:
            case R.id.btn_word_3:
            case R.id.btn_word_4:
            case R.id.btn_word_5:
                // All five buttons share searchWord, which reads the word from the tapped button's
                // text.
                searchWord(view);
                break;

            case R.id.iv_expend_laba_1:
                if (examplePlayer != null) {
                    examplePlayer.reset();
                    recountParent.stopRecount();
                    recountExpendParent.stopRecount();
                }
                // expendCard stays null until showExpendCard runs, and until then this button only
                // stops playback.
                if (expendCard != null) {
                    playPhonicsAudio(expendCard.getPhonicsVoice());
                }
                break;

            case R.id.iv_expend_laba_2:
                if (examplePlayer != null) {
                    examplePlayer.reset();
                    recountParent.stopRecount();
                    recountExpendParent.stopRecount();
                }
                // Replays the expend section's segment display from its first segment.
                recountExpendParent.resetRecount();
                recountExpendParent.startRecount();
                break;

            case R.id.iv_expend_laba_3:
                if (phonicsPlayer != null) {
                    phonicsPlayer.reset();
                    recountParent.stopRecount();
                    recountExpendParent.stopRecount();
                }
                // Plays the expend card's example audio once expendCard is set.
                if (expendCard != null) {
                    playRemoteVoice(expendCard.getExampleVoice());
                }
                break;
        }
    }

    /**
     * Resets both players and stops both recount layouts, then fetches the tapped word and shows
     * its first card in place of currentCard; a failure only closes the dialog.
     */
    private void searchWord(View view) {
        if (examplePlayer != null) {
            examplePlayer.reset();
            recountParent.stopRecount();
            recountExpendParent.stopRecount();
        }

        if (phonicsPlayer != null) {
            phonicsPlayer.reset();
            recountParent.stopRecount();
            recountExpendParent.stopRecount();
        }

        String word = ((Button) view).getText().toString();

        showProgressDialog();

        wordService
                .fetchWordData(word)
                .enqueue(new HttpCallback<List<WordCardBean>>() {
                    @Override
                    public void onSuccess(List<WordCardBean> wordCardBeen) {

                        if (wordCardBeen != null && wordCardBeen.size() != 0) {
                            WordCardBean card = wordCardBeen.get(0);
                            showWordCard(card);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Fills the expend section and sets expendCard, which the expend speaker buttons need before
     * they play.
     */
    private void showExpendCard(WordCardBean card) {
        expendCard = card;

        tvExpendWord.setText(card.getContent());
        tvExpendPronunciation.setText(card.getPhonetic());
        tvExpendTranlation.setText(card.getTranslate());
        setupExpendRecount(card);

        // Colors each match of the expand word in its own example sentence.
        highlightText(card.getContent(), card.getExample1(), tvExpendExampleEng);


    }

    /**
     * Same renaming and voice parsing as setupParentRecount, applied to recountExpendParent; the
     * display is prepared but not started.
     */
    private void setupExpendRecount(WordCardBean card) {

        List<String> list = Arrays.asList(card.getPhonics().split("-"));

        List<String> newList = new ArrayList<String>();

        for (String item : list) {
            if (!newList.contains(item)) {
                newList.add(item);
            } else {
                String item_2 = item + "_2";
                newList.add(item_2);

                String item_1 = item + "_1";

                newList.set(newList.indexOf(item), item_1);
            }
        }

        LogUtils.logVerbose("newList", newList.toString());

        String[] phonicsPartArrayVoice = card.getPhonicsPartVoice().substring(1, card.getPhonicsPartVoice().lastIndexOf("}")).split(",");

        LogUtils.logVerbose("phonicsPartVoice:", card.getPhonicsPartVoice().substring(1, card.getPhonicsPartVoice().lastIndexOf("}")));

        recountExpendParent.setContent(phonicsPartArrayVoice, newList, "http://media.example/res/word/phonicsvoice/", card);
        recountExpendParent.setOnRecountEndListener(recountListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stop leaves the player in its stopped state; the play methods reset before setting a
        // source, so the players can be used again after resume.
        if (phonicsPlayer != null) {
            phonicsPlayer.stop();
            recountParent.pauseRecount();
            recountExpendParent.pauseRecount();
        }

        if (examplePlayer != null) {
            examplePlayer.stop();
        }

        if (assetPlayer != null) {
            examplePlayer.stop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each player is reset, released and set to null, so later calls to playAssetSound or
        // playPhonicsAudio return early instead of touching a released player.
        if (assetPlayer != null) {
            assetPlayer.reset();
            assetPlayer.release();
            assetPlayer = null;
        }

        if (phonicsPlayer != null) {
            phonicsPlayer.reset();
            phonicsPlayer.release();
            phonicsPlayer = null;
        }

        if (examplePlayer != null) {
            examplePlayer.reset();
            examplePlayer.release();
            examplePlayer = null;
        }
    }
}
