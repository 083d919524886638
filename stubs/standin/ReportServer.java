// Stand-in for the report server of the maker's report SDK (ads and attribution, not rebuilt): no ad user, no IBU user, AppLog off.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.util.Map;

public final class ReportServer {
    private static String baseUrl;

    private ReportServer() {
    }

    public static synchronized String start() {
        if (baseUrl == null) baseUrl = StandinHttp.start(ReportServer::answer);
        return baseUrl;
    }

    /** Any verb; the device query string (ReportUrlBuilder) and the body are read by nobody here. */
    private static JsonElement answer(HttpExchange ex, String path, Map<String, String> query, JsonElement body) {
        switch (path) {
            case "/einit": // jkey "0": no AppLog to start, no polling
                return JsonParser.parseString("{\"code\":0,\"strategy\":0,\"jkey\":\"0\",\"config\":{}}");
            case "/jinit": // code 0: no AppLog
                return JsonParser.parseString("{\"code\":0,\"jappkey\":null}");
            case "/ibu": // result 0: not an IBU user
                return JsonParser.parseString("{\"code\":0,\"result\":0,\"iss\":0}");
            case "/abevent": // plan loaded, no campaign: not an ad user
                return JsonParser.parseString("{\"code\":0,\"result\":1,\"cid\":0}");
            case "/adtrack":
                return JsonParser.parseString("{\"code\":0}");
            default:
                return null;
        }
    }
}
