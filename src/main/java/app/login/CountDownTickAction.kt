/*
 * Runs when a countdown starts: it disables the retry text view and fills it with retryTextRes, or
 * the default reset string, formatted with retryTime.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

class CountDownTickAction(private val tvCount: AppCompatTextView, private val curFrag: PlVerifyInputFrag) :
    (CoroutineScope) -> Unit {
    /**
     * The scope is ignored; the parameter only gives this the startAction type that
     * flowCollectLambda expects.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        tvCount.isEnabled = false
        val idRes =  curFrag.retryTextRes ?:  R.string.str_pl_count_time_reset
        // The text is set once per call, so later ticks do not change it here.
        tvCount.text = curFrag.getString(idRes, curFrag.retryTime.toString())
    }
}
