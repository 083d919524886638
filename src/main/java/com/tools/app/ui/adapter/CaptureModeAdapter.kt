/*
 * Lists capture modes given as string resource ids, showing the row at selectedPosition as
 * selected and bold, and passing row taps to an OnModeClickListener with the row's root view and
 * position. setModes replaces the list and redraws every row. setSelectedPosition only stores the
 * index, so the new selection shows only after a later rebind.
 */
package com.tools.app.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCaptureMode5Binding
import com.tools.app.base.BaseViewHolderWithBinding

class CaptureModeAdapter() :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCaptureMode5Binding>>() {
    private var modes = mutableListOf<Int>()
    private var selectedPosition = 0
    /**
     * Holds the root of the last bound row that matched selectedPosition; it is never cleared, so
     * it keeps pointing at that view until another selected row is bound.
     */
    var selectedView: View? = null
        private set
    private var listener: OnModeClickListener? = null

    interface OnModeClickListener {
        fun onModeClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemCaptureMode5Binding> {
        return BaseViewHolderWithBinding(
            ItemCaptureMode5Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int = modes.size

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemCaptureMode5Binding>,
        position: Int
    ) {
        val mode = modes[position]
        with(holder.binding) {
            // mode is an Int, so TextView resolves it as a string resource id.
            this.mode.setText(mode)
            this.mode.isSelected = position == selectedPosition

            if (position == selectedPosition) {
                selectedView = root
            }

            if (this.mode.isSelected) {
                this.mode.typeface = Typeface.DEFAULT_BOLD
            } else {
                this.mode.typeface = Typeface.DEFAULT
            }

            this.root.setOnClickListener {
                // Reports the position captured when this row was bound.
                listener?.onModeClick(this.root, position)
            }
        }
    }

    fun setModes(list: List<Int>) {
        modes.clear()
        modes.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setListener(listener: OnModeClickListener) {
        this.listener = listener
    }
}
