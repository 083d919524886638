/*
 * Supplies one fixed row inflated from HomeMoreTitleBinding with no data bound. The parent is
 * passed only so the root gets correct layout params, which lets the row act as a static title
 * block inside a combined list.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeMoreTitleBinding
import com.tools.app.base.BaseViewHolderWithBinding

class EmptyStateAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<HomeMoreTitleBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<HomeMoreTitleBinding> {
        val binding = HomeMoreTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<HomeMoreTitleBinding>, position: Int) {
        // no-op
    }

    /**
     * The count is always one, whatever else the list shows.
     */
    override fun getItemCount(): Int = 1
}
