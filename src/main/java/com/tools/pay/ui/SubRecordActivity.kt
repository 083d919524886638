/*
 * loadRecordsTask fills the records list, and the inner RecordAdapter reads it and uses this
 * activity for taps. onCreate sets only the layout manager and starts the load in lifecycleScope.
 */
package com.tools.pay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.user.ContactInfo
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.loadRecordsTask
import kotlinx.coroutines.launch

/**
 * The subscription records (/user/subscribe/record), reached from SubInfoActivity. Tapping a
 * record shows the refund contact through the UI bridge.
 */
class SubRecordActivity : AppCompatActivity() {
    /**
     * Nothing watches this list, so whatever changes it must notify the adapter that shows it.
     */
    val records = mutableListOf<ContactInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sdk_activity_sub_record)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        lifecycleScope.launch { loadRecordsTask(this@SubRecordActivity) }
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // simple_list_item_1 is a single TextView, which is what onBindViewHolder casts
            // itemView to.
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each row shows payOrderId and the channel name two spaces apart. A null id or
            // channel leaves that part empty, so a record with neither shows only the spaces.
            val record = records[position]
            (holder.itemView as TextView).text = "${record.payOrderId.orEmpty()}  ${record.channel?.let { PaySdk.getPayChannelName(it) }.orEmpty()}"
            holder.itemView.setOnClickListener {
                // Without a uiBridge or its showRefundContact, the tap does nothing.
                PaySdk.getPayConfig().uiBridge?.showRefundContact?.invoke(this@SubRecordActivity, record)
            }
        }

        override fun getItemCount(): Int = records.size
    }
}
