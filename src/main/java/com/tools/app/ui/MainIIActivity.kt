package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.MainBinding3
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.createFragment

/**
 * Main screen of skin II: its first tab's fragment in the fragment container.
 */
class MainIIActivity : BaseActivity() {
    private val binding by lazy { MainBinding3.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, createFragment(0)).commitNow()
    }

    companion object {
        fun start(context: Context, tab: String?) {
            val intent = Intent(context, MainIIActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }
}
