/*
 * Reads JSON leniently as a Boolean that is never null. Numbers, strings, booleans and nulls map
 * to a value, and any other token is skipped and read as false. Writing hands the value straight
 * to the writer.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    @NotNull
    public Boolean read(@Nullable JsonReader reader) throws IOException {
        JsonToken t = reader == null ? null : reader.peek();
        if (t == null) {
            if (reader != null) {
                reader.skipValue();
            }
            return false;
        } else {
            switch (t) {
                // Any nonzero int is true and zero is false, so 1 and -3 both give true.
                case NUMBER:
                    if (reader.nextInt() != 0) {
                        return true;
                    }
                    return false;
                case STRING:
                    // Only the text true, in any letter case, gives true, so "1" or "yes" give
                    // false.
                    return Boolean.parseBoolean(reader.nextString());
                case BOOLEAN:
                    return reader.nextBoolean();
                // Arrays, objects and other tokens are skipped whole, so the reader stays lined up
                // with the next field.
                default:
                    if (t == JsonToken.NULL) {
                        reader.nextNull();
                        return false;
                    }
                    break;
            }
            if (reader != null) {
                reader.skipValue();
            }
            return false;
        }
    }

    @Override
    public void write(@Nullable JsonWriter writer, @Nullable Boolean value) throws IOException {
        if (writer != null) {
            writer.value(value);
        }
    }
}
