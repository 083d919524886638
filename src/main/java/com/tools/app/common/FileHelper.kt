/*
 * Builds file paths under the app's private storage (the files and cache directories), moves
 * content into them from bitmaps, Base64 strings, content URIs and HTTP downloads, and deletes
 * those directories again. Most path builders first make sure their target directory exists, then
 * add an "_N" suffix until they reach a name not yet on disk, so callers get a fresh location
 * without overwriting anything. Bitmap helpers rotate, crop, downscale and JPEG-encode images. The
 * two download methods run on the shared OkHttp `client` and report back through callbacks after
 * the body has been written to the given file. `countCachedFiles` links the file tree to the
 * database by counting files whose path has a stored `Document`.
 */
package com.tools.app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.net.client
import com.tools.app.utils.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.max
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Extensions are returned with their leading dot, so the unique-path builders append them directly
 * to a base name.
 */
private const val DOCX_EXT = ".docx"
private const val XLSX_EXT = ".xlsx"

private const val PDF_EXT = ".pdf"


/**
 * Leaves an existing directory alone, creates a missing one with all its parents, and replaces a
 * plain file at the path with a directory. Results of `mkdirs` and `delete` are ignored.
 */
private fun ensureDirectory(path: String) {
    val dir = File(path)
    if (!dir.exists()) {
        dir.mkdirs()
        return
    }
    if (dir.isFile) {
        dir.delete()
        dir.mkdirs()
    }
}

/**
 * Stateless holder; every member lives in the companion and is called as `FileHelper.x(...)`.
 */
class FileHelper {

    companion object {

        /**
         * Returns a path inside DOCUMENTS_DATA that does not yet exist. If "report" is taken it
         * tries "report_0", then "report_1", and so on. The suffix goes after any extension, so
         * "a.pdf" becomes "a.pdf_0". Nothing is created, so a second call before the file is
         * written returns the same path.
         */
        fun getUniqueDocumentDataPath(context: Context, filename: String): String {
            var filePath = getDocumentsDataDir(context)
            filePath += filename
            val basePath = filePath
            var index = 0
            while (File(filePath).exists()) {
                filePath = "${basePath}_$index"
                index++
            }
            return filePath
        }

        /**
         * Same suffix search as `getUniqueDocumentDataPath`, but in the DOCUMENTS directory.
         */
        fun getUniqueFilePath(context: Context, filename: String): String {
            var filePath = getDocumentsDir(context)
            filePath += filename
            val basePath = filePath
            var index = 0
            while (File(filePath).exists()) {
                filePath = "${basePath}_$index"
                index++
            }
            return filePath
        }

        /**
         * Keeping the same name returns `oldFile` unchanged even though it exists. This lets a
         * rename to the current name resolve to itself instead of "name_0".
         */
        fun buildUniqueSiblingPath(oldFile: String, filename: String): String {
            val oldName = File(oldFile).name
            if (TextUtils.equals(filename, oldName)) {
                return oldFile
            }
            // The new name is placed in the old file's parent directory. A bare file name with no
            // parent gives "null/filename" here.
            val dir = File(oldFile).parent
            val path = "$dir/$filename"
            var findPath = path
            var i = 0
            while (File(findPath).exists()) {
                findPath = "${path}_$i"
                i += 1
            }
            return findPath
        }

        /**
         * A null bitmap returns "" and writes nothing. An empty `filePath` falls back to a new
         * temp file in the cache directory. The path is returned even when the write threw an
         * `IOException`, so a non-empty result does not prove the JPEG was written.
         */
        fun saveBitmapAsJpeg(context: Context, bitmap: Bitmap?, filePath: String = ""): String {
            bitmap ?: return ""
            val path = if (TextUtils.isEmpty(filePath)) {
                createTempPath(context)
            } else {
                filePath
            }
            val f = File(path)
            try {
                val bos = BufferedOutputStream(FileOutputStream(f))
                // JPEG at quality 100, so any alpha channel is dropped.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
                bos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return path
        }

        /**
         * Returns false for a null argument and true when nothing exists at the path. For an
         * existing plain file it returns false without deleting it, because only directories are
         * handled. Inside a directory it stops at the first child that fails to delete, which can
         * leave the tree partly removed.
         */
        fun deleteRecursively(file: File?): Boolean {
            if (file == null) {
                return false
            }
            if (!file.exists()) {
                return true
            }
            if (file.isDirectory) {
                val files: Array<File> = file.listFiles()!!
                if (files.size == 0) {
                    return file.delete()
                }
                for (f in files) {
                    if (f.isFile) {
                        val delete: Boolean = f.delete()
                        if (!delete) {
                            return false
                        }
                    } else if (f.isDirectory) {
                        val b = deleteRecursively(f)
                        if (!b) {
                            return false
                        }
                    }
                }
                return file.delete()
            }
            return false
        }

        fun clearCache(context: Context) {
            deleteRecursively(context.cacheDir)
        }

        /**
         * Covers the cache directory plus each fixed subfolder of filesDir that the path builders
         * below create. The directories themselves are removed too; `ensureDirectory` and the
         * `get...Dir` methods recreate them on next use.
         */
        fun clearCacheDirs(context: Context) {
            val dirs = mutableListOf<String>()
            dirs.add(context.cacheDir.path)
            dirs.add(context.filesDir.path + "/imageTrans/")
            dirs.add(context.filesDir.path + "/x5/")
            dirs.add(context.filesDir.path + "/doc/")
            dirs.add(context.filesDir.path + "/excel/")
            dirs.add(context.filesDir.path + "/pdf/")
            dirs.add(context.filesDir.path + "/DOCUMENTS/")
            dirs.add(context.filesDir.path + "/DOCUMENTS_DATA/")

            dirs.forEach {
                deleteRecursively(File(it))
            }
        }

        /**
         * `right` and `bottom` are exclusive: (10, 20, 110, 70) gives a 100x50 crop. Any
         * throwable, such as a rectangle outside the source, yields null.
         */
        fun cropBitmap(src: Bitmap, left: Int, top: Int, right: Int, bottom: Int): Bitmap? {
            return try {
                Bitmap.createBitmap(src, left, top, right - left, bottom - top, null, false)
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Rotates about the image centre; `createBitmap` sizes the output to the rotated bounds,
         * so 90 degrees on 400x300 gives 300x400. Only `OutOfMemoryError` is turned into null.
         */
        fun rotateBitmap(bm: Bitmap, orientationDegree: Int): Bitmap? {
            val matrix = Matrix()
            matrix.setRotate(orientationDegree.toFloat(), bm.width / 2f, bm.height / 2f)
            return try {
                Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            } catch (ex: OutOfMemoryError) {
                null
            }
        }

        /**
         * Reads the size from `available()` on a newly opened stream. A missing path or a
         * directory gives 0.
         */
        fun getFileLength(file: File): Long {
            var size: Long = 0
            if (file.exists() && file.isFile) {
                val fis = FileInputStream(file)
                size = fis.available().toLong()
                fis.close()
            }
            return size
        }

        /**
         * Only URIs with an authority, such as content URIs, are copied; others return null. Any
         * failure while opening or copying is swallowed and also yields null.
         */
        private fun copyUriToCache(context: Context, uri: Uri, fileName: String): String? {
            val authority = uri.authority
            if (authority != null) {
                var tempPath: String? = null
                var inputStream: InputStream? = null
                try {
                    inputStream = context.contentResolver.openInputStream(uri)
                    val file = saveStreamToCacheFile(context, inputStream, fileName)
                    tempPath = file!!.path
                } catch (e: Exception) {
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: Exception) {
                    }
                }
                return tempPath
            }
            return null
        }

        /**
         * Any existing cache file with the same name is deleted and replaced. Repeated imports of
         * the same name therefore overwrite each other.
         */
        private fun saveStreamToCacheFile(context: Context, inputStream: InputStream?, fileName: String): File? {
            inputStream ?: return null
            val buffer = ByteArray(8192)
            var bytesRead: Int
            // Only the last name segment is used so the file stays inside the cache directory
            val file = File(context.cacheDir, File(fileName).name)
            if (file.exists()) {
                file.delete()
            }
            val fos = FileOutputStream(file)
            while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                fos.write(buffer, 0, bytesRead)
            }
            fos.flush()
            try {
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return file
        }

        /**
         * The trailing slash lets callers append a file name directly. A plain file at this path
         * is replaced by the directory.
         */
        fun getDocumentsDir(context: Context): String {
            val documentDir = "${context.filesDir.path}/DOCUMENTS/"
            val file = File(documentDir)
            if (!file.exists()) {
                file.mkdirs()
            } else {
                if (file.isFile) {
                    file.delete()
                    file.mkdirs()
                }
            }
            return documentDir
        }

        /**
         * Same rule as `getDocumentsDir`, for the DOCUMENTS_DATA directory.
         */
        fun getDocumentsDataDir(context: Context): String {
            val documentDir = "${context.filesDir.path}/DOCUMENTS_DATA/"
            val file = File(documentDir)
            if (!file.exists()) {
                file.mkdirs()
            } else {
                if (file.isFile) {
                    file.delete()
                    file.mkdirs()
                }
            }
            return documentDir
        }

        /**
         * Counts files in the tree that have a database record. Each regular file's full path is
         * looked up through the document DAO, and a non-null result adds one. Subdirectories are
         * counted recursively, and a missing base or a non-directory gives 0.
         */
        fun countCachedFiles(baseDir: File): Int {
            if (!baseDir.exists()) {
                return 0
            }
            if (!baseDir.isDirectory) {
                return 0
            }
            val files = baseDir.listFiles()!!
            var size = 0
            for (f in files) {
                if (f.isFile) {
                    // Runs one DAO lookup per file, so this should stay off the main thread if the
                    // database forbids main-thread queries.
                    val dao = AppDatabase.getInstance().documentDao()
                    val path = f.path
                    val doc = dao[path]
                    if (doc != null) {
                        size++
                    }
                } else {
                    if (f.isDirectory) {
                        size += countCachedFiles(f)
                    }
                }
            }
            return size
        }

        /**
         * The callback runs synchronously on the caller's thread. It gets `path` on success, or ""
         * when decoding or writing threw. An existing file at `path` is overwritten.
         */
        fun saveBase64ToFile(code: String, path: String, function: ((String) -> Unit)?) {
            var result = true
            try {
                val bytes = Base64.decode(code, Base64.DEFAULT)
                val fileOutputStream = FileOutputStream(path)
                fileOutputStream.write(bytes)
                fileOutputStream.close()
            } catch (e: Throwable) {
                result = false
            }
            if (result) {
                function?.invoke(path) 
            } else {
                function?.invoke("")
            }
        }

        /**
         * Returns a timestamped path with no extension and does not create the file. Two calls in
         * the same millisecond return the same path.
         */
        fun newImageTransPath(context: Context): String {
            ensureDirectory(context.filesDir.path + "/imageTrans/")
            return "${context.filesDir.path}/imageTrans/imageTrans${System.currentTimeMillis()}"
        }

        /**
         * `use` closes the asset stream. `decodeStream` returns null for data it cannot decode,
         * while a missing asset throws from `open`.
         */
        fun decodeAssetBitmap(context: Context, path: String): Bitmap? {
            return context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        }

        /**
         * Null or empty input returns null. Malformed Base64 throws from `Base64.decode`, which is
         * not caught here.
         */
        fun decodeBase64Bitmap(code: String?): Bitmap? {
            if (TextUtils.isEmpty(code)) {
                return null
            }
            val bytes = Base64.decode(code, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

        /**
         * `createNewFile` only creates an empty file when none exists, and throws if the parent
         * directory is missing.
         */
        fun createFileForDocument(doc: Document) {
            val path = doc.path
            val f = File(path)
            f.createNewFile()
        }

        // Uses the provider's file path when it points to a non-empty file, otherwise copies the content into the cache
        fun resolveUriToPath(uri: Uri?, context: Context): String? {
            uri ?: return null
            val proj = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)
            // The DATA column supplies the provider's own file path and DISPLAY_NAME the name used
            // for a cache copy. The query may return null, in which case the method returns "".
            val cursor = context.contentResolver.query(uri, proj, null, null, null)
            var file: File? = null
            var temp = ""
            var path: String? = ""
            var filename: String
            cursor?.let {
                cursor.moveToFirst()
                filename = ""
                try {
                    val columnData_index = cursor.getColumnIndex(proj[0])
                    // A DATA column, when the provider returns one, is read as the provider's own
                    // file path.
                    if (columnData_index >= 0) {
                        path = cursor.getString(columnData_index)
                    }
                    // A missing DISPLAY_NAME column lands in the catch and leaves `filename` as
                    // "", which later becomes a timestamp name.
                    filename = cursor.getString(cursor.getColumnIndex(proj[1]))
                } catch (e: Exception) {
                }
                cursor.close()

                // `temp` is never assigned, so an empty DATA value leaves `path` as "" and forces
                // the copy below.
                if (path.isNullOrEmpty()) {
                    path = temp
                } else {
                    file = File(path)
                }

                val pathLength = path?.length ?: 0
                val fileLength = if ((file?.exists() == true)) {
                    file?.length() ?: 0L
                } else {
                    0L
                }
                // Copies when there is no path or the file at it is missing or empty. If DATA is
                // "/sdcard/a.jpg" but that file is unreadable or has length 0, the content is
                // copied to cacheDir/<display name> instead.
                if (fileLength <= 0 || pathLength <= 0) {
                    path = copyUriToCache(
                        context,
                        uri,
                        if (filename.isNullOrEmpty()) {
                            System.currentTimeMillis().toString()
                        } else {
                            filename
                        }
                    )
                }
            }
            return path
        }

        /**
         * First pass reads only the bounds. The loop then doubles the sample and divides the
         * running size by the new sample each time. For 4000 px and a limit of 1500: sample 2
         * gives 2000, then sample 4 gives 500, so the image is decoded at a quarter of its size.
         * Android rounds `inSampleSize` down to a power of two, and every value produced here is
         * one already.
         */
        fun decodeSampledBitmap(filePath: String, maxLength: Int = 1500): Bitmap? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)

            Logger.info("size:" + options.outWidth + "x" + options.outHeight)
            val maxSize = max(options.outWidth, options.outHeight)
            var userSample = 1
            var _maxSize = maxSize
            while (_maxSize > maxLength) {
                userSample *= 2
                _maxSize /= userSample.toInt()
            }
            Logger.info("userSample $userSample")
            options.inJustDecodeBounds = false
            options.inSampleSize = userSample
            return BitmapFactory.decodeFile(filePath, options)
        }

        /**
         * Computes the size an image would have if fitted to `maxLength` on its longer side,
         * without decoding pixels. A 3000x2000 image gives 1500x1000, and smaller images keep
         * their size. An undecodable file reports -1 bounds, which gives (-1, -1).
         */
        fun getScaledSize(filePath: String, maxLength: Int = 1500): Point {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)

            val maxSize = max(options.outWidth, options.outHeight)
            var scale = 1.0f
            if (maxSize > maxLength) {
                scale = maxLength * 1.0f / maxSize
            }

            val w = (options.outWidth * scale).toInt()
            val h = (options.outHeight * scale).toInt()
            return Point(w, h)
        }

        /**
         * Overwrites any existing file. Closing `bos` also closes `out`, so the second close has
         * no further effect.
         */
        fun writeBytesToFile(bytes: ByteArray, path: String) {
            val file = File(path)
            val out = FileOutputStream(file)
            val bos = BufferedOutputStream(out)
            bos.write(bytes)
            bos.close()
            out.close()
        }

        /**
         * `enqueue` runs both callbacks on an OkHttp worker thread, so the listener must switch
         * threads before touching UI. A non-2xx status counts as failure. `contentLength` is -1
         * when the length is unknown, and the ratio passed to `onProgress` is then negative. Any
         * exception while writing ends in `onFailure`, and the file may already be partly written
         * by then.
         */
        fun downloadFileWithListener(url: String, file: File, listener: DownloadListener2?) {
            client.newCall(
                Request.Builder()
                    .url(url)
                    .get()
                    .build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.info("downloadFail:${call.request().url}")
                    listener?.onFailure()
                }

                override fun onResponse(call: Call, response: Response) {
                    Logger.info("onResponse:${response.code}")
                    val res = if (response.isSuccessful) {
                        response.body
                    } else {
                        null
                    }
                    val body = res
                    if (body == null) {
                        listener?.onFailure()
                    } else {
                        try {
                            val inputStream = body.byteStream()
                            val totalBytes = body.contentLength().toDouble()
                            val tempFile = FileOutputStream(file)
                            val bis = BufferedInputStream(inputStream)
                            val buffer = ByteArray(1024)
                            var progress = 0.0
                            var len = 0
                            while (bis.read(buffer).also { len = it } != -1) {
                                tempFile.write(buffer, 0, len)
                                progress += len
                                Logger.info("download office progress:$progress / $totalBytes")
                                listener?.onProgress(progress / totalBytes)
                            }
                            tempFile.flush()
                            tempFile.close()
                            bis.close()
                            inputStream.close()
                            listener?.onSuccess(file.path)
                        } catch (e: Throwable) {
                            listener?.onFailure()
                        }
                    }

                }
            })
        }

        /**
         * `onProgress` receives bytes read so far divided by the reported content length, and
         * `onSuccess` receives the destination file's path.
         */
        interface DownloadListener2 {
            fun onProgress(progress: Double)
            fun onSuccess(dest: String)
            fun onFailure()
        }

        /**
         * Only URLs starting with "http" (including https) are requested; anything else reports ""
         * at once on the caller's thread. Afterwards the callback runs on an OkHttp worker thread
         * with the file path on success or "" on any failure. Unlike `downloadFileWithListener`,
         * progress is only logged.
         */
        fun downloadFileWithCallback(url: String, file: File, function: ((String) -> Unit)?) {
            if (!url.startsWith("http")) {
                function?.invoke("")
                return
            }
            client.newCall(
                Request.Builder()
                    .url(url)
                    .get()
                    .build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.info("downloadFail:${call.request().url}")
                    function?.invoke("")
                }

                override fun onResponse(call: Call, response: Response) {
                    Logger.info("onResponse:${response.code}")
                    val res = if (response.isSuccessful) {
                        response.body
                    } else {
                        null
                    }
                    val body = res
                    if (body == null) {
                        function?.invoke("")
                    } else {
                        try {
                            val inputStream = body.byteStream()
                            val totalBytes = body.contentLength().toDouble()
                            val tempFile = FileOutputStream(file)
                            val bis = BufferedInputStream(inputStream)
                            val buffer = ByteArray(1024)
                            var progress = 0.0
                            var len = 0
                            while (bis.read(buffer).also { len = it } != -1) {
                                tempFile.write(buffer, 0, len)
                                progress += len
                                Logger.info("download office progress:$progress / $totalBytes")
                            }
                            tempFile.flush()
                            tempFile.close()
                            bis.close()
                            inputStream.close()
                            function?.invoke(file.path)
                        } catch (e: Throwable) {
                            function?.invoke("")
                        }
                    }

                }
            })
        }

        /**
         * `createTempFile` creates the empty file right away with a generated unique name, so the
         * path is reserved, unlike the timestamp-based builders.
         */
        fun createTempPath(context: Context): String = File.createTempFile("temp", "", context.cacheDir).path
        /**
         * Suffixes go before the extension: if "a.docx" exists it tries "a_0.docx", then
         * "a_1.docx". An empty name becomes "doc" plus the current time in milliseconds. The file
         * itself is not created.
         */
        fun createUniqueDocPath(context: Context, filename: String): String {
            val name = if (filename.isNullOrEmpty()) {
                "doc${System.currentTimeMillis()}"
            } else {
                filename
            }
            ensureDirectory(context.filesDir.path + "/doc/")
            val path = "${context.filesDir.path}/doc/${name}"
            var findPath: String = path
            var i = 0
            while (File(findPath + getDocExtension()).exists()) {
                findPath = "${path}_$i"
                i += 1
            }
            return findPath + getDocExtension()
        }

        /**
         * Same scheme as `createUniqueDocPath` in the excel folder with ".xlsx".
         */
        fun createUniqueExcelPath(context: Context, filename: String): String {
            val name = if (filename.isNullOrEmpty()) {
                "excel${System.currentTimeMillis()}"
            } else {
                filename
            }
            ensureDirectory(context.filesDir.path + "/excel/")
            val path = "${context.filesDir.path}/excel/${name}"
            var findPath: String = path
            var i = 0
            while (File(findPath + getExcelExtension()).exists()) {
                findPath = "${path}_$i"
                i += 1
            }
            return findPath + getExcelExtension()
        }

        /**
         * Same scheme as `createUniqueDocPath` in the pdf folder with ".pdf".
         */
        fun createUniquePdfPath(context: Context, filename: String): String {
            val name = if (filename.isNullOrEmpty()) {
                "pdf${System.currentTimeMillis()}"
            } else {
                filename
            }
            ensureDirectory(context.filesDir.path + "/pdf/")
            val path = "${context.filesDir.path}/pdf/${name}"
            var findPath: String = path
            var i = 0
            while (File(findPath + getPdfExtension()).exists()) {
                findPath = "${path}_$i"
                i += 1
            }
            return findPath + getPdfExtension()
        }

        /**
         * `ext` is passed without its dot. The file is not created, and uniqueness relies only on
         * the millisecond timestamp.
         */
        fun createTempPathWithExt(context: Context, ext: String) =
            "${context.cacheDir.path}/temp${System.currentTimeMillis()}.$ext"

        fun getDocExtension() = DOCX_EXT
        fun getExcelExtension() = XLSX_EXT
        fun getPdfExtension() = PDF_EXT
    }

}
