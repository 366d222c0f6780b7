/*
 * Drives the word app's homework and purchase flows from end to end. Static helpers put homework,
 * hand-ins and dictations straight into the fake server's word store, then log in as the teacher
 * or the student and use the helpers imported from WordLearnJobsTest to move through screens.
 * Records must be seeded before a screen opens, because each list is checked after it loads. Each
 * test checks both what the screens show and how the server maps (homeworks, done, dictations,
 * comments, orders, groupShares) change. The payment paths end at the toast saying the chat app is
 * missing, which leaves any order unpaid.
 */
package com.syvarix.project.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.homework.activity.ChooseTimeActivity;
import com.syvarix.project.a3ewordandroid.word.homework.activity.ClassCompletionDetailActivity;
import com.syvarix.project.a3ewordandroid.word.homework.activity.CreatHomeworkActivity;
import com.syvarix.project.a3ewordandroid.word.homework.activity.TeachCheckTestResultActivity;
import com.syvarix.project.a3ewordandroid.word.homework.activity.TeacherCommentActivity;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.BasisResultFragment;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.DecorateFragment;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.ExpendResultFragment;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.ReceicvedFragment;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.TestResultFragment;
import com.syvarix.project.a3ewordandroid.word.learn.activity.BookDetailActivity;
import com.syvarix.project.a3ewordandroid.word.learn.activity.ChoseBookActivity1;
import com.syvarix.project.a3ewordandroid.word.learn.activity.ListenerResultActivity;
import com.syvarix.project.a3ewordandroid.word.pay.activity.BuyGroupActivity;
import com.syvarix.server.Db;
import com.syvarix.server.WordApi;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static com.syvarix.project.word.WordLearnJobsTest.click;
import static com.syvarix.project.word.WordLearnJobsTest.dialog;
import static com.syvarix.project.word.WordLearnJobsTest.layout;
import static com.syvarix.project.word.WordLearnJobsTest.page;
import static com.syvarix.project.word.WordLearnJobsTest.answer;
import static com.syvarix.project.word.WordLearnJobsTest.as;
import static com.syvarix.project.word.WordLearnJobsTest.books;
import static com.syvarix.project.word.WordLearnJobsTest.nestedRow;
import static com.syvarix.project.word.WordLearnJobsTest.uid;
import static com.syvarix.project.word.WordLearnJobsTest.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word homework, comments, buying, group buy and share-for-trial. */
public class WordHomeworkJobsTest extends AppTest {
    /**
     * CLASS is the class id that every seeded homework carries and that the tests assert against.
     * DAY is 24 hours in milliseconds (86,400,000), so the one-week window is 7 * DAY =
     * 604,800,000 ms.
     */
    static final long CLASS = 100001, DAY = 86400000L;

    /** Every sound the app plays lasts 10 ms. */
    @org.junit.Before
    public void shortSounds() {
        // MediaInfo(10, 0) gives every data source a 10 ms duration and no preparation delay, so
        // steps that wait for a sound to finish move on almost at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10, 0));
    }

    static String fmt(long ms, String pattern) {
        // SimpleDateFormat uses the default time zone and locale, so these strings match the app's
        // text only when both format in the same zone.
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** A word homework of the seeded teacher for the class, open for a week (type 1 learning, 2 test or dictation by studyType). */
    static WordApi.Homework homework(int id, int type, String studyType, Integer... words) {
        // Each call builds and stores a fresh homework, so a reused id replaces the earlier entry
        // in the map.
        WordApi.Homework h = new WordApi.Homework();
        h.id = id;
        h.homeworkType = type;
        h.studyType = studyType;
        h.creatorId = uid(TEACHER);
        h.classId = CLASS;
        h.description = "背熟颜色单词";
        h.words = Arrays.asList(words);
        // Start is one hour in the past, so the homework is already open. Adding the id makes
        // higher ids one or more milliseconds newer, e.g. 9002 lands 1 ms after 9001, which is why
        // the tests expect 9002 at row 0 of each list.
        h.created = h.start = System.currentTimeMillis() - 3600000 + id;
        h.end = h.start + 7 * DAY;
        h.startText = fmt(h.start, "yyyy-MM-dd HH:mm:ss");
        // The end text is the end's date with 23:59:59 appended. Its start text, by contrast,
        // keeps the real time of day.
        h.endText = fmt(h.end, "yyyy-MM-dd") + " 23:59:59";
        word().homeworks.put(id, h);
        return h;
    }

    static void handedIn(WordApi.Homework h) {
        // The key is "homeworkId|studentUid", e.g. "9002|" plus the uid. The tests look up the
        // same shape when they check that a hand-in was recorded.
        word().done.put(h.id + "|" + uid(STUDENT), System.currentTimeMillis());
    }

    /** The student in the word app with the free trial claimed in the first dialog. */
    static WordActivity student() {
        as(STUDENT);
        WordActivity w = open(WordActivity.class);
        // The first dialog in the word app offers the free trial, and tapping ll_try claims it.
        // The wait that follows lasts until the server holds a trial for the student's uid, so
        // later screens are not held behind the trial dialog.
        dialog(R.id.ll_try).findViewById(R.id.ll_try).performClick();
        waitFor(() -> word().trials.containsKey(uid(STUDENT)));
        return w;
    }

    /** The teacher's word app on the homework tab ("布置的作业" list loaded). */
    static RecyclerView assigned(int count) {
        // The count must equal the number of homeworks seeded, otherwise the wait that follows
        // cannot be satisfied.
        as(TEACHER);
        WordActivity w = open(WordActivity.class);
        click(w.findViewById(R.id.rb_homework));
        RecyclerView list = fragment(w, DecorateFragment.class).getView().findViewById(R.id.recycler_homework);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    static ClassCompletionDetailActivity completion(RecyclerView assigned, int position) {
        nestedRow(assigned, position).performClick();
        ClassCompletionDetailActivity d = next();
        // The bottom tab's text gains a headcount ("人数") once the completion data has arrived, so
        // waiting for it keeps assertions away from the placeholder text.
        waitFor(() -> ((TextView) d.findViewById(R.id.rb_finish_bottom)).getText().toString().contains("人数"));
        return d;
    }

    /** Opens the field's drop-down list, taps the items with these names and closes it. */
    static void pick(Activity a, int field, String... names) {
        click(a.findViewById(field));
        // The drop-down is a popup window, not a dialog, so it is found through the application
        // shadow's latest popup.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = p.getContentView().findViewById(R.id.recyclerView);
        // Forcing a 1080x1920 layout makes the popup's rows exist. Only rows that fit in that
        // height can be matched.
        layout(items);
        // Each name is compared against every row's texts. A name shown by two rows taps both, and
        // a name with no row is passed over silently.
        for (String n : names)
            for (int i = 0; i < items.getChildCount(); i++) if (texts(items.getChildAt(i)).contains(n)) items.getChildAt(i).performClick();
        // Dismissing the popup keeps the next pick from finding this stale popup as the latest
        // one.
        p.dismiss();
    }

    static void confirmPicker() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Tapping the confirm button ("确定") accepts whatever the picker preselected, so the tests
        // never set a time themselves.
        tap(d.getWindow().getDecorView(), "确定");
    }

    static boolean tap(View v, String text) {
        // "|| true" reports a match even when the click found no listener, so the search stops at
        // the first view, depth-first, whose text equals the given text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick() || true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void comment(TeacherCommentActivity c, String s) {
        ((EditText) c.findViewById(R.id.et_sendmessage)).setText(s);
        // The text is typed first and the send button tapped after it, so the request carries what
        // was typed.
        click(c.findViewById(R.id.tv_send_message));
    }

    static int shown(TeacherCommentActivity c) {
        // The adapter count is the number of comments the screen has loaded, which the tests poll
        // as comments arrive or are deleted.
        return ((ListView) c.findViewById(R.id.prl_message)).getAdapter().getCount();
    }

    @Test
    public void assignWordHomework() {
        as(TEACHER);
        WordActivity w = open(WordActivity.class);
        click(w.findViewById(R.id.rb_homework));
        click(w.findViewById(R.id.iv_creat_homework));
        CreatHomeworkActivity c = next();
        click(c.findViewById(R.id.btn_decorate));
        // Submitting before a class is picked is refused with a toast asking for the target.
        assertEquals("请选择布置对象", ShadowToast.getTextOfLatestToast());
        runFor(300);
        pick(c, R.id.ll_class, "三年级一班");
        pick(c, R.id.ll_type, "单词学习");
        pick(c, R.id.ll_level, "扩展学习");
        // Picking only the extended level still shows all three levels. This matches the stored
        // studyType "1,2,3" asserted below.
        assertEquals("基础学习 运用练习 扩展学习", text(c, R.id.tv_level).trim());
        click(c.findViewById(R.id.ll_content));
        // nextStarted gives the intent without opening it, so the test keeps the intent and can
        // later hand the result back against it.
        Intent toChose = nextStarted();
        ChoseBookActivity1 chose = open(toChose);
        nestedRow(books(chose), 0).performClick();
        Intent toDetail = nextStarted();
        BookDetailActivity detail = open(toDetail);
        CheckBox all = detail.findViewById(R.id.cb_check_all);
        waitFor(all::isClickable);
        all.setChecked(true);
        click(detail.findViewById(R.id.btn_yes));
        // Results are delivered by hand and in reverse order: the book detail returns to the
        // chooser, then the chooser returns its own result to the creation screen. receiveResult
        // matches each result to the intent that started it.
        shadowOf(chose).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        shadowOf(c).receiveResult(toChose, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        assertTrue(text(c, R.id.tv_content).length() > 0);
        click(c.findViewById(R.id.ll_start_time));
        // Both times keep their preselected values. Later, the end check only requires an end no
        // earlier than now.
        confirmPicker();
        click(c.findViewById(R.id.ll_end_time));
        confirmPicker();
        ((EditText) c.findViewById(R.id.et_requirements)).setText("背熟颜色单词");
        click(c.findViewById(R.id.btn_decorate));
        waitFor(c::isFinishing);
        // No homework was seeded, so the single entry is the one just created.
        WordApi.Homework h = word().homeworks.values().iterator().next();
        assertEquals(CLASS, h.classId);
        assertEquals(1, h.homeworkType);
        assertEquals("1,2,3", h.studyType);
        assertEquals("背熟颜色单词", h.description);
        assertTrue(h.words.size() > 3);
        assertTrue(h.endText.endsWith(" 23:59:59") && h.end >= System.currentTimeMillis());
    }

    /** A dictation homework (9002) that the student has done: red right, blue wrong. */
    static void dictationHandedIn() {
        // Type 2 with studyType "0" makes this a dictation over words 1 and 2. An accuracy of 50
        // is one right out of two, matching the "1," and "2," lists with their trailing commas.
        WordApi.Homework dict = homework(9002, 2, "0", 1, 2);
        WordApi.Dictation d = new WordApi.Dictation();
        d.id = 9100;
        d.homeworkId = dict.id;
        d.userId = uid(STUDENT);
        d.accuracyRate = 50;
        d.correctWords = "1,";
        d.wrongWords = "2,";
        d.time = System.currentTimeMillis();
        word().dictations.put(d.id, d);
        handedIn(dict);
    }

    @Test
    public void classCompletionAndAStudentsResult() {
        WordApi.Homework learn = homework(9001, 1, "1,2,3", 1, 2, 3);
        // Cards for words 1 and 2, plus an exercise with result 2 for word 3, give the basis page
        // the two groups it checks: "red、blue" and "green".
        WordLearnJobsTest.learnt(0, 0, 1, 2);
        WordLearnJobsTest.learnt(1, 2, 3);
        handedIn(learn);
        dictationHandedIn();
        // Both homeworks are listed. Row 1 is the older learning homework 9001, and row 0 is
        // dictation 9002.
        RecyclerView list = assigned(2);
        ClassCompletionDetailActivity detail = completion(list, 1);
        assertEquals("已学习(人数:1)", text(detail, R.id.rb_finish_bottom));
        RecyclerView done = detail.findViewById(R.id.rv_finish_studnet);
        waitFor(() -> done.getAdapter().getItemCount() == 1);
        nestedRow(done, 0).performClick();
        TeachCheckTestResultActivity result = next();
        java.util.List<String> basis = texts(layout(fragment(result, BasisResultFragment.class).getView()));
        assertTrue(basis.toString(), basis.containsAll(Arrays.asList("red、blue", "green")));
        click(result.findViewById(R.id.rb_test));
        RecyclerView test = fragment(result, TestResultFragment.class).getView().findViewById(R.id.recycler_test);
        // One test row for each of the three words in homework 9001.
        assertEquals(3, test.getAdapter().getItemCount());
        click(result.findViewById(R.id.rb_expend));
        // Fetching the fragment only confirms that the expand tab shows its own page.
        fragment(result, ExpendResultFragment.class);
        // the dictation homework opens the dictation result
        detail = completion(list, 0);
        assertEquals("已完成(人数:1)", text(detail, R.id.rb_finish_bottom));
        RecyclerView listened = detail.findViewById(R.id.rv_finish_studnet);
        waitFor(() -> listened.getAdapter().getItemCount() == 1);
        nestedRow(listened, 0).performClick();
        Activity dictation = next();
        // The dictation result is titled with the student's name followed by "听写结果".
        assertEquals("李明听写结果", text(dictation, R.id.tv_title));
        waitFor(() -> texts(layout(dictation.findViewById(R.id.expenlist))).containsAll(Arrays.asList("red", "blue")));
    }

    @Test
    public void extendTheDeadline() {
        WordApi.Homework h = homework(9001, 1, "1,2", 1, 2, 3);
        long end = h.end;
        ClassCompletionDetailActivity detail = completion(assigned(1), 0);
        click(detail.findViewById(R.id.btn_work_delay));
        ChooseTimeActivity choose = next();
        // The extension screen opens on the old deadline's date and proposes the date one week
        // later.
        assertEquals(fmt(end, "yyyy-MM-dd"), text(choose, R.id.tv_start_time));
        String later = fmt(end + 7 * DAY, "yyyy-MM-dd");
        assertEquals(later, text(choose, R.id.tv_end_time));
        // a new deadline before the old one is refused
        ((TextView) choose.findViewById(R.id.tv_end_time)).setText(fmt(end - DAY, "yyyy-MM-dd"));
        // The end date was written straight into the text view, skipping the picker. The confirm
        // reads that text, and an earlier date is refused with a toast.
        click(choose.findViewById(R.id.tv_confim));
        assertEquals("新截至时间不能小于原截至时间", ShadowToast.getTextOfLatestToast());
        ((TextView) choose.findViewById(R.id.tv_end_time)).setText(later);
        click(choose.findViewById(R.id.tv_confim));
        waitFor(choose::isFinishing);
        assertEquals(later + " 23:59:59", h.endText);
        // The stored end is rebuilt from the date text. The bound leaves a day's slack below the
        // seven days that were added.
        assertTrue(h.end > end + 6 * DAY);
    }

    @Test
    public void commentsClassWideAndPerStudent() {
        WordApi.Homework h = homework(9001, 1, "1,2", 1, 2, 3);
        handedIn(h);
        ClassCompletionDetailActivity detail = completion(assigned(1), 0);
        click(detail.findViewById(R.id.btn_class_comment));
        TeacherCommentActivity forClass = next();
        assertEquals("班级作业点评", text(forClass, R.id.tv_title));
        comment(forClass, "全班都很认真");
        waitFor(() -> shown(forClass) == 1);
        // A class-wide comment is stored with toObject "2" and the class id as its objectId. A
        // comment on one student, checked later, carries the student's uid instead.
        assertEquals("2", word().comments.get(0).toObject);
        assertEquals("" + CLASS, word().comments.get(0).objectId);
        // one student's comments, from the student's result, show the class comment too
        RecyclerView done = detail.findViewById(R.id.rv_finish_studnet);
        waitFor(() -> done.getAdapter().getItemCount() == 1);
        nestedRow(done, 0).performClick();
        TeachCheckTestResultActivity result = next();
        click(result.findViewById(R.id.btn_share));
        TeacherCommentActivity forStudent = next();
        assertEquals("李明的作业点评", text(forStudent, R.id.tv_title));
        // The single-student view already lists the class comment, so the count is 1 before the
        // student's own comment is sent.
        waitFor(() -> shown(forStudent) == 1);
        comment(forStudent, "red 再练练");
        waitFor(() -> shown(forStudent) == 2);
        assertEquals("" + uid(STUDENT), word().comments.get(1).objectId);
        // delete the class comment
        ListView messages = forStudent.findViewById(R.id.prl_message);
        layout(messages);
        // Row 0 is the class comment. Its im_back icon opens a popup whose ll_cancel entry deletes
        // that comment.
        messages.getChildAt(0).findViewById(R.id.im_back).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_cancel).performClick();
        // The wait requires both the server store and the list to drop to one, so the deletion is
        // checked on both sides.
        waitFor(() -> word().comments.size() == 1 && shown(forStudent) == 1);
        assertEquals("red 再练练", word().comments.get(0).description);
        // the student reads it from the received homework
        studentReads(1, "red 再练练");
        // a comment from the student's dictation result is the student's, who reads it there
        dictationHandedIn();
        // With the dictation seeded, two homeworks are listed, and row 0 is dictation 9002 because
        // it is newer.
        ClassCompletionDetailActivity listened = completion(assigned(2), 0);
        RecyclerView rows = listened.findViewById(R.id.rv_finish_studnet);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        nestedRow(rows, 0).performClick();
        // The first activity started is the dictation result, and its share button opens the
        // comment screen passed to comment().
        click(next().findViewById(R.id.btn_share));
        comment(next(), "blue 再听写");
        waitFor(() -> word().comments.size() == 2);
        assertEquals("" + uid(STUDENT), word().comments.get(1).objectId);
        // The student now has two received homeworks. Row 0 is the dictation, whose comments show
        // only this comment.
        studentReads(2, "blue 再听写");
    }

    /** The student opens the comments of the newest of the received homework (of the count given), which show the one comment. */
    static void studentReads(int homework, String comment) {
        WordActivity w = student();
        click(w.findViewById(R.id.rb_homework));
        RecyclerView received = fragment(w, ReceicvedFragment.class).getView().findViewById(R.id.recycler_homework);
        // The adapter is checked for null first, because it may not be set until the fragment's
        // data arrives.
        waitFor(() -> received.getAdapter() != null && received.getAdapter().getItemCount() == homework);
        nestedRow(received, 0).findViewById(R.id.tv_dianping).performClick();
        TeacherCommentActivity read = next();
        waitFor(() -> shown(read) == 1);
        assertTrue(texts(layout(read.findViewById(R.id.prl_message))).contains(comment));
    }

    @Test
    public void studentDoesExercisesAndDictationHomeworkAndTheTeacherSeesIt() {
        // Dictation 9001 and exercises 9002 both cover word 6. 9002 is newer, so it is row 0 of
        // the received list.
        WordApi.Homework h = homework(9001, 2, "0", 6), exercises = homework(9002, 2, "2", 6);
        WordActivity w = student();
        click(w.findViewById(R.id.rb_homework));
        RecyclerView received = fragment(w, ReceicvedFragment.class).getView().findViewById(R.id.recycler_homework);
        waitFor(() -> received.getAdapter() != null && received.getAdapter().getItemCount() == 2);
        assertTrue(texts(nestedRow(received, 0)).contains("未完成"));
        // the exercises: choices by picture and by sound, spelling, and a fill-in left blank
        nestedRow(received, 0).performClick();
        Activity show = next();
        runFor(300);
        click(show.findViewById(R.id.btn_start_study));
        android.support.v4.app.FragmentActivity exercise = next();
        View page = null;
        // There are four exercise pages. Each call waits for a page other than the one just
        // answered, then taps its tags. The final empty answer leaves the fill-in blank.
        for (String[] a : new String[][]{{"cat"}, {"cat"}, {"c", "a", "t"}, {}}) answer(page = page(exercise, page), a);
        Intent[] result = new Intent[1];
        // The one-slot array lets the lambda store the intent it polls for. The loop runs until
        // the result screen is started.
        waitFor(() -> (result[0] = nextStarted()) != null);
        assertTrue(result[0].getComponent().getClassName().endsWith(".TestResultActivity"));
        assertTrue(word().done.containsKey(exercises.id + "|" + uid(STUDENT)));
        // The count is first awaited as at least 4 and then asserted as exactly 4, one exercise
        // record per page for word 6.
        waitFor(() -> word().recs.stream().filter(r -> r.kind == 1 && r.wordId == 6).count() >= 4);
        assertEquals(4, word().recs.stream().filter(r -> r.kind == 1 && r.wordId == 6).count());
        // the dictation
        nestedRow(received, 1).performClick();
        show = next();
        runFor(300);
        click(show.findViewById(R.id.btn_start_study));
        android.support.v4.app.FragmentActivity test = next();
        page = page(test);
        click(page.findViewById(R.id.text_answer));
        for (String key : new String[]{"c", "a", "t"}) tap(page.findViewById(R.id.letter_write_key), key);
        // Tapping the keyboard keys by their letters builds "cat" in the answer field.
        assertEquals("cat", ((TextView) page.findViewById(R.id.text_answer)).getText().toString());
        click(page.findViewById(R.id.btn_next));
        assertEquals("ListenerResultActivity", next().getClass().getSimpleName());
        // The store held no dictation before this, so the one present came from this run. Its "6,"
        // and 100 mean every word was right.
        WordApi.Dictation d = word().dictations.values().iterator().next();
        assertEquals("6,", d.correctWords);
        assertEquals(100, d.accuracyRate);
        assertTrue(word().done.containsKey(h.id + "|" + uid(STUDENT)));
        // the teacher's completion page counts it
        ClassCompletionDetailActivity detail = completion(assigned(2), 1);
        assertEquals("已完成(人数:1)", text(detail, R.id.rb_finish_bottom));
    }

    /** Back on the dictation result before its requests (the result, then the reading search) have answered: the reading page never opens. */
    @Test
    public void backBeforeTheReadingSearchAnswersOpensNoReadingPage() {
        dictationHandedIn();
        as(STUDENT);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ListenerResultActivity.class);
        i.putExtra("wordsHomeworkId", "9100");
        i.putExtra("wordContentStr", "cat,");
        // the server answers nothing until back is pressed
        synchronized (server().db()) {
            // Opening the screen, draining its first start and tapping back all happen while this
            // block holds the store's lock, which leaves both replies pending until the screen is
            // gone.
            Activity result = open(i);
            // Draining the start made on opening means the final check only sees starts caused by
            // replies arriving after back.
            nextStarted();
            result.findViewById(R.id.iv_back).performClick();
        }
        callsEnd();
        // Six seconds of main-looper time lets any delayed posts from those late replies run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nextStarted());
    }

    /** Once the word page's bags are ready and the exercises open, the page no longer keeps the screen on: both its holds on the wake lock are released. */
    @Test
    public void startReleasesTheScreenOnceTheExercisesOpen() {
        homework(9002, 2, "2", 6);
        WordActivity w = student();
        click(w.findViewById(R.id.rb_homework));
        RecyclerView received = fragment(w, ReceicvedFragment.class).getView().findViewById(R.id.recycler_homework);
        waitFor(() -> received.getAdapter() != null && received.getAdapter().getItemCount() == 1);
        nestedRow(received, 0).performClick();
        Activity show = next();
        runFor(300);
        click(show.findViewById(R.id.btn_start_study));
        // Opening the exercises first proves the bags were ready. The check on the wake lock then
        // shows it was released.
        assertEquals("TestActivity", next().getClass().getSimpleName());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void buyTheWordCourseLeavesAnUnpaidOrder() {
        student();
        // Five more days use up the five-day trial, so the next open shows the dialog with its buy
        // button.
        WordApi.passDays(server(), STUDENT, 5);
        open(WordActivity.class);
        click(dialog(R.id.rl_buy).findViewById(R.id.rl_buy));
        Activity cart = next();
        RecyclerView goods = cart.findViewById(R.id.recycler_view);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertTrue(texts(layout(goods)).containsAll(Arrays.asList("乐学单词半年卡", "乐学单词年卡")));
        // Of the two cards listed, the price shown is for the one preselected, which the order's
        // single goods code confirms.
        assertEquals("98.00元", text(cart, R.id.word_price_btn));
        waitFor(() -> text(cart, R.id.tv_time).startsWith("当前有效期："));
        click(cart.findViewById(R.id.word_pay_ll));
        // No chat app is installed, so payment stops after the order is made. Its status stays 0.
        waitFor(() -> "没有安装微信,请先安装微信!".equals(ShadowToast.getTextOfLatestToast()));
        Db.Order o = server().db().orders.values().iterator().next();
        assertEquals(Collections.singletonList("WORD-M6"), o.goodsCodes);
        assertEquals(0, o.status);
        assertTrue(word().trials.get(uid(STUDENT)).end < System.currentTimeMillis());
    }

    @Test
    public void groupBuy() {
        as(STUDENT);
        java.util.Map<String, String> weChat = new java.util.HashMap<>();
        weChat.put("uid", "wx-open-2");
        weChat.put("name", "李明");
        // UMShareAPI receives a signed-in user whose uid is recorded as the group share. The
        // finally block clears it, so no later test inherits it.
        UMShareAPI.setSignInUser(weChat);
        try {
            BuyGroupActivity group = open(BuyGroupActivity.class);
            waitFor(() -> text(group, R.id.tv_card_type).equals("乐学单词年卡（拼团）"));
            assertEquals("召集伙伴,排行榜上见", text(group, R.id.btn_save_money));
            click(group.findViewById(R.id.btn_save_money));
            waitFor(() -> "wx-open-2".equals(word().groupShares.get(uid(STUDENT))));
            // Sharing the group records only the share and does not create an order.
            assertTrue(server().db().orders.isEmpty());
            // a friend joined: the group is formed and the order is made, left unpaid
            WordApi.groupJoined(server(), STUDENT, server().db().users.get(3L).loginName);
            BuyGroupActivity formed = open(BuyGroupActivity.class);
            // Once the group is formed, the button turns into the buy action ("点我省钱") and the
            // description reports success.
            waitFor(() -> text(formed, R.id.btn_save_money).equals("点我省钱"));
            assertEquals("团购已经成功", text(formed, R.id.tv_des));
            click(formed.findViewById(R.id.btn_save_money));
            waitFor(() -> "没有安装微信,请先安装微信!".equals(ShadowToast.getTextOfLatestToast()));
            Db.Order o = server().db().orders.values().iterator().next();
            assertEquals(Collections.singletonList("WORD-G12"), o.goodsCodes);
            assertEquals(0, o.status);
        } finally {
            UMShareAPI.setSignInUser(null);
        }
    }

    @Test
    public void shareForAnotherTrial() {
        student();
        WordApi.passDays(server(), STUDENT, 5);
        // An opened share with five days passed makes the dialog offer another trial, needing two
        // more people ("还需2人").
        WordApi.shareOpened(server(), STUDENT);
        open(WordActivity.class);
        TextView again = dialog(R.id.btn_try).findViewById(R.id.btn_try);
        assertEquals("还需2人", again.getText().toString());
        click(again);
        Activity share = next();
        assertEquals("我的分享", text(share, R.id.tv_title));
        click(share.findViewById(R.id.ll_bottom));
        // The share page's bottom button needs the chat app, so without it only the toast appears.
        assertEquals("没有安装微信,请先安装微信!", ShadowToast.getTextOfLatestToast());
    }
}
