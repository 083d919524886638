/*
 * Watches the phone field: the clear icon shows only for non-blank text, and tvPlLoginBack is
 * enabled only when PhoneNumberValidator accepts the number.
 */
package phonelogin.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

internal class PhoneInputWatcher(
    val binding: PlLoginBinding,
    val fragment: PlPhoneInputFrag
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null || s.toString().isBlank()) {
            binding.ivClear.visibility = View.GONE
            binding.tvPlLoginBack.isEnabled = false
            return
        }
        binding.ivClear.visibility = View.VISIBLE
        val phone = s.toString()
        binding.tvPlLoginBack.isEnabled = PhoneNumberValidator.isValidPhone(phone)
        // The toast appears only once 11 characters are typed and the number still fails
        // validation, so partial input stays quiet; every further edit that leaves it at 11 shows
        // the toast again.
        if (phone.length == 11 && !PhoneNumberValidator.isValidPhone(phone)) {
            Toast.makeText(fragment.requireContext(), R.string.str_pl_phone_err, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
