/*
 * Stand-in for the app's backend server: finding a car for an order and inviting carriers to
 * quote, the shipper's choice among the quotations, and paying an order. Pay from the balance goes
 * through the ledger (Store.book); a payment gateway (UnionPay, quick pay, QR code) leaves the
 * order unpaid until the bank reports the payment paid (Money.paid, from the tests' side alone).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class Quotes {

    private Quotes() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // The car owners / special lines on the route of the user's order goods_id, filtered as the
        // home tab's lists are.
        for (String kind : new String[]{"car", "broker"}) {
            StubServer.Route list = s.route("consignor/app/" + kind + "/getList");
            s.add("consignor/app/" + kind + "/getListy", req -> {
                Orders.find(req.user, req.get("goods_id"));
                return list.handle(req);
            });
        }

        // The order (id) keeps the invitation of a car owner (type 1) or a special line (type 2).
        s.add("consignor/app/goods/inviteQuotation", req -> {
            JSONObject o = Orders.find(req.user, req.get("id"));
            if (!"2".equals(o.getString("status"))) {
                throw new Fail("该运单不在报价中");
            }
            String type = "2".equals(req.get("type")) ? "2" : "1";
            JSONObject carrier = null;
            for (JSONObject c : Store.objects(st.cars.getJSONArray("2".equals(type) ? "brokers" : "cars"))) {
                if (c.getString("id").equals(req.get("user_id"))) {
                    carrier = c;
                }
            }
            if (carrier == null) {
                throw new Fail("承运方不存在");
            }
            if (o.getJSONArray("invitations") == null) {
                o.put("invitations", new JSONArray());
            }
            JSONObject invitation = new JSONObject(true);
            invitation.put("type", type);
            invitation.put("user_id", carrier.getString("id"));
            invitation.put("name", carrier.getString("name"));
            invitation.put("addtime", Store.now());
            o.getJSONArray("invitations").add(invitation);
            return ok(null, "已邀请" + carrier.getString("name") + "报价");
        });

        // An order paid in advance (payment type 1): the choice is kept, the payment follows.
        s.add("consignor/app/goods/goodsChoiceCar", req -> {
            JSONObject o = undecided(req.user, req.get("id"));
            JSONObject q = quote(o, req.get("type"), req.get("user_id"));
            for (JSONObject x : Store.objects(o.getJSONArray("quotations"))) {
                x.put("is_selected", x == q ? 2 : 1);
            }
            return ok(null, "已选择" + q.getString("name"));
        });

        // Any other payment type: the chosen carrier carries the order now.
        s.add("consignor/app/goods/confirmQuotation", req -> {
            JSONObject o = undecided(req.user, req.get("id"));
            if (o.getIntValue("payment_type") == 1) {
                throw new Fail("现付运单请先支付运费");
            }
            Orders.choose(st, req.user, o, quote(o, req.get("type"), req.get("user_id")));
            return ok(null, "已确认承运方");
        });

        // subpaymenttype 1 the balance, 2 UnionPay, 3 quick pay (card_id), 4 QR code.
        s.add("consignor/app/goods/confirmQuotationNow", req -> {
            JSONObject o = undecided(req.user, req.get("id"));
            JSONObject q = quote(o, req.get("type"), req.get("user_id"));
            if (q.getIntValue("is_selected") != 2) {
                throw new Fail("请先选择承运方");
            }
            BigDecimal price = q.getBigDecimal("price");
            int payType = req.getInt("subpaymenttype", 0);
            if (payType == 1) {
                if (req.user.balance.compareTo(price) < 0) {
                    throw new Fail("余额不足，请先充值或选择其他支付方式");
                }
                st.book(req.user, 2, price, "运费支付", o.getString("code"), "支付给" + q.getString("name"));
                paid(st, req.user, o, q);
                JSONObject d = new JSONObject();
                d.put("paytype", 1);
                return ok(d, "支付成功");
            }
            if (payType < 2 || payType > 4) {
                throw new Fail("请选择支付方式");
            }
            JSONObject p = Money.start(st, req.user, "order", price, payType - 1, req.get("card_id"));
            p.put("goods_id", o.getString("id"));
            p.put("type", req.get("type"));
            p.put("user_id", req.get("user_id"));
            JSONObject d = Money.gatewayReply(st, p);
            d.put("paytype", payType);
            return ok(d, "请完成支付");
        });

        s.add("consignor/app/goods/getQuotationCarAndBroderList", req -> {
            JSONObject d = new JSONObject();
            d.put("list", Store.page(Store.objects(Orders.find(req.user, req.get("id")).getJSONArray("quotations")),
                    req.getInt("page", 1), req.getInt("limit", Shipper.PAGE_SIZE)));
            return ok(d);
        });

        // respcode 2 once the order is paid (pay_status 3).
        s.add("consignor/app/goods/getPayOrder", req -> {
            JSONObject d = new JSONObject();
            d.put("respcode", Orders.find(req.user, req.get("id")).getIntValue("pay_status") == 3 ? 2 : 1);
            return ok(d);
        });
    }

    /** A paid order: its chosen carrier carries it. */
    static void paid(Store st, Store.User u, JSONObject o, JSONObject q) {
        o.put("pay_status", 3);
        Orders.choose(st, u, o, q);
    }

    /** The quotation of a car owner (type 2, its car_user_id) or a special line (type 1, broker_id). */
    static JSONObject quote(JSONObject o, String type, String userId) {
        for (JSONObject q : Store.objects(o.getJSONArray("quotations"))) {
            if (String.valueOf(q.getIntValue("2".equals(type) ? "car_user_id" : "broker_id")).equals(userId)) {
                return q;
            }
        }
        throw new Fail("报价不存在");
    }

    /** The user's order that waits for its carrier; refused once one is decided. */
    private static JSONObject undecided(Store.User u, String id) {
        JSONObject o = Orders.find(u, id);
        String status = o.getString("status");
        if ("3".equals(status) || "4".equals(status) || "5".equals(status)) {
            throw new Fail("该运单已确定承运方");
        }
        if (!"2".equals(status)) {
            throw new Fail("该运单不在报价中");
        }
        return o;
    }
}
