/*
 * Stand-in for the app's backend server: collect-on-delivery money (代收货款). An order published
 * to be paid on delivery (payment_type 2) with collect_payment 2 has its carrier collect
 * collect_price from the receiver. The money is received when the carrier delivers (order status 4
 * or 5, at its end_time); the shipper then draws it to a bank card, less the withdrawal fee, and
 * the ledger (Store.book) keeps both the money in and the money out.
 *
 * The collect status of such an order: 1 not received yet (published, in transport), 2 received
 * and not drawn, 3 drawn (collect_enchashment 2). collect_deleted holds the collect status at which
 * the shipper deleted it from the list; it shows again once that status moves on.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class Collect {

    private Collect() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // status 1 to 3; total_amount sums each status's listed money.
        s.add("consignor/app/goods/getCollectPaymentList", req -> {
            List<JSONObject> found = new ArrayList<>();
            BigDecimal[] totals = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            for (JSONObject o : req.user.list(Store.ORDERS)) {
                int status = status(o);
                if (status > 0 && status != o.getIntValue("collect_deleted")) {
                    totals[status] = totals[status].add(new BigDecimal(o.getString("collect_price")));
                    if (String.valueOf(status).equals(req.get("status"))) {
                        found.add(row(o, status));
                    }
                }
            }
            JSONObject total = new JSONObject(true);
            for (int i = 1; i <= 3; i++) {
                total.put(String.valueOf(i), Store.money(totals[i]));
            }
            JSONObject d = new JSONObject(true);
            d.put("total_amount", total);
            d.put("list", Store.page(found, req.getInt("page", 1), Shipper.PAGE_SIZE));
            return ok(d);
        });

        s.add("consignor/app/goods/getCollectPaymentInfo", req -> {
            JSONObject o = find(req.user, req.get("id"));
            JSONObject r = row(o, status(o));
            for (String k : new String[]{"pay_status", "is_extract"}) {
                r.put(k, r.getIntValue(k));
            }
            return ok(r);
        });

        s.add("consignor/app/goods/getInquiryFee", req -> {
            JSONObject o = received(req.user, req.get("id"));
            BigDecimal price = new BigDecimal(o.getString("collect_price"));
            BigDecimal fee = fee(st, price);
            JSONObject d = new JSONObject(true);
            d.put("collect_price", Store.money(price));
            d.put("fee", Store.money(fee));
            d.put("actual_price", Store.money(price.subtract(fee)));
            return ok(d);
        });

        // The received money comes in and goes out to the card at once; the fee stays out of what
        // reaches the card.
        s.add("consignor/app/User/collectPaymentApplyEnchashment", req -> {
            JSONObject o = received(req.user, req.get("id"));
            JSONObject card = Money.card(req.user, req.get("card_id"));
            BigDecimal price = new BigDecimal(o.getString("collect_price"));
            BigDecimal fee = fee(st, price);
            String account = card.getString("bankaccount");
            st.book(req.user, 1, price, "代收货款", o.getString("code"), "运单" + o.getString("code") + "代收货款");
            st.book(req.user, 2, price, "代收货款提现", "TX" + st.nextId(), "提现至" + card.getString("bank_name") + "("
                    + account.substring(account.length() - 4) + ")，手续费" + Store.money(fee) + "元，实际到账"
                    + Store.money(price.subtract(fee)) + "元");
            o.put("collect_enchashment", 2);
            return ok(null, "提现申请成功");
        });

        s.add("consignor/app/test/collectPaymentDelete", req -> {
            JSONObject o = find(req.user, req.get("id"));
            if (status(o) == 2) {
                throw new Fail("货款尚未提取，不能删除");
            }
            o.put("collect_deleted", status(o));
            return ok(null, "删除成功");
        });
    }

    /** The collect status of an order (above); 0 when it collects nothing (yet). */
    private static int status(JSONObject o) {
        if (o.getIntValue("collect_payment") != 2) {
            return 0;
        }
        String status = o.getString("status");
        if ("2".equals(status) || "3".equals(status)) {
            return 1;
        }
        if ("4".equals(status) || "5".equals(status)) {
            return o.getIntValue("collect_enchashment") == 2 ? 3 : 2;
        }
        return 0;
    }

    /** The order as the list and the detail read it (PaymentModel.ListEntity, PaymentDetail). */
    private static JSONObject row(JSONObject o, int status) {
        JSONObject r = new JSONObject(true);
        r.put("id", o.getString("id"));
        r.put("code", o.getString("code"));
        r.put("name", o.getString("type_name"));
        r.put("number", o.getString("number"));
        r.put("unit", o.getString("unit"));
        r.put("ship_type_name", o.getString("ship_type_name"));
        for (String side : new String[]{"send", "receipt"}) {
            r.put(side + "_city", o.getString(side + "_city"));
            r.put(side + "_county", o.getString(side + "_county"));
        }
        r.put("collect_price", Store.money(new BigDecimal(o.getString("collect_price"))));
        r.put("pay_status", status == 1 ? "1" : "2");
        r.put("pay_time", status == 1 ? "" : o.getString("end_time"));
        r.put("is_extract", status == 2 ? "2" : "1");
        r.put("collect_enchashment", status == 3 ? "2" : "1");
        return r;
    }

    /** The user's order that collects money on delivery; refused otherwise. */
    private static JSONObject find(Store.User u, String id) {
        JSONObject o = Orders.find(u, id);
        if (status(o) == 0) {
            throw new Fail("该运单没有代收货款");
        }
        return o;
    }

    /** The user's order whose collected money is received and not drawn yet; refused otherwise. */
    private static JSONObject received(Store.User u, String id) {
        JSONObject o = find(u, id);
        if (status(o) != 2) {
            throw new Fail(status(o) == 3 ? "该货款已提现" : "货款尚未收到");
        }
        return o;
    }

    /** The withdrawal fee: the rate (percent) of the withdrawal terms, to the cent. */
    private static BigDecimal fee(Store st, BigDecimal price) {
        BigDecimal rate = new BigDecimal(st.common.getJSONObject("enchashment").getString("rate"));
        return price.multiply(rate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }
}
