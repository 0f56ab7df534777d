/*
 * Robolectric tests that drive the account screens against the shared test SERVER. They cover
 * login, registration by name or by phone, password recovery and change, phone binding, real-name
 * certification and the balance list. Each test opens activities, types with fill, taps with
 * click, and uses waitFor until a server-driven result appears as a toast, a started intent or
 * view text. Robolectric only records started activities, so next takes the recorded intent and
 * follow builds that activity from it. Names and phone numbers come from digits, so each run
 * creates fresh accounts on the server.
 */
package com.example.administrator.mymuguapplication;

import static com.example.administrator.mymuguapplication.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.activity.*;
import com.example.administrator.mymuguapplication.utils.CodeUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTestCase {
    /** Region 110101, born 1990-03-07, mod-11 check digit 3; the second: 440305, 1985-11-20, 3. */
    private static final String ID = "110101199003071233", ID2 = "440305198511204563";

    @Test
    public void loginRefusesAWrongPasswordThenOpensThePersonCentre() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        assertFalse(takesVolumeKey(login));
        fill(login, login_user_id, "mgwtest02", login_user_password, "abc99999");
        click(login, login_user_logingame);
        // A wrong password gives a toast and starts no screen; this is checked before retrying
        // with the right password.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        fill(login, login_user_password, "abc12345");
        click(login, login_user_logingame);
        next(login, PersonCenterActivity.class);
        // A successful login stores the login flag, the account name and the full password.
        assertTrue(SharedUtils.getIsLogin(app()));
        assertEquals("mgwtest02", SharedUtils.getUserName(app()));
        assertEquals("abc12345", SharedUtils.getPassword(app()));
        // the next login screen holds the whole saved password
        assertEquals("abc12345", text(open(LoginActivity.class), login_user_password));
    }

    @Test
    public void emptyAccountShowsTheHintAndSendsNothing() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        fill(login, login_user_password, "abc12345");
        click(login, login_user_logingame);
        // An empty account shows the inline hint view, not a toast.
        assertEquals(View.VISIBLE, login.findViewById(login_user_hint).getVisibility());
        fill(login, login_user_id, "ab#cd");
        click(login, login_user_logingame);
        // A malformed name gets the format toast and no loading dialog, which shows no request was
        // started.
        toast(R.string.error_username_farmat);
        assertNull(ShadowDialog.getLatestDialog());
        click(login, login_forget_password);
        // Forgot-password opens a chooser dialog. Its first option starts FindPasswordActivity and
        // closes the dialog.
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(btn_dialog_option_one).performClick();
        next(login, FindPasswordActivity.class);
        assertFalse(chooser.isShowing());
        click(login, login_tvRegister);
        next(login, RegisterActivity.class);
    }

    @Test
    public void registerByUserNameWithTheCaptcha() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        click(reg, register_username_agreement);
        // The agreement link opens the web screen and passes the caller's name as an extra.
        assertEquals("RegisterActivity", next(reg, WebCommonActivity.class).getStringExtra("intent_activity_name"));
        String name = registerByName(reg);
        ViewPager pager = reg.findViewById(register_user_infomation_viewpager);
        // After registering, the pager is on page 1, and the user-name page sits one pager width
        // from the left, which is the second position.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(pager.getWidth(), reg.findViewById(register_username_rootview).getLeft());
        assertEquals(name, SharedUtils.getUserName(app()));
        // The real name typed into the form must reach the server's account record.
        assertEquals("王五", SERVER.account(name).getString("real_name"));
    }

    @Test
    public void registerByPhoneWithTheServersCode() throws Exception {
        // "137" followed by eight digits gives an 11-digit phone number.
        String phone = "137" + digits();
        RegisterActivity reg = registerByPhone(phone);
        assertEquals(phone, SharedUtils.getUserName(app()));
        assertEquals(phone, SERVER.account(phone).getString("phone"));
        TextView get = reg.findViewById(register_phone_input_captcha_button);
        // After 61 simulated seconds the countdown, which sendCode saw start, must have ended,
        // leaving the button enabled with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(get.isEnabled());
        assertEquals(app().getString(R.string.register_get_captcha), get.getText().toString());
    }

    @Test
    public void findPasswordByPhoneAndTheServiceContacts() throws Exception {
        String phone = "158" + digits();
        registerByPhone(phone);
        FindPasswordActivity find = open(FindPasswordActivity.class);
        fill(find, findpassword_tvUsername, phone, findpassword_tvPhone, phone);
        sendCode(find, findpassword_tvSendcode);
        // The code comes from the test server instead of an SMS.
        fill(find, findpassword_tvCode, SERVER.phoneCode(phone), findpassword_tvPassword, "new12345");
        click(find, findpassword_btnOk);
        toast(R.string.findpwd_reset);
        // A successful reset closes the screen and changes the password stored on the server.
        assertTrue(find.isFinishing());
        assertEquals("new12345", SERVER.account(phone).getString("password"));
        click(find, findpassword_tvService);
        ServiceFindPwdActivity service = follow(find, ServiceFindPwdActivity.class);
        // The contact numbers arrive from the server, so the test waits for the phone number and
        // then expects the QQ number to be filled as well.
        waitFor(() -> "400-000-0001".equals(text(service, call_service_phone_tel)));
        assertEquals("100000002", text(service, call_service_qq_num2));
    }

    @Test
    public void personCentreShowsTheServersAccountAndOpensEachEntry() throws Exception {
        // login returns the intent that started the person centre, and that intent is reused to
        // open it here.
        PersonCenterActivity pc = open(PersonCenterActivity.class, login("mgwtest01", "abc12345"));
        waitFor(() -> "mgwtest01".equals(text(pc, personcenter_user_id)));
        assertFalse(takesVolumeKey(pc));
        assertEquals(SERVER.account("mgwtest01").getString("balance"), text(pc, personcenter_user_money));
        int[] entries = {personcenter_user_bindmoney, personcenter_user_bindphone, personcenter_user_namecert,
                personcenter_user_msgcenter, personcenter_user_paycenter, personcenter_user_servicercenter,
                personcenter_user_changepwd, personcenter_user_outlogin};
        Class<?>[] screens = {BindMoneyActivity.class, FinishBindPhoneActivity.class, FinishCertificationActivity.class,
                MessageCenterActivity.class, PayCenterActivity.class, ServiceFindPwdActivity.class,
                ChangePasswordActivity.class, LoginActivity.class};
        // entries[i] must start screens[i]. Logout comes last because it clears the login state
        // checked after the loop.
        for (int i = 0; i < entries.length; i++) {
            click(pc, entries[i]);
            next(pc, screens[i]);
        }
        // Logout cleared the login flag and blanked the saved password.
        assertFalse(SharedUtils.getIsLogin(app()));
        assertEquals("", SharedUtils.getPassword(app()));
    }

    @Test
    public void changePasswordChecksTheRepeatThenOpensLogin() throws Exception {
        String name = registerByName(open(RegisterActivity.class));
        // Logging in again stores the password the change screen is expected to verify.
        login(name, "abc12345");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        // The repeat differs in its last character, so the change is refused with a toast before
        // the matching repeat succeeds.
        fill(change, change_password_input_old, "abc12345", change_password_input_new, "abc54321",
                change_password_input_second, "abc54322");
        click(change, change_password_input_finish);
        toast(R.string.error_passwd_notsame);
        fill(change, change_password_input_second, "abc54321");
        click(change, change_password_input_finish);
        next(change, LoginActivity.class);
        toast(R.string.change_password_success);
        assertEquals("abc54321", SERVER.account(name).getString("password"));
        // A successful change ends the session, as logout does.
        assertFalse(SharedUtils.getIsLogin(app()));
        assertEquals("", SharedUtils.getPassword(app()));
    }

    @Test
    public void bindPhoneThenTheBoundScreenShowsIt() throws Exception {
        String name = registerByName(open(RegisterActivity.class)), phone = "178" + digits();
        // shown waits until the person centre displays this account, so its bound state has loaded
        // before the entry is tapped.
        PersonCenterActivity pc = shown(name);
        click(pc, personcenter_user_bindphone);
        BindPhoneActivity bind = follow(pc, BindPhoneActivity.class);
        fill(bind, bindphone_tvPassword, "abc12345", bindphone_tvPhone, phone);
        sendCode(bind, bindphone_tvSendcode);
        fill(bind, bindphone_tvCode, SERVER.phoneCode(phone));
        click(bind, bindphone_btnOk);
        toast(R.string.bindphone_success);
        assertTrue(bind.isFinishing());
        // A new person centre reloads the account, so the same entry now opens the bound-phone
        // screen instead of BindPhoneActivity.
        PersonCenterActivity again = shown(name);
        click(again, personcenter_user_bindphone);
        Activity bound = follow(again, FinishBindPhoneActivity.class);
        assertEquals(phone, text(bound, finish_bindphone_phonenum));
    }

    @Test
    public void certificationThenTheCertifiedScreenShowsIt() throws Exception {
        String name = registerByName(open(RegisterActivity.class));
        NameCertificationActivity cert = open(NameCertificationActivity.class);
        // This number differs from ID2 only in its check digit, 4 instead of the correct 3, so it
        // is rejected.
        fill(cert, certification_editName, "李四", certification_editIdcard, "440305198511204564");
        click(cert, certification_btnOk);
        toast(R.string.register_noright_idcard);
        fill(cert, certification_editIdcard, ID2);
        click(cert, certification_btnOk);
        toast(R.string.certification_success);
        assertTrue(cert.isFinishing());
        assertEquals(ID2, SERVER.account(name).getString("idcard"));
        PersonCenterActivity pc = shown(name);
        click(pc, personcenter_user_namecert);
        Activity done = follow(pc, FinishCertificationActivity.class);
        assertEquals("李四", text(done, finish_certification_person_name));
        // The masked number keeps the first three and last four characters, with eleven asterisks
        // between them.
        assertEquals("440***********4563", text(done, finish_certification_person_id_num));
    }

    @Test
    public void balancesListTheServersGamesOrTheEmptyState() throws Exception {
        registerByName(open(RegisterActivity.class));
        BindMoneyActivity none = open(BindMoneyActivity.class);
        ArrayList<View> empty = new ArrayList<>();
        View loading = none.findViewById(bindmoney_loadinglayout);
        waitFor(() -> {
            // findViewsWithText appends to the list on every poll, so only its first match is
            // checked.
            loading.findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            return !empty.isEmpty() && empty.get(0).isShown();
        });
        login("mgwtest01", "abc12345");
        BindMoneyActivity money = open(BindMoneyActivity.class);
        ListView list = money.findViewById(bindmoney_listview);
        // mgwtest01 has two games with balances on the server, so the list must show two rows; the
        // first row is checked.
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("云中仙途", ((TextView) row.findViewById(bind_money_gamename_tv)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(bind_money_count_tv)).getText().toString());
    }

    /** Registers a new user on the user-name page, which then opens the person centre; returns the name. */
    private static String registerByName(RegisterActivity reg) throws Exception {
        // The name is "acct" plus eight digits, for example acct00431907.
        String name = "acct" + digits();
        click(reg, register_user_by_username);
        fill(reg, register_username_input_username, name);
        click(reg, register_username_input_imag);
        // getCode answers for the captcha drawn last, so it is read after the image tap.
        // Upper-casing it checks that the screen accepts the code in any case.
        fill(reg, register_username_input_captcha, CodeUtils.getInstance().getCode().toUpperCase(),
                register_username_input_password, "abc12345", register_username_name, "王五", register_username_id_num, ID);
        click(reg, register_username_registerbt);
        // A completed registration goes straight to the person centre.
        next(reg, PersonCenterActivity.class);
        return name;
    }

    /** Registers on the phone page with the code the server issued; the screen opens the person centre. */
    private static RegisterActivity registerByPhone(String phone) throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        click(reg, register_user_by_phone);
        fill(reg, register_phone_input_phone, phone);
        sendCode(reg, register_phone_input_captcha_button);
        fill(reg, register_phone_input_captcha, SERVER.phoneCode(phone), register_phone_input_password, "abc12345",
                register_phone_name, "赵六", register_phone_id_num, ID);
        click(reg, register_phone_ok);
        next(reg, PersonCenterActivity.class);
        return reg;
    }

    /** Taps "get code" and waits for the countdown, which starts once the server has sent the code. */
    private static void sendCode(Activity screen, int button) throws Exception {
        TextView get = screen.findViewById(button);
        get.performClick();
        // The button disables and counts down once sending has succeeded, so the code exists on
        // the server when this returns.
        waitFor(() -> !get.isEnabled() && get.getText().toString().endsWith("s后重新获取"));
    }

    private static Intent login(String account, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        fill(login, login_user_id, account, login_user_password, password);
        click(login, login_user_logingame);
        // The returned intent lets a caller open the person centre with the same extras.
        return next(login, PersonCenterActivity.class);
    }

    /** The person centre once it shows the account the server returned. */
    private static PersonCenterActivity shown(String account) throws Exception {
        PersonCenterActivity pc = open(PersonCenterActivity.class);
        // The screen loads the account asynchronously, so the test waits until it shows the
        // expected name.
        waitFor(() -> account.equals(text(pc, personcenter_user_id)));
        return pc;
    }

    /** Waits until the screen starts the given one; returns its intent. */
    private static Intent next(Activity from, Class<?> screen) throws Exception {
        // Peeking leaves the intent in place while waiting. getNextStartedActivity then removes
        // it, so a later call to next sees only newer starts.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The check compares class names, so it must be the exact screen and not a subclass.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
        // Opens the target screen with the intent the previous screen started, so extras carry
        // over.
        return open(screen, next(from, screen));
    }

    private static void toast(int text) throws Exception {
        // The check compares text with the latest toast only, so an earlier matching toast does
        // not count.
        waitFor(() -> app().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so views are laid out and any
        // initial requests begin.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types each text into the field with the id before it. */
    private static void fill(Activity a, Object... idsAndTexts) {
        // Arguments alternate id and text, so an odd count fails on the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String digits() {
        // nanoTime is reduced modulo 10^8 and padded to eight digits, so 123456789012 gives
        // "56789012" and 5 gives "00000005".
        return String.format("%08d", System.nanoTime() % 100000000);
    }

    private static Context app() {
        // This is the application context that SharedUtils reads login state from and that string
        // resources are resolved against.
        return RuntimeEnvironment.getApplication();
    }
}
