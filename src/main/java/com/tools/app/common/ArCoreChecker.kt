/*
 * Asks ARCore, using the application context, whether this device can run it, and returns that
 * availability status.
 */
package com.tools.app.common

import android.content.Context
import com.google.ar.core.ArCoreApk
import com.tools.app.appContext

object ArCoreChecker {
    /**
     * 检查设备是否支持 ARCore
     */
    fun getArCoreAvailability(): ArCoreApk.Availability {
        val context: Context = appContext
        return ArCoreApk.getInstance().checkAvailability(context)
    }
}
