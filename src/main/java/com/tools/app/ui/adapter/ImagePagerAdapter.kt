/*
 * Feeds a pager of images. setImageUrls copies the URLs into the adapter's own list and redraws
 * every page. Each bound page loads its URL through Glide into its image view.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePagerItemBinding
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding

class ImagePagerAdapter(private val context: Context) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ImagePagerItemBinding>>() {
    /**
     * The adapter keeps its own copy, so later edits to the caller's list do not show until
     * setImageUrls is called again.
     */
    private var imageUrls: ArrayList<String> = ArrayList()

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ImagePagerItemBinding>, position: Int) {
        val binding = holder.binding
        Glide.with(binding.image)
            .load(imageUrls[position])
            .dontAnimate()
            .into(binding.image)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ImagePagerItemBinding> {
        return BaseViewHolderWithBinding(
            ImagePagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }

    fun setImageUrls(imageUrls: ArrayList<String>) {
        this.imageUrls.clear()
        this.imageUrls.addAll(imageUrls)
        notifyDataSetChanged()
    }
}
