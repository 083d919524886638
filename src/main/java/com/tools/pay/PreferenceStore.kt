/*
 * Persists the SDK's flags and identifiers in a private SharedPreferences file, opened lazily from
 * PaySdk.context on first access. That context must therefore be set before any property here is
 * read or written. Each property delegates to a PreferenceProperty whose lambdas read or write one
 * key. Writes go through apply, so they reach disk asynchronously.
 */
package com.tools.pay

import android.content.Context
import android.content.SharedPreferences
import com.tools.app.common.GSON
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal object PreferenceStore {

    val preferences: SharedPreferences by lazy { PaySdk.context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE) }

    // Backs a property with a preference entry; the property name is the key when none is given
    class PreferenceProperty<V> internal constructor(
        private val key: String?,
        private val decode: (String) -> V,
        private val encode: (String, V) -> Unit
    ) : ReadWriteProperty<Any, V> {
        override fun getValue(thisRef: Any, property: KProperty<*>): V = decode.invoke(key ?: property.name)
        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) = encode.invoke(key ?: property.name, value)
    }

    /**
     * This flag and notificationSwitch read as true when the key is absent; the other booleans
     * read as false.
     */
    var isFirstOpen: Boolean by booleanPreference("k_isfstop", true)
    var hasRegister: Boolean by booleanPreference("k_hasregis")
    var isVip: Boolean by booleanPreference("k_isvpi")
    var isLogin: Boolean by booleanPreference("k_islgin")
    var pushDeviceToken: String? by stringPreference("k_pualdtk")
    var notificationSwitch: Boolean by booleanPreference("k_notienble", true)
    var deviceToken: String? by stringPreference("k_pdtk")
    var userId: String? by stringPreference("k_uid")

    fun PreferenceStore.booleanPreference(key: String?, defaultValue: Boolean? = null): PreferenceProperty<Boolean> = PreferenceProperty(key, { preferences.getBoolean(it, defaultValue ?: false) }, { k, v -> preferences.edit().putBoolean(k, v).apply() })
    /**
     * Missing entries read as the empty string rather than null, because a null default is
     * replaced by "".
     */
    fun PreferenceStore.stringPreference(key: String?, defaultValue: String? = null): PreferenceProperty<String?> = PreferenceProperty(key, { preferences.getString(it, defaultValue ?: "") }, { k, v -> preferences.edit().putString(k, v).apply() })

    // Stores the map as JSON, or removes the entry when the map is null
    fun saveCustom(key: String?, map: Map<String, Any>?) = (if (map != null) preferences.edit().putString("k_custom_$key", GSON.toJson(map)) else preferences.edit().remove("k_custom_$key")).apply()
}
