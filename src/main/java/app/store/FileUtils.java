/*
 * Filesystem and resource helpers: free space on a volume, close calls that swallow errors,
 * draining a stream into memory, and creating directories. Cache paths are built as
 * base/brand/.cachedfiles/filename, where the base is one of two static directories that must be
 * assigned before getCacheFile is used.
 */
package app.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	/**
	 * If still null when getCacheFile runs, java.io.File drops the null parent and the path starts
	 * at the brand segment alone.
	 */
	public static File internalCacheDir;
	public static File externalCacheDir;

	public static long getAvailableBytes(File path) {
		StatFs fileStats = new StatFs(path.getPath());
		// Both factors are cast to long before multiplying, so large volumes do not overflow int
		// arithmetic.
		return (long) fileStats.getAvailableBlocks()
				* (long) fileStats.getBlockSize();
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Cursor and SQLiteClosable get their own overloads; these catch any Throwable, printing it
	 * only when DebugConfig.printStackTraces is set.
	 */
	public static void closeQuietly(Cursor cursor) {
		try {
			if (cursor != null) {
				cursor.close();
			}
		} catch (Throwable e) {
			if (DebugConfig.printStackTraces) {
				e.printStackTrace();
			}
		}
	}

	public static void closeQuietly(SQLiteClosable closable) {
		try {
			if (closable != null) {
				closable.close();
			}
		} catch (Throwable e) {
			if (DebugConfig.printStackTraces) {
				e.printStackTrace();
			}
		}
	}

	public static byte[] readAllBytes(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
		byte[] buffer = new byte[1024];
		int length = 0;
		// Copies in 1024-byte chunks until end of stream; the stream is left open for the caller
		// to close.
		while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
			bos.write(buffer, 0, length);
		}
		return bos.toByteArray();
	}

	public static boolean ensureDirectory(File dir) {
		if (dir.exists()) {
			if (!dir.isDirectory()) {
				// A plain file occupying the path is deleted so that mkdirs can create a directory
				// there.
				dir.delete();
			}
		}

		if (!dir.exists()) {
			// Returns the mkdirs result, so false means the directory, or one of its parents,
			// could not be created.
			return dir.mkdirs();
		}

		return true;
	}

	public static boolean ensureDirectoryPath(String path) {
		return ensureDirectory(new File(path));
	}

	public static File getCacheFile(String brand, String filename,
			boolean isInternal) {
		return getCacheFile(brand, filename, isInternal, true);
	}

	public static File getCacheFile(String brand, String filename,
			boolean isInternal, boolean isCreated) {
		File baseFolder = isInternal ? internalCacheDir : externalCacheDir;
		File cacheFolder = new File(new File(baseFolder, brand),
				".cachedfiles");
		if (filename != null) {
			String trim = filename.trim();
			// A null or whitespace-only filename leaves the result pointing at the .cachedfiles
			// folder itself; otherwise the trimmed name is appended, so " a.txt " becomes
			// .cachedfiles/a.txt.
			if (trim.length() > 0) {
				cacheFolder = new File(cacheFolder, trim);
			}
		}

		// isCreated makes the cache folder a directory; the trailing filename part is not created.
		if (isCreated) {
			FileUtils.ensureDirectory(new File(new File(baseFolder, brand),
					".cachedfiles"));
		}

		return cacheFolder;
	}

}
