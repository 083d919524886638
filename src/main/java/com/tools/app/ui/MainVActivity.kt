/*
 * Binds Main5Binding into SkinMainActivity for skin V; start opens this activity with an optional
 * tab.
 */
package com.tools.app.ui

import android.content.Context
import app.binding.Main5Binding

/**
 * Main screen of skin V.
 */
class MainVActivity : SkinMainActivity(Main5Binding::inflate) {
    companion object {
        fun start(context: Context, tab: String?) = SkinMainActivity.start(context, MainVActivity::class.java, tab)
    }
}
