package app.store;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper for the hash-computation functions.
 */
public class HashUtils {
    /**
     * One cache holds both sha1String results keyed by input and fileMd5 results keyed by path.
     * Every access locks on the cache object.
     */
    public final static StringLruCache cache = new StringLruCache(100);

    /**
     * MessageDigest instances keep internal state, so each thread gets its own and reuses it
     * without locking.
     */
    public final static ThreadLocal<MessageDigest> sha1Digest
            = new ThreadLocal<MessageDigest>();
    public final static ThreadLocal<MessageDigest> md5Digest
            = new ThreadLocal<MessageDigest>();

    public final static char[] HEX_DIGITS =
            "0123456789abcdef".toCharArray();

    /**
     * Converts {@code bytes} to a lowercase hex string, prefixed with
     * {@code prefix}.
     */
    public static String toPrefixedHex(char prefix, byte[] bytes) {
        // One slot for the prefix plus two hex digits per byte. With prefix 'a' and bytes {0x0f,
        // 0xa0} the result is "a0fa0", five chars.
        char[] digits = new char[bytes.length * 2 + 1];

        int i;
        digits[0] = prefix;

        for (i = 0; i < bytes.length; i++) {
            // Masking keeps negative bytes in 0..255, so both nibble lookups stay inside
            // HEX_DIGITS.
            int byteVal = bytes[i] & 0xff;
            int digitOffset = (i * 2) + 1;
            digits[digitOffset] = HEX_DIGITS[byteVal >>> 4];
            digits[digitOffset + 1] = HEX_DIGITS[byteVal & 0xf];
        }

        return new String(digits);
    }

    public static byte[] sha1(byte[] bytes) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA1");
            d.reset();
            d.update(bytes);
            return d.digest();
        } catch (NoSuchAlgorithmException ex) {
            // SHA1 is standard so this can't happen
            return null;
        }
    }

    /**
     * Computes the prefixed SHA-1 hex hash of a string. Only the lower byte
     * of each character is used, so this is meant for ascii input.
     * Results are cached.
     */
    public static String sha1String(final String input) {
        if (input == null) {
            return null;
        }

        String result;

        // The lock is held only for the lookup, so two threads may hash the same input at once.
        // Both then store the same value.
        synchronized (cache) {
            result = cache.get(input);
        }

        if (result != null) {
            return result;
        }

        // The digest is created lazily on first use in this thread. If creation fails, null is
        // stored, so the next call tries again.
        MessageDigest md = sha1Digest.get();

        if (md == null) {
            try {
                md = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException ignored) {
            }

            sha1Digest.set(md);
        } else {
            // A reused digest is reset first so state left by an earlier call cannot leak into
            // this hash.
            md.reset();
        }

        if (md != null) {
            // The 'a' prefix makes every result start with a letter, followed by 40 hex digits.
            result = toPrefixedHex('a', md.digest(stringToBytes(input)));

            if (result != null) {
                synchronized (cache) {
                    cache.put(input, result);
                }
            }
        }

        return result;
    }

    /**
     * Computes the MD5 checksum of an installed package's APK file.
     *
     * @param packageName name of the installed package
     * @return hex string of the md5 checksum, or null if the package
     *         is not found or the file cannot be read
     */
    public static String getPackageMd5(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo localPackage;
        try {
            localPackage = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        // The digest covers the APK at sourceDir and is cached under that path.
        return fileMd5(localPackage.applicationInfo.sourceDir);
    }

    /**
     * Computes the MD5 checksum for a file. The checksum only
     * covers the file contents. Results are cached by path.
     *
     * @param path non-null; path of the file to digest
     * @return hex string of the md5 checksum, or null if the file
     *         cannot be read
     */
    public static String fileMd5(String path) {
        File file = new File(path);

        if (!file.exists()) {
            return null;
        }

        // These checks run before the cache lookup, so a cached path whose file is gone or
        // unreadable still returns null.
        if (!file.canRead() || !file.isFile()) {
            return null;
        }

        String result;

        synchronized (cache) {
            result = cache.get(path);
        }

        if (result != null) {
            return result;
        }

        MessageDigest md = md5Digest.get();

        if (md == null) {
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ignored) {
            }

            md5Digest.set(md);
        } else {
            md.reset();
        }

        if (md != null) {
            InputStream in = null;

            try {
                in = new FileInputStream(file);

                byte[] buf = new byte[4096];
                int readCount;

                // The loop stops once read returns no bytes. The file is streamed in 4 KB chunks
                // rather than loaded whole.
                do {
                    readCount = in.read(buf);
                    if (readCount > 0) {
                        md.update(buf, 0, readCount);
                    }
                } while (readCount > 0);

                result = Digests.toHex(md.digest());

                if (result != null) {
                    synchronized (cache) {
                        cache.put(path, result);
                    }
                }

            } catch (IOException e) {
                // On a read error, result stays null and nothing is cached, so a later call
                // retries.
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(in);
            }
        }

        return result;
    }


    /**
     * Converts a string's characters to bytes, two bytes per char. Because
     * only ascii data is expected, only the lower byte of each char is paid
     * attention to.
     */
    public static byte[] stringToBytes(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        // Each char becomes two bytes, low byte first. For ascii 'A' (0x41) this gives 0x41 then
        // 0x00.
        byte[] ret = new byte[len * 2];

        for (int i = 0; i < len; i++) {
            byte c = (byte) chars[i];
            ret[i + i] = c;
            ret[i + i + 1] = (byte) (c >> 8);
        }

        return ret;
    }
}
