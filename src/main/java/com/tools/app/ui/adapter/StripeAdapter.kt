/*
 * Supplies a single divider row. While isSkinIII() returns true, its background switches between a
 * light fill and transparency. setHighlighted stores the flag and rebinds position 0, which is the
 * only row.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DocumentSpliterItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.isSkinIII

class StripeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<DocumentSpliterItemBinding>>() {
    private var highlighted: Boolean =false

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<DocumentSpliterItemBinding> {
        return BaseViewHolderWithBinding(
            DocumentSpliterItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<DocumentSpliterItemBinding>, position: Int) {
        // When this is false, the background is never set here, so the row keeps the background
        // from its layout.
        if (isSkinIII()) {
            if (highlighted) {
                holder.binding.root.setBackgroundColor(Color.parseColor("#F7F7F7"))
            } else {
                // This differs from the highlight colour only in its leading 00 alpha byte, which
                // Color.parseColor reads as fully transparent.
                holder.binding.root.setBackgroundColor(Color.parseColor("#00F7F7F7"))
            }
        }
    }

    override fun getItemCount(): Int {
        // Always one row; setHighlighted relies on this when it refreshes only position 0.
        return 1
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        notifyItemChanged(0)
    }
}
