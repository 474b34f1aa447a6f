/*
 * Stand-in for the app's backend server: the shop paths its four tabs call when they open (home
 * page, cart with its select / quantity changes, order messages, order counts).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.ok;

final class Shop {

    static final int PAGE_SIZE = 10;

    private Shop() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // Banner, partners (the icon grid), a page of the goods on sale, hot words.
        s.add("consignor/app/shop/home/index", req -> {
            JSONArray img = new JSONArray();
            for (Object path : st.shop.getJSONArray("banners")) {
                JSONObject o = new JSONObject();
                o.put("url", st.url((String) path));
                img.add(o);
            }
            JSONArray icon = new JSONArray();
            for (JSONObject p : Store.objects(st.shop.getJSONArray("partners"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", p.getString("id"));
                o.put("category_name", p.getString("category_name"));
                o.put("category_img", st.url(p.getString("category_img")));
                icon.add(o);
            }
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : Store.objects(st.shop.getJSONArray("goods"))) {
                if ("1".equals(g.getString("is_show"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("goods_id", g.getString("goods_id"));
                    o.put("goods_name", g.getString("goods_name"));
                    o.put("goods_img", st.url(g.getString("goods_img")));
                    o.put("price", g.getJSONArray("price").getJSONObject(0).getString("price"));
                    goods.add(o);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("img", img);
            d.put("icon", icon);
            d.put("goods", Store.page(goods, req.getInt("page", 1), PAGE_SIZE));
            d.put("keywords", st.shop.getJSONArray("keywords"));
            return ok(d);
        });

        // The cart, after the change the call carries: event "1" selects / "2" unselects the lines
        // of partner_id, or the line of goods_id, or all lines; goods_id + goods_num (no event)
        // sets a line's quantity (not below the goods' minimum).
        s.add("consignor/app/shop/home/getcartlist", req -> {
            List<JSONObject> cart = req.user.list(Store.CART);
            String event = req.get("event");
            String partnerId = req.get("partner_id");
            String goodsId = req.get("goods_id");
            for (JSONObject line : cart) {
                JSONObject g = goods(st, line.getString("goods_id"));
                boolean hit = (partnerId.isEmpty() || partnerId.equals(g.getString("partner_id")))
                        && (goodsId.isEmpty() || goodsId.equals(line.getString("goods_id")));
                if (!event.isEmpty() && hit) {
                    line.put("selected", "1".equals(event) ? "1" : "0");
                } else if (event.isEmpty() && !goodsId.isEmpty() && hit && req.get("goods_num").matches("\\d+")) {
                    int num = Math.max(Integer.parseInt(req.get("goods_num")), minCount(g));
                    line.put("goods_num", String.valueOf(num));
                }
            }
            return ok(cartData(st, cart));
        });

        s.add("consignor/app/shop/ShopUser/news", req -> {
            JSONArray list = new JSONArray();
            list.addAll(req.user.list(Store.SHOP_MESSAGES));
            return ok(list);
        });

        // Shop order statuses: 1 to pay, 2 / 6 closed, 3 to ship, 4 to receive, 5 done.
        s.add("consignor/app/shop/ShopOrder/order_count", req -> {
            int[] n = new int[7];
            for (JSONObject o : req.user.list(Store.SHOP_ORDERS)) {
                n[o.getIntValue("status")]++;
            }
            JSONObject d = new JSONObject(true);
            d.put("count_dzf", String.valueOf(n[1]));
            d.put("count_dfh", String.valueOf(n[3]));
            d.put("count_dsh", String.valueOf(n[4]));
            d.put("count_ywc", String.valueOf(n[5]));
            return ok(d);
        });
    }

    /** The cart grouped by partner, with the total (tt) and the number of kinds (cc) selected. */
    static JSONObject cartData(Store st, List<JSONObject> cart) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        int kinds = 0;
        for (JSONObject line : cart) {
            JSONObject g = goods(st, line.getString("goods_id"));
            JSONObject p = partner(st, g.getString("partner_id"));
            JSONObject group = groups.get(p.getString("id"));
            if (group == null) {
                group = new JSONObject(true);
                group.put("partner_id", p.getString("id"));
                group.put("partner_name", p.getString("partner_name"));
                group.put("goods", new JSONArray());
                groups.put(p.getString("id"), group);
            }
            int num = Integer.parseInt(line.getString("goods_num"));
            BigDecimal price = tierPrice(g, num);
            JSONObject o = new JSONObject(true);
            o.put("goods_id", g.getString("goods_id"));
            o.put("goods_name", g.getString("goods_name"));
            o.put("goods_img", st.url(g.getString("goods_img")));
            o.put("goods_company", g.getString("goods_company"));
            o.put("goods_spec", g.getString("goods_spec"));
            o.put("price", Store.money(price));
            o.put("goods_num", line.getString("goods_num"));
            o.put("min_count", String.valueOf(minCount(g)));
            o.put("selected", line.getString("selected"));
            group.getJSONArray("goods").add(o);
            if ("1".equals(line.getString("selected"))) {
                total = total.add(price.multiply(BigDecimal.valueOf(num)));
                kinds++;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("list", new ArrayList<>(groups.values()));
        d.put("tt", Store.money(total));
        d.put("cc", kinds);
        return d;
    }

    static JSONObject goods(Store st, String goodsId) {
        for (JSONObject g : Store.objects(st.shop.getJSONArray("goods"))) {
            if (g.getString("goods_id").equals(goodsId)) {
                return g;
            }
        }
        return null;
    }

    static JSONObject partner(Store st, String partnerId) {
        for (JSONObject p : Store.objects(st.shop.getJSONArray("partners"))) {
            if (p.getString("id").equals(partnerId)) {
                return p;
            }
        }
        return null;
    }

    /** The least quantity sold: the first tier's start. */
    static int minCount(JSONObject goods) {
        return goods.getJSONArray("price").getJSONObject(0).getIntValue("str_num");
    }

    /** The unit price for a quantity: the tier it falls in (from its start, up to its end). */
    static BigDecimal tierPrice(JSONObject goods, int num) {
        List<JSONObject> tiers = Store.objects(goods.getJSONArray("price"));
        JSONObject found = tiers.get(0);
        for (JSONObject t : tiers) {
            String end = t.getString("end_num");
            if (num >= t.getIntValue("str_num") && (end == null || end.isEmpty() || num <= Integer.parseInt(end))) {
                found = t;
            }
        }
        return new BigDecimal(found.getString("price"));
    }
}
