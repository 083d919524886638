package app.store;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String cache that drops the least recently used entry beyond maxSize entries. Not thread-safe:
 * callers lock on it.
 */
public class StringLruCache extends LinkedHashMap<String, String> {
    public final int maxSize;

    public StringLruCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > maxSize;
    }
}
