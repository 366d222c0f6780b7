/*
 * Drives the app's check-in and E-coin screens under Robolectric as the seeded student. It checks
 * both what the screens show and what the in-process test server records. Each test logs in
 * through AppTest, taps real views, and uses waitFor until asynchronous results land. student()
 * rereads the server's user 2, so balances can be compared before and after an action. The
 * check-in history test compares calendar cells against expected(), which derives signed days from
 * SIGNED_AGO relative to today, so its assertions hold on any run date. Rows come from
 * NoticeJobsTest.item and toast text from NoticeJobsTest.toast.
 */
package com.syvarix.project.notices;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.home.activity.ECoinRuleActivity;
import com.syvarix.project.module.home.activity.HistoryDailySignActivity;
import com.syvarix.project.module.home.activity.MyECoinActivity;
import com.syvarix.project.module.home.fragment.ECoinPayFragment;
import com.syvarix.project.module.home.fragment.ECoinRuleFragment;
import com.syvarix.project.module.home.fragment.ECoinUseFragment;
import com.syvarix.project.module.home.fragment.FreeECoinFragment;
import com.syvarix.project.widget.GifView;
import com.syvarix.server.Db;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.LongStream;

import cn.addapp.pickers.widget.WheelListView;

import static com.syvarix.project.notices.NoticeJobsTest.item;
import static com.syvarix.project.notices.NoticeJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E-coins and check-in. */
public class ECoinJobsTest extends AppTest {
    /** The student's seeded check-ins, in days before today. */
    private static final long[] SIGNED_AGO = {1, 2, 3, 9};

    /**
     * Reads user 2 from the server's database on every call, so a value taken before an action can
     * be compared with one taken after it.
     */
    private static Db.User student() {
        return server().db().user(2);
    }

    @Test
    public void dailyCheckInFromMainScreen_onceADay() {
        E3MainActivity main = login(STUDENT);
        // The balance is captured before the tap, and a successful check-in must add exactly two
        // coins to it.
        int coins = student().eCoin;
        GifView daka = main.findViewById(R.id.main_daka_img);
        assertEquals(R.mipmap.main_daka, daka.getMovieResourceId());
        daka.performClick();
        // The icon's GIF switching to the signed image marks the check-in as done, after which the
        // server's sign set for user 2 must hold today's ISO date string.
        waitFor(() -> daka.getMovieResourceId() == R.mipmap.main_yida);
        assertTrue(server().db().signs.get(2L).contains(LocalDate.now().toString()));
        assertEquals(coins + 2, student().eCoin);

        // A second tap on the same day must give the repeat toast and award nothing. The later
        // runFor(300) leaves time for any server call, so a second award would show in the
        // balance.
        runFor(600);
        daka.performClick();
        assertEquals("今天已经打过卡了", toast());
        runFor(300);
        assertEquals(coins + 2, student().eCoin);
    }

    /** Days of the shown month whose calendar cell is marked signed. */
    private static TreeSet<Integer> signed(RecyclerView calendar) {
        // A cell counts as signed only when its day text is white. The result is the set of day
        // numbers shown in the signed style in the month on screen.
        TreeSet<Integer> days = new TreeSet<>();
        for (int i = 0; i < calendar.getAdapter().getItemCount(); i++) {
            TextView day = item(calendar, i).findViewById(R.id.sign_item_day);
            if (day.getCurrentTextColor() == Color.WHITE) days.add(Integer.valueOf(day.getText().toString()));
        }
        return days;
    }

    /**
     * Builds the day numbers the calendar should mark for the month starting at month, which must
     * be a first-of-month date. If today is the 5th, ago 1, 2 and 3 give the 4th, 3rd and 2nd. Ago
     * 9 falls in the previous month and is added only when month is that one. The today flag adds
     * the 5th.
     */
    private static TreeSet<Integer> expected(LocalDate month, boolean today) {
        TreeSet<Integer> days = new TreeSet<>();
        LocalDate now = LocalDate.now();
        for (long ago : SIGNED_AGO) if (now.minusDays(ago).withDayOfMonth(1).equals(month)) days.add(now.minusDays(ago).getDayOfMonth());
        if (today && now.withDayOfMonth(1).equals(month)) days.add(now.getDayOfMonth());
        return days;
    }

    /**
     * Clicks every row of the chosen wheel whose adapter item equals value. If no row matches,
     * nothing is clicked and the wheel keeps its selection.
     */
    private static void pick(List<WheelListView> wheels, int wheel, String value) {
        ListView w = wheels.get(wheel);
        for (int i = 0; i < w.getAdapter().getCount(); i++) if (w.getAdapter().getItem(i).equals(value)) w.performItemClick(null, i, i);
    }

    /**
     * WheelListView is tested before ViewGroup so the walk never descends into a wheel, which
     * keeps the wheels' own row texts out of texts. Only TextViews outside the wheels, such as the
     * dialog's button bar, are collected.
     */
    private static void collect(View v, List<WheelListView> out, List<TextView> texts) {
        if (v instanceof WheelListView) out.add((WheelListView) v);
        else if (v instanceof TextView) texts.add((TextView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, texts);
    }

    @Test
    public void checkInHistoryAndStatisticsByMonth() {
        login(STUDENT).findViewById(R.id.main_date).performClick();
        HistoryDailySignActivity screen = next();
        TextView total = screen.findViewById(R.id.total_sign_tv), run = screen.findViewById(R.id.continuity_sign_tv);
        TextView week = screen.findViewById(R.id.week_sign_tv), button = screen.findViewById(R.id.his_sign_btn);
        RecyclerView calendar = screen.findViewById(R.id.recycler);
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        // Seeded check-ins 1, 2, 3 and 9 days ago give a total of four and a run of three, because
        // the gap before day 9 ends the run.
        waitFor(() -> total.getText().toString().equals("累计签到：4天"));
        assertEquals("连续签到：3天", run.getText().toString());
        waitFor(() -> signed(calendar).equals(expected(month, false)));

        // Checking in today raises the total to five and the run to four. The button must then be
        // labelled as done and disabled.
        button.performClick();
        waitFor(() -> total.getText().toString().equals("累计签到：5天"));
        assertEquals("连续签到：4天", run.getText().toString());
        // with(DayOfWeek.MONDAY) gives the Monday of this ISO week. inWeek counts today and the
        // three days before it that fall on or after that Monday: on a Wednesday that is days 0, 1
        // and 2, giving 3, and on a Monday it is 1.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        long inWeek = LongStream.rangeClosed(0, 3).filter(d -> !LocalDate.now().minusDays(d).isBefore(monday)).count();
        assertEquals("本周连续签到：" + inWeek + "天", week.getText().toString());
        assertEquals("已打卡", button.getText().toString());
        assertFalse(button.isEnabled());
        waitFor(() -> signed(calendar).equals(expected(month, true)));

        LocalDate before = month.minusMonths(1);
        // Opens the date picker and moves it to the previous month. The month wheel holds
        // two-digit values, so March is picked as "03".
        screen.findViewById(R.id.date_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelListView> wheels = new ArrayList<>();
        List<TextView> bar = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels, bar);
        pick(wheels, 0, String.valueOf(before.getYear()));
        pick(wheels, 1, String.format("%02d", before.getMonthValue()));
        for (TextView t : bar) if (t.getText().toString().equals("确定")) t.performClick();
        TextView date = screen.findViewById(R.id.date_tv);
        assertEquals(String.format("%d年%02d月", before.getYear(), before.getMonthValue()), date.getText().toString());
        // countDays equalling the month's length shows the calendar has switched to that month
        // before its signed cells are compared.
        waitFor(() -> countDays(calendar) == before.lengthOfMonth() && signed(calendar).equals(expected(before, false)));
    }

    /**
     * Counts only cells with non-empty day text, so blank padding cells before the first of the
     * month are left out.
     */
    private static int countDays(RecyclerView calendar) {
        int n = 0;
        for (int i = 0; i < calendar.getAdapter().getItemCount(); i++)
            if (((TextView) item(calendar, i).findViewById(R.id.sign_item_day)).getText().length() > 0) n++;
        return n;
    }

    @Test
    public void eCoinCounterOpensWalletWithTabsAndRules() {
        E3MainActivity main = login(STUDENT);
        TextView counter = main.findViewById(R.id.main_e_tv);
        // The seeded balance of 35 appears on the main screen once loaded, and the wallet header
        // must show the same value.
        waitFor(() -> counter.getText().toString().equals("35"));
        counter.performClick();
        MyECoinActivity wallet = next();
        assertEquals("35", ((TextView) wallet.findViewById(R.id.e_coin_number_tv)).getText().toString());
        RecyclerView free = fragment(wallet, FreeECoinFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> free.getAdapter() != null);
        // The free-coin list holds eight tasks, counted from the adapter rather than from laid-out
        // rows.
        assertEquals(8, free.getAdapter().getItemCount());
        assertTrue(texts(item(free, 5)).contains("8E币"));
        wallet.findViewById(R.id.segment_center).performClick();
        fragment(wallet, ECoinPayFragment.class);
        wallet.findViewById(R.id.segment_right).performClick();
        fragment(wallet, ECoinUseFragment.class);

        wallet.findViewById(R.id.e_coin_guize_tv).performClick();
        ECoinRuleActivity rules = next();
        fragment(rules, ECoinRuleFragment.class);
        List<String> urls = new ArrayList<>();
        // Collects the last URL loaded by the web view of every fragment that has a view, so the
        // check doesn't depend on which fragment holds the rules page.
        for (Fragment f : rules.getSupportFragmentManager().getFragments())
            if (f.getView() != null) urls.add(shadowOf((WebView) f.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(urls.contains("https://www.edu-portal.example/html/h5pages/e-rule.html"));
    }

    @Test
    public void shareEarnsECoins() {
        login(STUDENT).findViewById(R.id.main_e_tv).performClick();
        MyECoinActivity wallet = next();
        RecyclerView free = fragment(wallet, FreeECoinFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> free.getAdapter() != null);
        // Row 3 is the share task, and its reward text moves from 2 to 4 after one share. The row
        // is rebuilt with item each time so it reads the adapter's current data.
        View share = item(free, 3);
        assertTrue(texts(share).contains("2E币"));
        int coins = student().eCoin;
        share.findViewById(R.id.button_tv).performClick();
        waitFor(() -> texts(item(free, 3)).contains("4E币"));
        assertEquals(coins + 2, student().eCoin);
        // Coin records are arrays of user id and reason key. Exactly two records for user 2 under
        // the share key must exist after the single tap.
        assertEquals(2, server().db().social.coins.stream().filter(c -> (long) c[0] == 2 && "share_to_qq_weixin_weibo".equals(c[1])).count());
    }
}
