/*
 * Shows a list of strings as an editable table with a fixed header row. Row 0 carries the header
 * labels, and data row n shows values[n - 1], so getItemCount is one more than the list size. Each
 * data row's edit box writes changes straight back into values through a TextWatcher. getValues
 * returns that same list, so callers read the edited text with no copy step.
 */
package com.tools.app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GeneralResultItemBinding
import com.tools.app.base.BaseViewHolderWithBinding

class GeneralResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<GeneralResultItemBinding>>() {

    /**
     * Exposed as a plain field to Java callers; setValues and the watchers both change it in
     * place.
     */
    @JvmField
    val values = ArrayList<String>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<GeneralResultItemBinding> {
        val binding = GeneralResultItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    fun setValues(list: List<String>) {
        values.clear()
        values.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<GeneralResultItemBinding>,
        position: Int
    ) {
        // Row 0 is the header; data rows are offset by one
        val index = if (position == 0) "序号" else position
        val value = if (position == 0) "内容" else values[position - 1]
        with(holder.binding) {
            // The local index shadows the binding's view, so this.index names the view. For
            // example, position 2 shows "2" next to values[1].
            this.index.text = index.toString()
            if (position == 0) {
                headerContent.text = value
                headerContent.visibility = View.VISIBLE
                content.visibility = View.INVISIBLE
            } else {
                headerContent.visibility = View.INVISIBLE
                content.visibility = View.VISIBLE
                // Drop the watcher left by a previous bind of this recycled view
                (content.tag as? TextWatcher)?.let { content.removeTextChangedListener(it) }
                // The text is set before the new watcher is added, so this change made in code is
                // not copied back into values.
                content.setText(value)
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val text = s.toString()
                        // position is fixed when the row is bound, so each edit writes to the slot
                        // from the row's most recent bind.
                        values[position - 1] = text
                    }
                }
                content.addTextChangedListener(watcher)
                // The watcher is kept in the view's tag so the next bind of this recycled view can
                // find and remove it.
                content.tag = watcher
            }
        }
    }

    fun getValues(): List<String> {
        return values
    }

    override fun getItemCount(): Int {
        return values.size + 1
    }
}
