/*
 * Shows a debug screen by inflating its binding through reflection in the same way as the other
 * activities. It also registers a file picker launcher whose callback only tests whether the
 * result is empty.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import app.binding.ActivityDebugBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.registerFilePicker

class DebugActivity : BaseActivity() {

    // The binding's static inflate method is resolved by name at runtime
    private val binding by lazy {
        ActivityDebugBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityDebugBinding
    }

    /**
     * As a field initializer, this registration runs during construction, before onCreate.
     */
    private val picker: ActivityResultLauncher<Boolean> = registerFilePicker {
        it.isEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
