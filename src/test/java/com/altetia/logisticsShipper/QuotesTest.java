/*
 * Robolectric tests for finding carriers for an order, collecting their quotations, choosing one
 * and paying the order. Orders, quotes and balance are set up through the server, not the UI:
 * order posts goods/saves with today's date, quote posts to the server's carrier path, and
 * recharge pays a recharge order via Gateway.payLatest. The screens are then reached from the 待确认
 * page of the orders tab, whose row buttons open FindCarNowAty or QuotationActivity, leading to
 * PayOrderActivity. Each outcome is checked against the StubServer records of the user's mobile,
 * with helpers shared from AuthMoneyTest and PublishTest.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.AuthMoneyTest.approvedUser;
import static com.altetia.logisticsShipper.AuthMoneyTest.clickText;
import static com.altetia.logisticsShipper.AuthMoneyTest.start;
import static com.altetia.logisticsShipper.AuthMoneyTest.tap;
import static com.altetia.logisticsShipper.PublishTest.api;
import static com.altetia.logisticsShipper.PublishTest.clickButton;
import static com.altetia.logisticsShipper.PublishTest.text;
import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.showsText;
import static com.altetia.logisticsShipper.Screens.type;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.ui.CodePayActivity;
import com.altetia.logisticsShipper.ui.ConfirmRechargeActivity;
import com.altetia.logisticsShipper.ui.MyBankListActivity;
import com.altetia.logisticsShipper.ui.OrderDetailActivity;
import com.altetia.logisticsShipper.ui.FindCarNowAty;
import com.altetia.logisticsShipper.ui.PayOrderActivity;
import com.altetia.logisticsShipper.ui.QuotationActivity;
import com.altetia.logisticsShipper.ui.RecommendOrderActivity;
import com.altetia.logisticsShipper.ui.WebActivity1;
import com.altetia.logisticsShipper.ui.fragment.FirstPageFragment;
import com.altetia.logisticsShipper.ui.fragment.ListFragment;
import com.altetia.logisticsShipper.ui.fragment.TwoFragment;
import com.altetia.logisticsShipper.ui.newactivity.DriverDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import stubserver.Gateway;
import stubserver.StubServer;

/** Finding a car for an order, quotations and the choice of a carrier, paying an order. */
@RunWith(ShipperTestRunner.class)
public class QuotesTest {

    /** 石家庄市 (the city) to 北京市朝阳区: on the routes of 王建国 (a car owner) and 冀京快运专线. */
    private static final String ORDER = "ship_type=1&type_id=2&property=1&unit=吨&coach_type=3&car_length=4.2"
            + "&send_user=张三&send_tel=13811112222&send_province_id=130000&send_city_id=130100&send_county_id=130100"
            + "&send_address=中山路1号&receipt_user=李四&receipt_tel=13833334444&receipt_province_id=110000"
            + "&receipt_city_id=110000&receipt_county_id=110105&receipt_address=建国路2号&save_type=2";
    /** 广州市天河区 to 上海市浦东新区: on nobody's route. */
    private static final String NOBODYS_ROUTE = ORDER.replace("province_id=130000&send_city_id=130100&send_county_id=130100",
            "province_id=440000&send_city_id=440100&send_county_id=440106").replace("province_id=110000&receipt_city_id=110000&receipt_county_id=110105",
            "province_id=310000&receipt_city_id=310100&receipt_county_id=310115");

    /**
     * Only carriers whose routes cover the order are listed, and each invitation is stored on the
     * order in the order it was sent.
     */
    @Test
    public void findsCarsAndLinesOnTheOrdersRouteAndInvitesThemToQuote() throws Exception {
        String mobile = approvedUser("pw1501");
        // The number 21 makes the row text 建材 21吨, which is how waitingRow finds this order among
        // the user's others.
        String id = order(ORDER, 3, "21");
        MainActivity main = AuthMoneyTest.main(mobile);
        clickButton(waitingRow(main, "建材 21吨"), "邀请报价");

        FindCarNowAty find = start(FindCarNowAty.class);
        waitUntil("the car owners on the route", () -> showsText(find.getWindow().getDecorView(), "王建国"));
        // A car owner off this route must not appear in the list.
        assertFalse(showsText(find.getWindow().getDecorView(), "李志强"));
        clickInRow(find, "王建国", R.id.rl_get_price);
        confirm();
        waitUntil("the invitation", () -> "已邀请王建国报价".equals(ShadowToast.getTextOfLatestToast()));

        click(find, R.id.tv_find_line);
        waitUntil("the special lines on the route", () -> showsText(find.getWindow().getDecorView(), "冀京快运专线"));
        clickInRow(find, "冀京快运专线", R.id.rl_get_price);
        confirm();
        waitUntil("the invitation", () -> "已邀请冀京快运专线报价".equals(ShadowToast.getTextOfLatestToast()));
        // The first invitation names the car owner; the second, from the special lines page, has
        // type 2.
        JSONArray invited = order(mobile, id).getJSONArray("invitations");
        assertEquals("王建国", invited.getJSONObject(0).getString("name"));
        assertEquals("2", invited.getJSONObject(1).getString("type"));
    }

    @Test
    public void findingACarWaitsUntilTheRealNameOrTheCompanyIsApprovedAndFindMoreLandsOnTheHomeTab() throws Exception {
        // The user is not reviewed, so 邀请报价 shows a toast and no FindCarNowAty is started (the
        // loop drains every started Intent).
        String mobile = Screens.newUser("pw1502");
        order(NOBODYS_ROUTE, 3, "22");
        MainActivity main = AuthMoneyTest.main(mobile);
        clickButton(waitingRow(main, "建材 22吨"), "邀请报价");
        assertEquals("认证必须审核通过才能找车", ShadowToast.getTextOfLatestToast());
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(FindCarNowAty.class.getName().equals(next.getComponent().getClassName()));
        }

        Screens.review(mobile, 2, 3);
        // A fresh main screen after the review, so the new authentication state is loaded.
        ActivityController<MainActivity> approved = AuthMoneyTest.started(mobile);
        clickButton(waitingRow(approved.get(), "建材 22吨"), "邀请报价");
        FindCarNowAty find = start(FindCarNowAty.class);
        waitUntil("no car owner on the route", () -> showsText(find.getWindow().getDecorView(), "暂无匹配车源"));

        // 查找更多专线: the home tab, on its special lines page
        click(find, R.id.tv_find_line);
        // 查找更多专线 finishes the search; pausing and resuming the main screen mirrors returning to
        // it, after which the home tab must show page 1 of its pager.
        clickText(find, "查找更多专线");
        assertTrue(find.isFinishing());
        approved.pause().resume();
        FirstPageFragment home = (FirstPageFragment) shown(approved.get(), FirstPageFragment.class);
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void recommendsAWaitingOrderToTheDriverOfItsDetail() throws Exception {
        String mobile = approvedUser("pw1503");
        String id = order(ORDER, 3, "23");
        AuthMoneyTest.main(mobile);
        // The driver screen is opened directly with id 1; the invitation below records that id as
        // user_id, with type 1.
        DriverDetailsActivity driver = Robolectric.buildActivity(DriverDetailsActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitUntil("the driver", () -> showsText(driver.getWindow().getDecorView(), "王建国"));
        // textView27 starts RecommendOrderActivity, which lists the user's waiting orders.
        click(driver, R.id.textView27);

        RecommendOrderActivity recommend = start(RecommendOrderActivity.class);
        clickText(recommend, "建材 23吨");
        confirm();
        waitUntil("the invitation", () -> "已邀请王建国报价".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject invitation = order(mobile, id).getJSONArray("invitations").getJSONObject(0);
        assertEquals("1", invitation.getString("type"));
        assertEquals("1", invitation.getString("user_id"));
    }

    /**
     * Payment type 1 has to be paid before the order moves on: choosing a quote keeps status 2 and
     * marks it is_selected 2. Paying 500 from a 600 balance leaves 100.00 and status 3.
     */
    @Test
    public void choosesTheCarrierOfAnOrderPaidInAdvanceAndPaysItFromTheBalance() throws Exception {
        String mobile = approvedUser("pw1504");
        String id = order(ORDER, 1, "24");
        quote(id, "car=1&price=500");
        quote(id, "broker=1&price=450");
        recharge(mobile, "600");
        MainActivity main = AuthMoneyTest.main(mobile);

        QuotationActivity quotations = quotations(main, "建材 24吨");
        waitUntil("the quotations", () -> showsText(quotations.getWindow().getDecorView(), "报价:500.00")
                && showsText(quotations.getWindow().getDecorView(), "报价:450.00"));
        clickInRow(quotations, "王建国", R.id.goPay);
        confirm();
        PayOrderActivity pay = start(PayOrderActivity.class);
        assertEquals(2, quotation(mobile, id, "王建国").getIntValue("is_selected"));
        assertEquals("2", order(mobile, id).getString("status"));

        payWith(pay, "余额支付");
        waitUntil("the payment", pay::isFinishing);
        assertTrue(quotations.isFinishing());
        JSONObject order = order(mobile, id);
        assertEquals("3", order.getString("status"));
        assertEquals("王建国", order.getJSONObject("quotation").getString("name"));
        assertEquals("100.00", StubServer.shared().user(mobile).getString("balance"));
        // The payment writes a 运费支付 record that carries the order's code as order_num.
        JSONObject entry = StubServer.shared().records(mobile, "records").get(0);
        assertEquals("运费支付", entry.getString("title"));
        assertEquals(order.getString("code"), entry.getString("order_num"));

        // The detail screen takes the id as an int under ids together with the status; it must
        // show 已支付.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("ids", Integer.parseInt(id)).putExtra("status", 3)).setup().get();
        waitUntil("the detail", () -> "已支付".equals(text(detail.getWindow().getDecorView(), R.id.pay_status)));
    }

    /**
     * With payment type 2, choosing a carrier decides the order at once: the screen finishes with
     * RESULT_OK and status 3, without a pay screen.
     */
    @Test
    public void anOrderPaidLaterGoesToTheChosenCarrierAndAChoiceForADecidedOrderIsRefused() throws Exception {
        String mobile = approvedUser("pw1505");
        String id = order(ORDER, 2, "25");
        quote(id, "car=1&price=500");
        quote(id, "broker=1&price=450");
        MainActivity main = AuthMoneyTest.main(mobile);
        QuotationActivity first = quotations(main, "建材 25吨");
        // A second quotation screen is loaded from the same Intent before the choice, so it still
        // offers 王建国 after the order is decided.
        QuotationActivity second = Robolectric.buildActivity(QuotationActivity.class, first.getIntent()).setup().get();
        waitUntil("the quotations", () -> showsText(first.getWindow().getDecorView(), "冀京快运专线")
                && showsText(second.getWindow().getDecorView(), "王建国"));

        clickInRow(first, "冀京快运专线", R.id.goPay);
        confirm();
        waitUntil("the choice", first::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals("3", order(mobile, id).getString("status"));

        // The late choice is refused with a toast, the screen stays open, and the recorded carrier
        // is unchanged.
        clickInRow(second, "王建国", R.id.goPay);
        confirm();
        waitUntil("the refusal", () -> "该运单已确定承运方".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertEquals("冀京快运专线", order(mobile, id).getJSONObject("quotation").getString("name"));
    }

    /**
     * With a zero balance and a 500 quote, the balance is refused; the UnionPay and quick-pay
     * gateways leave status 2 until the bank side is paid, and the QR code is the one that gets
     * paid here.
     */
    @Test
    public void aSmallBalanceIsRefusedAndGatewaysLeaveTheOrderUnpaidUntilTheBankReportsItPaid() throws Exception {
        String mobile = approvedUser("pw1506");
        String id = order(ORDER, 1, "26");
        quote(id, "car=1&price=500");
        AuthMoneyTest.addCard(mobile, true);
        MainActivity main = AuthMoneyTest.main(mobile);
        QuotationActivity quotations = quotations(main, "建材 26吨");
        clickInRow(quotations, "王建国", R.id.goPay);
        confirm();
        PayOrderActivity pay = start(PayOrderActivity.class);

        payWith(pay, "余额支付");
        waitUntil("the refusal", () -> "余额不足，请先充值或选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", order(mobile, id).getString("status"));

        payWith(pay, "银联支付");
        Intent unionPay = waitForStart(WebActivity1.class);
        // The web page is closed at once; only getPayOrder's respcode is checked afterwards.
        Robolectric.buildActivity(WebActivity1.class, unionPay).setup().get().finish();
        shadowOf(pay).receiveResult(unionPay, Activity.RESULT_OK, null);
        assertEquals(1, api("consignor/app/goods/getPayOrder", "id=" + id).getJSONObject("data").getIntValue("respcode"));

        click(pay, R.id.payTypeStr);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "快捷支付");
        Intent pickCard = waitForStart(MyBankListActivity.class);
        MyBankListActivity cards = Robolectric.buildActivity(MyBankListActivity.class, pickCard).setup().get();
        clickText(cards, "中国工商银行");
        shadowOf(pay).receiveResult(pickCard, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        click(pay, R.id.commit);
        ConfirmRechargeActivity quick = start(ConfirmRechargeActivity.class);
        // The SMS code is read from the server for that number, so the step does not depend on a
        // real message.
        type(quick, R.id.code, StubServer.shared().smsCode("13800000000"));
        click(quick, R.id.commit);
        waitUntil("the bank's answer", () -> "银行尚未确认支付，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("2", order(mobile, id).getString("status"));

        payWith(pay, "一码支付");
        Intent qr = waitForStart(CodePayActivity.class);
        CodePayActivity code = Robolectric.buildActivity(CodePayActivity.class, qr).setup().get();
        assertTrue(showsText(code.getWindow().getDecorView(), "500.00元"));
        click(code, R.id.right_text);
        // right_text asks for a fresh code, which adds a payment record; the wait counts all the
        // user's payment records.
        waitUntil("a new code", () -> StubServer.shared().records(mobile, "payments").size() == 4);
        assertEquals("2", order(mobile, id).getString("status"));
        // Paying the newest payment record through the gateway moves the order to status 3; the
        // balance stays 0.00 because it was never used.
        Gateway.payLatest(mobile);
        assertEquals("3", order(mobile, id).getString("status"));
        click(code, R.id.back);
        shadowOf(pay).receiveResult(qr, shadowOf(code).getResultCode(), null);
        waitUntil("the paid order", pay::isFinishing);
        assertEquals("0.00", StubServer.shared().user(mobile).getString("balance"));
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** A published order of the user (payment type 1 现付, 2 到付, 3 回单付); its id. */
    private static String order(String route, int paymentType, String number) throws Exception {
        // Today's date in yyyy-MM-dd with Locale.US digits is sent as expect_end; data in the
        // reply is the new order's id.
        Calendar today = Calendar.getInstance();
        String date = String.format(Locale.US, "%04d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        return api("consignor/app/goods/saves", route + "&payment_type=" + paymentType + "&number=" + number
                + "&expect_end=" + date).getString("data");
    }

    /** A carrier quotes for the order (the carrier's app: stand-in path stub/carrier/quote). */
    private static void quote(String id, String form) throws Exception {
        // Posted without a session, as the carrier; a status other than 1 fails the test with the
        // server's message.
        JSONObject reply = com.alibaba.fastjson.JSON.parseObject(Screens.post(StubServer.shared().baseUrl() + "stub/carrier/quote", "id=" + id + "&" + form));
        assertEquals(reply.getString("message"), 1, reply.getIntValue("status"));
    }

    /** Money in the user's balance: a recharge the bank reports paid. */
    private static void recharge(String mobile, String money) throws Exception {
        // pay_type 1 makes a recharge order; Gateway.payLatest then marks it paid, which credits
        // the balance.
        api("consignor/app/user/addRechargeOrder", "money=" + money + "&pay_type=1");
        Gateway.payLatest(mobile);
    }

    /**
     * Searches the user's stored orders by id; it fails the test if none has that id.
     */
    private static JSONObject order(String mobile, String id) throws Exception {
        for (JSONObject o : StubServer.shared().records(mobile, "orders")) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static JSONObject quotation(String mobile, String id, String name) throws Exception {
        // quotations is stored on the order as JSON text and parsed here into objects.
        for (JSONObject q : com.alibaba.fastjson.JSON.parseArray(order(mobile, id).getString("quotations"), JSONObject.class)) {
            if (q.getString("name").equals(name)) {
                return q;
            }
        }
        throw new AssertionError("no quotation of " + name);
    }

    /** The orders tab, its 待确认 page, the row that shows this text. */
    private static View waitingRow(MainActivity main, String text) {
        // The orders tab holds a pager; item 1 is the page whose TwoFragment has the argument
        // position 1. Pages that have no view yet are skipped until the wait sees the row.
        click(main, R.id.layout_tag_hdj);
        ListFragment tabs = (ListFragment) shown(main, ListFragment.class);
        ((ViewPager) tabs.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        View[] row = new View[1];
        waitUntil(text, () -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof TwoFragment && f.getArguments().getInt("position") == 1 && f.getView() != null) {
                    row[0] = rowOf(f.getView().findViewById(R.id.lRecyclerView), text);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * Opens the quotations of the row's order through its 查看报价 button.
     */
    private static QuotationActivity quotations(MainActivity main, String text) {
        clickButton(waitingRow(main, text), "查看报价");
        return start(QuotationActivity.class);
    }

    /**
     * Only a visible instance counts, so a fragment of a tab that was added but is hidden is not
     * returned.
     */
    private static Fragment shown(MainActivity main, Class<? extends Fragment> cls) {
        Screens.waitUntil(cls.getSimpleName(), () -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** The list row (a child of the list) that shows this text, or null. */
    private static View rowOf(View list, String text) {
        // Only direct children of the list are checked; anything that is not a ViewGroup yields
        // null.
        for (int i = 0; list instanceof ViewGroup && i < ((ViewGroup) list).getChildCount(); i++) {
            if (showsText(((ViewGroup) list).getChildAt(i), text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the view id in the list row that shows the text. */
    private static void clickInRow(Activity screen, String text, int id) {
        waitUntil(text, () -> showsText(screen.getWindow().getDecorView(), text));
        View row = Screens.find(screen.getWindow().getDecorView(), text);
        // Climbs from the view showing the text up to the direct child of a RecyclerView, so id is
        // searched only within that row; if the text is not inside a list, row ends up null and
        // the assertion fails.
        while (row != null && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue("no row with " + text, row != null);
        Screens.click(row, id);
    }

    /** Confirms the shown ShowInfoDialog. */
    private static void confirm() {
        // Waits for the dialog holding tv_show_info_ok and taps that button.
        tap(PublishTest.waitForDialog(R.id.tv_show_info_ok), R.id.tv_show_info_ok);
    }

    /**
     * Opens the pay type dialog, picks the label and submits; the caller checks the outcome.
     */
    private static void payWith(PayOrderActivity pay, String type) {
        click(pay, R.id.payTypeStr);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
        click(pay, R.id.commit);
    }
}
