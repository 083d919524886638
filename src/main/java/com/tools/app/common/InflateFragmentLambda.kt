package com.tools.app.common

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

class InflateFragmentLambda(private val fragment: Fragment) : Function0<ViewBinding> {
    override fun invoke(): ViewBinding {
        val layoutInflater = fragment.layoutInflater
        // Reflectively calls a static inflate(LayoutInflater) on ViewBinding itself; throws if no
        // such method exists.
        return ViewBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ViewBinding
    }
}
