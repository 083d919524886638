/*
 * Process-wide static map from key to a versioned string value, locking the map on each access.
 * get returns a value only when the stored entry's key and version both match the request, and
 * remove deletes only on a version match, so a caller holding an older version can neither read
 * nor drop a newer entry.
 */
package app.store;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class VersionedCache {
    public static class CacheEntry {
        public int version;
        public String key;
        public String value;
    }

    public static Map<String, CacheEntry> entries = new LinkedHashMap<>();

    public static String get(String key, int version) {
        // Zero or negative versions always miss.
        if (TextUtils.isEmpty(key) || version <= 0) {
            return null;
        }

        CacheEntry entry = null;
        synchronized (entries) {
            entry = entries.get(key);
        }

        if (entry == null) {
            return null;
        }

        boolean validKey = (key == entry.key) || key.equals(entry.key);
        if (validKey) {
            if (version == entry.version) {
                return entry.value;
            }
        }

        return null;
    }

    public static void remove(String key, int version) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        synchronized (entries) {
            CacheEntry entry = entries.get(key);
            if (entry != null) {
                boolean sameKey = (key == entry.key) || key.equals(entry.key);
                if (sameKey && entry.version == version) {
                    entries.remove(key);
                }
            }
        }
    }
}
