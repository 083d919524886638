/*
 * Shows home menu entries as a RecyclerView list and routes each tap, by the entry's tag, to a
 * screen, a dialog or a host callback. The owner fills the list through setItems and, for the two
 * PDF entries, registers an OnMenuActionListener first; taps on those entries do nothing while no
 * listener is set. Every tap is reported to Analytics with the entry's tag before it is routed.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.ar.core.ArCoreApk
import app.binding.ItemHomeMore5Binding
import auth.dialog.UnsupportedContentDialog
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.entity.OcrHomeItem
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraVActivity
import app.login3.Analytics

class HomeMenuAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeMore5Binding>>() {

    private val items: MutableList<OcrHomeItem> = mutableListOf()

    /**
     * Lets the hosting screen handle the "tp_pdf" and "compress_pdf" entries itself, instead of
     * the adapter starting an activity.
     */
    interface OnMenuActionListener {
        fun onTpPdfClick()
        fun onCompressPdfClick()
    }

    private var listener: OnMenuActionListener? = null

    fun setListener(l: OnMenuActionListener) {
        listener = l
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<ItemHomeMore5Binding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemHomeMore5Binding.inflate(inflater, parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemHomeMore5Binding>, position: Int) {
        val item = items[position]
        holder.binding.apply {
            image.setImageResource(item.image)
            title.setText(item.title)
            // The click captures the item bound at this moment, so a recycled row always routes by
            // the item it was last bound to.
            root.setOnClickListener { onItemClick(item, this@HomeMenuAdapter, it) }
        }
    }

    /**
     * Tag matching is exact and case-sensitive; any tag not matched below, including an empty one,
     * is passed to OcrCameraVActivity as its mode.
     */
    private fun onItemClick(item: OcrHomeItem, adapter: HomeMenuAdapter, view: View) {
        Analytics.apply {
            track(item.tag)
        }
        when {
            "MEASURE" == item.tag -> {
                val availability = ArCoreChecker.getArCoreAvailability()
                // Only an installed, supported ARCore opens the AR screen; any other availability
                // state shows the unsupported dialog with the device model.
                if (ArCoreApk.Availability.SUPPORTED_INSTALLED == availability) {
                    ARActivity.start(adapter.activity)
                } else {
                    UnsupportedContentDialog(adapter.activity).showMessage(Build.MODEL)
                }
            }

            "SCAN_COUNT" == item.tag -> {
                Analytics.apply {
                    track("SCAN_COUNT")
                }

                ChooseCountTypeActivity.start(adapter.activity)
            }
            item.tag == "tp_pdf" -> adapter.listener?.onTpPdfClick()
            item.tag == "compress_pdf" -> adapter.listener?.onCompressPdfClick()
            else -> OcrCameraVActivity.start(adapter.activity, item.tag)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(data: List<OcrHomeItem>, mFirebasePerformanceType: Int, mGroupAB: Int) {
        // Replaces the whole list and redraws every row, so callers pass the full data set each
        // time rather than a change.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
