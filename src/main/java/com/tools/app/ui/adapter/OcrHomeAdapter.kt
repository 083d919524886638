/*
 * Shows recognition entries as rounded cards. Each card has a background drawable, a title and a
 * subtitle, and three of the drawables also carry a "hot" badge. A tap reports the item's tag and
 * then dispatches on that tag: "MEASURE" goes through the ARCore check, "SCAN_COUNT" opens the
 * count chooser, "tp_pdf" calls the PDF listener, and any other tag becomes the camera mode for
 * OcrCameraActivity.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRecogAllBinding
import auth.dialog.UnsupportedContentDialog
import com.google.ar.core.ArCoreApk
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.entity.OcrHomeItem
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraActivity
import app.login3.Analytics

class OcrHomeAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemRecogAllBinding>>() {
    private val items = ArrayList<OcrHomeItem>()
    /**
     * While this is null, a "tp_pdf" tap only reports analytics and opens nothing.
     */
    private var listener: OnPdfSelectListener? = null

    fun setItems(items: List<OcrHomeItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemRecogAllBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding
        // Corners are clipped on the card view itself, so any background set afterwards also
        // appears rounded.
        binding.bg.clipToRoundedCorners(9f)
        binding.bg.setBackgroundResource(item.image)
        // Only these entries carry the "hot" badge
        when (item.image) {
            R.drawable.ic_all_ar,
            R.drawable.ic_all_count,
            R.drawable.ic_all_trans-> binding.hot.visibility = View.VISIBLE

            else->binding.hot.visibility = View.GONE

        }
        binding.title.setText(item.title)
        binding.subTitle.setText(item.subTitle)
        // The item is captured when the card is bound, so a tap acts on the item that was shown at
        // that moment.
        binding.root.setOnClickListener { view ->
            this.onItemClick(item, view)
        }
    }

    private fun onItemClick(item: OcrHomeItem, view: View?) {
        // Every tap, whatever its kind, is reported before it is dispatched.
        Analytics.report(item.tag)
        if ("MEASURE" == item.tag) {
            if (ArCoreChecker.getArCoreAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                ARActivity.start(activity)
            } else {
                UnsupportedContentDialog(activity).showMessage(Build.MODEL)
            }
        } else if ("SCAN_COUNT" == item.tag) {
            ChooseCountTypeActivity.start(activity)
        } else if ("tp_pdf" == item.tag) {
            listener?.onPdfSelected()
        } else {
            // For example, an item tagged "wz" opens the camera with "wz", just as the home entry
            // does.
            OcrCameraActivity.start(activity, item.tag)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemRecogAllBinding> {
        return BaseViewHolderWithBinding(ItemRecogAllBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    interface OnPdfSelectListener {
        fun onPdfSelected()
    }
}
