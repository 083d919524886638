/*
 * Lazily inflates the guide screen's binding by calling its static inflate(LayoutInflater) through
 * reflection with the activity's inflater.
 */
package com.tools.app.ui

import android.app.Activity
import android.view.LayoutInflater
import app.binding.GuideActivityBinding

class GuideActivityBindingInflater(private val activity: Activity) : () -> GuideActivityBinding {
    override fun invoke() = GuideActivityBinding::class.java
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, activity.layoutInflater) as GuideActivityBinding
}
