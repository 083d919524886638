/*
 * onCreate wires the back, cancel and records buttons, then loads the subscription. The loading
 * and the cancelling run in task functions that receive this activity, inside lifecycleScope, so
 * they stop when the activity is destroyed.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.R
import com.tools.pay.cancelSubscriptionTask
import com.tools.pay.loadSubInfoTask
import kotlinx.coroutines.launch

/**
 * The subscription of the pay channels given in the "channels" extra: next pay date and amount,
 * the channel, and cancelling it.
 */
class SubInfoActivity : AppCompatActivity() {
    /**
     * This is a Lazy, not a delegate: readers take channels.value, which reads the extra once; a
     * missing extra gives an empty array.
     */
    val channels = lazy { intent.getIntArrayExtra("channels") ?: intArrayOf() }
    var subIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sdk_activity_sub_info)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.cancel_sub).setOnClickListener {
            lifecycleScope.launch { cancelSubscriptionTask(this@SubInfoActivity) }
        }
        findViewById<View>(R.id.records).setOnClickListener {
            startActivity(Intent(this, SubRecordActivity::class.java))
        }
        refreshSubscription(this)
    }

    companion object {
        /**
         * Each call starts a separate load; nothing here waits for or cancels an earlier one.
         */
        fun refreshSubscription(activity: SubInfoActivity) {
            activity.lifecycleScope.launch { loadSubInfoTask(activity) }
        }
    }
}
