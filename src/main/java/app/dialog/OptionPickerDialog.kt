/*
 * Shows a bottom sheet of six sort options and highlights the one matching the given id. When an
 * option is tapped, it reports that option's view id and its DocumentFile comparator, then
 * dismisses. The view-to-comparator map built in the constructor drives both the highlighting and
 * the click handling.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.binding.SortDialogBinding
import app.ocr.model.DocumentFile
import app.sort.NameAscComparator
import app.sort.NameDescComparator
import app.sort.SizeAscComparator
import app.sort.SizeDescComparator
import app.sort.TimeAscComparator
import app.sort.TimeDescComparator
import com.tools.app.base.CommonDialog
import java.util.Comparator

/**
 * selectedId is a view id from the sort layout; passing 0 means nothing has been chosen yet.
 */
class OptionPickerDialog(
    context: Context, private var selectedId: Int,
    private val listener: OptionSelectListener?
) :
    CommonDialog(context) {

    interface OptionSelectListener {
        fun onOptionSelected(id: Int, comparator: Comparator<DocumentFile>)
    }

    private val binding = SortDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true)

        binding.close.setOnClickListener { dismiss() }

        // Each option view is paired with the comparator it reports.
        val map = mapOf(
            binding.sortTimeAsc to TimeAscComparator(),
            binding.sortTimeDesc to TimeDescComparator(),
            binding.sortSizeAsc to SizeAscComparator(),
            binding.sortSizeDesc to SizeDescComparator(),
            binding.sortNameAsc to NameAscComparator(),
            binding.sortNameDesc to NameDescComparator()
        )

        // An id of 0 falls back to the time-ascending option, so a fresh sheet shows that option
        // selected.
        if (selectedId == 0)
            selectedId = binding.sortTimeAsc.id

        map.forEach { (option, comparator) ->
            option.isSelected = option.id == selectedId
            option.setOnClickListener {
                // With a null listener, a tap only closes the sheet.
                listener?.onOptionSelected(option.id, comparator)
                dismiss()
            }
        }

        binding.close.setOnClickListener { dismiss() }
    }
}
