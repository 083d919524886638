/*
 * Shows pairs of original and translated images, one pair per row, and lets the user hide or show
 * the translated image over the original. A tap on a row toggles that row, while
 * toggleSelectedImage toggles the row chosen with setSelectedPosition, found through holders
 * remembered as rows are bound. Holders are made non-recyclable so each remembered holder stays
 * tied to its own position.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutPicTransImageResultItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage

class SelectableTranslationAdapter(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>() {

    /**
     * Defaults to 0, so the first row counts as selected until setSelectedPosition is called.
     */
    private var selectedPosition = 0

    private val originals: ArrayList<String> = ArrayList()
    private val translations: ArrayList<String> = ArrayList()

    private var selectedHolder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>? = null
    private val holdersByPosition = mutableMapOf<Int, BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>()

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Reads the holder map, so a row not yet bound gives null here; onBindViewHolder fills
        // selectedHolder once that row is bound.
        selectedHolder = holdersByPosition[position]
    }
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutPicTransImageResultItemBinding.inflate(inflater, parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>, position: Int) {
        // Without this, a recycled holder could be rebound to another position while the map still
        // lists it under the old one.
        holder.setIsRecyclable(false)
        val binding = holder.binding
        binding.originalImage.loadImage(originals[position])
        binding.imageView.loadImage(translations[position])
        binding.root.setOnClickListener { onImageClick(this, binding, it) }
        holdersByPosition[position] = holder
        if (position == selectedPosition) selectedHolder = holder
    }

    private fun onImageClick(adapter: SelectableTranslationAdapter, binding: LayoutPicTransImageResultItemBinding, view: View) {
        adapter.toggleImage(binding)
    }


    fun toggleSelectedImage(): Boolean {
        // Returns true when the translated image is now visible, and false when it was just hidden
        // or no selected row has been bound yet.
        return selectedHolder?.binding?.let { toggleImage(it) } ?: false

    }

    /**
     * Flips imageView between VISIBLE and GONE; any other state, such as INVISIBLE, is treated as
     * hidden and becomes VISIBLE.
     */
    private fun toggleImage(binding: LayoutPicTransImageResultItemBinding):Boolean {
        if (binding.imageView.visibility == View.VISIBLE) {
            binding.imageView.visibility = View.GONE
            return false
        } else {
            binding.imageView.visibility = View.VISIBLE
            return true
        }
    }
    /**
     * Both lists are copied in, so later changes to the caller's lists don't reach the adapter
     * until setData is called again.
     */
    fun setData(original: ArrayList<String>, translation: ArrayList<String>) {
        originals.clear()
        translations.clear()
        originals.addAll(original)
        translations.addAll(translation)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return translations.size
    }

}
