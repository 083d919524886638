package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.Main5Binding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.createFragment

/**
 * Main screen of skin V: its first tab's fragment in the fragment container.
 */
class MainVActivity : BaseActivity() {
    private val binding by lazy { Main5Binding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, createFragment(0)).commitNow()
    }

    companion object {
        fun start(context: Context, tab: String?) {
            val intent = Intent(context, MainVActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }
}
