/*
 * Covers the learning side of the word app and supplies the shared helpers that the homework tests
 * import statically. Seeding helpers (uid, word, learnt, plan) write straight into the fake
 * server's word store. UI helpers find dialogs, nested list rows, pager pages and views by their
 * text, forcing a 1080x1920 layout so rows exist without drawing. Most steps poll with waitFor
 * because requests are answered asynchronously on the main looper. The tests cover role-based
 * tabs, the trial gate, creating, editing and switching plans, review, the error book, statistics,
 * a full study-test-expansion run, and the result screen's book recommendation.
 */
package com.syvarix.project.word;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.errorword.activity.ErrorWordActivity;
import com.syvarix.project.a3ewordandroid.word.errorword.fragment.LearnWordFragment;
import com.syvarix.project.a3ewordandroid.word.errorword.fragment.ListenWordFragment;
import com.syvarix.project.a3ewordandroid.word.fragment.HomeworkFragment;
import com.syvarix.project.a3ewordandroid.word.fragment.LearnFragment;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.ReceicvedFragment;
import com.syvarix.project.a3ewordandroid.word.learn.activity.BookDetailActivity;
import com.syvarix.project.a3ewordandroid.word.learn.activity.ChoseBookActivity1;
import com.syvarix.project.a3ewordandroid.word.learn.activity.CreatPlanActivity;
import com.syvarix.project.a3ewordandroid.word.learn.activity.ShowPlanActivity;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.server.WordApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The word app: tabs, trial, plans, study, review, error book, statistics. */
public class WordLearnJobsTest extends AppTest {

    /** Every sound the app plays lasts 10 ms. */
    @org.junit.Before
    public void shortSounds() {
        // MediaInfo(10, 0) gives every data source a 10 ms duration and no preparation delay, so
        // steps that wait for a sound move on at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10, 0));
    }

    static long uid(String login) {
        // The server-side id for a login name. Trials, hand-ins, comments and plans are keyed by
        // this value.
        return server().db().userByLogin(login).userId;
    }

    static WordApi word() {
        // The store that every seeding helper writes into and that the assertions read.
        return server().db().word;
    }

    /** The dialog on show that holds the view, newest first (a loading dialog may show after it). */
    static Dialog dialog(int viewId) {
        // A one-element array lets the polling lambda hand its result out, since lambdas capture
        // only effectively final locals.
        Dialog[] d = new Dialog[1];
        waitFor(() -> {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            // The scan runs from the newest shown dialog back and stops at the first match. The
            // isShowing check skips dialogs already dismissed that the shadow still lists.
            for (int i = shown.size() - 1; i >= 0 && d[0] == null; i--)
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) d[0] = shown.get(i);
            return d[0] != null;
        });
        return d[0];
    }

    /** Logs in and waits until the app has the user's details (the role the word app reads). */
    static void as(String who) {
        login(who);
        // Prefixing both ids with "" compares them as text, whatever numeric type the cache
        // returns.
        waitFor(() -> ("" + com.syvarix.project.utils.UserCache.getUserInfo().getUserId()).equals("" + uid(who)));
    }

    /** The student in the word app with the free trial claimed in the first dialog; the learning tab has loaded. */
    static WordActivity behindGate() {
        as(STUDENT);
        WordActivity w = open(WordActivity.class);
        dialog(R.id.ll_try).findViewById(R.id.ll_try).performClick();
        waitFor(() -> word().trials.containsKey(uid(STUDENT)));
        View learn = fragment(w, LearnFragment.class).getView();
        // The learning tab ends on either the empty view or the plan content, depending on whether
        // a plan exists, so either one counts as loaded.
        waitFor(() -> learn.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE || learn.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return w;
    }

    /** Clicks as a user does, one tap at a time (the click guard of the bound views resets on the main looper). */
    static void click(View v) {
        // The pause comes before the tap, so two click() calls in a row are always at least 100 ms
        // apart.
        runFor(100);
        v.performClick();
    }

    /** A learning record of the student, as the app's uploads leave them (kind 0 card, 1 exercise, 3 dictation). */
    static void learnt(int kind, int result, int... wordIds) {
        for (int id : wordIds) {
            WordApi.Rec r = new WordApi.Rec();
            r.userId = uid(STUDENT);
            r.wordId = id;
            r.kind = kind;
            // Exercise records get type 1, and card and dictation records get type 0, following
            // the kinds listed above.
            r.type = kind == 1 ? 1 : 0;
            r.result = result;
            r.time = System.currentTimeMillis();
            word().recs.add(r);
        }
    }

    static WordApi.Plan plan(int id, int activated, Integer... words) {
        WordApi.Plan p = new WordApi.Plan();
        p.wordsPlanId = id;
        p.activated = activated;
        p.studentId = uid(STUDENT);
        // The plan uses three words a day, basics and exercise (studyType "1,2"), and a fixed
        // start and end text.
        p.dailyWordsCount = 3;
        p.studyType = "1,2";
        p.planStartTime = "2026-01-01 08:00:00";
        p.planEndTime = "2027-06-30 23:59:59";
        p.words = java.util.Arrays.asList(words);
        p.created = p.changed = System.currentTimeMillis();
        // Keyed by the plan id, so seeding the same id twice keeps only the later plan.
        word().plans.put(id, p);
        return p;
    }

    /** The first level's book grid on the book chooser once drawn (a level answered after the last one fills in when its row is drawn again). */
    static RecyclerView books(ChoseBookActivity1 chose) {
        RecyclerView levels = chose.findViewById(R.id.recycler_view);
        RecyclerView[] books = new RecyclerView[1];
        waitFor(() -> {
            // Each poll rebinds row 0 and lays out the outer list, then its inner grid, until the
            // grid has at least one book.
            levels.getAdapter().notifyItemChanged(0);
            books[0] = layout(levels).findViewById(R.id.rv_book);
            return layout(books[0]) != null && books[0].getChildCount() > 0;
        });
        return books[0];
    }

    /** The row as shown inside nested word lists (laid out with their parents), not waiting for it. */
    static View nestedRow(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that did not fit in the forced layout.
        layout(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The title of the screen's own layout (fragment layouts may hold another tv_title). */
    static String title(Activity a) {
        // The first child of the content frame is the activity's own inflated layout. Only its
        // direct children are searched, which skips any tv_title inside a fragment.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i).getId() == R.id.tv_title) return ((TextView) root.getChildAt(i)).getText().toString();
        return null;
    }

    /** The user's swipe to the next page: the pager fills it in once the scroll has settled (each frame runs computeScroll). */
    static void swipe(android.support.v4.view.ViewPager pager) {
        int[] state = {-1};
        // The listener records each scroll state so the poll below can see when the pager reaches
        // SCROLL_STATE_IDLE.
        android.support.v4.view.ViewPager.OnPageChangeListener settled = new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int s) {
                state[0] = s;
            }
        };
        pager.addOnPageChangeListener(settled);
        pager.beginFakeDrag();
        // Dragging left by 70% of the width, more than half a page, makes the pager settle on the
        // next page rather than snap back.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        waitFor(() -> {
            // Calling computeScroll on every poll moves the settling scroll forward, because
            // nothing draws frames here.
            pager.computeScroll();
            return state[0] == android.support.v4.view.ViewPager.SCROLL_STATE_IDLE;
        });
        // The listener is removed so repeated swipes on the same pager do not pile up stale
        // listeners.
        pager.removeOnPageChangeListener(settled);
    }

    /** The exercise page the test screen shows now. */
    static View page(android.support.v4.app.FragmentActivity a) {
        android.support.v4.app.Fragment[] f = new android.support.v4.app.Fragment[1];
        waitFor(() -> {
            // The slot is reset on each poll, and the last fragment that is visible, resumed and
            // has a view wins. The wait ends only once some page qualifies.
            f[0] = null;
            for (android.support.v4.app.Fragment x : a.getSupportFragmentManager().getFragments())
                if (x.getUserVisibleHint() && x.isResumed() && x.getView() != null) f[0] = x;
            return f[0] != null;
        });
        return f[0].getView();
    }

    /** The exercise page shown after the given one (the pager moves on after an answer). */
    static View page(android.support.v4.app.FragmentActivity a, View before) {
        View[] p = new View[1];
        // A null previous page accepts any page, so the first call returns the page first shown.
        waitFor(() -> (p[0] = page(a)) != before);
        return p[0];
    }

    /** Taps the tags of the flow layout showing these texts, in order, then checks the answer and goes on. */
    static void answer(View page, String... tags) {
        // Exercise pages hold their tags in tfl_question. Pages without it use fl_more.
        ViewGroup flow = page.findViewById(page.findViewById(R.id.tfl_question) != null ? R.id.tfl_question : R.id.fl_more);
        // For each text, only the first tag showing it is tapped. Texts with no matching tag are
        // skipped.
        for (String t : tags)
            for (int i = 0; i < flow.getChildCount(); i++)
                if (texts(flow.getChildAt(i)).contains(t)) {
                    flow.getChildAt(i).performClick();
                    break;
                }
        // The first tap checks the answer and the second goes on. click() spaces the two taps so
        // both register.
        click(page.findViewById(R.id.btn_check));
        click(page.findViewById(R.id.btn_check));
    }

    /** The view under v showing exactly this text. */
    static View find(View v, String text) {
        // The search is depth-first and returns the first exact match, or null if nothing matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static View layout(View v) {
        // EXACTLY specs force the view to 1080x1920 pixels whatever its layout parameters ask for.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    @Test
    public void wordAppTabsByRole() {
        for (String who : new String[]{TEACHER, STUDENT}) {
            E3MainActivity main = login(who);
            // The cached user type is 0 for the teacher and 1 for the student, and the wait holds
            // until the cache has switched users.
            int type = who.equals(TEACHER) ? 0 : 1;
            waitFor(() -> com.syvarix.project.utils.UserCache.getUserInfo().getUserType() == type);
            ViewGroup loop = main.findViewById(R.id.main_loop_rotary_switch);
            loop.getChildAt(0).performClick();
            Intent started = nextStarted();
            // If the first tap started nothing, the test taps again and takes the activity from
            // next() instead of opening the intent.
            if (started == null) loop.getChildAt(0).performClick();
            WordActivity w = started == null ? next() : open(started);
            w.findViewById(R.id.rb_homework).performClick();
            assertEquals("作 业", title(w));
            boolean teacher = type == 0;
            // The cast gives both branches of the conditional a common Fragment class type.
            fragment(w, (Class<? extends android.support.v4.app.Fragment>) (teacher ? HomeworkFragment.class : ReceicvedFragment.class));
            // Only the teacher sees the create-homework button. The student's copy is INVISIBLE,
            // not gone.
            assertEquals(teacher ? View.VISIBLE : View.INVISIBLE, w.findViewById(R.id.iv_creat_homework).getVisibility());
            w.findViewById(R.id.rb_statistics).performClick();
            assertEquals("统 计", title(w));
        }
    }

    @Test
    public void trialClaimedThenFeedbackThenTrialOver() {
        behindGate();
        // Dividing the trial's span by one day gives 5, e.g. a span of 432,000,000 ms.
        assertEquals(5, (word().trials.get(uid(STUDENT)).end - word().trials.get(uid(STUDENT)).start) / 86400000L);
        // two days on without learning: the absentee dialog asks for feedback
        WordApi.passDays(server(), STUDENT, 2);
        WordActivity w = open(WordActivity.class);
        Dialog d = dialog(R.id.et_text);
        ((EditText) d.findViewById(R.id.et_text)).setText("单词太多了");
        d.findViewById(R.id.btn_send).performClick();
        waitFor(() -> word().advices.size() == 1);
        // Each advice entry is an array, and element 1 holds the text the student sent.
        assertEquals("单词太多了", word().advices.get(0)[1]);
        // the trial is over: the end dialog shows and cancelling it closes the word app
        WordApi.passDays(server(), STUDENT, 3);
        w = open(WordActivity.class);
        Dialog end = dialog(R.id.rl_buy);
        assertTrue(texts(end.getWindow().getDecorView()).toString().contains("新学习了"));
        end.cancel();
        waitFor(w::isFinishing);
    }

    @Test
    public void createPlanThenChangeIt() {
        WordActivity w = behindGate();
        View learn = fragment(w, LearnFragment.class).getView();
        click(learn.findViewById(R.id.tv_creat_plan));
        CreatPlanActivity creat = next();
        click(creat.findViewById(R.id.tv_chose_book));
        Intent toChose = nextStarted();
        ChoseBookActivity1 chose = open(toChose);
        // The first book of the first level is tapped directly from the grid returned by books().
        books(chose).getChildAt(0).performClick();
        Intent toDetail = nextStarted();
        BookDetailActivity detail = open(toDetail);
        CheckBox all = detail.findViewById(R.id.cb_check_all);
        waitFor(all::isClickable);
        all.setChecked(true);
        click(detail.findViewById(R.id.btn_yes));
        // Results are delivered by hand, detail to chooser and then chooser to the plan screen,
        // each matched to the intent that started it.
        shadowOf(chose).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        shadowOf(creat).receiveResult(toChose, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        ((CheckBox) creat.findViewById(R.id.cb_basics)).setChecked(true);
        ((EditText) creat.findViewById(R.id.et_everyday_words)).setText("3");
        // With only basics checked, the plan's studyType is expected to be "1". Three words a day
        // are entered as text.
        click(creat.findViewById(R.id.tv_finish_time));
        // The dialog holding android.R.id.button1 is the date picker opened by the tap above.
        DatePickerDialog date = (DatePickerDialog) dialog(android.R.id.button1);
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year, so a date 30 days ahead is valid in any month.
        c.add(Calendar.DATE, 30);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(creat.findViewById(R.id.btn_config));
        waitFor(creat::isFinishing);
        WordApi.Plan plan = word().plans.values().iterator().next();
        assertEquals("1", plan.studyType);
        assertEquals(3, plan.dailyWordsCount);
        assertEquals(uid(STUDENT), plan.studentId);
        assertTrue(plan.words.size() > 3);

        // change it: the learning tab shows the plan, "修改计划" asks first
        w = open(WordActivity.class);
        View learn2 = fragment(w, LearnFragment.class).getView();
        TextView change = learn2.findViewById(R.id.btn_change_plan);
        waitFor(() -> change.getText().toString().equals("修改计划"));
        click(change);
        // Changing a plan asks first, and the yes button of that dialog opens the plan screen in
        // edit mode.
        dialog(R.id.join_dlg_yes).findViewById(R.id.join_dlg_yes).performClick();
        CreatPlanActivity edit = next();
        assertEquals("修改计划", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_everyday_words)).setText("8");
        click(edit.findViewById(R.id.btn_config));
        waitFor(edit::isFinishing);
        // The same stored plan object is updated in place, and the store still holds one plan, so
        // the edit did not add a new one.
        assertEquals(8, plan.dailyWordsCount);
        assertEquals(1, word().plans.size());
    }

    /** On the book chooser, the level's first type, preselected in its type dialog and confirmed at once, shows again with its books (the dialog does not send "人教版" with no type, leaving the row on the other type). */
    @Test
    public void chooseTheFirstBookTypeAgain() {
        // seed: 小学 also offers 人教版新目标 (七年级上册) after its own 人教版PEP
        java.util.List<?> levels = ReflectionHelpers.getField(word(), "levels");
        // The reflection appends level 1's first type to level 0's types, giving the first level a
        // second type to choose.
        ReflectionHelpers.<java.util.List<Object>>getField(levels.get(0), "parents").add(ReflectionHelpers.<java.util.List<?>>getField(levels.get(1), "parents").get(0));
        WordActivity w = behindGate();
        click(fragment(w, LearnFragment.class).getView().findViewById(R.id.tv_creat_plan));
        click(((CreatPlanActivity) next()).findViewById(R.id.tv_chose_book));
        ChoseBookActivity1 chose = open(nextStarted());
        books(chose);
        RecyclerView rows = chose.findViewById(R.id.recycler_view);
        click(nestedRow(rows, 0).findViewById(R.id.ll_all_unit));
        Dialog types = dialog(R.id.wheel_listview);
        ((ListView) types.findViewById(R.id.wheel_listview)).performItemClick(null, 1, 1);
        // Item 1 was clicked before confirming, so the row switches to the second type's names.
        click(types.findViewById(R.id.tv_config));
        waitFor(() -> texts(layout(nestedRow(rows, 0))).containsAll(java.util.Arrays.asList("人教版新目标", "七年级上册")));
        // back to the first type, preselected: the user confirms without moving the wheel
        click(nestedRow(rows, 0).findViewById(R.id.ll_all_unit));
        // The wheel is not moved here. The type preselected in the dialog is confirmed as it
        // stands.
        click(dialog(R.id.wheel_listview).findViewById(R.id.tv_config));
        waitFor(() -> texts(layout(nestedRow(rows, 0))).containsAll(java.util.Arrays.asList("人教版PEP", "三年级上册")));
    }

    @Test
    public void viewPlansAndSwitchTheCurrentOne() {
        // Plan 901 is active (activated 1) and 902 is not, so the list opens with the first plan
        // marked current.
        WordApi.Plan first = plan(901, 1, 1, 2, 3, 4, 5), second = plan(902, 0, 11, 12, 13);
        WordActivity w = behindGate();
        click(fragment(w, LearnFragment.class).getView().findViewById(R.id.btn_plan_list));
        ShowPlanActivity list = next();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("当前计划", ((TextView) nestedRow(rv, 0).findViewById(R.id.tv_set_plan)).getText().toString());
        TextView set = nestedRow(rv, 1).findViewById(R.id.tv_set_plan);
        assertEquals("设为当前计划", set.getText().toString());
        // Setting the second plan as current flips both plans' server flags. The wait after it
        // also requires the row's label to change.
        set.performClick();
        waitFor(() -> second.activated == 1 && first.activated == 0);
        waitFor(() -> ((TextView) nestedRow(rv, 1).findViewById(R.id.tv_set_plan)).getText().toString().equals("当前计划"));
    }

    @Test
    public void reviewWordsAboutToBeForgotten() {
        WordActivity w = behindGate();
        // Words 1 to 3 are learnt three days before word 4, so only those three are due. The
        // notice counts them as "3个单词快忘了".
        learnt(0, 0, 1, 2, 3);
        WordApi.passDays(server(), STUDENT, 3);
        learnt(0, 0, 4);
        w = open(WordActivity.class);
        View learn = fragment(w, LearnFragment.class).getView();
        TextView go = learn.findViewById(R.id.btn_to_finish);
        waitFor(() -> go.getText().toString().equals("GO"));
        assertTrue(((TextView) learn.findViewById(R.id.tv_notice)).getText().toString().startsWith("3个单词快忘了"));
        click(go);
        Activity review = next();
        TextView words = review.findViewById(R.id.tv_words);
        waitFor(() -> words.getText().toString().equals("red、blue、green"));
        click(review.findViewById(R.id.iv_finishi_it));
        Activity list = next();
        waitFor(() -> ((TextView) list.findViewById(R.id.tv_content)).getText().toString().equals("red、blue、green"));
        runFor(300);
        click(list.findViewById(R.id.btn_start));
        Activity basis = next();
        // The dialog on the study screen must be accepted before the word count is shown.
        dialog(R.id.yes_i_do).findViewById(R.id.yes_i_do).performClick();
        assertEquals("3", ((TextView) basis.findViewById(R.id.tv_learn_all)).getText().toString());
    }

    @Test
    public void practiseFromTheErrorBook() {
        // An exercise record with result 2 for word 1 and dictation records with result 2 for
        // words 6 and 7 make up the error book.
        learnt(1, 2, 1);
        learnt(3, 2, 6, 7);
        WordActivity w = behindGate();
        click(w.findViewById(R.id.btn_err_book));
        android.support.v4.app.FragmentActivity book = next();
        RecyclerView tests = fragment(book, com.syvarix.project.a3ewordandroid.word.errorword.fragment.LearnWordFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> tests.getAdapter() != null && tests.getAdapter().getItemCount() == 2);
        nestedRow(tests, 0).findViewById(R.id.cb_all_book).performClick();
        // Checking the first row's box and starting puts the chosen word ids, each with a trailing
        // comma, in the intent, e.g. "1,".
        nestedRow(tests, 0).findViewById(R.id.tv_start_listen).performClick();
        Intent practise = nextStarted();
        assertEquals("1,", practise.getStringExtra("wordIds"));
        assertEquals("1,2", practise.getStringExtra("studyType"));
        // the dictation mistakes
        click(book.findViewById(R.id.rb_listen_word));
        RecyclerView dictation = fragment(book, com.syvarix.project.a3ewordandroid.word.errorword.fragment.ListenWordFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> dictation.getAdapter() != null && dictation.getAdapter().getItemCount() == 3);
        nestedRow(dictation, 0).findViewById(R.id.cb_all_book).performClick();
        nestedRow(dictation, 0).findViewById(R.id.tv_start_listen).performClick();
        Intent listen = nextStarted();
        assertEquals("6,7,", listen.getStringExtra("wordIds"));
        assertEquals("0", listen.getStringExtra("studyType"));
        // dictation: "cat" written right, "dog" left blank; the right one leaves the error book
        Activity words = open(listen);
        runFor(300);
        click(words.findViewById(R.id.btn_start));
        android.support.v4.app.FragmentActivity test = next();
        View page = null;
        for (String typed : new String[]{"cat", ""}) {
            page = page(test, page);
            ViewGroup keys = page.findViewById(R.id.letter_write_key);
            // Each letter's key is found by its exact text on the on-screen keyboard, and an empty
            // word taps nothing.
            for (char ch : typed.toCharArray()) find(keys, "" + ch).performClick();
            assertEquals(typed, ((TextView) page.findViewById(R.id.text_answer)).getText().toString());
            click(page.findViewById(R.id.btn_next));
        }
        Activity result = next();
        assertEquals("cat,", ((TextView) result.findViewById(R.id.tv_correct)).getText().toString());
        assertEquals("dog,", ((TextView) result.findViewById(R.id.tv_error)).getText().toString());
        // Writing word 6 correctly uploads a dictation record with result 1, which takes it out of
        // the mistakes list.
        waitFor(() -> word().recs.stream().anyMatch(r -> r.kind == 3 && r.wordId == 6 && r.result == 1));
        // back on the error book: the dictation list reloads without "cat"
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(book);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(book);
        waitFor(() -> dictation.getAdapter().getItemCount() == 2);
    }

    /** The error book turned (recreated) keeps one page of each kind: the listen tab hides every learn page. */
    @Test
    public void errorBookTurnedKeepsOnePagePerTab() {
        as(STUDENT);
        FragmentActivity book = open(ErrorWordActivity.class);
        fragment(book, LearnWordFragment.class);
        // recreate destroys this instance, so the new one is taken from the top of the app's
        // activity manager.
        book.recreate();
        waitFor(book::isDestroyed);
        FragmentActivity turned = (FragmentActivity) SampleApplicationLike.getInstance().getActivityManager().peekTop();
        click(turned.findViewById(R.id.rb_listen_word));
        fragment(turned, ListenWordFragment.class);
        // After switching to the listen tab, every LearnWordFragment the new instance holds must
        // be hidden.
        for (Fragment f : turned.getSupportFragmentManager().getFragments())
            assertTrue(!(f instanceof LearnWordFragment) || f.isHidden());
    }

    @Test
    public void statisticsStatusRankAndShare() {
        // Four learnt cards make the status tab show a count of 4.
        learnt(0, 0, 1, 2, 3, 4);
        WordActivity w = behindGate();
        click(w.findViewById(R.id.rb_statistics));
        View status = fragment(w, com.syvarix.project.a3ewordandroid.word.statistical.fragment.LearnStatusFragment.class).getView();
        waitFor(() -> ((TextView) status.findViewById(R.id.tv_word_count)).getText().toString().equals("4"));
        waitFor(() -> ((TextView) status.findViewById(R.id.tv_quotes_english)).getText().length() > 0);
        click(w.findViewById(R.id.rb_rank));
        View rank = fragment(w, com.syvarix.project.a3ewordandroid.word.statistical.fragment.LearnRankFragment.class).getView();
        TextView mine = rank.findViewById(R.id.tv_my_rank);
        // The student ranks second among the three rows on the board.
        waitFor(() -> mine.getText().toString().equals("我是第2名"));
        RecyclerView board = rank.findViewById(R.id.recycler_view);
        assertEquals(3, board.getAdapter().getItemCount());
        click(rank.findViewById(R.id.btn_start_learn));
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the chat app's package lets the share go ahead and end with the "成功" toast.
        shadowOf(w.getPackageManager()).installPackage(weChat);
        Dialog share = dialog(R.id.ll_wechat);
        runFor(100);
        share.findViewById(R.id.ll_wechat).performClick();
        waitFor(() -> "成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void studyTodaysWords() {
        // The plan has words 1, 2 and 6 and all three study types, so study goes on to the test
        // and then the expansion.
        plan(901, 1, 1, 2, 6).studyType = "1,2,3";
        WordActivity w = behindGate();
        View learn = fragment(w, LearnFragment.class).getView();
        waitFor(() -> ((TextView) learn.findViewById(R.id.btn_start_learn)).getText().toString().equals("开始学习"));
        click(learn.findViewById(R.id.btn_start_learn));
        Activity list = next();
        runFor(300);
        click(list.findViewById(R.id.btn_start_study));
        com.syvarix.project.a3ewordandroid.word.learn.activity.BasisActivity basis = next();
        // the word bags were downloaded and unpacked
        assertTrue(new java.io.File(com.syvarix.project.a3ewordandroid.AppConstants.EXTERNAL_DOWNLOAD_DIR, "101_PEP3A-1_W/data.json").length() > 0);
        // The bag file exists before this, so the data was unpacked before the dialog is accepted.
        dialog(R.id.yes_i_do).findViewById(R.id.yes_i_do).performClick();
        // each card plays through its steps and is recorded as learnt
        TextView learntMark = basis.findViewById(R.id.tv_learn_type);
        android.support.v4.view.ViewPager cards = basis.findViewById(R.id.view_pager_basis);
        // The first card is already on screen, so the test swipes only before cards two and three.
        // Each card waits for the "已 学" mark.
        for (int i = 0; i < 3; i++) {
            if (i > 0) swipe(cards);
            waitFor(() -> learntMark.getText().toString().equals("已 学"));
        }
        assertEquals(3, word().recs.stream().filter(r -> r.kind == 0 && r.userId == uid(STUDENT)).count());
        click(basis.findViewById(R.id.btn_submit));
        com.syvarix.project.a3ewordandroid.word.learn.activity.TestActivity test = next();
        // The basis screen is paused by hand, as it would be once the test screen covers it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(basis);
        // the test: choices by picture (one wrong), by sound, spelling, word order, and two fill-ins left blank (wrong)
        String[][] answers = {{"blue"}, {"blue"}, {"cat"}, {"red"}, {"blue"}, {"cat"}, {"r", "e", "d"}, {"b", "l", "ue"}, {"c", "a", "t"},
                {"The", "sky", "is", "blue", "today"}, {}, {}};
        // There are twelve pages, each answered with its tag texts. The two empty answers leave
        // the fill-ins blank.
        View page = null;
        for (String[] a : answers) answer(page = page(test, page), a);
        Intent expand = nextStarted();
        waitFor(() -> word().recs.stream().filter(r -> r.kind == 1).count() == 12);
        java.util.Set<String> marked = word().recs.stream().filter(r -> r.kind == 1).map(r -> r.wordId + ":" + r.type + ":" + r.result).collect(java.util.stream.Collectors.toSet());
        // Each entry is wordId:type:result. For example, "1:1:2" is word 1's picture choice
        // answered "blue" and marked wrong, while "2:1:1" is word 2's correct answer.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1:1:2", "2:1:1", "6:1:1", "1:2:1", "2:2:1", "6:2:1", "1:3:1", "2:3:1", "6:3:1", "2:4:1", "1:5:2", "6:6:2")), marked);
        waitFor(() -> word().recs.stream().anyMatch(r -> r.kind == 4));
        // expansion: each word's expansions are studied, then the result screen opens
        Activity expandScreen = open(expand);
        RecyclerView words = expandScreen.findViewById(R.id.rv_expend_word);
        waitFor(() -> words.getAdapter().getItemCount() == 3);
        TextView shown = expandScreen.findViewById(R.id.btn_word_0);
        String[] names = {"red", "blue", "cat"};
        for (int i = 0; i < 3; i++) {
            int n = i;
            if (i > 0) nestedRow(words, i).performClick();
            // Studying each word adds one kind-2 record, so after the nth word exactly n records
            // exist.
            waitFor(() -> shown.getText().toString().equals(names[n]) && word().recs.stream().filter(r -> r.kind == 2).count() == n + 1);
        }
        waitFor(() -> word().recs.stream().filter(r -> r.kind == 2).map(r -> r.wordId).distinct().count() == 3);
        View submit = expandScreen.findViewById(R.id.btn_submit);
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        click(expandScreen.findViewById(R.id.btn_word_1));
        // btn_word_1 opens the second expansion word, "hat", in its own screen.
        assertEquals("hat", nextStarted().getStringExtra("word"));
        click(submit);
        // Submitting passes the studied words comma-joined with a trailing comma to the result
        // screen.
        assertEquals("red,blue,cat,", nextStarted().getStringExtra("wordContentStr"));
    }

    @Test
    public void resultRecommendsALevelBookAndShares() {
        learnt(0, 0, 6, 9);
        as(STUDENT);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.syvarix.project.a3ewordandroid.word.learn.activity.TestResultActivity.class);
        // The words repeat in the list, and the result screen's reading search returns the first
        // recommended book, "My Cat".
        i.putExtra("wordContentStr", "cat,pig,cat,pig,");
        Activity result = open(i);
        Intent read = next().getIntent();
        com.syvarix.project.a3ewordandroid.word.learn.bean.PostReadBean book = (com.syvarix.project.a3ewordandroid.word.learn.bean.PostReadBean) read.getSerializableExtra("mPostReadBean");
        assertEquals("My Cat", book.getSearchLevelBook().get(0).getBookName());
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(result.getPackageManager()).installPackage(weChat);
        click(result.findViewById(R.id.btn_share));
        Dialog share = dialog(R.id.ll_wechat);
        runFor(100);
        // The share dialog shows the student's name, and with the chat app installed the share
        // ends with the success toast.
        assertTrue(texts(share.getWindow().getDecorView()).contains("李明"));
        share.findViewById(R.id.ll_wechat).performClick();
        waitFor(() -> "成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
