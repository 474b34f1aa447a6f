/*
 * Drives the shop's browsing screens under Robolectric against the shared StubServer and checks
 * both what the views show and what the server holds. Every test begins with session() or
 * openShop(), which take a fresh user from Screens.newUser. Activities the app starts are not
 * launched by themselves: a test waits for the issued Intent with waitForStart and builds the
 * activity from it, so screens come up in the order the app asks for them. Server answers are
 * awaited with waitUntil, and the helpers idle the main looper after each synthetic input so that
 * posted work runs before the next check.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.find;
import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.showsText;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.databinding.StbItemCollectionBinding;
import com.altetia.logisticsShipper.util.Utils;
import com.altetia.stb.activity.AllIndustryActivity;
import com.altetia.stb.activity.GoodsDetailActivity;
import com.altetia.stb.activity.GoodsProvideActivity;
import com.altetia.stb.activity.STBCollectionActivity;
import com.altetia.stb.activity.STBMainActivity;
import com.altetia.stb.activity.StbSearchActivity;
import com.altetia.stb.activity.StbSearchResuletActivity;
import com.altetia.stb.fragment.StbSecondFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Shop browsing: home, search with its filters, categories, goods detail, favourites. */
@RunWith(ShipperTestRunner.class)
public class ShopBrowseTest {

    /**
     * The user id from Screens.newUser for the running test. favourites() keys the server's
     * records by it, so session() or openShop() must run before that helper is used.
     */
    private String mobile;
    /**
     * Set only by openShop(). It is kept so a later step can pause the same shop, hand it a new
     * Intent and resume it, as the cart step does. It stays null in tests that only call
     * session().
     */
    private ActivityController<STBMainActivity> shopController;

    @Test
    public void homeShowsBannerCategoriesGoodsAndHotWordAndLoadsTheNextPage() throws Exception {
        STBMainActivity shop = openShop();
        View root = shop.getWindow().getDecorView();
        // The search bar's hint is expected to carry the hot word sent by the server. openShop()
        // has already waited for the home goods, so the home data has arrived by this point.
        assertEquals("螺纹钢", ((TextView) shop.findViewById(R.id.tv_search_bar)).getHint().toString());
        // The banner's first child is its ViewPager. An adapter count of 2 means two banner
        // entries were bound.
        assertEquals(2, ((ViewPager) ((ViewGroup) shop.findViewById(R.id.bag_banner)).getChildAt(0)).getAdapter().getCount());
        RecyclerView icons = shop.findViewById(R.id.grid_recycler_view);
        assertEquals(6, icons.getAdapter().getItemCount());
        assertTrue(showsText(root, "钢材") && showsText(root, "全部行业") && showsText(root, "¥4200.00"));

        RecyclerView goods = shop.findViewById(R.id.recycler_view);
        assertEquals(10, goods.getAdapter().getItemCount());
        NestedScrollView scroll = shop.findViewById(R.id.nested_scrollview);
        // Scrolling to an offset far past the end clamps to the bottom of the NestedScrollView.
        // The 400-pixel upward drag that follows then asks the refresh layout to load more rather
        // than to refresh.
        scroll.scrollTo(0, 100000);
        pull(shop.findViewById(R.id.refreshLayout), -400);
        // The first page holds 10 goods and the second adds 1, for 11 in all.
        waitUntil("the second page", () -> goods.getAdapter().getItemCount() == 11);
        waitUntil("its goods", () -> showsText(root, "洗洁精 1.5kg"));
        assertFalse(showsText(root, "HRB335螺纹钢 Φ12"));
    }

    @Test
    public void searchFindsTheKeywordAndFiltersOrderAndNarrowTheResults() throws Exception {
        STBMainActivity shop = openShop();
        click(shop, R.id.tv_search_bar);
        // Clicking the search bar only issues an Intent. start() waits for it and builds the
        // search activity from it.
        StbSearchActivity search = start(StbSearchActivity.class);
        assertTrue(showsText(search.findViewById(R.id.tagView_hot), "洗衣液"));
        Screens.type(search, R.id.et_searchGood, "螺纹钢");
        enter(search);

        StbSearchResuletActivity result = start(StbSearchResuletActivity.class);
        waitUntil("the results", () -> names(result).size() > 0);
        // The default order of the results, with only names containing the keyword kept by
        // names().
        assertEquals(Arrays.asList("HRB400螺纹钢 Φ16", "HRB400E螺纹钢 Φ20", "HRB500E螺纹钢 Φ25"), names(result));
        assertTrue(showsText(result.getWindow().getDecorView(), "山东省青岛市"));
        click(result, R.id.tv_filter_sale);
        // With the sales filter the order becomes 500E, 400E, 400.
        waitUntil("by sales", () -> names(result).equals(Arrays.asList("HRB500E螺纹钢 Φ25", "HRB400E螺纹钢 Φ20", "HRB400螺纹钢 Φ16")));
        // The first click on the price filter sorts by rising price. The second click on the same
        // filter turns it to falling price, and each waitUntil fails if the order does not change
        // as expected.
        click(result, R.id.rl_filter_price);
        waitUntil("price rising", () -> names(result).equals(Arrays.asList("HRB400E螺纹钢 Φ20", "HRB400螺纹钢 Φ16", "HRB500E螺纹钢 Φ25")));
        click(result, R.id.rl_filter_price);
        waitUntil("price falling", () -> names(result).equals(Arrays.asList("HRB500E螺纹钢 Φ25", "HRB400螺纹钢 Φ16", "HRB400E螺纹钢 Φ20")));
        // The region picker is a dialog listing entries in a GridView. Picking a province and then
        // a city narrows the results to the two goods held in that city, and the filter label then
        // shows the city.
        click(result, R.id.rl_filter_address);
        pick("河北省");
        pick("石家庄市");
        waitUntil("Shijiazhuang's goods", () -> names(result).equals(Arrays.asList("HRB400螺纹钢 Φ16", "HRB400E螺纹钢 Φ20")));
        assertEquals("石家庄市", text(result, R.id.tv_filter_address));

        // Tapping the search field on the results page opens a new search screen. Its history tags
        // should now list the keyword that was searched.
        click(result, R.id.et_searchGood);
        StbSearchActivity again = start(StbSearchActivity.class);
        assertTrue(showsText(again.findViewById(R.id.tagView_history), "螺纹钢"));
    }

    @Test
    public void aSearchWithNoResultShowsTheEmptyViewAndAnEmptyKeywordIsRefused() throws Exception {
        session();
        StbSearchActivity search = Robolectric.buildActivity(StbSearchActivity.class).setup().get();
        // Pressing enter on an empty field must raise the refusal toast. The null from
        // getNextStartedActivity shows that no result screen was requested.
        enter(search);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A keyword that matches nothing hides the result list and shows the empty view instead.
        Screens.type(search, R.id.et_searchGood, "不锈钢锅");
        enter(search);
        StbSearchResuletActivity result = start(StbSearchResuletActivity.class);
        waitUntil("the empty view", () -> result.findViewById(R.id.empty_view).isShown());
        assertEquals(View.GONE, result.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void searchHistoryKeepsAKeywordOnceAndIsCleared() throws Exception {
        session();
        // Three searches in turn: a typed keyword, the same keyword tapped from the history tags,
        // then a new typed keyword. A fresh search activity is built each round so its history
        // view reflects what the earlier rounds saved.
        StbSearchActivity search = Robolectric.buildActivity(StbSearchActivity.class).setup().get();
        Screens.type(search, R.id.et_searchGood, "水泥");
        enter(search);
        waitForStart(StbSearchResuletActivity.class);
        search = Robolectric.buildActivity(StbSearchActivity.class).setup().get();
        tap(search.findViewById(R.id.tagView_history), "水泥");
        waitForStart(StbSearchResuletActivity.class);
        search = Robolectric.buildActivity(StbSearchActivity.class).setup().get();
        Screens.type(search, R.id.et_searchGood, "大米");
        enter(search);
        waitForStart(StbSearchResuletActivity.class);

        search = Robolectric.buildActivity(StbSearchActivity.class).setup().get();
        // The newest keyword comes first, and the keyword searched twice appears only once, so the
        // history holds two tags, not three.
        assertEquals(Arrays.asList("大米", "水泥"), texts(search.findViewById(R.id.tagView_history)));
        // The delete button hides the whole history block and leaves an empty string stored under
        // "search_history".
        click(search, R.id.delete);
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_history).getVisibility());
        assertEquals("", Utils.SPGetString(search, "search_history", ""));
    }

    @Test
    public void aWholeProvincePickedAfterACitySearchesTheProvince() throws Exception {
        session();
        // Opens the result page directly with the keyWord extra, skipping the search screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StbSearchResuletActivity.class).putExtra("keyWord", "螺纹钢");
        StbSearchResuletActivity result = Robolectric.buildActivity(StbSearchResuletActivity.class, intent).setup().get();
        waitUntil("the results", () -> names(result).size() == 3);
        click(result, R.id.rl_filter_address);
        // Baoding holds none of the three goods, so the empty view must show.
        pick("河北省");
        pick("保定市");
        waitUntil("nothing in Baoding", () -> result.findViewById(R.id.empty_view).isShown());
        click(result, R.id.rl_filter_address);
        // Choosing the province again and then its whole-province entry widens the search back to
        // the two goods in that province. The label shows the whole-province entry, not the
        // earlier city.
        pick("河北省");
        pick("全河北省");
        waitUntil("Hebei's goods", () -> names(result).equals(Arrays.asList("HRB400螺纹钢 Φ16", "HRB400E螺纹钢 Φ20")));
        assertEquals("全河北省", text(result, R.id.tv_filter_address));
    }

    @Test
    public void categoriesShowTheirPartnersTabsAndEachTabItsOwnGoods() throws Exception {
        STBMainActivity shop = openShop();
        // Tapping a category icon on the home screen opens the goods list screen for that
        // category.
        tap(shop.findViewById(R.id.grid_recycler_view), "钢材");
        GoodsProvideActivity provide = start(GoodsProvideActivity.class);
        TabLayout tabs = provide.findViewById(R.id.tab_goods_provide);
        waitUntil("the tabs", () -> tabs.getTabCount() == 3);
        assertEquals("钢板", tabs.getTabAt(2).getText().toString());
        ViewPager pages = provide.findViewById(R.id.vp_goods_provide);
        // Tab 0 lists all of the partner's goods, so goods from two different categories both
        // appear on it.
        waitUntil("all of the partner's goods", () -> shows(pages, 0, "HRB400E螺纹钢 Φ20") && shows(pages, 0, "Q235热轧钢板 10mm"));
        // Selecting tabs 1 and 2 makes the pager create their pages. shows() returns false for a
        // page whose fragment has no view yet.
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        // Each category tab must list only goods of its own category, so each page has one of the
        // two names and lacks the other.
        waitUntil("each tab its own goods", () -> shows(pages, 2, "Q235热轧钢板 10mm") && !shows(pages, 2, "HRB400E螺纹钢 Φ20")
                && shows(pages, 1, "HRB400E螺纹钢 Φ20") && !shows(pages, 1, "Q235热轧钢板 10mm"));

        // The shop activity is still alive, so the all-industries icon is tapped on it directly.
        tap(shop.findViewById(R.id.grid_recycler_view), "全部行业");
        AllIndustryActivity industries = start(AllIndustryActivity.class);
        View root = industries.getWindow().getDecorView();
        waitUntil("the industries", () -> showsText(root, "粮油食品") && showsText(root, "建筑钢材"));
        // Choosing an industry in the left list replaces the categories in the right list, so a
        // category of a different industry disappears.
        tap(industries.findViewById(R.id.leftRecyclerView), "粮油食品");
        waitUntil("its categories", () -> showsText(root, "大米") && !showsText(root, "建筑钢材"));
        // Choosing a category opens the goods list screen with that category's tab, index 2,
        // already selected.
        tap(industries.findViewById(R.id.rightRecyclerView), "大米");
        GoodsProvideActivity rice = start(GoodsProvideActivity.class);
        TabLayout riceTabs = rice.findViewById(R.id.tab_goods_provide);
        waitUntil("the rice tab", () -> riceTabs.getTabCount() == 3 && riceTabs.getSelectedTabPosition() == 2);
        ViewPager ricePages = rice.findViewById(R.id.vp_goods_provide);
        waitUntil("the rice", () -> shows(ricePages, 2, "五常大米 10kg") && !shows(ricePages, 2, "压榨花生油 5L"));
    }

    @Test
    public void goodsDetailShowsTiersCallsFavouritesSharesAndOpensTheCart() throws Exception {
        STBMainActivity shop = openShop();
        // Tapping a goods row opens its detail page from the Intent built by the row.
        tap(shop.findViewById(R.id.recycler_view), "HRB400螺纹钢 Φ16");
        GoodsDetailActivity detail = start(GoodsDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        waitUntil("the goods", () -> showsText(root, "HRB400螺纹钢 Φ16"));
        // Price tiers, region, stock, size and shop name must all show. The assert message names
        // whichever text is missing.
        for (String s : new String[]{"¥4200.00", "5-20吨", "¥4100.00", "≥21吨", "河北省石家庄市", "36", "Φ16mm×12m", "恒达钢材"}) {
            assertTrue(s, showsText(root, s));
        }

        // The call button first asks for confirmation. Only its OK button issues the ACTION_DIAL
        // Intent with the shop's phone number.
        click(detail, R.id.iv_call_shangjia);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_info_ok).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0311-86000001", dial.getDataString());

        click(detail, R.id.ll_collect);
        // the stand-in keeps it before its answer reaches the screen
        waitUntil("kept as a favourite", () -> favourites().equals(Arrays.asList("1001"))
                && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second click on the collect button removes the favourite again.
        click(detail, R.id.ll_collect);
        waitUntil("no longer a favourite", () -> favourites().isEmpty());

        // The share panel lists four targets. Clicking the first one shows a toast ending in the
        // success text.
        click(detail, R.id.iv_share);
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, panel.getListView().getCount());
        shadowOf(panel).clickOnItem(0);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("分享成功"));

        // The order button asks for the shop activity again. Rather than building a second one,
        // the kept controller pauses the existing shop, delivers the Intent as a new intent and
        // resumes it, after which the cart fragment must be the visible one.
        click(detail, R.id.ll_jinhuo_order);
        Intent cart = waitForStart(STBMainActivity.class);
        shopController.pause().newIntent(cart).resume();
        waitUntil("the cart tab", () -> shop.getSupportFragmentManager().findFragmentByTag(StbSecondFragment.TAG) != null
                && shop.getSupportFragmentManager().findFragmentByTag(StbSecondFragment.TAG).isVisible());
    }

    @Test
    public void favouritesListTheGoodsOpenTheirDetailAndLoseAnUnfavouritedOne() throws Exception {
        STBMainActivity shop = openShop();
        tap(shop.findViewById(R.id.recycler_view), "压榨花生油 5L");
        GoodsDetailActivity detail = start(GoodsDetailActivity.class);
        waitUntil("the goods", () -> showsText(detail.getWindow().getDecorView(), "压榨花生油 5L"));
        click(detail, R.id.ll_collect);
        // This goods item has id 1004, and it is the only favourite the server holds for this
        // user.
        waitUntil("kept as a favourite", () -> favourites().equals(Arrays.asList("1004")));

        // The shop's fourth bottom tab holds the entry to the favourites list.
        click(shop, R.id.rb_four);
        click(shop, R.id.my_collect_ll);
        STBCollectionActivity collection = start(STBCollectionActivity.class);
        View list = collection.findViewById(R.id.recycler_view);
        waitUntil("the favourite", () -> showsText(list, "压榨花生油 5L"));
        tap(list, "压榨花生油 5L");
        // Tapping the favourite row opens the detail page, passing the goods id as the goodsID
        // extra.
        assertEquals("1004", waitForStart(GoodsDetailActivity.class).getStringExtra("goodsID"));

        // Deleting requires confirmation. Afterwards both the empty placeholder and the server's
        // empty list must agree.
        click(collection, R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_info_ok).performClick();
        waitUntil("the list emptied", () -> collection.findViewById(R.id.iv_null_collection).isShown());
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void goodsNoLongerShownAreMarkedOffTheShelfInDetailAndFavourites() throws Exception {
        session();
        // Goods 1009 is opened by id, because the home pages do not list it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsID", "1009");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        waitUntil("the goods", () -> showsText(detail.getWindow().getDecorView(), "HRB335螺纹钢 Φ12"));
        // On goods no longer shown, tv_xiajia is visible and both order buttons are gone.
        assertTrue(detail.findViewById(R.id.tv_xiajia).isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_add_order).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_xiadan).getVisibility());
        click(detail, R.id.ll_collect);
        waitUntil("kept as a favourite", () -> favourites().equals(Arrays.asList("1009")));

        // The same goods in the favourites list is marked by imageView22 on its row, read through
        // the row's data binding.
        STBCollectionActivity collection = Robolectric.buildActivity(STBCollectionActivity.class).setup().get();
        RecyclerView list = collection.findViewById(R.id.recycler_view);
        waitUntil("the favourite", () -> showsText(list, "HRB335螺纹钢 Φ12"));
        StbItemCollectionBinding row = (StbItemCollectionBinding) ((MyDataBindingAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding();
        assertEquals(View.VISIBLE, row.imageView22.getVisibility());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** A new user whose session the shop's calls carry. */
    private void session() throws Exception {
        // Uses the same user creation as openShop() but opens no screen, for tests that build
        // their activities directly.
        mobile = Screens.newUser("secret");
        // Copies the session id kept in shared preferences into the static Utils.sessionid, with
        // "0" when none is stored.
        Utils.sessionid = Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", "0");
    }

    /** A new user opens the shop from the services tab; returns it once its home goods show. */
    private STBMainActivity openShop() throws Exception {
        mobile = Screens.newUser("secret");
        // Reaches the shop the way a user does: the services tab, then the shop icon. The shop is
        // built from the Intent that click issued, and its controller is kept for later steps.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_tag_shopcart);
        click(main, R.id.iv_stb);
        shopController = Robolectric.buildActivity(STBMainActivity.class, waitForStart(STBMainActivity.class)).setup();
        STBMainActivity shop = shopController.get();
        // Waiting for a known first-page goods name ensures the home data has loaded before any
        // test step runs.
        waitUntil("the shop's goods", () -> showsText(shop.getWindow().getDecorView(), "HRB400螺纹钢 Φ16"));
        return shop;
    }

    private static <T extends Activity> T start(Class<T> cls) {
        // Building from the Intent the app issued carries its extras, such as goodsID, into the
        // new activity. setup() takes it through create, start and resume.
        return Robolectric.buildActivity(cls, waitForStart(cls)).setup().get();
    }

    /** The goods ids the stand-in keeps among the user's favourites. */
    private List<String> favourites() throws Exception {
        List<String> ids = new ArrayList<>();
        // Reads the current user's "collects" records from the shared server and keeps each
        // goods_id, in the order the server returns them.
        for (com.alibaba.fastjson.JSONObject o : StubServer.shared().records(mobile, "collects")) {
            ids.add(o.getString("goods_id"));
        }
        return ids;
    }

    private static void enter(Activity activity) {
        // A single enter key-down on the search field submits the search. Idling the main looper
        // then runs whatever the key handler posted before the test checks its effects.
        activity.findViewById(R.id.et_searchGood).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when that page of the pager shows this text. */
    private static boolean shows(ViewPager pager, int index, String text) {
        // Returns false, instead of failing, while the pager has not yet given that page's
        // fragment a view.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return page != null && showsText(page, text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The goods names the result list shows, top to bottom. */
    private static List<String> names(StbSearchResuletActivity result) {
        List<String> names = new ArrayList<>();
        for (String s : texts(result.findViewById(R.id.recyclerview))) {
            // Keeps only texts containing the keyword, which drops prices and addresses from each
            // row. This relies on every result name in these tests containing it.
            if (s.contains("螺纹钢")) {
                names.add(s);
            }
        }
        return names;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // The walk is depth first. A TextView that is not shown adds nothing, and children of a
        // hidden group also fail isShown, so hidden rows drop out.
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the row or cell under root that shows this text. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the matched text to its nearest ancestor that has a click listener, which is
        // the row or cell that reacts to the tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the work posted by the click run, including the request for a new activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the named entry of the region dialog once it lists it. */
    private static void pick(String name) {
        waitUntil(name, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                GridView grid = dialog.findViewById(R.id.grid_view);
                // Looks only at dialogs still showing, so a region dialog that was closed earlier
                // is ignored. Adapter items are compared with equals, so they must be the entry
                // names themselves.
                for (int i = 0; grid != null && dialog.isShowing() && i < grid.getAdapter().getCount(); i++) {
                    if (name.equals(grid.getAdapter().getItem(i))) {
                        // No view is passed; the position doubles as the id. Returning true ends
                        // the wait as soon as the entry is clicked.
                        grid.performItemClick(null, i, i);
                        return true;
                    }
                }
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the refresh layout by dy pixels (negative: up, to load more) and lets go. */
    private static void pull(View layout, float dy) {
        // Builds one gesture: down at (100, 500), then four moves 10 ms apart, each a quarter of
        // dy further. For dy = -400 the moves reach y 400, 300, 200 and 100, and the release comes
        // at y 100 at 50 ms.
        long t = SystemClock.uptimeMillis();
        float x = 100;
        float y = 500;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs what the release posted, such as a load-more request, before the caller starts
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
