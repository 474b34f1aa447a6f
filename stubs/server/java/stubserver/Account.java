/*
 * Stand-in for the app's backend server: the account paths (SMS codes, register, log in, reset
 * the password, customer phone) and the user's own profile and position.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class Account {

    private Account() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        s.addOpen("consignor/app/common/getRegisterVerifyCode", req -> {
            String mobile = req.need("mobile", "请输入手机号");
            if (st.users.containsKey(mobile)) {
                throw new Fail("该手机号已注册");
            }
            st.sendCode(mobile);
            return ok(null, "验证码已发送");
        });

        s.addOpen("consignor/app/user/register", req -> {
            String mobile = req.need("mobile", "请输入手机号");
            String code = req.need("code", "请输入验证码");
            String password = req.need("password", "请输入密码");
            if (!password.equals(req.get("re_password"))) {
                throw new Fail("两次输入密码不一致");
            }
            if (st.users.containsKey(mobile)) {
                throw new Fail("该手机号已注册");
            }
            if (!st.useCode(mobile, code)) {
                throw new Fail("验证码错误");
            }
            Store.User u = st.addUser(mobile, password);
            u.inviteCode = req.get("invite_code");
            return ok(session(st, u), "注册成功");
        });

        s.addOpen("consignor/app/user/login", req -> {
            Store.User u = st.users.get(req.need("mobile", "请输入手机号"));
            String password = req.need("password", "请输入密码");
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            if (!u.password.equals(password)) {
                throw new Fail("密码错误");
            }
            return ok(session(st, u), "登录成功");
        });

        s.addOpen("consignor/app/common/getForgetPasswordVerifyCode", req -> {
            String mobile = req.need("mobile", "请输入手机号");
            if (!st.users.containsKey(mobile)) {
                throw new Fail("该手机号未注册");
            }
            st.sendCode(mobile);
            return ok(null, "验证码已发送");
        });

        s.addOpen("consignor/app/user/forgetPassword", req -> {
            String mobile = req.need("mobile", "请输入手机号");
            String code = req.need("code", "请输入验证码");
            String password = req.need("password", "请输入密码");
            if (!password.equals(req.get("re_password"))) {
                throw new Fail("两次输入密码不一致");
            }
            Store.User u = st.users.get(mobile);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            if (!st.useCode(mobile, code)) {
                throw new Fail("验证码错误");
            }
            u.password = password;
            return ok(null, "修改成功");
        });

        s.addOpen("consignor/app/common/getCustomerPhone", req -> ok(st.common.getString("customer_phone")));

        s.add("consignor/app/user/position", req -> {
            req.user.longitude = req.get("longitude");
            req.user.latitude = req.get("latitude");
            req.user.position = req.get("address");
            return ok(null);
        });

        // Stand-in only: plays the operator who reviews authentications. mobile, kind (1 real name,
        // 2 company), result 3 (approved), 4 (rejected, with reason) or 2 (under review again).
        s.addOpen("stub/operator/review", req -> {
            Store.User u = st.users.get(req.need("mobile", "请输入手机号"));
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            int result = req.getInt("result", 3);
            if ("2".equals(req.get("kind"))) {
                u.qualificationAuthStatus = result;
            } else {
                u.authStatus = result;
            }
            u.reason = req.get("reason");
            if (result == 3 || result == 4) {
                st.message(u, 1, "认证审核", result == 3 ? "您的认证已审核通过" : "您的认证未通过：" + u.reason);
            }
            return ok(null);
        });

        s.add("consignor/app/user/getInfo", req -> {
            Store.User u = req.user;
            JSONObject d = new JSONObject(true);
            d.put("id", String.valueOf(u.id));
            d.put("mobile", u.mobile);
            d.put("name", u.name);
            d.put("portrait", st.url(u.portrait));
            d.put("auth_status", String.valueOf(u.authStatus));
            d.put("qualification_auth_status", String.valueOf(u.qualificationAuthStatus));
            d.put("card_code", u.cardCode);
            d.put("balance", Store.money(u.balance));
            d.put("company", u.company);
            d.put("crty", u.crty);
            d.put("address", u.address);
            d.put("invite_code", u.inviteCode);
            d.put("jpush_code", jpushCode(u));
            return ok(d);
        });
    }

    /** What register and login answer: a new session and the user fields the app keeps. */
    private static JSONObject session(Store st, Store.User u) {
        JSONObject d = new JSONObject(true);
        d.put("sessionid", st.login(u));
        d.put("auth_status", u.authStatus);
        d.put("qualification_auth_status", u.qualificationAuthStatus);
        d.put("name", u.name);
        d.put("mobile", u.mobile);
        d.put("jpush_code", jpushCode(u));
        d.put("xtpuid", String.valueOf(u.id));
        return d;
    }

    /** The push alias of a user. */
    private static String jpushCode(Store.User u) {
        return "shipper" + u.id;
    }
}
