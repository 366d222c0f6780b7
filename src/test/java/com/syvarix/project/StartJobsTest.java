/*
 * Robolectric tests of start-up behaviour, driven through helpers inherited from AppTest: open()
 * and next() start and follow screens, login() signs in a test account, waitFor() runs until a
 * condition holds, and server() is the in-process backend whose state each test adjusts. launch()
 * plays the splash video to its end and returns the next screen. assertReachable() checks layout
 * geometry by walking up to the nearest scroll view.
 */
package com.syvarix.project;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvarix.project.module.funlevelreading.activity.LevelReadingBookActivity;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.home.activity.StudentAndTeachActivity;
import com.syvarix.project.module.library.activity.ShareMangerActivity;
import com.syvarix.project.module.splash.activity.BootActivity;
import com.syvarix.project.module.splash.activity.SplashActivity;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.UpdateAppDialog;
import com.syvarix.project.widget.loopview.view.LoopRotarySwitchView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up: guide, token refresh, logout, version check, shared links. */
public class StartJobsTest extends AppTest {

    /** Starts the launcher screen and lets its video play to the end; returns the screen it opens. */
    private static Activity launch() {
        SplashActivity splash = open(SplashActivity.class);
        VideoView video = splash.findViewById(R.id.video_view);
        // The shadow video never plays, so the prepared and completion callbacks are fired by hand
        // to let the splash move on.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return next();
    }

    @Test
    public void withoutRefreshTokenGuideFirstThenLogin() {
        // Two launches in a row: the first shows the guide, the second goes straight to login, so
        // having seen the guide is remembered.
        assertTrue(launch() instanceof BootActivity);
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void storedRefreshTokenIsRefreshedAndOpensMain() {
        launch();
        login(STUDENT);
        String token = PreferencesUtils.getString("token");
        // Dropping the in-memory headers means the next launch must get a session from the stored
        // refresh token alone.
        RetrofitClient.getInstance().getHeaders().clear();
        Activity main = launch();
        assertTrue(main instanceof E3MainActivity);
        // A different token shows a refresh really happened, rather than the old one being reused.
        assertNotEquals(token, PreferencesUtils.getString("token"));
        // once the user's info has filled the main screen, its controls lie within reach
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.main_grade_tv).length() > 0);
        for (int id : new int[]{R.id.main_avatar, R.id.main_class_img, R.id.main_notice_img, R.id.main_result_img, R.id.main_homework_img,
                R.id.main_e_tv, R.id.main_grade_tv, R.id.main_date, R.id.main_loop_rotary_switch, R.id.main_scrollbar})
            assertReachable(main.findViewById(id));
    }

    /** The view has a size and lies within the window, or within the content of the scroll view holding it (itself in the window). */
    private static void assertReachable(View v) {
        View box = v;
        while (box.getParent() instanceof View && !(box.getParent() instanceof ScrollView)) box = (View) box.getParent();
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        ((ViewGroup) box).offsetDescendantRectToMyCoords(v, r);
        String name = (v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId())) + " at " + r;
        assertTrue(name, !r.isEmpty() && r.left >= 0 && r.top >= 0 && r.right <= box.getWidth() && r.bottom <= box.getHeight());
        // The scroll view must in turn be reachable within its own parent.
        if (box.getParent() instanceof ScrollView) assertReachable((View) box.getParent());
    }

    @Test
    public void loopingCarouselTurnsOnlyWhileInItsWindow() {
        E3MainActivity main = login(STUDENT);
        LoopRotarySwitchView carousel = main.findViewById(R.id.main_loop_rotary_switch);
        ViewGroup parent = (ViewGroup) carousel.getParent();
        carousel.setLoopEnabled(true);
        // The default interval is 3000 ms, so 4000 ms allows exactly one step, from item 0 to 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, carousel.getSelectItem());
        parent.removeView(carousel);
        // Removed from its parent the view is detached, so two intervals pass with no step.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(1, carousel.getSelectItem());
        parent.addView(carousel);
        // Re-adding attaches it again, which schedules a new step: one more in 4000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(2, carousel.getSelectItem());
    }

    @Test
    public void guideLastPageLeadsToLogin() {
        BootActivity boot = open(BootActivity.class);
        ViewPager pager = boot.findViewById(R.id.vp_boot);
        View play = boot.findViewById(R.id.tv_play);
        pager.setCurrentItem(1);
        // The play button stays hidden on inner pages and appears only on the last one.
        assertEquals(View.INVISIBLE, play.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertTrue(next() instanceof LoginActivity);
        assertTrue(boot.isFinishing());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        login(STUDENT);
        String token = PreferencesUtils.getString("token");
        // Tokens become invalid, yet the main screen must still fill in once a fresh token is
        // obtained and the call repeated.
        server().expireTokens();
        E3MainActivity main = open(E3MainActivity.class);
        waitFor(() -> main.findViewById(R.id.main_avatar).getVisibility() == View.VISIBLE
                && !token.equals(PreferencesUtils.getString("token")));
    }

    @Test
    public void refusedRefreshLogsOut() {
        login(STUDENT);
        // Refreshing itself now fails, which must send the user to login and erase the stored
        // refresh token.
        server().revokeTokens();
        open(E3MainActivity.class);
        assertTrue(next() instanceof LoginActivity);
        assertTrue(TextUtils.isEmpty(PreferencesUtils.getString("refreshToken")));
    }

    @Test
    public void sessionEndedElsewhereLogsOut() {
        login(STUDENT);
        server().loginElsewhere(STUDENT);
        // The class id is passed as a long extra.
        open(new Intent(RuntimeEnvironment.getApplication(), StudentAndTeachActivity.class).putExtra("classId", 1L));
        assertTrue(next() instanceof LoginActivity);
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(PreferencesUtils.getString("refreshToken")));
    }

    @Test
    public void newerVersionOffersUpdate() {
        // Gives the server a version with code 2 and name 2.0 before signing in, so the check
        // after login offers an update.
        server().db().version.addProperty("versionCode", 2);
        server().db().version.addProperty("versionName", "2.0");
        login(STUDENT);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("发现新版本2.0", ((TextView) d.findViewById(R.id.version_title)).getText().toString());
    }

    @Test
    public void sameVersionShowsNothing() {
        E3MainActivity main = login(STUDENT);
        waitFor(() -> main.findViewById(R.id.main_avatar).getVisibility() == View.VISIBLE);
        // Extra time after the screen has filled, so a late dialog would also be caught.
        runFor(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
    }

    @Test
    public void sharedLinkOpensItsScreen() {
        E3MainActivity main = login(STUDENT);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = main.getComponentName();
        // Reports the main screen as the base of a running task, so the share screen sees the app
        // as already running.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syvarix://share?type=1&itemId=7"));
        // Resolving through the manifest proves the link's scheme and host reach the share screen.
        ResolveInfo target = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(ShareMangerActivity.class.getName(), target.activityInfo.name);
        open(link.setClassName(main, target.activityInfo.name));
        Intent book = nextStarted();
        assertEquals(LevelReadingBookActivity.class.getName(), book.getComponent().getClassName());
        // The itemId query value reaches the book screen as the int extra mItemId.
        assertEquals(7, book.getIntExtra("mItemId", 0));
    }
}
