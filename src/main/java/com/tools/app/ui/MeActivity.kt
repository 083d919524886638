/*
 * Hosts a single MeFragment on a screen whose layout comes from a binding created by reflection.
 * The start function launches it with FLAG_ACTIVITY_NEW_TASK, so callers can pass a non-Activity
 * Context such as the application context.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentTransaction
import app.binding.ActivityMeBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity

class MeActivity : BaseActivity() {
    // The binding's inflate method is resolved by name at runtime
    private val binding by lazy {
        ActivityMeBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityMeBinding
    }
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here runs the lazy reflective inflate the first time it is used.
        setContentView(binding.root)
        // After the activity is recreated, the fragment manager brings back the earlier fragment
        // under this tag, so this check keeps a second copy from being stacked on top.
        if (supportFragmentManager.findFragmentByTag("me") == null) {
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            val fragment = MeFragment()
            // Adding under tag "me" only when no restored MeFragment is present.
            ft.add(R.id.fragment_container, fragment, "me").show(fragment)
            // Committing now attaches the fragment before onCreate returns, and allowing state
            // loss means the commit does not throw if state has already been saved.
            ft.commitNowAllowingStateLoss()
        }
    }
}
