/*
 * Stores a device id in a private SharedPreferences file opened through PhoneLoginHelper's
 * application; the single instance comes from SharedLazyHolder, and the prefs are opened when that
 * instance is built.
 */
package phonelogin.ui

import android.content.Context
import android.content.SharedPreferences
import com.callaren.phonelogin.PhoneLoginHelper

abstract class DeviceUuidStore {
    val prefs = openPrefs()

    fun saveUdid(udid: String?) {
        // apply writes asynchronously, and putting a null udid removes the key.
        prefs.edit().putString(KEY_UDID, udid).apply()
    }

    companion object {
        private const val SP_NAME = "sp_phone_login_device_uuid"

        private const val KEY_UDID = "key_udid"

        /** The one store, kept by SharedLazyHolder. */
        @JvmStatic
        fun getInstance(): DeviceUuidStore = SharedLazyHolder.sharedLazy.value as DeviceUuidStore

        @JvmStatic
        fun openPrefs(): SharedPreferences = PhoneLoginHelper.application
            .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }
}
