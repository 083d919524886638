/*
 * Shows a flat, searchable list of document files with name, date, size, cover and an optional
 * selection checker. allItems holds everything given to setData, and visibleItems is the filtered
 * view that adapter positions refer to. filter rebuilds visibleItems from allItems, and sort
 * reorders both lists in place, so a later filter keeps the order. Tapping the checker flips the
 * item's marked flag and reports the new state to the listener along with the checker's screen
 * position.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DocumentFileItemBinding
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import com.tools.app.common.formatFileSize
import app.ocr.model.DocumentFile
import java.util.Collections

class FileListAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<DocumentFileItemBinding>>() {
    private var listener: DocumentActionListener? = null
    private var allItems: MutableList<DocumentFile> = mutableListOf()
    private var visibleItems: MutableList<DocumentFile> = mutableListOf()
    private var keyword: String = ""
    private var comparator: Comparator<DocumentFile>? = null
    /**
     * When this is false the checker is set to GONE, so it takes no taps and no selection changes
     * come from rows.
     */
    private var checkable: Boolean = true

    fun setData(
        result: List<DocumentFile>,
        comparator: Comparator<DocumentFile>? = null,
        checkable: Boolean = true
    ) {
        allItems.clear()
        visibleItems.clear()
        allItems.addAll(result)
        // visibleItems starts as a full copy, so a keyword from before is not reapplied until
        // filter is called again.
        visibleItems.addAll(result)
        this.checkable = checkable
        // A null comparator means the stored one is reused; if that is also null, sort leaves the
        // order as given.
        sort(comparator ?: this.comparator)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<DocumentFileItemBinding>,
        position: Int
    ) {
        val item = visibleItems[position]
        with(holder.binding) {
            name.text = item.file.name
            // The selected state mirrors marked, which is why selectAll and deselectAll only need
            // a rebind.
            checker.isSelected = item.marked
            time.text = formatDateTime(item.file.lastModified())
            // Size and cover are set only when a document is attached to the entry.
            item.document?.let {
                size.text = formatFileSize(it.size)
                Glide.with(icon)
                    .load(it.cover())
                    .into(icon)
            }
            root.setOnClickListener {
                listener?.onItemClick(item)
            }
            if (checkable) {
                checker.visibility = View.VISIBLE
            } else {
                checker.visibility = View.GONE
            }
            checker.setOnClickListener {
                item.marked = !item.marked
                // getLocationOnScreen writes the checker's x and y into the two-element array,
                // giving the listener the tap location in screen coordinates.
                listener?.onItemSelectionChanged(item, item.marked, IntArray(2).also { p -> checker.getLocationOnScreen(p) })
                // A full rebind refreshes every checker so it matches its marked flag.
                notifyDataSetChanged()
            }
        }
    }

    fun setListener(l: DocumentActionListener) {
        listener = l
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    fun selectAll() {
        visibleItems.forEach { it.marked = true }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        visibleItems.forEach { it.marked = false }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<DocumentFileItemBinding> {
        return BaseViewHolderWithBinding(
            DocumentFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun filter(keyword: String) {
        // This keyword is not trimmed. For example, " abc" with a leading space matches only names
        // that contain that space.
        this.keyword = keyword
        visibleItems.clear()
        if (TextUtils.isEmpty(this.keyword)) {
            visibleItems.addAll(allItems)
        } else {
            allItems.forEach {
                if (it.file.name.contains(this.keyword)) {
                    visibleItems.add(it)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun sort(newComparator: Comparator<DocumentFile>?) {
        // With a null comparator, both the order and the stored comparator stay as they were, but
        // the view is still refreshed.
        newComparator?.let {
            comparator = newComparator
            Collections.sort(visibleItems, comparator)
            // allItems is sorted as well because filter builds its result by walking allItems.
            Collections.sort(allItems, comparator)
        }
        notifyDataSetChanged()
    }
}
