/*
 * Supplies the lazy initializer for the move screen's binding by calling the binding class's
 * static inflate(LayoutInflater) through reflection with the activity's inflater.
 */
package com.tools.app.ui

import android.app.Activity
import android.view.LayoutInflater
import app.binding.ActivityDocumentMoveBinding

class DocMoveActivityBindingInflater(private val activity: Activity) : () -> ActivityDocumentMoveBinding {
    override fun invoke() = ActivityDocumentMoveBinding::class.java
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, activity.layoutInflater) as ActivityDocumentMoveBinding
}
