/*
 * Hands out one shared database object per file name, created as DatabaseImpl, with tables reached
 * by name through subclasses. open validates its arguments, maps the name to a ".sp" file in the
 * app's database directory, then either reuses a live cached instance after checking the password
 * against it or creates and caches a new one. openDefault is open with flag 0.
 */
package app.store;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class SecureDatabase {

    /**
     * Weak keys by file name; all access is synchronized on the map itself.
     */
    public static final Map<String, SecureDatabase> instanceCache;
    static {
        instanceCache = new WeakHashMap<String, SecureDatabase>();
    }

    public static SecureDatabase openDefault(Context context, String name, char[] password) {
        return open(context, name, password, 0);
    }

    // flags: 0 opens or creates the file, 1 only opens an existing one
    public static SecureDatabase open(Context context, String name, char[] password, int flags) {
        // Missing context, empty name or empty password gives null rather than an exception.
        if (context == null || TextUtils.isEmpty(name) || password == null || password.length == 0) {
            return null;
        }
        if (flags != 0 && flags != 1) {
            throw new RuntimeException("Unknwon open flags: " + flags);
        }
        final String fileName = name + ".sp";
        final File dbPath = context.getDatabasePath(fileName);
        // With flag 1, a missing path or one that is not a regular file yields null instead of a
        // new database.
        if (flags == 1 && (!dbPath.exists() || !dbPath.isFile())){
            return null;
        }
        synchronized (instanceCache) {
            SecureDatabase pi = instanceCache.get(fileName);
            // A closed cached instance is replaced, so this method never returns one that isClosed
            // reports closed.
            if (pi == null || pi.isClosed()) {
                pi = new DatabaseImpl(context, fileName, password, flags);
                instanceCache.put(fileName, pi);
            } else if (pi instanceof DatabaseImpl) {
                // Reopening a live file with a password that fails the check throws instead of
                // sharing the instance.
                if (!((DatabaseImpl)pi).checkPassword(password)) {
                    throw new RuntimeException("pi.checkPassword(password) == false");
                }
            }
            return pi;
        }
    }

    public abstract boolean isClosed();
    public abstract SecureTable getTable(String name);

}
