/*
 * Reads a JSON value as a double, falling back to 0.0 rather than null or an exception when the
 * token is null, blank, unparsable, or neither a number nor a string. Writing passes the value
 * through to the writer.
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

public final class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    @NotNull
    public Double read(@Nullable JsonReader reader) throws IOException {
        JsonToken t = reader == null ? null : reader.peek();
        if (t == null) {
            if (reader != null) {
                reader.skipValue();
            }
            return 0.0;
        }
        switch (t) {
            case NUMBER:
                return reader.nextDouble();
            case STRING:
                String stringValue = reader.nextString();
                // Blank text such as "  " becomes 0.0 without any attempt to parse it.
                if (stringValue == null || StringsKt.isBlank(stringValue)) {
                    return Double.valueOf(0.0);
                }
                // Kotlin's parser gives null on bad text, so "abc" ends as 0.0 while "3.5" gives
                // 3.5.
                Double doubleOrNull = StringsKt.toDoubleOrNull(stringValue);
                return doubleOrNull == null ? 0.0 : doubleOrNull.doubleValue();
            case NULL:
                reader.nextNull();
                return 0.0;
            default:
                if (reader != null) {
                    reader.skipValue();
                }
                return 0.0;
        }
    }

    @Override
    public void write(@Nullable JsonWriter writer, @Nullable Double value) throws IOException {
        if (writer != null) {
            writer.value(value);
        }
    }
}
