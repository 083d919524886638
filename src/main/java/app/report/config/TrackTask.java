/*
 * TrackCallback that, when its result arrives, sends one adtrack report built from the event key
 * and extras given at construction. The body is a one-element JSON array holding key, ts and, if
 * present, ext. It is posted to baseUrl/adtrack after ReportUrlBuilder finishes the URL.
 */
package app.report.config;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fun.report.sdk.MainThread;
import com.fun.report.sdk.ReportSdk;
import com.fun.report.sdk.ResponseCallback;
import com.fun.report.sdk.SdkConfig;
import com.fun.report.sdk.TrackRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@SuppressWarnings({"unchecked", "rawtypes", "RedundantSuppression"})
public class TrackTask implements TrackCallback {

    public final String key;
    public final Map extras;

    @Override
    public void onResult(Object arg) {
        // arg must be an Integer or null, or this cast throws ClassCastException.
        Integer event_sid = (Integer) arg;
        String event_value = this.key;
        Map event_param = this.extras;

        // 直接抓取 adtrack 事件
        Handler mainThread = MainThread.handler;

        List<Map<String, Object>> reports = new ArrayList<>();
        Map<String, Object> report = new HashMap<>();
        report.put("key", event_value);
        report.put("ts", System.currentTimeMillis());
        // ext is left out entirely when there are no extras, rather than sent as null.
        if (event_param != null) {
            report.put("ext", event_param);
        }
        reports.add(report);

        Context context = ReportSdk.context;
        // ReportSdk.config must be a LoginConfig or null, or the cast throws. A null config or an
        // empty base URL falls back to the built-in address.
        LoginConfig config = (LoginConfig) ReportSdk.config;
        String baseUrl = config != null ? config.getBaseUrl() : null;
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://report.example";
        }
        String url = ReportUrlBuilder.buildUrl(context, baseUrl + "/adtrack");
        TrackRequest trackRequest = new TrackRequest(url, new JSONArray(reports), new ResponseCallback(null));
        trackRequest.send();
    }

    public TrackTask(SdkConfig SdkConfig, String event_value, Map event_param) {
        this.key = event_value;
        this.extras = event_param;
    }
}
