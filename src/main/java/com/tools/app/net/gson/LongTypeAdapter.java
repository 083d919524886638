/*
 * Reads a JSON value as a long, returning 0 instead of null or an exception when the token is
 * null, blank, non-numeric, fractional or beyond long range. Arrays and objects are skipped.
 * Writing passes the value through to the writer.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LongTypeAdapter extends TypeAdapter<Long> {
    @Override
    @NotNull
    public Long read(@Nullable JsonReader reader) throws IOException {
        JsonToken t = reader == null ? null : reader.peek();
        if (t == null) {
            if (reader != null) {
                reader.skipValue();
            }
            return 0L;
        }
        switch (t) {
            case NUMBER:
                // object stays null and failure holds the exception when nextLong cannot give the
                // number exactly, as for 9.5 or 1e30.
                Object object = null;
                Throwable failure = null;
                try {
                    object = Long.valueOf(reader.nextLong());
                } catch (Throwable th) {
                    failure = th;
                }
                // Not a long: consume the number as a double instead
                if (failure != null) {
                    // Without this read the rejected number would stay in the stream, and the next
                    // field would be read from the wrong place. If this read also throws, the
                    // exception leaves read().
                    reader.nextDouble();
                }
                if (failure != null) {
                    object = null;
                }
                Long longValue = (Long) object;
                return longValue == null ? 0L : longValue.longValue();
            case STRING:
                String stringValue = reader.nextString();
                if (stringValue == null || StringsKt.isBlank(stringValue)) {
                    return 0L;
                }
                // toLongOrNull does not trim, so " 7" gives 0, as does overflowing text like
                // "9223372036854775808", while "7" gives 7.
                Long longOrNull = StringsKt.toLongOrNull(stringValue);
                return longOrNull == null ? 0L : longOrNull.longValue();
            case NULL:
                reader.nextNull();
                return 0L;
            default:
                if (reader != null) {
                    reader.skipValue();
                }
                return 0L;
        }
    }

    @Override
    public void write(@Nullable JsonWriter writer, @Nullable Long value) throws IOException {
        if (writer != null) {
            writer.value(value);
        }
    }
}
