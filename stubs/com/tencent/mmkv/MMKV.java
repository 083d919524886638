// Stand-in for the MMKV library (its native library can't load on the JVM): SharedPreferences underneath.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashSet;
import java.util.Set;

public class MMKV {
    private static Context appContext;
    private final String id;

    private MMKV(String id) {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        this.id = id;
    }

    /** Looked up on each use, so an instance follows the context of the latest initialize(). */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    /** Returns the root directory, as MMKV does; here the app's files dir holds nothing of it. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV(int mode, String cryptKey) {
        // Mode and cryptKey are ignored, so nothing is encrypted, unlike MMKV, which encrypts the
        // store when given a cryptKey.
        return new MMKV("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(mmapID);
    }

    /**
     * Every encode here answers true, even if the write later fails; MMKV reports whether it
     * wrote.
     */
    public boolean encode(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); return true; }

    public boolean encode(String key, int value) { prefs().edit().putInt(key, value).apply(); return true; }

    public boolean encode(String key, long value) { prefs().edit().putLong(key, value).apply(); return true; }

    public boolean encode(String key, float value) { prefs().edit().putFloat(key, value).apply(); return true; }

    public boolean encode(String key, double value) {
        prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        if (value == null) return remove(key);
        prefs().edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, Set<String> value) {
        if (value == null) return remove(key);
        prefs().edit().putStringSet(key, new HashSet<>(value)).apply();
        return true;
    }

    public boolean encode(String key, byte[] value) {
        if (value == null) return remove(key);
        return encode(key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return remove(key);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) { return prefs().getBoolean(key, defaultValue); }

    public int decodeInt(String key) { return decodeInt(key, 0); }

    public int decodeInt(String key, int defaultValue) { return prefs().getInt(key, defaultValue); }

    public long decodeLong(String key, long defaultValue) { return prefs().getLong(key, defaultValue); }

    public float decodeFloat(String key, float defaultValue) { return prefs().getFloat(key, defaultValue); }

    public double decodeDouble(String key, double defaultValue) {
        return prefs().contains(key) ? Double.longBitsToDouble(prefs().getLong(key, 0L)) : defaultValue;
    }

    public String decodeString(String key, String defaultValue) { return prefs().getString(key, defaultValue); }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Set<String> set = prefs().getStringSet(key, null);
        return set == null ? defaultValue : new HashSet<>(set);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String data = prefs().getString(key, null);
        return data == null ? defaultValue : Base64.decode(data, Base64.NO_WRAP);
    }

    /** Rebuilds the value through the class's CREATOR; null when the key is absent. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key, null);
        if (bytes == null || tClass == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass + " has no Parcelable.Creator CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    private boolean remove(String key) {
        prefs().edit().remove(key).apply();
        return true;
    }

    public void clearAll() {
        prefs().edit().clear().apply();
    }
}
