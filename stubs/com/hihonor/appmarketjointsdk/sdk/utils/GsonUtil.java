// Stand-in for the Honor app market joint SDK's GsonUtil (not served): hands on to Gson.
package com.hihonor.appmarketjointsdk.sdk.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /** Null for null or malformed JSON. */
    @Nullable
    public static <T> T fromJson(@Nullable String json, Class<T> type) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
