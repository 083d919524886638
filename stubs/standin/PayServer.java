// Stand-in for the app maker's pay / user / SKU server (billing, not rebuilt): answers unpaid; only a test's setVip makes the user VIP.
package standin;

import static standin.StandinHttp.envelope;
import static standin.StandinHttp.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class PayServer {
    /** SKU data: this path from the working directory (the project root), else skus.json beside this class. */
    private static final Path SKUS = Path.of("stubs", "standin", "skus.json");
    private static final String SKU_CONFIG = """
            {"isValid":true,
             "rawJson":"{\\"free\\":{\\"year\\":false,\\"quarter\\":false,\\"month\\":false,\\"life\\":false,\\"week\\":true}}",
             "packageInfo":{"email":"support@example.com","emailBackup":"help@example.com",
               "emailHw":"hw-support@example.com","emailHwBackup":"hw-help@example.com",
               "emailHn":"hn-support@example.com","emailHnBackup":"hn-help@example.com"}}""";

    private static String baseUrl;
    /** The one device session: the pay client sends no device header. Null before register and after cancel. */
    private static User user;
    private static boolean vip;
    private static int lastUserId = 10000;

    private static final class User {
        final String userId = String.valueOf(++lastUserId);
        String phone = "";
        String loginToken = "";
        String nickname = "";
    }

    private PayServer() {
    }

    public static synchronized String start() {
        if (baseUrl == null) baseUrl = StandinHttp.start(PayServer::answer);
        return baseUrl;
    }

    /** For tests only: makes the device's user VIP (or not). Nothing else sets it; cancelling the account clears it. */
    public static synchronized void setVip(boolean isVip) {
        vip = isVip;
    }

    /** A phone login checked by LoginServer: the phone becomes the login of the device's user. */
    static synchronized void loginPhone(String phone) {
        if (user == null) user = new User();
        user.phone = phone;
        user.loginToken = UUID.randomUUID().toString();
    }

    private static synchronized JsonElement answer(HttpExchange ex, String path, Map<String, String> query, JsonElement body) {
        switch (path) {
            case "/api/v1/user/login":
                if (ex.getRequestHeaders().getFirst("Register") != null) {
                    if (user == null) user = new User();
                    return ok(null);
                }
                break;
            case "/api/v1/user/logout":
                if (user != null) {
                    user.phone = "";
                    user.loginToken = "";
                    user.nickname = "";
                }
                return ok(null);
            case "/api/v1/sku/skuAll":
                return ok(skus());
            case "/api/v1/sku/config":
                return ok(JsonParser.parseString(SKU_CONFIG));
            case "/api/v1/client/strategy/ip/belong/black/area":
                JsonObject area = new JsonObject();
                area.addProperty("inBlackArea", false);
                return ok(area);
            default:
        }
        if (user == null) return envelope(300, "H3015", null); // session lost: the app registers again
        switch (path) {
            case "/api/v1/user/login": // third-party login: ?type=0 WeChat, 1 Alipay, 9 Honor &thirdPlatformCode=
                String code = query.get("thirdPlatformCode");
                if (code == null || code.isEmpty() || query.get("type") == null) return envelope(400, "no code", null);
                user.loginToken = UUID.randomUUID().toString();
                user.nickname = "User" + user.userId;
                return ok(null);
            case "/api/v1/user/cancel":
                user = null;
                vip = false;
                return ok(true);
            case "/api/v1/user/info":
                return ok(userInfo());
            case "/api/v1/user/sign/info":
                JsonArray signs = new JsonArray();
                if (body.isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray()) {
                        JsonObject sign = new JsonObject();
                        sign.addProperty("pkg", StandinHttp.string(e, "pkg"));
                        sign.addProperty("isSigned", false);
                        signs.add(sign);
                    }
                }
                return ok(signs);
            case "/api/v1/user/subscribe/record":
                return ok(new JsonArray());
            case "/api/v1/user/subscribe/info": // no payChannel: no subscription on any channel
                JsonObject status = new JsonObject();
                status.addProperty("status", 0);
                return ok(status);
            case "/api/v1/sku/payment/unsubscribe":
                return ok(false);
            case "/api/v1/refund/refundAndFeedback":
                return envelope(400, "no such order", null);
            case "/api/v1/vip/stop/time":
                return ok(null);
            case "/api/v1/sku/payment/pay": // no order is made: unpaid
                return ok(null);
            case "/api/v1/payment/honor/verify":
            case "/api/v1/payment/huawei/verify":
                return envelope(400, "purchase not verified", null);
            case "/api/v1/vip/audit":
                return envelope(400, "refused", null);
            default:
                return null;
        }
    }

    private static JsonObject userInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.userId);
        info.addProperty("phone", user.phone);
        info.addProperty("nickname", user.nickname);
        info.addProperty("displayName", user.nickname.isEmpty() ? user.phone : user.nickname);
        info.addProperty("avatarUrl", "");
        info.addProperty("loginToken", user.loginToken);
        info.addProperty("vip", vip);
        info.addProperty("isVip", vip);
        info.addProperty("vipStatus", vip ? 1 : 0);
        info.addProperty("isForever", false);
        info.addProperty("expireDate", vip ? new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)) : "");
        return info;
    }

    private static JsonElement skus() {
        try (InputStream in = Files.exists(SKUS) ? Files.newInputStream(SKUS) : PayServer.class.getResourceAsStream("skus.json")) {
            if (in == null) throw new IllegalStateException("no " + SKUS + " in " + Path.of("").toAbsolutePath());
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
