/*
 * Robolectric tests that drive the level-reading screens against the in-process server from
 * AppTest: each test seeds the server database, taps through real activities and fragments, waits
 * for the screen or the database to change, and then asserts on both. The helpers build on each
 * other. readingTab checks the hub's level button and looks up the catalogue fragment. level finds
 * the list of one level's page. myCat opens the first Level 1 book. readingTest adds the recorder
 * setup and the stored engine choice before opening the test screen. Tests that need a logged-in
 * user call login before these helpers; a visitor gets no login call.
 */
package com.syvarix.project.reading;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.activity.AchievementActivity;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingBookActivity;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingReadMeActivity;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingTestActivity;
import com.syvarix.project.module.funlevelreading.fragment.OnlineCatalogsFragment;
import com.syvarix.project.module.home.activity.NatureMagicSpellActivity;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.syvarix.server.ReadingApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Level reading, from the phonics hub's reading tab. */
public class ReadingJobsTest extends AppTest {

    /**
     * Resolves a seeded login to the user id that keys the server's favourites, follows, scores
     * and recents, so assertions can look entries up per user.
     */
    static long me(String phone) {
        return server().db().userByLogin(phone).userId;
    }

    /** The reading tab of the phonics hub. */
    static OnlineCatalogsFragment readingTab() {
        // Opening the hub alone is not enough: the reading tab only appears once the level radio
        // button is checked.
        NatureMagicSpellActivity hub = open(NatureMagicSpellActivity.class);
        ((RadioButton) hub.findViewById(R.id.rb_level)).setChecked(true);
        // Checking the button queues the tab switch on the main looper; idling runs it, so the
        // fragment exists before it is looked up.
        shadowOf(getMainLooper()).idle();
        return fragment(hub, OnlineCatalogsFragment.class);
    }

    /** The book list of the level's tab (once its page has been shown). */
    static RecyclerView level(OnlineCatalogsFragment tab, String level) {
        // A one-element array, because the lambda cannot assign a local; it carries the found view
        // out of the wait.
        View[] v = new View[1];
        waitFor(() -> {
            // Child fragments are matched by their "book_type" argument, and only one with a view
            // counts, since a pager page gets its view only after it is shown or adjacent; for
            // level "5" the caller must first move the pager there.
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (level.equals(f.getArguments().getString("book_type")) && f.getView() != null) v[0] = f.getView();
            return v[0] != null;
        });
        return v[0].findViewById(R.id.recycler_view);
    }

    /** Opens "My Cat", the first book of Level 1, from the reading tab. */
    static LevelReadingBookActivity myCat() {
        // Row 0 of Level 1 is My Cat; the click goes to the cover image, not the row.
        row(level(readingTab(), "1"), 0).findViewById(R.id.book_image).performClick();
        LevelReadingBookActivity book = next();
        // The title line carries the book's coin reward, so it only matches once the book details
        // have come back from the server.
        waitFor(() -> text(book.getWindow().getDecorView(), R.id.title_text).equals("学习本绘本获得E币：2"));
        return book;
    }

    /**
     * The reading test of My Cat from its book screen, with the speech engine the server names: "2" (SkEgn), which the
     * main screen stores. The microphone hears a tone, so each page scores above 10 and its recording is uploaded.
     */
    static LevelReadingTestActivity readingTest() {
        // Order matters: the recorder is set up before login, and the book is opened only after
        // the engine type "2" has been stored, so the test screen starts with that engine chosen.
        recordWithSkEgnHearingATone();
        login(STUDENT);
        waitFor(() -> "2".equals(PreferencesUtils.getString("EngineType")));
        myCat().findViewById(R.id.model_test).performClick();
        return next();
    }

    /** The page's shown score, once the engine has scored its recording. */
    static int score(View page) {
        // Visibility alone is not enough: the text must also be all digits, which keeps parseInt
        // below from failing on any non-numeric text shown before the score arrives.
        waitFor(() -> page.findViewById(R.id.result_text).getVisibility() == View.VISIBLE && text(page, R.id.result_text).matches("\\d+"));
        return Integer.parseInt(text(page, R.id.result_text));
    }

    @Test
    public void catalogueByLevelPagesOn() {
        // The book with key 1 is My Cat, the first row; a read count of 5 makes that row show
        // "5阅读".
        server().db().reading.books.get(1).addProperty("readCount", 5);
        login(STUDENT);
        OnlineCatalogsFragment tab = readingTab();
        RecyclerView level1 = level(tab, "1");
        // The first page of Level 1 holds 21 books; a 22nd only appears after the list asks for
        // more.
        waitFor(() -> level1.getAdapter().getItemCount() == 21);
        assertEquals(Arrays.asList("My Cat", "0收藏", "Animals", "5阅读"), texts(row(level1, 0)));
        // resting on the last book asks for the next page
        row(level1, 20);
        level1.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> level1.getAdapter().getItemCount() == 22);
        assertEquals("The Big Bell", text(row(level1, 21), R.id.book_name));
        ((ViewPager) tab.getView().findViewById(R.id.view_pager)).setCurrentItem(4);
        RecyclerView level5 = level(tab, "5");
        waitFor(() -> level5.getAdapter().getItemCount() == 2);
        assertEquals("The Moon Festival", text(row(level5, 1), R.id.book_name));
    }

    @Test
    public void bookDetailsFavouriteFollowShare_visitorAskedToLogIn() {
        // A 95 for My Cat page 1 by the teacher makes the teacher the best reader listed on the
        // book screen.
        ReadingApi.Score best = new ReadingApi.Score();
        best.userId = me(TEACHER);
        best.bookId = best.unitId = 1;
        best.score = 95;
        best.soundUrl = server().db().url("files/reading/page.mp3");
        server().db().reading.scores.add(best);
        // a visitor reads, but favouring asks to log in
        myCat().findViewById(R.id.collection_text).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先登录！"));
        // The prompt must be a ConfirmDialog, not just any dialog with that text.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        login(STUDENT);
        LevelReadingBookActivity book = myCat();
        View page = book.getWindow().getDecorView();
        assertEquals(Arrays.asList("My Cat", "A girl tells us about her cat.", "点击收藏"),
                Arrays.asList(text(page, R.id.book_title), text(page, R.id.book_desc), text(page, R.id.collection_text)));
        page.findViewById(R.id.collection_text).performClick();
        waitFor(() -> text(page, R.id.collection_text).equals("已收藏"));
        // Favouring is checked on both sides: the student's favourites gain book 1 and the book's
        // favoriteCount becomes 1.
        assertTrue(server().db().reading.favorites.get(me(STUDENT)).containsKey(1));
        assertEquals(1, server().db().reading.books.get(1).get("favoriteCount").getAsInt());
        // Tapping the heart image instead of the text toggles the favourite back off.
        page.findViewById(R.id.collection_image).performClick();
        waitFor(() -> !server().db().reading.favorites.get(me(STUDENT)).containsKey(1) && text(page, R.id.collection_text).equals("点击收藏"));
        // the best reader, whom the student follows already: a tap unfollows, the next follows again
        // (once the book's calls have ended, so that the row is the one shown)
        callsEnd();
        View reader = row(book.findViewById(R.id.recycler_view), 0);
        assertEquals(server().db().userByLogin(TEACHER).nickName, text(reader, R.id.nickname_text));
        // The seed already has the student following the teacher, so the first tap below
        // unfollows.
        assertTrue(server().db().social.follows.get(me(STUDENT)).contains(me(TEACHER)));
        reader.findViewById(R.id.follow_icon).performClick();
        waitFor(() -> !server().db().social.follows.get(me(STUDENT)).contains(me(TEACHER)));
        callsEnd();
        reader.findViewById(R.id.follow_icon).performClick();
        waitFor(() -> server().db().social.follows.get(me(STUDENT)).contains(me(TEACHER)));
        // The share tap has no assertion; the test only requires that it does not throw.
        page.findViewById(R.id.iv_share).performClick();
    }

    @Test
    public void readAlongPlaysTurnsPagesAndReportsTheReading() {
        String sound = server().db().url("files/reading/page.mp3");
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; 500 ms
        // with no preparation delay lets each clip finish quickly and the pager turn.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        login(STUDENT);
        myCat().findViewById(R.id.model_play).performClick();
        // The activity is built from the started intent with a controller, so its pause, stop and
        // destroy can be driven later; the reading is reported only after that.
        ActivityController<LevelReadingReadMeActivity> c = Robolectric.buildActivity(LevelReadingReadMeActivity.class, nextStarted()).setup();
        LevelReadingReadMeActivity read = c.get();
        View page = read.getWindow().getDecorView();
        ViewPager pager = read.findViewById(R.id.view_pager);
        // The pager adapter is set and the first text page is shown once the book's pages have
        // loaded.
        waitFor(() -> pager.getAdapter() != null && texts(page).contains("This is my cat."));
        ((CheckBox) read.findViewById(R.id.auto_play)).setChecked(true);
        ((CheckBox) read.findViewById(R.id.auto_pager_turning)).setChecked(true);
        assertEquals("2 of 3", text(page, R.id.pager_count));
        // each clip ends and the page turns by itself, to the book's closing page
        waitFor(() -> pager.getCurrentItem() == 3 && texts(page).contains("A girl tells us about her cat."));
        read.findViewById(R.id.close_image).performClick();
        c.pause().stop().destroy();
        // Both the read count of book 1 and a session row are written after the screen closes, so
        // the wait covers both.
        waitFor(() -> server().db().reading.books.get(1).get("readCount").getAsInt() == 1 && !server().db().reading.sessions.isEmpty());
        long[] session = server().db().reading.sessions.get(0);
        // The session row holds the student, book 1 and 2 at positions 0, 1 and 3; position 2 must
        // be at least 3.
        assertEquals(Arrays.asList(me(STUDENT), 1L, 2L), Arrays.asList(session[0], session[1], session[3]));
        assertTrue(session[2] >= 3);
        assertTrue(server().db().reading.recents.get(me(STUDENT)).containsKey(1));
    }

    @Test
    public void readingTestScoresEachPageAndSavesTheTest() {
        LevelReadingTestActivity test = readingTest();
        View page = test.getWindow().getDecorView();
        int sum = 0;
        for (int i = 1; i <= 3; i++) {
            // A final copy of the page number for the lambda below.
            int n = i;
            waitFor(() -> text(page, R.id.pager_count).equals(n + " of 3"));
            int score = score(page);
            assertTrue(score > 10);
            sum += score;
            // the page's score is saved with its MP3's address: uploaded through uploadUserImage, MPEG audio frames
            assertTrue(pageUploaded(test, me(STUDENT), n).stream().anyMatch(url -> {
                // The object key is the URL minus the server base and "oss/"; the stored bytes are
                // looked up under that key.
                byte[] b = server().db().oss.objects.get(url.substring((server().baseUrl() + "oss/").length()));
                // The upload must sit under userimg/<student id>/ and begin with an MPEG audio
                // frame sync: all eight bits of the first byte and the top three of the second
                // set.
                return url.contains("/oss/userimg/" + me(STUDENT) + "/") && (b[0] & 0xff) == 0xff && (b[1] & 0xe0) == 0xe0;
            }));
            // The right arrow moves to the next page; after page 3 it leads to the closing page.
            test.findViewById(R.id.right_move).performClick();
        }
        waitFor(() -> texts(page).contains("A girl tells us about her cat."));
        // The average is rounded from the three page scores, for example 80+85+91=256, 85.33,
        // shown as 85 with "Excellent"; 70 to 84 gives "Good", below that "You can do better!".
        long average = Math.round(sum / 3.0);
        assertEquals(Arrays.asList(String.valueOf(average), average >= 85 ? "Excellent" : average >= 70 ? "Good" : "You can do better!"),
                Arrays.asList(text(page, R.id.tv_score), text(page, R.id.tv_level)));
        // The share button is what saves the test to the server's records.
        page.findViewById(R.id.share_image).performClick();
        waitFor(() -> server().db().reading.records.size() == 1);
        Object[] saved = server().db().reading.records.values().iterator().next();
        assertEquals(Arrays.asList(me(STUDENT), 1), Arrays.asList(saved[0], saved[1]));
        // the saved test lists its three pages, each with its MP3
        JsonArray units = new JsonParser().parse((String) saved[2]).getAsJsonArray();
        assertEquals(3, units.size());
        for (int i = 0; i < 3; i++) assertTrue(units.get(i).getAsJsonObject().get("recordUrl").getAsString().contains("/oss/userimg/"));
    }

    @Test
    public void achievementFromStoredScoresAndARecordingPlays() {
        String sound = server().db().url("files/reading/page.mp3");
        // Yesterday's scores for My Cat pages 1 and 2: 70 and 90.
        for (int unit = 1; unit <= 2; unit++) {
            ReadingApi.Score s = new ReadingApi.Score();
            s.userId = me(STUDENT);
            s.bookId = 1;
            s.unitId = unit;
            s.score = 70 + 20 * (unit - 1);
            s.soundUrl = sound;
            s.time = System.currentTimeMillis() - 86400000L; // yesterday
            server().db().reading.scores.add(s);
        }
        // The provider gives every data source 500 ms of media, including recordings uploaded
        // during this test, so any of them can play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        LevelReadingTestActivity test = readingTest();
        // Only page 1 is scored today before leaving for the history.
        int first = score(test.getWindow().getDecorView());
        List<String> mine = pageUploaded(test, me(STUDENT), 1);
        test.findViewById(R.id.show_history).performClick();
        AchievementActivity achievement = next();
        View page = achievement.getWindow().getDecorView();
        // Today's average divides the one score over all three pages, for example 60 shows as
        // "20.00".
        assertEquals(Arrays.asList("My Cat", String.format("平均成绩：%.2f", first / 3.0)), Arrays.asList(text(page, R.id.book_name), text(page, R.id.average_score)));
        achievement.findViewById(R.id.history_score).performClick();
        PopupWindow history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView days = history.getContentView().findViewById(R.id.recycler_view);
        // The history lists today first and yesterday second.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "学习成绩", texts(row(days, 0)).get(0));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)) + "学习成绩", texts(row(days, 1)).get(0));
        row(days, 1).performClick();
        RecyclerView units = achievement.findViewById(R.id.recycler_view);
        // For yesterday the two scores 70 and 90 show as 80.
        waitFor(() -> text(page, R.id.average_score).equals("平均成绩：80"));
        assertEquals(Arrays.asList("Page 2", "90"), Arrays.asList(text(row(units, 1), R.id.unit_text), text(row(units, 1), R.id.score_text)));
        // today's recording of page 1 plays from the stand-in
        achievement.findViewById(R.id.history_score).performClick();
        // Choosing today again brings page 1's fresh score back into the list.
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view), 0).performClick();
        waitFor(() -> text(row(units, 0), R.id.score_text).equals(String.valueOf(first)));
        row(units, 0).findViewById(R.id.sound_image).performClick();
        // The activity's private "player" field is read by reflection to reach its shadow.
        ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) org.robolectric.util.ReflectionHelpers.getField(achievement, "player"));
        waitFor(() -> ShadowMediaPlayer.State.STARTED == player.getState());
        // The playing source must be one of the recordings uploaded for page 1 today.
        assertTrue(mine.stream().anyMatch(url -> DataSource.toDataSource(url).equals(player.getDataSource())));
    }
}
