/*
 * Binds the default skin's MainBinding2 layout into SkinMainActivity; start opens this class with
 * an optional tab.
 */
package com.tools.app.ui

import android.content.Context
import app.binding.MainBinding2

/**
 * Main screen of the default skin.
 */
class MainActivity : SkinMainActivity(MainBinding2::inflate) {
    companion object {
        fun start(context: Context, tab: String?) = SkinMainActivity.start(context, MainActivity::class.java, tab)
    }
}
