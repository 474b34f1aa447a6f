/*
 * Drives the account screens end to end under Robolectric against a shared stub server. It covers
 * registering with an SMS code, logging in, resetting a forgotten password, input checks made
 * before sending, refusals from the server, and an expired session on two networking paths. Each
 * test builds activities, then types and clicks through the Screens helpers. Because the replies
 * arrive asynchronously, it then waits for the app to start the next activity or to show a toast.
 * Assertions check the screens (toasts, intents, finishing), the server's stored users, codes and
 * sessions, and what the app saved to preferences. Screens the app starts are built from their
 * captured intents by open.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.type;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.altetia.logisticsShipper.ui.DigitalReceiptActivity;
import com.altetia.logisticsShipper.ui.ForgetPWDActivity;
import com.altetia.logisticsShipper.ui.LoginActivity;
import com.altetia.logisticsShipper.ui.MyAccountActivity;
import com.altetia.logisticsShipper.ui.RegisterActivity;
import com.altetia.logisticsShipper.ui.WebActivity;
import com.altetia.logisticsShipper.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Register with an SMS code, log in, reset a forgotten password, expired sessions. */
@RunWith(ShipperTestRunner.class)
public class AccountTest {

    /**
     * Application context used to read and write the preferences where the app keeps its session
     * id and mobile.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registerWithSmsCodeLandsOnMainWithSession() throws Exception {
        // The server is shared across tests, so this test takes a mobile that no user holds yet
        // instead of resetting server state.
        StubServer server = StubServer.shared();
        String mobile = freeMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register on the login screen starts RegisterActivity, and open builds it from the intent
        // the app fired.
        click(login, R.id.register);
        RegisterActivity register = open(RegisterActivity.class);

        click(register, R.id.showText);
        WebActivity agreement = open(WebActivity.class);
        // The agreement link opens the web screen, which must show its title and load the
        // agreement page.
        assertTrue(Screens.showsText(agreement.getWindow().getDecorView(), "注册协议"));
        assertEquals("http://203.0.113.10/logistics/consignor/app/common/agreement",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(register, R.id.right_text);
        // The help action is checked only through the extras of the intent it fires, without
        // building the screen.
        Intent help = waitForStart(WebActivity.class);
        assertEquals("帮助", help.getStringExtra("title"));
        assertEquals("http://203.0.113.10/logistics/consignor/app/common/help?id=1", help.getStringExtra("url"));

        type(register, R.id.phone_et, mobile);
        click(register, R.id.getCode);
        // Requesting the code is asynchronous, so the test polls the server until a code is
        // recorded for this mobile rather than racing the call.
        waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
        type(register, R.id.code_et, server.smsCode(mobile));
        type(register, R.id.pwd_et, "secret1");
        type(register, R.id.cpwd_et, "secret1");
        // The invite code is typed so that the server's user record can be checked for it
        // afterwards.
        type(register, R.id.yqm_et, "INV42");
        ((CheckBox) register.findViewById(R.id.isOK)).setChecked(true);
        click(register, R.id.commit);

        waitForStart(MainActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("INV42", server.user(mobile).getString("invite_code"));
        assertEquals("secret1", server.user(mobile).getString("password"));
        // The stored session id must be one the server maps back to this mobile, which shows the
        // app kept what the server issued.
        assertEquals(mobile, server.sessionUser(Utils.SPGetString(app, "sessionid", "")));
        // The in-memory session and the copy in preferences must be the same value.
        assertEquals(Utils.sessionid, Utils.SPGetString(app, "sessionid", ""));
        assertEquals(mobile, Utils.SPGetString(app, "mobile", ""));
        // A successful registration finishes both the register screen and the login screen beneath
        // it.
        assertTrue(register.isFinishing() && login.isFinishing());
    }

    @Test
    public void logInRefusesWrongPasswordThenKeepsNewSessionAndCallsService() throws Exception {
        String mobile = Screens.newUser("secret1");
        // Emptying the stored session first means the empty-string check after the wrong password
        // reflects that refusal and not an earlier test.
        Utils.SPutString(app, "sessionid", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The login screen fetches the service phone on start, and the call button is tested only
        // once that value has arrived.
        waitUntil("the customer phone", () -> Utils.ServicePhone != null);
        click(login, R.id.callphone);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(Screens.showsText(call.getWindow().getDecorView(), "联系电话\n400-800-1234"));
        // Confirming the dialog must start a dial intent for the shown number.
        call.findViewById(R.id.tv_show_info_ok).performClick();
        assertEquals("tel:400-800-1234", shadowOf(app).getNextStartedActivity().getDataString());

        logIn(login, mobile, "wrong1");
        waitForToast("密码错误");
        // A refused login leaves no session behind and starts no activity.
        assertEquals("", Utils.SPGetString(app, "sessionid", ""));
        assertNull(shadowOf(app).getNextStartedActivity());

        logIn(login, mobile, "secret1");
        waitForStart(MainActivity.class);
        // After the correct password, the saved session belongs to this mobile on the server.
        assertEquals(mobile, StubServer.shared().sessionUser(Utils.SPGetString(app, "sessionid", "")));
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetForgottenPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        StubServer server = StubServer.shared();
        String mobile = Screens.newUser("old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgetPWD);
        // back, getCode and commit are bound by their numbers (2131690143, 2131690694, 2131689798)
        ForgetPWDActivity forget = open(ForgetPWDActivity.class);
        type(forget, R.id.phone_et, mobile);
        click(forget, R.id.getCode);
        waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
        String code = server.smsCode(mobile);
        // Uses the code sent for this mobile with a new password typed twice, which must change
        // the stored password and close the screen.
        resetPassword(forget, code, "new222");
        // Finishing marks the server's acceptance, so the toast and the stored password are read
        // only after it.
        waitUntil("the reset screen to close", forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new222", server.user(mobile).getString("password"));

        // the used code is refused with the server's message
        ForgetPWDActivity again = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
        type(again, R.id.phone_et, mobile);
        // Sending the same code a second time must be refused, so a code counts as used once a
        // reset has succeeded with it.
        resetPassword(again, code, "new333");
        waitForToast("验证码错误");
        click(again, R.id.back);
        assertTrue(again.isFinishing());

        // The old password now fails, and only the new one reaches MainActivity.
        logIn(login, mobile, "old111");
        waitForToast("密码错误");
        logIn(login, mobile, "new222");
        waitForStart(MainActivity.class);
    }

    @Test
    public void screensRefuseEmptyOrMismatchedInputBeforeSending() throws Exception {
        // These refusals are made before anything is sent, so each toast is read right after its
        // click with no waiting.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_et, "13500000009");
        click(login, R.id.login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.commit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.phone_et, "13500000009");
        type(register, R.id.code_et, "123456");
        type(register, R.id.pwd_et, "secret1");
        type(register, R.id.cpwd_et, "secret2");
        click(register, R.id.commit);
        // The mismatch is reported before the agreement box is checked, which is why the agreement
        // toast appears only after the passwords match.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.cpwd_et, "secret1");
        click(register, R.id.commit);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());

        ForgetPWDActivity forget = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
        click(forget, R.id.getCode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to land, then confirms that none of the refused forms
        // created the user.
        Screens.settle(300);
        assertNull(StubServer.shared().user("13500000009"));
    }

    @Test
    public void serverRefusesWrongCodeAndRegisteredMobile() throws Exception {
        StubServer server = StubServer.shared();
        String taken = Screens.newUser("secret1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_et, taken);
        click(register, R.id.getCode);
        // A mobile that is already registered is refused when a code is requested for it.
        waitForToast("该手机号已注册");

        String mobile = freeMobile();
        RegisterActivity other = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(other, R.id.phone_et, mobile);
        click(other, R.id.getCode);
        waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
        // Picks a code certain to differ from the real one, whichever of the two values the server
        // happened to issue.
        String wrong = server.smsCode(mobile).equals("000000") ? "111111" : "000000";
        type(other, R.id.code_et, wrong);
        type(other, R.id.pwd_et, "secret1");
        type(other, R.id.cpwd_et, "secret1");
        ((CheckBox) other.findViewById(R.id.isOK)).setChecked(true);
        click(other, R.id.commit);
        waitForToast("验证码错误");
        // A registration refused for a wrong code creates no user.
        assertNull(server.user(mobile));
    }

    @Test
    public void expiredSessionOnRetrofitAndOkGoCallsLeadsToLogin() throws Exception {
        Screens.newUser("secret1");
        // A session id the server never issued makes the next call come back as expired.
        Utils.sessionid = "expired";
        // The screen requests its list on start, which exercises the first networking path.
        Robolectric.buildActivity(DigitalReceiptActivity.class).setup();   // Retrofit goods/getList
        // The login screen is started as a new task that clears the existing one, and the
        // in-memory session is emptied.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                waitForStart(LoginActivity.class).getFlags());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.sessionid);

        // The same check, repeated for a screen that loads through the other networking path.
        Utils.sessionid = "expired";
        Robolectric.buildActivity(MyAccountActivity.class).setup();        // OkGo user/getInfo
        waitForStart(LoginActivity.class);
        assertEquals("", Utils.sessionid);
    }

    /** A mobile no user has registered (outside the range Screens.newUser takes from). */
    private static String freeMobile() throws Exception {
        // Counts up from a fixed start to the first number the server has no user for, so repeated
        // runs against the shared server still get a fresh mobile.
        long next = 13600000000L;
        while (StubServer.shared().user(String.valueOf(next)) != null) {
            next++;
        }
        return String.valueOf(next);
    }

    /** Opens the screen the app has just started. */
    private static <T extends Activity> T open(Class<T> cls) {
        // waitForStart returns the intent the app fired, and building the activity from it keeps
        // that intent's extras.
        return Robolectric.buildActivity(cls, waitForStart(cls)).setup().get();
    }

    /**
     * Both fields are overwritten on each call, so one login screen can be reused for several
     * attempts.
     */
    private static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.phone_et, mobile);
        type(login, R.id.pwd_et, password);
        click(login, R.id.login);
    }

    private static void resetPassword(ForgetPWDActivity forget, String code, String password) {
        type(forget, R.id.code_et, code);
        type(forget, R.id.newPWD, password);
        type(forget, R.id.cnewPWD, password);
        click(forget, R.id.commit);
    }

    private static void waitForToast(String text) {
        // Reads only the latest toast and returns at once if that text is already showing.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
