package com.dorralix.o2o.server;

import com.dorralix.o2o.client.utils.SecurityUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the O2O backend, which can't be reached: the hosts gateway.example, pay.example,
 * img.example and wx.vendor-host.example all collapse onto this one loopback HTTP server (the app
 * goes there when the system property "o2o.server" holds {@link #url()}). Every path the app calls
 * is served, with the parameter names the app sends, in the {code, message, data} envelope (code 0
 * = success; a refusal is code 1 with a Chinese message); the photo upload answers a bare {url}.
 * The work is done for real on in-memory state loaded from seed.json beside this class ("{server}"
 * in the seed becomes {@link #url()}). WeChat and Alipay prepay only answer; nothing is ever paid
 * there. Paging: page is 1-based.
 *
 * <p>API for tests: {@code start(port)} (0 = a free port on 127.0.0.1), {@code url()},
 * {@code port()}, {@code reset()} (state back to the seed), {@code stop()}, and {@code state()}: the
 * live state as a JsonObject with the seed's keys (members, gasStations, gasEvaluations, gasOrders,
 * rentConfig, rentStores, rentCars, rentProperties, rentScreens, rentRules, realNames, rentOrders,
 * rentRecords, notices, accounts, coupons, couponCodes, shenbuOrders) plus what the app reports:
 * shares {phone, platform}, devices {phone, deviceType, cid}, uploads (urls), prepays {kind,
 * orderId, amount}. Read it inside {@code synchronized (server)} if requests may be running.
 *
 * <p>Alone: {@code java -cp <classes>:<gson.jar> com.dorralix.o2o.server.StandInServer [port]}
 * (port 8080 by default); it prints its url and runs until killed.
 */
public class StandInServer {

    private static final String APP_KEY = "YOUR_APP_KEY";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private JsonObject state;

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        routes();
        reset();
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void reset() {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{server}", url());
            state = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.clear();
    }

    public synchronized JsonObject state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ routing

    /** A request: its path (no leading slash), query/form/multipart text params and file parts. */
    private static class Req {
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();

        String get(String name) {
            return params.get(name);
        }

        String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Refused("缺少参数" + name);
            }
            return v;
        }

        long num(String name) {
            return Long.parseLong(need(name));
        }

        double dbl(String name) {
            return Double.parseDouble(need(name));
        }

        int page() {
            return params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        }

        /** The key name is spelled as the endpoint's caller spells it (appKey or appkey). */
        void key(String name) {
            if (!APP_KEY.equals(params.get(name))) {
                throw new Refused("appKey错误");
            }
        }
    }

    /** A refusal: answered as {code: 1, message}. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** Answers the envelope's data; a Raw answer is sent as it is. */
    private interface Route {
        Object handle(Req r);
    }

    private static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private void routes() {
        // gateway: ZuCheService
        routes.put("api/rentcar/findVehicleByparams", r -> cars(r));
        routes.put("api/information/selectByPhone", r -> {
            r.key("appkey");
            return find("realNames", "phone", r.need("phone"));
        });
        routes.put("fileupload/upload", r -> upload(r));
        routes.put("api/information/insertInforMation", r -> realName(r));
        routes.put("api/rentappsetting/selectByRentAppSettingId", r -> {
            r.key("appkey");
            return state.get("rentConfig");
        });
        routes.put("api/rentshop/selectRentshopsNear", r -> stores(r, true));
        routes.put("api/rentshop/selectRentshops", r -> stores(r, false));
        routes.put("api/rentshop/selectRentshop", r -> {
            r.key("appkey");
            return find("rentStores", "id", r.need("id"));
        });
        routes.put("api/rentnotice/selectCategoryByTopType", r -> {
            r.key("appkey");
            return filter(list("rentRules"), "topType", r.need("topType"));
        });
        routes.put("api/rentcontent/selectAllProperty", r -> {
            r.key("appKey");
            return state.get("rentProperties");
        });
        routes.put("api/rentcontent/selectContentByPid", r -> {
            r.key("appkey");
            return filter(list("rentScreens"), "pid", r.need("pid"));
        });
        routes.put("api/rentorder/neworder", r -> newOrder(r));
        routes.put("api/rentorder/selectRentOrder", r -> {
            r.key("appkey");
            JsonObject order = find("rentOrders", "id", r.need("id"));
            return order == null ? null : withCar(order);
        });
        routes.put("api/rentorder/selectRentOrders", r -> orders(r));
        routes.put("api/rentorder/cancel", r -> cancel(r));
        routes.put("api/rentorder/rate", r -> rate(r));
        routes.put("api/rentorder/selectPeccancysByPassengerId", r -> {
            r.key("appkey");
            return filter(list("rentRecords"), "passengerId", r.need("passengerId"));
        });
        // gateway's own pay calls (id, payed) and the pay host's (id/payed, orderGroupId/amount)
        Route balance = r -> payByBalance(r.num("id"), r.dbl("payed"));
        routes.put("rentorder/prePay", balance);
        routes.put("api/rentpay/prePay", balance);
        routes.put("rentorder/zuchePrePay", r -> alipay(r.num("id"), r.dbl("payed")).get("url"));
        routes.put("api/rentpay/zuchePrePay", r -> alipay(r.num("orderGroupId"), r.dbl("amount")));
        routes.put("rentorder/prepay", r -> wxPrepay(r.num("id"), r.dbl("payed")));
        routes.put("api/rentpay/wx/prepay", r -> wxPrepay(r.num("orderGroupId"), r.dbl("amount")));
        // image host
        routes.put("upload", r -> new Raw("application/json;charset=UTF-8",
                gson.toJson(upload(r)).getBytes(StandardCharsets.UTF_8)));
        // app.Api: legacy order lookups, price, gas, member
        Route shenbu = r -> {
            r.key("appKey");
            String kind = r.path.split("/")[1];
            for (JsonObject o : list("shenbuOrders")) {
                if (o.get("kind").getAsString().equals(kind)
                        && o.get("orderId").getAsString().equals(r.need("orderId"))) {
                    return o;
                }
            }
            throw new Refused("订单不存在");
        };
        routes.put("api/daijia/findOne", shenbu);
        routes.put("api/zhuanche/findOne", shenbu);
        routes.put("api/freight/findByOrderId", shenbu);
        routes.put("api/errand/v2/orders/findOne", shenbu);
        routes.put("api/zhuanche/getPrice", r -> price(r));
        routes.put("api/gasstation/brands", r -> {
            r.key("appKey");
            Set<String> brands = new LinkedHashSet<>();
            for (JsonObject s : list("gasStations")) {
                brands.add(s.get("brand").getAsString());
            }
            return brands;
        });
        routes.put("api/gasstation/list", r -> stations(r));
        routes.put("api/gasstation/findOne", r -> {
            r.key("appKey");
            JsonObject s = find("gasStations", "gsId", r.need("gasStationId"));
            if (s == null) {
                throw new Refused("加油站不存在");
            }
            return s;
        });
        routes.put("api/gasstation/evaluates", r -> {
            r.key("appKey");
            List<JsonObject> rows = filter(list("gasEvaluations"), "gasStationId", r.need("gasStationId"));
            return page(newest(rows, "created"), r.page(), (int) r.num("limit"));
        });
        routes.put("api/gasstation/review", r -> gasReview(r));
        routes.put("api/gasorder/list", r -> {
            r.key("appKey");
            List<JsonObject> rows = filter(list("gasOrders"), "passengerPhone", r.need("phone"));
            return page(newest(rows, "created"), r.page(), (int) r.num("limit"));
        });
        routes.put("api/member/findByPhone", r -> {
            r.key("appKey");
            JsonObject m = find("members", "phone", r.need("phone"));
            if (m == null) {
                throw new Refused("no_vip");
            }
            return m;
        });
        routes.put("api/member/shareSuccess", r -> {
            r.key("appKey");
            JsonObject share = new JsonObject();
            share.addProperty("phone", r.get("phone"));
            share.addProperty("platform", r.need("platform"));
            share.addProperty("created", System.currentTimeMillis());
            state.getAsJsonArray("shares").add(share);
            return null;
        });
        routes.put("api/member/bindDevice", r -> bindDevice(r));
        Route memberPage = r -> {
            r.key("appKey");
            String key = r.path.endsWith("coupons") ? "coupons" : r.path.endsWith("accounts") ? "accounts" : "notices";
            List<JsonObject> rows = filter(list(key), "memberId", r.need("memberId"));
            if (!key.equals("coupons")) {
                rows = newest(rows, "created");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows) {
                JsonObject c = o.deepCopy();
                c.remove("memberId");
                out.add(c);
            }
            return page(out, r.page(), (int) r.num("limit"));
        };
        routes.put("api/notice/list", memberPage);
        routes.put("api/member/accounts", memberPage);
        routes.put("api/member/coupons", memberPage);
        routes.put("api/member/addCoupon", r -> addCoupon(r));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json;charset=UTF-8";
        try {
            Req r = read(exchange);
            Route route = routes.get(r.path);
            Object answer;
            if (r.path.startsWith("img/")) {
                answer = new Raw("image/png", png(r.path));
            } else if (r.path.startsWith("uploads/") && files.containsKey(r.path)) {
                answer = new Raw("image/jpeg", files.get(r.path));
            } else if (route == null) {
                status = 404;
                answer = new Raw(type, envelope(404, "没有这个接口: " + r.path, null));
            } else {
                try {
                    synchronized (this) {
                        Object data = route.handle(r);
                        answer = data instanceof Raw ? data : new Raw(type, envelope(0, "成功", data));
                    }
                } catch (Refused e) {
                    answer = new Raw(type, envelope(1, e.getMessage(), null));
                }
            }
            body = ((Raw) answer).body;
            type = ((Raw) answer).type;
        } catch (RuntimeException e) {
            status = 500;
            body = envelope(500, "服务器错误: " + e, null);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private Req read(HttpExchange exchange) throws IOException {
        Req r = new Req();
        r.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        parseForm(exchange.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), r);
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Parts with a filename become files (by part name), the others text params. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, dash, 0);
        while (at >= 0) {
            int start = at + dash.length + 2;
            int next = indexOf(body, dash, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            if (head.contains("filename=")) {
                r.files.put(name, value);
            } else {
                r.params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String name) {
        int from = head.indexOf('"', head.indexOf(" " + name + "=\"")) + 1;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ state helpers

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Items whose field, as text, equals value. */
    private static List<JsonObject> filter(List<JsonObject> items, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            JsonElement v = o.get(field);
            if (v != null && !v.isJsonNull() && same(v, value)) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean same(JsonElement v, String value) {
        if (v.getAsJsonPrimitive().isNumber()) {
            return v.getAsDouble() == Double.parseDouble(value);
        }
        return v.getAsString().equals(value);
    }

    private JsonObject find(String key, String field, String value) {
        List<JsonObject> found = filter(list(key), field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> newest(List<JsonObject> rows, final String field) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.sort(out, (a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
        return out;
    }

    /** {rows, total}; page is 1-based. */
    private static JsonObject page(List<JsonObject> rows, int page, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < rows.size() && i < page * limit; i++) {
            out.add(rows.get(i));
        }
        JsonObject p = new JsonObject();
        p.add("rows", out);
        p.addProperty("total", rows.size());
        return p;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    /** Copies with distance (km) and distanceStr from (lat, lng), nearest first. */
    private static List<JsonObject> byDistance(List<JsonObject> items, double lat, double lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            JsonObject c = o.deepCopy();
            double d = km(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            c.addProperty("distance", d);
            c.addProperty("distanceStr", String.format("%.1fkm", d));
            out.add(c);
        }
        Collections.sort(out, (a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        return out;
    }

    private void account(JsonObject member, String memo, double money) {
        double balance = Math.round((member.get("balance").getAsDouble() + money) * 100) / 100.0;
        member.addProperty("balance", balance);
        JsonObject a = new JsonObject();
        a.addProperty("id", list("accounts").size() + 1);
        a.add("memberId", member.get("memberId"));
        a.addProperty("memo", memo);
        a.addProperty("money", money);
        a.addProperty("afterBalance", balance);
        a.addProperty("created", System.currentTimeMillis());
        state.getAsJsonArray("accounts").add(a);
    }

    // ------------------------------------------------------------------ rental

    private JsonObject cars(Req r) {
        r.key("appKey");
        List<JsonObject> rows = new ArrayList<>();
        String[] filters = {"typeId", "brandId", "displacementId", "transmissionId", "seat", "shopId"};
        for (JsonObject car : filter(list("rentCars"), "isGrounding", "1")) {
            boolean keep = true;
            for (String f : filters) {
                if (r.get(f) != null && !same(car.get(f), r.get(f))) {
                    keep = false;
                }
            }
            if (keep) {
                JsonObject c = withShop(car);
                if (r.get("lat") != null && r.get("lng") != null) {
                    c.addProperty("distance", km(r.dbl("lat"), r.dbl("lng"),
                            c.get("shopLat").getAsDouble(), c.get("shopLng").getAsDouble()));
                }
                rows.add(c);
            }
        }
        if (r.get("price") != null) {
            final int sign = "1".equals(r.get("price")) ? 1 : -1;
            Collections.sort(rows, (a, b) -> sign * Double.compare(a.get("rent").getAsDouble(), b.get("rent").getAsDouble()));
        }
        return page(rows, r.page(), (int) r.num("rows"));
    }

    private JsonObject withShop(JsonObject car) {
        JsonObject c = car.deepCopy();
        JsonObject shop = find("rentStores", "id", car.get("shopId").getAsString());
        c.add("shopLat", shop.get("lat"));
        c.add("shopLng", shop.get("lng"));
        c.add("shopName", shop.get("shopName"));
        return c;
    }

    private JsonObject withCar(JsonObject order) {
        JsonObject o = order.deepCopy();
        JsonObject car = find("rentCars", "id", order.get("vehicle").getAsString());
        o.add("ve", car == null ? JsonNull.INSTANCE : withShop(car));
        return o;
    }

    private Object stores(Req r, boolean nearest) {
        r.key("appkey");
        List<JsonObject> stores = list("rentStores");
        if (r.get("city") != null) {
            stores = filter(stores, "city", r.get("city"));
        }
        List<JsonObject> rows = byDistance(stores, r.dbl("lat"), r.dbl("lng"));
        if (!nearest) {
            return page(rows, 1, rows.size());
        }
        if (rows.isEmpty() || rows.get(0).get("distance").getAsDouble() > rows.get(0).get("serviceRange").getAsDouble()) {
            return null;
        }
        return rows.get(0);
    }

    private Object realName(Req r) {
        r.key("appkey");
        String[] fields = {"phone", "name", "idcard", "drivernumber", "idcardpositivephoto", "idcardbackphoto", "driverphoto"};
        JsonObject record = new JsonObject();
        for (String f : fields) {
            record.addProperty(f, r.need(f));
        }
        JsonObject old = find("realNames", "phone", r.get("phone"));
        if (old != null && old.get("driverresult").getAsInt() == 1) {
            throw new Refused("已通过实名认证");
        }
        record.addProperty("driverresult", 0);
        record.addProperty("idcardpositiveresult", 0);
        record.addProperty("idcardbackresult", 0);
        if (old != null) {
            state.getAsJsonArray("realNames").remove(old);
        }
        state.getAsJsonArray("realNames").add(record);
        return null;
    }

    private JsonObject upload(Req r) {
        r.key("appKey");
        byte[] photo = r.files.get("photo");
        if (photo == null) {
            throw new Refused("没有上传文件");
        }
        String path = "uploads/" + (files.size() + 1) + ".jpg";
        files.put(path, photo);
        JsonObject result = new JsonObject();
        result.addProperty("url", url() + path);
        state.getAsJsonArray("uploads").add(url() + path);
        return result;
    }

    private static final Set<String> TEXT_FIELDS = new LinkedHashSet<>(Arrays.asList("shopName", "category",
            "passengerName", "passengerPhone", "passengerPhoneUse", "companyName", "memo", "startAddress", "endAddress"));

    private Object newOrder(Req r) {
        r.key("appkey");
        JsonObject car = find("rentCars", "id", r.need("vehicle"));
        if (car == null) {
            throw new Refused("车辆不存在");
        }
        JsonObject order = new JsonObject();
        long id = 1000;
        for (JsonObject o : list("rentOrders")) {
            id = Math.max(id, o.get("id").getAsLong());
        }
        id++;
        order.addProperty("id", id);
        order.addProperty("orderNo", "ZC2024" + String.format("%06d", id));
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().equals("appkey")) {
                continue;
            }
            if (TEXT_FIELDS.contains(e.getKey())) {
                order.addProperty(e.getKey(), e.getValue());
            } else if (e.getValue().contains(".")) {
                order.addProperty(e.getKey(), Double.parseDouble(e.getValue()));
            } else {
                order.addProperty(e.getKey(), Long.parseLong(e.getValue()));
            }
        }
        order.addProperty("created", System.currentTimeMillis() / 1000);
        order.add("carId", car.get("id"));
        order.addProperty("plateNo", "沪A" + (10000 + car.get("id").getAsLong() * 137));
        order.add("carType", car.get("type"));
        order.addProperty("status", 0);
        order.addProperty("isPay", 0);
        order.addProperty("payed", 0.0);
        order.addProperty("score", 0.0);
        order.add("scoreMemo", JsonNull.INSTANCE);
        state.getAsJsonArray("rentOrders").add(order);
        return null;
    }

    private JsonObject orders(Req r) {
        r.key("appkey");
        List<JsonObject> rows = new ArrayList<>();
        String text = r.get("plateNoOrPassengerPhone");
        for (JsonObject o : newest(filter(list("rentOrders"), "passengerId", r.need("passengerId")), "created")) {
            if (text == null || o.get("plateNo").getAsString().contains(text)
                    || o.get("passengerPhone").getAsString().contains(text)) {
                rows.add(withCar(o));
            }
        }
        return page(rows, r.page(), (int) r.num("rows"));
    }

    private JsonObject order(long id) {
        JsonObject order = find("rentOrders", "id", String.valueOf(id));
        if (order == null) {
            throw new Refused("订单不存在");
        }
        return order;
    }

    private Object cancel(Req r) {
        r.key("appkey");
        JsonObject order = order(r.num("id"));
        int status = order.get("status").getAsInt();
        if (status != 0 && status != 10) {
            throw new Refused("订单当前状态不能取消");
        }
        order.addProperty("status", -5);
        return null;
    }

    private Object rate(Req r) {
        r.key("appkey");
        JsonObject order = order(r.num("id"));
        if (order.get("status").getAsInt() != 45) {
            throw new Refused("订单未完成，不能评价");
        }
        if (order.get("score").getAsDouble() > 0) {
            throw new Refused("订单已评价");
        }
        order.addProperty("score", r.dbl("score"));
        order.addProperty("scoreMemo", r.get("scoreMemo"));
        return null;
    }

    private Object payByBalance(long id, double payed) {
        JsonObject order = order(id);
        if (order.get("status").getAsInt() != 0 || order.get("isPay").getAsInt() == 1) {
            throw new Refused("订单无需支付");
        }
        JsonObject member = find("members", "memberId", order.get("passengerId").getAsString());
        if (member.get("balance").getAsDouble() < payed) {
            throw new Refused("余额不足，请选择其他支付方式");
        }
        account(member, "租车支付", -payed);
        order.addProperty("payed", order.get("payed").getAsDouble() + payed);
        order.addProperty("isPay", 1);
        return null;
    }

    private void prepay(String kind, long orderId, double amount) {
        JsonObject p = new JsonObject();
        p.addProperty("kind", kind);
        p.addProperty("orderId", orderId);
        p.addProperty("amount", amount);
        state.getAsJsonArray("prepays").add(p);
    }

    /** An Alipay order string to hand to the Alipay SDK; no payment happens here. */
    private JsonObject alipay(long orderId, double amount) {
        prepay("alipay", orderId, amount);
        JsonObject o = new JsonObject();
        // The sign here is a fixed word rather than a signature over the fields, so the Alipay app
        // will refuse this order string; Alipay accepts only strings signed with the merchant's
        // key.
        o.addProperty("url", "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                + orderId + "&total_amount=" + String.format("%.2f", amount) + "&subject=租车费用&sign=stand-in");
        return o;
    }

    /** The fields WeChat's PayReq needs; no payment happens here. */
    private JsonObject wxPrepay(long orderId, double amount) {
        prepay("wx", orderId, amount);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject o = new JsonObject();
        o.addProperty("appid", "wx0000000000000000");
        o.addProperty("partnerid", "1900000000");
        o.addProperty("prepayid", "wx" + now + orderId);
        o.addProperty("noncestr", Long.toHexString(orderId * 31 + now.hashCode()));
        o.addProperty("timestamp", now);
        o.addProperty("package", "Sign=WXPay");
        // This sign is not computed over the other fields, so WeChat will reject a PayReq built
        // from this answer; WeChat checks that sign against the merchant's key.
        o.addProperty("sign", "STANDIN" + Long.toHexString(orderId).toUpperCase());
        return o;
    }

    // ------------------------------------------------------------------ gas, member, push, price

    private JsonObject stations(Req r) {
        r.key("appKey");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : byDistance(list("gasStations"), r.dbl("lat"), r.dbl("lng"))) {
            boolean grade = r.get("gasNum") == null;
            for (JsonElement p : s.getAsJsonArray("priceList")) {
                grade |= p.getAsJsonObject().get("gasNum").getAsString().equals(r.get("gasNum"));
            }
            if (grade && (r.get("brand") == null || s.get("brand").getAsString().equals(r.get("brand")))
                    && (!"true".equals(r.get("privilege")) || s.get("privilege").getAsBoolean())) {
                rows.add(s);
            }
        }
        return page(rows, r.page(), (int) r.num("limit"));
    }

    private Object gasReview(Req r) {
        r.key("appKey");
        JsonObject order = find("gasOrders", "orderNum", r.need("orderNum"));
        if (order == null) {
            throw new Refused("订单不存在");
        }
        if (order.get("review").getAsBoolean()) {
            throw new Refused("该订单已评价");
        }
        JsonObject station = find("gasStations", "gsId", r.need("gasId"));
        if (station == null) {
            throw new Refused("加油站不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject review = new JsonObject();
        review.addProperty("id", list("gasEvaluations").size() + 1);
        review.add("gasStationId", station.get("gsId"));
        review.addProperty("gasStationName", r.get("gasName"));
        review.addProperty("serviceNo", r.get("serviceNo"));
        review.addProperty("score", r.dbl("score"));
        review.addProperty("clientName", r.get("passengerName"));
        review.addProperty("clientPhone", r.get("passengerPhone"));
        review.addProperty("clientPhoto", r.get("passengerPhoto"));
        review.addProperty("content", r.get("content"));
        review.addProperty("orderNo", r.get("orderNum"));
        review.addProperty("appKey", APP_KEY);
        review.addProperty("created", now);
        review.addProperty("updated", now);
        state.getAsJsonArray("gasEvaluations").add(review);
        double sum = 0;
        List<JsonObject> all = filter(list("gasEvaluations"), "gasStationId", station.get("gsId").getAsString());
        for (JsonObject e : all) {
            sum += e.get("score").getAsDouble();
        }
        station.add("review", review);
        station.addProperty("reviewScore", Math.round(sum / all.size() * 10) / 10.0);
        order.addProperty("review", true);
        order.addProperty("reviewScore", r.dbl("score"));
        order.addProperty("reviewContent", r.get("content"));
        return null;
    }

    private Object bindDevice(Req r) {
        Map<String, String> signed = new HashMap<>();
        for (String f : new String[]{"phone", "deviceType", "cid", "appKey", "timestamp"}) {
            signed.put(f, r.get(f));
        }
        r.key("appKey");
        if (!SecurityUtils.getToken(signed).equals(r.get("token"))) {
            throw new Refused("签名错误");
        }
        JsonObject device = new JsonObject();
        device.addProperty("phone", r.get("phone"));
        device.addProperty("deviceType", r.get("deviceType"));
        device.addProperty("cid", r.need("cid"));
        JsonObject old = find("devices", "phone", r.get("phone"));
        if (old != null) {
            state.getAsJsonArray("devices").remove(old);
        }
        state.getAsJsonArray("devices").add(device);
        return null;
    }

    /**
     * Claims an exchange code of couponCodes for the member of the phone: the code is marked
     * claimed and its coupon goes first in the member's coupons, as the newest.
     */
    private JsonObject addCoupon(Req r) {
        r.key("appKey");
        JsonObject member = find("members", "phone", r.need("phone"));
        if (member == null) {
            throw new Refused("no_vip");
        }
        JsonObject code = find("couponCodes", "code", r.need("code"));
        if (code == null) {
            throw new Refused("优惠券兑换码不存在");
        }
        if (code.get("claimed").getAsBoolean()) {
            throw new Refused("优惠券兑换码已被使用");
        }
        code.addProperty("claimed", true);
        long id = 0;
        for (JsonObject c : list("coupons")) {
            id = Math.max(id, c.get("couponId").getAsLong());
        }
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponId", id + 1);
        coupon.add("memberId", member.get("memberId"));
        for (String f : new String[]{"couponName", "couponMoney", "couponEndTime", "couponRemark"}) {
            coupon.add(f, code.get(f));
        }
        JsonArray coupons = new JsonArray();
        coupons.add(coupon);
        coupons.addAll(state.getAsJsonArray("coupons"));
        state.add("coupons", coupons);
        JsonObject out = coupon.deepCopy();
        out.remove("memberId");
        return out;
    }

    /**
     * Start price 12 covers 3 km, then 2.6 a km; 0.4 a minute at 2.5 minutes a km; each emergency
     * level adds 20%.
     */
    private JsonObject price(Req r) {
        r.key("appKey");
        double mileage = r.dbl("mileage");
        double factor = 1 + 0.2 * Integer.parseInt(r.need("emergencyLevel"));
        long minutes = Math.round(mileage * 2.5);
        double start = round(12 * factor);
        double byMileage = round(Math.max(0, mileage - 3) * 2.6 * factor);
        double byTime = round(minutes * 0.4 * factor);
        JsonObject o = new JsonObject();
        o.addProperty("startPrice", start);
        o.addProperty("mileagePrice", byMileage);
        o.addProperty("travelTimePrice", byTime);
        o.addProperty("money", round(start + byMileage + byTime));
        o.addProperty("pay_detail", "起步价" + start + "元，里程费" + byMileage + "元，时长费" + byTime + "元");
        o.addProperty("newAreaId", r.num("areaId"));
        o.addProperty("time", minutes);
        o.addProperty("mileage", mileage);
        return o;
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    // ------------------------------------------------------------------ images

    /** A 16x16 PNG of one colour picked from the name. */
    private static byte[] png(String name) {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(new byte[]{13, 10, 26, 10}, 0, 4);
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }
}
