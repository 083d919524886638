/*
 * Binds MainBinding3 into SkinMainActivity for skin II; start opens this activity with an optional
 * tab.
 */
package com.tools.app.ui

import android.content.Context
import app.binding.MainBinding3

/**
 * Main screen of skin II.
 */
class MainIIActivity : SkinMainActivity(MainBinding3::inflate) {
    companion object {
        fun start(context: Context, tab: String?) = SkinMainActivity.start(context, MainIIActivity::class.java, tab)
    }
}
