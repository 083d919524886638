/*
 * Shows folders as list rows titled with the folder name followed by a formatted count from
 * FileHelper.countCachedFiles. allFolders keeps what setData supplied, and visibleFolders is what
 * the RecyclerView shows. When disabled is set, every row gets the disabled icon and the more
 * button ignores taps, while row clicks still reach the listener. The more button reports its own
 * screen position through onItemSelectionChanged.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DocumentFolderItemBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FileHelper
import com.tools.app.common.formatDateTime
import app.ocr.model.DocumentFile
import java.util.Collections

class FolderAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<DocumentFolderItemBinding>>() {

    private var visibleFolders = mutableListOf<DocumentFile>()
    private var allFolders = mutableListOf<DocumentFile>()
    private var listener: DocumentActionListener? = null
    private var keyword = ""
    private var comparator: Comparator<DocumentFile>? = null
    private var disabled = false
    private var hideMoreButton = false

    fun setData(result: List<DocumentFile>, comparator: Comparator<DocumentFile>? = null) {
        allFolders.clear()
        visibleFolders.clear()
        allFolders.addAll(result)
        visibleFolders.addAll(result)
        // A null comparator falls back to the one stored by an earlier sort.
        sort(comparator ?: this.comparator)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<DocumentFolderItemBinding> {
        return BaseViewHolderWithBinding(
            DocumentFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<DocumentFolderItemBinding>, position: Int
    ) {
        val item = visibleFolders[position]
        with(holder.binding) {
            // The count is computed again on every bind and appended directly after the name, with
            // no separator added here.
            name.text = item.file.name + root.context.getString(
                R.string.count, FileHelper.countCachedFiles(item.file)
            )
            // Folders never show a checker in this adapter.
            checker.visibility = View.GONE
            if (disabled) {
                icon.setImageResource(R.drawable.ic_folder_disabled)
            } else {
                icon.setImageResource(R.drawable.ic_folder)
            }
            if (hideMoreButton) {
                folderMore.visibility = View.GONE
            } else {
                folderMore.visibility = View.VISIBLE
                folderMore.setOnClickListener {
                    // disabled is checked at tap time, so the button follows the current flag even
                    // before the row is rebound.
                    if (disabled) return@setOnClickListener
                    val pos = intArrayOf(0, 0)
                    folderMore.getLocationOnScreen(pos)
                    // The more button reuses the selection callback and passes item.marked
                    // unchanged, together with the button's screen x and y.
                    listener?.onItemSelectionChanged(item, item.marked, pos)
                }
            }
            time.text = formatDateTime(item.file.lastModified())
            root.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }

    fun setListener(l: DocumentActionListener) {
        listener = l
    }

    override fun getItemCount(): Int {
        return visibleFolders.size
    }

    fun deselectAll() {
        visibleFolders.forEach {
            it.marked = false
        }
        notifyDataSetChanged()
    }

    fun filter(keyword: String) {
        this.keyword = keyword.trim()
        visibleFolders.clear()
        if (TextUtils.isEmpty(this.keyword)) {
            // An empty or whitespace-only keyword restores every folder, because the keyword was
            // trimmed first.
            visibleFolders.addAll(allFolders)
        }
        notifyDataSetChanged()
    }

    fun sort(newComparator: Comparator<DocumentFile>?) {
        // With a null comparator, the current order and the stored comparator are kept.
        newComparator?.let {
            comparator = newComparator
            Collections.sort(visibleFolders, comparator)
        }
        notifyDataSetChanged()
    }

    fun setDisabled(disabled: Boolean) {
        // A full rebind is needed because the icon and the button behaviour are applied only in
        // onBindViewHolder.
        this.disabled = disabled
        notifyDataSetChanged()
    }
}
