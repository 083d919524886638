/*
 * Lists document files with their name and last-modified time, keeping a full list and a displayed
 * list. setItems copies the input into both and then sorts the displayed list. It uses the given
 * comparator or, when that is null, the last one stored. sort keeps any non-null comparator, so
 * later loads reuse it. filter and clearSelection change the displayed list or its entries and
 * redraw every row. Clicks pass the bound DocumentFile to the listener.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDocumentFolder5Binding
import app.ocr.model.DocumentFile
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import java.util.Collections

class DocumentFolderAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentFolder5Binding>>() {

    /**
     * Stays null until sort receives a non-null comparator; while it is null, sort only redraws
     * without reordering.
     */
    private var comparator: Comparator<DocumentFile>? = null
    private var keyword = ""
    private val filteredItems = ArrayList<DocumentFile>()
    private val allItems = ArrayList<DocumentFile>()
    private var listener: DocumentActionListener? = null

    fun setItems(result: List<DocumentFile>, comparator: Comparator<DocumentFile>?) {
        allItems.clear()
        filteredItems.clear()
        allItems.addAll(result)
        filteredItems.addAll(result)
        sort(comparator ?: this.comparator)
    }

    fun sort(comparator: Comparator<DocumentFile>?) {
        if (comparator != null) {
            this.comparator = comparator
            Collections.sort(filteredItems, comparator)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemDocumentFolder5Binding> {
        val binding =
            ItemDocumentFolder5Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    fun clearSelection() {
        // Only entries in the displayed list are unmarked; items left out by the filter keep their
        // marked flag.
        for (file in filteredItems) {
            file.marked = false
        }
        notifyDataSetChanged()
    }

    fun filter(keyword: String) {
        this.keyword = keyword.trim()
        filteredItems.clear()
        // A blank or whitespace-only keyword is empty after trim and restores every item from
        // allItems, in the order they were loaded.
        if (TextUtils.isEmpty(this.keyword)) {
            filteredItems.addAll(allItems)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentFolder5Binding>,
        position: Int
    ) {
        val fileInfo = filteredItems[position]
        with(holder.binding) {
            title.text = fileInfo.file.name
            time.text = formatDateTime(fileInfo.file.lastModified())
            root.setOnClickListener {
                listener?.onItemClick(fileInfo)
            }
        }
    }

    fun setOnItemClickListener(listener: DocumentActionListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }
}
