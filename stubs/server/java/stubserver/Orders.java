/*
 * Stand-in for the app's backend server: the shipper's consignments (orders) and the sender and
 * receiver contacts they are filled from, and the stand-in-only paths that play the carrier's app
 * (quoting for an order, delivering it).
 *
 * An order is a record of Store.ORDERS, kept in the shape the app's models read (OrderBean.ListBean,
 * GoodsBean, WaiBillBean, EditOrderbean): ids and names of both ends, goods, car, payment, code,
 * times. status: 1 draft, 2 waiting for quotations, 3 in transport, 4 delivered (to evaluate),
 * 5 evaluated, 6 cancelled / expired. "quotations" holds the carriers' quotations (the rows of
 * QuotationBean.ListBean; is_selected 1, or 2 for the chosen one); "quotation" is the chosen one
 * (with its cars) once a carrier is chosen (choose).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class Orders {

    private Orders() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // save_type 1 keeps a draft, 2 publishes; id (not "0") is an order of the user to change.
        // saves is the publish tab's, save the edit screen's.
        StubServer.Route saveRoute = req -> {
            JSONObject o = save(st, req);
            return ok(o.getIntValue("id"), "2".equals(o.getString("status")) ? "发布成功" : "保存成功");
        };
        s.add("consignor/app/goods/saves", saveRoute);
        s.add("consignor/app/goods/save", saveRoute);

        // A draft or an expired order is published (again), waiting for new quotations.
        s.add("consignor/app/goods/publish", req -> {
            JSONObject o = find(req.user, req.get("id"), "1", "6");
            o.put("status", "2");
            o.put("addtime", Store.now());
            o.put("quotations", new JSONArray());
            o.put("quotation_quantity", 0);
            return ok(null, "发布成功");
        });

        s.add("consignor/app/goods/delete", req -> {
            req.user.list(Store.ORDERS).remove(find(req.user, req.get("id"), "1", "5", "6"));
            return ok(null, "删除成功");
        });

        // A published order no carrier carries yet is withdrawn: it is expired (status 6).
        s.add("consignor/app/Goods/cancel", req -> {
            find(req.user, req.get("id"), "2").put("status", "6");
            return ok(null, "取消成功");
        });

        // The shipper evaluates the carrier of a delivered order, once: six scores and a text.
        s.add("consignor/app/comment/add", req -> {
            JSONObject o = find(req.user, req.get("id"));
            if ("5".equals(o.getString("status"))) {
                throw new Fail("该运单已评价");
            }
            find(req.user, req.get("id"), "4");
            JSONObject c = new JSONObject(true);
            for (String k : new String[]{"service_score", "communicate_score", "appointed_score", "send_score", "descrition_score", "continue_score"}) {
                c.put(k, req.getInt(k, 0));
            }
            c.put("content", req.get("content"));
            c.put("addtime", Store.now());
            o.put("comment", c);
            o.put("status", "5");
            return ok(null, "评价成功");
        });

        // The electronic contract of an order a carrier carries, as a page.
        s.add("consignor/app/common/get_contract", req -> {
            JSONObject o = find(req.user, req.get("id"), "3", "4", "5");
            JSONObject q = o.getJSONObject("quotation");
            StringBuilder h = new StringBuilder("<html><body><h3>货物运输合同</h3>");
            String[][] rows = {{"运单号", o.getString("code")}, {"托运方", req.user.name + " " + req.user.mobile},
                    {"承运方", q.getString("name") + " " + q.getString("mobile")},
                    {"起运地", o.getString("send_province") + o.getString("send_city") + o.getString("send_county") + o.getString("send_address")},
                    {"目的地", o.getString("receipt_province") + o.getString("receipt_city") + o.getString("receipt_county") + o.getString("receipt_address")},
                    {"货物", o.getString("type_name") + " " + o.getString("number") + o.getString("unit")},
                    {"运费", q.getString("price") + "元"}, {"起运时间", o.getString("start_time")}};
            for (String[] r : rows) {
                h.append("<p>").append(r[0]).append("：").append(r[1]).append("</p>");
            }
            return ok(h.append("</body></html>").toString());
        });

        // own = 1 (the publish form) answers the same record.
        s.add("consignor/app/goods/getInfo", req -> ok(view(st, find(req.user, req.get("id")), false)));

        s.add("consignor/app/goods/getList", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject o : req.user.list(Store.ORDERS)) {
                if (listedUnder(o.getString("status"), req.get("status"))) {
                    found.add(view(st, o, true));
                }
            }
            JSONObject d = new JSONObject();
            d.put("list", Store.page(found, req.getInt("page", 1), Shipper.PAGE_SIZE));
            return ok(d);
        });

        // Counts under the keys of the order tabs; "5" is the tab that lists status 7.
        s.add("consignor/app/goods/getStatusCountNew", req -> {
            JSONObject d = new JSONObject(true);
            for (String key : new String[]{"1", "2", "3", "5", "6"}) {
                int n = 0;
                for (JSONObject o : req.user.list(Store.ORDERS)) {
                    if (listedUnder(o.getString("status"), "5".equals(key) ? "7" : key)) {
                        n++;
                    }
                }
                d.put(key, n);
            }
            return ok(d);
        });

        // ---- contacts: type 1 sender, 2 receiver; is_default 2 marks the default one ----

        s.add("consignor/app/user/getContactList", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : req.user.list(Store.CONTACTS)) {
                if (c.getString("type").equals(req.get("type"))) {
                    list.add(c);
                }
            }
            return ok(list);
        });

        s.add("consignor/app/user/addContactList", req -> {
            JSONObject c = new JSONObject(true);
            c.put("id", String.valueOf(st.nextId()));
            c.put("type", req.getInt("type", 1));
            c.put("is_default", 1);
            contact(st, c, req);
            req.user.list(Store.CONTACTS).add(0, c);
            return ok(null, "添加成功");
        });

        s.add("consignor/app/user/updateContact", req -> {
            contact(st, findContact(req), req);
            return ok(null, "修改成功");
        });

        s.add("consignor/app/user/editContact", req -> {
            JSONObject chosen = findContact(req);
            for (JSONObject c : req.user.list(Store.CONTACTS)) {
                if (c.getString("type").equals(chosen.getString("type"))) {
                    c.put("is_default", c == chosen ? 2 : 1);
                }
            }
            return ok(null, "设置成功");
        });

        s.add("consignor/app/user/deleteContact", req -> {
            req.user.list(Store.CONTACTS).remove(findContact(req));
            return ok(null, "删除成功");
        });

        // ---- stand-in only: the carrier's app ----

        // A car owner (car = its id) or a special line (broker = its id, car = the car it sends,
        // optional) quotes price for the order id; the shipper is told by a logistics message.
        s.addOpen("stub/carrier/quote", req -> {
            Store.User u = owner(st, req.get("id"));
            JSONObject o = find(u, req.get("id"), "2");
            JSONObject car = req.get("car").isEmpty() ? null : carrier(st, "cars", req.get("car"));
            JSONObject broker = req.get("broker").isEmpty() ? null : carrier(st, "brokers", req.get("broker"));
            if (car == null && broker == null) {
                throw new Fail("请指定报价的车主或专线");
            }
            BigDecimal price;
            try {
                price = new BigDecimal(req.need("price", "请输入报价"));
            } catch (NumberFormatException e) {
                throw new Fail("报价金额有误");
            }
            JSONObject quoter = broker != null ? broker : car;
            JSONObject q = new JSONObject(true);
            q.put("id", st.nextId());
            q.put("car_user_id", broker == null ? car.getIntValue("id") : 0);
            q.put("broker_id", broker == null ? 0 : broker.getIntValue("id"));
            q.put("name", quoter.getString("name"));
            q.put(broker == null ? "car_user_name" : "broker_name", quoter.getString("name"));
            q.put("portrait", st.url(quoter.getString("portrait")));
            q.put("mobile", quoter.getString("mobile"));
            q.put("address", quoter.getString("address"));
            q.put("code", car == null ? "" : car.getString("code"));
            q.put("coach_type", car == null ? "" : Shipper.coachTypeName(st, car.getString("coach_type")));
            q.put("length", car == null ? "" : car.getString("length"));
            q.put("distance", Store.distance(u, quoter.getString("latitude"), quoter.getString("longitude")));
            q.put("order_quantity", quoter.getString("order_quantity"));
            q.put("score", quoter.getFloatValue("score"));
            q.put("price", Store.money(price));
            q.put("is_selected", 1);
            q.put("start_time", "");
            if (car != null) {
                q.put("cars", cars(st, car));
            }
            o.getJSONArray("quotations").add(q);
            o.put("quotation_quantity", o.getJSONArray("quotations").size());
            st.message(u, 2, "新的报价", quoter.getString("name") + "为运单" + o.getString("code") + "报价" + Store.money(price) + "元");
            return ok(null);
        });

        // The chosen carrier delivers the order (id): in transport -> delivered, to be evaluated.
        // A special line that sent no car yet names it here (car).
        s.addOpen("stub/carrier/deliver", req -> {
            Store.User u = owner(st, req.get("id"));
            JSONObject o = find(u, req.get("id"), "3");
            JSONObject q = o.getJSONObject("quotation");
            if (q.get("cars") == null && !req.get("car").isEmpty()) {
                q.put("cars", cars(st, carrier(st, "cars", req.get("car"))));
            }
            if (q.get("cars") == null) {
                throw new Fail("该运单还没分配司机");
            }
            o.put("status", "4");
            o.put("end_time", Store.now());
            st.message(u, 2, "运单已送达", "运单" + o.getString("code") + "已送达，请您评价承运方");
            return ok(null);
        });
    }

    /**
     * Order statuses: 1 to publish, 2 to confirm, 3 in transit, 4 delivered (to evaluate),
     * 5 evaluated, 6 expired. The list asked for as 7 is the finished one: 4 and 5.
     */
    static boolean listedUnder(String orderStatus, String asked) {
        return "7".equals(asked) ? "4".equals(orderStatus) || "5".equals(orderStatus) : asked.equals(orderStatus);
    }

    /** The user's order with this id; refused for an unknown id or another user's order. */
    static JSONObject find(Store.User u, String id) {
        for (JSONObject o : u.list(Store.ORDERS)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        throw new Fail("运单不存在");
    }

    /** The user's order with this id, refused unless its status is one of these. */
    static JSONObject find(Store.User u, String id, String... statuses) {
        JSONObject o = find(u, id);
        if (!java.util.Arrays.asList(statuses).contains(o.getString("status"))) {
            throw new Fail("该运单当前状态不能进行此操作");
        }
        return o;
    }

    /** The user who holds the order with this id. */
    private static Store.User owner(Store st, String id) {
        for (Store.User u : st.users.values()) {
            for (JSONObject o : u.list(Store.ORDERS)) {
                if (o.getString("id").equals(id)) {
                    return u;
                }
            }
        }
        throw new Fail("运单不存在");
    }

    /**
     * The shipper chooses a quotation: it becomes the order's carrier and the order goes into
     * transport (after payment where the order is paid in advance).
     */
    static void choose(Store st, Store.User u, JSONObject o, JSONObject quote) {
        for (JSONObject q : Store.objects(o.getJSONArray("quotations"))) {
            q.put("is_selected", q == quote ? 2 : 1);
        }
        quote.put("start_time", Store.now());
        o.put("quotation", quote);
        o.put("transport", quote.getIntValue("car_user_id") > 0 ? 1 : 2);
        o.put("status", "3");
        o.put("start_time", quote.getString("start_time"));
        st.message(u, 2, "运单已确认", "运单" + o.getString("code") + "已由" + quote.getString("name") + "承运");
    }

    /** The order as the app reads it; a list row shows the car type by name. */
    static JSONObject view(Store st, JSONObject o, boolean row) {
        JSONObject v = o.clone();
        v.remove("quotations");
        if (row) {
            v.put("coach_type", o.getString("coach_type_show"));
        }
        return v;
    }

    private static JSONObject save(Store st, StubServer.Req req) {
        String id = req.get("id");
        JSONObject o;
        if (id.isEmpty() || "0".equals(id)) {
            o = new JSONObject(true);
            o.put("id", String.valueOf(st.nextId()));
            o.put("code", "YD" + Store.now().replaceAll("[^0-9]", "").substring(0, 8) + o.getString("id"));
            o.put("addtime", Store.now());
            o.put("start_time", "");
            o.put("end_time", "");
            o.put("quotation_quantity", 0);
            o.put("transport", 0);
            o.put("pay_status", 1);
            o.put("quotations", new JSONArray());
        } else {
            o = find(req.user, id, "1", "6");
        }
        JSONObject param = st.common.getJSONObject("goods_param");
        String shipType = req.need("ship_type", "请选择整车或零担");
        String typeId = req.need("type_id", "请选择货物类型");
        o.put("ship_type", shipType);
        o.put("ship_type_show", name(param.getJSONArray("ship_type"), shipType));
        o.put("ship_type_name", o.getString("ship_type_show"));
        o.put("type_id", typeId);
        o.put("type_name", name(param.getJSONArray("type"), typeId));
        o.put("property", req.get("property").isEmpty() ? "1" : req.get("property"));
        o.put("property_show", name(param.getJSONArray("property"), o.getString("property")));
        o.put("number", req.need("number", "请输入规格数量"));
        o.put("unit", req.need("unit", "请选择规格单位"));
        boolean whole = "1".equals(shipType);
        // No car type (less than a truckload) is 0; one the app does not list (15) is 不限.
        String coachType = whole ? req.need("coach_type", "请选择车长车型") : req.get("coach_type").isEmpty() ? "0" : req.get("coach_type");
        String coachName = Shipper.coachTypeName(st, coachType);
        o.put("coach_type", coachType);
        o.put("coach_type_show", coachName.isEmpty() && !"0".equals(coachType) ? "不限" : coachName);
        o.put("car_length", req.get("car_length"));
        o.put("expect_end", whole ? req.need("expect_end", "请选择起运时间") : req.get("expect_end"));
        o.put("car_remarks", req.get("car_remarks"));
        o.put("estimated_cost", req.get("estimated_cost"));
        int payment = req.getInt("payment_type", 3);
        o.put("payment_type", payment);
        o.put("payment_type_show", name(param.getJSONArray("payment_type"), String.valueOf(payment)));
        o.put("collect_payment", payment == 2 && "2".equals(req.get("collect_payment")) ? 2 : 1);
        o.put("collect_price", o.getIntValue("collect_payment") == 2 ? req.need("collect_price", "请输入代收货款金额") : "");
        end(st, o, req, "send", "发货");
        end(st, o, req, "receipt", "收货");
        o.put("status", "2".equals(req.get("save_type")) ? "2" : "1");
        if (!req.user.list(Store.ORDERS).contains(o)) {
            req.user.list(Store.ORDERS).add(0, o);
        }
        return o;
    }

    /** One end of an order (send / receipt): person, phone, region ids and names, street address. */
    private static void end(Store st, JSONObject o, StubServer.Req req, String side, String label) {
        o.put(side + "_user", req.need(side + "_user", "请输入" + label + "人姓名"));
        o.put(side + "_tel", req.need(side + "_tel", "请输入" + label + "人电话"));
        o.put(side + "_address", req.get(side + "_address"));
        JSONObject region = new JSONObject();
        region.put("province_id", req.get(side + "_province_id"));
        region.put("city_id", req.get(side + "_city_id"));
        region.put("county_id", req.get(side + "_county_id"));
        if (!region(st, region)) {
            throw new Fail("请选择" + label + "省市区");
        }
        for (String part : new String[]{"province", "city", "county"}) {
            o.put(side + "_" + part + "_id", region.getString(part + "_id"));
            o.put(side + "_" + part, region.getString(part));
        }
    }

    /**
     * Fills the names of the region ids province_id, city_id, county_id (a county id equal to the
     * city id, where the city has no county level, is named as the city; a municipality's city id
     * may be its province id). False when they do not name one place.
     */
    private static boolean region(Store st, JSONObject r) {
        JSONObject place = st.place(r.getString("county_id"));
        if (place.getString("province") == null || !place.getString("province").equals(r.getString("province_id"))
                || !Store.within(place, r.getString("city_id"))) {
            return false;
        }
        r.put("province", place.getString("province_name"));
        r.put("city", place.getString("city_name"));
        r.put("county", place.getString("county_name").isEmpty() ? place.getString("city_name") : place.getString("county_name"));
        return true;
    }

    private static void contact(Store st, JSONObject c, StubServer.Req req) {
        c.put("name", req.need("send_user", "请输入姓名"));
        c.put("tel", req.need("send_tel", "请输入联系电话"));
        c.put("province_id", req.get("send_province_id"));
        c.put("city_id", req.get("send_city_id"));
        c.put("county_id", req.get("send_county_id"));
        if (!region(st, c)) {
            throw new Fail("请选择省市区");
        }
        c.put("address", req.get("send_address"));
    }

    private static JSONObject findContact(StubServer.Req req) {
        for (JSONObject c : req.user.list(Store.CONTACTS)) {
            if (c.getString("id").equals(req.get("id"))) {
                return c;
            }
        }
        throw new Fail("联系人不存在");
    }

    /** A seeded car owner ("cars") or special line ("brokers") by id. */
    private static JSONObject carrier(Store st, String kind, String id) {
        for (JSONObject c : Store.objects(st.cars.getJSONArray(kind))) {
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        throw new Fail("承运方不存在");
    }

    /** The car of a quotation, where it is and who drives it. */
    private static JSONArray cars(Store st, JSONObject car) {
        JSONObject c = new JSONObject(true);
        for (String k : new String[]{"name", "mobile", "code", "length", "address", "longitude", "latitude", "update_address_time"}) {
            c.put(k, car.getString(k));
        }
        c.put("coach_type", Shipper.coachTypeName(st, car.getString("coach_type")));
        JSONArray list = new JSONArray();
        list.add(c);
        return list;
    }

    private static String name(JSONArray idNames, String id) {
        for (JSONObject o : Store.objects(idNames)) {
            if (o.getString("id").equals(id)) {
                return o.getString("name");
            }
        }
        return "";
    }
}
