/*
 * A RecyclerView view holder that runs its optional setup lambda once, while the holder is being
 * constructed.
 */
package com.tools.app.base

import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class SparseViewHolder(itemView: View, initHolderViewRunnable: (() -> Unit)?) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    init {
        initHolderViewRunnable?.invoke()
    }
}
