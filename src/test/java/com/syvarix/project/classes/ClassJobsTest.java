/*
 * Robolectric tests of class management for a teacher (user 1) and a student (user 2), against the
 * server's social state, which st() exposes. Seeded state used below: classes 100001 (三年级一班) and
 * 100002 created by the teacher, the student a member of 100001, and 100003 (Phonics Club) owned
 * by user 13. Screens are reached by chaining login → classes() → created() or a tab fragment.
 * Assertions read both the UI and the server maps, through follows() and notice(). tap() is used
 * where a click must be followed by the looper running, so the debouncer lets the next click
 * through.
 */
package com.syvarix.project.classes;

import android.app.Activity;
import android.app.Dialog;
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
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.module.home.activity.ApplyForInfoActivity;
import com.syvarix.project.module.home.activity.ClassResultActivity;
import com.syvarix.project.module.home.activity.ClassResultSearchActivity;
import com.syvarix.project.module.home.activity.ClsMemberActivity;
import com.syvarix.project.module.home.activity.CreateClassActivity;
import com.syvarix.project.module.home.activity.JoinClassActivity;
import com.syvarix.project.module.home.activity.PopularityActivity;
import com.syvarix.project.module.home.activity.StudentAndTeachActivity;
import com.syvarix.project.module.home.fragment.CreatClassFragment;
import com.syvarix.project.module.home.fragment.HotClassFragment;
import com.syvarix.project.module.home.fragment.JoinClassFragment;
import com.syvarix.project.module.home.fragment.ResultCurveFragment;
import com.syvarix.project.module.home.fragment.ResultFragment;
import com.syvarix.server.ClassApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Class management. */
public class ClassJobsTest extends AppTest {

    static ClassApi st() {
        // Returns the live server objects, so reads here see writes made by the app's calls.
        return server().db().social;
    }

    /** A click, then the main looper runs on (butterknife's click debouncer lets the next click through only then). */
    static void tap(View v) {
        v.performClick();
        // The predicate is already true; the call only lets the main looper run once.
        waitFor(() -> true);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Main screen → the class-management screen of the logged-in teacher or student. */
    static <T extends Activity> T classes(Activity main) {
        main.findViewById(R.id.main_class_img).performClick();
        return next();
    }

    /** The teacher's "created" tab, its list loaded. */
    static RecyclerView created(FragmentActivity manage) {
        // Switching to the created tab attaches CreatClassFragment; the row call then stands for
        // the list having at least one row before it is returned.
        manage.findViewById(R.id.creat_class_btn).performClick();
        RecyclerView list = fragment(manage, CreatClassFragment.class).getView().findViewById(R.id.tch_cls_mange_recycler);
        row(list, 0);
        return list;
    }

    static boolean follows(long a, long b) {
        // An unknown follower counts as following nobody rather than failing.
        return st().follows.getOrDefault(a, Collections.emptySet()).contains(b);
    }

    static boolean notice(int type, long from, long to, long classId, String content) {
        // Every field must match, so a notice with the right text but the wrong type, sender,
        // receiver or class does not count.
        return st().notices.stream().anyMatch(n -> n.type == type && n.triggerId == from && n.receiverId == to && n.classId == classId && content.equals(n.content));
    }

    @Test
    public void createdClassIsListedUnderCreated() {
        Activity main = login(TEACHER);
        FragmentActivity manage = classes(main);
        manage.findViewById(R.id.creat_class_tv).performClick();
        CreateClassActivity create = next();
        type(create, R.id.create_name_ed, "Spelling Bee");
        type(create, R.id.create_intro_ed, "Ten new words every week.");
        create.findViewById(R.id.create_btn).performClick();
        waitFor(create::isFinishing);
        // The class is found by name, because its id is assigned by the server.
        ClassApi.Clazz c = st().classes.values().stream().filter(x -> x.name.equals("Spelling Bee")).findFirst().get();
        assertEquals(1, c.creatorId);
        // The new class gets the id after the three seeded ones, 100001 to 100003.
        assertEquals(100004, c.classId);

        // Lets the creation finish before classes() is reopened from main.
        runFor(600);
        RecyclerView list = created(classes(main));
        // The teacher already has two classes, so the new one is the third row.
        assertTrue(texts(row(list, 2)).contains("Spelling Bee"));
    }

    @Test
    public void editIntroAndDissolve() {
        RecyclerView list = created(classes(login(TEACHER)));
        row(list, 0).findViewById(R.id.tch_cls_intro).performClick();
        Dialog intro = dialog();
        intro.findViewById(R.id.edit_btn).performClick();
        type(intro.getWindow().getDecorView(), R.id.content_ed, "We sing a phonics song every morning.");
        intro.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The edit is saved on the server, and reopening the intro dialog later must show it.
        assertEquals("We sing a phonics song every morning.", st().classes.get(100001L).classDesc);
        runFor(500);
        row(list, 0).findViewById(R.id.tch_cls_intro).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("We sing a phonics song every morning."));

        row(list, 1).findViewById(R.id.tch_cls_dissolve).performClick();
        dialog().findViewById(R.id.whether_confirm_btn).performClick();
        // Row 1 is 100002; dissolving it removes it from the server and leaves 三年级一班 as the only
        // row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(st().classes.containsKey(100002L));
        assertTrue(texts(row(list, 0)).contains("三年级一班"));
    }

    @Test
    public void membersRemoveInviteFollowMessage() {
        RecyclerView list = created(classes(login(TEACHER)));
        row(list, 0).findViewById(R.id.tch_cls_member).performClick();
        ClsMemberActivity members = next();
        RecyclerView rv = members.findViewById(R.id.recycler);
        // Row 0 of the member list is the student (user 2), row 1 is Lily (user 3), and row 2 is
        // Tom (user 4).
        assertTrue(texts(row(rv, 1)).contains("Lily"));

        row(rv, 1).findViewById(R.id.cls_mber_like).performClick();
        // Following and messaging Lily are recorded as coming from user 1 and going to user 3.
        waitFor(() -> follows(1, 3));
        row(rv, 1).findViewById(R.id.cls_mber_msg).performClick();
        Dialog msg = dialog();
        type(msg.getWindow().getDecorView(), R.id.post_msg_content_ed, "Great reading today, Lily!");
        msg.findViewById(R.id.post_msg_confirm_btn).performClick();
        waitFor(() -> st().messages.stream().anyMatch(m -> m.ownerId == 3 && m.visitorId == 1 && m.content.equals("Great reading today, Lily!")));

        row(rv, 0).findViewById(R.id.cls_mber_add).performClick();
        Dialog invite = dialog();
        ViewGroup flow = invite.findViewById(R.id.select_class_flow);
        // The invite dialog offers one class; the notice asserted below shows it is 100002, for
        // which user 2 receives a type 1 invite.
        waitFor(() -> flow.getChildCount() == 1);
        flow.getChildAt(0).performClick();
        type(invite.getWindow().getDecorView(), R.id.invite_ed, "Come and read picture books with us.");
        invite.findViewById(R.id.invite_confirm).performClick();
        waitFor(() -> notice(1, 1, 2, 100002, "Come and read picture books with us."));

        row(rv, 2).findViewById(R.id.cls_mber_del).performClick();
        dialog().findViewById(R.id.whether_confirm_btn).performClick();
        waitFor(() -> !st().classes.get(100001L).members.contains(4L));
        // Removing Tom takes the member count from 10 to 9, and row 2 no longer shows him.
        waitFor(() -> rv.getAdapter().getItemCount() == 9);
        assertFalse(texts(row(rv, 2)).contains("Tom"));
    }

    @Test
    public void approveOneApplicationRefuseAnother() {
        RecyclerView list = created(classes(login(TEACHER)));
        row(list, 1).findViewById(R.id.tv_apply).performClick();
        ApplyForInfoActivity apply = next();
        RecyclerView rv = apply.findViewById(R.id.recycler);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        String first = ((TextView) row(rv, 0).findViewById(R.id.app_item_name)).getText().toString();
        // The two applicants, Amy (5) and the other user (6), may come back in either order, so
        // the first row's name decides. The ids sum to 11: approving 5 leaves 11 - 5 = 6 refused.
        long approved = first.equals("Amy") ? 5 : 6, refused = 11 - approved;
        row(rv, 0).performClick();
        apply.findViewById(R.id.app_bottom_tv).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(st().classes.get(100002L).members.contains(approved));

        row(rv, 0).performClick();
        apply.findViewById(R.id.app_bottom__left_tv).performClick();
        waitFor(() -> apply.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertFalse(st().classes.get(100002L).members.contains(refused));
        // A refusal leaves a type 0 notice from the refused user, with status 2.
        assertTrue(st().notices.stream().anyMatch(n -> n.type == 0 && n.triggerId == refused && n.status == 2));
    }

    @Test
    public void popularClassesApplyToJoin() {
        FragmentActivity manage = classes(login(STUDENT));
        RecyclerView rv = fragment(manage, HotClassFragment.class).getView().findViewById(R.id.tch_cls_mange_recycler);
        // The student is already in 三年级一班, so its row says joined; applying to Phonics Club sends
        // a type 0 notice to its owner, user 13.
        assertTrue(texts(row(rv, 0)).containsAll(Arrays.asList("三年级一班", "已加入")));
        assertTrue(texts(row(rv, 1)).contains("Phonics Club"));
        row(rv, 1).findViewById(R.id.student_cls_apply).performClick();
        Dialog join = dialog();
        type(join.getWindow().getDecorView(), R.id.join_dlg_ed, "I want to learn letters and sounds.");
        join.findViewById(R.id.join_dlg_yes).performClick();
        waitFor(() -> notice(0, 2, 13, 100003, "I want to learn letters and sounds."));
    }

    @Test
    public void searchByAccountApplyAndEmptySearch() {
        FragmentActivity manage = classes(login(TEACHER));
        manage.findViewById(R.id.tch_cls_mange_avatar_img).performClick();
        JoinClassActivity join = next();
        join.findViewById(R.id.join_by_account_btn).performClick();
        // Searching by account finds the classes of user 13, whose class is Phonics Club.
        type(join, R.id.join_by_search_ed, "13800000013");
        join.findViewById(R.id.join_by_search_tv).performClick();
        RecyclerView rv = join.findViewById(R.id.join_by_recycler);
        assertTrue(texts(row(rv, 0)).contains("Phonics Club"));
        row(rv, 0).performClick();
        join.findViewById(R.id.join_btn).performClick();
        Dialog d = dialog();
        type(d.getWindow().getDecorView(), R.id.join_dlg_ed, "May my class visit your club?");
        d.findViewById(R.id.join_dlg_yes).performClick();
        waitFor(() -> notice(0, 1, 13, 100003, "May my class visit your club?"));

        join.findViewById(R.id.join_by_word_btn).performClick();
        type(join, R.id.join_by_search_ed, "Chess");
        join.findViewById(R.id.join_by_search_tv).performClick();
        // A word search with no match shows the no-data layout.
        waitFor(() -> join.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void joinedClassesLeaveOne() {
        FragmentActivity manage = classes(login(STUDENT));
        manage.findViewById(R.id.join_class_btn).performClick();
        RecyclerView rv = fragment(manage, JoinClassFragment.class).getView().findViewById(R.id.tch_cls_mange_recycler);
        assertTrue(texts(row(rv, 0)).contains("三年级一班"));
        // Leaving a class is triggered by a long click on the intro, then confirmed.
        row(rv, 0).findViewById(R.id.student_cls_intro).performLongClick();
        dialog().findViewById(R.id.whether_confirm_btn).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // After leaving, the student is off the server's member list of 100001.
        assertFalse(st().classes.get(100001L).members.contains(2L));
    }

    @Test
    public void teachersAndClassmatesFollow() {
        FragmentActivity manage = classes(login(STUDENT));
        manage.findViewById(R.id.join_class_btn).performClick();
        RecyclerView rv = fragment(manage, JoinClassFragment.class).getView().findViewById(R.id.tch_cls_mange_recycler);
        row(rv, 0).findViewById(R.id.student_cls_count).performClick();
        StudentAndTeachActivity people = next();
        RecyclerView teachers = people.findViewById(R.id.recycler_tch), students = people.findViewById(R.id.recycler_stu);
        // The student already follows the first teacher, so the first click cancels and the second
        // follows again.
        row(teachers, 0).findViewById(R.id.tch_stu_item_attention).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(follows(2, 1));
        row(teachers, 0).findViewById(R.id.tch_stu_item_attention).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows(2, 1));

        row(students, 0).findViewById(R.id.tch_stu_item_attention).performClick();
        // Row 0 of the classmates is the student, who cannot follow themselves; no wait is needed
        // because this is checked locally.
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        row(students, 1).findViewById(R.id.tch_stu_item_attention).performClick();
        waitFor(() -> follows(2, 3));
    }

    @Test
    public void popularityFollowAndMessage() {
        RecyclerView list = created(classes(login(TEACHER)));
        row(list, 0).findViewById(R.id.tch_cls_renqi).performClick();
        PopularityActivity pop = next();
        RecyclerView rv = pop.findViewById(R.id.recycler);
        View lily = row(rv, 2);
        assertTrue(texts(lily).contains("Lily"));
        lily.findViewById(R.id.follow_image).performClick();
        waitFor(() -> follows(1, 3));
        // The like count shown for Lily refreshes to 1 after the follow.
        waitFor(() -> "1".equals(((TextView) row(rv, 2).findViewById(R.id.popularity_like)).getText().toString()));
        row(rv, 2).findViewById(R.id.popularity_msg).performClick();
        Dialog msg = dialog();
        type(msg.getWindow().getDecorView(), R.id.post_msg_content_ed, "Keep up the good work!");
        msg.findViewById(R.id.post_msg_confirm_btn).performClick();
        waitFor(() -> st().messages.stream().anyMatch(m -> m.ownerId == 3 && m.visitorId == 1 && m.content.equals("Keep up the good work!")));
    }

    @Test
    public void classResultsOfACourseAndOfABook() {
        RecyclerView list = created(classes(login(TEACHER)));
        row(list, 1).findViewById(R.id.tch_cls_score_line).performClick();
        ClassResultSearchActivity search = next();
        tap(search.findViewById(R.id.select_class_btn));
        waitFor(() -> dialog().findViewById(R.id.list_view) != null);
        ListView classList = dialog().findViewById(R.id.list_view);
        // getView builds a new row view from the adapter and clicks it, which runs the item's
        // click listener.
        classList.getAdapter().getView(0, null, classList).performClick();
        tap(dialog().findViewById(R.id.submit_text));
        assertEquals("三年级一班", ((TextView) search.findViewById(R.id.show_class_text)).getText().toString());

        tap(search.findViewById(R.id.magic_button));
        Dialog goods = dialog();
        row(goods.findViewById(R.id.recycler_view), 0).performClick();
        tap(goods.findViewById(R.id.submit_text));
        tap(search.findViewById(R.id.start_time_text));
        // The date picker is reached by child position: child 2 holds the year list, and the third
        // child of child 0 is clicked to confirm after choosing year position 0.
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView years = (ListView) ((ViewGroup) picker.getChildAt(2)).getChildAt(0);
        years.performItemClick(null, 0, 0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        tap(search.findViewById(R.id.query_text));

        ClassResultActivity result = next();
        RecyclerView rv = fragment(result, ResultFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The pass rate is 5 / (5 + 6) = 45.45…, shown as 45%.
        assertTrue(texts(row(rv, 0)).containsAll(Arrays.asList("Unit 1", "5人通过,6人未通过，通过率：45%", "83", "100", "60")));
        assertTrue(texts(row(rv, 1)).containsAll(Arrays.asList("Unit 2", "86", "92", "80")));
        View curve = fragment(result, ResultCurveFragment.class).getView();
        assertEquals("三年级一班", ((TextView) curve.findViewById(R.id.class_name_tv)).getText().toString());
        LineChartView chart = curve.findViewById(R.id.curve_line_char_view);
        // The second point of the first line is 92, a value that also appears in the Unit 2 row.
        assertEquals(92f, chart.getLineChartData().getLines().get(0).getValues().get(1).getY(), 0);
        // The screen turned (recreated): the results still reach the pages the pager shows, not fresh copies the pager
        // never attached (their null views crash, or the page shows no rows).
        result.recreate();
        // After recreate() the old instance is destroyed, and the new one is taken from the app's
        // own activity stack.
        waitFor(result::isDestroyed);
        ClassResultActivity turned = (ClassResultActivity) SampleApplicationLike.getInstance().getActivityManager().peekTop();
        RecyclerView again = fragment(turned, ResultFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        // The rebuilt screen must fill the fragment it actually shows with the same two rows.
        assertTrue(texts(row(again, 1)).containsAll(Arrays.asList("Unit 2", "86", "92", "80")));

        // The search screen is still below the results, so its book picker can be used for a
        // second query.
        tap(search.findViewById(R.id.read_button));
        ViewPager levels = dialog().findViewById(R.id.view_pager);
        waitFor(() -> levels.getChildCount() > 0);
        row(levels.getChildAt(0).findViewById(R.id.recycler_view), 0).performClick();
        tap(dialog().findViewById(R.id.submit_text));
        assertEquals("My Cat", ((TextView) search.findViewById(R.id.show_homework_content)).getText().toString());
        tap(search.findViewById(R.id.query_text));
        RecyclerView pages = fragment(next(), ResultFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> pages.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(pages, 0)).containsAll(Arrays.asList("Page 1", "达标", "85", "91", "78")));
        // Book results are listed per page and marked as passed or not passed against the
        // standard.
        assertTrue(texts(row(pages, 1)).containsAll(Arrays.asList("Page 2", "未达标", "55")));
    }
}
