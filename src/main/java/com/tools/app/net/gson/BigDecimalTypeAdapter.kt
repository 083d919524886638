/*
 * Gson adapter that reads any JSON value as a BigDecimal and never returns null. Numbers and
 * numeric strings are parsed, while null, blank, unparsable or non-scalar values all become zero.
 * Writing passes the value straight to the JsonWriter.
 */
package com.tools.app.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>() {
    override fun read(reader: JsonReader?): BigDecimal {
        return when (reader?.peek()) {
            JsonToken.NUMBER, JsonToken.STRING -> {
                val str = reader.nextString()
                // Example: "12.50" gives 12.50, while "abc" or a blank string give
                // BigDecimal.ZERO.
                if (str.isNullOrBlank()) BigDecimal.ZERO else str.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }
            JsonToken.NULL -> {
                reader.nextNull()
                BigDecimal.ZERO
            }
            else -> {
                reader?.skipValue()
                BigDecimal.ZERO
            }
        }
    }

    override fun write(writer: JsonWriter?, decimal: BigDecimal?) {
        writer?.value(decimal)
    }
}
