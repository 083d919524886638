/*
 * Shows exactly one row inflated from ItemHomeMoreTitle5Binding, with nothing bound into it, so a
 * list can carry a fixed block of static content.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeMoreTitle5Binding
import com.tools.app.base.BaseViewHolderWithBinding

class BlankAdapter() :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeMoreTitle5Binding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemHomeMoreTitle5Binding> {
        val binding = ItemHomeMoreTitle5Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemHomeMoreTitle5Binding>, position: Int) {

    }

    override fun getItemCount(): Int {
        // The count is fixed at one, so onBindViewHolder only ever receives position 0 and has no
        // data to apply.
        return 1
    }
}
