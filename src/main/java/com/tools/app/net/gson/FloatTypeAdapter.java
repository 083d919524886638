/*
 * Reads a JSON value as a float, falling back to 0.0f rather than null or an exception when the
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

public final class FloatTypeAdapter extends TypeAdapter<Float> {
    @Override
    @NotNull
    public Float read(@Nullable JsonReader reader) throws IOException {
        JsonToken t = reader == null ? null : reader.peek();
        if (t == null) {
            if (reader != null) {
                reader.skipValue();
            }
            return 0.0f;
        }
        switch (t) {
            case NUMBER:
                // The number is read as a double and then narrowed, so precision beyond a float's
                // is lost and a value such as 1e40 becomes Infinity.
                return (float) reader.nextDouble();
            case STRING:
                String stringValue = reader.nextString();
                if (stringValue == null || StringsKt.isBlank(stringValue)) {
                    return Float.valueOf(0.0f);
                }
                // Unparsable text such as "abc" gives null here and so 0.0f.
                Float doubleOrNull = StringsKt.toFloatOrNull(stringValue);
                return doubleOrNull == null ? 0.0f : doubleOrNull.floatValue();
            case NULL:
                reader.nextNull();
                return 0.0f;
            default:
                if (reader != null) {
                    reader.skipValue();
                }
                return 0.0f;
        }
    }

    @Override
    public void write(@Nullable JsonWriter writer, @Nullable Float value) throws IOException {
        if (writer != null) {
            writer.value(value);
        }
    }
}
