package com.tools.app.ui

import android.app.Activity
import android.view.LayoutInflater
import databinding.ActivityGuideBinding

/**
 * Creates the guide binding by calling the named static inflate method on the binding class
 * through reflection.
 */
class GuideActivityBindingInflater(private val activity: Activity) : () -> ActivityGuideBinding {
    override fun invoke() = ActivityGuideBinding::class.java
        .getMethod("a44gaga44ga4444", LayoutInflater::class.java)
        .invoke(null, activity.layoutInflater) as ActivityGuideBinding
}
