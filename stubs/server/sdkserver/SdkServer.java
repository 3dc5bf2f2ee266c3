/* Stand-in for the SDK's own server (a game's server), started by tests and examples: see README. */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * An HTTP server on 127.0.0.1 (port 0). While it runs, https requests for any *.example host go
 * to it. Every answer is {"code", "msg", "data"}; code 0 is success. It keeps the logins, orders
 * and real names that later requests need, and tells tests what it received.
 */
public class SdkServer {
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String WX_APP_ID = "wx_demo_app_id";
    public static final String QQ_APP_ID = "1100000001";
    public static final int CODE_NEED_REAL_NAME = 4001;
    private static final String PORT = "sdkserver.port";

    private final HttpServer server;
    private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    private final Map<String, String> uidsByToken = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> realNamed = new HashSet<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Set<String> refused = new HashSet<>();

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SdkServer start() throws IOException {
        SdkServer s = new SdkServer();
        System.setProperty(PORT, String.valueOf(s.server.getAddress().getPort()));
        if (System.getProperty("sdkserver.installed") == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new ExampleHostHandler() : null);
            System.setProperty("sdkserver.installed", "true");
        }
        return s;
    }

    public void stop() {
        System.clearProperty(PORT);
        server.stop(0);
    }

    /** The params of each request whose path starts so, oldest first. */
    public List<Map<String, String>> received(String pathPrefix) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> request : received) {
            if (request.get("_path").startsWith(pathPrefix)) {
                list.add(request);
            }
        }
        return list;
    }

    /** Requests whose path starts so are answered with an error. */
    public void refuse(String pathPrefix) {
        refused.add(pathPrefix);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".png")) {
            send(exchange, "image/png", png());
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        params.put("_path", path);
        received.add(params);
        String answer;
        try {
            answer = answer(path, params).toString();
        } catch (Exception e) {
            answer = "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        send(exchange, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject answer(String path, Map<String, String> p) throws Exception {
        for (String prefix : refused) {
            if (path.startsWith(prefix)) {
                return result(9, "refused", null);
            }
        }
        switch (path) {
            case "/sdk/login": {
                String token = p.getOrDefault("ptoken", "");
                if (token.isEmpty()) {
                    return result(1, "token为空", null);
                }
                String uid = uidsByToken.computeIfAbsent(token, t -> String.valueOf(100001 + uidsByToken.size()));
                String sdkToken = md5(uid + System.nanoTime());
                tokens.put(uid, sdkToken);
                return result(0, "ok", new JSONObject().put("uid", uid).put("uname", "player" + uid).put("token", sdkToken));
            }
            case "/sdk/order": {
                String uid = p.getOrDefault("uid", "");
                if (uid.isEmpty() || !p.getOrDefault("token", "").equals(tokens.get(uid))) {
                    return result(2, "请先登录", null);
                }
                if (!realNamed.contains(uid)) {
                    return result(CODE_NEED_REAL_NAME, "请先实名认证", null);
                }
                String moid = "M" + System.currentTimeMillis() + orders.size();
                orders.put(moid, p);
                String amount = String.valueOf(Math.round(Float.parseFloat(p.get("money")) * 100));
                JSONObject payData = new JSONObject().put("orderAmount", amount)
                        .put("notifyUrl", "https://apipay.example/notify/vivo")
                        .put("vivoSignature", md5(moid + amount + SIGN_KEY));
                return result(0, "ok", new JSONObject().put("moid", moid).put("pay_data", payData));
            }
            case "/sdk/realname": {
                if (p.getOrDefault("name", "").isEmpty() || !p.getOrDefault("idcard", "").matches("\\d{17}[\\dXx]")) {
                    return result(3, "姓名或身份证号不正确", null);
                }
                realNamed.add(p.get("uid"));
                return result(0, "ok", null);
            }
            case "/sdk/share_params": {
                String scene = p.getOrDefault("scene", "");
                if (scene.equals("1") || scene.equals("2")) {
                    return result(0, "ok", new JSONObject().put("appid", WX_APP_ID));
                }
                if (scene.equals("3") || scene.equals("4")) {
                    return result(0, "ok", new JSONObject().put("appid", QQ_APP_ID));
                }
                return result(8, "未知的分享场景", null);
            }
            default:
                if (path.startsWith("/charge_android_sdk/pay_to_game/vivo/")) {
                    return deliver(p);
                }
                // the event report, the share record and the regId report are only kept
                return result(0, "ok", null);
        }
    }

    private JSONObject deliver(Map<String, String> p) throws Exception {
        TreeMap<String, String> signed = new TreeMap<>(p);
        signed.remove("sign");
        signed.remove("_path");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append(md5(SIGN_KEY));
        if (!md5(sb.toString()).equals(p.get("sign"))) {
            return result(5, "签名错误", null);
        }
        if (!orders.containsKey(p.get("cpOrderNumber"))) {
            return result(6, "订单不存在", null);
        }
        return result(0, "ok", null);
    }

    private static JSONObject result(int code, String msg, JSONObject data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? new JSONObject() : data);
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, Color.ORANGE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Sends https://<host>.example/... to this machine's server while one runs. */
    static class ExampleHostHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            String port = System.getProperty(PORT);
            if (port == null || !u.getHost().endsWith(".example")) {
                throw new IOException("no network for " + u);
            }
            return new URL("http", "127.0.0.1", Integer.parseInt(port), u.getFile()).openConnection();
        }
    }
}
