/*
 * Drives the home tab through Robolectric as a user logged in through the login screen. Each test
 * picks the car or line list inside the home fragment, clicks views, polls the list adapters with
 * waitUntil and checks the intents that the clicks start. Filters and sort orders are set through
 * bottom dialogs found in ShadowDialog's shown list. The row counts and names expected are those
 * the server answers with for its prepared data. Screens that a click starts are built by hand
 * from the recorded intent, because Robolectric only records a start and does not run the target.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.find;
import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.showsText;
import static com.altetia.logisticsShipper.Screens.type;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.altetia.logisticsShipper.dialog.HomeBottomDialog;
import com.altetia.logisticsShipper.ui.DriverInMapActivity;
import com.altetia.logisticsShipper.ui.HomeMapListActivity;
import com.altetia.logisticsShipper.ui.LoginActivity;
import com.altetia.logisticsShipper.ui.RecommendOrderActivity;
import com.altetia.logisticsShipper.ui.ShipLocalAty;
import com.altetia.logisticsShipper.ui.SpecialLineDetailActivity;
import com.altetia.logisticsShipper.ui.WebActivity;
import com.altetia.logisticsShipper.ui.WebActivity1;
import com.altetia.logisticsShipper.ui.fragment.FirstPageFragment;
import com.altetia.logisticsShipper.ui.fragment.firstpagerfragment.FindCarFragment;
import com.altetia.logisticsShipper.ui.fragment.firstpagerfragment.FindLineFragment;
import com.altetia.logisticsShipper.ui.newactivity.DriverDetailsActivity;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home tab's car and special-line lists, their details and the two maps. */
@RunWith(ShipperTestRunner.class)
public class HomeTabTest {

    /**
     * Pages through the car list ten rows at a time, then narrows it step by step. Each new filter
     * adds to the ones still set, so the row count only shrinks until the start place is reset to
     * the nationwide entry.
     */
    @Test
    public void findCarsListsPagesAndNarrowsOnTheServer() throws Exception {
        // Status 1 skips the operator review in logIn, so the user keeps the status the new
        // account has.
        MainActivity main = logIn(1);
        FindCarFragment cars = page(main, 0);
        View v = cars.getView();
        // rows() reads the adapter's item count, not the drawn children, so rows below the visible
        // area still count.
        waitUntil("the first page of cars", () -> rows(v) == 10);

        // One pull past the threshold loads the next page: the count grows from 10 to 12, so the
        // second page held two rows.
        pullUp(v.findViewById(R.id.refreshLayout));
        waitUntil("the second page", () -> rows(v) == 12);
        pullUp(v.findViewById(R.id.refreshLayout));
        // A third pull finds no more data: only the toast changes, and the count stays 12, which
        // the assertion below checks after the wait.
        waitUntil("the end of the list", () -> "加载到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(v));

        // start place: 河北省 > 石家庄市 > 全石家庄市 keeps the city
        v.findViewById(R.id.rb_place_first).performClick();
        // The address dialog goes province, then city, then the whole-city entry. pick waits for
        // each level's grid to list the name before it taps it.
        pick("河北省");
        pick("石家庄市");
        pick("全石家庄市");
        waitUntil("cars leaving 石家庄", () -> rows(v) == 1 && showsText(v, "王建国"));
        // Choosing the whole-city entry labels the start button with the city name, not the
        // province.
        assertEquals("石家庄市", ((TextView) v.findViewById(R.id.rb_place_first)).getText().toString());

        // end place 北京市 (a municipality skips the city level): 石家庄 -> 北京 by 王建国 and none else
        v.findViewById(R.id.rb_place_first).performClick();
        // The nationwide entry clears the start filter, so the first ten rows come back before the
        // end place is set.
        pick("全国");
        waitUntil("all cars again", () -> rows(v) == 10);
        v.findViewById(R.id.rb_place_end).performClick();
        pick("北京市");
        pick("全北京市");
        waitUntil("cars going to 北京", () -> rows(v) == 3);

        // car type 高栏 and lengths 9.6 / 13 from the server's search parameters
        v.findViewById(R.id.rb_type_car).performClick();
        // The type dialog holds two grids. Several lengths can be checked before the single
        // confirm, and the expected rows match cars of either checked length.
        Dialog types = waitForDialog();
        checkGridItem(types, R.id.grid_view_type, "高栏");
        checkGridItem(types, R.id.grid_view_length, "9.6");
        checkGridItem(types, R.id.grid_view_length, "13");
        types.findViewById(R.id.bt_sure).performClick();
        // The end place 北京 still holds, so only two of its three rows pass the type and length
        // filter.
        waitUntil("高栏 cars of 9.6 or 13 m going to 北京", () -> rows(v) == 2 && showsText(v, "王建国") && showsText(v, "马超"));

        // empty cars only
        v.findViewById(R.id.rb_search).performClick();
        Dialog search = waitForDialog();
        // The empty-car option keeps the end place, type and lengths set above, which leaves one
        // row.
        search.findViewById(R.id.rb_empty).performClick();
        search.findViewById(R.id.bt_sure).performClick();
        waitUntil("empty ones", () -> rows(v) == 1 && showsText(v, "王建国"));
    }

    /**
     * Taps each of the two banner pages and collects the activity each one starts. The test does
     * not rely on page order: it tells the intents apart by their target class.
     */
    @Test
    public void homeBannersOpenTheirPageUnderItsTitleOrLocalDelivery() throws Exception {
        View v = page(logIn(1), 0).getView();
        // The banner view's first child is taken as the pager whose children are the banner pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) v.findViewById(R.id.bagbanner)).getChildAt(0);
        waitUntil("the two home banners", () -> pager.getChildCount() == 2);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            pager.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each call takes the start
            // made by the click just before it.
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // Whichever intent targets WebActivity is the web banner; the other one must open the
        // local-delivery screen.
        Intent web = opened.get(0).getComponent().getClassName().equals(WebActivity.class.getName()) ? opened.get(0) : opened.get(1);
        Intent local = web == opened.get(0) ? opened.get(1) : opened.get(0);
        assertEquals("详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("common/help?id=2"));
        assertEquals(ShipLocalAty.class.getName(), local.getComponent().getClassName());
    }

    /**
     * Status 3 passes the dialogs that block statuses 1 and 2 in
     * homeTabStopsUsersUnderReviewAndUnverifiedUsers. The test reorders the lines on the server,
     * then opens the first line's details.
     */
    @Test
    public void findLinesSortsOnTheServerAndARowOpensItsLine() throws Exception {
        FindLineFragment lines = page(logIn(3), 1);
        View v = lines.getView();
        // firstRowShows looks only at the first drawn row, so each sort order is checked by which
        // line comes first.
        waitUntil("the lines as seeded", () -> firstRowShows(v, "冀京快运专线") && rows(v) == 3);
        sortLines(v, R.id.rb_fahuo);
        waitUntil("most goods sent first", () -> firstRowShows(v, "齐鲁沪通物流"));
        sortLines(v, R.id.rb_jiaoyi);
        waitUntil("most deals first", () -> firstRowShows(v, "南北通达物流"));
        sortLines(v, R.id.rb_default);
        waitUntil("the seeded order again", () -> firstRowShows(v, "冀京快运专线"));

        ((RecyclerView) v.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Intent intent = waitForStart(SpecialLineDetailActivity.class);
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("130000", intent.getStringExtra("star_province"));
        assertEquals("110100", intent.getStringExtra("end_city"));
        // The detail screen is built from the recorded intent, so it loads the same line the
        // tapped row named.
        SpecialLineDetailActivity detail = Robolectric.buildActivity(SpecialLineDetailActivity.class, intent).setup().get();
        View d = detail.getWindow().getDecorView();
        waitUntil("the line's details", () -> showsText(d, "冀京快运专线"));
        assertTrue(showsText(d, "交易：320") && showsText(d, "发货：1580") && showsText(d, "常跑路线(2)"));
        // The expected route text ends with a space, so the match must include it.
        assertTrue(showsText(d, "石家庄市桥西区物流园A区12号") && showsText(d, "河北省保定市 "));

        // Both buttons are clicked on the same detail screen, and waitForStart takes the intent
        // each click starts, one after the other.
        click(detail, R.id.btn_recommend);
        Intent recommend = waitForStart(RecommendOrderActivity.class);
        assertEquals("1", recommend.getStringExtra("uid"));
        // Type 2 marks a line here; the driver screen sends type 1 for the same recommend screen.
        assertEquals(2, recommend.getIntExtra("type", 0));
        assertEquals("冀京快运专线", recommend.getStringExtra("name"));
        click(detail, R.id.rl_location);
        Intent map = waitForStart(DriverInMapActivity.class);
        // The latitude is passed as a string with four decimals, not as a number.
        assertEquals("38.0300", map.getStringExtra("Latitude"));
        assertEquals("13900000001", map.getStringExtra("Mobile"));
    }

    /**
     * Opens the first car's driver and checks the details, the call dialog, the history and
     * recommend screens, and that the opened row is drawn grey on a later start.
     */
    @Test
    public void driverDetailsShowTheCarOwnerAndLeadToCallHistoryAndRecommend() throws Exception {
        View v = page(logIn(3), 0).getView();
        waitUntil("the cars", () -> firstRowShows(v, "王建国"));
        ((RecyclerView) v.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        // The intent that the row click started goes straight to buildActivity, so the details
        // screen shows the first car, 王建国.
        DriverDetailsActivity detail = Robolectric.buildActivity(DriverDetailsActivity.class, waitForStart(DriverDetailsActivity.class)).setup().get();
        View d = detail.getWindow().getDecorView();
        waitUntil("the driver's details", () -> showsText(d, "王建国"));
        assertTrue(showsText(d, "冀A12345") && showsText(d, "高栏/9.6米") && showsText(d, "常跑路线(2)"));
        assertTrue(showsText(d, "定位信息:石家庄市长安区中山东路88号"));

        // The phone icon does not dial at once: it shows a dialog with the number, and only that
        // dialog's OK button starts ACTION_DIAL.
        click(detail, R.id.imageView20);
        Dialog call = shownDialogWith("联系电话\n13800000001");
        call.findViewById(R.id.tv_show_info_ok).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        click(detail, R.id.bt_history_position);
        Intent history = waitForStart(WebActivity1.class);
        assertEquals("1", history.getStringExtra("id"));
        assertEquals(1, history.getIntExtra("type", 0));
        // History is sent with type 1, as is recommend below, which also carries the driver's
        // name.
        click(detail, R.id.textView27);
        Intent recommend = waitForStart(RecommendOrderActivity.class);
        assertEquals("1", recommend.getStringExtra("uid"));
        assertEquals(1, recommend.getIntExtra("type", 0));
        assertEquals("王建国", recommend.getStringExtra("name"));

        // the stand-in keeps what the user has seen: the next start greys the row
        View again = page(Robolectric.buildActivity(MainActivity.class).setup().get(), 0).getView();
        waitUntil("the cars again", () -> firstRowShows(again, "王建国"));
        // textView8 is the name field of a car row. Its colour 0xFF999999, not its text, shows
        // that the row was opened before.
        TextView name = ((RecyclerView) again.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.textView8);
        assertEquals(0xFF999999, name.getCurrentTextColor());
    }

    /**
     * Lists car owners near the device, drags the map, searches at the new centre, and opens the
     * one owner found there through to his position on a map with a call button.
     */
    @Test
    public void mapFindsCarOwnersAroundTheDeviceThenAtTheMapCentreAndShowsADriversPosition() throws Exception {
        View v = page(logIn(3), 0).getView();
        v.findViewById(R.id.iv_map_list).performClick();
        HomeMapListActivity map = Robolectric.buildActivity(HomeMapListActivity.class, waitForStart(HomeMapListActivity.class)).setup().get();
        View m = map.getWindow().getDecorView();
        ListView list = map.findViewById(R.id.list_view);
        // The first answer uses the device's position: four owners within the range that the wait
        // message names.
        waitUntil("the car owners within 20 km of the device", () -> showsText(m, "共4位车主"));
        assertEquals("陈立", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());

        // drag the map 300 px west-to-east: its centre moves about 35 km east, then search there
        MapView mapView = map.findViewById(R.id.mMapView);
        // All events share one timestamp. The DOWN event is at x=310, then 15 MOVE steps of 20 px
        // run from 290 to 10, and UP is at 10: a 300 px drag to the left.
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 310, 200, 0));
        for (int x = 290; x >= 10; x -= 20) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200, 0));
        // After the drag the search runs around the new map centre, not the device, so the list
        // drops to one owner.
        click(map, R.id.tv_search);
        waitUntil("the car owner near the new centre", () -> showsText(m, "共1位车主"));
        // getView(0, null, list) inflates a fresh row for position 0 instead of reading a drawn
        // child, so the list does not need a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("吴刚", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // The click listener sits on layout_map_item inside the row, not on the row view itself.
        row.findViewById(R.id.layout_map_item).performClick();
        DriverDetailsActivity detail = Robolectric.buildActivity(DriverDetailsActivity.class, waitForStart(DriverDetailsActivity.class)).setup().get();
        waitUntil("吴刚's details", () -> showsText(detail.getWindow().getDecorView(), "吴刚"));
        click(detail, R.id.tv_location);
        DriverInMapActivity position = Robolectric.buildActivity(DriverInMapActivity.class, waitForStart(DriverInMapActivity.class)).setup().get();
        MapView driverMap = position.findViewById(R.id.mapview);
        // Keeps the last Marker among the overlays; overlays of other kinds leave the value found
        // so far.
        Marker marker = null;
        for (Overlay o : driverMap.getMap().getOverlays()) {
            marker = o instanceof Marker ? (Marker) o : marker;
        }
        assertNotNull(marker);
        // Only the longitude is checked, to within 1e-9 degrees.
        assertEquals(116.8, marker.getPosition().longitude, 1e-9);
        assertTrue(showsText(driverMap, "吴刚") && showsText(driverMap, "京F90123") && showsText(driverMap, "北京市通州区运河东大街2号"));
        driverMap.findViewById(R.id.callphone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13800000009", dial.getDataString());
    }

    /**
     * Status 2 gets the under-review dialog both from a car row and from the map button. Status 1
     * gets the not-certified dialog from a line row, and the line details never start.
     */
    @Test
    public void homeTabStopsUsersUnderReviewAndUnverifiedUsers() throws Exception {
        View review = page(logIn(2), 0).getView();
        waitUntil("the cars", () -> firstRowShows(review, "王建国"));
        ((RecyclerView) review.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        assertNotNull(shownDialogWith("信息正在审核中!"));
        review.findViewById(R.id.iv_map_list).performClick();
        assertNotNull(shownDialogWith("信息正在审核中!"));

        FindLineFragment lines = page(logIn(1), 1);
        waitUntil("the lines", () -> firstRowShows(lines.getView(), "冀京快运专线"));
        ((RecyclerView) lines.getView().findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        assertTrue(shownDialogWith("您的账户未认证，请您先认证") instanceof NotCertifiedDialog);
        // Drains every recorded start: none may target the line details, whatever else was
        // started.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(SpecialLineDetailActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Uses the only car leaving 保定, whose driver has no position, then narrows to an end place
     * that no car from 保定 reaches, and finally reads the row colours.
     */
    @Test
    public void aDriverWithoutPositionIsLostAndAFilterMatchingNothingEmptiesTheList() throws Exception {
        View v = page(logIn(3), 0).getView();
        waitUntil("the cars", () -> rows(v) == 10);
        v.findViewById(R.id.rb_place_first).performClick();
        pick("河北省");
        pick("保定市");
        pick("全保定市");
        // 保定 leaves exactly one row, so that row's driver is the one without a position.
        waitUntil("the one car leaving 保定", () -> rows(v) == 1 && firstRowShows(v, "郑凯"));
        ((RecyclerView) v.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        DriverDetailsActivity detail = Robolectric.buildActivity(DriverDetailsActivity.class, waitForStart(DriverDetailsActivity.class)).setup().get();
        waitUntil("郑凯's details", () -> showsText(detail.getWindow().getDecorView(), "郑凯"));
        // With no position the location button shows a toast and opens no map.
        click(detail, R.id.tv_location);
        assertEquals("司机走丢了", ShadowToast.getTextOfLatestToast());

        // The start place 保定 stays set, so adding 广东 leaves no rows. The adapter already exists,
        // so rows() gives 0, not -1.
        v.findViewById(R.id.rb_place_end).performClick();
        pick("广东省");
        pick("全广东省");
        waitUntil("no car from 保定 to 广东", () -> rows(v) == 0);

        // cars to 广东 from anywhere, in rows drawn before: only 郑凯's, which was opened, is grey
        v.findViewById(R.id.rb_place_first).performClick();
        pick("全国");
        waitUntil("the two cars going to 广东", () -> rows(v) == 2);
        RecyclerView list = v.findViewById(R.id.recyclerview);
        // Each drawn row must be grey exactly when its name is 郑凯. The name itself is the failure
        // message.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.textView8);
            assertEquals(name.getText().toString(), "郑凯".contentEquals(name.getText()), name.getCurrentTextColor() == 0xFF999999);
        }
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** A new user whose real-name status the operator set, logged in through the login screen. */
    private static MainActivity logIn(int authStatus) throws Exception {
        // Each call makes its own account, and the returned mobile and the same password are typed
        // into the login screen below.
        String mobile = Screens.newUser("secret12");
        // Status 1 needs no review call. Any other status is set before logging in, so the first
        // screens already see it.
        if (authStatus != 1) {
            Screens.review(mobile, 1, authStatus);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, mobile);
        type(login, R.id.pwd_et, "secret12");
        click(login, R.id.login);
        // The main screen that the login started is built from its intent and returned already set
        // up.
        return Robolectric.buildActivity(MainActivity.class, waitForStart(MainActivity.class)).setup().get();
    }

    /**
     * Finds the home fragment among MainActivity's fragments, taps the car tab for index 0 or the
     * line tab for any other index, and returns the matching child fragment. The cast is
     * unchecked, so the caller's type must fit the index.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, int index) {
        Fragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstPageFragment) {
                home = f;
            }
        }
        click(main, index == 0 ? R.id.rb_find_car : R.id.rb_find_line);
        Class<?> cls = index == 0 ? FindCarFragment.class : FindLineFragment.class;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /**
     * Returns false while no row is drawn, so conditions built on it keep failing until the list
     * shows rows.
     */
    private static boolean firstRowShows(View page, String text) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        return list.getChildCount() > 0 && find(list.getChildAt(0), text) != null;
    }

    /**
     * On the line list the search button opens the sort dialog; the chosen option is checked and
     * then confirmed.
     */
    private static void sortLines(View page, int order) {
        page.findViewById(R.id.rb_search).performClick();
        Dialog sort = waitForDialog();
        sort.findViewById(order).performClick();
        sort.findViewById(R.id.bt_sure).performClick();
    }

    /** The shown dialog that displays this text (waits for it). */
    private static Dialog shownDialogWith(String text) {
        // A one-element array lets the lambda hand the dialog out. If several shown dialogs match,
        // the last one in the list wins.
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog showing " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && showsText(d.getWindow().getDecorView(), text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns -1 before an adapter is set, so a condition of 0 rows only holds once an empty
     * answer has been applied.
     */
    private static int rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A finger pulling the list up past the load-more threshold. */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        // DOWN at y=400, then 20 moves from 380 to 0 in steps of 20 px, then UP at 0: a 400 px
        // upward drag on the refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        // Runs whatever the gesture posted to the main looper before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bottom dialog (filters, address picker) that shows now, or null. */
    private static Dialog bottomDialog() {
        // Walks from the newest shown dialog backwards, so the latest open bottom dialog wins over
        // older ones still listed.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof HomeBottomDialog && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Dialog waitForDialog() {
        // Looks the dialog up a second time after the wait, because the condition can only return
        // a boolean.
        waitUntil("a dialog", () -> bottomDialog() != null);
        return bottomDialog();
    }

    /** Taps the entry of that name in the address dialog's grid, once it shows it. */
    private static void pick(String name) {
        // The dialog or the grid's adapter can be missing while the next level loads, so the
        // condition stays false until the name is listed. performItemClick with a freshly made
        // view and an id equal to the position then acts as the tap.
        waitUntil(name + " in the address dialog", () -> {
            Dialog d = bottomDialog();
            if (d == null) {
                return false;
            }
            AdapterView<?> grid = d.findViewById(R.id.grid_view);
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                if (name.equals(grid.getAdapter().getItem(i).toString())) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return true;
                }
            }
            return false;
        });
    }

    /** Checks the grid entry that shows this text. */
    private static void checkGridItem(Dialog dialog, int gridId, String text) {
        // find searches the grid for a view showing the text; when none does, the text becomes the
        // assertion message.
        ViewGroup grid = dialog.findViewById(gridId);
        View entry = find(grid, text);
        assertNotNull(text, entry);
        entry.performClick();
    }
}
