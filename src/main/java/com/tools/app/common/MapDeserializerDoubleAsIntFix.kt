package com.tools.app.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

/**
 * Reads a JSON object into Map<String, Any> keeping whole numbers as Int or Long instead of Gson's
 * default Double (1 stays 1, not 1.0); nested objects and arrays are read the same way.
 */
class MapDeserializerDoubleAsIntFix : JsonDeserializer<Map<String, Any>> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Map<String, Any> {
        @Suppress("UNCHECKED_CAST")
        return read(json) as? Map<String, Any> ?: emptyMap()
    }

    private fun read(json: JsonElement): Any? = when {
        json.isJsonArray -> json.asJsonArray.map { read(it) }
        json.isJsonObject -> LinkedHashMap<String, Any?>().apply {
            json.asJsonObject.entrySet().forEach { (key, value) -> put(key, read(value)) }
        }
        json.isJsonPrimitive -> number(json.asJsonPrimitive)
        else -> null
    }

    private fun number(primitive: JsonPrimitive): Any = when {
        primitive.isBoolean -> primitive.asBoolean
        primitive.isString -> primitive.asString
        else -> primitive.asString.toLongOrNull()?.let { l -> if (l >= Int.MIN_VALUE && l <= Int.MAX_VALUE) l.toInt() else l } ?: primitive.asNumber.toDouble().let { d ->
            when {
                d % 1 != 0.0 -> d
                d >= Int.MIN_VALUE && d <= Int.MAX_VALUE -> d.toInt()
                else -> d.toLong()
            }
        }
    }
}
