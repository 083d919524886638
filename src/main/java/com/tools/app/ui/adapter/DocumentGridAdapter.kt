/*
 * Shows folders and files in a grid, keeping the full folder and file lists apart from
 * visibleItems, which is what the RecyclerView draws. setData replaces both lists and calls sort,
 * which orders each list with the comparator and rebuilds visibleItems through filter using the
 * last keyword. A tap on the checker toggles a file's marked flag and reports it with the
 * checker's screen position, while a tap on the whole cell reports the item as opened. The
 * selection helpers and selection mode only change flags and redraw every cell.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.binding.ItemDocumentGridBinding
import app.ocr.model.DocumentFile
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import com.tools.app.common.formatFileSize
import com.tools.app.common.isSkinIII
import java.util.Collections

class DocumentGridAdapter() :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentGridBinding>>() {
    private var folders = mutableListOf<DocumentFile>()
    private var files = mutableListOf<DocumentFile>()
    private var visibleItems = mutableListOf<DocumentFile>()
    private var selectionMode = false
    /**
     * Remembered so that setData can keep the previous ordering when it is given a null
     * comparator.
     */
    private var comparator: Comparator<DocumentFile>? = null
    private var listener: DocumentActionListener? = null
    private var keyword = ""

    override fun getItemCount(): Int = visibleItems.size

    private fun onItemOpen(
        adapter: DocumentGridAdapter,
        data: DocumentFile,
        view: View
    ) {
        adapter.listener?.onItemClick(data)
    }

    private fun onItemClick(
        data: DocumentFile,
        adapter: DocumentGridAdapter,
        view: View
    ) {
        // Folders are never marked here; outside selection mode a folder tap still reaches the
        // listener with its unchanged marked value.
        if (data.file.isFile) {
            data.marked = !data.marked
        } else {
            // Folders do not react to the checker while in selection mode
            if (adapter.selectionMode) return
        }
        // loc receives the checker's x and y in screen pixels, at index 0 and 1.
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        adapter.listener?.onItemSelectionChanged(data, data.marked, loc)
        adapter.notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentGridBinding>,
        position: Int
    ) {
        val data = visibleItems[position]
        with(holder.binding) {
            name.text = data.file.name
            if (data.file.isDirectory) {
                if (!isSkinIII()) {
                    icon.setBackgroundColor(Color.WHITE)
                }
                // Clearing Glide first stops a recycled cell from keeping a cover that was still
                // loading for an earlier item.
                Glide.with(icon).clear(icon)
                size.text = ""
                checker.setImageResource(R.drawable.ic_folder_grid_more)
                if (selectionMode) {
                    icon.setImageResource(R.drawable.ic_folder_disabled)
                } else {
                    icon.setImageResource(R.drawable.ic_folder)
                }
            } else {
                // Files with no document show no size text and no cover image.
                size.text = ""
                Glide.with(icon).clear(icon)
                data.document?.let {
                    size.text = formatFileSize(it.size)
                    Glide.with(icon).load(it.cover()).into(icon)
                }
                checker.setImageResource(R.drawable.doc_radio_btn)
            }
            time.text = formatDateTime(data.file.lastModified())
            checker.isSelected = data.marked
            checker.setOnClickListener {
                onItemClick(data, this@DocumentGridAdapter, it)
            }
            this.root.setOnClickListener {
                onItemOpen(this@DocumentGridAdapter, data, it)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemDocumentGridBinding> {
        return BaseViewHolderWithBinding(
            ItemDocumentGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun sort(comparator: Comparator<DocumentFile>?) {
        this.comparator = comparator
        Collections.sort(folders, comparator)
        Collections.sort(files, comparator)
        visibleItems.clear()
        filter(keyword)
        notifyDataSetChanged()
    }

    fun filter(keyword: String) {
        this.keyword = keyword.trim().toString()
        visibleItems.clear()
        // With a blank keyword, folders come first and then files, each in its sorted order.
        if (TextUtils.isEmpty(this.keyword)) {
            visibleItems.addAll(folders)
            visibleItems.addAll(files)
        } else {
            // A search only matches files, folders are left out
            for (file in files) {
                val filterName = file.file.name
                // Case-sensitive substring test: keyword "scan" matches "scan_01.pdf" but not
                // "Scan.pdf"; the input was trimmed above, so " scan " behaves the same.
                if (filterName.contains(this.keyword)) {
                    visibleItems.add(file)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setListener(listener: DocumentActionListener) {
        this.listener = listener
    }

    fun clearSelection() {
        // Only visible items are touched, so files hidden by a keyword keep their marks.
        visibleItems.forEach {
            it.marked = false
        }
        notifyDataSetChanged()
    }

    fun selectAll() {
        // With no keyword this marks folders too, because they are in visibleItems.
        visibleItems.forEach { it.marked = true }
        notifyDataSetChanged()
    }

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
        notifyDataSetChanged()
    }

    fun setData(
        folder: List<DocumentFile>,
        file: List<DocumentFile>,
        comparator: Comparator<DocumentFile>?
    ) {
        folders.clear()
        folders.addAll(folder)
        files.clear()
        files.addAll(file)
        // sort also runs filter again, so a keyword entered earlier still applies to the new data.
        sort(comparator ?: this.comparator)
    }
}
