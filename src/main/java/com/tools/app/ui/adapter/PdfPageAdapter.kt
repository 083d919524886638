/*
 * Lays out image paths two per page for a PDF preview. setImagePaths groups the paths into pages,
 * and onBindViewHolder loads each page's one or two images with Glide and overlays the shared
 * watermark text that setWatermark stores.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.LayoutImageToPdfPageBinding

class PdfPageAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutImageToPdfPageBinding>>() {
    /**
     * Each inner list holds one or two paths, in input order.
     */
    private val pages = arrayListOf<ArrayList<String>>()
    private var watermark = ""
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<LayoutImageToPdfPageBinding> {
        return BaseViewHolderWithBinding(
            LayoutImageToPdfPageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutImageToPdfPageBinding>, position: Int) {
        val binding = holder.binding
        val subPages = pages[position]
        // A page with a single image hides the second slot. A page with the image shows the slot
        // again, so a reused holder does not keep it hidden.
        if (subPages.size >= 2) {
            binding.image2.visibility = View.VISIBLE
            Glide.with(binding.image2).load(subPages[1]).into(binding.image2)
        } else {
            binding.image2.visibility = View.INVISIBLE
        }
        // The first slot follows the same visibility rule and is empty only if a page list has no
        // paths.
        if (subPages.size >= 1) {
            binding.image1.visibility = View.VISIBLE
            Glide.with(binding.image1).load(subPages[0]).into(binding.image1)
        } else {
            binding.image1.visibility = View.INVISIBLE
        }

        binding.watermark.setWaterMark(watermark)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setWatermark(str: String) {
        watermark = str
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setImagePaths(paths: ArrayList<String>?) {
        if (paths.isNullOrEmpty()) return
        pages.clear()
        // Group paths into pages of two images
        var list = arrayListOf<String>()
        paths.forEach {
            // A full pair is copied before list is cleared, because list is reused for the next
            // pair.
            if (list.size == 2) {
                val l = arrayListOf<String>()
                l.addAll(list)
                pages.add(l)
                list.clear()
            }
            list.add(it)
        }
        // The leftover single path, or the last pair, becomes the final page without a copy, since
        // list is not used again.
        if (list.isNotEmpty()) {
            pages.add(list)
        }
    }
}
