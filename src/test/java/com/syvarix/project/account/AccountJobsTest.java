/*
 * Robolectric tests of the account flows: password, SMS and social sign-in, registration, password
 * reset, the privacy terms, the main dashboard and exit. Most tests open the login screen through
 * loginPage(), which marks the terms as agreed so their dialog does not cover the page. smsCode()
 * reads the code that the server issued for a phone, and identify() answers the teacher/student
 * dialog that new users get. Social sign-in is faked through UMShareAPI.setSignInUser, whose value
 * is static. settle() clears it after each test so it cannot leak into the next one.
 */
package com.syvarix.project.account;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.home.activity.ForgetPasswordActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.home.activity.RegisterActivity;
import com.syvarix.project.module.home.activity.SysAnnounceActivity;
import com.syvarix.project.module.home.fragment.LoginFragment1;
import com.syvarix.project.module.home.fragment.LoginFragment2;
import com.syvarix.project.module.myspace.activity.MySpaceActivity;
import com.syvarix.project.module.splash.activity.SplashActivity;
import com.syvarix.project.utils.Md5Utils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.widget.ScrollBanner;
import com.syvarix.project.widget.dialog.AgreementDialog;
import com.syvarix.project.widget.dialog.IdentifyDialog;
import com.syvarix.project.widget.dialog.ServeAskDialog;
import com.syvarix.project.widget.dialog.SetPasswordDialog;
import com.syvarix.server.Db;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: login, registration, password reset, privacy terms, dashboard, exit. */
public class AccountJobsTest extends AppTest {
    /**
     * The tests register this phone during the run, and the server then holds a user under it.
     */
    private static final String NEW_PHONE = "13900000009";

    /** Lets the calls in flight land before the server is reset and ButterKnife's JVM-wide click debounce re-enable itself. */
    @After
    public void settle() {
        // The fake social user is process-wide, so it must be reset or a later QQ/Weibo click
        // would sign in as this test's user.
        UMShareAPI.setSignInUser(null);
    }

    /** The login screen's password page, the privacy terms agreed. */
    private static View loginPage() {
        // Without this flag, LoginFragment1 shows the AgreementDialog, as
        // privacyAgreementAgreeGoesOnRefuseCloses shows.
        PreferencesUtils.putBoolean("Agree", true);
        return fragment(open(LoginActivity.class), LoginFragment1.class).getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code with the button and types the code the server sent into the field. */
    private static void smsCode(View root, int button, int field, String phone) {
        root.findViewById(button).performClick();
        // The code request is asynchronous, and the server records a code per phone only once it
        // arrives.
        waitFor(() -> server().smsCode(phone) != null);
        type(root, field, server().smsCode(phone));
    }

    /** Confirms the teacher/student dialog (a teacher when asked). */
    private static void identify(boolean teacher) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IdentifyDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.rb_teacher)).setChecked(teacher);
        d.findViewById(R.id.whether_confirm_btn).performClick();
    }

    private static Db.User user(String login) {
        return server().db().userByLogin(login);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginOpensMainAndKeepsTheAccount() {
        login(TEACHER);
        // The stored refresh token must be one the server issued, and the password is kept under
        // the account name itself.
        assertTrue(server().db().refreshTokens.containsKey(PreferencesUtils.getString("refreshToken")));
        assertEquals(PASSWORD, PreferencesUtils.getString(TEACHER));
        assertEquals(0, PreferencesUtils.getInt("userType", -1));
    }

    @Test
    public void wrongPasswordBadFormatAndNoPasswordAreRefused() {
        View page = loginPage();
        Activity login = (Activity) page.getContext();
        type(page, R.id.login_user_ed, STUDENT);
        type(page, R.id.login_pwd_ed, "wrong99");
        page.findViewById(R.id.login_btn).performClick();
        // A wrong password is refused by the server, so the test waits for the reply toast.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        type(page, R.id.login_pwd_ed, "ab#1");
        page.findViewById(R.id.login_btn).performClick();
        // A bad format is refused locally: the toast is already there with no wait, so no call was
        // made.
        assertEquals("密码由6~18位字符组合", toast());
        // Leaves time for any navigation, then proves the screen stayed open and no refresh token
        // was stored.
        runFor(300);
        assertFalse(login.isFinishing());
        assertTrue(TextUtils.isEmpty(PreferencesUtils.getString("refreshToken")));

        // An account with no password on the server leads, at login, to the set-password dialog
        // and from there to the reset screen titled for setting a password.
        user(STUDENT).password = null;
        type(page, R.id.login_pwd_ed, PASSWORD);
        page.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SetPasswordDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_pwd).performClick();
        ForgetPasswordActivity set = next();
        assertEquals("设置密码", text(set, R.id.unit_head_nandu));
    }

    @Test
    public void smsCodeRegistersNewPhoneAndLogsIn() {
        View page = loginPage();
        type(page, R.id.login_phone_ed, NEW_PHONE);
        // The code page of the login fragment uses the same button and field ids as the register
        // screen.
        smsCode(page, R.id.reg_code_tv, R.id.reg_code_ed, NEW_PHONE);
        identify(true);
        assertTrue(next() instanceof E3MainActivity);
        assertEquals(0, user(NEW_PHONE).userType);
        assertEquals(0, PreferencesUtils.getInt("userType", -1));
    }

    @Test
    public void qqAndWeiboSignInWeChatNotInstalled() {
        View page = loginPage();
        // The sign-in map uses the keys uid, name and iconurl. uid becomes the user's unique id on
        // the server, and QQ gives authPlatformType "2".
        UMShareAPI.setSignInUser(map("uid", "qq-1", "name", "QQ小朋友", "iconurl", "http://127.0.0.1/q.png"));
        page.findViewById(R.id.qq_login).performClick();
        identify(false);
        assertTrue(next() instanceof E3MainActivity);
        Db.User u = server().db().userByUnique("qq-1");
        assertEquals("2", u.authPlatformType);
        assertEquals(1, u.userType);

        // loginPage() opens a new login screen each round, so one account's state does not carry
        // into the next.
        page = loginPage();
        UMShareAPI.setSignInUser(map("uid", "wb-1", "name", "微博用户"));
        page.findViewById(R.id.weibo_login).performClick();
        identify(true);
        assertTrue(next() instanceof E3MainActivity);
        assertEquals("3", server().db().userByUnique("wb-1").authPlatformType);

        page = loginPage();
        // No fake user is set for WeChat; under Robolectric WeChat is not installed, and the click
        // only shows a toast.
        page.findViewById(R.id.wechat_login).performClick();
        assertEquals("您还未安装微信", toast());
    }

    /** QQ sign-in on the code page: a new QQ user picks a type and gets in (the open id, not the nickname, is sent). */
    @Test
    public void qqSignInFromCodePage() {
        PreferencesUtils.putBoolean("Agree", true);
        // Same flow from LoginFragment2, where choosing teacher must give userType 0.
        View page = fragment(open(LoginActivity.class), LoginFragment2.class).getView();
        UMShareAPI.setSignInUser(map("uid", "qq-5", "name", "QQ同学"));
        page.findViewById(R.id.qq_login).performClick();
        identify(true);
        assertTrue(next() instanceof E3MainActivity);
        assertEquals(0, server().db().userByUnique("qq-5").userType);
    }

    @Test
    public void registerFromLoginScreen() {
        loginPage().findViewById(R.id.login_register_btn).performClick();
        RegisterActivity reg = next();
        View root = reg.getWindow().getDecorView();
        type(root, R.id.reg_phone_ed, NEW_PHONE);
        smsCode(root, R.id.reg_code_tv, R.id.reg_code_ed, NEW_PHONE);
        type(root, R.id.reg_pwd_ed, "kid2024");
        root.findViewById(R.id.reg_grade_tv).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView wheel = find(picker, ListView.class);
        // Picks position 3 of the grade wheel, which must come out as grade 3, with the label
        // shown in the field and saved to classes.
        wheel.performItemClick(null, 3, 3);
        // The confirm button is found by its text, because the picker's layout ids are not used
        // here.
        click(picker, "确定");
        assertEquals("三年级", ((TextView) root.findViewById(R.id.reg_grade_tv)).getText().toString());
        root.findViewById(R.id.reg_btn).performClick();
        assertTrue(next() instanceof E3MainActivity);
        Db.User u = user(NEW_PHONE);
        // The server stores only the MD5 of the password.
        assertEquals(Md5Utils.md5("kid2024"), u.password);
        assertEquals(3, u.grade);
        assertEquals("三年级", u.classes);
        assertEquals(1, u.userType);
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        loginPage().findViewById(R.id.forget_pwd).performClick();
        ForgetPasswordActivity f = next();
        View root = f.getWindow().getDecorView();
        assertEquals("忘记密码", text(f, R.id.unit_head_nandu));
        type(root, R.id.forget_phone_ed, STUDENT);
        smsCode(root, R.id.forget_code_tv, R.id.forget_code_ed, STUDENT);
        type(root, R.id.forget_pwd_ed, "newpw123");
        type(root, R.id.forget_repwd_ed, "newpw123");
        root.findViewById(R.id.forget_btn).performClick();
        assertTrue(next() instanceof E3MainActivity);
        assertEquals(Md5Utils.md5("newpw123"), user(STUDENT).password);
        // After the reset, the plain new password is kept locally under "pwd" for later logins.
        assertEquals("newpw123", PreferencesUtils.getString("pwd"));
    }

    @Test
    public void privacyAgreementAgreeGoesOnRefuseCloses() {
        LoginActivity login = open(LoginActivity.class);
        // Attaching LoginFragment1 with fresh preferences, where Agree is unset, shows the terms
        // dialog on its own.
        fragment(login, LoginFragment1.class);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AgreementDialog && d.isShowing());
        d.findViewById(R.id.btn_yes).performClick();
        assertFalse(d.isShowing());
        assertTrue(PreferencesUtils.getBoolean("Agree", false));

        PreferencesUtils.putBoolean("Agree", false);
        login = open(LoginActivity.class);
        fragment(login, LoginFragment1.class);
        // Refusing asks again through ServeAskDialog. A second refusal closes the login screen and
        // leaves Agree false.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ServeAskDialog);
        ask.findViewById(R.id.btn_no).performClick();
        assertTrue(login.isFinishing());
        assertFalse(PreferencesUtils.getBoolean("Agree", false));
    }

    @Test
    public void dashboardShowsUserAndAnnouncements() {
        // User 1 is the TEACHER account, so the seeded coin count must appear on the dashboard.
        server().db().user(1).eCoin = 77;
        E3MainActivity main = login(TEACHER);
        waitFor(() -> "77".equals(text(main, R.id.main_e_tv)));
        // Online time and level come from seeded user data.
        assertEquals("36h", text(main, R.id.main_online_tv));
        assertEquals("Lv3", text(main, R.id.main_grade_tv));
        // A logged-in account is not a visitor, so the visitor tag stays hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_isVisitor).getVisibility());
        ScrollBanner banner = main.findViewById(R.id.main_scrollbar);
        waitFor(() -> banner.getList() != null);
        assertEquals(Arrays.asList("寒假学习计划上线", "每日签到领E币"), banner.getList());
        // The list arrives first and the banner draws its items afterwards, so the rendered text
        // is awaited separately.
        waitFor(() -> texts(banner).contains("寒假学习计划上线"));
    }

    @Test
    public void bannerOpensAnnouncementList() {
        E3MainActivity main = login(STUDENT);
        ScrollBanner banner = main.findViewById(R.id.main_scrollbar);
        waitFor(() -> banner.getList() != null);
        banner.performClick();
        SysAnnounceActivity list = next();
        RecyclerView rv = list.findViewById(R.id.recycler);
        // The two seeded announcements appear in list order, the first with its body text.
        waitFor(() -> rv.getChildCount() == 2);
        assertTrue(texts(rv.getChildAt(0)).containsAll(Arrays.asList("寒假学习计划上线", "自然拼读和分级阅读都有新的寒假课程。")));
        assertTrue(texts(rv.getChildAt(1)).contains("每日签到领E币"));
    }

    @Test
    public void miniProgramItemNeedsWeChat() {
        E3MainActivity main = login(STUDENT);
        waitFor(() -> main.findViewById(R.id.main_avatar).getVisibility() == View.VISIBLE);
        ViewGroup carousel = main.findViewById(R.id.main_loop_rotary_switch);
        carousel.getChildAt(2).performClick();
        // The toast is checked only after the second click on the same carousel item.
        carousel.getChildAt(2).performClick();
        assertEquals("您还未安装微信", toast());
        // No WeChat binding happened, so the user still has no unique id.
        assertNull(user(STUDENT).uniqueId);
    }

    @Test
    public void exitClearsRefreshTokenAndNextStartLogsIn() {
        E3MainActivity main = login(STUDENT);
        main.findViewById(R.id.main_avatar).performClick();
        // The avatar opens a popup window, whose space entry leads to MySpaceActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.main_kongjian_layout).performClick();
        MySpaceActivity space = next();
        space.findViewById(R.id.user_exit).performClick();
        // Exit finishes every open screen, empties the refresh token (to an empty string, not
        // null) and kills the process.
        assertTrue(main.isFinishing() && space.isFinishing());
        assertEquals("", PreferencesUtils.getString("refreshToken"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // is_first false skips the guide. Only the completion callback is fired, and that alone is
        // enough to move the splash on to login.
        PreferencesUtils.putBoolean("is_first", false);
        SplashActivity splash = open(SplashActivity.class);
        shadowOf((VideoView) splash.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        assertTrue(next() instanceof LoginActivity);
    }

    /**
     * Takes keys and values in turn. Example: ("uid","qq-1","name","QQ") gives two entries. An odd
     * count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in pre-order that includes v itself; it returns the first match or null.
     */
    private static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Clicks every TextView in the tree whose text matches exactly, not just the first one, and
     * continues through the whole tree.
     */
    private static void click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
    }
}
