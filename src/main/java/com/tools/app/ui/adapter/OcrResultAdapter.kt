/*
 * Lists OCR results as key/value rows, taken by index from an ordered LinkedMap, and lets the user
 * change values in place when editable. setResultMap stores the caller's map itself, so edits made
 * through the rows land in that same map, which getResultMap hands back. The editable flag is read
 * only during binding, so changing it affects only rows bound afterwards.
 */
package com.tools.app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.OcrGeneralResultBinding
import org.apache.commons.collections4.map.LinkedMap

class OcrResultAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<OcrGeneralResultBinding>>() {
    @JvmField
    var editable = false
    @JvmField
    var resultMap: LinkedMap<String, String> = LinkedMap()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<OcrGeneralResultBinding> {
        val binding = OcrGeneralResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    fun setResultMap(resultMap: LinkedMap<String, String>) {
        this.resultMap = resultMap
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<OcrGeneralResultBinding>,
        position: Int
    ) {
        val ocr = holder.binding as OcrGeneralResultBinding
        (ocr.value.tag as? TextWatcher)?.let { ocr.value.removeTextChangedListener(it) }
        ocr.value.tag = null
        // resultMap[position] uses LinkedMap's index lookup and gives the key at that position;
        // getValue(position) gives its value.
        ocr.name.text = resultMap[position]
        ocr.value.setText(resultMap.getValue(position))
        if (editable) {
            ocr.value.isFocusableInTouchMode = true
            ocr.value.focusable = View.FOCUSABLE
            // Write edits back into the map under this row's key
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val str = editable.toString()
                    // The position is captured at bind time. Putting an existing key replaces its
                    // value without changing the map's order, so the row indices stay the same.
                    val key = resultMap[position]
                    resultMap[key] = str
                }
            }
            ocr.value.addTextChangedListener(watcher)
            ocr.value.tag = watcher
        } else {
            ocr.value.isFocusableInTouchMode = false
            ocr.value.focusable = View.NOT_FOCUSABLE
        }
    }

    fun getResultMap(): LinkedMap<String, String> {
        return resultMap
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun getItemCount(): Int {
        return resultMap.size
    }
}
