package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import databinding.ItemImageRecogDishResultBinding
import app.ocr.model.CalorieResult

/**
 * Shows a header row, one row per result, then a trailing description row taken from the first
 * result.
 */
class ImageRecogDishAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemImageRecogDishResultBinding>>() {
    private val results: MutableList<CalorieResult> = ArrayList()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemImageRecogDishResultBinding> {
        val binding = ItemImageRecogDishResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    fun setResults(list: List<CalorieResult>) {
        results.clear()
        results.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemImageRecogDishResultBinding>,
        position: Int
    ) {
        val binding = holder.binding as ItemImageRecogDishResultBinding
        // Row 0 is the header, the row after the last result shows the description
        if (position == 0) {
            binding.name.text = "名称"
            binding.value.text = "置信度"
            binding.calorie.text = "卡路里"
        } else {
            // Shift by one for the header row; a value equal to results.size means the trailing
            // description row.
            val result = position - 1
            if (result < results.size) {
                val info = results[result]
                binding.name.text = info.name
                binding.value.text = String.format("%.3f", info.probability)
                binding.calorie.text = "${info.calorie}大卡/100g"
            } else {
                binding.name.visibility = View.GONE
                binding.calorie.visibility = View.GONE
                binding.value.visibility = View.GONE
                binding.desc.visibility = View.VISIBLE
                // Only reached when results is non-empty, since getItemCount returns 0 otherwise.
                // A null baikeInfo or description prints as "null".
                binding.desc.text = "\n" + results[0].baikeInfo?.description
            }
        }
    }

    override fun getItemCount(): Int {
        // Empty list shows no rows at all, not even the header; otherwise header plus results plus
        // description, so 3 results give 5 rows.
        return if (results.size == 0) {
            0
        } else results.size + 2
    }
}
