/*
 * Runs when a countdown ends: it re-enables the retry text view and shows the fragment's
 * retryEndTextRes, or the default phone-code string when that is null.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

class CountDownFinishAction(private val tvCount: AppCompatTextView, private val curFrag: PlVerifyInputFrag) :
    () -> Unit {
    override fun invoke() {
        tvCount.isEnabled = true
        tvCount.text = curFrag.getString(curFrag.retryEndTextRes ?: R.string.str_pl_et_phone_code_text)
    }
}
