/*
 * Reads a JSON value as an int, returning 0 instead of null or an exception when the token is
 * null, blank, non-numeric, fractional or beyond int range. Arrays and objects are skipped.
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

public final class IntTypeAdapter extends TypeAdapter<Integer> {
    @Override
    @NotNull
    public Integer read(@Nullable JsonReader reader) throws IOException {
        JsonToken t = reader == null ? null : reader.peek();
        if (t == null) {
            if (reader != null) {
                reader.skipValue();
            }
            return 0;
        }
        switch (t) {
            case NUMBER:
                // obj stays null and failure holds the exception when nextInt cannot give the
                // number exactly, as for 2.5 or 3000000000.
                Object obj = null;
                Throwable failure = null;
                try {
                    obj = Integer.valueOf(reader.nextInt());
                } catch (Throwable th) {
                    failure = th;
                }
                // Not an int: consume the number as a double instead
                if (failure != null) {
                    // Without this read the rejected number would stay in the stream, and the next
                    // field would be read from the wrong place. If this read also throws, the
                    // exception leaves read().
                    reader.nextDouble();
                }
                if (failure != null) {
                    obj = null;
                }
                Integer intValue = (Integer) obj;
                return intValue == null ? 0 : intValue.intValue();
            case STRING:
                String stringValue = reader.nextString();
                if (stringValue == null || StringsKt.isBlank(stringValue)) {
                    return 0;
                }
                // toIntOrNull does not trim, so " 12" gives 0, as does overflowing text like
                // "3000000000", while "12" gives 12.
                Integer intOrNull = StringsKt.toIntOrNull(stringValue);
                return intOrNull == null ? 0 : intOrNull.intValue();
            case NULL:
                reader.nextNull();
                return 0;
            default:
                if (reader != null) {
                    reader.skipValue();
                }
                return 0;
        }
    }

    @Override
    public void write(@Nullable JsonWriter writer, @Nullable Integer value) throws IOException {
        if (writer != null) {
            writer.value(value);
        }
    }
}
