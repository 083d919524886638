/*
 * Centred notice telling the user that some named content is not supported, with one button that
 * dismisses it. showMessage fills in the name and shows the dialog in a single step.
 */
package auth.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogArUnsupportedBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.CommonDialog
import com.tools.app.common.clipToRoundedCorners

class UnsupportedContentDialog(context: Context) : CommonDialog(context) {
    private val binding = DialogArUnsupportedBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.root.clipToRoundedCorners(10f)

        binding.dialogButton.setOnClickListener {
            dismiss()
        }

        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * name may be null and goes into the resource's format arguments as it is; the text is set
     * before show.
     */
    fun showMessage(name: String?) {
        binding.contentText.text = context.getString(R.string.ar_unsupported_content, name)
        super.show()
    }
}
