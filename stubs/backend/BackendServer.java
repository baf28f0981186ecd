/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
 * machine (the JDK's com.sun.net.httpserver) doing the work of each endpoint the app calls, with
 * its own state in memory. Run alone: java backend.BackendServer [port] (8090 by default).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each request's "data" field holds its parameters, AES-encrypted as the app sends them or plain
 * JSON; a report's body is its own JSON. Each answer is HTTP 200 with reCode and busCode beside
 * the entity's fields, not encoded.
 */
public class BackendServer {

    /**
     * The protocol's AES-128-CBC key and iv, base64, as the app has them.
     */
    public static final String KEY = "bmpsZW1lbmcyMDE4MjAxNw==";
    public static final String IV = "OTc4ZWVhZjY0ZTg1NzE5Nw==";

    public static class User {
        public String userId;
        public String userName;
        public String userImg;
        public long createTime;
        public boolean vip;
        public long expireDate;
    }

    public static class Order {
        public String orderId;
        public String payType;
        public String goodsCode;
        public String uid;
        public int payPrice;
        public boolean paid;
    }

    public static class Report {
        public String path;
        public String body;

        public Report(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    public static final Gson GSON = new Gson();

    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, User> users = new HashMap<>();
    /**
     * The user of each phone, and of each "loginType:openId".
     */
    public final Map<String, String> accounts = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final Random random = new Random();
    public HttpServer server;

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend listening on http://localhost:" + port + "/");
    }

    /**
     * Starts serving on the port (0 for any free one) and answers the port in use.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            try (InputStream in = BackendServer.class.getResourceAsStream(path.substring(4))) {
                if (in == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", readAll(in));
                }
            }
            return;
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject params = params(body);
        JsonObject answer = answer("0", "");
        if (path.startsWith("report/count/")) {
            reports.add(new Report(path, body));
        } else if (path.equals("login/send-msg")) {
            sendCode(string(params, "phoneNum"), answer);
        } else if (path.equals("login/phone-login")) {
            phoneLogin(string(params, "phoneNum"), string(params, "verifyCode"), answer);
        } else if (path.equals("login/third-login")) {
            login(string(params, "loginType") + ":" + string(params, "openId"), string(params, "nick"),
                    string(params, "header"), answer);
        } else if (path.equals("mem/log-off")) {
            logOff(string(params, "uid"), answer);
        } else if (path.equals("mem/heart") || path.equals("mem/vip")) {
            User user = users.get(string(params, "uid"));
            answer.addProperty("vip", user != null && user.vip);
            answer.addProperty("expireDate", user == null ? 0 : user.expireDate);
        } else if (path.equals("eshop/pay/wx") || path.equals("eshop/pay/ali")) {
            order(path.endsWith("wx") ? "wx" : "ali", params, answer);
        } else if (path.equals("sys/key-value")) {
            keyValue(exchange, answer);
        } else {
            answer = answer("404", "no such call: " + path);
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void sendCode(String phone, JsonObject answer) {
        if (!phone.matches("1[3-9][0-9]{9}")) {
            fail(answer, "1001", "手机号格式错误");
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("backend: SMS code for " + phone + " is " + code);
    }

    public void phoneLogin(String phone, String code, JsonObject answer) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            fail(answer, "1002", "验证码错误");
            return;
        }
        codes.remove(phone);
        login("phone:" + phone, phone.substring(0, 3) + "****" + phone.substring(7), "", answer);
    }

    /**
     * One user an account; the first login makes it.
     */
    public void login(String account, String name, String img, JsonObject answer) {
        User user = users.get(accounts.get(account));
        if (user == null) {
            user = new User();
            user.userId = UUID.randomUUID().toString().replace("-", "");
            user.userName = name;
            user.userImg = img;
            user.createTime = System.currentTimeMillis();
            users.put(user.userId, user);
            accounts.put(account, user.userId);
        }
        JsonObject data = GSON.toJsonTree(user).getAsJsonObject();
        data.remove("expireDate");
        answer.add("data", data);
    }

    public void logOff(String uid, JsonObject answer) {
        if (users.remove(uid) == null) {
            fail(answer, "1003", "用户不存在");
            return;
        }
        accounts.values().removeIf(uid::equals);
    }

    public void order(String payType, JsonObject params, JsonObject answer) throws Exception {
        if (!users.containsKey(string(params, "uid"))) {
            fail(answer, "1003", "请先登录");
            return;
        }
        Order order = new Order();
        order.orderId = UUID.randomUUID().toString().replace("-", "");
        order.payType = payType;
        order.goodsCode = string(params, "goodsCode");
        order.uid = string(params, "uid");
        order.payPrice = params.has("payPrice") ? params.get("payPrice").getAsInt() : 0;
        orders.add(order);
        if (payType.equals("wx")) {
            Map<String, String> param = new HashMap<>();
            param.put("app", "wx_backend_app");
            param.put("partner", "backend_partner");
            param.put("prepay", order.orderId);
            param.put("pkg", "Sign=WXPay");
            param.put("nonce", UUID.randomUUID().toString().replace("-", ""));
            param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            param.put("sign", md5(param.get("app") + param.get("partner") + param.get("prepay") + param.get("nonce") + param.get("timestamp")));
            JsonObject data = new JsonObject();
            data.addProperty("busCode", "0");
            data.addProperty("param", GSON.toJson(param));
            answer.add("data", data);
        } else {
            String content = "out_trade_no=" + order.orderId + "&total_amount=" + order.payPrice / 100.0
                    + "&subject=" + string(params, "goodsName");
            answer.addProperty("param", content + "&sign=" + md5(content));
        }
    }

    public void keyValue(HttpExchange exchange, JsonObject answer) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("key-value.json")) {
            JsonObject config = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject popup = config.getAsJsonObject("popup");
            popup.addProperty("img", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/" + popup.get("img").getAsString());
            answer.add("onlineParamList", config.get("onlineParamList"));
            answer.add("popup", popup);
        }
    }

    /**
     * For tests and tries: a user's pro state, which no call of the app sets.
     */
    public synchronized void setVip(String userId, boolean vip, long expireDate) {
        User user = users.get(userId);
        user.vip = vip;
        user.expireDate = expireDate;
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized List<Report> reports(String path) {
        List<Report> found = new ArrayList<>();
        for (Report report : reports) {
            if (report.path.equals(path)) {
                found.add(report);
            }
        }
        return found;
    }

    public static JsonObject answer(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("reCode", code);
        answer.addProperty("reMsg", message);
        answer.addProperty("busCode", code);
        answer.addProperty("busMsg", message);
        answer.addProperty("encode", "false");
        return answer;
    }

    public static void fail(JsonObject answer, String code, String message) {
        answer.addProperty("busCode", code);
        answer.addProperty("busMsg", message);
    }

    /**
     * The call's parameters: the decrypted or plain "data" field, else the body itself.
     */
    public static JsonObject params(String body) {
        if (body.isEmpty()) {
            return new JsonObject();
        }
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        JsonElement data = json.get("data");
        if (data == null || !data.isJsonPrimitive()) {
            return json;
        }
        String text = data.getAsString();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(KEY), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(IV)));
            text = new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception notEncrypted) {
            // plain JSON
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    public static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
