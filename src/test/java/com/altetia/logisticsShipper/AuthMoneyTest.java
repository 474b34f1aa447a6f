/*
 * Drives the authentication, balance, recharge, withdrawal, bank-card and pay-password screens
 * against the shared stub server and its payment gateway. Each test makes a fresh user and opens
 * MainActivity on the mine tab once that user's info has loaded. It then walks the screens by
 * typing and clicking. Results from the picker screens (album, cropper, bank list, card list,
 * pay-password setting) are handed back to the caller by hand with receiveResult. Server state is
 * set up or advanced directly through post, addCard, Screens.review and Gateway.payLatest, and
 * both the screens and the server records are checked. Helpers that click also idle the main
 * looper, so work posted by the click runs before the next step.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.find;
import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.showsText;
import static com.altetia.logisticsShipper.Screens.type;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.ui.AccountDetailActivity;
import com.altetia.logisticsShipper.ui.AccountDetailInfoActivity;
import com.altetia.logisticsShipper.ui.AddCardActivity;
import com.altetia.logisticsShipper.ui.AuthCompanyStatusActivity;
import com.altetia.logisticsShipper.ui.AuthRealStatusActivity;
import com.altetia.logisticsShipper.ui.AuthenticationInfo2Activity;
import com.altetia.logisticsShipper.ui.AuthenticationInfoActivity;
import com.altetia.logisticsShipper.ui.AuthenticationStatusActivity;
import com.altetia.logisticsShipper.ui.BankListActivity;
import com.altetia.logisticsShipper.ui.CodePayActivity;
import com.altetia.logisticsShipper.ui.ConfirmPayCardActivity;
import com.altetia.logisticsShipper.ui.ConfirmRechargeActivity;
import com.altetia.logisticsShipper.ui.ForgetPayPwdAty;
import com.altetia.logisticsShipper.ui.MyAccountActivity;
import com.altetia.logisticsShipper.ui.MyBankListActivity;
import com.altetia.logisticsShipper.ui.RechargeActivity;
import com.altetia.logisticsShipper.ui.SettingPwdAty;
import com.altetia.logisticsShipper.ui.SucessTiXianActivity;
import com.altetia.logisticsShipper.ui.WebActivity1;
import com.altetia.logisticsShipper.ui.WithdrawalsActivity;
import com.altetia.logisticsShipper.util.Utils;
import com.yanzhenjie.album.AlbumActivity;
import com.yanzhenjie.durban.DurbanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import stubserver.Gateway;
import stubserver.StubServer;

/** Authentication, balance and statement, recharge, withdrawal, bank cards, pay password. */
@RunWith(ShipperTestRunner.class)
public class AuthMoneyTest {

    /**
     * Native graphics mode is needed because the photo helper lets the cropper decode and crop a
     * real bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void realNameGoesUnderReviewWithTwoCroppedPhotosAndShowsTheMaskedNumberOnceApproved() throws Exception {
        String mobile = Screens.newUser("pw0001");
        // mine waits for this user's info and then switches to the mine tab, where the
        // authentication entry lives.
        MainActivity main = mine(mobile);
        // The draft name is saved before the form opens, so the form should restore it into its
        // name field.
        draft("userName", "张三");
        AuthenticationInfoActivity form = authForm(main, R.id.tab1, AuthenticationInfoActivity.class);
        waitUntil("the draft restored", () -> showsText(form.getWindow().getDecorView(), "张三"));
        // An 18-character number, which passes the format check; another test shows a 17-character
        // one being refused.
        type(form, R.id.iDCardNum, "110101199003077777");
        // Both the front and back photos are required, and each goes through the album picker and
        // then the cropper.
        pickPhoto(form, R.id.zm);
        pickPhoto(form, R.id.fm);
        click(form, R.id.commit);

        // Submitting opens the status screen, and the server sets real-name status 2 and stores
        // the number in full.
        AuthenticationStatusActivity status = start(AuthenticationStatusActivity.class);
        assertTrue(showsText(status.getWindow().getDecorView(), "请耐心等待"));
        JSONObject user = StubServer.shared().user(mobile);
        assertEquals(2, user.getIntValue("auth_status"));
        assertEquals("110101199003077777", user.getString("card_code"));

        // Review kind 1 with result 3 approves it. The same row then opens the approved screen,
        // which shows the number with its last four characters masked.
        Screens.review(mobile, 1, 3);
        AuthRealStatusActivity approved = authForm(mine(mobile), R.id.tab1, AuthRealStatusActivity.class);
        waitUntil("the masked number", () -> showsText(approved.getWindow().getDecorView(), "11010119900307****"));
        assertTrue(showsText(approved.getWindow().getDecorView(), "张三"));
    }

    @Test
    public void companyPicksAMunicipalityWithoutTheCityLevelAndShowsTheCompanyOnceApproved() throws Exception {
        String mobile = Screens.newUser("pw0002");
        MainActivity main = mine(mobile);
        draft("name1", "顺达物流有限公司");
        AuthenticationInfo2Activity form = authForm(main, R.id.tab2, AuthenticationInfo2Activity.class);
        waitUntil("the draft restored", () -> showsText(form.getWindow().getDecorView(), "顺达物流有限公司"));
        // Tapping the address opens a region picker laid over the form.
        click(form, R.id.address);
        // After the municipality, the picker offers its districts directly. The address joins only
        // the two chosen levels with a dash.
        pickRegion(form, "北京市");
        pickRegion(form, "海淀区");
        assertEquals("北京市-海淀区", ((TextView) form.findViewById(R.id.address)).getText().toString());
        type(form, R.id.address_detail, "中关村大街1号");
        click(form, R.id.commit);

        start(AuthenticationStatusActivity.class);
        JSONObject user = StubServer.shared().user(mobile);
        assertEquals(2, user.getIntValue("qualification_auth_status"));
        // The server stores that joined region text as the company's region.
        assertEquals("北京市-海淀区", user.getString("crty"));

        // Review kind 2 approves the company. Afterwards the second row opens the company status
        // screen, which shows the name and street address.
        Screens.review(mobile, 2, 3);
        AuthCompanyStatusActivity approved = authForm(mine(mobile), R.id.tab2, AuthCompanyStatusActivity.class);
        waitUntil("the company", () -> showsText(approved.getWindow().getDecorView(), "顺达物流有限公司"));
        assertTrue(showsText(approved.getWindow().getDecorView(), "中关村大街1号"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void authenticationFormsCheckInOrderRefuseAResubmitUnderReviewAndShowARejection() throws Exception {
        String mobile = Screens.newUser("pw0003");
        MainActivity main = mine(mobile);
        draft("userName", "李四");
        AuthenticationInfoActivity form = authForm(main, R.id.tab1, AuthenticationInfoActivity.class);
        waitUntil("the draft restored", () -> showsText(form.getWindow().getDecorView(), "李四"));
        // Fields are emptied and filled one at a time, so each commit shows the next check's
        // toast. That fixes the order: name, ID number, its format, then the front photo.
        type(form, R.id.user_Name, "");
        click(form, R.id.commit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.user_Name, "李四");
        click(form, R.id.commit);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        // Seventeen characters: present, but refused as malformed.
        type(form, R.id.iDCardNum, "11010119900307777");
        click(form, R.id.commit);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.iDCardNum, "110101199003077777");
        click(form, R.id.commit);
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        draft("name1", "顺达物流有限公司");
        AuthenticationInfo2Activity company = authForm(main, R.id.tab2, AuthenticationInfo2Activity.class);
        waitUntil("the draft restored", () -> showsText(company.getWindow().getDecorView(), "顺达物流有限公司"));
        // With the name restored from the draft, the first refusal is the missing address.
        click(company, R.id.commit);
        assertEquals("请选择公司地址", ShadowToast.getTextOfLatestToast());

        // submitted, and so under review: the form refuses a second submit
        pickPhoto(form, R.id.zm);
        // The earlier real-name form is reused: it gets both photos and is submitted, which puts
        // the user under review.
        pickPhoto(form, R.id.fm);
        click(form, R.id.commit);
        start(AuthenticationStatusActivity.class);
        // A freshly built form loads the under-review status, so its commit is refused without
        // sending.
        AuthenticationInfoActivity again = Robolectric.buildActivity(AuthenticationInfoActivity.class).setup().get();
        click(again, R.id.commit);
        assertEquals("您的信息正在认证中,请不要重复提交", ShadowToast.getTextOfLatestToast());

        // Review result 4 rejects it. The reopened form shows the server's reason and keeps the
        // submitted ID number filled in.
        Screens.review(mobile, 1, 4);
        AuthenticationInfoActivity rejected = authForm(mine(mobile), R.id.tab1, AuthenticationInfoActivity.class);
        waitUntil("the rejection's reason", () -> showsText(rejected.getWindow().getDecorView(), "照片不清晰"));
        assertEquals("110101199003077777", ((TextView) rejected.findViewById(R.id.iDCardNum)).getText().toString());
    }

    @Test
    public void rechargeGatewaysAnswerUnpaidUntilTheBankReportsPaidThenBalanceAndStatementShowIt() throws Exception {
        // An approved user, because approval gates the money screens, who also has a card already
        // confirmed for quick pay.
        String mobile = approvedUser("pw0004");
        addCard(mobile, true);
        MainActivity main = mine(mobile);

        click(main, R.id.cz);
        RechargeActivity recharge = start(RechargeActivity.class);
        type(recharge, R.id.money, "35");
        // an amount selected and typed over is replaced, not kept beside the new one
        ((EditText) recharge.findViewById(R.id.money)).getText().replace(0, 2, "100");
        // After the replace, the field reads 100. That is the amount each of the three payments
        // below is made for, and the 100.00 the QR screen shows.
        payWith(recharge, "银联支付");
        WebActivity1 unionPay = start(WebActivity1.class);
        assertTrue(showsText(unionPay.getWindow().getDecorView(), "银联支付"));
        // The union-pay page is loaded as HTML data rather than a URL, and before the bank has
        // paid it reports waiting for payment.
        assertTrue(shadowOf(find(unionPay.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data.contains("等待支付"));

        payWith(recharge, "快捷支付");
        // Quick pay first asks for a card. The card list's result is built and handed back to the
        // recharge screen with receiveResult.
        Intent pickCard = waitForStart(MyBankListActivity.class);
        MyBankListActivity cards = Robolectric.buildActivity(MyBankListActivity.class, pickCard).setup().get();
        clickText(cards, "中国工商银行");
        shadowOf(recharge).receiveResult(pickCard, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        ConfirmRechargeActivity quick = start(ConfirmRechargeActivity.class);
        // The code typed is the one sent to the card's phone, not to the user's mobile.
        type(quick, R.id.code, StubServer.shared().smsCode("13800000000"));
        click(quick, R.id.commit);
        // Even with the right code the bank has not paid yet, so the screen says so and no balance
        // is added.
        waitUntil("the bank's answer", () -> "银行尚未确认支付，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        payWith(recharge, "一码支付");
        CodePayActivity qr = start(CodePayActivity.class);
        assertTrue(showsText(qr.getWindow().getDecorView(), "100.00元"));
        // Three payment records, one per method tried, while the balance stays at 0.00 until the
        // gateway pays one of them.
        assertEquals(3, StubServer.shared().records(mobile, "payments").size());
        assertEquals("0.00", StubServer.shared().user(mobile).getString("balance"));

        // After payLatest the balance is 100.00. Its return value must later appear on the
        // statement entry.
        String paid = Gateway.payLatest(mobile);
        assertEquals("100.00", StubServer.shared().user(mobile).getString("balance"));
        click(main, R.id.wdzh);
        MyAccountActivity account = start(MyAccountActivity.class);
        waitUntil("the balance", () -> showsText(account.getWindow().getDecorView(), "100.00"));
        // The statement lists the recharge, and its entry shows the credited amount along with the
        // value payLatest returned.
        click(account, R.id.zmmx);
        AccountDetailActivity statement = start(AccountDetailActivity.class);
        clickText(statement, "充值");
        AccountDetailInfoActivity entry = start(AccountDetailInfoActivity.class);
        assertTrue(showsText(entry.getWindow().getDecorView(), "入账金额"));
        assertTrue(showsText(entry.getWindow().getDecorView(), paid));
    }

    @Test
    public void withdrawingAsksForAPayPasswordFirstThenTakesTheBalanceToTheCard() throws Exception {
        String mobile = approvedUser("pw0005");
        addCard(mobile, false);
        // Funds the balance with 80 by posting a recharge order under the app's saved session and
        // then having the gateway pay it.
        post("consignor/app/user/addRechargeOrder", "money=80&pay_type=1");
        Gateway.payLatest(mobile);
        MainActivity main = mine(mobile);

        click(main, R.id.tx);
        WithdrawalsActivity withdraw = start(WithdrawalsActivity.class);
        waitUntil("the balance", () -> showsText(withdraw.getWindow().getDecorView(), "￥80.00"));
        // With no pay password yet, commit shows a prompt whose confirm button leads to the
        // setting screen.
        click(withdraw, R.id.commit);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        setPayPassword(withdraw, mobile, "123456");
        assertEquals("123456", StubServer.shared().user(mobile).getString("pay_password"));

        // The card is chosen only once a password exists. The second commit then asks for the
        // password on the pad.
        chooseCard(withdraw);
        click(withdraw, R.id.commit);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        // With the right password, the success screen shows 80.00, the balance drops to 0.00 and
        // the newest record is a withdrawal.
        enterPayPassword("123456");
        SucessTiXianActivity done = start(SucessTiXianActivity.class);
        assertTrue(showsText(done.getWindow().getDecorView(), "80.00元"));
        assertEquals("0.00", StubServer.shared().user(mobile).getString("balance"));
        assertEquals("提现", StubServer.shared().records(mobile, "records").get(0).getString("title"));
    }

    @Test
    public void withdrawalRefusesAWrongPayPasswordAndANilBalanceAndSettingRefusesAWrongCode() throws Exception {
        String mobile = approvedUser("pw0006");
        addCard(mobile, false);
        MainActivity main = mine(mobile);

        click(main, R.id.tx);
        WithdrawalsActivity withdraw = start(WithdrawalsActivity.class);
        // The balance is 0.00 because no recharge has been made for this user.
        waitUntil("the balance", () -> showsText(withdraw.getWindow().getDecorView(), "￥0.00"));
        click(withdraw, R.id.commit);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        Intent setting = waitForStart(SettingPwdAty.class);
        SettingPwdAty set = Robolectric.buildActivity(SettingPwdAty.class, setting).setup().get();
        click(set, R.id.btn_get_code);
        waitUntil("the code", () -> StubServer.shared().smsCode(mobile) != null);
        // Uses a code certain to differ from the one issued, so the server must refuse it.
        type(set, R.id.et_code, "000000".equals(StubServer.shared().smsCode(mobile)) ? "111111" : "000000");
        type(set, R.id.et_pwd_one, "654321");
        type(set, R.id.et_pwd_two, "654321");
        click(set, R.id.btn_ok);
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the pay password empty on the server.
        assertEquals("", StubServer.shared().user(mobile).getString("pay_password"));
        // Retrying on the same screen with the real code succeeds. The result is then handed back
        // to the withdrawal screen.
        type(set, R.id.et_code, StubServer.shared().smsCode(mobile));
        click(set, R.id.btn_ok);
        waitUntil("the pay password set", () -> set.isFinishing());
        shadowOf(withdraw).receiveResult(setting, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());

        chooseCard(withdraw);
        click(withdraw, R.id.commit);
        // With a password and a card but a zero balance, commit is refused on the screen itself.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // Funds 50 through another pay type, then opens a new withdrawal screen so the new balance
        // is loaded.
        post("consignor/app/user/addRechargeOrder", "money=50&pay_type=3");
        Gateway.payLatest(mobile);
        click(main, R.id.tx);
        WithdrawalsActivity again = start(WithdrawalsActivity.class);
        waitUntil("the new balance", () -> showsText(again.getWindow().getDecorView(), "￥50.00"));
        chooseCard(again);
        click(again, R.id.commit);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        // A wrong password brings up a retry dialog, and the balance stays at 50.00.
        enterPayPassword("111111");
        waitUntil("the wrong password dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付密码不正确，请您重新输入"));
        assertEquals("50.00", StubServer.shared().user(mobile).getString("balance"));

        // 忘记密码: a new one with the code sent for recovering it
        tap(ShadowDialog.getLatestDialog(), R.id.tv_cancell);
        // Cancel on that dialog leads to the forgotten-pay-password screen, which sets a new
        // password using a fresh SMS code.
        ForgetPayPwdAty forget = start(ForgetPayPwdAty.class);
        click(forget, R.id.btn_get_code);
        waitUntil("the code", () -> StubServer.shared().smsCode(mobile) != null);
        type(forget, R.id.et_code, StubServer.shared().smsCode(mobile));
        type(forget, R.id.et_pwd_one, "111111");
        type(forget, R.id.et_pwd_two, "111111");
        click(forget, R.id.btn_ok);
        waitUntil("the new pay password", () -> forget.isFinishing());
        assertEquals("111111", StubServer.shared().user(mobile).getString("pay_password"));
    }

    @Test
    public void aCardIsAddedConfirmedForQuickPayByItsSmsCodeAndADeletedCardIsNoLongerListed() throws Exception {
        String mobile = approvedUser("pw0007");
        MainActivity main = mine(mobile);
        // The card list is reached from the mine tab, and its right-hand action opens the add
        // form.
        click(main, R.id.tx_linear);
        MyBankListActivity list = start(MyBankListActivity.class);
        click(list, R.id.right_text);

        AddCardActivity add = start(AddCardActivity.class);
        // The bank is chosen on a list screen, and its result is handed back to the add form.
        click(add, R.id.getBank);
        Intent pickBank = waitForStart(BankListActivity.class);
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, pickBank).setup().get();
        clickText(banks, "招商银行");
        shadowOf(add).receiveResult(pickBank, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        type(add, R.id.name, "王五");
        type(add, R.id.certificateno, "110101199003077777");
        type(add, R.id.phone, "13800000001");
        type(add, R.id.cardNum, "6225880112345678");
        click(add, R.id.commit);

        ConfirmPayCardActivity confirm = start(ConfirmPayCardActivity.class);
        // The confirm code is the one sent to the phone typed on the card, not to the user's
        // mobile.
        type(confirm, R.id.code, StubServer.shared().smsCode("13800000001"));
        click(confirm, R.id.commit);
        waitUntil("the card confirmed", () -> confirm.isFinishing());
        List<JSONObject> held = StubServer.shared().records(mobile, "cards");
        assertEquals("招商银行", held.get(0).getString("bank_name"));
        // Confirming with that code stores the card with the chosen bank and marks it for quick
        // pay.
        assertEquals(1, held.get(0).getIntValue("is_fastpay"));

        // Reloading the list shows the new card, and deleting it asks for confirmation first.
        click(list, R.id.reSend);
        waitUntil("the card listed", () -> showsText(list.getWindow().getDecorView(), "6225880112345678"));
        list.findViewById(R.id.btnDelete).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.tv_show_info_ok);
        waitUntil("the card gone", () -> !showsText(list.getWindow().getDecorView(), "6225880112345678"));
        // After deletion the server holds no cards for the user.
        assertTrue(StubServer.shared().records(mobile, "cards").isEmpty());
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** MainActivity once the user's info (and so the authentication statuses) arrived. */
    static MainActivity main(String mobile) {
        return started(mobile).get();
    }

    static ActivityController<MainActivity> started(String mobile) {
        // Clearing the saved mobile first means the wait below passes only once this user's info
        // has been fetched and saved again, not on a leftover value.
        Utils.SPutString(RuntimeEnvironment.getApplication(), "mobile", "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the user info", () -> mobile.equals(Utils.SPGetString(main.get(), "mobile", "")));
        return main;
    }

    private static MainActivity mine(String mobile) {
        MainActivity main = main(mobile);
        // The mine tab holds the authentication, recharge, withdrawal, account and card entries
        // the tests click.
        click(main, R.id.layout_tag_mine);
        return main;
    }

    /** A form's draft, as an earlier visit left it. */
    private static void draft(String key, String value) {
        // Forms read their drafts from these preferences on start, so this must run before the
        // form is opened.
        Utils.SPutString(RuntimeEnvironment.getApplication(), key, value);
    }

    /** A new user whose real name the operator approved (the money screens' gate). */
    static String approvedUser(String password) throws Exception {
        String mobile = Screens.newUser(password);
        // Review kind 1 with result 3 approves the real name, the same as in the first test.
        Screens.review(mobile, 1, 3);
        return mobile;
    }

    /** 认证信息 on the mine tab, then the row (tab1 real name, tab2 company): the screen it opens. */
    private static <T extends Activity> T authForm(MainActivity main, int row, Class<T> opens) {
        click(main, R.id.rzxx);
        // rzxx opens a dialog with one row per kind, and clicking a row starts the matching
        // screen.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        return start(opens);
    }

    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls, waitForStart(cls)).setup().get();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper lets the work posted by the click run before the caller inspects
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a photo in the album stand-in and crops it with Durban, as the form asks. */
    private static void pickPhoto(Activity form, int id) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Storage permissions are granted up front so the album can list the picture without
        // asking.
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/card.png");
        // The picture is copied from the test resources only if it is not already on external
        // storage, and later calls reuse it.
        if (!photo.exists()) {
            photo.getParentFile().mkdirs();
            try (InputStream in = AuthMoneyTest.class.getResourceAsStream("/server-data/img/avatar.png")) {
                Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        click(form, id);
        Intent pick = waitForStart(AlbumActivity.class);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        GridView grid = find(album.getWindow().getDecorView(), GridView.class);
        // Clicks grid position 1, where the picture is expected, then the done button that shows
        // one of one chosen.
        grid.performItemClick(null, 1, 0);
        clickText(album, "完成(1/1)");
        // The album's result goes to the form, which then starts the cropper with the chosen
        // picture.
        shadowOf(form).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        // Durban crops it for real (with native graphics): its OK menu item, then its own result, the cropped picture
        Intent cropIntent = waitForStart(DurbanActivity.class);
        DurbanActivity durban = Robolectric.buildActivity(DurbanActivity.class, cropIntent).setup().get();
        // The cropper's OK item makes it write the cropped picture and finish with RESULT_OK.
        shadowOf(durban).clickMenuItem(com.yanzhenjie.durban.R.id.menu_action_ok);
        waitUntil("the crop", durban::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(durban).getResultCode());
        // The form receives the crop result the same way as the album's.
        shadowOf(form).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(durban).getResultIntent());
    }

    /** Taps a region in the form's picker (it lies over the screen). */
    private static void pickRegion(AuthenticationInfo2Activity form, String name) {
        // The picker fills its regions asynchronously, so the name is awaited before the adapter
        // is searched.
        waitUntil(name + " offered", () -> showsText(form.getWindow().getDecorView(), name));
        GridView grid = (GridView) form.findViewById(R.id.grid_view);
        // Matches items by equality with the name, so the adapter's items must be the region
        // strings themselves.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                // The position is passed as the id argument as well.
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item in the adapter equals the name.
        throw new AssertionError(name + " not offered");
    }

    private static void payWith(RechargeActivity recharge, String payType) {
        click(recharge, R.id.commit);
        // Commit on the recharge screen opens a dialog that lists the pay types, and the one whose
        // text matches is clicked.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), payType);
    }

    /** The pay password screen, from the withdrawal's prompt: code, the password twice, back with the result. */
    private static void setPayPassword(WithdrawalsActivity withdraw, String mobile, String password) throws Exception {
        // The setting screen is built from its started intent so that its result can be sent back
        // to the withdrawal screen.
        Intent setting = waitForStart(SettingPwdAty.class);
        SettingPwdAty set = Robolectric.buildActivity(SettingPwdAty.class, setting).setup().get();
        click(set, R.id.btn_get_code);
        waitUntil("the code", () -> StubServer.shared().smsCode(mobile) != null);
        type(set, R.id.et_code, StubServer.shared().smsCode(mobile));
        type(set, R.id.et_pwd_one, password);
        type(set, R.id.et_pwd_two, password);
        click(set, R.id.btn_ok);
        waitUntil("the pay password set", () -> set.isFinishing());
        shadowOf(withdraw).receiveResult(setting, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
    }

    private static void chooseCard(WithdrawalsActivity withdraw) {
        click(withdraw, R.id.getBank);
        Intent pick = waitForStart(MyBankListActivity.class);
        MyBankListActivity cards = Robolectric.buildActivity(MyBankListActivity.class, pick).setup().get();
        clickText(cards, "中国工商银行");
        shadowOf(withdraw).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }

    /** Types the six digits on the pay password pad. */
    private static void enterPayPassword(String digits) {
        // The pad is the latest popup, and each key is found by a tag equal to its digit, one
        // click per character.
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char c : digits.toCharArray()) {
            pad.getContentView().findViewWithTag(String.valueOf(c)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A card of the user's at the stand-in (中国工商银行, phone 13800000000), confirmed for quick pay if asked. */
    static void addCard(String mobile, boolean quickPay) throws Exception {
        // Adds the card through the server directly, with the account name URL-encoded. The
        // reply's data holds the card id and treaty code used for confirming.
        JSONObject card = post("consignor/app/user/addPayCard", "accountname=%E7%8E%8B%E4%BA%94&mobilephone=13800000000"
                + "&bankaccount=6222020200112233&bank_id=1&bankcardtype=1&certificateno=110101199003077777&is_fastpay="
                + (quickPay ? 1 : 0)).getJSONObject("data");
        // Confirming uses the SMS code sent to the card's phone, after which the card counts as
        // quick pay.
        if (quickPay) {
            post("consignor/app/user/confirmPayCard", "card_id=" + card.getString("card_id") + "&treatycode="
                    + card.getString("treatycode") + "&authcode=" + StubServer.shared().smsCode("13800000000"));
        }
    }

    /** A call to the stand-in with the session the app keeps. */
    static JSONObject post(String path, String form) throws Exception {
        // Uses the session the app saved at login, so the call acts as the same user; it is empty
        // if nothing was saved.
        String session = Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", "");
        return JSON.parseObject(Screens.post(StubServer.shared().baseUrl() + path, "sessionid=" + session + "&" + form));
    }

    static void clickText(Activity activity, String text) {
        // Waits for the text to appear, since lists fill only after a network reply.
        waitUntil(text + " shown", () -> find(activity.getWindow().getDecorView(), text) != null);
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the nearest clickable view around the shown text. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        // Walks up from the view showing the text to the first ancestor with a click listener,
        // because a row often holds the listener rather than its text view.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // Fails the test when nothing between the text and the root has a click listener.
        assertTrue(text + " clickable", view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
