/*
 * Extension factories on AppPreferences that build StoredProperty delegates, each pairing a
 * kvStore decode call for reads with a kvStore encode call for writes. A null key makes the
 * delegate use the property's name. A null default is replaced by false, zero, an empty array, an
 * empty string or an empty set.
 */
package com.tools.app.base

import android.os.Parcelable

//region extension delegates
fun AppPreferences.mmkvBool(key: String? = null, defaultValue: Boolean? = null) = StoredProperty(key, { kvStore.decodeBool(it, defaultValue ?: false) }, { k: String, value: Boolean -> kvStore.encode(k, value) })

/**
 * For example, mmkvLong() with no arguments decodes under the property's name and passes 0L as the
 * default.
 */
fun AppPreferences.mmkvLong(key: String? = null, defaultValue: Long? = null) = StoredProperty(key, { kvStore.decodeLong(it, defaultValue ?: 0L) }, { k: String, value: Long -> kvStore.encode(k, value) })

fun AppPreferences.mmkvInt(key: String? = null, defaultValue: Int? = null) = StoredProperty(key, { kvStore.decodeInt(it, defaultValue ?: 0) }, { k: String, value: Int -> kvStore.encode(k, value) })

/**
 * The setter accepts a null ByteArray, which is passed to encode unchanged.
 */
fun AppPreferences.mmkvBytes(key: String? = null, defaultValue: ByteArray? = null) = StoredProperty(key, { kvStore.decodeBytes(it, defaultValue ?: byteArrayOf()) }, { k: String, value: ByteArray? -> kvStore.encode(k, value) })

fun AppPreferences.mmkvDouble(key: String? = null, defaultValue: Double? = null) = StoredProperty(key, { kvStore.decodeDouble(it, defaultValue ?: 0.0) }, { k: String, value: Double -> kvStore.encode(k, value) })

fun AppPreferences.mmkvFloat(key: String? = null, defaultValue: Float? = null) = StoredProperty(key, { kvStore.decodeFloat(it, defaultValue ?: 0.0f) }, { k: String, value: Float -> kvStore.encode(k, value) })

/**
 * This factory has no default parameter. The reified T supplies the class that decodeParcelable
 * needs, which is why the function must be inline.
 */
inline fun <reified T : Parcelable> AppPreferences.mmkvParcelable(key: String? = null) = StoredProperty(key, { kvStore.decodeParcelable(it, T::class.java) }, { k: String, value: T? -> kvStore.encode(k, value) })

fun AppPreferences.mmkvString(key: String? = null, defaultValue: String? = null) = StoredProperty(key, { kvStore.decodeString(it, defaultValue ?: "") }, { k: String, value: String? -> kvStore.encode(k, value) })

fun AppPreferences.mmkvStringSet(key: String? = null, defaultValue: Set<String>? = null) = StoredProperty(key, { kvStore.decodeStringSet(it, defaultValue ?: mutableSetOf()) }, { k: String, value: Set<String>? -> kvStore.encode(k, value) })
//endregion
