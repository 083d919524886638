/*
 * Shows dish recognition results as a list: a header row, one row per CalorieResult, then a
 * closing row with the first result's description. setResults replaces the stored list and redraws
 * everything. getItemCount and onBindViewHolder use the same position scheme, shifted by one for
 * the header.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.ItemImageRecogDishResultBinding
import app.ocr.model.CalorieResult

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

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen until this is called again.
     */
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
        // Every field is reset to the data-row state first, because a recycled holder may still
        // have the description row's visibility.
        binding.nameText.visibility = View.VISIBLE
        binding.calorieText.visibility = View.VISIBLE
        binding.valueText.visibility = View.VISIBLE
        binding.descText.visibility = View.GONE
        // Row 0 is the header, the row after the last result shows the description
        if (position == 0) {
            binding.nameText.text = "名称"
            binding.valueText.text = "置信度"
            binding.calorieText.text = "卡路里"
        } else {
            // With 3 results there are 5 rows. Positions 1 to 3 map to indices 0 to 2, and
            // position 4 gives index 3, which equals the size and selects the description row.
            val result = position - 1
            if (result < results.size) {
                val info = results[result]
                binding.nameText.text = info.name
                binding.valueText.text = String.format("%.3f", info.probability)
                binding.calorieText.text = "${info.calorie}大卡/100g"
            } else {
                binding.nameText.visibility = View.GONE
                binding.calorieText.visibility = View.GONE
                binding.valueText.visibility = View.GONE
                binding.descText.visibility = View.VISIBLE
                binding.descText.text = "\n" + results[0].baikeInfo?.description
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the header; otherwise the header and description
        // rows add 2.
        return if (results.size == 0) {
            0
        } else results.size + 2
    }
}
