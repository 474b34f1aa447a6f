/*
 * Stand-in for the app's backend server: the user's authentication paths (real name with the two
 * identity card photos, company with its licence), kept on the user until the operator stand-in
 * (stub/operator/review, Account) approves or rejects them.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class Auth {

    static final String UNDER_REVIEW = "您的信息正在认证中,请不要重复提交";

    private Auth() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        s.add("portConsignor/trmlApp/user/getRealNameInfo", req -> {
            Store.User u = req.user;
            JSONObject d = new JSONObject(true);
            d.put("auth_status", String.valueOf(u.authStatus));
            d.put("reason", u.reason);
            d.put("name", u.name);
            d.put("card_code", u.cardCode);
            JSONObject img = new JSONObject(true);
            img.put("positive", og(st, u.cardPositive));
            img.put("negative", og(st, u.cardNegative));
            d.put("card_img", img);
            return ok(d);
        });

        // A resubmission keeps the photos already held unless new ones come.
        s.add("consignor/app/user/new_realName", req -> {
            Store.User u = req.user;
            if (u.authStatus == 2) {
                throw new Fail(UNDER_REVIEW);
            }
            String name = req.need("name", "请输入姓名");
            String cardCode = req.need("card_code", "请输入身份证号码");
            if (cardCode.length() != 18) {
                throw new Fail("请输入正确的身份证号码");
            }
            if (u.cardPositive.isEmpty() && !req.files.containsKey("positive")) {
                throw new Fail("请上传身份证正面照片");
            }
            if (u.cardNegative.isEmpty() && !req.files.containsKey("negative")) {
                throw new Fail("请上传身份证背面照片");
            }
            if (req.files.containsKey("positive")) {
                u.cardPositive = st.putFile(req.files.get("positive"));
            }
            if (req.files.containsKey("negative")) {
                u.cardNegative = st.putFile(req.files.get("negative"));
            }
            u.name = name;
            u.cardCode = cardCode;
            u.authStatus = 2;
            u.reason = "";
            return ok(null, "提交成功,请等待审核");
        });

        s.add("consignor/app/user/getRealNameInfo", req -> {
            JSONObject d = new JSONObject(true);
            d.put("name", req.user.name);
            d.put("card_code", req.user.cardCode);
            return ok(d);
        });

        s.add("portConsignor/trmlApp/user/new_getQualificationInfo", req -> {
            Store.User u = req.user;
            JSONObject d = new JSONObject(true);
            d.put("auth_status", String.valueOf(u.qualificationAuthStatus));
            d.put("reason", u.reason);
            d.put("company", u.company);
            d.put("crty", u.crty);
            d.put("address", u.address);
            d.put("company_license", og(st, u.license));
            return ok(d);
        });

        // The two-step form's company step: the address as it was sent, "region|street".
        s.add("portConsignor/trmlApp/user/getQualificationInfo", req -> {
            Store.User u = req.user;
            JSONObject d = new JSONObject(true);
            d.put("auth_status", String.valueOf(u.qualificationAuthStatus));
            d.put("reason", u.reason);
            d.put("company", u.company);
            d.put("company_address", u.crty.isEmpty() ? "" : u.crty + "|" + u.address);
            d.put("company_license", og(st, u.license));
            return ok(d);
        });

        // company_address is "region|street"; the licence photo is not required.
        s.add("consignor/app/user/qualification", req -> {
            Store.User u = req.user;
            if (u.qualificationAuthStatus == 2) {
                throw new Fail(UNDER_REVIEW);
            }
            String company = req.need("company", "请输入公司名称");
            String[] address = req.get("company_address").split("\\|", 2);
            if (address[0].isEmpty()) {
                throw new Fail("请选择公司地址");
            }
            if (address.length < 2 || address[1].trim().isEmpty()) {
                throw new Fail("请输入公司街道门牌号");
            }
            if (req.files.containsKey("license")) {
                u.license = st.putFile(req.files.get("license"));
            }
            u.company = company;
            u.crty = address[0];
            u.address = address[1].trim();
            u.qualificationAuthStatus = 2;
            u.reason = "";
            return ok(null, "提交成功,请等待审核");
        });

        s.add("consignor/app/user/getUserrealNameInfo", req -> {
            JSONObject d = new JSONObject(true);
            d.put("company", req.user.company);
            d.put("crty", req.user.crty);
            d.put("address", req.user.address);
            return ok(d);
        });
    }

    /** {"og": url} of a kept file ("" while there is none). */
    private static JSONObject og(Store st, String path) {
        JSONObject o = new JSONObject(true);
        o.put("og", st.url(path));
        return o;
    }
}
