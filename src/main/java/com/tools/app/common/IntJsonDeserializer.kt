/*
 * Gson adapter that reads numeric JSON primitives as Int and gives null for anything else, so a
 * string such as "5" becomes null, not 5.
 */
package com.tools.app.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class IntJsonDeserializer : JsonDeserializer<Int?> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Int? {
        val jsonPrimitive = json.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
        return if (jsonPrimitive == null || !jsonPrimitive.isNumber) {
            null
        } else {
            // Fractions are truncated toward zero, so 3.9 becomes 3.
            jsonPrimitive.asNumber.toInt()
        }
    }
}
