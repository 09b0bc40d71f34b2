// Stands in for the app's remote backend (the server behind R.string.base_url): a small HTTP server
// on the JDK's com.sun.net.httpserver, state in memory seeded from seed.json, every reply in the
// {state, msg, data} envelope that gsonconverter.GsonResponseBodyConverter reads.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class BackendServer {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int PAGE_SIZE = 20;
    /** 新订单(待抢) -> 已抢单(待取货) -> 已取货(配送中) -> 已送达 */
    private static final int NEW = 2, GRABBED = 3, PICKED_UP = 4, DELIVERED = 5;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;

    // State; tests read it (synchronized on the server while it runs).
    public final JsonObject runner;
    public final JsonArray areaCodes;
    public final JsonObject about;
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<JsonObject> withdrawals = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> errands = new ArrayList<>();
    public final Set<String> tokens = new HashSet<>();
    /** mobile -> the last code sent to it */
    public final Map<String, String> codes = new HashMap<>();
    public volatile String lastCode;
    /** {lng, lat} of the last sendLogLat */
    public volatile double[] lastPosition;
    public final File uploadDir = new File(System.getProperty("java.io.tmpdir"), "backend-upload");

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) throw new IOException("/backend/seed.json not on the class path");
        JsonObject seed;
        try {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        runner = seed.getAsJsonObject("runner");
        areaCodes = seed.getAsJsonArray("area_codes");
        about = seed.getAsJsonObject("about");
        addAll(comments, seed.getAsJsonArray("comments"));
        addAll(withdrawals, seed.getAsJsonArray("withdrawals"));
        addAll(orders, seed.getAsJsonArray("orders"));
        addAll(errands, seed.getAsJsonArray("errands"));
        setTimes(orders);
        setTimes(errands);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(8765);
        System.out.println("backend on http://127.0.0.1:" + server.getPort() + "/");
        Thread.currentThread().join();
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        for (JsonElement e : array) list.add(e.getAsJsonObject());
    }

    /** Turns the seed's days_ago into real times, so "today" is always today. */
    private void setTimes(List<JsonObject> list) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i);
            long updated = o.has("days_ago") ? now - o.remove("days_ago").getAsLong() * DAY : now - (i + 1) * 7 * 60 * 1000L;
            long created = o.get("status").getAsInt() == DELIVERED ? updated - 50 * 60 * 1000L : updated;
            o.addProperty("create_time", format(created));
            o.addProperty("node_time", format(created + 45 * 60 * 1000L));
            o.addProperty("update_time", format(updated));
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload/")) {
                File file = new File(uploadDir, new File(path).getName());
                if (!file.isFile()) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                out = Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            } else {
                JsonObject reply;
                synchronized (this) {
                    reply = route(ex, path);
                }
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = gson.toJson(reply(500, "服务器内部错误", null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonObject route(HttpExchange ex, String path) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), p, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }

        switch (path) {
            case "/runner/loginPwd":
                if (!runner.get("account").getAsString().equals(p.get("phone"))
                        || !runner.get("password").getAsString().equals(p.get("pwd"))) {
                    return fail("账号或密码错误");
                }
                return ok(login());
            case "/runner/sendCode": {
                String mobile = p.get("mobile");
                if (empty(mobile)) return fail("请输入手机号");
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(mobile, code);
                lastCode = code;
                // 代替短信网关：验证码打印到控制台
                System.out.println("[backend] 验证码 +" + p.get("prefix_mobile") + " " + mobile + ": " + code);
                return ok(null);
            }
            case "/runner/loginPhone": {
                String mobile = p.get("mobile");
                if (empty(p.get("code")) || !p.get("code").equals(codes.get(mobile))) return fail("验证码错误");
                if (!runner.get("account").getAsString().equals(mobile)) return fail("该手机号未注册");
                codes.remove(mobile);
                return ok(login());
            }
            case "/common/aboutUs":
                return ok(about);
            case "/common/getAreaCodeList":
                return ok(areaCodes);
            default:
                break;
        }

        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || !tokens.contains(token)) return reply(401, "请先登录", null);

        switch (path) {
            case "/runner/logout":
                tokens.remove(token);
                return ok(null);
            case "/runner/updatePwd":
                if (!runner.get("account").getAsString().equals(p.get("account"))) return fail("账号不存在");
                if (!runner.get("password").getAsString().equals(p.get("o_pwd"))) return fail("原密码错误");
                if (empty(p.get("n_pwd"))) return fail("请输入新密码");
                runner.addProperty("password", p.get("n_pwd"));
                return ok(null);
            case "/runner/withDraw":
                return withDraw(p);
            case "/runner/getInfo":
                return ok(info());
            case "/runner/getNum": {
                JsonObject num = new JsonObject();
                int[] statuses = {NEW, GRABBED, PICKED_UP, DELIVERED};
                for (int i = 0; i < 4; i++) {
                    num.addProperty("order1_num" + (i + 1), String.valueOf(count(orders, statuses[i])));
                    num.addProperty("order2_num" + (i + 1), String.valueOf(count(errands, statuses[i])));
                }
                return ok(num);
            }
            case "/runner/saveRunnerStatus": {
                String key = "runner_status" + p.get("status");
                if (!runner.has(key)) return fail("参数错误");
                runner.addProperty(key, runner.get(key).getAsInt() == 2 ? 1 : 2);
                return ok(null);
            }
            case "/runner/saveAvatar":
                if (empty(p.get("avatar"))) return fail("请上传头像");
                runner.addProperty("avatar", p.get("avatar"));
                return ok(info());
            case "/runner/comment":
                return page(comments, p.get("start"));
            case "/runner/withDrawRecord":
                return page(withdrawals, p.get("start"));
            case "/runner/sendLogLat":
                try {
                    lastPosition = new double[]{Double.parseDouble(p.get("lng")), Double.parseDouble(p.get("lat"))};
                } catch (RuntimeException e) {
                    return fail("定位数据错误");
                }
                return ok(null);
            case "/common/uploadImages":
                return upload(ex, files);
            default:
                break;
        }

        // /order/* 外卖订单, /errand/* 跑腿订单
        List<JsonObject> kind = path.startsWith("/order/") ? orders : path.startsWith("/errand/") ? errands : null;
        if (kind != null) {
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "newTasks":
                    return list(kind, String.valueOf(NEW), null, null);
                case "list":
                    return list(kind, p.get("status"), p.get("star_time"), p.get("end_time"));
                case "grab":
                    return move(kind, p.get("id"), NEW, "该订单已被抢");
                case "pickedUp":
                    return move(kind, p.get("id"), GRABBED, "该订单不是待取货状态");
                case "delivered":
                    return move(kind, p.get("id"), PICKED_UP, "该订单不是配送中状态");
                default:
                    break;
            }
        }
        return reply(404, "接口不存在", null);
    }

    // ---------------------------------------------------------------- rules

    private JsonObject login() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject user = new JsonObject();
        user.addProperty("account", runner.get("account").getAsString());
        user.addProperty("token", token);
        return user;
    }

    private JsonObject withDraw(Map<String, String> p) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("amount").trim());
        } catch (RuntimeException e) {
            return fail("请输入正确的提现金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) return fail("请输入正确的提现金额");
        BigDecimal balance = new BigDecimal(runner.get("money").getAsString());
        if (amount.compareTo(balance) > 0) return fail("余额不足");
        runner.addProperty("money", money(balance.subtract(amount)));
        JsonObject record = new JsonObject();
        record.addProperty("meta", "提现到" + (p.get("bank_name") == null ? "" : p.get("bank_name")));
        record.addProperty("amount", money(amount));
        record.addProperty("reason", "");
        record.addProperty("creat_time", format(System.currentTimeMillis()));
        record.addProperty("status", 1);
        withdrawals.add(0, record);
        return ok(null);
    }

    /** Runner info without the password, plus income and count over delivered orders of both kinds. */
    private JsonObject info() {
        JsonObject info = runner.deepCopy();
        info.remove("password");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        String[] keys = {"runner_today", "runner_7", "runner_30", "runner_total"};
        long[] since = {today, today - 6 * DAY, today - 29 * DAY, Long.MIN_VALUE};
        for (int i = 0; i < keys.length; i++) {
            BigDecimal sum = BigDecimal.ZERO;
            int n = 0;
            for (JsonObject o : delivered()) {
                if (parse(o.get("update_time").getAsString()) >= since[i]) {
                    sum = sum.add(new BigDecimal(o.get("fee").getAsString()));
                    n++;
                }
            }
            info.addProperty(keys[i], money(sum));
            info.addProperty(keys[i] + "_num", String.valueOf(n));
        }
        return info;
    }

    private List<JsonObject> delivered() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : orders) if (o.get("status").getAsInt() == DELIVERED) all.add(o);
        for (JsonObject o : errands) if (o.get("status").getAsInt() == DELIVERED) all.add(o);
        return all;
    }

    private static int count(List<JsonObject> list, int status) {
        int n = 0;
        for (JsonObject o : list) if (o.get("status").getAsInt() == status) n++;
        return n;
    }

    /** Rows [start, start + 20). */
    private JsonObject page(List<JsonObject> rows, String start) {
        int from;
        try {
            from = empty(start) ? 0 : Integer.parseInt(start);
        } catch (NumberFormatException e) {
            return fail("参数错误");
        }
        JsonArray data = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + PAGE_SIZE; i++) data.add(rows.get(i));
        return ok(data);
    }

    /** Orders with the status, latest change first; with both bounds, changed within [start, end + 1 day). */
    private JsonObject list(List<JsonObject> kind, String status, String start, String end) {
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        if (!empty(start) && !empty(end)) {
            try {
                from = Long.parseLong(start);
                to = Long.parseLong(end) + DAY;
            } catch (NumberFormatException e) {
                return fail("时间格式错误");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : kind) {
            long t = parse(o.get("update_time").getAsString());
            if (o.get("status").getAsString().equals(status) && t >= from && t < to) found.add(o);
        }
        Collections.sort(found, (a, b) -> b.get("update_time").getAsString().compareTo(a.get("update_time").getAsString()));
        JsonArray data = new JsonArray();
        for (JsonObject o : found) data.add(o);
        return ok(data);
    }

    /** Moves an order one step on; delivering credits the runner with the order's fee. */
    private JsonObject move(List<JsonObject> kind, String id, int from, String wrongStatus) {
        JsonObject order = null;
        for (JsonObject o : kind) if (o.get("id").getAsString().equals(id)) order = o;
        if (order == null) return fail("订单不存在");
        if (order.get("status").getAsInt() != from) return fail(wrongStatus);
        order.addProperty("status", from + 1);
        order.addProperty("update_time", format(System.currentTimeMillis()));
        if (from + 1 == DELIVERED) {
            BigDecimal balance = new BigDecimal(runner.get("money").getAsString());
            runner.addProperty("money", money(balance.add(new BigDecimal(order.get("fee").getAsString()))));
        }
        return ok(null);
    }

    private JsonObject upload(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        if (files.isEmpty()) return fail("请选择图片");
        Map.Entry<String, byte[]> first = files.entrySet().iterator().next();
        String name = first.getKey();
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String stored = System.currentTimeMillis() + "_" + random.nextInt(10000) + ext.replaceAll("[^.A-Za-z0-9]", "");
        uploadDir.mkdirs();
        Files.write(new File(uploadDir, stored).toPath(), first.getValue());
        String host = ex.getRequestHeaders().getFirst("Host");
        JsonObject image = new JsonObject();
        image.addProperty("path", "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/upload/" + stored);
        JsonArray data = new JsonArray();
        data.add(image);
        return ok(data);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject reply(int state, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(200, "成功", data);
    }

    private static JsonObject fail(String msg) {
        return reply(400, msg, null);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(ms);
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (empty(text)) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Plain fields go to params, file parts to files (file name -> bytes), in body order. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        // ISO-8859-1 maps each byte to one char and back, so indexes are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = text.substring(start + 2, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] content = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    files.put(fileName, content);
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }
}
