/*
 * Builds two shared Gson instances lazily on first use, with the same adapters: Map<String, Any>
 * goes through MapDeserializerDoubleAsIntFix, Int through IntJsonDeserializer, and HTML characters
 * are written unescaped.
 */
package com.tools.app.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Unlike MYGSON, this one writes null fields as explicit JSON nulls.
 */
val GSON: Gson by lazy {
    GsonBuilder()
        .registerTypeAdapter(
            object : TypeToken<Map<String, Any>>() {}.type,
            MapDeserializerDoubleAsIntFix()
        )
        .registerTypeAdapter(
            Int::class.java,
            IntJsonDeserializer()
        )
        .disableHtmlEscaping()
        .serializeNulls()
        .create()
}

/**
 * Same setup as GSON but without serializeNulls, so null fields are left out of its output.
 */
val MYGSON: Gson by lazy {
    GsonBuilder()
        .registerTypeAdapter(
            object : TypeToken<Map<String, Any>>() {}.type,
            MapDeserializerDoubleAsIntFix()
        )
        .registerTypeAdapter(
            Int::class.java,
            IntJsonDeserializer()
        )
        .disableHtmlEscaping()
        .create()
}
