/*
 * Drives the phonics courses end to end under Robolectric: the hub of five courses, the login and
 * purchase gate in front of units, unit resource downloads, and the play and test screens of the
 * letter, letter-sound and vowel courses. Helpers open a course by tapping its hub row and tap a
 * unit block. They then build the started screen with its ActivityController, so a test can pause,
 * stop and destroy it as Android does after finish(). Before each test, media() makes every clip
 * last 500 ms, grants storage and recording permissions and sets the server's engine type. The
 * screens keep their state in private fields, so get reads them by reflection. The main looper is
 * advanced with idle and idleFor, so timed animations, delays and clip endings happen on a
 * controlled clock, and results are checked on the server through unitResult and the student's
 * coin count.
 */
package com.syvarix.project.phonics;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.home.activity.NatureMagicSpellActivity;
import com.syvarix.project.module.home.fragment.LoginFragment1;
import com.syvarix.project.module.myspace.activity.ShoppingCartActivity;
import com.syvarix.project.module.phonics.fragment.MagicFragment;
import com.syvarix.project.module.phonics.letter.activity.LetterModuleActivity;
import com.syvarix.project.module.phonics.letter.activity.LetterPlayClickActivity;
import com.syvarix.project.module.phonics.letter.activity.LetterTestActivity;
import com.syvarix.project.module.phonics.letter.fragment.LetterTestClickFragment;
import com.syvarix.project.module.phonics.letter.activity.LetterUnitActivity;
import com.syvarix.project.module.phonics.letter.bean.LetterBean;
import com.syvarix.project.module.phonics.letter.fragment.LetterUnitFragment2;
import com.syvarix.project.module.phonics.lettervoice.activity.LetterVoicePlayClickActivity;
import com.syvarix.project.module.phonics.lettervoice.activity.LetterVoiceUnitActivity;
import com.syvarix.project.module.phonics.lettervoice.activity.ListenCircleActivity;
import com.syvarix.project.module.phonics.lettervoice.activity.ListenLookAndFillActivity;
import com.syvarix.project.module.phonics.lettervoice.activity.ListenSayActivity;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.module.phonics.lettervoice.fragment.LetterVoiceRepeatFragment;
import com.syvarix.project.module.phonics.vowel.activity.VowelModuleActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlayClickActivity4;
import com.syvarix.project.module.phonics.vowel.activity.VowelPlaySayActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelTestActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelUnitActivity;
import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.module.phonics.vowel.bean.VowelTestBean;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlayClickFragment4;
import com.syvarix.project.module.phonics.vowel.fragment.VowelPlaySayFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestClickFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelTestReadFragment;
import com.syvarix.project.module.phonics.vowel.fragment.VowelUnitFragment;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.syvarix.project.widget.dialog.ProjectInfoDialog;
import com.syvarix.project.widget.gameview.GameView;
import com.syvarix.server.Db;
import com.tt.SkEgnManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phonics courses: browsing, unit gate, letters, letter sounds, vowels, unit downloads, scoring by both engines. */
public class PhonicsJobsTest extends AppTest {

    static int looks(String code) {
        // Reads the lookCount entry that the server stores for a course, by its goods code.
        return server().db().goods.get(code).get("lookCount").getAsInt();
    }

    static void idle() {
        // Runs only tasks already due on the main looper without moving the clock, so delayed
        // posts stay pending.
        shadowOf(getMainLooper()).idle();
    }

    /** The last shown dialog of the class. */
    static Dialog shown(Class<?> c) {
        Dialog out = null;
        // Keeps the last dialog that matches and is still showing, so an older dismissed dialog of
        // the same class is skipped; the test fails when none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (c.isInstance(d) && d.isShowing()) out = d;
        assertTrue(out != null);
        return out;
    }

    @Test
    public void browseCoursesCountsViewsAndOpensIntroAndInfo() {
        login(STUDENT);
        NatureMagicSpellActivity hub = open(NatureMagicSpellActivity.class);
        // The hub opens the project info dialog on start, which loads the course introduction page
        // from the app's assets.
        Dialog info = shown(ProjectInfoDialog.class);
        assertEquals("file:///android_asset/Courseintroduction.html", shadowOf((WebView) info.findViewById(R.id.wv_read)).getLastLoadedUrl());
        info.dismiss();
        View page = fragment(hub, MagicFragment.class).getView();
        // Waits until the first course's count has loaded, 120 at the start. Opening that course
        // raises it by one, to 121, and the vowel course reaches 77 the same way.
        waitFor(() -> "120".equals(((TextView) page.findViewById(R.id.tv_count1)).getText().toString()));
        assertEquals("Long vowels and vowel digraphs", ((TextView) page.findViewById(R.id.spell_item_content3)).getText().toString());
        page.findViewById(R.id.spell_item_intro3).performClick();
        idle();
        // The intro tap opens a dialog whose texts include the course price.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("价格：￥159.0"));
        page.findViewById(R.id.parent1).performClick();
        idle();
        assertTrue(next() instanceof LetterModuleActivity);
        waitFor(() -> looks("PH-LETTER") == 121);
        page.findViewById(R.id.parent3).performClick();
        idle();
        assertTrue(next() instanceof VowelModuleActivity);
        waitFor(() -> looks("PH-VOWEL") == 77);
        hub.findViewById(R.id.btn_project_info).performClick();
        idle();
        // The info button shows a new dialog instance, not the one dismissed earlier.
        assertTrue(shown(ProjectInfoDialog.class) != info);
    }

    /** Opens the course in the given row of the phonics hub (1-5) the way a user does. */
    static Activity course(int row) {
        // Waits until the fifth row's count is filled, then maps the 1-based row to its view id;
        // for example, row 3 taps parent3.
        NatureMagicSpellActivity hub = open(NatureMagicSpellActivity.class);
        View page = fragment(hub, MagicFragment.class).getView();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_count5)).getText().length() > 0);
        page.findViewById(new int[]{R.id.parent1, R.id.parent2, R.id.parent3, R.id.parent4, R.id.parent5}[row - 1]).performClick();
        idle();
        return next();
    }

    /** The intent of the screen the app starts next (not built). */
    static Intent started() {
        // The one-element array lets the lambda hand back the intent it found; the wait ends on
        // the first non-null one.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = nextStarted()) != null);
        return i[0];
    }

    /** Taps the unit's block in the course grid. */
    static void pickUnit(Activity course, int unit) {
        // Waits until the grid holds at least that many blocks, then taps child unit - 1, so unit
        // 1 is child 0.
        GridLayout grid = course.findViewById(R.id.grid_layout);
        waitFor(() -> grid.getChildCount() >= unit);
        grid.getChildAt(unit - 1).performClick();
        idle();
    }

    /** Confirms the shown ConfirmDialog after checking its message. */
    static void confirm(String message) {
        // Checking the message first makes the test fail when a different confirmation, such as
        // login instead of purchase, appeared.
        Dialog d = shown(ConfirmDialog.class);
        assertEquals(message, ((TextView) d.findViewById(R.id.whether_content_tv)).getText().toString());
        d.findViewById(R.id.whether_confirm_btn).performClick();
        idle();
    }

    static void loginAs(String phone) {
        login(phone);
        // Login counts as done once the stored isVisitor flag is false; the flag defaults to true,
        // so a missing value keeps the wait going.
        waitFor(() -> !PreferencesUtils.getBoolean("isVisitor", true));
    }

    @Test
    public void unitGate() {
        // As a visitor, unit 2 of the vowel course asks for a login and opens the login screen,
        // with isNatureActivity stored as true.
        Activity vowels = course(3);
        pickUnit(vowels, 2);
        confirm("请先登录账号！");
        LoginActivity login = next();
        assertTrue(PreferencesUtils.getBoolean("isNatureActivity", false));
        PreferencesUtils.putBoolean("Agree", true);
        View page = fragment(login, LoginFragment1.class).getView();
        ((EditText) page.findViewById(R.id.login_user_ed)).setText(STUDENT);
        ((EditText) page.findViewById(R.id.login_pwd_ed)).setText(PASSWORD);
        page.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertFalse(PreferencesUtils.getBoolean("isVisitor", true));
        // Once logged in, unit 1 opens directly with unit 1 in its intent, while unit 2 asks for a
        // purchase and starts the shopping cart.
        pickUnit(vowels, 1);
        assertEquals(1, next().getIntent().getIntExtra("unit", 0));
        pickUnit(vowels, 2);
        confirm("请先购买课程！");
        assertEquals(ShoppingCartActivity.class.getName(), started().getComponent().getClassName());
        // Marking a PH-VOWEL order paid unlocks the course; the course screen is opened again so
        // that unit 2 now starts VowelUnitActivity.
        long me = server().db().userByLogin(STUDENT).userId;
        server().markPaid(server().db().newOrder(me, Arrays.asList("PH-VOWEL"), 159).orderCode);
        vowels = course(3);
        pickUnit(vowels, 2);
        Activity unit = next();
        assertTrue(unit instanceof VowelUnitActivity);
        assertEquals(2, unit.getIntent().getIntExtra("unit", 0));
    }

    @Before
    public void media() {
        // Every media source reports a 500 ms duration with no preparation delay, so each clip
        // ends after half a second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // the units' speaking parts use the oral-evaluation engine ("1"), which the main screen stores from the server
        server().db().engineType = "1";
    }

    /** A private field of the screen (walks up the class tree). */
    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) {
        // Tries each class from the runtime class upward, so fields declared in a base screen are
        // found too. A field missing from all of them fails with its name. The cast is unchecked,
        // so a wrong expected type only fails where the value is used.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        throw new AssertionError(name);
    }

    /** Builds the started screen, keeping its controller (to end it the way Android does after finish()). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> build(Intent i) {
        try {
            // Loads the activity class named by the intent's component and runs it through setup
            // with that same intent; idle() then runs the tasks it posted while starting.
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
            idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    static Db.User student() {
        // Looked up again on each call, so coin and id checks see the server's current record.
        return server().db().userByLogin(STUDENT);
    }

    /** Opens the free unit 1 of the Letters course (downloading its resources when not yet on the device). */
    static Activity letterUnit1() {
        // Logs in first, then opens unit 1 of the first hub row.
        loginAs(STUDENT);
        pickUnit(course(1), 1);
        return next();
    }

    @Test
    public void lettersDownloadTeachPlayAndTest() {
        Activity unit = letterUnit1();
        assertTrue(unit instanceof LetterUnitActivity);
        // Opening the unit downloaded its resources, so one of its sound files is now on disk.
        assertTrue(new File(ResourceDownloadUtils.getResourceDirPath("letter", 1, "0c_a.mp3")).isFile());
        int coins = student().eCoin;
        // Seventeen seconds pass on the first tab. Afterwards the unit shows one E coin, and
        // switching to the play tab raises the student's server balance by one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(17));
        View tabs = fragment((FragmentActivity) unit, LetterUnitFragment2.class).getView();
        assertEquals("E币：1", ((TextView) tabs.findViewById(R.id.e_num)).getText().toString());
        ((RadioButton) tabs.findViewById(R.id.rb_play)).setChecked(true);
        waitFor(() -> student().eCoin == coins + 1);
        GridLayout grid = tabs.findViewById(R.id.grid_layout);
        // The play tab has three game blocks.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(0).performClick();
        idle();
        // The first game is built from the intent it started; two seconds pass before its
        // instructions popup is closed.
        ActivityController<LetterPlayClickActivity> pc = build(started());
        LetterPlayClickActivity play = pc.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((PopupWindow) get(play, "instructionPopup")).getContentView().findViewById(R.id.close_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup flutter = play.findViewById(R.id.animator_parent);
        // Eight letter sprites are on screen; only the one whose answer matches the asked letter
        // is tapped, which gives a total count of 1.
        assertEquals(8, flutter.getChildCount());
        String asked = ((LetterBean) get(play, "currentBean")).letter;
        for (int i = 0; i < flutter.getChildCount(); i++)
            if (((GameView) flutter.getChildAt(i)).getAnswer().equals(asked)) flutter.getChildAt(i).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, (int) get(play, "totalCount"));
        play.findViewById(R.id.subject_head_close).performClick();
        // Closing finishes the screen, and driving the controller through pause, stop and destroy
        // completes that finish. Unit 101's play result then shows as passed.
        assertTrue(play.isFinishing());
        pc.pause().stop().destroy();
        waitFor(() -> unitResult("101", r -> r.playPassed));

        ((RadioButton) tabs.findViewById(R.id.rb_test)).setChecked(true);
        grid.getChildAt(2).performClick();
        idle();
        ActivityController<LetterTestActivity> tc = build(started());
        idleFor(1);
        ((PopupWindow) get(tc.get(), "startPopup")).dismiss();
        LetterTestClickFragment t = fragment(tc.get(), LetterTestClickFragment.class);
        // Eight questions: the first gets a wrong letter (b when the asked letter is a, otherwise
        // a), and the other seven get the right one.
        for (int k = 0; k < 8; k++) {
            idleFor(2);
            String letter = ((LetterBean) get(t, "currentLetter")).letter;
            View choices = (View) t.getView().findViewById(R.id.parent1).getParent();
            View pick = withText(choices, k > 0 ? letter : letter.equalsIgnoreCase("a") ? "b" : "a"); // a tile counts right whatever its case
            pick.performClick();
            if (k == 0) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600)); // the wrong tile shakes for 500 ms, then its mark shows
                assertEquals(View.VISIBLE, ((View) pick.getParent()).findViewById(R.id.result).getVisibility());
            }
            idleFor(4);
        }
        // After that run, the stored score of unit 101 becomes 35.
        waitFor(() -> unitResult("101", r -> r.score == 35));
    }

    @Test
    public void downloadedUnitIsRecordedAndNotFetchedAgain() {
        // Before any download, unit 1 counts as not downloaded. Afterwards it is recorded as
        // downloaded. With one of its files deleted, reopening unit 1 starts the unit screen right
        // away, and half a second later the file is still absent, so the stored record decides
        // whether to fetch.
        assertTrue(ResourceDownloadUtils.isLetterNotDownloaded(1));
        letterUnit1();
        assertFalse(ResourceDownloadUtils.isLetterNotDownloaded(1));
        new File(ResourceDownloadUtils.getResourceDirPath("letter", 1, "0c_a.mp3")).delete();
        Activity letters = course(1);
        pickUnit(letters, 1);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LetterUnitActivity"));
        runFor(500);
        assertFalse(new File(ResourceDownloadUtils.getResourceDirPath("letter", 1, "0c_a.mp3")).exists());
    }

    static void idleFor(int seconds) {
        // Moves the main looper's clock forward by whole seconds, running every task that falls
        // due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The visible text view under the view showing exactly the text. */
    static View withText(View v, String text) {
        // Depth-first search that returns the first match in child order. Only shown views count,
        // and the whole text must be equal, so hidden tiles or longer texts are skipped.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static boolean unitResult(String unitId, Predicate<Db.UnitResult> p) {
        // True when any stored result of the student for that unit id passes the predicate.
        return server().db().unitResults.stream().anyMatch(r -> r.userId == student().userId && unitId.equals(r.unitId) && p.test(r));
    }

    @Test
    public void letterSoundsTeachPlayAndTest() {
        loginAs(STUDENT);
        pickUnit(course(2), 1);
        Activity unit = next();
        assertTrue(unit instanceof LetterVoiceUnitActivity);
        int coins = student().eCoin;
        // Same wait on the first tab as in the letters course before the play tab awards a coin.
        idleFor(17);
        ((RadioButton) unit.findViewById(R.id.rb_play)).setChecked(true);
        waitFor(() -> student().eCoin == coins + 1);
        // a plain unit (no homework id) keeps its own header and star rating, not the homework header
        assertEquals("", ((TextView) unit.findViewById(R.id.letter_voice_unit_top_tv)).getText().toString());
        assertEquals(View.VISIBLE, unit.findViewById(R.id.unit_head_star).getVisibility());
        RecyclerView list = unit.findViewById(R.id.letter_voice_recycler);
        row(list, 0).performClick();
        idle();
        Intent i = started();
        // The first play row passes its four letters in the content extra, and the play screen
        // shows each of them.
        assertEquals(Arrays.asList("a", "b", "c", "d"), i.getStringArrayListExtra("content"));
        ActivityController<Activity> play = build(i);
        assertTrue(play.get() instanceof LetterVoicePlayClickActivity);
        assertTrue(texts(play.get().getWindow().getDecorView()).containsAll(Arrays.asList("a", "b", "c", "d")));
        play.pause().stop().destroy();
        waitFor(() -> unitResult("201", r -> r.playPassed));
        ((RadioButton) unit.findViewById(R.id.rb_test)).setChecked(true);
        row(list, 0).performClick();
        idle();
        ActivityController<Activity> circle = build(started());
        assertTrue(circle.get() instanceof ListenCircleActivity);
        waitFor(() -> get(circle.get(), "testBeans") != null);
        ((PopupWindow) get(circle.get(), "popupWindow")).dismiss();
        idleFor(2);
        View circles = circle.get().findViewById(R.id.voice_test_circle_top_body);
        TextView score = circle.get().findViewById(R.id.test_bottom_scores);
        // On the circle test, tapping b scores 5. Three seconds later a tap on d leaves the score
        // at 5 and shows c as the right letter.
        withText(circles, "b").performClick();
        idle();
        assertEquals("5", score.getText().toString());
        idleFor(3);
        withText(circles, "d").performClick();
        idle();
        assertEquals("c", ((TextView) circle.get().findViewById(R.id.voice_test_circle_success_letter)).getText().toString());
        assertEquals("5", score.getText().toString());
        circle.get().findViewById(R.id.subject_head_close).performClick();
        circle.pause().stop().destroy();
        // Closing early still stores the score of 5 for unit 201.
        waitFor(() -> unitResult("201", r -> r.score == 5));
    }

    /** The intent with which letter-sound unit 1's tab (rb_play or rb_test) starts the screen of the row (on the test tab: 0 circle, 1 say, 2 read, 3 look and fill). */
    static Intent letterSoundsScreen(int tab, int row) {
        // Each call logs in and walks from the hub again. The row's screen is returned as an
        // intent, so the caller builds it with a controller.
        loginAs(STUDENT);
        pickUnit(course(2), 1);
        Activity unit = next();
        ((RadioButton) unit.findViewById(tab)).setChecked(true);
        row(unit.findViewById(R.id.letter_voice_recycler), row).performClick();
        idle();
        return started();
    }

    @Test
    public void listenCircleWaitsASecondAfterFeedbackWithoutBlocking() {
        ActivityController<ListenCircleActivity> circle = build(letterSoundsScreen(R.id.rb_test, 0));
        waitFor(() -> get(circle.get(), "testBeans") != null);
        ((PopupWindow) get(circle.get(), "popupWindow")).dismiss();
        idleFor(2);
        View circles = circle.get().findViewById(R.id.voice_test_circle_top_body);
        withText(circles, "b").performClick();
        idle(); // the feedback plays; the next question waits a second
        // During the one-second pause the index has already moved to 1; it reaches 2 only once
        // that second has passed.
        assertEquals(1, (int) get(circle.get(), "index"));
        withText(circles, "b").performClick(); // a tap meanwhile is taken and scores nothing
        assertEquals("5", text(circle.get().getWindow().getDecorView(), R.id.test_bottom_scores));
        idleFor(1);
        assertEquals(2, (int) get(circle.get(), "index"));
        circle.pause().stop().destroy();
    }

    @Test
    public void listenSayWaitsASecondAfterFeedbackWithoutBlocking() {
        Intent i = letterSoundsScreen(R.id.rb_test, 1);
        PreferencesUtils.putString("EngineType", "2"); // the SkEgn engine, which cancels any session an earlier screen left running
        ActivityController<ListenSayActivity> say = build(i);
        waitFor(() -> get(say.get(), "wordBeans") != null);
        ((PopupWindow) get(say.get(), "popupWindow")).dismiss();
        waitFor(() -> get(say.get(), "animator") != null); // the first word's time runs out and its score's feedback plays
        assertEquals(0, (int) get(say.get(), "questionIndex")); // the next word waits a second
        idleFor(1);
        assertEquals(1, (int) get(say.get(), "questionIndex"));
        say.pause().stop().destroy();
    }

    /** Rows 1 and 2 of the test tab: ListenSayActivity and ListenReadActivity. */
    @Test
    public void listenSayAndReadResumedAfterTheirPopupClosedBeforeTheirWords() {
        // Each row is built in turn, after a new login and a new walk from the hub.
        for (int row = 1; row <= 2; row++) {
            Intent i = letterSoundsScreen(R.id.rb_test, row);
            ActivityController<Activity> screen;
            synchronized (server().db()) { // the server holds the word list back
                screen = build(i);
                ((PopupWindow) get(screen.get(), "popupWindow")).dismiss();
                idleFor(2);
                // The timer is already enabled while no words have arrived. The pause and resume
                // therefore run over an empty word list, and the lock is released only after them,
                // which lets the words through.
                assertTrue(get(screen.get(), "timerEnabled"));
                screen.pause().resume(); // the user leaves and comes back
            }
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void listenLookAndFillResumesOverItsResult() {
        ActivityController<ListenLookAndFillActivity> fill = build(letterSoundsScreen(R.id.rb_test, 3));
        waitFor(() -> get(fill.get(), "testBeans") != null);
        ((PopupWindow) get(fill.get(), "popupWindow")).dismiss();
        idleFor(2);
        // Each question gets an empty answer through the key pad's confirm key, and four seconds
        // let its feedback finish, so the result popup shows after the last one.
        for (int k = 0; k < ((List<?>) get(fill.get(), "testBeans")).size(); k++) {
            withText(fill.get().findViewById(R.id.letter_voice_file_key), "确定").performClick(); // an empty answer is wrong
            idleFor(4);
        }
        PopupWindow result = get(fill.get(), "resultPopup");
        assertTrue(result.isShowing());
        fill.pause().resume(); // the user leaves and comes back
        idle();
        // The result popup is still showing after the pause and resume.
        assertTrue(result.isShowing());
        fill.pause().stop().destroy();
    }

    @Test
    public void letterSoundsRepeatTapAfterItsSoundsRecordsNothing() {
        ActivityController<Activity> repeat = build(letterSoundsScreen(R.id.rb_play, 1));
        waitFor(() -> get(repeat.get(), "beanList") != null);
        ((PopupWindow) get(repeat.get(), "instructionPopup")).dismiss();
        waitFor(() -> get(repeat.get(), "recording")); // the page plays its letter and word, then records
        repeat.get().findViewById(R.id.gif_view).performClick();
        idle();
        // Tapping the animated view while recording stops the recording, and hearing the capital
        // letter again does not start a new one.
        assertFalse(get(repeat.get(), "recording"));
        repeat.get().findViewById(R.id.letter_voice_repeat_fragment_daxie).performClick(); // hears the letter again
        idleFor(2);
        assertFalse(get(repeat.get(), "recording"));
        repeat.pause().stop().destroy();
    }

    @Test
    public void letterSoundsRepeatWaitsHalfASecondBetweenClipsWithoutBlocking() {
        ActivityController<Activity> repeat = build(letterSoundsScreen(R.id.rb_play, 1));
        waitFor(() -> get(repeat.get(), "beanList") != null);
        ShadowChoreographer.setPaused(true); // animation frames follow the clock, as on a device
        ((PopupWindow) get(repeat.get(), "instructionPopup")).dismiss();
        long start = SystemClock.uptimeMillis();
        waitFor(() -> get(repeat.get(), "recording")); // three 500 ms clips, with a 500 ms wait on the clock after each of the first two
        // Three 500 ms clips plus two 500 ms waits come to 3 × 500 + 2 × 500 = 2500 ms on the
        // clock at least.
        assertTrue(SystemClock.uptimeMillis() - start >= 2500);
        repeat.get().findViewById(R.id.gif_view).performClick(); // stops the recording
        idle();
        repeat.pause().stop().destroy();
    }

    @Test
    public void letterSoundsRepeatWordSoundThatCannotBeOpened() {
        ActivityController<Activity> repeat = build(letterSoundsScreen(R.id.rb_play, 1));
        waitFor(() -> get(repeat.get(), "beanList") != null);
        // The first bean's word sound is set to throw IOException when given as a data source, so
        // its player cannot open that clip.
        String word = ((List<LetterVoicePlayBean>) get(repeat.get(), "beanList")).get(0).getWord_sound();
        ShadowMediaPlayer.addException(DataSource.toDataSource(word), new IOException("unreadable"));
        ShadowChoreographer.setPaused(true); // animation frames follow the clock, as on a device
        ((PopupWindow) get(repeat.get(), "instructionPopup")).dismiss();
        idle();
        for (Fragment f : ((FragmentActivity) repeat.get()).getSupportFragmentManager().getFragments()) // the players refuse calls in a wrong state, as a device's do
            if (f instanceof LetterVoiceRepeatFragment) shadowOf((MediaPlayer) get(f, "mediaPlayer")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        runFor(2000); // the letter plays twice, then its word fails to open
        // After the failure, the screen is not recording.
        assertFalse(get(repeat.get(), "recording"));
        repeat.pause().stop().destroy();
    }

    @Test
    public void vowelsPlayAndTest() {
        loginAs(STUDENT);
        // Paying for PH-VOWEL makes unit 6 open, and its first play game receives the phonetics
        // ai, ay and a_e.
        server().markPaid(server().db().newOrder(student().userId, Arrays.asList("PH-VOWEL"), 159).orderCode);
        pickUnit(course(3), 6);
        Activity unit = next();
        assertTrue(unit instanceof VowelUnitActivity);
        View tabs = fragment((FragmentActivity) unit, VowelUnitFragment.class).getView();
        ((RadioButton) tabs.findViewById(R.id.rb_play)).setChecked(true);
        GridLayout grid = tabs.findViewById(R.id.grid_layout);
        grid.getChildAt(0).performClick();
        idle();
        Intent i = started();
        assertEquals(Arrays.asList("ai", "ay", "a_e"), i.getStringArrayListExtra("vowel_phonetic_list"));
        ActivityController<VowelPlayClickActivity4> pc = build(i);
        idleFor(1);
        ((PopupWindow) get(pc.get(), "instructionPopup")).dismiss();
        VowelPlayClickFragment4 f = fragment(pc.get(), VowelPlayClickFragment4.class);
        idleFor(1);
        QuestionBean q = get(f, "currentQuestion");
        // Tapping the current question's lab text is right: the correct count becomes 1 and the
        // word shows with a check mark. The second question gets whichever of ai and ay is not its
        // lab, and its word shows with a cross.
        withText(f.getView(), q.lab).performClick();
        idleFor(1);
        assertEquals(1, (int) get(f, "correctCount"));
        assertTrue(texts(f.getView()).contains(q.word + "  \u221a"));
        QuestionBean q2 = get(f, "currentQuestion");
        withText(f.getView(), q2.lab.equals("ai") ? "ay" : "ai").performClick();
        idleFor(1);
        assertTrue(texts(f.getView()).contains(q2.word + "  \u00d7"));
        pc.get().findViewById(R.id.subject_head_close).performClick();
        pc.pause().stop().destroy();
        waitFor(() -> unitResult("306", r -> r.playPassed));

        grid.getChildAt(1).performClick(); // look and say shows its first question once the instructions close
        idle();
        ActivityController<VowelPlaySayActivity> sc = build(started());
        idleFor(1);
        ((PopupWindow) get(sc.get(), "instructionPopup")).dismiss();
        idleFor(1);
        // The fragment's current question is the first one in the screen's list.
        assertEquals(((List<QuestionBean>) get(sc.get(), "questions")).get(0), get(fragment(sc.get(), VowelPlaySayFragment.class), "currentQuestion"));
        idleFor(7); // its recording runs out before the screen closes
        sc.pause().stop().destroy();

        ((RadioButton) tabs.findViewById(R.id.rb_test)).setChecked(true);
        grid.getChildAt(0).performClick();
        idle();
        // On the test tab, the fragment creates its start popup after the screen is built, so the
        // test waits for it and then for the first question.
        ActivityController<VowelTestActivity> tc = build(started());
        VowelTestClickFragment t = fragment(tc.get(), VowelTestClickFragment.class);
        waitFor(() -> get(t, "startPopup") != null);
        ((PopupWindow) get(t, "startPopup")).dismiss();
        waitFor(() -> get(t, "currentTest") != null);
        VowelTestBean test = get(t, "currentTest");
        withText(t.getView(), test.right).performClick();
        idleFor(2);
        // A right answer raises the activity's correct count; next_btn then ends the test, and
        // unit 306's stored score becomes 4.
        assertEquals(1, (int) get(tc.get(), "correctCount"));
        tc.get().findViewById(R.id.next_btn).performClick();
        idle();
        waitFor(() -> unitResult("306", r -> r.score == 4));
    }

    @Test
    public void vowelLookAndSayRevisitedWordIsTheOneScoredAndBrokenDown() {
        loginAs(STUDENT);
        server().markPaid(server().db().newOrder(student().userId, Arrays.asList("PH-VOWEL"), 159).orderCode);
        pickUnit(course(3), 6);
        View tabs = fragment((FragmentActivity) next(), VowelUnitFragment.class).getView();
        ((RadioButton) tabs.findViewById(R.id.rb_play)).setChecked(true);
        ((GridLayout) tabs.findViewById(R.id.grid_layout)).getChildAt(1).performClick();
        idle();
        ActivityController<VowelPlaySayActivity> sc = build(started());
        idleFor(1);
        ((PopupWindow) get(sc.get(), "instructionPopup")).dismiss();
        VowelPlaySayFragment f = fragment(sc.get(), VowelPlaySayFragment.class);
        ViewGroup blocks = f.getView().findViewById(R.id.top_parent);
        waitFor(() -> get(f, "currentQuestion") != null && (boolean) get(f, "canSwipe")); // the first word is recorded and scored
        // Moves to the second word, waits until swiping is allowed again, then returns to block 0.
        // The current word must be the first word again, and the breakdown's first text must be
        // the first entry of its resolve list.
        blocks.getChildAt(1).performClick();
        waitFor(() -> get(f, "canSwipe"));
        blocks.getChildAt(0).performClick(); // back to the first word
        QuestionBean first = ((List<QuestionBean>) get(sc.get(), "questions")).get(0);
        assertEquals(first.word, ((QuestionBean) get(f, "currentQuestion")).word);
        assertEquals(first.resolve.get(0).get(0), texts(f.getView().findViewById(R.id.recount_parent)).get(0));
        sc.pause().stop().destroy();
    }

    /** Takes the read test (stage 3) of vowel unit 1 with the engine type, answering the first word; returns the progress strip's marks. */
    static List<String> readTest(String engineType) {
        // The engine type is stored before the unit opens.
        PreferencesUtils.putString("EngineType", engineType);
        pickUnit(course(3), 1);
        View tabs = fragment((FragmentActivity) next(), VowelUnitFragment.class).getView();
        ((RadioButton) tabs.findViewById(R.id.rb_test)).setChecked(true);
        ((GridLayout) tabs.findViewById(R.id.grid_layout)).getChildAt(2).performClick();
        idle();
        ActivityController<VowelTestActivity> tc = build(started());
        VowelTestReadFragment t = fragment(tc.get(), VowelTestReadFragment.class);
        idleFor(1);
        ((PopupWindow) get(t, "startPopup")).dismiss();
        idleFor(2);
        // Two seconds of looper time plus a 1000 ms run pass before the record button is tapped.
        // The strip's first block then shows a check mark or a cross.
        runFor(1000);
        t.getView().findViewById(R.id.record_btn).performClick();
        ViewGroup strip = t.getView().findViewById(R.id.top_parent);
        waitFor(() -> texts(strip.getChildAt(0)).contains("\u2713") || texts(strip.getChildAt(0)).contains("\u2715"));
        return texts(strip.getChildAt(0));
    }

    @Test
    public void recordingsScoredByBothEnginesReachTheResultView() {
        loginAs(STUDENT);
        // Writes a square wave of 16-bit little-endian samples, +9000 or -9000, that flips every
        // 40 bytes (20 samples). When len is odd, the last byte is left untouched.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                for (int i = off; i + 1 < off + len; i += 2) {
                    short v = (short) ((i / 40) % 2 == 0 ? 9000 : -9000);
                    b[i] = (byte) v;
                    b[i + 1] = (byte) (v >> 8);
                }
                return len;
            }
        });
        // With this sound, engine "1" marks the word right; after the source is cleared, engine
        // "2" marks it wrong, and the SkEgn manager reports the cloud engine.
        assertTrue(readTest("1").contains("\u2713"));
        ShadowAudioRecord.clearSource();
        assertTrue(readTest("2").contains("\u2715"));
        assertEquals("cloud", SkEgnManager.getInstance(RuntimeEnvironment.getApplication()).getEngine());
    }
}
