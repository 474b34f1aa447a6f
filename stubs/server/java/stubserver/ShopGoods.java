/*
 * Stand-in for the app's backend server: the shop's browse paths (goods search with region, sales
 * and price filters, industries and their categories, a category's goods, goods detail, the
 * user's favourites).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Fail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.ok;

final class ShopGoods {

    private ShopGoods() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // Goods on sale whose name holds the keywords, in the region (province / city id); volume
        // "1" orders by sales (most first), price "1" by price rising, "2" falling.
        s.add("consignor/app/shop/home/search", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : Store.objects(st.shop.getJSONArray("goods"))) {
                if ("1".equals(g.getString("is_show")) && g.getString("goods_name").contains(req.get("keywords"))
                        && Store.within(place(st, g), req.get("province"), req.get("city"))) {
                    found.add(row(st, g));
                }
            }
            if ("1".equals(req.get("volume"))) {
                found.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("volume")).reversed());
            } else if ("1".equals(req.get("price"))) {
                found.sort(Comparator.comparing((JSONObject o) -> new BigDecimal(o.getString("price"))));
            } else if ("2".equals(req.get("price"))) {
                found.sort(Comparator.comparing((JSONObject o) -> new BigDecimal(o.getString("price"))).reversed());
            }
            return ok(Store.page(found, req.getInt("page", 1), Shop.PAGE_SIZE));
        });

        // The industries (the left list of all industries).
        s.add("consignor/app/shop/home/getPartnerCate", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject i : Store.objects(st.shop.getJSONArray("industries"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", i.getString("id"));
                o.put("category_name", i.getString("category_name"));
                o.put("category_img", st.url(i.getString("category_img")));
                list.add(o);
            }
            return ok(list);
        });

        // The goods categories of a partner, or of all partners of an industry (id).
        s.add("consignor/app/shop/home/getCate", req -> {
            String id = req.get("id");
            JSONArray cate = new JSONArray();
            for (JSONObject c : Store.objects(st.shop.getJSONArray("categories"))) {
                JSONObject p = Shop.partner(st, c.getString("partner_id"));
                if (id.equals(p.getString("id")) || id.equals(p.getString("industry_id"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", c.getString("id"));
                    o.put("partner_id", c.getString("partner_id"));
                    o.put("category_name", c.getString("category_name"));
                    o.put("category_img", st.url(c.getString("category_img")));
                    cate.add(o);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("cate", cate);
            return ok(d);
        });

        // A page of a partner's goods on sale, of one category (id; "0" = all).
        s.add("consignor/app/shop/home/getgoods", req -> {
            String id = req.get("id");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : Store.objects(st.shop.getJSONArray("goods"))) {
                if ("1".equals(g.getString("is_show")) && g.getString("partner_id").equals(req.get("partner_id"))
                        && ("0".equals(id) || g.getString("cate_id").equals(id))) {
                    found.add(row(st, g));
                }
            }
            return ok(Store.page(found, req.getInt("page", 1), Shop.PAGE_SIZE));
        });

        // One goods with its price tiers (end_num "0" = open), merchant and whether the user
        // keeps it among the favourites.
        s.add("consignor/app/shop/home/getGoodsInfo", req -> {
            JSONObject g = need(st, req.get("goods_id"));
            JSONObject p = Shop.partner(st, g.getString("partner_id"));
            JSONObject d = row(st, g);
            JSONArray img = new JSONArray();
            JSONObject i = new JSONObject();
            i.put("img_url", d.getString("goods_img"));
            img.add(i);
            d.put("img", img);
            JSONArray price = new JSONArray();
            for (JSONObject t : Store.objects(g.getJSONArray("price"))) {
                JSONObject o = new JSONObject(true);
                o.put("price", t.getString("price"));
                o.put("str_num", t.getString("str_num"));
                o.put("end_num", t.getString("end_num").isEmpty() ? "0" : t.getString("end_num"));
                price.add(o);
            }
            d.put("price", price);
            d.put("is_collect", collected(req.user, g.getString("goods_id")) != null ? "1" : "0");
            d.put("goods_spec", g.getString("goods_spec"));
            d.put("goods_company", g.getString("goods_company"));
            d.put("goods_count", g.getString("goods_count"));
            d.put("business", p.getString("partner_name"));
            d.put("goods_telephone", p.getString("telephone"));
            return ok(d);
        });

        // Adds the goods to the favourites, or takes it out when it is there.
        s.add("consignor/app/shop/home/collect", req -> {
            JSONObject g = need(st, req.get("goods_id"));
            List<JSONObject> list = req.user.list(Store.COLLECTS);
            JSONObject kept = collected(req.user, g.getString("goods_id"));
            if (kept != null) {
                list.remove(kept);
                return ok(null, "已取消收藏");
            }
            JSONObject o = new JSONObject(true);
            o.put("goods_id", g.getString("goods_id"));
            o.put("add_time", Store.now());
            list.add(0, o);
            return ok(null, "收藏成功");
        });

        // A page of the favourites, newest first, with whether each is still on sale.
        s.add("consignor/app/shop/home/collectList", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : req.user.list(Store.COLLECTS)) {
                list.add(row(st, Shop.goods(st, c.getString("goods_id"))));
            }
            return ok(Store.page(list, req.getInt("page", 1), Shop.PAGE_SIZE));
        });
    }

    /** A goods as the lists show it: first tier's price, sales, the partner's place. */
    static JSONObject row(Store st, JSONObject g) {
        JSONObject place = place(st, g);
        JSONObject o = new JSONObject(true);
        o.put("goods_id", g.getString("goods_id"));
        o.put("partner_id", g.getString("partner_id"));
        o.put("goods_name", g.getString("goods_name"));
        o.put("goods_img", st.url(g.getString("goods_img")));
        o.put("price", g.getJSONArray("price").getJSONObject(0).getString("price"));
        o.put("volume", g.getString("volume"));
        o.put("province", place.getString("province"));
        o.put("city", place.getString("city"));
        o.put("address", Store.placeName(place));
        o.put("is_show", g.getString("is_show"));
        return o;
    }

    private static JSONObject place(Store st, JSONObject g) {
        return st.place(Shop.partner(st, g.getString("partner_id")).getString("city"));
    }

    private static JSONObject need(Store st, String goodsId) {
        JSONObject g = Shop.goods(st, goodsId);
        if (g == null) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    private static JSONObject collected(Store.User u, String goodsId) {
        for (JSONObject c : u.list(Store.COLLECTS)) {
            if (c.getString("goods_id").equals(goodsId)) {
                return c;
            }
        }
        return null;
    }
}
