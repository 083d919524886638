/*
 * Supplies one fixed item whose click logs an analytics event and opens OcrCameraActivity from the
 * activity given to the constructor. Nothing is data-driven: getItemCount is always 1, and binding
 * only attaches the click handler.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeImageRecognitionBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.ui.OcrCameraActivity
import app.login3.Analytics

class OcrShortcutAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeImageRecognitionBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemHomeImageRecognitionBinding> {
        val binding = ItemHomeImageRecognitionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemHomeImageRecognitionBinding>,
        position: Int
    ) {
        holder.binding.root.setOnClickListener {
            // The same tag string goes to Analytics and to OcrCameraActivity.start, so a change to
            // one means checking the other.
            Analytics.track("tysb")
            OcrCameraActivity.start(activity, "tysb")
        }
    }

    override fun getItemCount(): Int {
        return 1
    }
}
