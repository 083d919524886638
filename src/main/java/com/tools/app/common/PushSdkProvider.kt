package com.tools.app.common

import android.content.Context
import com.tools.app.utils.Logger

/**
 * Holds the ids that push registration uses: the device id and the server token.
 */
class PushSdkProvider private constructor() {
    var deviceId: String? = null
        private set
    var token: String? = null
        private set

    fun init(context: Context, deviceId: String, token: String) {
        this.deviceId = deviceId
        this.token = token
        Logger.info("push init ${context.packageName} $deviceId")
    }

    companion object {
        private val instance = PushSdkProvider()

        @JvmStatic
        fun getInstance() = instance

        fun get() = instance
    }
}
