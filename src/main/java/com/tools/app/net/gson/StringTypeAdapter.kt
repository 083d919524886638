/*
 * Gson adapter that reads strings, numbers and booleans as a String, so 42 becomes "42" and true
 * becomes "true"; JSON null, arrays and objects are consumed and yield an empty string.
 */
package com.tools.app.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 将 JSON 中的 number 或 boolean 自动转为 String
 */
class StringTypeAdapter : TypeAdapter<String>() {
    override fun read(reader: JsonReader?): String {
        return when (reader?.peek()) {
            JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            JsonToken.NULL -> { reader.nextNull(); "" }
            else -> { reader?.skipValue(); "" }
        }
    }

    override fun write(writer: JsonWriter?, s: String?) {
        writer?.value(s)
    }
}
