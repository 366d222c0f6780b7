/*
 * Drives the consonant and irregular phonics units, their four-item unit tests, the English level
 * test and the study reports through Robolectric against the fake server from AppTest. Each test
 * logs in as the student and opens a unit page with unitPage. openTest then enters one test item
 * and dismisses its start popup, and resultPopup waits for the score popup that a test shows at
 * its end. Outcomes are checked on screen, in private fields read through get, and in the server's
 * stored unit results and coin counts. The media, permission and engine setup in media runs before
 * every test, and recordingOfSpeech must write test.wav before the level test reaches its spoken
 * pages.
 */
package com.syvarix.project.phonics;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.module.home.activity.MyResultActivity;
import com.syvarix.project.module.myspace.activity.MyAchievementActivity;
import com.syvarix.project.module.myspace.activity.ShoppingCartActivity;
import com.syvarix.project.module.phonics.base.fragment.BaseUnitFragment1;
import com.syvarix.project.module.phonics.consonant.activity.ConsonantUnitActivity;
import com.syvarix.project.module.phonics.irregular.fragment.IrregularTestFindFragment;
import com.syvarix.project.module.phonics.test.EnglishLevelTestActivity;
import com.syvarix.project.module.phonics.test.TestResultctivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelTestActivity;
import com.syvarix.project.module.phonics.vowel.bean.VowelTestBean;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestBaseFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestClickFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestWriteFragment;
import com.syvarix.project.utils.EngineUtils.OralEvalEngine;
import com.syvarix.project.utils.PreferencesUtils;
import com.umeng.socialize.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.jzvd.JZVideoPlayer;

import static com.syvarix.project.phonics.PhonicsJobsTest.build;
import static com.syvarix.project.phonics.PhonicsJobsTest.confirm;
import static com.syvarix.project.phonics.PhonicsJobsTest.course;
import static com.syvarix.project.phonics.PhonicsJobsTest.get;
import static com.syvarix.project.phonics.PhonicsJobsTest.idle;
import static com.syvarix.project.phonics.PhonicsJobsTest.idleFor;
import static com.syvarix.project.phonics.PhonicsJobsTest.loginAs;
import static com.syvarix.project.phonics.PhonicsJobsTest.pickUnit;
import static com.syvarix.project.phonics.PhonicsJobsTest.started;
import static com.syvarix.project.phonics.PhonicsJobsTest.student;
import static com.syvarix.project.phonics.PhonicsJobsTest.unitResult;
import static com.syvarix.project.phonics.PhonicsJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phonics: consonant and irregular units, unit scores, level test, study reports. */
public class PhonicsModulesJobsTest extends AppTest {

    @Before
    public void media() {
        // Every media source reports a 500 ms duration and no preparation delay, so audio and
        // video clips prepare and complete quickly under the paused clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Granting storage and microphone up front keeps permission checks from stopping recording
        // or the write of test.wav.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // the oral-evaluation engine ("1"), which reads the recording test.wav; the main screen stores what the server names
        PreferencesUtils.putString("EngineType", "1");
        // The fake server's record is set to the same engine type as the local preference, so
        // whatever the main screen stores from the server still selects engine "1".
        server().db().engineType = "1";
    }

    /** Opens the unit of the course (row 4 consonants, 5 irregular) from the phonics hub; returns its content page. */
    static View unitPage(int course, int unit) {
        // Row 4 of the phonics hub holds the consonant course and row 5 the irregular course;
        // pickUnit taps the unit inside that row.
        pickUnit(course(course), unit);
        FragmentActivity a = next();
        // The started unit activity must carry the requested unit in its "unit" extra, so a wrong
        // tile fails here rather than later.
        assertEquals(unit, a.getIntent().getIntExtra("unit", 0));
        return fragment(a, BaseUnitFragment1.class).getView();
    }

    /** Switches the unit page to its tests and opens the test item (1-4); returns the test screen past its start popup. */
    static ActivityController<VowelTestActivity> openTest(View page, int item) {
        ((RadioButton) page.findViewById(R.id.rb_test)).setChecked(true);
        // Each unit page offers exactly four test items, so item 1-4 maps to child index 0-3.
        GridLayout grid = page.findViewById(R.id.grid_layout);
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(item - 1).performClick();
        idle();
        // The test activity is only requested by the click, so it is built and started from the
        // intent that was just launched.
        ActivityController<VowelTestActivity> tc = build(started());
        VowelTestBaseFragment t = fragment(tc.get(), VowelTestBaseFragment.class);
        // One idle second lets the start popup appear before it is read from the private field and
        // dismissed.
        idleFor(1);
        ((PopupWindow) get(t, "startPopup")).dismiss();
        idleFor(1);
        return tc;
    }

    @Test
    public void consonantTeachVideosAndTests() {
        loginAs(STUDENT);
        View page = unitPage(4, 1);
        RadioGroup videos = page.findViewById(R.id.radio_group);
        // Names of the teaching videos, in order; the first is shared by units and the rest belong
        // to unit 1.
        assertEquals(Arrays.asList("abc song", "ship", "fish", "shop", "shell", "brush", "sheep"), texts(videos));
        ((RadioButton) videos.getChildAt(3)).setChecked(true);
        // Picking the fourth video (index 3, "shop") loads clip 401_3, so the URL is made from the
        // course and unit number 401 and the video index.
        assertTrue(((JZVideoPlayer) page.findViewById(R.id.video_view)).getCurrentUrl().toString().endsWith("/video/401_3.mp4"));
        int coins = student().eCoin;
        // After 17 seconds of viewing, the page's coin label shows one E coin.
        idleFor(17);
        assertEquals("E币：1", text(page, R.id.e_num));
        ActivityController<VowelTestActivity> tc = openTest(page, 1);
        // The server's coin count for the student rises by exactly one once the test is opened, so
        // the coin earned is stored on the server and not just shown.
        waitFor(() -> student().eCoin == coins + 1);
        assertEquals("辅音 - Unit1 - Test", text(tc.get().getWindow().getDecorView(), R.id.subject_head_intro));
        VowelTestClickFragment t = fragment(tc.get(), VowelTestClickFragment.class);
        waitFor(() -> get(t, "currentTest") != null);
        VowelTestBean q = get(t, "currentTest");
        // The button whose text equals the right answer of the current question is tapped.
        withText(t.getView(), q.right).performClick();
        idleFor(2);
        tc.get().findViewById(R.id.next_btn).performClick();
        idle();
        // Submitting a unit that has one right click answer stores a score of 3 for unit 401.
        waitFor(() -> unitResult("401", r -> r.score == 3));
    }

    @Test
    public void irregularTeachAndFindTest() {
        loginAs(STUDENT);
        View page = unitPage(5, 1);
        // Irregular units have a single teaching video, so the video list is hidden and the player
        // loads 501.mp4 directly.
        assertEquals(View.GONE, page.findViewById(R.id.radio_group).getVisibility());
        assertTrue(((JZVideoPlayer) page.findViewById(R.id.video_view)).getCurrentUrl().toString().endsWith("/video/501.mp4"));
        int coins = student().eCoin;
        idleFor(17);
        ActivityController<VowelTestActivity> tc = openTest(page, 2);
        waitFor(() -> student().eCoin == coins + 1);
        IrregularTestFindFragment t = fragment(tc.get(), IrregularTestFindFragment.class);
        ViewGroup blocks = t.getView().findViewById(R.id.content_parent);
        // The find test fills its block container with three answer blocks asynchronously; the
        // question is read only after both have arrived.
        waitFor(() -> blocks.getChildCount() == 3);
        waitFor(() -> get(t, "currentTest") != null);
        VowelTestBean q = get(t, "currentTest");
        // The answer letter picks the block by position, for example "B" minus 'A' gives index 1,
        // the second block.
        View right = blocks.getChildAt(q.right.charAt(0) - 'A').findViewById(R.id.game_view);
        right.performClick();
        idleFor(3);
        // The result mark shows in the tapped view's parent after three seconds.
        assertEquals("√", text((View) right.getParent(), R.id.result));
        tc.get().findViewById(R.id.next_btn).performClick();
        idle();
        waitFor(() -> unitResult("501", r -> r.score == 8));
    }

    static PopupWindow resultPopup() {
        // A one-element array holds the popup because the lambda cannot assign a local variable.
        PopupWindow[] p = new PopupWindow[1];
        // Only the showing popup whose repeat text reads "Listen,look and write" counts, which
        // excludes the start popup and any earlier popup the shadow still reports as latest.
        waitFor(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && p[0].isShowing()
                && "Listen,look and write".equals(text(p[0].getContentView(), R.id.repeat_text)));
        return p[0];
    }

    @Test
    public void unitScoreRetryAndNextUnitBehindPurchase() {
        loginAs(STUDENT);
        ActivityController<VowelTestActivity> tc = openTest(unitPage(4, 1), 4);
        VowelTestWriteFragment t = fragment(tc.get(), VowelTestWriteFragment.class);
        waitFor(() -> get(t, "currentTest") != null);
        VowelTestBean q = get(t, "currentTest");
        // The write test is answered by tapping each letter of the right word, in order, among the
        // option keys.
        for (char c : q.right.toCharArray()) withText(t.getView().findViewById(R.id.option_parent), String.valueOf(c)).performClick();
        t.getView().findViewById(R.id.btn_finish).performClick();
        idle();
        tc.get().findViewById(R.id.next_btn).performClick();
        View popup = resultPopup().getContentView();
        assertEquals("您的成绩：4.00分", text(popup, R.id.result_text));
        // The popup shows the total score 4.00 and a second score of 4.67; the server must also
        // store 4 for unit 401.
        assertEquals("：  4.67分", text(popup, R.id.repeat_fen));
        waitFor(() -> unitResult("401", r -> r.score == 4));
        // Restudy closes this test and launches a fresh one whose "type" extra is 1.
        popup.findViewById(R.id.restudy).performClick();
        idle();
        assertTrue(tc.get().isFinishing());
        ActivityController<VowelTestActivity> retry = build(started());
        assertEquals(1, retry.get().getIntent().getIntExtra("type", 0));
        // Pressing next four times without answering walks through all four stages, giving a score
        // of 0.00.
        for (int i = 0; i < 4; i++) {
            retry.get().findViewById(R.id.next_btn).performClick();
            idle();
        }
        popup = resultPopup().getContentView();
        assertEquals("您的成绩：0.00分", text(popup, R.id.result_text));
        popup.findViewById(R.id.next_unit).performClick();
        idle();
        // Going on to the next unit without a purchase raises a confirmation dialog, and
        // confirming it opens the shopping cart.
        confirm("请先购买课程！");
        assertEquals(ShoppingCartActivity.class.getName(), started().getComponent().getClassName());

        // A paid order for the consonant course on the fake server unlocks its later units, so
        // unit 9 can be opened.
        server().markPaid(server().db().newOrder(student().userId, Arrays.asList("PH-CONSONANT"), 159).orderCode);
        View page = unitPage(4, 9);
        Activity unit9 = (Activity) page.getContext();
        ActivityController<VowelTestActivity> last = openTest(page, 4);
        last.get().findViewById(R.id.next_btn).performClick();
        // Leaving unit 9's test with the next unit button must close unit 9 and restart the
        // consonant unit screen at unit 1, since 9 is the course's last unit.
        resultPopup().getContentView().findViewById(R.id.next_unit).performClick();
        idle();
        assertTrue(unit9.isFinishing());
        Activity next = build(started()).get();
        assertTrue(next instanceof ConsonantUnitActivity);
        assertEquals(1, next.getIntent().getIntExtra("unit", 0));
    }

    @Test
    public void unitTestStageSubmittedUnderADecimalCommaLocale() {
        loginAs(STUDENT);
        ActivityController<VowelTestActivity> tc = openTest(unitPage(4, 1), 4);
        Locale locale = Locale.getDefault();
        // Only the submission runs under a German locale, whose decimal separator is a comma; the
        // finally restores the old default so later tests keep their formatting.
        Locale.setDefault(Locale.GERMANY);
        try {
            tc.get().findViewById(R.id.next_btn).performClick();
            idle();
        } finally {
            Locale.setDefault(locale);
        }
        // The second score must still show with a dot, 0.00, and the server must record 0 for unit
        // 401.
        assertEquals("：  0.00分", text(resultPopup().getContentView(), R.id.repeat_fen));
        waitFor(() -> unitResult("401", r -> r.score == 0));
    }

    /** A second of loud 16 kHz mono PCM as a WAV file, where the oral-evaluation engine takes its input from. */
    static void recordingOfSpeech() throws IOException {
        // The engine's input file lives in the "record" directory under the engine's storage
        // directory; mkdirs creates it when absent.
        File dir = new File(OralEvalEngine.getStorageDir(RuntimeEnvironment.getApplication()), "record");
        dir.mkdirs();
        // A 44-byte header plus 32000 data bytes: 16000 samples per second, 2 bytes each, mono, is
        // exactly one second.
        ByteBuffer wav = ByteBuffer.allocate(44 + 32000).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size 36 plus data length, a 16-byte PCM format chunk with 1 channel, 16000 Hz, byte
        // rate 32000, block align 2 and 16 bits, then the data chunk length.
        wav.put("RIFF".getBytes()).putInt(36 + 32000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(32000);
        while (wav.hasRemaining()) wav.putShort((short) ((wav.position() / 40) % 2 == 0 ? 9000 : -9000));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "test.wav"))) {
            out.write(wav.array());
        }
    }

    /** The level test's page on screen. */
    static View page(EnglishLevelTestActivity a) {
        // The pager keeps neighbouring pages alive too, so the page on screen is the first
        // fragment that both has a view and is marked visible to the user.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        throw new AssertionError("no page");
    }

    /** Taps the visible keys/tiles with the texts, in order. */
    static void tap(View page, String... keys) {
        // All keys are tapped before a single idle, so animations and answer checks run after the
        // last key.
        for (String k : keys) withText(page, k).performClick();
        idle();
    }

    @Test
    public void levelTestRadarChartRetestAndShare() throws IOException {
        loginAs(STUDENT);
        recordingOfSpeech();
        EnglishLevelTestActivity test = open(EnglishLevelTestActivity.class);
        waitFor(() -> test.testList != null);
        test.findViewById(R.id.btn_start).performClick();
        // answers: pages 2 and 10 wrong, the others right (the five spoken ones through the engine)
        String[][] answers = {{}, {"p", "确定"}, {}, {"c", "确定"}, {}, {"k", "i", "t", "e"}, {"ship"}, {}, {}, {"b", "i", "r", "u"}};
        for (int i = 0; i < 10; i++) {
            idleFor(2);
            View page = page(test);
            tap(page, answers[i]);
            // The spelling pages 6 and 10 are only graded after the finish button is pressed.
            if (i == 5 || i == 9) page.findViewById(R.id.btn_finish).performClick();
            int key = i + 1;
            waitFor(() -> test.resultMap.containsKey(key) && page.findViewById(R.id.btn_next).isEnabled());
            // The result map is keyed from 1; pages 2 and 10 must be graded false and every other
            // page true.
            assertEquals("page " + key, key != 2 && key != 10, test.resultMap.get(key));
            if (key == 10) { // the key is shown now; a right answer and another finish change no grade
                // The delete key and "d" correct the word after its answer is shown, and finishing
                // again must leave the false grade in place.
                tap(page, "<--", "d");
                page.findViewById(R.id.btn_finish).performClick();
                idle();
                assertEquals(false, test.resultMap.get(key));
            }
            page.findViewById(R.id.btn_next).performClick();
            idle();
        }
        TestResultctivity result = next();
        List<Integer> radar = new ArrayList<>();
        // Data set 1 of the radar chart holds the student's scores; each value is rounded to an
        // int before comparing.
        for (RadarEntry e : ((RadarData) get(result.findViewById(R.id.chart1), "data")).getDataSets().get(1).getValues()) radar.add(Math.round(e.getValue()));
        assertEquals(Arrays.asList(100, 86, 67, 50, 60), radar);
        assertEquals("相对擅长：发音", text(result.getWindow().getDecorView(), R.id.tv_long));
        assertEquals("相对薄弱：听写", text(result.getWindow().getDecorView(), R.id.tv_short));
        assertEquals("学习建议：从Level1字母课程开始学习", text(result.getWindow().getDecorView(), R.id.test_suggest));
        assertEquals(1, (int) get(result, "suggestLevel"));
        result.findViewById(R.id.btn_share).performClick();
        // Sharing must have set the sharing library's context to the application context.
        assertTrue(ContextUtil.getContext() == result.getApplicationContext());
        idle();
        // Retesting closes the result screen and starts the level test again.
        result.findViewById(R.id.btn_retest).performClick();
        assertTrue(result.isFinishing());
        assertEquals(EnglishLevelTestActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void unitTestResultCountsEachStagesTimeOnce() {
        loginAs(STUDENT);
        ActivityController<VowelTestActivity> tc = openTest(unitPage(4, 1), 1);
        idleFor(3);
        int seconds = 0;
        for (int i = 0; i < 4; i++) {
            // Each stage's elapsed seconds are read just before next ends it, so the sum is the
            // total of the four stages, each counted once.
            seconds += (int) get(tc.get(), "elapsedSeconds"); // the stage's practice time
            tc.get().findViewById(R.id.next_btn).performClick();
            idle();
        }
        // The total is formatted as minutes 00 and two-digit seconds, for example 3 seconds gives
        // "00:03", which only holds while the sum stays under a minute.
        assertEquals(String.format("您的用时：00:%02d", seconds), text(resultPopup().getContentView(), R.id.total_time));
    }

    @Test
    public void levelTestLeftWhileARightWordGrows() throws IOException {
        loginAs(STUDENT);
        recordingOfSpeech();
        // A controller is kept here, unlike open, so the activity can later be paused, stopped and
        // destroyed by hand.
        ActivityController<EnglishLevelTestActivity> c = build(new Intent(RuntimeEnvironment.getApplication(), EnglishLevelTestActivity.class));
        EnglishLevelTestActivity test = c.get();
        waitFor(() -> test.testList != null);
        test.findViewById(R.id.btn_start).performClick();
        // Only the first six pages are answered, leaving the test on page 7, the word-choice page.
        String[][] answers = {{}, {"p", "确定"}, {}, {"c", "确定"}, {}, {"k", "i", "t", "e"}};
        for (int i = 0; i < answers.length; i++) {
            idleFor(2);
            View page = page(test);
            tap(page, answers[i]);
            if (i == 5) page.findViewById(R.id.btn_finish).performClick();
            int key = i + 1;
            waitFor(() -> test.resultMap.containsKey(key) && page.findViewById(R.id.btn_next).isEnabled());
            page.findViewById(R.id.btn_next).performClick();
            idle();
        }
        idleFor(2);
        ShadowChoreographer.setPaused(true); // animation frames follow the clock, as on a device
        View ship = withText(page(test), "ship");
        ship.performClick(); // the right word grows for 2 seconds before its mark shows
        idle();
        test.findViewById(R.id.iv_back).performClick(); // and leaves the test at once
        c.pause().stop().destroy();
        // After the activity is destroyed, the growing word's scale must still come back to 1.
        waitFor(() -> ship.getScaleX() == 1f); // the growth runs out
    }

    @Test
    public void reportsReachUnitStatusResultsAndAchievements() {
        loginAs(STUDENT);
        View page = unitPage(4, 1);
        // Over five minutes are spent on the unit page, which feeds the study time checked in the
        // achievements at the end.
        idleFor(301);
        VowelTestActivity first = openTest(page, 1).get();
        // The first opening of a unit test reports a first status; submitting it stores a
        // completion time above zero for unit 401.
        waitFor(() -> get(first, "isFirstStatus"));
        first.findViewById(R.id.next_btn).performClick();
        waitFor(() -> unitResult("401", r -> r.cmplTime > 0));
        VowelTestActivity again = openTest(page, 1).get();
        runFor(500);
        // A second opening must not be a first status again.
        assertFalse((Boolean) get(again, "isFirstStatus"));
        GridLayout units = course(4).findViewById(R.id.grid_layout);
        waitFor(() -> units.getChildCount() == 9);
        ImageView state = units.getChildAt(0).findViewById(R.id.letter_voice_item_state_img);
        // The first unit tile of the consonant course now shows the finished image.
        assertEquals(R.mipmap.learn_finish, shadowOf(state.getDrawable()).getCreatedFromResId());
        MyResultActivity results = open(MyResultActivity.class);
        View list = results.findViewById(R.id.recycler_view);
        waitFor(() -> {
            // Measuring and laying out the list at 1080 by 2000 on every poll makes the
            // RecyclerView bind its rows, so their texts can be read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            return texts(list).containsAll(Arrays.asList("辅音", "Unit 1"));
        });
        MyAchievementActivity achievements = open(MyAchievementActivity.class);
        // The achievements page's time shows the study time with 0.08 as its leading digits.
        waitFor(() -> text(achievements.getWindow().getDecorView(), R.id.time_text).startsWith("0.08"));
    }
}
