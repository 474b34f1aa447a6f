/*
 * Stand-in for the app's backend server: the user's money (statement, recharge, withdrawal), bank
 * cards and pay password. Money moves only through the ledger (Store.book). The payment gateways
 * (UnionPay page, quick pay by SMS, QR code, the shop's custom payment) are billing services: a
 * payment they start stays unpaid here; only the tests' side of the gateway reports one paid,
 * through paid().
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;

import javax.imageio.ImageIO;

import stubserver.StubServer.Fail;

import static stubserver.StubServer.ok;

final class Money {

    static final String[] PAY_TYPES = {"", "银联支付", "快捷支付", "一码支付"};

    private Money() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        s.add("consignor/app/User/getAccountRecordList", req -> {
            JSONObject d = new JSONObject(true);
            d.put("list", Store.page(req.user.list(Store.RECORDS), req.getInt("page", 1), 20));
            return ok(d);
        });

        // ---- bank cards ---------------------------------------------------------------------------

        s.addOpen("consignor/app/common/getBankList", req -> {
            JSONArray banks = new JSONArray();
            for (JSONObject b : Store.objects(st.common.getJSONArray("banks"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", b.getString("id"));
                o.put("name", b.getString("name"));
                o.put("img", img(st));
                banks.add(o);
            }
            return ok(banks);
        });

        // is_fastpay 1: only the cards confirmed for quick pay; otherwise all of them.
        s.add("consignor/app/User/getCardList", req -> {
            JSONArray cards = new JSONArray();
            for (JSONObject c : req.user.list(Store.CARDS)) {
                if (req.getInt("is_fastpay", 0) != 1 || c.getIntValue("is_fastpay") == 1) {
                    cards.add(cardRow(st, c));
                }
            }
            return ok(cards);
        });

        // Asked for quick pay (is_fastpay 1), the bank sends an SMS code to the card's phone that
        // confirmPayCard checks.
        s.add("consignor/app/user/addPayCard", req -> {
            String name = req.need("accountname", "请输入持卡人姓名");
            String account = req.need("bankaccount", "请输入银行卡号");
            if (!account.matches("\\d{12,19}")) {
                throw new Fail("请输入正确的银行卡号");
            }
            JSONObject bank = bank(st, req.need("bank_id", "请选择银行"));
            String mobile = req.need("mobilephone", "请输入预留手机号");
            String certificate = req.need("certificateno", "请输入身份证号码");
            for (JSONObject c : req.user.list(Store.CARDS)) {
                if (c.getString("bankaccount").equals(account)) {
                    throw new Fail("该银行卡已添加");
                }
            }
            JSONObject c = new JSONObject(true);
            c.put("id", String.valueOf(st.nextId()));
            c.put("bank_id", bank.getString("id"));
            c.put("bank_name", bank.getString("name"));
            c.put("accountname", name);
            c.put("bankaccount", account);
            c.put("mobilephone", mobile);
            c.put("certificateno", certificate);
            c.put("bankcardtype", req.getInt("bankcardtype", 1));
            c.put("is_fastpay", 0);
            c.put("treatycode", "");
            req.user.list(Store.CARDS).add(c);
            JSONObject d = new JSONObject(true);
            d.put("is_fastpay", req.getInt("is_fastpay", 0) == 1 ? 1 : 0);
            d.put("bankaccount", account);
            d.put("card_id", c.getString("id"));
            if (req.getInt("is_fastpay", 0) == 1) {
                c.put("treatycode", "T" + c.getString("id"));
                st.sendCode(mobile);
            }
            d.put("treatycode", c.getString("treatycode"));
            d.put("smsseq", c.getString("id"));
            d.put("mobilephone", mobile);
            return ok(d, "添加成功");
        });

        s.add("consignor/app/user/confirmPayCard", req -> {
            JSONObject c = card(req.user, req.get("card_id"));
            if (!c.getString("treatycode").equals(req.get("treatycode"))) {
                throw new Fail("签约信息有误");
            }
            if (!st.useCode(c.getString("mobilephone"), req.get("authcode"))) {
                throw new Fail("验证码错误");
            }
            c.put("is_fastpay", 1);
            return ok(null, "快捷支付开通成功");
        });

        s.add("consignor/app/user/delPayCard", req -> {
            req.user.list(Store.CARDS).remove(card(req.user, req.get("card_id")));
            return ok(null, "删除成功");
        });

        // ---- recharge: started at a gateway, unpaid until it reports otherwise ------------------------

        s.add("consignor/app/user/addRechargeOrder", req -> {
            BigDecimal money = amount(req.get("money"));
            int payType = req.getInt("pay_type", 0);
            if (payType < 1 || payType > 3) {
                throw new Fail("请选择支付方式");
            }
            return ok(gatewayReply(st, start(st, req.user, "recharge", money, payType, req.get("card_id"))),
                    "充值订单已生成");
        });

        s.add("consignor/app/user/confirmPayment", req -> {
            JSONObject p = null;
            for (JSONObject x : req.user.list(Store.PAYMENTS)) {
                if (x.getString("ordercode").equals(req.get("ordercode"))) {
                    p = x;
                }
            }
            if (p == null) {
                throw new Fail("订单不存在");
            }
            if (p.getIntValue("status") == 1) {
                return ok(null, "支付成功");
            }
            if (!st.useCode(p.getString("mobile"), req.get("authcode"))) {
                throw new Fail("验证码错误");
            }
            throw new Fail("银行尚未确认支付，请稍后再试");
        });

        // ---- withdrawal and the pay password ------------------------------------------------------

        s.add("consignor/app/common/getEnchashment", req -> {
            JSONObject terms = st.common.getJSONObject("enchashment");
            JSONObject d = new JSONObject(true);
            d.put("balance", Store.money(req.user.balance));
            d.put("surplus_num", String.valueOf(surplus(st, req.user)));
            d.put("remark", terms.getString("remark"));
            d.put("rate", terms.getString("rate"));
            d.put("pay_password", req.user.payPassword.isEmpty() ? "0" : "1");
            return ok(d);
        });

        // Answers status -1 to a wrong pay password. The fee is kept out of what reaches the card.
        s.add("consignor/app/User/applyEnchashment", req -> {
            Store.User u = req.user;
            if (u.payPassword.isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            if (!u.payPassword.equals(req.get("pay_password"))) {
                return new StubServer.Reply(-1, "支付密码不正确", null);
            }
            JSONObject c = card(u, req.get("card_id"));
            BigDecimal money = amount(req.get("money"));
            if (money.compareTo(u.balance) > 0) {
                throw new Fail("余额不足");
            }
            if (surplus(st, u) <= 0) {
                throw new Fail("本月提现次数已用完");
            }
            BigDecimal rate = new BigDecimal(st.common.getJSONObject("enchashment").getString("rate"));
            BigDecimal net = money.multiply(BigDecimal.valueOf(100).subtract(rate)).divide(BigDecimal.valueOf(100));
            st.book(u, 2, money, "提现", "TX" + st.nextId(), "提现至" + c.getString("bank_name") + "("
                    + shortAccount(c) + ")，实际到账" + Store.money(net) + "元");
            return ok(null, "提现申请成功");
        });

        s.add("consignor/app/common/getpayCode", req -> ok(null, sendOwnCode(st, req)));
        s.add("consignor/app/common/getCode", req -> ok(null, sendOwnCode(st, req)));

        s.add("consignor/app/user/setPaypassword", req -> {
            String code = req.need("code", "请输入验证码");
            String password = req.need("pay_password", "请输入支付密码");
            if (!password.equals(req.get("re_password"))) {
                throw new Fail("两次输入的密码不一致");
            }
            if (!password.matches("\\d{6}")) {
                throw new Fail("支付密码为6位数字");
            }
            if (!req.user.mobile.equals(req.get("mobile")) || !st.useCode(req.user.mobile, code)) {
                throw new Fail("验证码错误");
            }
            req.user.payPassword = password;
            return ok(null, "支付密码设置成功");
        });
    }

    /**
     * What a payment that the gateway reports paid does: a recharge goes into the balance; shop
     * orders are to be shipped; an order still waiting goes to its chosen carrier.
     */
    static void paid(Store st, Store.User u, JSONObject payment) {
        payment.put("status", 1);
        if ("recharge".equals(payment.getString("purpose"))) {
            st.book(u, 1, payment.getBigDecimal("money"), "充值", payment.getString("ordercode"),
                    PAY_TYPES[payment.getIntValue("pay_type")]);
        } else if ("shop".equals(payment.getString("purpose"))) {
            ShopOrders.paid(u, payment.getString("shop_orders"));
        } else {
            JSONObject o = Orders.find(u, payment.getString("goods_id"));
            if ("2".equals(o.getString("status"))) {
                Quotes.paid(st, u, o, Quotes.quote(o, payment.getString("type"), payment.getString("user_id")));
            }
        }
    }

    /**
     * Starts an unpaid payment at gateway payType (1 UnionPay, 2 quick pay with a card, 3 QR; 0 the
     * shop's custom one).
     */
    static JSONObject start(Store st, Store.User u, String purpose, BigDecimal money, int payType, String cardId) {
        JSONObject p = new JSONObject(true);
        p.put("id", String.valueOf(st.nextId()));
        p.put("ordercode", (purpose.equals("recharge") ? "CZ" : "ZF") + String.format("%08d", p.getIntValue("id")));
        p.put("purpose", purpose);
        p.put("money", Store.money(money));
        p.put("pay_type", payType);
        p.put("status", 0);
        p.put("addtime", Store.now());
        if (payType == 2) {
            JSONObject c = card(u, cardId);
            if (c.getIntValue("is_fastpay") != 1) {
                throw new Fail("该银行卡未开通快捷支付");
            }
            p.put("mobile", c.getString("mobilephone"));
            st.sendCode(c.getString("mobilephone"));
        }
        u.list(Store.PAYMENTS).add(0, p);
        return p;
    }

    /** What the gateway hands the app: paytype, the UnionPay page, the order code, the QR image. */
    static JSONObject gatewayReply(Store st, JSONObject p) {
        JSONObject d = new JSONObject(true);
        d.put("paytype", p.getIntValue("pay_type"));
        d.put("id", p.getString("id"));
        d.put("money", p.getString("money"));
        d.put("ordercode", p.getString("ordercode"));
        d.put("html", p.getIntValue("pay_type") == 1 ? "<html><body><h3>银联在线支付</h3><p>订单号：" + p.getString("ordercode")
                + "</p><p>金额：" + p.getString("money") + "元</p><p>等待支付</p></body></html>" : "");
        d.put("qrcodeurl", p.getIntValue("pay_type") == 3 ? qr(st, p.getString("ordercode")) : "");
        return d;
    }

    /** A QR code image of the text, kept as a file; its URL. */
    private static String qr(Store st, String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return st.url(st.putFile(new StubServer.Upload("qr.png", out.toByteArray())));
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sends an SMS code to the user's own mobile (the one the app sends). */
    private static String sendOwnCode(Store st, StubServer.Req req) {
        if (!req.user.mobile.equals(req.get("mobile"))) {
            throw new Fail("手机号与账户不符");
        }
        st.sendCode(req.user.mobile);
        return "验证码已发送";
    }

    /** Withdrawals left this month. */
    private static int surplus(Store st, Store.User u) {
        int left = st.common.getJSONObject("enchashment").getIntValue("times_a_month");
        String month = Store.now().substring(0, 7);
        for (JSONObject r : u.list(Store.RECORDS)) {
            if ("提现".equals(r.getString("title")) && r.getString("addtime").startsWith(month)) {
                left--;
            }
        }
        return left;
    }

    static BigDecimal amount(String text) {
        try {
            BigDecimal money = new BigDecimal(text);
            if (money.signum() > 0) {
                return money;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail("请输入正确的金额");
    }

    static JSONObject card(Store.User u, String id) {
        for (JSONObject c : u.list(Store.CARDS)) {
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        throw new Fail("请选择银行卡");
    }

    private static JSONObject bank(Store st, String id) {
        for (JSONObject b : Store.objects(st.common.getJSONArray("banks"))) {
            if (b.getString("id").equals(id)) {
                return b;
            }
        }
        throw new Fail("请选择银行");
    }

    private static JSONObject img(Store st) {
        JSONObject o = new JSONObject(true);
        o.put("og", st.url(st.common.getString("bank_img")));
        return o;
    }

    private static String shortAccount(JSONObject c) {
        String account = c.getString("bankaccount");
        return account.substring(account.length() - 4);
    }

    private static JSONObject cardRow(Store st, JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("accountname", c.getString("accountname"));
        o.put("bank_name", c.getString("bank_name"));
        o.put("bank_img", img(st));
        o.put("bankaccount", c.getString("bankaccount"));
        o.put("short_bankaccount", shortAccount(c));
        o.put("bankcardtype", c.getIntValue("bankcardtype"));
        o.put("is_fastpay", c.getIntValue("is_fastpay"));
        return o;
    }
}
