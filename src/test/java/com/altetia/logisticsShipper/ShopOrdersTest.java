/*
 * Drives the shop screens under Robolectric against a shared stub server, with a new user for each
 * test. Each test logs in, seeds carts, addresses and orders through form posts to the server,
 * then taps through the activities and checks both what the screens show and what the server
 * recorded. A click only queues an intent: waitForStart returns it and the test builds the next
 * activity from it, so results between screens are delivered with receiveResult. Server calls made
 * through call carry the session id that login stores, so login must run first. The helpers at the
 * end find rows by their text, tap them and answer dialogs, idling the main looper after each tap.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.find;
import static com.altetia.logisticsShipper.Screens.click;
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.altetia.stb.activity.AddressListActivity;
import com.altetia.stb.activity.ComfirmOrderActivity;
import com.altetia.stb.activity.EditAddressActivity;
import com.altetia.stb.activity.GoodsDetailActivity;
import com.altetia.stb.activity.NewAddressActivity;
import com.altetia.stb.activity.PaymentSelectionActivity;
import com.altetia.stb.activity.PaymentSuccessActivity;
import com.altetia.stb.activity.STBAllOrdersActivity;
import com.altetia.stb.activity.STBMainActivity;
import com.altetia.stb.activity.STBOrderDetailsActivity;
import com.altetia.stb.adapter.ViewPagerAdapterForTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.Gateway;
import stubserver.StubServer;

/** The shop's buying jobs: cart, buy now, confirm and pay, my orders, addresses, messages, me hub. */
@RunWith(ShipperTestRunner.class)
public class ShopOrdersTest {

    @Test
    public void goodsDetailAddsTheChosenQuantityToTheCart() throws Exception {
        String mobile = login();
        // The popup opens at 5 for ￥21000.00, which is 4200 a unit; two + clicks make 7, and 7 ×
        // 4200 = 29400.
        View popup = buyPopup(openGoods("HRB400螺纹钢 Φ16"), R.id.tv_add_order);
        assertEquals("￥21000.00", text(popup, R.id.tv_total_price));
        popup.findViewById(R.id.iv_add).performClick();
        popup.findViewById(R.id.iv_add).performClick();
        assertEquals("￥29400.00", text(popup, R.id.tv_total_price));

        popup.findViewById(R.id.tv_commit).performClick();
        waitUntil("added", () -> "加入进货单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's cart now holds one line, for goods 1001, with the 7 chosen.
        JSONObject line = records(mobile, "cart").get(0);
        assertEquals("1001", line.getString("goods_id"));
        assertEquals("7", line.getString("goods_num"));
    }

    @Test
    public void tierPriceAppliesFromItsMinimumAndLessThanTheMinimumIsRefused() throws Exception {
        String mobile = login();
        View popup = buyPopup(openGoods("HRB400螺纹钢 Φ16"), R.id.tv_add_order);
        // One + takes the default 5 to 6, and 6 × 4200 = 25200.
        popup.findViewById(R.id.iv_add).performClick();
        assertEquals("￥25200.00", text(popup, R.id.tv_total_price));
        popup.findViewById(R.id.iv_subtract).performClick();
        assertEquals("5", text(popup, R.id.et_goods_num));
        assertEquals("￥21000.00", text(popup, R.id.tv_total_price));
        // A − at 5 leaves 5, and so does a − on an emptied field: the quantity falls back to the
        // minimum instead of going under it.
        popup.findViewById(R.id.iv_subtract).performClick();
        assertEquals("5", text(popup, R.id.et_goods_num));
        ((TextView) popup.findViewById(R.id.et_goods_num)).setText("");
        popup.findViewById(R.id.iv_subtract).performClick();
        assertEquals("5", text(popup, R.id.et_goods_num));
        ((TextView) popup.findViewById(R.id.et_goods_num)).setText("21");
        // Typing 21 reprices at once at the lower tier price of 4100 a unit: 21 × 4100 = 86100.
        assertEquals("￥86100.00", text(popup, R.id.tv_total_price));

        ((TextView) popup.findViewById(R.id.et_goods_num)).setText("4");
        // A typed 4 is below the minimum, so commit only shows a toast and nothing reaches the
        // cart.
        popup.findViewById(R.id.tv_commit).performClick();
        assertEquals("购买商品数量不能低于起售量", ShadowToast.getTextOfLatestToast());
        assertTrue(records(mobile, "cart").isEmpty());
    }

    @Test
    public void cartSelectsChangesDeletesAndSettles() throws Exception {
        String mobile = login();
        // Seeds 5 steel at 4200 and 10 oil at 89, so the cart tab totals 21000 + 890 = 21890.
        call("consignor/app/shop/home/addCart", "goods_id=1001&goods_num=5");
        call("consignor/app/shop/home/addCart", "goods_id=1004&goods_num=10");
        final STBMainActivity shop = openShop();
        click(shop, R.id.rb_second);
        waitShown(shop, "¥ 21890.00");
        assertTrue(showsText(decor(shop), "恒达钢材") && showsText(decor(shop), "共2种商品"));

        // Unticking the oil shop leaves only the steel in the total: 21000.
        clickIn(row(decor(shop), "鲁丰粮油"), R.id.cb_cart_shop);
        waitShown(shop, "¥ 21000.00");
        // The + is saved to the server at once, taking the steel to 6 (25200).
        clickIn(row(decor(shop), "HRB400螺纹钢 Φ16"), R.id.tv_cart_plus);
        waitShown(shop, "¥ 25200.00");
        assertEquals("6", records(mobile, "cart").get(0).getString("goods_num"));
        // 7 more from the detail page: the cart's reload keeps the sum, not the + it made before
        View popup = buyPopup(openGoods("HRB400螺纹钢 Φ16"), R.id.tv_add_order);
        // Two + clicks on the popup's default of 5 make 7, and 6 + 7 = 13.
        popup.findViewById(R.id.iv_add).performClick();
        popup.findViewById(R.id.iv_add).performClick();
        popup.findViewById(R.id.tv_commit).performClick();
        // 13 × 4200 = 54600 shows once the cart tab reloads.
        waitShown(shop, "¥ 54600.00");
        assertEquals("13", records(mobile, "cart").get(0).getString("goods_num"));
        // The oil is at its minimum of 10, so − is refused with a toast.
        clickIn(row(decor(shop), "压榨花生油 5L"), R.id.tv_cart_minus);
        assertEquals("低于商品最低购买数量", ShadowToast.getTextOfLatestToast());

        // the ticked steel goes; the oil stays, unticked
        click(shop, R.id.tv_edit);
        // After tv_edit, go_pay removes the ticked lines instead of settling them, and asks first
        // in a confirm dialog.
        click(shop, R.id.go_pay);
        confirm();
        waitUntil("deleted", () -> records(mobile, "cart").size() == 1 && !showsText(decor(shop), "恒达钢材"));
        click(shop, R.id.tv_edit);
        // With nothing ticked, this second go_pay is refused with a toast.
        click(shop, R.id.go_pay);
        waitUntil("nothing selected", () -> "您还没有选择宝贝哟！".equals(ShadowToast.getTextOfLatestToast()));

        clickIn(row(decor(shop), "压榨花生油 5L"), R.id.cb_cart_goods);
        waitShown(shop, "¥ 890.00");
        click(shop, R.id.go_pay);
        // Settling from the cart starts the confirm screen with status "1", the same extra the
        // later cart-order tests pass by hand.
        assertEquals("1", waitForStart(ComfirmOrderActivity.class).getStringExtra("status"));
    }

    @Test
    public void buyNowConfirmsWithTheDefaultAddressAndANote() throws Exception {
        String mobile = login();
        address("张三");
        // Buy now starts at the oil's minimum of 10, which reaches the confirm screen unchanged.
        View popup = buyPopup(openGoods("压榨花生油 5L"), R.id.tv_xiadan);
        popup.findViewById(R.id.tv_commit).performClick();
        Intent buy = waitForStart(ComfirmOrderActivity.class);
        assertEquals("10", buy.getStringExtra("goods_num"));

        // The confirm screen is built from the started intent, so it sees the same extras.
        final ComfirmOrderActivity confirm = Robolectric.buildActivity(ComfirmOrderActivity.class, buy).setup().get();
        waitShown(confirm, "¥890.00");
        assertTrue(showsText(decor(confirm), "张三") && showsText(decor(confirm), "鲁丰粮油"));
        // One shop gives one note field.
        notes(confirm).get(0).setText("周末送货");
        click(confirm, R.id.jiesuan_btn);

        Intent pay = waitForStart(PaymentSelectionActivity.class);
        // Status 1 is the unpaid state; the payment screen gets the new order's id and 10 × 89 =
        // 890.00.
        JSONObject order = records(mobile, "shop_orders").get(0);
        assertEquals(order.getString("order_id"), pay.getStringExtra("goodId"));
        assertEquals("890.00", pay.getStringExtra("totalPrice"));
        assertEquals(1, order.getIntValue("status"));
        assertEquals("周末送货", order.getString("user_note"));
        assertEquals("张三", order.getString("user_name"));
        assertEquals("10", order.getJSONArray("goods").getJSONObject(0).getString("goods_num"));
    }

    @Test
    public void cartOrderTakesTheNewDefaultAddressAndOneOrderAShopWithItsNote() throws Exception {
        String mobile = login();
        address("张三");
        String other = address("李四");
        call("consignor/app/shop/home/addCart", "goods_id=1001&goods_num=5");
        call("consignor/app/shop/home/addCart", "goods_id=1004&goods_num=10");
        call("consignor/app/shop/home/addCart", "goods_id=1006&goods_num=12");
        // The event=2 call for goods 1006 takes it out of the selection: the total counts only
        // 21000 + 890, and that line is the one left in the cart at the end.
        call("consignor/app/shop/home/getcartlist", "event=2&goods_id=1006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComfirmOrderActivity.class).putExtra("status", "1");
        final ComfirmOrderActivity confirm = Robolectric.buildActivity(ComfirmOrderActivity.class, intent).setup().get();
        waitShown(confirm, "¥21890.00");
        // The screen opens on 张三, the address added first.
        assertTrue(showsText(decor(confirm), "张三"));

        // picks 李四 by making it the default
        click(confirm, R.id.address_info_linear);
        AddressListActivity list = pickerFor(confirm);
        clickIn(row(decor(list), "李四"), R.id.tv_address_default);
        // Making an address default finishes the list with that address as its result.
        waitUntil("default set", list::isFinishing);
        returnResult(confirm, list);
        assertTrue(showsText(decor(confirm), "李四"));

        // refused: the address was deleted meanwhile; 张三 is picked again, the notes changed
        notes(confirm).get(0).setText("旧留言");
        // Deleting 李四 on the server while the screen still holds it makes the next submit fail.
        call("consignor/app/shop/shopUser/user_address_del", "id=" + other);
        // The refused submit keeps the screen open, so the address can be picked again.
        click(confirm, R.id.jiesuan_btn);
        click(confirm, R.id.address_info_linear);
        list = pickerFor(confirm);
        // A plain tap on a row returns that address to the confirm screen.
        tap(row(decor(list), "张三"));
        returnResult(confirm, list);
        notes(confirm).get(0).setText("上午送");
        click(confirm, R.id.jiesuan_btn);

        Intent pay = waitForStart(PaymentSelectionActivity.class);
        List<JSONObject> orders = records(mobile, "shop_orders");
        // Two shops give two orders; records reads them newest first, while goodId joins their ids
        // in creation order, steel shop first.
        assertEquals(2, orders.size());
        assertEquals(orders.get(1).getString("order_id") + "," + orders.get(0).getString("order_id"), pay.getStringExtra("goodId"));
        // The first note field belongs to the steel shop; the oil shop's order goes out with an
        // empty note.
        assertEquals("上午送", orders.get(1).getString("user_note"));
        assertEquals("恒达钢材", orders.get(1).getString("company_name"));
        assertEquals("", orders.get(0).getString("user_note"));
        assertEquals("张三", orders.get(0).getString("user_name"));
        // the unticked goods stay in the cart
        assertEquals(1, records(mobile, "cart").size());
    }

    @Test
    public void confirmingWithoutAnAddressAsksForOneAndTakesTheOneAdded() throws Exception {
        String mobile = login();
        call("consignor/app/shop/home/addCart", "goods_id=1004&goods_num=10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComfirmOrderActivity.class).putExtra("status", "1");
        final ComfirmOrderActivity confirm = Robolectric.buildActivity(ComfirmOrderActivity.class, intent).setup().get();
        waitShown(confirm, "¥890.00");
        // With no address the empty-address panel shows, and submitting only shows a toast.
        assertTrue(confirm.findViewById(R.id.no_address_linear).isShown());
        click(confirm, R.id.jiesuan_btn);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // add_address_iv starts the address list for a result; 王五 is added on the server before
        // that list is built, so the list loads it.
        click(confirm, R.id.add_address_iv);
        ShadowActivity.IntentForResult forResult = shadowOf(confirm).getNextStartedActivityForResult();
        address("王五");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, forResult.intent).setup().get();
        waitShown(list, "王五");
        tap(row(decor(list), "王五"));
        // Tapping 王五 set the list's result, which is handed to the confirm screen here.
        shadowOf(confirm).receiveResult(forResult.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(showsText(decor(confirm), "王五"));
        click(confirm, R.id.jiesuan_btn);

        waitForStart(PaymentSelectionActivity.class);
        assertEquals("王五", records(mobile, "shop_orders").get(0).getString("user_name"));
        // Every cart line was ticked, so the order empties the cart.
        assertTrue(records(mobile, "cart").isEmpty());
    }

    @Test
    public void payingAnOrderMovesItToBeShippedAndShowsIt() throws Exception {
        String mobile = login();
        address("张三");
        String id = order("1004", 10);
        // Extra page 1 picks the tab this test reads, which lists the unpaid order with its pay
        // button.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), STBAllOrdersActivity.class).putExtra("page", 1);
        final STBAllOrdersActivity orders = Robolectric.buildActivity(STBAllOrdersActivity.class, open).setup().get();
        waitUntil("the order", () -> showsText(page(orders), "压榨花生油 5L"));
        clickIn(row(page(orders), "压榨花生油 5L"), R.id.tv_pay_now);

        PaymentSelectionActivity pay = Robolectric.buildActivity(PaymentSelectionActivity.class, waitForStart(PaymentSelectionActivity.class)).setup().get();
        assertTrue(showsText(decor(pay), "￥890.00"));
        click(pay, R.id.rl_custompay);
        // Until the gateway reports the payment, the custom pay only shows a toast; the screen
        // stays open and the order stays at 1.
        waitUntil("the gateway's answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(1, records(mobile, "shop_orders").get(0).getIntValue("status"));
        Gateway.payLatest(mobile);
        // After Gateway.payLatest for this user, the same tap succeeds and the order moves from 1
        // to 3.
        click(pay, R.id.rl_custompay);
        PaymentSuccessActivity paid = Robolectric.buildActivity(PaymentSuccessActivity.class, waitForStart(PaymentSuccessActivity.class)).setup().get();
        assertEquals(3, records(mobile, "shop_orders").get(0).getIntValue("status"));
        assertTrue(showsText(decor(paid), "自定义") && showsText(decor(paid), "￥890.00"));

        click(paid, R.id.tv_look_order);
        // tv_look_order opens the paid order's details, which are matched by their order_sn.
        final STBOrderDetailsActivity detail = Robolectric.buildActivity(STBOrderDetailsActivity.class, waitForStart(STBOrderDetailsActivity.class)).setup().get();
        waitShown(detail, records(mobile, "shop_orders").get(0).getString("order_sn"));
        assertTrue(showsText(decor(detail), "待发货") && showsText(decor(detail), "张三") && showsText(decor(detail), "890.00"));
        // A paid order that is not yet shipped offers the call-the-shop action.
        assertTrue(detail.findViewById(R.id.tv_call).isShown());

        // The stub merchant call ships the order outside the app, after which status_name reads as
        // awaiting receipt.
        post("stub/merchant/ship", "order_id=" + id);
        assertEquals("待收货", records(mobile, "shop_orders").get(0).getString("status_name"));
    }

    @Test
    public void myOrdersDeleteCallTheShopAndConfirmReceipt() throws Exception {
        String mobile = login();
        address("张三");
        // Builds one order per state: 1003 paid and unshipped, 1001 paid and shipped, 1004
        // cancelled.
        String toShip = order("1003", 10);
        pay(mobile, toShip);
        String shipped = order("1001", 5);
        pay(mobile, shipped);
        post("stub/merchant/ship", "order_id=" + shipped);
        String cancelled = order("1004", 10);
        call("consignor/app/shop/ShopOrder/order_cancel", "order_id=" + cancelled);

        // With no page extra the list opens on a tab that shows all three orders.
        final STBAllOrdersActivity orders = Robolectric.buildActivity(STBAllOrdersActivity.class).setup().get();
        waitUntil("the orders", () -> showsText(page(orders), "压榨花生油 5L"));
        // buttons reads a row's actions in a fixed id order, so the expected names must follow it:
        // cancel, delete, call, receive, pay.
        assertEquals(buttons("删除订单"), buttons(row(page(orders), "压榨花生油 5L")));
        assertEquals(buttons("联系商家", "确认收货"), buttons(row(page(orders), "HRB400螺纹钢 Φ16")));

        clickIn(row(page(orders), "压榨花生油 5L"), R.id.tv_delete_order);
        confirm();
        waitUntil("deleted", () -> !showsText(page(orders), "压榨花生油 5L"));
        // Deleting removes the server record, not only the row.
        assertEquals(2, records(mobile, "shop_orders").size());
        // the rows moved up: the one to be shipped offers no receipt
        assertEquals(buttons("联系商家"), buttons(row(page(orders), "P.O42.5普通硅酸盐水泥")));

        // Calling asks first in a dialog, then starts a dialer with the shop's number.
        clickIn(row(page(orders), "P.O42.5普通硅酸盐水泥"), R.id.tv_call);
        confirm();
        Intent dial = waitForDial();
        assertEquals("tel:0312-56000002", dial.getDataString());

        clickIn(row(page(orders), "HRB400螺纹钢 Φ16"), R.id.tv_sure_take_goods);
        confirm();
        waitUntil("received", () -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        // Receipt moves the shipped order to status 5; records reads it first because it is newer
        // than the 1003 order.
        assertEquals(5, records(mobile, "shop_orders").get(0).getIntValue("status"));
    }

    @Test
    public void onlyAnUnpaidOrderCanBeCancelled() throws Exception {
        String mobile = login();
        address("张三");
        // Two unpaid orders: 1006 first, then 1004.
        order("1006", 12);
        String paid = order("1004", 10);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), STBAllOrdersActivity.class).putExtra("page", 1);
        final STBAllOrdersActivity orders = Robolectric.buildActivity(STBAllOrdersActivity.class, open).setup().get();
        waitUntil("the orders", () -> showsText(page(orders), "压榨花生油 5L"));

        clickIn(row(page(orders), "浓缩洗衣液 2kg"), R.id.tv_cancle_order);
        confirm();
        waitUntil("cancelled", () -> !showsText(page(orders), "浓缩洗衣液 2kg"));
        // Cancelled is status 2; the older 1006 order is second in records.
        assertEquals(2, records(mobile, "shop_orders").get(1).getIntValue("status"));

        // paid meanwhile: the list still offers cancelling, the server refuses
        pay(mobile, paid);
        // The row was loaded while unpaid, so it still offers cancel; the server refuses and the
        // order stays paid at 3.
        clickIn(row(page(orders), "压榨花生油 5L"), R.id.tv_cancle_order);
        confirm();
        waitUntil("refused", () -> "操作失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, records(mobile, "shop_orders").get(0).getIntValue("status"));
    }

    @Test
    public void addressesAreAddedEditedDeletedAndMadeDefault() throws Exception {
        String mobile = login();
        STBMainActivity shop = openShop();
        click(shop, R.id.rb_four);
        click(shop, R.id.manager_address_ll);
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class, waitForStart(AddressListActivity.class)).setup();
        final AddressListActivity list = controller.get();
        // An empty address list shows imageView12.
        waitUntil("no address", () -> list.findViewById(R.id.imageView12).isShown());

        click(list, R.id.add_address_btn);
        NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class, waitForStart(NewAddressActivity.class)).setup().get();
        // Saving with no name is refused with a toast.
        click(add, R.id.add_save_btn);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        Screens.type(add, R.id.add_name_et, "张三");
        Screens.type(add, R.id.add_mobile_et, "13911112222");
        click(add, R.id.add_address_et);
        // The region dialog steps through province, city and district, and the field joins them
        // with hyphens.
        pickRegion("河北省", "石家庄市", "长安区");
        assertEquals("河北省-石家庄市-长安区", text(decor(add), R.id.add_address_et));
        Screens.type(add, R.id.detail_address_et, "中山东路1号");
        click(add, R.id.add_save_btn);
        waitUntil("added", add::isFinishing);
        JSONObject first = records(mobile, "shop_addresses").get(0);
        // The server stores region and detail joined without separators, and the first address
        // becomes the default.
        assertEquals("河北省石家庄市长安区中山东路1号", first.getString("new_address"));
        assertEquals("1", first.getString("is_default"));

        address("李四");
        // pause then resume makes the list reload, picking up 李四, which was added on the server.
        controller.pause().resume();
        waitShown(list, "李四");
        // A plain tap here opens the edit screen for that address.
        tap(row(decor(list), "张三"));
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, waitForStart(EditAddressActivity.class)).setup().get();
        assertEquals("中山东路1号", text(decor(edit), R.id.detail_address_et));
        Screens.type(edit, R.id.add_name_et, "张三丰");
        click(edit, R.id.add_save_btn);
        waitUntil("edited", edit::isFinishing);
        assertEquals("张三丰", records(mobile, "shop_addresses").get(0).getString("user_name"));

        controller.pause().resume();
        waitShown(list, "张三丰");
        clickIn(row(decor(list), "李四"), R.id.tv_address_delete);
        // The delete prompt is not a ShowInfoDialog, so its OK is found by its own id rather than
        // through confirm.
        dialogWith(R.id.dialog_order_title_ok).findViewById(R.id.dialog_order_title_ok).performClick();
        waitUntil("deleted", () -> records(mobile, "shop_addresses").size() == 1 && !showsText(decor(list), "李四"));

        address("王五");
        controller.pause().resume();
        waitShown(list, "王五");
        clickIn(row(decor(list), "王五"), R.id.tv_address_default);
        waitUntil("default", list::isFinishing);
        // Making 王五 the default clears the flag on the first address and finishes the list.
        assertEquals("0", records(mobile, "shop_addresses").get(0).getString("is_default"));
        assertEquals("1", records(mobile, "shop_addresses").get(1).getString("is_default"));
    }

    @Test
    public void orderMessagesTellOfPlacedPaidAndShippedOrders() throws Exception {
        String mobile = login();
        address("张三");
        String id = order("1004", 10);
        pay(mobile, id);
        // Placing, paying and shipping each leave one message, three records in all.
        post("stub/merchant/ship", "order_id=" + id);
        String sn = records(mobile, "shop_orders").get(0).getString("order_sn");

        STBMainActivity shop = openShop();
        click(shop, R.id.rb_thread);
        waitShown(shop, sn);
        assertTrue(showsText(decor(shop), "890.00") && showsText(decor(shop), "10"));
        assertEquals(3, records(mobile, "shop_messages").size());

        tap(row(decor(shop), sn));
        Intent open = waitForStart(STBOrderDetailsActivity.class);
        // The message opens the details with status 4, the shipped state.
        assertEquals(4, open.getIntExtra("status", -1));
        final STBOrderDetailsActivity detail = Robolectric.buildActivity(STBOrderDetailsActivity.class, open).setup().get();
        waitShown(detail, sn);
        assertTrue(showsText(decor(detail), "卖家已发货"));
        // Confirming receipt closes the details and completes the order.
        click(detail, R.id.tv_take_goods);
        confirm();
        waitUntil("received", detail::isFinishing);
        assertEquals("已完成", records(mobile, "shop_orders").get(0).getString("status_name"));
    }

    @Test
    public void meTabCountsOrdersByStateAndOpensThem() throws Exception {
        String mobile = login();
        address("张三");
        // One unpaid order and two paid ones: the to-ship count reads 2, the to-pay count 1, and
        // with nothing shipped the to-receive count is hidden.
        order("1006", 12);
        pay(mobile, order("1004", 10));
        pay(mobile, order("1001", 5));

        final STBMainActivity shop = openShop();
        click(shop, R.id.rb_four);
        waitUntil("counts", () -> "2".equals(text(decor(shop), R.id.fh_tv)));
        assertEquals("1", text(decor(shop), R.id.zf_tv));
        assertFalse(shop.findViewById(R.id.dsh_tv).isShown());

        click(shop, R.id.wait_send_goods_layout);
        final STBAllOrdersActivity orders = Robolectric.buildActivity(STBAllOrdersActivity.class, waitForStart(STBAllOrdersActivity.class)).setup().get();
        // wait_send_goods_layout opens the orders on pager item 2, which lists only the two paid
        // orders.
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        waitUntil("the orders to be shipped", () -> showsText(page(orders), "压榨花生油 5L"));
        assertTrue(showsText(page(orders), "HRB400螺纹钢 Φ16") && !showsText(page(orders), "浓缩洗衣液 2kg"));
    }

    // ---- helpers ----

    /** A new user whose session the app holds (as MainActivity restores it). */
    private static String login() throws Exception {
        // newUser leaves the session in shared preferences; copying it into Utils.sessionid lets
        // call reach the server as this user, with "0" used when none was saved.
        String mobile = Screens.newUser("secret1");
        Utils.sessionid = Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", "0");
        return mobile;
    }

    private static STBMainActivity openShop() {
        // Goes through the main screen's shop-cart tab and shop icon, then waits until the home
        // page lists the steel goods, so callers always get a loaded shop.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_tag_shopcart);
        click(main, R.id.iv_stb);
        final STBMainActivity shop = Robolectric.buildActivity(STBMainActivity.class, waitForStart(STBMainActivity.class)).setup().get();
        waitShown(shop, "HRB400螺纹钢 Φ16");
        return shop;
    }

    /** The shop, then the goods tapped on its home page. */
    private static GoodsDetailActivity openGoods(String name) {
        // Opens a fresh main and shop screen on each call, then taps the goods' row on the shop's
        // home page.
        STBMainActivity shop = openShop();
        waitShown(shop, name);
        tap(row(decor(shop), name));
        final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, waitForStart(GoodsDetailActivity.class)).setup().get();
        waitShown(detail, name);
        return detail;
    }

    /** The quantity popup of 加入进货单 / 立即下单. */
    private static View buyPopup(GoodsDetailActivity detail, int button) {
        // Only the latest popup window is read, so this click must be the one that opened it.
        click(detail, button);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Pays the orders with the shop's custom payment, which the bank then reports paid. */
    private static void pay(String mobile, String ids) throws Exception {
        // state=1 picks the custom payment; payLatest then settles it, which the tests see as
        // status 3.
        call("consignor/app/shop/ShopOrder/payment_order", "state=1&order_id=" + ids);
        Gateway.payLatest(mobile);
    }

    /**
     * Appends the session id from login, so login must run first; an empty form gives a leading &
     * before it.
     */
    private static JSONObject call(String path, String form) throws Exception {
        return post(path, form + "&sessionid=" + Utils.sessionid);
    }

    /**
     * Posts to the stub server with no session added and parses the reply as a JSON object.
     */
    private static JSONObject post(String path, String form) throws Exception {
        return JSON.parseObject(Screens.post(StubServer.shared().baseUrl() + path, form));
    }

    /** Adds an address (河北省石家庄市) for the user; returns its id. */
    private static String address(String name) throws Exception {
        // Name and street are URL-encoded; province and city are fixed region codes.
        call("consignor/app/shop/shopUser/user_address_add", "user_name=" + URLEncoder.encode(name, "UTF-8")
                + "&user_telephone=13900001111&province=130000&city=130100&address=" + URLEncoder.encode("建设路8号", "UTF-8"));
        // The returned id is the last listed entry's, which holds while the server lists addresses
        // oldest first.
        List<Object> all = call("consignor/app/shop/shopUser/user_address_list", "").getJSONArray("data");
        return ((JSONObject) all.get(all.size() - 1)).getString("id");
    }

    /** Buys a goods now to the first address; returns the order id. */
    private static String order(String goodsId, int num) throws Exception {
        // Uses the first listed address, so an address must exist before this is called, or
        // getJSONObject(0) fails.
        String addressId = call("consignor/app/shop/shopUser/user_address_list", "").getJSONArray("data").getJSONObject(0).getString("id");
        // state=2 places a buy-now order; the id is read from the first entry of data.
        return call("consignor/app/shop/ShopOrder/add_user_order", "state=2&goods_id=" + goodsId + "&goods_num=" + num
                + "&address_id=" + addressId).getJSONArray("data").getJSONObject(0).getString("order_id");
    }

    private static List<JSONObject> records(String mobile, String kind) throws Exception {
        // Reads what the stub server stored for the user under the kind: cart, shop_orders,
        // shop_addresses or shop_messages here.
        return StubServer.shared().records(mobile, kind);
    }

    /** The address list the confirm screen started for a result. */
    private static AddressListActivity pickerFor(ComfirmOrderActivity confirm) {
        // Peeks rather than takes the queued intent, so returnResult can take the same one later;
        // it waits for 张三, so that address must exist.
        Intent intent = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        waitShown(list, "张三");
        return list;
    }

    private static void returnResult(ComfirmOrderActivity confirm, AddressListActivity list) {
        // Takes the queued for-result intent and feeds the list's result code and data back to the
        // confirm screen, as a finishing activity's result would be.
        ShadowActivity.IntentForResult forResult = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).receiveResult(forResult.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Picks the names in turn in the region dialog. */
    private static void pickRegion(String... names) {
        for (final String name : names) {
            // The grid may not list a name right after the previous click, so each step waits for
            // it first.
            waitUntil(name, () -> position(name) >= 0);
            AdapterView<?> grid = dialogWith(R.id.grid_view).findViewById(R.id.grid_view);
            int at = position(name);
            // Clicks with the position also passed as the id, then idles so the dialog moves on to
            // its next level.
            grid.performItemClick(grid.getChildAt(at), at, at);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int position(String name) {
        Dialog dialog = dialogWith(R.id.grid_view);
        AdapterView<?> grid = dialog == null ? null : dialog.findViewById(R.id.grid_view);
        // Returns -1 when no dialog with a grid is showing, the grid has no adapter yet, or no
        // item equals the name; items are matched with equals against the string.
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The latest dialog showing that holds the view, or null. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest, skipping dialogs that are no longer showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Answers 确定 in the confirm dialog shown. */
    private static void confirm() {
        Dialog dialog = dialogWith(R.id.tv_show_info_ok);
        // Fails unless the dialog holding this OK button is a ShowInfoDialog.
        assertTrue(dialog instanceof ShowInfoDialog);
        dialog.findViewById(R.id.tv_show_info_ok).performClick();
        // Idles so the work posted by the OK runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent waitForDial() {
        Intent next;
        // Drains the started-activity queue, dropping every intent before the first dial one, so
        // those earlier starts can't be read afterwards.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_DIAL.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError("no dialer started");
    }

    /** The page of the order tab shown. */
    private static View page(STBAllOrdersActivity orders) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // Each pager item is a fragment from ViewPagerAdapterForTab; the current item's view is
        // the page on screen.
        return ((ViewPagerAdapterForTab) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void waitShown(final Activity activity, final String text) {
        // Matches the text anywhere in the window, dialogs excepted.
        waitUntil(text, () -> showsText(decor(activity), text));
    }

    private static String text(View root, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (or whole item) showing the text: the nearest ancestor that takes clicks or sits in a list. */
    private static View row(View root, String text) {
        View v = find(root, text);
        assertTrue("shows " + text, v != null);
        // Climbs until the parent is a list, meaning an AdapterView or any RecyclerView except
        // rl_all_order, whose rows the climb passes through to reach the enclosing row; it also
        // stops at the top of the tree.
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)
                && !(v.getParent() instanceof android.support.v7.widget.RecyclerView && ((View) v.getParent()).getId() != R.id.rl_all_order)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps a row: an item of a list view, or a view that takes clicks. */
    private static void tap(View row) {
        // List rows need performItemClick, because the item listener sits on the AdapterView and
        // not on the row.
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int at = list.getPositionForView(row);
            list.performItemClick(row, at, list.getItemIdAtPosition(at));
        } else {
            row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickIn(View row, int id) {
        // The id must exist inside the row, otherwise this throws a NullPointerException.
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The note fields of the confirm screen, shop by shop. */
    private static List<EditText> notes(Activity activity) {
        // Collects depth first in view order, which gives one field per shop in screen order.
        List<EditText> notes = new ArrayList<>();
        collect(decor(activity), notes);
        return notes;
    }

    private static void collect(View v, List<EditText> notes) {
        // A matched field's children are not searched.
        if (v.getId() == R.id.et_order_note) {
            notes.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), notes);
            }
        }
    }

    /** The order actions a row shows. */
    private static List<String> buttons(View row) {
        List<String> shown = new ArrayList<>();
        // The fixed order is cancel, delete, call, receive, pay; each id must exist in the row,
        // and only the ones shown count.
        for (int id : new int[]{R.id.tv_cancle_order, R.id.tv_delete_order, R.id.tv_call, R.id.tv_sure_take_goods, R.id.tv_pay_now}) {
            if (row.findViewById(id).isShown()) {
                shown.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return shown;
    }

    private static List<String> buttons(String... names) {
        List<String> list = new ArrayList<>();
        // Keeps the given order, so it can be compared with a row's list.
        for (String n : names) {
            list.add(n);
        }
        return list;
    }
}
