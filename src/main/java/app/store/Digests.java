package app.store;

/**
 * Digest helpers on top of HashUtils.
 */
public class Digests {

    // Prefixed SHA-1 hex of the string, see HashUtils.sha1String
    public static String hash(String input) {
        return HashUtils.sha1String(input);
    }

    // Lowercase hex, two digits per byte
    public static String toHex(byte[] bytes) {
        return HashUtils.toPrefixedHex(' ', bytes).substring(1);
    }
}
