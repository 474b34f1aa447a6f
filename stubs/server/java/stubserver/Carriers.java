/*
 * Stand-in for the app's backend server: the details of a car owner and of a special line, and the
 * car owners around a position on the map.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.ok;

final class Carriers {

    /** How far around the asked position the map finds car owners (the map opens at a 20 km scale). */
    static final double MAP_RADIUS_KM = 20;

    private Carriers() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // A car owner's details; the user has now seen them (the list greys the row).
        s.add("consignor/app/car/getInfo", req -> {
            JSONObject c = find(st, "cars", req.get("id"), "该车主不存在");
            req.user.viewed.add("car:" + c.getString("id"));
            JSONObject o = Shipper.carRow(st, c, req.user);
            o.put("score", c.getString("score"));
            o.put("addtime", c.getString("addtime"));
            select(st, o, req);
            return ok(o);
        });

        // A special line's details. The route the list row names (star_/end_ province/city) only
        // tells which line was tapped; the company shows all its lines (marked as below).
        s.add("consignor/app/broker/getInfo", req -> {
            JSONObject b = find(st, "brokers", req.get("id"), "该专线不存在");
            req.user.viewed.add("broker:" + b.getString("id"));
            JSONObject o = Shipper.brokerRow(st, b, req.user);
            o.put("score", b.getIntValue("score"));
            o.put("order_quantity", b.getIntValue("order_quantity"));
            o.put("company_info", b.getString("company_info"));
            o.put("door_header", st.url(b.getString("door_header")));
            o.put("addtime", b.getString("addtime"));
            select(st, o, req);
            return ok(o);
        });

        // Car owners within MAP_RADIUS_KM of the position, nearest first, distance from there.
        s.add("consignor/app/car/getCarlist", req -> {
            String lat = req.need("latitude", "定位失败");
            String lng = req.need("longitude", "定位失败");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : Store.objects(st.cars.getJSONArray("cars"))) {
                double km = Store.km(lat, lng, c.getString("latitude"), c.getString("longitude"));
                if (km >= 0 && km <= MAP_RADIUS_KM) {
                    JSONObject o = Shipper.carRow(st, c, req.user);
                    o.put("distance", String.format(Locale.US, "%.1fkm", km));
                    o.put("km", km);
                    found.add(o);
                }
            }
            found.sort(Comparator.comparingDouble(o -> o.getDoubleValue("km")));
            found.forEach(o -> o.remove("km"));
            JSONObject d = new JSONObject();
            d.put("list", found);
            return ok(d);
        });
    }

    /**
     * Where the screen names a route (star_/end_ province/city, as the capacity centre's filter
     * hands them on), the details are marked selected and so are the lines on that route.
     */
    private static void select(Store st, JSONObject o, StubServer.Req req) {
        String[] start = {req.get("star_province"), req.get("star_city")};
        String[] end = {req.get("end_province"), req.get("end_city")};
        if ((String.join("", start) + String.join("", end)).isEmpty()) {
            return;
        }
        o.put("selected", 1);
        for (JSONObject line : Store.objects(o.getJSONArray("line"))) {
            line.put("selected", Store.within(st.place(deepest(line, "star_")), start)
                    && Store.within(st.place(deepest(line, "end_")), end) ? 1 : 0);
        }
    }

    /** The most specific region id of one end of a line. */
    private static String deepest(JSONObject line, String end) {
        for (String part : new String[]{"county", "city"}) {
            if (!line.getString(end + part).isEmpty()) {
                return line.getString(end + part);
            }
        }
        return line.getString(end + "province");
    }

    /** The seeded car owner ("cars") or special line ("brokers") with this id; refuses the call otherwise. */
    private static JSONObject find(Store st, String kind, String id, String unknown) {
        for (JSONObject c : Store.objects(st.cars.getJSONArray(kind))) {
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        throw new StubServer.Fail(unknown);
    }
}
