/*
 * Shows a row of capture modes, with one row drawn as selected. setItems loads the values and
 * rebinds every row. setSelectedPosition only stores the index, so the change appears after the
 * next bind; that bind bolds the row and saves its root in selectedView. Clicks pass the view and
 * position to the single listener.
 */
package com.tools.app.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCaptureModeBinding
import com.tools.app.base.BaseViewHolderWithBinding

class CaptureModeAdapter2 : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCaptureModeBinding>>() {

    /**
     * Each value goes to setText as an Int, so it is read as a string resource id, not shown as a
     * number.
     */
    private val values = ArrayList<Int>()
    private var listener: OnItemClickListener? = null
    private var selectedPosition = 0
    /**
     * Root of the last row bound at selectedPosition; it stays null until such a row is bound.
     */
    var selectedView: View? = null
        private set

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemCaptureModeBinding> {
        val binding = ItemCaptureModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemCaptureModeBinding>,
        position: Int
    ) {
        val value = values[position]
        with(holder.binding) {
            modeText.setText(value)
            modeText.isSelected = position == selectedPosition
            if (position == selectedPosition) {
                selectedView = root
            }
            if (modeText.isSelected) {
                modeText.typeface = Typeface.DEFAULT_BOLD
            } else {
                modeText.typeface = Typeface.DEFAULT
            }
            // The position is the one captured at bind time. setItems rebinds every row, so the
            // click reports the row's current index after a reload.
            root.setOnClickListener {
                listener?.onItemClick(root, position)
            }
        }
    }

    fun setItems(list: List<Int>) {
        values.clear()
        values.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun getItemCount(): Int {
        return values.size
    }


}
