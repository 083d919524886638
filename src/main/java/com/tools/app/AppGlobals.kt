package com.tools.app

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The application context and main-thread handler, set by App.attachBaseContext before anything
 * else runs.
 */
object AppGlobals {
    private lateinit var context: Context
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun setAppContext(context: Context) {
        this.context = context
    }

    @JvmStatic
    fun getAppContext(): Context = context
}

val appContext: Context get() = AppGlobals.getAppContext()
