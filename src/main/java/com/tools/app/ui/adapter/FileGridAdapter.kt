/*
 * Shows folders and document files as grid cells from two source lists, folders and files, plus a
 * derived visibleItems list that the RecyclerView reads. setData replaces both sources and goes
 * through sort, which orders each list on its own and then rebuilds visibleItems through filter.
 * With no keyword this puts every folder before every file. With a keyword, folders are dropped
 * and only files whose names contain it remain. Selection marks are set on the shared DocumentFile
 * objects, so they persist across later filtering and sorting.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDocumentGrid5Binding
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import app.ocr.model.DocumentFile
import java.util.Collections

class FileGridAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentGrid5Binding>>() {
    private var listener: DocumentActionListener? = null
    /**
     * Rebuilt by each filter call and the only list that adapter positions index into.
     */
    private var visibleItems = mutableListOf<DocumentFile>()
    private var folders: MutableList<DocumentFile> = mutableListOf()
    private var files: MutableList<DocumentFile> = mutableListOf()
    /**
     * Stored trimmed so that sort can reapply the same search after reordering.
     */
    private var keyword = ""
    /**
     * The last comparator given to sort, possibly null; setData falls back to it when called
     * without one.
     */
    private var comparator: Comparator<DocumentFile>? = null
    private var checkMode = false

    fun filter(keyword: String) {
        this.keyword = keyword.trim()
        visibleItems.clear()
        if (TextUtils.isEmpty(this.keyword)) {
            visibleItems.addAll(folders)
            visibleItems.addAll(files)
        } else {
            // Only files are matched while searching
            files.forEach {
                // This is a case-sensitive substring test: keyword "Scan" matches "Scan_01.pdf"
                // but not "scan_01.pdf".
                if (it.file.name.contains(this.keyword)) {
                    visibleItems.add(it)
                }
            }
        }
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
        // A null argument keeps the previously stored order, so refreshing data does not reset the
        // sort.
        sort(comparator ?: this.comparator)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<ItemDocumentGrid5Binding> {
        return BaseViewHolderWithBinding(
            ItemDocumentGrid5Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentGrid5Binding>, position: Int
    ) {
        // The position refers to the filtered, sorted visibleItems, not to folders or files.
        val item = visibleItems[position]
        with(holder.binding) {
            name.text = item.file.name
            // Directories never get a cover load. A recycled view that showed a file's cover has
            // that image cleared here.
            if (!item.file.isDirectory) {
                item.document?.let {
                    Glide.with(icon).load(it.cover()).into(icon)
                }
            } else {
                Glide.with(icon).clear(icon)
            }
            time.text = formatDateTime(item.file.lastModified())
            // The listener is read when the click happens, so a later setListener also applies to
            // rows that are already bound.
            root.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }

    fun setListener(l: DocumentActionListener) {
        listener = l
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    /**
     * Only currently visible items are marked; while a keyword is active, folders and non-matching
     * files keep their old marks.
     */
    fun selectAll() {
        visibleItems.forEach {
            it.marked = true
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        visibleItems.forEach {
            it.marked = false
        }
        notifyDataSetChanged()
    }

    fun setCheckMode(checkMode: Boolean) {
        this.checkMode = checkMode
        notifyDataSetChanged()
    }

    fun sort(newComparator: Comparator<DocumentFile>?) {
        // Unlike the list and folder adapters, a null comparator is stored here too, replacing the
        // previous one.
        comparator = newComparator
        Collections.sort(folders, newComparator)
        Collections.sort(files, newComparator)
        visibleItems.clear()
        // filter rebuilds visibleItems from the reordered sources, which makes the new order
        // visible.
        filter(keyword)
        notifyDataSetChanged()
    }
}
