/*
 * Robolectric UI tests that drive the shipper app's mine tab, settings, messages and profile
 * screens against the shared StubServer. Each test registers a fresh user with Screens.newUser,
 * builds MainActivity or a child screen, taps through it with the Screens helpers, and then checks
 * both what the screen shows and what the stub recorded for that user's mobile. A screen the app
 * starts is not launched automatically: open and settingsIntent take the intent from waitForStart
 * and build the activity, so each tap that starts a screen must be followed by one of them. Server
 * replies arrive asynchronously, so checks that depend on them poll with waitUntil.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.showsText;
import static com.altetia.logisticsShipper.Screens.type;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.UserInfo;
import com.altetia.logisticsShipper.ui.FeedBackActivity;
import com.altetia.logisticsShipper.ui.FeedBackListActivity;
import com.altetia.logisticsShipper.ui.InfoCenterActivity;
import com.altetia.logisticsShipper.ui.InfoDetailActivity;
import com.altetia.logisticsShipper.ui.InfoListActivity;
import com.altetia.logisticsShipper.ui.LoginActivity;
import com.altetia.logisticsShipper.ui.SettingActivity;
import com.altetia.logisticsShipper.ui.SettingPwdAty;
import com.altetia.logisticsShipper.ui.UpdatePWDActivity;
import com.altetia.logisticsShipper.ui.UpdatePayPWDActivity;
import com.altetia.logisticsShipper.ui.UserInfoActivity;
import com.altetia.logisticsShipper.ui.WebActivity;
import com.altetia.logisticsShipper.ui.fragment.FirstPageFragment;
import com.altetia.logisticsShipper.ui.fragment.FourFragment;
import com.altetia.logisticsShipper.util.Constant;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.yanzhenjie.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Settings and log out, feedback, messages, profile and the mine tab's header. */
@RunWith(ShipperTestRunner.class)
public class MineTest {

    /**
     * Application used for the cache directory, the "shipper" preferences and the shadow that
     * records started activities and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsClearTheCacheShowTheVersionAndChangeTheLoginPassword() throws Exception {
        // newUser answers the new user's mobile, and its argument is the login password that the
        // stub's user record is checked against later.
        String mobile = Screens.newUser("old111");
        // A 1536 * 1024 byte file in the image cache is 1.5 MiB, which the settings screen must
        // report as 1.5M before clearing and 0.0M after.
        File cached = new File(app.getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536 * 1024]);
        }
        // settings(mineTab()) opens the main screen on the mine tab, taps the settings row and
        // builds the started SettingActivity.
        SettingActivity setting = settings(mineTab());
        assertEquals("当前占用1.5M", text(setting.getWindow().getDecorView(), R.id.cacheSize));
        assertEquals("1.0", text(setting.getWindow().getDecorView(), R.id.version_Code));
        // Clearing must delete the file itself, not just reset the label, so both the file and the
        // text are checked.
        click(setting, R.id.clear);
        assertFalse(cached.exists());
        assertEquals("当前占用0.0M", text(setting.getWindow().getDecorView(), R.id.cacheSize));

        click(setting, R.id.repwd);
        UpdatePWDActivity update = open(UpdatePWDActivity.class);
        // A wrong old password must only raise a toast; the stub's stored password stays
        // unchanged.
        changePassword(update, "wrong1", "new222");
        waitForToast("原密码错误");
        assertEquals("old111", StubServer.shared().user(mobile).getString("password"));
        // With the right old password the screen finishes once the server accepts, which happens
        // asynchronously, hence the wait before reading the new password.
        changePassword(update, "old111", "new222");
        waitUntil("the password screen to close", update::isFinishing);
        assertEquals("new222", StubServer.shared().user(mobile).getString("password"));
    }

    @Test
    public void payPasswordEntrySetsOneFirstThenChangesIt() throws Exception {
        StubServer server = StubServer.shared();
        String mobile = Screens.newUser("secret1");
        // The controller is kept so that pause and resume can later make the screen run its pay
        // password check again.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, settingsIntent(mineTab())).setup();
        SettingActivity setting = controller.get();
        // The "is_pay_pwd" key appears only once the check's reply is stored, so waiting for it
        // avoids reading the default; 0 means no pay password yet.
        waitUntil("the pay password check", () -> app.getSharedPreferences("shipper", 0).contains("is_pay_pwd"));
        assertEquals(0, Utils.getIsPayPwd(app));
        // While the flag is 0 the row opens SettingPwdAty to set a first pay password, which needs
        // an SMS code.
        click(setting, R.id.pay_pwd_rela);
        SettingPwdAty set = open(SettingPwdAty.class);
        click(set, R.id.btn_get_code);
        // The stub keeps the last SMS code per mobile; it is null until the code request has
        // reached the server.
        waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
        type(set, R.id.et_code, server.smsCode(mobile));
        type(set, R.id.et_pwd_one, "123456");
        type(set, R.id.et_pwd_two, "123456");
        click(set, R.id.btn_ok);
        waitUntil("the pay password to be set", () -> "123456".equals(server.user(mobile).getString("pay_password")));

        // Resuming re-runs the check, and the flag turns 1 once the stub has the pay password;
        // after that the same row opens UpdatePayPWDActivity.
        controller.pause().resume();
        waitUntil("the pay password check", () -> Utils.getIsPayPwd(app) == 1);
        click(setting, R.id.pay_pwd_rela);
        UpdatePayPWDActivity update = open(UpdatePayPWDActivity.class);
        // A wrong old pay password is refused with a toast, and the stub keeps the first pay
        // password until the right one is given.
        changePassword(update, "000000", "654321");
        waitForToast("原支付密码错误");
        changePassword(update, "123456", "654321");
        waitUntil("the pay password screen to close", update::isFinishing);
        assertEquals("654321", server.user(mobile).getString("pay_password"));
    }

    @Test
    public void logOutClosesMainForgetsTheSessionAndTheNextCallLeadsToLogin() throws Exception {
        Screens.newUser("secret1");
        MainActivity main = mineTab();
        SettingActivity setting = settings(main);
        // Logging out must start the login screen and finish both the main and settings screens.
        click(setting, R.id.login_out);
        waitForStart(LoginActivity.class);
        assertTrue(main.isFinishing() && setting.isFinishing());
        // The default "0" tells a missing key from the empty string logging out stores.
        assertEquals("", Utils.SPGetString(app, "sessionid", "0"));

        // A fresh MainActivity without a session must send the user to the login screen again.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForStart(LoginActivity.class);
    }

    @Test
    public void feedbackIsRefusedEmptyThenSentAndListed() throws Exception {
        String mobile = Screens.newUser("secret1");
        SettingActivity setting = settings(mineTab());
        click(setting, R.id.fead_back);
        FeedBackActivity feedback = open(FeedBackActivity.class);
        // Empty content is refused on the device before any request, so the toast is read at once
        // without polling.
        click(feedback, R.id.commit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.content, "司机到得很准时");
        click(feedback, R.id.commit);
        waitUntil("the feedback screen to close", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The stub keeps feedback as records of the user; the first one holds the text just sent.
        assertEquals("司机到得很准时", StubServer.shared().records(mobile, "feedback").get(0).getString("content"));

        // A second visit to the feedback screen opens the history list through its right text,
        // which must load the feedback sent above.
        click(setting, R.id.fead_back);
        click(open(FeedBackActivity.class), R.id.right_text);
        FeedBackListActivity history = open(FeedBackListActivity.class);
        waitUntil("the feedback history", () -> showsText(history.getWindow().getDecorView(), "司机到得很准时"));
    }

    @Test
    public void messagesAreCountedReadDeletedAndCleared() throws Exception {
        StubServer server = StubServer.shared();
        String mobile = Screens.newUser("secret1");
        // Two calls to Screens.review leave two unread notices for the user, which the home badge,
        // the mine tab and the message center each count as 2.
        Screens.review(mobile, 1, 4);
        Screens.review(mobile, 1, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = tab(main, FirstPageFragment.class);
        waitUntil("the home tab's badge", () -> "2".equals(text(home, R.id.message_num)));
        waitUntil("the mine tab's count", () -> "2".equals(text(tab(main, FourFragment.class), R.id.message_num_tv)));

        click(home, R.id.image_message);
        InfoCenterActivity center = open(InfoCenterActivity.class);
        View centerView = center.getWindow().getDecorView();
        waitUntil("the notices' count", () -> "2".equals(text(centerView, R.id.message_num)));
        assertEquals("您的认证已审核通过", text(centerView, R.id.message_content));
        // No logistics messages exist, so their badge stays hidden while the notices' badge shows
        // 2.
        assertEquals(View.GONE, centerView.findViewById(R.id.logisticsMessage_num).getVisibility());

        // The logistics list is empty and shows its empty text together with its title.
        click(center, R.id.tongzhi);
        InfoListActivity logistics = open(InfoListActivity.class);
        waitUntil("the logistics messages", () -> showsText(logistics.getWindow().getDecorView(), "暂无相关消息!"));
        assertTrue(showsText(logistics.getWindow().getDecorView(), "物流消息"));

        click(center, R.id.gonggao);
        InfoListActivity list = open(InfoListActivity.class);
        waitUntil("the notices", () -> row(list, "您的认证未通过：照片不清晰") != null);
        // Tapping the row's swipe content opens the notice's detail, which marks it read on the
        // server; unread() counts records with status 1, so it falls from 2 to 1.
        click(row(list, "您的认证未通过：照片不清晰"), R.id.swipe_content);
        InfoDetailActivity detail = open(InfoDetailActivity.class);
        assertTrue(showsText(detail.getWindow().getDecorView(), "您的认证未通过：照片不清晰"));
        waitUntil("the notice to be read", () -> unread(mobile) == 1);

        // Deleting the other notice leaves one record and no unread one, so the deleted notice is
        // the one still unread, and its row leaves the list.
        click(row(list, "您的认证已审核通过"), R.id.btnDelete);
        waitUntil("the notice to be deleted", () -> server.records(mobile, "messages").size() == 1);
        assertEquals(0, unread(mobile));
        waitUntil("the row to go", () -> row(list, "您的认证已审核通过") == null);

        // The right text asks for confirmation in a dialog; only its OK button clears every
        // notice.
        click(list, R.id.right_text);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_show_info_ok);
        waitUntil("the notices to be cleared", () -> server.records(mobile, "messages").isEmpty());

        // A newly built message center shows the empty summary and hides the count once no notices
        // remain.
        InfoCenterActivity again = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
        waitUntil("the notices' summary", () -> "暂无消息".equals(text(again.getWindow().getDecorView(), R.id.message_content)));
        assertEquals(View.GONE, again.findViewById(R.id.message_num).getVisibility());
    }

    @Test
    public void headerShowsTheProfileAndTheNewPortrait() throws Exception {
        String mobile = Screens.newUser("secret1");
        // A small file under DCIM gives the album picker one picture to list; the read permission
        // lets it scan external storage.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The controller is kept so the mine tab can be resumed after the portrait upload to
        // reload the header.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.layout_tag_mine);
        View four = tab(controller.get(), FourFragment.class);
        // The header loads asynchronously; a new user shows their mobile and a balance of 0.00.
        waitUntil("the header", () -> showsText(four, mobile) && "0.00".equals(text(four, R.id.balance)));

        click(four, R.id.user_photo);
        UserInfoActivity profile = open(UserInfoActivity.class);
        assertEquals(mobile, text(profile.getWindow().getDecorView(), R.id.tv_mobile));
        assertEquals("未认证", text(profile.getWindow().getDecorView(), R.id.tv_auth_status));
        click(profile, R.id.ll_portrait);
        // The album screen is built from the intent the profile started, a grid item is picked and
        // the finish button is found by its text prefix.
        Intent albumIntent = waitForStart(AlbumActivity.class);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        GridView grid = findGrid(album.getWindow().getDecorView());
        grid.performItemClick(null, 1, 1);                       // 0 is the camera tile
        clickText(album.getWindow().getDecorView(), "完成");
        // The album's result intent is handed back to the profile by hand, since each screen here
        // is built separately; the profile then uploads the picture.
        shadowOf(profile).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        waitForToast("头像修改成功");
        String portrait = StubServer.shared().user(mobile).getString("portrait");
        // The stub stores the portrait as a path starting with files/, and the app is expected to
        // show it prefixed with the stub's base URL.
        assertTrue(portrait.startsWith("files/"));

        controller.pause().resume();
        String url = StubServer.shared().baseUrl() + portrait;
        waitUntil("the header to show the new portrait", () -> {
            click(four, R.id.user_photo);
            Intent last = null;
            // Each poll taps the photo again and starts another profile screen, so the queue of
            // started intents is drained to its last one before reading its userInfo extra.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                last = next;
            }
            UserInfo info = last == null ? null : (UserInfo) last.getSerializableExtra("userInfo");
            return info != null && url.equals(info.getData().getPortrait());
        });
    }

    @Test
    public void shareManualTermsAndCustomerPhoneFromTheMineTab() throws Exception {
        String mobile = Screens.newUser("secret1");
        View four = tab(mineTab(), FourFragment.class);
        click(four, R.id.share);
        waitUntil("the share panel", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share panel lists four targets; picking the first one shows its success toast
        // straight away.
        assertEquals(4, panel.getListView().getAdapter().getCount());
        assertEquals("微信", panel.getListView().getAdapter().getItem(0));
        shadowOf(panel).clickOnItem(0);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        click(four, R.id.message);
        // The manual row opens WebActivity with its title and the manual URL from MyHttp as
        // extras; the terms row opens it with its own title.
        Intent manual = waitForStart(WebActivity.class);
        assertEquals("企业端版使用手册", manual.getStringExtra("title"));
        assertEquals(MyHttp.SEND_HELP, manual.getStringExtra("url"));
        click(four, R.id.fwtk);
        assertEquals("服务条款", waitForStart(WebActivity.class).getStringExtra("title"));

        // The customer phone arrives from the server into Utils.ServicePhone; the call dialog
        // shows it, so the tap waits until it is set.
        waitUntil("the customer phone", () -> Utils.ServicePhone != null);
        click(four, R.id.call_rl);
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "联系电话\n400-800-1234"));
    }

    @Test
    public void notCertifiedReminderShowsAtMostOnceADay() throws Exception {
        // The first start of MainActivity for this user shows exactly one NotCertifiedDialog.
        Screens.newUser("secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the reminder", () -> reminders() == 1);

        // the app starts again on the same day (App writes record_start at each start)
        Utils.SPutString(app, "record_start", Constant.START_APPLICATION);
        // Waiting for record_start to turn into CLOSE_FLAG shows the check has run, after which
        // the reminder count must still be 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the check", () -> Constant.CLOSE_FLAG.equals(Utils.SPGetString(app, "record_start", "")));
        assertEquals(1, reminders());

        // and on the next day
        long today = Long.parseLong(Utils.SPGetString(app, "record_time", "0"));
        // Moving the stored record_time back by one and setting record_start again makes the next
        // start count as a new day, so a second reminder appears.
        Utils.SPutString(app, "record_time", String.valueOf(today - 1));
        Utils.SPutString(app, "record_start", Constant.START_APPLICATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the reminder of the next day", () -> reminders() == 2);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The main screen with the user's session, on the mine tab. */
    private static MainActivity mineTab() {
        // Building the activity with setup runs it through create, start and resume before the
        // mine tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_tag_mine);
        return main;
    }

    /** Taps 设置 on the mine tab and returns the intent it started. */
    private static Intent settingsIntent(MainActivity main) {
        click(tab(main, FourFragment.class), R.id.setting);
        // Answers the started intent rather than an activity, so a test can build SettingActivity
        // with its own controller.
        return waitForStart(SettingActivity.class);
    }

    /**
     * Builds the settings screen from the intent the settings row started; the returned activity
     * is fully set up.
     */
    private static SettingActivity settings(MainActivity main) {
        return Robolectric.buildActivity(SettingActivity.class, settingsIntent(main)).setup().get();
    }

    /**
     * Answers the view of the first fragment of that class the main screen holds, and fails the
     * test if none exists yet.
     */
    private static View tab(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not found");
    }

    /** Opens the screen the app has just started. */
    private static <T extends Activity> T open(Class<T> cls) {
        // Fails through waitForStart if the app has not started that screen.
        return Robolectric.buildActivity(cls, waitForStart(cls)).setup().get();
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The old password (or pay password) and the new one twice, then 确定. */
    private static void changePassword(Activity screen, String old, String password) {
        type(screen, R.id.et_old_pwd, old);
        type(screen, R.id.et_new_pwd, password);
        type(screen, R.id.et_re_pwd, password);
        click(screen, R.id.btn_ok);
    }

    /** The row of the message list showing this text. */
    private static View row(InfoListActivity list, String text) {
        RecyclerView rows = list.findViewById(R.id.lRecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView content = row.findViewById(R.id.content);
            if (content != null && text.equals(content.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Counts the user's stored messages whose status is 1, the state the message tests treat as
     * unread.
     */
    private static int unread(String mobile) throws Exception {
        int n = 0;
        for (com.alibaba.fastjson.JSONObject m : StubServer.shared().records(mobile, "messages")) {
            n += m.getIntValue("status") == 1 ? 1 : 0;
        }
        return n;
    }

    /**
     * Counts every NotCertifiedDialog in Robolectric's list of shown dialogs, so reminders from
     * each start add up.
     */
    private static int reminders() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof NotCertifiedDialog ? 1 : 0;
        }
        return n;
    }

    /**
     * Depth-first search for the first GridView under the root; answers null if there is none.
     */
    private static GridView findGrid(View root) {
        if (root instanceof GridView) {
            return (GridView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) root).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Clicks every TextView whose text starts with the prefix, searching depth-first through all
     * children even after a match.
     */
    private static void clickText(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            root.performClick();
            // Idling the main looper runs the work the click posted before the search goes on.
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), prefix);
            }
        }
    }

    /**
     * Polls until the latest toast has exactly that text, for toasts shown after a server reply.
     */
    private static void waitForToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
