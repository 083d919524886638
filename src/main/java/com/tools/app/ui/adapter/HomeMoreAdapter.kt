/*
 * Shows the home screen's tool entries from a replaceable list and routes each tap by the entry's
 * tag. Items arrive through setItems, which swaps the whole list and redraws it. onBindViewHolder
 * fills the image, title, optional subtitle and badge, then attaches a click that logs the tag and
 * dispatches it. The two PDF tags go out to a PdfActionListener registered with setListener, two
 * other tags open dedicated screens, and any remaining tag opens the camera screen with that tag
 * as its argument.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeMoreBinding
import com.google.ar.core.ArCoreApk
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.entity.OcrHomeItem
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraVActivity
import auth.dialog.UnsupportedContentDialog
import app.login3.Analytics

class HomeMoreAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeMoreBinding>>() {

    private val items = mutableListOf<OcrHomeItem>()
    private var listener: PdfActionListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemHomeMoreBinding> {
        val binding = ItemHomeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemHomeMoreBinding>, position: Int) {
        val item = items[position]
        with(holder.binding) {
            cover.setImageResource(item.image)
            // The badge follows the measure icon resource, not the tag, so only rows showing that
            // image get it.
            if (item.image == R.drawable.ic_ocr_more_measure) {
                hot.visibility = View.VISIBLE
            } else {
                hot.visibility = View.GONE
            }
            title.setText(item.title)
            // A subTitle of 0 or less means there is none. Both branches set visibility, so a
            // recycled row never keeps a subtitle state left over from an earlier item.
            if (item.subTitle > 0) {
                subtitle.setText(item.subTitle)
                subtitle.visibility = View.VISIBLE
            } else {
                subtitle.visibility = View.GONE
            }
            root.setOnClickListener { onItemClick(item, it) }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(list: List<OcrHomeItem>) {
        items.clear()
        items.addAll(list)
        // A full refresh fits here because the list is replaced wholesale rather than changed item
        // by item.
        notifyDataSetChanged()
    }

    private fun onItemClick(item: OcrHomeItem, view: View) {
        Analytics.track(item.tag)
        if ("MEASURE" == item.tag) {
            // The AR screen opens only when ARCore is both supported and installed. Any other
            // availability state shows the unsupported dialog with the device model.
            if (ArCoreChecker.getArCoreAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                ARActivity.start(activity)
            } else {
                UnsupportedContentDialog(activity).showMessage(Build.MODEL)
            }
        } else if ("SCAN_COUNT" == item.tag) {
            // 打开选择计数类型页面
            Analytics.track("SCAN_COUNT")
            ChooseCountTypeActivity.start(activity)
        } else if ("tp_pdf" == item.tag) {
            // If no listener has been set, the two PDF taps have no effect.
            listener?.onTpPdfClick()
        } else if ("compress_pdf" == item.tag) {
            listener?.onCompressPdfClick()
        } else {
            // Any tag not matched above is passed unchanged to the camera screen.
            OcrCameraVActivity.start(activity, item.tag)
        }
    }

    fun setListener(l: PdfActionListener) {
        listener = l
    }

    interface PdfActionListener {
        fun onTpPdfClick()
        fun onCompressPdfClick()
    }
}
