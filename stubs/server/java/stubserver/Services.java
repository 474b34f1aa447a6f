/*
 * Stand-in for the app's backend server: the services tab (partner applications, e-receipts of
 * finished consignments, local delivery points with their goods and likes, hot cities, logistics
 * parks) and the main screen's scan (a web page's login code confirmed by the app).
 * Seed data: data/services.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class Services {

    /** Points outside the asked city but this near are listed after it ("周边网点"), metres. */
    private static final double AROUND = 300000;

    private Services() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        JSONObject seed = (JSONObject) Store.load("services.json");
        List<JSONObject> points = Store.objects(seed.getJSONArray("points"));
        // Login codes a web page shows as QR codes: code -> mobile of the user who confirmed it ("" = waiting).
        Map<String, String> webCodes = new HashMap<>();
        SecureRandom random = new SecureRandom();

        s.add("consignor/app/common/addPartner", req -> {
            JSONObject a = new JSONObject(true);
            a.put("id", st.nextId());
            a.put("contacts", req.need("contacts", "请输入联系人"));
            String telephone = req.need("telephone", "请输入手机号");
            if (!telephone.matches("1\\d{10}")) {
                throw new Fail("手机号格式不合法");
            }
            a.put("telephone", telephone);
            a.put("apply_address", req.need("apply_address", "请输入所在地区"));
            a.put("apply_detailed", req.need("apply_detailed", "请输入详细地址"));
            a.put("addtime", Store.now());
            a.put("status", 1);
            req.user.list(Store.PARTNERS).add(0, a);
            return ok(null, "提交成功");
        });

        // The e-receipt of one of the user's finished consignments (4 delivered, 5 evaluated), as a page.
        s.add("consignor/app/common/electronicReceipt", req -> {
            JSONObject o = Orders.find(req.user, req.get("id"));
            if (!Orders.listedUnder(o.getString("status"), "7")) {
                throw new Fail("暂无电子回单");
            }
            return ok(receipt(o));
        });

        // Parks by distance (metres) from lng1 / lat1, nearest first.
        s.add("consignor/app/common/getdistance", req -> {
            List<JSONObject> parks = new ArrayList<>();
            for (JSONObject p : Store.objects(seed.getJSONArray("parks"))) {
                JSONObject o = p.clone();
                o.put("distance", String.valueOf(Math.round(metres(req.get("lat1"), req.get("lng1"), p))));
                parks.add(o);
            }
            parks.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
            return ok(parks);
        });

        s.add("consignor/app/pei/gethotcity", req -> ok(seed.getJSONArray("hot_cities")));

        // Service points: list1 those in the city (a city or province name, "全国" = all), list2
        // those around it; each nearest first, filtered by keywords, PAGE_SIZE a page.
        s.add("consignor/app/pei/getpeiList", req -> {
            String city = req.get("city");
            String word = req.get("keywords");
            List<JSONObject> in = new ArrayList<>();
            List<JSONObject> around = new ArrayList<>();
            for (JSONObject p : points) {
                if (!word.isEmpty() && !matches(p, word)) {
                    continue;
                }
                JSONObject place = st.place(p.getString("region"));
                double distance = metres(req.get("latitude"), req.get("longitude"), p);
                JSONObject row = new JSONObject(true);
                row.put("id", p.getString("id"));
                row.put("img", st.url(p.getString("img")));
                row.put("ncompany_name", p.getString("ncompany_name"));
                row.put("address", p.getString("address"));
                row.put("telephone", p.getString("telephone"));
                row.put("latitude", p.getString("latitude"));
                row.put("longitude", p.getString("longitude"));
                row.put("distance", Double.isNaN(distance) ? "" : String.format(Locale.US, "%.1fkm", distance / 1000));
                JSONArray services = new JSONArray();
                for (JSONObject v : Store.objects(p.getJSONArray("services"))) {
                    services.add(v.getString("service_name"));
                }
                row.put("services", services);
                if ("全国".equals(city) || city.equals(place.getString("city_name")) || city.equals(place.getString("province_name"))) {
                    in.add(row);
                } else if (distance <= AROUND) {
                    around.add(row);
                }
            }
            Comparator<JSONObject> nearest = Comparator.comparingDouble(o -> metres(req.get("latitude"), req.get("longitude"), o));
            in.sort(nearest);
            around.sort(nearest);
            JSONObject d = new JSONObject(true);
            d.put("list1", Store.page(in, req.getInt("page", 1), Shipper.PAGE_SIZE));
            d.put("list2", Store.page(around, req.getInt("page", 1), Shipper.PAGE_SIZE));
            return ok(d);
        });

        s.add("consignor/app/pei/getpeinfo", req -> {
            JSONObject p = find(points, "id", req.get("id"));
            if (p == null) {
                throw new Fail("该网点不存在");
            }
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"company_name", "ncompany_name", "address", "ks_time", "js_time", "company_count",
                    "telephone", "latitude", "longitude"}) {
                d.put(k, p.getString(k));
            }
            d.put("is_dw", p.getString("latitude").isEmpty() ? 0 : 1);
            JSONArray img = new JSONArray();
            for (Object i : p.getJSONArray("imgs")) {
                img.add(st.url((String) i));
            }
            d.put("img", img);
            JSONArray services = new JSONArray();
            for (JSONObject v : Store.objects(p.getJSONArray("services"))) {
                JSONObject o = v.clone();
                o.put("service_img", st.url(v.getString("service_img")));
                services.add(o);
            }
            d.put("services", services);
            JSONArray goods = new JSONArray();
            for (JSONObject g : Store.objects(p.getJSONArray("goods"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", g.getString("id"));
                o.put("goods_name", g.getString("goods_name"));
                o.put("goods_img", st.url(g.getString("goods_img")));
                o.put("like", liked(req.user, g.getString("id")) == null ? 0 : 1);
                o.put("like_num", likes(st, g));
                o.put("look_num", g.getString("look_num"));
                goods.add(o);
            }
            d.put("goods", goods);
            return ok(d);
        });

        // Likes a service point's goods, or takes the like back when the user already likes them.
        s.add("consignor/app/pei/goodsLike", req -> {
            JSONObject goods = null;
            for (JSONObject p : points) {
                goods = goods != null ? goods : find(Store.objects(p.getJSONArray("goods")), "id", req.get("goods_id"));
            }
            if (goods == null) {
                throw new Fail("商品不存在");
            }
            JSONObject like = liked(req.user, goods.getString("id"));
            if (like != null) {
                req.user.list(Store.LIKES).remove(like);
            } else {
                like = new JSONObject(true);
                like.put("goods_id", goods.getString("id"));
                like.put("addtime", Store.now());
                req.user.list(Store.LIKES).add(like);
            }
            JSONObject d = new JSONObject(true);
            d.put("like", liked(req.user, goods.getString("id")) == null ? 0 : 1);
            d.put("like_num", likes(st, goods));
            return ok(d, d.getIntValue("like") == 1 ? "已喜欢" : "已取消喜欢");
        });

        // The app confirms the login code a web page showed (scanned from its QR code).
        s.add("consignor/app/user/scanCode", req -> {
            String code = req.get("code");
            if (!"".equals(webCodes.get(code))) {
                throw new Fail("二维码已失效，请刷新网页后重新扫描");
            }
            webCodes.put(code, req.user.mobile);
            JSONObject login = new JSONObject(true);
            login.put("code", code);
            login.put("addtime", Store.now());
            req.user.list(Store.WEB_LOGINS).add(0, login);
            return ok(null, "扫码登录成功");
        });

        // Stand-in only: plays the web page that shows a login QR code; answers the new code.
        s.addOpen("stub/web/loginCode", req -> {
            String code = "weblogin-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            webCodes.put(code, "");
            return ok(code);
        });
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (o.getString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static boolean matches(JSONObject point, String word) {
        if (point.getString("ncompany_name").contains(word) || point.getString("company_name").contains(word)
                || point.getString("address").contains(word)) {
            return true;
        }
        for (JSONObject v : Store.objects(point.getJSONArray("services"))) {
            if (v.getString("service_name").contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject liked(Store.User u, String goodsId) {
        return find(u.list(Store.LIKES), "goods_id", goodsId);
    }

    /** The seeded likes of the goods plus those of the users. */
    private static int likes(Store st, JSONObject goods) {
        int n = goods.getIntValue("like_num");
        for (Store.User u : st.users.values()) {
            n += liked(u, goods.getString("id")) == null ? 0 : 1;
        }
        return n;
    }

    /** Metres from the point lat / lng to the place's latitude / longitude; NaN when either is unknown. */
    private static double metres(String lat, String lng, JSONObject place) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(lat));
            double lat2 = Math.toRadians(Double.parseDouble(place.getString("latitude")));
            double dLng = Math.toRadians(Double.parseDouble(place.getString("longitude")) - Double.parseDouble(lng));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return 6371000 * 2 * Math.asin(Math.sqrt(a));
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    /** The e-receipt page of a finished consignment. */
    private static String receipt(JSONObject o) {
        return "<html><body><h3>电子回单</h3><p>运单号：" + o.getString("code") + "</p><p>发货地："
                + o.getString("send_province") + o.getString("send_city") + o.getString("send_county") + "</p><p>收货地："
                + o.getString("receipt_province") + o.getString("receipt_city") + o.getString("receipt_county") + "</p><p>货物："
                + o.getString("type_name") + " " + o.getString("number") + o.getString("unit") + "</p><p>承运方："
                + o.getJSONObject("quotation").getString("name") + "</p><p>签收时间："
                + o.getString("end_time") + "</p><p>状态：已签收</p></body></html>";
    }
}
