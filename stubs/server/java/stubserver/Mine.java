/*
 * Stand-in for the app's backend server: the paths of the "mine" tab and what it opens. The user's
 * messages (notices under message/, logistics messages under LogisticsMessage/, made by
 * Store.message when something happens to the user), feedback, the login and pay passwords, the
 * portrait and the share text.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class Mine {

    private Mine() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- messages: kind 1 under message/, kind 2 under LogisticsMessage/ ---------------------

        s.add("consignor/app/common/getMyMessage", req -> {
            JSONObject d = new JSONObject(true);
            d.put("message", summary(messages(req.user, 1)));
            d.put("logisticsMessage", summary(messages(req.user, 2)));
            return ok(d);
        });

        String[] prefixes = {"consignor/app/message/", "consignor/app/LogisticsMessage/"};
        for (int i = 0; i < prefixes.length; i++) {
            final int kind = i + 1;
            s.add(prefixes[i] + "getList", req -> {
                JSONObject d = new JSONObject();
                d.put("list", Store.page(messages(req.user, kind), req.getInt("page", 1), 10));
                return ok(d);
            });
            s.add(prefixes[i] + "viewed", req -> {
                message(req.user, kind, req.need("id", "消息不存在")).put("status", 2);
                return ok(null);
            });
            s.add(prefixes[i] + "delete", req -> {
                if ("true".equals(req.get("one_key"))) {
                    req.user.list(Store.MESSAGES).removeAll(messages(req.user, kind));
                    return ok(null, "清空成功");
                }
                req.user.list(Store.MESSAGES).remove(message(req.user, kind, req.need("id", "消息不存在")));
                return ok(null, "删除成功");
            });
        }

        // ---- feedback ---------------------------------------------------------------------------------

        s.add("consignor/app/Feedback/add", req -> {
            JSONObject f = new JSONObject(true);
            f.put("id", st.nextId());
            f.put("title", req.get("title"));
            f.put("content", req.need("content", "请输入反馈内容"));
            f.put("reply", "");
            f.put("addtime", Store.now());
            f.put("status", 1);
            req.user.list(Store.FEEDBACK).add(0, f);
            return ok(null, "提交成功");
        });

        s.add("consignor/app/feedback/getList", req -> {
            JSONObject d = new JSONObject();
            d.put("list", Store.page(req.user.list(Store.FEEDBACK), req.getInt("page", 1), 10));
            return ok(d);
        });

        // ---- passwords ----------------------------------------------------------------------------------

        s.add("consignor/app/user/password", req -> {
            String old = req.need("old_password", "请输入原密码");
            String password = req.need("password", "请输入新密码");
            if (!password.equals(req.get("re_password"))) {
                throw new Fail("两次输入密码不一致");
            }
            if (!req.user.password.equals(old)) {
                throw new Fail("原密码错误");
            }
            req.user.password = password;
            return ok(null, "修改成功");
        });

        s.add("consignor/app/common/getpaypassword", req -> {
            JSONObject d = new JSONObject();
            d.put("pay_password", req.user.payPassword.isEmpty() ? 0 : 1);
            return ok(d);
        });

        s.add("consignor/app/user/updatePaypassword", req -> {
            String old = req.need("old_password", "请输入原支付密码");
            String password = req.need("pay_password", "请输入新支付密码");
            if (!password.equals(req.get("re_password"))) {
                throw new Fail("两次输入的密码不一致");
            }
            if (req.user.payPassword.isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            if (!req.user.payPassword.equals(old)) {
                throw new Fail("原支付密码错误");
            }
            req.user.payPassword = password;
            return ok(null, "修改成功");
        });

        // ---- portrait and share -------------------------------------------------------------------------

        s.add("consignor/app/user/portrait", req -> {
            StubServer.Upload file = req.files.get("portrait");
            if (file == null || file.bytes.length == 0) {
                throw new Fail("请选择头像");
            }
            req.user.portrait = st.putFile(file);
            return ok(st.url(req.user.portrait), "头像修改成功");
        });

        s.add("consignor/app/common/share", req -> {
            JSONObject share = st.common.getJSONObject("share");
            JSONObject d = new JSONObject(true);
            d.put("title", share.getString("title"));
            d.put("content", share.getString("content"));
            d.put("url", st.url(share.getString("url") + req.user.mobile));
            return ok(d);
        });
    }

    /** The user's messages of one kind, newest first. */
    private static List<JSONObject> messages(Store.User u, int kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : u.list(Store.MESSAGES)) {
            if (m.getIntValue("kind") == kind) {
                list.add(m);
            }
        }
        return list;
    }

    private static JSONObject message(Store.User u, int kind, String id) {
        for (JSONObject m : messages(u, kind)) {
            if (id.equals(m.getString("id"))) {
                return m;
            }
        }
        throw new Fail("消息不存在");
    }

    /** The newest message of a kind and how many of that kind are not viewed yet. */
    private static JSONObject summary(List<JSONObject> messages) {
        JSONObject d = new JSONObject(true);
        d.put("descrition", messages.isEmpty() ? "暂无消息" : messages.get(0).getString("descrition"));
        d.put("addtime", messages.isEmpty() ? "" : messages.get(0).getString("addtime"));
        int total = 0;
        for (JSONObject m : messages) {
            if (m.getIntValue("status") == 1) {
                total++;
            }
        }
        d.put("total", total);
        return d;
    }
}
