/*
 * Binds ActivityMain4Binding into SkinMainActivity for skin IV; start opens this activity, passing
 * an optional tab.
 */
package com.tools.app.ui

import android.content.Context
import app.binding.ActivityMain4Binding

/**
 * Main screen of skin IV.
 */
class MainIVActivity : SkinMainActivity(ActivityMain4Binding::inflate) {
    companion object {
        fun start(context: Context, tab: String?) = SkinMainActivity.start(context, MainIVActivity::class.java, tab)
    }
}
