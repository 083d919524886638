/*
 * Sends a byte payload by HTTP POST and passes the response body, or null on failure, to a
 * ResultCallback. download() retries doPost in a loop, and doPost writes the payload and sends the
 * response to handleResponse. The handlers return internal codes: 1 means success, 7 means retry,
 * and 8 or 9 mean failure. doPost turns 7 into RetryAfterException and every other non-1 code into
 * HttpStatusException. Attempt, redirect and precondition state is kept in the inherited
 * downloadTable under the keys "nf", "rc", "het" and "tln".
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.store.DebugConfig;
import app.store.Digests;
import app.store.DownloadInfo;
import app.store.FileUtils;
import app.store.Logger;
import app.store.NetworkUtils;
import app.store.ResultCallback;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpPostTask extends DownloadTask2 {

    public final Context context2;
    public final DownloadInfo request;
    public final ResultCallback callback;
    public final byte[] payload;

    public HttpPostTask(@NonNull Context context, @NonNull byte[] payload, @NonNull DownloadInfo info, @NonNull ResultCallback callback) {
        super(context, info);
        this.context2 = context;
        this.request = info;
        // Records the body size on the shared DownloadInfo before any attempt runs.
        this.request.payloadLength = payload.length;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public void download() {

        // Resets the failure count so each download() call gets the full retry budget.
        downloadTable.putInt("nf", 0);
        while (true) {
            try {
                doPost(this.request, this.payload, this.callback);
                break;
            } catch (RetryAfterException e) {
                // The count starts at 0 and grows by one per retry, so there are at most four
                // attempts. Failures with nf at 0, 1 and 2 sleep and retry, and a fourth failure
                // with nf at 3 gives up. A missing key reads as 3, which gives up at once.
                int numFailed = downloadTable.getInt("nf", 3);
                if (numFailed >= 3) {
                    this.callback.onResult(context2, this.request, null);
                    break;
                }
                // Thread.sleep takes milliseconds, so this value is used as a delay in
                // milliseconds.
                int impliedRetryAfterSeconds = e.getRetryDelay();
                downloadTable.putInt("nf", numFailed + 1);
                if (DebugConfig.debug) {
                    Logger.logError("Retry post " + numFailed + " times", e);
                }
                try {
                    Thread.sleep(impliedRetryAfterSeconds);
                } catch (InterruptedException ignore) {
                }

            } catch (HttpStatusException e) {
                if (DebugConfig.debug) {
                    Logger.logError("post Failed " + e.getStatusMessage(), e);
                }
                // Hard failures end the loop and report to the callback with a null body. A retry
                // that runs out also reports a null body before the loop ends.
                this.request.responseCode = e.getStatusCode();
                this.callback.onResult(context2, this.request, null);
                break;
            }
        }
    }

    public final int handleRedirect(@NonNull HttpURLConnection conn,
                                    @NonNull DownloadInfo info) {
        // The redirect count is kept in downloadTable and read as 0 when absent. Once five
        // redirects are reached the method returns 8, which doPost turns into an
        // HttpStatusException.
        int redirectTimes = this.downloadTable.getInt("rc", 0);
        // Redirects also pass through RetryAfterException in doPost, so each one uses one of the
        // "nf" retries as well as one of the five "rc" slots.
        if (redirectTimes >= 5) {
            return 8;
        } else {
            String ruling = conn.getHeaderField("Location");
            if (ruling == null) {
                // A redirect without a Location header is treated as a plain retry and does not
                // raise the redirect count.
                return 7;
            } else {
                if (DebugConfig.verbose) {
                    Logger.log("Location :" + ruling);
                }
                try {
                    URI baseUri = new URI(this.request.url);
                    URI uri = baseUri.resolve(new URI(ruling));
                    info.redirectUrl = uri.toString();
                } catch (URISyntaxException e) {
                    if (DebugConfig.verbose) {
                        Logger.warn("Couldn't resolve redirect URI " + ruling + " for " + this.request.url);
                    }
                    info.redirectUrl = null;
                    return 9;
                }
                this.downloadTable.putInt("rc", redirectTimes + 1);
                return 7;
            }
        }
    }


    public final void doPost(@NonNull DownloadInfo info, @NonNull byte[] payload, @NonNull ResultCallback callback) throws HttpStatusException, RetryAfterException {
        if (DebugConfig.debug) {
            Logger.log("start post " + info.url);
        }
        // A missing network raises code 195 as a hard failure that is not retried.
        if (!NetworkUtils.isConnected()) {
            throw new HttpStatusException(195, "no allow network");
        } else {
            int statusCode;
            HttpURLConnection conn = null;
            try {
                conn = openConnection(context2, info, true);
                // writePayload reports any error as HttpStatusException code 9. That exception is
                // not an IOException, so it skips the retry catch and ends the download, though
                // the finally block still disconnects.
                writePayload(conn, payload);
                statusCode = handleResponse(conn, info, callback);
                // This exception is thrown inside the try block, so the finally block disconnects
                // before the retry.
                if (statusCode == 7) {
                    throw new RetryAfterException();
                }
            } catch (IOException e) {
                if (DebugConfig.debug) {
                    Logger.logError("HttpURLConnection connect failed", e);
                }
                throw new RetryAfterException();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Codes 8 and 9, like any other code besides 1 and 7, become hard failures carrying
            // that code.
            if (statusCode != 1) {
                throw new HttpStatusException(statusCode, "post error");
            }
        }

    }

    public final void writePayload(@NonNull HttpURLConnection connection, byte[] payload) throws IOException, HttpStatusException {
        DataOutputStream os = null;
        try {
            os = new DataOutputStream(connection.getOutputStream());
            os.write(payload);
            os.flush();
        } catch (final Throwable e) {
            if (DebugConfig.debug) {
                Logger.logError("HttpURLConnection sendPost failed", e);
            }
            throw new HttpStatusException(9, "sendPost error");
        } finally {
            FileUtils.closeQuietly(os);
        }
    }


    public final int handleHeaderFailure(@NonNull DownloadInfo info) {
        // Clearing "het" makes the next 412 response fail instead of retrying again.
        downloadTable.putString("het", "");
        return 7;
    }



    public final int handleFailureCode(int statusCode) {
        if (DebugConfig.debug) {
            Logger.log("Download failed for other responses:" + statusCode);
        }
        // Code 9 is not retried: doPost turns it into HttpStatusException and download() reports a
        // null body.
        return 9;
    }


    public final int handleServiceUnavailable(@NonNull HttpURLConnection connection) {
        if (DebugConfig.debug) {
            Logger.log("Got HTTP response code 503");
        }
        return 7;
    }

    public final int handleResponse(@NonNull HttpURLConnection conn,
                                    @NonNull DownloadInfo info,
                                    @NonNull ResultCallback callback) throws IOException {
        int statusCode = conn.getResponseCode();
        if (DebugConfig.debug) {
            int numFailed = downloadTable.getInt("nf", 3);
            Logger.log("received response for " + conn.getURL() + " statusCode=" + statusCode + " retryTime=" + numFailed);
        }
        // Stores the response's Last-Modified time for this request, whatever the status code.
        downloadTable.putLong("tln", conn.getLastModified());
        switch (statusCode) {
            case 200: // Full request succeeded
            case 206: // Partial request succeeded
                return readSuccessBody(conn, info, callback);
            case 503: // Service Unavailable
                return handleServiceUnavailable(conn);
            case 301:
            case 302:
            case 303:
            case 307:
                return handleRedirect(conn, info);
            case 412: // Precondition Failed
                // There is no break here. If "het" holds a value, a 412 falls through to the 416
                // handling, which clears "het" and retries. A second 412 then finds "het" empty
                // and fails with code 9.
                if (TextUtils.isEmpty(downloadTable.getString("het"))) {
                    return this.handleFailureCode(statusCode);
                }
            case 416: // Requested Range Not Satisfiable
                return this.handleHeaderFailure(info);
            default:
                return this.handleFailureCode(statusCode);
        }

    }

    public final int readSuccessBody(@NonNull HttpURLConnection conn,
                                     @NonNull DownloadInfo info,
                                     @NonNull ResultCallback callback) {
        List<String> keys = info.headerKeys;
        Map<String, List<String>> map = info.headerMap;
        // Headers are copied only when the caller supplied both the list of wanted keys and a map
        // to fill.
        if (keys != null && map != null) {
            extractHeaders(conn, keys, map);
        }
        String contentEncoding = conn.getContentEncoding();
        InputStream is = null;
        byte[] body;
        try {
            is = conn.getInputStream();
            if (is == null) {
                // A missing stream or a read error is reported as a retry, not as a failure.
                return 7;
            }
            // The body is unwrapped according to Content-Encoding. Any other encoding is passed to
            // the callback as raw bytes.
            if (contentEncoding != null && contentEncoding.contains("gzip")) {
                is = new GZIPInputStream(is);
            } else if (contentEncoding != null && contentEncoding.contains("deflate")) {
                is = new InflaterInputStream(is);
            }
            body = FileUtils.readAllBytes(is);
        } catch (IOException e) {
            return 7;
        } finally {
            FileUtils.closeQuietly(is);
        }
        // A 206 response is also recorded as 200.
        info.responseCode = 200;
        callback.onResult(context2, info, body);
        // Clears the stored entry keyed by the URL digest once the callback has received the body.
        this.downloadTable.remove(Digests.digest(info.url));
        return 1;
    }
}
