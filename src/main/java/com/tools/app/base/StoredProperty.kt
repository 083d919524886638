package com.tools.app.base

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A read-write delegate that sends property reads and writes through the given decode and encode
 * functions, keyed by the given key or, when that is null, by the property's name.
 */
class StoredProperty<V>(private val key: String?, private val decode: (String) -> V, private val encode: (String, V) -> Boolean) : ReadWriteProperty<Any, V> {
    override fun getValue(thisRef: Any, property: KProperty<*>) = decode(key ?: property.name)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        // The Boolean returned by encode is discarded.
        encode(key ?: property.name, value)
    }
}
