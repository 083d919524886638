// Stand-in for the maker's report SDK (com.fun.report.sdk, not served): posts a JSON array to the report server off the main thread.
package com.fun.report.sdk;

import androidx.annotation.Nullable;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TrackRequest {
    private final String url;
    private final JSONArray body;
    private final ResponseCallback callback;

    public TrackRequest(String url, JSONArray body, ResponseCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    public void send() {
        new Thread(() -> {
            int[] code = {-1};
            String answer = http(url, body.toString(), code);
            MainThread.handler.post(() -> callback.deliver(code[0], answer));
        }, "TrackRequest").start();
    }

    /** GET when body is null, else POST of JSON; the answer's text, or null when the server can't be reached. */
    @Nullable
    static String http(String url, @Nullable String body, int[] codeOut) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(10_000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            codeOut[0] = conn.getResponseCode();
            try (InputStream in = codeOut[0] < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                if (in == null) return null;
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                return buf.toString("UTF-8");
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
