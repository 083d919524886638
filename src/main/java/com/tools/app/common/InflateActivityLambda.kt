/*
 * Builds a view binding for an activity by reflectively calling the binding class's static
 * inflate(LayoutInflater) with the activity's inflater. It throws if the class has no such method.
 */
package com.tools.app.common

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

class InflateActivityLambda(
    private val activity: Activity,
    private val bindingClass: Class<out ViewBinding>,
) : Function0<ViewBinding> {
    override fun invoke(): ViewBinding {
        val layoutInflater = activity.layoutInflater
        return bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ViewBinding
    }
}
