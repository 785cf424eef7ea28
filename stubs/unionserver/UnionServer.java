/*
 * Stand-in for the game's union server (sign-in, billing and data), which cannot be had here.
 */
package unionserver;

import static com.evdelix.channel_base.utils.EncryptUtil.md5;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One small HTTP server on 127.0.0.1 that answers the union server's paths, whatever the host,
 * each answer computed from the request: ids, tokens and signs derived from what was sent, order
 * numbers counted. It keeps every request and answer by path.
 */
public class UnionServer {
    /**
     * The server's own secret for the signs it makes.
     */
    private static final String SIGN_KEY = "union-server-stand-in";
    private final AtomicInteger orderCount = new AtomicInteger();
    private final Map<String, List<JsonObject>> requests = new ConcurrentHashMap<String, List<JsonObject>>();
    private final Map<String, List<JsonObject>> answers = new ConcurrentHashMap<String, List<JsonObject>>();
    private HttpServer server;

    /**
     * @param port 0 for a free one
     * @return the port it listens on
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The JSON bodies received on path, oldest first.
     */
    public List<JsonObject> requests(String path) {
        return list(requests, path);
    }

    /**
     * The answers given on path, oldest first.
     */
    public List<JsonObject> answers(String path) {
        return list(answers, path);
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> map, String path) {
        return map.getOrDefault(path, new ArrayList<JsonObject>());
    }

    private void respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = answer(path, request, exchange.getRequestHeaders().getFirst("Host"));
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        record(requests, path, request);
        record(answers, path, answer);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void record(Map<String, List<JsonObject>> map, String path, JsonObject json) {
        map.computeIfAbsent(path, key -> new CopyOnWriteArrayList<JsonObject>()).add(json);
    }

    private JsonObject answer(String path, JsonObject request, String host) {
        JsonObject content = new JsonObject();
        switch (path) {
            case "/v1/activeAccept":
            case "/v1/VipPay/recordJunhaiParams":
            case "/v1/receive/record":
                return ok(content);
            case "/v1/OauthNew/virtualCode": {
                JsonObject device = request.getAsJsonObject("extra_data");
                content.addProperty("virtual_code", md5(text(device, "android_id") + "|" + text(device, "brand") + "|" + text(device, "model")).substring(0, 16));
                return ok(content);
            }
            case "/v1/OauthNew/otherOpenAuthorize": {
                String openId = text(request, "open_id");
                if (openId.isEmpty()) {
                    return fail("缺少open_id");
                }
                content.addProperty("union_user_id", md5(openId).substring(0, 12));
                content.addProperty("access_token", md5(openId + "|" + text(request, "time") + "|" + SIGN_KEY));
                return ok(content);
            }
            case "/v1/userCenter/userAntiCheck":
                content.addProperty("limit", false);
                content.addProperty("msg", "");
                return ok(content);
            case "/v1/PayNew/strategyOfApplication":
                content.addProperty("url", "");
                return ok(content);
            case "/v1/PayNew/order":
                if (text(request, "out_trade_no").isEmpty() || text(request, "total_charge").isEmpty()) {
                    return fail("缺少订单号或金额");
                }
                content.addProperty("order_sn", String.format("UO%08d", orderCount.incrementAndGet()));
                content.addProperty("callback_url", "http://" + host + "/v1/PayNew/notify");
                return ok(content);
            case "/v1/PayNew/jiuyouOrderSign": {
                Map<String, String> fields = new TreeMap<String, String>();
                fields.put("accountId", md5(text(request, "open_id")).substring(0, 16));
                for (String key : new String[]{"amount", "callbackInfo", "cpOrderId", "notifyUrl", "signType"}) {
                    fields.put(key, text(request, key));
                }
                content.addProperty("sign", sign(fields));
                content.addProperty("accountId", fields.get("accountId"));
                return ok(content);
            }
            case "/v1/PayNew/meizuOrder": {
                Map<String, String> fields = new TreeMap<String, String>();
                for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
                    if (entry.getValue().isJsonPrimitive() && !entry.getKey().equals("sign")) {
                        fields.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
                content.addProperty("sign", sign(fields));
                return ok(content);
            }
            default:
                return null;
        }
    }

    private static JsonObject ok(JsonObject content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 1);
        answer.addProperty("msg", "success");
        answer.add("content", content);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * md5 of "k1=v1&k2=v2…" in key order, followed by the server's key.
     */
    private static String sign(Map<String, String> sortedFields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedFields.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(sb + SIGN_KEY);
    }
}
