/*
 * Robolectric tests that drive the shipper app's procurement screens against the shared stub
 * server. Each test registers a fresh user through Screens, seeds demands by posting straight to
 * the server with that user's restored session, and moves review states through the server's
 * operator route. Screens are reached either from MainActivity through the shop or by building an
 * activity with the extras it expects. Outcomes are checked on the views and also on the records
 * the server keeps for the user's mobile. Static state shared across tests, namely
 * Utils.auth_status and the session in shared preferences, is reset or read through the helpers at
 * the bottom.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.find;
import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.showsText;
import static com.altetia.logisticsShipper.Screens.type;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.ui.AuthenticationInfoActivity;
import com.altetia.logisticsShipper.ui.SecureWebViewAty;
import com.altetia.logisticsShipper.util.Utils;
import com.altetia.stb.activity.IssuePruchasingdemandActivity;
import com.altetia.stb.activity.MyProcurementListActivity;
import com.altetia.stb.activity.ProcurementDemandListActivity;
import com.altetia.stb.activity.ProcurementDetailActivity;
import com.altetia.stb.activity.STBMainActivity;
import com.yanzhenjie.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import stubserver.StubServer;

/** Procurement demands (publish, edit, public list, my list, detail) and the partner page, from the shop home. */
@RunWith(ShipperTestRunner.class)
public class ProcurementTest {

    /**
     * Publishes through the real form, choosing the region in the address dialog and a picture
     * through the album, then checks every stored field and that the server serves back the same
     * picture bytes.
     */
    @Test
    public void publishedDemandWithRegionUnitAndPictureWaitsForReview() throws Exception {
        String mobile = Screens.newUser("pw1");
        STBMainActivity shop = openShop();
        click(shop, R.id.iv_fa_bu);
        // The shop's publish tap starts the form; waitForStart returns the intent it was started
        // with, so the form is built with the same extras.
        IssuePruchasingdemandActivity form = Robolectric.buildActivity(IssuePruchasingdemandActivity.class,
                waitForStart(IssuePruchasingdemandActivity.class)).setup().get();
        fillForm(form, "不锈钢板", "50000", "20", "吨");
        click(form, R.id.rl_select_area);
        // Province first, then city: the city grid can only offer 石家庄市 once 河北省 has been tapped.
        pick("河北省");
        pick("石家庄市");
        assertEquals("河北省石家庄市", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());

        // Only the bytes matter: they are written to external storage and later compared with what
        // the server serves back.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File file = new File(Environment.getExternalStorageDirectory(), "demand.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        // Granted before the add-image tap. The album is then built from the intent the form
        // started for a result, and its result is handed back with receiveResult, since
        // Robolectric does not deliver activity results by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(form, R.id.add_image);
        ShadowActivity.IntentForResult albumIntent = shadowOf(form).getNextStartedActivityForResult();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent.intent).setup().get();
        AdapterView<?> grid = find(album.getWindow().getDecorView(), AdapterView.class);
        grid.performItemClick(null, 1, 1); // tile 0 is the camera
        // Tapped after selecting the one picture, so the album finishes with a result that carries
        // it.
        find(album.getWindow().getDecorView(), "完成(1/1)").performClick();
        shadowOf(form).receiveResult(albumIntent.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        click(form, R.id.tv_confirm);
        waitUntil("the form to close", form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The user has published only this demand, so index 0 is it. The joined string checks all
        // eleven fields in one assertion; province and city must carry the codes of the picked
        // region, and is_examine must be 1, the state the my list shows as 审核中.
        JSONObject d = demands(mobile).get(0);
        assertEquals("不锈钢板|50000|20|吨|张三|13811112222|130000|130100|石家庄市|备注|1", d.getString("purchase_name") + "|"
                + d.getString("purchase_budget") + "|" + d.getString("purchase_num") + "|" + d.getString("unit") + "|"
                + d.getString("name") + "|" + d.getString("user_telephone") + "|" + d.getString("province") + "|"
                + d.getString("city") + "|" + d.getString("city_name") + "|" + d.getString("purchase_coutent") + "|"
                + d.getString("is_examine"));
        // The stored purchase_img is a path relative to the server's base URL.
        try (InputStream in = new URL(StubServer.shared().baseUrl() + d.getString("purchase_img")).openStream()) {
            byte[] served = new byte[picture.length];
            // A single read must return all the bytes; a shorter read fails here rather than at
            // the array comparison.
            assertEquals(picture.length, in.read(served));
            assertArrayEquals(picture, served);
        }
    }

    /**
     * Seven messages but six fields: each tap is refused with the next message, then field i is
     * filled with "1" so the next tap passes that check. After the sixth field no region has been
     * picked, so the last tap is refused for the province.
     */
    @Test
    public void formRefusesEachEmptyFieldInOrderAndSendsNothing() throws Exception {
        String mobile = Screens.newUser("pw2");
        IssuePruchasingdemandActivity form = Robolectric.buildActivity(IssuePruchasingdemandActivity.class).setup().get();
        int[] fields = {R.id.et_entry_procurement_name, R.id.et_budget, R.id.et_quantity, R.id.et_util, R.id.et_name, R.id.et_phone};
        String[] messages = {"商品名称不能为空", "采购预算不能为空", "采购数量不能为空", "单位不能为空", "姓名不能为空", "电话不能为空", "采购省不能为空"};
        for (int i = 0; i < messages.length; i++) {
            click(form, R.id.tv_confirm);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(form, fields[i], "1");
            }
        }
        // Gives any stray request time to reach the server before checking that nothing was
        // stored.
        Screens.settle(300);
        assertTrue(demands(mobile).isEmpty());
    }

    /**
     * Seeds four demands and moves three of them to passed, rejected and cancelled. The my list
     * must label each state, and editing the rejected one must update that same record and put it
     * back under review.
     */
    @Test
    public void myListShowsReviewStatesAndARejectedDemandIsEditedBackToReview() throws Exception {
        String mobile = Screens.newUser("pw3");
        String pending = publish("待审钢管");
        String passed = publish("已过钢管");
        String rejected = publish("驳回钢管");
        String cancelled = publish("取消钢管");
        review(passed, 2);
        review(rejected, 3);
        review(cancelled, 2);
        // Only a passed demand is cancelled here, after its review, so its row shows 已取消 and not
        // 已发布.
        post("consignor/app/shop/home/cancel_purchase", "id=" + cancelled + "&act=2");

        STBMainActivity shop = openShop();
        click(shop, R.id.rb_four);
        click(shop, R.id.ll_purchase_list);
        MyProcurementListActivity mine = Robolectric.buildActivity(MyProcurementListActivity.class,
                waitForStart(MyProcurementListActivity.class)).setup().get();
        View root = mine.getWindow().getDecorView();
        // The list is newest first: 取消钢管 was published last and sits at 0, and 待审钢管 at 3. Waiting
        // for its text as well as the count makes sure the rows are bound and not just counted.
        waitUntil("my four demands", () -> rows(mine, R.id.recyclerview) == 4 && showsText(root, "待审钢管"));
        assertEquals("审核中", status(mine, 3));
        assertEquals("已发布", status(mine, 2));
        assertEquals("已驳回", status(mine, 1));
        assertEquals("已取消", status(mine, 0));

        row(mine, R.id.recyclerview, 1).performClick();
        IssuePruchasingdemandActivity form = Robolectric.buildActivity(IssuePruchasingdemandActivity.class,
                waitForStart(IssuePruchasingdemandActivity.class)).setup().get();
        // The form opened from a rejected row is prefilled from the record and shows the reason
        // the review sent.
        assertEquals("驳回钢管", ((TextView) form.findViewById(R.id.et_entry_procurement_name)).getText().toString());
        assertEquals("图片不清晰", ((TextView) form.findViewById(R.id.tv_message_tag)).getText().toString());
        assertEquals("河北省石家庄市", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        type(form, R.id.et_budget, "88000");
        click(form, R.id.tv_confirm);
        waitUntil("the form to close", form::isFinishing);
        // goods_dismissal is empty after the edit, and the count stays 4, so the edit changed the
        // record rather than adding one.
        JSONObject d = demand(mobile, rejected);
        assertEquals("88000|1|", d.getString("purchase_budget") + "|" + d.getString("is_examine") + "|" + d.getString("goods_dismissal"));
        assertEquals(4, demands(mobile).size());
        // The list has to reload for row 1 to read 审核中 again, so this waits rather than asserting
        // at once.
        waitUntil("my list to show the edited demand under review again", () -> "审核中".equals(status(mine, 1)));
        // The server's records are newest first too, so the first one published sits at index 3
        // and the edit did not move any record.
        assertEquals(pending, demands(mobile).get(3).getString("id"));
    }

    @Test
    public void longPressDeletesThePressedDemandOnly() throws Exception {
        String mobile = Screens.newUser("pw4");
        String first = publish("第一单");
        publish("第二单");
        String third = publish("第三单");
        startApp();
        MyProcurementListActivity mine = Robolectric.buildActivity(MyProcurementListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        waitUntil("my three demands", () -> rows(mine, R.id.recyclerview) == 3);

        // Newest first, row 1 is 第二单. Long-press asks for confirmation in a dialog, and confirm()
        // answers it.
        row(mine, R.id.recyclerview, 1).performLongClick();
        confirm();
        waitUntil("the row to go", () -> rows(mine, R.id.recyclerview) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        View root = mine.getWindow().getDecorView();
        assertTrue(showsText(root, "第一单") && showsText(root, "第三单") && !showsText(root, "第二单"));
        List<JSONObject> left = demands(mobile);
        // The two records left, newest first, are the third and the first.
        assertEquals(third + "," + first, left.get(0).getString("id") + "," + left.get(1).getString("id"));
    }

    @Test
    public void publicListShowsPassedDemandsPagedAndTheDetailCallsThePublisher() throws Exception {
        Screens.newUser("pw5");
        String oldest = publish("公开需求0");
        review(oldest, 2);
        for (int i = 1; i <= 10; i++) {
            review(publish("公开需求" + i), 2);
        }
        publish("未审需求");
        Screens.newUser("pw6");

        STBMainActivity shop = openShop();
        click(shop, R.id.iv_hot);
        ProcurementDemandListActivity list = Robolectric.buildActivity(ProcurementDemandListActivity.class,
                waitForStart(ProcurementDemandListActivity.class)).setup().get();
        View root = list.getWindow().getDecorView();
        // The first page holds 10 rows. Newest first, 公开需求10 is on it and 公开需求0 is not.
        waitUntil("the first page", () -> rows(list, R.id.recycler_view) == 10 && showsText(root, "公开需求10"));
        // The budget of 50000 is shown on the list as 5.00万.
        assertTrue(!showsText(root, "未审需求") && showsText(root, "5.00万"));

        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // The list is scrolled to its end and the main looper idled before the pull, so the layout
        // sees the bottom reached and the pull loads more.
        recycler.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(list.findViewById(R.id.refreshLayout));
        waitUntil("the second page", () -> rows(list, R.id.recycler_view) > 10);
        recycler.scrollToPosition(10);
        waitUntil("the oldest demand on page 2", () -> showsText(root, "公开需求0"));

        // Position 10 is the first row of page 2, the oldest demand 公开需求0.
        row(list, R.id.recycler_view, 10).performClick();
        ProcurementDetailActivity detail = Robolectric.buildActivity(ProcurementDetailActivity.class,
                waitForStart(ProcurementDetailActivity.class)).setup().get();
        View page = detail.getWindow().getDecorView();
        waitUntil("the demand's detail", () -> showsText(page, "公开需求0"));
        // 无 appears because the seeded demand was published with empty content.
        assertTrue(showsText(page, "¥50000") && showsText(page, "20吨") && showsText(page, "石家庄市")
                && showsText(page, "张三") && showsText(page, "无") && showsText(page, "马上联系"));
        click(detail, R.id.button);
        confirm();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // Action and data are joined so a wrong number or a wrong action shows in one failure
        // message.
        assertEquals(Intent.ACTION_DIAL + " tel:13811112222", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void cancelledDemandLeavesThePublicListAndIsRepublishedAndShared() throws Exception {
        String mobile = Screens.newUser("pw7");
        String id = publish("可取消需求");
        review(id, 2);
        review(publish("留存需求"), 2);
        startApp();
        // key 2 opens the owner's view with the 取消发布 button; key 4, used later, shows 重新发布.
        ProcurementDetailActivity detail = ownerDetail(id, 2);
        waitUntil("the owner's button", () -> showsText(detail.getWindow().getDecorView(), "取消发布"));
        click(detail, R.id.button);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        waitUntil("the cancel answer", () -> "取消发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // is_show goes to 2 on cancelling and back to 1 on republishing.
        assertEquals("2", demand(mobile, id).getString("is_show"));

        ProcurementDemandListActivity list = Robolectric.buildActivity(ProcurementDemandListActivity.class).setup().get();
        waitUntil("the public list", () -> showsText(list.getWindow().getDecorView(), "留存需求"));
        // Checked only after 留存需求 is shown, so the list has loaded and the missing demand is
        // really filtered out.
        assertTrue(!showsText(list.getWindow().getDecorView(), "可取消需求"));

        ProcurementDetailActivity again = ownerDetail(id, 4);
        waitUntil("the republish button and the demand", () -> showsText(again.getWindow().getDecorView(), "重新发布")
                && showsText(again.getWindow().getDecorView(), "可取消需求"));
        click(again, R.id.button);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        waitUntil("the republish answer", () -> "重新发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", demand(mobile, id).getString("is_show"));

        // The share dialog lists four targets; tapping the first must end in its success toast.
        click(again, R.id.share_iv);
        ListView targets = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(4, targets.getCount());
        targets.performItemClick(null, 0, 0);
        assertEquals("WEIXIN 分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void partnerJoinOpensThePartnerPageOnlyForAnAuthenticatedUser() throws Exception {
        String mobile = Screens.newUser("pw8");
        // The mine tab is opened first so the app has read the authentication state before the
        // partner tap.
        STBMainActivity shop = openShop(mineTabRead());
        click(shop, R.id.iv_partner);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(showsText(hint.getWindow().getDecorView(), "您的账户未认证，请您先认证"));
        hint.findViewById(R.id.tv_sure).performClick();
        waitForStart(AuthenticationInfoActivity.class);

        Screens.review(mobile, 1, 3);
        // A new MainActivity is needed: startApp resets auth_status, and mineTabRead waits until
        // the reviewed state has been read.
        shop = openShop(mineTabRead());
        click(shop, R.id.iv_partner);
        SecureWebViewAty web = Robolectric.buildActivity(SecureWebViewAty.class, waitForStart(SecureWebViewAty.class)).setup().get();
        assertTrue(showsText(web.getWindow().getDecorView(), "合伙人加盟"));
        // The page must load the server's partner route under the stub server's base URL.
        assertEquals(StubServer.shared().baseUrl() + "consignor/app/common/addPartnerWeb",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** The app from its start with the current user's session, then the shop from the services tab. */
    private static STBMainActivity openShop() {
        // Services tab, then shop entry; the shop is built from the intent the tap started.
        return openShop(startApp());
    }

    private static STBMainActivity openShop(MainActivity main) {
        click(main, R.id.layout_tag_shopcart);
        click(main, R.id.iv_stb);
        return Robolectric.buildActivity(STBMainActivity.class, waitForStart(STBMainActivity.class)).setup().get();
    }

    /** The app from its start, its mine tab shown until it has read the user's authentication. */
    private static MainActivity mineTabRead() {
        // startApp has just set auth_status to 0, so the wait only ends once the mine tab has read
        // it again for this user.
        MainActivity main = startApp();
        click(main, R.id.layout_tag_mine);
        waitUntil("the user's authentication", () -> Utils.auth_status != 0);
        return main;
    }

    private static MainActivity startApp() {
        // auth_status is static and outlives each activity, so it is cleared here before every
        // start.
        Utils.auth_status = 0;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ProcurementDetailActivity ownerDetail(String id, int key) {
        // type "1" marks the owner's view; key selects which action the button offers.
        Intent intent = new Intent().putExtra("id", id).putExtra("type", "1").putExtra("key", key);
        return Robolectric.buildActivity(ProcurementDetailActivity.class, intent).setup().get();
    }

    /**
     * The contact name, phone and description are fixed, and the first test compares them with the
     * stored record.
     */
    private static void fillForm(Activity form, String goods, String budget, String num, String unit) {
        type(form, R.id.et_entry_procurement_name, goods);
        type(form, R.id.et_budget, budget);
        type(form, R.id.et_quantity, num);
        type(form, R.id.et_util, unit);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_phone, "13811112222");
        type(form, R.id.describe, "备注");
    }

    /** Publishes a demand in 河北省石家庄市 as the current user, the way the form sends it; returns its id. */
    private static String publish(String goods) throws Exception {
        // An empty id makes a new demand. on_province and on_city carry the same codes the region
        // picker produced in the first test, so the detail and edit tests show 河北省石家庄市.
        post("consignor/app/shop/home/save_purchase", "id=&purchase_name=" + URLEncoder.encode(goods, "UTF-8")
                + "&purchase_budget=50000&purchase_num=20&unit=" + URLEncoder.encode("吨", "UTF-8")
                + "&name=" + URLEncoder.encode("张三", "UTF-8") + "&user_telephone=13811112222&on_province=130000&on_city=130100&content=");
        // Page 1 of the user's own list is newest first, so entry 0 is the demand just saved. This
        // holds only while no other request of the same user runs in between.
        String body = post("consignor/app/shop/home/getpurchaseList", "page=1&type=1");
        return com.alibaba.fastjson.JSON.parseObject(body).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
    }

    /** The operator stand-in reviews a demand: 2 passed, 3 rejected. */
    private static void review(String id, int result) throws Exception {
        // The reason is sent with every review; only a rejection shows it, as the edit form's
        // message tag.
        Screens.post(StubServer.shared().baseUrl() + "stub/operator/purchase", "id=" + id + "&result=" + result
                + "&reason=" + URLEncoder.encode("图片不清晰", "UTF-8"));
    }

    /** A call as the current user (the session the app restores). */
    private static String post(String path, String form) throws Exception {
        // The session id comes from shared preferences, where the app keeps it. With no stored
        // session an empty id is sent.
        return Screens.post(StubServer.shared().baseUrl() + path, form + "&sessionid="
                + Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", ""));
    }

    private static List<JSONObject> demands(String mobile) throws Exception {
        // The server's records for that mobile, newest first, as the tests' index checks rely on.
        return StubServer.shared().records(mobile, "purchases");
    }

    private static JSONObject demand(String mobile, String id) throws Exception {
        for (JSONObject d : demands(mobile)) {
            if (d.getString("id").equals(id)) {
                return d;
            }
        }
        // Returns null when no record has that id; callers then fail on their first getString.
        return null;
    }

    private static int rows(Activity a, int recyclerId) {
        RecyclerView r = a.findViewById(recyclerId);
        // -1 when the list is hidden or has no adapter yet, so a wait for an exact count cannot
        // pass on a list that has not loaded.
        return r.isShown() && r.getAdapter() != null ? r.getAdapter().getItemCount() : -1;
    }

    private static View row(Activity a, int recyclerId, int position) {
        RecyclerView r = a.findViewById(recyclerId);
        // Waits until a view holder is bound at that position, since an adapter can already count
        // items that are not laid out yet.
        waitUntil("row " + position, () -> r.findViewHolderForAdapterPosition(position) != null);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String status(Activity a, int position) {
        // Only the my list uses R.id.recyclerview and tv_status, so this reads the review label of
        // a row there.
        return ((TextView) row(a, R.id.recyclerview, position).findViewById(R.id.tv_status)).getText().toString();
    }

    /** Confirms the ShowInfoDialog shown last. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_info_ok).performClick();
        // Idling the main looper lets the work started by the tap run, such as the delete request
        // or the dial intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry of that name in the address dialog's grid, once it shows it. */
    private static void pick(String name) {
        // Scans every showing dialog for a grid and taps the first entry whose item text matches.
        // Returning true ends the wait, so each call taps exactly one entry.
        waitUntil(name + " in the address dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                AdapterView<?> grid = d.isShowing() ? d.findViewById(R.id.grid_view) : null;
                for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                    if (name.equals(grid.getAdapter().getItem(i).toString())) {
                        grid.performItemClick(null, i, i);
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /** A finger pulling the list up past the load-more threshold. */
    private static void pullUp(View layout) {
        // One timestamp for every event is enough for the layout, which reads only positions here.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // Twenty moves of 20 pixels each, from 380 to 0, after the down at 400, so the drag covers
        // 400 pixels upward before the up at 0.
        for (int y = 380; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        // The idle runs the load-more started by the release, so the caller's wait then sees the
        // second page arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
