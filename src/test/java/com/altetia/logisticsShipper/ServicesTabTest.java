/*
 * Drives the services tab of the main screen under Robolectric against the shared StubServer, one
 * user per test so that tests run in any order. A test registers that user with Screens.newUser,
 * may have the operator review its real-name status and log it in, opens the tab, clicks an entry,
 * then waits for the started intent and builds the target activity from it to look at what it
 * shows. Checks cover intent extras, shown texts, toasts, dialogs, map markers and the records the
 * server kept for that mobile. The application's queue of started activities is shared, so every
 * wait that pops an intent drains it, and each test expects its own starts in order. Helpers at
 * the end share the login, location, tab-switching and permission steps.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.find;
import static com.altetia.logisticsShipper.MainScreenJobsTest.shownDialog;
import static com.altetia.logisticsShipper.MainScreenJobsTest.waitForIntent;
import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.showsText;
import static com.altetia.logisticsShipper.Screens.type;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.ui.DigitalReceiptActivity;
import com.altetia.logisticsShipper.ui.DigitalReceiptDetailActivity;
import com.altetia.logisticsShipper.ui.GoodDetailActivity;
import com.altetia.logisticsShipper.ui.LoginActivity;
import com.altetia.logisticsShipper.ui.LogisticParkMapActivity;
import com.altetia.logisticsShipper.ui.PartnerActivity;
import com.altetia.logisticsShipper.ui.SecureWebViewAty;
import com.altetia.logisticsShipper.ui.SelectCityActivity;
import com.altetia.logisticsShipper.ui.ServiceDetailActivity;
import com.altetia.logisticsShipper.ui.ShipLocalAty;
import com.altetia.logisticsShipper.ui.WebActivity;
import com.altetia.logisticsShipper.ui.fragment.ThreeFragment;
import com.altetia.logisticsShipper.util.Utils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.github.dfqin.grantor.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The services tab: banner, insurance, partner join, e-receipts, local delivery, logistics parks. */
@RunWith(ShipperTestRunner.class)
public class ServicesTabTest {

    /**
     * Dialog text shown for a user whose real-name status was never reviewed (status 1 in the gate
     * test).
     */
    private static final String NOT_CERTIFIED = "您的账户未认证，请您先认证";

    @Test
    public void bannerOpensThePartnerPageOrAnInAppPageUnderItsTitle() throws Exception {
        Screens.newUser("banner1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = services(main);
        // The banner view's first child is the pager holding one child per banner page, so two
        // children mean both services banners have arrived from the server.
        ViewGroup pager = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.banner_guide_content)).getChildAt(0);
        waitUntil("the two services banners", () -> pager.getChildCount() == 2);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each click starts one activity; reading the next started activity right after the
            // click pairs each banner with its intent.
            pager.getChildAt(i).performClick();
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // The two banners can come in either order, so the partner page is told apart by its
        // target class and the other intent is taken as the in-app page.
        Intent partner = opened.get(0).getComponent().getClassName().equals(SecureWebViewAty.class.getName()) ? opened.get(0) : opened.get(1);
        Intent page = partner == opened.get(0) ? opened.get(1) : opened.get(0);
        assertEquals(MyHttp.BASE_URL + "common/addPartnerWeb", partner.getStringExtra("url"));
        assertEquals("合伙人加盟", partner.getStringExtra("title"));
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("common/help?id=2"));
        // Building WebActivity from the banner's own intent checks that the page opens under its
        // title.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertTrue(showsText(web.getWindow().getDecorView(), "详情"));
    }

    @Test
    public void insuranceOpensWithTheVerifiedUsersPhoneAndId() throws Exception {
        String mobile = Screens.newUser("insure1");
        // Status 3 is posted as the review result before login, so the insurance entry is not
        // gated.
        MainActivity main = logIn(mobile, "insure1", 3);
        services(main);
        click(main, R.id.iv_insurance);
        Intent insurance = waitForStart(SecureWebViewAty.class);
        // xtpuid is the user's id at the server, while xtuid is the mobile with a leading 3; for
        // mobile 13700000000 and id 5 the query is
        // xtphone=13700000000&xtuid=313700000000&xtpuid=5.
        String xtpuid = String.valueOf(StubServer.shared().user(mobile).getIntValue("id"));
        assertEquals(MyHttp.URL_INSURANCE + "xtphone=" + mobile + "&xtuid=3" + mobile + "&xtpuid=" + xtpuid, insurance.getStringExtra("url"));
        assertEquals("投保菜单", insurance.getStringExtra("title"));
    }

    @Test
    public void insuranceAndPartnerWaitForTheReviewAndRefuseTheUnverified() throws Exception {
        // Status 1 is left unreviewed (logIn posts no review for it) and status 2 is posted as the
        // review result; each gives its own dialog.
        for (int status : new int[]{1, 2}) {
            String mobile = Screens.newUser("gate" + status);
            MainActivity main = logIn(mobile, "gate" + status, status);
            services(main);
            for (int entry : new int[]{R.id.iv_insurance, R.id.iv_partner}) {
                click(main, entry);
                // Status 2 gets the under-review message, status 1 the not-certified one.
                String shown = status == 2 ? "信息正在审核中!" : NOT_CERTIFIED;
                waitUntil(shown, () -> shownDialog(shown) != null);
                // Dismissing lets the next entry's dialog be the one that shownDialog finds.
                shownDialog(shown).dismiss();
            }
            Intent next;
            // Drains every activity started during the clicks; none may be the insurance web page
            // or the partner screen.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // An implicit intent has no component; the empty name keeps both the comparison
                // and the assertion message non-null.
                String started = next.getComponent() == null ? "" : next.getComponent().getClassName();
                assertFalse(started, started.equals(SecureWebViewAty.class.getName()) || started.equals(PartnerActivity.class.getName()));
            }
        }
    }

    @Test
    public void partnerJoinFillsTheAddressFromTheLocationAndTheApplicationIsKept() throws Exception {
        String mobile = Screens.newUser("partner1");
        MainActivity main = logIn(mobile, "partner1", 3);
        services(main);
        click(main, R.id.iv_partner);
        PartnerActivity partner = open(PartnerActivity.class);
        type(partner, R.id.name_edit, "张三");
        type(partner, R.id.mobile_edit, "13912345678");
        // The locate button fills the area from the device's position and the detail line from its
        // street; the wait then checks the area text.
        click(partner, R.id.local_iv);
        waitUntil("the located address", () -> "北京市 东城区".equals(text(partner, R.id.address_edit)));
        assertEquals("东长安街", text(partner, R.id.detail_address_edit));
        type(partner, R.id.detail_address_edit, "东长安街1号");
        click(partner, R.id.submit_btn);
        // The screen finishes only after the server accepts the application, so isFinishing marks
        // the answer.
        waitUntil("the application", () -> partner.isFinishing());
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        // The first partners record kept for this mobile holds the submitted fields under the
        // server's own names.
        JSONObject kept = StubServer.shared().records(mobile, "partners").get(0);
        assertEquals("张三", kept.getString("contacts"));
        assertEquals("13912345678", kept.getString("telephone"));
        assertEquals("北京市 东城区", kept.getString("apply_address"));
        assertEquals("东长安街1号", kept.getString("apply_detailed"));
    }

    @Test
    public void partnerFormChecksEachFieldInOrderAndSendsNothingUntilAllPass() throws Exception {
        String mobile = Screens.newUser("partner2");
        PartnerActivity partner = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        // Each row is the field id (as text, since the table is String[][]), the text typed into
        // it, and the toast the submit click must give, or null for no click; fields keep their
        // text between rows, so each click fails one check further on. The last row swaps in an
        // 11-digit mobile that fails a second mobile rule.
        String[][] steps = {
                {R.id.name_edit + "", "", "请输入姓名"},
                {R.id.name_edit + "", "李四", "请输入手机号"},
                {R.id.mobile_edit + "", "1391234567", "手机号格式不合法"},
                {R.id.mobile_edit + "", "13912345678", "请选择所在地区"},
                {R.id.address_edit + "", "北京市 朝阳区", "请输入详细地址"},
                {R.id.detail_address_edit + "", "建国路1号", null},
                {R.id.mobile_edit + "", "14712345678", "请输入正确手机号"},
        };
        for (String[] step : steps) {
            type(partner, Integer.parseInt(step[0]), step[1]);
            if (step[2] != null) {
                click(partner, R.id.submit_btn);
                assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            }
        }
        // One second of real time lets any request the clicks might have sent reach the server
        // before checking that no record was kept.
        Screens.settle(1000);
        assertTrue(StubServer.shared().records(mobile, "partners").isEmpty());
        assertFalse(partner.isFinishing());
    }

    @Test
    public void eReceiptsListTheFinishedOrdersAndOpenTheirReceipt() throws Exception {
        String mobile = Screens.newUser("receipt1");
        // Two consignments are published but only this one is quoted, confirmed and delivered, so
        // the receipts list must hold exactly one row.
        String finished = publish();
        publish();
        String server = StubServer.shared().baseUrl();
        Screens.post(server + "stub/carrier/quote", "id=" + finished + "&car=1&price=2600");
        // Confirms the carrier's quotation with the session newUser kept in shared preferences.
        Screens.post(server + "consignor/app/goods/confirmQuotation", "id=" + finished + "&type=2&user_id=1&sessionid="
                + Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", ""));
        Screens.post(server + "stub/carrier/deliver", "id=" + finished);
        String code = null;
        // Takes the waybill code of the delivered order from the server's records; code stays null
        // if no order matches.
        for (JSONObject o : StubServer.shared().records(mobile, "orders")) {
            code = o.getString("id").equals(finished) ? o.getString("code") : code;
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        services(main);
        click(main, R.id.iv_elec_order);
        DigitalReceiptActivity receipts = open(DigitalReceiptActivity.class);
        RecyclerView list = receipts.findViewById(R.id.recyclerview);
        // The lambda needs an effectively final copy, since code is reassigned in the loop above.
        String shownCode = code;
        waitUntil("the finished order", () -> list.getChildCount() == 1 && showsText(list, shownCode));
        list.getChildAt(0).performClick();
        Intent detail = waitForStart(DigitalReceiptDetailActivity.class);
        assertEquals(finished, detail.getStringExtra("id"));
        DigitalReceiptDetailActivity receipt = Robolectric.buildActivity(DigitalReceiptDetailActivity.class, detail).setup().get();
        android.webkit.WebView page = receipt.findViewById(R.id.web_view);
        // The receipt page arrives as HTML passed to loadDataWithBaseURL; the shadow keeps the
        // last call, so a non-null value means the page was rendered.
        waitUntil("the receipt", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("运单号：" + code) && html.contains("承运方：王建国") && html.contains("已签收"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void localDeliveryListsThePointsNearTheStoredPositionSearchesAndPicksACity() throws Exception {
        Screens.newUser("local1");
        // The stored position must exist before the local delivery screen opens, as that screen
        // lists points around it.
        MainActivity main = locatedMain();
        services(main);
        click(main, R.id.iv_luo_di_pei);
        ShipLocalAty local = open(ShipLocalAty.class);
        View screen = local.getWindow().getDecorView();
        waitUntil("the nearest point on the card", () -> showsText(screen, "东城配送服务站"));
        assertEquals("北京市", text(local, R.id.home_address_txt));
        assertEquals("0.6km", text(local, R.id.tv_ship_distance));
        // The other points appear in the list below the card once the nearby section heading is
        // shown.
        waitUntil("the other points, those around the city marked", () -> showsText(screen, "朝阳物流配送中心")
                && showsText(screen, "保定竞秀配送站") && showsText(screen, "周边网点"));

        click(local, R.id.home_search_rl);
        type(local, R.id.et_search_txt, "冷链");
        // The Enter key on the search field starts the search with the typed keyword.
        local.findViewById(R.id.et_search_txt).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Requiring the non-matching point to be gone makes the wait end only after the list has
        // been replaced by the search result.
        waitUntil("the point with cold-chain service", () -> showsText(screen, "海淀冷链快运网点") && !showsText(screen, "朝阳物流配送中心"));
        assertEquals("冷链", text(local, R.id.home_search_txt));

        // The city label opens the city picker with the current city as an extra.
        click(local, R.id.home_address_txt);
        Intent request = waitForStart(SelectCityActivity.class);
        assertEquals("北京市", request.getStringExtra("city"));
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, request).setup().get();
        // Waiting for the hot cities grid shows the picker's data has loaded before the all-cities
        // grid is used.
        waitUntil("the hot cities", () -> showsText(cities.findViewById(R.id.id_gv_remen), "济南市"));
        // Picking the province reloads the same grid with its cities, so the city is picked from
        // that grid next.
        pick(cities.findViewById(R.id.id_gv_all), "河北省");
        pick(cities.findViewById(R.id.id_gv_all), "保定市");
        ShadowActivity picked = shadowOf(cities);
        assertEquals("保定市", picked.getResultIntent().getStringExtra("city"));
        // Robolectric does not hand results between activities, so the picker's result is
        // delivered to the local delivery screen by hand.
        shadowOf(local).receiveResult(request, picked.getResultCode(), picked.getResultIntent());
        waitUntil("the point in 保定", () -> "保定竞秀配送站".equals(text(local, R.id.tv_ship_name)));
        assertEquals("保定市", text(local, R.id.home_address_txt));
    }

    @Test
    public void localDeliveryWithoutAStoredPositionOrWithAKeywordMatchingNothingListsNone() throws Exception {
        Screens.newUser("local2");
        // Location is allowed but the location service is not run, so no position is stored for
        // this screen.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShipLocalAty unknown = Robolectric.buildActivity(ShipLocalAty.class).setup().get();
        assertEquals("获取位置失败", text(unknown, R.id.home_address_txt));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.layout_empty).getVisibility());

        // Now the position is stored, and a new local delivery screen lists the points around it.
        locatedMain();
        ShipLocalAty local = Robolectric.buildActivity(ShipLocalAty.class).setup().get();
        View screen = local.getWindow().getDecorView();
        waitUntil("the nearest point on the card", () -> showsText(screen, "东城配送服务站"));
        click(local, R.id.home_search_rl);
        type(local, R.id.et_search_txt, "无此网点");
        local.findViewById(R.id.et_search_txt).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A keyword matching no point shows the empty message instead of any point.
        waitUntil("no point", () -> showsText(screen, "附近暂无配送商"));
        assertFalse(showsText(screen, "东城配送服务站") || showsText(screen, "朝阳物流配送中心"));
    }

    @Test
    public void theNearestPointIsCalledAfterThePermissionAndNavigatedToInTheMapApp() throws Exception {
        String mobile = Screens.newUser("local3");
        MainActivity main = logIn(mobile, "local3", 3);
        // The position must be stored before the tab opens local delivery.
        locate(main);
        services(main);
        click(main, R.id.iv_luo_di_pei);
        ShipLocalAty local = open(ShipLocalAty.class);
        waitUntil("the nearest point on the card", () -> "东城配送服务站".equals(text(local, R.id.tv_ship_name)));

        click(local, R.id.iv_phone);
        // The call icon opens the permission screen first; the number dialog only shows once
        // CALL_PHONE is granted.
        grantRequested(Manifest.permission.CALL_PHONE);
        waitUntil("the number", () -> shownDialog("联系电话\n010-65001234") != null);
        // The dialog's OK button starts the dial intent for the shown number.
        click(shownDialog("联系电话\n010-65001234").getWindow().getDecorView(), R.id.tv_show_info_ok);
        Intent dial = waitForIntent(Intent.ACTION_DIAL);
        assertEquals("tel:010-65001234", dial.getData().toString());

        // Installing a package under the map app's name makes the navigation choice target that
        // app.
        PackageInfo mapApp = new PackageInfo();
        mapApp.packageName = "com.baidu.BaiduMap";
        shadowOf(local.getPackageManager()).installPackage(mapApp);
        click(local, R.id.tv_ship_addr);
        clickText(shownDialog("用百度地图").getWindow().getDecorView(), "用百度地图");
        Intent navigation = waitForIntent(Intent.ACTION_VIEW);
        assertEquals("com.baidu.BaiduMap", navigation.getPackage());
        // The navigation URI carries the nearest point's coordinates as its destination, to four
        // decimals.
        assertTrue(navigation.getData().toString(), navigation.getData().toString().contains("destination=latlng:39.9180,116.4100"));
    }

    @Test
    public void servicePointDetailShowsItsServicesPageAndIsCalledMappedAndShared() throws Exception {
        String mobile = Screens.newUser("point1");
        MainActivity main = logIn(mobile, "point1", 3);
        ServiceDetailActivity detail = nearestPointDetail(main);
        View screen = detail.getWindow().getDecorView();
        assertEquals("(北京京城速运有限公司)", text(detail, R.id.detail_subtitle_tv));
        assertEquals("营业时间:08:00-20:00", text(detail, R.id.detail_time_tv));
        ViewPager services = detail.findViewById(R.id.detail_service_vp);
        // The point's services fit on one pager page.
        assertEquals(1, services.getAdapter().getCount());
        waitUntil("the services page", () -> showsText(services, "仓储") && showsText(services, "分拣") && showsText(services, "城配"));

        click(detail, R.id.detail_call_iv);
        grantRequested(Manifest.permission.CALL_PHONE);
        waitUntil("the number", () -> shownDialog("联系电话\n010-65001234") != null);
        shownDialog("联系电话\n010-65001234").dismiss();

        // The location row offers the same navigation choice as the local delivery card.
        click(detail, R.id.rl_location_layout);
        assertNotNull(shownDialog("用百度地图"));
        shownDialog("用百度地图").dismiss();

        click(detail, R.id.right_im);
        waitUntil("the share panel", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Item 0 of the share panel is the first share target; the toast names it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("the share", () -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // The detail screen also lists the point's goods by name.
        assertTrue(showsText(screen, "五常大米 10kg"));
    }

    @Test
    public void aLikedGoodsIsCountedAtTheServerAndTheServicePointShowsIt() throws Exception {
        String mobile = Screens.newUser("point2");
        MainActivity main = logIn(mobile, "point2", 3);
        ServiceDetailActivity detail = nearestPointDetail(main);
        View screen = detail.getWindow().getDecorView();
        // Count shown before the like; -1 when no count is shown yet.
        int before = likes(screen);
        // The click goes to the whole list row holding the goods name, since the name's text view
        // need not take clicks.
        row(find(screen, "五常大米 10kg")).performClick();
        Intent intent = waitForStart(GoodDetailActivity.class);
        assertEquals("11", intent.getStringExtra("id"));
        GoodDetailActivity goods = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        ImageView like = goods.findViewById(R.id.is_love);
        // The like icon's drawable resource tells the state: not liked before the click.
        assertEquals(R.mipmap.even_not_love, shadowOf(like.getDrawable()).getCreatedFromResId());

        click(goods, R.id.is_love);
        waitUntil("the like", () -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.even_love);
        assertEquals("11", StubServer.shared().records(mobile, "likes").get(0).getString("goods_id"));
        // The point's detail screen must show the new count, so it reloads its goods after the
        // like.
        waitUntil("the point's goods counted again", () -> likes(screen) == before + 1);
        ViewPager services = detail.findViewById(R.id.detail_service_vp);
        // Reloading the goods leaves the services pager at one page.
        assertEquals(1, services.getAdapter().getCount());

        click(goods, R.id.share);
        // Item 2 of the share panel is the share target the toast names.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitUntil("the share", () -> "QQ 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logisticParksShowTheMapsPlacesAndTheServersParksNearestFirst() throws Exception {
        Screens.newUser("park1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        services(main);
        click(main, R.id.iv_logistic_park);
        LogisticParkMapActivity parks = open(LogisticParkMapActivity.class);
        BaiduMap map = ((MapView) parks.findViewById(R.id.mMapView)).getMap();
        // Markers with an "index" extra come from the map's place search and those with "position"
        // from the server's parks; the wait ends once both are on the map and all four parks are
        // there.
        waitUntil("places and parks on the map", () -> !markers(map, "index").isEmpty() && markers(map, "position").size() == 4);
        List<Marker> server = markers(map, "position");
        // Parks are placed nearest first, so the first has the highest latitude of this set and
        // the last the lowest, each to within 1e-6.
        assertEquals(39.756, server.get(0).getPosition().latitude, 1e-6);
        assertEquals(31.266, server.get(3).getPosition().latitude, 1e-6);

        Marker place = markers(map, "index").get(0);
        // performMarkerClick returns true when the click is handled; the handler fills and shows
        // the bottom card.
        assertTrue(map.performMarkerClick(place));
        assertEquals(View.VISIBLE, parks.findViewById(R.id.ll_bottom_layout).getVisibility());
        assertEquals("北京公路港物流园区", text(parks, R.id.tv_park_name));
        click(parks, R.id.rl_navigation);
        AlertDialog navigation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择导航", shadowOf(navigation).getTitle().toString());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Logs the user in on the login screen (after the operator set its real-name status), as the app keeps a session. */
    private static MainActivity logIn(String mobile, String password, int authStatus) throws Exception {
        // Status 1 needs no review; any other status is posted as the real-name review result, so
        // logIn(m, p, 3) reviews kind 1 with result 3.
        if (authStatus != 1) {
            Screens.review(mobile, 1, authStatus);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, mobile);
        type(login, R.id.pwd_et, password);
        click(login, R.id.login);
        // The login screen starts MainActivity after the server accepts it; the main screen is
        // built from that intent.
        return Robolectric.buildActivity(MainActivity.class, waitForStart(MainActivity.class)).setup().get();
    }

    /** The main screen with location allowed, once its location service has stored the device's position. */
    private static MainActivity locatedMain() {
        // Permission is granted before the main screen is built, so its setup can start the
        // location service.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        locate(main);
        return main;
    }

    private static void locate(MainActivity main) {
        // Granted again here since locate is also called with main screens built without the
        // permission.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric does not run started services by itself, so the service is built from the
        // intent and its start command run with start id 1.
        Robolectric.buildService(MyLocService.class, service).create().startCommand(0, 1);
        // A non-empty local_city in shared preferences marks that the position has been stored.
        waitUntil("the stored position", () -> !Utils.SPGetString(main, "local_city", "").isEmpty());
    }

    /** Opens the services tab; its view. */
    private static View services(MainActivity main) {
        // This tab button selects the services tab; its fragment is then looked up by class.
        click(main, R.id.layout_tag_shopcart);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThreeFragment) {
                return f.getView();
            }
        }
        // Reached only when no ThreeFragment is attached after the click.
        throw new AssertionError("no services tab");
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // Waits for the start of that activity class and builds it from its intent, as a started
        // activity would run.
        return Robolectric.buildActivity(cls, waitForStart(cls)).setup().get();
    }

    /** Local delivery from the services tab, then its nearest point's card. */
    private static ServiceDetailActivity nearestPointDetail(MainActivity main) {
        locate(main);
        services(main);
        click(main, R.id.iv_luo_di_pei);
        ShipLocalAty local = open(ShipLocalAty.class);
        waitUntil("the nearest point on the card", () -> "东城配送服务站".equals(text(local, R.id.tv_ship_name)));
        // The card of the nearest point opens its detail screen with the point's id, "1" for this
        // point.
        click(local, R.id.rl_curship_layout);
        Intent intent = waitForStart(ServiceDetailActivity.class);
        assertEquals("1", intent.getStringExtra("id"));
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        // The detail is loaded from the server; the company name marks its arrival.
        waitUntil("the point's details", () -> "东城配送服务站".equals(text(detail, R.id.detail_company)));
        return detail;
    }

    /** The permission screen asked for this permission: the user allows it. */
    private static void grantRequested(String permission) {
        // The permission library asks through its own activity, which is built from its start
        // intent to read the request it made.
        PermissionActivity asking = open(PermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // Robolectric does not answer permission requests, so the result is passed to the activity
        // by hand, then the looper runs its callback.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Publishes a consignment at the stand-in as the publish screen sends it (石家庄长安区 to 北京朝阳区); its id. */
    private static String publish() throws Exception {
        // Fields as the publish screen sends them, with the session of the current user, so the
        // consignment is kept under that user.
        String form = "ship_type=1&type_id=1&number=10&unit=" + URLEncoder.encode("吨", "UTF-8") + "&coach_type=2&car_length=9.6"
                + "&expect_end=2030-01-01&payment_type=4&save_type=2&send_user=" + URLEncoder.encode("张三", "UTF-8")
                + "&send_tel=13900000000&send_province_id=130000&send_city_id=130100&send_county_id=130102"
                + "&receipt_user=" + URLEncoder.encode("李四", "UTF-8")
                + "&receipt_tel=13900000001&receipt_province_id=110000&receipt_city_id=110100&receipt_county_id=110105"
                + "&sessionid=" + Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", "");
        // The answer's data field is the new consignment's id.
        return JSON.parseObject(Screens.post(StubServer.shared().baseUrl() + "consignor/app/goods/saves", form)).getString("data");
    }

    /** The map's markers that carry this extra (PoiOverlay's "index", the server parks' "position"), in order. */
    private static List<Marker> markers(BaiduMap map, String extra) {
        List<Marker> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            // Only markers carry extra info; every other overlay is skipped.
            Bundle info = o instanceof Marker ? ((Marker) o).getExtraInfo() : null;
            if (info != null && info.containsKey(extra)) {
                found.add((Marker) o);
            }
        }
        return found;
    }

    /** The like count the first goods row shows ("喜欢    12"). */
    private static int likes(View screen) {
        TextView count = (TextView) screen.findViewById(R.id.love);
        // Keeps the digits only: "喜欢    12" gives "12", then 12; a missing view or no digits gives
        // -1.
        String shown = count == null ? "" : count.getText().toString().replaceAll("[^0-9]", "");
        return shown.isEmpty() ? -1 : Integer.parseInt(shown);
    }

    private static void pick(GridView grid, String name) {
        waitUntil(name, () -> find(grid, name) != null);
        View item = find(grid, name);
        // Climbs from the matching text view to its ancestor that is the grid's direct child, the
        // item view.
        while (item.getParent() != grid) {
            item = (View) item.getParent();
        }
        // The adapter position is the first visible position plus the child's index: first visible
        // 4 and index 2 give position 6; the looper then runs what the click posted.
        grid.performItemClick(item, grid.getFirstVisiblePosition() + grid.indexOfChild(item), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (a RecyclerView's child) the view lies in. */
    private static View row(View view) {
        // Climbs from the view to its ancestor whose parent is the RecyclerView, that is the row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void clickText(View root, String text) {
        // The looper turn after the click lets posted work, such as a started intent, run.
        find(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Reads the text shown in the activity's text view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
