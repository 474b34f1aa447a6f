/*
 * Stand-in for the app's backend server: the shipper paths the app calls when it starts and when
 * its tabs open (version, banners, messages count, regions, car owners and special lines with
 * their filters, publish parameters, default sender, common phrases, consignments by status).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.ok;

final class Shipper {

    static final int PAGE_SIZE = 10;

    private Shipper() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // The app's own version, so that no update is offered until the data file names a newer one;
        // "force" there makes it a forced update.
        s.addOpen("consignor/app/common/updateVersion", req -> {
            JSONObject d = new JSONObject(true);
            d.put("version", st.common.getString("version"));
            d.put("description", st.common.getString("version_description"));
            d.put("force", st.common.getBooleanValue("force"));
            return ok(d);
        });

        // t = position of the adverts (1 home, the default; 3 services tab). Open: its callers send
        // no session.
        s.addOpen("consignor/app/common/getAdvertList", req -> {
            String t = req.get("t").isEmpty() ? "1" : req.get("t");
            JSONArray list = new JSONArray();
            for (JSONObject b : Store.objects(st.common.getJSONArray("banners"))) {
                if (t.equals(b.getString("t"))) {
                    JSONObject img = new JSONObject();
                    img.put("og", st.url(b.getString("img")));
                    JSONObject o = new JSONObject(true);
                    o.put("img_url", img);
                    o.put("type", b.getString("type"));
                    o.put("url_value", st.url(b.getString("url_value")));
                    list.add(o);
                }
            }
            return ok(list);
        });

        s.add("consignor/app/common/getNoViewMessageQuantity", req -> {
            int number = 0;
            for (JSONObject m : req.user.list(Store.MESSAGES)) {
                if (m.getIntValue("status") == 1) {
                    number++;
                }
            }
            JSONObject d = new JSONObject();
            d.put("number", number);
            return ok(d);
        });

        s.add("consignor/app/common/getCommonLanguage", req -> {
            JSONObject d = new JSONObject(true);
            d.put("remarks", st.common.getJSONArray("remarks"));
            d.put("evaluate", st.common.getJSONArray("evaluate"));
            return ok(d);
        });

        // Regions. A municipality's county list is asked for with the province id (AddressSelDialog).
        s.add("consignor/app/common/getProvince", req -> ok(idNames(st.regions)));
        s.add("consignor/app/common/getCitiesByProvinceId", req -> {
            JSONArray cities = new JSONArray();
            for (JSONObject p : Store.objects(st.regions)) {
                if (p.getString("id").equals(req.get("province_id"))) {
                    cities = idNames(p.getJSONArray("cities"));
                }
            }
            return ok(cities);
        });
        s.add("consignor/app/common/getCountyByCityId", req -> {
            JSONArray counties = new JSONArray();
            for (JSONObject p : Store.objects(st.regions)) {
                for (JSONObject c : Store.objects(p.getJSONArray("cities"))) {
                    if (c.getString("id").equals(req.get("city_id")) || p.getString("id").equals(req.get("city_id"))) {
                        counties.addAll(idNames(c.getJSONArray("counties")));
                    }
                }
            }
            return ok(counties);
        });

        s.add("consignor/app/car/seachParam", req -> {
            JSONObject d = new JSONObject(true);
            d.put("province", idNames(st.regions));
            d.put("coach_type", st.cars.getJSONArray("coach_types"));
            d.put("car_length", st.cars.getJSONArray("car_lengths"));
            return ok(d);
        });

        // Car owners: start / end region (any level, on one of their lines), lengths (comma list),
        // car type id, is_kong "1" = empty cars only, used "1" = only those that carried for the user.
        s.add("consignor/app/car/getList", req -> {
            List<String> lengths = req.get("length").isEmpty() ? null : Arrays.asList(req.get("length").split(","));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : Store.objects(st.cars.getJSONArray("cars"))) {
                if (onLine(st, c, req) && (lengths == null || lengths.contains(c.getString("length")))
                        && (req.get("type").isEmpty() || req.get("type").equals(c.getString("coach_type")))
                        && (!"1".equals(req.get("is_kong")) || c.getIntValue("kong") == 1)
                        && (!"1".equals(req.get("used")) || carried(req.user, "car_user_id", c))) {
                    found.add(carRow(st, c, req.user));
                }
            }
            return ok(list(Store.page(found, req.getInt("page", 1), PAGE_SIZE)));
        });

        // Special lines: start / end region, used as above; sort "1" by goods sent, "2" by deals,
        // else as seeded.
        s.add("consignor/app/broker/getList", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject b : Store.objects(st.cars.getJSONArray("brokers"))) {
                if (onLine(st, b, req) && (!"1".equals(req.get("used")) || carried(req.user, "broker_id", b))) {
                    found.add(brokerRow(st, b, req.user));
                }
            }
            String key = "1".equals(req.get("sort")) ? "delivering_amount" : "2".equals(req.get("sort")) ? "trading_volume" : null;
            if (key != null) {
                found.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue(key)).reversed());
            }
            return ok(list(Store.page(found, req.getInt("page", 1), PAGE_SIZE)));
        });

        s.add("consignor/app/goods/getParam", req -> {
            JSONObject d = st.common.getJSONObject("goods_param").clone();
            d.put("coach_type", st.cars.getJSONArray("coach_types"));
            d.put("car_length", st.cars.getJSONArray("car_lengths"));
            return ok(d);
        });

        // The default sender: the user's sender contact marked default, or an empty one.
        s.add("consignor/app/user/getDefault", req -> {
            JSONObject send = new JSONObject();
            for (JSONObject c : req.user.list(Store.CONTACTS)) {
                if (c.getIntValue("type") == 1 && c.getIntValue("is_default") == 2) {
                    send = c;
                }
            }
            JSONObject d = new JSONObject();
            d.put("send", send);
            return ok(d);
        });
    }

    private static JSONObject list(List<JSONObject> rows) {
        JSONObject d = new JSONObject();
        d.put("list", rows);
        return d;
    }

    private static JSONArray idNames(JSONArray regions) {
        JSONArray list = new JSONArray();
        for (JSONObject r : Store.objects(regions)) {
            JSONObject o = new JSONObject(true);
            o.put("id", r.getIntValue("id"));
            o.put("name", r.getString("name"));
            list.add(o);
        }
        return list;
    }

    /** True when the carrier (key: car_user_id or broker_id) was chosen for one of the user's orders. */
    private static boolean carried(Store.User u, String key, JSONObject carrier) {
        for (JSONObject o : u.list(Store.ORDERS)) {
            JSONObject q = o.getJSONObject("quotation");
            if (q != null && carrier.getString("id").equals(q.getString(key))) {
                return true;
            }
        }
        return false;
    }

    /** True when one of the carrier's lines runs from the asked start to the asked end. */
    private static boolean onLine(Store st, JSONObject carrier, StubServer.Req req) {
        for (JSONObject line : Store.objects(carrier.getJSONArray("lines"))) {
            if (Store.within(st.place(line.getString("from")), req.get("star_province"), req.get("star_city"), req.get("star_county"))
                    && Store.within(st.place(line.getString("to")), req.get("end_province"), req.get("end_city"), req.get("end_county"))) {
                return true;
            }
        }
        return false;
    }

    /** A carrier's lines with the ids and names of both ends and of the places on the way. */
    static JSONArray lines(Store st, JSONObject carrier) {
        JSONArray list = new JSONArray();
        for (JSONObject line : Store.objects(carrier.getJSONArray("lines"))) {
            JSONObject o = new JSONObject(true);
            o.put("id", line.getString("id"));
            JSONObject from = st.place(line.getString("from"));
            JSONObject to = st.place(line.getString("to"));
            for (String part : new String[]{"province", "city", "county"}) {
                o.put("star_" + part, from.getString(part));
                o.put("star_" + part + "_name", from.getString(part + "_name"));
                o.put("end_" + part, to.getString(part));
                o.put("end_" + part + "_name", to.getString(part + "_name"));
            }
            for (String k : new String[]{"weight_price", "all_price", "cargo_price", "transport_day"}) {
                o.put(k, line.getString(k));
            }
            JSONArray via = new JSONArray();
            for (int i = 0; line.getJSONArray("via") != null && i < line.getJSONArray("via").size(); i++) {
                JSONObject v = new JSONObject(true);
                v.put("id", line.getJSONArray("via").getString(i));
                v.put("name", Store.placeName(st.place(v.getString("id"))));
                via.add(v);
            }
            o.put("tujingdi", via);
            list.add(o);
        }
        return list;
    }

    /** The fields every carrier row shares (car owner or special line). */
    private static JSONObject carrierRow(Store st, JSONObject c, Store.User u, String kind) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("name", c.getString("name"));
        o.put("mobile", c.getString("mobile"));
        o.put("portrait", st.url(c.getString("portrait")));
        o.put("auth_status", c.getString("auth_status"));
        o.put("score", c.get("score"));
        o.put("order_quantity", c.get("order_quantity"));
        o.put("address_area", Store.placeName(st.place(c.getString("region"))));
        o.put("address", c.getString("address"));
        o.put("latitude", c.getString("latitude"));
        o.put("longitude", c.getString("longitude"));
        o.put("update_address_time", c.getString("update_address_time"));
        o.put("distance", Store.distance(u, c.getString("latitude"), c.getString("longitude")));
        o.put("res", u.viewed.contains(kind + ":" + c.getString("id")) ? 1 : 0);
        o.put("line", lines(st, c));
        return o;
    }

    static JSONObject carRow(Store st, JSONObject c, Store.User u) {
        JSONObject o = carrierRow(st, c, u, "car");
        o.put("code", c.getString("code"));
        o.put("coach_type", coachTypeName(st, c.getString("coach_type")));
        o.put("length", c.getString("length"));
        o.put("kong", c.getIntValue("kong"));
        return o;
    }

    static JSONObject brokerRow(Store st, JSONObject b, Store.User u) {
        JSONObject o = carrierRow(st, b, u, "broker");
        o.put("trading_volume", b.getString("trading_volume"));
        o.put("delivering_amount", b.getString("delivering_amount"));
        return o;
    }

    static String coachTypeName(Store st, String id) {
        for (JSONObject t : Store.objects(st.cars.getJSONArray("coach_types"))) {
            if (t.getString("id").equals(id)) {
                return t.getString("name");
            }
        }
        return "";
    }
}
