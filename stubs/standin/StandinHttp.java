// Shared HTTP plumbing of the loopback stand-in servers in this package (pay / user, phone login, report).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

final class StandinHttp {
    static final Gson GSON = new Gson();

    /** Answers one request with a JSON body, or null for an unknown path (404). */
    interface Route {
        JsonElement answer(HttpExchange ex, String path, Map<String, String> query, JsonElement body);
    }

    private StandinHttp() {
    }

    /** Starts a server on 127.0.0.1 with a free port; returns its base URL without a trailing slash. */
    static String start(Route route) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", ex -> handle(ex, route));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            // the dispatcher thread inherits daemon status from the thread that starts it: a run can still end
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    private static void handle(HttpExchange ex, Route route) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = JsonNull.INSTANCE;
            try {
                if (!text.isBlank()) body = JsonParser.parseString(text);
            } catch (RuntimeException notJson) {
                // a body that is not JSON reads as no body
            }
            out = route.answer(ex, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), body);
            if (out == null) {
                status = 404;
                out = envelope(404, "no such path", null);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = envelope(500, String.valueOf(e), null);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** {"message":{"code":..,"messageInfo":..,"serverTime":..},"result":..} */
    static JsonObject envelope(int code, String messageInfo, Object result) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("messageInfo", messageInfo);
        message.addProperty("serverTime", System.currentTimeMillis());
        JsonObject root = new JsonObject();
        root.add("message", message);
        root.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return root;
    }

    static JsonObject ok(Object result) {
        return envelope(200, "", result);
    }

    /** A string member of a JSON object body, or null. */
    static String string(JsonElement body, String name) {
        if (!body.isJsonObject()) return null;
        JsonElement e = body.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
