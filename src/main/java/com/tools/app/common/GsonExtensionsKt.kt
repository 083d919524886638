package com.tools.app.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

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
        .a44gaga44ga4444()
        .aga44444444g()
        .create()
}

/**
 * Same setup as GSON but without the aga44444444g step, so the two instances can produce different
 * output.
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
        .a44gaga44ga4444()
        .create()
}
