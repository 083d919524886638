/*
 * Decodes byte arrays into strings with a named charset, UTF-8 by default; null input gives null,
 * and an unsupported charset name becomes an unchecked exception.
 */
package app.store;

import java.io.UnsupportedEncodingException;

public class BytesUtils {
    public static String utf8(byte[] data) {
        return utf8(data, "UTF-8");
    }

    public static String utf8(byte[] data, String encoding) {
        if (data == null) {
            return null;
        }
        try {
            return new String(data, encoding);
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception is rethrown unchecked, so callers need no try block;
            // the message reads "<encoding>: <cause>".
            throw createDecodeError(encoding, e);
        }
    }

    public static IllegalStateException createDecodeError(String encoding, UnsupportedEncodingException cause) {
        return new IllegalStateException(encoding + ": " + cause);
    }
}
