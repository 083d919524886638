/*
 * Draws a single header row with a title and an optional "more" link. The link appears and gets
 * the listener only when a listener is supplied. setTitleVisible(false) hides both the title and
 * the link on the next bind while keeping the row's space.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeMoreTitleBinding
import com.tools.app.base.BaseViewHolderWithBinding

class TitleAdapter(private val title: String, private val moreClickListener: View.OnClickListener?) : RecyclerView.Adapter<BaseViewHolderWithBinding<HomeMoreTitleBinding>>() {
    private var titleVisible = true

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<HomeMoreTitleBinding>, position: Int) {
        holder.binding.title.text = this.title
        // A null listener means no "more" link, so the link view is removed from the layout.
        if (moreClickListener == null) {
            holder.binding.titleMore.visibility = View.GONE
        } else {
            holder.binding.titleMore.visibility = View.VISIBLE
            holder.binding.titleMore.setOnClickListener(moreClickListener)
        }
        // This block runs after the listener block, so a hidden title also overrides the VISIBLE
        // state set on the link above.
        if (titleVisible) {
            holder.binding.title.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the row's height, unlike GONE, so the layout does not jump when the
            // title is hidden.
            holder.binding.title.visibility = View.INVISIBLE
            holder.binding.titleMore.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<HomeMoreTitleBinding> {
        return BaseViewHolderWithBinding(HomeMoreTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return 1
    }

    fun setTitleVisible(visible: Boolean) {
        // The flag is read only in onBindViewHolder, so it takes effect after a rebind.
        titleVisible = visible
    }
}
