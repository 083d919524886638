/*
 * Runs one HTTP download for a DownloadInfo: it appends the body to a target file, resuming from
 * any partial file, or collects it in memory when no target file is set. download() loops over
 * executeDownload, which prepares the file, opens and connects, then dispatches on the status
 * code. The handlers return int codes: 1 lets the caller proceed, 7 becomes a RetryAfterException
 * that is retried up to three times, and anything else ends the run as an HttpStatusException.
 * Per-task state is kept in the inherited downloadTable under "nf", "tln", "het", "hcl" and "rc",
 * while downloadedLength holds the resume offset plus the bytes received. Success is reported to
 * the listener from processConnection and failures from download().
 */
package app.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.store.DebugConfig;
import app.store.DownloadInfo;
import store.DownloadListener;
import app.store.Digests;
import app.store.FileUtils;
import app.store.Logger;
import app.store.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * 类描述：具体执行下载任务的类
 */
public class HttpDownloader extends DownloadTask2 {

    /**
     * Receives onStart, onProgress and onComplete; download() passes this same instance into
     * executeDownload.
     */
    public final DownloadListener listener;

    public HttpDownloader(@NonNull Context context,
                          @NonNull DownloadInfo info,
                          @NonNull DownloadListener listener) {
        super(context, info);
        this.listener = listener;
    }

    /**
     * 查找路径所在的文件系统根目录
     */
    public final File findStorageRoot(@NonNull String path) {
        // Check cache directory first
        File cacheRoot = Environment.getDownloadCacheDirectory();
        // Plain string-prefix tests, checked in order, so the download cache root wins if both
        // roots prefix the path.
        if (path.startsWith(cacheRoot.getPath())) {
            return cacheRoot;
        }

        // Otherwise check internal storage
        File internalRoot = context.getApplicationContext().getFilesDir();
        if (path.startsWith(internalRoot.getPath())) {
            return internalRoot;
        }

        // Reached only from transferData's write-failure branch; the exception propagates to
        // executeDownload's Throwable catch, which turns it into 491.
        throw new IllegalArgumentException("Cannot determine filesystem root for " + path);
    }

    public final int onOtherResponse(int statusCode) {
        if (DebugConfig.DEBUG) {
            Logger.d("Download failed for other responses:" + statusCode);
        }
        // 9 is neither 1 nor 7, so executeDownload throws it as an HttpStatusException and
        // download() stops without retrying.
        return 9;
    }

    /**
     * 处理响应
     */
    public final int handleResponse(@NonNull final HttpURLConnection connection,
                                    @NonNull final DownloadInfo info,
                                    @NonNull final DownloadListener listener) throws IOException {
        int statusCode = connection.getResponseCode();
        if (DebugConfig.DEBUG) {
            int retry = downloadTable.getInt("nf", 3);
            Logger.d("received response for " + connection.getURL()
                    + " statusCode=" + statusCode + " retryTime=" + retry);
        }
        //最后修改时间
        downloadTable.putLong("tln", connection.getLastModified());
        // Only 200 and 206 read a body; 503, the redirect codes and 416 all return 7, so they cost
        // one retry from the "nf" budget.
        switch (statusCode) {
            case 200:
            case 206:
                return processConnection(connection, info, listener);
            case 503:
                return handleServiceUnavailable(connection);
            case 302:
            case 303:
            case 307:
            case 301:
                return handleRedirect(connection, info);
            // Http 412
            case 412:
                // With a stored "het", the partial file is discarded and the attempt retried; with
                // none, 412 ends like any unlisted code.
                if (TextUtils.isEmpty(downloadTable.getString("het"))) {
                    return onOtherResponse(statusCode);
                } else {
                    return restartDownload(info);
                }
            // RequestedRangeNotSatisfied
            case 416:
                // Deleting the file means the next attempt's prepareTargetFile finds nothing to
                // resume from.
                return restartDownload(info);
            default:
                return onOtherResponse(statusCode);
        }
    }

    /**
     * 下载大小判断
     */
    public final boolean checkEndOfStream(@NonNull final DownloadInfo info,
                                          final long byteTransferred) {
        boolean ignore = false;
        // "hcl" covers only this response, while totalBytes is compared with the cumulative
        // downloadedLength. Example: resume at 400 of 1000, Content-Length "600": 600 bytes read
        // matches, and downloadedLength reaches 1000, which matches too. A non-numeric "hcl" makes
        // parseLong throw, which ends up as 491 in executeDownload.
        String contentLength = downloadTable.getString("hcl");
        if (!TextUtils.isEmpty(contentLength)
                && byteTransferred != Long.parseLong(contentLength)) {
            ignore = true;
        } else if (info.totalBytes > 0 && info.totalBytes != downloadedLength) {
            ignore = true;
        }

        if (DebugConfig.VERBOSE) {
            Logger.d("handle end of stream, excepted size:" + contentLength +
                    ", byte transferred this time:" + byteTransferred
                    + ", totalBytes:" + info.totalBytes
                    + ", bytesSoFar:" + downloadedLength
                    + ", matches:" + !ignore);
        }

        // In-memory downloads (no targetFile) are accepted even when the sizes disagree.
        if (!ignore || info.targetFile == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 下载具体处理逻辑
     */
    @Override
    public void download() {
        // Resets the budget for each call. nf values 0, 1 and 2 allow a retry, so there are at
        // most three retries and four attempts.
        downloadTable.putInt("nf", 0);
        while (true) {
            try {
                executeDownload(taskInfo, listener);
            } catch (RetryAfterException e) {
                int numFailed = downloadTable.getInt("nf", 3);
                if (numFailed < 3) {
                    //等待重试
                    int retryDelay = e.getRetryDelay();
                    downloadTable.putInt("nf", numFailed + 1);
                    if (DebugConfig.DEBUG) {
                        Logger.e("Retry Download " + numFailed + " times", e);
                    }
                    try {
                        // An interrupt is swallowed and the loop still retries.
                        Thread.sleep(retryDelay);
                    } catch (InterruptedException e1) {
                        //ignore
                    }
                    continue;
                } else {
                    // Reached on the fourth failing attempt, once "nf" has reached 3.
                    taskInfo.status = 497;
                    setStopped();
                    listener.onComplete(context, taskInfo, null);
                    break;
                }
            } catch (HttpStatusException e) {
                if (DebugConfig.DEBUG) {
                    Logger.e("Download Failed " + e.getStatusMessage(), e);
                }
                taskInfo.status = e.getStatusCode();
                // Only code 492 removes the partial file; other failures leave it for a later
                // resume.
                if (e.getStatusCode() == 492 && taskInfo.targetFile != null) {
                    taskInfo.targetFile.delete();
                }
                setStopped();
                listener.onComplete(context, taskInfo, null);
                break;
            }
            // A normal return from executeDownload means processConnection has already reported
            // success.
            return;
        }
    }

    /**
     * 校验ETag
     */
    public final int validateETag(@NonNull DownloadInfo info,
                                  @Nullable String etag) {
        String eTag = downloadTable.getString("het");
        // The new tag is stored before the comparison, so an absent header (passed in as "")
        // clears the stored one.
        downloadTable.putString("het", etag);
        // A mismatch needs both tags non-empty. Example: stored "a1", received "b2": the file is
        // deleted and 7 is returned.
        if (!TextUtils.isEmpty(etag) && !TextUtils.isEmpty(eTag) && !eTag.equals(etag)) {
            if (DebugConfig.DEBUG) {
                Logger.d("header=" + etag);
            }
            if (DebugConfig.VERBOSE) {
                Logger.d("Service resouce has changed, download cannot be resumed");
            }
            if (info.targetFile != null) {
                info.targetFile.delete();
            }
            // Because "het" now holds the new tag, the retried attempt compares equal and
            // downloads from scratch.
            return 7;
        }
        return 1;
    }

    /**
     * 检查并准备存储文件
     */
    public final int prepareTargetFile(@NonNull DownloadInfo info) {
        if (info.targetFile == null) {
            // No target file means an in-memory download, so there is nothing to check.
            return 1;
        }
        // A file download needs a positive totalBytes to test for completion and overrun.
        if (info.totalBytes <= 0) {
            return 492;
        }
        if (!isTargetPathValid(info.targetFile.getAbsolutePath())) {
            return 492;
        }
        if (info.targetFile.exists()) {
            long fileLength = info.targetFile.length();
            if (fileLength == 0) {
                if (DebugConfig.VERBOSE) {
                    Logger.d("Obsoleted file deleted");
                }
                // An empty leftover file is removed and the download starts fresh.
                info.targetFile.delete();
            } else {
                // 第二次下载，且以下载部分文件，可以进行断点续传
                if (DebugConfig.VERBOSE) {
                    Logger.d("Download resumed from:" + fileLength);
                }
                // 且续传部分文件等于总文件长度，表明已下载完成此文件，不需再下载
                if (fileLength == taskInfo.totalBytes) {
                    // executeDownload converts 10 into status 200 and reports completion without
                    // connecting.
                    return 10;
                }
                // Seeds the resume offset. If the file is larger than totalBytes (e.g. 1200 of
                // 1000), transferData returns 492 before its first read.
                downloadedLength = fileLength;
            }
        } else {
            File parent = info.targetFile.getParentFile();
            // Directories are created only when the file does not yet exist.
            if (parent != null && !FileUtils.ensureDirectory(parent)) {
                return 492;
            }
        }
        return 1;
    }

    /**
     * 读取响应头
     */
    public final int readResponseHeaders(@NonNull HttpURLConnection conn,
                                         @NonNull DownloadInfo info) {
        if (DebugConfig.DEBUG) {
            Logger.d("readResponseHeaders");
        }
        // 文件描述信息
        String headerContentDisposition = "";
        // Content-Disposition and Content-Location are read only for logging.
        if (conn.getHeaderField("Content-Disposition") != null) {
            headerContentDisposition = conn.getHeaderField("Content-Disposition");
        }
        // 文件真实地址
        String headerContentLocation = "";
        if (conn.getHeaderField("Content-Location") != null) {
            headerContentLocation = conn.getHeaderField("Content-Location");
        }
        // 头部Etag
        String headerETag = "";
        if (conn.getHeaderField("ETag") != null) {
            headerETag = conn.getHeaderField("ETag");
        }
        // 校验ETag
        int statusCode;
        // This runs before processConnection opens the output stream, so a file deleted on an ETag
        // change is never reopened for appending in the same attempt.
        statusCode = validateETag(info, headerETag);
        if (statusCode != 1) {
            return statusCode;
        }
        // 使用 Transfer-Encoding 报文头时忽略 Content-Length
        String transferEncoding = conn.getHeaderField("Transfer-Encoding");
        // "hcl" is written only when there is no Transfer-Encoding header.
        if (transferEncoding == null) {
            String contentLength = "";
            if (conn.getHeaderField("Content-Length") != null) {
                contentLength = conn.getHeaderField("Content-Length");
            }
            downloadTable.putString("hcl", contentLength);
        } else {
            if (DebugConfig.VERBOSE) {
                Logger.d("ignoring content-length because of xfer-encoding");
            }
        }
        if (DebugConfig.VERBOSE) {
            Logger.d("Content-Disposition: " + headerContentDisposition);
            Logger.d("Content-Length: " + downloadTable.getString("hcl"));
            Logger.d("Content-Location: " + headerContentLocation);
            Logger.d("Target File: " + info.targetFile);
            Logger.d("ETag: " + downloadTable.getString("het"));
            Logger.d("Transfer-Encoding: " + transferEncoding);
        }
        // 文件长度异常
        final boolean noSizeInfo =
                TextUtils.isEmpty(downloadTable.getString("hcl"))
                        && (transferEncoding == null || !transferEncoding.equalsIgnoreCase("chunked"));
        // Example: "Transfer-Encoding: chunked" with no Content-Length passes; no
        // Transfer-Encoding and no Content-Length returns 492.
        if (noSizeInfo) {
            return 492;
        }
        return 1;
    }

    /**
     * 写流处理
     */
    public final int transferData(@NonNull DownloadInfo info,
                                  @NonNull DownloadListener listener,
                                  @NonNull InputStream entityStream,
                                  @NonNull OutputStream dataLocal) {
        // byteTransferred counts only this response, and downloadedLength also includes the resume
        // offset.
        byte[] bytes = new byte[4096];
        long byteTransferred = 0;
        do {
            //下载进度判断
            if (info.totalBytes > 0 && downloadedLength > info.totalBytes
                    && info.targetFile != null) {
                // Checked before each read, so an overrun is caught one chunk after it happens.
                if (DebugConfig.VERBOSE) {
                    Logger.d("File size exceeds");
                }
                return 492;
            }
            int bytesRead;
            try {
                bytesRead = entityStream.read(bytes);
            } catch (IOException ex) {
                // A read failure returns 7, so the attempt is retried and resumes from the bytes
                // already flushed.
                return 7;
            }
            //读取完成
            if (bytesRead == -1) {
                if (checkEndOfStream(info, byteTransferred)) {
                    // The final progress report uses totalBytes rather than downloadedLength.
                    listener.onProgress(context, info, taskInfo.totalBytes);
                    return 1;
                }
                return 492;
            }
            downloadedLength += bytesRead;
            byteTransferred += bytesRead;
            try {
                dataLocal.write(bytes, 0, bytesRead);
                // Flushing each chunk keeps the file length in step with downloadedLength for a
                // later resume.
                dataLocal.flush();
            } catch (IOException ex) {
                // Too little free space for this chunk returns 492, which deletes the file; any
                // other write error returns 7 and is retried.
                if (taskInfo.targetFile != null &&
                        FileUtils.getAvailableBytes(findStorageRoot(taskInfo.targetFile.getAbsolutePath())) < bytesRead) {
                    return 492;
                }
                return 7;
            }
            listener.onProgress(context, info, downloadedLength);
            // The stop flag is checked only between chunks, after the progress call.
            if (isStopped()) {
                return 600;
            }
        } while (true);
    }

    /**
     * 建立连接，处理返回流
     */
    public final int processConnection(@NonNull HttpURLConnection conn,
                                       @NonNull DownloadInfo info,
                                       @NonNull DownloadListener listener) {
        OutputStream dataLocal = null;
        InputStream entityStream = null;
        int statusCode;
        try {
            // Runs once; each break jumps to the finally block with statusCode set.
            do {
                statusCode = readResponseHeaders(conn, info);
                if (statusCode != 1) {
                    break;
                }
                List<String> headerNames = info.headerNames;
                Map<String, List<String>> headers = info.headers;
                if (headerNames != null && headers != null) {
                    extractHeaders(conn, headerNames, headers);
                }
                if (isStopped()) {
                    statusCode = 600;
                    break;
                }
                // Gives the listener the resume offset before any body bytes arrive.
                listener.onStart(context, info, downloadedLength);
                if (info.targetFile != null) {
                    try {
                        // Append mode keeps the resumed bytes counted by prepareTargetFile.
                        dataLocal = new FileOutputStream(info.targetFile, true);
                    } catch (FileNotFoundException e) {
                        if (DebugConfig.VERBOSE) {
                            e.printStackTrace();
                        }
                        statusCode = 492;
                        break;
                    }
                } else {
                    // Buffers the whole body in memory; its bytes are handed to onComplete on
                    // success.
                    dataLocal = new ByteArrayOutputStream();
                }
                String encoding = conn.getContentEncoding();
                try {
                    entityStream = conn.getInputStream();
                } catch (IOException ex) {
                    statusCode = 7;
                    break;
                }
                if (entityStream == null) {
                    statusCode = 7;
                    break;
                }
                try {
                    // The decompressing stream wraps the raw body, so the byte counts are made on
                    // decoded bytes; the encoded Content-Length is dropped and totalBytes is used.
                    if (encoding != null && encoding.contains("gzip")) {
                        entityStream = new GZIPInputStream(entityStream);
                        downloadTable.putString("hcl", "");
                    } else if (encoding != null && encoding.contains("deflate")) {
                        entityStream = new InflaterInputStream(entityStream);
                        downloadTable.putString("hcl", "");
                    }
                    statusCode = transferData(info, listener, entityStream, dataLocal);
                } catch (IOException ex) {
                    statusCode = 7;
                    break;
                }
            } while (false);
        } finally {
            FileUtils.closeQuietly(dataLocal);
            FileUtils.closeQuietly(entityStream);
        }
        // Only a full transfer (code 1) marks the task stopped, sets status 200, notifies the
        // listener and removes the table entry keyed by the URL digest. Every other code goes back
        // through executeDownload.
        if (statusCode == 1) {
            info.status = 200;
            setStopped();
            if (info.targetFile != null) {
                listener.onComplete(context, info, null);
            } else {
                listener.onComplete(context, info, ((ByteArrayOutputStream) dataLocal).toByteArray());
            }
            // 下载成功，把该任务移除
            downloadTable.remove(Digests.digest(info.url));
        }
        return statusCode;
    }

    /**
     * 处理重定向
     */
    public final int handleRedirect(@NonNull HttpURLConnection conn,
                                    @NonNull DownloadInfo info) {
        // Once "rc" is written, it counts the redirects followed; the getInt default of 0 applies
        // only if "rc" was never written. From 5 on, the result is 8 and no further redirect is
        // attempted.
        int numRedirects = downloadTable.getInt("rc", 0);
        if (numRedirects >= 5) {
            return 8;
        }
        //取出重定向链接
        String location = conn.getHeaderField("Location");
        // A missing Location header still returns 7, so the request is retried.
        if (location == null) {
            return 7;
        }
        if (DebugConfig.VERBOSE) {
            Logger.d("Location :" + location);
        }
        try {
            //重新设置url，再次进入下载逻辑
            URI uri = new URI(taskInfo.url);
            info.redirectUrl = uri.resolve(new URI(location)).toString();
        } catch (URISyntaxException ex) {
            if (DebugConfig.VERBOSE) {
                Logger.w("Couldn't resolve redirect URI " + location + " for " + taskInfo.url);
            }
            info.redirectUrl = null;
            // 9 ends the download without a retry.
            return 9;
        }
        numRedirects++;
        downloadTable.putInt("rc", numRedirects);
        // Each followed redirect also consumes one "nf" retry in download(), because 7 becomes a
        // RetryAfterException.
        return 7;
    }

    public final int restartDownload(@NonNull DownloadInfo info) {
        if (info.targetFile != null) {
            boolean removeFile = info.targetFile.delete();
            if (DebugConfig.VERBOSE) {
                Logger.d("Obsoleted file deleted, start a new file, removed:" + removeFile);
            }
        }
        // Clearing "het" means the next response's ETag is stored without a comparison.
        downloadTable.putString("het", "");
        return 7;
    }

    public final void executeDownload(@NonNull DownloadInfo info,
                                      @NonNull DownloadListener listener)
            throws HttpStatusException, RetryAfterException {
        // A stop requested between retries ends the loop here with status 600.
        if (isStopped()) {
            taskInfo.status = 600;
            throw new HttpStatusException(taskInfo.status, " task stop");
        }
        if (DebugConfig.DEBUG) {
            Logger.d("start download " + info.toString());
        }
        // No connection at all fails at once with 195 instead of consuming retries.
        if (!NetworkUtils.isConnected()) {
            throw new HttpStatusException(195, "no allow network");
        }
        int statusCode;
        //check & create target file
        statusCode = prepareTargetFile(info);
        // 10 is checked first because it is not 1 but means the file is already complete.
        if (statusCode == 10) {
            throw new HttpStatusException(200, "Download already finished");
        }
        if (statusCode != 1) {
            throw new HttpStatusException(statusCode, "target file error");
        }
        HttpURLConnection conn = null;
        try {
            // create URL and open connection
            conn = openConnection(context, info, false);
            // The whole response, body transfer included, is handled while the connection is open,
            // so disconnect runs after the transfer.
            conn.connect();
            statusCode = handleResponse(conn, info, listener);
        } catch (IOException ex) {
            if (DebugConfig.DEBUG) {
                Logger.e("HttpURLConnection connect failed", ex);
            }
            // I/O failures while connecting or reading headers count as retryable.
            throw new RetryAfterException();
        } catch (Throwable ex) {
            if (DebugConfig.DEBUG) {
                Logger.e("HttpURLConnection connect failed", ex);
            }
            // Any other throwable, such as the IllegalArgumentException from findStorageRoot, ends
            // the download with 491.
            statusCode = 491;
        } finally {
            // disconnect connection
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (statusCode != 1) {
            // Only 7 is retried; every other code, including 600 from a stop, becomes a final
            // failure.
            if (statusCode == 7) {
                throw new RetryAfterException();
            } else {
                throw new HttpStatusException(statusCode, "target file error");
            }
        }
    }

    //503异常处理
    public final int handleServiceUnavailable(@NonNull HttpURLConnection conn) {
        if (DebugConfig.DEBUG) {
            Logger.d("Got HTTP response code 503");
        }
        // Returns 7, so download() waits for e.getRetryDelay() before trying again.
        return 7;
    }

    /**
     * 设置下载task的停止状态
     */
    public void setStopped() {
        // Both this method and isStopped lock on taskInfo, so a stop set by another thread is seen
        // by transferData's per-chunk check.
        synchronized (taskInfo) {
            taskInfo.state = 2;
        }
    }

    /**
     * task停止状态的判断
     */
    public final boolean isStopped() {
        synchronized (taskInfo) {
            return taskInfo.state == 2;
        }
    }
}
