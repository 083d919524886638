/*
 * Supplies one fixed card that behaves like OcrShortcutAdapter's item but inflates the
 * OcrCardItemBinding layout. A click logs the analytics event and launches OcrCameraActivity from
 * the constructor's activity. getItemCount is always 1, so the card never depends on data.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OcrCardItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.ui.OcrCameraActivity
import app.login3.Analytics

class ScanShortcutListAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<OcrCardItemBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<OcrCardItemBinding> {
        val binding = OcrCardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<OcrCardItemBinding>,
        position: Int
    ) {
        // The listener is attached again on every bind and replaces the one from an earlier bind
        // of the same view.
        holder.binding.root.setOnClickListener {
            Analytics.track("tysb")
            OcrCameraActivity.start(activity, "tysb")
        }
    }

    override fun getItemCount(): Int = 1
}
