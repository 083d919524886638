package app.store;

import java.util.HashMap;

/**
 * Cache of computed strings, also the lock its users hold while reading or writing it.
 */
public class CacheLock extends HashMap<String, String> {
}
