/*
 * Robolectric tests of homework flows for a teacher and a student, against the test server's
 * homework store reached by st(). click() lets the main looper run after each click, pickClass()
 * picks a class through the page's dialog, build() follows a started screen and keeps its
 * controller so a test can drive its lifecycle, and homework() signs in and opens the homework
 * screen. Each test acts through the screens and then checks the stored homework or the shown
 * text.
 */
package com.syvarix.project.homework;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingTestActivity;
import com.syvarix.project.module.homework.activity.CheckUpHomeworkDetailActivity;
import com.syvarix.project.module.homework.activity.LevelReadingDetailActivity;
import com.syvarix.project.module.homework.activity.QueryAchievementResultActivity;
import com.syvarix.project.module.homework.activity.StudentHomeworkActivity;
import com.syvarix.project.module.homework.fragment.AssignHomeworkFragment;
import com.syvarix.project.module.homework.fragment.CheckUpHomeworkFragment;
import com.syvarix.project.module.homework.fragment.QueryHomeworkFragment;
import com.syvarix.project.module.phonics.letter.activity.LetterUnitActivity;
import com.syvarix.server.HomeworkApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework, from the main screen's homework button. */
public class HomeworkJobsTest extends AppTest {

    static HomeworkApi st() {
        return server().db().homework;
    }

    /** Clicks and lets the main looper run (ButterKnife takes one click per frame). */
    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void click(Dialog d, int id) {
        click(d.findViewById(id));
    }

    static Dialog dialog() {
        // Every dialog helper reads the latest dialog shown, so a call must come after the dialog
        // it means has opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Picks row i of the class dialog the page's select-class button opens. */
    static void pickClass(View page, int i) {
        click(page, R.id.select_class_btn);
        // Waits for the class list to load before using its adapter.
        waitFor(() -> ((ListView) dialog().findViewById(R.id.list_view)).getAdapter() != null);
        ListView classes = dialog().findViewById(R.id.list_view);
        // The row is built through the adapter rather than taken from the list, so it exists even
        // before the list is laid out.
        click(classes.getAdapter().getView(i, null, classes));
        click(dialog(), R.id.submit_text);
    }

    /** Waits for the screen the app starts and builds it, keeping its controller. */
    static <T extends Activity> ActivityController<T> build(Class<T> screen) {
        Intent[] i = new Intent[1];
        // nextStarted() yields null until the app starts a screen, so this waits for the first
        // one.
        waitFor(() -> (i[0] = nextStarted()) != null);
        assertEquals(screen.getName(), i[0].getComponent().getClassName());
        // Building with the captured intent keeps its extras; setup() takes the screen through
        // create, start and resume.
        return Robolectric.buildActivity(screen, i[0]).setup();
    }

    static <T extends FragmentActivity> T homework(String account) {
        login(account).findViewById(R.id.main_homework_img).performClick();
        // The returned type is whatever the caller expects, so a mismatch fails only at the cast.
        return next();
    }

    @Test
    public void teacherAssignsPhonicsUnitsToAClass() {
        FragmentActivity hw = homework(TEACHER);
        View page = fragment(hw, AssignHomeworkFragment.class).getView();
        // Row 1 of the class dialog is class 100002, as the saved homework shows below.
        pickClass(page, 1);
        click(page, R.id.unit_button);
        Dialog units = dialog();
        ViewPager pager = units.findViewById(R.id.view_pager);
        waitFor(() -> pager.getChildCount() > 0);
        RecyclerView letters = pager.getChildAt(0).findViewById(R.id.recycler_view);
        // Row 2 of the letter page is unit 3, saved as unit id 103.
        click(row(letters, 2));
        click(units, R.id.submit_text);
        ((EditText) page.findViewById(R.id.homework_desc_text)).setText("Read I, J and K aloud.");
        click(page, R.id.over_assign_btn);
        waitFor(() -> "作业布置完成".equals(ShadowToast.getTextOfLatestToast()));
        HomeworkApi.Hw h = st().homework.get(st().homework.size() - 1);
        assertEquals(Collections.singleton(100002L), h.classes.keySet());
        assertEquals(Arrays.asList(103), h.units);
        assertEquals("字母-Unit 3，", h.content);
        assertEquals("Read I, J and K aloud.", h.announce);
    }

    @Test
    public void teacherChecksAClassAndCommentsOnIt() {
        FragmentActivity hw = homework(TEACHER);
        // view2 switches to the checking tab.
        click(hw.findViewById(R.id.view2));
        View page = fragment(hw, CheckUpHomeworkFragment.class).getView();
        pickClass(page, 0);
        View item = row(page.findViewById(R.id.recycler_view), 0);
        assertEquals("字母 Unit 1，字母 Unit 2", text(item, R.id.homework_content));
        // Until a comment is posted the homework shows as unchecked.
        assertEquals("未检查", text(item, R.id.status_text));
        click(item);
        CheckUpHomeworkDetailActivity check = next();
        View root = check.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.max_score_text).equals("最高分：95"));
        assertEquals("最低分：60", text(root, R.id.min_score_text));
        assertEquals("平均分：79.0", text(root, R.id.avg_score_text));
        RecyclerView rv = check.findViewById(R.id.recycler_view);
        View lily = row(rv, 1);
        assertEquals(Arrays.asList("Lily", "92", "95", "88", "2/2"), Arrays.asList(text(lily, R.id.nickname), text(lily, R.id.avg_score),
                text(lily, R.id.highest_score), text(lily, R.id.minimum_score), text(lily, R.id.completion_degree)));
        View amy = row(rv, 3);
        // Amy completed 1 of 2 parts, and her time column shows not finished.
        assertEquals(Arrays.asList("Amy", "1/2", "未完成"), Arrays.asList(text(amy, R.id.nickname), text(amy, R.id.completion_degree), text(amy, R.id.over_time)));
        click(root, R.id.check_homework_text);
        waitFor(() -> dialog().findViewById(R.id.content_text) != null && dialog().isShowing());
        ((EditText) dialog().findViewById(R.id.content_text)).setText("Good work, everyone!");
        click(dialog(), R.id.submit_text);
        waitFor(() -> "点评作业成功".equals(ShadowToast.getTextOfLatestToast()));
        // The class comment is stored under the id of class row 0.
        assertEquals("Good work, everyone!", st().homework.get(0).classComments.get(100001L));
        // After commenting, the list row shows the homework as checked.
        assertEquals("已检查", text(row(page.findViewById(R.id.recycler_view), 0), R.id.status_text));
    }

    @Test
    public void teacherHearsAStudentsReadingAndCommentsTheStudentReadsIt() {
        FragmentActivity hw = homework(TEACHER);
        // segment_right switches from phonics to reading homework before the checking tab opens.
        click(hw.findViewById(R.id.segment_right));
        click(hw.findViewById(R.id.view2));
        View page = fragment(hw, CheckUpHomeworkFragment.class).getView();
        pickClass(page, 0);
        click(row(page.findViewById(R.id.recycler_view), 0));
        CheckUpHomeworkDetailActivity check = next();
        waitFor(() -> text(check.getWindow().getDecorView(), R.id.avg_score_text).equals("平均分：80"));
        View xiaoming = row(check.findViewById(R.id.recycler_view), 0);
        assertEquals(Arrays.asList("李明", "76", "1/2"), Arrays.asList(text(xiaoming, R.id.nickname), text(xiaoming, R.id.avg_score), text(xiaoming, R.id.completion_degree)));
        click(xiaoming);
        LevelReadingDetailActivity detail = next();
        RecyclerView pages = detail.findViewById(R.id.recycler_view);
        waitFor(() -> pages.getAdapter().getItemCount() == 2);
        // Page 2 was never read, so it scores 0 and its sound button only shows a toast.
        assertEquals("0", text(row(pages, 1), R.id.score_text));
        click(row(pages, 1).findViewById(R.id.best_sound));
        assertEquals("本单元内容未做，不具有录音内容", ShadowToast.getTextOfLatestToast());
        String sound = server().baseUrl() + "files/reading/page.mp3";
        // Registers a 3000 ms clip with no preparation delay, so the shadow player can open the
        // page's recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(3000, 0));
        assertEquals(Arrays.asList("My Cat_Page 1", "76"), Arrays.asList(text(row(pages, 0), R.id.content_text), text(row(pages, 0), R.id.score_text)));
        click(row(pages, 0).findViewById(R.id.best_sound));
        // mediaPlayer is a private field, read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(detail, "mediaPlayer");
        assertEquals(DataSource.toDataSource(sound), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        click(detail.findViewById(R.id.review_text));
        ((EditText) dialog().findViewById(R.id.content_text)).setText("Read page 2 too, please.");
        click(dialog(), R.id.submit_text);
        waitFor(() -> "作业批改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment is stored on homework 1 under student id 2.
        assertEquals("Read page 2 too, please.", st().homework.get(1).comments.get(2L));

        StudentHomeworkActivity mine = homework(STUDENT);
        click(row(mine.findViewById(R.id.recycler_view), 0).findViewById(R.id.look_remark_text));
        // Signed in as the student, the remark dialog shows the teacher's comment.
        waitFor(() -> dialog().isShowing() && text(dialog().getWindow().getDecorView(), R.id.content_text2).equals("Read page 2 too, please."));
    }

    @Test
    public void teacherQueriesAchievementsByClassCourseAndDate() {
        FragmentActivity hw = homework(TEACHER);
        // view3 switches to the query tab.
        click(hw.findViewById(R.id.view3));
        View page = fragment(hw, QueryHomeworkFragment.class).getView();
        pickClass(page, 0);
        click(page, R.id.book_button);
        Dialog goods = dialog();
        click(row(goods.findViewById(R.id.recycler_view), 0));
        click(goods, R.id.submit_text);
        assertEquals("字母\n", text(page, R.id.show_homework_content));
        click(page, R.id.start_time_text);
        // The date picker is reached by position: its third child holds the year list.
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView years = (ListView) ((ViewGroup) picker.getChildAt(2)).getChildAt(0);
        // The year list must run at least to the current year.
        assertTrue(Integer.parseInt((String) years.getAdapter().getItem(years.getCount() - 1)) >= Calendar.getInstance().get(Calendar.YEAR));
        years.performItemClick(null, 0, 0);
        // Clicks the third view of the picker's first row to finish the choice.
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(2));
        click(page, R.id.query_text);
        QueryAchievementResultActivity result = next();
        View root = result.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.max_score_text).equals("班级最高分：95"));
        assertEquals("班级最低分：60", text(root, R.id.min_score_text));
        assertEquals("班级平均分：79", text(root, R.id.avg_score_text));
        RecyclerView rv = result.findViewById(R.id.recycler_view);
        // The result list holds 11 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        View tom = row(rv, 2);
        assertEquals(Arrays.asList("Tom", "76", "80", "72", "2", "2/8"), Arrays.asList(text(tom, R.id.nickname), text(tom, R.id.avg_score),
                text(tom, R.id.highest_score), text(tom, R.id.minimum_score), text(tom, R.id.test_times), text(tom, R.id.completion_degree)));
    }

    @Test
    public void studentDoesPhonicsHomeworkBehindItsGateAndReadingHomework() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Recording is stubbed to hear a tone, and every clip below lasts 500 ms, so playback
        // finishes quickly.
        recordWithSkEgnHearingATone();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        StudentHomeworkActivity mine = homework(STUDENT);
        RecyclerView rv = mine.findViewById(R.id.recycler_view);
        View phonics = row(rv, 1);
        assertEquals("Learn Aa-Hh: watch the video, play the games and take the test.", text(phonics, R.id.homework_content));
        ListView units = phonics.findViewById(R.id.list_view);
        View unit1 = units.getAdapter().getView(0, null, units);
        assertEquals(Arrays.asList("字母-Unit 1", "未完成"), Arrays.asList(text(unit1, R.id.title_text), text(unit1, R.id.teach_text)));
        units.performItemClick(unit1, 0, 0);
        waitFor(() -> "没有购买课程，不能做作业".equals(ShadowToast.getTextOfLatestToast()));
        // Without a paid course no screen is started.
        assertEquals(null, nextStarted());

        // A paid order for the letter course lifts the gate.
        server().markPaid(server().db().newOrder(server().db().userByLogin(STUDENT).userId, Arrays.asList("PH-LETTER"), 99).orderCode);
        units.performItemClick(unit1, 0, 0);
        ActivityController<LetterUnitActivity> unit = build(LetterUnitActivity.class);
        // The homework id arrives as a string extra.
        assertEquals("1", unit.get().getIntent().getStringExtra("homeworkId"));
        // Lets the unit's timed playback run through before the screen is torn down.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(17));
        unit.pause().stop().destroy();
        // Lets work queued by the teardown finish before the list is reopened.
        runFor(500);
        StudentHomeworkActivity again = open(mine.getIntent());
        waitFor(() -> {
            // Unit 1 counts as done once its completed image is visible.
            ListView l = row(again.findViewById(R.id.recycler_view), 1).findViewById(R.id.list_view);
            return l.getAdapter().getView(0, null, l).findViewById(R.id.teach_over_image).getVisibility() == View.VISIBLE;
        });

        ListView book = row(again.findViewById(R.id.recycler_view), 0).findViewById(R.id.list_view);
        View myCat = book.getAdapter().getView(0, null, book);
        assertEquals(Arrays.asList("My Cat", "未完成", "38"), Arrays.asList(text(myCat, R.id.title_text), text(myCat, R.id.teach_text), text(myCat, R.id.score_text)));
        book.performItemClick(myCat, 0, 0);
        ActivityController<LevelReadingTestActivity> test = build(LevelReadingTestActivity.class);
        View screen = test.get().getWindow().getDecorView();
        assertEquals("2", test.get().getIntent().getStringExtra("homeworkId"));
        assertEquals("作业模式", text(screen, R.id.title_text));
        waitFor(() -> text(screen, R.id.pager_count).equals("1 of 3"));
        // the first page's score is recorded for the homework, with its MP3
        waitFor(() -> screen.findViewById(R.id.result_text).getVisibility() == View.VISIBLE && text(screen, R.id.result_text).matches("\\d+"));
        // Returns the URLs uploaded for page 1 by this student; one must sit under the user
        // uploads folder.
        List<String> urls = pageUploaded(test.get(), server().db().userByLogin(STUDENT).userId, 1);
        assertTrue(urls.stream().anyMatch(u -> u.contains("/oss/userimg/")));
        // Every score saved with one of those URLs belongs to homework 2.
        assertTrue(server().db().reading.scores.stream().filter(x -> urls.contains(x.soundUrl)).allMatch(x -> "2".equals(x.homeworkId)));
        test.pause();
    }
}
