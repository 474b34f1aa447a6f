/*
 * Robolectric tests of the orders tab, its row buttons, the order detail, editing, evaluation and
 * the electronic contract. Orders are made straight through the consignor API with PublishTest.api
 * and moved on by posting to the stub's carrier endpoints; each test then opens the orders tab and
 * polls its pages and badge strip until they match the stub's records. The tab is a ListFragment
 * whose ViewPager holds TwoFragment pages found by their "position" argument, 0 to 4. Lookup
 * helpers answer an empty view or throw an AssertionError when nothing matches, so waitUntil can
 * retry until a page or row appears.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.PublishTest.api;
import static com.altetia.logisticsShipper.PublishTest.clickButton;
import static com.altetia.logisticsShipper.PublishTest.text;
import static com.altetia.logisticsShipper.Screens.showsText;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.ui.AddressPointActivity;
import com.altetia.logisticsShipper.ui.DriverInMapActivity;
import com.altetia.logisticsShipper.ui.EditOrderActivity;
import com.altetia.logisticsShipper.ui.ElectronicDetailActivity;
import com.altetia.logisticsShipper.ui.EvaluateActivity;
import com.altetia.logisticsShipper.ui.HistroyUserActivity;
import com.altetia.logisticsShipper.ui.OrderDetailActivity;
import com.altetia.logisticsShipper.ui.QuotationActivity;
import com.altetia.logisticsShipper.ui.getCityActivity;
import com.altetia.logisticsShipper.ui.getCountyActivity;
import com.altetia.logisticsShipper.ui.getProvinceActivity;
import com.altetia.logisticsShipper.ui.fragment.ListFragment;
import com.altetia.logisticsShipper.ui.fragment.TwoFragment;
import com.altetia.logisticsShipper.util.Utils;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/** The orders tab, row actions, order detail, edit, evaluate, contract. */
@RunWith(ShipperTestRunner.class)
public class OrdersTest {

    /**
     * Fixed form fields of every test order; order() appends the number, the expected date and the
     * save type, and the number shows in the row text, such as 11 showing as 11 tons of building
     * material.
     */
    private static final String ORDER = "ship_type=1&type_id=2&property=1&unit=吨&coach_type=3&car_length=4.2&payment_type=3"
            + "&estimated_cost=2000&send_user=张三&send_tel=13811112222&send_province_id=130000&send_city_id=130100"
            + "&send_county_id=130102&send_address=中山路1号&receipt_user=李四&receipt_tel=13833334444"
            + "&receipt_province_id=110000&receipt_city_id=110000&receipt_county_id=110105&receipt_address=建国路2号";

    @Test
    public void ordersTabListsEachStatusWithBadgesAsOrdersMoveOn() throws Exception {
        // Sets up two drafts, one waiting order, one in transport and one cancelled, so tabs 0, 1,
        // 2 and 4 each have rows to show.
        String mobile = Screens.newUser("secret1");
        order(1, "11");
        order(1, "12");
        String waiting = order(2, "13");
        String moving = inTransport("14");
        String expired = order(2, "15");
        api("consignor/app/Goods/cancel", "id=" + expired);

        MainActivity main = openOrders();
        ListFragment tabs = ordersTab(main);
        // Expected badges: 2 drafts on tab 0, 1 waiting on tab 1 (the cancelled 15 left it), 1 on
        // tab 2 and 1 cancelled on tab 4; tab 3 has none yet.
        waitUntil("the badges", () -> badge(tabs, 0, "2") && badge(tabs, 1, "1") && badge(tabs, 2, "1") && badge(tabs, 4, "1"));
        assertFalse(badge(tabs, 3, "1"));
        waitUntil("the lists", () -> showsText(page(tabs, 0), "建材 11吨") && showsText(page(tabs, 0), "建材 12吨")
                && showsText(page(tabs, 1), "建材 13吨") && showsText(page(tabs, 2), "王建国") && showsText(page(tabs, 4), "重新发布"));
        // The waiting row shows the order code the stub assigned, read back from its records.
        assertTrue(showsText(page(tabs, 1), "运单号：" + code(mobile, waiting)));
        assertTrue(showsText(page(tabs, 1), "邀请报价"));
        assertTrue(showsText(page(tabs, 4), "建材 15吨"));

        // the carrier delivers: the order moves from 运输中 to 已完成 (to be evaluated)
        carrier("deliver", "id=" + moving);
        // Showing tab 3 makes the pager create that page; until then page() answers an empty view.
        pager(tabs).setCurrentItem(3);
        waitUntil("the delivered order listed as done", () -> showsText(page(tabs, 3), "去评价") && badge(tabs, 3, "1")
                && !badge(tabs, 2, "1") && !showsText(page(tabs, 2), "王建国"));
    }

    @Test
    public void rowActionsPublishCancelRepublishDeleteAndShowQuotations() throws Exception {
        String mobile = Screens.newUser("secret1");
        String draft = order(1, "21");
        String waiting = order(2, "22");
        MainActivity main = openOrders();
        ListFragment tabs = ordersTab(main);

        waitUntil("the draft row", () -> showsText(page(tabs, 0), "建材 21吨"));
        // Publishing a draft asks for confirmation first; afterwards the stub status is "2", the
        // row leaves tab 0 and tab 1's badge rises to 2.
        clickButton(row(page(tabs, 0), "建材 21吨"), "发布");
        confirm(R.id.tv_show_info_message, "确定发布运单吗？", R.id.tv_show_info_ok);
        waitUntil("the draft published", () -> "2".equals(status(mobile, draft)) && !showsText(page(tabs, 0), "建材 21吨"));
        waitUntil("the badge of 待确认", () -> badge(tabs, 1, "2"));

        pager(tabs).setCurrentItem(1);
        waitUntil("both published rows", () -> showsText(page(tabs, 1), "建材 21吨") && showsText(page(tabs, 1), "建材 22吨"));
        clickButton(row(page(tabs, 1), "建材 22吨"), "查看报价");
        // Without quotations the button only raises a toast, with no request, so it is read at
        // once.
        assertEquals("该运单暂无报价", ShadowToast.getTextOfLatestToast());
        // After a quote, flipping to tab 0 and back to tab 1 reloads the page so the row shows the
        // quotation count 1.
        carrier("quote", "id=" + waiting + "&car=2&price=3100");
        pager(tabs).setCurrentItem(0);
        pager(tabs).setCurrentItem(1);
        waitUntil("the quotation count", () -> showsText(row(page(tabs, 1), "建材 22吨"), "1"));
        clickButton(row(page(tabs, 1), "建材 22吨"), "查看报价");
        Intent quotations = waitForStart(QuotationActivity.class);
        // The quotation screen gets the order id as an int and the payment type 3 from the ORDER
        // fields.
        assertEquals(Integer.parseInt(waiting), quotations.getIntExtra("id", 0));
        assertEquals(3, quotations.getIntExtra("paymentType", 0));

        // Cancelling sets the stub status to "6" and moves the order from tab 1 to tab 4.
        clickButton(row(page(tabs, 1), "建材 21吨"), "取消发布");
        confirm(R.id.tv_content, "确定要取消该运单吗？", R.id.tv_sure);
        waitUntil("the order cancelled", () -> "6".equals(status(mobile, draft)) && !showsText(page(tabs, 1), "建材 21吨"));

        pager(tabs).setCurrentItem(4);
        waitUntil("the expired row", () -> showsText(page(tabs, 4), "建材 21吨"));
        clickButton(row(page(tabs, 4), "建材 21吨"), "重新发布");
        confirm(R.id.tv_show_info_message, "确定发布运单吗？", R.id.tv_show_info_ok);
        waitUntil("the order published again", () -> "2".equals(status(mobile, draft)));
        // The order is cancelled again through the API, and flipping to tab 3 and back reloads tab
        // 4 so the row reappears for deletion.
        api("consignor/app/Goods/cancel", "id=" + draft);
        pager(tabs).setCurrentItem(3);
        pager(tabs).setCurrentItem(4);
        waitUntil("the expired row again", () -> showsText(page(tabs, 4), "建材 21吨"));
        clickButton(row(page(tabs, 4), "建材 21吨"), "删除");
        confirm(R.id.tv_content, "确定要删除该运单吗？", R.id.tv_sure);
        // Only the waiting order remains after the delete.
        waitUntil("the order deleted", () -> StubServer.shared().records(mobile, "orders").size() == 1 && !showsText(page(tabs, 4), "建材 21吨"));

        // the server refuses what the order's status does not allow
        assertEquals("该运单当前状态不能进行此操作", api("consignor/app/goods/delete", "id=" + waiting).getString("message"));
    }

    @Test
    public void inTransportRowShowsDriverPositionAndContractWhichOtherUsersCannotRead() throws Exception {
        String mobile = Screens.newUser("secret1");
        // inTransport leaves the order chosen with a driver quote of 2600, so the row shows the
        // driver and the driver's address.
        String id = inTransport("31");
        MainActivity main = openOrders();
        ListFragment tabs = ordersTab(main);
        pager(tabs).setCurrentItem(2);
        waitUntil("the transport row", () -> showsText(page(tabs, 2), "王建国"));
        View row = row(page(tabs, 2), "王建国");
        assertTrue(showsText(row, "石家庄市长安区中山东路88号"));
        // Tapping the distance opens the map with the driver's latitude and plate as string
        // extras.
        row.findViewById(R.id.distance).performClick();
        Intent map = waitForStart(DriverInMapActivity.class);
        assertEquals("38.0480", map.getStringExtra("Latitude"));
        assertEquals("冀A12345", map.getStringExtra("Code"));

        // The contract screen gets the order id as a string extra and loads the contract as HTML
        // data into its WebView.
        clickButton(row, "电子合同");
        Intent contract = waitForStart(ElectronicDetailActivity.class);
        assertEquals(id, contract.getStringExtra("id"));
        ElectronicDetailActivity page = Robolectric.buildActivity(ElectronicDetailActivity.class, contract).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        waitUntil("the contract", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The contract must name the driver, the price 2600 formatted as 2600.00 and the order's
        // code.
        assertTrue(html.contains("王建国") && html.contains("2600.00元") && html.contains(code(mobile, id)));

        // A second user's session is copied into Utils.sessionid by hand, and the same contract
        // intent must then be refused.
        Screens.newUser("secret2");
        Utils.sessionid = Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", "");
        Robolectric.buildActivity(ElectronicDetailActivity.class, contract).setup();
        waitUntil("the refusal", () -> "运单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailOpensWithTheTappedRowsStatusAndEvaluatesTheCarrierOnce() throws Exception {
        String mobile = Screens.newUser("secret1");
        // The first order is delivered and already rated through the API; the second is only
        // delivered, so only it still offers evaluation.
        String done = inTransport("41");
        carrier("deliver", "id=" + done);
        api("consignor/app/comment/add", "id=" + done + "&service_score=5&communicate_score=5&appointed_score=5&send_score=5&descrition_score=5&continue_score=5&content=好");
        String delivered = inTransport("42");
        carrier("deliver", "id=" + delivered);

        MainActivity main = openOrders();
        ListFragment tabs = ordersTab(main);
        pager(tabs).setCurrentItem(3);
        waitUntil("both finished rows", () -> showsText(page(tabs, 3), "去评价") && showsText(page(tabs, 3), "删除"));
        // Rows come in list order: the one waiting for evaluation first, the rated one second with
        // a delete button.
        List<View> rows = rows(page(tabs, 3));
        assertTrue(showsText(rows.get(0), "去评价") && !showsText(rows.get(0), "删除"));
        assertTrue(showsText(rows.get(1), "删除") && !showsText(rows.get(1), "去评价"));

        // the first row's body opens the detail with its own status (4), not the last bound row's
        rows.get(0).findViewById(R.id.detail_info).performClick();
        Intent detailIntent = waitForStart(OrderDetailActivity.class);
        assertEquals(4, detailIntent.getIntExtra("status", 0));
        // The detail shows the driver, the quoted price and an evaluate button for a delivered
        // order.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        waitUntil("the detail", () -> text(detail.getWindow().getDecorView(), R.id.name).equals("王建国"));
        assertEquals("去评价", text(detail.getWindow().getDecorView(), R.id.bottom_bt));
        assertTrue(showsText(detail.getWindow().getDecorView(), "2600.00元"));

        Screens.click(detail, R.id.bottom_bt);
        Intent evaluateIntent = waitForStart(EvaluateActivity.class);
        // The evaluation screen gets the id of the unrated order as the int extra "ids".
        assertEquals(Integer.parseInt(delivered), evaluateIntent.getIntExtra("ids", 0));
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, evaluateIntent).setup().get();
        ViewGroup chips = evaluate.findViewById(R.id.customView);
        // The chips load from the server, so the wait is for all four of them before one is
        // tapped.
        waitUntil("the evaluation chips", () -> chips.getChildCount() == 4);
        ((SimpleRatingBar) evaluate.findViewById(R.id.service_score)).setRating(0);
        // Setting 0 reads back as 1, and that 1 is what reaches the server as service_score.
        assertEquals(1f, ((SimpleRatingBar) evaluate.findViewById(R.id.service_score)).getRating(), 0f);
        ((SimpleRatingBar) evaluate.findViewById(R.id.continue_score)).setRating(4);
        chips.getChildAt(0).performClick();
        Screens.click(evaluate, R.id.bottom_bt);
        waitUntil("the evaluation sent", evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Record 0 is the order just rated: its status turns "5" and its comment holds the scores
        // and the tapped chip's text as content.
        JSONObject order = StubServer.shared().records(mobile, "orders").get(0);
        assertEquals("5", order.getString("status"));
        assertEquals(1, order.getJSONObject("comment").getIntValue("service_score"));
        assertEquals(4, order.getJSONObject("comment").getIntValue("continue_score"));
        assertEquals("准时到达", order.getJSONObject("comment").getString("content").trim());

        // evaluating twice is refused and the screen stays
        EvaluateActivity again = Robolectric.buildActivity(EvaluateActivity.class, evaluateIntent).setup().get();
        Screens.click(again, R.id.bottom_bt);
        waitUntil("the refusal", () -> "该运单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void waitingOrderDetailShowsFirstQuotationsAndCancels() throws Exception {
        // Three quotes are made, but the detail is expected to list only the first two.
        String mobile = Screens.newUser("secret1");
        String id = order(2, "51");
        carrier("quote", "id=" + id + "&car=1&price=2600");
        carrier("quote", "id=" + id + "&broker=1&price=1800.5");
        carrier("quote", "id=" + id + "&car=3&price=2900");
        MainActivity main = openOrders();
        ListFragment tabs = ordersTab(main);
        pager(tabs).setCurrentItem(1);
        waitUntil("the waiting row", () -> showsText(page(tabs, 1), "建材 51吨"));
        row(page(tabs, 1), "建材 51吨").findViewById(R.id.detail_info).performClick();
        Intent detailIntent = waitForStart(OrderDetailActivity.class);
        assertEquals(2, detailIntent.getIntExtra("status", 0));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitUntil("the first two quotations", () -> showsText(screen, "王建国") && showsText(screen, "冀京快运专线"));
        assertFalse(showsText(screen, "张海涛"));
        // The estimate shows the ORDER's estimated cost of 2000 with its unit.
        assertEquals("2000元", text(screen, R.id.ys_et));
        assertEquals("取消发布", text(screen, R.id.bottom_bt));
        // Cancelling from the detail uses the same confirmation as the row; the detail finishes
        // once the stub status is "6".
        Screens.click(detail, R.id.bottom_bt);
        confirm(R.id.tv_content, "确定要取消该运单吗？", R.id.tv_sure);
        waitUntil("the order cancelled", () -> "6".equals(status(mobile, id)) && detail.isFinishing());
    }

    @Test
    public void editOrderFromDetailChangesRegionContactAddressDateAndSaves() throws Exception {
        String mobile = Screens.newUser("secret1");
        String id = order(1, "61");
        // Adds a saved contact for the user, which the history screen later offers for the
        // receiver.
        PublishTest.addContact("type=2&send_user=赵七&send_tel=13877778888&send_province_id=370000&send_city_id=370100&send_county_id=370103&send_address=经七路7号");
        MainActivity main = openOrders();
        ListFragment tabs = ordersTab(main);
        waitUntil("the draft row", () -> showsText(page(tabs, 0), "建材 61吨"));
        row(page(tabs, 0), "建材 61吨").findViewById(R.id.detail_info).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, waitForStart(OrderDetailActivity.class)).setup().get();
        // The detail's right text opens the edit form for the order; the wait is for its stored
        // ship type and sender to load.
        Screens.click(detail, R.id.right_text);
        Intent editIntent = waitForStart(EditOrderActivity.class);
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class, editIntent).setup().get();
        View form = edit.getWindow().getDecorView();
        waitUntil("the order loaded", () -> "整车".equals(text(form, R.id.ship_type)) && "张三".equals(text(form, R.id.fhr_et)));

        // the sender region through province, city and county
        Screens.click(edit, R.id.address_tv);
        pickInList(getProvinceActivity.class, "山东省");
        pickInList(getCityActivity.class, "济南市");
        pickInList(getCountyActivity.class, "历下区");
        assertEquals("山东省-济南市-历下区", text(form, R.id.address_tv));

        // the receiver from the history contacts
        Screens.click(edit, R.id.gethistroy_2);
        Intent historyIntent = waitForStart(HistroyUserActivity.class);
        HistroyUserActivity history = Robolectric.buildActivity(HistroyUserActivity.class, historyIntent).setup().get();
        RecyclerView contacts = history.findViewById(R.id.lRecyclerView);
        waitUntil("the contacts", () -> showsText(contacts, "赵七"));
        row(contacts, "赵七").performClick();
        // The history screen's result is handed back to the form by hand, since each screen here
        // is built separately.
        shadowOf(edit).receiveResult(historyIntent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("赵七", text(form, R.id.shr_et));

        // the sender's street from a map point
        Screens.click(edit, R.id.imageView36);
        Intent pointIntent = waitForStart(AddressPointActivity.class);
        AddressPointActivity point = Robolectric.buildActivity(AddressPointActivity.class, pointIntent).setup().get();
        AdapterView<?> places = point.findViewById(R.id.addressList);
        // The map's place list fills asynchronously; the first place is picked and its address is
        // kept to compare with the saved order.
        waitUntil("the places", () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        String street = shadowOf(point).getResultIntent().getStringExtra("address");
        shadowOf(edit).receiveResult(pointIntent, shadowOf(point).getResultCode(), shadowOf(point).getResultIntent());

        // PublishTest.pickDate fills the date field and answers the text it set, which the saved
        // order must carry as expect_end.
        String date = PublishTest.pickDate(form, 1);
        assertEquals(date, text(form, R.id.time));
        Screens.click(edit, R.id.commit_1);
        waitUntil("the order saved", edit::isFinishing);
        // Saving finishes the form with RESULT_OK and updates the same order id in place.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JSONObject order = StubServer.shared().records(mobile, "orders").get(0);
        assertEquals(id, order.getString("id"));
        // The sender county comes from the region screens and the receiver's from the saved
        // contact, so the two ids differ.
        assertEquals("370102", order.getString("send_county_id"));
        assertEquals("历下区", order.getString("send_county"));
        assertEquals(street, order.getString("send_address"));
        assertEquals("赵七", order.getString("receipt_user"));
        assertEquals("370103", order.getString("receipt_county_id"));
        assertEquals(date, order.getString("expect_end"));
        assertEquals("吨", order.getString("unit"));
        // Editing keeps the unit and leaves a draft at status "1".
        assertEquals("1", order.getString("status"));
    }

    @Test
    public void editFormOfAnotherUsersOrderLoadsNothingAndAsksForTheSenderRegion() throws Exception {
        Screens.newUser("secret1");
        String id = order(1, "71");
        Screens.newUser("secret2");
        // the session MainActivity restores at start
        Utils.sessionid = Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", "");
        // The form is opened directly with the first user's order id under the second user's
        // session.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOrderActivity.class).putExtra("id", Integer.parseInt(id));
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class, intent).setup().get();
        waitUntil("the form's choices", () -> {
            // The form shows no sign when its choices have loaded, so the private field allBean is
            // read by reflection; renaming that field breaks this test.
            java.lang.reflect.Field choices = EditOrderActivity.class.getDeclaredField("allBean");
            choices.setAccessible(true);
            return choices.get(edit) != null;
        });
        // With nothing loaded, saving first asks for the ship type, and after picking it from the
        // popup, asks for the sender region; the form stays open.
        Screens.click(edit, R.id.commit_1);
        assertEquals("请选择整车或零担", ShadowToast.getTextOfLatestToast());
        Screens.click(edit, R.id.ship_type);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.right).performClick();
        assertEquals("整车", text(edit.getWindow().getDecorView(), R.id.ship_type));
        Screens.click(edit, R.id.commit_1);
        assertEquals("请选择发货区域", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The API refuses the other user's order, which is why the form loaded nothing.
        assertEquals("运单不存在", api("consignor/app/goods/getInfo", "id=" + id).getString("message"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** An order of the logged-in user, saved as a draft (1) or published (2); answers its id. */
    private static String order(int saveType, String number) throws Exception {
        Calendar today = Calendar.getInstance();
        // Calendar months start at 0, hence the + 1, so the second month prints as 02 in the
        // yyyy-MM-dd text.
        String date = String.format(Locale.US, "%04d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        // The save reply's data field carries the new order's id.
        return api("consignor/app/goods/saves", ORDER + "&number=" + number + "&expect_end=" + date + "&save_type=" + saveType).getString("data");
    }

    /** A published order the car owner 王建国 quoted 2600 for and the shipper chose. */
    private static String inTransport(String number) throws Exception {
        // The quote is confirmed with fixed type and user ids, which puts the order in transport.
        String id = order(2, number);
        carrier("quote", "id=" + id + "&car=1&price=2600");
        api("consignor/app/goods/confirmQuotation", "id=" + id + "&type=2&user_id=1");
        return id;
    }

    /** The carrier's app (stand-in path stub/carrier/...). */
    private static void carrier(String what, String form) throws Exception {
        // Posts the form to the stub's carrier endpoint and fails with the reply's message unless
        // its status is 1.
        JSONObject reply = com.alibaba.fastjson.JSON.parseObject(Screens.post(StubServer.shared().baseUrl() + "stub/carrier/" + what, form));
        assertEquals(reply.getString("message"), 1, reply.getIntValue("status"));
    }

    /**
     * Answers the stored status text of that order, or null if the user has no such order.
     */
    private static String status(String mobile, String id) throws Exception {
        for (JSONObject o : StubServer.shared().records(mobile, "orders")) {
            if (o.getString("id").equals(id)) {
                return o.getString("status");
            }
        }
        return null;
    }

    /**
     * Answers the order code the stub assigned, or null if the user has no such order.
     */
    private static String code(String mobile, String id) throws Exception {
        for (JSONObject o : StubServer.shared().records(mobile, "orders")) {
            if (o.getString("id").equals(id)) {
                return o.getString("code");
            }
        }
        return null;
    }

    private static MainActivity openOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping this tag switches the main screen to the orders tab.
        Screens.click(main, R.id.layout_tag_hdj);
        return main;
    }

    /**
     * Answers the first ListFragment the main screen holds, or fails the test.
     */
    private static ListFragment ordersTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListFragment) {
                return (ListFragment) f;
            }
        }
        throw new AssertionError("no orders tab");
    }

    private static ViewPager pager(ListFragment tabs) {
        return tabs.getView().findViewById(R.id.viewpager);
    }

    /** The list page of the tab at that position. */
    private static View page(ListFragment tabs, int position) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof TwoFragment && f.getArguments().getInt("position") == position && f.getView() != null) {
                return f.getView().findViewById(R.id.lRecyclerView);
            }
        }
        return new View(RuntimeEnvironment.getApplication());
    }

    /** True when the tab's badge shows that number. */
    private static boolean badge(ListFragment tabs, int position, String number) {
        // The first child of the tab layout is the strip of tabs, so child position of the strip
        // is that tab and its badge.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.getView().findViewById(R.id.tl_2)).getChildAt(0);
        return showsText(strip.getChildAt(position), number);
    }

    /** The rows (order items) a list shows, in order. */
    private static List<View> rows(View list) {
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View child = ((ViewGroup) list).getChildAt(i);
            if (child.isShown() && child.findViewById(R.id.detail_info) != null) {
                rows.add(child);
            }
        }
        return rows;
    }

    /** The row of a list that shows that text. */
    static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (showsText(((ViewGroup) list).getChildAt(i), text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Checks the shown confirmation dialog's text and confirms it. */
    private static void confirm(int textId, String text, int okId) {
        // Waits for a dialog holding the OK view, checks its message text, then clicks OK.
        Dialog dialog = PublishTest.waitForDialog(okId);
        assertEquals(text, ((TextView) dialog.findViewById(textId)).getText().toString());
        dialog.findViewById(okId).performClick();
    }

    /** Waits for the region screen, picks the named entry of its list. */
    private static void pickInList(Class<? extends Activity> screen, String name) {
        Activity activity = Robolectric.buildActivity(screen, waitForStart(screen)).setup().get();
        RecyclerView list = activity.findViewById(R.id.lRecyclerView);
        waitUntil(name, () -> showsText(list, name));
        row(list, name).performClick();
        // Idling runs the work the tap posted, such as starting the next region screen, before the
        // next waitForStart.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
