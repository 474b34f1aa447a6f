/*
 * Stand-in for the app's backend server: its state, kept in memory. The seed data (regions, car
 * types and lengths, car owners and special lines, banners, publish parameters, the shop) is read
 * once from the data files on the class path under /server-data/; users, sessions, SMS codes,
 * uploads and each user's own records live here while the server runs.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {

    /** Kinds of the records a user holds (StubServer.records). */
    static final String ORDERS = "orders";               // published consignments
    static final String CONTACTS = "contacts";           // sender (type 1) and receiver (type 2) addresses
    static final String MESSAGES = "messages";           // messages to the user (status 1 = not viewed)
    static final String CART = "cart";                   // shop cart lines: goods_id, goods_num, selected
    static final String SHOP_ORDERS = "shop_orders";     // shop orders (status 1 to 6)
    static final String SHOP_MESSAGES = "shop_messages"; // shop order messages
    static final String SHOP_ADDRESSES = "shop_addresses"; // shop delivery addresses (is_default "1")
    static final String COLLECTS = "collects";           // favourite goods: goods_id, add_time
    static final String RECORDS = "records";             // account statement: type 1 in, 2 out
    static final String PURCHASES = "purchases";         // procurement demands (is_examine 1 to 3, is_show 1 / 2)
    static final String FEEDBACK = "feedback";           // feedback sent (status 1 = not handled)
    static final String PARTNERS = "partners";           // partner applications (status 1 = to review)
    static final String LIKES = "likes";                 // goods of service points the user likes: goods_id
    static final String WEB_LOGINS = "web_logins";       // web page login codes the user confirmed by scanning
    static final String CARDS = "cards";                 // bank cards (is_fastpay 1 once confirmed by SMS)
    static final String PAYMENTS = "payments";           // gateway payments: recharges, orders and shop orders (status 0 unpaid, 1 paid)

    final String base;
    final JSONObject common = (JSONObject) load("common.json");
    final JSONObject cars = (JSONObject) load("cars.json");
    final JSONObject shop = (JSONObject) load("shop.json");
    final JSONArray regions = (JSONArray) load("regions.json");

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Region id -> its place: province, city, county ids and names ("" below its level). */
    private final Map<String, JSONObject> places = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId;

    Store(String base) {
        this.base = base;
        for (JSONObject p : objects(regions)) {
            places.put(p.getString("id"), place(p, null, null));
            for (JSONObject c : objects(p.getJSONArray("cities"))) {
                places.put(c.getString("id"), place(p, c, null));
                for (JSONObject d : objects(c.getJSONArray("counties"))) {
                    places.put(d.getString("id"), place(p, c, d));
                }
            }
        }
    }

    static final class User {
        final int id;
        final String mobile;
        String password;
        /** The pay password ("" while none is set). */
        String payPassword = "";
        String inviteCode = "";
        String name = "";
        String portrait = "";
        String cardCode = "";
        String company = "";
        String crty = "";
        String address = "";
        int authStatus = 1;
        int qualificationAuthStatus = 1;
        /** Why the operator rejected the last authentication. */
        String reason = "";
        /** Kept files of the authentications: identity card sides, company licence. */
        String cardPositive = "";
        String cardNegative = "";
        String license = "";
        BigDecimal balance = BigDecimal.ZERO;
        String longitude = "";
        String latitude = "";
        String position = "";
        /** Car owners and special lines whose details this user has opened ("car:1", "broker:2"). */
        final Set<String> viewed = new HashSet<>();
        private final Map<String, List<JSONObject>> records = new HashMap<>();

        User(int id, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
        }

        List<JSONObject> list(String kind) {
            return records.computeIfAbsent(kind, k -> new ArrayList<>());
        }

        JSONObject toJson() {
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("mobile", mobile);
            o.put("password", password);
        o.put("pay_password", payPassword);
            o.put("invite_code", inviteCode);
            o.put("name", name);
            o.put("portrait", portrait);
            o.put("card_code", cardCode);
            o.put("company", company);
            o.put("crty", crty);
            o.put("address", address);
            o.put("auth_status", authStatus);
            o.put("qualification_auth_status", qualificationAuthStatus);
            o.put("balance", money(balance));
            o.put("longitude", longitude);
            o.put("latitude", latitude);
            o.put("position", position);
            return o;
        }
    }

    User addUser(String mobile, String password) {
        User u = new User(nextId(), mobile, password);
        users.put(mobile, u);
        return u;
    }

    /** A new session id for the user. */
    String login(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) {
            sid.append(String.format("%02x", x));
        }
        sessions.put(sid.toString(), u);
        return sid.toString();
    }

    /** Makes and keeps a new 6-digit code for the mobile; the SMS is written to stdout. */
    String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    /** True (and the code is used up) when it is the code last sent to the mobile. */
    boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    int nextId() {
        return ++lastId;
    }

    // ---- the user's ledger and messages -------------------------------------------------------

    /** Moves money in (type 1) or out (type 2) of the user's balance and keeps it in the statement. */
    void book(User u, int type, BigDecimal money, String title, String orderNum, String remark) {
        u.balance = type == 1 ? u.balance.add(money) : u.balance.subtract(money);
        JSONObject r = new JSONObject(true);
        r.put("id", nextId());
        r.put("type", type);
        r.put("title", title);
        r.put("money", money(money));
        r.put("addtime", now());
        r.put("order_num", orderNum);
        r.put("remark", remark);
        u.list(RECORDS).add(0, r);
    }

    /** Sends the user a message: kind 1 a notice (message/), 2 a logistics message (LogisticsMessage/). */
    void message(User u, int kind, String title, String text) {
        JSONObject m = new JSONObject(true);
        m.put("id", String.valueOf(nextId()));
        m.put("kind", kind);
        m.put("title", title);
        m.put("descrition", text);
        m.put("addtime", now());
        m.put("status", 1);
        u.list(MESSAGES).add(0, m);
    }

    /** The time now as the app shows it. */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date());
    }

    // ---- files ------------------------------------------------------------------------------------

    /** Keeps an uploaded file; returns its path under the base URL. */
    String putFile(StubServer.Upload upload) {
        String ext = upload.name.lastIndexOf('.') < 0 ? "" : upload.name.substring(upload.name.lastIndexOf('.'));
        String name = "upload" + nextId() + ext.replaceAll("[^.A-Za-z0-9]", "");
        uploads.put(name, upload.bytes);
        return "files/" + name;
    }

    /** An uploaded file, or a seed image (data/img), or null. */
    byte[] file(String name) {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        if (name.contains("/") || name.contains("..")) {
            return null;
        }
        try (InputStream in = Store.class.getResourceAsStream("/server-data/img/" + name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An absolute URL for a path under the base URL ("" stays ""). */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return base + path;
    }

    // ---- regions ----------------------------------------------------------------------------------

    private static JSONObject place(JSONObject p, JSONObject c, JSONObject d) {
        JSONObject o = new JSONObject(true);
        o.put("province", p.getString("id"));
        o.put("province_name", p.getString("name"));
        o.put("city", c == null ? "" : c.getString("id"));
        o.put("city_name", c == null ? "" : c.getString("name"));
        o.put("county", d == null ? "" : d.getString("id"));
        o.put("county_name", d == null ? "" : d.getString("name"));
        return o;
    }

    /** The place of a region id (an empty place for an unknown id). */
    JSONObject place(String id) {
        JSONObject p = places.get(id);
        return p != null ? p : place(new JSONObject(), null, null);
    }

    /** True when the place lies in every given region id (any level; "" or "0" = anywhere). */
    static boolean within(JSONObject place, String... ids) {
        for (String id : ids) {
            if (id != null && !id.isEmpty() && !"0".equals(id) && !id.equals(place.getString("province"))
                    && !id.equals(place.getString("city")) && !id.equals(place.getString("county"))) {
                return false;
            }
        }
        return true;
    }

    /** "河北省石家庄市长安区" (a municipality is named once). */
    static String placeName(JSONObject place) {
        String city = place.getString("city_name");
        return place.getString("province_name") + (city.equals(place.getString("province_name")) ? "" : city)
                + place.getString("county_name");
    }

    // ---- helpers ----------------------------------------------------------------------------------

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** Page (1-based) of a list, size entries a page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    /** Money as text with two decimals. */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Distance from the user's last reported position, "12.3km"; "" while none is known. */
    static String distance(User u, String latitude, String longitude) {
        double km = km(u.latitude, u.longitude, latitude, longitude);
        return km < 0 ? "" : String.format(Locale.US, "%.1fkm", km);
    }

    /** Kilometres between two positions; -1 when either is unknown ("", or "0" for not reported). */
    static double km(String latitude1, String longitude1, String latitude2, String longitude2) {
        try {
            if ("0".equals(latitude1) || "0".equals(latitude2)) {
                return -1;
            }
            double lat1 = Math.toRadians(Double.parseDouble(latitude1));
            double lat2 = Math.toRadians(Double.parseDouble(latitude2));
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(Double.parseDouble(longitude2) - Double.parseDouble(longitude1));
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(a));
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    static Object load(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/server-data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("seed data /server-data/" + name + " is not on the class path");
            }
            return JSON.parse(new String(readAll(in), StandardCharsets.UTF_8), Feature.AllowComment);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
