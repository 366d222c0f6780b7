/*
 * Drives the My Space area of the app through Robolectric, from the main screen's avatar menu down
 * to personal data, phone and third-party binding, passwords, the cart, orders, purchase history,
 * activation, rankings and results. Each test logs in or opens a screen, taps views, and waits for
 * the asynchronous server answers with waitFor. It then checks the toast text and the records in
 * the server's Db. Private helpers chain the navigation: fromMenu feeds personalData, which feeds
 * phoneBindPage, and cart feeds magicTab. The @After hook clears the QQ sign-in user that some
 * tests set, so no later test inherits it.
 */
package com.syvarix.project.myspace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.home.fragment.LoginFragment1;
import com.syvarix.project.module.myspace.activity.BindPhoneActivity;
import com.syvarix.project.module.myspace.activity.ChangePhoneActivity;
import com.syvarix.project.module.myspace.activity.EditPasswordActivity;
import com.syvarix.project.module.myspace.activity.EditPersonalDataActivity;
import com.syvarix.project.module.myspace.activity.MyOrderActivity;
import com.syvarix.project.module.myspace.activity.MySpaceActivity;
import com.syvarix.project.module.myspace.activity.PurchaseHistoryActivity;
import com.syvarix.project.module.myspace.activity.RankingListActivity;
import com.syvarix.project.module.myspace.activity.ShoppingCartActivity;
import com.syvarix.project.module.myspace.adapter.ShoppingCartAdapter;
import com.syvarix.project.module.myspace.fragment.PersonInfoFragment;
import com.syvarix.project.module.myspace.fragment.PhoneBindFragment;
import com.syvarix.project.module.myspace.fragment.RankingListFragment2;
import com.syvarix.project.utils.Md5Utils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.widget.dialog.PostMessageDialog;
import com.syvarix.project.widget.dialog.ShoppingCartDialog;
import com.syvarix.server.Db;
import com.syvarix.server.SpaceApi;
import com.syvarix.server.WordApi;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My space, from the main screen's avatar menu, My space and results button. */
public class MySpaceJobsTest extends AppTest {

    /** Main screen avatar -> menu entry (main_kongjian_layout, main_bangdan_layout, main_chengjiu_layout) -> that screen. */
    private static <T extends Activity> T fromMenu(E3MainActivity main, int entry) {
        // The avatar click opens a popup, and the latest popup window is taken as that menu; the
        // entry id must be one of the menu's layouts, or findViewById returns null and the click
        // throws.
        main.findViewById(R.id.main_avatar).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(entry).performClick();
        return next();
    }

    /** The views of the class under the view. */
    private static <V extends View> List<V> find(View v, Class<V> c) {
        // Walks the tree depth-first in pre-order, checking the root before its children, so
        // results come in layout order; pick relies on this to match wheels to rows.
        List<V> out = new ArrayList<>();
        if (c.isInstance(v)) out.add(c.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), c));
        return out;
    }

    /** Picks the rows of the shown picker's wheels (in order) and confirms. */
    private static void pick(int... rows) {
        // Takes the most recent dialog, so the picker must already be showing; callers wait for it
        // or open it by a synchronous click.
        Dialog d = ShadowDialog.getLatestDialog();
        List<ListView> wheels = find(d.getWindow().getDecorView(), ListView.class);
        // Row numbers are zero-based positions; the i-th row goes to the i-th wheel in layout
        // order, and wheels beyond the given rows are left as they are.
        for (int i = 0; i < rows.length; i++) wheels.get(i).performItemClick(null, rows[i], rows[i]);
        // Clicks every TextView whose text is the confirm label, then idles the main looper so the
        // dialog's result reaches the page before the caller reads it.
        for (TextView t : find(d.getWindow().getDecorView(), TextView.class)) if ("确定".contentEquals(t.getText())) t.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the main looper run (ButterKnife's click debouncing lets the next click through only after that). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static EditPersonalDataActivity personalData(E3MainActivity main) {
        // Depends on the avatar menu, so the caller must pass the main activity that login
        // returned.
        MySpaceActivity space = fromMenu(main, R.id.main_kongjian_layout);
        space.findViewById(R.id.person_data).performClick();
        return next();
    }

    private static View phoneBindPage(E3MainActivity main) {
        EditPersonalDataActivity edit = personalData(main);
        // The right segment switches the edit screen to the phone-binding fragment; its view is
        // read only after the switch.
        edit.findViewById(R.id.segment_right).performClick();
        return fragment(edit, PhoneBindFragment.class).getView();
    }

    /** Types the phone, asks for the SMS code, types the code the stand-in sent and the password, and submits (the forget_* form). */
    private static void smsForm(Activity a, String phone, String password) {
        ((EditText) a.findViewById(R.id.forget_phone_ed)).setText(phone);
        // The code must be requested before it can be read: waitFor polls until the server has
        // recorded a code for this phone, and only then is it typed in.
        a.findViewById(R.id.forget_code_tv).performClick();
        waitFor(() -> server().smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.forget_code_ed)).setText(server().smsCode(phone));
        ((EditText) a.findViewById(R.id.forget_pwd_ed)).setText(password);
        // Submitting is asynchronous; callers wait on the toast or on the next activity for the
        // outcome.
        a.findViewById(R.id.forget_btn).performClick();
    }

    private static Map<String, String> signIn(String uid) {
        // The uid becomes the bound user's uniqueId on the server, as bindAndUnbindQq checks
        // ("qq-2").
        Map<String, String> m = new HashMap<>();
        m.put("uid", uid);
        m.put("name", "QQ同学");
        return m;
    }

    private static Db.User me() {
        return server().db().userByLogin(STUDENT);
    }

    @After
    public void noSignIn() {
        // Without this reset, a sign-in user set by one test would still be set when a later test
        // taps a QQ button.
        UMShareAPI.setSignInUser(null);
    }

    @Test
    public void editPersonalDataAndAvatar() throws Exception {
        // The nickname field is filled from the server asynchronously, so the test waits for the
        // stored name before it edits anything.
        EditPersonalDataActivity edit = personalData(login(STUDENT));
        View page = fragment(edit, PersonInfoFragment.class).getView();
        EditText nickname = page.findViewById(R.id.nickname);
        waitFor(() -> "小明".equals(nickname.getText().toString()));
        assertEquals("北京市北京市海淀区", ((TextView) page.findViewById(R.id.address)).getText().toString());
        nickname.setText("明明");
        ((EditText) page.findViewById(R.id.school)).setText("希望小学");
        page.findViewById(R.id.address).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Rows 2, 1 and 1 on the province, city and county wheels give the address asserted next;
        // the save later stores the codes 440000, 440300 and 440305.
        pick(2, 1, 1);
        assertEquals("广东省深圳市南山区", ((TextView) page.findViewById(R.id.address)).getText().toString());
        page.findViewById(R.id.birthday).performClick();
        // The rows are zero-based: month row 4 and day row 19 give the 05 and 20 in the saved
        // birthday 1990-05-20.
        pick(10, 4, 19);
        page.findViewById(R.id.user_exit).performClick();
        waitFor(() -> "修改个人资料成功".equals(toast()));
        Db.User me = me();
        // Every edited field is checked in the Db, including the address text and the three region
        // codes, to show that save sent them all.
        assertEquals(Arrays.asList("明明", "希望小学", "440000", "440300", "440305", "广东省深圳市南山区", "1990-05-20"),
                Arrays.asList(me.nickName, me.school, me.province, me.city, me.county, me.distirct, me.birthday));

        // Avatar: the gallery item, the picked photo (PhotoPicker's result), the crop, then save. The avatar's bucket name is empty in the
        // first commit (like the file's other emptied literals), so the OSS SDK refuses the upload before sending, nothing is saved and the loading dialog closes.
        click(page.findViewById(R.id.avatar_img));
        // The sheet is the second child of the dialog's first LinearLayout; its second child is
        // the gallery item.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LinearLayout.class).get(0)).getChildAt(1);
        sheet.getChildAt(1).performClick();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        // A small file at the path the picker result names, so the crop step has a real file to
        // work from.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output Uri; the photo is copied there so the cropped result
        // the app reads exists.
        Uri cropped = crop.intent.getParcelableExtra("output");
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The nickname is changed again so that a save which did succeed would show up; the later
        // assert that it is still the old name proves nothing was saved.
        nickname.setText("明明2");
        click(page.findViewById(R.id.user_exit));
        // Gives the upload attempt and its failure time to finish before the checks on storage,
        // the nickname and the dialog.
        runFor(2000);
        assertTrue(server().db().oss.objects.isEmpty());
        assertEquals("明明", me().nickName);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Save tapped before the personal info has loaded saves nothing. */
    @Test
    public void saveBeforePersonalInfoLoadsSavesNothing() {
        MySpaceActivity space = fromMenu(login(STUDENT), R.id.main_kongjian_layout);
        // the server answers nothing until save is tapped
        synchronized (server().db()) {
            space.findViewById(R.id.person_data).performClick();
            EditPersonalDataActivity edit = next();
            View page = fragment(edit, PersonInfoFragment.class).getView();
            ((EditText) page.findViewById(R.id.nickname)).setText("明明");
            page.findViewById(R.id.user_exit).performClick();
        }
        // Runs after the lock is released, so the server can answer the pending calls before the
        // nickname is checked.
        callsEnd();
        assertEquals("小明", me().nickName);
    }

    @Test
    public void bindAndUnbindQq() {
        View page = phoneBindPage(login(STUDENT));
        // Waiting for the login name shows the binding page has loaded before QQ is tapped.
        waitFor(() -> STUDENT.equals(((TextView) page.findViewById(R.id.confirm_user_id)).getText().toString()));
        UMShareAPI.setSignInUser(signIn("qq-2"));
        page.findViewById(R.id.tv_qq).performClick();
        // Binding QQ makes the Weibo button unclickable, which is the signal that the bind call
        // has returned.
        waitFor(() -> !page.findViewById(R.id.tv_weibo).isClickable());
        assertEquals(Arrays.asList("qq-2", "2"), Arrays.asList(me().uniqueId, me().authPlatformType));
        // QQ stays clickable once bound, and the second tap below unbinds it, after which Weibo
        // becomes clickable again.
        assertTrue(page.findViewById(R.id.tv_qq).isClickable());
        page.findViewById(R.id.tv_qq).performClick();
        waitFor(() -> page.findViewById(R.id.tv_weibo).isClickable());
        assertEquals("解绑成功", toast());
        assertNull(me().authPlatformType);
    }

    @Test
    public void bindPhoneToQqAccount() {
        // A QQ-only user with no login name or password, so the QQ login lands on a page that
        // offers to bind a phone.
        Db.User qq = server().db().newUser();
        qq.uniqueId = "qq-7";
        qq.authPlatformType = "2";
        qq.nickName = "QQ同学";
        PreferencesUtils.putBoolean("Agree", true);
        LoginActivity login = open(LoginActivity.class);
        UMShareAPI.setSignInUser(signIn("qq-7"));
        fragment(login, LoginFragment1.class).getView().findViewById(R.id.qq_login).performClick();
        // next() is the screen that the QQ login opened; the phone-binding page is reached from
        // it.
        View page = phoneBindPage(next());
        waitFor(() -> "QQ".equals(((TextView) page.findViewById(R.id.login_type_name)).getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_other).getVisibility());
        page.findViewById(R.id.other_bind_phone).performClick();
        BindPhoneActivity bind = next();
        EditText repeat = bind.findViewById(R.id.forget_repwd_ed);
        repeat.setText("other123");
        // The repeat field was set to a different password first, so this submit is refused
        // locally with the mismatch toast.
        smsForm(bind, "13900000007", PASSWORD);
        assertEquals("两次输入的密码不一致", toast());
        repeat.setText(PASSWORD);
        // The SMS code typed by smsForm is still in the field, so only the repeat is fixed before
        // submitting again.
        click(bind.findViewById(R.id.forget_btn));
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("13900000007", qq.loginName);
        // The server keeps the MD5 of the password, never the plain text.
        assertEquals(Md5Utils.md5(PASSWORD), qq.password);
    }

    @Test
    public void changePhoneThenLogInWithIt() {
        View page = phoneBindPage(login(STUDENT));
        page.findViewById(R.id.modify_phone).performClick();
        ChangePhoneActivity change = next();
        // a wrong code: the app shows the server's message and stays
        ((EditText) change.findViewById(R.id.forget_phone_ed)).setText("13900000002");
        ((EditText) change.findViewById(R.id.forget_code_ed)).setText("000000");
        ((EditText) change.findViewById(R.id.forget_pwd_ed)).setText(PASSWORD);
        change.findViewById(R.id.forget_btn).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(change.isFinishing());
        smsForm(change, "13900000002", PASSWORD);
        // A successful change sends the user back to login, and the old login name no longer finds
        // a user.
        assertTrue(next() instanceof LoginActivity);
        assertEquals("修改成功", toast());
        assertNull(server().db().userByLogin(STUDENT));
        login("13900000002");
        // Logging in with the new phone gives user id 2, the same account that used STUDENT
        // before.
        assertEquals(2, UserCache.getUserInfo().getUserId());
    }

    @Test
    public void resetPasswordFromBindPage() {
        View page = phoneBindPage(login(STUDENT));
        page.findViewById(R.id.modify_pwd).performClick();
        Activity reset = next();
        // Checks that this entry opened the reset-password variant of the form by its header text.
        assertEquals("重设密码", ((TextView) reset.findViewById(R.id.unit_head_nandu)).getText().toString());
        ((EditText) reset.findViewById(R.id.forget_repwd_ed)).setText("newpw123");
        smsForm(reset, STUDENT, "newpw123");
        // After a reset the app goes straight to the main screen, and the Db holds the MD5 of the
        // new password.
        assertTrue(next() instanceof E3MainActivity);
        assertEquals(Md5Utils.md5("newpw123"), me().password);
    }

    /** My space's cart, opened from the main screen. */
    private static ShoppingCartActivity cart() {
        fromMenu(login(STUDENT), R.id.main_kongjian_layout).findViewById(R.id.shopping_cart).performClick();
        return next();
    }

    /** The cart opens on the word tab; once its goods are in, the magic tab is picked and its five goods waited for. */
    private static RecyclerView magicTab(ShoppingCartActivity cart) {
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        // The first wait lets the word tab's goods arrive before the switch; the second waits for
        // the cart adapter to hold the five magic goods.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        ((RadioButton) cart.findViewById(R.id.rb_magic)).setChecked(true);
        waitFor(() -> list.getAdapter() instanceof ShoppingCartAdapter && list.getAdapter().getItemCount() == 5);
        return list;
    }

    /** The other password screen: EditPasswordActivity (nothing starts it) has the server check the old password, and refuses a new password that its repeat doesn't match. */
    @Test
    public void editPasswordOldPasswordCheckedByServer() {
        login(STUDENT);
        Activity edit = open(EditPasswordActivity.class);
        ((EditText) edit.findViewById(R.id.old_password)).setText("wrong1");
        ((EditText) edit.findViewById(R.id.password)).setText("newpw123");
        ((EditText) edit.findViewById(R.id.confirm_password)).setText("newpw123");
        // The mismatch rule is local, but the old password is checked only by the server, so a
        // wrong old password fails asynchronously and leaves the stored hash unchanged.
        click(edit.findViewById(R.id.submit_text));
        waitFor(() -> "修改密码失败".equals(toast()));
        assertEquals(Md5Utils.md5(PASSWORD), me().password);
        ((EditText) edit.findViewById(R.id.old_password)).setText(PASSWORD);
        ((EditText) edit.findViewById(R.id.password)).setText("newpw123");
        ((EditText) edit.findViewById(R.id.confirm_password)).setText("newpw124");
        click(edit.findViewById(R.id.submit_text));
        // No waitFor is needed here: the mismatch toast appears during the click itself, before
        // any request is made.
        assertEquals("两次输入的密码不一致", toast());
        assertEquals(Md5Utils.md5(PASSWORD), me().password);
        ((EditText) edit.findViewById(R.id.confirm_password)).setText("newpw123");
        click(edit.findViewById(R.id.submit_text));
        waitFor(() -> "修改密码成功".equals(toast()));
        assertEquals(Md5Utils.md5("newpw123"), me().password);
    }

    @Test
    public void cartOrderStaysUnpaidUntilPaid() {
        ShoppingCartActivity cart = cart();
        RecyclerView list = magicTab(cart);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("字母", "未购买", "无")));
        // The total is 70% of the summed prices: (199 + 259 + 299 × 3) × 0.7 = 1355 × 0.7 = 948.5,
        // formatted as ¥948.50.
        assertEquals("¥" + String.format("%.2f", (199 + 259 + 299 * 3) * 0.7), ((TextView) cart.findViewById(R.id.amount_payment_text)).getText().toString());
        cart.findViewById(R.id.go_pay_btn).performClick();
        MyOrderActivity order = next();
        TextView number = order.findViewById(R.id.order_number_text);
        waitFor(() -> number.getText().length() > 0);
        // The order number shown on screen is the key into the Db's orders, so the order is read
        // back by it.
        Db.Order o = server().db().orders.get(number.getText().toString());
        assertEquals(5, o.goodsCodes.size());
        click(order.findViewById(R.id.weixin_pay));
        click(order.findViewById(R.id.go_pay_btn));
        // WeChat pay fails on the device check before any server call.
        waitFor(() -> "没有安装微信,请先安装微信!".equals(toast()));
        click(order.findViewById(R.id.ali_pay));
        click(order.findViewById(R.id.go_pay_btn));
        // Alipay reports failure, and the order stays at status 0 with nothing bought for user 2.
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals(0, o.status);
        assertFalse(server().db().bought(2, "PH-LETTER"));

        // Marking the order paid on the server side alone is enough for a freshly opened cart to
        // show the goods as bought.
        server().markPaid(o.orderCode);
        ShoppingCartActivity again = open(ShoppingCartActivity.class);
        RecyclerView list2 = magicTab(again);
        assertTrue(texts(row(list2, 0)).contains("已购买"));
        again.findViewById(R.id.go_pay_btn).performClick();
        Dialog still = ShadowDialog.getLatestDialog();
        // Paying for goods that are still valid opens the cart dialog instead of an order; its
        // first row starts with the still-in-use notice.
        assertTrue(still instanceof ShoppingCartDialog && still.isShowing());
        List<String> shown = texts(row(still.findViewById(R.id.recycler_view), 0));
        assertTrue(shown.get(0).startsWith("字母还在使用期限内,到期时间："));
    }

    /** A row's box unchecked stays unchecked, and out of the sum, when the row is bound again (as scrolling it off and back does). */
    @Test
    public void cartRowUncheckedStaysUncheckedWhenShownAgain() {
        ShoppingCartActivity cart = cart();
        RecyclerView list = magicTab(cart);
        ((CheckBox) row(list, 0).findViewById(R.id.checkbox)).setChecked(false);
        // The sum is read after the box is unchecked, so it already leaves out the unchecked row.
        String amount = text(cart.getWindow().getDecorView(), R.id.amount_payment_text);
        // Rebinding every row reruns the adapter's binding; the box and the sum must keep the
        // unchecked state.
        list.getAdapter().notifyDataSetChanged();
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.checkbox)).isChecked());
        assertEquals(amount, text(cart.getWindow().getDecorView(), R.id.amount_payment_text));
    }

    @Test
    public void purchaseHistoryByTabDeleteAndPayAgain() {
        Db db = server().db();
        // Two unpaid orders for user 2, one for a magic good and one for a word good, so each tab
        // has exactly one row.
        Db.Order magic = db.newOrder(2, Collections.singletonList("PH-LETTER"), 99), word = db.newOrder(2, Collections.singletonList("WORD-M6"), 98);
        MySpaceActivity space = fromMenu(login(STUDENT), R.id.main_kongjian_layout);
        space.findViewById(R.id.shopping_history).performClick();
        PurchaseHistoryActivity history = next();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // The history opens on the word tab, so its only row is the word order.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list.getChildAt(0)).contains("订单号：" + word.orderCode));
        // The row's buttons are INVISIBLE for every record (first commit); their listeners are still wired.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.go_pay_btn).getVisibility());
        list.getChildAt(0).findViewById(R.id.go_pay_btn).performClick();
        // A click on an invisible button still runs its listener; WeChat pay fails on the device
        // check and the order stays unpaid.
        waitFor(() -> "没有安装微信,请先安装微信!".equals(toast()));
        assertEquals(0, word.status);

        ((RadioButton) history.findViewById(R.id.rb_magic)).setChecked(true);
        // After the switch to the magic tab, its row is the magic order.
        waitFor(() -> texts(list.getChildAt(0)).contains("订单号：" + magic.orderCode));
        list.getChildAt(0).findViewById(R.id.go_pay_btn).performClick();
        MyOrderActivity order = next();
        assertEquals(magic.orderCode, ((TextView) order.findViewById(R.id.order_number_text)).getText().toString());
        // The order screen loads that order's single good asynchronously.
        waitFor(() -> ((RecyclerView) order.findViewById(R.id.recycler_view)).getChildCount() == 1);
        // The list row is still reachable after the order screen opened; deleting it removes the
        // order from the Db and empties the adapter.
        list.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        assertFalse(db.orders.containsKey(magic.orderCode));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void licenceKeyIsRefused() {
        MySpaceActivity space = fromMenu(login(STUDENT), R.id.main_kongjian_layout);
        space.findViewById(R.id.activation).performClick();
        Activity activate = next();
        // An empty key is refused locally, and the toast is already there when the click returns.
        click(activate.findViewById(R.id.submit_text));
        assertEquals("输入内容后，再提交", toast());
        ((EditText) activate.findViewById(R.id.edit_activate)).setText("ABCD-1234");
        activate.findViewById(R.id.submit_text).performClick();
        // Waits until the server's answer replaces the empty-input toast, then checks that it is
        // the refusal message.
        waitFor(() -> !"输入内容后，再提交".equals(toast()));
        assertEquals("激活码无效或已被使用", toast());
        assertTrue(server().db().purchases.isEmpty());
        assertFalse(activate.isFinishing());
    }

    @Test
    public void monthlyRankingAndMessages() {
        Db db = server().db();
        // Study counts become 3 for user 1, 2 for user 13 and 1 for user 2, so the monthly list
        // has three rows, ordered 3, 2, 1.
        for (long id : new long[]{1, 1, 1, 13, 13, 2}) SpaceApi.studied(db, id);
        RankingListActivity ranking = fromMenu(login(STUDENT), R.id.main_bangdan_layout);
        RecyclerView list = fragment(ranking, RankingListFragment2.class).getView().findViewById(R.id.recycler_view2);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && texts(list).size() >= 6);
        // The first six texts are the two top rows, each as name, school and count.
        assertEquals(Arrays.asList("王老师", "阳光小学", "3", "李老师", "阳光小学", "2"), texts(list).subList(0, 6));
        list.getChildAt(1).findViewById(R.id.message_iv).performClick();
        // Row 1 is user 13, who is not in the student's class, so the message is refused.
        waitFor(() -> "你们不是同学，不能留言".equals(toast()));
        list.getChildAt(0).findViewById(R.id.message_iv).performClick();
        // Row 0 is user 1, a classmate, so the post dialog opens.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PostMessageDialog);
        Dialog post = ShadowDialog.getLatestDialog();
        ((EditText) post.findViewById(R.id.post_msg_content_ed)).setText("Thank you!");
        post.findViewById(R.id.post_msg_confirm_btn).performClick();
        waitFor(() -> "发送成功".equals(toast()));
        // The message is stored with the ranked user as owner and the student, id 2, as visitor.
        assertTrue(db.social.messages.stream().anyMatch(m -> m.ownerId == 1 && m.visitorId == 2 && "Thank you!".equals(m.content)));
    }

    @Test
    public void myAchievement() {
        // A single study record for user 2 places the student first in this month's ranking.
        SpaceApi.studied(server().db(), 2);
        Activity a = fromMenu(login(STUDENT), R.id.main_chengjiu_layout);
        TextView rank = a.findViewById(R.id.month_ranking_list);
        waitFor(() -> rank.getText().length() > 0);
        assertEquals("第1名", rank.getText().toString());
        assertEquals("2单元", ((TextView) a.findViewById(R.id.unit_text)).getText().toString());
    }

    @Test
    public void myResultsPhonicsThenWords() {
        WordApi.Homework h = new WordApi.Homework();
        h.id = 9001;
        h.creatorId = 1;
        h.classId = 100001;
        h.homeworkType = 1;
        h.studyType = "1";
        h.words = Arrays.asList(1, 2);
        // Started a day ago and ending six days from now, so the homework is current when the
        // results screen loads.
        h.start = h.created = System.currentTimeMillis() - 86400000L;
        h.end = h.start + 7 * 86400000L;
        server().db().word.homeworks.put(h.id, h);
        E3MainActivity main = login(STUDENT);
        main.findViewById(R.id.main_result_img).performClick();
        Activity results = next();
        RecyclerView list = results.findViewById(R.id.recycler_view);
        // The results screen opens on phonics results, with two unit rows and their scores.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("字母", "Unit 1", "90")) && texts(row(list, 1)).containsAll(Arrays.asList("Unit 2", "85")));
        click(results.findViewById(R.id.select_text));
        PopupWindow select = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = find(select.getContentView(), ListView.class).get(0);
        // Option 2 in the filter popup switches to word homework; res_todo then shows the word
        // layout with the unfinished homework.
        options.performItemClick(null, 2, 2);
        click(results.findViewById(R.id.res_todo));
        waitFor(() -> results.findViewById(R.id.word_top_layout).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        // The single row is the homework created above, marked not done.
        assertEquals(Arrays.asList("三年级上册 Unit 1 Colours ", "1", "未完成"), texts(row(list, 0)));
    }
}
