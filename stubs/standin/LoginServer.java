// Stand-in for the phone-login server (sign-in, not rebuilt): SMS codes are kept here for tests, the one-key token exchange is refused.
package standin;

import static standin.StandinHttp.envelope;
import static standin.StandinHttp.ok;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LoginServer {
    /** The app's phone cipher (phonelogin/ui/AesPhoneEncryptor.kt): AES/ECB/PKCS5Padding, Base64 NO_WRAP. */
    private static final SecretKeySpec KEY = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES");
    private static final long RESEND_INTERVAL_MS = 60_000;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Long> sentAt = new HashMap<>();
    private static String baseUrl;

    private LoginServer() {
    }

    public static synchronized String start() {
        if (baseUrl == null) baseUrl = StandinHttp.start(LoginServer::answer);
        return baseUrl;
    }

    /** The code last sent to this (plain) phone number and not yet used, or null. */
    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private static synchronized JsonElement answer(HttpExchange ex, String path, Map<String, String> query, JsonElement body) {
        switch (path) {
            case "/api/v1/login/sms/send": { // {"phoneNumber": AES(phone)}
                String phone = phone(body);
                if (phone == null) return envelope(400, "bad phone number", null);
                long now = System.currentTimeMillis();
                Long last = sentAt.get(phone);
                if (last != null && now - last < RESEND_INTERVAL_MS) return envelope(401, "H4002", null);
                String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                codes.put(phone, code);
                sentAt.put(phone, now);
                // No SMS leaves this stub. The code only goes to standard output and to lastCode.
                System.out.println("LoginServer: SMS code for " + phone + " is " + code);
                return ok(null);
            }
            case "/api/v1/login/sms/check": { // {"phoneNumber": AES(phone), "verifyCode": code}
                String phone = phone(body);
                String code = StandinHttp.string(body, "verifyCode");
                if (phone == null || code == null || !code.equals(codes.get(phone))) return envelope(400, "wrong code", null);
                codes.remove(phone);
                PayServer.loginPhone(phone);
                return ok(null);
            }
            case "/api/v1/login/onekey": // {"accessToken": ...}: the operator SDK stand-in never gives a token
                return envelope(400, "one-key login unavailable", null);
            default:
                return null;
        }
    }

    private static String phone(JsonElement body) {
        String encrypted = StandinHttp.string(body, "phoneNumber");
        if (encrypted == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            String phone = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
            return phone.isBlank() ? null : phone;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
