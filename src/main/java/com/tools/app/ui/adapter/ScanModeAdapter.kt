/*
 * Lists scan modes, each with a name and an icon, and marks one index as selected. The selected
 * row gets the selected state on its text and a highlight background on its icon. Taps go to the
 * listener with the row's root view and position. The adapter never changes the selection on its
 * own, so the caller sets a new index, and that index shows only after the rows are rebound.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScanModeBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.entity.ScanItem

class ScanModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemScanModeBinding>>() {
    private val items = ArrayList<ScanItem>()
    private var listener: OnScanItemClickListener? = null
    /**
     * The default selects the second item. With fewer than two items, no row is selected.
     */
    private var selectedIndex = 1
    private var selectedView: View? = null

    fun setItems(items: List<ScanItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemScanModeBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.mode.setText(item.name)
        binding.icon.setImageResource(item.icon)
        // The selection is recomputed on every bind, so recycled holders pick up the current
        // index.
        val selected = position == selectedIndex
        binding.mode.isSelected = selected
        if (selected) {
            selectedView = binding.root
            binding.icon.setBackgroundResource(R.drawable.bg_scan_item_sel)
        } else {
            // Clearing with 0 is needed because a recycled holder may still carry the highlight
            // from an earlier selected row.
            binding.icon.setBackgroundResource(0)
        }

        binding.root.setOnClickListener { view ->
            this.onItemClick(binding, position, view)
        }
    }

    private fun onItemClick(binding: ItemScanModeBinding, position: Int, view: View?) {
        // When no listener has been set, taps are ignored.
        listener?.onItemClick(binding.root,position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemScanModeBinding> {
        return BaseViewHolderWithBinding(ItemScanModeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setSelectedIndex(i: Int) {
        // This only stores the index. Rows redraw only on their next bind.
        selectedIndex = i
    }

    fun setOnScanItemClickListener(listener: OnScanItemClickListener) {
        this.listener = listener
    }

    interface OnScanItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
