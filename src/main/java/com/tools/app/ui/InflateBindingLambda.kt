package com.tools.app.ui

import android.app.Activity
import android.view.LayoutInflater
import app.binding.ActivityTranslateSkin2Binding

// Inflates the binding through its static inflate method, looked up by reflection
internal class InflateBindingLambda(
    private val activity: Activity
) : (() -> ActivityTranslateSkin2Binding) by {
        /**
         * The binding's static inflate method is looked up by name with a single LayoutInflater
         * parameter, and the returned object is cast to ActivityTranslateSkin2Binding.
         */
        activity.layoutInflater.let { layoutInflater ->
            ActivityTranslateSkin2Binding::class.java.getMethod(
                "inflate", LayoutInflater::class.java
            ).invoke(null, layoutInflater) as ActivityTranslateSkin2Binding
        }
    }
