/*
 * Defines the shared base for a download job that runs on a worker thread, leaving the transfer
 * itself to subclasses through download(). run() holds an optional partial wake lock and brackets
 * download() with TaskTracker begin and end calls. The helpers open an HttpURLConnection, through
 * the system proxy when one is set, and add resume and conditional headers from a per-URL
 * key-value store and from the downloadedLength field. extractHeaders copies chosen response
 * headers, and the two exception types carry a Retry-After value or an HTTP status back to the
 * caller.
 */
package app.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.store.DateFormatter;
import app.store.DbKeyValueStore;
import app.store.DebugConfig;
import app.store.Digests;
import app.store.DownloadInfo;
import app.store.Logger;
import app.store.NetworkUtils;
import app.store.PreferenceStore;
import app.store.TaskTracker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Abstract Class for Downloading
 */

public abstract class DownloadTask2 implements Runnable {
    /**
     * Seeded from uptime; the inner RetryAfterException reaches it through getRandom to add jitter
     * to retry delays.
     */
    public final Random random = new Random(SystemClock.uptimeMillis());
    public final Context context;
    public final DownloadInfo taskInfo;
    public final PreferenceStore downloadTable;
    /**
     * Bytes already on disk; while it stays 0, configureConnection sends no Range header and the
     * transfer starts from the beginning.
     */
    public long downloadedLength = 0;

    /**
     * Keys the store by a hash of info.url, not overrideUrl, so every task for the same URL uses
     * the same "download_table" entries.
     */
    public DownloadTask2(@NonNull final Context context, @NonNull final DownloadInfo info) {
        super();
        this.context = context;
        this.taskInfo = info;
        final String internalName = Digests.hash(info.url);
        downloadTable = new DbKeyValueStore(context, "download_table", internalName);
        // Clears the entries stored under this URL's hashed key each time a task is built.
        downloadTable.clear(internalName);
    }

    public final String formatDate(final long time) {
        return DateFormatter.format(new Date(time));
    }

    public final HttpURLConnection configureConnection(final HttpURLConnection conn,
                                                       final DownloadInfo info,
                                                       final boolean usePost) throws IOException {
        // Both connect and read time out after 20 000 ms.
        conn.setConnectTimeout(20 * 1000);
        conn.setReadTimeout(20 * 1000);
        conn.setDoInput(true);
        conn.setUseCaches(false);

        if (!TextUtils.isEmpty(info.userAgent)) {
            conn.setRequestProperty("User-Agent", info.userAgent);
        }
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "utf-8");

        conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
        // The resume and conditional headers are only added when the task has a destination.
        if (info.destination != null) {
            final String _etag = downloadTable.getString("het");
            final long _tln = downloadTable.getLong("tln", -1);
            // With If-Match, the server should only answer if the resource still has the stored
            // ETag, so a resumed range is not stitched onto a changed file.
            if (!TextUtils.isEmpty(_etag)) {
                conn.setRequestProperty("If-Match", _etag);
            }

            // For example, downloadedLength 1024 gives "bytes=1024-", which asks for everything
            // from byte 1024 onward.
            if (downloadedLength > 0) {
                conn.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
            }

            // Only a positive stored time is sent; the -1 default and 0 leave the header out.
            if (_tln > 0) {
                conn.setRequestProperty("If-Unmodified-Since", formatDate(_tln));
            }
        }
        // Caller headers are added after the defaults with addRequestProperty, so they add values
        // beside any default of the same name rather than only replacing it.
        if (info.headers != null) {
            for (final Map.Entry<String, String> entry : info.headers
                    .entrySet()) {
                conn.addRequestProperty(entry.getKey(),
                        entry.getValue());
            }
        }

        // The redirect setting from info is applied only to POST; GET keeps the connection's
        // default redirect behaviour.
        if (usePost) {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(info.followRedirects);
        } else {
            conn.setRequestMethod("GET");
        }

        return conn;
    }

    /**
     * Create downloading connection or post data
     *
     * @param context application context
     * @param info    DownloadInfo
     * @param usePost whether to send a POST request instead of GET
     * @return HttpUrlConnection
     */
    public HttpURLConnection openConnection(@NonNull final Context context,
                                            @NonNull final DownloadInfo info,
                                            final boolean usePost) throws IOException {
        // overrideUrl, when set, wins over url for the request, while the store key stays based on
        // url.
        final String url = info.overrideUrl != null
                ? info.overrideUrl : info.url;
        // Callers must still connect and read; this only builds and configures the request.
        return configureConnection(createConnection(context, url), info, usePost);
    }

    public boolean isSystemPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Only the first run of slashes collapses, so "//data/x" becomes "/data/x" before the
        // prefix checks.
        path = path.replaceFirst("/+", "/");
        // True for paths under the download cache, the app's files directory or the data
        // directory.
        return path.startsWith(Environment.getDownloadCacheDirectory().toString())
                || path.startsWith(context.getFilesDir().toString())
                || path.startsWith(Environment.getDataDirectory().toString());
    }

    /**
     * Create download or post connection, through the system default proxy if one is set
     *
     * @param context context
     * @param url     url
     * @return HttpUrlConnection
     */
    public final HttpURLConnection createConnection(final Context context, final String url)
            throws IOException {
        final URL realUrl = new URL(url);
        if (TextUtils.isEmpty(realUrl.getHost())) {
            throw new MalformedURLException("Malformed URL: " + url.toString());
        }

        if (NetworkUtils.isProxyEnabled()) {
            final String proxyHost = Proxy.getDefaultHost();
            final int proxyPort = Proxy.getDefaultPort();
            // A host is only used as a proxy when the platform reports both a host and a port
            // other than -1.
            if (proxyHost != null && proxyPort != -1) {
                try {
                    final java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                            new InetSocketAddress(proxyHost, proxyPort));
                    return (HttpURLConnection) realUrl.openConnection(proxy);
                } catch (final IllegalArgumentException e) {
                    if (DebugConfig.ERROR_ENABLED) {
                        Logger.error("Unexpected exception: ", e);
                    }
                }
            }
        }
        return (HttpURLConnection) realUrl.openConnection();
    }

    public void extractHeaders(final HttpURLConnection http, final List<String> heads,
                               final Map<String, List<String>> headList) {
        // The output map is emptied first, so it holds only headers from this response, and it
        // stays empty when the response has no header fields.
        headList.clear();
        String key;
        final Map<String, List<String>> headerFields = http.getHeaderFields();
        if (headerFields == null) {
            return;
        }

        for (final String header : heads) {
            List<String> value = headerFields.get(header);
            key = header;
            //if etag null then get Custom-ETag
            if ("ETag".equals(header) && (value == null || value.isEmpty())) {
                value = headerFields.get("Custom-ETag");
                if (DebugConfig.DEBUG_ENABLED) {
                    Logger.debug("null ETag, then get Custom-ETag");
                }
            }
            // Only non-empty lists are stored, always under the requested name, so a Custom-ETag
            // value ends up under "ETag".
            if (value != null && !value.isEmpty()) {
                headList.put(key, value);
            }
        }
    }

    public abstract void download();

    @Override
    public void run() {
        // Stays null when the WAKE_LOCK permission is missing, and the task then runs without a
        // wake lock.
        PowerManager.WakeLock wakeLock = null;
        try {
            if (context.checkCallingOrSelfPermission(android.Manifest.permission.WAKE_LOCK)
                    == PackageManager.PERMISSION_GRANTED) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The tag includes the task name, so each task's wake lock can be told apart.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BNetwork_task_" + taskInfo.name);
                wakeLock.acquire();
            }

            TaskTracker.begin(taskInfo.name);

            download();
        } finally {
            // Runs even when download() throws, so the tracker entry is closed and any held wake
            // lock is released.
            TaskTracker.end();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    /**
     * Inner (non-static) class, so it can reach the enclosing task's Random for jitter.
     */
    public class RetryAfterException extends Throwable {

        public static final long serialVersionUID = 1L;

        public String retryAfter;

        public RetryAfterException(final String retryAfter) {
            super();

            this.retryAfter = retryAfter;
        }

        public RetryAfterException() {
            super();

            this.retryAfter = null;
        }

        /**
         * Worked cases: null or "abc" give 3000; "-5" gives 0; "10" is raised to 30, plus 0 to 30
         * random, giving 30000 to 60000; "100000" is capped at 86400, giving at most 86 430 000,
         * which still fits in an int.
         */
        public int getRetryDelay() {
            // 如果retryAfter为空，默认3s
            int defaultRet = 3 * 1000;
            if (retryAfter == null) {
                return defaultRet;
            }

            try {
                // RFC2616中可以是[RFC1123]中的时间，也可以是相对时间的秒数
                // 这里只处理相对时间的秒数的情况，即返回值为整数字串的情况

                if (DebugConfig.DEBUG_ENABLED) {
                    Logger.debug("Retry-After :" + retryAfter);
                }
                int ret = Integer.parseInt(retryAfter);
                // A negative value means retry at once, with no floor or jitter.
                if (ret < 0) {
                    return 0;
                } else {
                    if (ret < 30) {
                        // 下限30秒
                        ret = 30;
                    } else if (ret > 86400) {
                        // 上限1天
                        ret = 86400;
                    }

                    // 基本值加上0-30s随机时间
                    ret = ret + getRandom(DownloadTask2.this).nextInt(31);

                    // 单位转换：秒到毫秒
                    return ret * 1000;
                }

            } catch (final NumberFormatException e) {
                if (DebugConfig.ERROR_ENABLED) {
                    Logger.error(e.getMessage(), e);
                }

                // 解析整数失败，默认延时3秒
                return defaultRet;
            }
        }
    }

    /**
     * Static accessor that lets the inner exception class read the enclosing task's Random.
     */
    public static Random getRandom(DownloadTask2 downloadTask2) {
        return downloadTask2.random;
    }

    /**
     * Http status exception
     */
    public static class HttpStatusException extends Throwable {

        public static final long serialVersionUID = 1L;

        public int statusCode;

        public String statusMessage;

        /**
         * The message reads like "Http status exception-404", and statusMessage stays null.
         */
        public HttpStatusException(final int code) {
            super("Http status exception-" + code);

            statusCode = code;
        }

        /**
         * The message appends the text, for example "Http status exception-404 msg=Not Found".
         */
        public HttpStatusException(final int code, final String msg) {
            super("Http status exception-" + code + " msg=" + msg);

            this.statusCode = code;
            this.statusMessage = msg;
        }

        /**
         * Returns null when the exception was built from the status code alone.
         */
        public String getStatusMessage() {
            if (statusMessage == null) {
                return null;
            }

            return statusMessage;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
