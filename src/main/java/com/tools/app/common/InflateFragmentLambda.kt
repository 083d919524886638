package com.tools.app.common

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

class InflateFragmentLambda(
    private val fragment: Fragment,
    private val bindingClass: Class<out ViewBinding>,
) : Function0<ViewBinding> {
    override fun invoke(): ViewBinding {
        val layoutInflater = fragment.layoutInflater
        // Reflectively calls the binding class's static inflate(LayoutInflater); throws if no
        // such method exists.
        return bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ViewBinding
    }
}
