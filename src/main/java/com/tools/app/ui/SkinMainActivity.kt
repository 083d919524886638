/*
 * A subclass passes its binding's inflate function, and onCreate sets that layout and puts
 * createFragment(0) into R.id.fragment_container. start launches any such activity with a tab name
 * in the "tab" extra.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.createFragment

/**
 * Main screen of a skin other than III: its first tab's fragment in the fragment container of
 * the skin's own layout.
 */
abstract class SkinMainActivity(private val inflate: (LayoutInflater) -> ViewBinding) : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflate(layoutInflater).root)
        // commitNow applies the replace at once, so the fragment is attached by the time onCreate
        // returns.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, createFragment(0)).commitNow()
    }

    companion object {
        fun start(context: Context, activity: Class<out Activity>, tab: String?) {
            val intent = Intent(context, activity)
            // NEW_TASK lets a non-activity context, such as the application, start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }
}
