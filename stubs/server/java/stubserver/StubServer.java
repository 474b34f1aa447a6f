/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver) answering the paths the app calls under its base URL, with
 * the app's envelope {"status":1|0, "message":..., "data":...}. State is kept in memory (Store),
 * seeded at start from the data files beside it (class path /server-data/). The app is pointed at
 * it by the system property shipper.server = baseUrl(), set by the caller.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** Answers one path. Throws Fail for a refused call. */
    interface Route {
        Reply handle(Req req);
    }

    static final String EXPIRED = "登录已失效，请重新登录";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    /** Paths answered without a session (everything else needs a logged-in user). */
    private final Set<String> open = new HashSet<>();
    private final String base;
    /** Calls being answered now, and when the last one ended (quiet()). */
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastDone;
    final Store store;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(base);
        Account.register(this);
        Shipper.register(this);
        Carriers.register(this);
        Shop.register(this);
        Purchases.register(this);
        Orders.register(this);
        ShopOrders.register(this);
        ShopGoods.register(this);
        Mine.register(this);
        Services.register(this);
        Auth.register(this);
        Money.register(this);
        Quotes.register(this);
        Collect.register(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            busy.incrementAndGet();
            try {
                handle(ex);
            } finally {
                lastDone = System.currentTimeMillis();
                busy.decrementAndGet();
            }
        });
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private static StubServer shared;

    /** The one server of this JVM (the tests and the start run it in-process), started on first use. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
        }
        return shared;
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---- read access for the tests -------------------------------------------------------------

    /** True when no call is being answered and none has ended for that long. */
    public boolean quietFor(long millis) {
        return busy.get() == 0 && System.currentTimeMillis() - lastDone >= millis;
    }

    /** The SMS code last sent to this mobile and not used yet, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** A copy of the registered user with this mobile, or null. */
    public JSONObject user(String mobile) {
        synchronized (store) {
            Store.User u = store.users.get(mobile);
            return u == null ? null : u.toJson();
        }
    }

    /** Copies of all registered users, in order of registration. */
    public List<JSONObject> users() {
        synchronized (store) {
            List<JSONObject> list = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                list.add(u.toJson());
            }
            return list;
        }
    }

    /** The mobile of the user logged in under this session id, or null for an unknown session. */
    public String sessionUser(String sessionid) {
        synchronized (store) {
            Store.User u = store.sessions.get(sessionid);
            return u == null ? null : u.mobile;
        }
    }

    /** Copies of the records of one kind (Store.ORDERS, Store.CONTACTS, ...) a user holds. */
    public List<JSONObject> records(String mobile, String kind) {
        synchronized (store) {
            List<JSONObject> list = new ArrayList<>();
            Store.User u = store.users.get(mobile);
            if (u != null) {
                for (JSONObject o : u.list(kind)) {
                    list.add(JSON.parseObject(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect)));
                }
            }
            return list;
        }
    }

    // ---- routing ---------------------------------------------------------------------------------

    /** A path that needs a logged-in user (req.user is set). */
    void add(String path, Route route) {
        routes.put(path, route);
    }

    /** The route of a path registered before. */
    Route route(String path) {
        return routes.get(path);
    }

    /** A path answered without a session. */
    void addOpen(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // "consignor/app//user/getInfo " is the same path as "consignor/app/user/getInfo".
            String path = ex.getRequestURI().getPath().trim().replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith("files/")) {
                byte[] file;
                synchronized (store) {
                    file = store.file(path.substring("files/".length()));
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
                return;
            }
            if (path.equals("download/jmhshipper.apk")) {
                // The app's update package (data/download), for the version common/updateVersion names.
                send(ex, 200, Store.readAll(Store.class.getResourceAsStream("/server-data/" + path)), "application/vnd.android.package-archive");
                return;
            }
            Route route = routes.get(path);
            Reply reply;
            if (route == null) {
                // A name at the root is a file asked for (e.g. an image address built from a missing one).
                System.err.println("stub server: " + (path.contains("/") ? "no route for " : "no file ") + path);
                send(ex, 404, new Reply(0, "接口不存在", null).toJson(), "application/json; charset=utf-8");
                return;
            }
            Req req = new Req(ex);
            synchronized (store) {
                if (!open.contains(path)) {
                    req.user = store.sessions.get(req.get("sessionid"));
                }
                if (!open.contains(path) && req.user == null) {
                    reply = new Reply(0, EXPIRED, null);
                    reply.errorCode = 1;
                } else {
                    try {
                        reply = route.handle(req);
                    } catch (Fail f) {
                        reply = new Reply(0, f.getMessage(), null);
                    }
                }
            }
            send(ex, 200, reply.toJson(), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new Reply(0, "服务器错误", null).toJson(), "application/json; charset=utf-8");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // One request a connection: clients reusing kept-alive connections saw requests this
        // server never dispatched (the client then waits out its read timeout).
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- requests and replies ------------------------------------------------------------------

    /** A refused call: answered as status 0 with this message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    static final class Reply {
        final int status;
        final String message;
        final Object data;
        Integer errorCode;

        Reply(int status, String message, Object data) {
            this.status = status;
            this.message = message;
            this.data = data;
        }

        byte[] toJson() {
            JSONObject o = new JSONObject(true);
            o.put("status", status);
            if (errorCode != null) {
                o.put("error_code", errorCode);
            }
            o.put("message", message);
            if (data != null) {
                o.put("data", data);
            }
            return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        }
    }

    static Reply ok(Object data) {
        return new Reply(1, "操作成功", data);
    }

    static Reply ok(Object data, String message) {
        return new Reply(1, message, data);
    }

    /** An uploaded file of a multipart body. */
    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** The parameters of a call: query string, url-encoded body and multipart body alike. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        Store.User user;

        Req(HttpExchange ex) throws IOException {
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = Store.readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) {
                    parseMultipart(body, m.group(1));
                }
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The parameter, or "" when absent. */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The parameter; refuses the call with message when it is empty. */
        String need(String name, String message) {
            String v = get(name);
            if (v.isEmpty()) {
                throw new Fail(message);
            }
            return v;
        }

        int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            // ISO-8859-1 maps bytes 1:1 to chars, so splitting the text keeps file bytes intact.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    files.put(name.group(1), new Upload(file.group(1), bytes));
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }
}
