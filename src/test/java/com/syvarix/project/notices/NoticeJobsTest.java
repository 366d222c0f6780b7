/*
 * Drives the notice, message, message-board, visitor and fan screens end to end under Robolectric,
 * as a teacher or a student would, and then checks both the screens and the in-memory server state
 * reached through social(). Each test logs in and taps its way to a screen. The item, find and row
 * helpers build RecyclerView rows through the adapter itself, so a button inside a row acts on
 * that row's bound data. Server collections such as announces, notices, classes, visits, messages,
 * follows and boards are read only after waiting for the app's toast or a list change, so each
 * assertion runs once the asynchronous request has finished.
 */
package com.syvarix.project.notices;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.home.activity.MessageBoardActivity;
import com.syvarix.project.module.home.activity.MyFansActivity;
import com.syvarix.project.module.home.activity.StudentNoticeActivity;
import com.syvarix.project.module.home.activity.TeachNoticeActivity;
import com.syvarix.project.module.home.fragment.MsgSettingFragment;
import com.syvarix.project.module.home.fragment.MyFansFragment;
import com.syvarix.project.module.home.fragment.MyLeaveMsgFragment;
import com.syvarix.project.module.home.fragment.MyVisitorFragment;
import com.syvarix.project.module.home.fragment.NoticeManageFragment;
import com.syvarix.project.module.home.fragment.PostNoticeFragment;
import com.syvarix.project.module.home.fragment.StudentNoticeFragment;
import com.syvarix.project.module.home.fragment.StudentNoticeMsgFragment;
import com.syvarix.project.module.myspace.activity.MySpaceActivity;
import com.syvarix.project.widget.dialog.ShowClassDialog;
import com.syvarix.server.ClassApi;
import com.syvarix.server.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Notices, messages, message boards, visitors and fans. */
public class NoticeJobsTest extends AppTest {

    /** The row at the position as the list's adapter builds and binds it (its buttons act on that row). */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView rv, int position) {
        // Builds a fresh holder instead of looking up an attached child, so a row exists even when
        // it is off screen or the list was never laid out. Asking the adapter for the position's
        // view type gives multi-type lists the right layout.
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /**
     * Scans every adapter position, building each row and matching any of its texts by substring,
     * and returns the first match. The adapter check in the loop condition makes a list without an
     * adapter yet yield null instead of throwing; null also means no row contains the text.
     */
    static View find(RecyclerView rv, String text) {
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View v = item(rv, i);
            for (String t : texts(v)) if (t.contains(text)) return v;
        }
        return null;
    }

    /** Waits until the list shows a row with the text, and returns it. */
    static View row(RecyclerView rv, String text) {
        waitFor(() -> find(rv, text) != null);
        // The row is built again after the wait, so the returned view is bound to the adapter's
        // current data.
        return find(rv, text);
    }

    static RecyclerView list(Fragment f, int id) {
        // The fragment's view must already be created, since getView() is null before that.
        return f.getView().findViewById(id);
    }

    static String toast() {
        // Only the most recent toast is visible here, so tests poll until it equals the text they
        // expect.
        return ShadowToast.getTextOfLatestToast();
    }

    static ClassApi social() {
        return server().db().social;
    }

    private static void confirm() {
        // Clicks confirm on whichever dialog was shown last, so this must run right after the tap
        // that opened the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.whether_confirm_btn).performClick();
    }

    @Test
    public void teacherPostsNoticeToTwoClasses_studentReadsIt() {
        E3MainActivity main = login(TEACHER);
        main.findViewById(R.id.main_notice_img).performClick();
        TeachNoticeActivity screen = next();
        View page = fragment(screen, PostNoticeFragment.class).getView();
        // The class button is tapped again on each poll until the latest dialog is the class
        // picker.
        waitFor(() -> {
            page.findViewById(R.id.select_class_btn).performClick();
            return ShadowDialog.getLatestDialog() instanceof ShowClassDialog;
        });
        runFor(100); // the dialog is on screen before a user taps it (ButterKnife's click guard is re-armed only by attached views)
        Dialog classes = ShadowDialog.getLatestDialog();
        ListView lv = classes.findViewById(R.id.list_view);
        // Clicks every row the picker's adapter builds, selecting all classes; the later count
        // expects one announce each for classes 100001 and 100002.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) lv.getAdapter().getView(i, null, lv).performClick();
        classes.findViewById(R.id.submit_text).performClick();
        EditText content = page.findViewById(R.id.select_content_ed);
        content.setText("Sports day is on Monday.");
        page.findViewById(R.id.select_post_btn).performClick();
        waitFor(() -> "发布成功".equals(toast()));
        // A successful post empties the content box.
        assertEquals("", content.getText().toString());
        assertEquals(2, social().announces.stream().filter(a -> a.content.equals("Sports day is on Monday.")
                && (a.classId == 100001 || a.classId == 100002)).count());

        // Logging in as the student starts a new main screen; the student's notice row names the
        // class it was sent to.
        login(STUDENT).findViewById(R.id.main_notice_img).performClick();
        StudentNoticeActivity student = next();
        RecyclerView notices = list(fragment(student, StudentNoticeFragment.class), R.id.notice_recycler);
        assertTrue(texts(row(notices, "Sports day")).contains("三年级一班"));
    }

    @Test
    public void teacherRepostsAndDeletesNotices() {
        login(TEACHER).findViewById(R.id.main_notice_img).performClick();
        TeachNoticeActivity screen = next();
        // segment_2 switches to the teacher's notice history.
        screen.findViewById(R.id.segment_2).performClick();
        RecyclerView history = list(fragment(screen, NoticeManageFragment.class), R.id.notice_recycler);
        // Reposting adds a second announce with the same text on the server, and the history grows
        // to three rows.
        row(history, "English corner").findViewById(R.id.history_item_again).performClick();
        waitFor(() -> "发布成功".equals(toast()));
        assertEquals(2, social().announces.stream().filter(a -> a.content.startsWith("English corner")).count());
        waitFor(() -> history.getAdapter().getItemCount() == 3);

        row(history, "Unit 3 My Family").findViewById(R.id.history_item_delete).performClick();
        // Deletion waits for the confirmation; afterwards the list is back to two rows and the
        // server no longer holds that notice.
        confirm();
        waitFor(() -> history.getAdapter().getItemCount() == 2);
        assertTrue(social().announces.stream().noneMatch(a -> a.content.contains("Unit 3 My Family")));
        assertNull(find(history, "Unit 3 My Family"));
    }

    @Test
    public void studentAndTeacherReadClassNotices() {
        login(STUDENT).findViewById(R.id.main_notice_img).performClick();
        RecyclerView notices = list(fragment((StudentNoticeActivity) next(), StudentNoticeFragment.class), R.id.notice_recycler);
        // Waits for the list to load before counting: the student sees two notices, none of them
        // mentioning the Phonics Club.
        row(notices, "Unit 3 My Family");
        assertEquals(2, notices.getAdapter().getItemCount());
        assertNull(find(notices, "Phonics Club"));

        login(TEACHER).findViewById(R.id.main_notice_img).performClick();
        TeachNoticeActivity teacher = next();
        // segment_3 shows the teacher the same StudentNoticeFragment, which lists two notices
        // here.
        teacher.findViewById(R.id.segment_3).performClick();
        RecyclerView own = list(fragment(teacher, StudentNoticeFragment.class), R.id.notice_recycler);
        row(own, "English corner");
        assertEquals(2, own.getAdapter().getItemCount());
    }

    @Test
    public void studentAcceptsRefusesAndDeletesMessages() {
        login(STUDENT).findViewById(R.id.main_notice_img).performClick();
        StudentNoticeActivity screen = next();
        screen.findViewById(R.id.segment_right).performClick();
        RecyclerView msgs = list(fragment(screen, StudentNoticeMsgFragment.class), R.id.notice_recycler);

        // Accepting the invitation adds user 2 to class 100002 on the server.
        row(msgs, "read picture books").findViewById(R.id.yes_tv).performClick();
        waitFor(() -> "处理成功".equals(toast()));
        assertTrue(social().classes.get(100002L).members.contains(2L));

        View invite = row(msgs, "Join our Phonics Club");
        assertEquals(View.VISIBLE, invite.findViewById(R.id.no_tv).getVisibility());
        invite.findViewById(R.id.no_tv).performClick();
        // Refusing sets the second notice's status to 2 and leaves user 2 out of class 100003.
        waitFor(() -> social().notices.get(1).status == 2);
        assertFalse(social().classes.get(100003L).members.contains(2L));

        View welcome = row(msgs, "Welcome to");
        // The welcome row has an INVISIBLE accept button, which keeps its space. Deleting it after
        // confirmation marks the notice closed instead of removing it from the server's list, and
        // the row then leaves the screen.
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.yes_tv).getVisibility());
        welcome.findViewById(R.id.student_notice_msg_del).performClick();
        confirm();
        waitFor(() -> "删除成功".equals(toast()));
        assertTrue(social().notices.get(0).closed);
        waitFor(() -> find(msgs, "Welcome to") == null);
    }

    /**
     * Builds the intent directly, so a test can open any user's board by id without going through
     * a list screen.
     */
    private static Intent board(String userId) {
        // as StudentAndTeachActivity opens a classmate's or teacher's board
        return new Intent(RuntimeEnvironment.getApplication(), MessageBoardActivity.class)
                .putExtra("userId", userId).putExtra("userType", "0").putExtra("platformType", "1");
    }

    private static void post(MessageBoardActivity screen, String text) {
        // Tapping the board opens the post dialog. The dialog must close as soon as confirm is
        // tapped, before the server answers.
        screen.findViewById(R.id.msg_board_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.post_msg_content_ed)).setText(text);
        d.findViewById(R.id.post_msg_confirm_btn).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void visitTeacherBoard_visitRecorded_leaveMessage() {
        login(STUDENT);
        // Visits are stored as long arrays; remembering the count lets the test read the new one
        // at that index.
        int visits = social().visits.size();
        MessageBoardActivity screen = open(board("1"));
        TextView owner = screen.findViewById(R.id.msg_board_owner_name);
        waitFor(() -> owner.getText().toString().equals("王老师的留言板"));
        assertEquals("Practice makes perfect!", ((TextView) screen.findViewById(R.id.slogan)).getText().toString());
        RecyclerView msgs = screen.findViewById(R.id.recycler);
        row(msgs, "The Little Red Hen");
        waitFor(() -> social().visits.size() == visits + 1);
        // Each visit is {owner id, visitor id, time}; here board 1 was visited by user 2.
        long[] v = social().visits.get(visits);
        assertEquals(1, v[0]);
        assertEquals(2, v[1]);

        post(screen, "See you at English corner!");
        waitFor(() -> "发送成功".equals(toast()));
        assertTrue(social().messages.stream().anyMatch(m -> m.ownerId == 1 && m.visitorId == 2 && m.content.equals("See you at English corner!")));
        // The new message is shown first, at position 0.
        assertTrue(texts(item(msgs, 0)).contains("See you at English corner!"));
    }

    /** The first message on a board with none yet is shown, not left hidden under the no-data layout. */
    @Test
    public void firstMessageOnEmptyBoardIsShown() {
        login("13800000005"); // Amy follows 李老师 (13), whose board has no messages
        MessageBoardActivity screen = open(board("13"));
        RecyclerView msgs = screen.findViewById(R.id.recycler);
        waitFor(() -> msgs.getVisibility() == View.GONE); // the empty page came back
        post(screen, "Hello, Mr Li!");
        waitFor(() -> "发送成功".equals(toast()));
        // After the first post, the no-data layout is hidden and the list is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.VISIBLE, msgs.getVisibility());
        row(msgs, "Hello, Mr Li!");
    }

    @Test
    public void closedBoardAndFollowFirst() {
        login(STUDENT);
        MessageBoardActivity closed = open(board("4"));
        // A board whose owner has not enabled it shows a toast and finishes itself.
        waitFor(() -> "该用户没有开通留言板功能".equals(toast()));
        waitFor(closed::isFinishing);

        int count = social().messages.size();
        // User 3's board opens, but posting without following the owner is refused with a toast.
        // No message is stored and the screen stays open.
        MessageBoardActivity lily = open(board("3"));
        waitFor(() -> ((TextView) lily.findViewById(R.id.msg_board_owner_name)).getText().length() > 0);
        post(lily, "Hello Lily!");
        waitFor(() -> "没有权限查看此用户，请关注后查看".equals(toast()));
        assertEquals(count, social().messages.size());
        assertFalse(lily.isFinishing());
    }

    private static MyFansActivity fans() {
        // Reaches MyFansActivity as the teacher through the message entry of the personal space
        // screen.
        login(TEACHER);
        open(MySpaceActivity.class).findViewById(R.id.message).performClick();
        return next();
    }

    @Test
    public void teacherSeesVisitorsAndFans_followsBack() {
        MyFansActivity screen = fans();
        RecyclerView visitors = list(fragment(screen, MyVisitorFragment.class), R.id.recycler);
        row(visitors, "小明");
        // At the start, exactly one visitor is listed.
        assertEquals(1, visitors.getAdapter().getItemCount());

        // segment_center shows the fans. A fan already followed shows the followed label; tapping
        // the follow button on another fan stores user 3 in user 1's follow set and relabels the
        // row.
        screen.findViewById(R.id.segment_center).performClick();
        RecyclerView fans = list(fragment(screen, MyFansFragment.class), R.id.recycler);
        assertTrue(texts(row(fans, "小明")).contains("已关注"));
        TextView follow = row(fans, "Lily").findViewById(R.id.fans_attention_tv);
        assertEquals("加关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> texts(find(fans, "Lily")).contains("已关注"));
        assertTrue(social().follows.get(1L).contains(3L));
    }

    @Test
    public void teacherLoadsTheNextPageOfVisitors() {
        // Adds ten new users as visitors of board 1 with the current time. The first load shows
        // exactly ten rows, so the eleventh visitor arrives only with the next page.
        for (int i = 0; i < 10; i++) {
            Db.User u = server().db().newUser();
            u.nickName = "Visitor " + i;
            social().visits.add(new long[]{1, u.userId, System.currentTimeMillis()});
        }
        RecyclerView visitors = list(fragment(fans(), MyVisitorFragment.class), R.id.recycler);
        waitFor(() -> visitors.getAdapter().getItemCount() == 10);
        visitors.scrollToPosition(9);
        runFor(100);
        // Reports the scroll as settled so the list's scroll listeners run, as after a user's
        // swipe stops at the last row.
        visitors.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        row(visitors, "小明");
        assertEquals(11, visitors.getAdapter().getItemCount());
    }

    @Test
    public void teacherRepliesToAndDeletesLeftMessages() {
        MyFansActivity screen = fans();
        screen.findViewById(R.id.segment_right).performClick();
        MyLeaveMsgFragment f = fragment(screen, MyLeaveMsgFragment.class);
        RecyclerView msgs = list(f, R.id.recycler);
        row(msgs, "phonics song");
        // Replying opens the post dialog; the reply is stored on the visitor's board, with owner 2
        // and visitor 1.
        row(msgs, "Little Red Hen").findViewById(R.id.msg_reply_tv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.post_msg_content_ed)).setText("Well read, Xiao Ming!");
        d.findViewById(R.id.post_msg_confirm_btn).performClick();
        waitFor(() -> "发送成功".equals(toast()));
        assertTrue(social().messages.stream().anyMatch(m -> m.ownerId == 2 && m.visitorId == 1 && m.content.equals("Well read, Xiao Ming!")));

        View page = f.getView();
        // The right header button enters edit mode and reveals select-all, which relabels itself
        // to cancel. Delete then removes every message on board 1, empties the list and returns
        // the header to the edit label.
        page.findViewById(R.id.leave_msg_right_tv).performClick();
        TextView all = page.findViewById(R.id.leave_msg_left_tv);
        assertEquals(View.VISIBLE, all.getVisibility());
        all.performClick();
        assertEquals("• 取消", all.getText().toString());
        page.findViewById(R.id.leave_msg_del_tv).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        assertTrue(social().messages.stream().noneMatch(m -> m.ownerId == 1));
        assertEquals(0, msgs.getAdapter().getItemCount());
        assertEquals("• 编辑", ((TextView) page.findViewById(R.id.leave_msg_right_tv)).getText().toString());
    }

    @Test
    public void teacherSetsSloganAndClosesBoard() {
        MyFansActivity screen = fans();
        screen.findViewById(R.id.segment_setting).performClick();
        View page = fragment(screen, MsgSettingFragment.class).getView();
        EditText slogan = page.findViewById(R.id.msg_content);
        waitFor(() -> slogan.getText().toString().equals("Practice makes perfect!"));
        TextView edit = page.findViewById(R.id.msg_edit_btn);
        // The button toggles between edit and done; tapping done saves the slogan, and the label
        // returns to edit once the save completes.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        slogan.setText("Read a little every day.");
        edit.performClick();
        waitFor(() -> edit.getText().toString().equals("编辑"));
        ClassApi.Board b = social().boards.get(1L);
        assertEquals("Read a little every day.", b.slogan);
        // isAgreed is a string flag that starts at "0"; the switch sets it to "1" and leaves the
        // slogan unchanged.
        assertEquals("0", b.isAgreed);

        page.findViewById(R.id.msg_switch).performClick();
        waitFor(() -> "1".equals(b.isAgreed));
        assertEquals("Read a little every day.", b.slogan);
    }
}
