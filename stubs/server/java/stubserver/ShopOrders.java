/*
 * Stand-in for the app's backend server: the shop's buying paths (add to cart,
 * delete from the cart, confirm and place orders, pay, the order list and its actions, order
 * detail, delivery addresses) and the stand-in-only path where the merchant ships an order.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class ShopOrders {

    /** Shop order statuses: 1 to pay, 2 cancelled, 3 to ship, 4 to receive, 5 done (6 closed). */
    private static final String[] STATUS_NAMES = {"", "待支付", "已取消", "待发货", "待收货", "已完成", "已关闭"};
    /** The actions an order offers (0 cancel, 1 pay, 2 delete, 3 contact the shop, 4 confirm receipt), by status. */
    private static final int[][] BUTTONS = {{}, {0, 1}, {2}, {3}, {3, 4}, {2}, {2}};

    private ShopOrders() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // A quantity of a goods into the cart (added to a line already there), ticked.
        s.add("consignor/app/shop/home/addCart", req -> {
            JSONObject g = onSale(st, req.get("goods_id"));
            int num = quantity(req.get("goods_num"), g);
            List<JSONObject> cart = req.user.list(Store.CART);
            for (JSONObject line : cart) {
                if (line.getString("goods_id").equals(g.getString("goods_id"))) {
                    line.put("goods_num", String.valueOf(line.getIntValue("goods_num") + num));
                    line.put("selected", "1");
                    return ok(null, "加入进货单成功");
                }
            }
            JSONObject line = new JSONObject(true);
            line.put("goods_id", g.getString("goods_id"));
            line.put("goods_num", String.valueOf(num));
            line.put("selected", "1");
            cart.add(line);
            return ok(null, "加入进货单成功");
        });

        // Deletes the ticked lines.
        s.add("consignor/app/shop/home/del_cartlist", req -> {
            if (!req.user.list(Store.CART).removeIf(line -> "1".equals(line.getString("selected")))) {
                throw new Fail("请选择要删除的商品");
            }
            return ok(null, "删除成功");
        });

        // What an order would hold: status 1 the ticked cart lines, 2 one goods bought now; the
        // user's default address ({} when none).
        s.add("consignor/app/shop/ShopOrder/get_cart_goods", req -> {
            List<JSONObject> lines = lines(st, req, req.get("status"));
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject line : lines) {
                JSONObject g = Shop.goods(st, line.getString("goods_id"));
                JSONObject group = groups.get(g.getString("partner_id"));
                if (group == null) {
                    group = new JSONObject(true);
                    group.put("partner_id", g.getString("partner_id"));
                    group.put("partner_name", Shop.partner(st, g.getString("partner_id")).getString("partner_name"));
                    group.put("user_note", "");
                    group.put("goods", new JSONArray());
                    groups.put(g.getString("partner_id"), group);
                }
                JSONObject o = orderGoods(g, line.getIntValue("goods_num"));
                o.put("goods_img", st.url(g.getString("goods_img")));
                group.getJSONArray("goods").add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("count_pices", Store.money(total(st, lines)));
            JSONObject address = new JSONObject();
            for (JSONObject a : req.user.list(Store.SHOP_ADDRESSES)) {
                if ("1".equals(a.getString("is_default"))) {
                    address = a;
                }
            }
            d.put("user_address", address);
            d.put("partner_goods", new ArrayList<>(groups.values()));
            return ok(d);
        });

        // Places the orders, one a shop: state 1 from the ticked cart lines of the shops in
        // order_partner_arr (each with its note; those lines leave the cart), 2 one goods bought now
        // (from its own shop).
        s.add("consignor/app/shop/ShopOrder/add_user_order", req -> {
            JSONObject address = address(req.user, req.get("address_id"));
            if (address == null) {
                throw new Fail("请选择收货地址");
            }
            List<String[]> shops = new ArrayList<>();
            if ("2".equals(req.get("state"))) {
                shops.add(new String[]{onSale(st, req.get("goods_id")).getString("partner_id"), req.get("user_note")});
            } else {
                for (JSONObject o : Store.objects(JSON.parseArray(req.need("order_partner_arr", "您还没有选择宝贝哟！")))) {
                    shops.add(new String[]{o.getString("partner_id"), o.getString("user_note")});
                }
            }
            List<JSONObject> lines = lines(st, req, "2".equals(req.get("state")) ? "2" : "1");
            JSONArray ids = new JSONArray();
            for (String[] shop : shops) {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject line : lines) {
                    if (Shop.goods(st, line.getString("goods_id")).getString("partner_id").equals(shop[0])) {
                        mine.add(line);
                    }
                }
                if (mine.isEmpty()) {
                    continue;
                }
                lines.removeAll(mine);
                req.user.list(Store.CART).removeAll(mine);
                JSONObject order = placeOrder(st, req.user, shop[0], shop[1] == null ? "" : shop[1], address, mine);
                JSONObject entry = new JSONObject();
                entry.put("order_id", order.getIntValue("order_id"));
                ids.add(entry);
            }
            if (ids.isEmpty()) {
                throw new Fail("您还没有选择宝贝哟！");
            }
            return ok(ids, "下单成功");
        });

        // Pays orders ("12,15"); state 1, the one method: custom, paid outside the app. Like the other
        // gateways it leaves them unpaid until the tests' side reports the payment paid (Money.paid);
        // asked again then, it answers that they are paid.
        s.add("consignor/app/shop/ShopOrder/payment_order", req -> {
            String ids = req.need("order_id", "订单不存在");
            for (JSONObject p : req.user.list(Store.PAYMENTS)) {
                if (ids.equals(p.getString("shop_orders")) && p.getIntValue("status") == 1) {
                    return ok(null, "支付成功");
                }
            }
            BigDecimal total = BigDecimal.ZERO;
            for (String id : ids.split(",")) {
                JSONObject o = order(req.user, id);
                if (o.getIntValue("status") != 1) {
                    throw new Fail("订单" + o.getString("order_sn") + "不是待支付订单");
                }
                total = total.add(o.getBigDecimal("goods_price"));
            }
            if (req.getInt("state", 0) != 1) {
                throw new Fail("不支持的支付方式");
            }
            Money.start(st, req.user, "shop", total, 0, null).put("shop_orders", ids);
            return new StubServer.Reply(0, "支付未完成", null);
        });

        // state 1 all, 2 to pay, 3 to ship, 4 to receive, 5 done; newest first.
        s.add("consignor/app/shop/ShopOrder/order_list", req -> {
            int[] statuses = {0, 0, 1, 3, 4, 5};
            int state = req.getInt("state", 1);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : req.user.list(Store.SHOP_ORDERS)) {
                if (state < 2 || state > 5 || o.getIntValue("status") == statuses[state]) {
                    JSONObject row = new JSONObject(true);
                    for (String k : new String[]{"order_id", "status", "status_name", "goods_price", "company_name", "telephone", "button", "goods"}) {
                        row.put(k, o.get(k));
                    }
                    list.add(row);
                }
            }
            return ok(Store.page(list, req.getInt("page", 1), Shop.PAGE_SIZE));
        });

        s.add("consignor/app/shop/ShopOrder/get_order_count", req -> ok(order(req.user, req.get("order_id"))));

        s.add("consignor/app/shop/ShopOrder/order_cancel", req -> {
            JSONObject o = order(req.user, req.get("order_id"));
            if (o.getIntValue("status") != 1) {
                throw new Fail("只有待支付的订单可以取消");
            }
            setStatus(req.user, o, 2);
            return ok(null, "订单已取消");
        });

        s.add("consignor/app/shop/ShopOrder/order_del", req -> {
            JSONObject o = order(req.user, req.get("order_id"));
            if (o.getIntValue("status") != 2 && o.getIntValue("status") < 5) {
                throw new Fail("该订单不能删除");
            }
            req.user.list(Store.SHOP_ORDERS).remove(o);
            return ok(null, "订单已删除");
        });

        s.add("consignor/app/shop/ShopOrder/order_goods_receipt", req -> {
            JSONObject o = order(req.user, req.get("order_id"));
            if (o.getIntValue("status") != 4) {
                throw new Fail("商家还未发货");
            }
            setStatus(req.user, o, 5);
            return ok(null, "已确认收货");
        });

        // Stand-in only: plays the merchant shipping a paid order (order_id).
        s.addOpen("stub/merchant/ship", req -> {
            for (Store.User u : st.users.values()) {
                for (JSONObject o : u.list(Store.SHOP_ORDERS)) {
                    if (o.getString("order_id").equals(req.get("order_id"))) {
                        if (o.getIntValue("status") != 3) {
                            throw new Fail("订单不是待发货状态");
                        }
                        setStatus(u, o, 4);
                        return ok(null);
                    }
                }
            }
            throw new Fail("订单不存在");
        });

        // ---- delivery addresses ----

        s.add("consignor/app/shop/shopUser/user_address_list", req -> {
            JSONArray list = new JSONArray();
            list.addAll(req.user.list(Store.SHOP_ADDRESSES));
            return ok(list);
        });

        s.add("consignor/app/shop/shopUser/user_address_add", req -> {
            List<JSONObject> all = req.user.list(Store.SHOP_ADDRESSES);
            JSONObject a = new JSONObject(true);
            a.put("id", String.valueOf(st.nextId()));
            a.put("user_id", String.valueOf(req.user.id));
            a.put("is_default", all.isEmpty() ? "1" : "0");
            fill(st, req, a);
            all.add(a);
            return ok(null, "添加成功");
        });

        s.add("consignor/app/shop/shopUser/user_address_edit", req -> {
            JSONObject a = address(req.user, req.get("id"));
            if (a == null) {
                throw new Fail("地址不存在");
            }
            fill(st, req, a);
            return ok(null, "修改成功");
        });

        s.add("consignor/app/shop/shopUser/user_address_del", req -> {
            JSONObject a = address(req.user, req.get("id"));
            if (a == null) {
                throw new Fail("地址不存在");
            }
            req.user.list(Store.SHOP_ADDRESSES).remove(a);
            return ok(null, "删除成功");
        });

        s.add("consignor/app/shop/shopUser/user_address_default", req -> {
            JSONObject a = address(req.user, req.get("id"));
            if (a == null) {
                throw new Fail("地址不存在");
            }
            for (JSONObject o : req.user.list(Store.SHOP_ADDRESSES)) {
                o.put("is_default", o == a ? "1" : "0");
            }
            return ok(null, "设置成功");
        });
    }

    /** The goods, refused unless it is on sale. */
    private static JSONObject onSale(Store st, String goodsId) {
        JSONObject g = Shop.goods(st, goodsId);
        if (g == null || !"1".equals(g.getString("is_show"))) {
            throw new Fail("商品已下架");
        }
        return g;
    }

    /** A quantity of the goods, refused below its least quantity sold. */
    private static int quantity(String num, JSONObject g) {
        if (!num.matches("\\d+") || Integer.parseInt(num) < Shop.minCount(g)) {
            throw new Fail("购买商品数量不能低于起售量");
        }
        return Integer.parseInt(num);
    }

    /** The lines an order is made of: status "2" the goods_id / goods_num bought now, else the ticked cart lines. */
    private static List<JSONObject> lines(Store st, StubServer.Req req, String status) {
        List<JSONObject> lines = new ArrayList<>();
        if ("2".equals(status)) {
            JSONObject line = new JSONObject(true);
            line.put("goods_id", req.get("goods_id"));
            line.put("goods_num", String.valueOf(quantity(req.get("goods_num"), onSale(st, req.get("goods_id")))));
            lines.add(line);
        } else {
            for (JSONObject line : req.user.list(Store.CART)) {
                if ("1".equals(line.getString("selected"))) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    private static BigDecimal total(Store st, List<JSONObject> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject line : lines) {
            int num = line.getIntValue("goods_num");
            total = total.add(Shop.tierPrice(Shop.goods(st, line.getString("goods_id")), num).multiply(BigDecimal.valueOf(num)));
        }
        return total;
    }

    /** A goods of an order (img a path under the server, as the order screens prefix it). */
    private static JSONObject orderGoods(JSONObject g, int num) {
        JSONObject o = new JSONObject(true);
        o.put("goods_id", g.getString("goods_id"));
        o.put("img", g.getString("goods_img"));
        o.put("goods_name", g.getString("goods_name"));
        o.put("price", Store.money(Shop.tierPrice(g, num)));
        o.put("goods_company", g.getString("goods_company"));
        o.put("goods_spec", g.getString("goods_spec"));
        o.put("goods_num", String.valueOf(num));
        return o;
    }

    private static JSONObject placeOrder(Store st, Store.User u, String partnerId, String note, JSONObject address, List<JSONObject> lines) {
        JSONObject p = Shop.partner(st, partnerId);
        JSONArray goods = new JSONArray();
        for (JSONObject line : lines) {
            goods.add(orderGoods(Shop.goods(st, line.getString("goods_id")), line.getIntValue("goods_num")));
        }
        int id = st.nextId();
        JSONObject o = new JSONObject(true);
        o.put("order_id", String.valueOf(id));
        o.put("order_sn", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + String.format("%06d", id));
        o.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.put("goods_price", Store.money(total(st, lines)));
        o.put("company_name", p.getString("partner_name"));
        o.put("telephone", p.getString("telephone"));
        o.put("user_note", note);
        o.put("user_name", address.getString("user_name"));
        o.put("user_telephone", address.getString("user_telephone"));
        o.put("new_address", address.getString("new_address"));
        o.put("goods", goods);
        u.list(Store.SHOP_ORDERS).add(0, o);
        setStatus(u, o, 1);
        return o;
    }

    /** What a shop payment that the gateway reports paid does: its orders still to pay are to be shipped. */
    static void paid(Store.User u, String ids) {
        for (String id : ids.split(",")) {
            JSONObject o = order(u, id);
            if (o.getIntValue("status") == 1) {
                setStatus(u, o, 3);
            }
        }
    }

    /** Moves the order to a status; placing, paying and shipping are told to the user as order messages. */
    private static void setStatus(Store.User u, JSONObject o, int status) {
        o.put("status", status);
        o.put("status_name", STATUS_NAMES[status]);
        JSONArray button = new JSONArray();
        for (int b : BUTTONS[status]) {
            JSONObject action = new JSONObject();
            action.put("id", b);
            button.add(action);
        }
        o.put("button", button);
        if (status == 1 || status == 3 || status == 4) {
            int count = 0;
            for (JSONObject g : Store.objects(o.getJSONArray("goods"))) {
                count += g.getIntValue("goods_num");
            }
            JSONObject m = new JSONObject(true);
            m.put("order_id", o.getString("order_id"));
            m.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("user_note", o.getString("order_sn") + "/" + o.getString("goods_price") + "/" + count);
            m.put("status", status);
            u.list(Store.SHOP_MESSAGES).add(0, m);
        }
    }

    /** The user's order, refused when unknown. */
    private static JSONObject order(Store.User u, String id) {
        for (JSONObject o : u.list(Store.SHOP_ORDERS)) {
            if (o.getString("order_id").equals(id)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private static JSONObject address(Store.User u, String id) {
        for (JSONObject a : u.list(Store.SHOP_ADDRESSES)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** Name, mobile, region (province, city, county ids) and street of an address. */
    private static void fill(Store st, StubServer.Req req, JSONObject a) {
        a.put("user_name", req.need("user_name", "请输入名字"));
        a.put("user_telephone", req.need("user_telephone", "请输入手机号"));
        a.put("province", req.need("province", "请选择省市"));
        a.put("city", req.need("city", "请选择省市"));
        a.put("county", req.get("county"));
        a.put("address", req.need("address", "请输入地址"));
        String region = Store.placeName(st.place(req.get("county").isEmpty() ? req.get("city") : req.get("county")));
        a.put("new_addressz", region);
        a.put("new_address", region + a.getString("address"));
    }
}
