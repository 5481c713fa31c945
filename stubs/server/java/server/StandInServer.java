/*
 * Stands in for the app's server (its api and upload hosts, both under /api/): one JDK HttpServer on
 * 127.0.0.1 answering every ApiService call from state kept in memory, seeded from
 * stubs/server/seed.json, and serving the seeded images, uploads and the published APK under /files/.
 * Log in with a driver's phone and password from the seed, e.g. 13800000001 / 123456, and the captcha's code.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static HttpServer http;
    private static String base;
    private static JsonObject state;
    private static final Map<String, byte[]> files = new HashMap<>();
    /** Id of the driver who last logged in; the calls after login act for this driver. */
    private static String current;
    private static int uploads;

    /**
     * Starts the server (once; per class loader, as Robolectric may load this class once per sandbox) on
     * a free port, points the system property app.server at it and returns that base URL.
     */
    public static synchronized String start() {
        if (http == null) {
            System.setProperty("java.awt.headless", "true");
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            http.createContext("/", StandInServer::handle);
            http.start();
            base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            reload();
        }
        System.setProperty("app.server", base);
        return base;
    }

    /** Starts the server if needed and reloads its state from the seed (nobody logged in). */
    public static synchronized void reset() {
        start();
        reload();
    }

    /** The state as the calls change it: drivers, cars, orders, notices, activities, version, feedback, captchas (uuid: code). */
    public static JsonObject state() {
        return state;
    }

    /** The object with this id in one of the state's lists, e.g. item("orders", "O5"); null if none. */
    public static JsonObject item(String list, String id) {
        return find(list, "id", id);
    }

    private static void reload() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8);
            state = JsonParser.parseString(seed.replace("${server}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        state.add("captchas", new JsonObject());
        files.clear();
        for (JsonElement f : state.getAsJsonArray("files")) {
            String name = f.getAsString();
            files.put(name, name.endsWith(".apk") ? apk(name) : png(name, 240, 150));
        }
        current = null;
        uploads = 0;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (StandInServer.class) {
            String path = ex.getRequestURI().getPath();
            try {
                if (path.startsWith("/files/")) {
                    out = files.get(path.substring(7));
                    type = URLConnection.guessContentTypeFromName(path);
                    if (out == null) {
                        status = 404;
                        out = new byte[0];
                    }
                } else {
                    String ctype = ex.getRequestHeaders().getFirst("Content-Type");
                    JsonObject r = answer(ex.getRequestMethod() + " " + path.replaceFirst("^/api/", ""),
                            query(ex.getRequestURI().getRawQuery()), ex.getRequestBody().readAllBytes(), ctype);
                    out = GSON.toJson(r).getBytes(UTF_8);
                }
            } catch (Exception e) {
                out = GSON.toJson(msg(500, e.toString())).getBytes(UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject answer(String call, Map<String, String> q, byte[] body, String ctype) {
        switch (call) {
            case "POST login": {
                JsonObject b = json(body);
                JsonElement code = state.getAsJsonObject("captchas").get(str(b, "uuid"));
                if (code == null || !code.getAsString().equalsIgnoreCase(str(b, "code"))) {
                    return msg(500, "验证码错误");
                }
                JsonObject d = find("drivers", "phone", str(b, "username"));
                if (d == null || !str(d, "password").equals(str(b, "password"))) {
                    return msg(500, "用户不存在/密码错误");
                }
                current = str(d, "id");
                JsonObject r = msg(200, "登录成功");
                r.addProperty("token", "token-" + current + "-" + UUID.randomUUID());
                return r;
            }
            case "GET captchaImage": {
                String code = "";
                for (int i = 0; i < 4; i++) {
                    code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32));
                }
                String uuid = UUID.randomUUID().toString();
                state.getAsJsonObject("captchas").addProperty(uuid, code);
                JsonObject r = msg(200, "操作成功");
                r.addProperty("uuid", uuid);
                r.addProperty("img", Base64.getEncoder().encodeToString(png(code, 120, 40)));
                return r;
            }
            case "GET version": {
                JsonObject r = state.getAsJsonObject("version").deepCopy();
                r.addProperty("code", 200);
                return r;
            }
            case "POST upload": {
                JsonObject r = msg(200, "上传成功");
                r.addProperty("url", store(ctype, body).get(0));
                return r;
            }
            case "POST uploads": {
                JsonObject r = msg(200, "上传成功");
                r.addProperty("urls", String.join(",", store(ctype, body)));
                return r;
            }
        }
        // Everything below acts for the logged-in driver.
        JsonObject d = item("drivers", current);
        if (d == null) {
            return msg(401, "请先登录");
        }
        JsonObject r = msg(200, "操作成功");
        switch (call) {
            case "GET driver/info": {
                JsonObject driver = d.deepCopy();
                driver.remove("password");
                JsonObject user = new JsonObject();
                user.add("avatar", d.get("avatar"));
                r.add("driver", driver);
                r.add("user", user);
                r.add("car", item("cars", str(d, "carId")));
                return r;
            }
            case "PUT driver/info":
                copy(json(body), d);
                return msg(200, "提交成功");
            case "PUT driver/carState": {
                // carState 1 goes online with the car (driverSituation 2), anything else goes offline (1).
                if ("1".equals(q.get("carState"))) {
                    JsonObject car = item("cars", q.get("carId"));
                    if (car == null || !current.equals(str(car, "driverId"))) {
                        return msg(500, "车辆未绑定");
                    }
                    d.addProperty("carId", str(car, "id"));
                    d.addProperty("driverSituation", 2);
                    return msg(200, "上线成功");
                }
                d.addProperty("carId", "");
                d.addProperty("driverSituation", 1);
                return msg(200, "下线成功");
            }
            case "POST driver/location": {
                JsonObject b = json(body);
                d.add("lat", b.get("lat"));
                d.add("lng", b.get("lng"));
                return r;
            }
            case "PUT user/password":
                if (!str(d, "password").equals(q.get("oldPassword"))) {
                    return msg(500, "旧密码错误");
                }
                d.addProperty("password", q.get("newPassword"));
                return msg(200, "修改成功");
            case "POST feedback": {
                JsonObject b = json(body);
                b.addProperty("driverId", current);
                state.getAsJsonArray("feedback").add(b);
                return msg(200, "提交成功，感谢您的反馈");
            }
            case "GET car/list": {
                // The driver's cars; type 1 (picking a car to go online) only the approved ones (carState 2).
                JsonArray data = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("cars")) {
                    JsonObject car = e.getAsJsonObject();
                    if (current.equals(str(car, "driverId")) && (!"1".equals(q.get("type")) || "2".equals(str(car, "carState")))) {
                        JsonObject row = new JsonObject();
                        row.add("carId", car.get("id"));
                        row.add("carInfo", car);
                        data.add(row);
                    }
                }
                r.add("data", data);
                return r;
            }
            case "GET car/detail": {
                // Finds an unbound car by its plate.
                JsonObject car = find("cars", "carPlateNum", q.get("carPlateNum"));
                if (car != null && str(car, "driverId").isEmpty()) {
                    r.add("data", car);
                }
                return r;
            }
            case "POST car/bind": {
                // Binds an unbound car; the same call on a car of this driver unbinds it.
                JsonObject car = item("cars", q.get("carId"));
                if (car == null) {
                    return msg(500, "车辆不存在");
                }
                if (current.equals(str(car, "driverId"))) {
                    car.addProperty("driverId", "");
                    if (str(car, "id").equals(str(d, "carId"))) {
                        d.addProperty("carId", "");
                    }
                    return msg(200, "解绑成功");
                }
                if (!str(car, "driverId").isEmpty()) {
                    return msg(500, "车辆已被其他司机绑定");
                }
                car.addProperty("driverId", current);
                return msg(200, "绑定成功");
            }
            case "PUT car/info": {
                JsonObject b = json(body);
                JsonObject car = item("cars", str(b, "id"));
                if (car == null) {
                    return msg(500, "车辆不存在");
                }
                copy(b, car);
                return msg(200, "提交成功");
            }
            case "GET order/dispatch":
                return rows(o -> "1".equals(str(o, "orderStatus")) && current.equals(str(o, "dispatchTo")),
                        Double.parseDouble(q.getOrDefault("lat", "0")), Double.parseDouble(q.getOrDefault("lng", "0")));
            case "GET order/list": {
                // The open orders (dispatched to nobody).
                double lat = d.has("lat") ? d.get("lat").getAsDouble() : 0, lng = d.has("lng") ? d.get("lng").getAsDouble() : 0;
                return rows(o -> "1".equals(str(o, "orderStatus")) && "".equals(str(o, "dispatchTo")), lat, lng);
            }
            case "GET order/driver": {
                // "" all of the driver's orders, "2" those under way (2 to 5), else that status; a keyword
                // keeps those whose start or end place holds it.
                String s = q.getOrDefault("orderStatus", ""), k = q.getOrDefault("keyword", "");
                return rows(o -> current.equals(str(o, "driverId")) && (s.isEmpty() || s.equals(str(o, "orderStatus"))
                        || s.equals("2") && str(o, "orderStatus").matches("[2-5]"))
                        && (str(o, "expectStartPlace").contains(k) || str(o, "expectEndPlace").contains(k)), 0, 0);
            }
            case "GET order/newCount": {
                // The count of orders waiting (status 1), open or dispatched to this driver, in msg.
                int n = rows(o -> "1".equals(str(o, "orderStatus")) && (str(o, "dispatchTo").isEmpty()
                        || current.equals(str(o, "dispatchTo"))), 0, 0).getAsJsonArray("rows").size();
                return msg(200, String.valueOf(n));
            }
            case "POST order/grab": {
                JsonObject o = item("orders", q.get("id"));
                if (o == null || !"1".equals(str(o, "orderStatus"))
                        || !(str(o, "dispatchTo").isEmpty() || current.equals(str(o, "dispatchTo")))) {
                    return msg(500, "订单已被接走");
                }
                o.addProperty("orderStatus", "2");
                o.addProperty("driverId", current);
                d.addProperty("driverSituation", 3);
                return msg(200, "接单成功");
            }
            case "PUT order/status": {
                // start is the status reached: 3, 4, 5 (passenger aboard: actual start) or 7 (arrived: actual end and fare).
                JsonObject b = json(body);
                JsonObject o = item("orders", str(b, "id"));
                if (o == null || !current.equals(str(o, "driverId"))) {
                    return msg(500, "订单不存在");
                }
                String s = str(b, "start");
                o.addProperty("orderStatus", s);
                String end = s.equals("5") ? "actualStart" : s.equals("7") ? "actualEnd" : null;
                if (end != null) {
                    o.add(end + "Place", b.get("actualPlace"));
                    o.add(end + "Lat", b.get("actualLat"));
                    o.add(end + "Lng", b.get("actualLng"));
                }
                if (s.equals("7")) {
                    o.add("actualMileage", b.get("actualMileage"));
                    o.add("actualMoney", b.get("actualMoney"));
                    endTrip(d);
                }
                return r;
            }
            case "POST order/cancel": {
                JsonObject o = item("orders", q.get("id"));
                if (o == null || !current.equals(str(o, "driverId")) || !str(o, "orderStatus").matches("[2-5]")) {
                    return msg(500, "订单无法取消");
                }
                o.addProperty("orderStatus", "8");
                endTrip(d);
                return msg(200, "订单已取消");
            }
            case "GET notice/list":
                return notices(true);
            case "GET notices":
                return notices(false);
            case "PUT notice/state": {
                JsonObject b = json(body);
                JsonObject n = item("notices", str(b, "id"));
                if (n == null) {
                    return msg(500, "通知不存在");
                }
                n.addProperty("state", b.get("state").getAsInt());
                return r;
            }
            case "GET activity/list": {
                // The activities, with the invited users / finished orders and the money summed from their days.
                JsonArray data = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("activities")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    int users = 0;
                    BigDecimal money = BigDecimal.ZERO;
                    for (JsonElement day : a.remove("days").getAsJsonArray()) {
                        for (JsonElement son : day.getAsJsonObject().getAsJsonArray("sonList")) {
                            users++;
                            money = money.add(new BigDecimal(str(son.getAsJsonObject(), "moneyInfo")));
                        }
                    }
                    a.addProperty("sumUser", String.valueOf(users));
                    a.addProperty("sumMoney", money.toPlainString());
                    data.add(a);
                }
                r.add("data", data);
                return r;
            }
            case "POST activity/detail": {
                JsonObject a = item("activities", str(json(body), "activityId"));
                JsonArray rows = new JsonArray();
                for (JsonElement e : a == null ? new JsonArray() : a.getAsJsonArray("days")) {
                    JsonObject day = e.getAsJsonObject().deepCopy();
                    BigDecimal money = BigDecimal.ZERO;
                    for (JsonElement son : day.getAsJsonArray("sonList")) {
                        money = money.add(new BigDecimal(str(son.getAsJsonObject(), "moneyInfo")));
                    }
                    day.add("type", a.get("type"));
                    day.addProperty("dayUser", day.getAsJsonArray("sonList").size());
                    day.addProperty("totalMoney", money.toPlainString());
                    rows.add(day);
                }
                r.add("rows", rows);
                return r;
            }
            case "GET activity/qrcode":
                r.addProperty("data", base + "qr?activityType=" + q.get("activityType") + "&driverId=" + current);
                return r;
        }
        return msg(404, "没有这个接口: " + call);
    }

    /** A driver in a trip (driverSituation 3, set by taking an order) is online again (2). */
    private static void endTrip(JsonObject d) {
        if (d.get("driverSituation").getAsInt() == 3) {
            d.addProperty("driverSituation", 2);
        }
    }

    /** The orders that pass, as a list answer; with a position (lat != 0) each gets its distance in metres. */
    private static JsonObject rows(Predicate<JsonObject> pass, double lat, double lng) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (pass.test(o)) {
                JsonObject row = o.deepCopy();
                if (lat != 0) {
                    double dLat = Math.toRadians(o.get("expectStartLat").getAsDouble() - lat);
                    double dLng = Math.toRadians(o.get("expectStartLng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
                    row.addProperty("realTimeDistance", String.valueOf(Math.round(6371000 * Math.hypot(dLat, dLng))));
                }
                rows.add(row);
            }
        }
        JsonObject r = msg(200, "查询成功");
        r.add("rows", rows);
        return r;
    }

    /** The notices (only the unread ones if asked), with the unread count in dataCount. */
    private static JsonObject notices(boolean unreadOnly) {
        JsonArray data = new JsonArray();
        int unread = 0;
        for (JsonElement e : state.getAsJsonArray("notices")) {
            boolean isUnread = e.getAsJsonObject().get("state").getAsInt() == 0;
            unread += isUnread ? 1 : 0;
            if (isUnread || !unreadOnly) {
                data.add(e);
            }
        }
        JsonObject r = msg(200, "查询成功");
        r.addProperty("dataCount", unread);
        r.add("data", data);
        return r;
    }

    /** Keeps each file of a multipart body and returns the URLs that serve them back. */
    private static List<String> store(String ctype, byte[] body) {
        String boundary = "--" + ctype.substring(ctype.indexOf("boundary=") + 9);
        List<String> urls = new ArrayList<>();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) {
                continue;
            }
            Matcher m = Pattern.compile("filename=\"(?:.*/)?([^\"/]*)\"").matcher(part.substring(0, i));
            String name = "u" + (++uploads) + "-" + (m.find() ? m.group(1) : "file").replaceAll("[^\\w.-]", "_");
            files.put(name, part.substring(i + 4, part.length() - 2).getBytes(ISO_8859_1));
            urls.add(base + "files/" + name);
        }
        return urls;
    }

    /** A PNG showing the text over a few noise lines (the captcha, and the seeded pictures). */
    private static byte[] png(String text, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF3F8));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(0xFFFFFF)));
            g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
        }
        g.setColor(new Color(0x1F5FA8));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 2 / 3));
        g.drawString(text, (w - g.getFontMetrics().stringWidth(text)) / 2, h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Some bytes for the published APK: a zip with one entry. */
    private static byte[] apk(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("stand-in " + name).getBytes(UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : state.getAsJsonArray(list)) {
            if (e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Copies the request's fields (but the id) onto the object. */
    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getKey().equals("id")) {
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    private static JsonObject msg(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int i = p.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
        return q;
    }
}
