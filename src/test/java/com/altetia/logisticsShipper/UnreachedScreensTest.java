/*
 * Builds screens of the app directly under Robolectric and checks what they show and what reaches
 * the shared StubServer. Each test first makes a fresh user with user(), which copies the stored
 * statuses and session id into Utils' static fields, and then seeds orders and cards with post().
 * When a screen starts another, the test takes the queued intent with waitForStart and builds the
 * target from it. It then hands the target's result back with receiveResult, so chained pickers
 * (album, crop, region, filter) are replayed one step at a time. Helpers find fragments, list
 * rows, shown dialogs and clickable text, and poll with waitUntil wherever answers arrive
 * asynchronously.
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
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.popwindow.MapTxtPop;
import com.altetia.logisticsShipper.ui.AuthStatusActivity;
import com.altetia.logisticsShipper.ui.InterestedInMapActivity;
import com.altetia.logisticsShipper.ui.InvitationQuotationActivity;
import com.altetia.logisticsShipper.ui.ServiceDefalutActivity;
import com.altetia.logisticsShipper.ui.newactivity.HistoryPositionActivity;
import com.altetia.logisticsShipper.util.WheelView;
import com.baidu.mapapi.map.MapView;
import com.altetia.logisticsShipper.ui.CarInfo2Activity;
import com.altetia.logisticsShipper.ui.CarInfoActivity;
import com.altetia.logisticsShipper.ui.FindCarActivity;
import com.altetia.logisticsShipper.ui.ScreenActivity;
import com.altetia.logisticsShipper.ui.fragment.CarFragment1;
import com.altetia.logisticsShipper.ui.fragment.CarFragment2;
import com.altetia.logisticsShipper.ui.getAddressActivity;
import com.altetia.logisticsShipper.ui.getAddressCityActivity;
import com.altetia.logisticsShipper.ui.InitOrderActivity;
import com.altetia.logisticsShipper.ui.getCityActivity;
import com.altetia.logisticsShipper.ui.getCountyActivity;
import com.altetia.logisticsShipper.ui.getProvinceActivity;
import com.altetia.logisticsShipper.ui.MyBankListActivity;
import com.altetia.logisticsShipper.ui.ShipperAuthentication;
import com.altetia.logisticsShipper.ui.fragment.CompanyAuthenticationFragment;
import com.github.dfqin.grantor.PermissionActivity;
import com.yanzhenjie.album.AlbumActivity;
import com.altetia.logisticsShipper.ui.PaymentDetailActivity;
import com.altetia.logisticsShipper.ui.PaymentListActivity;
import com.altetia.logisticsShipper.util.GetInquiryFeeDialog;
import com.altetia.logisticsShipper.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

/**
 * The screens in the manifest that nothing in the app starts, each started the way Android
 * would, with the extras its code reads, after the session is restored as MainActivity does.
 */
@RunWith(ShipperTestRunner.class)
public class UnreachedScreensTest {

    /**
     * Two orders collect 80 and 500 on delivery. Only the 500 one is quoted, confirmed and
     * delivered, so it counts as received while the 80 one stays not received.
     */
    @Test
    public void collectOnDeliveryMoneyIsListedByStatusDrawnToACardLessTheFeeAndDeleted() throws Exception {
        String mobile = user();
        String waiting = publish(mobile, "80");
        String delivered = publish(mobile, "500");
        // These calls act for the carrier and the shipper in turn: a quote on car 1 at 300, the
        // confirmation of that quote, then the delivery. A bank card is added afterwards so the
        // withdrawal has somewhere to go.
        post("stub/carrier/quote", "id=" + delivered + "&car=1&price=300");
        post("consignor/app/goods/confirmQuotation", "id=" + delivered + "&type=2&user_id=1");
        post("stub/carrier/deliver", "id=" + delivered);
        post("consignor/app/user/addPayCard", "accountname=%E7%8E%8B%E4%BA%94&mobilephone=13800000000"
                + "&bankaccount=6222020200112233&bank_id=1&bankcardtype=1&certificateno=110101199003077777&is_fastpay=1");

        PaymentListActivity list = Robolectric.buildActivity(PaymentListActivity.class).setup().get();
        // Totals per status: 80.00 waiting, 500.00 received and 0.00 drawn; the third only becomes
        // 500.00 after the withdrawal below.
        waitUntil("the totals", () -> "80.00".equals(list.money1.getText().toString())
                && "500.00".equals(list.money2.getText().toString()) && "0.00".equals(list.money3.getText().toString()));
        // Pages are told apart by their "position" argument: 1 for not received, 2 for received.
        View notReceived = page(list, 1);
        View received = page(list, 2);
        waitUntil("the rows", () -> showsText(notReceived, "未收") && showsText(received, "已收"));

        // The detail of the money not received yet: no withdrawal from there.
        row(notReceived, "未收").findViewById(R.id.swipe_content).performClick();
        Intent open = waitForStart(PaymentDetailActivity.class);
        // The detail is opened with type 1, the not-received status, so its withdraw button stays
        // gone.
        assertEquals(1, open.getIntExtra("type", 0));
        PaymentDetailActivity detail = Robolectric.buildActivity(PaymentDetailActivity.class, open).setup().get();
        waitUntil("the detail", () -> showsText(detail.getWindow().getDecorView(), "80.00元(未收)"));
        assertEquals(View.GONE, detail.findViewById(R.id.getMoney).getVisibility());

        // The received money goes to the card, less the 0.6% fee.
        click(row(received, "已收"), R.id.button);
        Dialog fee = shownDialog(GetInquiryFeeDialog.class);
        // The fee is 0.6% of 500.00, which is 3.00, so 500.00 - 3.00 = 497.00 is paid out; the
        // three texts are joined with spaces so one comparison checks all of them.
        assertEquals("￥500.00 ￥3.00 ￥497.00", text(fee, R.id.tv_inquiry_collect_price) + " " + text(fee, R.id.tv_inquiry_fee)
                + " " + text(fee, R.id.tv_inquiry_actual_price));
        fee.findViewById(R.id.tv_inquiry_sure).performClick();
        Intent pickCard = waitForStart(MyBankListActivity.class);
        MyBankListActivity cards = Robolectric.buildActivity(MyBankListActivity.class, pickCard).setup().get();
        clickText(cards.getWindow().getDecorView(), "中国工商银行");
        // The card picker's result code and intent go back to the list under the intent the list
        // started, completing the for-result round trip.
        shadowOf(list).receiveResult(pickCard, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        waitUntil("the withdrawal", () -> "提现申请成功".equals(ShadowToast.getTextOfLatestToast())
                && "500.00".equals(list.money3.getText().toString()) && showsText(received, "暂无相关数据!"));
        // The first record is the withdrawal of 500.00 with 497.00 actually received. The second
        // is the earlier collect-on-delivery credit of 500.00, and the balance is back to 0.00.
        List<JSONObject> statement = StubServer.shared().records(mobile, "records");
        assertEquals("代收货款提现 500.00", statement.get(0).getString("title") + " " + statement.get(0).getString("money"));
        assertTrue(statement.get(0).getString("remark").contains("实际到账497.00元"));
        assertEquals("代收货款 500.00", statement.get(1).getString("title") + " " + statement.get(1).getString("money"));
        assertEquals("0.00", StubServer.shared().user(mobile).getString("balance"));

        // Drawn money can't be drawn twice; the row not received yet is deleted from its list.
        assertEquals("该货款已提现", post("consignor/app/goods/getInquiryFee", "id=" + delivered).getString("message"));
        // On the not-received row the same button deletes instead, after a confirmation dialog;
        // the server's status-1 list must then be empty too.
        click(row(notReceived, "未收"), R.id.button);
        Dialog confirm = shownDialog(com.altetia.logisticsShipper.dialog.ShowInfoDialog.class);
        confirm.findViewById(R.id.tv_show_info_ok).performClick();
        waitUntil("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !showsText(notReceived, "未收"));
        assertEquals(0, post("consignor/app/goods/getCollectPaymentList", "page=1&status=1")
                .getJSONObject("data").getJSONArray("list").size());
    }

    @Test
    public void theSmallerScreensOpenAndShowWhatTheirCodeBuilds() throws Exception {
        user();
        // Both wheels are checked by their centred item right after setup, without any scrolling.
        TestActivity wheels = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("台球", ((WheelView) wheels.findViewById(R.id.wheel1)).getCenterItem());
        assertEquals("台球2", ((WheelView) wheels.findViewById(R.id.wheel2)).getCenterItem());

        // Real name verified: the identity row says so.
        Utils.auth_status = 3;
        AuthStatusActivity status = Robolectric.buildActivity(AuthStatusActivity.class).setup().get();
        assertEquals("已认证", ((TextView) status.findViewById(R.id.card_auth_tv)).getText().toString());

        // A logistics park lies within 1000 m of the stored position (石家庄公路港物流园区).
        Utils.SPutString(RuntimeEnvironment.getApplication(), "latitude", "37.987");
        Utils.SPutString(RuntimeEnvironment.getApplication(), "longitude", "114.602");
        InterestedInMapActivity parks = Robolectric.buildActivity(InterestedInMapActivity.class).setup().get();
        MapView map = parks.findViewById(R.id.mapview);
        waitUntil("the park's marker", () -> map.getMap().getOverlays().size() == 1);

        InvitationQuotationActivity invite = Robolectric.buildActivity(InvitationQuotationActivity.class).setup().get();
        assertTrue(showsText(invite.getWindow().getDecorView(), "邀请车主"));
        RecyclerView owners = invite.findViewById(R.id.lRecyclerView);
        // The adapter counts a refresh header and a load footer besides the rows, as rows() does
        // too, so 10 owners remain.
        assertEquals(10, owners.getAdapter().getItemCount() - 2);

        ServiceDefalutActivity placeholder = Robolectric.buildActivity(ServiceDefalutActivity.class).setup().get();
        assertTrue(showsText(placeholder.getWindow().getDecorView(), "示例平台"));
        assertTrue(showsText(placeholder.getWindow().getDecorView(), "敬请期待"));

        HistoryPositionActivity history = Robolectric.buildActivity(HistoryPositionActivity.class).setup().get();
        RecyclerView positions = history.findViewById(R.id.recycler_view);
        // This list has no header or footer, so its item count is taken as is.
        assertEquals(9, positions.getAdapter().getItemCount());
        waitUntil("the positions", () -> showsText(positions, "北京朝阳区") && showsText(positions, "1分钟前"));

        // The address popup shows over a view of a shown screen.
        MapTxtPop pop = new MapTxtPop(history);
        // The popup is anchored to a view of the history screen, which setup has already shown.
        pop.showAtTopCenter(history.findViewById(R.id.recycler_view), "石家庄市长安区中山东路");
        assertTrue(pop.isShowing());
        assertEquals("石家庄市长安区中山东路", ((TextView) pop.getContentView().findViewById(R.id.tv_addr_location)).getText().toString());
    }

    @Test
    public void capacityCentreFiltersReachTheListsAndDetailsAndInviteQuotesForAnOrder() throws Exception {
        String mobile = user();
        String order = publish(mobile, "80");
        // The order id passed here is the one that the line invitation at the end is recorded
        // against.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FindCarActivity.class)
                .putExtra("pos", 0).putExtra("type", 1).putExtra("orderID", order);
        FindCarActivity centre = Robolectric.buildActivity(FindCarActivity.class, start).setup().get();
        View cars = fragment(centre, CarFragment1.class).getView();
        // rows() leaves out the header and footer, so 10 is the unfiltered number of cars.
        waitUntil("the cars", () -> rows(cars) == 10 && showsText(cars, "王建国"));

        // From 河北省 as a whole (its lead entry) to the city of 北京市.
        click(cars, R.id.saixuan);
        Intent filter = waitForStart(ScreenActivity.class);
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, filter).setup().get();
        // The start side is the whole province and the end side is the city; they reach the car
        // detail below as pid 130000 and cid1 110100.
        pickPlace(screen, R.id.tab1, "河北省", "全河北省");
        pickPlace(screen, R.id.tab2, "北京市", "北京市");
        assertEquals("河北省-全部", ((TextView) screen.findViewById(R.id.start_address)).getText().toString());
        click(screen, R.id.search);
        // The filter screen's result goes back to the centre under the intent the centre started,
        // and the car list reloads for that route.
        shadowOf(centre).receiveResult(filter, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitUntil("the cars on that route", () -> rows(cars) == 1 && showsText(cars, "王建国"));

        // The detail gets the route and lists the car's line on it first, all its lines on demand.
        row(cars, "王建国").performClick();
        Intent open = waitForStart(CarInfoActivity.class);
        assertEquals(130000, open.getIntExtra("pid", 0));
        assertEquals(110100, open.getIntExtra("cid1", 0));
        CarInfoActivity detail = Robolectric.buildActivity(CarInfoActivity.class, open).setup().get();
        View lines = detail.getWindow().getDecorView();
        // (its list holds the car as a header and a footer button besides the lines)
        waitUntil("the line on the route", () -> showsText(lines, "北京市(北京市)") && rows(lines) == 2 + 1);
        // changeData lists all the car's lines. Its count goes from 2 + 1 to 2 + 2, so the car has
        // one line besides the one on the route.
        click(lines, R.id.changeData);
        waitUntil("all the lines", () -> rows(lines) == 2 + 2);

        // Clearing the filter lists every car again; cars the user had carry for them: none yet.
        click(cars, R.id.saixuan);
        filter = waitForStart(ScreenActivity.class);
        screen = Robolectric.buildActivity(ScreenActivity.class, filter).setup().get();
        // This effectively final copy is for the lambda, because screen is assigned twice.
        ScreenActivity loaded = screen;
        // The click is repeated until the screen finishes, because it may come before the search
        // conditions have loaded.
        waitUntil("the search conditions", () -> {
            click(loaded, R.id.clear);
            return loaded.isFinishing();
        });
        shadowOf(centre).receiveResult(filter, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitUntil("all the cars", () -> rows(cars) == 10);
        // used_check narrows the list to cars the user has used before; a new user has none, so
        // the empty text shows.
        click(cars, R.id.used_check);
        waitUntil("no car used yet", () -> rows(cars) == 0 && showsText(cars, "暂无相关数据!"));

        // The special lines' tab and a line's details.
        click(centre, R.id.tab_2);
        View lineList = fragment(centre, CarFragment2.class).getView();
        waitUntil("the special lines", () -> showsText(lineList, "冀京快运专线"));
        row(lineList, "冀京快运专线").performClick();
        CarInfo2Activity company = Robolectric.buildActivity(CarInfo2Activity.class, waitForStart(CarInfo2Activity.class)).setup().get();
        waitUntil("its lines", () -> showsText(company.getWindow().getDecorView(), "石家庄市(河北省)"));

        // A special line is invited to quote for the order.
        click(row(lineList, "冀京快运专线"), R.id.inviteQuotation_bt);
        // The invitation is only sent after the confirmation dialog's OK.
        shownDialog(com.altetia.logisticsShipper.dialog.ShowInfoDialog.class).findViewById(R.id.tv_show_info_ok).performClick();
        waitUntil("the invitation", () -> "已邀请冀京快运专线报价".equals(ShadowToast.getTextOfLatestToast()));
        // The invitation is stored on the user's first order record; the test checks its type and
        // user_id fields.
        JSONObject invited = StubServer.shared().records(mobile, "orders").get(0).getJSONArray("invitations").getJSONObject(0);
        assertEquals("2 1", invited.getString("type") + " " + invited.getString("user_id"));
    }

    @Test
    public void twoStepAuthenticationSendsTheRealNameThenTheCompanyWithTheirPhotos() throws Exception {
        String mobile = user();
        ShipperAuthentication steps = Robolectric.buildActivity(ShipperAuthentication.class).setup().get();
        type(steps, R.id.user_Name, "王五");
        type(steps, R.id.iDCardNum, "110101199003077777");
        click(steps, R.id.commit);
        // The name and ID number alone are refused until the front photo is there.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        // The first photo asks for the storage permission first; the album answers the fragment all the same.
        click(steps, R.id.zm);
        // The permission screen is built only after both storage permissions are granted, so it
        // finds them granted and the album start follows for pickAndCrop.
        Intent ask = waitForStart(PermissionActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(PermissionActivity.class, ask).setup();
        pickAndCrop(steps);
        click(steps, R.id.fm);
        pickAndCrop(steps);
        click(steps, R.id.commit);
        // The title switches once the real-name step is accepted; the server then holds the name,
        // the ID number and auth_status 2.
        waitUntil("the company step", () -> "企业认证".equals(((TextView) steps.findViewById(R.id.title)).getText().toString()));
        JSONObject held = StubServer.shared().user(mobile);
        assertEquals("王五 110101199003077777 2", held.getString("name") + " " + held.getString("card_code") + " " + held.getIntValue("auth_status"));

        type(steps, R.id.name, "石家庄顺达物流有限公司");
        type(steps, R.id.address, "河北省石家庄市长安区");
        type(steps, R.id.address_detail, "中山东路1号");
        click(steps, R.id.commit);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        click(steps, R.id.img);
        pickAndCrop(steps);
        click(steps, R.id.commit);
        // The last commit starts MainActivity with type 2 and finishes this screen.
        assertEquals(2, waitForStart(MainActivity.class).getIntExtra("type", 0));
        assertTrue(steps.isFinishing());
        held = StubServer.shared().user(mobile);
        assertEquals("石家庄顺达物流有限公司 河北省石家庄市长安区 中山东路1号 2", held.getString("company") + " " + held.getString("crty") + " "
                + held.getString("address") + " " + held.getIntValue("qualification_auth_status"));

        // Rejected, the company step (still behind the real-name one) holds the reason and what was sent.
        Screens.review(mobile, 2, 4);
        Utils.qualification_auth_status = 4;
        ShipperAuthentication again = Robolectric.buildActivity(ShipperAuthentication.class).setup().get();
        View company = fragment(again, CompanyAuthenticationFragment.class).getView();
        // The reason shows in tv2, and the address field gets the stored address and its detail
        // joined by a vertical bar.
        waitUntil("the reason", () -> "照片不清晰".equals(((TextView) company.findViewById(R.id.tv2)).getText().toString())
                && "河北省石家庄市长安区|中山东路1号".equals(((TextView) company.findViewById(R.id.address)).getText().toString()));
    }

    @Test
    public void theOldPublishFormPublishesAFullTruckloadFromTodayOnCollectingOnDelivery() throws Exception {
        String mobile = user();
        InitOrderActivity form = Robolectric.buildActivity(InitOrderActivity.class).setup().get();
        View root = form.getWindow().getDecorView();
        // Waits until the remark phrases have been added to customView, so the form's loaded data
        // are in place before choosing.
        waitUntil("the remark phrases", () -> ((ViewGroup) form.findViewById(R.id.customView)).getChildCount() > 0);
        choose(form, R.id.ship_type, "整车");
        choose(form, R.id.type, "建材");
        choose(form, R.id.weight_type, "重货");
        type(form, R.id.hwsl, "12");
        // Two entries: the first wheel gets the vehicle type and the second the length.
        choose(form, R.id.type3, "高栏", "9.6");
        choose(form, R.id.payment_type, "到付");
        ((CompoundButton) form.findViewById(R.id.collect_payment)).setChecked(true);
        type(form, R.id.collect_price, "300");
        // pickDate with -1 picks a past day and gets a toast; the +1 pick is returned and expected
        // later as expect_end. Idling the looper runs the work the pick posted.
        PublishTest.pickDate(root, -1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入未来日期", ShadowToast.getTextOfLatestToast());
        String tomorrow = PublishTest.pickDate(root, 1);
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.fhr_et, "张三");
        type(form, R.id.fhr_phone_et, "13811112222");
        type(form, R.id.shr_et, "李四");
        type(form, R.id.shr_phone_et, "13833334444");
        click(form, R.id.commit_2);
        // Committing without a region is refused before any order is sent.
        assertEquals("请选择发货区域", ShadowToast.getTextOfLatestToast());
        click(form, R.id.address_tv);
        pickRegion("河北省", "石家庄市", "长安区");
        click(form, R.id.address1);
        pickRegion("北京市", "北京市", "朝阳区");
        assertEquals("北京市-北京市-朝阳区", ((TextView) form.findViewById(R.id.address1)).getText().toString());

        click(form, R.id.commit_2);
        // Success finishes the form. The stored order's fields are joined into one string, so a
        // single assertion checks all of them.
        waitUntil("the order published", form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = StubServer.shared().records(mobile, "orders").get(0);
        assertEquals("2 整车 建材 12吨 9.6 " + tomorrow + " 到付 2 300 长安区 朝阳区", order.getString("status") + " "
                + order.getString("ship_type_show") + " " + order.getString("type_name") + " " + order.getString("number")
                + order.getString("unit") + " " + order.getString("car_length") + " " + order.getString("expect_end") + " "
                + order.getString("payment_type_show") + " " + order.getString("collect_payment") + " "
                + order.getString("collect_price") + " " + order.getString("send_county") + " " + order.getString("receipt_county"));
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** A new user of its own, its session restored the way MainActivity restores it. */
    private static String user() throws Exception {
        // Each call makes a new user, so tests do not share orders or records. Copying the session
        // id into Utils is what post() and the screens then use.
        String mobile = Screens.newUser("pw0023");
        Utils.auth_status = Utils.SPGetInt(RuntimeEnvironment.getApplication(), "auth_status", 1);
        Utils.qualification_auth_status = Utils.SPGetInt(RuntimeEnvironment.getApplication(), "qualification_auth_status", 1);
        Utils.sessionid = Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", "0");
        return mobile;
    }

    /** A less-than-truckload order the user publishes, paid on delivery, collecting that much; its id. */
    private static String publish(String mobile, String collect) throws Exception {
        // Only collect_price varies between calls. The region codes are fixed for both sides, and
        // the reply's data field is returned as the order id.
        return post("consignor/app/goods/saves", "ship_type=2&type_id=1&property=1&number=10&unit="
                + URLEncoder.encode("吨", "UTF-8") + "&send_user=" + URLEncoder.encode("张三", "UTF-8")
                + "&send_tel=13811112222&receipt_user=" + URLEncoder.encode("李四", "UTF-8")
                + "&receipt_tel=13833334444&send_province_id=130000&send_city_id=130100&send_county_id=130102"
                + "&receipt_province_id=110000&receipt_city_id=110100&receipt_county_id=110105&payment_type=2"
                + "&collect_payment=2&collect_price=" + collect + "&save_type=2").getString("data");
    }

    /** The screen's fragment of that class. */
    private static Fragment fragment(android.support.v4.app.FragmentActivity screen, Class<? extends Fragment> cls) {
        // Returns the first instance in the fragment manager's list and fails the test when there
        // is none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The rows of the list under root (its adapter's, without the refresh header and load footer). */
    private static int rows(View root) {
        RecyclerView rows = root.findViewById(R.id.lRecyclerView);
        // The adapter adds a refresh header and a load footer, so an empty list gives 0, and 10
        // rows give an item count of 12.
        return rows.getAdapter().getItemCount() - 2;
    }

    /** Picks a place in the filter screen: the province, then the city entry (or its lead entry). */
    private static void pickPlace(ScreenActivity screen, int tab, String province, String city) {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil("the search conditions", () -> {
            click(screen, tab);
            // Only peeks at the queued start, so waitForStart below can still take it; the tab is
            // clicked again until a start is queued.
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent pick = waitForStart(getAddressActivity.class);
        getAddressActivity provinces = Robolectric.buildActivity(getAddressActivity.class, pick).setup().get();
        clickText(provinces.getWindow().getDecorView(), province);
        Intent pickCity = waitForStart(getAddressCityActivity.class);
        getAddressCityActivity cities = Robolectric.buildActivity(getAddressCityActivity.class, pickCity).setup().get();
        clickText(cities.getWindow().getDecorView(), city);
        // Results go back innermost first: the city picker answers the province picker, which then
        // answers the filter screen.
        shadowOf(provinces).receiveResult(pickCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(screen).receiveResult(pick, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
    }

    /**
     * Picks the photo in the album stand-in for the screen, then plays the system's crop the form
     * asks for: it writes the picture where the form told it to.
     */
    private static void pickAndCrop(Activity screen) throws Exception {
        // The photo is copied from a classpath resource the first time and reused by later calls.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/card.png");
        if (!photo.exists()) {
            photo.getParentFile().mkdirs();
            try (InputStream in = UnreachedScreensTest.class.getResourceAsStream("/server-data/img/avatar.png")) {
                Files.copy(in, photo.toPath());
            }
        }
        Intent pick = waitForStart(AlbumActivity.class);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        GridView grid = find(album.getWindow().getDecorView(), GridView.class);
        // Clicks grid position 1 with no view, then confirms the one-photo selection.
        grid.performItemClick(null, 1, 0);
        clickText(album.getWindow().getDecorView(), "完成(1/1)");
        shadowOf(screen).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // After the album result the form starts a crop intent. The test writes the photo to the
        // output URI the intent names and answers RESULT_OK, as a crop app would.
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Files.copy(photo.toPath(), new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Turns the wheels of the form's picker (opened from that view) to these entries and confirms. */
    private static void choose(Activity form, int id, String... entries) {
        click(form, id);
        // The picker is the latest popup window the application showed, the one the click just
        // opened.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] wheels = {R.id.wheel1, R.id.wheel2};
        for (int w = 0; w < entries.length; w++) {
            WheelView wheel = picker.findViewById(wheels[w]);
            // Steps the wheel index from 0 until the centred item matches the entry; after 50
            // tries the test fails, so an entry that is not there cannot loop forever.
            for (int i = 0; !entries[w].equals(String.valueOf(wheel.getCenterItem())); i++) {
                assertTrue("no " + entries[w], i < 50);
                wheel.setCenterItem(i);
            }
        }
        click(picker, R.id.right);
    }

    /** Picks province, city and county on the three region screens the form opens one after another. */
    private static void pickRegion(String... names) {
        // Names are matched to the screens by position, so fewer than three names stop early.
        Class<?>[] screens = {getProvinceActivity.class, getCityActivity.class, getCountyActivity.class};
        for (int i = 0; i < names.length; i++) {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) screens[i];
            Activity screen = Robolectric.buildActivity(cls, waitForStart(cls)).setup().get();
            clickText(screen.getWindow().getDecorView(), names[i]);
        }
    }

    /** A call to the stand-in with the session the app keeps. */
    private static JSONObject post(String path, String form) throws Exception {
        // The session id comes from Utils, so user() must have run first; the reply body is parsed
        // as a JSON object.
        return JSON.parseObject(Screens.post(StubServer.shared().baseUrl() + path, "sessionid=" + Utils.sessionid + "&" + form));
    }

    /** The view of the collect-money page for that status (1 to 3). */
    private static View page(PaymentListActivity list, int status) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Pages without arguments are skipped; the status matches the "position" argument the
            // page was created with.
            if (f.getArguments() != null && f.getArguments().getInt("position") == status) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + status);
    }

    /** The row of the list under root that shows this text. */
    private static View row(View root, String text) {
        RecyclerView rows = root.findViewById(R.id.lRecyclerView);
        // Only children that are currently laid out are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (showsText(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /**
     * Polls the dialogs Robolectric recorded as shown and keeps the last showing one of that
     * class; the one-slot array lets the lambda hand it out.
     */
    private static Dialog shownDialog(Class<? extends Dialog> cls) {
        Dialog[] found = new Dialog[1];
        waitUntil(cls.getSimpleName(), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (cls.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the nearest clickable view around the shown text, once it is shown. */
    private static void clickText(View root, String text) {
        waitUntil(text + " shown", () -> find(root, text) != null);
        View view = find(root, text);
        // Climbs the parents until one has a click listener, because the text view itself may have
        // none; leaving the root gives null and fails.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue(text + " clickable", view != null);
        view.performClick();
        // Runs the work the click posted to the main looper, so its effects are in place when the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
