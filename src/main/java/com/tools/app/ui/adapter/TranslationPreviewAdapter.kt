/*
 * Previews original images one per row and, when a matching set of translated images is supplied,
 * lays each translation over its original with tap-to-toggle visibility. setData decides up front
 * whether translations are used at all, and onBindViewHolder shows or hides the overlay from that
 * decision. The row count follows the originals, so the list works with or without translations.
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

class TranslationPreviewAdapter(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>() {

    private var selectedPosition = 0

    private val originals: ArrayList<String> = ArrayList()
    private val translations: ArrayList<String> = ArrayList()

    private var selectedHolder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutPicTransImageResultItemBinding.inflate(inflater, parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>, position: Int) {
        holder.setIsRecyclable(false)
        val binding = holder.binding
        binding.originalImage.loadImage(originals[position])
        // After setData, translations are either present for every row or absent for all, so this
        // one check covers each position.
        if (translations.isNotEmpty()) {
            binding.imageView.visibility = View.VISIBLE
            binding.imageView.loadImage(translations[position])
        }else {
            binding.imageView.visibility = View.GONE
        }

        binding.root.setOnClickListener { onImageClick(this, binding, it) }

        if (position == selectedPosition) selectedHolder = holder
    }

    private fun onImageClick(adapter: TranslationPreviewAdapter, binding: LayoutPicTransImageResultItemBinding, view: View) {
        adapter.toggleImage(binding)
    }


    /**
     * Flips the overlay between VISIBLE and GONE; any other state counts as hidden and becomes
     * VISIBLE.
     */
    private fun toggleImage(binding: LayoutPicTransImageResultItemBinding) {
        if (binding.imageView.visibility == View.VISIBLE) {
            binding.imageView.visibility = View.GONE
        } else {
            binding.imageView.visibility = View.VISIBLE
        }
    }
    fun setData(original: ArrayList<String>, translation: ArrayList<String> = ArrayList()) {
        originals.clear()
        originals.addAll(original)
        translations.clear()
        // Translations are kept only when their count equals the originals' count; for example 3
        // originals with 2 translations keep none, so no row reads a missing translation.
        if (translation.size == originals.size) {
            translations.addAll(translation)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Counting originals keeps rows on screen even when no translations were given.
        return originals.size
    }

}
