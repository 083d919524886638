/*
 * Shows general image classification results as a list: a header row, one row per
 * ImageClassResult, then a closing row with the first result's description. Each result row has a
 * label, a progress bar and the score. setResults replaces the contents and redraws, and the row
 * count and binding share the same position scheme, with the header at 0. Each branch of
 * onBindViewHolder sets the visibility of all six views, so a recycled holder never keeps another
 * row type's state.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.ItemImageRecogGeneralResultBinding
import app.ocr.model.ImageClassResult

/**
 * 通用图像识别适配器
 */
class ImageRecogGeneralAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding>>() {
    private val results: MutableList<ImageClassResult> = ArrayList()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding> {
        val binding = ItemImageRecogGeneralResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    fun setResults(list: List<ImageClassResult>) {
        results.clear()
        results.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding>,
        position: Int
    ) {
        val binding = holder.binding as ItemImageRecogGeneralResultBinding
        // Row 0 is the header, the row after the last result shows the description
        if (position == 0) {
            // The data views are made INVISIBLE rather than GONE, so they keep their layout space
            // while the header labels show.
            binding.name.visibility = View.INVISIBLE
            binding.stage.visibility = View.INVISIBLE
            binding.value.visibility = View.INVISIBLE
            binding.desc.visibility = View.GONE
            binding.headerName.visibility = View.VISIBLE
            binding.headerValue.visibility = View.VISIBLE
        } else {
            val result = position - 1
            if (result < results.size) {
                val info = results[result]
                binding.name.text =
                    (if (TextUtils.isEmpty(info.keyword)) info.name else info.keyword)
                // The score times 100 is truncated to an int, so 0.8765 gives progress 87 while
                // the text below shows 0.877.
                binding.stage.progress = (info.score * 100).toInt()
                binding.value.setText(String.format("%.3f", info.score))
                binding.name.visibility = View.VISIBLE
                binding.stage.visibility = View.VISIBLE
                binding.value.visibility = View.VISIBLE
                binding.desc.visibility = View.GONE
                binding.headerName.visibility = View.GONE
                binding.headerValue.visibility = View.GONE
            } else {
                binding.name.visibility = View.GONE
                binding.stage.visibility = View.GONE
                binding.value.visibility = View.GONE
                binding.desc.visibility = View.VISIBLE
                binding.headerName.visibility = View.GONE
                binding.headerValue.visibility = View.GONE
                binding.desc.text = "\n" + results[0].baikeInfo?.description
            }
        }
    }

    override fun getItemCount(): Int {
        // No results means no rows, not even the header; otherwise 2 extra rows are added for the
        // header and the description.
        return if (results.size == 0) {
            0
        } else results.size + 2
    }
}
