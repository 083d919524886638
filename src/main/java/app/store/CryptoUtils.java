/*
 * Static helpers that build salts, produce random bytes, pad strings into fixed byte arrays and
 * hash strings to hex. sha1Hex ties several of them together: it checks a lock-guarded shared
 * cache, takes a per-thread SHA-1 digest, hashes the bytes from toUtf16Bytes and formats the
 * result with prefixedHex. randomBytes uses the lazily created shared SecureRandom from
 * getSecureRandom and falls back to java.util.Random when none could be made.
 */
package app.store;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class CryptoUtils {

    /**
     * Memoises sha1Hex results by input string; every read and write happens inside
     * synchronized(cache), so the object is also the lock.
     */
    public static final CacheLock cache;
    /**
     * Keeps one MessageDigest per thread, since a digest carries internal state and can't be used
     * by concurrent calls.
     */
    public static final ThreadLocal<MessageDigest> sha1Digest;
    public static final char[] HEX_DIGITS;
    /**
     * Created on first use by getSecureRandom; stays null if construction threw
     * NullPointerException.
     */
    public static SecureRandom secureRandom;

    static {
        cache = new CacheLock();
        sha1Digest = new ThreadLocal<MessageDigest>();
        HEX_DIGITS = "0123456789abcdef".toCharArray();
        secureRandom = null;
    }

    /**
     * Concatenates prefix, package name and password, in that order, into a new array; a 2-char
     * prefix, 10-char package name and 4-char password give 16 chars.
     */
    public static char[] buildSalt(Context context, String password, char[] prefix) {
        String salt = context.getPackageName();
        char[] pc = new char[prefix.length + salt.length() + password.length()];
        System.arraycopy(
                prefix,   0,
                pc,       0,
                prefix.length);
        System.arraycopy(
                salt.toCharArray(),   0,
                pc,                             prefix.length,
                salt.length());
        System.arraycopy(
                password.toCharArray(),   0,
                pc,                             prefix.length + salt.length(),
                password.length());
        return pc;
    }

    /**
     * A negative count throws NegativeArraySizeException from the allocation before any randomness
     * is drawn.
     */
    public static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];

        final SecureRandom random = getSecureRandom();
        if (random != null) {
            random.nextBytes(bytes);
        } else {
            final Random r = new Random();
            r.nextBytes(bytes);
        }

        return bytes;
    }

    // Copies the characters after the first one into a zero-padded array of the given size
    public static byte[] toFixedBytes(String text, int size) {
        if (text == null) {
            return null;
        }

        final int inl;
        final int tl = text.length();
        // Leaves room for skipping the first char: with size 4, a text of length 3 copies 2 chars
        // and pads 2 zeros, length 5 or more copies exactly 4, and an empty text gives inl -1 and
        // an all-zero array.
        if (tl >= size + 1) {
            inl = size;
        } else {
            inl = tl - 1;
        }

        final byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            if (i < inl) {
                // Casting a char to byte keeps only its low 8 bits.
                result[i] = (byte)text.charAt(i + 1);
            } else {
                result[i] = 0;
            }
        }

        return result;
    }

    public static String sha1Hex(String in) {
        if (in == null) {
            return null;
        }

        // Lookup and insert take the lock separately, so two threads may hash the same input at
        // once and both store the same value.
        synchronized (cache) {
            String digest = (String) cache.get(in);
            if (digest != null) {
                return digest;
            }
        }

        MessageDigest digest = sha1Digest.get();

        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException ignore) {
            } catch (NullPointerException ignore) {
            }

            // Stores the digest even when null, so a failed lookup is tried again on this thread's
            // next call.
            sha1Digest.set(digest);

        } else {
            // reset discards any state left in the reused digest before hashing.
            digest.reset();
        }

        final String hex;

        if (digest != null) {
            // The 'a' prefix makes the result 41 chars: one letter plus 40 hex digits for the
            // 20-byte SHA-1.
            hex = prefixedHex('a', digest.digest(toUtf16Bytes(in)));
            synchronized (cache) {
                cache.put(in, hex);
            }
        } else {
            // Without a digest the result is null and nothing is cached.
            hex = null;
        }

        return hex;
    }

    /**
     * Writes two bytes per char, so the output is twice the char count; the first byte of each
     * pair is the char's low byte.
     */
    public static byte[] toUtf16Bytes(String in) {
        char[] inChars = in.toCharArray();
        final int length = inChars.length;
        byte[] outBytes = new byte[2 * length];
        for (int i = 0; i < length; i++) {
            byte b = (byte) inChars[i];
            outBytes[i + i] = b;
            outBytes[i + i + 1] = (byte) (b >> 8);
        }
        return outBytes;
    }

    /**
     * Lowercase hex after one prefix char; prefix 'a' with bytes {0x1F, 0xA0} gives "a1fa0".
     */
    public static String prefixedHex(char prefix, byte[] bytes) {
        final char[] chars = new char[1 + 2 * bytes.length];
        chars[0] = prefix;

        for (int i = 0; i < bytes.length; i++) {
            // Masking undoes sign extension, so byte -1 becomes 255 and prints as "ff".
            final int b = 0xFF & bytes[i];
            final int index = 1 + (i << 1);
            chars[index] = HEX_DIGITS[b >>> 4];
            chars[1 + index] = HEX_DIGITS[b & 0xf];
        }

        return new String(chars);
    }

    /**
     * Synchronised on the class so at most one SecureRandom is created; returns null when
     * construction failed.
     */
    public static synchronized SecureRandom getSecureRandom() {
        if (secureRandom == null) {
            try {
                secureRandom = new SecureRandom();
            } catch (java.lang.NullPointerException ignore) {
            }
        }

        return secureRandom;
    }

}
