/*
 * Declares the string, int and long accessors a preference store offers, plus remove and clear by
 * key; getString takes no default, unlike the int and long getters.
 */
package app.store;

import androidx.annotation.NonNull;

/**
 * sharepref配置存储表
 */
public interface PreferenceStore {

    String getString(@NonNull String key);

    boolean putString(@NonNull String key, String value);

    boolean putInt(@NonNull String key, int value);

    long getLong(@NonNull String key, long defValue);

    void remove(@NonNull String key);

    boolean putLong(@NonNull String key, long value);

    int getInt(@NonNull String key, int defValue);

    void clear(@NonNull String key);
}
