/*
 * Robolectric tests drive the publish tab of MainActivity, its PublishGoodFragment form and the
 * contact screens through real clicks, then check what StubServer.shared() recorded under the
 * user's mobile. Each test makes a user with Screens.newUser and seeds contacts through api, which
 * posts form data with the sessionid the app saved. Child screens are never started by the
 * framework here: each helper waits for the started Intent, builds that activity itself, then
 * hands its result back with receiveResult and idles the main looper so the caller can react.
 * QuotesTest reuses api, text, clickButton and waitForDialog.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.find;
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.model.PublishSuccessBean;
import com.altetia.logisticsShipper.ui.EditAddressActivity;
import com.altetia.logisticsShipper.ui.EditAndAddAddressActivity;
import com.altetia.logisticsShipper.ui.PublishAddressActivity;
import com.altetia.logisticsShipper.ui.PublishSuccessActivity;
import com.altetia.logisticsShipper.ui.fragment.PublishGoodFragment;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** The publish tab (publish, draft, edit) and the sender / receiver contacts. */
@RunWith(ShipperTestRunner.class)
public class PublishTest {

    /**
     * Contact forms for addContact; each must begin with the six characters type=N, because
     * addContact reuses that prefix as its list query, so SENDER is listed under type=1 and
     * RECEIVER under type=2.
     */
    private static final String SENDER = "type=1&send_user=张三&send_tel=13811112222&send_province_id=130000&send_city_id=130100&send_county_id=130102&send_address=中山路1号";
    private static final String RECEIVER = "type=2&send_user=李四&send_tel=13833334444&send_province_id=110000&send_city_id=110000&send_county_id=110105&send_address=建国路2号";

    /**
     * A published order keeps every choice of the form: the asserted record fields trace back to
     * the picks below, and the form is emptied once it is sent.
     */
    @Test
    public void publishesConsignmentWithDefaultSenderPickedReceiverCarTypeDateAndCollection() throws Exception {
        String mobile = verifiedUser();
        JSONObject sender = addContact(SENDER);
        // The form is expected to show 张三 before any sender is picked, so the test relies on this
        // call with type=1 and the stored id making that contact the default sender.
        api("consignor/app/user/editContact", "type=1&id=" + sender.getString("id"));
        addContact(RECEIVER);
        MainActivity main = openPublishTab();
        View form = publishForm(main).getView();
        waitUntil("the default sender", () -> "张三".equals(text(form, R.id.publishcontact)));
        assertEquals("河北省-石家庄市-长安区中山路1号", text(form, R.id.publish_address_detail));

        pickContact(main, form, R.id.rl_receiver_contact, "李四");
        assertEquals("北京市-朝阳区建国路2号", text(form, R.id.receiver_address_detail));
        ((TextView) form.findViewById(R.id.hwsl)).setText("12");

        // car type 厢式 and the first real length (the dialog puts 不限 before the lengths)
        form.findViewById(R.id.type3).performClick();
        // Keyed on grid_view_length so that this waits for the car dialog, not the goods or
        // payment dialogs, which chooseInDialog finds by grid_view_type alone.
        Dialog carType = waitForDialog(R.id.grid_view_length);
        // Type position 3 is stored as coach_type 3 and shown as 厢式; length position 1 is 4.2
        // because position 0 is 不限.
        clickCheckBox(carType, R.id.grid_view_type, 3);
        clickCheckBox(carType, R.id.grid_view_length, 1);
        carType.findViewById(R.id.bt_sure).performClick();
        assertEquals("厢式-4.2米", text(form, R.id.type3));

        // An offset of 0 picks today; the returned yyyy-MM-dd text must match both the field and
        // the record's expect_end.
        String today = pickDate(form, 0);
        assertEquals(today, text(form, R.id.time));

        // Goods position 1 becomes type_name 建材 and payment position 1 shows 到付; clicking
        // collection_money then makes collect_payment 2 with the price typed into money_et.
        chooseInDialog(form, R.id.good_type, 1);
        chooseInDialog(form, R.id.payment_type, 1);
        assertEquals("到付", text(form, R.id.payment_type));
        form.findViewById(R.id.collection_money).performClick();
        ((TextView) form.findViewById(R.id.money_et)).setText("300");

        // commit_2 publishes straight away, whereas commit_1 saves a draft (see the next test);
        // success opens PublishSuccessActivity carrying a PublishSuccessBean under publish.
        form.findViewById(R.id.commit_2).performClick();
        Intent success = waitForStart(PublishSuccessActivity.class);
        PublishSuccessBean bean = (PublishSuccessBean) success.getSerializableExtra("publish");
        List<JSONObject> orders = StubServer.shared().records(mobile, "orders");
        assertEquals(1, orders.size());
        JSONObject order = orders.get(0);
        // The bean's order id can end in .0 where the record id does not, so the suffix is
        // stripped before comparing.
        assertEquals(order.getString("id"), bean.getOrderId().replace(".0", ""));
        assertEquals("2", order.getString("status"));
        assertEquals("3", order.getString("coach_type"));
        assertEquals("4.2", order.getString("car_length"));
        assertEquals(today, order.getString("expect_end"));
        assertEquals("建材", order.getString("type_name"));
        assertEquals(2, order.getIntValue("collect_payment"));
        assertEquals("300", order.getString("collect_price"));
        assertEquals("张三", order.getString("send_user"));
        assertEquals("朝阳区", order.getString("receipt_county"));
        // the form is cleared for the next consignment
        assertEquals("", text(form, R.id.receivercontact));
        // Building the success screen from the captured Intent checks that it starts from the
        // publish extra alone.
        Robolectric.buildActivity(PublishSuccessActivity.class, success).setup();
    }

    /**
     * A draft saved from the form appears on the orders tab, and its 编辑 button refills the form;
     * saving again updates the same record instead of adding one.
     */
    @Test
    public void savesDraftShownInOrdersTabThenEditsThatOrder() throws Exception {
        String mobile = verifiedUser();
        addContact(SENDER);
        addContact(RECEIVER);
        MainActivity main = openPublishTab();
        View form = publishForm(main).getView();
        pickContact(main, form, R.id.rl_publish_contact, "张三");
        pickContact(main, form, R.id.rl_receiver_contact, "李四");
        // less switches off the full truckload checks (car and date, as the fourth test shows),
        // and bulky_cargo is stored as property 2 and restored checked after 编辑.
        form.findViewById(R.id.less).performClick();
        form.findViewById(R.id.bulky_cargo).performClick();
        ((TextView) form.findViewById(R.id.hwsl)).setText("3");
        chooseInDialog(form, R.id.good_type, 0);

        form.findViewById(R.id.commit_1).performClick();
        // The toast is the only sign that the save finished, so the form is checked only after it
        // appears.
        waitUntil("the draft saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(form, R.id.publishcontact));
        assertEquals("", text(form, R.id.hwsl));
        JSONObject draft = StubServer.shared().records(mobile, "orders").get(0);
        assertEquals("1", draft.getString("status"));
        assertEquals("2", draft.getString("property"));

        // the orders tab shows the draft; its 编辑 fills the publish form again (泡货 restored)
        View orders = main.findViewById(R.id.layout_tag_hdj);
        // The row text joins the goods type at position 0 with the quantity 3 and the unit 方.
        waitUntil("the draft row", () -> Screens.showsText(main.getWindow().getDecorView(), "普通货物 3方"));
        assertTrue(orders.isShown());
        // 编辑 returns to the publish tab, so the wait also needs the form to be shown again.
        clickButton(main.getWindow().getDecorView(), "编辑");
        waitUntil("the form filled", () -> "3".equals(text(form, R.id.hwsl)) && form.isShown());
        assertTrue(((CompoundButton) form.findViewById(R.id.bulky_cargo)).isChecked());
        assertEquals("张三", text(form, R.id.publishcontact));
        ((TextView) form.findViewById(R.id.hwsl)).setText("5");
        form.findViewById(R.id.commit_1).performClick();
        // Saving the refilled form must change number on the existing draft; the size and id
        // checks prove no second order was made.
        waitUntil("the draft changed", () -> "5".equals(StubServer.shared().records(mobile, "orders").get(0).getString("number")));
        assertEquals(1, StubServer.shared().records(mobile, "orders").size());
        assertEquals(draft.getString("id"), StubServer.shared().records(mobile, "orders").get(0).getString("id"));
    }

    /**
     * The contact list screen is built by hand, so every change made in a child form reaches it
     * only through receiveResult.
     */
    @Test
    public void contactsAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        String mobile = verifiedUser();
        MainActivity main = openPublishTab();
        View form = publishForm(main).getView();
        form.findViewById(R.id.rl_publish_contact).performClick();
        PublishAddressActivity list = Robolectric.buildActivity(PublishAddressActivity.class, waitForStart(PublishAddressActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);

        list.findViewById(R.id.add_address_btn).performClick();
        Intent addIntent = waitForStart(EditAndAddAddressActivity.class);
        EditAndAddAddressActivity add = Robolectric.buildActivity(EditAndAddAddressActivity.class, addIntent).setup().get();
        // Each empty save shows one toast, in a fixed order: name first, then phone, then region.
        save(add);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.consignee_name_edtv)).setText("王五");
        save(add);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.consignee_mobile_edtv)).setText("138 5555 6666");
        save(add);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.consignee_region_txtv).performClick();
        pickRegion("河北省", "石家庄市", "长安区");
        ((TextView) add.findViewById(R.id.consignee_address_edtv)).setText("和平路3号");
        save(add);
        waitUntil("the contact added", add::isFinishing);
        JSONObject added = StubServer.shared().records(mobile, "contacts").get(0);
        assertEquals("13855556666", added.getString("tel"));
        assertEquals("130102", added.getString("county_id"));
        // Without this result the list has no reason to reload, and the new row would never
        // appear.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil("the new row", () -> rows.getChildCount() == 1 && Screens.showsText(rows, "王五"));
        assertEquals("河北省-石家庄市-长安区和平路3号", ((TextView) rows.getChildAt(0).findViewById(R.id.address_detail_txtv)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.address_edit_txtv).performClick();
        Intent editIntent = waitForStart(EditAddressActivity.class);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, editIntent).setup().get();
        ((TextView) edit.findViewById(R.id.consignee_name_edtv)).setText("王六");
        // the region picker closed without a pick keeps the region
        edit.findViewById(R.id.consignee_region_txtv).performClick();
        // Cancelling the region dialog leaves the earlier pick in place, so this save goes through
        // without a region error.
        waitForDialog(R.id.grid_view).cancel();
        save(edit);
        waitUntil("the contact changed", edit::isFinishing);
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitUntil("the changed row", () -> Screens.showsText(rows, "王六"));

        rows.getChildAt(0).findViewById(R.id.address_setdefault_btn).performClick();
        // is_default 2 marks the default; getDefault then returns the contact under data.send.
        waitUntil("the default set", () -> StubServer.shared().records(mobile, "contacts").get(0).getIntValue("is_default") == 2);
        assertEquals("王六", api("consignor/app/user/getDefault", "").getJSONObject("data").getJSONObject("send").getString("name"));

        rows.getChildAt(0).findViewById(R.id.address_delete_txtv).performClick();
        // Delete asks first; tv_show_info_ok is the confirm button of that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_info_ok).performClick();
        waitUntil("the row deleted", () -> rows.getChildCount() == 0);
        assertTrue(StubServer.shared().records(mobile, "contacts").isEmpty());
    }

    @Test
    public void publishChecksRunInOrderAndPastDatesAreRefused() throws Exception {
        String mobile = verifiedUser();
        addContact(SENDER);
        addContact(RECEIVER);
        MainActivity main = openPublishTab();
        View form = publishForm(main).getView();
        // The checks run in a fixed order: quantity, sender name, then car type; each one is
        // passed in turn so the next message shows.
        form.findViewById(R.id.commit_2).performClick();
        assertEquals("请输入规格数量", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.hwsl)).setText("2");
        form.findViewById(R.id.commit_2).performClick();
        assertEquals("请输入发货人姓名", ShadowToast.getTextOfLatestToast());
        pickContact(main, form, R.id.rl_publish_contact, "张三");
        pickContact(main, form, R.id.rl_receiver_contact, "李四");
        form.findViewById(R.id.commit_2).performClick();
        assertEquals("请选择车长车型", ShadowToast.getTextOfLatestToast());

        // a remark pasted past 120 characters is cut to 120
        EditText remark = form.findViewById(R.id.mark_et);
        // Fills 121 characters by turning each null char of the array into 备; the field keeps only
        // 120.
        remark.setText(new String(new char[121]).replace('\0', '备'));
        assertEquals(120, remark.length());

        // One day back from today is refused with a toast, and the time field stays empty.
        pickDate(form, -1);
        assertEquals("请输入未来日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.time));

        // the car and date checks are for a full truckload only
        form.findViewById(R.id.less).performClick();
        form.findViewById(R.id.commit_2).performClick();
        assertEquals("请选择货物类型", ShadowToast.getTextOfLatestToast());
        // None of the refused commits may leave an order behind.
        assertTrue(StubServer.shared().records(mobile, "orders").isEmpty());
    }

    @Test
    public void unverifiedUserIsStoppedAtPublish() throws Exception {
        // No review is made, so the account stays uncertified; the tab is opened without waiting
        // for auth_status.
        String mobile = Screens.newUser("secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.layout_tag_hmt);
        View form = publishForm(main).getView();
        form.findViewById(R.id.commit_2).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof NotCertifiedDialog && gate.isShowing());
        assertEquals("您的账户未认证，请您先认证", ((TextView) gate.findViewById(R.id.tv_content)).getText().toString());
        form.findViewById(R.id.rl_publish_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every started activity so that none of them is the contact list: the gate blocks
        // the contact row too.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(PublishAddressActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        assertTrue(StubServer.shared().records(mobile, "orders").isEmpty());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A new user whose real name the operator has approved (the publish check passes). */
    private static String verifiedUser() throws Exception {
        // The review call is what makes Utils.auth_status reach 3, which openPublishTab waits for.
        String mobile = Screens.newUser("secret1");
        Screens.review(mobile, 1, 3);
        return mobile;
    }

    private static MainActivity openPublishTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The publish checks read Utils.auth_status; clicking before it reaches 3 would run into
        // the not-certified gate shown in unverifiedUserIsStoppedAtPublish.
        waitUntil("the user's authentication", () -> Utils.auth_status == 3);
        Screens.click(main, R.id.layout_tag_hmt);
        return main;
    }

    /**
     * Searches the activity's fragments for the publish form by type; it fails the test if the tab
     * was never added.
     */
    static PublishGoodFragment publishForm(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublishGoodFragment) {
                return (PublishGoodFragment) f;
            }
        }
        throw new AssertionError("no publish tab");
    }

    /** Calls the stand-in as the logged-in user; answers the reply. */
    static JSONObject api(String path, String form) throws Exception {
        // The sessionid saved in preferences goes first; with no login it is empty.
        String session = Utils.SPGetString(RuntimeEnvironment.getApplication(), "sessionid", "");
        StringBuilder body = new StringBuilder("sessionid=" + session);
        // Empty pairs are skipped, so an empty form sends only the session. Keys pass through as
        // they are and values are URL-encoded as UTF-8: a=b c is sent as a=b+c. A pair without =
        // is sent whole and encoded, with no key.
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                body.append('&').append(pair, 0, eq + 1).append(URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return JSON.parseObject(Screens.post(StubServer.shared().baseUrl() + path, body.toString()));
    }

    /** Adds a contact as the contact form does; answers the stored contact. */
    static JSONObject addContact(String form) throws Exception {
        api("consignor/app/user/addContactList", form);
        // substring(0, 6) keeps type=1 or type=2 as the list filter; the first entry of data is
        // taken, and the tests add at most one contact of each type.
        return api("consignor/app/user/getContactList", form.substring(0, 6)).getJSONArray("data").getJSONObject(0);
    }

    /** Opens the contact list from the form's row and picks the contact of that name. */
    static void pickContact(MainActivity main, View form, int row, String name) {
        // The row click starts PublishAddressActivity; the list screen is built here and waited on
        // until the name is drawn.
        form.findViewById(row).performClick();
        Intent pick = waitForStart(PublishAddressActivity.class);
        PublishAddressActivity list = Robolectric.buildActivity(PublishAddressActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitUntil("the contacts", () -> Screens.showsText(rows, name));
        // Clicks every row showing the name; a pick finishes the list with a result.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.showsText(rows.getChildAt(i), name)) {
                rows.getChildAt(i).performClick();
            }
        }
        assertTrue(list.isFinishing());
        // Passes the list's result code and Intent back to main, then idles so the form fills the
        // contact field that belongs to the clicked row.
        shadowOf(main).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, text(form, row == R.id.rl_publish_contact ? R.id.publishcontact : R.id.receivercontact));
    }

    /** Waits for the shown dialog holding that view. */
    static Dialog waitForDialog(int id) {
        // A one-slot array holds the match because the lambda can't assign a local; if several
        // shown dialogs hold the view, the last one wins.
        Dialog[] found = new Dialog[1];
        waitUntil("the dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void clickCheckBox(Dialog dialog, int grid, int position) {
        AdapterView<?> view = dialog.findViewById(grid);
        // Clicks the id_cb_car of a row view newly made by the adapter, not an on-screen child, so
        // the grid need not have laid out its rows.
        view.getAdapter().getView(position, null, (ViewGroup) view).findViewById(R.id.id_cb_car).performClick();
    }

    /** Opens a choice dialog of the form (goods type, payment) and picks the entry at position. */
    static void chooseInDialog(View form, int field, int position) {
        form.findViewById(field).performClick();
        AdapterView<?> grid = waitForDialog(R.id.grid_view_type).findViewById(R.id.grid_view_type);
        // The position doubles as the item id, and no row view is passed.
        grid.performItemClick(null, position, position);
    }

    /** Opens the start date picker, moves it by days from today and confirms; answers that date. */
    static String pickDate(View form, int days) {
        form.findViewById(R.id.time).performClick();
        // The date picker is a PopupWindow, not a Dialog, so it is taken from the application
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        List<View> wheels = new java.util.ArrayList<>();
        List<View> buttons = new java.util.ArrayList<>();
        // The wheels are used in tree order as year, month and day; Calendar months start at 0,
        // hence the +1.
        collect(popup.getContentView(), wheels, buttons);
        ((NumberPicker) wheels.get(0)).setValue(date.get(Calendar.YEAR));
        ((NumberPicker) wheels.get(1)).setValue(date.get(Calendar.MONTH) + 1);
        ((NumberPicker) wheels.get(2)).setValue(date.get(Calendar.DATE));
        // The last clickable TextView in the popup is taken as the confirm button.
        buttons.get(buttons.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Locale.US keeps the digits ASCII so the text matches what the form shows.
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE));
    }

    /**
     * A NumberPicker is collected whole and not searched further, so the text views inside it are
     * never taken for buttons; any other ViewGroup is walked depth-first.
     */
    private static void collect(View v, List<View> wheels, List<View> buttons) {
        if (v instanceof NumberPicker) {
            wheels.add(v);
        } else if (v instanceof TextView && v.hasOnClickListeners()) {
            buttons.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), wheels, buttons);
            }
        }
    }

    /** Picks province, city and county in the shown region dialog, each once its list arrives. */
    static void pickRegion(String... names) {
        // Each level waits for its own list: after a pick, the grid's adapter gets the next
        // level's items, so the position is looked up again after the wait.
        for (String name : names) {
            Dialog dialog = waitForDialog(R.id.grid_view);
            AdapterView<?> grid = dialog.findViewById(R.id.grid_view);
            waitUntil("the region " + name, () -> position(grid, name) >= 0);
            grid.performItemClick(null, position(grid, name), 0);
        }
    }

    private static int position(AdapterView<?> grid, String name) {
        // A null adapter counts as not loaded yet; items are matched through String.valueOf, so an
        // item's text form must equal the name exactly.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(grid.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Clicks the shown button with that label. */
    static void clickButton(View root, String label) {
        // Fails with the label when Screens.find finds no view showing it, and idles so the
        // click's posted work runs.
        View b = find(root, label);
        assertFalse("no button " + label, b == null);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity contactForm) {
        // tv_right is the contact form's save button; idling lets the validation toast or the
        // finish take place before the caller checks.
        contactForm.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
