/*
 * Lists language codes, showing each through getLanguageName, with one row marked selected and an
 * optional dimmed look. setItems replaces the codes and redraws. setSelectedPosition and setDimmed
 * only store state, so their effect appears after the caller triggers a rebind. A click passes the
 * row's raw code, not the display name, to the listener.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLangBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.getLanguageName

class LanguageAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemLangBinding>>() {

    private val items = ArrayList<String>()
    private var listener: OnLanguageClickListener? = null
    /**
     * Compared with each bound position to set the row's selected state; it starts at the first
     * row.
     */
    private var selectedPosition = 0
    private var dimmed = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemLangBinding> {
        val binding = ItemLangBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // An input of -1 falls back to row 0, so calling setSelectedPosition(-1) marks the first
        // language.
        if (position == -1) {
            selectedPosition = 0
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemLangBinding>,
        position: Int
    ) {
        val item = items[position]
        with(holder.binding) {
            lang.text = getLanguageName(item)
            lang.isSelected = position == selectedPosition
            // Dimmed rows get white text and half opacity on both the label and the line view.
            if (dimmed) {
                lang.setTextColor(Color.WHITE)
                lang.alpha = 0.5f
                line.alpha = 0.5f
            }
            root.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }

    fun setItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setDimmed(dimmed: Boolean) {
        this.dimmed = dimmed
    }

    fun setOnItemClickListener(listener: OnLanguageClickListener) {
        this.listener = listener
    }

    interface OnLanguageClickListener {
        fun onItemClick(language: String)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
