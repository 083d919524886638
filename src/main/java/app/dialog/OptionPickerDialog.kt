package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.binding.SortDialogBinding
import app.ocr.model.DocumentFile
import app.sort.FileNameComparator
import app.sort.SortByCountComparator
import app.sort.SortByDateComparator
import app.sort.SortByRatingComparator
import app.sort.SortBySizeComparator
import app.sort.SortByTypeComparator
import com.tools.app.base.CommonDialog
import java.util.Comparator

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

        binding.closeButton.setOnClickListener { dismiss() }

        // Each option view is paired with the comparator it reports; the pairing follows this map,
        // not the view names.
        val map = mapOf(
            binding.sortTimeAsc to FileNameComparator(),
            binding.sortTimeDesc to SortBySizeComparator(),
            binding.sortSizeAsc to SortByDateComparator(),
            binding.sortSizeDesc to SortByTypeComparator(),
            binding.sortNameAsc to SortByCountComparator(),
            binding.sortNameDesc to SortByRatingComparator()
        )

        // Zero means no prior choice, so the first option becomes the selected default.
        if (selectedId == 0)
            selectedId = binding.sortTimeAsc.id

        map.forEach { (option, comparator) ->
            option.isSelected = option.id == selectedId
            option.setOnClickListener {
                // The view id is passed back so the caller can hand it in as selectedId next time.
                listener?.onOptionSelected(option.id, comparator)
                dismiss()
            }
        }

        binding.closeButton.setOnClickListener { dismiss() }
    }
}
