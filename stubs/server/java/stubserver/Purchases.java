/*
 * Stand-in for the app's backend server: the shop's procurement demands (publish or edit with a
 * picture, the public list, the user's own list, detail, cancel / republish, delete), and the
 * stand-in-only operator path that reviews a demand before it is public.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class Purchases {

    /** The form's parts that must not be empty, with the app's messages, in the form's order. */
    private static final String[][] NEEDED = {{"purchase_name", "商品名称不能为空"}, {"purchase_budget", "采购预算不能为空"},
            {"purchase_num", "采购数量不能为空"}, {"unit", "单位不能为空"}, {"name", "姓名不能为空"},
            {"user_telephone", "电话不能为空"}, {"on_province", "采购省不能为空"}, {"on_city", "采购城市不能为空"}};

    private Purchases() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // A new demand (id "") or a change to one of the user's own; either waits for review
        // (is_examine 1) until the operator passes (2) or rejects (3) it. A picture sent as img_url
        // replaces the demand's picture, which is then served under files/.
        s.add("consignor/app/shop/home/save_purchase", req -> {
            for (String[] n : NEEDED) {
                req.need(n[0], n[1]);
            }
            JSONObject p;
            if (req.get("id").isEmpty()) {
                p = new JSONObject(true);
                p.put("id", String.valueOf(st.nextId()));
                p.put("is_show", "1");
                req.user.list(Store.PURCHASES).add(0, p);
            } else {
                p = own(req.user, req.get("id"));
            }
            JSONObject province = st.place(req.get("on_province"));
            JSONObject city = st.place(req.get("on_city"));
            for (String key : new String[]{"purchase_name", "purchase_budget", "purchase_num", "unit", "name", "user_telephone"}) {
                p.put(key, req.get(key));
            }
            p.put("province", req.get("on_province"));
            p.put("city", req.get("on_city"));
            p.put("province_name", province.getString("province_name"));
            p.put("city_name", city.getString("city_name").isEmpty() ? city.getString("province_name") : city.getString("city_name"));
            p.put("purchase_coutent", req.get("content"));
            if (req.files.containsKey("img_url")) {
                p.put("purchase_img", st.putFile(req.files.get("img_url")));
            }
            p.put("is_examine", "1");
            p.put("goods_dismissal", "");
            return ok(null, "提交成功，请等待审核");
        });

        // type 1: the user's own demands in every state; otherwise the passed, published demands of all users.
        s.add("consignor/app/shop/home/getpurchaseList", req -> {
            List<JSONObject> list = new ArrayList<>();
            if (req.getInt("type", 0) == 1) {
                list.addAll(req.user.list(Store.PURCHASES));
            } else {
                for (Store.User u : st.users.values()) {
                    for (JSONObject p : u.list(Store.PURCHASES)) {
                        if ("2".equals(p.getString("is_examine")) && "1".equals(p.getString("is_show"))) {
                            list.add(p);
                        }
                    }
                }
                list.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
            }
            JSONObject d = new JSONObject(true);
            d.put("list", Store.page(list, req.getInt("page", 1), Shop.PAGE_SIZE));
            return ok(d);
        });

        s.add("consignor/app/shop/home/del_purchase", req -> {
            req.user.list(Store.PURCHASES).remove(own(req.user, req.get("id")));
            return ok(null, "删除成功");
        });

        // type 1: one of the user's own demands; otherwise any user's.
        s.add("consignor/app/shop/home/getpurchaseinfo", req -> {
            if ("1".equals(req.get("type"))) {
                return ok(own(req.user, req.get("id")));
            }
            for (Store.User u : st.users.values()) {
                for (JSONObject p : u.list(Store.PURCHASES)) {
                    if (p.getString("id").equals(req.get("id"))) {
                        return ok(p);
                    }
                }
            }
            throw new Fail("采购需求不存在");
        });

        // act "2" takes a published demand out of the public list, "1" puts it back.
        s.add("consignor/app/shop/home/cancel_purchase", req -> {
            JSONObject p = own(req.user, req.get("id"));
            String act = req.get("act");
            if (!"2".equals(p.getString("is_examine")) || !("1".equals(act) || "2".equals(act))) {
                throw new Fail("操作失败");
            }
            p.put("is_show", act);
            return ok(null, "1".equals(act) ? "重新发布成功" : "取消发布成功");
        });

        // Stand-in only: the operator reviewing a demand (id; result 2 passed, 3 rejected with reason).
        s.addOpen("stub/operator/purchase", req -> {
            String id = req.need("id", "请输入采购需求id");
            for (Store.User u : st.users.values()) {
                for (JSONObject p : u.list(Store.PURCHASES)) {
                    if (p.getString("id").equals(id)) {
                        boolean passed = req.getInt("result", 2) == 2;
                        p.put("is_examine", passed ? "2" : "3");
                        p.put("goods_dismissal", passed ? "" : req.get("reason"));
                        st.message(u, 1, "采购需求审核", "您的采购需求“" + p.getString("purchase_name")
                                + (passed ? "”已通过审核" : "”未通过审核：" + req.get("reason")));
                        return ok(null);
                    }
                }
            }
            throw new Fail("采购需求不存在");
        });
    }

    /** One of the user's own demands; refuses the call for any other id. */
    private static JSONObject own(Store.User u, String id) {
        for (JSONObject p : u.list(Store.PURCHASES)) {
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        throw new Fail("采购需求不存在");
    }
}
